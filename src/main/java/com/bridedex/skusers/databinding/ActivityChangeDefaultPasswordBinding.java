/*
 * Gives typed access to the views of activity_change_default_password. inflate builds the view
 * tree and passes its root to bind, which looks each child up by id in a fixed order and either
 * builds the binding or throws for the first one absent. The included toolbar is bound by
 * ToolbarBinding.bind, so toolbar exposes that layout's own views rather than a single View.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.EditText;
import com.bridedex.skusers.customsviews.TextView;

/**
 * Binding for activity_change_default_password, the layout of ChangeDefaultPassword. Holds the
 * views that ChangeDefaultPassword reads, each of them required.
 */
public final class ActivityChangeDefaultPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText code;

  @NonNull
  public final ImageView imageLength;

  @NonNull
  public final ImageView imageNumber;

  @NonNull
  public final ImageView imagePin;

  @NonNull
  public final ImageView imageUppercase;

  @NonNull
  public final TextView messagePassword;

  @NonNull
  public final Button nextButton;

  /**
   * The binding of the included toolbar layout, not a View.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final LinearLayout viewGroup;

  /**
   * Private: only bind creates instances, after every lookup has succeeded.
   */
  private ActivityChangeDefaultPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText code, @NonNull ImageView imageLength, @NonNull ImageView imageNumber,
      @NonNull ImageView imagePin, @NonNull ImageView imageUppercase,
      @NonNull TextView messagePassword, @NonNull Button nextButton,
      @NonNull ToolbarBinding toolbar, @NonNull LinearLayout viewGroup) {
    this.rootView = rootView;
    this.code = code;
    this.imageLength = imageLength;
    this.imageNumber = imageNumber;
    this.imagePin = imagePin;
    this.imageUppercase = imageUppercase;
    this.messagePassword = messagePassword;
    this.nextButton = nextButton;
    this.toolbar = toolbar;
    this.viewGroup = viewGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The layout's outermost view, the one bind cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static ActivityChangeDefaultPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeDefaultPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done here, so bind gets the layout root.
    View root = inflater.inflate(R.layout.activity_change_default_password, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; with null, this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeDefaultPasswordBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its id when the block is left.
    int id;
    missingId: {
      // Lookups go in this order, so with code and nextButton both missing, the message names
      // code.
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

      id = R.id.imagePin;
      ImageView imagePin = ViewBindings.findChildViewById(rootView, id);
      if (imagePin == null) {
        break missingId;
      }

      id = R.id.imageUppercase;
      ImageView imageUppercase = ViewBindings.findChildViewById(rootView, id);
      if (imageUppercase == null) {
        break missingId;
      }

      id = R.id.messagePassword;
      TextView messagePassword = ViewBindings.findChildViewById(rootView, id);
      if (messagePassword == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      // The toolbar is looked up as a plain View, then ToolbarBinding.bind checks its own
      // children.
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.viewGroup;
      LinearLayout viewGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewGroup == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException.
      return new ActivityChangeDefaultPasswordBinding((RelativeLayout) rootView, code, imageLength,
          imageNumber, imagePin, imageUppercase, messagePassword, nextButton, binding_toolbar,
          viewGroup);
    }
    // getResourceName gives the full package:type/entry name, e.g. one ending in id/code.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only by a break out of missingId, so id is always the lookup that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
