/*
 * Binds the dialog_cancel_notification layout, a RelativeLayout root with two app-specific text
 * views and a RelativeLayout child. inflate creates the tree from the layout resource and passes
 * it to bind. bind finds the three children by id in order and builds the binding only when all
 * exist, and getRoot returns the root RelativeLayout.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

public final class DialogCancelNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView deleteNotification;

  @NonNull
  public final RelativeLayout rootLayout;

  private DialogCancelNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancel, @NonNull TextView deleteNotification,
      @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.deleteNotification = deleteNotification;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCancelNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCancelNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach, so the parent only supplies layout parameters. With
    // attachToParent true, the parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_cancel_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelNotificationBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id is assigned before each lookup, so a break reports the first absent view. For example, if
    // cancel is found but deleteNotification is not, the message names deleteNotification and
    // rootLayout is never searched.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.deleteNotification;
      TextView deleteNotification = ViewBindings.findChildViewById(rootView, id);
      if (deleteNotification == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // Built only after all three children were found; the root is cast to RelativeLayout here.
      return new DialogCancelNotificationBinding((RelativeLayout) rootView, cancel,
          deleteNotification, rootLayout);
    }
    // Resolves the failing id to its resource name, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
