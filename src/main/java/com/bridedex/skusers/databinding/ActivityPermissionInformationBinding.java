/*
 * Holds typed references to the views of the activity_permission_information layout that bind
 * looks up, so callers reach them through fields instead of repeated findViewById calls. A caller
 * either uses one of the two inflate methods, which both end in bind, or passes an already
 * inflated root straight to bind. bind looks up each required view by ID in a fixed order and
 * stops at the first one it can't find, throwing with that ID's resource name. Only when all are
 * found does it build the object. The included toolbar is held as its own ToolbarNewBinding rather
 * than as a plain view.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Immutable once built: every field is final and set once by the private constructor, which only
 * bind calls, so every instance has all of its views present and none of its fields is ever null.
 */
public final class ActivityPermissionInformationBinding implements ViewBinding {
  /**
   * Outermost view of the inflated layout, kept private and handed out through getRoot; it is
   * distinct from rootViewActivity below, which is a child found by ID.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backgroundCircle;

  @NonNull
  public final LinearLayout commentLayout;

  /**
   * AutoSizeText is the app's own view class, named in full here; the layout must declare that
   * class under this ID, because the typed lookup in bind fails with ClassCastException otherwise.
   */
  @NonNull
  public final com.bridedex.skusers.customsviews.AutoSizeText dateAnnouncement;

  /**
   * TextView here is the app's customsviews.TextView imported above, not android.widget.TextView,
   * so the layout must use that class for every TextView field in this binding.
   */
  @NonNull
  public final TextView dateStartPermission;

  @NonNull
  public final TextView descriptionCommunity;

  @NonNull
  public final LinearLayout dynamicLayout;

  @NonNull
  public final RelativeLayout employeeInformation;

  @NonNull
  public final View gradientView;

  @NonNull
  public final RelativeLayout headerView;

  @NonNull
  public final ImageView iconActionDynamic;

  @NonNull
  public final ImageView imageAnnouncement;

  @NonNull
  public final TextView labelTypeCommunity;

  @NonNull
  public final LinearLayout likeLayout;

  @NonNull
  public final View lineButton;

  @NonNull
  public final View lineTop;

  @NonNull
  public final com.bridedex.skusers.customsviews.AutoSizeText nameAnnouncement;

  /**
   * CircleImageView comes from the de.hdodenhof library, and the layout must declare that class
   * under ownerIcon for the typed lookup to succeed.
   */
  @NonNull
  public final CircleImageView ownerIcon;

  @NonNull
  public final ProgressBar progressbarLoading;

  @NonNull
  public final RelativeLayout rootViewActivity;

  @NonNull
  public final LinearLayout socialLayout;

  @NonNull
  public final com.bridedex.skusers.customsviews.AutoSizeText textActionDynamic;

  @NonNull
  public final TextView titleCommunity;

  /**
   * Not a View but the nested binding of the included toolbar, so its children are reached as
   * toolbar followed by that binding's own fields.
   */
  @NonNull
  public final ToolbarNewBinding toolbar;

  private ActivityPermissionInformationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundCircle, @NonNull LinearLayout commentLayout,
      @NonNull com.bridedex.skusers.customsviews.AutoSizeText dateAnnouncement,
      @NonNull TextView dateStartPermission, @NonNull TextView descriptionCommunity,
      @NonNull LinearLayout dynamicLayout, @NonNull RelativeLayout employeeInformation,
      @NonNull View gradientView, @NonNull RelativeLayout headerView,
      @NonNull ImageView iconActionDynamic, @NonNull ImageView imageAnnouncement,
      @NonNull TextView labelTypeCommunity, @NonNull LinearLayout likeLayout,
      @NonNull View lineButton, @NonNull View lineTop,
      @NonNull com.bridedex.skusers.customsviews.AutoSizeText nameAnnouncement,
      @NonNull CircleImageView ownerIcon, @NonNull ProgressBar progressbarLoading,
      @NonNull RelativeLayout rootViewActivity, @NonNull LinearLayout socialLayout,
      @NonNull com.bridedex.skusers.customsviews.AutoSizeText textActionDynamic,
      @NonNull TextView titleCommunity, @NonNull ToolbarNewBinding toolbar) {
    this.rootView = rootView;
    this.backgroundCircle = backgroundCircle;
    this.commentLayout = commentLayout;
    this.dateAnnouncement = dateAnnouncement;
    this.dateStartPermission = dateStartPermission;
    this.descriptionCommunity = descriptionCommunity;
    this.dynamicLayout = dynamicLayout;
    this.employeeInformation = employeeInformation;
    this.gradientView = gradientView;
    this.headerView = headerView;
    this.iconActionDynamic = iconActionDynamic;
    this.imageAnnouncement = imageAnnouncement;
    this.labelTypeCommunity = labelTypeCommunity;
    this.likeLayout = likeLayout;
    this.lineButton = lineButton;
    this.lineTop = lineTop;
    this.nameAnnouncement = nameAnnouncement;
    this.ownerIcon = ownerIcon;
    this.progressbarLoading = progressbarLoading;
    this.rootViewActivity = rootViewActivity;
    this.socialLayout = socialLayout;
    this.textActionDynamic = textActionDynamic;
    this.titleCommunity = titleCommunity;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view bind received, cast to RelativeLayout, so it can be set as the screen
    // content or added to a container by the caller.
    return rootView;
  }

  @NonNull
  public static ActivityPermissionInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, LayoutInflater ignores the layout params on the layout's
    // top element and the root comes back unattached, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, because inflating with attach
    // would return parent instead of the layout's own root, and bind needs that root; parent here
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_permission_information, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionInformationBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Labeled block: any break jumps past the return to the throw below with id still holding the
    // ID that was not found. Lookups run in field order, so if both commentLayout and lineTop are
    // absent, only commentLayout is reported.
    missingId: {
      id = R.id.backgroundCircle;
      // findChildViewById returns null when no view with this ID is found under rootView, which is
      // what triggers each break.
      RelativeLayout backgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircle == null) {
        break missingId;
      }

      id = R.id.commentLayout;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.dateAnnouncement;
      // The typed assignment is an unchecked cast from findChildViewById's generic result; a view
      // of another class under this ID throws ClassCastException here rather than the missing-view
      // exception below.
      com.bridedex.skusers.customsviews.AutoSizeText dateAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (dateAnnouncement == null) {
        break missingId;
      }

      id = R.id.dateStartPermission;
      TextView dateStartPermission = ViewBindings.findChildViewById(rootView, id);
      if (dateStartPermission == null) {
        break missingId;
      }

      id = R.id.descriptionCommunity;
      TextView descriptionCommunity = ViewBindings.findChildViewById(rootView, id);
      if (descriptionCommunity == null) {
        break missingId;
      }

      id = R.id.dynamicLayout;
      LinearLayout dynamicLayout = ViewBindings.findChildViewById(rootView, id);
      if (dynamicLayout == null) {
        break missingId;
      }

      id = R.id.employeeInformation;
      RelativeLayout employeeInformation = ViewBindings.findChildViewById(rootView, id);
      if (employeeInformation == null) {
        break missingId;
      }

      id = R.id.gradientView;
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.headerView;
      RelativeLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.iconActionDynamic;
      ImageView iconActionDynamic = ViewBindings.findChildViewById(rootView, id);
      if (iconActionDynamic == null) {
        break missingId;
      }

      id = R.id.imageAnnouncement;
      ImageView imageAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (imageAnnouncement == null) {
        break missingId;
      }

      id = R.id.labelTypeCommunity;
      TextView labelTypeCommunity = ViewBindings.findChildViewById(rootView, id);
      if (labelTypeCommunity == null) {
        break missingId;
      }

      id = R.id.likeLayout;
      LinearLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.lineButton;
      View lineButton = ViewBindings.findChildViewById(rootView, id);
      if (lineButton == null) {
        break missingId;
      }

      id = R.id.lineTop;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.nameAnnouncement;
      com.bridedex.skusers.customsviews.AutoSizeText nameAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (nameAnnouncement == null) {
        break missingId;
      }

      id = R.id.ownerIcon;
      CircleImageView ownerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ownerIcon == null) {
        break missingId;
      }

      id = R.id.progressbarLoading;
      ProgressBar progressbarLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressbarLoading == null) {
        break missingId;
      }

      id = R.id.rootViewActivity;
      RelativeLayout rootViewActivity = ViewBindings.findChildViewById(rootView, id);
      if (rootViewActivity == null) {
        break missingId;
      }

      id = R.id.socialLayout;
      LinearLayout socialLayout = ViewBindings.findChildViewById(rootView, id);
      if (socialLayout == null) {
        break missingId;
      }

      id = R.id.textActionDynamic;
      com.bridedex.skusers.customsviews.AutoSizeText textActionDynamic = ViewBindings.findChildViewById(rootView, id);
      if (textActionDynamic == null) {
        break missingId;
      }

      id = R.id.titleCommunity;
      TextView titleCommunity = ViewBindings.findChildViewById(rootView, id);
      if (titleCommunity == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The included toolbar is first looked up as a plain View so that a missing include is
      // reported through the same break path as every other ID, before the nested binding is built
      // from it.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

      // Reached only when all 23 lookups found their view; the cast requires the outermost view to
      // be a RelativeLayout, so passing any other view type to bind throws ClassCastException
      // here.
      return new ActivityPermissionInformationBinding((RelativeLayout) rootView, backgroundCircle,
          commentLayout, dateAnnouncement, dateStartPermission, descriptionCommunity, dynamicLayout,
          employeeInformation, gradientView, headerView, iconActionDynamic, imageAnnouncement,
          labelTypeCommunity, likeLayout, lineButton, lineTop, nameAnnouncement, ownerIcon,
          progressbarLoading, rootViewActivity, socialLayout, textActionDynamic, titleCommunity,
          binding_toolbar);
    }
    // getResourceName turns the numeric ID into its full resource name, so a missing commentLayout
    // is reported with a name ending in id/commentLayout rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException makes a layout missing any required ID fail at bind time,
    // before any field could be read as null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
