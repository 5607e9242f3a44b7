/*
 * Binds the row_permission_item layout: a CardView root with thirteen required descendant views,
 * including image, text, layout and plain View children and a circular owner icon. inflate
 * produces the tree detached, optionally adds it to the given parent, and passes it to bind. bind
 * looks up the thirteen children by id in a fixed order and casts the root part-way through. The
 * first missing child stops the search and produces a NullPointerException naming it; otherwise
 * the private constructor receives every view. Two different TextView classes are in use, so each
 * field's type must match what the layout declares for that id.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.AutoSizeText;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Immutable after construction. The constructor is private and called only from bind, so every
 * public field is non-null.
 */
public final class RowPermissionItemBinding implements ViewBinding {
    private final CardView rootView;

    public final RelativeLayout backgroundCircle;

    /**
     * This is not a child view. bind stores the root CardView here, so it is the same object that
     * getRoot returns.
     */
    public final CardView communityItemViewRoot;

    public final ImageView confirmImage;

    /**
     * Declared as the project's AutoSizeText, so the layout entry for dateCreated must be that
     * class, or the assignment in bind fails with ClassCastException.
     */
    public final AutoSizeText dateCreated;

    /**
     * This is the platform android.widget.TextView, which the import refers to. ownerName uses the
     * customsviews TextView and is therefore written with its full package.
     */
    public final TextView dateEvent;

    public final RelativeLayout descriptionLayout;

    /**
     * Typed only as View, so any view class placed under this id will bind.
     */
    public final View gradientView;

    public final ImageView imageNotice;

    public final LinearLayout informationLayoutCommunity;

    public final RelativeLayout navigationItemRow;

    public final LinearLayout owner;

    public final CircleImageView ownerIcon;

    public final com.bridedex.skusers.customsviews.TextView ownerName;

    public final TextView title;

    private RowPermissionItemBinding(CardView rootView, RelativeLayout backgroundCircle,
            CardView communityItemViewRoot, ImageView confirmImage, AutoSizeText dateCreated,
            TextView dateEvent, RelativeLayout descriptionLayout, View gradientView,
            ImageView imageNotice, LinearLayout informationLayoutCommunity,
            RelativeLayout navigationItemRow, LinearLayout owner, CircleImageView ownerIcon,
            com.bridedex.skusers.customsviews.TextView ownerName, TextView title) {
        this.rootView = rootView;
        this.backgroundCircle = backgroundCircle;
        this.communityItemViewRoot = communityItemViewRoot;
        this.confirmImage = confirmImage;
        this.dateCreated = dateCreated;
        this.dateEvent = dateEvent;
        this.descriptionLayout = descriptionLayout;
        this.gradientView = gradientView;
        this.imageNotice = imageNotice;
        this.informationLayoutCommunity = informationLayoutCommunity;
        this.navigationItemRow = navigationItemRow;
        this.owner = owner;
        this.ownerIcon = ownerIcon;
        this.ownerName = ownerName;
        this.title = title;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static RowPermissionItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Creates the row detached, then attaches it only when the flag is true. A true flag requires
     * a non-null parent.
     */
    public static RowPermissionItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        // Passing false to the inflater keeps the returned view as the layout's CardView root
        // rather than the parent, which bind relies on.
        View root = inflater.inflate(R.layout.row_permission_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RowPermissionItemBinding bind(View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        // The id is recorded before each lookup, so the exception names the first absent view in
        // this order. For example, if backgroundCircle is present but confirmImage is missing, the
        // block exits at confirmImage, and the remaining eleven lookups are skipped.
        missingId: {
            id = R.id.backgroundCircle;
            RelativeLayout backgroundCircle = ViewBindings.findChildViewById(rootView, id);
            if (backgroundCircle == null) {
                break missingId;
            }

            // The cast sits between lookups, so a root that is not a CardView is detected only
            // after backgroundCircle has been found. It then throws ClassCastException rather than
            // the missing-view exception.
            CardView communityItemViewRoot = (CardView) rootView;

            id = R.id.confirmImage;
            ImageView confirmImage = ViewBindings.findChildViewById(rootView, id);
            if (confirmImage == null) {
                break missingId;
            }

            id = R.id.dateCreated;
            AutoSizeText dateCreated = ViewBindings.findChildViewById(rootView, id);
            if (dateCreated == null) {
                break missingId;
            }

            id = R.id.dateEvent;
            TextView dateEvent = ViewBindings.findChildViewById(rootView, id);
            if (dateEvent == null) {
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
            // Fully qualified because the imported TextView is the platform class. The view under
            // ownerName must be the customsviews one.
            com.bridedex.skusers.customsviews.TextView ownerName = ViewBindings.findChildViewById(rootView, id);
            if (ownerName == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new RowPermissionItemBinding((CardView) rootView, backgroundCircle,
                    communityItemViewRoot, confirmImage, dateCreated, dateEvent, descriptionLayout,
                    gradientView, imageNotice, informationLayoutCommunity, navigationItemRow, owner,
                    ownerIcon, ownerName, title);
        }
        // Only a break gets here. getResourceName expands the int id into its package:type/entry
        // form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
