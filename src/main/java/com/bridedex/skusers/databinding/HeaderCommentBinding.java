/*
 * Binds the header_comment layout to its RelativeLayout root and five children: a back container,
 * left and right image buttons, a no-comments text, and a toolbar title. The inflate overloads
 * create the tree and pass it to bind. bind looks the children up in a fixed order and either
 * builds the binding with all five or throws for the first one missing. The two texts use the
 * app's customsviews TextView, so the layout must declare that class for those IDs.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

public final class HeaderCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout backObject;

  @NonNull
  public final ImageView buttonLeft;

  @NonNull
  public final ImageView buttonRight;

  @NonNull
  public final TextView noComments;

  @NonNull
  public final TextView titleToolbar;

  private HeaderCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout backObject, @NonNull ImageView buttonLeft,
      @NonNull ImageView buttonRight, @NonNull TextView noComments,
      @NonNull TextView titleToolbar) {
    this.rootView = rootView;
    this.backObject = backObject;
    this.buttonLeft = buttonLeft;
    this.buttonRight = buttonRight;
    this.noComments = noComments;
    this.titleToolbar = titleToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are ignored; embedding this header in a
    // container calls for the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but not attaching gives the root the parent's LayoutParams and keeps
    // the return value as the root.
    View root = inflater.inflate(R.layout.header_comment, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderCommentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.backObject;
      LinearLayout backObject = ViewBindings.findChildViewById(rootView, id);
      if (backObject == null) {
        break missingId;
      }

      id = R.id.buttonLeft;
      // The lookup result is cast to ImageView on assignment; a different view type under this ID
      // throws ClassCastException instead of the missing-view error.
      ImageView buttonLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeft == null) {
        break missingId;
      }

      id = R.id.buttonRight;
      ImageView buttonRight = ViewBindings.findChildViewById(rootView, id);
      if (buttonRight == null) {
        break missingId;
      }

      id = R.id.noComments;
      TextView noComments = ViewBindings.findChildViewById(rootView, id);
      if (noComments == null) {
        break missingId;
      }

      id = R.id.titleToolbar;
      TextView titleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (titleToolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout.
      return new HeaderCommentBinding((RelativeLayout) rootView, backObject, buttonLeft,
          buttonRight, noComments, titleToolbar);
    }
    // id holds the failing ID. For example, if backObject and buttonLeft are found but buttonRight
    // is not, the message names buttonRight.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
