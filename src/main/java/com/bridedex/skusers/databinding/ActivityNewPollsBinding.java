/*
 * Wraps an inflated activity_new_polls tree, exposing a TabLayout, a nested toolbar binding and a
 * CustomViewPage pager. inflate builds the tree and hands it to bind. bind finds the views by id
 * in that order and constructs the binding only when all three exist. Otherwise it throws a
 * NullPointerException naming the first missing id.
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
import com.bridedex.skusers.views.adapter.viewpager.CustomViewPage;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for activity_new_polls, the layout of NewPollsActivity. Holds the views that
 * NewPollsActivity reads, each of them required.
 */
public final class ActivityNewPollsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ToolbarNewBinding toolbar;

  /**
   * Typed as the app's CustomViewPage, so the layout's viewPager element must be that class or the
   * assignment in bind fails.
   */
  @NonNull
  public final CustomViewPage viewPager;

  private ActivityNewPollsBinding(@NonNull RelativeLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull ToolbarNewBinding toolbar, @NonNull CustomViewPage viewPager) {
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
  public static ActivityNewPollsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewPollsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done here, so bind gets the layout root.
    View root = inflater.inflate(R.layout.activity_new_polls, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or it throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewPollsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its id when the block is left.
    int id;
    missingId: {
      id = R.id.tabLayout;
      // If tabLayout is missing, the toolbar and pager are never looked up.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Built before viewPager is checked, so a missing viewPager discards this toolbar binding
      // and throws.
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      id = R.id.viewPager;
      CustomViewPage viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new ActivityNewPollsBinding((RelativeLayout) rootView, tabLayout, binding_toolbar,
          viewPager);
    }
    // getResourceName renders the failed id as package:id/name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
