/*
 * Binds a poll-result row whose root is a card with eight child views: six text views, one layout
 * and one image. inflate loads the row layout, optionally attaches it to a parent, and delegates
 * to bind. bind is also the entry point for an already inflated tree. It checks each child in turn
 * and throws on the first one missing, so a returned binding never holds a null view. The
 * paymentItemViewRoot field and getRoot refer to one object.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

public final class RowPollResultItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView answeredBy;

  @NonNull
  public final LinearLayout cardPoll;

  @NonNull
  public final TextView datePoll;

  @NonNull
  public final ImageView isDone;

  @NonNull
  public final CardView paymentItemViewRoot;

  @NonNull
  public final TextView pollName;

  @NonNull
  public final TextView studentName;

  @NonNull
  public final TextView timeAnswered;

  @NonNull
  public final TextView timePoll;

  /**
   * Only bind calls this, after every lookup succeeded, so the non-null annotations hold for each
   * argument.
   */
  private RowPollResultItemBinding(@NonNull CardView rootView, @NonNull TextView answeredBy,
      @NonNull LinearLayout cardPoll, @NonNull TextView datePoll, @NonNull ImageView isDone,
      @NonNull CardView paymentItemViewRoot, @NonNull TextView pollName,
      @NonNull TextView studentName, @NonNull TextView timeAnswered, @NonNull TextView timePoll) {
    this.rootView = rootView;
    this.answeredBy = answeredBy;
    this.cardPoll = cardPoll;
    this.datePoll = datePoll;
    this.isDone = isDone;
    this.paymentItemViewRoot = paymentItemViewRoot;
    this.pollName = pollName;
    this.studentName = studentName;
    this.timeAnswered = timeAnswered;
    this.timePoll = timePoll;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPollResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView on it throws a
   * NullPointerException.
   */
  @NonNull
  public static RowPollResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive the root's layout params from the parent
    // without adding it, so the add below happens at most once.
    View root = inflater.inflate(R.layout.row_poll_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPollResultItemBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    missingId: {
      id = R.id.answeredBy;
      TextView answeredBy = ViewBindings.findChildViewById(rootView, id);
      if (answeredBy == null) {
        break missingId;
      }

      id = R.id.cardPoll;
      LinearLayout cardPoll = ViewBindings.findChildViewById(rootView, id);
      if (cardPoll == null) {
        break missingId;
      }

      id = R.id.datePoll;
      TextView datePoll = ViewBindings.findChildViewById(rootView, id);
      if (datePoll == null) {
        break missingId;
      }

      id = R.id.isDone;
      // The generic lookup is cast to ImageView here, so a view of an unrelated class under this
      // id throws ClassCastException instead of the missing-view error.
      ImageView isDone = ViewBindings.findChildViewById(rootView, id);
      if (isDone == null) {
        break missingId;
      }

      // This casts the root itself, not a looked-up view, so it cannot break out. A root that is
      // not a CardView throws ClassCastException here, after answeredBy, cardPoll, datePoll and
      // isDone were already found.
      CardView paymentItemViewRoot = (CardView) rootView;

      id = R.id.pollName;
      TextView pollName = ViewBindings.findChildViewById(rootView, id);
      if (pollName == null) {
        break missingId;
      }

      id = R.id.studentName;
      TextView studentName = ViewBindings.findChildViewById(rootView, id);
      if (studentName == null) {
        break missingId;
      }

      id = R.id.timeAnswered;
      TextView timeAnswered = ViewBindings.findChildViewById(rootView, id);
      if (timeAnswered == null) {
        break missingId;
      }

      id = R.id.timePoll;
      TextView timePoll = ViewBindings.findChildViewById(rootView, id);
      if (timePoll == null) {
        break missingId;
      }

      return new RowPollResultItemBinding((CardView) rootView, answeredBy, cardPoll, datePoll,
          isDone, paymentItemViewRoot, pollName, studentName, timeAnswered, timePoll);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
