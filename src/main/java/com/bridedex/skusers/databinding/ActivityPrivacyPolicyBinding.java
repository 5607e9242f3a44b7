/*
 * Gives typed access to the three entries of the activity_privacy_policy layout: a button, a text
 * view and an included toolbar. inflate builds the layout and hands its root to bind; bind can
 * also be called on an existing root. bind checks the ids in order and throws on the first one it
 * cannot find, so any instance it returns is complete. The root must be a RelativeLayout.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

/**
 * Binding for activity_privacy_policy, the layout of PrivacyPolicyActivity. Holds the views that
 * PrivacyPolicyActivity reads, each of them required.
 */
public final class ActivityPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button acceptButton;

  /**
   * Typed as the customsviews TextView, not a Button, so the view with this id in the layout must
   * be that TextView class.
   */
  @NonNull
  public final TextView messageButton;

  /**
   * A ToolbarNewBinding for the included toolbar layout, not a plain View.
   */
  @NonNull
  public final ToolbarNewBinding toolbar;

  /**
   * Private, so instances come only from bind with every reference already checked for null.
   */
  private ActivityPrivacyPolicyBinding(@NonNull RelativeLayout rootView,
      @NonNull Button acceptButton, @NonNull TextView messageButton,
      @NonNull ToolbarNewBinding toolbar) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.messageButton = messageButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done here, so bind gets the layout root.
    View root = inflater.inflate(R.layout.activity_privacy_policy, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its id when the block is left.
    int id;
    missingId: {
      id = R.id.acceptButton;
      Button acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.messageButton;
      TextView messageButton = ViewBindings.findChildViewById(rootView, id);
      if (messageButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Binds the included layout only after its container was found; if the toolbar is absent,
      // control leaves the block before this call.
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      return new ActivityPrivacyPolicyBinding((RelativeLayout) rootView, acceptButton,
          messageButton, binding_toolbar);
    }
    // Example: if acceptButton exists but messageButton does not, id is R.id.messageButton here.
    // The exception names it, and the toolbar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
