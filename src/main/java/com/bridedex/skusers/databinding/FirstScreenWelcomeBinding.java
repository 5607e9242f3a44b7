/*
 * Gives typed access to the first_screen_welcome layout, whose RelativeLayout root must contain a
 * view with id centerView. Both inflating and binding an existing root end in bind, which either
 * returns the holder or throws.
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

public final class FirstScreenWelcomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View centerView;

  private FirstScreenWelcomeBinding(@NonNull RelativeLayout rootView, @NonNull View centerView) {
    this.rootView = rootView;
    this.centerView = centerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstScreenWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstScreenWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly: the optional parent only supplies layout params, and
    // attachToParent true then adds the view, which requires a non-null parent.
    View root = inflater.inflate(R.layout.first_screen_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstScreenWelcomeBinding bind(@NonNull View rootView) {
    // Only one view is required, so it is checked directly without the labeled block. A missing
    // view becomes a NullPointerException carrying its resource name, and a root that is not a
    // RelativeLayout fails at the cast below.
    View centerView = ViewBindings.findChildViewById(rootView, R.id.centerView);
    if (centerView == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.centerView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FirstScreenWelcomeBinding((RelativeLayout) rootView, centerView);
  }
}
