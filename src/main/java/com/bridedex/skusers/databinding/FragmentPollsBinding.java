/*
 * Inflates or wraps the fragment_polls layout and exposes its root FrameLayout, the date and type
 * filter views, an empty-list message, a progress bar, the polls list and its refresh wrapper. One
 * child, progressBarLayout, is held as its own ProgressBarLayoutBinding rather than as a plain
 * View, so bind nests one binding inside another. Both inflate overloads delegate to bind, which
 * resolves every required view in declaration order and throws on the first one that is absent. As
 * a result, the private constructor never receives a null view.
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

public final class FragmentPollsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout datePicked;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView dateToFilter;

    @NonNull
    public final LinearLayout filterCombo;

    @NonNull
    public final TextView messageEmpty;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Holds the binding built from the view with ID progressBarLayout, not that view itself, so
     * its contents are reached through this nested object.
     */
    @NonNull
    public final ProgressBarLayoutBinding progressBarLayout;

    @NonNull
    public final RecyclerView recyclerViewPolls;

    @NonNull
    public final SwipeRefreshLayout swiperefresh;

    @NonNull
    public final TextView typeFilter;

    private FragmentPollsBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout datePicked, @NonNull TextView dateText,
            @NonNull TextView dateToFilter, @NonNull LinearLayout filterCombo,
            @NonNull TextView messageEmpty, @NonNull ProgressBar progressBar,
            @NonNull ProgressBarLayoutBinding progressBarLayout,
            @NonNull RecyclerView recyclerViewPolls, @NonNull SwipeRefreshLayout swiperefresh,
            @NonNull TextView typeFilter) {
        this.rootView = rootView;
        this.datePicked = datePicked;
        this.dateText = dateText;
        this.dateToFilter = dateToFilter;
        this.filterCombo = filterCombo;
        this.messageEmpty = messageEmpty;
        this.progressBar = progressBar;
        this.progressBarLayout = progressBarLayout;
        this.recyclerViewPolls = recyclerViewPolls;
        this.swiperefresh = swiperefresh;
        this.typeFilter = typeFilter;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPollsBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent, so the caller gets an unattached view with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPollsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; the optional addView below does that, so the root joins
        // the parent at most once.
        View root = inflater.inflate(R.layout.fragment_polls, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPollsBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.datePicked;
            LinearLayout datePicked = ViewBindings.findChildViewById(rootView, id);
            // The first failed lookup ends the search. For example, if datePicked and typeFilter
            // are both missing, only datePicked is reported.
            if (datePicked == null) {
                break missingId;
            }

            id = R.id.dateText;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.dateToFilter;
            TextView dateToFilter = ViewBindings.findChildViewById(rootView, id);
            if (dateToFilter == null) {
                break missingId;
            }

            id = R.id.filterCombo;
            LinearLayout filterCombo = ViewBindings.findChildViewById(rootView, id);
            if (filterCombo == null) {
                break missingId;
            }

            id = R.id.messageEmpty;
            TextView messageEmpty = ViewBindings.findChildViewById(rootView, id);
            if (messageEmpty == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progressBarLayout;
            // Typed as a plain View because only its presence is checked here; the next step wraps
            // it in its own binding.
            View progressBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressBarLayout == null) {
                break missingId;
            }
            // Runs before the last three lookups, so if ProgressBarLayoutBinding.bind throws,
            // recyclerViewPolls, swiperefresh and typeFilter are never checked.
            ProgressBarLayoutBinding binding_progressBarLayout = ProgressBarLayoutBinding.bind(progressBarLayout);

            id = R.id.recyclerViewPolls;
            RecyclerView recyclerViewPolls = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewPolls == null) {
                break missingId;
            }

            id = R.id.swiperefresh;
            SwipeRefreshLayout swiperefresh = ViewBindings.findChildViewById(rootView, id);
            if (swiperefresh == null) {
                break missingId;
            }

            id = R.id.typeFilter;
            TextView typeFilter = ViewBindings.findChildViewById(rootView, id);
            if (typeFilter == null) {
                break missingId;
            }

            // Reached only after all ten lookups succeed. The cast throws ClassCastException if
            // the layout root is not a FrameLayout.
            return new FragmentPollsBinding((FrameLayout) rootView, datePicked, dateText,
                    dateToFilter, filterCombo, messageEmpty, progressBar, binding_progressBarLayout,
                    recyclerViewPolls, swiperefresh, typeFilter);
        }
        // Reached only by a break, so id names the failed step. A missing swiperefresh gives
        // "Missing required view with ID: com.bridedex.skusers:id/swiperefresh".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
