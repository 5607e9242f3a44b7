/*
 * Binds the row_car_crud layout: inflate creates the layout under an optional parent and calls
 * bind. bind finds six descendant views by id, checking them in the order written, and returns
 * them together with the root. Any missing view ends binding with a NullPointerException whose
 * message names the first absent id, so later views go unchecked.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A view binding class for the layout file 'row_car_crud.xml'.
 */
public final class RowCarCrudBinding implements ViewBinding {
  /**
   * The same object that getRoot returns; the layout root must be a RelativeLayout for the cast in
   * bind to succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backgroundCircle;

  @NonNull
  public final CircleImageView carImage;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView plates;

  @NonNull
  public final RelativeLayout rootLayout;

  private RowCarCrudBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundCircle, @NonNull CircleImageView carImage,
      @NonNull LinearLayout imageLayout, @NonNull TextView name, @NonNull TextView plates,
      @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.backgroundCircle = backgroundCircle;
    this.carImage = carImage;
    this.imageLayout = imageLayout;
    this.name = name;
    this.plates = plates;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCarCrudBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the three-argument form with no parent and no attaching, so the root receives
    // no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCarCrudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_car_crud, parent, false);
    // Attaching happens here rather than in the inflater because inflating with attach set to true
    // returns the parent, while bind needs the inflated row root; with attachToParent true, a null
    // parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCarCrudBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id, so a missing view can be reported by name.
    int id;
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

      id = R.id.imageLayout;
      LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.plates;
      TextView plates = ViewBindings.findChildViewById(rootView, id);
      if (plates == null) {
        break missingId;
      }

      // rootLayout is found as a descendant by its own id, so it is a separate view from rootView.
      id = R.id.rootLayout;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      return new RowCarCrudBinding((RelativeLayout) rootView, backgroundCircle, carImage,
          imageLayout, name, plates, rootLayout);
    }
    // getResourceName turns the saved id into a full resource name; for example, a missing
    // imageLayout yields a message ending in id/imageLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
