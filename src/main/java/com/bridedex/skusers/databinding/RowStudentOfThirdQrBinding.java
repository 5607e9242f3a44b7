/*
 * Wraps one inflated row whose top-level `ConstraintLayout` is the row itself, with typed
 * references to its selection image, student image and two texts. `inflate` creates the row from
 * its layout resource and passes it to `bind`. `bind` finds four children by id, reuses the root
 * as `rowLayout`, and calls the private constructor; a missing child stops it with an exception
 * naming that id.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class RowStudentOfThirdQrBinding implements ViewBinding {
  /**
   * Same object as `rowLayout`, because `bind` passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageSelected;

  @NonNull
  public final AppCompatImageView imageStudent;

  @NonNull
  public final AppCompatTextView levelText;

  /**
   * Not looked up. `bind` assigns the root view itself to this field.
   */
  @NonNull
  public final ConstraintLayout rowLayout;

  @NonNull
  public final AppCompatTextView studentName;

  /**
   * Reached only from `bind`, after every child lookup has succeeded.
   */
  private RowStudentOfThirdQrBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageSelected, @NonNull AppCompatImageView imageStudent,
      @NonNull AppCompatTextView levelText, @NonNull ConstraintLayout rowLayout,
      @NonNull AppCompatTextView studentName) {
    this.rootView = rootView;
    this.imageSelected = imageSelected;
    this.imageStudent = imageStudent;
    this.levelText = levelText;
    this.rowLayout = rowLayout;
    this.studentName = studentName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowStudentOfThirdQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowStudentOfThirdQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays `false` so `inflate` returns the new row rather than the parent, which is
    // the view `bind` needs.
    View root = inflater.inflate(R.layout.row_student_of_third_qr, parent, false);
    // A `true` flag needs a non-null parent, or `addView` throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowStudentOfThirdQrBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw below while `id` still holds the absent view's id.
    missingId: {
      id = R.id.imageSelected;
      ImageView imageSelected = ViewBindings.findChildViewById(rootView, id);
      if (imageSelected == null) {
        break missingId;
      }

      id = R.id.imageStudent;
      AppCompatImageView imageStudent = ViewBindings.findChildViewById(rootView, id);
      if (imageStudent == null) {
        break missingId;
      }

      id = R.id.levelText;
      AppCompatTextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      // The root must be a `ConstraintLayout`, or this cast throws `ClassCastException`.
      ConstraintLayout rowLayout = (ConstraintLayout) rootView;

      id = R.id.studentName;
      AppCompatTextView studentName = ViewBindings.findChildViewById(rootView, id);
      if (studentName == null) {
        break missingId;
      }

      return new RowStudentOfThirdQrBinding((ConstraintLayout) rootView, imageSelected, imageStudent,
          levelText, rowLayout, studentName);
    }
    // Resolves the numeric id to its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
