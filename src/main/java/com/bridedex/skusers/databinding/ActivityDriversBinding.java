/*
 * Binds the activity_drivers layout, which has a FloatingActionButton, a message text view, a
 * RecyclerView, a SwipeRefreshLayout and an included toolbar. The inflate overloads pass the
 * inflated root to bind. bind finds each view by ID in that order, wraps the toolbar in a
 * ToolbarNewOnlyButtonsBinding, and then builds the instance through the private constructor. A
 * returned binding therefore holds a non-null reference for every field.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

public final class ActivityDriversBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addButton;

  /**
   * This is the app's own customsviews TextView, not android.widget.TextView. The view under
   * messageEmpty must be of that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView messageEmpty;

  @NonNull
  public final RecyclerView recyclerViewDrivers;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  /**
   * Uses ToolbarNewOnlyButtonsBinding, a different toolbar binding from ToolbarNewBinding;
   * getRoot() gives its root view.
   */
  @NonNull
  public final ToolbarNewOnlyButtonsBinding toolbar;

  private ActivityDriversBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addButton, @NonNull TextView messageEmpty,
      @NonNull RecyclerView recyclerViewDrivers, @NonNull SwipeRefreshLayout swiperefresh,
      @NonNull ToolbarNewOnlyButtonsBinding toolbar) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.messageEmpty = messageEmpty;
    this.recyclerViewDrivers = recyclerViewDrivers;
    this.swiperefresh = swiperefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDriversBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriversBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; bind receives the layout root, and attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_drivers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDriversBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The resource ID is add_button while the field is addButton, so a missing button is reported
    // as com.bridedex.skusers:id/add_button. Because it is checked first, it is reported even when
    // later views are missing too.
    missingId: {
      id = R.id.add_button;
      // findChildViewById skips rootView itself and returns null if no descendant has the ID.
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.messageEmpty;
      TextView messageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (messageEmpty == null) {
        break missingId;
      }

      id = R.id.recyclerViewDrivers;
      RecyclerView recyclerViewDrivers = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDrivers == null) {
        break missingId;
      }

      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = ViewBindings.findChildViewById(rootView, id);
      if (swiperefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Resolves the included toolbar layout's own children from its root view.
      ToolbarNewOnlyButtonsBinding binding_toolbar = ToolbarNewOnlyButtonsBinding.bind(toolbar);

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityDriversBinding((RelativeLayout) rootView, addButton, messageEmpty,
          recyclerViewDrivers, swiperefresh, binding_toolbar);
    }
    // id still holds the ID that was being looked up at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
