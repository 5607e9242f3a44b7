/*
 * Binds second_screen_welcome, a RelativeLayout, to its single child centerView. With only one
 * lookup, bind checks it inline instead of using a labeled block, and throws a
 * NullPointerException naming the id when it is absent.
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

public final class SecondScreenWelcomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so any view class under this id satisfies bind.
   */
  @NonNull
  public final View centerView;

  private SecondScreenWelcomeBinding(@NonNull RelativeLayout rootView,
      @NonNull View centerView) {
    this.rootView = rootView;
    this.centerView = centerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondScreenWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondScreenWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.second_screen_welcome, parent, false);
    // When attaching, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondScreenWelcomeBinding bind(@NonNull View rootView) {
    int id = R.id.centerView;
    View centerView = ViewBindings.findChildViewById(rootView, id);
    if (centerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException if the view passed in is not a RelativeLayout.
    return new SecondScreenWelcomeBinding((RelativeLayout) rootView, centerView);
  }
}
