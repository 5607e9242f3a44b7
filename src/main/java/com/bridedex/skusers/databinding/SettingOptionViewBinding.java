/*
 * Binds setting_option_view, a ConstraintLayout, to five typed children: two ImageViews, a
 * LinearLayout, a plain View and the project's custom TextView. inflate creates the layout and
 * delegates to bind, which looks up the ids in order. bind returns an instance only when all five
 * are found; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

public final class SettingOptionViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView optionArrowButton;

  @NonNull
  public final ImageView optionImage;

  @NonNull
  public final LinearLayout optionLayout;

  /**
   * A plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View optionLine;

  /**
   * This is customsviews.TextView, not android.widget.TextView, so code that reads this field gets
   * the project class.
   */
  @NonNull
  public final TextView optionText;

  private SettingOptionViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView optionArrowButton, @NonNull ImageView optionImage,
      @NonNull LinearLayout optionLayout, @NonNull View optionLine,
      @NonNull TextView optionText) {
    this.rootView = rootView;
    this.optionArrowButton = optionArrowButton;
    this.optionImage = optionImage;
    this.optionLayout = optionLayout;
    this.optionLine = optionLine;
    this.optionText = optionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingOptionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingOptionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so the method returns the row's
    // root even when attaching, while parent still shapes its layout params.
    View root = inflater.inflate(R.layout.setting_option_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingOptionViewBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.optionArrowButton;
      ImageView optionArrowButton = ViewBindings.findChildViewById(rootView, id);
      if (optionArrowButton == null) {
        break missingId;
      }

      id = R.id.optionImage;
      ImageView optionImage = ViewBindings.findChildViewById(rootView, id);
      if (optionImage == null) {
        break missingId;
      }

      id = R.id.optionLayout;
      LinearLayout optionLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionLayout == null) {
        break missingId;
      }

      id = R.id.optionLine;
      View optionLine = ViewBindings.findChildViewById(rootView, id);
      if (optionLine == null) {
        break missingId;
      }

      id = R.id.optionText;
      TextView optionText = ViewBindings.findChildViewById(rootView, id);
      if (optionText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a view from a layout with another root type
      // fails here with ClassCastException.
      return new SettingOptionViewBinding((ConstraintLayout) rootView, optionArrowButton,
          optionImage, optionLayout, optionLine, optionText);
    }
    // The message is "Missing required view with ID: " followed by the resolved name, which ends
    // in "id/optionLine" when that lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
