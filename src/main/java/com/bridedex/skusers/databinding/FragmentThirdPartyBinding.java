/*
 * Binds the fragment_third_party layout to its FrameLayout root, an empty-state text, the
 * permission RecyclerView, and its swipe-to-refresh wrapper. The inflate overloads create the view
 * tree and pass it to bind. bind resolves the children by ID and builds the binding only when
 * every child is found. rootViewFragment is not looked up; it is the root itself.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

public final class FragmentThirdPartyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the app's customsviews TextView, so the layout's messageEmpty view must be that class.
   */
  @NonNull
  public final TextView messageEmpty;

  @NonNull
  public final RecyclerView recyclerViewPermission;

  @NonNull
  public final FrameLayout rootViewFragment;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  private FragmentThirdPartyBinding(@NonNull FrameLayout rootView,
      @NonNull TextView messageEmpty, @NonNull RecyclerView recyclerViewPermission,
      @NonNull FrameLayout rootViewFragment, @NonNull SwipeRefreshLayout swiperefresh) {
    this.rootView = rootView;
    this.messageEmpty = messageEmpty;
    this.recyclerViewPermission = recyclerViewPermission;
    this.rootViewFragment = rootViewFragment;
    this.swiperefresh = swiperefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThirdPartyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_* attributes unapplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThirdPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach=false lets the parent build the root's LayoutParams while inflate
    // still returns the root.
    View root = inflater.inflate(R.layout.fragment_third_party, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThirdPartyBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.messageEmpty;
      TextView messageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (messageEmpty == null) {
        break missingId;
      }

      id = R.id.recyclerViewPermission;
      RecyclerView recyclerViewPermission = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPermission == null) {
        break missingId;
      }

      // No lookup happens here, and id is not changed. A root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout rootViewFragment = (FrameLayout) rootView;

      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = ViewBindings.findChildViewById(rootView, id);
      if (swiperefresh == null) {
        break missingId;
      }

      // Both the private root and rootViewFragment receive the same FrameLayout.
      return new FragmentThirdPartyBinding((FrameLayout) rootView, messageEmpty,
          recyclerViewPermission, rootViewFragment, swiperefresh);
    }
    // id still holds the last ID tried. For example, if swiperefresh is missing, the message names
    // that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
