/*
 * Wraps the dialog_confirm_student_qr layout. The inflate overloads create the view tree and hand
 * its root to bind, which resolves six required children in a fixed order. These are two TextView
 * buttons inside a LinearLayoutCompat, a close ImageView, and text and title views. They are
 * returned as public fields next to the RelativeLayout root that getRoot exposes, and the first
 * missing child ends bind with a NullPointerException carrying its resource name.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

public final class DialogConfirmStudentQrBinding implements ViewBinding {
  /**
   * This is the same view given to bind, cast to RelativeLayout, so a root of another type makes
   * bind throw a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView acceptButton;

  /**
   * Holds the layout found under buttons_layout; bind requires it to exist even though the two
   * button fields are looked up separately.
   */
  @NonNull
  public final LinearLayoutCompat buttonsLayout;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private DialogConfirmStudentQrBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView acceptButton, @NonNull LinearLayoutCompat buttonsLayout,
      @NonNull TextView cancelButton, @NonNull ImageView close, @NonNull TextView text,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.buttonsLayout = buttonsLayout;
    this.cancelButton = cancelButton;
    this.close = close;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmStudentQrBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is built without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmStudentQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so a non-null parent still sets its layout params. addView
    // then runs only when attachToParent is true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.dialog_confirm_student_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmStudentQrBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so when a lookup returns null and breaks out, id still names
    // that view. For example, if close is missing, the message names close, and text and title are
    // not searched.
    missingId: {
      id = R.id.accept_button;
      TextView acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayoutCompat buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogConfirmStudentQrBinding((RelativeLayout) rootView, acceptButton,
          buttonsLayout, cancelButton, close, text, title);
    }
    // Resolves the failing ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
