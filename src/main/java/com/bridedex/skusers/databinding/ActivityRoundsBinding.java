/*
 * Binds the rounds screen: a TabLayout, a toolbar wrapped in ToolbarNewOnlyButtonsBinding, and a
 * CustomViewPage under a RelativeLayout root. bind resolves them in order and throws with the
 * first missing id's name; inflate just reads the layout and forwards to bind.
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

import com.google.android.material.tabs.TabLayout;
import com.bridedex.skusers.R;
import com.bridedex.skusers.views.adapter.viewpager.CustomViewPage;

public final class ActivityRoundsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ToolbarNewOnlyButtonsBinding toolbar;

  /**
   * App-specific pager class; bind casts the view with id viewPager to it.
   */
  @NonNull
  public final CustomViewPage viewPager;

  private ActivityRoundsBinding(@NonNull RelativeLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull ToolbarNewOnlyButtonsBinding toolbar, @NonNull CustomViewPage viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoundsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent below, not by the inflater, and only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_rounds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoundsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Bound before viewPager is looked up, so ToolbarNewOnlyButtonsBinding.bind runs even when
      // viewPager then turns out missing and bind throws.
      ToolbarNewOnlyButtonsBinding binding_toolbar = ToolbarNewOnlyButtonsBinding.bind(toolbar);

      id = R.id.viewPager;
      CustomViewPage viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Root cast to RelativeLayout; a different root type throws ClassCastException.
      return new ActivityRoundsBinding((RelativeLayout) rootView, tabLayout, binding_toolbar,
          viewPager);
    }
    // id holds whichever of tabLayout, toolbar or viewPager was missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
