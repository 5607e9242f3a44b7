/*
 * Binds the activity_students_of_rounds_details layout to five required child views and its
 * RelativeLayout root. The toolbar is exposed as a nested ToolbarNewOnlyButtonsBinding. Both
 * inflate methods end in bind, which looks up each id in order. It constructs the object only once
 * all lookups succeed, otherwise it throws with the name of the first id not found.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bridedex.skusers.R;

public final class ActivityStudentsOfRoundsDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final LinearLayout layoutNotStudents;

  @NonNull
  public final RecyclerView recyclerViewStudents;

  @NonNull
  public final RelativeLayout rootViewActivity;

  @NonNull
  public final ToolbarNewOnlyButtonsBinding toolbar;

  /**
   * Private, so bind is the only way to obtain an instance, and it passes only non-null views.
   */
  private ActivityStudentsOfRoundsDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addButton, @NonNull LinearLayout layoutNotStudents,
      @NonNull RecyclerView recyclerViewStudents, @NonNull RelativeLayout rootViewActivity,
      @NonNull ToolbarNewOnlyButtonsBinding toolbar) {
    this.rootView = rootView;
    this.addButton = addButton;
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
  public static ActivityStudentsOfRoundsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the view unattached and ignores the root element's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudentsOfRoundsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps layout params from parent while the flag
    // decides attachment. A true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_students_of_rounds_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudentsOfRoundsDetailsBinding bind(@NonNull View rootView) {
    // Keeps the last id tried, so after a break it still identifies the view that was absent.
    int id;
    // Any null lookup jumps past the return to the exception below, so a partly filled binding is
    // never built.
    missingId: {
      id = R.id.add_button;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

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
      // The lookup skips the root itself, so this is a nested view, not the same object as
      // rootView.
      RelativeLayout rootViewActivity = ViewBindings.findChildViewById(rootView, id);
      if (rootViewActivity == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wrapped only after the null check, so the nested bind always receives an existing view.
      ToolbarNewOnlyButtonsBinding binding_toolbar = ToolbarNewOnlyButtonsBinding.bind(toolbar);

      // The root must be a RelativeLayout; any other type fails this cast.
      return new ActivityStudentsOfRoundsDetailsBinding((RelativeLayout) rootView, addButton,
          layoutNotStudents, recyclerViewStudents, rootViewActivity, binding_toolbar);
    }
    // Example: with recyclerViewStudents missing, the first two checks pass, id equals
    // R.id.recyclerViewStudents, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
