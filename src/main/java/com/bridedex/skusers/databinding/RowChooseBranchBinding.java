/*
 * Binds the row_choose_branch layout, whose root is a CardView. bind finds branchLayout and then
 * branchName by id and stores the root twice: as the private rootView and as the public
 * communityItemViewRoot. A missing child ends binding with a NullPointerException that names its
 * id.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

public final class RowChooseBranchBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout branchLayout;

  @NonNull
  public final TextView branchName;

  /**
   * The same object as rootView, not a separate child; it gives public typed access to the root
   * card.
   */
  @NonNull
  public final CardView communityItemViewRoot;

  private RowChooseBranchBinding(@NonNull CardView rootView, @NonNull RelativeLayout branchLayout,
      @NonNull TextView branchName, @NonNull CardView communityItemViewRoot) {
    this.rootView = rootView;
    this.branchLayout = branchLayout;
    this.branchName = branchName;
    this.communityItemViewRoot = communityItemViewRoot;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowChooseBranchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowChooseBranchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_choose_branch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The result of bind is returned even when the view was added to parent, so callers always get
    // the row and never the container.
    return bind(root);
  }

  @NonNull
  public static RowChooseBranchBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.branchLayout;
      RelativeLayout branchLayout = ViewBindings.findChildViewById(rootView, id);
      if (branchLayout == null) {
        break missingId;
      }

      id = R.id.branchName;
      TextView branchName = ViewBindings.findChildViewById(rootView, id);
      if (branchName == null) {
        break missingId;
      }

      // The root's own id is not searched for, since the lookup covers only views below the root;
      // the root is cast directly, and a root that is not a CardView fails with a
      // ClassCastException.
      CardView communityItemViewRoot = (CardView) rootView;

      return new RowChooseBranchBinding((CardView) rootView, branchLayout, branchName,
          communityItemViewRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
