/*
 * Binds the confirm_request_by_qr layout to typed fields. inflate creates the tree from the layout
 * resource and passes the root to bind. bind finds the children by id in a fixed order and builds
 * the binding only when all of them exist, including a QRScannerView and an included toolbar
 * wrapped in ToolbarBinding. getRoot returns the FrameLayout root, which is a different object
 * from the public rootView field: that field is a child RelativeLayout that carries the id
 * rootView.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.QRScannerView;
import com.bridedex.skusers.customsviews.TextView;

public final class ConfirmRequestByQrBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final AppCompatTextView branchName;

  @NonNull
  public final RelativeLayout buttonRequest;

  @NonNull
  public final TextView buttonRequestTitle;

  @NonNull
  public final AppCompatTextView messageEmpty;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewStudent;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootViewActivity;

  @NonNull
  public final QRScannerView scanner;

  @NonNull
  public final AppCompatTextView snackbarText;

  @NonNull
  public final ToolbarBinding toolbar;

  private ConfirmRequestByQrBinding(@NonNull FrameLayout rootView_,
      @NonNull AppCompatTextView branchName, @NonNull RelativeLayout buttonRequest,
      @NonNull TextView buttonRequestTitle, @NonNull AppCompatTextView messageEmpty,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewStudent,
      @NonNull RelativeLayout rootView, @NonNull RelativeLayout rootViewActivity,
      @NonNull QRScannerView scanner, @NonNull AppCompatTextView snackbarText,
      @NonNull ToolbarBinding toolbar) {
    this.rootView_ = rootView_;
    this.branchName = branchName;
    this.buttonRequest = buttonRequest;
    this.buttonRequestTitle = buttonRequestTitle;
    this.messageEmpty = messageEmpty;
    this.progressBar = progressBar;
    this.recyclerViewStudent = recyclerViewStudent;
    this.rootView = rootView;
    this.rootViewActivity = rootViewActivity;
    this.scanner = scanner;
    this.snackbarText = snackbarText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ConfirmRequestByQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so no container supplies layout parameters and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmRequestByQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only supplies layout parameters and addView below
    // attaches the root. A true attachToParent with a null parent throws, because addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.confirm_request_by_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmRequestByQrBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id is set before every lookup, so a break leaves it holding the first missing view. For
    // example, if scanner is absent, id is R.id.scanner and snackbar_text and toolbar are never
    // searched.
    missingId: {
      id = R.id.branch_name;
      AppCompatTextView branchName = ViewBindings.findChildViewById(rootView, id);
      if (branchName == null) {
        break missingId;
      }

      id = R.id.buttonRequest;
      RelativeLayout buttonRequest = ViewBindings.findChildViewById(rootView, id);
      if (buttonRequest == null) {
        break missingId;
      }

      id = R.id.button_request_title;
      TextView buttonRequestTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonRequestTitle == null) {
        break missingId;
      }

      id = R.id.messageEmpty;
      AppCompatTextView messageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (messageEmpty == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewStudent;
      RecyclerView recyclerViewStudent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewStudent == null) {
        break missingId;
      }

      id = R.id.rootView;
      // The trailing underscore keeps this local apart from the parameter rootView. This child is
      // passed as the public rootView field, and the parameter becomes the private root.
      RelativeLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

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

      id = R.id.snackbar_text;
      AppCompatTextView snackbarText = ViewBindings.findChildViewById(rootView, id);
      if (snackbarText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The included toolbar is found as a plain View and then converted into its own binding.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Reached only after all eleven lookups succeed.
      return new ConfirmRequestByQrBinding((FrameLayout) rootView, branchName, buttonRequest,
          buttonRequestTitle, messageEmpty, progressBar, recyclerViewStudent, rootView_,
          rootViewActivity, scanner, snackbarText, binding_toolbar);
    }
    // Resolves the id to its resource name so the exception names the missing view instead of a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
