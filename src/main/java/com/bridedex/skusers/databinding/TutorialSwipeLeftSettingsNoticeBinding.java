/*
 * Gives typed access to the views of the tutorial_swipe_left_settings_notice layout: a close icon,
 * a GIF view, and a message text with its container under a RelativeLayout root. inflate builds
 * the hierarchy and passes it to bind, which checks four children in a fixed order and then casts
 * the root. The first id with no view ends the checks and is named in the thrown exception. When
 * all are found, every field of the returned instance is non-null.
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

public final class TutorialSwipeLeftSettingsNoticeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final GifImageView gifLayout;

    /**
     * Instance of the app's customsviews TextView, the meaning the import gives the simple name.
     */
    @NonNull
    public final TextView message;

    @NonNull
    public final RelativeLayout messageLayout;

    /**
     * Same object as the private root, stored twice by bind.
     */
    @NonNull
    public final RelativeLayout rootViewTutorial;

    private TutorialSwipeLeftSettingsNoticeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeButton,
            @NonNull GifImageView gifLayout, @NonNull TextView message, @NonNull RelativeLayout messageLayout,
            @NonNull RelativeLayout rootViewTutorial) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.gifLayout = gifLayout;
        this.message = message;
        this.messageLayout = messageLayout;
        this.rootViewTutorial = rootViewTutorial;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TutorialSwipeLeftSettingsNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is used, so nothing is attached and the root's layout params are not built for
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TutorialSwipeLeftSettingsNoticeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params; attaching comes next, and attachToParent true with
        // a null parent fails at addView.
        View root = inflater.inflate(R.layout.tutorial_swipe_left_settings_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TutorialSwipeLeftSettingsNoticeBinding bind(@NonNull View rootView) {
        // The first missing view breaks out of the block and its id is reported.
        int id;
        missingId: {
            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.gifLayout;
            // findChildViewById returns null if no view below the root has this id, and a view
            // that is not a GifImageView fails the assignment with ClassCastException.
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

            // Cast only after the four lookups pass, so a root that is not a RelativeLayout throws
            // ClassCastException, not the missing-view exception.
            RelativeLayout rootViewTutorial = (RelativeLayout) rootView;

            return new TutorialSwipeLeftSettingsNoticeBinding((RelativeLayout) rootView, closeButton, gifLayout,
                    message, messageLayout, rootViewTutorial);
        }
        // id holds the failed lookup; if message is absent, id is R.id.message and the exception
        // text ends with a name of the form package:id/message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
