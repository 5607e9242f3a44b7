/*
 * Wraps the dialog_date_calendar layout. The inflate overloads produce the view tree and pass its
 * root to bind, which finds accept, calendarView, cancel and titleCalendar in that order. bind
 * then returns them as public fields beside the RelativeLayout root that getRoot returns. A child
 * that cannot be found stops bind with a NullPointerException naming its ID.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

public final class DialogDateCalendarBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to RelativeLayout, so bind fails with a
   * ClassCastException when the root has another type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accept;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final TextView cancel;

  /**
   * Uses the platform TextView, while accept and cancel use the app's customsviews TextView.
   */
  @NonNull
  public final android.widget.TextView titleCalendar;

  private DialogDateCalendarBinding(@NonNull RelativeLayout rootView, @NonNull TextView accept,
      @NonNull CalendarView calendarView, @NonNull TextView cancel,
      @NonNull android.widget.TextView titleCalendar) {
    this.rootView = rootView;
    this.accept = accept;
    this.calendarView = calendarView;
    this.cancel = cancel;
    this.titleCalendar = titleCalendar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDateCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDateCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so parent only supplies layout params;
    // the add below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_date_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDateCalendarBinding bind(@NonNull View rootView) {
    int id;
    // Writing id before each lookup lets the code after the block report which view was missing.
    // If calendarView is absent, for instance, the message names calendarView, and cancel and
    // titleCalendar are never checked.
    missingId: {
      id = R.id.accept;
      TextView accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.titleCalendar;
      android.widget.TextView titleCalendar = ViewBindings.findChildViewById(rootView, id);
      if (titleCalendar == null) {
        break missingId;
      }

      return new DialogDateCalendarBinding((RelativeLayout) rootView, accept, calendarView, cancel,
          titleCalendar);
    }
    // Maps the failing numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
