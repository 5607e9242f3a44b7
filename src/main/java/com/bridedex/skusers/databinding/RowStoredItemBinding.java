/*
 * Gives typed access to the views of the row_stored_item layout, whose root is a CardView. The
 * inflate overloads inflate R.layout.row_stored_item and delegate to bind. bind looks up each
 * child by ID and builds the instance through the private constructor, which only stores the
 * references. The root is kept twice, once as rootView and once as communityItemViewRoot, and both
 * fields hold the same object.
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

public final class RowStoredItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout backgroundCircle;

  @NonNull
  public final AutoSizeText canceledView;

  /**
   * Not looked up: bind sets it from the root itself, so it is the same CardView that getRoot
   * returns.
   */
  @NonNull
  public final CardView communityItemViewRoot;

  @NonNull
  public final AutoSizeText dateCreated;

  @NonNull
  public final RelativeLayout descriptionLayout;

  /**
   * Declared as a plain View, so only its presence is checked, and a caller that needs a subclass
   * API must cast it.
   */
  @NonNull
  public final View gradientView;

  @NonNull
  public final ImageView imageNotice;

  @NonNull
  public final LinearLayout informationLayoutCommunity;

  @NonNull
  public final ImageView moreOptions;

  @NonNull
  public final RelativeLayout navigationItemRow;

  @NonNull
  public final ImageView notificationDot;

  @NonNull
  public final LinearLayout owner;

  @NonNull
  public final CircleImageView ownerIcon;

  /**
   * Uses the project's own TextView class, while title below is the platform
   * android.widget.TextView; the fully qualified name is needed because the simple name TextView
   * is already imported for the custom class.
   */
  @NonNull
  public final TextView ownerName;

  @NonNull
  public final android.widget.TextView title;

  private RowStoredItemBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout backgroundCircle, @NonNull AutoSizeText canceledView,
      @NonNull CardView communityItemViewRoot, @NonNull AutoSizeText dateCreated,
      @NonNull RelativeLayout descriptionLayout, @NonNull View gradientView,
      @NonNull ImageView imageNotice, @NonNull LinearLayout informationLayoutCommunity,
      @NonNull ImageView moreOptions, @NonNull RelativeLayout navigationItemRow,
      @NonNull ImageView notificationDot, @NonNull LinearLayout owner,
      @NonNull CircleImageView ownerIcon, @NonNull TextView ownerName,
      @NonNull android.widget.TextView title) {
    this.rootView = rootView;
    this.backgroundCircle = backgroundCircle;
    this.canceledView = canceledView;
    this.communityItemViewRoot = communityItemViewRoot;
    this.dateCreated = dateCreated;
    this.descriptionLayout = descriptionLayout;
    this.gradientView = gradientView;
    this.imageNotice = imageNotice;
    this.informationLayoutCommunity = informationLayoutCommunity;
    this.moreOptions = moreOptions;
    this.navigationItemRow = navigationItemRow;
    this.notificationDot = notificationDot;
    this.owner = owner;
    this.ownerIcon = ownerIcon;
    this.ownerName = ownerName;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowStoredItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root CardView gets no LayoutParams from its layout_ attributes until
    // something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowStoredItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the line below, so a caller that asks to attach must also supply a
    // non-null parent.
    View root = inflater.inflate(R.layout.row_stored_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowStoredItemBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // Lookups run in field order. For example, if both ownerIcon and title are missing, only
    // ownerIcon is reported, because the block exits at the first null.
    missingId: {
      id = R.id.backgroundCircle;
      RelativeLayout backgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircle == null) {
        break missingId;
      }

      id = R.id.canceledView;
      AutoSizeText canceledView = ViewBindings.findChildViewById(rootView, id);
      if (canceledView == null) {
        break missingId;
      }

      // The root needs no lookup or null check because it was passed in. This cast runs after the
      // backgroundCircle and canceledView checks but before the rest, so a root that is not a
      // CardView throws ClassCastException unless one of those two was already missing.
      CardView communityItemViewRoot = (CardView) rootView;

      id = R.id.dateCreated;
      AutoSizeText dateCreated = ViewBindings.findChildViewById(rootView, id);
      if (dateCreated == null) {
        break missingId;
      }

      id = R.id.descriptionLayout;
      RelativeLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.gradientView;
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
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

      id = R.id.moreOptions;
      ImageView moreOptions = ViewBindings.findChildViewById(rootView, id);
      if (moreOptions == null) {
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
      TextView ownerName = ViewBindings.findChildViewById(rootView, id);
      if (ownerName == null) {
        break missingId;
      }

      id = R.id.title;
      android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Both rootView and communityItemViewRoot receive this same root object, so changing either
      // one changes the other.
      return new RowStoredItemBinding((CardView) rootView, backgroundCircle, canceledView,
          communityItemViewRoot, dateCreated, descriptionLayout, gradientView, imageNotice,
          informationLayoutCommunity, moreOptions, navigationItemRow, notificationDot, owner,
          ownerIcon, ownerName, title);
    }
    // id still holds the ID whose lookup failed, so the message names the exact view that is
    // absent from the inflated layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
