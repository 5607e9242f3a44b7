/*
 * Binds the dialog_choose_picture layout: a RelativeLayout root with eight required descendants
 * found by id. Either inflate overload passes its root to bind, which checks each child in turn
 * and returns a binding only when all eight exist. Otherwise it throws NullPointerException naming
 * the first absent id. Four of the fields are the app's custom TextView type, and textDialog is
 * the platform TextView, so the layout must use matching classes.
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
import com.bridedex.skusers.customsviews.TextView;

public final class DialogChoosePictureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView choosePicture;

  @NonNull
  public final TextView deletePhoto;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView shareQR;

  @NonNull
  public final TextView takePhoto;

  /**
   * Platform TextView, fully qualified because the short name is the imported custom class.
   */
  @NonNull
  public final android.widget.TextView textDialog;

  @NonNull
  public final RelativeLayout tittleLayout;

  private DialogChoosePictureBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
      @NonNull TextView choosePicture, @NonNull TextView deletePhoto,
      @NonNull RelativeLayout rootLayout, @NonNull TextView shareQR, @NonNull TextView takePhoto,
      @NonNull android.widget.TextView textDialog, @NonNull RelativeLayout tittleLayout) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.choosePicture = choosePicture;
    this.deletePhoto = deletePhoto;
    this.rootLayout = rootLayout;
    this.shareQR = shareQR;
    this.takePhoto = takePhoto;
    this.textDialog = textDialog;
    this.tittleLayout = tittleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChoosePictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChoosePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root. Attaching, if asked, happens
    // through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_choose_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChoosePictureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Checks run in alphabetical order of id name. A missing view breaks out with id still holding
    // its id, so the first missing one in this order is the one reported, even if later ones are
    // missing too.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.choosePicture;
      TextView choosePicture = ViewBindings.findChildViewById(rootView, id);
      if (choosePicture == null) {
        break missingId;
      }

      id = R.id.deletePhoto;
      TextView deletePhoto = ViewBindings.findChildViewById(rootView, id);
      if (deletePhoto == null) {
        break missingId;
      }

      // Found among the root's descendants, so it is a different view from the root getRoot
      // returns.
      id = R.id.rootLayout;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.shareQR;
      TextView shareQR = ViewBindings.findChildViewById(rootView, id);
      if (shareQR == null) {
        break missingId;
      }

      id = R.id.takePhoto;
      TextView takePhoto = ViewBindings.findChildViewById(rootView, id);
      if (takePhoto == null) {
        break missingId;
      }

      id = R.id.text_dialog;
      android.widget.TextView textDialog = ViewBindings.findChildViewById(rootView, id);
      if (textDialog == null) {
        break missingId;
      }

      id = R.id.tittleLayout;
      RelativeLayout tittleLayout = ViewBindings.findChildViewById(rootView, id);
      if (tittleLayout == null) {
        break missingId;
      }

      // The root cast comes after all lookups succeed and throws ClassCastException if the root is
      // not a RelativeLayout.
      return new DialogChoosePictureBinding((RelativeLayout) rootView, cancel, choosePicture,
          deletePhoto, rootLayout, shareQR, takePhoto, textDialog, tittleLayout);
    }
    // Reached only by a break, so id always refers to a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
