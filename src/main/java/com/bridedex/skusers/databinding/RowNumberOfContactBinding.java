/*
 * Binds the row_number_of_contact layout, a RelativeLayout root that holds two required text
 * views. inflate builds the tree and passes it to bind. bind takes the root as numberRow, looks up
 * numberText and then numberTitle, and throws a NullPointerException naming the first one that is
 * missing.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class RowNumberOfContactBinding implements ViewBinding {
    private final RelativeLayout rootView;
    /**
     * The same object that getRoot returns, because bind fills both from a single cast of the
     * root.
     */
    public final RelativeLayout numberRow;
    public final TextView numberText;
    public final TextView numberTitle;
    /**
     * Private, so only bind creates instances, and only once both text views exist.
     */
    private RowNumberOfContactBinding(RelativeLayout rootView, RelativeLayout numberRow,
                                      TextView numberText, TextView numberTitle) {
        this.rootView = rootView;
        this.numberRow = numberRow;
        this.numberText = numberText;
        this.numberTitle = numberTitle;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static RowNumberOfContactBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RowNumberOfContactBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                    boolean attachToParent) {
        // Inflating with attachToParent false keeps the layout root, not the parent, as the bound
        // view. The flag is then applied with addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.row_number_of_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RowNumberOfContactBinding bind(View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            // No id is set before this cast, because the root is never looked up. A root that is
            // not a RelativeLayout throws ClassCastException here.
            RelativeLayout numberRow = (RelativeLayout) rootView;

            id = R.id.numberText;
            TextView numberText = ViewBindings.findChildViewById(rootView, id);
            if (numberText == null) {
                break missingId;
            }

            id = R.id.numberTitle;
            TextView numberTitle = ViewBindings.findChildViewById(rootView, id);
            if (numberTitle == null) {
                break missingId;
            }

            return new RowNumberOfContactBinding((RelativeLayout) rootView, numberRow,numberText,
                    numberTitle);
        }
        // id holds the last id assigned, which belongs to the lookup that returned null. For
        // example, it is R.id.numberTitle when only numberText exists.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
