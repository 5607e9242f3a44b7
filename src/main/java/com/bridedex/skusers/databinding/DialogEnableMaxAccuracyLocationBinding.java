/*
 * Wraps the dialog_enable_max_accuracy_location layout. The inflate overloads create the view tree
 * and give its root to bind, which requires five children: accept, cancel, text, text_dialog and
 * tittleLayout. bind returns them as public fields alongside the RelativeLayout root that getRoot
 * returns. A missing child makes bind throw a NullPointerException naming the first ID it could
 * not find.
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

public final class DialogEnableMaxAccuracyLocationBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to RelativeLayout, so bind throws a ClassCastException
   * if the layout root is any other type.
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
   * Uses the platform TextView type; accept, cancel and text use the app's customsviews TextView.
   */
  @NonNull
  public final android.widget.TextView textDialog;

  @NonNull
  public final RelativeLayout tittleLayout;

  private DialogEnableMaxAccuracyLocationBinding(@NonNull RelativeLayout rootView,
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
  public static DialogEnableMaxAccuracyLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEnableMaxAccuracyLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so parent only shapes layout params. The view is added below
    // only when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_enable_max_accuracy_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnableMaxAccuracyLocationBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID to id before searching, so a break leaves id pointing at the failed
    // view. If accept is missing, the message names accept and none of the other four views are
    // searched.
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

      return new DialogEnableMaxAccuracyLocationBinding((RelativeLayout) rootView, accept, cancel,
          text, textDialog, tittleLayout);
    }
    // Converts the failing numeric ID into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
