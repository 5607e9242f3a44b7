/*
 * Binds the activity_qrparent_access layout, which holds a QR scanner view and an included toolbar
 * inside a ConstraintLayout root. inflate builds the tree and calls bind, which finds the scanner,
 * then wraps the toolbar root with ToolbarNewBinding.bind before creating the holder. getRoot
 * returns the ConstraintLayout that callers set as content.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.QRScannerView;

public final class ActivityQrparentAccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QRScannerView qrScannerView;

  /**
   * A nested binding for the included toolbar layout; its inner views are fields of
   * ToolbarNewBinding.
   */
  @NonNull
  public final ToolbarNewBinding toolbar;

  private ActivityQrparentAccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull QRScannerView qrScannerView, @NonNull ToolbarNewBinding toolbar) {
    this.rootView = rootView;
    this.qrScannerView = qrScannerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrparentAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrparentAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; adding to it is done explicitly, so a true flag
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_qrparent_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrparentAccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The scanner is checked before the toolbar, so if both are absent the error names the
    // scanner.
    missingId: {
      id = R.id.qrScannerView;
      QRScannerView qrScannerView = ViewBindings.findChildViewById(rootView, id);
      if (qrScannerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wraps the toolbar's root view; the holder is built only if this nested bind returns.
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      return new ActivityQrparentAccessBinding((ConstraintLayout) rootView, qrScannerView,
          binding_toolbar);
    }
    // The block ends only through a break, so id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
