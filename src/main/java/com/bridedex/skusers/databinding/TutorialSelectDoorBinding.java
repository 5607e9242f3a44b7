/*
 * Gives typed access to the views of the tutorial_select_door layout: a door image and name, a
 * door row, a close icon and two header rows under a RelativeLayout root. inflate builds the
 * hierarchy and passes it to bind, which checks six children in a fixed order and then casts the
 * root. The first id with no view ends the checks and is named in the thrown exception. A returned
 * instance therefore holds non-null references in every field.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

public final class TutorialSelectDoorBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ImageView doorImage;

    /**
     * Instance of the app's customsviews TextView, which the import makes the meaning of the
     * simple name.
     */
    @NonNull
    public final TextView doorName;

    @NonNull
    public final RelativeLayout doorRow;

    @NonNull
    public final RelativeLayout headerRowTransparentOne;

    @NonNull
    public final RelativeLayout headerRowTransparentTwo;

    /**
     * Same object as the private root; bind casts rootView and stores it in both fields.
     */
    @NonNull
    public final RelativeLayout rootViewTutorial;

    private TutorialSelectDoorBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeButton,
            @NonNull ImageView doorImage, @NonNull TextView doorName, @NonNull RelativeLayout doorRow,
            @NonNull RelativeLayout headerRowTransparentOne, @NonNull RelativeLayout headerRowTransparentTwo,
            @NonNull RelativeLayout rootViewTutorial) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.doorImage = doorImage;
        this.doorName = doorName;
        this.doorRow = doorRow;
        this.headerRowTransparentOne = headerRowTransparentOne;
        this.headerRowTransparentTwo = headerRowTransparentTwo;
        this.rootViewTutorial = rootViewTutorial;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TutorialSelectDoorBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so nothing is attached and the root's layout params are not built for a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TutorialSelectDoorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so layout params match it; attaching is deferred to the next
        // step, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.tutorial_select_door, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TutorialSelectDoorBinding bind(@NonNull View rootView) {
        // The first missing view breaks out of the block and its id is reported.
        int id;
        missingId: {
            id = R.id.closeButton;
            // Lookups run in the order of the constructor's parameters, so the first missing view
            // in this order is the one reported even if several are absent.
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.doorImage;
            // findChildViewById returns null when no view below the root has the id; a view of
            // another class fails the assignment with ClassCastException.
            ImageView doorImage = ViewBindings.findChildViewById(rootView, id);
            if (doorImage == null) {
                break missingId;
            }

            id = R.id.doorName;
            TextView doorName = ViewBindings.findChildViewById(rootView, id);
            if (doorName == null) {
                break missingId;
            }

            id = R.id.doorRow;
            RelativeLayout doorRow = ViewBindings.findChildViewById(rootView, id);
            if (doorRow == null) {
                break missingId;
            }

            id = R.id.headerRowTransparentOne;
            RelativeLayout headerRowTransparentOne = ViewBindings.findChildViewById(rootView, id);
            if (headerRowTransparentOne == null) {
                break missingId;
            }

            id = R.id.headerRowTransparentTwo;
            RelativeLayout headerRowTransparentTwo = ViewBindings.findChildViewById(rootView, id);
            if (headerRowTransparentTwo == null) {
                break missingId;
            }

            // Cast after all six lookups, so a root that is not a RelativeLayout throws
            // ClassCastException, not the missing-view exception.
            RelativeLayout rootViewTutorial = (RelativeLayout) rootView;

            return new TutorialSelectDoorBinding((RelativeLayout) rootView, closeButton, doorImage, doorName, doorRow,
                    headerRowTransparentOne, headerRowTransparentTwo, rootViewTutorial);
        }
        // id still holds the failed lookup; if doorRow is missing, id is R.id.doorRow and the
        // message ends with a name of the form package:id/doorRow.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
