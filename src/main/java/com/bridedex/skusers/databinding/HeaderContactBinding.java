/*
 * Binds the header_contact layout to its RelativeLayout root and two plain android.widget.TextView
 * children, a day text and a header title. The inflate overloads create the tree and pass it to
 * bind. bind looks up both children by ID and throws for the first one missing.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class HeaderContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView headerTitleTextview;

  private HeaderContactBinding(@NonNull RelativeLayout rootView, @NonNull TextView dayText,
      @NonNull TextView headerTitleTextview) {
    this.rootView = rootView;
    this.dayText = dayText;
    this.headerTitleTextview = headerTitleTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderContactBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_* attributes unapplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies its LayoutParams while keeping the root
    // as the returned view.
    View root = inflater.inflate(R.layout.header_contact, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderContactBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.dayText;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.headerTitleTextview;
      TextView headerTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleTextview == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root.
      return new HeaderContactBinding((RelativeLayout) rootView, dayText, headerTitleTextview);
    }
    // id names whichever of the two IDs failed. When dayText is missing, headerTitleTextview is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
