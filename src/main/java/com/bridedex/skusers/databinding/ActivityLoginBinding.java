/*
 * Wraps an inflated activity_login tree, exposing two ImageViews, two EditTexts, two customsviews
 * TextViews and a Button as final fields. inflate builds the tree and passes it to bind. bind
 * resolves each view by id in field order and builds the binding only if all seven are present.
 * The first absent id ends the search and is reported in a NullPointerException. There is no
 * nested toolbar binding in this layout's fields.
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
 * Binding for activity_login, the layout of LoginActivity. Holds the views that LoginActivity
 * reads, each of them required.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonLeft;

  @NonNull
  public final EditText email;

  @NonNull
  public final EditText password;

  /**
   * The app's customsviews TextView, as is titleBack; an android.widget.TextView in the layout
   * would fail the assignment in bind.
   */
  @NonNull
  public final TextView recoveryPassword;

  @NonNull
  public final ImageView showHidePassword;

  @NonNull
  public final Button signIn;

  @NonNull
  public final TextView titleBack;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonLeft,
      @NonNull EditText email, @NonNull EditText password, @NonNull TextView recoveryPassword,
      @NonNull ImageView showHidePassword, @NonNull Button signIn, @NonNull TextView titleBack) {
    this.rootView = rootView;
    this.buttonLeft = buttonLeft;
    this.email = email;
    this.password = password;
    this.recoveryPassword = recoveryPassword;
    this.showHidePassword = showHidePassword;
    this.signIn = signIn;
    this.titleBack = titleBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done here, so bind gets the layout root.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or it throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its id when the block is left.
    int id;
    missingId: {
      id = R.id.buttonLeft;
      // With buttonLeft missing, the block is left at once and no later lookup runs.
      ImageView buttonLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeft == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.recoveryPassword;
      TextView recoveryPassword = ViewBindings.findChildViewById(rootView, id);
      if (recoveryPassword == null) {
        break missingId;
      }

      id = R.id.showHidePassword;
      ImageView showHidePassword = ViewBindings.findChildViewById(rootView, id);
      if (showHidePassword == null) {
        break missingId;
      }

      id = R.id.signIn;
      Button signIn = ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      id = R.id.titleBack;
      TextView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root; the fields are set once here and never change
      // afterward.
      return new ActivityLoginBinding((RelativeLayout) rootView, buttonLeft, email, password,
          recoveryPassword, showHidePassword, signIn, titleBack);
    }
    // getResourceName renders the failed id as package:id/name, so an absent password field gives
    // a message ending in id/password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
