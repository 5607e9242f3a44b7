/*
 * Binds the views of the row_navigation_view_item layout to typed fields, so callers can reach
 * them without repeated lookups. Both inflate overloads produce a view tree and hand it to bind.
 * bind finds each required child by id, casts the root to RelativeLayout, and builds the binding
 * through the private constructor. Because only bind calls that constructor, every field of a
 * returned binding refers to a view that was actually found. A missing child ends binding with a
 * NullPointerException that names that child's resource id.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

/**
 * Instances are immutable holders. navigationItemViewRoot and the value returned by getRoot are
 * the same RelativeLayout object, the inflated root.
 */
public final class RowNavigationViewItemBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final ImageView badgeIndicator;
    public final ImageView iconInfo;
    public final RelativeLayout iconLayout;
    public final ImageView navigationItemImage;
    public final RelativeLayout navigationItemRow;
    public final RelativeLayout navigationItemViewRoot;
    public final TextView navigationViewItemName;
    /**
     * Private, so a binding can only come from bind, after all lookups have succeeded.
     */
    private RowNavigationViewItemBinding(RelativeLayout rootView, ImageView badgeIndicator,
                                         ImageView iconInfo, RelativeLayout iconLayout,
                                         ImageView navigationItemImage,
                                         RelativeLayout navigationItemRow,
                                         RelativeLayout navigationItemViewRoot,
                                         TextView navigationViewItemName) {
        this.rootView = rootView;
        this.badgeIndicator = badgeIndicator;
        this.iconInfo = iconInfo;
        this.iconLayout = iconLayout;
        this.navigationItemImage = navigationItemImage;
        this.navigationItemRow = navigationItemRow;
        this.navigationItemViewRoot = navigationItemViewRoot;
        this.navigationViewItemName = navigationViewItemName;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflate(inflater, null, false), so the returned root stays detached until the
     * caller adds it somewhere.
     */
    public static RowNavigationViewItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RowNavigationViewItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                       boolean attachToParent) {
        // Inflating with attachToParent false keeps the layout's own root, not the parent, as the
        // view passed to bind. The flag is then honoured by an explicit addView, so a true flag
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.row_navigation_view_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RowNavigationViewItemBinding bind(View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        // Each step stores its id before the lookup, so after a break, id holds the first missing
        // view in this order. For example, with badgeIndicator found and iconInfo absent, the
        // block exits at the iconInfo check, the exception names iconInfo, and later views are not
        // searched.
        missingId: {
            id = R.id.badgeIndicator;
            ImageView badgeIndicator = ViewBindings.findChildViewById(rootView, id);
            if (badgeIndicator == null) {
                break missingId;
            }

            id = R.id.iconInfo;
            ImageView iconInfo = ViewBindings.findChildViewById(rootView, id);
            if (iconInfo == null) {
                break missingId;
            }

            id = R.id.iconLayout;
            RelativeLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
            if (iconLayout == null) {
                break missingId;
            }

            id = R.id.navigationItemImage;
            ImageView navigationItemImage = ViewBindings.findChildViewById(rootView, id);
            if (navigationItemImage == null) {
                break missingId;
            }

            id = R.id.navigationItemRow;
            RelativeLayout navigationItemRow = ViewBindings.findChildViewById(rootView, id);
            if (navigationItemRow == null) {
                break missingId;
            }

            // The root itself needs no lookup, since it is the root cast to RelativeLayout. A root
            // of another type throws ClassCastException here instead of the missing-view
            // exception.
            RelativeLayout navigationItemViewRoot = (RelativeLayout) rootView;

            id = R.id.navigationViewItemName;
            // The field type is the project's customsviews TextView, so the view under this id
            // must be that class, or the assignment fails with ClassCastException.
            TextView navigationViewItemName = ViewBindings.findChildViewById(rootView, id);
            if (navigationViewItemName == null) {
                break missingId;
            }

            return new RowNavigationViewItemBinding((RelativeLayout) rootView, badgeIndicator,
                    iconInfo, iconLayout, navigationItemImage, navigationItemRow,
                    navigationItemViewRoot, navigationViewItemName);
        }
        // Reached only through a break. getResourceName turns the int id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
