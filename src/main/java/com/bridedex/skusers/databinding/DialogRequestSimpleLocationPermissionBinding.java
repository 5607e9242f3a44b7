/*
 * Binds the dialog_request_simple_location_permission layout to typed fields for its root and five
 * child views. A caller gets an instance either by inflating the layout through one of the inflate
 * methods or by passing an existing root to bind. Both ways end in bind, which validates every
 * required child before construction. bind throws on the first absent id, so a returned instance
 * always has all fields set.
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

public final class DialogRequestSimpleLocationPermissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accept;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView text;

  /**
   * The platform TextView, named in full because the short name TextView is taken by the imported
   * customsviews class used by accept, cancel and text.
   */
  @NonNull
  public final android.widget.TextView textDialog;

  @NonNull
  public final RelativeLayout tittleLayout;

  private DialogRequestSimpleLocationPermissionBinding(@NonNull RelativeLayout rootView,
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
  public static DialogRequestSimpleLocationPermissionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent means no LayoutParams are generated for the root, so any layout_width
    // or layout_height on it is ignored until a container assigns its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequestSimpleLocationPermissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can derive layout params from it. Attaching here would
    // make inflate return parent instead of the dialog root, which bind needs.
    View root = inflater.inflate(R.layout.dialog_request_simple_location_permission, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRequestSimpleLocationPermissionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each lookup records its id first, so on a break the name looked up afterwards is exactly the
    // missing view. Lookups run in a fixed order: accept, cancel, text, text_dialog, then
    // tittleLayout.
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

      // Throws ClassCastException if the layout root is anything other than a RelativeLayout.
      return new DialogRequestSimpleLocationPermissionBinding((RelativeLayout) rootView, accept,
          cancel, text, textDialog, tittleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the qualified resource name, e.g. "Missing required view with ID:
    // com.bridedex.skusers:id/cancel".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
