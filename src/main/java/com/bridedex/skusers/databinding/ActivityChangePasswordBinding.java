/*
 * Maps activity_change_password to typed fields: inflate creates the views and hands the root to
 * bind, which finds each child by id and builds the binding only when all are present. A failed
 * lookup leaves the block with id set to that view's id, and the method ends by throwing with its
 * resource name.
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

/**
 * Binds activity_change_password: the current password, the new one twice, the three rule icons
 * and the continue button under the toolbar.
 */
public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final ImageView imageLength;

  @NonNull
  public final ImageView imageNumber;

  @NonNull
  public final ImageView imageUppercase;

  @NonNull
  public final EditText lastPassword;

  @NonNull
  public final EditText newPassword;

  @NonNull
  public final EditText newPasswordConfirm;

  /**
   * Wraps the included toolbar's own binding.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Only bind calls this, once every view has been found.
   */
  private ActivityChangePasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull Button continueButton, @NonNull ImageView imageLength,
      @NonNull ImageView imageNumber, @NonNull ImageView imageUppercase,
      @NonNull EditText lastPassword, @NonNull EditText newPassword,
      @NonNull EditText newPasswordConfirm, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.imageLength = imageLength;
    this.imageNumber = imageNumber;
    this.imageUppercase = imageUppercase;
    this.lastPassword = lastPassword;
    this.newPassword = newPassword;
    this.newPasswordConfirm = newPasswordConfirm;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returned as RelativeLayout, the type bind casts the root to.
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent, when given, only supplies the layout params for the root.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so the failure message can name the missing view.
    int id;
    missingId: {
      // The order of these lookups decides which id the message names when several are missing,
      // e.g. continueButton before toolbar.
      id = R.id.continueButton;
      // findChildViewById looks through rootView's descendants and returns null when none has the
      // id.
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

      id = R.id.lastPassword;
      EditText lastPassword = ViewBindings.findChildViewById(rootView, id);
      if (lastPassword == null) {
        break missingId;
      }

      id = R.id.newPassword;
      EditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.newPasswordConfirm;
      EditText newPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      // toolbar is an included layout; its root View is found here and its children by
      // ToolbarBinding.bind.
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ActivityChangePasswordBinding((RelativeLayout) rootView, continueButton,
          imageLength, imageNumber, imageUppercase, lastPassword, newPassword, newPasswordConfirm,
          binding_toolbar);
    }
    // Resolves the id to its full resource name, such as one ending in id/newPassword, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown only after a break, so id always names a view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
