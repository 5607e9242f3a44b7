/*
 * Holds the views of the activity_attendances_information screen: branch details, a student photo
 * and name, an event image, report text and a nested toolbar binding. Both inflate overloads build
 * the view tree and pass its root to bind. bind looks up twenty child ids in a fixed order and
 * wraps the last one, toolbar, in a ToolbarNewBinding. It constructs the instance only when all
 * are found, and otherwise throws a NullPointerException naming the first absent id. The fields
 * are assigned once and never change.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.AutoSizeText;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityAttendancesInformationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout appointmentInformation;

  @NonNull
  public final RelativeLayout backgroundCircleStudent;

  @NonNull
  public final LinearLayout branch;

  @NonNull
  public final ImageView branchImage;

  @NonNull
  public final AutoSizeText branchName;

  @NonNull
  public final AppCompatTextView collaboratorName;

  @NonNull
  public final AutoSizeText dateAnnouncement;

  @NonNull
  public final AppCompatTextView dateAppointment;

  @NonNull
  public final TextView descriptionReport;

  @NonNull
  public final RelativeLayout headerView;

  @NonNull
  public final ImageView imageEvent;

  @NonNull
  public final RelativeLayout imageLayout;

  /**
   * This field is typed as the CircleImageView class from the de.hdodenhof library, so the
   * layout's imageStudent view must be of that class.
   */
  @NonNull
  public final CircleImageView imageStudent;

  @NonNull
  public final View line;

  @NonNull
  public final View lineTitle;

  @NonNull
  public final AutoSizeText nameStudent;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView subject;

  @NonNull
  public final AutoSizeText titleReport;

  /**
   * This is the toolbar's own binding, not a View; the toolbar's inner views are read through it.
   */
  @NonNull
  public final ToolbarNewBinding toolbar;

  /**
   * The constructor is private, so bind is the only source of instances, and it supplies the views
   * only after all twenty lookups have succeeded.
   */
  private ActivityAttendancesInformationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout appointmentInformation,
      @NonNull RelativeLayout backgroundCircleStudent, @NonNull LinearLayout branch,
      @NonNull ImageView branchImage, @NonNull AutoSizeText branchName,
      @NonNull AppCompatTextView collaboratorName, @NonNull AutoSizeText dateAnnouncement,
      @NonNull AppCompatTextView dateAppointment, @NonNull TextView descriptionReport,
      @NonNull RelativeLayout headerView, @NonNull ImageView imageEvent,
      @NonNull RelativeLayout imageLayout, @NonNull CircleImageView imageStudent, @NonNull View line,
      @NonNull View lineTitle, @NonNull AutoSizeText nameStudent, @NonNull ScrollView scrollView,
      @NonNull AppCompatTextView subject, @NonNull AutoSizeText titleReport,
      @NonNull ToolbarNewBinding toolbar) {
    this.rootView = rootView;
    this.appointmentInformation = appointmentInformation;
    this.backgroundCircleStudent = backgroundCircleStudent;
    this.branch = branch;
    this.branchImage = branchImage;
    this.branchName = branchName;
    this.collaboratorName = collaboratorName;
    this.dateAnnouncement = dateAnnouncement;
    this.dateAppointment = dateAppointment;
    this.descriptionReport = descriptionReport;
    this.headerView = headerView;
    this.imageEvent = imageEvent;
    this.imageLayout = imageLayout;
    this.imageStudent = imageStudent;
    this.line = line;
    this.lineTitle = lineTitle;
    this.nameStudent = nameStudent;
    this.scrollView = scrollView;
    this.subject = subject;
    this.titleReport = titleReport;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAttendancesInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttendancesInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply LayoutParams while keeping
    // the returned view the layout root.
    View root = inflater.inflate(R.layout.activity_attendances_information, parent, false);
    if (attachToParent) {
      // This call needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttendancesInformationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order of the checks decides which id is reported. For example, if both descriptionReport
    // and titleReport were absent, the block would break at descriptionReport because it is
    // checked first, and titleReport would never be looked up.
    missingId: {
      id = R.id.appointment_information;
      // findChildViewById searches the root's descendants but not root itself. A view with this id
      // but another class causes ClassCastException at this assignment.
      LinearLayout appointmentInformation = ViewBindings.findChildViewById(rootView, id);
      if (appointmentInformation == null) {
        break missingId;
      }

      id = R.id.backgroundCircleStudent;
      RelativeLayout backgroundCircleStudent = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircleStudent == null) {
        break missingId;
      }

      id = R.id.branch;
      // R.id.branch must be a LinearLayout in this layout. The declared type has to match
      // activity_attendances_information, or the assignment throws ClassCastException.
      LinearLayout branch = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.dateAnnouncement;
      AutoSizeText dateAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (dateAnnouncement == null) {
        break missingId;
      }

      id = R.id.date_appointment;
      AppCompatTextView dateAppointment = ViewBindings.findChildViewById(rootView, id);
      if (dateAppointment == null) {
        break missingId;
      }

      id = R.id.descriptionReport;
      TextView descriptionReport = ViewBindings.findChildViewById(rootView, id);
      if (descriptionReport == null) {
        break missingId;
      }

      id = R.id.headerView;
      RelativeLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.imageEvent;
      ImageView imageEvent = ViewBindings.findChildViewById(rootView, id);
      if (imageEvent == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.imageStudent;
      // If the view found under this id is not a CircleImageView, the cast fails here rather than
      // returning null.
      CircleImageView imageStudent = ViewBindings.findChildViewById(rootView, id);
      if (imageStudent == null) {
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

      id = R.id.nameStudent;
      AutoSizeText nameStudent = ViewBindings.findChildViewById(rootView, id);
      if (nameStudent == null) {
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

      id = R.id.titleReport;
      AutoSizeText titleReport = ViewBindings.findChildViewById(rootView, id);
      if (titleReport == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is fetched as a plain View, since only ToolbarNewBinding.bind turns it into
      // the type the field holds.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      // This line runs only when every lookup has found a view. The root cast throws
      // ClassCastException if the layout's top view is not a RelativeLayout.
      return new ActivityAttendancesInformationBinding((RelativeLayout) rootView,
          appointmentInformation, backgroundCircleStudent, branch, branchImage, branchName,
          collaboratorName, dateAnnouncement, dateAppointment, descriptionReport, headerView,
          imageEvent, imageLayout, imageStudent, line, lineTitle, nameStudent, scrollView, subject,
          titleReport, binding_toolbar);
    }
    // Resolves the id to its full resource name, e.g. "com.bridedex.skusers:id/titleReport", for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null; each missing-view case ends in this NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
