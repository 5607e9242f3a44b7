/*
 * Binds the activity_permissions layout to seven typed fields, none of them a nested binding,
 * unlike the detail bindings in this package. Both inflate methods inflate the layout without
 * attaching, add it to the parent if asked and then call bind. bind checks the seven IDs in order
 * and either builds an instance with all of them or throws naming the first missing one, so no
 * field of a built instance is ever null.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

public final class ActivityPermissionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addPermission;

  @NonNull
  public final ImageView buttonLeft;

  @NonNull
  public final RelativeLayout layoutMessage;

  /**
   * messageEmpty and previousClass use the app's customsviews.TextView imported above, so the
   * layout must declare that class under these IDs for the typed lookups to succeed.
   */
  @NonNull
  public final TextView messageEmpty;

  @NonNull
  public final TextView previousClass;

  @NonNull
  public final RecyclerView recyclerViewPermission;

  @NonNull
  public final TextView titleToolbar;

  private ActivityPermissionsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addPermission, @NonNull ImageView buttonLeft,
      @NonNull RelativeLayout layoutMessage, @NonNull TextView messageEmpty,
      @NonNull TextView previousClass, @NonNull RecyclerView recyclerViewPermission,
      @NonNull TextView titleToolbar) {
    this.rootView = rootView;
    this.addPermission = addPermission;
    this.buttonLeft = buttonLeft;
    this.layoutMessage = layoutMessage;
    this.messageEmpty = messageEmpty;
    this.previousClass = previousClass;
    this.recyclerViewPermission = recyclerViewPermission;
    this.titleToolbar = titleToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root comes back unattached, and LayoutInflater ignores any
    // layout params on its top element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root, which bind must
    // receive; attaching to parent is done separately below.
    View root = inflater.inflate(R.layout.activity_permissions, parent, false);
    if (attachToParent) {
      // Calls addView on parent directly, so parent must be non-null whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Any null lookup breaks to the throw after this block with id still holding that view's ID,
    // so the earliest missing ID in this order is the one reported.
    missingId: {
      id = R.id.addPermission;
      ImageView addPermission = ViewBindings.findChildViewById(rootView, id);
      if (addPermission == null) {
        break missingId;
      }

      id = R.id.buttonLeft;
      ImageView buttonLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeft == null) {
        break missingId;
      }

      id = R.id.layoutMessage;
      RelativeLayout layoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessage == null) {
        break missingId;
      }

      id = R.id.messageEmpty;
      TextView messageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (messageEmpty == null) {
        break missingId;
      }

      id = R.id.previousClass;
      TextView previousClass = ViewBindings.findChildViewById(rootView, id);
      if (previousClass == null) {
        break missingId;
      }

      id = R.id.recyclerViewPermission;
      RecyclerView recyclerViewPermission = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPermission == null) {
        break missingId;
      }

      id = R.id.titleToolbar;
      TextView titleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (titleToolbar == null) {
        break missingId;
      }

      // Only reachable with all seven views found; the cast throws ClassCastException if bind is
      // given a root that is not a RelativeLayout.
      return new ActivityPermissionsBinding((RelativeLayout) rootView, addPermission, buttonLeft,
          layoutMessage, messageEmpty, previousClass, recyclerViewPermission, titleToolbar);
    }
    // The resource name, e.g. one ending in id/messageEmpty, makes the message identify the
    // missing view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
