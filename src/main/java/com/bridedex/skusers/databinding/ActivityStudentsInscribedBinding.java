/*
 * Binds the activity_students_inscribed layout to four typed views, one of them wrapped in a
 * nested toolbar binding. Both inflate methods end in bind, which checks each id in order. It
 * builds the object only when all four are present, and otherwise throws with the name of the
 * first missing id.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class ActivityStudentsInscribedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutNotStudents;

  @NonNull
  public final RecyclerView recyclerViewStudents;

  @NonNull
  public final RelativeLayout rootViewActivity;

  @NonNull
  public final ToolbarNewBinding toolbar;

  private ActivityStudentsInscribedBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutNotStudents, @NonNull RecyclerView recyclerViewStudents,
      @NonNull RelativeLayout rootViewActivity, @NonNull ToolbarNewBinding toolbar) {
    this.rootView = rootView;
    this.layoutNotStudents = layoutNotStudents;
    this.recyclerViewStudents = recyclerViewStudents;
    this.rootViewActivity = rootViewActivity;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudentsInscribedBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are ignored and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudentsInscribedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes layout params here. Attachment happens afterwards and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_students_inscribed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudentsInscribedBinding bind(@NonNull View rootView) {
    // Tracks the id under test so the error path can report which view was absent.
    int id;
    missingId: {
      id = R.id.layoutNotStudents;
      LinearLayout layoutNotStudents = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotStudents == null) {
        break missingId;
      }

      id = R.id.recyclerViewStudents;
      RecyclerView recyclerViewStudents = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewStudents == null) {
        break missingId;
      }

      id = R.id.rootViewActivity;
      // Found among the root's descendants, never the root itself, so this differs from the
      // rootView field.
      RelativeLayout rootViewActivity = ViewBindings.findChildViewById(rootView, id);
      if (rootViewActivity == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar binding is built only after its view is known to exist.
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      // Works only for a RelativeLayout root; any other root type fails this cast.
      return new ActivityStudentsInscribedBinding((RelativeLayout) rootView, layoutNotStudents,
          recyclerViewStudents, rootViewActivity, binding_toolbar);
    }
    // Example: with layoutNotStudents missing, the block exits at its first check, id equals
    // R.id.layoutNotStudents, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
