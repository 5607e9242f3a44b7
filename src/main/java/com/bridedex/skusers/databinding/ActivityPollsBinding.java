/*
 * Gives typed access to the eleven views of the activity_polls layout, two of them included
 * layouts. inflate builds the layout and passes its root to bind, and bind may also be called
 * directly on a root a caller already has. bind walks the ids in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so a returned instance has every field
 * set. Unlike several neighbouring layouts, the text fields here are plain
 * android.widget.TextView. The root must be a RelativeLayout.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Binding for activity_polls, the layout of PollsActivity. Holds the views that PollsActivity
 * reads, each of them required.
 */
public final class ActivityPollsBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; bind casts the passed root to RelativeLayout, so
   * another root class fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout datePicked;

  /**
   * dateText, dateToFilter, messageEmpty and typeFilter are android.widget.TextView, so a subclass
   * of it in the layout still binds.
   */
  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView dateToFilter;

  @NonNull
  public final LinearLayout filterCombo;

  @NonNull
  public final TextView messageEmpty;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Holds the included progress layout as a ProgressBarLayoutBinding; the separate progressBar
   * field is a direct ProgressBar with its own id.
   */
  @NonNull
  public final ProgressBarLayoutBinding progressBarLayout;

  @NonNull
  public final RecyclerView recyclerViewPolls;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  /**
   * Holds the included toolbar as a ToolbarNewBinding, reached through its own fields rather than
   * as a View.
   */
  @NonNull
  public final ToolbarNewBinding toolbar;

  @NonNull
  public final TextView typeFilter;

  /**
   * Private; bind is the only caller, and it passes the views in the order the constructor
   * declares them, not the order it looks them up.
   */
  private ActivityPollsBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout datePicked,
      @NonNull TextView dateText, @NonNull TextView dateToFilter, @NonNull LinearLayout filterCombo,
      @NonNull TextView messageEmpty, @NonNull ProgressBar progressBar,
      @NonNull ProgressBarLayoutBinding progressBarLayout, @NonNull RecyclerView recyclerViewPolls,
      @NonNull SwipeRefreshLayout swiperefresh, @NonNull ToolbarNewBinding toolbar,
      @NonNull TextView typeFilter) {
    this.rootView = rootView;
    this.datePicked = datePicked;
    this.dateText = dateText;
    this.dateToFilter = dateToFilter;
    this.filterCombo = filterCombo;
    this.messageEmpty = messageEmpty;
    this.progressBar = progressBar;
    this.progressBarLayout = progressBarLayout;
    this.recyclerViewPolls = recyclerViewPolls;
    this.swiperefresh = swiperefresh;
    this.toolbar = toolbar;
    this.typeFilter = typeFilter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPollsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPollsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done here, so bind gets the layout root.
    View root = inflater.inflate(R.layout.activity_polls, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPollsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its id when the block is left.
    int id;
    missingId: {
      id = R.id.datePicked;
      // Each assignment casts the found view to the declared type, so a view with the right id but
      // another class throws ClassCastException rather than breaking out.
      LinearLayout datePicked = ViewBindings.findChildViewById(rootView, id);
      if (datePicked == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.dateToFilter;
      TextView dateToFilter = ViewBindings.findChildViewById(rootView, id);
      if (dateToFilter == null) {
        break missingId;
      }

      id = R.id.filterCombo;
      LinearLayout filterCombo = ViewBindings.findChildViewById(rootView, id);
      if (filterCombo == null) {
        break missingId;
      }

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
      // The included layout is bound immediately, before the later ids are checked.
      ProgressBarLayoutBinding binding_progressBarLayout = ProgressBarLayoutBinding.bind(progressBarLayout);

      id = R.id.recyclerViewPolls;
      RecyclerView recyclerViewPolls = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPolls == null) {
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
      // Example: with all views present except typeFilter, both included layouts have already been
      // bound by this point. The check below then leaves the block, and those bindings are
      // discarded when the exception is thrown.
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      id = R.id.typeFilter;
      TextView typeFilter = ViewBindings.findChildViewById(rootView, id);
      if (typeFilter == null) {
        break missingId;
      }

      return new ActivityPollsBinding((RelativeLayout) rootView, datePicked, dateText, dateToFilter,
          filterCombo, messageEmpty, progressBar, binding_progressBarLayout, recyclerViewPolls,
          swiperefresh, binding_toolbar, typeFilter);
    }
    // getResourceName turns the int id into a readable name such as package:id/typeFilter for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
