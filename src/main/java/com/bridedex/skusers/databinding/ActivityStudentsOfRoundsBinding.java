/*
 * Binds the activity_students_of_rounds layout, eight required views plus the root, into public
 * final fields. Both inflate methods end in bind. bind checks the ids in a fixed order and wraps
 * the toolbar view in a ToolbarNewOnlyButtonsBinding. It calls the private constructor only when
 * all lookups succeed, so a returned object never has a null field. A missing id stops the process
 * with an exception that names it.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

public final class ActivityStudentsOfRoundsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final TextView messageAddStudents;

  @NonNull
  public final TextView messageEmpty;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final RecyclerView recyclerViewStudent;

  @NonNull
  public final RelativeLayout rootViewActivity;

  /**
   * Holds the binding made from the toolbar view rather than the view itself.
   */
  @NonNull
  public final ToolbarNewOnlyButtonsBinding toolbar;

  @NonNull
  public final RelativeLayout withOutStudents;

  private ActivityStudentsOfRoundsBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addButton, @NonNull TextView messageAddStudents,
      @NonNull TextView messageEmpty, @NonNull Button nextButton,
      @NonNull RecyclerView recyclerViewStudent, @NonNull RelativeLayout rootViewActivity,
      @NonNull ToolbarNewOnlyButtonsBinding toolbar, @NonNull RelativeLayout withOutStudents) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.messageAddStudents = messageAddStudents;
    this.messageEmpty = messageEmpty;
    this.nextButton = nextButton;
    this.recyclerViewStudent = recyclerViewStudent;
    this.rootViewActivity = rootViewActivity;
    this.toolbar = toolbar;
    this.withOutStudents = withOutStudents;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudentsOfRoundsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout_ attributes are not applied and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudentsOfRoundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching is done separately below,
    // and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_students_of_rounds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudentsOfRoundsBinding bind(@NonNull View rootView) {
    // Records the id being checked so that after a break the error path reports the view that
    // failed.
    int id;
    // A failed lookup breaks to the code after this block; falling through to the return means
    // every view was found.
    missingId: {
      id = R.id.add_button;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.messageAddStudents;
      TextView messageAddStudents = ViewBindings.findChildViewById(rootView, id);
      if (messageAddStudents == null) {
        break missingId;
      }

      id = R.id.messageEmpty;
      TextView messageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (messageEmpty == null) {
        break missingId;
      }

      id = R.id.nextButton;
      // The result is assigned to a Button, so the element with this id must be a Button or a
      // subclass; otherwise the assignment throws ClassCastException.
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.recyclerViewStudent;
      RecyclerView recyclerViewStudent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewStudent == null) {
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
      // Built before withOutStudents is checked. If that last lookup fails, this binding is
      // dropped and the exception still names withOutStudents.
      ToolbarNewOnlyButtonsBinding binding_toolbar = ToolbarNewOnlyButtonsBinding.bind(toolbar);

      id = R.id.withOutStudents;
      RelativeLayout withOutStudents = ViewBindings.findChildViewById(rootView, id);
      if (withOutStudents == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ActivityStudentsOfRoundsBinding((RelativeLayout) rootView, addButton,
          messageAddStudents, messageEmpty, nextButton, recyclerViewStudent, rootViewActivity,
          binding_toolbar, withOutStudents);
    }
    // Example: if nextButton alone is missing, three checks pass, id holds R.id.nextButton, and
    // its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
