/*
 * Inflates the third_screen_welcome layout and wraps its root RelativeLayout together with the
 * child view found under centerView, so callers reach both without repeated lookups. Both inflate
 * overloads lead into bind, which does the lookup and is the only place an instance is built.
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

public final class ThirdScreenWelcomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View centerView;

  private ThirdScreenWelcomeBinding(@NonNull RelativeLayout rootView, @NonNull View centerView) {
    this.rootView = rootView;
    this.centerView = centerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThirdScreenWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThirdScreenWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here and attaching is left to the next step, so
    // passing true for attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.third_screen_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThirdScreenWelcomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.centerView;
      View centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the inflated root is not a RelativeLayout, even
      // though centerView was found.
      return new ThirdScreenWelcomeBinding((RelativeLayout) rootView, centerView);
    }
    // id still holds the failed lookup, so the message reads like "Missing required view with ID:
    // com.bridedex.skusers:id/centerView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
