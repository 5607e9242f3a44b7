/*
 * Binds the fragment_announcement layout into one holder: a list, a refresh control, a progress
 * bar, an empty-state text, a title and a search bar with its EditText. Either inflate overload
 * builds the tree and defers to bind, which resolves every child by id in field order. bind
 * returns the holder only when all of them exist; otherwise it throws a NullPointerException
 * naming the first missing id. The FrameLayout root is reachable both through getRoot and through
 * rootViewFragment.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class FragmentAnnouncementBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView messageEmpty;

  @NonNull
  public final ProgressBar progressBarLoadingScreen;

  @NonNull
  public final RecyclerView recyclerViewAnnouncement;

  @NonNull
  public final FrameLayout rootViewFragment;

  /**
   * The search container and searchBarEditText below are separate required views, so a layout that
   * keeps only one of them fails in bind.
   */
  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final EditText searchBarEditText;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final TextView titleCommunity;

  private FragmentAnnouncementBinding(@NonNull FrameLayout rootView, @NonNull TextView messageEmpty,
      @NonNull ProgressBar progressBarLoadingScreen,
      @NonNull RecyclerView recyclerViewAnnouncement, @NonNull FrameLayout rootViewFragment,
      @NonNull LinearLayout searchBar, @NonNull EditText searchBarEditText,
      @NonNull SwipeRefreshLayout swiperefresh, @NonNull TextView titleCommunity) {
    this.rootView = rootView;
    this.messageEmpty = messageEmpty;
    this.progressBarLoadingScreen = progressBarLoadingScreen;
    this.recyclerViewAnnouncement = recyclerViewAnnouncement;
    this.rootViewFragment = rootViewFragment;
    this.searchBar = searchBar;
    this.searchBarEditText = searchBarEditText;
    this.swiperefresh = swiperefresh;
    this.titleCommunity = titleCommunity;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params during inflation. Attachment is done
    // afterwards with addView and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnnouncementBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that could not be found.
    int id;
    // Assigning id just before each lookup lets one shared throw at the end report whichever view
    // broke the block. For example, a missing searchBar reports searchBar, even if later views are
    // also missing.
    missingId: {
      id = R.id.messageEmpty;
      TextView messageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (messageEmpty == null) {
        break missingId;
      }

      id = R.id.progressBarLoadingScreen;
      ProgressBar progressBarLoadingScreen = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoadingScreen == null) {
        break missingId;
      }

      id = R.id.recyclerViewAnnouncement;
      RecyclerView recyclerViewAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAnnouncement == null) {
        break missingId;
      }

      // The root cannot be located by the child lookup, which searches only its descendants, so
      // the root itself is reused. A non-FrameLayout root throws ClassCastException here.
      FrameLayout rootViewFragment = (FrameLayout) rootView;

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

      // The arguments follow the constructor order; rootView and rootViewFragment receive the same
      // FrameLayout.
      return new FragmentAnnouncementBinding((FrameLayout) rootView, messageEmpty,
          progressBarLoadingScreen, recyclerViewAnnouncement, rootViewFragment, searchBar,
          searchBarEditText, swiperefresh, titleCommunity);
    }
    // The message carries the readable resource name rather than the raw integer id, which makes a
    // layout mismatch easier to trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
