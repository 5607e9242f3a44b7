/*
 * Holds typed references to the views of the row_announcement layout, whose outermost view is a
 * CardView. A caller either inflates the layout through one of the two inflate methods or passes
 * an already inflated view to bind. Both paths end in bind, which looks up each required child by
 * its resource ID and builds the binding only when every one is found. The constructor is private
 * and is reached only from bind, so each public field refers to a view from the same tree and none
 * is null.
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

public final class RowAnnouncementBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed from View to
   * CardView so callers need no cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout backgroundCircle;

  @NonNull
  public final RelativeLayout buttonActionCommunity;

  @NonNull
  public final TextView buttonActionText;

  /**
   * The simple name TextView in this file means the app's
   * com.bridedex.skusers.customsviews.TextView, so this field names the platform type in full. The
   * view with this ID must be a platform TextView or a subclass of it.
   */
  @NonNull
  public final android.widget.TextView canceledView;

  @NonNull
  public final LinearLayout commentLayout;

  /**
   * Not a child view: bind fills it with the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final CardView communityItemViewRoot;

  @NonNull
  public final AutoSizeText dateCreated;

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
  public final LinearLayout owner;

  @NonNull
  public final CircleImageView ownerIcon;

  @NonNull
  public final AutoSizeText ownerName;

  @NonNull
  public final AutoSizeText textActionDynamic;

  @NonNull
  public final TextView title;

  /**
   * Takes one argument per field, in declaration order, after the root. Because it is private,
   * bind is its only caller, and bind calls it only after every lookup has returned a view.
   */
  private RowAnnouncementBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout backgroundCircle, @NonNull RelativeLayout buttonActionCommunity,
      @NonNull TextView buttonActionText, @NonNull android.widget.TextView canceledView,
      @NonNull LinearLayout commentLayout, @NonNull CardView communityItemViewRoot,
      @NonNull AutoSizeText dateCreated, @NonNull TextView description,
      @NonNull LinearLayout descriptionLayout, @NonNull LinearLayout dynamicLayout,
      @NonNull View gradientView, @NonNull LinearLayout header, @NonNull ImageView iconActionDynamic,
      @NonNull ImageView imageNotice, @NonNull RelativeLayout imageNoticeLayout,
      @NonNull LinearLayout informationLayoutCommunity, @NonNull LinearLayout likeLayout,
      @NonNull RelativeLayout navigationItemRow, @NonNull ImageView notificationDot,
      @NonNull LinearLayout owner, @NonNull CircleImageView ownerIcon,
      @NonNull AutoSizeText ownerName, @NonNull AutoSizeText textActionDynamic,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backgroundCircle = backgroundCircle;
    this.buttonActionCommunity = buttonActionCommunity;
    this.buttonActionText = buttonActionText;
    this.canceledView = canceledView;
    this.commentLayout = commentLayout;
    this.communityItemViewRoot = communityItemViewRoot;
    this.dateCreated = dateCreated;
    this.description = description;
    this.descriptionLayout = descriptionLayout;
    this.dynamicLayout = dynamicLayout;
    this.gradientView = gradientView;
    this.header = header;
    this.iconActionDynamic = iconActionDynamic;
    this.imageNotice = imageNotice;
    this.imageNoticeLayout = imageNoticeLayout;
    this.informationLayoutCommunity = informationLayoutCommunity;
    this.likeLayout = likeLayout;
    this.navigationItemRow = navigationItemRow;
    this.notificationDot = notificationDot;
    this.owner = owner;
    this.ownerIcon = ownerIcon;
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
   * Passes no parent, so the root element's layout_ attributes produce no LayoutParams and the row
   * is not attached anywhere. The caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static RowAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the true case calls
   * parent.addView.
   */
  @NonNull
  public static RowAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build LayoutParams for the root, while attachToRoot
    // is always false here and attaching is done below by hand. That keeps the returned view the
    // inflated row rather than the parent, which inflate returns when it attaches, so bind always
    // receives the CardView.
    View root = inflater.inflate(R.layout.row_announcement, parent, false);
    if (attachToParent) {
      // Adds the row as the last child of parent, using the LayoutParams created during inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from row_announcement, including one a caller inflated itself. A
   * root that is not a CardView makes the casts below throw ClassCastException. A missing child
   * ends in a NullPointerException instead of a binding with null fields.
   */
  @NonNull
  public static RowAnnouncementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its ID in id and, on a null result, breaks out of this labeled
    // block, so the code after the block knows which ID was absent. Lookups run in field order, so
    // when several views are absent only the first one is reported; for example, with both header
    // and title missing, header is named.
    missingId: {
      id = R.id.backgroundCircle;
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
      // The type argument of findChildViewById is inferred from the variable. A view of an
      // unrelated class under this ID therefore fails with ClassCastException at this assignment,
      // not at later use.
      android.widget.TextView canceledView = ViewBindings.findChildViewById(rootView, id);
      if (canceledView == null) {
        break missingId;
      }

      id = R.id.commentLayout;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      // The root needs no lookup and cannot be null, so this step leaves id unchanged and can
      // never break out of the block.
      CardView communityItemViewRoot = (CardView) rootView;

      id = R.id.dateCreated;
      AutoSizeText dateCreated = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.owner;
      LinearLayout owner = ViewBindings.findChildViewById(rootView, id);
      if (owner == null) {
        break missingId;
      }

      id = R.id.ownerIcon;
      CircleImageView ownerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ownerIcon == null) {
        break missingId;
      }

      id = R.id.ownerName;
      AutoSizeText ownerName = ViewBindings.findChildViewById(rootView, id);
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

      // The root is cast a second time for the rootView field; both casts yield the same object as
      // communityItemViewRoot.
      return new RowAnnouncementBinding((CardView) rootView, backgroundCircle,
          buttonActionCommunity, buttonActionText, canceledView, commentLayout,
          communityItemViewRoot, dateCreated, description, descriptionLayout, dynamicLayout,
          gradientView, header, iconActionDynamic, imageNotice, imageNoticeLayout,
          informationLayoutCommunity, likeLayout, navigationItemRow, notificationDot, owner,
          ownerIcon, ownerName, textActionDynamic, title);
    }
    // This line is reached only through a break. For a layout lacking only title, the message ends
    // with the resource name com.bridedex.skusers:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception is used, so inflate and other callers need no throws clause, and a
    // layout that lacks a required view fails on its first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
