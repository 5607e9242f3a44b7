/*
 * Binds row_sub_comment, a RelativeLayout row, to four typed children: a LinearLayout, a circular
 * image and two platform TextViews. bind resolves them in field order and throws a
 * NullPointerException naming the first id that is missing. The inflate overloads only inflate the
 * layout and delegate to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RowSubCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a LinearLayout, so this field exposes the container itself and not a text view; a
   * LinearLayout has no setText, so text has to be set on views inside it.
   */
  @NonNull
  public final LinearLayout commentTextView;

  @NonNull
  public final CircleImageView imageUser;

  /**
   * This is android.widget.TextView, unlike the custom TextView used by some other bindings in
   * this package.
   */
  @NonNull
  public final TextView numberAnswers;

  @NonNull
  public final TextView userName;

  private RowSubCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout commentTextView, @NonNull CircleImageView imageUser,
      @NonNull TextView numberAnswers, @NonNull TextView userName) {
    this.rootView = rootView;
    this.commentTextView = commentTextView;
    this.imageUser = imageUser;
    this.numberAnswers = numberAnswers;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSubCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSubCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_sub_comment, parent, false);
    // parent must be non-null when attachToParent is true; addView on a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSubCommentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.commentTextView;
      LinearLayout commentTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentTextView == null) {
        break missingId;
      }

      id = R.id.imageUser;
      CircleImageView imageUser = ViewBindings.findChildViewById(rootView, id);
      if (imageUser == null) {
        break missingId;
      }

      id = R.id.numberAnswers;
      TextView numberAnswers = ViewBindings.findChildViewById(rootView, id);
      if (numberAnswers == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new RowSubCommentBinding((RelativeLayout) rootView, commentTextView, imageUser,
          numberAnswers, userName);
    }
    // id still holds the failed lookup; for example, it is R.id.imageUser if the first lookup
    // passed and the second did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
