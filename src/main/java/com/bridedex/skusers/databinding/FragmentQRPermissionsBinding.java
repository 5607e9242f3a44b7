/*
 * Holds typed references to the add button, tab strip and CustomViewPage of the QR permissions
 * layout. inflate builds R.layout.fragment_q_r_permissions and calls bind, which looks up the
 * three views by id in field order. It throws a NullPointerException naming the first one missing,
 * otherwise calls the private constructor with the root cast to FrameLayout.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.bridedex.skusers.R;
import com.bridedex.skusers.views.adapter.viewpager.CustomViewPage;

/**
 * {@code ViewBinding} implementation for {@code R.layout.fragment_q_r_permissions}.
 */
public final class FragmentQRPermissionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton addPermission;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CustomViewPage viewPager;

  private FragmentQRPermissionsBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton addPermission, @NonNull TabLayout tabLayout,
      @NonNull CustomViewPage viewPager) {
    this.rootView = rootView;
    this.addPermission = addPermission;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQRPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQRPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here so inflate returns this layout's root rather than parent; attaching
    // happens by hand next, and attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.fragment_q_r_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQRPermissionsBinding bind(@NonNull View rootView) {
    int id;
    // The id of each lookup is stored before it runs, so breaking out of this block leaves the
    // failing id for the message below.
    missingId: {
      id = R.id.addPermission;
      FloatingActionButton addPermission = ViewBindings.findChildViewById(rootView, id);
      if (addPermission == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      CustomViewPage viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a root that is not a FrameLayout.
      return new FragmentQRPermissionsBinding((FrameLayout) rootView, addPermission, tabLayout,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
