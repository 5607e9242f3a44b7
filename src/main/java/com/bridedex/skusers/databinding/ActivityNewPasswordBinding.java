/*
 * Wraps an inflated activity_new_password tree, exposing a code EditText, a continue Button, three
 * ImageViews, a subtitle TextView and a nested toolbar binding. inflate builds the tree and passes
 * it to bind. bind looks the views up in field order, wraps the toolbar, and constructs the
 * binding only after every lookup succeeds. A missing view raises a NullPointerException naming
 * its id.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

/**
 * Binding for activity_new_password, the layout of NewPassword. Holds the views that NewPassword
 * reads, each of them required.
 */
public final class ActivityNewPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText codeEditText;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final ImageView imageLength;

  @NonNull
  public final ImageView imageNumber;

  @NonNull
  public final ImageView imageUppercase;

  /**
   * The app's customsviews TextView; the layout element must be that class or the assignment in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final TextView subtitle;

  /**
   * Typed as ToolbarBinding, a different class from the ToolbarNewBinding used by other screens,
   * so code reaching into the toolbar must use this type.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityNewPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText codeEditText, @NonNull Button continueButton,
      @NonNull ImageView imageLength, @NonNull ImageView imageNumber,
      @NonNull ImageView imageUppercase, @NonNull TextView subtitle,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.codeEditText = codeEditText;
    this.continueButton = continueButton;
    this.imageLength = imageLength;
    this.imageNumber = imageNumber;
    this.imageUppercase = imageUppercase;
    this.subtitle = subtitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done here, so bind gets the layout root.
    View root = inflater.inflate(R.layout.activity_new_password, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewPasswordBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its id when the block is left.
    int id;
    missingId: {
      id = R.id.codeEditText;
      // The first null leaves the block: with codeEditText and subtitle both missing, the message
      // names codeEditText.
      EditText codeEditText = ViewBindings.findChildViewById(rootView, id);
      if (codeEditText == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.imageLength;
      ImageView imageLength = ViewBindings.findChildViewById(rootView, id);
      if (imageLength == null) {
        break missingId;
      }

      id = R.id.imageNumber;
      ImageView imageNumber = ViewBindings.findChildViewById(rootView, id);
      if (imageNumber == null) {
        break missingId;
      }

      id = R.id.imageUppercase;
      ImageView imageUppercase = ViewBindings.findChildViewById(rootView, id);
      if (imageUppercase == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Toolbar lookup runs last, so ToolbarBinding.bind is reached only after all other views
      // were found.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The unchecked cast requires the layout root to be a RelativeLayout.
      return new ActivityNewPasswordBinding((RelativeLayout) rootView, codeEditText, continueButton,
          imageLength, imageNumber, imageUppercase, subtitle, binding_toolbar);
    }
    // id holds the failed lookup; getResourceName gives it as package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
