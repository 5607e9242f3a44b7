/*
 * Binds badge_layout, which holds a tab icon, a tab name and a badge number, to typed fields.
 * inflate creates the tree and calls bind, which resolves the three children in order and throws
 * naming the first missing one. The layout can be inflated into a parent, which suits a custom tab
 * view.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class BadgeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The platform TextView, unlike the customsviews TextView used by activity bindings, so plain
   * setText calls apply.
   */
  @NonNull
  public final TextView numberBadge;

  @NonNull
  public final ImageView tabIcon;

  @NonNull
  public final TextView tabName;

  private BadgeLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView numberBadge,
      @NonNull ImageView tabIcon, @NonNull TextView tabName) {
    this.rootView = rootView;
    this.numberBadge = numberBadge;
    this.tabIcon = tabIcon;
    this.tabName = tabName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated detached, and is attached only if asked; a null parent is allowed only
   * when attachToParent is false.
   */
  @NonNull
  public static BadgeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.badge_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks numberBadge, then tabIcon, then tabName; if both numberBadge and tabName are missing,
   * the message names numberBadge.
   */
  @NonNull
  public static BadgeLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.numberBadge;
      TextView numberBadge = ViewBindings.findChildViewById(rootView, id);
      if (numberBadge == null) {
        break missingId;
      }

      id = R.id.tabIcon;
      ImageView tabIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabIcon == null) {
        break missingId;
      }

      id = R.id.tabName;
      TextView tabName = ViewBindings.findChildViewById(rootView, id);
      if (tabName == null) {
        break missingId;
      }

      // The root view must be a RelativeLayout, or this cast throws ClassCastException.
      return new BadgeLayoutBinding((RelativeLayout) rootView, numberBadge, tabIcon, tabName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
