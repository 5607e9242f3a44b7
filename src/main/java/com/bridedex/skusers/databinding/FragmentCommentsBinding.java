/*
 * Gives typed access to the two views of the fragment_comments layout: a text entry field and a
 * RecyclerView. inflate builds the layout and hands its root to bind, or a caller binds a root it
 * already has. bind looks up commentEditText and then recyclerViewComments, and throws a
 * NullPointerException naming the first one it cannot find. The root must be a RelativeLayout.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

/**
 * Binding for fragment_comments, the layout of SubCommentsFragment. Holds the views that
 * SubCommentsFragment reads, each of them required.
 */
public final class FragmentCommentsBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the given root to RelativeLayout, so another root class
   * throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText commentEditText;

  @NonNull
  public final RecyclerView recyclerViewComments;

  /**
   * Private, so instances come only from bind after both lookups succeed.
   */
  private FragmentCommentsBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText commentEditText, @NonNull RecyclerView recyclerViewComments) {
    this.rootView = rootView;
    this.commentEditText = commentEditText;
    this.recyclerViewComments = recyclerViewComments;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done here, so bind gets the layout root.
    View root = inflater.inflate(R.layout.fragment_comments, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its id when the block is left.
    int id;
    missingId: {
      id = R.id.commentEditText;
      EditText commentEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      id = R.id.recyclerViewComments;
      RecyclerView recyclerViewComments = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewComments == null) {
        break missingId;
      }

      return new FragmentCommentsBinding((RelativeLayout) rootView, commentEditText,
          recyclerViewComments);
    }
    // Example: with commentEditText present and recyclerViewComments absent, id is
    // R.id.recyclerViewComments. The message ends with a name like
    // package:id/recyclerViewComments.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
