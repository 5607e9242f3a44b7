/*
 * Gives typed access to the fragment_change_student_photos layout: an image view, a RecyclerView
 * and a title. inflate builds the layout and passes its root to bind, or a caller binds an
 * existing root. bind checks the three ids in order and throws a NullPointerException naming the
 * first one missing, so a returned instance is complete. The root must be a RelativeLayout.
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
import com.bridedex.skusers.customsviews.TextView;

/**
 * Binding for fragment_change_student_photos, the layout of ChangeStudentPhotos. Holds the views
 * that ChangeStudentPhotos reads, each of them required.
 */
public final class FragmentChangeStudentPhotosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound to the resource id not_fount; the field uses the camel-case form of the same spelling.
   */
  @NonNull
  public final ImageView notFount;

  @NonNull
  public final RecyclerView recyclerViewStudent;

  /**
   * Typed as the customsviews TextView, so the view with id title must be that class.
   */
  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind with all three views found.
   */
  private FragmentChangeStudentPhotosBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView notFount, @NonNull RecyclerView recyclerViewStudent,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.notFount = notFount;
    this.recyclerViewStudent = recyclerViewStudent;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeStudentPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeStudentPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done here, so bind gets the layout root.
    View root = inflater.inflate(R.layout.fragment_change_student_photos, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeStudentPhotosBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its id when the block is left.
    int id;
    missingId: {
      id = R.id.not_fount;
      // The lookup result is cast to ImageView on assignment; a view of another class with this id
      // throws ClassCastException.
      ImageView notFount = ViewBindings.findChildViewById(rootView, id);
      if (notFount == null) {
        break missingId;
      }

      id = R.id.recyclerViewStudent;
      RecyclerView recyclerViewStudent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewStudent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentChangeStudentPhotosBinding((RelativeLayout) rootView, notFount,
          recyclerViewStudent, title);
    }
    // Example: if not_fount is found but recyclerViewStudent is not, id is
    // R.id.recyclerViewStudent. The message shows a name like package:id/recyclerViewStudent, and
    // title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
