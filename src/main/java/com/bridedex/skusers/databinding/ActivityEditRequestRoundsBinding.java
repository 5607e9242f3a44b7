/*
 * Binds the activity_edit_request_rounds layout, which has a RelativeLayout named readyButton, a
 * RecyclerView, a title text view and an included toolbar. The inflate overloads hand the inflated
 * root to bind. bind resolves each view by ID in that order and wraps the toolbar in a
 * ToolbarNewOnlyButtonsBinding before calling the private constructor. Any missing view stops the
 * process with an exception.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class ActivityEditRequestRoundsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a RelativeLayout rather than a Button, so callers work with it as a container
   * view.
   */
  @NonNull
  public final RelativeLayout readyButton;

  @NonNull
  public final RecyclerView recyclerViewStudents;

  @NonNull
  public final TextView title;

  /**
   * A nested binding for the included toolbar rather than a View; its root is toolbar.getRoot().
   */
  @NonNull
  public final ToolbarNewOnlyButtonsBinding toolbar;

  private ActivityEditRequestRoundsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout readyButton, @NonNull RecyclerView recyclerViewStudents,
      @NonNull TextView title, @NonNull ToolbarNewOnlyButtonsBinding toolbar) {
    this.rootView = rootView;
    this.readyButton = readyButton;
    this.recyclerViewStudents = recyclerViewStudents;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditRequestRoundsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditRequestRoundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation keeps bind working on the layout root; a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_request_rounds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditRequestRoundsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Stops at the first missing view; if both title and toolbar are missing, only title is
    // reported, since it is looked up earlier.
    missingId: {
      id = R.id.readyButton;
      RelativeLayout readyButton = ViewBindings.findChildViewById(rootView, id);
      if (readyButton == null) {
        break missingId;
      }

      id = R.id.recyclerViewStudents;
      RecyclerView recyclerViewStudents = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewStudents == null) {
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
      // The included toolbar's children are resolved from its root view by
      // ToolbarNewOnlyButtonsBinding.bind.
      ToolbarNewOnlyButtonsBinding binding_toolbar = ToolbarNewOnlyButtonsBinding.bind(toolbar);

      // The cast requires a RelativeLayout root and otherwise throws ClassCastException.
      return new ActivityEditRequestRoundsBinding((RelativeLayout) rootView, readyButton,
          recyclerViewStudents, title, binding_toolbar);
    }
    // Converts the missing ID into its package, type and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
