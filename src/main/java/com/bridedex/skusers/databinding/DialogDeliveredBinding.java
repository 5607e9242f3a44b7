/*
 * Wraps the dialog_delivered layout. The inflate overloads create the view tree and pass its root
 * to bind, which finds seven required children in a fixed order: three layouts, two images and
 * three text views. bind returns them as public fields. The root RelativeLayout is kept twice:
 * once privately for getRoot and once in the public rootView field, both set from the same object
 * passed to bind. The first child that cannot be found stops bind with a NullPointerException
 * naming its resource ID.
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
import com.bridedex.skusers.customsviews.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogDeliveredBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final RelativeLayout backgroundCircle;

  @NonNull
  public final RelativeLayout imageRoot;

  @NonNull
  public final CircleImageView imageStudent;

  @NonNull
  public final ImageView imageViewC;

  @NonNull
  public final TextView name;

  /**
   * Not looked up as a child. bind fills this field by casting the root it was given, so it equals
   * getRoot().
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  private DialogDeliveredBinding(@NonNull RelativeLayout rootView_,
      @NonNull RelativeLayout backgroundCircle, @NonNull RelativeLayout imageRoot,
      @NonNull CircleImageView imageStudent, @NonNull ImageView imageViewC, @NonNull TextView name,
      @NonNull RelativeLayout rootView, @NonNull TextView textOne, @NonNull TextView textTwo) {
    this.rootView_ = rootView_;
    this.backgroundCircle = backgroundCircle;
    this.imageRoot = imageRoot;
    this.imageStudent = imageStudent;
    this.imageViewC = imageViewC;
    this.name = name;
    this.rootView = rootView;
    this.textOne = textOne;
    this.textTwo = textTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogDeliveredBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the view tree with no parent, so no container layout params reach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeliveredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached so parent can still provide layout params. It is
    // added only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_delivered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeliveredBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break leaves the missing view's ID there. For
    // example, if imageStudent is absent, the message names imageStudent and no later view is
    // searched.
    missingId: {
      id = R.id.backgroundCircle;
      RelativeLayout backgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircle == null) {
        break missingId;
      }

      id = R.id.imageRoot;
      RelativeLayout imageRoot = ViewBindings.findChildViewById(rootView, id);
      if (imageRoot == null) {
        break missingId;
      }

      id = R.id.imageStudent;
      CircleImageView imageStudent = ViewBindings.findChildViewById(rootView, id);
      if (imageStudent == null) {
        break missingId;
      }

      id = R.id.imageViewC;
      ImageView imageViewC = ViewBindings.findChildViewById(rootView, id);
      if (imageViewC == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // This cast runs between the name and textOne lookups. If the root is not a RelativeLayout,
      // bind throws a ClassCastException here, before textOne and textTwo are checked.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.textOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.textTwo;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      return new DialogDeliveredBinding((RelativeLayout) rootView, backgroundCircle, imageRoot,
          imageStudent, imageViewC, name, rootView1, textOne, textTwo);
    }
    // Turns the failing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
