/*
 * Success-or-error callback without payload; failure carries a message.
 */
package com.bridedex.skusers.views.adapter.payments;

public interface InitOpenPayListener {
    void onSuccess();
    void onError(String message);
}
