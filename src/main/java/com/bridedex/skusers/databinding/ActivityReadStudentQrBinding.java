/*
 * Binds the activity_read_student_qr layout: a QR scanner, a title text and an included toolbar
 * with buttons, under a RelativeLayout root. inflate creates the tree and passes its root to bind.
 * bind resolves each child in field order, wraps the toolbar root with
 * ToolbarNewOnlyButtonsBinding.bind, then builds the holder. If any child id is absent, bind
 * throws a NullPointerException naming it instead of returning a partial binding.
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
import com.bridedex.skusers.customsviews.QRScannerView;
import com.bridedex.skusers.customsviews.TextView;

public final class ActivityReadStudentQrBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootViewActivity;

  @NonNull
  public final QRScannerView scanner;

  @NonNull
  public final TextView title;

  /**
   * Uses a different nested binding class from the other screens' ToolbarNewBinding, so its fields
   * match the buttons-only toolbar layout.
   */
  @NonNull
  public final ToolbarNewOnlyButtonsBinding toolbar;

  private ActivityReadStudentQrBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootViewActivity, @NonNull QRScannerView scanner,
      @NonNull TextView title, @NonNull ToolbarNewOnlyButtonsBinding toolbar) {
    this.rootView = rootView;
    this.rootViewActivity = rootViewActivity;
    this.scanner = scanner;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadStudentQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadStudentQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but never attached by the inflater; adding happens
    // below only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_read_student_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadStudentQrBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // rootViewActivity is searched under rootView like any other child, so it has to be a
    // descendant carrying that id, separate from the outer root.
    missingId: {
      id = R.id.rootViewActivity;
      RelativeLayout rootViewActivity = ViewBindings.findChildViewById(rootView, id);
      if (rootViewActivity == null) {
        break missingId;
      }

      id = R.id.scanner;
      QRScannerView scanner = ViewBindings.findChildViewById(rootView, id);
      if (scanner == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The included toolbar's root is handed to its own bind, which resolves the toolbar's inner
      // views.
      ToolbarNewOnlyButtonsBinding binding_toolbar = ToolbarNewOnlyButtonsBinding.bind(toolbar);

      return new ActivityReadStudentQrBinding((RelativeLayout) rootView, rootViewActivity, scanner,
          title, binding_toolbar);
    }
    // id still holds the lookup that failed, and getResourceName converts it to a readable name
    // for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
