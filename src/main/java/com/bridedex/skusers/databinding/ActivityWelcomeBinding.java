/*
 * Binds the activity_welcome layout, which holds an image, a dots container, login and register
 * containers and a ViewPager, to typed final fields. inflate creates the tree and passes it to
 * bind. bind resolves the children in order and throws a NullPointerException naming the first one
 * it cannot find. No nested bindings are involved.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.bridedex.skusers.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageBridedex;

  @NonNull
  public final LinearLayout layoutDots;

  /**
   * login and register are LinearLayouts, not buttons, so any click handling is set on the whole
   * container.
   */
  @NonNull
  public final LinearLayout login;

  @NonNull
  public final LinearLayout register;

  /**
   * Looked up by R.id.view_pager, so renaming the field does not change which view it binds to.
   */
  @NonNull
  public final ViewPager viewPager;

  private ActivityWelcomeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageBridedex, @NonNull LinearLayout layoutDots,
      @NonNull LinearLayout login, @NonNull LinearLayout register, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.imageBridedex = imageBridedex;
    this.layoutDots = layoutDots;
    this.login = login;
    this.register = register;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that bind gets this layout's root, then adds it to parent by
   * hand; attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow field order; with both login and register missing, the reported id is login.
   */
  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.imageBridedex;
      ImageView imageBridedex = ViewBindings.findChildViewById(rootView, id);
      if (imageBridedex == null) {
        break missingId;
      }

      id = R.id.layoutDots;
      LinearLayout layoutDots = ViewBindings.findChildViewById(rootView, id);
      if (layoutDots == null) {
        break missingId;
      }

      id = R.id.login;
      LinearLayout login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.register;
      LinearLayout register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded; the root must be a RelativeLayout for the
      // cast to pass.
      return new ActivityWelcomeBinding((RelativeLayout) rootView, imageBridedex, layoutDots, login,
          register, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
