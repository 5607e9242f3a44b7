/*
 * Binds the activity_permission_student_details layout: both inflate methods inflate it and pass
 * the root to bind, which looks up eight required views by ID in order and throws naming the first
 * one it can't find. Only a full set yields an instance, so each public field is non-null for the
 * object's whole life. The toolbar is held as a nested ToolbarNewOnlyButtonsBinding rather than a
 * plain view, and the outermost view stays private behind getRoot.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

public final class ActivityPermissionStudentDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelPermission;

  @NonNull
  public final LinearLayout date;

  @NonNull
  public final TextView permissionsDate;

  @NonNull
  public final Button reactivatePermission;

  @NonNull
  public final RecyclerView recyclerViewStudent;

  @NonNull
  public final RelativeLayout rootViewActivity;

  @NonNull
  public final TextView titleStudents;

  /**
   * Nested binding of the included toolbar, built in bind only after the included view itself has
   * been found.
   */
  @NonNull
  public final ToolbarNewOnlyButtonsBinding toolbar;

  private ActivityPermissionStudentDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button cancelPermission, @NonNull LinearLayout date,
      @NonNull TextView permissionsDate, @NonNull Button reactivatePermission,
      @NonNull RecyclerView recyclerViewStudent, @NonNull RelativeLayout rootViewActivity,
      @NonNull TextView titleStudents, @NonNull ToolbarNewOnlyButtonsBinding toolbar) {
    this.rootView = rootView;
    this.cancelPermission = cancelPermission;
    this.date = date;
    this.permissionsDate = permissionsDate;
    this.reactivatePermission = reactivatePermission;
    this.recyclerViewStudent = recyclerViewStudent;
    this.rootViewActivity = rootViewActivity;
    this.titleStudents = titleStudents;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionStudentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionStudentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout's own root rather than parent; parent,
    // when given, only supplies layout params, and the root is added to it in the next step if
    // asked.
    View root = inflater.inflate(R.layout.activity_permission_student_details, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionStudentDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the throw below with id set to the missing
    // view's ID; with several missing, only the earliest in this order is reported, e.g. date
    // before titleStudents.
    missingId: {
      id = R.id.cancelPermission;
      Button cancelPermission = ViewBindings.findChildViewById(rootView, id);
      if (cancelPermission == null) {
        break missingId;
      }

      id = R.id.date;
      LinearLayout date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.permissionsDate;
      TextView permissionsDate = ViewBindings.findChildViewById(rootView, id);
      if (permissionsDate == null) {
        break missingId;
      }

      // This layout ID is written with an underscore, unlike the camel-case IDs around it, and
      // feeds the reactivatePermission field; renaming either side means changing this line.
      id = R.id.reactivate_permission;
      Button reactivatePermission = ViewBindings.findChildViewById(rootView, id);
      if (reactivatePermission == null) {
        break missingId;
      }

      id = R.id.recyclerViewStudent;
      RecyclerView recyclerViewStudent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewStudent == null) {
        break missingId;
      }

      id = R.id.rootViewActivity;
      RelativeLayout rootViewActivity = ViewBindings.findChildViewById(rootView, id);
      if (rootViewActivity == null) {
        break missingId;
      }

      id = R.id.titleStudents;
      TextView titleStudents = ViewBindings.findChildViewById(rootView, id);
      if (titleStudents == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarNewOnlyButtonsBinding binding_toolbar = ToolbarNewOnlyButtonsBinding.bind(toolbar);

      // Reached only after all eight lookups succeed; the cast requires the outermost view to be a
      // RelativeLayout, or ClassCastException is thrown.
      return new ActivityPermissionStudentDetailsBinding((RelativeLayout) rootView, cancelPermission,
          date, permissionsDate, reactivatePermission, recyclerViewStudent, rootViewActivity,
          titleStudents, binding_toolbar);
    }
    // Converts the numeric ID to its resource name so the message identifies the missing view,
    // e.g. with a name ending in id/titleStudents.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
