/*
 * Gives typed access to the views of the tutorial_settings_students layout: three LinearLayout
 * sections, a close icon, a message and its container, a RelativeLayout named gifLayout, and an
 * included toolbar under a RelativeLayout root. inflate builds the hierarchy and hands it to bind,
 * which resolves the children in a fixed order. The toolbar is found as a plain view and bound
 * through ToolbarNewBinding.bind, so the instance holds a nested binding, not a view. The first id
 * with no view ends bind with an exception naming it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

public final class TutorialSettingsStudentsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout carLayout;

    @NonNull
    public final ImageView closeButton;

    /**
     * Typed as a RelativeLayout here, so its id must be on a RelativeLayout in the layout.
     */
    @NonNull
    public final RelativeLayout gifLayout;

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

    @NonNull
    public final LinearLayout roundsLayout;

    @NonNull
    public final LinearLayout studentsLayout;

    /**
     * Holds the nested binding for the included toolbar; its views are reached through this
     * object, not through fields of this class.
     */
    @NonNull
    public final ToolbarNewBinding toolbar;

    private TutorialSettingsStudentsBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout carLayout,
            @NonNull ImageView closeButton, @NonNull RelativeLayout gifLayout, @NonNull TextView message,
            @NonNull RelativeLayout messageLayout, @NonNull RelativeLayout rootViewTutorial,
            @NonNull LinearLayout roundsLayout, @NonNull LinearLayout studentsLayout,
            @NonNull ToolbarNewBinding toolbar) {
        this.rootView = rootView;
        this.carLayout = carLayout;
        this.closeButton = closeButton;
        this.gifLayout = gifLayout;
        this.message = message;
        this.messageLayout = messageLayout;
        this.rootViewTutorial = rootViewTutorial;
        this.roundsLayout = roundsLayout;
        this.studentsLayout = studentsLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TutorialSettingsStudentsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so nothing is attached and the root's layout params are not built
        // for a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TutorialSettingsStudentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only shapes layout params; attaching happens next, and attachToParent true
        // with a null parent fails on addView.
        View root = inflater.inflate(R.layout.tutorial_settings_students, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TutorialSettingsStudentsBinding bind(@NonNull View rootView) {
        // The first missing view breaks out of the block and its id is reported.
        int id;
        missingId: {
            id = R.id.carLayout;
            // findChildViewById looks only below rootView and returns null for an absent id; a
            // view of another class fails the assignment with ClassCastException.
            LinearLayout carLayout = ViewBindings.findChildViewById(rootView, id);
            if (carLayout == null) {
                break missingId;
            }

            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.gifLayout;
            RelativeLayout gifLayout = ViewBindings.findChildViewById(rootView, id);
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

            // The root cast sits between messageLayout and roundsLayout, so a root of another
            // class throws ClassCastException before the last three lookups run.
            RelativeLayout rootViewTutorial = (RelativeLayout) rootView;

            id = R.id.roundsLayout;
            LinearLayout roundsLayout = ViewBindings.findChildViewById(rootView, id);
            if (roundsLayout == null) {
                break missingId;
            }

            id = R.id.studentsLayout;
            LinearLayout studentsLayout = ViewBindings.findChildViewById(rootView, id);
            if (studentsLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Taken as a plain View, because the nested binding below does the typed lookups
            // inside it.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Any exception from the nested bind propagates out of this method unchanged, not
            // through the missing-view message below.
            ToolbarNewBinding binding_toolbar = ToolbarNewBinding.bind(toolbar);

            return new TutorialSettingsStudentsBinding((RelativeLayout) rootView, carLayout, closeButton, gifLayout,
                    message, messageLayout, rootViewTutorial, roundsLayout, studentsLayout, binding_toolbar);
        }
        // id holds the failed lookup; a missing toolbar leaves id at R.id.toolbar, giving a
        // message ending in a name of the form package:id/toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
