/*
 * Wraps an inflated activity_invoice_data tree, exposing a send button, two text inputs, a
 * progress bar, a Spinner and a nested toolbar binding. inflate builds the tree and hands it to
 * bind. bind looks up the views in field order, wraps the toolbar, and constructs the binding only
 * once all six are found. A missing view stops the lookup and raises a NullPointerException naming
 * its id.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

/**
 * Binding for activity_invoice_data, the layout of InvoiceDataActivity. Holds the views that
 * InvoiceDataActivity reads, each of them required.
 */
public final class ActivityInvoiceDataBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is private, so the ViewBinding interface is the way callers reach it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonSend;

  @NonNull
  public final EditText inputName;

  @NonNull
  public final EditText inputRfc;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Nested binding over the toolbar, created in bind from the toolbar View.
   */
  @NonNull
  public final ToolbarNewBinding toolbar;

  /**
   * A standard android.widget.Spinner; the layout element with id usage must be one, or the
   * assignment in bind fails.
   */
  @NonNull
  public final Spinner usage;

  private ActivityInvoiceDataBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonSend,
      @NonNull EditText inputName, @NonNull EditText inputRfc, @NonNull ProgressBar progressBar,
      @NonNull ToolbarNewBinding toolbar, @NonNull Spinner usage) {
    this.rootView = rootView;
    this.buttonSend = buttonSend;
    this.inputName = inputName;
    this.inputRfc = inputRfc;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.usage = usage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInvoiceDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInvoiceDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done here, so bind gets the layout root.
    View root = inflater.inflate(R.layout.activity_invoice_data, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInvoiceDataBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its id when the block is left.
    int id;
    missingId: {
      id = R.id.buttonSend;
      // Order matters only for the error: with buttonSend and inputRfc both absent, the message
      // names buttonSend.
      Button buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.inputName;
      EditText inputName = ViewBindings.findChildViewById(rootView, id);
      if (inputName == null) {
        break missingId;
      }

      id = R.id.inputRfc;
      EditText inputRfc = ViewBindings.findChildViewById(rootView, id);
      if (inputRfc == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Built before usage is checked, so a missing usage view discards this toolbar binding and
      // throws.
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      id = R.id.usage;
      Spinner usage = ViewBindings.findChildViewById(rootView, id);
      if (usage == null) {
        break missingId;
      }

      // Unchecked cast: a root that is not a RelativeLayout throws ClassCastException here after
      // every lookup passed.
      return new ActivityInvoiceDataBinding((RelativeLayout) rootView, buttonSend, inputName,
          inputRfc, progressBar, binding_toolbar, usage);
    }
    // Runs only after a break; id names the first missing view, which getResourceName turns into
    // package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
