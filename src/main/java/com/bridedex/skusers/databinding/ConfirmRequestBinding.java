/*
 * Binds the confirm_request layout to typed fields. inflate builds the view tree from the layout
 * resource, may add it to a parent, and then hands the root to bind. bind looks up each required
 * child by id and stores it in a public final field. The inflated root is a FrameLayout that is
 * kept privately and returned by getRoot, while the public rootView field is a separate
 * RelativeLayout child with id rootView. The included toolbar is wrapped in its own ToolbarBinding
 * rather than kept as a plain view.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class ConfirmRequestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final AppCompatTextView branchName;

  @NonNull
  public final RelativeLayout buttonRequest;

  @NonNull
  public final TextView message;

  @NonNull
  public final AppCompatTextView messageEmpty;

  @NonNull
  public final RelativeLayout processingRequestLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewStudent;

  /**
   * Child view found by id rootView inside the root, not the root itself.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootViewActivity;

  /**
   * Nested binding for the included toolbar layout; its own child views are reached through this
   * object.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private ConfirmRequestBinding(@NonNull FrameLayout rootView_,
      @NonNull AppCompatTextView branchName, @NonNull RelativeLayout buttonRequest,
      @NonNull TextView message, @NonNull AppCompatTextView messageEmpty,
      @NonNull RelativeLayout processingRequestLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerViewStudent, @NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootViewActivity, @NonNull ToolbarBinding toolbar) {
    this.rootView_ = rootView_;
    this.branchName = branchName;
    this.buttonRequest = buttonRequest;
    this.message = message;
    this.messageEmpty = messageEmpty;
    this.processingRequestLayout = processingRequestLayout;
    this.progressBar = progressBar;
    this.recyclerViewStudent = recyclerViewStudent;
    this.rootView = rootView;
    this.rootViewActivity = rootViewActivity;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ConfirmRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // parameters and the explicit addView below does the attaching. When attachToParent is true
    // the parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.confirm_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmRequestBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was absent.
    // Lookups run in a fixed order and stop at the first gap. For example, if branch_name is found
    // but buttonRequest is not, id ends as R.id.buttonRequest and no later view is searched.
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

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageEmpty;
      AppCompatTextView messageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (messageEmpty == null) {
        break missingId;
      }

      id = R.id.processingRequestLayout;
      RelativeLayout processingRequestLayout = ViewBindings.findChildViewById(rootView, id);
      if (processingRequestLayout == null) {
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
      // Named rootView_ so it does not clash with the parameter. This child with id rootView
      // becomes the public rootView field, while the parameter becomes the private root.
      RelativeLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.rootViewActivity;
      RelativeLayout rootViewActivity = ViewBindings.findChildViewById(rootView, id);
      if (rootViewActivity == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is found as a plain View and then handed to ToolbarBinding.bind, which builds
      // the nested binding from it.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Reached only when every lookup succeeded. The cast of the root to FrameLayout happens
      // here, after all children were found.
      return new ConfirmRequestBinding((FrameLayout) rootView, branchName, buttonRequest, message,
          messageEmpty, processingRequestLayout, progressBar, recyclerViewStudent, rootView_,
          rootViewActivity, binding_toolbar);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry, so the exception
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
