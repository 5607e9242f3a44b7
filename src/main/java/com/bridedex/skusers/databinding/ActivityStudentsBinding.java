/*
 * Binds the activity_students layout to typed, final fields so screen code reaches its views
 * without repeated lookups. Both inflate methods end in bind, and a caller can also pass an
 * already inflated root to bind directly. bind checks each required child id in a fixed order and
 * builds the nested toolbar binding from its view. Only then does it call the private constructor,
 * so every field of a returned object is non-null. If any id is absent, no object is made and the
 * exception names that id.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

public final class ActivityStudentsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView messageNotStudent;

  @NonNull
  public final RelativeLayout principalLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewStudent;

  @NonNull
  public final RelativeLayout rootViewActivity;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final ToolbarNewBinding toolbarContent;

  /**
   * Only stores references; the null checks and the cast of the root all happen earlier in bind.
   */
  private ActivityStudentsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView messageNotStudent, @NonNull RelativeLayout principalLayout,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewStudent,
      @NonNull RelativeLayout rootViewActivity, @NonNull SwipeRefreshLayout swiperefresh,
      @NonNull ToolbarNewBinding toolbarContent) {
    this.rootView = rootView;
    this.messageNotStudent = messageNotStudent;
    this.principalLayout = principalLayout;
    this.progressBar = progressBar;
    this.recyclerViewStudent = recyclerViewStudent;
    this.rootViewActivity = rootViewActivity;
    this.swiperefresh = swiperefresh;
    this.toolbarContent = toolbarContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudentsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the XML root are not applied and the returned view
    // is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards lets a parent supply layout params during
    // inflation, while attachment follows the caller's flag. With attachToParent true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_students, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudentsBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so after a break it still names the view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below; reaching the
    // return means every lookup succeeded.
    missingId: {
      id = R.id.message_not_student;
      TextView messageNotStudent = ViewBindings.findChildViewById(rootView, id);
      if (messageNotStudent == null) {
        break missingId;
      }

      id = R.id.principalLayout;
      RelativeLayout principalLayout = ViewBindings.findChildViewById(rootView, id);
      if (principalLayout == null) {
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

      id = R.id.rootViewActivity;
      // findChildViewById searches below the root and skips the root itself, so this is a view
      // inside the root, separate from the rootView field.
      RelativeLayout rootViewActivity = ViewBindings.findChildViewById(rootView, id);
      if (rootViewActivity == null) {
        break missingId;
      }

      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = ViewBindings.findChildViewById(rootView, id);
      if (swiperefresh == null) {
        break missingId;
      }

      id = R.id.toolbarContent;
      // Looked up as a plain View because the field stores the binding built from it, not the
      // view.
      View toolbarContent = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContent == null) {
        break missingId;
      }
      ToolbarNewBinding binding_toolbarContent = ToolbarNewBinding.bind(toolbarContent);

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityStudentsBinding((RelativeLayout) rootView, messageNotStudent,
          principalLayout, progressBar, recyclerViewStudent, rootViewActivity, swiperefresh,
          binding_toolbarContent);
    }
    // Example: if only progressBar is absent, the first two lookups pass and id still equals
    // R.id.progressBar. The message then ends with that resource's full name in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
