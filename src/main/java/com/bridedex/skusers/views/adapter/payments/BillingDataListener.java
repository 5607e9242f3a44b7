/*
 * Callback for a request yielding BillingData, or an error message.
 */
package com.bridedex.skusers.views.adapter.payments;

import com.bridedex.skusers.model.BillingData;

public interface BillingDataListener {
    void onSuccess(BillingData billingData);
    void onError(String message);
}
