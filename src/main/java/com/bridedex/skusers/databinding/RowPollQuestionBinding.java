/*
 * Binds a poll-question row whose root is a card, exposing its four children: a list, a layout, a
 * text view and an edit field. Both inflate paths load the row layout and hand the root to bind,
 * which finds the four children by id in a fixed order. A binding is returned only if all are
 * present; the first absent one raises a NullPointerException carrying its resource name.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

public final class RowPollQuestionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView answers;

  @NonNull
  public final LinearLayout card;

  /**
   * This holds the root card itself, the same object that getRoot returns.
   */
  @NonNull
  public final CardView paymentItemViewRoot;

  @NonNull
  public final TextView question;

  @NonNull
  public final EditText textAnswer;

  private RowPollQuestionBinding(@NonNull CardView rootView, @NonNull RecyclerView answers,
      @NonNull LinearLayout card, @NonNull CardView paymentItemViewRoot,
      @NonNull TextView question, @NonNull EditText textAnswer) {
    this.rootView = rootView;
    this.answers = answers;
    this.card = card;
    this.paymentItemViewRoot = paymentItemViewRoot;
    this.question = question;
    this.textAnswer = textAnswer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPollQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent set to true, parent must be non-null, since the root is added to it with
   * addView after inflation.
   */
  @NonNull
  public static RowPollQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_poll_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPollQuestionBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    missingId: {
      id = R.id.answers;
      RecyclerView answers = ViewBindings.findChildViewById(rootView, id);
      if (answers == null) {
        break missingId;
      }

      id = R.id.card;
      LinearLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // This is taken from the root instead of looked up, so a root that is not a CardView ends
      // bind with a ClassCastException.
      CardView paymentItemViewRoot = (CardView) rootView;

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.textAnswer;
      // This is a platform EditText, not the app's TextView used for question, so the cast
      // succeeds only if the layout declares a matching widget under this id.
      EditText textAnswer = ViewBindings.findChildViewById(rootView, id);
      if (textAnswer == null) {
        break missingId;
      }

      return new RowPollQuestionBinding((CardView) rootView, answers, card, paymentItemViewRoot,
          question, textAnswer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
