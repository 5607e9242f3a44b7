/*
 * Binds the dialog_try_again_get_location layout's accept, cancel and title text views and two
 * plain View lines to final fields. Inflate builds the tree and calls bind. bind requires every
 * one of those ids to resolve before constructing the binding, and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class DialogTryAgainGetLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accept;

  @NonNull
  public final TextView cancel;

  /**
   * line1View and lineView are typed as plain View, so any view class in the layout carrying these
   * ids satisfies the lookup.
   */
  @NonNull
  public final View line1View;

  @NonNull
  public final View lineView;

  @NonNull
  public final TextView title;

  private DialogTryAgainGetLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView accept, @NonNull TextView cancel, @NonNull View line1View,
      @NonNull View lineView, @NonNull TextView title) {
    this.rootView = rootView;
    this.accept = accept;
    this.cancel = cancel;
    this.line1View = line1View;
    this.lineView = lineView;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTryAgainGetLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent ends in a NullPointerException from addView; otherwise
   * parent only lends layout params.
   */
  @NonNull
  public static DialogTryAgainGetLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_try_again_get_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTryAgainGetLocationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // For example, with lineView missing, accept, cancel and line1View resolve, id is
    // R.id.lineView at the break, and title is never checked.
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

      id = R.id.line1View;
      View line1View = ViewBindings.findChildViewById(rootView, id);
      if (line1View == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all five lookups; another root type throws
      // ClassCastException.
      return new DialogTryAgainGetLocationBinding((RelativeLayout) rootView, accept, cancel,
          line1View, lineView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
