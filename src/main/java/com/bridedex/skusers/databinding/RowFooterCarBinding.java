/*
 * Binds the row_footer_car layout to six typed child views under a RelativeLayout root. inflate
 * creates the tree from the layout resource and hands the root to bind. bind looks up
 * backgroundCircle, backgroundCircleTwo, cabRow, footerRow, the ic_taxi image and image in that
 * order, and throws at the first one missing. A returned binding therefore never holds a null
 * field, and it keeps no state beyond those final references.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class RowFooterCarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backgroundCircle;

  @NonNull
  public final RelativeLayout backgroundCircleTwo;

  @NonNull
  public final RelativeLayout cabRow;

  @NonNull
  public final RelativeLayout footerRow;

  /**
   * Bound from R.id.ic_taxi; the id has an underscore while the field name does not, so searching
   * the layout for the field name alone will not find it.
   */
  @NonNull
  public final CircleImageView icTaxi;

  @NonNull
  public final CircleImageView image;

  private RowFooterCarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundCircle, @NonNull RelativeLayout backgroundCircleTwo,
      @NonNull RelativeLayout cabRow, @NonNull RelativeLayout footerRow,
      @NonNull CircleImageView icTaxi, @NonNull CircleImageView image) {
    this.rootView = rootView;
    this.backgroundCircle = backgroundCircle;
    this.backgroundCircleTwo = backgroundCircleTwo;
    this.cabRow = cabRow;
    this.footerRow = footerRow;
    this.icTaxi = icTaxi;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFooterCarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and parent layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFooterCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that the returned view is this row's root; the optional attach
    // follows, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.row_footer_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup assigns id first, so when the block is left early, id names the view that was not
   * found.
   */
  @NonNull
  public static RowFooterCarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.backgroundCircle;
      RelativeLayout backgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircle == null) {
        break missingId;
      }

      id = R.id.backgroundCircleTwo;
      RelativeLayout backgroundCircleTwo = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircleTwo == null) {
        break missingId;
      }

      id = R.id.cabRow;
      RelativeLayout cabRow = ViewBindings.findChildViewById(rootView, id);
      if (cabRow == null) {
        break missingId;
      }

      id = R.id.footerRow;
      RelativeLayout footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      // The lookup uses the underscored id, not the field name.
      id = R.id.ic_taxi;
      CircleImageView icTaxi = ViewBindings.findChildViewById(rootView, id);
      if (icTaxi == null) {
        break missingId;
      }

      id = R.id.image;
      CircleImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Reached only if all six lookups succeeded; the root cast assumes a RelativeLayout and
      // otherwise throws a ClassCastException.
      return new RowFooterCarBinding((RelativeLayout) rootView, backgroundCircle,
          backgroundCircleTwo, cabRow, footerRow, icTaxi, image);
    }
    // For example, if footerRow is absent, the block breaks before ic_taxi is checked, and the
    // message names footerRow's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
