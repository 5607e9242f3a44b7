/*
 * Binds the row_car_model layout, whose root is a RelativeLayout, to three typed child views:
 * carName, carRow and color. Both inflate overloads end in bind, which checks the views in that
 * order and fails with a NullPointerException naming the first one it cannot find.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

public final class RowCarModelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView carName;

  @NonNull
  public final RelativeLayout carRow;

  /**
   * Typed as a CardView; the generic lookup in bind returns whatever view carries this id, so a
   * view of another type fails with a ClassCastException at the assignment.
   */
  @NonNull
  public final CardView color;

  private RowCarModelBinding(@NonNull RelativeLayout rootView, @NonNull TextView carName,
      @NonNull RelativeLayout carRow, @NonNull CardView color) {
    this.rootView = rootView;
    this.carName = carName;
    this.carRow = carRow;
    this.color = color;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCarModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCarModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves here only as a source of layout params; the inflater's attach argument stays
    // false whatever the caller asks.
    View root = inflater.inflate(R.layout.row_car_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCarModelBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id, so a missing view can be reported by name.
    int id;
    missingId: {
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

      id = R.id.color;
      CardView color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      // Reached only when carName, carRow and color were all found; the root is cast, not looked
      // up.
      return new RowCarModelBinding((RelativeLayout) rootView, carName, carRow, color);
    }
    // Names the entry of whichever id the lookups stopped on.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
