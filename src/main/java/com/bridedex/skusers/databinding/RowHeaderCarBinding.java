/*
 * Binds the row_header_car layout to five typed children of a RelativeLayout root. inflate creates
 * the view tree and passes its root to bind. bind looks up backgroundCircle, carName, headerRow,
 * the ic_walk image and plates in that order, and throws a NullPointerException naming the first
 * id it cannot find. On success the binding only holds these final references, and getRoot returns
 * the root.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RowHeaderCarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backgroundCircle;

  /**
   * This is the project's own TextView class from customsviews, not the platform widget; bind
   * requests that type for the carName id.
   */
  @NonNull
  public final TextView carName;

  @NonNull
  public final RelativeLayout headerRow;

  /**
   * Bound from R.id.ic_walk, whose underscored form differs from the field name.
   */
  @NonNull
  public final CircleImageView icWalk;

  @NonNull
  public final TextView plates;

  private RowHeaderCarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundCircle, @NonNull TextView carName,
      @NonNull RelativeLayout headerRow, @NonNull CircleImageView icWalk, @NonNull TextView plates) {
    this.rootView = rootView;
    this.backgroundCircle = backgroundCircle;
    this.carName = carName;
    this.headerRow = headerRow;
    this.icWalk = icWalk;
    this.plates = plates;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHeaderCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHeaderCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the row root is returned; when attachToParent is true,
    // the root is added to parent afterwards, and a null parent then throws.
    View root = inflater.inflate(R.layout.row_header_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHeaderCarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If, for example, carName is missing, the block exits with id equal to R.id.carName, and
    // headerRow, ic_walk and plates are never searched.
    missingId: {
      id = R.id.backgroundCircle;
      RelativeLayout backgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircle == null) {
        break missingId;
      }

      id = R.id.carName;
      TextView carName = ViewBindings.findChildViewById(rootView, id);
      if (carName == null) {
        break missingId;
      }

      id = R.id.headerRow;
      RelativeLayout headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }

      id = R.id.ic_walk;
      CircleImageView icWalk = ViewBindings.findChildViewById(rootView, id);
      if (icWalk == null) {
        break missingId;
      }

      id = R.id.plates;
      TextView plates = ViewBindings.findChildViewById(rootView, id);
      if (plates == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the root cast expects a RelativeLayout.
      return new RowHeaderCarBinding((RelativeLayout) rootView, backgroundCircle, carName,
          headerRow, icWalk, plates);
    }
    // id holds the first missing id and is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
