/*
 * Wraps one inflated card row and keeps typed references to its thirteen required child views plus
 * the root card, so callers can reach them without repeated lookups. Instances come only from the
 * static methods. `inflate` builds the row from its layout resource and always hands it to `bind`.
 * `bind` looks up each child in a fixed order, stops at the first one that is absent, and
 * otherwise calls the private constructor. The row's top-level view must be a `CardView`, and that
 * one root object is stored twice: in the private field returned by `getRoot` and in the public
 * `rootView` field.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.bridedex.skusers.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RowStudentOfRoundDetailsBinding implements ViewBinding {
  /**
   * Holds the root returned by `getRoot`. It is set from the first constructor argument, which
   * `bind` fills with the cast root view.
   */
  @NonNull
  private final CardView rootView_;

  @NonNull
  public final RelativeLayout backgroundCircle;

  @NonNull
  public final RelativeLayout backgroundCircleTemp;

  @NonNull
  public final ImageView branchImage;

  @NonNull
  public final TextView branchName;

  @NonNull
  public final ImageView deleteInvitation;

  @NonNull
  public final CircleImageView imageStudent;

  @NonNull
  public final ImageView myStudentIcon;

  @NonNull
  public final TextView parentName;

  /**
   * This is the root card itself, not a child. `bind` fills it with the same object as
   * `rootView_`, so both fields refer to one view.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView statusInvitation;

  @NonNull
  public final LinearLayout studentLayout;

  @NonNull
  public final TextView studentName;

  @NonNull
  public final RelativeLayout studentRow;

  /**
   * Found under the resource id `swipe_layout`, the only lookup in this class whose id spelling
   * differs from the field name.
   */
  @NonNull
  public final SwipeLayout swipeLayout;

  /**
   * Private, so every instance passes through `bind`, which has already checked that each argument
   * is non-null.
   */
  private RowStudentOfRoundDetailsBinding(@NonNull CardView rootView_,
      @NonNull RelativeLayout backgroundCircle, @NonNull RelativeLayout backgroundCircleTemp,
      @NonNull ImageView branchImage, @NonNull TextView branchName,
      @NonNull ImageView deleteInvitation, @NonNull CircleImageView imageStudent,
      @NonNull ImageView myStudentIcon, @NonNull TextView parentName, @NonNull CardView rootView,
      @NonNull TextView statusInvitation, @NonNull LinearLayout studentLayout,
      @NonNull TextView studentName, @NonNull RelativeLayout studentRow,
      @NonNull SwipeLayout swipeLayout) {
    this.rootView_ = rootView_;
    this.backgroundCircle = backgroundCircle;
    this.backgroundCircleTemp = backgroundCircleTemp;
    this.branchImage = branchImage;
    this.branchName = branchName;
    this.deleteInvitation = deleteInvitation;
    this.imageStudent = imageStudent;
    this.myStudentIcon = myStudentIcon;
    this.parentName = parentName;
    this.rootView = rootView;
    this.statusInvitation = statusInvitation;
    this.studentLayout = studentLayout;
    this.studentName = studentName;
    this.studentRow = studentRow;
    this.swipeLayout = swipeLayout;
  }

  /**
   * Lets code that only knows the `ViewBinding` interface reach the row's top-level card.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView_;
  }

  /**
   * Builds a detached row. With no parent, the layout's root layout params are not resolved
   * against any container.
   */
  @NonNull
  public static RowStudentOfRoundDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowStudentOfRoundDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes `false` for attaching even when the caller asked to attach. `inflate` with `true`
    // returns the parent instead of the new row, and `bind` would then search the wrong view. The
    // parent is still passed so the row gets layout params that suit it.
    View root = inflater.inflate(R.layout.row_student_of_round_details, parent, false);
    // A `true` flag requires a non-null parent; with `null`, this `addView` call throws
    // `NullPointerException`.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * `rootView` must be the top-level card of this row layout. Returns a complete binding or
   * throws; it never returns a partial one.
   */
  @NonNull
  public static RowStudentOfRoundDetailsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break, the error path can then name exactly
    // the view that was missing.
    int id;
    // Labeled block: any failed lookup breaks out to the error path below and skips the
    // constructor. Reaching the return means all thirteen children were found.
    missingId: {
      id = R.id.backgroundCircle;
      RelativeLayout backgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircle == null) {
        break missingId;
      }

      id = R.id.backgroundCircleTemp;
      RelativeLayout backgroundCircleTemp = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircleTemp == null) {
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

      id = R.id.deleteInvitation;
      ImageView deleteInvitation = ViewBindings.findChildViewById(rootView, id);
      if (deleteInvitation == null) {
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

      // No lookup here, because the root itself fills the public `rootView` field. A root that is
      // not a `CardView` fails this cast with `ClassCastException`.
      CardView rootView_ = (CardView) rootView;

      id = R.id.statusInvitation;
      TextView statusInvitation = ViewBindings.findChildViewById(rootView, id);
      if (statusInvitation == null) {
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

      id = R.id.swipe_layout;
      SwipeLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // The first argument becomes `rootView_`. The tenth, the same cast root, becomes the public
      // `rootView` field.
      return new RowStudentOfRoundDetailsBinding((CardView) rootView, backgroundCircle,
          backgroundCircleTemp, branchImage, branchName, deleteInvitation, imageStudent,
          myStudentIcon, parentName, rootView_, statusInvitation, studentLayout, studentName,
          studentRow, swipeLayout);
    }
    // `getResourceName` turns the numeric id into its full `package:type/entry` name, so the
    // message names the absent view readably.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here catches a layout that lacks any required child at bind time, not later at first
    // use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
