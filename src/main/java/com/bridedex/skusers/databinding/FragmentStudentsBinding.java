/*
 * Binds the fragment_students layout to its FrameLayout root and the views for the student list.
 * Those views are an empty-state container with its text, a principal layout, a progress bar, the
 * RecyclerView, and a swipe-to-refresh wrapper. The inflate overloads create the tree and pass it
 * to bind. bind resolves each child by ID, and only after all of them are found does it build the
 * binding. One field, rootViewFragment, is not looked up at all: it is the root itself, so it and
 * getRoot refer to the same FrameLayout.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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

public final class FragmentStudentsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout messageNotStudent;

  @NonNull
  public final TextView messageNotStudentText;

  @NonNull
  public final RelativeLayout principalLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewStudent;

  /**
   * The same object as the private root, exposed under a public name.
   */
  @NonNull
  public final FrameLayout rootViewFragment;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  private FragmentStudentsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout messageNotStudent, @NonNull TextView messageNotStudentText,
      @NonNull RelativeLayout principalLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerViewStudent, @NonNull FrameLayout rootViewFragment,
      @NonNull SwipeRefreshLayout swiperefresh) {
    this.rootView = rootView;
    this.messageNotStudent = messageNotStudent;
    this.messageNotStudentText = messageNotStudentText;
    this.principalLayout = principalLayout;
    this.progressBar = progressBar;
    this.recyclerViewStudent = recyclerViewStudent;
    this.rootViewFragment = rootViewFragment;
    this.swiperefresh = swiperefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudentsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach=false applies the parent's LayoutParams and keeps the
    // returned view as the root.
    View root = inflater.inflate(R.layout.fragment_students, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudentsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported.
    int id;
    missingId: {
      // The lookup uses the underscore resource ID message_not_student; the field is the
      // camel-case form, messageNotStudent.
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

      // No lookup happens here, because the root is reused directly. id is not updated, so if the
      // root is not a FrameLayout the failure is a ClassCastException, not the missing-view
      // message.
      FrameLayout rootViewFragment = (FrameLayout) rootView;

      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = ViewBindings.findChildViewById(rootView, id);
      if (swiperefresh == null) {
        break missingId;
      }

      // The root is cast a second time for the private field; both casts yield the same object
      // that rootViewFragment holds.
      return new FragmentStudentsBinding((FrameLayout) rootView, messageNotStudent,
          messageNotStudentText, principalLayout, progressBar, recyclerViewStudent,
          rootViewFragment, swiperefresh);
    }
    // id still holds the ID that failed. For example, if recyclerViewStudent is missing, the last
    // assignment was R.id.recyclerViewStudent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
