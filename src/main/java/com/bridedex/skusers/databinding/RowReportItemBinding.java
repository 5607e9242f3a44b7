/*
 * Binds a report row whose root is a card holding thirteen child views: layouts, images, a plain
 * view, an AutoSizeText, a CircleImageView and two kinds of text view. The inflate methods load
 * the row layout and pass the root to bind, and bind can also wrap a tree inflated elsewhere. bind
 * looks up every child by id in a fixed order and builds the binding only when all are found;
 * otherwise it throws for the first absent id. communityItemViewRoot is not looked up but taken
 * from the root, so it and getRoot share one object.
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

public final class RowReportItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout backgroundCircle;

  @NonNull
  public final CardView communityItemViewRoot;

  @NonNull
  public final ImageView confirmImage;

  @NonNull
  public final AutoSizeText dateCreated;

  @NonNull
  public final RelativeLayout descriptionLayout;

  /**
   * This is declared as a plain View, so any widget class under this id passes the cast in bind.
   */
  @NonNull
  public final View gradientView;

  @NonNull
  public final ImageView imageNotice;

  @NonNull
  public final LinearLayout informationLayoutCommunity;

  @NonNull
  public final RelativeLayout navigationItemRow;

  @NonNull
  public final ImageView notificationDot;

  @NonNull
  public final LinearLayout owner;

  @NonNull
  public final CircleImageView ownerIcon;

  /**
   * This field uses the app's own TextView class, which is the one imported above.
   */
  @NonNull
  public final TextView ownerName;

  /**
   * This is fully qualified because the simple name TextView already refers to the imported custom
   * class, so this field, unlike ownerName, is the platform widget.
   */
  @NonNull
  public final android.widget.TextView title;

  /**
   * The constructor is private, and bind is its only caller; bind supplies the root twice, as
   * rootView and as communityItemViewRoot.
   */
  private RowReportItemBinding(@NonNull CardView rootView, @NonNull RelativeLayout backgroundCircle,
      @NonNull CardView communityItemViewRoot, @NonNull ImageView confirmImage,
      @NonNull AutoSizeText dateCreated, @NonNull RelativeLayout descriptionLayout,
      @NonNull View gradientView, @NonNull ImageView imageNotice,
      @NonNull LinearLayout informationLayoutCommunity,
      @NonNull RelativeLayout navigationItemRow, @NonNull ImageView notificationDot,
      @NonNull LinearLayout owner, @NonNull CircleImageView ownerIcon,
      @NonNull TextView ownerName, @NonNull android.widget.TextView title) {
    this.rootView = rootView;
    this.backgroundCircle = backgroundCircle;
    this.communityItemViewRoot = communityItemViewRoot;
    this.confirmImage = confirmImage;
    this.dateCreated = dateCreated;
    this.descriptionLayout = descriptionLayout;
    this.gradientView = gradientView;
    this.imageNotice = imageNotice;
    this.informationLayoutCommunity = informationLayoutCommunity;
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
  public static RowReportItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it after
   * inflating with attach set to false.
   */
  @NonNull
  public static RowReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent with false still gives the root layout params built from that parent,
    // while attaching is left to the next step.
    View root = inflater.inflate(R.layout.row_report_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReportItemBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    missingId: {
      id = R.id.backgroundCircle;
      RelativeLayout backgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircle == null) {
        break missingId;
      }

      // This is read from the root, not searched for. If the root is not a CardView it throws
      // ClassCastException here, and only after backgroundCircle was found.
      CardView communityItemViewRoot = (CardView) rootView;

      id = R.id.confirmImage;
      ImageView confirmImage = ViewBindings.findChildViewById(rootView, id);
      if (confirmImage == null) {
        break missingId;
      }

      id = R.id.dateCreated;
      // This is the app's AutoSizeText, so a different class under this id fails the cast with
      // ClassCastException rather than the missing-view error.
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
      // CircleImageView comes from a third-party library, so the layout must declare that class
      // under this id for the cast to pass.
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
      // This is cast to the platform TextView class, so whether the layout's view passes depends
      // on the class it declares.
      android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All thirteen lookups passed, so no argument is null; the root appears twice, and it is
      // cast once more here for rootView.
      return new RowReportItemBinding((CardView) rootView, backgroundCircle, communityItemViewRoot,
          confirmImage, dateCreated, descriptionLayout, gradientView, imageNotice,
          informationLayoutCommunity, navigationItemRow, notificationDot, owner, ownerIcon,
          ownerName, title);
    }
    // The message carries the full resource name, such as "com.bridedex.skusers:id/title", of the
    // first absent view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
