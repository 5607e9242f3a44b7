/*
 * Wraps the image_spinner_item layout in a typed holder. inflate turns the layout resource into
 * views and hands the root to bind, which looks up the imageFlag ImageView and the text TextView
 * and throws a NullPointerException naming the first one it cannot find. The root LinearLayout and
 * both children are kept in final fields, so callers reach the views without repeated lookups.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class ImageSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageFlag;

  @NonNull
  public final TextView text;

  private ImageSpinnerItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageFlag,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.imageFlag = imageFlag;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false, so parent only supplies layout parameters
    // and the call returns the layout's own root rather than parent; attaching, if asked for, is
    // done by hand below.
    View root = inflater.inflate(R.layout.image_spinner_item, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent; the one-argument inflate passes null with false and so
      // never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageSpinnerItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check, so a break leaves id naming the first
    // missing view, e.g. "com.bridedex.skusers:id/text".
    missingId: {
      id = R.id.imageFlag;
      ImageView imageFlag = ViewBindings.findChildViewById(rootView, id);
      if (imageFlag == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast assumes the root given to bind is a LinearLayout; any other root type throws
      // ClassCastException here, after both children were found.
      return new ImageSpinnerItemBinding((LinearLayout) rootView, imageFlag, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
