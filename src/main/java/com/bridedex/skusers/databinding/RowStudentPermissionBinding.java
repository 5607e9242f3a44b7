/*
 * Holds typed references to the nine required child views of one row rooted at a `RelativeLayout`,
 * so callers can set its texts and images without searching the hierarchy. `inflate` builds the
 * row from its layout and always delegates to `bind`. `bind` checks the children in a fixed order
 * and returns a binding only if all nine exist; otherwise it throws, naming the first absent id.
 * Three of the text children are typed as the app's own `AutoSizeText` class.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.AutoSizeText;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RowStudentPermissionBinding implements ViewBinding {
  /**
   * The row's top-level view, returned by `getRoot`. It is distinct from `studentRow`, which is
   * looked up as a child by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backgroundCircle;

  @NonNull
  public final ImageView branchImage;

  /**
   * Because the field is typed as `AutoSizeText`, the view at this id must be that class or a
   * subclass. Otherwise the assignment in `bind` throws `ClassCastException`.
   */
  @NonNull
  public final AutoSizeText branchName;

  @NonNull
  public final ImageView imageCheck;

  @NonNull
  public final CircleImageView imageStudent;

  @NonNull
  public final AutoSizeText parentName;

  @NonNull
  public final LinearLayout studentInfo;

  @NonNull
  public final AutoSizeText studentName;

  @NonNull
  public final RelativeLayout studentRow;

  /**
   * Only `bind` calls this, after confirming every argument is non-null.
   */
  private RowStudentPermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundCircle, @NonNull ImageView branchImage,
      @NonNull AutoSizeText branchName, @NonNull ImageView imageCheck,
      @NonNull CircleImageView imageStudent, @NonNull AutoSizeText parentName,
      @NonNull LinearLayout studentInfo, @NonNull AutoSizeText studentName,
      @NonNull RelativeLayout studentRow) {
    this.rootView = rootView;
    this.backgroundCircle = backgroundCircle;
    this.branchImage = branchImage;
    this.branchName = branchName;
    this.imageCheck = imageCheck;
    this.imageStudent = imageStudent;
    this.parentName = parentName;
    this.studentInfo = studentInfo;
    this.studentName = studentName;
    this.studentRow = studentRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Detached row: with no parent, the root's layout params are not applied until the row is added
   * somewhere.
   */
  @NonNull
  public static RowStudentPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowStudentPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays `false` here so `inflate` returns the new row itself; attaching to a parent
    // is done separately just below.
    View root = inflater.inflate(R.layout.row_student_permission, parent, false);
    // `attachToParent` set to `true` requires a non-null `parent`, or `addView` throws
    // `NullPointerException`.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowStudentPermissionBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it names the view that was absent.
    int id;
    // Any null lookup breaks out of this block to the throw. For example, if `imageCheck` is
    // absent, the checks of the three views before it have passed and the five after it never run.
    missingId: {
      id = R.id.backgroundCircle;
      RelativeLayout backgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircle == null) {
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

      id = R.id.imageCheck;
      ImageView imageCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageCheck == null) {
        break missingId;
      }

      id = R.id.imageStudent;
      CircleImageView imageStudent = ViewBindings.findChildViewById(rootView, id);
      if (imageStudent == null) {
        break missingId;
      }

      id = R.id.parentName;
      AutoSizeText parentName = ViewBindings.findChildViewById(rootView, id);
      if (parentName == null) {
        break missingId;
      }

      id = R.id.studentInfo;
      LinearLayout studentInfo = ViewBindings.findChildViewById(rootView, id);
      if (studentInfo == null) {
        break missingId;
      }

      id = R.id.studentName;
      AutoSizeText studentName = ViewBindings.findChildViewById(rootView, id);
      if (studentName == null) {
        break missingId;
      }

      id = R.id.studentRow;
      RelativeLayout studentRow = ViewBindings.findChildViewById(rootView, id);
      if (studentRow == null) {
        break missingId;
      }

      // The root is cast without a check of its own. A top-level view that is not a
      // `RelativeLayout` throws `ClassCastException` here.
      return new RowStudentPermissionBinding((RelativeLayout) rootView, backgroundCircle, branchImage,
          branchName, imageCheck, imageStudent, parentName, studentInfo, studentName, studentRow);
    }
    // Turns the numeric id into its `package:type/entry` name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
