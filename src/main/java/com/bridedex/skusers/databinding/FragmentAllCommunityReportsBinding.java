/*
 * Collects typed references to the views of the fragment_all_community_reports layout: message and
 * title texts, progress widgets, a RecyclerView and a SwipeRefreshLayout. The inflate methods
 * create the view tree and hand it to bind, which looks up each child by id. bind either builds
 * the holder or throws a NullPointerException naming the first view it could not find. The
 * FrameLayout root is exposed twice, through getRoot and through rootViewFragment.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class FragmentAllCommunityReportsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView messageEmpty;

  @NonNull
  public final LinearLayout progressBarLayout;

  @NonNull
  public final ProgressBar progressBarLoadingScreen;

  @NonNull
  public final RecyclerView recyclerViewCommunity;

  /**
   * Refers to the same object that getRoot returns, because bind fills it by casting the root
   * rather than by a lookup.
   */
  @NonNull
  public final FrameLayout rootViewFragment;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final TextView titleCommunity;

  private FragmentAllCommunityReportsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView messageEmpty, @NonNull LinearLayout progressBarLayout,
      @NonNull ProgressBar progressBarLoadingScreen, @NonNull RecyclerView recyclerViewCommunity,
      @NonNull FrameLayout rootViewFragment, @NonNull SwipeRefreshLayout swiperefresh,
      @NonNull TextView titleCommunity) {
    this.rootView = rootView;
    this.messageEmpty = messageEmpty;
    this.progressBarLayout = progressBarLayout;
    this.progressBarLoadingScreen = progressBarLoadingScreen;
    this.recyclerViewCommunity = recyclerViewCommunity;
    this.rootViewFragment = rootViewFragment;
    this.swiperefresh = swiperefresh;
    this.titleCommunity = titleCommunity;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllCommunityReportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllCommunityReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view only when asked, so attachToParent true with a null
    // parent cannot work. The parent is still passed so that layout params are built for it.
    View root = inflater.inflate(R.layout.fragment_all_community_reports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllCommunityReportsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that could not be found.
    int id;
    // Lookups run in field order, and each sets id first, so after a break id names the earliest
    // missing view.
    missingId: {
      id = R.id.messageEmpty;
      TextView messageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (messageEmpty == null) {
        break missingId;
      }

      id = R.id.progressBarLayout;
      LinearLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.progressBarLoadingScreen;
      ProgressBar progressBarLoadingScreen = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoadingScreen == null) {
        break missingId;
      }

      id = R.id.recyclerViewCommunity;
      RecyclerView recyclerViewCommunity = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCommunity == null) {
        break missingId;
      }

      // The child lookup searches only below the root, so the root's own id could never be found
      // that way; the root itself is reused instead. If the root is not a FrameLayout, this cast
      // throws ClassCastException.
      FrameLayout rootViewFragment = (FrameLayout) rootView;

      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = ViewBindings.findChildViewById(rootView, id);
      if (swiperefresh == null) {
        break missingId;
      }

      id = R.id.titleCommunity;
      TextView titleCommunity = ViewBindings.findChildViewById(rootView, id);
      if (titleCommunity == null) {
        break missingId;
      }

      // The arguments follow the constructor order, and the first and sixth arguments are the same
      // FrameLayout.
      return new FragmentAllCommunityReportsBinding((FrameLayout) rootView, messageEmpty,
          progressBarLayout, progressBarLoadingScreen, recyclerViewCommunity, rootViewFragment,
          swiperefresh, titleCommunity);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. The
    // thrown type is unchecked, so callers are not forced to catch it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
