/*
 * Binds the fragment_surveys layout to a FrameLayout root plus three children: a RelativeLayout
 * container, a material TabLayout, and the app's CustomViewPage pager. The inflate overloads
 * create the tree and pass it to bind. bind finds the three children by ID, in order, and throws
 * on the first one that is absent. Unlike rootViewFragment in the other bindings, rootViewActivity
 * here is a separate descendant found by ID, not the root.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.bridedex.skusers.R;
import com.bridedex.skusers.views.adapter.viewpager.CustomViewPage;

public final class FragmentSurveysBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout rootViewActivity;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CustomViewPage viewPager;

  private FragmentSurveysBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout rootViewActivity, @NonNull TabLayout tabLayout,
      @NonNull CustomViewPage viewPager) {
    this.rootView = rootView;
    this.rootViewActivity = rootViewActivity;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSurveysBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSurveysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies its LayoutParams, and the returned value
    // stays the root.
    View root = inflater.inflate(R.layout.fragment_surveys, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSurveysBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.rootViewActivity;
      // Looked up as a descendant, so the layout must contain a RelativeLayout with this ID below
      // the root.
      RelativeLayout rootViewActivity = ViewBindings.findChildViewById(rootView, id);
      if (rootViewActivity == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The result is cast to CustomViewPage on assignment; a different view class under this ID
      // throws ClassCastException.
      CustomViewPage viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root.
      return new FragmentSurveysBinding((FrameLayout) rootView, rootViewActivity, tabLayout,
          viewPager);
    }
    // id names the first missing child. For example, if tabLayout is absent, viewPager is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
