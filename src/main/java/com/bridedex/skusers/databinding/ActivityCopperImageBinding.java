/*
 * Binds activity_copper_image for CropperImage: a CropImageView from the cropper library between
 * cancel and save texts. inflate creates the tree; bind finds cancel, cropImageView and save in
 * that order and throws for the first one absent, naming it.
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
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Binding for activity_copper_image, the layout of CropperImage. Holds the views that CropperImage
 * reads, each of them required.
 */
public final class ActivityCopperImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * The library's crop view; the binding only holds it.
   */
  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final TextView save;

  /**
   * Called by bind only, after all three views are found.
   */
  private ActivityCopperImageBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
      @NonNull CropImageView cropImageView, @NonNull TextView save) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.cropImageView = cropImageView;
    this.save = save;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The root that bind cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static ActivityCopperImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root stays unattached, without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCopperImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done here, so bind gets the layout root.
    View root = inflater.inflate(R.layout.activity_copper_image, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCopperImageBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its id when the block is left.
    int id;
    missingId: {
      // With cancel and save both missing, cancel is the one reported.
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityCopperImageBinding((RelativeLayout) rootView, cancel, cropImageView, save);
    }
    // Turns the failed id into its full name, e.g. one ending in id/save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
