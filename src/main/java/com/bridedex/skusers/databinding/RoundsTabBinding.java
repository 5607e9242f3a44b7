/*
 * Binds the rounds_tab layout, a RelativeLayout holding a tabBadge ImageView and a tabText
 * AppCompatTextView. inflate builds the views and forwards the root to bind, which finds both
 * children by ID, throws a NullPointerException naming the first missing one, and otherwise wraps
 * the root and children in a holder with final fields.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class RoundsTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView tabBadge;

  @NonNull
  public final AppCompatTextView tabText;

  private RoundsTabBinding(@NonNull RelativeLayout rootView, @NonNull ImageView tabBadge,
      @NonNull AppCompatTextView tabText) {
    this.rootView = rootView;
    this.tabBadge = tabBadge;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundsTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the rounds_tab root itself rather than parent, so bind searches
    // the right tree; adding it to parent is a separate, optional step.
    View root = inflater.inflate(R.layout.rounds_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundsTabBinding bind(@NonNull View rootView) {
    int id;
    // The first of tabBadge and tabText found null ends the block. id then names it in the
    // NullPointerException, e.g. "com.bridedex.skusers:id/tabText".
    missingId: {
      id = R.id.tabBadge;
      ImageView tabBadge = ViewBindings.findChildViewById(rootView, id);
      if (tabBadge == null) {
        break missingId;
      }

      id = R.id.tabText;
      AppCompatTextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a wrong root type surfaces as
      // ClassCastException only when both children exist.
      return new RoundsTabBinding((RelativeLayout) rootView, tabBadge, tabText);
    }
    // The int ID is turned into a readable name only for the message; getResourceName throws
    // Resources.NotFoundException if the ID cannot be resolved in the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
