/*
 * Wraps the inflated dialog_student_details layout in an object whose final fields point straight
 * at its child views, so callers can reach the QR image, the name and ID text views, the buttons
 * and the layouts without repeated id lookups. Callers enter through either inflate overload,
 * which builds the view tree and passes its root to bind, or call bind directly on a tree that
 * already exists. bind resolves every id before the private constructor runs, so an instance
 * exists only once each view has been found; otherwise it throws. The fields are final and set
 * once.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.AutoSizeText;
import com.bridedex.skusers.customsviews.TextView;

public final class DialogStudentDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is the same object passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backgroundQR;

  @NonNull
  public final AutoSizeText branchName;

  @NonNull
  public final AppCompatButton buttonClose;

  @NonNull
  public final AppCompatTextView changePhoto;

  @NonNull
  public final AutoSizeText group;

  @NonNull
  public final LinearLayout idLayout;

  @NonNull
  public final AutoSizeText idTextView;

  @NonNull
  public final AutoSizeText lastName;

  @NonNull
  public final LinearLayout lastNameLayout;

  @NonNull
  public final AutoSizeText level;

  @NonNull
  public final AutoSizeText name;

  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final TextView qrMessage;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView shareQr;

  @NonNull
  public final LinearLayout studentsLayout;

  private DialogStudentDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundQR, @NonNull AutoSizeText branchName,
      @NonNull AppCompatButton buttonClose, @NonNull AppCompatTextView changePhoto,
      @NonNull AutoSizeText group, @NonNull LinearLayout idLayout,
      @NonNull AutoSizeText idTextView, @NonNull AutoSizeText lastName,
      @NonNull LinearLayout lastNameLayout, @NonNull AutoSizeText level,
      @NonNull AutoSizeText name, @NonNull ImageView qrImage, @NonNull TextView qrMessage,
      @NonNull ScrollView scrollView, @NonNull ImageView shareQr,
      @NonNull LinearLayout studentsLayout) {
    this.rootView = rootView;
    this.backgroundQR = backgroundQR;
    this.branchName = branchName;
    this.buttonClose = buttonClose;
    this.changePhoto = changePhoto;
    this.group = group;
    this.idLayout = idLayout;
    this.idTextView = idTextView;
    this.lastName = lastName;
    this.lastNameLayout = lastNameLayout;
    this.level = level;
    this.name = name;
    this.qrImage = qrImage;
    this.qrMessage = qrMessage;
    this.scrollView = scrollView;
    this.shareQr = shareQr;
    this.studentsLayout = studentsLayout;
  }

  /**
   * Returns the top of the tree that all the other fields live in.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static DialogStudentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to LayoutInflater while forcing its attach flag to false lets the root take
   * layout params from parent without being added yet. The add is then done here only when
   * attachToParent is true. In that case parent must not be null, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static DialogStudentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_student_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each view id under rootView in a fixed order and returns the binding once all are
   * found. If several views are missing, the first in this order is the one reported: for example,
   * with both branchName and qrImage absent, id is left at R.id.branchName and the exception names
   * that resource.
   */
  @NonNull
  public static DialogStudentDetailsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.backgroundQR;
      RelativeLayout backgroundQR = ViewBindings.findChildViewById(rootView, id);
      if (backgroundQR == null) {
        break missingId;
      }

      id = R.id.branchName;
      AutoSizeText branchName = ViewBindings.findChildViewById(rootView, id);
      if (branchName == null) {
        break missingId;
      }

      id = R.id.button_close;
      AppCompatButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.change_photo;
      AppCompatTextView changePhoto = ViewBindings.findChildViewById(rootView, id);
      if (changePhoto == null) {
        break missingId;
      }

      id = R.id.group;
      AutoSizeText group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.id_layout;
      LinearLayout idLayout = ViewBindings.findChildViewById(rootView, id);
      if (idLayout == null) {
        break missingId;
      }

      id = R.id.id_text_view;
      AutoSizeText idTextView = ViewBindings.findChildViewById(rootView, id);
      if (idTextView == null) {
        break missingId;
      }

      id = R.id.lastName;
      AutoSizeText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.lastNameLayout;
      LinearLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLayout == null) {
        break missingId;
      }

      id = R.id.level;
      AutoSizeText level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.name;
      AutoSizeText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.qrImage;
      ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.qr_message;
      TextView qrMessage = ViewBindings.findChildViewById(rootView, id);
      if (qrMessage == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.share_qr;
      ImageView shareQr = ViewBindings.findChildViewById(rootView, id);
      if (shareQr == null) {
        break missingId;
      }

      id = R.id.studentsLayout;
      LinearLayout studentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (studentsLayout == null) {
        break missingId;
      }

      // The cast runs only after all lookups pass; a root that is not a RelativeLayout throws
      // ClassCastException here rather than the missing-view exception.
      return new DialogStudentDetailsBinding((RelativeLayout) rootView, backgroundQR, branchName,
          buttonClose, changePhoto, group, idLayout, idTextView, lastName, lastNameLayout, level,
          name, qrImage, qrMessage, scrollView, shareQr, studentsLayout);
    }
    // Reached only through a break, so id still holds the failed lookup's value; getResourceName
    // turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
