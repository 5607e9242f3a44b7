/*
 * Binds the row_item_confirm layout to eight typed children under a CardView root. inflate creates
 * the view tree and passes its root to bind. bind looks up each child by id in a fixed order and
 * throws a NullPointerException naming the first id that is missing. A returned instance therefore
 * has every field non-null. It holds nothing but these final references, and getRoot returns the
 * CardView.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

public final class RowItemConfirmBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Bound from R.id.date_attendance; the id uses underscores, while the field name is written
   * without them.
   */
  @NonNull
  public final TextView dateAttendance;

  /**
   * Bound from R.id.description_attendance, another underscored id.
   */
  @NonNull
  public final TextView descriptionAttendance;

  /**
   * Typed only as View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View gradientView;

  @NonNull
  public final ImageView imageCheck;

  @NonNull
  public final ImageView imageStudent;

  @NonNull
  public final LinearLayout informationLayoutCommunity;

  /**
   * Bound from R.id.item_name, not from an id matching the field name.
   */
  @NonNull
  public final TextView itemName;

  @NonNull
  public final RelativeLayout studentRow;

  /**
   * Private and only assigns fields; bind is the sole caller and has already checked every
   * argument for null.
   */
  private RowItemConfirmBinding(@NonNull CardView rootView, @NonNull TextView dateAttendance,
      @NonNull TextView descriptionAttendance, @NonNull View gradientView,
      @NonNull ImageView imageCheck, @NonNull ImageView imageStudent,
      @NonNull LinearLayout informationLayoutCommunity, @NonNull TextView itemName,
      @NonNull RelativeLayout studentRow) {
    this.rootView = rootView;
    this.dateAttendance = dateAttendance;
    this.descriptionAttendance = descriptionAttendance;
    this.gradientView = gradientView;
    this.imageCheck = imageCheck;
    this.imageStudent = imageStudent;
    this.informationLayoutCommunity = informationLayoutCommunity;
    this.itemName = itemName;
    this.studentRow = studentRow;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that the returned view is the CardView root; the optional
    // attach below needs a non-null parent.
    View root = inflater.inflate(R.layout.row_item_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout missing any of the eight ids makes inflate throw here instead of returning a
    // binding.
    return bind(root);
  }

  @NonNull
  public static RowItemConfirmBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Ids are checked in field order. If date_attendance and description_attendance exist but
    // gradientView does not, the block breaks with id equal to R.id.gradientView, and the
    // remaining five ids are never searched.
    missingId: {
      id = R.id.date_attendance;
      TextView dateAttendance = ViewBindings.findChildViewById(rootView, id);
      if (dateAttendance == null) {
        break missingId;
      }

      id = R.id.description_attendance;
      TextView descriptionAttendance = ViewBindings.findChildViewById(rootView, id);
      if (descriptionAttendance == null) {
        break missingId;
      }

      id = R.id.gradientView;
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.imageCheck;
      ImageView imageCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageCheck == null) {
        break missingId;
      }

      id = R.id.imageStudent;
      ImageView imageStudent = ViewBindings.findChildViewById(rootView, id);
      if (imageStudent == null) {
        break missingId;
      }

      id = R.id.informationLayoutCommunity;
      LinearLayout informationLayoutCommunity = ViewBindings.findChildViewById(rootView, id);
      if (informationLayoutCommunity == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.studentRow;
      RelativeLayout studentRow = ViewBindings.findChildViewById(rootView, id);
      if (studentRow == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast assumes the layout's root is a
      // CardView and otherwise throws a ClassCastException.
      return new RowItemConfirmBinding((CardView) rootView, dateAttendance, descriptionAttendance,
          gradientView, imageCheck, imageStudent, informationLayoutCommunity, itemName, studentRow);
    }
    // Turns the id left by the break into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
