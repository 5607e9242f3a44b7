package com.bridedex.skusers.views.adapter.payments

import android.widget.CheckBox
import com.bridedex.skusers.model.PaymentStudent

interface PaymentListListener {
    fun onClickDescription(index: Int)

    /**
     * The row's check box was toggled; item.selected already holds the new state.
     */
    fun onSelectionChange(item: PaymentStudent, selected: CheckBox)
    fun summaryOfPayment(item: PaymentStudent)
}
