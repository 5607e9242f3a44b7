/*
 * Holds typed references to the views of the row_community_report layout, so callers can reach
 * them without repeated id lookups. Either inflate overload builds the layout and hands its root
 * to bind. bind finds each required child by id, fails on the first one that is absent, and passes
 * every found view plus the root to the private constructor. The root must be a CardView, and it
 * is stored both as the private root returned by getRoot and as communityItemViewRoot. Every field
 * is final and set once in the constructor, so a binding describes exactly one inflated view tree.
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

public final class RowCommunityReportBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as communityItemViewRoot, since bind passes the
   * cast root for both.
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
   * Not looked up by id: bind fills it with the root view itself, so it points to the same
   * CardView as getRoot().
   */
  @NonNull
  public final CardView communityItemViewRoot;

  @NonNull
  public final LinearLayout communityLayout;

  /**
   * TextView here and in the other text fields is the project's own class from customsviews, not
   * android.widget.TextView, so a found view of another class fails the typed assignment in bind.
   */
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
   * Private, so instances come only from bind, where every argument is a view from the same tree.
   * The argument order must match the call at the end of bind.
   */
  private RowCommunityReportBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout backgroundCircle, @NonNull RelativeLayout buttonActionCommunity,
      @NonNull AutoSizeText buttonActionText, @NonNull LinearLayout commentLayout,
      @NonNull CardView communityItemViewRoot, @NonNull LinearLayout communityLayout,
      @NonNull TextView dateCreated, @NonNull TextView description,
      @NonNull LinearLayout descriptionLayout, @NonNull LinearLayout dynamicLayout,
      @NonNull View gradientView, @NonNull LinearLayout header,
      @NonNull ImageView iconActionDynamic, @NonNull ImageView imageNotice,
      @NonNull LinearLayout informationLayoutCommunity, @NonNull LinearLayout likeLayout,
      @NonNull RelativeLayout navigationItemRow, @NonNull RelativeLayout owner,
      @NonNull CircleImageView ownerIcon, @NonNull LinearLayout ownerInformation,
      @NonNull TextView ownerName, @NonNull AutoSizeText textActionDynamic, @NonNull TextView title) {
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

  /**
   * Inflates without a parent, so the root's XML layout parameters are not resolved against any
   * container and the view is not attached.
   */
  @NonNull
  public static RowCommunityReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCommunityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are generated for it. Attaching is
    // left false here and done by addView below, so bind always receives the layout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.row_community_report, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is applied to the inflated root, not the parent, so its lookups search only this row's
    // own view tree.
    return bind(root);
  }

  @NonNull
  public static RowCommunityReportBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error below.
    int id;
    // Lookups run in a fixed order, so if several children are absent the error names the first in
    // this sequence. For example, with both dateCreated and title missing, the message reports
    // dateCreated.
    missingId: {
      id = R.id.backgroundCircle;
      // findChildViewById returns a view typed by the receiving variable, so a child with this id
      // but of another class fails with ClassCastException here rather than being reported as
      // missing.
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

      // The root is cast rather than searched for, so a root that is not a CardView throws
      // ClassCastException here, after the four lookups above have passed.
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

      // The root is cast to CardView a second time for the private root field; both casts yield
      // the same object.
      return new RowCommunityReportBinding((CardView) rootView, backgroundCircle, buttonActionCommunity,
          buttonActionText, commentLayout, communityItemViewRoot, communityLayout, dateCreated,
          description, descriptionLayout, dynamicLayout, gradientView, header, iconActionDynamic,
          imageNotice, informationLayoutCommunity, likeLayout, navigationItemRow, owner, ownerIcon,
          ownerInformation, ownerName, textActionDynamic, title);
    }
    // Reached only through a break, so id holds the resource id of the view that was not found.
    // getResourceName turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
