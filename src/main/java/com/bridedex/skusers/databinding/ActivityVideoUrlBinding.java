/*
 * Binds the activity_video_url layout, whose only required child is a VideoView, to a typed field.
 * inflate builds the tree and calls bind, which throws if the video view is absent.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class ActivityVideoUrlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VideoView videoView1;

  private ActivityVideoUrlBinding(@NonNull RelativeLayout rootView, @NonNull VideoView videoView1) {
    this.rootView = rootView;
    this.videoView1 = videoView1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single lookup there is no labelled block; a missing view is reported on the spot with
   * its full resource name.
   */
  @NonNull
  public static ActivityVideoUrlBinding bind(@NonNull View rootView) {
    int id = R.id.videoView1;
    VideoView videoView1 = ViewBindings.findChildViewById(rootView, id);
    if (videoView1 == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Requires the layout's root to be a RelativeLayout; otherwise the cast throws
    // ClassCastException.
    return new ActivityVideoUrlBinding((RelativeLayout) rootView, videoView1);
  }
}
