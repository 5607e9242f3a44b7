/*
 * Gives typed access to the views of the activity_payment_submit layout, so callers read fields
 * instead of searching by id. Both inflate overloads end in bind, and a caller can also pass an
 * already inflated root straight to bind. bind looks up each required view under that root in a
 * fixed order and wraps the two included layouts in their own binding objects. It throws on the
 * first id it cannot find, so a returned instance never holds a null field; every field is final
 * and set once by the private constructor.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class ActivityPaymentSubmitBinding implements ViewBinding {
  /**
   * The view that was handed to bind, already cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonPay;

  @NonNull
  public final TextView cardBrand;

  @NonNull
  public final LinearLayout cardFull;

  @NonNull
  public final TextView cardLimitLabel;

  @NonNull
  public final TextView cardNameLabel;

  @NonNull
  public final TextView cardNumberLabel;

  @NonNull
  public final LinearLayout enterCard;

  @NonNull
  public final EditText inputCardNumber;

  @NonNull
  public final EditText inputCvv;

  @NonNull
  public final EditText inputExpirationDate;

  @NonNull
  public final EditText inputNameCardOwner;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Holds the binding built for the included progress bar layout, not the included View itself;
   * that layout's inner views are reached through this object.
   */
  @NonNull
  public final ProgressBarLayoutBinding progressBarLayout;

  /**
   * A child under the root found by the id rootViewActivity, distinct from the root kept in
   * rootView.
   */
  @NonNull
  public final RelativeLayout rootViewActivity;

  /**
   * Binding for the included toolbar layout, built by ToolbarNewBinding.bind from the view with id
   * toolbar.
   */
  @NonNull
  public final ToolbarNewBinding toolbar;

  @NonNull
  public final TextView total;

  private ActivityPaymentSubmitBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonPay,
      @NonNull TextView cardBrand, @NonNull LinearLayout cardFull, @NonNull TextView cardLimitLabel,
      @NonNull TextView cardNameLabel, @NonNull TextView cardNumberLabel,
      @NonNull LinearLayout enterCard, @NonNull EditText inputCardNumber,
      @NonNull EditText inputCvv, @NonNull EditText inputExpirationDate,
      @NonNull EditText inputNameCardOwner, @NonNull ProgressBar progressBar,
      @NonNull ProgressBarLayoutBinding progressBarLayout,
      @NonNull RelativeLayout rootViewActivity, @NonNull ToolbarNewBinding toolbar,
      @NonNull TextView total) {
    this.rootView = rootView;
    this.buttonPay = buttonPay;
    this.cardBrand = cardBrand;
    this.cardFull = cardFull;
    this.cardLimitLabel = cardLimitLabel;
    this.cardNameLabel = cardNameLabel;
    this.cardNumberLabel = cardNumberLabel;
    this.enterCard = enterCard;
    this.inputCardNumber = inputCardNumber;
    this.inputCvv = inputCvv;
    this.inputExpirationDate = inputExpirationDate;
    this.inputNameCardOwner = inputNameCardOwner;
    this.progressBar = progressBar;
    this.progressBarLayout = progressBarLayout;
    this.rootViewActivity = rootViewActivity;
    this.toolbar = toolbar;
    this.total = total;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is neither attached nor given layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout's own root rather than
    // parent, and attaching is done by hand below. When attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_payment_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing view throws even though root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentSubmitBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each lookup first stores its id in id; a failed lookup breaks out of this labeled block with
    // id still naming the view not found, and the code after the block runs only on that path.
    missingId: {
      id = R.id.button_pay;
      Button buttonPay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPay == null) {
        break missingId;
      }

      id = R.id.cardBrand;
      TextView cardBrand = ViewBindings.findChildViewById(rootView, id);
      if (cardBrand == null) {
        break missingId;
      }

      id = R.id.cardFull;
      LinearLayout cardFull = ViewBindings.findChildViewById(rootView, id);
      if (cardFull == null) {
        break missingId;
      }

      id = R.id.card_limit_label;
      TextView cardLimitLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardLimitLabel == null) {
        break missingId;
      }

      id = R.id.card_name_label;
      TextView cardNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardNameLabel == null) {
        break missingId;
      }

      id = R.id.card_number_label;
      TextView cardNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberLabel == null) {
        break missingId;
      }

      id = R.id.enterCard;
      LinearLayout enterCard = ViewBindings.findChildViewById(rootView, id);
      if (enterCard == null) {
        break missingId;
      }

      id = R.id.input_card_number;
      EditText inputCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputCardNumber == null) {
        break missingId;
      }

      id = R.id.input_cvv;
      EditText inputCvv = ViewBindings.findChildViewById(rootView, id);
      if (inputCvv == null) {
        break missingId;
      }

      id = R.id.input_expiration_date;
      EditText inputExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (inputExpirationDate == null) {
        break missingId;
      }

      id = R.id.input_name_card_owner;
      EditText inputNameCardOwner = ViewBindings.findChildViewById(rootView, id);
      if (inputNameCardOwner == null) {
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
      // The included layout is looked up as a plain View and then passed to
      // ProgressBarLayoutBinding.bind, which binds the views inside it.
      ProgressBarLayoutBinding binding_progressBarLayout = ProgressBarLayoutBinding.bind(progressBarLayout);

      id = R.id.rootViewActivity;
      RelativeLayout rootViewActivity = ViewBindings.findChildViewById(rootView, id);
      if (rootViewActivity == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Same pattern as the progress bar layout: the toolbar View is found first, then wrapped in
      // its own binding.
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast assumes the root given to bind
      // is a RelativeLayout and throws ClassCastException if it is not.
      return new ActivityPaymentSubmitBinding((RelativeLayout) rootView, buttonPay, cardBrand,
          cardFull, cardLimitLabel, cardNameLabel, cardNumberLabel, enterCard, inputCardNumber,
          inputCvv, inputExpirationDate, inputNameCardOwner, progressBar,
          binding_progressBarLayout, rootViewActivity, binding_toolbar, total);
    }
    // Turns the integer id into a readable name of the form package:id/entry, e.g.
    // com.bridedex.skusers:id/total for a missing total view.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception is used, so callers of bind and inflate need no throws clause or try
    // block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
