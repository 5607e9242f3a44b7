/*
 * Gives typed access to the views of the activity_property layout, so a screen can reach each
 * child without its own id lookups. Both inflate overloads build the view tree and pass its root
 * to bind. bind resolves every required child by id and hands them to the private constructor, so
 * a binding can only come from these static methods. Each public field is final and set once, and
 * getRoot returns the outer RelativeLayout that the layout produced.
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

import com.google.android.material.textfield.TextInputLayout;
import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.EditText;
import com.bridedex.skusers.customsviews.TextView;

public final class ActivityPropertyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView buttonLeft;

  @NonNull
  public final ImageView carList;

  @NonNull
  public final TextView messagePassword;

  @NonNull
  public final EditText propertyEditText;

  @NonNull
  public final TextInputLayout propertyLayout;

  /**
   * A child found by its own id under the root; it is a separate view from rootView even though
   * both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout rootViewActivity;

  private ActivityPropertyBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
      @NonNull ImageView buttonLeft, @NonNull ImageView carList,
      @NonNull TextView messagePassword, @NonNull EditText propertyEditText,
      @NonNull TextInputLayout propertyLayout, @NonNull RelativeLayout rootViewActivity) {
    this.rootView = rootView;
    this.button = button;
    this.buttonLeft = buttonLeft;
    this.carList = carList;
    this.messagePassword = messagePassword;
    this.propertyEditText = propertyEditText;
    this.propertyLayout = propertyLayout;
    this.rootViewActivity = rootViewActivity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPropertyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the inflated root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attachToParent is true, so parent only supplies layout params
    // during inflation and the add happens explicitly below; a true flag therefore needs a
    // non-null parent, or parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_property, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPropertyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so when a lookup returns null and the block is left, id still
    // holds the view that was missing; the checks run in field order and stop at the first absent
    // view.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.buttonLeft;
      ImageView buttonLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeft == null) {
        break missingId;
      }

      id = R.id.carList;
      ImageView carList = ViewBindings.findChildViewById(rootView, id);
      if (carList == null) {
        break missingId;
      }

      id = R.id.messagePassword;
      TextView messagePassword = ViewBindings.findChildViewById(rootView, id);
      if (messagePassword == null) {
        break missingId;
      }

      id = R.id.propertyEditText;
      EditText propertyEditText = ViewBindings.findChildViewById(rootView, id);
      if (propertyEditText == null) {
        break missingId;
      }

      id = R.id.propertyLayout;
      TextInputLayout propertyLayout = ViewBindings.findChildViewById(rootView, id);
      if (propertyLayout == null) {
        break missingId;
      }

      id = R.id.rootViewActivity;
      RelativeLayout rootViewActivity = ViewBindings.findChildViewById(rootView, id);
      if (rootViewActivity == null) {
        break missingId;
      }

      // The cast requires the layout's outer element to be a RelativeLayout; any other root type
      // throws ClassCastException here.
      return new ActivityPropertyBinding((RelativeLayout) rootView, button, buttonLeft, carList,
          messagePassword, propertyEditText, propertyLayout, rootViewActivity);
    }
    // Turns the numeric id into its resource name in the package:type/entry form, for example an
    // entry of carList when that view is absent, so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
