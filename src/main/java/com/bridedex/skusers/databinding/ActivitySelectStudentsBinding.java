/*
 * Binds the student-selection screen's layout: the message row and its text, the next button and
 * its row, the student RecyclerView, an inner RelativeLayout, the toolbar's nested binding and the
 * root again as viewGroup. Both inflate overloads call bind, which locates seven children by id in
 * order and wraps the toolbar. It then casts the root for viewGroup and casts it again for the
 * constructor's root argument. The first missing id aborts binding with a NullPointerException
 * that names it.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

public final class ActivitySelectStudentsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout messageNotStudent;

  /**
   * TextView here is the app's own customsviews type from the import, not android.widget.TextView.
   */
  @NonNull
  public final TextView messageNotStudentText;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final LinearLayout nextButtonLayout;

  @NonNull
  public final RecyclerView recyclerViewStudent;

  @NonNull
  public final RelativeLayout rootViewActivity;

  @NonNull
  public final ToolbarNewBinding toolbar;

  /**
   * Holds the root view itself, the same object getRoot returns; it is not looked up by id, so it
   * can never be reported missing.
   */
  @NonNull
  public final RelativeLayout viewGroup;

  private ActivitySelectStudentsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout messageNotStudent, @NonNull TextView messageNotStudentText,
      @NonNull Button nextButton, @NonNull LinearLayout nextButtonLayout,
      @NonNull RecyclerView recyclerViewStudent, @NonNull RelativeLayout rootViewActivity,
      @NonNull ToolbarNewBinding toolbar, @NonNull RelativeLayout viewGroup) {
    this.rootView = rootView;
    this.messageNotStudent = messageNotStudent;
    this.messageNotStudentText = messageNotStudentText;
    this.nextButton = nextButton;
    this.nextButtonLayout = nextButtonLayout;
    this.recyclerViewStudent = recyclerViewStudent;
    this.rootViewActivity = rootViewActivity;
    this.toolbar = toolbar;
    this.viewGroup = viewGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectStudentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectStudentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attaching happens in the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_students, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectStudentsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The snake-case ids map to the camel-case fields, and the row and its text are separate
      // required ids, so a layout needs both.
      id = R.id.message_not_student;
      LinearLayout messageNotStudent = ViewBindings.findChildViewById(rootView, id);
      if (messageNotStudent == null) {
        break missingId;
      }

      id = R.id.message_not_student_text;
      TextView messageNotStudentText = ViewBindings.findChildViewById(rootView, id);
      if (messageNotStudentText == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.nextButtonLayout;
      LinearLayout nextButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextButtonLayout == null) {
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
      // The nested toolbar binding is created only after the null check, so its bind never
      // receives null.
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      // This cast comes after every lookup, so missing children are reported before a wrong root
      // type would throw ClassCastException; the constructor call casts the same root again for
      // rootView.
      RelativeLayout viewGroup = (RelativeLayout) rootView;

      return new ActivitySelectStudentsBinding((RelativeLayout) rootView, messageNotStudent,
          messageNotStudentText, nextButton, nextButtonLayout, recyclerViewStudent,
          rootViewActivity, binding_toolbar, viewGroup);
    }
    // If only recyclerViewStudent were absent, id would hold R.id.recyclerViewStudent when the
    // block is left, and the message would end with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
