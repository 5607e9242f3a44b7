/*
 * Gives typed access to the views of R.layout.fragment_my_rounds, including the floating add
 * button. inflate builds the view tree and passes its root to bind. bind finds five required
 * children in order and returns a binding only when all are present; the first one missing stops
 * the search and is named in the thrown exception. getRoot returns the root that bind received.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binding for fragment_my_rounds, the layout of MyRounds. Holds the views that MyRounds reads, each
 * of them required.
 */
public final class FragmentMyRoundsBinding implements ViewBinding {
  /**
   * Private; the ViewBinding interface makes it reachable through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final TextView messageEmpty;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewStudent;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  /**
   * Only bind constructs a binding, and only after all five lookups succeed, so every field holds
   * a view.
   */
  private FragmentMyRoundsBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addButton, @NonNull TextView messageEmpty,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewStudent,
      @NonNull SwipeRefreshLayout swiperefresh) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.messageEmpty = messageEmpty;
    this.progressBar = progressBar;
    this.recyclerViewStudent = recyclerViewStudent;
    this.swiperefresh = swiperefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyRoundsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root takes no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyRoundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done here, so bind gets the layout root.
    View root = inflater.inflate(R.layout.fragment_my_rounds, parent, false);
    // A true attachToParent needs a non-null parent, since addView on null throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyRoundsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its id when the block is left.
    int id;
    // The XML id add_button fills the field addButton and is searched for first. Example: if
    // add_button is missing, the other four views are never looked up and the message names
    // add_button.
    missingId: {
      id = R.id.add_button;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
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

      id = R.id.recyclerViewStudent;
      RecyclerView recyclerViewStudent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewStudent == null) {
        break missingId;
      }

      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = ViewBindings.findChildViewById(rootView, id);
      if (swiperefresh == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if rootView
      // is not a RelativeLayout.
      return new FragmentMyRoundsBinding((RelativeLayout) rootView, addButton, messageEmpty,
          progressBar, recyclerViewStudent, swiperefresh);
    }
    // Only reached by a break, so id is the missing view's id, rendered as package:type/name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
