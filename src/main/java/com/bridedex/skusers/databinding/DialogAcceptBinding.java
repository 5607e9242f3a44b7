/*
 * Binds the dialog_accept layout, a RelativeLayout root with two app-specific text views, one
 * platform TextView and a RelativeLayout child. inflate creates the tree from the layout resource
 * and passes it to bind. bind looks the four children up by id in order and stops at the first one
 * missing, and getRoot returns the RelativeLayout.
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

public final class DialogAcceptBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accept;

  @NonNull
  public final TextView text;

  @NonNull
  public final android.widget.TextView textDialog;

  @NonNull
  public final RelativeLayout tittleLayout;

  private DialogAcceptBinding(@NonNull RelativeLayout rootView, @NonNull TextView accept,
      @NonNull TextView text, @NonNull android.widget.TextView textDialog,
      @NonNull RelativeLayout tittleLayout) {
    this.rootView = rootView;
    this.accept = accept;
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
  public static DialogAcceptBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAcceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only lends layout parameters, and addView below
    // attaches when asked. That path requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_accept, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAcceptBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each lookup sets id first, so a break leaves the missing view's id for the message. For
    // example, if text is absent, id is R.id.text and later lookups are skipped.
    missingId: {
      id = R.id.accept;
      TextView accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text_dialog;
      // The typed assignment casts the found view, so text_dialog must be a platform TextView or
      // one of its subclasses.
      android.widget.TextView textDialog = ViewBindings.findChildViewById(rootView, id);
      if (textDialog == null) {
        break missingId;
      }

      id = R.id.tittleLayout;
      RelativeLayout tittleLayout = ViewBindings.findChildViewById(rootView, id);
      if (tittleLayout == null) {
        break missingId;
      }

      // Built only after all four children were found; the root cast to RelativeLayout happens
      // here.
      return new DialogAcceptBinding((RelativeLayout) rootView, accept, text, textDialog,
          tittleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
