/*
 * Inflates or wraps the fragment_notifications_home layout and keeps its root FrameLayout plus six
 * required child views in final fields, so a fragment can reach the empty message, progress views,
 * list, refresh wrapper and title without repeated lookups. Both inflate overloads end in bind,
 * and bind is the only caller of the private constructor. Because bind resolves every child before
 * building the object, a constructed binding never holds a missing view.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;

public final class FragmentNotificationsHomeBinding implements ViewBinding {
    /**
     * Root of the inflated layout and the value getRoot returns; bind requires the layout root to
     * be a FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView messageEmpty;

    @NonNull
    public final LinearLayout progressBarLayout;

    @NonNull
    public final ProgressBar progressBarLoadingScreen;

    @NonNull
    public final RecyclerView recyclerViewCommunity;

    @NonNull
    public final SwipeRefreshLayout swiperefresh;

    @NonNull
    public final TextView titleCommunity;

    private FragmentNotificationsHomeBinding(@NonNull FrameLayout rootView,
            @NonNull TextView messageEmpty, @NonNull LinearLayout progressBarLayout,
            @NonNull ProgressBar progressBarLoadingScreen,
            @NonNull RecyclerView recyclerViewCommunity, @NonNull SwipeRefreshLayout swiperefresh,
            @NonNull TextView titleCommunity) {
        this.rootView = rootView;
        this.messageEmpty = messageEmpty;
        this.progressBarLayout = progressBarLayout;
        this.progressBarLoadingScreen = progressBarLoadingScreen;
        this.recyclerViewCommunity = recyclerViewCommunity;
        this.swiperefresh = swiperefresh;
        this.titleCommunity = titleCommunity;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNotificationsHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the view is inflated without parent layout params and
        // left unattached; the caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNotificationsHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so inflation can build matching layout params. Attaching is
        // always false here and done separately below with addView, so the view is attached at
        // most once.
        View root = inflater.inflate(R.layout.fragment_notifications_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Every inflated view goes through the same lookup and checks as a view bound directly.
        return bind(root);
    }

    @NonNull
    public static FragmentNotificationsHomeBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.messageEmpty;
            TextView messageEmpty = ViewBindings.findChildViewById(rootView, id);
            // Lookups run in field order, so if both messageEmpty and titleCommunity are missing,
            // only messageEmpty is reported.
            if (messageEmpty == null) {
                break missingId;
            }

            id = R.id.progressBarLayout;
            LinearLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressBarLayout == null) {
                break missingId;
            }

            id = R.id.progressBarLoadingScreen;
            ProgressBar progressBarLoadingScreen = ViewBindings.findChildViewById(rootView, id);
            if (progressBarLoadingScreen == null) {
                break missingId;
            }

            id = R.id.recyclerViewCommunity;
            RecyclerView recyclerViewCommunity = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewCommunity == null) {
                break missingId;
            }

            id = R.id.swiperefresh;
            SwipeRefreshLayout swiperefresh = ViewBindings.findChildViewById(rootView, id);
            if (swiperefresh == null) {
                break missingId;
            }

            id = R.id.titleCommunity;
            TextView titleCommunity = ViewBindings.findChildViewById(rootView, id);
            if (titleCommunity == null) {
                break missingId;
            }

            // Reached only after all six children were found. The cast throws ClassCastException
            // if the layout root is not a FrameLayout.
            return new FragmentNotificationsHomeBinding((FrameLayout) rootView, messageEmpty,
                    progressBarLayout, progressBarLoadingScreen, recyclerViewCommunity, swiperefresh,
                    titleCommunity);
        }
        // Reached only by a break, so id still holds the ID of the lookup that failed. For
        // example, if recyclerViewCommunity is absent, the message reads "Missing required view
        // with ID: com.bridedex.skusers:id/recyclerViewCommunity".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
