/*
 * Gives typed access to the eleven views in the dialog_information_round layout: several clickable
 * RelativeLayouts, two AutoSizeText labels, plain and circular images, and a RecyclerView. The
 * inflate overloads create the views and send the root to bind. bind looks up every child in a
 * fixed order and throws on the first one that is absent. Only when all eleven are found does the
 * private constructor store them in final fields. Callers then reach each view through these
 * fields and the root through getRoot.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.AutoSizeText;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogInformationRoundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backgroundCircleL;

  @NonNull
  public final RelativeLayout cancelRequestButton;

  @NonNull
  public final AutoSizeText carName;

  @NonNull
  public final RelativeLayout changeDoorButton;

  /**
   * Here closeButton is an ImageView, while the dialog_go_out_of_round binding types the same id
   * name as a RelativeLayout. Each binding checks the class only within its own layout, so each
   * layout must declare the class its binding expects.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RelativeLayout confirmRequest;

  @NonNull
  public final ImageView imageCar;

  @NonNull
  public final CircleImageView imageStudentL;

  /**
   * The binding only finds this RecyclerView; setting its adapter and layout manager is left to
   * the caller.
   */
  @NonNull
  public final RecyclerView recyclerViewStudent;

  @NonNull
  public final RelativeLayout requestNowButton;

  @NonNull
  public final AutoSizeText studentName;

  private DialogInformationRoundBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundCircleL, @NonNull RelativeLayout cancelRequestButton,
      @NonNull AutoSizeText carName, @NonNull RelativeLayout changeDoorButton,
      @NonNull ImageView closeButton, @NonNull RelativeLayout confirmRequest,
      @NonNull ImageView imageCar, @NonNull CircleImageView imageStudentL,
      @NonNull RecyclerView recyclerViewStudent, @NonNull RelativeLayout requestNowButton,
      @NonNull AutoSizeText studentName) {
    this.rootView = rootView;
    this.backgroundCircleL = backgroundCircleL;
    this.cancelRequestButton = cancelRequestButton;
    this.carName = carName;
    this.changeDoorButton = changeDoorButton;
    this.closeButton = closeButton;
    this.confirmRequest = confirmRequest;
    this.imageCar = imageCar;
    this.imageStudentL = imageStudentL;
    this.recyclerViewStudent = recyclerViewStudent;
    this.requestNowButton = requestNowButton;
    this.studentName = studentName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInformationRoundBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInformationRoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false always goes to the inflater, so bind gets the layout's own root; when attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_information_round, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInformationRoundBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the id that was not found.
    int id;
    missingId: {
      id = R.id.backgroundCircleL;
      // Ids such as backgroundCircleL and imageStudentL are also used by the
      // dialog_go_out_of_round binding. The search covers only views under this rootView, so the
      // ids do not conflict.
      RelativeLayout backgroundCircleL = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircleL == null) {
        break missingId;
      }

      id = R.id.cancelRequestButton;
      RelativeLayout cancelRequestButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelRequestButton == null) {
        break missingId;
      }

      id = R.id.carName;
      AutoSizeText carName = ViewBindings.findChildViewById(rootView, id);
      if (carName == null) {
        break missingId;
      }

      id = R.id.changeDoorButton;
      RelativeLayout changeDoorButton = ViewBindings.findChildViewById(rootView, id);
      if (changeDoorButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirmRequest;
      RelativeLayout confirmRequest = ViewBindings.findChildViewById(rootView, id);
      if (confirmRequest == null) {
        break missingId;
      }

      id = R.id.imageCar;
      ImageView imageCar = ViewBindings.findChildViewById(rootView, id);
      if (imageCar == null) {
        break missingId;
      }

      id = R.id.imageStudentL;
      CircleImageView imageStudentL = ViewBindings.findChildViewById(rootView, id);
      if (imageStudentL == null) {
        break missingId;
      }

      id = R.id.recyclerViewStudent;
      // Reaching this lookup means the eight earlier views were found. If this one is absent, id
      // stays R.id.recyclerViewStudent and the exception names it.
      RecyclerView recyclerViewStudent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewStudent == null) {
        break missingId;
      }

      id = R.id.requestNowButton;
      RelativeLayout requestNowButton = ViewBindings.findChildViewById(rootView, id);
      if (requestNowButton == null) {
        break missingId;
      }

      id = R.id.studentName;
      AutoSizeText studentName = ViewBindings.findChildViewById(rootView, id);
      if (studentName == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Several parameters share
      // a type, such as RelativeLayout and ImageView, so swapped arguments would still compile but
      // put the wrong views in the fields.
      return new DialogInformationRoundBinding((RelativeLayout) rootView, backgroundCircleL,
          cancelRequestButton, carName, changeDoorButton, closeButton, confirmRequest, imageCar,
          imageStudentL, recyclerViewStudent, requestNowButton, studentName);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // exception message names the view, for example ending in id/studentName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
