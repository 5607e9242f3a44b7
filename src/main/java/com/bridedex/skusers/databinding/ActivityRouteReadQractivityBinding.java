/*
 * Wraps the route QR-reading screen's views in typed final fields, so callers reach the two
 * buttons, the QR scanner view, the toolbar row and the nested toolbar binding without their own
 * lookups. Both inflate overloads create the layout and hand its root to bind. bind finds each
 * required child by id in a fixed order, wraps the toolbar view in its own binding and calls the
 * private constructor, which is reached only from bind. A missing child ends in a
 * NullPointerException that names its id, so no instance ever holds a null view.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.QRScannerView;

public final class ActivityRouteReadQractivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonChangeType;

  @NonNull
  public final Button buttonUpdateRoute;

  @NonNull
  public final QRScannerView qrScannerView;

  /**
   * Holds the nested binding built over the included toolbar view, not the view itself, so the
   * toolbar's own children are reached through this object.
   */
  @NonNull
  public final ToolbarNewOnlyButtonsBinding toolbar;

  @NonNull
  public final LinearLayout toolbarLayout;

  private ActivityRouteReadQractivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonChangeType, @NonNull Button buttonUpdateRoute,
      @NonNull QRScannerView qrScannerView, @NonNull ToolbarNewOnlyButtonsBinding toolbar,
      @NonNull LinearLayout toolbarLayout) {
    this.rootView = rootView;
    this.buttonChangeType = buttonChangeType;
    this.buttonUpdateRoute = buttonUpdateRoute;
    this.qrScannerView = qrScannerView;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRouteReadQractivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRouteReadQractivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is left to the addView below; a true attachToParent therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_route_read_qractivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRouteReadQractivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.buttonChangeType;
      Button buttonChangeType = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangeType == null) {
        break missingId;
      }

      id = R.id.buttonUpdateRoute;
      Button buttonUpdateRoute = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdateRoute == null) {
        break missingId;
      }

      id = R.id.qrScannerView;
      QRScannerView qrScannerView = ViewBindings.findChildViewById(rootView, id);
      if (qrScannerView == null) {
        break missingId;
      }

      // The toolbar is looked up as a plain View and wrapped only after its null check, so the
      // nested bind never receives null.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarNewOnlyButtonsBinding binding_toolbar = ToolbarNewOnlyButtonsBinding.bind(toolbar);

      id = R.id.toolbar_layout;
      LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a root of another type throws
      // ClassCastException here rather than the missing-view error.
      return new ActivityRouteReadQractivityBinding((ConstraintLayout) rootView, buttonChangeType,
          buttonUpdateRoute, qrScannerView, binding_toolbar, toolbarLayout);
    }
    // id still holds the lookup that failed: a layout without buttonUpdateRoute passes the first
    // check, stops at the second and reports that name, and later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
