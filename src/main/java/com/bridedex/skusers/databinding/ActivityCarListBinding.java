/*
 * Binds the activity_car_list screen: an empty-state TextView, a RecyclerView for the list, an
 * inner RelativeLayout and a nested toolbar binding. inflate builds the layout and hands the root
 * to bind. bind looks up four child ids in order and either constructs the binding or throws a
 * NullPointerException naming the first id that is absent.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class ActivityCarListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView messageEmpty;

  @NonNull
  public final RecyclerView recyclerViewModelList;

  /**
   * This is a child found by id and is never the view getRoot returns, since lookups only search
   * below the root.
   */
  @NonNull
  public final RelativeLayout rootViewActivity;

  @NonNull
  public final ToolbarNewBinding toolbar;

  private ActivityCarListBinding(@NonNull RelativeLayout rootView, @NonNull TextView messageEmpty,
      @NonNull RecyclerView recyclerViewModelList, @NonNull RelativeLayout rootViewActivity,
      @NonNull ToolbarNewBinding toolbar) {
    this.rootView = rootView;
    this.messageEmpty = messageEmpty;
    this.recyclerViewModelList = recyclerViewModelList;
    this.rootViewActivity = rootViewActivity;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root, and the parent only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.activity_car_list, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The checks run in the order messageEmpty, recyclerViewModelList, rootViewActivity,
      // toolbar. If both messageEmpty and toolbar were missing, the exception would name
      // messageEmpty.
      id = R.id.messageEmpty;
      TextView messageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (messageEmpty == null) {
        break missingId;
      }

      id = R.id.recyclerViewModelList;
      RecyclerView recyclerViewModelList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewModelList == null) {
        break missingId;
      }

      id = R.id.rootViewActivity;
      RelativeLayout rootViewActivity = ViewBindings.findChildViewById(rootView, id);
      if (rootViewActivity == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The plain toolbar View is replaced by its ToolbarNewBinding, which is what the field
      // stores.
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      // This line is reached only when all four lookups succeeded. The root must be a
      // RelativeLayout, or the cast throws ClassCastException.
      return new ActivityCarListBinding((RelativeLayout) rootView, messageEmpty,
          recyclerViewModelList, rootViewActivity, binding_toolbar);
    }
    // getResourceName gives the package:type/entry form, for example
    // "com.bridedex.skusers:id/toolbar", which goes into the exception message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
