/*
 * Binds the activity_permissions_details layout: bind looks up twelve views by ID in a fixed
 * order, the last being the included toolbar, which is turned into a ToolbarNewOnlyButtonsBinding.
 * Both inflate methods inflate the layout without attaching, optionally add it to the parent and
 * then call bind, so every instance comes from bind with all twelve present. The first missing ID
 * in lookup order aborts with a NullPointerException that names it.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Shares cancelPermission, date, reactivate_permission, recyclerViewStudent, rootViewActivity,
 * titleStudents and the toolbar type with ActivityPermissionStudentDetailsBinding, and adds
 * authorizedTo, backgroundCircle, contactName, imageThird and permissionsStatus in place of
 * permissionsDate.
 */
public final class ActivityPermissionsDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout authorizedTo;

  @NonNull
  public final RelativeLayout backgroundCircle;

  @NonNull
  public final Button cancelPermission;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final LinearLayout date;

  /**
   * CircleImageView comes from the de.hdodenhof library; the layout must declare that class under
   * imageThird, or the typed lookup in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView imageThird;

  @NonNull
  public final TextView permissionsStatus;

  @NonNull
  public final Button reactivatePermission;

  @NonNull
  public final RecyclerView recyclerViewStudent;

  @NonNull
  public final RelativeLayout rootViewActivity;

  @NonNull
  public final TextView titleStudents;

  /**
   * The same nested toolbar binding type as the student details screen, so its children are
   * reached through this field's own fields rather than as a View.
   */
  @NonNull
  public final ToolbarNewOnlyButtonsBinding toolbar;

  private ActivityPermissionsDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout authorizedTo, @NonNull RelativeLayout backgroundCircle,
      @NonNull Button cancelPermission, @NonNull TextView contactName, @NonNull LinearLayout date,
      @NonNull CircleImageView imageThird, @NonNull TextView permissionsStatus,
      @NonNull Button reactivatePermission, @NonNull RecyclerView recyclerViewStudent,
      @NonNull RelativeLayout rootViewActivity, @NonNull TextView titleStudents,
      @NonNull ToolbarNewOnlyButtonsBinding toolbar) {
    this.rootView = rootView;
    this.authorizedTo = authorizedTo;
    this.backgroundCircle = backgroundCircle;
    this.cancelPermission = cancelPermission;
    this.contactName = contactName;
    this.date = date;
    this.imageThird = imageThird;
    this.permissionsStatus = permissionsStatus;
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
  public static ActivityPermissionsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attach, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives this layout's root, not parent; parent, if non-null,
    // only shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_permissions_details, parent, false);
    if (attachToParent) {
      // parent must not be null here, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionsDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Break target for every failed lookup; control falls to the throw with id holding the first
    // missing ID in this order, e.g. if both contactName and date are absent, contactName is
    // reported.
    missingId: {
      id = R.id.authorizedTo;
      LinearLayout authorizedTo = ViewBindings.findChildViewById(rootView, id);
      if (authorizedTo == null) {
        break missingId;
      }

      id = R.id.backgroundCircle;
      RelativeLayout backgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircle == null) {
        break missingId;
      }

      id = R.id.cancelPermission;
      Button cancelPermission = ViewBindings.findChildViewById(rootView, id);
      if (cancelPermission == null) {
        break missingId;
      }

      id = R.id.contactName;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.date;
      LinearLayout date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.imageThird;
      CircleImageView imageThird = ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      id = R.id.permissionsStatus;
      TextView permissionsStatus = ViewBindings.findChildViewById(rootView, id);
      if (permissionsStatus == null) {
        break missingId;
      }

      // Underscored layout ID feeding the camel-case reactivatePermission field, the same ID the
      // student details binding uses.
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
      // Looked up as a plain View so that a missing include is reported like any other ID before
      // the nested binding is built from it.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarNewOnlyButtonsBinding binding_toolbar = ToolbarNewOnlyButtonsBinding.bind(toolbar);

      // Reached only with all twelve views found; the cast assumes the outermost view is a
      // RelativeLayout and throws ClassCastException otherwise.
      return new ActivityPermissionsDetailsBinding((RelativeLayout) rootView, authorizedTo,
          backgroundCircle, cancelPermission, contactName, date, imageThird, permissionsStatus,
          reactivatePermission, recyclerViewStudent, rootViewActivity, titleStudents, binding_toolbar);
    }
    // The resource name, e.g. one ending in id/authorizedTo, identifies the missing view in the
    // message instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
