/*
 * Gives typed references to the children of the resume layout: subtitle uses the app's own
 * TextView class, and toolbar is wrapped in a ToolbarBinding. inflate builds the view tree and
 * calls bind. bind looks up each id in order, stops at the first absent one and throws naming it;
 * otherwise it builds the binding around the cast root.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

public final class ActivityResumeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout closeButton;

  @NonNull
  public final AppCompatImageView imageQr;

  @NonNull
  public final RelativeLayout rootViewActivity;

  @NonNull
  public final RelativeLayout share;

  @NonNull
  public final TextView subtitle;

  /**
   * Nested binding for the included toolbar, built by ToolbarBinding.bind from the view with id
   * toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityResumeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout closeButton, @NonNull AppCompatImageView imageQr,
      @NonNull RelativeLayout rootViewActivity, @NonNull RelativeLayout share,
      @NonNull TextView subtitle, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.imageQr = imageQr;
    this.rootViewActivity = rootViewActivity;
    this.share = share;
    this.subtitle = subtitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; when attachToParent is true the root is added
    // below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_resume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResumeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    // Each id is set before its lookup, so a break leaves the failing id in id.
    missingId: {
      id = R.id.closeButton;
      RelativeLayout closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.imageQr;
      AppCompatImageView imageQr = ViewBindings.findChildViewById(rootView, id);
      if (imageQr == null) {
        break missingId;
      }

      id = R.id.rootViewActivity;
      RelativeLayout rootViewActivity = ViewBindings.findChildViewById(rootView, id);
      if (rootViewActivity == null) {
        break missingId;
      }

      id = R.id.share;
      RelativeLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.subtitle;
      // This TextView is the app's customsviews class, so a plain android TextView with this id
      // fails the cast on assignment.
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root is cast, not looked up; a layout whose root is not a RelativeLayout throws
      // ClassCastException here.
      return new ActivityResumeBinding((RelativeLayout) rootView, closeButton, imageQr,
          rootViewActivity, share, subtitle, binding_toolbar);
    }
    // For example, if subtitle is missing, the message ends in :id/subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
