/*
 * Binds the activity_settings_notifications layout to typed fields. Both inflate methods build the
 * view tree and pass its root to bind. bind finds each required child by id in a fixed order and
 * wraps the included toolbar in a ToolbarNewBinding. The first id it cannot find ends the method
 * with a NullPointerException that names that id, so any binding that is returned has every field
 * set.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.AutoSizeText;

/**
 * Instances come only from bind, because the constructor is private, and each field is assigned
 * once there.
 */
public final class ActivitySettingsNotificationsBinding implements ViewBinding {
  /**
   * Holds the view that bind received, cast to RelativeLayout; getRoot returns it, and it is a
   * different object from the rootView field below.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout attendance;

  @NonNull
  public final ImageSwitcher checkboxAttendance;

  @NonNull
  public final ImageSwitcher checkboxCommunity;

  @NonNull
  public final ImageSwitcher checkboxQr;

  @NonNull
  public final ImageSwitcher checkboxRequest;

  @NonNull
  public final ImageSwitcher checkboxRound;

  @NonNull
  public final RelativeLayout community;

  @NonNull
  public final RelativeLayout qr;

  @NonNull
  public final RelativeLayout request;

  /**
   * Found by the id rootView beneath the root, so despite its name this LinearLayout is a
   * descendant, not the object getRoot returns.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rootViewActivity;

  @NonNull
  public final RelativeLayout rounds;

  @NonNull
  public final AutoSizeText titleAttendance;

  @NonNull
  public final AutoSizeText titleCommunity;

  @NonNull
  public final AutoSizeText titleQr;

  @NonNull
  public final AutoSizeText titleRequest;

  @NonNull
  public final AutoSizeText titleRound;

  /**
   * Holds the nested binding built from the view with id toolbar, not the raw view, so the
   * toolbar's own views are reached through it.
   */
  @NonNull
  public final ToolbarNewBinding toolbar;

  private ActivitySettingsNotificationsBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout attendance, @NonNull ImageSwitcher checkboxAttendance,
      @NonNull ImageSwitcher checkboxCommunity, @NonNull ImageSwitcher checkboxQr,
      @NonNull ImageSwitcher checkboxRequest, @NonNull ImageSwitcher checkboxRound,
      @NonNull RelativeLayout community, @NonNull RelativeLayout qr,
      @NonNull RelativeLayout request, @NonNull LinearLayout rootView,
      @NonNull RelativeLayout rootViewActivity, @NonNull RelativeLayout rounds,
      @NonNull AutoSizeText titleAttendance, @NonNull AutoSizeText titleCommunity,
      @NonNull AutoSizeText titleQr, @NonNull AutoSizeText titleRequest,
      @NonNull AutoSizeText titleRound, @NonNull ToolbarNewBinding toolbar) {
    this.root = root;
    this.attendance = attendance;
    this.checkboxAttendance = checkboxAttendance;
    this.checkboxCommunity = checkboxCommunity;
    this.checkboxQr = checkboxQr;
    this.checkboxRequest = checkboxRequest;
    this.checkboxRound = checkboxRound;
    this.community = community;
    this.qr = qr;
    this.request = request;
    this.rootView = rootView;
    this.rootViewActivity = rootViewActivity;
    this.rounds = rounds;
    this.titleAttendance = titleAttendance;
    this.titleCommunity = titleCommunity;
    this.titleQr = titleQr;
    this.titleRequest = titleRequest;
    this.titleRound = titleRound;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySettingsNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. parent is still passed so it can supply layout
    // params for the new root, and any attaching is done by the next lines.
    View root = inflater.inflate(R.layout.activity_settings_notifications, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches beneath the given root and returns whatever type the receiving
   * variable asks for. A view that has the right id but the wrong class therefore fails with
   * ClassCastException at its assignment, not through the missing-view path.
   */
  @NonNull
  public static ActivitySettingsNotificationsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.attendance;
      RelativeLayout attendance = ViewBindings.findChildViewById(rootView, id);
      if (attendance == null) {
        break missingId;
      }

      id = R.id.checkboxAttendance;
      ImageSwitcher checkboxAttendance = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAttendance == null) {
        break missingId;
      }

      id = R.id.checkboxCommunity;
      ImageSwitcher checkboxCommunity = ViewBindings.findChildViewById(rootView, id);
      if (checkboxCommunity == null) {
        break missingId;
      }

      // Example: if attendance, checkboxAttendance and checkboxCommunity are found but checkboxQr
      // is not, id still holds R.id.checkboxQr when the block is left, and qr, titleQr and the
      // later ids are never searched.
      id = R.id.checkboxQr;
      ImageSwitcher checkboxQr = ViewBindings.findChildViewById(rootView, id);
      if (checkboxQr == null) {
        break missingId;
      }

      id = R.id.checkboxRequest;
      ImageSwitcher checkboxRequest = ViewBindings.findChildViewById(rootView, id);
      if (checkboxRequest == null) {
        break missingId;
      }

      id = R.id.checkboxRound;
      ImageSwitcher checkboxRound = ViewBindings.findChildViewById(rootView, id);
      if (checkboxRound == null) {
        break missingId;
      }

      id = R.id.community;
      RelativeLayout community = ViewBindings.findChildViewById(rootView, id);
      if (community == null) {
        break missingId;
      }

      id = R.id.qr;
      RelativeLayout qr = ViewBindings.findChildViewById(rootView, id);
      if (qr == null) {
        break missingId;
      }

      id = R.id.request;
      RelativeLayout request = ViewBindings.findChildViewById(rootView, id);
      if (request == null) {
        break missingId;
      }

      id = R.id.rootView;
      LinearLayout rootViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootViewLayout == null) {
        break missingId;
      }

      id = R.id.rootViewActivity;
      RelativeLayout rootViewActivity = ViewBindings.findChildViewById(rootView, id);
      if (rootViewActivity == null) {
        break missingId;
      }

      id = R.id.rounds;
      RelativeLayout rounds = ViewBindings.findChildViewById(rootView, id);
      if (rounds == null) {
        break missingId;
      }

      id = R.id.titleAttendance;
      AutoSizeText titleAttendance = ViewBindings.findChildViewById(rootView, id);
      if (titleAttendance == null) {
        break missingId;
      }

      id = R.id.titleCommunity;
      AutoSizeText titleCommunity = ViewBindings.findChildViewById(rootView, id);
      if (titleCommunity == null) {
        break missingId;
      }

      id = R.id.titleQr;
      AutoSizeText titleQr = ViewBindings.findChildViewById(rootView, id);
      if (titleQr == null) {
        break missingId;
      }

      id = R.id.titleRequest;
      AutoSizeText titleRequest = ViewBindings.findChildViewById(rootView, id);
      if (titleRequest == null) {
        break missingId;
      }

      id = R.id.titleRound;
      AutoSizeText titleRound = ViewBindings.findChildViewById(rootView, id);
      if (titleRound == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is wrapped only after its null check passes, and anything
      // ToolbarNewBinding.bind throws propagates out of this method unchanged.
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      // Reached only when all eighteen lookups succeed. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivitySettingsNotificationsBinding((RelativeLayout) rootView, attendance,
          checkboxAttendance, checkboxCommunity, checkboxQr, checkboxRequest, checkboxRound,
          community, qr, request, rootViewLayout, rootViewActivity, rounds, titleAttendance,
          titleCommunity, titleQr, titleRequest, titleRound, binding_toolbar);
    }
    // Turns the id left by the failed lookup into its full resource name, of the form
    // package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // For the checkboxQr case traced above, the message ends in id/checkboxQr.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
