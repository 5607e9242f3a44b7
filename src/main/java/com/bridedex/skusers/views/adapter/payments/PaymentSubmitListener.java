/*
 * Payment submission result: a list of ids plus ResponsePayment on success, or an ErrorResponse.
 */
package com.bridedex.skusers.views.adapter.payments;

import com.bridedex.skusers.model.ErrorResponse;
import com.bridedex.skusers.model.ResponsePayment;

import java.util.List;

public interface PaymentSubmitListener {
    void onSuccess(List<Long> ids, ResponsePayment response);
    void onError(ErrorResponse error);
}
