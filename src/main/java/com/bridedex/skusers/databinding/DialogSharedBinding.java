/*
 * Wraps the dialog_shared layout, exposing its RelativeLayout root, a close ImageView and five
 * LinearLayout sections as final fields. The inflate overloads read the layout and delegate to
 * bind, which can also wrap a root inflated elsewhere. bind looks the six children up in a fixed
 * order and returns an instance only when all are present. It throws on the first one that is
 * absent.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class DialogSharedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final LinearLayout otherLayout;

  @NonNull
  public final LinearLayout smsLayout;

  /**
   * A LinearLayout, although the root is a RelativeLayout; the type here must match the view class
   * in the layout, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final LinearLayout whatsAppLayout;

  /**
   * Private so that construction happens only in bind, after each of the six lookups has returned
   * a non-null view.
   */
  private DialogSharedBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeButton,
      @NonNull LinearLayout emailLayout, @NonNull LinearLayout otherLayout,
      @NonNull LinearLayout smsLayout, @NonNull LinearLayout titleLayout,
      @NonNull LinearLayout whatsAppLayout) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.emailLayout = emailLayout;
    this.otherLayout = otherLayout;
    this.smsLayout = smsLayout;
    this.titleLayout = titleLayout;
    this.whatsAppLayout = whatsAppLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSharedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params are built for the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSharedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the dialog root rather than parent;
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_shared, parent, false);
    if (attachToParent) {
      // Whenever attachToParent is true, parent must be non-null, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSharedBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The order of lookups fixes which id is reported when several are absent: closeButton is
    // checked first and whatsAppLayout last. Setting id before each lookup keeps it pointing at
    // the view that failed when the break is taken.
    missingId: {
      id = R.id.closeButton;
      // The result type is inferred from this variable, so a view with this id that is not an
      // ImageView throws ClassCastException.
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      LinearLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.otherLayout;
      LinearLayout otherLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherLayout == null) {
        break missingId;
      }

      id = R.id.smsLayout;
      LinearLayout smsLayout = ViewBindings.findChildViewById(rootView, id);
      if (smsLayout == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.whatsAppLayout;
      LinearLayout whatsAppLayout = ViewBindings.findChildViewById(rootView, id);
      if (whatsAppLayout == null) {
        break missingId;
      }

      // Requires the inflated root to be a RelativeLayout; any other root throws
      // ClassCastException here.
      return new DialogSharedBinding((RelativeLayout) rootView, closeButton, emailLayout,
          otherLayout, smsLayout, titleLayout, whatsAppLayout);
    }
    // getResourceName gives the qualified form, e.g. com.bridedex.skusers:id/smsLayout when
    // smsLayout is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Only reached through a break, so id has always been set by then.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
