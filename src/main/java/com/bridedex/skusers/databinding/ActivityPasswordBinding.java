/*
 * Wraps an inflated activity_password tree, exposing a Button, a customsviews EditText, three
 * ImageViews and a nested ToolbarBinding. inflate builds the tree and passes it to bind. bind
 * looks each view up by id in field order and constructs the binding only after all succeed. The
 * first missing id is reported in a NullPointerException.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.EditText;

/**
 * Binding for activity_password, the layout of PasswordActivity. Holds the views that
 * PasswordActivity reads, each of them required.
 */
public final class ActivityPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button;

  /**
   * The app's customsviews EditText, imported under the same simple name as
   * android.widget.EditText; the layout's code element must be that class.
   */
  @NonNull
  public final EditText code;

  @NonNull
  public final ImageView imageLength;

  @NonNull
  public final ImageView imageNumber;

  @NonNull
  public final ImageView imageUppercase;

  /**
   * ToolbarBinding, the same toolbar binding type as the new-password screen, not
   * ToolbarNewBinding.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityPasswordBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
      @NonNull EditText code, @NonNull ImageView imageLength, @NonNull ImageView imageNumber,
      @NonNull ImageView imageUppercase, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.code = code;
    this.imageLength = imageLength;
    this.imageNumber = imageNumber;
    this.imageUppercase = imageUppercase;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done here, so bind gets the layout root.
    View root = inflater.inflate(R.layout.activity_password, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its id when the block is left.
    int id;
    missingId: {
      id = R.id.button;
      // The first null leaves the block: with button and imageNumber both missing, the message
      // names button.
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.code;
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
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

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is checked last, so ToolbarBinding.bind runs only after every other view was
      // found.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Unchecked cast: a root that is not a RelativeLayout throws ClassCastException here.
      return new ActivityPasswordBinding((RelativeLayout) rootView, button, code, imageLength,
          imageNumber, imageUppercase, binding_toolbar);
    }
    // Runs only after a break; id names the missing view, rendered by getResourceName as
    // package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
