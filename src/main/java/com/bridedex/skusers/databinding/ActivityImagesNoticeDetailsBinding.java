/*
 * Wraps an inflated activity_images_notice_details tree, exposing the closeButton ImageView and a
 * ViewPager. inflate builds the tree and passes it to bind. bind finds both views by id,
 * closeButton first, and returns the binding only when both exist; otherwise it throws a
 * NullPointerException naming the missing id.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.bridedex.skusers.R;

/**
 * Binds activity_images_notice_details: a full-screen pager of a notice's images and a close
 * button over it.
 */
public final class ActivityImagesNoticeDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ViewPager viewPager;

  private ActivityImagesNoticeDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeButton, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagesNoticeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagesNoticeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the returned View is the layout root that bind needs;
    // attaching happens below.
    View root = inflater.inflate(R.layout.activity_images_notice_details, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagesNoticeDetailsBinding bind(@NonNull View rootView) {
    // Left holding the failed id when a break exits the labeled block.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new ActivityImagesNoticeDetailsBinding((RelativeLayout) rootView, closeButton,
          viewPager);
    }
    // If closeButton is missing, viewPager is never checked; the message names closeButton in
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
