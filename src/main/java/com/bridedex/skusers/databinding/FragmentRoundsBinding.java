/*
 * Holds typed references to the rounds layout: an add button, two empty-state views, a progress
 * bar, a RecyclerView and a SwipeRefreshLayout, plus the root itself. inflate builds
 * R.layout.fragment_rounds and hands the root to bind, which finds the views by id in field order.
 * It stops at the first one missing and throws a NullPointerException naming it. The private
 * constructor receives the root twice, once as the value getRoot returns and once as
 * rootViewFragment.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bridedex.skusers.R;

/**
 * {@code ViewBinding} implementation for {@code R.layout.fragment_rounds}.
 */
public final class FragmentRoundsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton addRoundLayout;

  @NonNull
  public final TextView messageEmpty;

  @NonNull
  public final LinearLayout messageNotRound;

  @NonNull
  public final ProgressBar progressBarRound;

  @NonNull
  public final RecyclerView recyclerViewStudent;

  /**
   * Same object as the root returned by getRoot; bind casts the root instead of looking it up.
   */
  @NonNull
  public final FrameLayout rootViewFragment;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  private FragmentRoundsBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton addRoundLayout, @NonNull TextView messageEmpty,
      @NonNull LinearLayout messageNotRound, @NonNull ProgressBar progressBarRound,
      @NonNull RecyclerView recyclerViewStudent, @NonNull FrameLayout rootViewFragment,
      @NonNull SwipeRefreshLayout swiperefresh) {
    this.rootView = rootView;
    this.addRoundLayout = addRoundLayout;
    this.messageEmpty = messageEmpty;
    this.messageNotRound = messageNotRound;
    this.progressBarRound = progressBarRound;
    this.recyclerViewStudent = recyclerViewStudent;
    this.rootViewFragment = rootViewFragment;
    this.swiperefresh = swiperefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoundsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout root; parent, if given, only supplies layout
    // parameters until addView attaches it below.
    View root = inflater.inflate(R.layout.fragment_rounds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoundsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is add_round_layout while the field is addRoundLayout; the id name, not the field
      // name, must match the layout.
      id = R.id.add_round_layout;
      FloatingActionButton addRoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (addRoundLayout == null) {
        break missingId;
      }

      id = R.id.messageEmpty;
      TextView messageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (messageEmpty == null) {
        break missingId;
      }

      id = R.id.message_not_round;
      LinearLayout messageNotRound = ViewBindings.findChildViewById(rootView, id);
      if (messageNotRound == null) {
        break missingId;
      }

      id = R.id.progressBarRound;
      ProgressBar progressBarRound = ViewBindings.findChildViewById(rootView, id);
      if (progressBarRound == null) {
        break missingId;
      }

      id = R.id.recyclerViewStudent;
      RecyclerView recyclerViewStudent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewStudent == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since findChildViewById searches only the root's
      // descendants; a root that is not a FrameLayout throws ClassCastException here before
      // swiperefresh is checked.
      FrameLayout rootViewFragment = (FrameLayout) rootView;

      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = ViewBindings.findChildViewById(rootView, id);
      if (swiperefresh == null) {
        break missingId;
      }

      return new FragmentRoundsBinding((FrameLayout) rootView, addRoundLayout, messageEmpty,
          messageNotRound, progressBarRound, recyclerViewStudent, rootViewFragment, swiperefresh);
    }
    // Only reached after a break, with id holding the first missing view's id, which
    // getResourceName turns into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
