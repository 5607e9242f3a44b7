/*
 * Binds row_sub_comment_two, a RelativeLayout row, to six typed children: a card, an avatar image
 * and four platform TextViews. The inflate overloads inflate the layout and pass its root to bind.
 * bind checks each id in declaration order and returns a fully populated instance when all are
 * found. Otherwise it throws a NullPointerException that names the first missing id.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RowSubCommentTwoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView commentButton;

  /**
   * This is the androidx CardView, so the layout must use that class or a subclass under this id,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CardView commentCardView;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final CircleImageView imageUser;

  @NonNull
  public final TextView timeComment;

  @NonNull
  public final TextView userName;

  private RowSubCommentTwoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView commentButton, @NonNull CardView commentCardView,
      @NonNull TextView commentText, @NonNull CircleImageView imageUser,
      @NonNull TextView timeComment, @NonNull TextView userName) {
    this.rootView = rootView;
    this.commentButton = commentButton;
    this.commentCardView = commentCardView;
    this.commentText = commentText;
    this.imageUser = imageUser;
    this.timeComment = timeComment;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSubCommentTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSubCommentTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching, so it keeps parent-based layout
    // params while the method still returns the row itself; addView then attaches it only when
    // asked.
    View root = inflater.inflate(R.layout.row_sub_comment_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSubCommentTwoBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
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

      id = R.id.commentText;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      // RowSubCommentBinding uses the same id name; each binding looks it up only inside its own
      // root, so both layouts can share it.
      id = R.id.imageUser;
      CircleImageView imageUser = ViewBindings.findChildViewById(rootView, id);
      if (imageUser == null) {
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

      return new RowSubCommentTwoBinding((RelativeLayout) rootView, commentButton, commentCardView,
          commentText, imageUser, timeComment, userName);
    }
    // If two rows are missing, say commentText and userName, only commentText is reported, because
    // the block exits at the first failed check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
