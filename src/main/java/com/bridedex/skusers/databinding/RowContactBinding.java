/*
 * Binds the row_contact layout, whose root is a LinearLayout, to typed fields for its line view,
 * name text, phone container, phone label and phone text. The inflate overloads create the view
 * tree and delegate to bind. bind looks up each child by id, throws on the first one absent, and
 * otherwise builds the binding through the private constructor.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class RowContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled with the root itself in bind, so it and getRoot() refer to the same LinearLayout.
   */
  @NonNull
  public final LinearLayout contactRow;

  @NonNull
  public final View line;

  /**
   * This is android.widget.TextView, not the customsviews class.
   */
  @NonNull
  public final TextView nameTextview;

  @NonNull
  public final LinearLayout phone;

  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final TextView phoneText;

  private RowContactBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contactRow,
      @NonNull View line, @NonNull TextView nameTextview, @NonNull LinearLayout phone,
      @NonNull TextView phoneLabel, @NonNull TextView phoneText) {
    this.rootView = rootView;
    this.contactRow = contactRow;
    this.line = line;
    this.nameTextview = nameTextview;
    this.phone = phone;
    this.phoneLabel = phoneLabel;
    this.phoneText = phoneText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_contact, parent, false);
    // parent must be non-null when attachToParent is true. It is added by hand because the inflate
    // call above never attaches, which keeps the returned root as the layout's own view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowContactBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Cast first, before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing child is reported.
      LinearLayout contactRow = (LinearLayout) rootView;

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.nameTextview;
      TextView nameTextview = ViewBindings.findChildViewById(rootView, id);
      if (nameTextview == null) {
        break missingId;
      }

      id = R.id.phone;
      LinearLayout phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phoneLabel;
      TextView phoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneLabel == null) {
        break missingId;
      }

      id = R.id.phoneText;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      return new RowContactBinding((LinearLayout) rootView, contactRow, line, nameTextview, phone,
          phoneLabel, phoneText);
    }
    // id here is the last one assigned before the break, that is, the first child in lookup order
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
