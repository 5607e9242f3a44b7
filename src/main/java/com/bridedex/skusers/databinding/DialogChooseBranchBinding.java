/*
 * Wraps the dialog_choose_branch layout so callers reach its views as typed fields instead of
 * repeated id lookups. Both inflate overloads end in bind, which finds each required child, throws
 * naming the first one missing, and otherwise builds a binding whose fields are all final. A
 * caller that already has the root view can call bind directly and skip inflation.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class DialogChooseBranchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView recyclerViewBranches;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView title;

  private DialogChooseBranchBinding(@NonNull RelativeLayout rootView_,
      @NonNull ImageView closeButton, @NonNull RecyclerView recyclerViewBranches,
      @NonNull RelativeLayout rootView, @NonNull AppCompatTextView title) {
    this.rootView_ = rootView_;
    this.closeButton = closeButton;
    this.recyclerViewBranches = recyclerViewBranches;
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogChooseBranchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseBranchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root rather
    // than the parent, and bind gets the right view. Passing parent still lets the root take
    // layout params matching the parent's type. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_choose_branch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseBranchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first missing
    // view. For example, if closeButton is found but recyclerViewBranches is not, the exception
    // names recyclerViewBranches.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.recyclerViewBranches;
      RecyclerView recyclerViewBranches = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBranches == null) {
        break missingId;
      }

      // The root is cast instead of searched for, because the child lookup only looks below the
      // root. A root of another type throws ClassCastException here.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogChooseBranchBinding((RelativeLayout) rootView, closeButton,
          recyclerViewBranches, rootView_, title);
    }
    // Turns the numeric id into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
