/*
 * Binds the no_characteristic_available layout, a RelativeLayout holding an image and two text
 * views. inflate turns the resource into views and hands the root to bind, which finds imageWifi,
 * textOne and textTwo in that order and throws a NullPointerException naming the first absent ID.
 * rootViewUnavailable is the root itself, taken by cast instead of lookup, so it is the same
 * object getRoot returns.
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

public final class NoCharacteristicAvailableBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageWifi;

  @NonNull
  public final RelativeLayout rootViewUnavailable;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  private NoCharacteristicAvailableBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageWifi, @NonNull RelativeLayout rootViewUnavailable,
      @NonNull TextView textOne, @NonNull TextView textTwo) {
    this.rootView = rootView;
    this.imageWifi = imageWifi;
    this.rootViewUnavailable = rootViewUnavailable;
    this.textOne = textOne;
    this.textTwo = textTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoCharacteristicAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoCharacteristicAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the layout root itself, which bind then
    // searches; attaching to parent follows only on request.
    View root = inflater.inflate(R.layout.no_characteristic_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoCharacteristicAvailableBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so the statements after it can turn the last ID tried into a
    // name.
    int id;
    missingId: {
      id = R.id.imageWifi;
      ImageView imageWifi = ViewBindings.findChildViewById(rootView, id);
      if (imageWifi == null) {
        break missingId;
      }

      // Taken between the imageWifi and textOne lookups without a search, so it never changes id;
      // if imageWifi was missing, control never gets here.
      RelativeLayout rootViewUnavailable = (RelativeLayout) rootView;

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

      // Constructed only after all three lookups succeed.
      return new NoCharacteristicAvailableBinding((RelativeLayout) rootView, imageWifi,
          rootViewUnavailable, textOne, textTwo);
    }
    // Example: a layout without textTwo passes the first two checks and breaks with id equal to
    // R.id.textTwo, so the message ends with com.bridedex.skusers:id/textTwo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
