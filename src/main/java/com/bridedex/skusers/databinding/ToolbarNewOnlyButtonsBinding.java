/*
 * Inflates toolbar_new_only_buttons and binds a back LinearLayout, left and right ImageViews, a
 * platform TextView for previousClass and the app's customsviews TextView for titleToolbar, under
 * a RelativeLayout root. bind resolves each id in order and returns a fully populated instance or
 * throws with the first missing id's name. It also stores the root a second time as
 * toolbarNewOnlyButtons.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class ToolbarNewOnlyButtonsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout backObject;

  @NonNull
  public final ImageView buttonLeft;

  /**
   * Unlike ToolbarBinding and ToolbarNewBinding, buttonRight is an ImageView here, so a TextView
   * at this id in this layout fails the cast in bind.
   */
  @NonNull
  public final ImageView buttonRight;

  @NonNull
  public final TextView previousClass;

  /**
   * Fully qualified because the platform TextView is imported for previousClass; the two fields
   * need different classes in the layout.
   */
  @NonNull
  public final com.bridedex.skusers.customsviews.TextView titleToolbar;

  @NonNull
  public final RelativeLayout toolbarNewOnlyButtons;

  private ToolbarNewOnlyButtonsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout backObject, @NonNull ImageView buttonLeft,
      @NonNull ImageView buttonRight, @NonNull TextView previousClass,
      @NonNull com.bridedex.skusers.customsviews.TextView titleToolbar,
      @NonNull RelativeLayout toolbarNewOnlyButtons) {
    this.rootView = rootView;
    this.backObject = backObject;
    this.buttonLeft = buttonLeft;
    this.buttonRight = buttonRight;
    this.previousClass = previousClass;
    this.titleToolbar = titleToolbar;
    this.toolbarNewOnlyButtons = toolbarNewOnlyButtons;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarNewOnlyButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarNewOnlyButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the value passed to bind is the layout's own root; attachToParent
    // true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.toolbar_new_only_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarNewOnlyButtonsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.backObject;
      LinearLayout backObject = ViewBindings.findChildViewById(rootView, id);
      if (backObject == null) {
        break missingId;
      }

      id = R.id.buttonLeft;
      ImageView buttonLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeft == null) {
        break missingId;
      }

      id = R.id.buttonRight;
      ImageView buttonRight = ViewBindings.findChildViewById(rootView, id);
      if (buttonRight == null) {
        break missingId;
      }

      id = R.id.previousClass;
      TextView previousClass = ViewBindings.findChildViewById(rootView, id);
      if (previousClass == null) {
        break missingId;
      }

      id = R.id.titleToolbar;
      // The generic lookup casts to the declared local type, so a plain platform TextView with
      // this id throws ClassCastException instead of breaking to the missing-id path.
      com.bridedex.skusers.customsviews.TextView titleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (titleToolbar == null) {
        break missingId;
      }

      // Same object as rootView, taken by a cast of the root rather than a lookup.
      RelativeLayout toolbarNewOnlyButtons = (RelativeLayout) rootView;

      return new ToolbarNewOnlyButtonsBinding((RelativeLayout) rootView, backObject, buttonLeft,
          buttonRight, previousClass, titleToolbar, toolbarNewOnlyButtons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
