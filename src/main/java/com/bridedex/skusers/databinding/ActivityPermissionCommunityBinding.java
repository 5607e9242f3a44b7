/*
 * Binds the views of the activity_permission_community layout to typed final fields: an
 * empty-state message, a progress bar, a list inside a swipe-to-refresh container, and two
 * included layouts. Either inflate overload inflates the layout, attaches it when asked, and calls
 * bind; bind can also be called directly on an existing root. bind resolves each required view in
 * a fixed order, wraps the included progress bar and toolbar layouts in their own bindings, and
 * throws at the first absent id, so any returned instance has all fields set.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

/**
 * The private constructor makes bind the only source of instances.
 */
public final class ActivityPermissionCommunityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView messageEmpty;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Binding for the included progress bar layout rather than the included View.
   */
  @NonNull
  public final ProgressBarLayoutBinding progressBarLayout;

  @NonNull
  public final RecyclerView recyclerViewReports;

  @NonNull
  public final RelativeLayout rootViewActivity;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  /**
   * Binding for the included toolbar, built by ToolbarNewBinding.bind.
   */
  @NonNull
  public final ToolbarNewBinding toolbar;

  private ActivityPermissionCommunityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView messageEmpty, @NonNull ProgressBar progressBar,
      @NonNull ProgressBarLayoutBinding progressBarLayout,
      @NonNull RecyclerView recyclerViewReports, @NonNull RelativeLayout rootViewActivity,
      @NonNull SwipeRefreshLayout swiperefresh, @NonNull ToolbarNewBinding toolbar) {
    this.rootView = rootView;
    this.messageEmpty = messageEmpty;
    this.progressBar = progressBar;
    this.progressBarLayout = progressBarLayout;
    this.recyclerViewReports = recyclerViewReports;
    this.rootViewActivity = rootViewActivity;
    this.swiperefresh = swiperefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached and gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root, not parent;
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_permission_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionCommunityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is assigned before every lookup, so a failed lookup breaks out with id naming that view;
    // the code after this block runs only on such a break.
    missingId: {
      id = R.id.messageEmpty;
      TextView messageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (messageEmpty == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarLayout;
      View progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }
      // The included layout is located as a plain View and then its own views are bound by
      // ProgressBarLayoutBinding.bind.
      ProgressBarLayoutBinding binding_progressBarLayout = ProgressBarLayoutBinding.bind(progressBarLayout);

      id = R.id.recyclerViewReports;
      RecyclerView recyclerViewReports = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewReports == null) {
        break missingId;
      }

      id = R.id.rootViewActivity;
      RelativeLayout rootViewActivity = ViewBindings.findChildViewById(rootView, id);
      if (rootViewActivity == null) {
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
      // The toolbar View is wrapped in its own binding in the same way.
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // root given to bind is not a RelativeLayout.
      return new ActivityPermissionCommunityBinding((RelativeLayout) rootView, messageEmpty,
          progressBar, binding_progressBarLayout, recyclerViewReports, rootViewActivity,
          swiperefresh, binding_toolbar);
    }
    // Names the missing view in package:id/entry form, e.g. com.bridedex.skusers:id/messageEmpty.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so neither bind nor inflate declares it, and a layout missing a required view
    // fails here rather than later on field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
