/*
 * Binds the row_event layout to typed view references. inflate builds the view tree from the
 * layout resource and hands its root to bind. bind looks up each required child by id in a fixed
 * order and stops at the first one that is absent. On success every public field holds a non-null
 * view, and getRoot returns the CardView at the top of the tree, which is also exposed as
 * communityItemViewRoot. The instance keeps no other state; callers read the public fields to fill
 * in one row.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Immutable holder: every field is final and set once in the private constructor, so an instance
 * can only be obtained through inflate or bind.
 */
public final class RowEventBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind stores the same object in communityItemViewRoot as well.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView addCalendar;

  @NonNull
  public final CircleImageView branchImage;

  @NonNull
  public final TextView branchName;

  /**
   * Declared as the platform TextView, unlike the other text fields, which use the project's own
   * TextView class; bind requests this exact type for the canceledView id.
   */
  @NonNull
  public final android.widget.TextView canceledView;

  @NonNull
  public final LinearLayout commentLayout;

  /**
   * Not found by id: bind assigns the root view itself here, so this field and getRoot return the
   * same CardView.
   */
  @NonNull
  public final CardView communityItemViewRoot;

  @NonNull
  public final TextView datePlace;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final View gradientView;

  @NonNull
  public final ImageView imageEvent;

  @NonNull
  public final ImageView imageNotice;

  @NonNull
  public final RelativeLayout imageNoticeLayout;

  @NonNull
  public final LinearLayout informationLayoutCommunity;

  @NonNull
  public final LinearLayout likeLayout;

  @NonNull
  public final RelativeLayout navigationItemRow;

  @NonNull
  public final ImageView notificationDot;

  @NonNull
  public final TextView title;

  /**
   * Only stores references; every argument has already been checked non-null by bind before this
   * runs.
   */
  private RowEventBinding(@NonNull CardView rootView, @NonNull ImageView addCalendar,
      @NonNull CircleImageView branchImage, @NonNull TextView branchName,
      @NonNull android.widget.TextView canceledView, @NonNull LinearLayout commentLayout,
      @NonNull CardView communityItemViewRoot, @NonNull TextView datePlace,
      @NonNull TextView description, @NonNull LinearLayout descriptionLayout,
      @NonNull View gradientView, @NonNull ImageView imageEvent, @NonNull ImageView imageNotice,
      @NonNull RelativeLayout imageNoticeLayout,
      @NonNull LinearLayout informationLayoutCommunity, @NonNull LinearLayout likeLayout,
      @NonNull RelativeLayout navigationItemRow, @NonNull ImageView notificationDot,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.addCalendar = addCalendar;
    this.branchImage = branchImage;
    this.branchName = branchName;
    this.canceledView = canceledView;
    this.commentLayout = commentLayout;
    this.communityItemViewRoot = communityItemViewRoot;
    this.datePlace = datePlace;
    this.description = description;
    this.descriptionLayout = descriptionLayout;
    this.gradientView = gradientView;
    this.imageEvent = imageEvent;
    this.imageNotice = imageNotice;
    this.imageNoticeLayout = imageNoticeLayout;
    this.informationLayoutCommunity = informationLayoutCommunity;
    this.likeLayout = likeLayout;
    this.navigationItemRow = navigationItemRow;
    this.notificationDot = notificationDot;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout is inflated with no parent layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach so that inflate returns the row's own root rather than the
    // parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.row_event, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind validates the tree, so a layout missing any required id makes inflate throw instead of
    // returning.
    return bind(root);
  }

  @NonNull
  public static RowEventBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Ids are checked in field order. For example, if addCalendar exists but branchImage does not,
    // the block is left with id set to R.id.branchImage, and that name goes into the exception
    // message.
    missingId: {
      id = R.id.addCalendar;
      // The generic return type is inferred from the declared variable, so a view of a different
      // class under this id fails with a ClassCastException on assignment.
      ImageView addCalendar = ViewBindings.findChildViewById(rootView, id);
      if (addCalendar == null) {
        break missingId;
      }

      id = R.id.branchImage;
      CircleImageView branchImage = ViewBindings.findChildViewById(rootView, id);
      if (branchImage == null) {
        break missingId;
      }

      id = R.id.branchName;
      TextView branchName = ViewBindings.findChildViewById(rootView, id);
      if (branchName == null) {
        break missingId;
      }

      id = R.id.canceledView;
      android.widget.TextView canceledView = ViewBindings.findChildViewById(rootView, id);
      if (canceledView == null) {
        break missingId;
      }

      id = R.id.commentLayout;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      // Taken from the root without a lookup; the cast assumes the layout's root element is a
      // CardView, else a ClassCastException is thrown.
      CardView communityItemViewRoot = (CardView) rootView;

      id = R.id.datePlace;
      TextView datePlace = ViewBindings.findChildViewById(rootView, id);
      if (datePlace == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.descriptionLayout;
      LinearLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.gradientView;
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.imageEvent;
      ImageView imageEvent = ViewBindings.findChildViewById(rootView, id);
      if (imageEvent == null) {
        break missingId;
      }

      id = R.id.imageNotice;
      ImageView imageNotice = ViewBindings.findChildViewById(rootView, id);
      if (imageNotice == null) {
        break missingId;
      }

      id = R.id.imageNoticeLayout;
      RelativeLayout imageNoticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageNoticeLayout == null) {
        break missingId;
      }

      id = R.id.informationLayoutCommunity;
      LinearLayout informationLayoutCommunity = ViewBindings.findChildViewById(rootView, id);
      if (informationLayoutCommunity == null) {
        break missingId;
      }

      id = R.id.likeLayout;
      LinearLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.navigationItemRow;
      RelativeLayout navigationItemRow = ViewBindings.findChildViewById(rootView, id);
      if (navigationItemRow == null) {
        break missingId;
      }

      id = R.id.notificationDot;
      ImageView notificationDot = ViewBindings.findChildViewById(rootView, id);
      if (notificationDot == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all of the lookups succeeded; rootView is cast again for the private
      // root field.
      return new RowEventBinding((CardView) rootView, addCalendar, branchImage, branchName,
          canceledView, commentLayout, communityItemViewRoot, datePlace, description,
          descriptionLayout, gradientView, imageEvent, imageNotice, imageNoticeLayout,
          informationLayoutCommunity, likeLayout, navigationItemRow, notificationDot, title);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as an unchecked NullPointerException, so the failure surfaces at
    // bind time rather than as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
