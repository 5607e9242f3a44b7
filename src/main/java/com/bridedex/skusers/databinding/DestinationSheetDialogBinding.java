/*
 * Binds the destination_sheet_dialog layout, a ConstraintLayout root holding a button, a progress
 * bar, a RecyclerView and a title text. inflate creates the view tree from the layout resource and
 * passes it to bind. bind finds the four children by id in a fixed order and builds the binding
 * only when all are present, and getRoot then returns the ConstraintLayout. Callers reach the
 * children through the public final fields, which are set once in the private constructor.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class DestinationSheetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonNotify;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewDestination;

  @NonNull
  public final AppCompatTextView titleDestination;

  private DestinationSheetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonNotify, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerViewDestination, @NonNull AppCompatTextView titleDestination) {
    this.rootView = rootView;
    this.buttonNotify = buttonNotify;
    this.progressBar = progressBar;
    this.recyclerViewDestination = recyclerViewDestination;
    this.titleDestination = titleDestination;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DestinationSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root has no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DestinationSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout parameters, and attaches
    // afterwards only on request. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.destination_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DestinationSheetDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id is set before each search, so breaking out leaves it at the first missing view. For
    // example, a missing progressBar is reported even if recyclerViewDestination and
    // titleDestination are also absent.
    missingId: {
      id = R.id.buttonNotify;
      // The found view is cast by this typed assignment, so a view of another class under
      // buttonNotify throws a ClassCastException rather than the missing-view error.
      Button buttonNotify = ViewBindings.findChildViewById(rootView, id);
      if (buttonNotify == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewDestination;
      RecyclerView recyclerViewDestination = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDestination == null) {
        break missingId;
      }

      id = R.id.titleDestination;
      AppCompatTextView titleDestination = ViewBindings.findChildViewById(rootView, id);
      if (titleDestination == null) {
        break missingId;
      }

      // Reached only when all four children exist. The root cast to ConstraintLayout happens here,
      // last.
      return new DestinationSheetDialogBinding((ConstraintLayout) rootView, buttonNotify,
          progressBar, recyclerViewDestination, titleDestination);
    }
    // Resource name lookup turns the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
