/*
 * Binds the dialog_students_status_round layout's two RelativeLayouts, close image, status and
 * title texts and student RecyclerView to final fields. Inflate builds the tree and forwards its
 * root to bind. bind resolves every child id in sequence and constructs the binding only when all
 * are present; otherwise it throws with the missing id's name. Fields are set once and never
 * reassigned.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.AutoSizeText;

public final class DialogStudentsStatusRoundBinding implements ViewBinding {
  /**
   * Same object bind received, cast to RelativeLayout; getRoot hands it out.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout changeDoorButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RelativeLayout confirmRequest;

  @NonNull
  public final AutoSizeText messageStatus;

  @NonNull
  public final RecyclerView recyclerViewStudent;

  @NonNull
  public final AutoSizeText title;

  private DialogStudentsStatusRoundBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout changeDoorButton, @NonNull ImageView closeButton,
      @NonNull RelativeLayout confirmRequest, @NonNull AutoSizeText messageStatus,
      @NonNull RecyclerView recyclerViewStudent, @NonNull AutoSizeText title) {
    this.rootView = rootView;
    this.changeDoorButton = changeDoorButton;
    this.closeButton = closeButton;
    this.confirmRequest = confirmRequest;
    this.messageStatus = messageStatus;
    this.recyclerViewStudent = recyclerViewStudent;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is neither attached nor given container layout params.
   */
  @NonNull
  public static DialogStudentsStatusRoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it directly. Inflating
   * with the attach flag false and adding afterwards still lets parent supply layout params.
   */
  @NonNull
  public static DialogStudentsStatusRoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_students_status_round, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order matters only for error reporting: with confirmRequest and title both absent, the
   * exception names confirmRequest because it is checked first.
   */
  @NonNull
  public static DialogStudentsStatusRoundBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.changeDoorButton;
      RelativeLayout changeDoorButton = ViewBindings.findChildViewById(rootView, id);
      if (changeDoorButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirmRequest;
      RelativeLayout confirmRequest = ViewBindings.findChildViewById(rootView, id);
      if (confirmRequest == null) {
        break missingId;
      }

      id = R.id.messageStatus;
      AutoSizeText messageStatus = ViewBindings.findChildViewById(rootView, id);
      if (messageStatus == null) {
        break missingId;
      }

      id = R.id.recyclerViewStudent;
      RecyclerView recyclerViewStudent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewStudent == null) {
        break missingId;
      }

      id = R.id.title;
      AutoSizeText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only if all lookups succeed. The root cast throws ClassCastException if the
      // layout's top view is not a RelativeLayout.
      return new DialogStudentsStatusRoundBinding((RelativeLayout) rootView, changeDoorButton,
          closeButton, confirmRequest, messageStatus, recyclerViewStudent, title);
    }
    // id still holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
