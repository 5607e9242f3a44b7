/*
 * Binds the activity_reports layout, which holds a report list with pull-to-refresh, a search bar,
 * an empty-state message, progress indicators and a toolbar. inflate builds the view tree and bind
 * resolves nine child ids in a fixed order into final fields. Two children are included layouts,
 * progressBarLayout and toolbar. Each is found as a plain View and wrapped by its own binding's
 * bind, so the holder exposes nested bindings for them. getRoot returns the outer RelativeLayout,
 * and a missing child makes bind throw a NullPointerException naming that id.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public final class ActivityReportsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView messageEmpty;

  /**
   * A ProgressBar placed directly in this layout, separate from the one inside the included
   * progressBarLayout.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * A nested binding for an included layout; its views are reached through this object, not as
   * direct fields here.
   */
  @NonNull
  public final ProgressBarLayoutBinding progressBarLayout;

  @NonNull
  public final RecyclerView recyclerViewReports;

  @NonNull
  public final RelativeLayout rootViewActivity;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final EditText searchBarEditText;

  /**
   * The SwipeRefreshLayout is bound by id like other children; bind does not check its nesting
   * relative to recyclerViewReports.
   */
  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final ToolbarNewBinding toolbar;

  private ActivityReportsBinding(@NonNull RelativeLayout rootView, @NonNull TextView messageEmpty,
      @NonNull ProgressBar progressBar, @NonNull ProgressBarLayoutBinding progressBarLayout,
      @NonNull RecyclerView recyclerViewReports, @NonNull RelativeLayout rootViewActivity,
      @NonNull LinearLayout searchBar, @NonNull EditText searchBarEditText,
      @NonNull SwipeRefreshLayout swiperefresh, @NonNull ToolbarNewBinding toolbar) {
    this.rootView = rootView;
    this.messageEmpty = messageEmpty;
    this.progressBar = progressBar;
    this.progressBarLayout = progressBarLayout;
    this.recyclerViewReports = recyclerViewReports;
    this.rootViewActivity = rootViewActivity;
    this.searchBar = searchBar;
    this.searchBarEditText = searchBarEditText;
    this.swiperefresh = swiperefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added manually below, so attaching
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_reports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and the first null leaves the block, with id naming the view that
    // was missing.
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

      // Found as a plain View because only the included layout's root is needed here; its inner
      // views are resolved by the bind call that follows.
      id = R.id.progressBarLayout;
      View progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }
      // Runs before later lookups, so a fault inside the included layout surfaces before any
      // missing view further down the list.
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

      id = R.id.searchBar;
      LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchBarEditText;
      EditText searchBarEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchBarEditText == null) {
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
      // The toolbar is the last lookup, so it is wrapped only after every direct child has been
      // found.
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      // The rootView cast requires a RelativeLayout root; the nested bindings are passed in place
      // of the raw included views.
      return new ActivityReportsBinding((RelativeLayout) rootView, messageEmpty, progressBar,
          binding_progressBarLayout, recyclerViewReports, rootViewActivity, searchBar,
          searchBarEditText, swiperefresh, binding_toolbar);
    }
    // Reached only through a break; the resource name makes the exception name the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
