/*
 * Callback with no result on success, message on failure.
 */
package com.bridedex.skusers.views.adapter.payments;

public interface BillingListener {
    void onSuccess();
    void onError(String message);
}
