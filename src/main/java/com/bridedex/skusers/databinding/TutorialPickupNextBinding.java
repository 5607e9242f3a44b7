/*
 * Gives typed access to the views of the tutorial_pickup_next layout: a background container, a
 * close icon, a next text and two card views under a RelativeLayout root. Both inflate methods
 * build the hierarchy and end in bind, and bind can also be handed a root that is already
 * inflated. bind looks up each required child by id in a fixed order and stops at the first one
 * absent, so every instance it returns holds non-null views. The root must be a RelativeLayout,
 * because bind casts it and stores it in two fields.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class TutorialPickupNextBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout buttonNextBackgroundTransparentOne;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView nextButton;

    /**
     * Same object as the private root, cast once more in bind; besides getRoot it is the public
     * way to reach the root.
     */
    @NonNull
    public final RelativeLayout rootViewTutorial;

    @NonNull
    public final CardView transparentViewThree;

    @NonNull
    public final CardView transparentViewTwo;

    private TutorialPickupNextBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout buttonNextBackgroundTransparentOne, @NonNull ImageView closeButton,
            @NonNull TextView nextButton, @NonNull RelativeLayout rootViewTutorial,
            @NonNull CardView transparentViewThree, @NonNull CardView transparentViewTwo) {
        this.rootView = rootView;
        this.buttonNextBackgroundTransparentOne = buttonNextBackgroundTransparentOne;
        this.closeButton = closeButton;
        this.nextButton = nextButton;
        this.rootViewTutorial = rootViewTutorial;
        this.transparentViewThree = transparentViewThree;
        this.transparentViewTwo = transparentViewTwo;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TutorialPickupNextBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout params are not built for any container and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TutorialPickupNextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the root's layout params are built for it, and attaching is
        // always left to the next step; a true attachToParent with a null parent fails there on
        // addView.
        View root = inflater.inflate(R.layout.tutorial_pickup_next, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TutorialPickupNextBinding bind(@NonNull View rootView) {
        // The first missing view breaks out of the block and its id is reported.
        int id;
        missingId: {
            id = R.id.buttonNextBackgroundTransparentOne;
            // findChildViewById searches the views below rootView, not rootView itself, and
            // returns null when none has the id; a view of another class fails the assignment with
            // ClassCastException.
            RelativeLayout buttonNextBackgroundTransparentOne = ViewBindings.findChildViewById(rootView, id);
            if (buttonNextBackgroundTransparentOne == null) {
                break missingId;
            }

            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.nextButton;
            TextView nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a root that is not a RelativeLayout
            // throws ClassCastException here, after the first three lookups have passed.
            RelativeLayout rootViewTutorial = (RelativeLayout) rootView;

            id = R.id.transparentViewThree;
            CardView transparentViewThree = ViewBindings.findChildViewById(rootView, id);
            if (transparentViewThree == null) {
                break missingId;
            }

            id = R.id.transparentViewTwo;
            CardView transparentViewTwo = ViewBindings.findChildViewById(rootView, id);
            if (transparentViewTwo == null) {
                break missingId;
            }

            // Reached only when all five lookups found a view; rootView and rootViewTutorial end
            // up as the same object.
            return new TutorialPickupNextBinding((RelativeLayout) rootView, buttonNextBackgroundTransparentOne,
                    closeButton, nextButton, rootViewTutorial, transparentViewThree, transparentViewTwo);
        }
        // id still holds the failed lookup; with closeButton absent, the break leaves id at
        // R.id.closeButton and getResourceName gives a name of the form package:id/closeButton for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
