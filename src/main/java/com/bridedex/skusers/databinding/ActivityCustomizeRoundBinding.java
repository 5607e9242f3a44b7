/*
 * Wraps an inflated activity_customize_round view tree and exposes seven of its views plus a
 * nested toolbar binding as final fields. inflate builds the tree from the layout and hands it to
 * bind. bind looks each view up by id in a fixed order, wraps the toolbar view in a
 * ToolbarNewBinding, and only then calls the private constructor, so an instance exists only when
 * every lookup succeeded. The fields are set once in the constructor and never reassigned.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

/**
 * Binding for activity_customize_round, the layout of CustomizeRound. Holds the views that
 * CustomizeRound reads, each of them required.
 */
public final class ActivityCustomizeRoundBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; it is private, so callers reach it only through the
   * ViewBinding interface.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backgroundCircle;

  @NonNull
  public final View gradientView;

  @NonNull
  public final ImageView imageCamera;

  @NonNull
  public final ImageView imageRound;

  /**
   * Typed as the app's customsviews TextView, so the layout element with this id must be that
   * class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView labelPhoto;

  @NonNull
  public final EditText nameRound;

  @NonNull
  public final Button nextButton;

  /**
   * Holds a nested binding over the included toolbar rather than the toolbar View itself.
   */
  @NonNull
  public final ToolbarNewBinding toolbar;

  private ActivityCustomizeRoundBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundCircle, @NonNull View gradientView,
      @NonNull ImageView imageCamera, @NonNull ImageView imageRound, @NonNull TextView labelPhoto,
      @NonNull EditText nameRound, @NonNull Button nextButton, @NonNull ToolbarNewBinding toolbar) {
    this.rootView = rootView;
    this.backgroundCircle = backgroundCircle;
    this.gradientView = gradientView;
    this.imageCamera = imageCamera;
    this.imageRound = imageRound;
    this.labelPhoto = labelPhoto;
    this.nameRound = nameRound;
    this.nextButton = nextButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomizeRoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomizeRoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done here, so bind gets the layout root.
    View root = inflater.inflate(R.layout.activity_customize_round, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomizeRoundBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its id when the block is left.
    int id;
    missingId: {
      id = R.id.backgroundCircle;
      // Lookups run in field order and the first null leaves the block, so with both imageCamera
      // and nameRound missing the exception names imageCamera.
      RelativeLayout backgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircle == null) {
        break missingId;
      }

      id = R.id.gradientView;
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.imageCamera;
      ImageView imageCamera = ViewBindings.findChildViewById(rootView, id);
      if (imageCamera == null) {
        break missingId;
      }

      id = R.id.imageRound;
      ImageView imageRound = ViewBindings.findChildViewById(rootView, id);
      if (imageRound == null) {
        break missingId;
      }

      id = R.id.labelPhoto;
      TextView labelPhoto = ViewBindings.findChildViewById(rootView, id);
      if (labelPhoto == null) {
        break missingId;
      }

      id = R.id.nameRound;
      EditText nameRound = ViewBindings.findChildViewById(rootView, id);
      if (nameRound == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar View is wrapped by ToolbarNewBinding.bind before the constructor runs, so the
      // nested binding is ready when this object is built.
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      // The root is cast unchecked; a layout whose root is not a RelativeLayout fails here with
      // ClassCastException even after every lookup succeeded.
      return new ActivityCustomizeRoundBinding((RelativeLayout) rootView, backgroundCircle,
          gradientView, imageCamera, imageRound, labelPhoto, nameRound, nextButton,
          binding_toolbar);
    }
    // Reached only through a break, so id is the first missing view; getResourceName turns it into
    // a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
