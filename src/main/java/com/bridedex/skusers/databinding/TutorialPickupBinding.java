/*
 * Inflates tutorial_pickup and binds two RelativeLayout backgrounds, a close ImageView, a check
 * ImageView and a CircleImageView, with the RelativeLayout root kept both as rootView and
 * rootViewTutorial. The inflate overloads feed into bind, the only place an instance is built. It
 * checks each child in declaration order and throws a NullPointerException naming the first id it
 * cannot find, so a returned binding always has every field set.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class TutorialPickupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backgroundCircle;

  /**
   * A separate id from backgroundCircle; both must be present, so a layout carrying only one of
   * them fails bind.
   */
  @NonNull
  public final RelativeLayout backgroundCircleSelected;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView imageCheck;

  @NonNull
  public final CircleImageView imageStudent;

  /**
   * Same object as rootView, filled by casting the root in bind.
   */
  @NonNull
  public final RelativeLayout rootViewTutorial;

  private TutorialPickupBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundCircle,
      @NonNull RelativeLayout backgroundCircleSelected, @NonNull ImageView closeButton,
      @NonNull ImageView imageCheck, @NonNull CircleImageView imageStudent,
      @NonNull RelativeLayout rootViewTutorial) {
    this.rootView = rootView;
    this.backgroundCircle = backgroundCircle;
    this.backgroundCircleSelected = backgroundCircleSelected;
    this.closeButton = closeButton;
    this.imageCheck = imageCheck;
    this.imageStudent = imageStudent;
    this.rootViewTutorial = rootViewTutorial;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialPickupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialPickupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout parameters; the addView below requires a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.tutorial_pickup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialPickupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Failed lookups break to the code after this block while success returns from inside it, so
    // the throw runs only when a view is missing.
    missingId: {
      id = R.id.backgroundCircle;
      RelativeLayout backgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircle == null) {
        break missingId;
      }

      id = R.id.backgroundCircleSelected;
      RelativeLayout backgroundCircleSelected = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircleSelected == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.imageCheck;
      ImageView imageCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageCheck == null) {
        break missingId;
      }

      id = R.id.imageStudent;
      // CircleImageView comes from the de.hdodenhof library; a platform ImageView at this id fails
      // the cast here with ClassCastException.
      CircleImageView imageStudent = ViewBindings.findChildViewById(rootView, id);
      if (imageStudent == null) {
        break missingId;
      }

      RelativeLayout rootViewTutorial = (RelativeLayout) rootView;

      return new TutorialPickupBinding((RelativeLayout) rootView, backgroundCircle,
          backgroundCircleSelected, closeButton, imageCheck, imageStudent, rootViewTutorial);
    }
    // When, say, imageCheck is absent, id holds R.id.imageCheck and the name from getResourceName
    // ends with imageCheck.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
