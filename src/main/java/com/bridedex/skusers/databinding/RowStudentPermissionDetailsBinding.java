/*
 * Binds one row rooted at a `RelativeLayout`, keeping typed references to seven required child
 * views. It has the shape of `RowStudentPermissionBinding` without `parentName` or `studentInfo`.
 * `inflate` builds the row from its own layout resource and passes it to `bind`. `bind` looks up
 * the seven children in order and constructs the binding only when every one is found; otherwise
 * it throws, naming the first missing id.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.AutoSizeText;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RowStudentPermissionDetailsBinding implements ViewBinding {
  /**
   * The top-level view returned by `getRoot`. `studentRow` below is a separate child found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backgroundCircle;

  @NonNull
  public final ImageView branchImage;

  /**
   * Typed as the app's `AutoSizeText`, so the view at this id must be of that class or the
   * assignment in `bind` fails with `ClassCastException`.
   */
  @NonNull
  public final AutoSizeText branchName;

  @NonNull
  public final ImageView imageCheck;

  @NonNull
  public final CircleImageView imageStudent;

  @NonNull
  public final AutoSizeText studentName;

  @NonNull
  public final RelativeLayout studentRow;

  /**
   * Private, so every instance comes from `bind` with all seven children present.
   */
  private RowStudentPermissionDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundCircle, @NonNull ImageView branchImage,
      @NonNull AutoSizeText branchName, @NonNull ImageView imageCheck,
      @NonNull CircleImageView imageStudent, @NonNull AutoSizeText studentName,
      @NonNull RelativeLayout studentRow) {
    this.rootView = rootView;
    this.backgroundCircle = backgroundCircle;
    this.branchImage = branchImage;
    this.branchName = branchName;
    this.imageCheck = imageCheck;
    this.imageStudent = imageStudent;
    this.studentName = studentName;
    this.studentRow = studentRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowStudentPermissionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached row with no parent, so the root's layout params are not resolved yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowStudentPermissionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays `false` so `inflate` returns the row rather than the parent. The parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.row_student_permission_details, parent, false);
    // `attachToParent` set to `true` requires a non-null `parent`, or `addView` throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowStudentPermissionDetailsBinding bind(@NonNull View rootView) {
    // Records the id of the current lookup, so the error after a break names exactly the absent
    // view.
    int id;
    // Any failed lookup breaks out to the error path. Falling through to the return means all
    // seven views were found.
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

      // The root is cast without a lookup. A top-level view other than a `RelativeLayout` throws
      // `ClassCastException` here.
      return new RowStudentPermissionDetailsBinding((RelativeLayout) rootView, backgroundCircle,
          branchImage, branchName, imageCheck, imageStudent, studentName, studentRow);
    }
    // Converts the failing id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
