/*
 * Wraps the row_student_route layout so callers get its nine child views as typed final fields
 * instead of looking each one up by id. Either inflate overload inflates the layout and hands the
 * root to bind. bind resolves every child in a fixed order and builds the instance through the
 * private constructor; it can also be called on a view inflated elsewhere. A lookup that finds
 * nothing stops the whole bind with a NullPointerException naming the id, so no instance ever
 * holds a null field. getRoot returns the outermost ConstraintLayout, which is the view to add to
 * a list or parent.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RowStudentRouteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout backgroundCircle;

  @NonNull
  public final LinearLayout dataView;

  @NonNull
  public final CircleImageView imageStudent;

  @NonNull
  public final LinearLayout layoutSelect;

  @NonNull
  public final AppCompatTextView levelGroup;

  @NonNull
  public final ConstraintLayout rowLayout;

  @NonNull
  public final AppCompatImageView selectStudent;

  @NonNull
  public final AppCompatTextView studentName;

  @NonNull
  public final AppCompatTextView textStatus;

  private RowStudentRouteBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout backgroundCircle, @NonNull LinearLayout dataView,
      @NonNull CircleImageView imageStudent, @NonNull LinearLayout layoutSelect,
      @NonNull AppCompatTextView levelGroup, @NonNull ConstraintLayout rowLayout,
      @NonNull AppCompatImageView selectStudent, @NonNull AppCompatTextView studentName,
      @NonNull AppCompatTextView textStatus) {
    this.rootView = rootView;
    this.backgroundCircle = backgroundCircle;
    this.dataView = dataView;
    this.imageStudent = imageStudent;
    this.layoutSelect = layoutSelect;
    this.levelGroup = levelGroup;
    this.rowLayout = rowLayout;
    this.selectStudent = selectStudent;
    this.studentName = studentName;
    this.textStatus = textStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowStudentRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the inflater has no parent from which to build the
    // root's layout params; use the three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowStudentRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build the root's layout params and is told not to
    // attach, because with attach set it would return the parent instead of the row; attaching is
    // done by hand below. When attachToParent is true the parent must be non-null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.row_student_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowStudentRouteBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.backgroundCircle;
      RelativeLayout backgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircle == null) {
        break missingId;
      }

      id = R.id.dataView;
      LinearLayout dataView = ViewBindings.findChildViewById(rootView, id);
      if (dataView == null) {
        break missingId;
      }

      id = R.id.imageStudent;
      CircleImageView imageStudent = ViewBindings.findChildViewById(rootView, id);
      if (imageStudent == null) {
        break missingId;
      }

      id = R.id.layoutSelect;
      LinearLayout layoutSelect = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelect == null) {
        break missingId;
      }

      id = R.id.levelGroup;
      AppCompatTextView levelGroup = ViewBindings.findChildViewById(rootView, id);
      if (levelGroup == null) {
        break missingId;
      }

      // The layout id is row_layout while the field is rowLayout; renaming the id in the layout
      // means changing this constant too.
      id = R.id.row_layout;
      ConstraintLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      id = R.id.selectStudent;
      AppCompatImageView selectStudent = ViewBindings.findChildViewById(rootView, id);
      if (selectStudent == null) {
        break missingId;
      }

      id = R.id.studentName;
      AppCompatTextView studentName = ViewBindings.findChildViewById(rootView, id);
      if (studentName == null) {
        break missingId;
      }

      id = R.id.textStatus;
      AppCompatTextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      // All nine lookups succeeded by this point; the cast assumes a ConstraintLayout root as in
      // row_student_route, so binding a view with another root type throws ClassCastException.
      return new RowStudentRouteBinding((ConstraintLayout) rootView, backgroundCircle, dataView,
          imageStudent, layoutSelect, levelGroup, rowLayout, selectStudent, studentName,
          textStatus);
    }
    // Only the first missing id in lookup order is reported, even if later ones are missing too;
    // failing on R.id.dataView, for example, gives a message ending in "id/dataView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
