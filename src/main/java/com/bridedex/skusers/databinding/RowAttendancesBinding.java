/*
 * Holds references to thirteen child views of the row_attendances layout plus its ConstraintLayout
 * root. inflate creates the view tree and hands it to bind, and bind can also be used on a tree
 * inflated elsewhere. bind either returns a binding with every field filled or throws, so code
 * using the fields needs no null checks.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RowAttendancesBinding implements ViewBinding {
  /**
   * getRoot returns this view typed as ConstraintLayout; rootRowAttendance holds the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView absenceStatistic;

  @NonNull
  public final AppCompatTextView averageIn;

  @NonNull
  public final AppCompatTextView averageOut;

  @NonNull
  public final RelativeLayout backgroundCircle;

  @NonNull
  public final AppCompatTextView branchName;

  @NonNull
  public final ImageButton collapseOpenView;

  @NonNull
  public final CircleImageView imageStudent;

  @NonNull
  public final AppCompatTextView lateStatistic;

  @NonNull
  public final AppCompatTextView onTimeStatistic;

  @NonNull
  public final ConstraintLayout rootRowAttendance;

  @NonNull
  public final LinearLayout statisticsContent;

  /**
   * Declared as LinearLayoutCompat, unlike the LinearLayout fields beside it. The view under this
   * ID must be that class or a subclass, or bind fails with ClassCastException when it assigns the
   * lookup result.
   */
  @NonNull
  public final LinearLayoutCompat statisticsStudentContent;

  @NonNull
  public final LinearLayout studentLayout;

  @NonNull
  public final AppCompatTextView studentName;

  /**
   * Private, so bind is the only caller; it passes the root twice, once as rootView and once as
   * rootRowAttendance.
   */
  private RowAttendancesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView absenceStatistic, @NonNull AppCompatTextView averageIn,
      @NonNull AppCompatTextView averageOut, @NonNull RelativeLayout backgroundCircle,
      @NonNull AppCompatTextView branchName, @NonNull ImageButton collapseOpenView,
      @NonNull CircleImageView imageStudent, @NonNull AppCompatTextView lateStatistic,
      @NonNull AppCompatTextView onTimeStatistic, @NonNull ConstraintLayout rootRowAttendance,
      @NonNull LinearLayout statisticsContent,
      @NonNull LinearLayoutCompat statisticsStudentContent, @NonNull LinearLayout studentLayout,
      @NonNull AppCompatTextView studentName) {
    this.rootView = rootView;
    this.absenceStatistic = absenceStatistic;
    this.averageIn = averageIn;
    this.averageOut = averageOut;
    this.backgroundCircle = backgroundCircle;
    this.branchName = branchName;
    this.collapseOpenView = collapseOpenView;
    this.imageStudent = imageStudent;
    this.lateStatistic = lateStatistic;
    this.onTimeStatistic = onTimeStatistic;
    this.rootRowAttendance = rootRowAttendance;
    this.statisticsContent = statisticsContent;
    this.statisticsStudentContent = statisticsStudentContent;
    this.studentLayout = studentLayout;
    this.studentName = studentName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAttendancesBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row detached and without LayoutParams from a parent; the caller attaches
    // getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAttendancesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate returns the row itself, and parent serves
    // only to create LayoutParams. When attachToParent is true, parent must not be null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.row_attendances, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAttendancesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A lookup that returns null breaks out with id still set to that lookup's ID. For instance,
    // if both lateStatistic and studentName are absent, lateStatistic comes first in lookup order
    // and is the one reported.
    missingId: {
      id = R.id.absenceStatistic;
      AppCompatTextView absenceStatistic = ViewBindings.findChildViewById(rootView, id);
      if (absenceStatistic == null) {
        break missingId;
      }

      id = R.id.averageIn;
      AppCompatTextView averageIn = ViewBindings.findChildViewById(rootView, id);
      if (averageIn == null) {
        break missingId;
      }

      id = R.id.averageOut;
      AppCompatTextView averageOut = ViewBindings.findChildViewById(rootView, id);
      if (averageOut == null) {
        break missingId;
      }

      id = R.id.backgroundCircle;
      RelativeLayout backgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircle == null) {
        break missingId;
      }

      id = R.id.branchName;
      AppCompatTextView branchName = ViewBindings.findChildViewById(rootView, id);
      if (branchName == null) {
        break missingId;
      }

      id = R.id.collapseOpenView;
      ImageButton collapseOpenView = ViewBindings.findChildViewById(rootView, id);
      if (collapseOpenView == null) {
        break missingId;
      }

      id = R.id.imageStudent;
      CircleImageView imageStudent = ViewBindings.findChildViewById(rootView, id);
      if (imageStudent == null) {
        break missingId;
      }

      id = R.id.lateStatistic;
      AppCompatTextView lateStatistic = ViewBindings.findChildViewById(rootView, id);
      if (lateStatistic == null) {
        break missingId;
      }

      id = R.id.onTimeStatistic;
      AppCompatTextView onTimeStatistic = ViewBindings.findChildViewById(rootView, id);
      if (onTimeStatistic == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, so it leaves id unchanged and cannot
      // trigger the break. A root that is not a ConstraintLayout throws ClassCastException here,
      // after the nine lookups before it have already run.
      ConstraintLayout rootRowAttendance = (ConstraintLayout) rootView;

      id = R.id.statisticsContent;
      LinearLayout statisticsContent = ViewBindings.findChildViewById(rootView, id);
      if (statisticsContent == null) {
        break missingId;
      }

      id = R.id.statisticsStudentContent;
      LinearLayoutCompat statisticsStudentContent = ViewBindings.findChildViewById(rootView, id);
      if (statisticsStudentContent == null) {
        break missingId;
      }

      id = R.id.studentLayout;
      LinearLayout studentLayout = ViewBindings.findChildViewById(rootView, id);
      if (studentLayout == null) {
        break missingId;
      }

      id = R.id.studentName;
      AppCompatTextView studentName = ViewBindings.findChildViewById(rootView, id);
      if (studentName == null) {
        break missingId;
      }

      // The root is cast a second time for rootView; both arguments are the same object.
      return new RowAttendancesBinding((ConstraintLayout) rootView, absenceStatistic, averageIn,
          averageOut, backgroundCircle, branchName, collapseOpenView, imageStudent, lateStatistic,
          onTimeStatistic, rootRowAttendance, statisticsContent, statisticsStudentContent,
          studentLayout, studentName);
    }
    // getResourceName turns the numeric ID into package:type/name text for the message, such as
    // com.bridedex.skusers:id/averageIn when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
