/*
 * Binds the row_door layout, rooted in a RelativeLayout, to typed fields for an address text, a
 * door image, a name text and an inner row container. The inflate overloads create the view and
 * call bind. bind requires all four children by id and throws naming the first one absent.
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

public final class RowDoorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final ImageView doorImage;

  @NonNull
  public final TextView doorName;

  /**
   * doorRow is found through findChildViewById like the other children instead of being the cast
   * root, so a null result for it also ends bind with an exception.
   */
  @NonNull
  public final RelativeLayout doorRow;

  private RowDoorBinding(@NonNull RelativeLayout rootView, @NonNull TextView address,
      @NonNull ImageView doorImage, @NonNull TextView doorName, @NonNull RelativeLayout doorRow) {
    this.rootView = rootView;
    this.address = address;
    this.doorImage = doorImage;
    this.doorName = doorName;
    this.doorRow = doorRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDoorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDoorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_door, parent, false);
    // A true attachToParent needs a non-null parent, which receives the root through addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDoorBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.doorImage;
      ImageView doorImage = ViewBindings.findChildViewById(rootView, id);
      if (doorImage == null) {
        break missingId;
      }

      id = R.id.doorName;
      TextView doorName = ViewBindings.findChildViewById(rootView, id);
      if (doorName == null) {
        break missingId;
      }

      id = R.id.doorRow;
      RelativeLayout doorRow = ViewBindings.findChildViewById(rootView, id);
      if (doorRow == null) {
        break missingId;
      }

      // Reached only when all four lookups returned a view. The root is cast to RelativeLayout
      // here, so a different root type fails with ClassCastException.
      return new RowDoorBinding((RelativeLayout) rootView, address, doorImage, doorName, doorRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
