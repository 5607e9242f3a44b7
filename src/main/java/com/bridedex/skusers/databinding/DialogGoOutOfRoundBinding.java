/*
 * Gives typed access to the five views in the dialog_go_out_of_round layout: two RelativeLayouts,
 * a circular image and two AutoSizeText views. The inflate overloads turn the layout into views
 * and pass its root to bind. bind looks each child up in declaration order and builds the binding
 * only if all five are found. The final fields and getRoot all refer to that one view tree, which
 * the caller then shows or attaches.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.AutoSizeText;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogGoOutOfRoundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backgroundCircleL;

  @NonNull
  public final RelativeLayout closeButton;

  /**
   * CircleImageView comes from the de.hdodenhof library, so the layout has to declare a view of
   * that class under this id for bind to succeed.
   */
  @NonNull
  public final CircleImageView imageStudentL;

  @NonNull
  public final AutoSizeText message;

  @NonNull
  public final AutoSizeText title;

  private DialogGoOutOfRoundBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundCircleL, @NonNull RelativeLayout closeButton,
      @NonNull CircleImageView imageStudentL, @NonNull AutoSizeText message,
      @NonNull AutoSizeText title) {
    this.rootView = rootView;
    this.backgroundCircleL = backgroundCircleL;
    this.closeButton = closeButton;
    this.imageStudentL = imageStudentL;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGoOutOfRoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGoOutOfRoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned view is always the layout's root;
    // attachToParent then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_go_out_of_round, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGoOutOfRoundBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the id that was not found.
    int id;
    missingId: {
      id = R.id.backgroundCircleL;
      RelativeLayout backgroundCircleL = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircleL == null) {
        break missingId;
      }

      id = R.id.closeButton;
      RelativeLayout closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.imageStudentL;
      CircleImageView imageStudentL = ViewBindings.findChildViewById(rootView, id);
      if (imageStudentL == null) {
        break missingId;
      }

      id = R.id.message;
      // A view with this id that is not an AutoSizeText throws ClassCastException at this
      // assignment, because the generic lookup casts to the declared type.
      AutoSizeText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      AutoSizeText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to pass.
      return new DialogGoOutOfRoundBinding((RelativeLayout) rootView, backgroundCircleL,
          closeButton, imageStudentL, message, title);
    }
    // For example, with only closeButton absent, backgroundCircleL is found first and the message
    // ends with the closeButton resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
