/*
 * Binds the dialog_status_delivery layout, giving typed fields for its RelativeLayout root and
 * four children. Inflation runs through the inflate overloads into bind, which checks each child
 * by id in a fixed order. bind returns an instance only after all four checks pass; otherwise it
 * throws naming the first absent view. All fields are final and set once in the private
 * constructor.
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

public final class DialogStatusDeliveryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView text;

  /**
   * The only platform TextView here; the full name keeps it apart from the imported customsviews
   * TextView used by close and text.
   */
  @NonNull
  public final android.widget.TextView textDialog;

  @NonNull
  public final RelativeLayout tittleLayout;

  /**
   * Called only from bind, which passes views it has already checked for null.
   */
  private DialogStatusDeliveryBinding(@NonNull RelativeLayout rootView, @NonNull TextView close,
      @NonNull TextView text, @NonNull android.widget.TextView textDialog,
      @NonNull RelativeLayout tittleLayout) {
    this.rootView = rootView;
    this.close = close;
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
  public static DialogStatusDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout params are created for the root and it stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStatusDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot keeps the returned view as the dialog root, which bind
    // requires; parent only shapes its layout params.
    View root = inflater.inflate(R.layout.dialog_status_delivery, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStatusDeliveryBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each id is set before its lookup, so the first null result breaks out with id naming that
    // view. For example, if close and text are found but text_dialog is not, the message names
    // text_dialog.
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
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

      // The cast assumes the layout root is a RelativeLayout, or ClassCastException is thrown.
      return new DialogStatusDeliveryBinding((RelativeLayout) rootView, close, text, textDialog,
          tittleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
