/*
 * Gives typed access to the views of the row_car layout. Either inflate overload creates the
 * layout and passes its root to bind, which looks up five child views by id in a fixed order and
 * wraps them together with the root; bind also works on a root inflated elsewhere. The first
 * missing view stops binding with a NullPointerException that names its resource.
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

public final class RowCarBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, as ViewBinding requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backgroundCircle;

  @NonNull
  public final CircleImageView carImage;

  @NonNull
  public final TextView carName;

  @NonNull
  public final RelativeLayout carRow;

  @NonNull
  public final TextView plates;

  private RowCarBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout backgroundCircle,
      @NonNull CircleImageView carImage, @NonNull TextView carName,
      @NonNull RelativeLayout carRow, @NonNull TextView plates) {
    this.rootView = rootView;
    this.backgroundCircle = backgroundCircle;
    this.carImage = carImage;
    this.carName = carName;
    this.carRow = carRow;
    this.plates = plates;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from it without attaching;
    // the view is added below only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.row_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCarBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block to the error path, so the return is reached only
    // when all five views exist.
    missingId: {
      id = R.id.backgroundCircle;
      RelativeLayout backgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircle == null) {
        break missingId;
      }

      id = R.id.carImage;
      CircleImageView carImage = ViewBindings.findChildViewById(rootView, id);
      if (carImage == null) {
        break missingId;
      }

      id = R.id.carName;
      TextView carName = ViewBindings.findChildViewById(rootView, id);
      if (carName == null) {
        break missingId;
      }

      id = R.id.carRow;
      RelativeLayout carRow = ViewBindings.findChildViewById(rootView, id);
      if (carRow == null) {
        break missingId;
      }

      id = R.id.plates;
      TextView plates = ViewBindings.findChildViewById(rootView, id);
      if (plates == null) {
        break missingId;
      }

      return new RowCarBinding((RelativeLayout) rootView, backgroundCircle, carImage, carName,
          carRow, plates);
    }
    // Example: if carName is absent, id still holds R.id.carName, so the message names that entry,
    // and carRow and plates are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
