/*
 * Wraps the activity_splash layout. inflate builds it, and bind checks that cardView and
 * imageSplash exist beneath the root before it stores them; a missing one ends in a
 * NullPointerException that names its id.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageSplash;

  /**
   * Holds the same object as root and getRoot. bind fills it with the root itself, not with a
   * lookup.
   */
  @NonNull
  public final RelativeLayout rootView;

  private ActivitySplashBinding(@NonNull RelativeLayout root, @NonNull CardView cardView,
      @NonNull ImageView imageSplash, @NonNull RelativeLayout rootView) {
    this.root = root;
    this.cardView = cardView;
    this.imageSplash = imageSplash;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Attaching, when asked for, is done by addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imageSplash;
      ImageView imageSplash = ViewBindings.findChildViewById(rootView, id);
      if (imageSplash == null) {
        break missingId;
      }

      // No search is made for this field: the root passed in is cast and reused, so a root that is
      // not a RelativeLayout fails here with ClassCastException.
      RelativeLayout rootView2 = (RelativeLayout) rootView;

      return new ActivitySplashBinding((RelativeLayout) rootView, cardView, imageSplash, rootView2);
    }
    // id still holds whichever of the two ids was not found, so the message names either cardView
    // or imageSplash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
