/*
 * Inflates the toolbar layout and gathers its left ImageView, three of the app's customsviews
 * TextViews (buttonRight, previousClass, titleToolbar) and its root into one immutable holder. The
 * inflate overloads inflate the layout and pass the root to bind, which looks up each child by id,
 * stops at the first missing one and throws with that id's resource name.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonLeft;

  @NonNull
  public final TextView buttonRight;

  @NonNull
  public final TextView previousClass;

  @NonNull
  public final TextView titleToolbar;

  /**
   * Same object as rootView: bind fills it by casting the root, not by a child lookup.
   */
  @NonNull
  public final RelativeLayout toolBar;

  private ToolbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonLeft,
      @NonNull TextView buttonRight, @NonNull TextView previousClass,
      @NonNull TextView titleToolbar, @NonNull RelativeLayout toolBar) {
    this.rootView = rootView;
    this.buttonLeft = buttonLeft;
    this.buttonRight = buttonRight;
    this.previousClass = previousClass;
    this.titleToolbar = titleToolbar;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind always receives the layout root itself; attaching
    // afterwards with addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, so if both buttonLeft and titleToolbar were missing the message
    // names buttonLeft, because the first null breaks out of the block.
    missingId: {
      id = R.id.buttonLeft;
      ImageView buttonLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeft == null) {
        break missingId;
      }

      id = R.id.buttonRight;
      // The local's type decides the cast: a view with this id that is not the customsviews
      // TextView throws ClassCastException here instead of breaking to the missing-id path.
      TextView buttonRight = ViewBindings.findChildViewById(rootView, id);
      if (buttonRight == null) {
        break missingId;
      }

      id = R.id.previousClass;
      TextView previousClass = ViewBindings.findChildViewById(rootView, id);
      if (previousClass == null) {
        break missingId;
      }

      id = R.id.titleToolbar;
      TextView titleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (titleToolbar == null) {
        break missingId;
      }

      RelativeLayout toolBar = (RelativeLayout) rootView;

      return new ToolbarBinding((RelativeLayout) rootView, buttonLeft, buttonRight, previousClass,
          titleToolbar, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
