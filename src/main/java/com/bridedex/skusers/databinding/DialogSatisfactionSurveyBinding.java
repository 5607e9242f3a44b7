/*
 * Gives typed access to the root and three controls of the dialog_satisfaction_survey layout: an
 * ImageView, an AppCompatButton and an AppCompatTextView. Inflation goes through the inflate
 * overloads, which pass the root to bind. bind finds each control by id and constructs the binding
 * only when all three exist. Otherwise it throws, naming the first absent id.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class DialogSatisfactionSurveyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeCross;

  @NonNull
  public final AppCompatButton goSurvey;

  @NonNull
  public final AppCompatTextView later;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private DialogSatisfactionSurveyBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeCross, @NonNull AppCompatButton goSurvey,
      @NonNull AppCompatTextView later) {
    this.rootView = rootView;
    this.closeCross = closeCross;
    this.goSurvey = goSurvey;
    this.later = later;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSatisfactionSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSatisfactionSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the inflater returns the layout root itself; parent is used only for
    // layout params, and attaching follows separately.
    View root = inflater.inflate(R.layout.dialog_satisfaction_survey, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSatisfactionSurveyBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is assigned before every lookup. For example, when close_cross is found but go_survey is
    // not, the break leaves id at R.id.go_survey for the message below.
    missingId: {
      id = R.id.close_cross;
      ImageView closeCross = ViewBindings.findChildViewById(rootView, id);
      if (closeCross == null) {
        break missingId;
      }

      id = R.id.go_survey;
      // The element type comes from this variable, so a view with this id that is not an
      // AppCompatButton fails with ClassCastException rather than returning null.
      AppCompatButton goSurvey = ViewBindings.findChildViewById(rootView, id);
      if (goSurvey == null) {
        break missingId;
      }

      id = R.id.later;
      AppCompatTextView later = ViewBindings.findChildViewById(rootView, id);
      if (later == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new DialogSatisfactionSurveyBinding((RelativeLayout) rootView, closeCross, goSurvey,
          later);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
