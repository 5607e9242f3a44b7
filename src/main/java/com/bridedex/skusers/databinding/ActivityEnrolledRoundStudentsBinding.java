/*
 * Wraps an inflated activity_enrolled_round_students tree, exposing an empty-state text view, a
 * RecyclerView and a nested toolbar binding. inflate creates the tree and passes it to bind. bind
 * finds the three views by id in order and builds the binding only if all are present; otherwise
 * it throws a NullPointerException naming the first missing id.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

/**
 * Binding for activity_enrolled_round_students, the layout of EnrolledRoundStudents. Holds the
 * views that EnrolledRoundStudents reads, each of them required.
 */
public final class ActivityEnrolledRoundStudentsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Uses the app's customsviews TextView class rather than android.widget.TextView, so the layout
   * element must be of that class for the assignment in bind to succeed.
   */
  @NonNull
  public final TextView messageEmpty;

  @NonNull
  public final RecyclerView recyclerViewRounds;

  @NonNull
  public final ToolbarNewBinding toolbar;

  private ActivityEnrolledRoundStudentsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView messageEmpty, @NonNull RecyclerView recyclerViewRounds,
      @NonNull ToolbarNewBinding toolbar) {
    this.rootView = rootView;
    this.messageEmpty = messageEmpty;
    this.recyclerViewRounds = recyclerViewRounds;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnrolledRoundStudentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root carries no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnrolledRoundStudentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done here, so bind gets the layout root.
    View root = inflater.inflate(R.layout.activity_enrolled_round_students, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnrolledRoundStudentsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its id when the block is left.
    int id;
    missingId: {
      id = R.id.messageEmpty;
      // If messageEmpty and recyclerViewRounds are both absent, only messageEmpty is reported,
      // because the first null leaves the block.
      TextView messageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (messageEmpty == null) {
        break missingId;
      }

      id = R.id.recyclerViewRounds;
      RecyclerView recyclerViewRounds = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRounds == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar View becomes a ToolbarNewBinding here, so callers get the nested binding
      // rather than the raw View.
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      // The unchecked cast requires the layout root to be a RelativeLayout, or it throws
      // ClassCastException.
      return new ActivityEnrolledRoundStudentsBinding((RelativeLayout) rootView, messageEmpty,
          recyclerViewRounds, binding_toolbar);
    }
    // id still holds the lookup that failed; getResourceName renders it as package:id/name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
