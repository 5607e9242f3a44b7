/*
 * Binds an onboarding row whose root is a RelativeLayout, exposing thirteen child views: seven
 * relative layouts, four images (one of them circular) and two text views. Inflating goes through
 * bind, which looks each child up by id in a fixed order and throws on the first one missing.
 * Unlike the card rows, no field aliases the root: every public field is found beneath it, and the
 * root is reachable only through getRoot.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.AutoSizeText;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RowRoundOnboardingBinding implements ViewBinding {
  /**
   * This field is private and only returned by getRoot; it holds the view bind was given, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backgroundCircle;

  @NonNull
  public final RelativeLayout backgroundCircleDisable;

  @NonNull
  public final RelativeLayout backgroundCircleSelected;

  @NonNull
  public final RelativeLayout backgroundCircleSelectedTemp;

  @NonNull
  public final ImageView imageCheck;

  @NonNull
  public final ImageView imageStatus;

  @NonNull
  public final CircleImageView imageStudent;

  @NonNull
  public final AppCompatTextView labelName;

  @NonNull
  public final AutoSizeText name;

  /**
   * This is found by id beneath the root, so it is a separate view from rootView and from what
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout statusLayout;

  @NonNull
  public final ImageView takePhoto;

  @NonNull
  public final RelativeLayout takePhotoLayout;

  /**
   * Only bind calls this, passing the root and thirteen non-null children in field order.
   */
  private RowRoundOnboardingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundCircle, @NonNull RelativeLayout backgroundCircleDisable,
      @NonNull RelativeLayout backgroundCircleSelected,
      @NonNull RelativeLayout backgroundCircleSelectedTemp, @NonNull ImageView imageCheck,
      @NonNull ImageView imageStatus, @NonNull CircleImageView imageStudent,
      @NonNull AppCompatTextView labelName, @NonNull AutoSizeText name,
      @NonNull RelativeLayout rootLayout, @NonNull RelativeLayout statusLayout,
      @NonNull ImageView takePhoto, @NonNull RelativeLayout takePhotoLayout) {
    this.rootView = rootView;
    this.backgroundCircle = backgroundCircle;
    this.backgroundCircleDisable = backgroundCircleDisable;
    this.backgroundCircleSelected = backgroundCircleSelected;
    this.backgroundCircleSelectedTemp = backgroundCircleSelectedTemp;
    this.imageCheck = imageCheck;
    this.imageStatus = imageStatus;
    this.imageStudent = imageStudent;
    this.labelName = labelName;
    this.name = name;
    this.rootLayout = rootLayout;
    this.statusLayout = statusLayout;
    this.takePhoto = takePhoto;
    this.takePhotoLayout = takePhotoLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRoundOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Both overloads land here; the one-argument form passes a null parent and false, which skips
   * addView.
   */
  @NonNull
  public static RowRoundOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent but false, the inflater can take layout params from the parent while leaving
    // attachment to the step below.
    View root = inflater.inflate(R.layout.row_round_onboarding, parent, false);
    // This requires parent to be non-null, because a null parent with true throws a
    // NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRoundOnboardingBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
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

      id = R.id.imageStatus;
      ImageView imageStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageStatus == null) {
        break missingId;
      }

      id = R.id.imageStudent;
      // The cast needs the view under this id to be a CircleImageView from the third-party
      // library; otherwise it throws ClassCastException, not the missing-view error.
      CircleImageView imageStudent = ViewBindings.findChildViewById(rootView, id);
      if (imageStudent == null) {
        break missingId;
      }

      id = R.id.labelName;
      // This is an AppCompatTextView, while name below uses the app's AutoSizeText, so each cast
      // must match the class the layout declares.
      AppCompatTextView labelName = ViewBindings.findChildViewById(rootView, id);
      if (labelName == null) {
        break missingId;
      }

      id = R.id.name;
      AutoSizeText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      // The search covers only descendants, so even if the root carried this id, the root would
      // not satisfy this lookup.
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

      // Unlike the card bindings, the root is cast only here, so a ViewGroup root of the wrong
      // class is reported only after all thirteen children are found.
      return new RowRoundOnboardingBinding((RelativeLayout) rootView, backgroundCircle,
          backgroundCircleDisable, backgroundCircleSelected, backgroundCircleSelectedTemp,
          imageCheck, imageStatus, imageStudent, labelName, name, rootLayout, statusLayout,
          takePhoto, takePhotoLayout);
    }
    // A root that is not a ViewGroup yields null for every lookup, so it lands here naming
    // backgroundCircle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
