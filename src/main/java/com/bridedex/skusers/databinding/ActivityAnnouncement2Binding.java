/*
 * Binds the activity_announcement2 layout, whose RelativeLayout root holds a FrameLayout at
 * frameTemp and an included toolbar. The inflate overloads inflate without attaching and then call
 * bind, which checks frameTemp, casts the root and builds a ToolbarNewBinding for the toolbar. A
 * missing view ends in a NullPointerException carrying that id's resource name.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class ActivityAnnouncement2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final FrameLayout frameTemp;

  /**
   * Same object as rootView_, taken from the cast root in bind.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ToolbarNewBinding toolbar;

  private ActivityAnnouncement2Binding(@NonNull RelativeLayout rootView_,
      @NonNull FrameLayout frameTemp, @NonNull RelativeLayout rootView,
      @NonNull ToolbarNewBinding toolbar) {
    this.rootView_ = rootView_;
    this.frameTemp = frameTemp;
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAnnouncement2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is used only for layout params; attachToParent = true needs a non-null
   * parent, which receives the root through addView.
   */
  @NonNull
  public static ActivityAnnouncement2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_announcement2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnnouncement2Binding bind(@NonNull View rootView) {
    int id;
    // frameTemp is checked before toolbar, so when both are missing the message names frameTemp.
    missingId: {
      id = R.id.frameTemp;
      FrameLayout frameTemp = ViewBindings.findChildViewById(rootView, id);
      if (frameTemp == null) {
        break missingId;
      }

      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      // rootView_ fills both the getRoot slot and the public rootView field.
      return new ActivityAnnouncement2Binding(rootView_, frameTemp, rootView_, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
