/*
 * Binds the row_destination layout, rooted in a ConstraintLayout, to typed fields for a name text,
 * an image view and a selection image. bind checks destinationName and imageDestination, takes the
 * root itself as rowLayout, then checks selectDestination, throwing on the first child not found.
 * The inflate overloads only create the tree and call bind.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class RowDestinationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView destinationName;

  @NonNull
  public final ImageView imageDestination;

  /**
   * Not a separate child: bind assigns the root, so rowLayout and getRoot() are the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rowLayout;

  @NonNull
  public final AppCompatImageView selectDestination;

  private RowDestinationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView destinationName, @NonNull ImageView imageDestination,
      @NonNull ConstraintLayout rowLayout, @NonNull AppCompatImageView selectDestination) {
    this.rootView = rootView;
    this.destinationName = destinationName;
    this.imageDestination = imageDestination;
    this.rowLayout = rowLayout;
    this.selectDestination = selectDestination;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDestinationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDestinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but never attaching here lets the root receive layout parameters for that
    // parent, while the returned view stays the row's own root.
    View root = inflater.inflate(R.layout.row_destination, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDestinationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.destinationName;
      AppCompatTextView destinationName = ViewBindings.findChildViewById(rootView, id);
      if (destinationName == null) {
        break missingId;
      }

      id = R.id.imageDestination;
      ImageView imageDestination = ViewBindings.findChildViewById(rootView, id);
      if (imageDestination == null) {
        break missingId;
      }

      // Cast only after the first two lookups succeed, so a root that is not a ConstraintLayout
      // surfaces as ClassCastException only once destinationName and imageDestination exist.
      ConstraintLayout rowLayout = (ConstraintLayout) rootView;

      id = R.id.selectDestination;
      AppCompatImageView selectDestination = ViewBindings.findChildViewById(rootView, id);
      if (selectDestination == null) {
        break missingId;
      }

      return new RowDestinationBinding((ConstraintLayout) rootView, destinationName,
          imageDestination, rowLayout, selectDestination);
    }
    // getResourceName maps the stored id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
