/*
 * Binds the views of the row_community_announcement layout to typed fields so callers can reach
 * each widget without their own findViewById calls. Either inflate overload inflates the layout
 * and hands the root to bind. bind looks up every required child by id and, only if all are found,
 * passes them to the private constructor. The binding holds view references only, with no other
 * state, and its fields never change after construction. A layout that lacks any listed child
 * makes bind throw instead of returning a partly filled binding.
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

public final class RowCommunityAnnouncementBinding implements ViewBinding {
  /**
   * Same CardView object as communityItemViewRoot; getRoot returns it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout backgroundCircle;

  @NonNull
  public final RelativeLayout buttonActionCommunity;

  @NonNull
  public final AutoSizeText buttonActionText;

  @NonNull
  public final LinearLayout commentLayout;

  /**
   * Not a child lookup: bind fills this by casting the root itself, so it always equals rootView.
   */
  @NonNull
  public final CardView communityItemViewRoot;

  @NonNull
  public final LinearLayout communityLayout;

  @NonNull
  public final TextView dateCreated;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final LinearLayout dynamicLayout;

  @NonNull
  public final View gradientView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView iconActionDynamic;

  @NonNull
  public final ImageView imageNotice;

  @NonNull
  public final LinearLayout informationLayoutCommunity;

  @NonNull
  public final LinearLayout likeLayout;

  @NonNull
  public final RelativeLayout navigationItemRow;

  @NonNull
  public final RelativeLayout owner;

  @NonNull
  public final CircleImageView ownerIcon;

  @NonNull
  public final LinearLayout ownerInformation;

  @NonNull
  public final TextView ownerName;

  @NonNull
  public final AutoSizeText textActionDynamic;

  @NonNull
  public final TextView title;

  /**
   * Private so that instances only come from bind, which has already checked every argument for
   * null.
   */
  private RowCommunityAnnouncementBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout backgroundCircle, @NonNull RelativeLayout buttonActionCommunity,
      @NonNull AutoSizeText buttonActionText, @NonNull LinearLayout commentLayout,
      @NonNull CardView communityItemViewRoot, @NonNull LinearLayout communityLayout,
      @NonNull TextView dateCreated, @NonNull TextView description,
      @NonNull LinearLayout descriptionLayout, @NonNull LinearLayout dynamicLayout,
      @NonNull View gradientView, @NonNull LinearLayout header, @NonNull ImageView iconActionDynamic,
      @NonNull ImageView imageNotice, @NonNull LinearLayout informationLayoutCommunity,
      @NonNull LinearLayout likeLayout, @NonNull RelativeLayout navigationItemRow,
      @NonNull RelativeLayout owner, @NonNull CircleImageView ownerIcon,
      @NonNull LinearLayout ownerInformation, @NonNull TextView ownerName,
      @NonNull AutoSizeText textActionDynamic, @NonNull TextView title) {
    this.rootView = rootView;
    this.backgroundCircle = backgroundCircle;
    this.buttonActionCommunity = buttonActionCommunity;
    this.buttonActionText = buttonActionText;
    this.commentLayout = commentLayout;
    this.communityItemViewRoot = communityItemViewRoot;
    this.communityLayout = communityLayout;
    this.dateCreated = dateCreated;
    this.description = description;
    this.descriptionLayout = descriptionLayout;
    this.dynamicLayout = dynamicLayout;
    this.gradientView = gradientView;
    this.header = header;
    this.iconActionDynamic = iconActionDynamic;
    this.imageNotice = imageNotice;
    this.informationLayoutCommunity = informationLayoutCommunity;
    this.likeLayout = likeLayout;
    this.navigationItemRow = navigationItemRow;
    this.owner = owner;
    this.ownerIcon = ownerIcon;
    this.ownerInformation = ownerInformation;
    this.ownerName = ownerName;
    this.textActionDynamic = textActionDynamic;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCommunityAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout attributes have no parent to be
    // resolved against and the view is not attached anywhere; the caller must add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCommunityAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root receives layout parameters that fit it; attachment is
    // done separately below rather than by the inflater.
    View root = inflater.inflate(R.layout.row_community_announcement, parent, false);
    // With attachToParent true the parent must be non-null, otherwise addView throws a
    // NullPointerException despite the @Nullable annotation.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can throw here if the inflated layout lacks a required child, and by then the root has
    // already been added to parent when attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static RowCommunityAnnouncementBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Lookups run in alphabetical field order and the first failed one ends the block, so only one
    // missing id is reported even if several are absent.
    missingId: {
      id = R.id.backgroundCircle;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when none has the id.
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
      AutoSizeText buttonActionText = ViewBindings.findChildViewById(rootView, id);
      if (buttonActionText == null) {
        break missingId;
      }

      id = R.id.commentLayout;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      // The root has no id lookup, so id is not updated here; a root that is not a CardView fails
      // with ClassCastException rather than the missing-view exception.
      CardView communityItemViewRoot = (CardView) rootView;

      id = R.id.communityLayout;
      LinearLayout communityLayout = ViewBindings.findChildViewById(rootView, id);
      if (communityLayout == null) {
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

      // rootView is passed twice, once as the private root and once as communityItemViewRoot.
      return new RowCommunityAnnouncementBinding((CardView) rootView, backgroundCircle,
          buttonActionCommunity, buttonActionText, commentLayout, communityItemViewRoot,
          communityLayout, dateCreated, description, descriptionLayout, dynamicLayout,
          gradientView, header, iconActionDynamic, imageNotice, informationLayoutCommunity,
          likeLayout, navigationItemRow, owner, ownerIcon, ownerInformation, ownerName,
          textActionDynamic, title);
    }
    // getResourceName turns the stored id into a readable name such as
    // com.bridedex.skusers:id/ownerName. So a layout without ownerName, once the nineteen earlier
    // checks pass, yields that name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as an unchecked NullPointerException, so callers never get a null
    // binding and need no null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
