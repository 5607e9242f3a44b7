/*
 * Wraps the dialog_request_location_permissions layout in an object that exposes its root and five
 * required children as typed final fields. Both inflate overloads end in bind, which looks the
 * children up under the given root one by one. bind either returns a fully populated instance or
 * throws naming the first absent id. No instance exists with a missing child, so callers can use
 * every field without null checks.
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

public final class DialogRequestLocationPermissionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accept;

  @NonNull
  public final TextView openSettings;

  @NonNull
  public final TextView text;

  /**
   * Kept as the platform TextView, unlike the other text fields, which use the customsviews type
   * imported above; the full name avoids the clash.
   */
  @NonNull
  public final android.widget.TextView textDialog;

  @NonNull
  public final RelativeLayout tittleLayout;

  /**
   * Reachable only from bind, after all five lookups have returned non-null views.
   */
  private DialogRequestLocationPermissionsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView accept, @NonNull TextView openSettings, @NonNull TextView text,
      @NonNull android.widget.TextView textDialog, @NonNull RelativeLayout tittleLayout) {
    this.rootView = rootView;
    this.accept = accept;
    this.openSettings = openSettings;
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
  public static DialogRequestLocationPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the root is then not placed
    // in any view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequestLocationPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when the caller wants attaching, so inflate returns the inflated
    // root itself; adding it to parent is done by hand next.
    View root = inflater.inflate(R.layout.dialog_request_location_permissions, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRequestLocationPermissionsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block acts as an early exit. For example, if accept is found but open_settings
    // is not, id equals R.id.open_settings when the break leaves the block, and the message below
    // names that view.
    missingId: {
      id = R.id.accept;
      // The generic result type is taken from this variable, so a view with this id but a type
      // other than the customsviews TextView throws ClassCastException.
      TextView accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.open_settings;
      TextView openSettings = ViewBindings.findChildViewById(rootView, id);
      if (openSettings == null) {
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

      // Casting assumes the inflated root is a RelativeLayout, matching the rootView field; other
      // roots throw ClassCastException.
      return new DialogRequestLocationPermissionsBinding((RelativeLayout) rootView, accept,
          openSettings, text, textDialog, tittleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
