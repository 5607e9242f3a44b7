/*
 * Keeps direct references to the child views of the row_rounds layout, so a row can be filled in
 * without repeated lookups. A caller gets an instance from either inflate overload, which inflates
 * the layout and passes the new view to bind, or calls bind on a view already inflated from that
 * layout. bind finds each child by ID, casts the root, and hands everything to the private
 * constructor. The constructor only stores these references, and the binding holds no other state.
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
import com.bridedex.skusers.customsviews.AutoSizeText;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RowRoundsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backgroundCircle;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final AutoSizeText name;

  @NonNull
  public final AutoSizeText plates;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final CircleImageView roundImage;

  private RowRoundsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundCircle, @NonNull LinearLayout imageLayout,
      @NonNull AutoSizeText name, @NonNull AutoSizeText plates, @NonNull RelativeLayout rootLayout,
      @NonNull CircleImageView roundImage) {
    this.rootView = rootView;
    this.backgroundCircle = backgroundCircle;
    this.imageLayout = imageLayout;
    this.name = name;
    this.plates = plates;
    this.rootLayout = rootLayout;
    this.roundImage = roundImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRoundsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRoundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets LayoutParams that match it, but attaching is always
    // false here because it is done below; parent must be non-null whenever attachToParent is
    // true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.row_rounds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRoundsBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // Each step sets id before its lookup, so when a lookup returns null and breaks out, id still
    // names that view. The checks run in source order, so if both name and plates are missing,
    // only name is reported.
    missingId: {
      id = R.id.backgroundCircle;
      RelativeLayout backgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircle == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.name;
      AutoSizeText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.plates;
      AutoSizeText plates = ViewBindings.findChildViewById(rootView, id);
      if (plates == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.roundImage;
      CircleImageView roundImage = ViewBindings.findChildViewById(rootView, id);
      if (roundImage == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new RowRoundsBinding((RelativeLayout) rootView, backgroundCircle, imageLayout, name,
          plates, rootLayout, roundImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
