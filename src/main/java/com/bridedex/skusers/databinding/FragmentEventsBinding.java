/*
 * Gives typed access to the views of the events layout. inflate builds the view tree from
 * R.layout.fragment_events and passes its root to bind. bind looks up each required child in turn
 * and either builds the binding or throws, naming the first id it could not find. A binding holds
 * no state beyond the views found, and getRoot returns the same root that bind received.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

/**
 * Binding for fragment_events, the layout of EventsFragment. Holds the views that EventsFragment
 * reads, each of them required.
 */
public final class FragmentEventsBinding implements ViewBinding {
  /**
   * Private and read through getRoot, the one member the ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView messageEmpty;

  @NonNull
  public final ProgressBar progressBarLoadingScreen;

  @NonNull
  public final RecyclerView recyclerViewEvents;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  /**
   * Only bind calls this, after every lookup has returned a view, so no field of a binding is ever
   * null.
   */
  private FragmentEventsBinding(@NonNull RelativeLayout rootView, @NonNull TextView messageEmpty,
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root takes no layout params from a container and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done here, so bind gets the layout root.
    View root = inflater.inflate(R.layout.fragment_events, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException; when it is false, a null parent is allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its id when the block is left.
    int id;
    // Lookups run in field order, and the first miss breaks out. Example: if messageEmpty is found
    // but progressBarLoadingScreen is not, the exception names progressBarLoadingScreen and the
    // last two views are never searched for.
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

      // Reached only after all four lookups succeed; the cast throws ClassCastException when
      // rootView is not a RelativeLayout.
      return new FragmentEventsBinding((RelativeLayout) rootView, messageEmpty,
          progressBarLoadingScreen, recyclerViewEvents, swiperefresh);
    }
    // Only a break reaches here, so id names the missing view; getResourceName gives its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
