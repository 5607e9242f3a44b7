/*
 * Binds one row rooted at a `RelativeLayout` and keeps typed references to six required child
 * views. The two text fields use the app's own `TextView` class from `customsviews`. `inflate`
 * builds the row from its layout resource and always hands it to `bind`. `bind` looks the six
 * children up in order and creates the binding only when all are present; otherwise it throws,
 * naming the first missing id.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RowStudentRoundBinding implements ViewBinding {
  /**
   * Top-level view returned by `getRoot`. It is not the same field as the looked-up child
   * `studentRow`.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backgroundCircle;

  @NonNull
  public final ImageView imageCheck;

  @NonNull
  public final CircleImageView imageStudent;

  /**
   * Typed as the app's `TextView`, so the view at this id must be that class or the assignment in
   * `bind` throws `ClassCastException`.
   */
  @NonNull
  public final TextView parentName;

  @NonNull
  public final TextView studentName;

  @NonNull
  public final RelativeLayout studentRow;

  /**
   * Private, so each instance is built by `bind` after every lookup has passed.
   */
  private RowStudentRoundBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundCircle, @NonNull ImageView imageCheck,
      @NonNull CircleImageView imageStudent, @NonNull TextView parentName,
      @NonNull TextView studentName, @NonNull RelativeLayout studentRow) {
    this.rootView = rootView;
    this.backgroundCircle = backgroundCircle;
    this.imageCheck = imageCheck;
    this.imageStudent = imageStudent;
    this.parentName = parentName;
    this.studentName = studentName;
    this.studentRow = studentRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowStudentRoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached row: with no parent, the root's layout params are not applied until the row is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowStudentRoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays `false` so `inflate` returns the row itself for `bind`. Attaching to a
    // parent, when asked, happens just below.
    View root = inflater.inflate(R.layout.row_student_round, parent, false);
    // `attachToParent` set to `true` needs a non-null `parent`, or `addView` throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowStudentRoundBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the error path can name the missing view.
    int id;
    // A failed lookup breaks out to the throw. For example, if `parentName` is absent, the three
    // lookups before it have passed and the remaining two never run.
    missingId: {
      id = R.id.backgroundCircle;
      RelativeLayout backgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircle == null) {
        break missingId;
      }

      id = R.id.imageCheck;
      ImageView imageCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageCheck == null) {
        break missingId;
      }

      id = R.id.imageStudent;
      CircleImageView imageStudent = ViewBindings.findChildViewById(rootView, id);
      if (imageStudent == null) {
        break missingId;
      }

      id = R.id.parentName;
      TextView parentName = ViewBindings.findChildViewById(rootView, id);
      if (parentName == null) {
        break missingId;
      }

      id = R.id.studentName;
      TextView studentName = ViewBindings.findChildViewById(rootView, id);
      if (studentName == null) {
        break missingId;
      }

      id = R.id.studentRow;
      RelativeLayout studentRow = ViewBindings.findChildViewById(rootView, id);
      if (studentRow == null) {
        break missingId;
      }

      // The root is cast unchecked. A top-level view other than a `RelativeLayout` throws
      // `ClassCastException` here.
      return new RowStudentRoundBinding((RelativeLayout) rootView, backgroundCircle, imageCheck,
          imageStudent, parentName, studentName, studentRow);
    }
    // Resolves the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
