/*
 * Binds the activity_verify_email layout, which holds an email field, a text view, a continue
 * button and a toolbar, to typed final fields. inflate creates the tree and delegates to bind,
 * which resolves the children in order. bind throws on the first absent view, and otherwise builds
 * the binding with the toolbar wrapped in ToolbarBinding.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

public final class ActivityVerifyEmailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button continueButton;

  /**
   * The platform EditText; the view with this id must be an EditText or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final EditText email;

  @NonNull
  public final TextView text;

  /**
   * Wrapped in ToolbarBinding so inner toolbar views are reached through its fields rather than by
   * id.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityVerifyEmailBinding(@NonNull RelativeLayout rootView,
      @NonNull Button continueButton, @NonNull EditText email, @NonNull TextView text,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.email = email;
    this.text = text;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated without attaching so that bind gets the layout's own root; attaching
   * happens afterwards through addView, which needs a non-null parent.
   */
  @NonNull
  public static ActivityVerifyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_verify_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks continueButton, email, text and toolbar in that order; if email and text are both
   * missing, the message names email.
   */
  @NonNull
  public static ActivityVerifyEmailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar subtree is handed to its own binding, which resolves its inner views.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityVerifyEmailBinding((RelativeLayout) rootView, continueButton, email, text,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
