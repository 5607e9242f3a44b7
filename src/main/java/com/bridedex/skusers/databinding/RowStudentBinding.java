/*
 * Binds the row_student layout, whose root is a RelativeLayout, to one final field per required
 * child view. Either inflate overload inflates R.layout.row_student and passes the view to bind.
 * bind resolves every child by ID in a fixed order, fails on the first one that is missing, and
 * calls the private constructor, which only stores the references. rootLayout is a LinearLayout
 * found below the root, separate from the RelativeLayout that getRoot returns.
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
import com.bridedex.skusers.customsviews.AutoSizeText;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RowStudentBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; the covariant return type lets callers use
   * RelativeLayout methods without casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backgroundSelectionCircle;

  @NonNull
  public final RelativeLayout backgroundShadowCircle;

  @NonNull
  public final ImageView birthdayImage;

  @NonNull
  public final ImageView branchImage;

  @NonNull
  public final TextView branchName;

  @NonNull
  public final RelativeLayout disabledOverlay;

  @NonNull
  public final ImageView editStudent;

  @NonNull
  public final ImageView imageCheck;

  @NonNull
  public final CircleImageView imageStudent;

  @NonNull
  public final TextView name;

  /**
   * A LinearLayout child found by ID, so it is a separate view from rootView even though the names
   * are alike.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RelativeLayout statusLayout;

  @NonNull
  public final ImageView takePhoto;

  @NonNull
  public final RelativeLayout takePhotoLayout;

  @NonNull
  public final AutoSizeText text;

  private RowStudentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundSelectionCircle,
      @NonNull RelativeLayout backgroundShadowCircle, @NonNull ImageView birthdayImage,
      @NonNull ImageView branchImage, @NonNull TextView branchName,
      @NonNull RelativeLayout disabledOverlay, @NonNull ImageView editStudent,
      @NonNull ImageView imageCheck, @NonNull CircleImageView imageStudent, @NonNull TextView name,
      @NonNull LinearLayout rootLayout, @NonNull RelativeLayout statusLayout,
      @NonNull ImageView takePhoto, @NonNull RelativeLayout takePhotoLayout,
      @NonNull AutoSizeText text) {
    this.rootView = rootView;
    this.backgroundSelectionCircle = backgroundSelectionCircle;
    this.backgroundShadowCircle = backgroundShadowCircle;
    this.birthdayImage = birthdayImage;
    this.branchImage = branchImage;
    this.branchName = branchName;
    this.disabledOverlay = disabledOverlay;
    this.editStudent = editStudent;
    this.imageCheck = imageCheck;
    this.imageStudent = imageStudent;
    this.name = name;
    this.rootLayout = rootLayout;
    this.statusLayout = statusLayout;
    this.takePhoto = takePhoto;
    this.takePhotoLayout = takePhotoLayout;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowStudentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into LayoutParams until
    // the view is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the row is added to parent below only when
    // attachToParent is true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.row_student, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowStudentBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // findChildViewById is generic, so each assignment below also casts; if a view with the right
    // ID has a different class than the field expects, a ClassCastException is thrown at that line
    // instead of the missing-view error.
    missingId: {
      id = R.id.backgroundSelectionCircle;
      RelativeLayout backgroundSelectionCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundSelectionCircle == null) {
        break missingId;
      }

      id = R.id.backgroundShadowCircle;
      RelativeLayout backgroundShadowCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundShadowCircle == null) {
        break missingId;
      }

      // The layout IDs birthday_image and edit_student are underscored, while their fields are
      // camel-cased, so a search of the XML must use the ID spelling.
      id = R.id.birthday_image;
      ImageView birthdayImage = ViewBindings.findChildViewById(rootView, id);
      if (birthdayImage == null) {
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

      id = R.id.disabledOverlay;
      RelativeLayout disabledOverlay = ViewBindings.findChildViewById(rootView, id);
      if (disabledOverlay == null) {
        break missingId;
      }

      id = R.id.edit_student;
      ImageView editStudent = ViewBindings.findChildViewById(rootView, id);
      if (editStudent == null) {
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

      // Checked in field order, so if name and text are both missing, the exception reports name
      // and text is never looked up.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      RelativeLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.takePhoto;
      ImageView takePhoto = ViewBindings.findChildViewById(rootView, id);
      if (takePhoto == null) {
        break missingId;
      }

      id = R.id.takePhotoLayout;
      RelativeLayout takePhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoLayout == null) {
        break missingId;
      }

      id = R.id.text;
      AutoSizeText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Requires the layout's root to be a RelativeLayout; otherwise this cast throws
      // ClassCastException after every child has already been found.
      return new RowStudentBinding((RelativeLayout) rootView, backgroundSelectionCircle,
          backgroundShadowCircle, birthdayImage, branchImage, branchName, disabledOverlay,
          editStudent, imageCheck, imageStudent, name, rootLayout, statusLayout, takePhoto,
          takePhotoLayout, text);
    }
    // id holds the ID of the lookup that just failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
