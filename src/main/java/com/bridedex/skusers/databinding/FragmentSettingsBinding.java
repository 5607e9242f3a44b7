/*
 * Binds the fragment_settings layout, whose root is a ScrollView, to twelve typed child views:
 * profile image and circle, name and email texts, several option rows, a progress bar and a
 * version label. bind looks each child up in a fixed order and fails on the first missing one; the
 * inflate overloads only create the view tree and hand it to bind. The names need care: the
 * private rootView_ is the ScrollView root, while the public rootView is a descendant LinearLayout
 * whose ID happens to be rootView. Inside bind the naming is reversed, because the parameter
 * rootView is the root and the local rootView_ is the child.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.AutoSizeText;
import com.bridedex.skusers.customsviews.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this root apart from the public rootView field, which holds a
   * child, not this view.
   */
  @NonNull
  private final ScrollView rootView_;

  @NonNull
  public final RelativeLayout backgroundCircle;

  @NonNull
  public final LinearLayout carLayout;

  @NonNull
  public final AutoSizeText email;

  @NonNull
  public final CircleImageView imageParent;

  @NonNull
  public final LinearLayout logoutLayout;

  @NonNull
  public final LinearLayout permissionsLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * A descendant found by R.id.rootView; getRoot never returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout studentsLayout;

  @NonNull
  public final AutoSizeText userName;

  @NonNull
  public final TextView versionApp;

  /**
   * The constructor's rootView_ parameter is the ScrollView root and its rootView parameter is the
   * child LinearLayout. Callers pass them in that order.
   */
  private FragmentSettingsBinding(@NonNull ScrollView rootView_,
      @NonNull RelativeLayout backgroundCircle, @NonNull LinearLayout carLayout,
      @NonNull AutoSizeText email, @NonNull CircleImageView imageParent,
      @NonNull LinearLayout logoutLayout, @NonNull LinearLayout permissionsLayout,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rootLayout,
      @NonNull LinearLayout rootView, @NonNull LinearLayout studentsLayout,
      @NonNull AutoSizeText userName, @NonNull TextView versionApp) {
    this.rootView_ = rootView_;
    this.backgroundCircle = backgroundCircle;
    this.carLayout = carLayout;
    this.email = email;
    this.imageParent = imageParent;
    this.logoutLayout = logoutLayout;
    this.permissionsLayout = permissionsLayout;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
    this.rootView = rootView;
    this.studentsLayout = studentsLayout;
    this.userName = userName;
    this.versionApp = versionApp;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout_* attributes on the ScrollView root are not applied against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root proper LayoutParams, and the
    // returned view stays the root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.backgroundCircle;
      RelativeLayout backgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircle == null) {
        break missingId;
      }

      id = R.id.carLayout;
      LinearLayout carLayout = ViewBindings.findChildViewById(rootView, id);
      if (carLayout == null) {
        break missingId;
      }

      id = R.id.email;
      // The lookup result is cast to the declared local type on assignment, so if the view with ID
      // email is not an AutoSizeText, bind throws ClassCastException instead of the missing-view
      // error.
      AutoSizeText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.imageParent;
      CircleImageView imageParent = ViewBindings.findChildViewById(rootView, id);
      if (imageParent == null) {
        break missingId;
      }

      id = R.id.logoutLayout;
      LinearLayout logoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoutLayout == null) {
        break missingId;
      }

      id = R.id.permissionsLayout;
      LinearLayout permissionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionsLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.rootView;
      // The local is named rootView_ only because the method parameter already uses rootView for
      // the root. This is the child LinearLayout, and it ends up in the public rootView field.
      LinearLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.studentsLayout;
      LinearLayout studentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (studentsLayout == null) {
        break missingId;
      }

      id = R.id.userName;
      AutoSizeText userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.versionApp;
      // versionApp is the app's own customsviews TextView, not android.widget.TextView, so the
      // layout must declare that class for this ID.
      TextView versionApp = ViewBindings.findChildViewById(rootView, id);
      if (versionApp == null) {
        break missingId;
      }

      // The cast needs a ScrollView root. The local rootView_ fills the constructor's rootView
      // slot, matching the swapped naming described above.
      return new FragmentSettingsBinding((ScrollView) rootView, backgroundCircle, carLayout, email,
          imageParent, logoutLayout, permissionsLayout, progressBar, rootLayout, rootView_,
          studentsLayout, userName, versionApp);
    }
    // id still holds the last ID tried. For example, if every lookup through rootLayout succeeds
    // but R.id.rootView is absent, the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
