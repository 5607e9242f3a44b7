/*
 * Binds the QR children layout, giving fields for an empty-state message, a RecyclerView and a
 * SwipeRefreshLayout. inflate creates R.layout.fragment_qr_childrens and passes the root to bind,
 * which looks up the three views in field order. It throws a NullPointerException naming the first
 * absent id, and otherwise builds the binding with the root cast to FrameLayout.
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

/**
 * {@code ViewBinding} implementation for {@code R.layout.fragment_qr_childrens}.
 */
public final class FragmentQrChildrensBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the custom TextView imported from customsviews, not android.widget.TextView, so
   * bind's lookup casts to that class.
   */
  @NonNull
  public final TextView messageEmpty;

  @NonNull
  public final RecyclerView recyclerViewPermission;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  private FragmentQrChildrensBinding(@NonNull FrameLayout rootView,
      @NonNull TextView messageEmpty, @NonNull RecyclerView recyclerViewPermission,
      @NonNull SwipeRefreshLayout swiperefresh) {
    this.rootView = rootView;
    this.messageEmpty = messageEmpty;
    this.recyclerViewPermission = recyclerViewPermission;
    this.swiperefresh = swiperefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrChildrensBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrChildrensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below so inflate returns the layout root; attachToParent true
    // with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_qr_childrens, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrChildrensBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so that, after a break, it names the view that was not found.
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

      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = ViewBindings.findChildViewById(rootView, id);
      if (swiperefresh == null) {
        break missingId;
      }

      // Reached only when all three lookups found their views.
      return new FragmentQrChildrensBinding((FrameLayout) rootView, messageEmpty,
          recyclerViewPermission, swiperefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
