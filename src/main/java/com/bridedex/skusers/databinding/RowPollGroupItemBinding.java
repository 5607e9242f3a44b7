/*
 * Wraps one inflated poll-group row, a card, and holds references to its seven child views plus
 * the card itself. Both inflate methods end in bind, and callers can also call bind on a view tree
 * they already have. bind finds each child by id in a fixed order and builds the binding only when
 * all are found. Otherwise it throws, naming the first absent id. The fields are final, so a
 * binding keeps the same views for its whole life.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

public final class RowPollGroupItemBinding implements ViewBinding {
  /**
   * This is the same object as paymentItemViewRoot, since bind sets both from the one root it is
   * given.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout cardPollGroup;

  @NonNull
  public final TextView datePoll;

  @NonNull
  public final CardView paymentItemViewRoot;

  @NonNull
  public final TextView pollName;

  @NonNull
  public final TextView pollQuantity;

  @NonNull
  public final RecyclerView polls;

  @NonNull
  public final TextView schoolName;

  @NonNull
  public final TextView studentName;

  /**
   * The constructor is private, so instances come only from bind, which passes each view after
   * checking it is non-null.
   */
  private RowPollGroupItemBinding(@NonNull CardView rootView, @NonNull LinearLayout cardPollGroup,
      @NonNull TextView datePoll, @NonNull CardView paymentItemViewRoot,
      @NonNull TextView pollName, @NonNull TextView pollQuantity, @NonNull RecyclerView polls,
      @NonNull TextView schoolName, @NonNull TextView studentName) {
    this.rootView = rootView;
    this.cardPollGroup = cardPollGroup;
    this.datePoll = datePoll;
    this.paymentItemViewRoot = paymentItemViewRoot;
    this.pollName = pollName;
    this.pollQuantity = pollQuantity;
    this.polls = polls;
    this.schoolName = schoolName;
    this.studentName = studentName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPollGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPollGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root layout params taken from the
    // parent without attaching it yet.
    View root = inflater.inflate(R.layout.row_poll_group_item, parent, false);
    // Here parent must be non-null, or addView throws a NullPointerException; bind then runs on
    // the attached root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPollGroupItemBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    missingId: {
      id = R.id.cardPollGroup;
      // findChildViewById searches beneath the root, and its result is cast to the declared type.
      // A view with this id but another class therefore throws ClassCastException instead of
      // breaking out.
      LinearLayout cardPollGroup = ViewBindings.findChildViewById(rootView, id);
      if (cardPollGroup == null) {
        break missingId;
      }

      id = R.id.datePoll;
      TextView datePoll = ViewBindings.findChildViewById(rootView, id);
      if (datePoll == null) {
        break missingId;
      }

      // The root itself is reused here rather than looked up, and the cast throws
      // ClassCastException if the bound root is not a CardView.
      CardView paymentItemViewRoot = (CardView) rootView;

      id = R.id.pollName;
      TextView pollName = ViewBindings.findChildViewById(rootView, id);
      if (pollName == null) {
        break missingId;
      }

      id = R.id.pollQuantity;
      TextView pollQuantity = ViewBindings.findChildViewById(rootView, id);
      if (pollQuantity == null) {
        break missingId;
      }

      id = R.id.polls;
      RecyclerView polls = ViewBindings.findChildViewById(rootView, id);
      if (polls == null) {
        break missingId;
      }

      id = R.id.schoolName;
      TextView schoolName = ViewBindings.findChildViewById(rootView, id);
      if (schoolName == null) {
        break missingId;
      }

      id = R.id.studentName;
      TextView studentName = ViewBindings.findChildViewById(rootView, id);
      if (studentName == null) {
        break missingId;
      }

      // This line is reached only when all seven lookups succeeded, so every field of the new
      // binding is non-null.
      return new RowPollGroupItemBinding((CardView) rootView, cardPollGroup, datePoll,
          paymentItemViewRoot, pollName, pollQuantity, polls, schoolName, studentName);
    }
    // The full resource name, such as "com.bridedex.skusers:id/polls", names the absent view in
    // the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
