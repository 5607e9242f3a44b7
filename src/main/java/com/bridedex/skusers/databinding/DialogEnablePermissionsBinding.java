/*
 * Wraps the dialog_enable_permissions layout. The inflate overloads build the view tree and send
 * its root to bind, which looks up accept, cancel, text, text_dialog and tittleLayout in that
 * order. bind returns them as public fields with the RelativeLayout root that getRoot exposes. The
 * first child it cannot find ends bind with a NullPointerException naming that ID.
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

public final class DialogEnablePermissionsBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to RelativeLayout, so a root of another type makes bind
   * throw a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accept;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView text;

  /**
   * Platform TextView type, unlike the customsviews TextView used by the other text fields.
   */
  @NonNull
  public final android.widget.TextView textDialog;

  @NonNull
  public final RelativeLayout tittleLayout;

  private DialogEnablePermissionsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView accept, @NonNull TextView cancel, @NonNull TextView text,
      @NonNull android.widget.TextView textDialog, @NonNull RelativeLayout tittleLayout) {
    this.rootView = rootView;
    this.accept = accept;
    this.cancel = cancel;
    this.text = text;
    this.textDialog = textDialog;
    this.tittleLayout = tittleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnablePermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEnablePermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so parent can still set layout params. The add below runs only
    // when attachToParent is true and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_enable_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnablePermissionsBinding bind(@NonNull View rootView) {
    int id;
    // Storing each ID in id before its lookup makes the error path report the right view. If
    // text_dialog is absent, the message names text_dialog and tittleLayout is never searched.
    missingId: {
      id = R.id.accept;
      TextView accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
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

      return new DialogEnablePermissionsBinding((RelativeLayout) rootView, accept, cancel, text,
          textDialog, tittleLayout);
    }
    // Resolves the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
