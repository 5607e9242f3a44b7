/*
 * Gives typed access to the activity_privacy_policy_view layout, which holds an included toolbar
 * and a WebView. inflate builds the layout and passes its root to bind, or a caller binds an
 * existing root. bind looks up the toolbar first and then the web view, and throws a
 * NullPointerException naming the first id it cannot find. The root must be a RelativeLayout.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

/**
 * Binding for activity_privacy_policy_view, the layout of PrivacyPolicyWebView. Holds the views
 * that PrivacyPolicyWebView reads, each of them required.
 */
public final class ActivityPrivacyPolicyViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * An included layout, held as its own ToolbarNewBinding rather than as a View.
   */
  @NonNull
  public final ToolbarNewBinding toolbar;

  @NonNull
  public final WebView webView;

  private ActivityPrivacyPolicyViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ToolbarNewBinding toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyPolicyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyPolicyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done here, so bind gets the layout root.
    View root = inflater.inflate(R.layout.activity_privacy_policy_view, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyPolicyViewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its id when the block is left.
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is bound before webView is checked, so a failure inside the toolbar binding
      // comes first.
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      id = R.id.webView;
      // The found view is cast to WebView on assignment; a view with this id but another class
      // throws ClassCastException.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityPrivacyPolicyViewBinding((RelativeLayout) rootView, binding_toolbar,
          webView);
    }
    // Example: with the toolbar present and webView absent, id is R.id.webView and the message
    // ends with a name like package:id/webView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
