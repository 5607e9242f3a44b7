/*
 * Inflates the activity_stored layout and binds its parts to typed fields. bind finds each
 * required child by id in a fixed order. Two of these children are included layouts, so they are
 * passed to ProgressBarLayoutBinding.bind and ToolbarNewBinding.bind and the nested bindings are
 * kept. A missing view stops the search at once and ends in a NullPointerException that names its
 * id, so a returned binding has every field filled.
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

public final class ActivityStoredBinding implements ViewBinding {
  /**
   * Here the root is kept in a field named rootView, and getRoot returns it. rootViewActivity is a
   * separate descendant found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView messageEmpty;

  /**
   * Found beneath the root by the id progressBar, and separate from the included layout held in
   * progressBarLayout.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * The nested binding for the included view with id progressBarLayout, created in bind right
   * after that view is found.
   */
  @NonNull
  public final ProgressBarLayoutBinding progressBarLayout;

  @NonNull
  public final RecyclerView recyclerViewStored;

  @NonNull
  public final RelativeLayout rootViewActivity;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final EditText searchBarEditText;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final ToolbarNewBinding toolbar;

  private ActivityStoredBinding(@NonNull RelativeLayout rootView, @NonNull TextView messageEmpty,
      @NonNull ProgressBar progressBar, @NonNull ProgressBarLayoutBinding progressBarLayout,
      @NonNull RecyclerView recyclerViewStored, @NonNull RelativeLayout rootViewActivity,
      @NonNull LinearLayout searchBar, @NonNull EditText searchBarEditText,
      @NonNull SwipeRefreshLayout swiperefresh, @NonNull ToolbarNewBinding toolbar) {
    this.rootView = rootView;
    this.messageEmpty = messageEmpty;
    this.progressBar = progressBar;
    this.progressBarLayout = progressBarLayout;
    this.recyclerViewStored = recyclerViewStored;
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
  public static ActivityStoredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so attaching can be decided below. parent, if given, supplies the
    // root's layout params, and it must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_stored, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoredBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.messageEmpty;
      TextView messageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (messageEmpty == null) {
        break missingId;
      }

      // Example: a layout missing both progressBar and swiperefresh reports progressBar, the
      // earlier of the two in this order.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Kept as a plain View because only its binding is stored. The nested bind runs here, before
      // recyclerViewStored and the later ids are checked, so a failure inside it surfaces first.
      id = R.id.progressBarLayout;
      View progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }
      ProgressBarLayoutBinding binding_progressBarLayout = ProgressBarLayoutBinding.bind(progressBarLayout);

      id = R.id.recyclerViewStored;
      RecyclerView recyclerViewStored = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewStored == null) {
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
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      // Reached only when all nine lookups succeed. The cast to RelativeLayout throws
      // ClassCastException for any other kind of root.
      return new ActivityStoredBinding((RelativeLayout) rootView, messageEmpty, progressBar,
          binding_progressBarLayout, recyclerViewStored, rootViewActivity, searchBar, searchBarEditText,
          swiperefresh, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
