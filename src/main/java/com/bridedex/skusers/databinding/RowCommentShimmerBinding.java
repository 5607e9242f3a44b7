/*
 * Binds the row_comment_shimmer layout, which has no child views to look up by id: bind only wraps
 * the root, exposing it as both rootView and commentRootView.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bridedex.skusers.R;

public final class RowCommentShimmerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout commentRootView;

  private RowCommentShimmerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout commentRootView) {
    this.rootView = rootView;
    this.commentRootView = commentRootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCommentShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCommentShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attaching, when requested, is done by addView so
    // that bind receives the row root.
    View root = inflater.inflate(R.layout.row_comment_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCommentShimmerBinding bind(@NonNull View rootView) {
    // There are no lookups here, and a cast of null does not throw, so without this check a null
    // root would produce a binding holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself serves as commentRootView; a root that is not a RelativeLayout fails with a
    // ClassCastException.
    RelativeLayout commentRootView = (RelativeLayout) rootView;

    return new RowCommentShimmerBinding((RelativeLayout) rootView, commentRootView);
  }
}
