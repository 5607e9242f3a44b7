/*
 * Gives typed access to the views of the tutorial_select_car layout: a car name and plate text, a
 * close icon, a walking image and three header rows under a RelativeLayout root. Both inflate
 * methods end in bind, which runs seven lookups in a fixed order and then casts the root. The
 * first lookup that finds nothing stops the rest, and its id is named in the thrown exception.
 * When all succeed, the constructor stores every view, so callers can use the fields without null
 * checks.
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

public final class TutorialSelectCarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Instance of the app's customsviews TextView, which is what the simple name means under the
     * imports.
     */
    @NonNull
    public final TextView carName;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final RelativeLayout headerRow;

    @NonNull
    public final RelativeLayout headerRowTransparentOne;

    @NonNull
    public final RelativeLayout headerRowTransparentTwo;

    /**
     * Bound from the id image_walking; the field name drops the underscore.
     */
    @NonNull
    public final ImageView imageWalking;

    @NonNull
    public final TextView plates;

    /**
     * The root itself, cast in bind; it is the same object getRoot returns.
     */
    @NonNull
    public final RelativeLayout rootViewTutorial;

    private TutorialSelectCarBinding(@NonNull RelativeLayout rootView, @NonNull TextView carName,
            @NonNull ImageView closeButton, @NonNull RelativeLayout headerRow,
            @NonNull RelativeLayout headerRowTransparentOne, @NonNull RelativeLayout headerRowTransparentTwo,
            @NonNull ImageView imageWalking, @NonNull TextView plates, @NonNull RelativeLayout rootViewTutorial) {
        this.rootView = rootView;
        this.carName = carName;
        this.closeButton = closeButton;
        this.headerRow = headerRow;
        this.headerRowTransparentOne = headerRowTransparentOne;
        this.headerRowTransparentTwo = headerRowTransparentTwo;
        this.imageWalking = imageWalking;
        this.plates = plates;
        this.rootViewTutorial = rootViewTutorial;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TutorialSelectCarBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root is neither attached nor given layout params built for a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TutorialSelectCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout params, never for attaching here; attaching with a
        // null parent fails at addView.
        View root = inflater.inflate(R.layout.tutorial_select_car, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TutorialSelectCarBinding bind(@NonNull View rootView) {
        // The first missing view breaks out of the block and its id is reported.
        int id;
        missingId: {
            id = R.id.carName;
            // findChildViewById looks only below rootView, returning null when the id is absent; a
            // view of another class with that id fails the assignment with ClassCastException.
            TextView carName = ViewBindings.findChildViewById(rootView, id);
            if (carName == null) {
                break missingId;
            }

            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.headerRow;
            RelativeLayout headerRow = ViewBindings.findChildViewById(rootView, id);
            if (headerRow == null) {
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

            // The id is image_walking, not imageWalking, so a missing view here is reported under
            // that name.
            id = R.id.image_walking;
            ImageView imageWalking = ViewBindings.findChildViewById(rootView, id);
            if (imageWalking == null) {
                break missingId;
            }

            id = R.id.plates;
            TextView plates = ViewBindings.findChildViewById(rootView, id);
            if (plates == null) {
                break missingId;
            }

            // The root is cast only after every lookup has passed, so a root that is not a
            // RelativeLayout throws ClassCastException instead of the missing-view exception.
            RelativeLayout rootViewTutorial = (RelativeLayout) rootView;

            return new TutorialSelectCarBinding((RelativeLayout) rootView, carName, closeButton, headerRow,
                    headerRowTransparentOne, headerRowTransparentTwo, imageWalking, plates, rootViewTutorial);
        }
        // id holds the lookup that failed; if plates is absent, every earlier lookup passed and
        // the message names R.id.plates, in the form package:id/plates.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
