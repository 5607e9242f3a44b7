/*
 * Binds the progress_bar_layout resource, whose root RelativeLayout is the only view it exposes;
 * there are no child lookups. inflate creates the layout and passes the root to bind, which checks
 * it for null and wraps it, storing the same object as both rootView and progressBar.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bridedex.skusers.R;

public final class ProgressBarLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Despite the name, this is a RelativeLayout, the root itself, not a ProgressBar widget.
   */
  @NonNull
  public final RelativeLayout progressBar;

  private ProgressBarLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBarLayoutBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-ID message, so a null root is reported with the
    // parameter name alone.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root fills both fields; a root that is not a RelativeLayout throws ClassCastException
    // here.
    RelativeLayout progressBar = (RelativeLayout) rootView;

    return new ProgressBarLayoutBinding((RelativeLayout) rootView, progressBar);
  }
}
