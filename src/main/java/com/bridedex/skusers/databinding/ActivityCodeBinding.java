/*
 * Binds activity_code for ScreenCode: inflate creates the tree, and bind finds codeEditText,
 * continueButton and the toolbar in that order, throwing for the first that is absent. The toolbar
 * field holds that included layout's own binding, made by ToolbarBinding.bind.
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

/**
 * Binding for activity_code, the layout of ScreenCode. Holds the views that ScreenCode reads, each
 * of them required.
 */
public final class ActivityCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText codeEditText;

  @NonNull
  public final Button continueButton;

  /**
   * Nested binding for the included toolbar layout.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Reached only from bind, once all three lookups have succeeded.
   */
  private ActivityCodeBinding(@NonNull RelativeLayout rootView, @NonNull EditText codeEditText,
      @NonNull Button continueButton, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.codeEditText = codeEditText;
    this.continueButton = continueButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The root view that bind cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static ActivityCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from one and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done here, so bind gets the layout root.
    View root = inflater.inflate(R.layout.activity_code, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCodeBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its id when the block is left.
    int id;
    missingId: {
      // With both codeEditText and continueButton missing, the message names codeEditText, the
      // first looked up.
      id = R.id.codeEditText;
      EditText codeEditText = ViewBindings.findChildViewById(rootView, id);
      if (codeEditText == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // A layout whose root is not a RelativeLayout fails at this cast.
      return new ActivityCodeBinding((RelativeLayout) rootView, codeEditText, continueButton,
          binding_toolbar);
    }
    // Resource name of the failed id, such as one ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
