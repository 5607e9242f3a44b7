/*
 * Binds the no_internet_layout resource: an image, two text views and a tryAgain ImageView inside
 * a root RelativeLayout. Callers either inflate, which builds the tree and forwards its root, or
 * call bind on a view they already hold; both paths end in the same lookups. rootViewNoInternet is
 * the root reached by cast, so only four of the five public views are searched for, and the first
 * one missing aborts binding with a NullPointerException.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class NoInternetLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageWifi;

  /**
   * The same object as rootView; it is set from the root, never from a child search.
   */
  @NonNull
  public final RelativeLayout rootViewNoInternet;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final ImageView tryAgain;

  private NoInternetLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageWifi,
      @NonNull RelativeLayout rootViewNoInternet, @NonNull TextView textOne,
      @NonNull TextView textTwo, @NonNull ImageView tryAgain) {
    this.rootView = rootView;
    this.imageWifi = imageWifi;
    this.rootViewNoInternet = rootViewNoInternet;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.tryAgain = tryAgain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoInternetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoInternetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout's own root, which bind needs as the starting
    // point of its search; parent is used only for layout parameters unless attaching is
    // requested.
    View root = inflater.inflate(R.layout.no_internet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoInternetLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order imageWifi, textOne, textTwo, tryAgain. The first null breaks out
    // with id still set to that view, giving e.g. "com.bridedex.skusers:id/tryAgain" in the
    // message.
    missingId: {
      id = R.id.imageWifi;
      ImageView imageWifi = ViewBindings.findChildViewById(rootView, id);
      if (imageWifi == null) {
        break missingId;
      }

      // Because this is a cast and not a lookup, id stays at R.id.imageWifi here, a lookup that
      // has already succeeded.
      RelativeLayout rootViewNoInternet = (RelativeLayout) rootView;

      id = R.id.textOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.textTwo;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.tryAgain;
      ImageView tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      // All four searched views are non-null by this point, matching the @NonNull fields.
      return new NoInternetLayoutBinding((RelativeLayout) rootView, imageWifi, rootViewNoInternet,
          textOne, textTwo, tryAgain);
    }
    // The ID is turned into a name only on this failure path, so successful binds never do the
    // resource-name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
