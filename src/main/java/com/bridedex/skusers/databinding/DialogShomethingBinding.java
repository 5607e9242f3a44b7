/*
 * Exposes the root and four required children of the dialog_shomething layout as typed final
 * fields. Each inflate overload reads the layout and hands the root to bind. bind searches for
 * each child by id, in declaration order. It returns a binding only when all four are found, and
 * throws a NullPointerException naming the first missing one otherwise.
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

public final class DialogShomethingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accept;

  /**
   * Declared as a plain View, so any view class carrying this id satisfies the lookup in bind.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textTwo;

  /**
   * Instances come only from bind, after each lookup has returned a non-null view.
   */
  private DialogShomethingBinding(@NonNull RelativeLayout rootView, @NonNull TextView accept,
      @NonNull View line, @NonNull TextView text, @NonNull TextView textTwo) {
    this.rootView = rootView;
    this.accept = accept;
    this.line = line;
    this.text = text;
    this.textTwo = textTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShomethingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShomethingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the dialog root itself; parent is passed only for
    // layout params, and attaching is done afterwards if asked.
    View root = inflater.inflate(R.layout.dialog_shomething, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShomethingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Because id is updated before each lookup, a break leaves it on the missing view. For
    // example, a layout with accept and line but no text leaves id at R.id.text.
    missingId: {
      id = R.id.accept;
      TextView accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textTwo;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      // Assumes a RelativeLayout root; any other root type throws ClassCastException at this cast.
      return new DialogShomethingBinding((RelativeLayout) rootView, accept, line, text, textTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
