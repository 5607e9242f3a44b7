/*
 * Binds the qr_scanner_view layout, a ConstraintLayout holding a CameraX PreviewView, five
 * ImageViews and an AppCompatTextView. inflate builds the tree from the resource and passes its
 * root to bind, which searches for all seven children by ID and stops at the first missing one
 * with a NullPointerException naming it. Every public field is a found child; the root is kept
 * privately and exposed only through getRoot.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class QrScannerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomLeftCamera;

  @NonNull
  public final ImageView bottomRightCamera;

  @NonNull
  public final ImageView imageFlashQR;

  @NonNull
  public final AppCompatTextView messageQR;

  /**
   * PreviewView is the CameraX view type; binding only finds it and does nothing to start a
   * camera.
   */
  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ImageView topLeftCamera;

  @NonNull
  public final ImageView topRightCamera;

  private QrScannerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomLeftCamera, @NonNull ImageView bottomRightCamera,
      @NonNull ImageView imageFlashQR, @NonNull AppCompatTextView messageQR,
      @NonNull PreviewView previewView, @NonNull ImageView topLeftCamera,
      @NonNull ImageView topRightCamera) {
    this.rootView = rootView;
    this.bottomLeftCamera = bottomLeftCamera;
    this.bottomRightCamera = bottomRightCamera;
    this.imageFlashQR = imageFlashQR;
    this.messageQR = messageQR;
    this.previewView = previewView;
    this.topLeftCamera = topLeftCamera;
    this.topRightCamera = topRightCamera;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrScannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrScannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the ConstraintLayout root that bind searches; it
    // joins parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.qr_scanner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrScannerViewBinding bind(@NonNull View rootView) {
    // Updated before each of the seven lookups so that, after a break, it identifies the view that
    // came back null.
    int id;
    missingId: {
      // Lookups run in alphabetical field order, from bottomLeftCamera to topRightCamera; if
      // several views are absent, only the first in that order is reported.
      id = R.id.bottomLeftCamera;
      ImageView bottomLeftCamera = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeftCamera == null) {
        break missingId;
      }

      id = R.id.bottomRightCamera;
      ImageView bottomRightCamera = ViewBindings.findChildViewById(rootView, id);
      if (bottomRightCamera == null) {
        break missingId;
      }

      id = R.id.imageFlashQR;
      ImageView imageFlashQR = ViewBindings.findChildViewById(rootView, id);
      if (imageFlashQR == null) {
        break missingId;
      }

      id = R.id.messageQR;
      AppCompatTextView messageQR = ViewBindings.findChildViewById(rootView, id);
      if (messageQR == null) {
        break missingId;
      }

      id = R.id.previewView;
      // findChildViewById is generic, so the result is cast to PreviewView by this assignment; a
      // view of another type under this ID would throw ClassCastException.
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.topLeftCamera;
      ImageView topLeftCamera = ViewBindings.findChildViewById(rootView, id);
      if (topLeftCamera == null) {
        break missingId;
      }

      id = R.id.topRightCamera;
      ImageView topRightCamera = ViewBindings.findChildViewById(rootView, id);
      if (topRightCamera == null) {
        break missingId;
      }

      // Reached only when all seven searches succeeded; the root cast assumes a ConstraintLayout.
      return new QrScannerViewBinding((ConstraintLayout) rootView, bottomLeftCamera,
          bottomRightCamera, imageFlashQR, messageQR, previewView, topLeftCamera, topRightCamera);
    }
    // Example: with only topRightCamera absent, six checks pass, id stays R.id.topRightCamera, and
    // the message ends in com.bridedex.skusers:id/topRightCamera.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
