/*
 * Binds the door-selection screen's layout, exposing two message rows, the next button and its
 * row, the door and student RecyclerViews, an inner RelativeLayout and the toolbar's nested
 * binding. Both inflate overloads create the layout and pass its root to bind, which checks each
 * child by id in turn, builds the ToolbarNewBinding and calls the private constructor. The root is
 * stored twice: once as the private root that getRoot returns and once as the public rootView
 * field, both holding the same object. Any child that cannot be found ends bind with a
 * NullPointerException naming its id.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class ActivitySelectDoorBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same instance as the public rootView field.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LinearLayout layoutMessage;

  @NonNull
  public final LinearLayout layoutMessageNotDoor;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final LinearLayout nextButtonLayout;

  @NonNull
  public final RecyclerView recyclerViewDoor;

  @NonNull
  public final RecyclerView recyclerViewStudent;

  /**
   * Filled with the root itself rather than by an id lookup, so it can never be reported missing
   * and bind checks no id for it.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Unlike rootView, this is a child found by its own id inside the root.
   */
  @NonNull
  public final RelativeLayout rootViewActivity;

  @NonNull
  public final ToolbarNewBinding toolbar;

  private ActivitySelectDoorBinding(@NonNull RelativeLayout root,
      @NonNull LinearLayout layoutMessage, @NonNull LinearLayout layoutMessageNotDoor,
      @NonNull Button nextButton, @NonNull LinearLayout nextButtonLayout,
      @NonNull RecyclerView recyclerViewDoor, @NonNull RecyclerView recyclerViewStudent,
      @NonNull RelativeLayout rootView, @NonNull RelativeLayout rootViewActivity,
      @NonNull ToolbarNewBinding toolbar) {
    this.root = root;
    this.layoutMessage = layoutMessage;
    this.layoutMessageNotDoor = layoutMessageNotDoor;
    this.nextButton = nextButton;
    this.nextButtonLayout = nextButtonLayout;
    this.recyclerViewDoor = recyclerViewDoor;
    this.recyclerViewStudent = recyclerViewStudent;
    this.rootView = rootView;
    this.rootViewActivity = rootViewActivity;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySelectDoorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectDoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the addView below does the attaching and needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_door, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectDoorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.layoutMessage;
      LinearLayout layoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessage == null) {
        break missingId;
      }

      id = R.id.layoutMessageNotDoor;
      LinearLayout layoutMessageNotDoor = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessageNotDoor == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.nextButtonLayout;
      LinearLayout nextButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextButtonLayout == null) {
        break missingId;
      }

      id = R.id.recyclerViewDoor;
      RecyclerView recyclerViewDoor = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDoor == null) {
        break missingId;
      }

      id = R.id.recyclerViewStudent;
      RecyclerView recyclerViewStudent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewStudent == null) {
        break missingId;
      }

      // The cast runs before the remaining lookups, so a root that is not a RelativeLayout throws
      // ClassCastException even if later children are missing; this single value feeds both root
      // and rootView.
      RelativeLayout rootViewLayout = (RelativeLayout) rootView;

      id = R.id.rootViewActivity;
      RelativeLayout rootViewActivity = ViewBindings.findChildViewById(rootView, id);
      if (rootViewActivity == null) {
        break missingId;
      }

      // The nested binding is built only after this null check, so ToolbarNewBinding.bind never
      // receives null.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      return new ActivitySelectDoorBinding(rootViewLayout, layoutMessage,
          layoutMessageNotDoor, nextButton, nextButtonLayout, recyclerViewDoor, recyclerViewStudent,
          rootViewLayout, rootViewActivity, binding_toolbar);
    }
    // Example: a layout lacking nextButton passes both message checks, stops at the third lookup
    // and reports nextButton; nextButtonLayout and later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
