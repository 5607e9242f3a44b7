/*
 * Wraps the fragment_routes layout so callers get typed references to its FrameLayout root and
 * five children: an empty-state text, a progress container and its spinner, the routes list, and
 * the swipe-to-refresh wrapper. Both inflate overloads lead into bind, which resolves every child
 * by ID before it builds the binding. As a result, a returned instance never holds a null view. If
 * a layout edit drops or renames one of these IDs, bind throws a NullPointerException straight
 * away instead of the fault showing up later at first use.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class FragmentRoutesBinding implements ViewBinding {
  /**
   * The inflated root, reachable from outside only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView messageEmpty;

  @NonNull
  public final LinearLayout progressBarLayout;

  @NonNull
  public final ProgressBar progressBarLoadingScreen;

  @NonNull
  public final RecyclerView recyclerViewRoutes;

  @NonNull
  public final SwipeRefreshLayout swipeRoutes;

  private FragmentRoutesBinding(@NonNull FrameLayout rootView,
      @NonNull androidx.appcompat.widget.AppCompatTextView messageEmpty,
      @NonNull LinearLayout progressBarLayout, @NonNull ProgressBar progressBarLoadingScreen,
      @NonNull RecyclerView recyclerViewRoutes, @NonNull SwipeRefreshLayout swipeRoutes) {
    this.rootView = rootView;
    this.messageEmpty = messageEmpty;
    this.progressBarLayout = progressBarLayout;
    this.progressBarLoadingScreen = progressBarLoadingScreen;
    this.recyclerViewRoutes = recyclerViewRoutes;
    this.swipeRoutes = swipeRoutes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoutesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have no container to resolve against. Use the
    // three-argument form when the view will sit inside a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoutesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach=false lets the parent build LayoutParams for the root while
    // inflate still returns the root. Attaching here would make inflate return the parent instead,
    // and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_routes, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoutesBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.messageEmpty;
      androidx.appcompat.widget.AppCompatTextView messageEmpty = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.recyclerViewRoutes;
      RecyclerView recyclerViewRoutes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRoutes == null) {
        break missingId;
      }

      id = R.id.swipeRoutes;
      SwipeRefreshLayout swipeRoutes = ViewBindings.findChildViewById(rootView, id);
      if (swipeRoutes == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout; any other root type fails
      // with ClassCastException.
      return new FragmentRoutesBinding((FrameLayout) rootView, messageEmpty, progressBarLayout,
          progressBarLoadingScreen, recyclerViewRoutes, swipeRoutes);
    }
    // This point is reached only through a break, and id still holds the ID that failed. For
    // example, if the first three lookups succeed, id is R.id.recyclerViewRoutes and the message
    // names it in package:id/recyclerViewRoutes form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
