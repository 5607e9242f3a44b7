/*
 * Gives typed access to the thirteen views of the row_student_door layout: the root plus twelve
 * named children. Compared with the confirm row, it adds a takePhoto image and its takePhotoLayout
 * container. Inflation always goes through bind. bind looks up each child in declaration order and
 * builds the binding only when every lookup succeeds. Otherwise it reports the first missing ID in
 * an exception, so callers never receive a binding with null fields.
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

public final class RowStudentDoorBinding implements ViewBinding {
  /**
   * Returned by getRoot; every other field refers to a view found inside this root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backgroundCircle;

  @NonNull
  public final RelativeLayout backgroundCircleDisable;

  @NonNull
  public final RelativeLayout backgroundCircleSelected;

  /**
   * A RelativeLayout in this row, whereas the confirm row's field of the same name is an
   * ImageView. Code written against one binding's field will not compile against the other.
   */
  @NonNull
  public final RelativeLayout backgroundCircleSelectedTemp;

  @NonNull
  public final ImageView imageCheck;

  @NonNull
  public final CircleImageView imageStudent;

  @NonNull
  public final AutoSizeText name;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout statusLayout;

  /**
   * Looked up separately from takePhotoLayout; both IDs must exist, even if the image sits inside
   * that layout.
   */
  @NonNull
  public final ImageView takePhoto;

  @NonNull
  public final RelativeLayout takePhotoLayout;

  @NonNull
  public final AutoSizeText text;

  /**
   * Reached only from bind, which guarantees the thirteen arguments are non-null and come from the
   * same view tree.
   */
  private RowStudentDoorBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundCircle, @NonNull RelativeLayout backgroundCircleDisable,
      @NonNull RelativeLayout backgroundCircleSelected,
      @NonNull RelativeLayout backgroundCircleSelectedTemp, @NonNull ImageView imageCheck,
      @NonNull CircleImageView imageStudent, @NonNull AutoSizeText name,
      @NonNull RelativeLayout rootLayout, @NonNull RelativeLayout statusLayout,
      @NonNull ImageView takePhoto, @NonNull RelativeLayout takePhotoLayout,
      @NonNull AutoSizeText text) {
    this.rootView = rootView;
    this.backgroundCircle = backgroundCircle;
    this.backgroundCircleDisable = backgroundCircleDisable;
    this.backgroundCircleSelected = backgroundCircleSelected;
    this.backgroundCircleSelectedTemp = backgroundCircleSelectedTemp;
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

  /**
   * A shorthand for inflating a detached row, for example one attached later by a list adapter.
   */
  @NonNull
  public static RowStudentDoorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowStudentDoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attachToParent is applied afterwards with addView, so the
    // inflater's return value is always the layout's own root.
    View root = inflater.inflate(R.layout.row_student_door, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent fails here with
      // a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowStudentDoorBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing ID is reported after the block.
    int id;
    // The order of lookups decides which ID is reported. If both takePhoto and text are missing,
    // the exception names takePhoto, because it is checked first.
    missingId: {
      id = R.id.backgroundCircle;
      RelativeLayout backgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircle == null) {
        break missingId;
      }

      id = R.id.backgroundCircleDisable;
      RelativeLayout backgroundCircleDisable = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircleDisable == null) {
        break missingId;
      }

      id = R.id.backgroundCircleSelected;
      RelativeLayout backgroundCircleSelected = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircleSelected == null) {
        break missingId;
      }

      id = R.id.backgroundCircleSelectedTemp;
      RelativeLayout backgroundCircleSelectedTemp = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircleSelectedTemp == null) {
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

      id = R.id.name;
      AutoSizeText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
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

      // Casting the root to RelativeLayout assumes the layout's outermost element has that type. A
      // root of another class throws ClassCastException here.
      return new RowStudentDoorBinding((RelativeLayout) rootView, backgroundCircle,
          backgroundCircleDisable, backgroundCircleSelected, backgroundCircleSelectedTemp,
          imageCheck, imageStudent, name, rootLayout, statusLayout, takePhoto, takePhotoLayout,
          text);
    }
    // getResourceName resolves the integer left in id into its package-qualified name for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
