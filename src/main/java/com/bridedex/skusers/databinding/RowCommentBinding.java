/*
 * Binds the row_comment layout, a RelativeLayout root holding nine typed views. inflate creates
 * the layout and passes its root to bind, which looks up eight child views in the written order
 * and takes commentRootView from the root itself. The first lookup that finds nothing stops
 * binding, and the saved id becomes the resource name in a NullPointerException.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RowCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * These TextView fields use the platform android.widget.TextView, so the views with these ids
   * must be that class or a subclass of it.
   */
  @NonNull
  public final TextView commentButton;

  @NonNull
  public final CardView commentCardView;

  /**
   * Refers to the same RelativeLayout as rootView; it is filled from the root, not found by id.
   */
  @NonNull
  public final RelativeLayout commentRootView;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final CircleImageView imageUser;

  @NonNull
  public final TextView likeText;

  @NonNull
  public final LinearLayout subCommentsView;

  @NonNull
  public final TextView timeComment;

  @NonNull
  public final TextView userName;

  /**
   * Private, so instances come only from bind, which ensures every argument is non-null.
   */
  private RowCommentBinding(@NonNull RelativeLayout rootView, @NonNull TextView commentButton,
      @NonNull CardView commentCardView, @NonNull RelativeLayout commentRootView,
      @NonNull TextView commentText, @NonNull CircleImageView imageUser,
      @NonNull TextView likeText, @NonNull LinearLayout subCommentsView,
      @NonNull TextView timeComment, @NonNull TextView userName) {
    this.rootView = rootView;
    this.commentButton = commentButton;
    this.commentCardView = commentCardView;
    this.commentRootView = commentRootView;
    this.commentText = commentText;
    this.imageUser = imageUser;
    this.likeText = likeText;
    this.subCommentsView = subCommentsView;
    this.timeComment = timeComment;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_comment, parent, false);
    // With attachToParent true, parent must be non-null, or addView fails with a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCommentBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.commentButton;
      TextView commentButton = ViewBindings.findChildViewById(rootView, id);
      if (commentButton == null) {
        break missingId;
      }

      id = R.id.commentCardView;
      CardView commentCardView = ViewBindings.findChildViewById(rootView, id);
      if (commentCardView == null) {
        break missingId;
      }

      // Sits between the lookups without a check because the root needs no search and cannot be
      // missing; id keeps R.id.commentCardView until the next assignment.
      RelativeLayout commentRootView = (RelativeLayout) rootView;

      id = R.id.commentText;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.imageUser;
      CircleImageView imageUser = ViewBindings.findChildViewById(rootView, id);
      if (imageUser == null) {
        break missingId;
      }

      id = R.id.likeText;
      TextView likeText = ViewBindings.findChildViewById(rootView, id);
      if (likeText == null) {
        break missingId;
      }

      id = R.id.subCommentsView;
      LinearLayout subCommentsView = ViewBindings.findChildViewById(rootView, id);
      if (subCommentsView == null) {
        break missingId;
      }

      id = R.id.timeComment;
      TextView timeComment = ViewBindings.findChildViewById(rootView, id);
      if (timeComment == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // All eight lookups succeeded to reach here; the constructor only stores references and runs
      // no view logic.
      return new RowCommentBinding((RelativeLayout) rootView, commentButton, commentCardView,
          commentRootView, commentText, imageUser, likeText, subCommentsView, timeComment, userName);
    }
    // Example: with commentText and userName both absent, only commentText is reported, since
    // binding stops at the first failure in order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
