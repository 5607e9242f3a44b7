/*
 * Binds the views of the activity_pdf_view layout, including a PDFView from the barteksc viewer
 * library, to final fields. inflate inflates the layout, optionally attaches it, and calls bind,
 * which looks up each required view and throws for the first missing one. Unlike the other
 * bindings here, the toolbar is a plain RelativeLayout rather than an included layout with its own
 * binding.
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

import com.github.barteksc.pdfviewer.PDFView;
import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

/**
 * Only bind creates instances, via the private constructor.
 */
public final class ActivityPdfViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonLeft;

  @NonNull
  public final ImageView download;

  /**
   * This TextView is the app's own class from customsviews, not android.widget.TextView, because
   * of the import above.
   */
  @NonNull
  public final TextView pageNumberText;

  @NonNull
  public final PDFView pdfview;

  @NonNull
  public final TextView titleToolbar;

  /**
   * A RelativeLayout looked up directly by id toolbar, with no nested binding.
   */
  @NonNull
  public final RelativeLayout toolbar;

  private ActivityPdfViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonLeft,
      @NonNull ImageView download, @NonNull TextView pageNumberText, @NonNull PDFView pdfview,
      @NonNull TextView titleToolbar, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.buttonLeft = buttonLeft;
    this.download = download;
    this.pageNumberText = pageNumberText;
    this.pdfview = pdfview;
    this.titleToolbar = titleToolbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; a true attachToParent with a
    // null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_pdf_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each id is stored before its lookup, so a break leaves id pointing at the missing view.
    missingId: {
      id = R.id.buttonLeft;
      ImageView buttonLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeft == null) {
        break missingId;
      }

      id = R.id.download;
      ImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.pageNumberText;
      TextView pageNumberText = ViewBindings.findChildViewById(rootView, id);
      if (pageNumberText == null) {
        break missingId;
      }

      id = R.id.pdfview;
      PDFView pdfview = ViewBindings.findChildViewById(rootView, id);
      if (pdfview == null) {
        break missingId;
      }

      id = R.id.titleToolbar;
      TextView titleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (titleToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root must be a RelativeLayout or the cast
      // throws ClassCastException.
      return new ActivityPdfViewBinding((RelativeLayout) rootView, buttonLeft, download,
          pageNumberText, pdfview, titleToolbar, toolbar);
    }
    // getResourceName gives the full name, e.g. com.bridedex.skusers:id/pdfview when the PDF view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
