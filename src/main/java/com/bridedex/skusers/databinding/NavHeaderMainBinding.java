/*
 * Binds the nav_header_main layout, giving typed access to a CircleImageView, four
 * AppCompatTextView children and two LinearLayouts. inflate builds the view tree from the resource
 * and passes its root to bind, which checks six child IDs in field order and stops at the first
 * one missing. profileLayout is not looked up; it is the root LinearLayout itself, the same object
 * getRoot returns. bind signals a missing child by a NullPointerException carrying that child's
 * resource name.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView imageParentDrawer;

  @NonNull
  public final AppCompatTextView parentEmailDrawer;

  @NonNull
  public final AppCompatTextView parentNameDrawer;

  @NonNull
  public final AppCompatTextView parentTypeDrawer;

  /**
   * Holds the root view, not a child, so it is the same object as getRoot() and cannot be reported
   * missing.
   */
  @NonNull
  public final LinearLayout profileLayout;

  @NonNull
  public final LinearLayout profileLayoutView;

  /**
   * The field updateButton is bound from the ID update_button, and its type is AppCompatTextView
   * rather than a Button.
   */
  @NonNull
  public final AppCompatTextView updateButton;

  private NavHeaderMainBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView imageParentDrawer, @NonNull AppCompatTextView parentEmailDrawer,
      @NonNull AppCompatTextView parentNameDrawer, @NonNull AppCompatTextView parentTypeDrawer,
      @NonNull LinearLayout profileLayout, @NonNull LinearLayout profileLayoutView,
      @NonNull AppCompatTextView updateButton) {
    this.rootView = rootView;
    this.imageParentDrawer = imageParentDrawer;
    this.parentEmailDrawer = parentEmailDrawer;
    this.parentNameDrawer = parentNameDrawer;
    this.parentTypeDrawer = parentTypeDrawer;
    this.profileLayout = profileLayout;
    this.profileLayoutView = profileLayoutView;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent only supplies layout parameters here; the view is added explicitly below
    // when attachToParent is true, and the one-argument form skips that by passing a null parent
    // with false.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the statements after it can still read which lookup
    // failed.
    int id;
    missingId: {
      id = R.id.imageParentDrawer;
      CircleImageView imageParentDrawer = ViewBindings.findChildViewById(rootView, id);
      if (imageParentDrawer == null) {
        break missingId;
      }

      id = R.id.parentEmailDrawer;
      AppCompatTextView parentEmailDrawer = ViewBindings.findChildViewById(rootView, id);
      if (parentEmailDrawer == null) {
        break missingId;
      }

      id = R.id.parentNameDrawer;
      AppCompatTextView parentNameDrawer = ViewBindings.findChildViewById(rootView, id);
      if (parentNameDrawer == null) {
        break missingId;
      }

      id = R.id.parentTypeDrawer;
      AppCompatTextView parentTypeDrawer = ViewBindings.findChildViewById(rootView, id);
      if (parentTypeDrawer == null) {
        break missingId;
      }

      // No search happens for profileLayout, so id is left unchanged; if the root is not a
      // LinearLayout this cast throws ClassCastException rather than the missing-view exception.
      LinearLayout profileLayout = (LinearLayout) rootView;

      id = R.id.profileLayoutView;
      LinearLayout profileLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (profileLayoutView == null) {
        break missingId;
      }

      id = R.id.update_button;
      AppCompatTextView updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null, so every @NonNull field is filled.
      return new NavHeaderMainBinding((LinearLayout) rootView, imageParentDrawer,
          parentEmailDrawer, parentNameDrawer, parentTypeDrawer, profileLayout, profileLayoutView,
          updateButton);
    }
    // getResourceName returns the "package:type/entry" form, e.g.
    // "com.bridedex.skusers:id/update_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
