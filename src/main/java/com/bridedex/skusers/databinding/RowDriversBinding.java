/*
 * Binds the row_drivers layout, rooted in a RelativeLayout, to typed fields for a background
 * container, the text views cancel, permissionsName and phone, a circular image, an inner row
 * container and two image views. The inflate overloads build the tree and hand it to bind. bind
 * requires all eight children by id in declaration order, throws with the resource name of the
 * first one absent, and otherwise passes them to the private constructor. The root is cast only at
 * construction time.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RowDriversBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backgroundCircle;

  @NonNull
  public final TextView cancel;

  /**
   * CircleImageView comes from the de.hdodenhof library, and bind's typed lookup requires the view
   * with this id to be of that class.
   */
  @NonNull
  public final CircleImageView imageParent;

  @NonNull
  public final TextView permissionsName;

  /**
   * Looked up by id like the other children instead of being filled with the cast root.
   */
  @NonNull
  public final RelativeLayout permissionsRow;

  @NonNull
  public final TextView phone;

  @NonNull
  public final ImageView shareQR;

  @NonNull
  public final ImageView showOptions;

  private RowDriversBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundCircle, @NonNull TextView cancel,
      @NonNull CircleImageView imageParent, @NonNull TextView permissionsName,
      @NonNull RelativeLayout permissionsRow, @NonNull TextView phone, @NonNull ImageView shareQR,
      @NonNull ImageView showOptions) {
    this.rootView = rootView;
    this.backgroundCircle = backgroundCircle;
    this.cancel = cancel;
    this.imageParent = imageParent;
    this.permissionsName = permissionsName;
    this.permissionsRow = permissionsRow;
    this.phone = phone;
    this.shareQR = shareQR;
    this.showOptions = showOptions;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDriversBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDriversBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to inflate. The root is attached afterwards, which keeps
    // bind working on the row root instead of the parent that inflate would otherwise return.
    View root = inflater.inflate(R.layout.row_drivers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDriversBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error below.
    int id;
    // Checks follow the field order. If both cancel and phone are missing, id still equals
    // R.id.cancel when the block is left, so the message names cancel.
    missingId: {
      id = R.id.backgroundCircle;
      RelativeLayout backgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircle == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.imageParent;
      CircleImageView imageParent = ViewBindings.findChildViewById(rootView, id);
      if (imageParent == null) {
        break missingId;
      }

      id = R.id.permissionsName;
      TextView permissionsName = ViewBindings.findChildViewById(rootView, id);
      if (permissionsName == null) {
        break missingId;
      }

      id = R.id.permissionsRow;
      RelativeLayout permissionsRow = ViewBindings.findChildViewById(rootView, id);
      if (permissionsRow == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.shareQR;
      ImageView shareQR = ViewBindings.findChildViewById(rootView, id);
      if (shareQR == null) {
        break missingId;
      }

      id = R.id.showOptions;
      ImageView showOptions = ViewBindings.findChildViewById(rootView, id);
      if (showOptions == null) {
        break missingId;
      }

      // All eight children were found; the remaining failure point is the RelativeLayout cast of
      // the root.
      return new RowDriversBinding((RelativeLayout) rootView, backgroundCircle, cancel, imageParent,
          permissionsName, permissionsRow, phone, shareQR, showOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
