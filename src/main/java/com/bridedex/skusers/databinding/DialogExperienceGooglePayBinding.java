/*
 * Gives typed access to the close image, the text and the button inside the
 * dialog_experience_google_pay layout, so callers do not look them up by id again. Either inflate
 * overload builds the view tree and passes its root to bind. bind looks up each required child,
 * checks its class and creates the binding. bind can also be called on a root that was inflated
 * elsewhere. The fields are final and set once by the private constructor, so a binding always
 * refers to the views of a single inflated layout.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class DialogExperienceGooglePayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeCross;

  @NonNull
  public final AppCompatTextView notAsk;

  @NonNull
  public final AppCompatButton rate;

  private DialogExperienceGooglePayBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeCross, @NonNull AppCompatTextView notAsk,
      @NonNull AppCompatButton rate) {
    this.rootView = rootView;
    this.closeCross = closeCross;
    this.notAsk = notAsk;
    this.rate = rate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExperienceGooglePayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExperienceGooglePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false always goes to the inflater, so the parent only supplies layout params and attaching
    // happens by hand below. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.dialog_experience_google_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExperienceGooglePayBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the id that was not found.
    int id;
    missingId: {
      id = R.id.close_cross;
      ImageView closeCross = ViewBindings.findChildViewById(rootView, id);
      if (closeCross == null) {
        break missingId;
      }

      id = R.id.not_ask;
      AppCompatTextView notAsk = ViewBindings.findChildViewById(rootView, id);
      if (notAsk == null) {
        break missingId;
      }

      id = R.id.rate;
      AppCompatButton rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; a root of any other class
      // throws ClassCastException here.
      return new DialogExperienceGooglePayBinding((RelativeLayout) rootView, closeCross, notAsk,
          rate);
    }
    // getResourceName gives the full name in the form package:id/entry. If both not_ask and rate
    // are absent, the message names not_ask, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
