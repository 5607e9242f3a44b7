/*
 * Wraps an inflated activity_event tree, exposing its search bar and its text field, a TabLayout,
 * a CustomViewPage pager and a nested toolbar binding. inflate builds the tree and hands it to
 * bind. bind resolves the views by id in a fixed order and constructs the binding only when all
 * are found. A missing view ends the search and raises a NullPointerException naming its id.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.bridedex.skusers.R;
import com.bridedex.skusers.views.adapter.viewpager.CustomViewPage;

/**
 * Binds activity_event: the toolbar, the search bar, and the tabs with their pager (events,
 * calendar). The root, whose id is rootView, is also the public rootView field.
 */
public final class ActivityEventBinding implements ViewBinding {
  /**
   * Backs getRoot; the trailing underscore keeps it apart from the public rootView field, which
   * holds the same object.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final EditText searchBarEditText;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ToolbarNewBinding toolbar;

  @NonNull
  public final CustomViewPage viewPager;

  private ActivityEventBinding(@NonNull RelativeLayout rootView_,
      @NonNull RelativeLayout rootView, @NonNull LinearLayout searchBar,
      @NonNull EditText searchBarEditText, @NonNull TabLayout tabLayout,
      @NonNull ToolbarNewBinding toolbar, @NonNull CustomViewPage viewPager) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.searchBar = searchBar;
    this.searchBarEditText = searchBarEditText;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given, so the returned View is the
    // layout root that bind expects and not the parent.
    View root = inflater.inflate(R.layout.activity_event, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or it throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the missing view.
    int id;
    missingId: {
      // The root is cast, not searched, since findChildViewById only looks below rootView.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.searchBar;
      LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchBarEditText;
      EditText searchBarEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchBarEditText == null) {
        break missingId;
      }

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
      // The toolbar binding is built before viewPager is checked, so a missing viewPager discards
      // it and throws.
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      id = R.id.viewPager;
      CustomViewPage viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The same RelativeLayout is passed for both root parameters, so the rootView field and
      // getRoot() always return one object.
      return new ActivityEventBinding(rootView_, rootView_, searchBar, searchBarEditText,
          tabLayout, binding_toolbar, viewPager);
    }
    // getResourceName renders the failed id as package:id/name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
