package com.bridedex.skusers.network;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.bridedex.skusers.R;
import com.bridedex.skusers.listener.PaymentListener;
import com.bridedex.skusers.model.BillingData;
import com.bridedex.skusers.model.BranchPaymentKey;
import com.bridedex.skusers.model.ErrorResponse;
import com.bridedex.skusers.model.PaymentStudent;
import com.bridedex.skusers.model.Poll;
import com.bridedex.skusers.model.PollResult;
import com.bridedex.skusers.model.PollResultRequest;
import com.bridedex.skusers.model.RequestBillingPayment;
import com.bridedex.skusers.model.RequestPaymentSubmit;
import com.bridedex.skusers.model.ResponsePayment;
import com.bridedex.skusers.model.ResponsePaymentList;
import com.bridedex.skusers.model.ResponsePolResultList;
import com.bridedex.skusers.model.ResponseStudent;
import com.bridedex.skusers.services.PaymentClient;
import com.bridedex.skusers.utils.PollFilters;
import com.bridedex.skusers.utils.files.CsvUtility;
import com.bridedex.skusers.utils.localfilemanager.WSRequestImagesListeners;
import com.bridedex.skusers.views.adapter.payments.BillingDataListener;
import com.bridedex.skusers.views.adapter.payments.BillingListener;
import com.bridedex.skusers.views.adapter.payments.InitOpenPayListener;
import com.bridedex.skusers.views.adapter.payments.PaymentSubmitListener;
import com.bridedex.skusers.views.adapter.polls.PollFindListener;
import com.bridedex.skusers.views.adapter.polls.PollResultsListener;
import com.bridedex.skusers.views.adapter.polls.PollSubmitListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.bridedex.skusers.utils.Level.DEBUG;
import static com.bridedex.skusers.utils.Level.ERROR;
import static com.bridedex.skusers.utils.SharedPreferencesExtension.getToken;
import static com.bridedex.skusers.utils.networkutils.TimeUtility.getDateEnd;
import static com.bridedex.skusers.utils.networkutils.TimeUtility.getDateStart;

/**
 * Helpers for the payment, billing and poll endpoints. Each call is enqueued asynchronously, and
 * each result reaches the caller only through the listener passed in.
 */
public class RequestMethods {

    /**
     * Built once when the class loads and shared by every request.
     */
    private static ApiRetrofit api = RestClient.getApiService();

    /**
     * Stays null until initOpenPayClient gets a successful response. Because it is static, the
     * client then lasts for the rest of the process, not for one Activity.
     */
    private static PaymentClient paymentClient = null;

    /**
     * Loads one page of payments, using offset and limit. The status label shown in the UI is
     * turned into a server status first.
     */
    public static void getAllPayment(Activity context, final PaymentListener paymentListener,
                                     int offset, int limit, String status, Integer branchId) {
        Call<JsonElement> call = api.getPaymentListByFilter("P", getToken(context), branchId, statusOfPayment(status, context), offset, limit);
        new CsvUtility().makeRaw(context, DEBUG, context.getClass().getSimpleName(), "Request getPaymentList: ");
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // When this returns true, the method stops and the listener gets no callback.
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processResponseGetAllPaymens(response, paymentListener, context);
                } else {
                    ResponseBody errorBody = response.errorBody();
                    if(errorBody != null) {
                        new CsvUtility().makeRaw(context, ERROR, context.getClass().getSimpleName(), "Response getAllCommunity: " + errorBody.toString());
                    }
                    paymentListener.paymentResult(false, context.getString(R.string.unknow_error), null, 0);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Only the logging is inside the try. If getMessage() is null, replace throws and
                // the exception is swallowed, but the listener call below still runs.
                try {
                    t.printStackTrace();
                    new CsvUtility().makeRaw(context, ERROR, context.getClass().getSimpleName(), "Response getAllCommunity: " + t.getMessage().replace("#", ""));
                } catch (Exception ignore){}
                paymentListener.paymentResult(false, context.getString(R.string.unknow_error), null, 0);
            }
        });
    }

    /**
     * Maps a localized filter label to a server status name. The label is compared against string
     * resources, so this follows the device language. The pending label maps to DONE. Any other
     * label, or a null one, gives null.
     */
    private static String statusOfPayment(String filter, Context context) {

        if (context.getString(R.string.payed_filter).equals(filter)) {
            return PaymentStudent.Status.PAID.name();
        } else if (context.getString(R.string.pending_filter).equals(filter)) {
            return  PaymentStudent.Status.DONE.name();
        } else if (context.getString(R.string.penalty_filter).equals(filter)) {
            return PaymentStudent.Status.PENALTY.name();
        }

        return null;
    }

    /**
     * If the body is null or does not fit ResponsePaymentList, the catch reports a failure with an
     * empty list and a total of 0. No exception escapes.
     */
    private static void processResponseGetAllPaymens(Response<JsonElement> response, PaymentListener paymentListener, Activity context) {
        try {
            JsonElement body = response.body();
            if(body != null){
                new CsvUtility().makeRaw(context, DEBUG, context.getClass().getSimpleName(), "Response getPaymentList: " + body.toString());
            }

            ResponsePaymentList responsePaymentList = new Gson().fromJson(body, ResponsePaymentList.class);

            paymentListener.paymentResult(true, "", responsePaymentList.getItems(), responsePaymentList.getTotal());

        } catch (Exception e) {

            paymentListener.paymentResult(false, context.getString(R.string.unknow_error), null, 0);
        }
    }

    /**
     * initOpenPayClient must have succeeded before this is called, because paymentClient is used
     * without a null check. The result comes back through the callback, not from this method.
     */
    public static void createOpenPayCard(String holderName, String number, String expirationMonth,
                                         String expirationYear, String ccv,  PaymentClient.TokenCallback callback, Activity context, Integer branchId) throws IOException {

        new CsvUtility().makeRaw(context, DEBUG, context.getClass().getSimpleName(), "Request open pay card: ");

        paymentClient.getToken(toCard(holderName, number, expirationMonth, expirationYear, ccv), callback);
    }

    /**
     * Copies the raw card fields as they are. No formatting or validation is done here.
     */
    private static PaymentClient.Card toCard(String holderName, String number, String expirationMonth, String expirationYear, String ccv) {
        PaymentClient.Card card = new PaymentClient.Card();
        card.setHolderName(holderName);
        card.setCardNumber(number);
        card.setExpirationMonth(expirationMonth);
        card.setExpirationYear(expirationYear);
        card.setCvv2(ccv);
        return card;
    }

    /**
     * Needs an initialized paymentClient, because the device session id comes from it. The same
     * ids list built here is handed back in onSuccess.
     */
    public static void submitPayments(String token, List<PaymentStudent> students, PaymentSubmitListener listener, Activity context, Integer branchId) throws IOException {

        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < students.size() - 1; i++){
            ids.add(Long.valueOf(students.get(i).getId()));
        }

        // The body is sent as a JSON string, built by Gson from RequestPaymentSubmit.
        Call<JsonElement> call = api.getPaymentSubmit("P", getToken(context), branchId,
                new Gson().toJson(new RequestPaymentSubmit(paymentClient.getDeviceSessionId(context), token, ids)));

        new CsvUtility().makeRaw(context, DEBUG, context.getClass().getSimpleName(), "Request to Submmit payments: ");

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    ResponsePayment responsePayment = new Gson().fromJson(response.body(), ResponsePayment.class);
                    listener.onSuccess(ids, responsePayment);
                } else {
                    ResponseBody errorBody = response.errorBody();
                    if(errorBody != null){
                        // Gives a non-null ErrorResponse even when the body cannot be parsed.
                        ErrorResponse errorResponse = safeParceError(errorBody);
                        new CsvUtility().makeRaw(context,  ERROR, context.getClass().getSimpleName(), "Response submit payments: " + errorResponse.getMessage());
                        listener.onError(errorResponse);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                try {
                    t.printStackTrace();
                    new CsvUtility().makeRaw(context,  ERROR, context.getClass().getSimpleName(), "Response submit payments: " + t.getMessage().replace("#", ""));
                    ErrorResponse errorResponse = new ErrorResponse();
                    errorResponse.setMessage(t.getMessage());
                    listener.onError(errorResponse);
                } catch (Exception ignore){}
            }
        });
    }

    /**
     * Never returns null. A null body, an empty body, or one that is not JSON all give a blank
     * ErrorResponse. For an empty string Gson returns null, and the NPE that follows is caught.
     */
    private static ErrorResponse safeParceError(ResponseBody errorBody) {
            if(errorBody == null) {
                return new ErrorResponse();
            }
        try {
            ErrorResponse error = new Gson().fromJson(parseError(errorBody),ErrorResponse.class);
            // When the server sends an error value, it replaces the message, so callers only need
            // to read getMessage().
            if(error.getErrorValue() != null){
                error.setMessage(error.getErrorValue());
            }
            return error;
        } catch (Exception ignore){
            return new ErrorResponse();
        }
    }

    /**
     * bytes() reads the whole body and consumes it, so each error body can be parsed only once. If
     * reading fails, the body's toString() is returned instead of the content. The text is decoded
     * with the platform default charset.
     */
    private static String parseError(ResponseBody errorBody){
        try {
            return new String(errorBody.bytes());
        }catch (Exception e){
            return errorBody.toString();
        }
    }

    /**
     * Fetches the billing data stored for the branch. A successful body goes to onSuccess as a
     * BillingData, and an error body goes to onError as its raw text.
     */
    public static void getBillingInfo(Integer branchId, BillingDataListener billingDataListener, Activity context) {
        new CsvUtility().makeRaw(context, DEBUG, context.getClass().getSimpleName(), "Request to get Billing info: ");
        api.getBillingInfo("P", getToken(context), branchId).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    BillingData billingData = new Gson().fromJson(response.body(), BillingData.class);
                    billingDataListener.onSuccess(billingData);
                } else {
                    ResponseBody errorBody = response.errorBody();
                    if(errorBody != null){
                        String message = parseError(errorBody);
                        new CsvUtility().makeRaw(context,  ERROR, context.getClass().getSimpleName(), "Response get Billing info: " + message);
                        billingDataListener.onError(message);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                try {
                    t.printStackTrace();
                    new CsvUtility().makeRaw(context,  ERROR, context.getClass().getSimpleName(), "Response get Billing info: " + t.getMessage().replace("#", ""));
                    billingDataListener.onError(t.getMessage());
                } catch (Exception ignore){}

            }
        });
    }


    /**
     * Sends the name, RFC and use as a BillingData. The response body is parsed back into a
     * BillingData for onSuccess.
     */
    public static void putBillingInfo(Integer branchId, String name, String rfc, String use, BillingDataListener billingDataListener, Activity context) {
        new CsvUtility().makeRaw(context, DEBUG, context.getClass().getSimpleName(), "Request to put Billing info: ");
        api.putBillingInfo("P", getToken(context), branchId, buildBillingInfo(name, rfc, use)).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    BillingData billingData = new Gson().fromJson(response.body(), BillingData.class);
                    billingDataListener.onSuccess(billingData);
                } else {
                    ResponseBody errorBody = response.errorBody();
                    if(errorBody != null){
                        String message = parseError(errorBody);
                        new CsvUtility().makeRaw(context,  ERROR, context.getClass().getSimpleName(), "Response put Billing info: " + message);
                        billingDataListener.onError(message);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                try {
                    t.printStackTrace();
                    new CsvUtility().makeRaw(context,  ERROR, context.getClass().getSimpleName(), "Response put Billing info: " + t.getMessage().replace("#", ""));
                    billingDataListener.onError(t.getMessage());
                } catch (Exception ignore){}

            }
        });
    }

    private static BillingData buildBillingInfo(String name, String rfc, String use) {
        BillingData billingData = new BillingData();
        billingData.setName(name);
        billingData.setRfc(rfc);
        billingData.setUse(use);
        return  billingData;
    }

    /**
     * Bills a completed payment by its transaction id. responsePayment must not be null.
     */
    public static void billPayment(Integer branchId, ResponsePayment responsePayment, BillingListener billingListener, Activity context) {
        new CsvUtility().makeRaw(context, DEBUG, context.getClass().getSimpleName(), "Request to bill Payment: ");
        api.billPayment("P", getToken(context), branchId, new RequestBillingPayment(responsePayment.getTransactionId())).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    billingListener.onSuccess();
                } else {
                    ResponseBody errorBody = response.errorBody();
                    if(errorBody != null){
                        String message = parseError(errorBody);
                        new CsvUtility().makeRaw(context,  ERROR, context.getClass().getSimpleName(), "Response bill Payment: " + message);
                        billingListener.onError(message);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                try {
                    t.printStackTrace();
                    new CsvUtility().makeRaw(context,  ERROR, context.getClass().getSimpleName(), "Response bill Payment: " + t.getMessage().replace("#", ""));
                    billingListener.onError(t.getMessage());
                } catch (Exception ignore){}

            }
        });
    }

    /**
     * Creates the shared payment client once. After it exists, every later call reports success
     * right away, whatever branchId and target are passed. A second client for another branch is
     * never created.
     */
    public static void initOpenPayClient(Integer branchId, Integer target, Activity context, InitOpenPayListener listener) {

        if(paymentClient != null) {
            listener.onSuccess();
        } else {

            new CsvUtility().makeRaw(context, DEBUG, context.getClass().getSimpleName(), "Request to payment metadata: ");
            // The response is read as the branch payment keys used to build the client.
            api.getPaymentListByFilter("P", getToken(context), branchId, target).enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    if (response.isSuccessful()) {
                        BranchPaymentKey branchPayment = new Gson().fromJson(response.body(), BranchPaymentKey.class);
                        // The client is built from the base context, not the Activity.
                        paymentClient = PaymentClient.Companion.createPayentClient(branchPayment, context.getBaseContext());
                        listener.onSuccess();
                    } else {
                        ResponseBody errorBody = response.errorBody();
                        if(errorBody != null){
                            String message = parseError(errorBody);
                            // Unlike the other handlers, this error path always calls the
                            // listener, falling back to a generic message when there is no error
                            // body.
                            listener.onError(message);
                        } else {
                            listener.onError(context.getString(R.string.unknow_error));
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    try {
                        t.printStackTrace();
                        new CsvUtility().makeRaw(context, ERROR, context.getClass().getSimpleName(), "Response bill Payment: " + t.getMessage().replace("#", ""));
                        listener.onError(t.getMessage());
                    } catch (Exception ignore){}

                }
            });
        }
    }

    /**
     * Instance method, unlike the rest of this class. isTest is passed straight to RestClient to
     * choose the service.
     */
    public ApiNetpay buildApiNetpay(boolean isTest) {
         return RestClient.getApiNetpayService(isTest);
    }

    /**
     * Parsing failures are only printed; the listener gets no callback in that case.
     */
    private static void responseGetStudentQrFromS3(Response<JsonElement> response, WSRequestImagesListeners listeners, Activity context) {
        try {
            JsonElement body = response.body();
            if(body != null){
                new CsvUtility().makeRaw(context, DEBUG, context.getClass().getSimpleName(), "Response getStudentQrFromS3: " + body.toString());
            }
            ResponseStudent students = new Gson().fromJson(body, ResponseStudent.class);

            listeners.didStudentsImages(students);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isParent must not be null, since it is unboxed. The filter decides the query. ALL sends no
     * status and no range. TODAY sends today's start and end. DONE and PENDING are sent as the
     * status. Any other value sends the range of the given date.
     */
    public static void getAllPollResults(Activity context, PollResultsListener listener, int offset, int limit, String filter, Integer branchId, Date date, Boolean isParent) {
        Call<JsonElement> call;
        Long start=null, end=null;
        String fixedFilter = filter;
        if(PollFilters.ALL.name().equals(filter)) {
            fixedFilter = null;
        } else {
            if(PollFilters.TODAY.name().equals(filter)) {
                start = getDateStart(new Date()).getTime();
                end = getDateEnd(new Date()).getTime();
                fixedFilter = null;
            } else if(PollFilters.DONE.name().equals(filter) || PollFilters.PENDING.name().equals(filter)) {
                fixedFilter = filter;
            } else {
                start = getDateStart(date).getTime();
                end = getDateEnd(date).getTime();
                fixedFilter = null;
            }
        }

        // Parents and other users use different endpoints, but the same query parameters.
        if (isParent) {
            call = api.getPollResultsParentByFilter("P", getToken(context), branchId, fixedFilter, start, end, offset,  limit);
        }else {
            call = api.getPollResultsByFilter("P", getToken(context), branchId, fixedFilter, start, end, offset,  limit);
        }

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processResponseAllPollResults(response, listener, context);
                } else {
                    ResponseBody errorBody = response.errorBody();
                    if(errorBody != null){
                        new CsvUtility().makeRaw(context, ERROR, context.getClass().getSimpleName(), "Response getAllPollResults: " + errorBody.toString());
                    }
                    listener.onPollResults(false, context.getString(R.string.unknow_error), null, 0);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                try {
                    t.printStackTrace();
                    new CsvUtility().makeRaw(context, ERROR, context.getClass().getSimpleName(), "Response getAllPollResults: " + t.getMessage().replace("#", ""));
                } catch (Exception ignore){}
                // Outside the try, so the listener is called even when logging throws.
                listener.onPollResults(false, context.getString(R.string.unknow_error), null, 0);
            }
        });
    }

    /**
     * Null-safe conversion to epoch milliseconds.
     */
    private static Long from(Date date) {
        return date == null ?  null : date.getTime();
    }

    private static Long to(Date date) {
        // Adds one day: 24*60*60000 = 86,400,000 ms. For example, midnight plus this value is the
        // next midnight.
        return date == null ?  null : date.getTime() + (24*60*60000);
    }

    /**
     * A null or mismatched body falls into the catch and is reported as a failure with no results
     * and a total of 0.
     */
    private static void processResponseAllPollResults(Response<JsonElement> response, PollResultsListener listener, Activity context) {
        try {
            JsonElement body = response.body();
            if(body != null){
                new CsvUtility().makeRaw(context, DEBUG, context.getClass().getSimpleName(), "Response getPollResultList: " + body.toString());
            }
            ResponsePolResultList responsePaymentList = new Gson().fromJson(body, ResponsePolResultList.class);

            listener.onPollResults(true, "", responsePaymentList.getResults(), responsePaymentList.getTotal());

        } catch (Exception e) {

            listener.onPollResults(false, context.getString(R.string.unknow_error), null, 0);
        }
    }

    /**
     * Maps a localized filter label to a PollResult status. Labels that do not match give null.
     */
    private static String statusOfPoll(String filter, Context context) {
        if (context.getString(R.string.done_filter).equals(filter)) {
            return PollResult.Status.DONE.name();
        } else if (context.getString(R.string.pending_filter).equals(filter)) {
            return  PollResult.Status.PENDING.name();
        }
        return null;
    }

    /**
     * isVisit must not be null, since it is unboxed. It chooses the visit endpoint or the regular
     * poll endpoint, and both take the same ids.
     */
    public static void getPoll(Activity context, PollFindListener listener, Integer branchId, Long pollId, Boolean isVisit) {
        Call<JsonElement> call;
        if (isVisit) {
            call = api.getPollVisit("P", getToken(context),branchId, pollId);
        } else {
            call = api.getPoll("P", getToken(context),branchId, pollId);
        }

        new CsvUtility().makeRaw(context, DEBUG, context.getClass().getSimpleName(), "Request getPoll: ");

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processResponsePoll(response, listener, context);
                } else {
                    ResponseBody errorBody = response.errorBody();
                    if(errorBody != null){
                        new CsvUtility().makeRaw(context, ERROR, context.getClass().getSimpleName(), "Response getAllPollResults: " + errorBody.toString());
                    }
                    listener.onPollResponse(false, context.getString(R.string.unknow_error), null);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                try {
                    t.printStackTrace();
                    new CsvUtility().makeRaw(context, ERROR, context.getClass().getSimpleName(), "Response getAllPollResults: " + t.getMessage().replace("#", ""));
                } catch (Exception ignore){}
                listener.onPollResponse(false, context.getString(R.string.unknow_error), null);
            }
        });
    }

    /**
     * Any parse failure, or a null body, is reported as a failure with a null Poll.
     */
    private static void processResponsePoll(Response<JsonElement> response, PollFindListener listener, Activity context) {
        try {
            JsonElement body = response.body();
            if(body != null){
                new CsvUtility().makeRaw(context, DEBUG, context.getClass().getSimpleName(), "Response getPoll: " + body.toString());
            }

            Poll poll = new Gson().fromJson(body,Poll.class);

            listener.onPollResponse(true, "", poll);

        } catch (Exception e) {

            listener.onPollResponse(false, context.getString(R.string.unknow_error), null);
        }
    }

    /**
     * isVisit must not be null. The visit endpoint also takes the poll id in the path, narrowed to
     * int.
     */
    public static void submitPoll(PollSubmitListener listener, Activity context, Integer branchId,
                                  PollResultRequest pollResult, Boolean isVisit) throws IOException {

        Call<JsonElement> call;
        if (isVisit) {
            call = api.submitPollVisit("P", getToken(context), branchId, (int)pollResult.getIdPoll(), pollResult);
        } else {
            call = api.submitPoll("P", getToken(context), branchId, pollResult);
        }


        new CsvUtility().makeRaw(context, DEBUG, context.getClass().getSimpleName(), "Request to Submmit poll: ");

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    // onSuccess gets the id of the saved result together with the whole parsed
                    // PollResult.
                    PollResult pollDone = new Gson().fromJson(response.body(), PollResult.class);
                    listener.onSuccess(pollDone.getId(), pollDone);
                } else {
                    ResponseBody errorBody = response.errorBody();
                    if(errorBody != null){
                        ErrorResponse errorResponse = safeParceError(errorBody);
                        new CsvUtility().makeRaw(context,  ERROR, context.getClass().getSimpleName(), "Response submit poll: " + errorResponse.getMessage());
                        listener.onError(errorResponse);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                try {
                    t.printStackTrace();
                    new CsvUtility().makeRaw(context,  ERROR, context.getClass().getSimpleName(), "Response submit poll: " + t.getMessage().replace("#", ""));
                    ErrorResponse errorResponse = new ErrorResponse();
                    errorResponse.setMessage(t.getMessage());
                    listener.onError(errorResponse);
                } catch (Exception ignore){}
            }
        });
    }
}
