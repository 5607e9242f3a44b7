/*
 * Binds the car-selection screen's layout, exposing a message row, a RecyclerView, an inner
 * RelativeLayout and the toolbar's nested binding as final fields. Both inflate overloads funnel
 * into bind, which looks the four children up in a fixed order, wraps the toolbar view in a
 * ToolbarNewBinding and calls the private constructor. The first absent id aborts binding with a
 * NullPointerException naming it.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class ActivitySelectCarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutMessage;

  @NonNull
  public final RecyclerView recyclerViewDoor;

  /**
   * A child found by its own id below the root, so it is a different object from the one getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout rootViewActivity;

  @NonNull
  public final ToolbarNewBinding toolbar;

  private ActivitySelectCarBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutMessage, @NonNull RecyclerView recyclerViewDoor,
      @NonNull RelativeLayout rootViewActivity, @NonNull ToolbarNewBinding toolbar) {
    this.rootView = rootView;
    this.layoutMessage = layoutMessage;
    this.recyclerViewDoor = recyclerViewDoor;
    this.rootViewActivity = rootViewActivity;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from it; the
    // addView below does the attaching and needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_select_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectCarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.layoutMessage;
      LinearLayout layoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessage == null) {
        break missingId;
      }

      // Lookups run in field order, so when several ids are missing only the first is reported,
      // e.g. layoutMessage before recyclerViewDoor.
      id = R.id.recyclerViewDoor;
      RecyclerView recyclerViewDoor = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDoor == null) {
        break missingId;
      }

      id = R.id.rootViewActivity;
      RelativeLayout rootViewActivity = ViewBindings.findChildViewById(rootView, id);
      if (rootViewActivity == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      // The root is cast to RelativeLayout to match getRoot's return type; a layout whose root is
      // another type fails here with ClassCastException.
      return new ActivitySelectCarBinding((RelativeLayout) rootView, layoutMessage,
          recyclerViewDoor, rootViewActivity, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
