/*
 * Wraps the dialog_delete_third layout. The inflate overloads build the view tree and pass its
 * root to bind, which requires accept, cancel, text, text_dialog and tittleLayout. bind returns
 * them as public fields with the RelativeLayout root that getRoot supplies. The first child not
 * found ends bind with a NullPointerException naming its ID.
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

public final class DialogDeleteThirdBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to RelativeLayout, so any other root type fails with a
   * ClassCastException in bind.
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
   * Typed as the platform TextView; the remaining text fields use the app's customsviews TextView.
   */
  @NonNull
  public final android.widget.TextView textDialog;

  @NonNull
  public final RelativeLayout tittleLayout;

  private DialogDeleteThirdBinding(@NonNull RelativeLayout rootView, @NonNull TextView accept,
      @NonNull TextView cancel, @NonNull TextView text, @NonNull android.widget.TextView textDialog,
      @NonNull RelativeLayout tittleLayout) {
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
  public static DialogDeleteThirdBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach always false lets parent supply layout params without adding the view;
    // the add below runs only on request and needs parent to be non-null then.
    View root = inflater.inflate(R.layout.dialog_delete_third, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteThirdBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so that a break leaves the failing ID in it. When text is
    // missing, the message names text, and text_dialog and tittleLayout are skipped.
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

      return new DialogDeleteThirdBinding((RelativeLayout) rootView, accept, cancel, text,
          textDialog, tittleLayout);
    }
    // Converts the failing ID held in id into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
