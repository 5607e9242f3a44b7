/*
 * Inflates tutorial_confirm and binds a close ImageView, a GifImageView from the pl.droidsonroids
 * gif library, a message in the app's customsviews TextView, its RelativeLayout container, and a
 * skip label using the platform TextView. The RelativeLayout root is stored twice, as rootView and
 * rootViewTutorial. bind resolves the ids in order and throws naming the first missing one.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

import pl.droidsonroids.gif.GifImageView;

public final class TutorialConfirmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final GifImageView gifLayout;

  @NonNull
  public final TextView message;

  @NonNull
  public final RelativeLayout messageLayout;

  @NonNull
  public final RelativeLayout rootViewTutorial;

  /**
   * Fully qualified because TextView in this file already names the customsviews class used by
   * message.
   */
  @NonNull
  public final android.widget.TextView skip;

  private TutorialConfirmBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeButton,
      @NonNull GifImageView gifLayout, @NonNull TextView message,
      @NonNull RelativeLayout messageLayout, @NonNull RelativeLayout rootViewTutorial,
      @NonNull android.widget.TextView skip) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.gifLayout = gifLayout;
    this.message = message;
    this.messageLayout = messageLayout;
    this.rootViewTutorial = rootViewTutorial;
    this.skip = skip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the layout root as the value passed to bind; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.tutorial_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialConfirmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.gifLayout;
      // The declared type drives the cast inside the generic lookup: a plain ImageView with this
      // id throws ClassCastException rather than reaching the missing-id path.
      GifImageView gifLayout = ViewBindings.findChildViewById(rootView, id);
      if (gifLayout == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageLayout;
      RelativeLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      // This cast sits between the messageLayout and skip lookups, so a root that is not a
      // RelativeLayout throws ClassCastException before skip is checked, even if skip is also
      // missing.
      RelativeLayout rootViewTutorial = (RelativeLayout) rootView;

      id = R.id.skip;
      android.widget.TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      return new TutorialConfirmBinding((RelativeLayout) rootView, closeButton, gifLayout, message,
          messageLayout, rootViewTutorial, skip);
    }
    // If skip is absent, id is R.id.skip here and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
