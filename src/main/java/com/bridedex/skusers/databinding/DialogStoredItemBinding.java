/*
 * Holds typed handles to the dialog_stored_item layout: its RelativeLayout root, two customsviews
 * TextView actions, a platform TextView and two inner RelativeLayouts. Both inflate overloads end
 * in bind, which finds all five children by id before constructing the binding. bind throws as
 * soon as one child is missing, naming that id. Every field of a returned instance is therefore
 * non-null.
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

public final class DialogStoredItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView delete;

  /**
   * A child found by id under the root, distinct from rootView; getRoot returns rootView, not this
   * layout.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final android.widget.TextView textDialog;

  @NonNull
  public final RelativeLayout tittleLayout;

  /**
   * Private so that every instance has passed the null checks in bind.
   */
  private DialogStoredItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
      @NonNull TextView delete, @NonNull RelativeLayout rootLayout,
      @NonNull android.widget.TextView textDialog, @NonNull RelativeLayout tittleLayout) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.delete = delete;
    this.rootLayout = rootLayout;
    this.textDialog = textDialog;
    this.tittleLayout = tittleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStoredItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout attributes get no params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStoredItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the dialog root; parent, when given, only provides
    // layout params.
    View root = inflater.inflate(R.layout.dialog_stored_item, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true, else NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStoredItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The lookups run in a fixed order, from cancel through tittleLayout. Because id is written
    // before each one, a break leaves id on the first view that was not found.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      // The result type follows this variable, so a view with this id that is not a RelativeLayout
      // throws ClassCastException.
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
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

      // The cast needs the layout root to be a RelativeLayout; other root types throw
      // ClassCastException.
      return new DialogStoredItemBinding((RelativeLayout) rootView, cancel, delete, rootLayout,
          textDialog, tittleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
