/*
 * Binds the dialog_cancel layout, a RelativeLayout root with three app-specific text views, one
 * platform TextView and a RelativeLayout child. inflate creates the tree and passes it to bind.
 * bind looks the five children up by id in a fixed order, and a missing one ends the search with a
 * NullPointerException naming it. getRoot returns the RelativeLayout root.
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

public final class DialogCancelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accept;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView text;

  @NonNull
  public final android.widget.TextView textDialog;

  @NonNull
  public final RelativeLayout tittleLayout;

  private DialogCancelBinding(@NonNull RelativeLayout rootView, @NonNull TextView accept,
      @NonNull TextView cancel, @NonNull TextView text,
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
  public static DialogCancelBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, no attaching: the root carries no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation, and addView attaches afterwards
    // only on request. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.dialog_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each lookup assigns id first, so a break reports the first missing view. For example, with
    // accept present and cancel missing, the message names cancel and text, text_dialog and
    // tittleLayout are not searched.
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
      // The typed assignment casts the found view, so a view of an unrelated class under
      // text_dialog throws a ClassCastException.
      android.widget.TextView textDialog = ViewBindings.findChildViewById(rootView, id);
      if (textDialog == null) {
        break missingId;
      }

      id = R.id.tittleLayout;
      RelativeLayout tittleLayout = ViewBindings.findChildViewById(rootView, id);
      if (tittleLayout == null) {
        break missingId;
      }

      // Reached only when all five children exist; the cast of the root to RelativeLayout comes
      // last.
      return new DialogCancelBinding((RelativeLayout) rootView, accept, cancel, text, textDialog,
          tittleLayout);
    }
    // Turns the id into its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
