/*
 * Binds the fragment_subcomments layout, which exposes only its FrameLayout root. The root appears
 * twice: once as the private value returned by getRoot and once as the public rootViewFragment
 * field. bind does no child lookups, so the only ways it can fail are a null root and a root that
 * is not a FrameLayout.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bridedex.skusers.R;

public final class FragmentSubcommentsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootViewFragment;

  private FragmentSubcommentsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootViewFragment) {
    this.rootView = rootView;
    this.rootViewFragment = rootViewFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubcommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_* attributes unapplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubcommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach=false gives the root LayoutParams without changing what
    // inflate returns.
    View root = inflater.inflate(R.layout.fragment_subcomments, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubcommentsBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout rootViewFragment = (FrameLayout) rootView;

    // Both constructor arguments are the same FrameLayout instance.
    return new FragmentSubcommentsBinding((FrameLayout) rootView, rootViewFragment);
  }
}
