/*
 * Binds the row_calendar layout, a LinearLayout root with three child views looked up by ID.
 * inflate builds the tree and passes it to bind, which returns a binding only if phone, timeText
 * and titleText are all present.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class RowCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root itself, the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout contactRow;

  @NonNull
  public final LinearLayout phone;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  private RowCalendarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contactRow,
      @NonNull LinearLayout phone, @NonNull TextView timeText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contactRow = contactRow;
    this.phone = phone;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the row, not parent. Passing attachToParent
    // as true needs a non-null parent.
    View root = inflater.inflate(R.layout.row_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCalendarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Cast before any ID is stored. A root that is not a LinearLayout throws ClassCastException
      // here, before any child lookup runs.
      LinearLayout contactRow = (LinearLayout) rootView;

      id = R.id.phone;
      LinearLayout phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new RowCalendarBinding((LinearLayout) rootView, contactRow, phone, timeText,
          titleText);
    }
    // id always holds a value here, since the only way in is a break that follows an assignment. A
    // missing titleText, which is checked last, yields a message ending in
    // com.bridedex.skusers:id/titleText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
