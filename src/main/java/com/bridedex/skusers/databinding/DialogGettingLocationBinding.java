/*
 * Gives typed access to the background container and the message text of the
 * dialog_getting_location layout. The inflate overloads create the views and pass the root to
 * bind. bind resolves the two children, throws if either is absent and otherwise returns a binding
 * that holds them. getRoot returns the same RelativeLayout every time.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class DialogGettingLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final TextView message;

  private DialogGettingLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull TextView message) {
    this.rootView = rootView;
    this.background = background;
    this.message = message;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGettingLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and stays detached until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGettingLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so that bind always receives the inflated layout's own root;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_getting_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGettingLocationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the id that was not found.
    int id;
    missingId: {
      id = R.id.background;
      RelativeLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Succeeds only if the layout's root is a RelativeLayout; any other class throws
      // ClassCastException.
      return new DialogGettingLocationBinding((RelativeLayout) rootView, background, message);
    }
    // If background is missing, message is never looked up, so the error names background even if
    // both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
