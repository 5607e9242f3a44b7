/*
 * Gives typed access to the views of the row_student_inscribed layout: a root plus ten children.
 * Unlike the other student rows, it uses plain TextView fields for its text and a LinearLayout for
 * studentLayout. The inflate overloads produce the tree and pass it to bind. bind resolves every
 * child by ID, in the order the fields are declared, and creates the binding only when all are
 * present. A missing view aborts binding with an exception naming that ID.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RowStudentInscribedBinding implements ViewBinding {
  /**
   * The outermost view of the row, handed out by getRoot for attachment to a container.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backgroundCircle;

  @NonNull
  public final ImageView branchImage;

  @NonNull
  public final TextView branchName;

  /**
   * A TextView, so any round or outlined look comes from the layout resource, not from this class.
   */
  @NonNull
  public final TextView goOutRound;

  @NonNull
  public final CircleImageView imageStudent;

  @NonNull
  public final ImageView myStudentIcon;

  @NonNull
  public final TextView parentName;

  /**
   * The only LinearLayout in the row; it is typed as such, so code needing LinearLayout methods
   * can use it without a cast.
   */
  @NonNull
  public final LinearLayout studentLayout;

  @NonNull
  public final TextView studentName;

  @NonNull
  public final RelativeLayout studentRow;

  /**
   * Only bind calls this, after confirming each of the ten children exists.
   */
  private RowStudentInscribedBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundCircle, @NonNull ImageView branchImage,
      @NonNull TextView branchName, @NonNull TextView goOutRound,
      @NonNull CircleImageView imageStudent, @NonNull ImageView myStudentIcon,
      @NonNull TextView parentName, @NonNull LinearLayout studentLayout,
      @NonNull TextView studentName, @NonNull RelativeLayout studentRow) {
    this.rootView = rootView;
    this.backgroundCircle = backgroundCircle;
    this.branchImage = branchImage;
    this.branchName = branchName;
    this.goOutRound = goOutRound;
    this.imageStudent = imageStudent;
    this.myStudentIcon = myStudentIcon;
    this.parentName = parentName;
    this.studentLayout = studentLayout;
    this.studentName = studentName;
    this.studentRow = studentRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Returns an unattached row whose layout params are not set from any parent.
   */
  @NonNull
  public static RowStudentInscribedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowStudentInscribedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false gives correct layout params while keeping control
    // of attachment in the branch below.
    View root = inflater.inflate(R.layout.row_student_inscribed, parent, false);
    if (attachToParent) {
      // A nullable parent combined with attachToParent true leads to a NullPointerException at
      // addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowStudentInscribedBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing ID is reported after the block.
    int id;
    // Each missing view exits the block early, leaving id set to that view's ID. For example, a
    // layout without goOutRound stops after three successful lookups and reports R.id.goOutRound.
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
      TextView branchName = ViewBindings.findChildViewById(rootView, id);
      if (branchName == null) {
        break missingId;
      }

      id = R.id.goOutRound;
      TextView goOutRound = ViewBindings.findChildViewById(rootView, id);
      if (goOutRound == null) {
        break missingId;
      }

      id = R.id.imageStudent;
      CircleImageView imageStudent = ViewBindings.findChildViewById(rootView, id);
      if (imageStudent == null) {
        break missingId;
      }

      id = R.id.myStudentIcon;
      ImageView myStudentIcon = ViewBindings.findChildViewById(rootView, id);
      if (myStudentIcon == null) {
        break missingId;
      }

      id = R.id.parentName;
      TextView parentName = ViewBindings.findChildViewById(rootView, id);
      if (parentName == null) {
        break missingId;
      }

      id = R.id.studentLayout;
      LinearLayout studentLayout = ViewBindings.findChildViewById(rootView, id);
      if (studentLayout == null) {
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

      // The cast requires a RelativeLayout root; if the layout's root element changes type,
      // binding fails here with ClassCastException.
      return new RowStudentInscribedBinding((RelativeLayout) rootView, backgroundCircle,
          branchImage, branchName, goOutRound, imageStudent, myStudentIcon, parentName,
          studentLayout, studentName, studentRow);
    }
    // getResourceName gives the readable name of the ID left in id, which the thrown message
    // reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
