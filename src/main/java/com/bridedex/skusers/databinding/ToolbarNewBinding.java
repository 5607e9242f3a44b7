/*
 * Inflates toolbar_new, whose root is a LinearLayout, and binds its back container, left
 * ImageView, two platform TextViews for the right button and the previous label, and a title
 * TextView. bind walks these ids in order and either returns a complete binding or throws naming
 * the first missing id; the toolbar field is the root itself.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class ToolbarNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backObject;

  @NonNull
  public final ImageView buttonLeft;

  @NonNull
  public final TextView buttonRight;

  @NonNull
  public final TextView previousClass;

  @NonNull
  public final TextView titleToolbar;

  /**
   * Holds the same LinearLayout as rootView, filled by casting the root in bind, so getRoot() and
   * toolbar are interchangeable.
   */
  @NonNull
  public final LinearLayout toolbar;

  private ToolbarNewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout backObject,
      @NonNull ImageView buttonLeft, @NonNull TextView buttonRight,
      @NonNull TextView previousClass, @NonNull TextView titleToolbar,
      @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.backObject = backObject;
    this.buttonLeft = buttonLeft;
    this.buttonRight = buttonRight;
    this.previousClass = previousClass;
    this.titleToolbar = titleToolbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with the parent's layout parameters but unattached, then added by hand
    // only when asked, which requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.toolbar_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarNewBinding bind(@NonNull View rootView) {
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

      // The cast comes after all lookups succeed, so a root that is not a LinearLayout shows up as
      // ClassCastException only once every child id was found.
      LinearLayout toolbar = (LinearLayout) rootView;

      return new ToolbarNewBinding((LinearLayout) rootView, backObject, buttonLeft, buttonRight,
          previousClass, titleToolbar, toolbar);
    }
    // Reached only via break; id then holds the last id assigned, the one whose lookup returned
    // null, e.g. R.id.previousClass when backObject, buttonLeft and buttonRight were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
