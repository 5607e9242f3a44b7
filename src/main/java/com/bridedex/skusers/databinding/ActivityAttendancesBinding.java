/*
 * Binds the activity_attendances screen: its ConstraintLayout root, a TabLayout, a nested toolbar
 * binding and a CustomViewPage pager. inflate builds the layout and calls bind. bind casts the
 * root, checks three child ids in order and throws a NullPointerException naming the first one
 * that is absent.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.bridedex.skusers.R;
import com.bridedex.skusers.views.adapter.viewpager.CustomViewPage;

public final class ActivityAttendancesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ToolbarNewBinding toolbar;

  @NonNull
  public final CustomViewPage viewPager;

  private ActivityAttendancesBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull ToolbarNewBinding toolbar, @NonNull CustomViewPage viewPager) {
    this.root = root;
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAttendancesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttendancesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the returned view is the layout's own root, and any attaching
    // is done explicitly below.
    View root = inflater.inflate(R.layout.activity_attendances, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttendancesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast rather than looked up, because findChildViewById only searches below
      // root. A root that is not a ConstraintLayout throws ClassCastException before any lookup
      // runs.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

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
      // The toolbar binding is built before viewPager is checked. If viewPager is missing, this
      // binding is discarded and the exception names viewPager.
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      id = R.id.viewPager;
      CustomViewPage viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Both casts act on the same root view, so the two ConstraintLayout fields end up identical.
      return new ActivityAttendancesBinding((ConstraintLayout) rootView, rootView1, tabLayout,
          binding_toolbar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
