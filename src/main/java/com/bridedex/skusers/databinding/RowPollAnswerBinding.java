/*
 * Binds the row_poll_answer layout, a LinearLayout root that holds an answer text and two
 * checkboxes. inflate produces the tree detached, adds it to a parent when asked, and passes it to
 * bind. bind casts the root as cardAnswer, looks up answer, isSelected and isSelectedRound in that
 * order, and throws a NullPointerException naming the first one that is missing.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

public final class RowPollAnswerBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView answer;

    /**
     * The same LinearLayout that getRoot returns. bind assigns it from the root cast rather than
     * from a lookup.
     */
    public final LinearLayout cardAnswer;

    /**
     * isSelected and isSelectedRound are separate CheckBox views, and bind requires both to exist
     * in the layout.
     */
    public final CheckBox isSelected;

    public final CheckBox isSelectedRound;

    private RowPollAnswerBinding(LinearLayout rootView, TextView answer, LinearLayout cardAnswer,
            CheckBox isSelected, CheckBox isSelectedRound) {
        this.rootView = rootView;
        this.answer = answer;
        this.cardAnswer = cardAnswer;
        this.isSelected = isSelected;
        this.isSelectedRound = isSelectedRound;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RowPollAnswerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RowPollAnswerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with false keeps the row's LinearLayout, not the parent, as the view bound.
        // Attaching is done by addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.row_poll_answer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RowPollAnswerBinding bind(View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            id = R.id.answer;
            TextView answer = ViewBindings.findChildViewById(rootView, id);
            if (answer == null) {
                break missingId;
            }

            // The cast runs only after answer has been found. A root that is not a LinearLayout
            // then throws ClassCastException rather than the missing-view exception.
            LinearLayout cardAnswer = (LinearLayout) rootView;

            id = R.id.isSelected;
            CheckBox isSelected = ViewBindings.findChildViewById(rootView, id);
            if (isSelected == null) {
                break missingId;
            }

            id = R.id.isSelectedRound;
            CheckBox isSelectedRound = ViewBindings.findChildViewById(rootView, id);
            if (isSelectedRound == null) {
                break missingId;
            }

            return new RowPollAnswerBinding((LinearLayout) rootView, answer, cardAnswer, 
                    isSelected, isSelectedRound);
        }
        // With answer present and isSelected absent, id still holds R.id.isSelected here, so the
        // message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
