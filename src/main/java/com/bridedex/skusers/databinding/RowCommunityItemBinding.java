/*
 * Wraps an inflated row_community_item layout, whose root is a CardView, and exposes each required
 * child view as a public final field. Callers either inflate the layout through one of the two
 * inflate methods or hand an existing root to bind, and both paths end in bind. bind looks up
 * every child by id and only then calls the private constructor, so an instance exists only once
 * the whole view tree has been checked. The object holds nothing beyond these view references, so
 * it stays valid for as long as the row it was built from keeps the same views.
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
import com.bridedex.skusers.customsviews.AutoSizeText;
import com.bridedex.skusers.customsviews.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RowCommunityItemBinding implements ViewBinding {
  /**
   * The inflated row root that getRoot returns; bind passes the same cast root here and to
   * communityItemViewRoot, so both fields refer to one CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout backgroundCircle;

  @NonNull
  public final RelativeLayout buttonActionCommunity;

  @NonNull
  public final TextView buttonActionText;

  @NonNull
  public final AutoSizeText canceledView;

  /**
   * Not looked up by id: bind fills this field with the root view itself, so it needs no null
   * check and adds no entry to the missing-view report.
   */
  @NonNull
  public final CardView communityItemViewRoot;

  @NonNull
  public final LinearLayout communityLayout;

  /**
   * Declared as the platform TextView, unlike the other text fields, which use the app's
   * customsviews TextView; any platform TextView with this id is accepted.
   */
  @NonNull
  public final android.widget.TextView dateAttendance;

  @NonNull
  public final TextView dateCreated;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final LinearLayout dynamicLayout;

  /**
   * Typed as plain View, so a view of any class with this id passes the lookup without a cast
   * failure.
   */
  @NonNull
  public final View gradientView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView iconActionDynamic;

  @NonNull
  public final ImageView imageEvent;

  @NonNull
  public final ImageView imageNotice;

  @NonNull
  public final LinearLayout informationLayoutCommunity;

  @NonNull
  public final LinearLayout likeLayout;

  @NonNull
  public final RelativeLayout navigationItemRow;

  @NonNull
  public final ImageView notificationDot;

  @NonNull
  public final RelativeLayout owner;

  @NonNull
  public final CircleImageView ownerIcon;

  @NonNull
  public final LinearLayout ownerInformation;

  @NonNull
  public final TextView ownerName;

  @NonNull
  public final LinearLayout rightReactionView;

  @NonNull
  public final AutoSizeText textActionDynamic;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument is
   * non-null.
   */
  private RowCommunityItemBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout backgroundCircle, @NonNull RelativeLayout buttonActionCommunity,
      @NonNull TextView buttonActionText, @NonNull AutoSizeText canceledView,
      @NonNull CardView communityItemViewRoot, @NonNull LinearLayout communityLayout,
      @NonNull android.widget.TextView dateAttendance, @NonNull TextView dateCreated,
      @NonNull TextView description, @NonNull LinearLayout descriptionLayout,
      @NonNull LinearLayout dynamicLayout, @NonNull View gradientView, @NonNull LinearLayout header,
      @NonNull ImageView iconActionDynamic, @NonNull ImageView imageEvent,
      @NonNull ImageView imageNotice, @NonNull LinearLayout informationLayoutCommunity,
      @NonNull LinearLayout likeLayout, @NonNull RelativeLayout navigationItemRow,
      @NonNull ImageView notificationDot, @NonNull RelativeLayout owner,
      @NonNull CircleImageView ownerIcon, @NonNull LinearLayout ownerInformation,
      @NonNull TextView ownerName, @NonNull LinearLayout rightReactionView,
      @NonNull AutoSizeText textActionDynamic, @NonNull TextView title) {
    this.rootView = rootView;
    this.backgroundCircle = backgroundCircle;
    this.buttonActionCommunity = buttonActionCommunity;
    this.buttonActionText = buttonActionText;
    this.canceledView = canceledView;
    this.communityItemViewRoot = communityItemViewRoot;
    this.communityLayout = communityLayout;
    this.dateAttendance = dateAttendance;
    this.dateCreated = dateCreated;
    this.description = description;
    this.descriptionLayout = descriptionLayout;
    this.dynamicLayout = dynamicLayout;
    this.gradientView = gradientView;
    this.header = header;
    this.iconActionDynamic = iconActionDynamic;
    this.imageEvent = imageEvent;
    this.imageNotice = imageNotice;
    this.informationLayoutCommunity = informationLayoutCommunity;
    this.likeLayout = likeLayout;
    this.navigationItemRow = navigationItemRow;
    this.notificationDot = notificationDot;
    this.owner = owner;
    this.ownerIcon = ownerIcon;
    this.ownerInformation = ownerInformation;
    this.ownerName = ownerName;
    this.rightReactionView = rightReactionView;
    this.textActionDynamic = textActionDynamic;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater ignores the layout_ attributes on the XML root, so the row gets
   * default layout params until it is added to a container.
   */
  @NonNull
  public static RowCommunityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCommunityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but attaching is left
    // false; with true the inflater would return the parent, and bind would then look for the
    // row's views under the wrong root.
    View root = inflater.inflate(R.layout.row_community_item, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere. The root must be a CardView: once the first four lookups
   * succeed, the cast below throws ClassCastException for any other root.
   */
  @NonNull
  public static RowCommunityItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its id.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id just tried, and
    // the return at the end is the only way to skip the throw that follows the block.
    missingId: {
      id = R.id.backgroundCircle;
      // findChildViewById searches the root's descendants and returns null when no view has the
      // id. Its generic result is cast to the declared type, so a view that has this id but
      // another class throws ClassCastException here before the null check runs.
      RelativeLayout backgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircle == null) {
        break missingId;
      }

      id = R.id.buttonActionCommunity;
      RelativeLayout buttonActionCommunity = ViewBindings.findChildViewById(rootView, id);
      if (buttonActionCommunity == null) {
        break missingId;
      }

      id = R.id.buttonActionText;
      TextView buttonActionText = ViewBindings.findChildViewById(rootView, id);
      if (buttonActionText == null) {
        break missingId;
      }

      id = R.id.canceledView;
      AutoSizeText canceledView = ViewBindings.findChildViewById(rootView, id);
      if (canceledView == null) {
        break missingId;
      }

      // This cast runs between lookups, so a root that is not a CardView fails here even when a
      // later child is also missing.
      CardView communityItemViewRoot = (CardView) rootView;

      id = R.id.communityLayout;
      LinearLayout communityLayout = ViewBindings.findChildViewById(rootView, id);
      if (communityLayout == null) {
        break missingId;
      }

      id = R.id.dateAttendance;
      android.widget.TextView dateAttendance = ViewBindings.findChildViewById(rootView, id);
      if (dateAttendance == null) {
        break missingId;
      }

      id = R.id.dateCreated;
      TextView dateCreated = ViewBindings.findChildViewById(rootView, id);
      if (dateCreated == null) {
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

      id = R.id.dynamicLayout;
      LinearLayout dynamicLayout = ViewBindings.findChildViewById(rootView, id);
      if (dynamicLayout == null) {
        break missingId;
      }

      id = R.id.gradientView;
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iconActionDynamic;
      ImageView iconActionDynamic = ViewBindings.findChildViewById(rootView, id);
      if (iconActionDynamic == null) {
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

      id = R.id.owner;
      RelativeLayout owner = ViewBindings.findChildViewById(rootView, id);
      if (owner == null) {
        break missingId;
      }

      id = R.id.ownerIcon;
      CircleImageView ownerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ownerIcon == null) {
        break missingId;
      }

      id = R.id.ownerInformation;
      LinearLayout ownerInformation = ViewBindings.findChildViewById(rootView, id);
      if (ownerInformation == null) {
        break missingId;
      }

      id = R.id.ownerName;
      TextView ownerName = ViewBindings.findChildViewById(rootView, id);
      if (ownerName == null) {
        break missingId;
      }

      id = R.id.rightReactionView;
      LinearLayout rightReactionView = ViewBindings.findChildViewById(rootView, id);
      if (rightReactionView == null) {
        break missingId;
      }

      id = R.id.textActionDynamic;
      AutoSizeText textActionDynamic = ViewBindings.findChildViewById(rootView, id);
      if (textActionDynamic == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all 26 id lookups succeed. The argument order must match the
      // constructor's parameter order exactly, because many neighbouring parameters share a type
      // and a swap would still compile.
      return new RowCommunityItemBinding((CardView) rootView, backgroundCircle,
          buttonActionCommunity, buttonActionText, canceledView, communityItemViewRoot,
          communityLayout, dateAttendance, dateCreated, description, descriptionLayout,
          dynamicLayout, gradientView, header, iconActionDynamic, imageEvent, imageNotice,
          informationLayoutCommunity, likeLayout, navigationItemRow, notificationDot, owner,
          ownerIcon, ownerInformation, ownerName, rightReactionView, textActionDynamic, title);
    }
    // id names the lookup that failed. For example, if every view up to ownerIcon is found but
    // ownerInformation is absent, id equals R.id.ownerInformation and the message ends with its
    // qualified name, ending in id/ownerInformation.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block; a layout that lacks a required view
    // fails on its first bind instead of later, when the field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
