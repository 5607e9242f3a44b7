/*
 * Binds the row_student_status layout, whose root is a RelativeLayout, to seven typed child
 * fields. inflate inflates the layout, optionally attaches it by hand, and passes the root to
 * bind. bind looks up each child by id in a set order and either builds the instance or throws a
 * NullPointerException naming the first id not found. getRoot gives back the same root view that
 * bind received.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.AutoSizeText;
import com.bridedex.skusers.customsviews.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RowStudentStatusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backgroundCircle;

  @NonNull
  public final CircleImageView imageStudent;

  /**
   * AutoSizeText and the TextView below are the project's customsviews classes, so a layout child
   * under one of these ids that is of another class fails with ClassCastException when it is
   * assigned in bind.
   */
  @NonNull
  public final AutoSizeText parentName;

  @NonNull
  public final RelativeLayout statusLayout;

  @NonNull
  public final TextView studentName;

  @NonNull
  public final RelativeLayout studentRow;

  @NonNull
  public final AutoSizeText text;

  private RowStudentStatusBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundCircle, @NonNull CircleImageView imageStudent,
      @NonNull AutoSizeText parentName, @NonNull RelativeLayout statusLayout,
      @NonNull TextView studentName, @NonNull RelativeLayout studentRow,
      @NonNull AutoSizeText text) {
    this.rootView = rootView;
    this.backgroundCircle = backgroundCircle;
    this.imageStudent = imageStudent;
    this.parentName = parentName;
    this.statusLayout = statusLayout;
    this.studentName = studentName;
    this.studentRow = studentRow;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowStudentStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowStudentStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below because an inflater told to attach returns the parent
    // rather than this row; parent is still passed so that the root's layout params are built for
    // it.
    View root = inflater.inflate(R.layout.row_student_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowStudentStatusBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.backgroundCircle;
      RelativeLayout backgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircle == null) {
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

      id = R.id.statusLayout;
      RelativeLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.studentName;
      TextView studentName = ViewBindings.findChildViewById(rootView, id);
      if (studentName == null) {
        break missingId;
      }

      id = R.id.studentRow;
      RelativeLayout studentRow = ViewBindings.findChildViewById(rootView, id);
      if (studentRow == null) {
        break missingId;
      }

      id = R.id.text;
      AutoSizeText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; calling bind on a view of any other type throws
      // ClassCastException after the lookups succeed.
      return new RowStudentStatusBinding((RelativeLayout) rootView, backgroundCircle, imageStudent,
          parentName, statusLayout, studentName, studentRow, text);
    }
    // Reached only by a break, with id holding the lookup that failed; getResourceName turns it
    // into a readable package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
