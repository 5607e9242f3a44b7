/*
 * Binds the row_community_notification layout, whose root is a CardView, to sixteen typed
 * references: the root plus fifteen public fields. Both inflate overloads build the view tree and
 * hand its root to bind. bind resolves fourteen children by id, reuses the root for
 * communityItemViewRoot, and creates the instance only if every lookup succeeded; otherwise it
 * throws and names the first missing id.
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

public final class RowCommunityNotificationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout branch;

  @NonNull
  public final ImageView branchImage;

  @NonNull
  public final TextView branchName;

  /**
   * Holds the root itself rather than a looked-up child, so it is the same CardView that getRoot
   * returns.
   */
  @NonNull
  public final CardView communityItemViewRoot;

  /**
   * The only text field declared as the platform TextView; the others require the app's
   * customsviews TextView class.
   */
  @NonNull
  public final android.widget.TextView dateAttendance;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final ImageView imageNotice;

  @NonNull
  public final LinearLayout informationLayoutCommunity;

  /**
   * Declared as plain View, so the view with this id may be of any class.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final RelativeLayout navigationItemRow;

  @NonNull
  public final ImageView notificationDot;

  @NonNull
  public final RelativeLayout owner;

  @NonNull
  public final ImageView showOptions;

  @NonNull
  public final TextView title;

  /**
   * Reachable only through bind, which supplies each argument after its null check.
   */
  private RowCommunityNotificationBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout branch, @NonNull ImageView branchImage, @NonNull TextView branchName,
      @NonNull CardView communityItemViewRoot, @NonNull android.widget.TextView dateAttendance,
      @NonNull TextView description, @NonNull LinearLayout descriptionLayout,
      @NonNull ImageView imageNotice, @NonNull LinearLayout informationLayoutCommunity,
      @NonNull View lineView, @NonNull RelativeLayout navigationItemRow,
      @NonNull ImageView notificationDot, @NonNull RelativeLayout owner,
      @NonNull ImageView showOptions, @NonNull TextView title) {
    this.rootView = rootView;
    this.branch = branch;
    this.branchImage = branchImage;
    this.branchName = branchName;
    this.communityItemViewRoot = communityItemViewRoot;
    this.dateAttendance = dateAttendance;
    this.description = description;
    this.descriptionLayout = descriptionLayout;
    this.imageNotice = imageNotice;
    this.informationLayoutCommunity = informationLayoutCommunity;
    this.lineView = lineView;
    this.navigationItemRow = navigationItemRow;
    this.notificationDot = notificationDot;
    this.owner = owner;
    this.showOptions = showOptions;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCommunityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout_ attributes on the XML root have no parent to
    // resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCommunityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the row root itself, which bind needs;
    // attaching, if requested, happens in the next step.
    View root = inflater.inflate(R.layout.row_community_notification, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCommunityNotificationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its id.
    int id;
    // Every null check below jumps past the return to the throw, with id left on the failing
    // lookup.
    missingId: {
      id = R.id.branch;
      // The lookup's result is cast to RelativeLayout, so a view with this id but a different
      // class throws ClassCastException rather than reaching the null check.
      RelativeLayout branch = ViewBindings.findChildViewById(rootView, id);
      if (branch == null) {
        break missingId;
      }

      id = R.id.branchImage;
      ImageView branchImage = ViewBindings.findChildViewById(rootView, id);
      if (branchImage == null) {
        break missingId;
      }

      id = R.id.branchName;
      TextView branchName = ViewBindings.findChildViewById(rootView, id);
      if (branchName == null) {
        break missingId;
      }

      // The cast runs after the three branch lookups, so a root that is not a CardView fails here
      // unless one of those three is missing first.
      CardView communityItemViewRoot = (CardView) rootView;

      id = R.id.dateAttendance;
      android.widget.TextView dateAttendance = ViewBindings.findChildViewById(rootView, id);
      if (dateAttendance == null) {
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

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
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

      id = R.id.showOptions;
      ImageView showOptions = ViewBindings.findChildViewById(rootView, id);
      if (showOptions == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Both the first and fifth arguments are the same root view; the rest follow the
      // constructor's parameter order one for one.
      return new RowCommunityNotificationBinding((CardView) rootView, branch, branchImage,
          branchName, communityItemViewRoot, dateAttendance, description, descriptionLayout,
          imageNotice, informationLayoutCommunity, lineView, navigationItemRow, notificationDot,
          owner, showOptions, title);
    }
    // For example, when only showOptions is absent, every earlier lookup passes, and id equals
    // R.id.showOptions here.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the resource rather than the numeric id, so the missing view can be found
    // in the layout file.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
