/*
 * Binds the dialog_students_of_rounds layout, exposing its ready button, cancel image, empty-list
 * message, student RecyclerView and two text views as final fields. Either inflate overload
 * inflates the layout and hands the root to bind, which looks up each child id and only then
 * builds the instance. The root view is exposed twice: privately through getRoot and publicly as
 * the rootView field. Both point at the same object.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class DialogStudentsOfRoundsBinding implements ViewBinding {
  /**
   * Backs getRoot. It is named with a trailing underscore because the public field rootView
   * already uses the plain name, and both hold the same reference.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final Button buttonReady;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final LinearLayout messageNotStudent;

  @NonNull
  public final RecyclerView recyclerViewStudent;

  /**
   * Public handle to the root itself, assigned from the same cast as rootView_ in bind.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private DialogStudentsOfRoundsBinding(@NonNull RelativeLayout rootView_,
      @NonNull Button buttonReady, @NonNull ImageView cancel,
      @NonNull LinearLayout messageNotStudent, @NonNull RecyclerView recyclerViewStudent,
      @NonNull RelativeLayout rootView, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView_ = rootView_;
    this.buttonReady = buttonReady;
    this.cancel = cancel;
    this.messageNotStudent = messageNotStudent;
    this.recyclerViewStudent = recyclerViewStudent;
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogStudentsOfRoundsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStudentsOfRoundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. The view is added to it below when attachToParent
    // is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_students_of_rounds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If both recyclerViewStudent and title are missing, id is R.id.recyclerViewStudent when the
   * block is left, so that is the name in the exception.
   */
  @NonNull
  public static DialogStudentsOfRoundsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonReady;
      Button buttonReady = ViewBindings.findChildViewById(rootView, id);
      if (buttonReady == null) {
        break missingId;
      }

      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.message_not_student;
      LinearLayout messageNotStudent = ViewBindings.findChildViewById(rootView, id);
      if (messageNotStudent == null) {
        break missingId;
      }

      id = R.id.recyclerViewStudent;
      RecyclerView recyclerViewStudent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewStudent == null) {
        break missingId;
      }

      // The cast happens partway through the lookups. A root that is not a RelativeLayout throws
      // ClassCastException before subtitle and title are checked. The same reference is later
      // passed as both rootView_ and rootView.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogStudentsOfRoundsBinding((RelativeLayout) rootView, buttonReady, cancel,
          messageNotStudent, recyclerViewStudent, root, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
