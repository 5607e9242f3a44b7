/*
 * Gives typed access to the views of the row_student_enrolled layout: a root and six children, two
 * of which show text through AutoSizeText. The inflate overloads create the view tree and then
 * delegate to bind. bind checks each required ID in order and either builds the binding or throws,
 * naming the first ID it could not find. The result holds only final references, so one binding
 * belongs to one inflated row.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class RowStudentEnrolledBinding implements ViewBinding {
  /**
   * Backs getRoot; the six public fields are all found beneath this view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backgroundCircle;

  /**
   * A RelativeLayout rather than a Button, so click handling is attached to the layout container.
   */
  @NonNull
  public final RelativeLayout confirmButton;

  @NonNull
  public final CircleImageView imageParent;

  @NonNull
  public final AutoSizeText invitationDescription;

  @NonNull
  public final AutoSizeText invitationName;

  @NonNull
  public final RelativeLayout studentRow;

  /**
   * Private; bind is the only path that creates a binding, after all six lookups succeed.
   */
  private RowStudentEnrolledBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundCircle, @NonNull RelativeLayout confirmButton,
      @NonNull CircleImageView imageParent, @NonNull AutoSizeText invitationDescription,
      @NonNull AutoSizeText invitationName, @NonNull RelativeLayout studentRow) {
    this.rootView = rootView;
    this.backgroundCircle = backgroundCircle;
    this.confirmButton = confirmButton;
    this.imageParent = imageParent;
    this.invitationDescription = invitationDescription;
    this.invitationName = invitationName;
    this.studentRow = studentRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowStudentEnrolledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false, then adds the view manually if asked, so a null parent is accepted
   * only when attachToParent is false.
   */
  @NonNull
  public static RowStudentEnrolledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_student_enrolled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowStudentEnrolledBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing ID is reported after the block.
    int id;
    // The lookups run in field order. If studentRow is absent, id stays R.id.studentRow after the
    // first five lookups succeed, and that ID is reported.
    missingId: {
      id = R.id.backgroundCircle;
      RelativeLayout backgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircle == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      RelativeLayout confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.imageParent;
      CircleImageView imageParent = ViewBindings.findChildViewById(rootView, id);
      if (imageParent == null) {
        break missingId;
      }

      id = R.id.invitationDescription;
      AutoSizeText invitationDescription = ViewBindings.findChildViewById(rootView, id);
      if (invitationDescription == null) {
        break missingId;
      }

      id = R.id.invitationName;
      AutoSizeText invitationName = ViewBindings.findChildViewById(rootView, id);
      if (invitationName == null) {
        break missingId;
      }

      id = R.id.studentRow;
      RelativeLayout studentRow = ViewBindings.findChildViewById(rootView, id);
      if (studentRow == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; a different root class throws ClassCastException
      // on this cast.
      return new RowStudentEnrolledBinding((RelativeLayout) rootView, backgroundCircle,
          confirmButton, imageParent, invitationDescription, invitationName, studentRow);
    }
    // The numeric ID is converted to its resource name so the exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
