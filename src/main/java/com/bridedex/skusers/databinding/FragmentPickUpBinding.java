/*
 * Inflates or wraps the fragment_pick_up layout and holds its root FrameLayout together with a
 * button bar, three text buttons, a message area, a tab strip and a CustomViewPage pager. Both
 * inflate overloads end in bind, which finds each child by ID, stops at the first missing one and
 * throws. Only when every child is found does bind build the binding through the private
 * constructor. The root is exposed twice: getRoot() and the rootViewFragment field refer to the
 * same object.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.bridedex.skusers.R;
import com.bridedex.skusers.views.adapter.viewpager.CustomViewPage;

public final class FragmentPickUpBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RelativeLayout buttonLayout;

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final TextView detailsButton;

    @NonNull
    public final LinearLayout layoutMessage;

    @NonNull
    public final TextView nextButton;

    /**
     * Not looked up by ID: bind fills it with the root view itself, so it is the same object
     * getRoot() returns.
     */
    @NonNull
    public final FrameLayout rootViewFragment;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final CustomViewPage viewPager;

    private FragmentPickUpBinding(@NonNull FrameLayout rootView,
            @NonNull RelativeLayout buttonLayout, @NonNull TextView cancelButton,
            @NonNull TextView detailsButton, @NonNull LinearLayout layoutMessage,
            @NonNull TextView nextButton, @NonNull FrameLayout rootViewFragment,
            @NonNull TabLayout tabLayout, @NonNull CustomViewPage viewPager) {
        this.rootView = rootView;
        this.buttonLayout = buttonLayout;
        this.cancelButton = cancelButton;
        this.detailsButton = detailsButton;
        this.layoutMessage = layoutMessage;
        this.nextButton = nextButton;
        this.rootViewFragment = rootViewFragment;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPickUpBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the new view unattached, so the caller must place getRoot() into a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPickUpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params during inflation; attachment happens through the
        // explicit addView below when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_pick_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPickUpBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.buttonLayout;
            RelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonLayout == null) {
                break missingId;
            }

            id = R.id.cancelButton;
            TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.detailsButton;
            TextView detailsButton = ViewBindings.findChildViewById(rootView, id);
            if (detailsButton == null) {
                break missingId;
            }

            id = R.id.layoutMessage;
            LinearLayout layoutMessage = ViewBindings.findChildViewById(rootView, id);
            if (layoutMessage == null) {
                break missingId;
            }

            id = R.id.nextButton;
            TextView nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            // The root doubles as rootViewFragment. This cast runs before tabLayout and viewPager
            // are checked, so a non-FrameLayout root fails with ClassCastException even if those
            // views are also missing.
            FrameLayout rootViewFragment = (FrameLayout) rootView;

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            // The generic lookup takes its type from this assignment, so a view with this ID of
            // another class fails with ClassCastException here rather than returning null.
            CustomViewPage viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new FragmentPickUpBinding((FrameLayout) rootView, buttonLayout, cancelButton,
                    detailsButton, layoutMessage, nextButton, rootViewFragment, tabLayout,
                    viewPager);
        }
        // The id left by the failed step names the missing view. For example, if only viewPager is
        // absent, the exception message ends in "com.bridedex.skusers:id/viewPager".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
