/*
 * Binds the row_permissions layout: a RelativeLayout root with date and name texts, an image, two
 * inner layouts, a share icon with its container, and a status label. inflate builds the tree
 * detached, adds it to a parent when asked, and hands it to bind. bind looks up the eight children
 * in a fixed order and either passes them all to the private constructor or throws a
 * NullPointerException naming the first id it could not find. No public field holds the root
 * itself, so it is reached only through getRoot.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

/**
 * Each field is final and filled by the private constructor, which only bind calls, so every field
 * of a returned binding is non-null.
 */
public final class RowPermissionsBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextView date;

    public final RelativeLayout expiredView;

    public final ImageView permissionsImage;

    public final TextView permissionsName;

    /**
     * A child found by id, not the root. bind never stores the root in a public field.
     */
    public final RelativeLayout permissionsRow;

    public final ImageView shareQR;

    public final RelativeLayout shareView;

    /**
     * Typed as AppCompatTextView and looked up by R.id.status_text, whose resource name differs
     * from the field name.
     */
    public final AppCompatTextView statusText;

    private RowPermissionsBinding(RelativeLayout rootView, TextView date, 
            RelativeLayout expiredView, ImageView permissionsImage, TextView permissionsName, 
            RelativeLayout permissionsRow, ImageView shareQR, RelativeLayout shareView,
            AppCompatTextView statusText) {
        this.rootView = rootView;
        this.date = date;
        this.expiredView = expiredView;
        this.permissionsImage = permissionsImage;
        this.permissionsName = permissionsName;
        this.permissionsRow = permissionsRow;
        this.shareQR = shareQR;
        this.shareView = shareView;
        this.statusText = statusText;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflate(inflater, null, false), which leaves the row detached.
     */
    public static RowPermissionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RowPermissionsBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                boolean attachToParent) {
        // Passing false keeps the layout root as the view given to bind. When attachToParent is
        // true, the root is added with addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.row_permissions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RowPermissionsBinding bind(View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        // id is set before every lookup, so a break leaves it on the first missing child. For
        // example, if date, expiredView and permissionsImage are found but permissionsName is not,
        // the message names permissionsName.
        missingId: {
            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.expiredView;
            RelativeLayout expiredView = ViewBindings.findChildViewById(rootView, id);
            if (expiredView == null) {
                break missingId;
            }

            id = R.id.permissionsImage;
            ImageView permissionsImage = ViewBindings.findChildViewById(rootView, id);
            if (permissionsImage == null) {
                break missingId;
            }

            id = R.id.permissionsName;
            TextView permissionsName = ViewBindings.findChildViewById(rootView, id);
            if (permissionsName == null) {
                break missingId;
            }

            id = R.id.permissionsRow;
            RelativeLayout permissionsRow = ViewBindings.findChildViewById(rootView, id);
            if (permissionsRow == null) {
                break missingId;
            }

            id = R.id.shareQR;
            ImageView shareQR = ViewBindings.findChildViewById(rootView, id);
            if (shareQR == null) {
                break missingId;
            }

            id = R.id.shareView;
            RelativeLayout shareView = ViewBindings.findChildViewById(rootView, id);
            if (shareView == null) {
                break missingId;
            }

            id = R.id.status_text;
            AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // The root is cast only here, after all eight lookups have succeeded. A root that is
            // not a RelativeLayout throws ClassCastException at this point.
            return new RowPermissionsBinding((RelativeLayout) rootView, date, expiredView,
                    permissionsImage, permissionsName, permissionsRow, shareQR,
                    shareView, statusText);
        }
        // Reached only through a break. getResourceName converts id into its full resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
