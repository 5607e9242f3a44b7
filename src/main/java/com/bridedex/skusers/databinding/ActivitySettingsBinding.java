/*
 * Binds the settings screen's layout: four LinearLayout rows, five plain line views, a background
 * circle with a badge image, a round image, an inner LinearLayout and the toolbar's nested
 * binding. Both inflate overloads end in bind, which finds fourteen children by id in a fixed
 * order and wraps the toolbar. It then passes them, together with the cast root, to the private
 * constructor. There are two roots: the private root field, which getRoot returns, and the public
 * rootView field, a separate child whose id is rootView. The first id that cannot be found stops
 * binding with a NullPointerException naming it.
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

import com.bridedex.skusers.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot; a different object from the public rootView field.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout backgroundCircle;

  @NonNull
  public final ImageView badgeIndicator;

  @NonNull
  public final LinearLayout billingLayout;

  @NonNull
  public final LinearLayout carLayout;

  /**
   * The line fields are typed as plain View, so any view class carrying these ids satisfies the
   * lookup.
   */
  @NonNull
  public final View lineBilling;

  @NonNull
  public final View lineDriver;

  @NonNull
  public final View lineNotification;

  @NonNull
  public final View lineRounds;

  @NonNull
  public final View lineStudents;

  @NonNull
  public final LinearLayout notificationLayout;

  /**
   * A child LinearLayout found by the id rootView, not the screen's root; code that needs the
   * outermost view must use getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView round;

  @NonNull
  public final LinearLayout roundsLayout;

  @NonNull
  public final ToolbarNewBinding toolbar;

  private ActivitySettingsBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout backgroundCircle, @NonNull ImageView badgeIndicator,
      @NonNull LinearLayout billingLayout, @NonNull LinearLayout carLayout,
      @NonNull View lineBilling, @NonNull View lineDriver, @NonNull View lineNotification,
      @NonNull View lineRounds, @NonNull View lineStudents, @NonNull LinearLayout notificationLayout,
      @NonNull LinearLayout rootView, @NonNull ImageView round, @NonNull LinearLayout roundsLayout,
      @NonNull ToolbarNewBinding toolbar) {
    this.root = root;
    this.backgroundCircle = backgroundCircle;
    this.badgeIndicator = badgeIndicator;
    this.billingLayout = billingLayout;
    this.carLayout = carLayout;
    this.lineBilling = lineBilling;
    this.lineDriver = lineDriver;
    this.lineNotification = lineNotification;
    this.lineRounds = lineRounds;
    this.lineStudents = lineStudents;
    this.notificationLayout = notificationLayout;
    this.rootView = rootView;
    this.round = round;
    this.roundsLayout = roundsLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; the addView below does the attaching
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.backgroundCircle;
      RelativeLayout backgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircle == null) {
        break missingId;
      }

      id = R.id.badgeIndicator;
      ImageView badgeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (badgeIndicator == null) {
        break missingId;
      }

      id = R.id.billingLayout;
      LinearLayout billingLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingLayout == null) {
        break missingId;
      }

      id = R.id.carLayout;
      LinearLayout carLayout = ViewBindings.findChildViewById(rootView, id);
      if (carLayout == null) {
        break missingId;
      }

      // Each of the five line ids is required, so a layout that drops any one of them, say
      // lineDriver, fails binding even though the field is a bare View.
      id = R.id.lineBilling;
      View lineBilling = ViewBindings.findChildViewById(rootView, id);
      if (lineBilling == null) {
        break missingId;
      }

      id = R.id.lineDriver;
      View lineDriver = ViewBindings.findChildViewById(rootView, id);
      if (lineDriver == null) {
        break missingId;
      }

      id = R.id.lineNotification;
      View lineNotification = ViewBindings.findChildViewById(rootView, id);
      if (lineNotification == null) {
        break missingId;
      }

      id = R.id.lineRounds;
      View lineRounds = ViewBindings.findChildViewById(rootView, id);
      if (lineRounds == null) {
        break missingId;
      }

      id = R.id.lineStudents;
      View lineStudents = ViewBindings.findChildViewById(rootView, id);
      if (lineStudents == null) {
        break missingId;
      }

      id = R.id.notificationLayout;
      LinearLayout notificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationLayout == null) {
        break missingId;
      }

      // The local is named rootView_ because the parameter already uses rootView; the lookup
      // searches the root's children, so it resolves to an inner view, never the root itself.
      id = R.id.rootView;
      LinearLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.round;
      ImageView round = ViewBindings.findChildViewById(rootView, id);
      if (round == null) {
        break missingId;
      }

      id = R.id.roundsLayout;
      LinearLayout roundsLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundsLayout == null) {
        break missingId;
      }

      // The nested toolbar binding is built only after this null check, so its bind never receives
      // null.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      // The root is cast to RelativeLayout only here, after all fourteen lookups have passed, so a
      // wrong root type surfaces as ClassCastException rather than the missing-view error.
      return new ActivitySettingsBinding((RelativeLayout) rootView, backgroundCircle,
          badgeIndicator, billingLayout, carLayout, lineBilling, lineDriver, lineNotification,
          lineRounds, lineStudents, notificationLayout, rootView_, round, roundsLayout,
          binding_toolbar);
    }
    // Example: a layout missing only round passes eleven checks, leaves the block with id set to
    // R.id.round, and the message names round with its package and type prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
