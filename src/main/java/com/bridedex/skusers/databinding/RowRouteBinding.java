/*
 * Holds typed references to the views of the row_route layout, whose root is a ConstraintLayout.
 * Either inflate overload inflates R.layout.row_route and passes the result to bind. bind resolves
 * every child by ID, stopping at the first one that is absent, and builds the binding through the
 * private constructor. The stored references are final, so an instance always describes the single
 * view tree it was bound to.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class RowRouteBinding implements ViewBinding {
  /**
   * Private, and reached through getRoot, whose covariant return type gives callers a
   * ConstraintLayout with no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView branch;

  @NonNull
  public final LinearLayout dataView;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final ImageView imageCar;

  @NonNull
  public final ImageView imageStatus;

  @NonNull
  public final LinearLayout layoutActive;

  /**
   * Looked up by R.id.row_layout, and statusRoute by R.id.status_route: the field names are
   * camel-cased forms of the layout IDs, so a search of the layout XML needs the underscored
   * spelling.
   */
  @NonNull
  public final ConstraintLayout rowLayout;

  @NonNull
  public final AppCompatTextView statusRoute;

  private RowRouteBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView branch,
      @NonNull LinearLayout dataView, @NonNull AppCompatTextView description,
      @NonNull ImageView imageCar, @NonNull ImageView imageStatus,
      @NonNull LinearLayout layoutActive, @NonNull ConstraintLayout rowLayout,
      @NonNull AppCompatTextView statusRoute) {
    this.rootView = rootView;
    this.branch = branch;
    this.dataView = dataView;
    this.description = description;
    this.imageCar = imageCar;
    this.imageStatus = imageStatus;
    this.layoutActive = layoutActive;
    this.rowLayout = rowLayout;
    this.statusRoute = statusRoute;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build LayoutParams, so the root's layout_ attributes are
    // not applied until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; attaching is done by hand afterward,
    // which requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.row_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRouteBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // Lookups follow the order of the fields, so if imageCar and imageStatus are both absent, the
    // exception names imageCar and the later lookups never run.
    missingId: {
      id = R.id.branch;
      AppCompatTextView branch = ViewBindings.findChildViewById(rootView, id);
      if (branch == null) {
        break missingId;
      }

      id = R.id.dataView;
      LinearLayout dataView = ViewBindings.findChildViewById(rootView, id);
      if (dataView == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.imageCar;
      ImageView imageCar = ViewBindings.findChildViewById(rootView, id);
      if (imageCar == null) {
        break missingId;
      }

      id = R.id.imageStatus;
      ImageView imageStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageStatus == null) {
        break missingId;
      }

      id = R.id.layoutActive;
      LinearLayout layoutActive = ViewBindings.findChildViewById(rootView, id);
      if (layoutActive == null) {
        break missingId;
      }

      id = R.id.row_layout;
      ConstraintLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      id = R.id.status_route;
      AppCompatTextView statusRoute = ViewBindings.findChildViewById(rootView, id);
      if (statusRoute == null) {
        break missingId;
      }

      // Succeeds only if the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException rather than the missing-view exception.
      return new RowRouteBinding((ConstraintLayout) rootView, branch, dataView, description,
          imageCar, imageStatus, layoutActive, rowLayout, statusRoute);
    }
    // getResourceName turns the int ID into its full package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
