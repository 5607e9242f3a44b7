/*
 * Wraps the dialog_confirm_request layout. The inflate overloads build the view tree and pass its
 * root to bind, which looks up five required children and returns an object holding them with the
 * RelativeLayout root. Callers reach the accept, cancel and text views through the public fields,
 * and use getRoot for the view to display. If any child is missing, bind throws a
 * NullPointerException that names the first absent ID.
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

public final class DialogConfirmRequestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accept;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView text;

  /**
   * Unlike the other text fields, this one uses the platform TextView type rather than the app's
   * customsviews TextView.
   */
  @NonNull
  public final android.widget.TextView textDialog;

  @NonNull
  public final RelativeLayout tittleLayout;

  private DialogConfirmRequestBinding(@NonNull RelativeLayout rootView, @NonNull TextView accept,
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
  public static DialogConfirmRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always runs with attach set to false, so parent can still supply layout params.
    // Attaching happens only on request, and a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_confirm_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmRequestBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id naming the view that
    // failed. Lookups stop at the first miss: if cancel is absent, text, text_dialog and
    // tittleLayout are never searched.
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

      return new DialogConfirmRequestBinding((RelativeLayout) rootView, accept, cancel, text,
          textDialog, tittleLayout);
    }
    // Converts the numeric ID held in id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
