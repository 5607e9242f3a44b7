/*
 * Binds the row_payment_item layout, whose root is a CardView, to typed fields for its card
 * container, its text fields and a selection checkbox. inflate builds the tree without attaching
 * it, optionally adds it to a parent, and passes it to bind. bind checks eight children in a fixed
 * order, stores the root as paymentItemViewRoot, and either returns a fully populated binding or
 * throws a NullPointerException naming the first absent child. The text fields use the project's
 * customsviews TextView, so each matching layout entry must be that class.
 */
package com.bridedex.skusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bridedex.skusers.R;
import com.bridedex.skusers.customsviews.TextView;

/**
 * Fields are final and set once by the private constructor. Only bind calls it, so no field is
 * null on a returned binding.
 */
public final class RowPaymentItemBinding implements ViewBinding {
    private final CardView rootView;

    public final LinearLayout cardPayment;

    public final TextView date;

    public final TextView description;

    public final CheckBox isSelected;

    public final TextView payedLable;

    /**
     * The same CardView that getRoot returns.
     */
    public final CardView paymentItemViewRoot;

    public final TextView schoolName;

    public final TextView studentName;

    public final TextView total;

    private RowPaymentItemBinding(CardView rootView, LinearLayout cardPayment, TextView date,
            TextView description, CheckBox isSelected, TextView payedLable,
            CardView paymentItemViewRoot, TextView schoolName, TextView studentName, TextView total) {
        this.rootView = rootView;
        this.cardPayment = cardPayment;
        this.date = date;
        this.description = description;
        this.isSelected = isSelected;
        this.payedLable = payedLable;
        this.paymentItemViewRoot = paymentItemViewRoot;
        this.schoolName = schoolName;
        this.studentName = studentName;
        this.total = total;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflate(inflater, null, false). The row is created detached, for callers that
     * add it themselves.
     */
    public static RowPaymentItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RowPaymentItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the row's own CardView as the view handed to bind. Attaching, when
        // requested, is done by addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.row_payment_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RowPaymentItemBinding bind(View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        // Lookups run in the order below, and id is updated before each one, so after a break it
        // names the first absent view. For example, with cardPayment, date and description present
        // but isSelected absent, the message carries the isSelected resource name.
        missingId: {
            id = R.id.cardPayment;
            LinearLayout cardPayment = ViewBindings.findChildViewById(rootView, id);
            if (cardPayment == null) {
                break missingId;
            }

            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.isSelected;
            CheckBox isSelected = ViewBindings.findChildViewById(rootView, id);
            if (isSelected == null) {
                break missingId;
            }

            // The resource id is payed_lable while the field is payedLable. Renaming either side
            // means updating this lookup as well.
            id = R.id.payed_lable;
            TextView payedLable = ViewBindings.findChildViewById(rootView, id);
            if (payedLable == null) {
                break missingId;
            }

            // The root is cast here, after five lookups have succeeded. A root that is not a
            // CardView throws ClassCastException at this point, not the missing-view exception.
            CardView paymentItemViewRoot = (CardView) rootView;

            id = R.id.schoolName;
            TextView schoolName = ViewBindings.findChildViewById(rootView, id);
            if (schoolName == null) {
                break missingId;
            }

            id = R.id.studentName;
            TextView studentName = ViewBindings.findChildViewById(rootView, id);
            if (studentName == null) {
                break missingId;
            }

            id = R.id.total;
            TextView total = ViewBindings.findChildViewById(rootView, id);
            if (total == null) {
                break missingId;
            }

            return new RowPaymentItemBinding((CardView) rootView, cardPayment, date, description, 
                    isSelected, payedLable, paymentItemViewRoot, schoolName, studentName,
                    total);
        }
        // Only a break reaches here. The int id is converted to its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
