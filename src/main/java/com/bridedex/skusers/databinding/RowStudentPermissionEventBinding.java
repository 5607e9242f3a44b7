/*
 * Binds one row whose top-level view is a `CardView`, keeping typed references to nine required
 * child views: texts, two images, a plain `View` and two layouts. Its text fields use the app's
 * own `TextView` class from `customsviews`, not the platform widget. `inflate` builds the row from
 * its layout and passes it to `bind`. `bind` looks each child up by id in a fixed order and
 * constructs the binding only when every lookup succeeds; otherwise it throws, naming the first
 * missing id.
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

public final class RowStudentPermissionEventBinding implements ViewBinding {
  /**
   * The card root returned by `getRoot`. It is not one of the looked-up children.
   */
  @NonNull
  private final CardView rootView;

  /**
   * This `TextView` is the app's class imported from `customsviews`, so the view at this id must
   * be that type. A platform `TextView` would fail the assignment in `bind` with
   * `ClassCastException`.
   */
  @NonNull
  public final TextView dateAttendance;

  @NonNull
  public final TextView descriptionAttendance;

  /**
   * Typed as plain `View`, so any view class at this id satisfies the lookup.
   */
  @NonNull
  public final View gradientView;

  @NonNull
  public final ImageView imageCheck;

  @NonNull
  public final ImageView imageStudent;

  @NonNull
  public final LinearLayout informationLayoutCommunity;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView parentConfirmAttendance;

  @NonNull
  public final RelativeLayout studentRow;

  /**
   * Only `bind` calls this, once all nine children are known to be non-null.
   */
  private RowStudentPermissionEventBinding(@NonNull CardView rootView,
      @NonNull TextView dateAttendance, @NonNull TextView descriptionAttendance,
      @NonNull View gradientView, @NonNull ImageView imageCheck, @NonNull ImageView imageStudent,
      @NonNull LinearLayout informationLayoutCommunity, @NonNull TextView itemName,
      @NonNull TextView parentConfirmAttendance, @NonNull RelativeLayout studentRow) {
    this.rootView = rootView;
    this.dateAttendance = dateAttendance;
    this.descriptionAttendance = descriptionAttendance;
    this.gradientView = gradientView;
    this.imageCheck = imageCheck;
    this.imageStudent = imageStudent;
    this.informationLayoutCommunity = informationLayoutCommunity;
    this.itemName = itemName;
    this.parentConfirmAttendance = parentConfirmAttendance;
    this.studentRow = studentRow;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Detached row: with no parent, the root's layout params are not resolved against a container.
   */
  @NonNull
  public static RowStudentPermissionEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowStudentPermissionEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays `false` so `inflate` returns the new row rather than the parent, which
    // `bind` must receive.
    View root = inflater.inflate(R.layout.row_student_permission_event, parent, false);
    // `attachToParent` set to `true` requires a non-null `parent`, or `addView` throws
    // `NullPointerException`.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowStudentPermissionEventBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the absent view.
    int id;
    // Any null lookup breaks out to the throw below. Reaching the constructor call means all nine
    // lookups succeeded.
    missingId: {
      // Ids such as `date_attendance` use underscores while the fields use camel case. The id in
      // each lookup, not the field name, decides which view is found.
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

      id = R.id.parent_confirm_attendance;
      TextView parentConfirmAttendance = ViewBindings.findChildViewById(rootView, id);
      if (parentConfirmAttendance == null) {
        break missingId;
      }

      id = R.id.studentRow;
      RelativeLayout studentRow = ViewBindings.findChildViewById(rootView, id);
      if (studentRow == null) {
        break missingId;
      }

      // The root is cast without its own lookup. A top-level view that is not a `CardView` throws
      // `ClassCastException` here.
      return new RowStudentPermissionEventBinding((CardView) rootView, dateAttendance,
          descriptionAttendance, gradientView, imageCheck, imageStudent, informationLayoutCommunity,
          itemName, parentConfirmAttendance, studentRow);
    }
    // Turns the failing numeric id into its full resource name, so the message identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
