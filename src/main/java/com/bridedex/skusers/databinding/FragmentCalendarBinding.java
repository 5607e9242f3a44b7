/*
 * Provides typed access to the fragment_calendar layout: an events RecyclerView, a
 * SwipeRefreshLayout, a progress bar and an empty-state message. Both inflate overloads build the
 * tree and call bind, which looks up the four children in field order. bind returns the holder if
 * all are present; otherwise it throws a NullPointerException naming the first missing one.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class FragmentCalendarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView messageEmpty;

  @NonNull
  public final ProgressBar progressBarLoadingScreen;

  @NonNull
  public final RecyclerView recyclerViewEvents;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  private FragmentCalendarBinding(@NonNull FrameLayout rootView, @NonNull TextView messageEmpty,
      @NonNull ProgressBar progressBarLoadingScreen, @NonNull RecyclerView recyclerViewEvents,
      @NonNull SwipeRefreshLayout swiperefresh) {
    this.rootView = rootView;
    this.messageEmpty = messageEmpty;
    this.progressBarLoadingScreen = progressBarLoadingScreen;
    this.recyclerViewEvents = recyclerViewEvents;
    this.swiperefresh = swiperefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout params are built for it; the view is attached
    // afterwards with addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that could not be found.
    int id;
    // Each step sets id before searching, so a break out of the block leaves id on the view that
    // was not found. For example, a missing progressBarLoadingScreen is reported even when
    // recyclerViewEvents is missing too.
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

      id = R.id.recyclerViewEvents;
      RecyclerView recyclerViewEvents = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewEvents == null) {
        break missingId;
      }

      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = ViewBindings.findChildViewById(rootView, id);
      if (swiperefresh == null) {
        break missingId;
      }

      // Unlike the other fragment holders, this one keeps no second field for the root; the root
      // is stored only as rootView and is cast to FrameLayout, throwing ClassCastException for any
      // other type.
      return new FragmentCalendarBinding((FrameLayout) rootView, messageEmpty,
          progressBarLoadingScreen, recyclerViewEvents, swiperefresh);
    }
    // Converts the id to its resource name so the NullPointerException message identifies the view
    // in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
