/*
 * Gives typed access to the views of the activity_poll_result_answer layout. inflate builds the
 * layout and hands its root to bind; callers that already have a root call bind themselves. bind
 * checks nine ids in a fixed order and throws on the first one it cannot find, so a returned
 * instance never has an empty field. Two entries, progressBarLayout and toolbar, are included
 * layouts and are stored as their own bindings, and the root must be a RelativeLayout.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

/**
 * Binding for activity_poll_result_answer, the layout of PollsAnswersActivity. Holds the views that
 * PollsAnswersActivity reads, each of them required.
 */
public final class ActivityPollResultAnswerBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the view that inflate attaches to the parent, or that an activity
   * sets as its content.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound to the resource id button_submit; field and id names differ, so a search for the id must
   * use the underscored form.
   */
  @NonNull
  public final Button buttonSubmit;

  @NonNull
  public final CheckBox checkOkSubmit;

  /**
   * A SwipeRefreshLayout, so the view with id contentPoll must be that class or a subclass, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final SwipeRefreshLayout contentPoll;

  @NonNull
  public final TextView pollTitle;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Separate from progressBar: this is an included layout with its own id and is held as a
   * ProgressBarLayoutBinding, not as a View.
   */
  @NonNull
  public final ProgressBarLayoutBinding progressBarLayout;

  @NonNull
  public final RecyclerView questions;

  /**
   * Bound to the id text_review and typed as the customsviews TextView.
   */
  @NonNull
  public final TextView textReview;

  @NonNull
  public final ToolbarNewBinding toolbar;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   */
  private ActivityPollResultAnswerBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonSubmit, @NonNull CheckBox checkOkSubmit,
      @NonNull SwipeRefreshLayout contentPoll, @NonNull TextView pollTitle,
      @NonNull ProgressBar progressBar, @NonNull ProgressBarLayoutBinding progressBarLayout,
      @NonNull RecyclerView questions, @NonNull TextView textReview,
      @NonNull ToolbarNewBinding toolbar) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.checkOkSubmit = checkOkSubmit;
    this.contentPoll = contentPoll;
    this.pollTitle = pollTitle;
    this.progressBar = progressBar;
    this.progressBarLayout = progressBarLayout;
    this.questions = questions;
    this.textReview = textReview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPollResultAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPollResultAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done here, so bind gets the layout root.
    View root = inflater.inflate(R.layout.activity_poll_result_answer, parent, false);
    // Calling with attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPollResultAnswerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its id when the block is left.
    int id;
    missingId: {
      // The lookups run in this order, and the first failure decides which id the exception names.
      id = R.id.button_submit;
      Button buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.checkOkSubmit;
      CheckBox checkOkSubmit = ViewBindings.findChildViewById(rootView, id);
      if (checkOkSubmit == null) {
        break missingId;
      }

      id = R.id.contentPoll;
      SwipeRefreshLayout contentPoll = ViewBindings.findChildViewById(rootView, id);
      if (contentPoll == null) {
        break missingId;
      }

      id = R.id.pollTitle;
      TextView pollTitle = ViewBindings.findChildViewById(rootView, id);
      if (pollTitle == null) {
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
      // Binds the included layout right away, so any failure inside it surfaces before questions,
      // text_review and toolbar are checked.
      ProgressBarLayoutBinding binding_progressBarLayout = ProgressBarLayoutBinding.bind(progressBarLayout);

      id = R.id.questions;
      RecyclerView questions = ViewBindings.findChildViewById(rootView, id);
      if (questions == null) {
        break missingId;
      }

      id = R.id.text_review;
      TextView textReview = ViewBindings.findChildViewById(rootView, id);
      if (textReview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      return new ActivityPollResultAnswerBinding((RelativeLayout) rootView, buttonSubmit,
          checkOkSubmit, contentPoll, pollTitle, progressBar, binding_progressBarLayout, questions,
          textReview, binding_toolbar);
    }
    // Example: with every view up to questions present but text_review absent, id is
    // R.id.text_review when the block is left. The message then reads "Missing required view with
    // ID: " followed by a name like package:id/text_review.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
