/*
 * Binds the internet_layout resource. inflate creates the views and passes the root to bind, which
 * requires one child TextView, internet_text_status, and otherwise throws a NullPointerException
 * naming it. The root RelativeLayout is held twice, as the private rootView returned by getRoot
 * and as the public internetLayout field, so both refer to the same object.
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

public final class InternetLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout internetLayout;

  @NonNull
  public final TextView internetTextStatus;

  private InternetLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout internetLayout, @NonNull TextView internetTextStatus) {
    this.rootView = rootView;
    this.internetLayout = internetLayout;
    this.internetTextStatus = internetTextStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InternetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InternetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards keeps the returned view as the inflated
    // root, not parent, which is the view bind must search from.
    View root = inflater.inflate(R.layout.internet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InternetLayoutBinding bind(@NonNull View rootView) {
    // The root itself serves as internetLayout, so no lookup is made for it and it can never be
    // the missing view; a root of another type fails this cast with ClassCastException before the
    // text lookup runs.
    RelativeLayout internetLayout = (RelativeLayout) rootView;

    // Only this child is required. If it is absent, the NullPointerException names its resource,
    // such as "com.bridedex.skusers:id/internet_text_status".
    int id = R.id.internet_text_status;
    TextView internetTextStatus = ViewBindings.findChildViewById(rootView, id);
    if (internetTextStatus == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new InternetLayoutBinding((RelativeLayout) rootView, internetLayout, internetTextStatus);
  }
}
