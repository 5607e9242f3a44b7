package com.bridedex.skusers.network;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/** The NetPay card tokenizer: answers {"token": …}, or an ErrorResponse body on a refused card. */
interface ApiNetpay {

    @POST("netpay/token")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    Call<JsonElement> getToken(
            @Header("Authorization") String publicKey,
            @Body PaymentClientNetPay.Card card
    );
}
