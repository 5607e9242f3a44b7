/*
 * Maps the resume-round layout's views, including a RecyclerView, a Button and two circle
 * backgrounds, to typed final fields. inflate reads the layout and passes its root to bind. bind
 * resolves all nine ids in a fixed order and wraps the toolbar in ToolbarNewBinding. It calls the
 * private constructor only when every view was found, and otherwise throws with the name of the
 * first absent id.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityResumeRoundBinding implements ViewBinding {
  /**
   * Root of the tree returned by getRoot. It is distinct from rootViewActivity, which is a
   * descendant found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backgroundCircle;

  @NonNull
  public final RelativeLayout backgroundCircleSelected;

  @NonNull
  public final CircleImageView imageParent;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final RecyclerView recyclerViewStudent;

  @NonNull
  public final RelativeLayout rootViewActivity;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView titleRound;

  /**
   * Included toolbar bound as its own ToolbarNewBinding, the same type
   * ActivityReportsInformationBinding uses.
   */
  @NonNull
  public final ToolbarNewBinding toolbar;

  /**
   * Stores the views bind found; every argument has already been null-checked there.
   */
  private ActivityResumeRoundBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundCircle,
      @NonNull RelativeLayout backgroundCircleSelected, @NonNull CircleImageView imageParent,
      @NonNull Button nextButton, @NonNull RecyclerView recyclerViewStudent,
      @NonNull RelativeLayout rootViewActivity, @NonNull TextView subtitle,
      @NonNull TextView titleRound, @NonNull ToolbarNewBinding toolbar) {
    this.rootView = rootView;
    this.backgroundCircle = backgroundCircle;
    this.backgroundCircleSelected = backgroundCircleSelected;
    this.imageParent = imageParent;
    this.nextButton = nextButton;
    this.recyclerViewStudent = recyclerViewStudent;
    this.rootViewActivity = rootViewActivity;
    this.subtitle = subtitle;
    this.titleRound = titleRound;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResumeRoundBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResumeRoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_resume_round, parent, false);
    // The view is attached by hand after inflating with attachToRoot false; parent must be
    // non-null on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResumeRoundBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    // The first missing id breaks out here with id set to it, and later ids are not looked up.
    missingId: {
      id = R.id.backgroundCircle;
      RelativeLayout backgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircle == null) {
        break missingId;
      }

      id = R.id.backgroundCircleSelected;
      RelativeLayout backgroundCircleSelected = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircleSelected == null) {
        break missingId;
      }

      id = R.id.imageParent;
      CircleImageView imageParent = ViewBindings.findChildViewById(rootView, id);
      if (imageParent == null) {
        break missingId;
      }

      id = R.id.nextButton;
      // Typed as android.widget.Button, and the found view is cast on assignment, so another view
      // class under this id throws ClassCastException rather than breaking out.
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.recyclerViewStudent;
      RecyclerView recyclerViewStudent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewStudent == null) {
        break missingId;
      }

      id = R.id.rootViewActivity;
      // Looked up like any child; findChildViewById skips the root itself, so this id must belong
      // to a descendant.
      RelativeLayout rootViewActivity = ViewBindings.findChildViewById(rootView, id);
      if (rootViewActivity == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.titleRound;
      TextView titleRound = ViewBindings.findChildViewById(rootView, id);
      if (titleRound == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the null check, so ToolbarNewBinding.bind always receives a non-null view.
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      return new ActivityResumeRoundBinding((RelativeLayout) rootView, backgroundCircle,
          backgroundCircleSelected, imageParent, nextButton, recyclerViewStudent, rootViewActivity,
          subtitle, titleRound, binding_toolbar);
    }
    // Only reachable by a break; for example, without titleRound the exception text ends in
    // :id/titleRound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
