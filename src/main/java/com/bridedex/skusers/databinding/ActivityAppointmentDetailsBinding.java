/*
 * Holds direct references to the views of the activity_appointment_details screen, so callers read
 * fields instead of repeating id lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind looks up fifteen child ids in a fixed order and wraps the last one, toolbar,
 * in a nested ToolbarNewBinding. It builds the instance only when every lookup succeeds; otherwise
 * it stops at the first absent id and throws a NullPointerException naming it. Every field is set
 * once in the private constructor, and the object keeps no other state.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.AutoSizeText;

public final class ActivityAppointmentDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addCalendar;

  @NonNull
  public final LinearLayout appointmentInformation;

  @NonNull
  public final RelativeLayout branch;

  @NonNull
  public final ImageView branchImage;

  @NonNull
  public final AutoSizeText branchName;

  @NonNull
  public final AppCompatTextView collaboratorName;

  @NonNull
  public final AppCompatTextView dateAppointment;

  @NonNull
  public final AppCompatTextView dateAppointmentEnd;

  @NonNull
  public final LinearLayout dateEndLayout;

  @NonNull
  public final RelativeLayout headerView;

  @NonNull
  public final View line;

  @NonNull
  public final View lineTitle;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView subject;

  /**
   * This is a nested binding rather than a view, so the toolbar's own views are reached through
   * its fields.
   */
  @NonNull
  public final ToolbarNewBinding toolbar;

  /**
   * The constructor is private, so every instance comes from bind, which passes only views it has
   * checked are non-null.
   */
  private ActivityAppointmentDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addCalendar, @NonNull LinearLayout appointmentInformation,
      @NonNull RelativeLayout branch, @NonNull ImageView branchImage,
      @NonNull AutoSizeText branchName, @NonNull AppCompatTextView collaboratorName,
      @NonNull AppCompatTextView dateAppointment, @NonNull AppCompatTextView dateAppointmentEnd,
      @NonNull LinearLayout dateEndLayout, @NonNull RelativeLayout headerView, @NonNull View line,
      @NonNull View lineTitle, @NonNull ScrollView scrollView, @NonNull AppCompatTextView subject,
      @NonNull ToolbarNewBinding toolbar) {
    this.rootView = rootView;
    this.addCalendar = addCalendar;
    this.appointmentInformation = appointmentInformation;
    this.branch = branch;
    this.branchImage = branchImage;
    this.branchName = branchName;
    this.collaboratorName = collaboratorName;
    this.dateAppointment = dateAppointment;
    this.dateAppointmentEnd = dateAppointmentEnd;
    this.dateEndLayout = dateEndLayout;
    this.headerView = headerView;
    this.line = line;
    this.lineTitle = lineTitle;
    this.scrollView = scrollView;
    this.subject = subject;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppointmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into LayoutParams and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppointmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams because attachToRoot is false. This makes
    // the inflater return the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_appointment_details, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attaching, and its lookups search only below root, so they work whether
    // or not root has a parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAppointmentDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // findChildViewById searches root's descendants and never matches root itself. For example, if
    // the layout lacked date_end_layout, the first eight lookups would succeed and the break would
    // leave id equal to R.id.date_end_layout.
    missingId: {
      id = R.id.addCalendar;
      // The result type is inferred from the variable. If a view has the id but a different class,
      // the assignment throws ClassCastException rather than giving null.
      ImageView addCalendar = ViewBindings.findChildViewById(rootView, id);
      if (addCalendar == null) {
        break missingId;
      }

      id = R.id.appointment_information;
      LinearLayout appointmentInformation = ViewBindings.findChildViewById(rootView, id);
      if (appointmentInformation == null) {
        break missingId;
      }

      id = R.id.branch;
      RelativeLayout branch = ViewBindings.findChildViewById(rootView, id);
      if (branch == null) {
        break missingId;
      }

      id = R.id.branchImage;
      ImageView branchImage = ViewBindings.findChildViewById(rootView, id);
      if (branchImage == null) {
        break missingId;
      }

      id = R.id.branchName;
      AutoSizeText branchName = ViewBindings.findChildViewById(rootView, id);
      if (branchName == null) {
        break missingId;
      }

      id = R.id.collaborator_name;
      AppCompatTextView collaboratorName = ViewBindings.findChildViewById(rootView, id);
      if (collaboratorName == null) {
        break missingId;
      }

      id = R.id.date_appointment;
      AppCompatTextView dateAppointment = ViewBindings.findChildViewById(rootView, id);
      if (dateAppointment == null) {
        break missingId;
      }

      id = R.id.date_appointment_end;
      AppCompatTextView dateAppointmentEnd = ViewBindings.findChildViewById(rootView, id);
      if (dateAppointmentEnd == null) {
        break missingId;
      }

      id = R.id.date_end_layout;
      LinearLayout dateEndLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateEndLayout == null) {
        break missingId;
      }

      id = R.id.headerView;
      RelativeLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.lineTitle;
      View lineTitle = ViewBindings.findChildViewById(rootView, id);
      if (lineTitle == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subject;
      AppCompatTextView subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is found as a plain View and then handed to ToolbarNewBinding.bind; the field
      // stores that nested binding.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      // This line is reached only after all fifteen lookups have found a view. A root that is not
      // a RelativeLayout throws ClassCastException here.
      return new ActivityAppointmentDetailsBinding((RelativeLayout) rootView, addCalendar,
          appointmentInformation, branch, branchImage, branchName, collaboratorName, dateAppointment,
          dateAppointmentEnd, dateEndLayout, headerView, line, lineTitle, scrollView, subject,
          binding_toolbar);
    }
    // Turns the numeric id back into its resource name, e.g. "com.bridedex.skusers:id/subject", so
    // the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null: every missing view ends here, with the resource name appended to a
    // fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
