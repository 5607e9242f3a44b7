/*
 * Wraps the QR access layout, whose only looked-up view is a QRScannerView. inflate builds
 * R.layout.fragment_qr_access and hands the root to bind, which finds the scanner among the root's
 * descendants. It then either returns a binding holding it or throws a NullPointerException naming
 * the missing id.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.QRScannerView;

/**
 * {@code ViewBinding} implementation for {@code R.layout.fragment_qr_access}.
 */
public final class FragmentQrAccessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final QRScannerView qrScannerView;

  private FragmentQrAccessBinding(@NonNull FrameLayout rootView,
      @NonNull QRScannerView qrScannerView) {
    this.rootView = rootView;
    this.qrScannerView = qrScannerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the layout root that bind expects; addView attaches it
    // only when requested.
    View root = inflater.inflate(R.layout.fragment_qr_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrAccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.qrScannerView;
      // The generic result is cast to QRScannerView, so a view with this id of another class fails
      // with ClassCastException rather than returning null.
      QRScannerView qrScannerView = ViewBindings.findChildViewById(rootView, id);
      if (qrScannerView == null) {
        break missingId;
      }

      return new FragmentQrAccessBinding((FrameLayout) rootView, qrScannerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
