/*
 * Binds the views of the row_appointment layout, whose outermost view is a RelativeLayout, into
 * final public fields. The inflate methods inflate that layout and pass its root to bind. bind
 * looks up each child by ID and returns a binding only once all eight children are found;
 * otherwise it throws a NullPointerException naming the first missing ID.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class RowAppointmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addCalendar;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final LinearLayout information;

  @NonNull
  public final AppCompatTextView messageAppointment;

  /**
   * Same object as rootView and getRoot(): bind casts the root view into it instead of looking it
   * up.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final LinearLayout rootInformation;

  @NonNull
  public final AppCompatTextView schoolName;

  @NonNull
  public final AppCompatTextView time;

  @NonNull
  public final AppCompatTextView visit;

  private RowAppointmentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView addCalendar,
      @NonNull AppCompatTextView date, @NonNull LinearLayout information,
      @NonNull AppCompatTextView messageAppointment, @NonNull RelativeLayout root,
      @NonNull LinearLayout rootInformation, @NonNull AppCompatTextView schoolName,
      @NonNull AppCompatTextView time, @NonNull AppCompatTextView visit) {
    this.rootView = rootView;
    this.addCalendar = addCalendar;
    this.date = date;
    this.information = information;
    this.messageAppointment = messageAppointment;
    this.root = root;
    this.rootInformation = rootInformation;
    this.schoolName = schoolName;
    this.time = time;
    this.visit = visit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the row, not the parent, reaches bind. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.row_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAppointmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.addCalendar;
      ImageView addCalendar = ViewBindings.findChildViewById(rootView, id);
      if (addCalendar == null) {
        break missingId;
      }

      id = R.id.date;
      AppCompatTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.information;
      LinearLayout information = ViewBindings.findChildViewById(rootView, id);
      if (information == null) {
        break missingId;
      }

      // The ID name differs from the field name, so a missing view is reported as
      // com.bridedex.skusers:id/message_appointment, not as messageAppointment.
      id = R.id.message_appointment;
      AppCompatTextView messageAppointment = ViewBindings.findChildViewById(rootView, id);
      if (messageAppointment == null) {
        break missingId;
      }

      // The root cannot be missing, so this line sets no id. A root that is not a RelativeLayout
      // throws ClassCastException here.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.root_information;
      LinearLayout rootInformation = ViewBindings.findChildViewById(rootView, id);
      if (rootInformation == null) {
        break missingId;
      }

      id = R.id.school_name;
      AppCompatTextView schoolName = ViewBindings.findChildViewById(rootView, id);
      if (schoolName == null) {
        break missingId;
      }

      id = R.id.time;
      AppCompatTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.visit;
      AppCompatTextView visit = ViewBindings.findChildViewById(rootView, id);
      if (visit == null) {
        break missingId;
      }

      return new RowAppointmentBinding((RelativeLayout) rootView, addCalendar, date, information,
          messageAppointment, root, rootInformation, schoolName, time, visit);
    }
    // Reached only by a break, with id holding the ID whose lookup returned null. For example, if
    // only school_name is absent, the five lookups before it pass and the message ends in
    // com.bridedex.skusers:id/school_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
