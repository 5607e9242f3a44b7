/*
 * Gives typed access to the activity_home_drawer layout: the DrawerLayout root, the
 * NavigationView, a RecyclerView, and the contentHome child wrapped in its own ContentHomeBinding.
 * bind checks contentHome, nav_view and recyclerViewNavigationView in that order and either builds
 * a binding with all fields set or throws NullPointerException naming the first absent id.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.bridedex.skusers.R;

public final class ActivityHomeDrawerBinding implements ViewBinding {
  /**
   * Backs getRoot and is the same DrawerLayout object as the public drawerLayout field.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ContentHomeBinding contentHome;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final RecyclerView recyclerViewNavigationView;

  private ActivityHomeDrawerBinding(@NonNull DrawerLayout rootView,
      @NonNull ContentHomeBinding contentHome, @NonNull DrawerLayout drawerLayout,
      @NonNull NavigationView navView,
      @NonNull RecyclerView recyclerViewNavigationView) {
    this.rootView = rootView;
    this.contentHome = contentHome;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
    this.recyclerViewNavigationView = recyclerViewNavigationView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeDrawerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.contentHome;
      // Fetched as plain View and wrapped by ContentHomeBinding.bind next, so the content's views
      // are reached through the contentHome field.
      View contentHome = ViewBindings.findChildViewById(rootView, id);
      if (contentHome == null) {
        break missingId;
      }
      ContentHomeBinding binding_contentHome = ContentHomeBinding.bind(contentHome);

      // The root is the drawer itself, so no lookup or id change happens here; the cast throws
      // ClassCastException if the layout root is some other class.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.recyclerViewNavigationView;
      RecyclerView recyclerViewNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewNavigationView == null) {
        break missingId;
      }

      return new ActivityHomeDrawerBinding((DrawerLayout) rootView, binding_contentHome,
          drawerLayout, navView, recyclerViewNavigationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
