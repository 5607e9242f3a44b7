/*
 * Gives typed access to the views of the tutorial_swipe_left_settings layout: a close icon, a GIF
 * view, a message text and its container, and a skip text under a RelativeLayout root. Both
 * inflate methods end in bind, which checks five children in a fixed order and casts the root
 * between the fourth and fifth. The first id with no view stops the checks and is named in the
 * thrown exception. Otherwise every field of the returned instance is non-null.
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

import pl.droidsonroids.gif.GifImageView;

public final class TutorialSwipeLeftSettingsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final GifImageView gifLayout;

    /**
     * Instance of the app's customsviews TextView, which the import makes the meaning of the
     * simple name.
     */
    @NonNull
    public final TextView message;

    @NonNull
    public final RelativeLayout messageLayout;

    @NonNull
    public final RelativeLayout rootViewTutorial;

    /**
     * Written in full because the imported custom class takes the simple name TextView; this one
     * is the platform widget.
     */
    @NonNull
    public final android.widget.TextView skip;

    private TutorialSwipeLeftSettingsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeButton,
            @NonNull GifImageView gifLayout, @NonNull TextView message, @NonNull RelativeLayout messageLayout,
            @NonNull RelativeLayout rootViewTutorial, @NonNull android.widget.TextView skip) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.gifLayout = gifLayout;
        this.message = message;
        this.messageLayout = messageLayout;
        this.rootViewTutorial = rootViewTutorial;
        this.skip = skip;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TutorialSwipeLeftSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root is neither attached nor given layout params built for a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TutorialSwipeLeftSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only for layout params; attaching is done below, and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.tutorial_swipe_left_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TutorialSwipeLeftSettingsBinding bind(@NonNull View rootView) {
        // The first missing view breaks out of the block and its id is reported.
        int id;
        missingId: {
            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.gifLayout;
            // The view with this id must be a GifImageView; an ImageView of another class fails
            // the assignment with ClassCastException.
            GifImageView gifLayout = ViewBindings.findChildViewById(rootView, id);
            if (gifLayout == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.messageLayout;
            RelativeLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
            if (messageLayout == null) {
                break missingId;
            }

            // A root of another class throws ClassCastException here, before the skip lookup runs.
            RelativeLayout rootViewTutorial = (RelativeLayout) rootView;

            id = R.id.skip;
            android.widget.TextView skip = ViewBindings.findChildViewById(rootView, id);
            if (skip == null) {
                break missingId;
            }

            return new TutorialSwipeLeftSettingsBinding((RelativeLayout) rootView, closeButton, gifLayout, message,
                    messageLayout, rootViewTutorial, skip);
        }
        // With skip absent, id stays at R.id.skip and the message ends with a name of the form
        // package:id/skip.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
