package com.bridedex.skusers.network;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.bridedex.skusers.R;
import com.bridedex.skusers.listener.AppointmentsListener;
import com.bridedex.skusers.listener.ConfirmItemAttendanceListener;
import com.bridedex.skusers.listener.ProfileListener;
import com.bridedex.skusers.listener.StudentsListener;
import com.bridedex.skusers.listener.UponArrivalListener;
import com.bridedex.skusers.listener.ValidateThirdQRBeforeRequestListener;
import com.bridedex.skusers.model.PollQuestion;
import com.bridedex.skusers.model.RequestUponArrival;
import com.bridedex.skusers.model.ResponseAppointment;
import com.bridedex.skusers.model.ResponseCollaboratorProfile;
import com.bridedex.skusers.model.ResponseCommunityItems;
import com.bridedex.skusers.model.ResponseParent;
import com.bridedex.skusers.model.ResponseStudent;
import com.bridedex.skusers.model.ResponseThirdQRs;
import com.bridedex.skusers.model.ResponseUponArrival;
import com.bridedex.skusers.utils.Level;
import com.bridedex.skusers.utils.SharedPreferencesExtension;
import com.bridedex.skusers.utils.TypeItemConfirm;
import com.bridedex.skusers.utils.files.CsvUtility;
import com.bridedex.skusers.views.adapter.polls.PollFindListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Static helpers that send one request each and report the outcome to a listener. Every call
 * passes "P" and the stored token as its first two arguments. When checkUnauthorized returns true,
 * no listener method is called at all.
 */
public class RequestMethods {

    /**
     * Created once when the class loads and shared by every method, so all requests go through the
     * same service.
     */
    private static ApiRetrofit api = RestClient.getApiService();

    // SETUP LANGUAGE PARENT
    public static void setupLanguageParent(Context context){

        // This try covers only building and enqueuing the call. The callbacks run later, outside
        // it.
        try {

            // With no stored token the request is not sent.
            if (SharedPreferencesExtension.getToken(context).isEmpty()) return;

            String language = Locale.getDefault().getLanguage();

            JSONObject parameters = new JSONObject();
            // Only the language part of the default locale is sent. For example, a device locale
            // of es_MX gives {"language":"es"}.
            parameters.put("language", language);

            final Call<JsonElement> call = api.setupLanguage("P", SharedPreferencesExtension.getToken(context), parameters.toString());

            CsvUtility csvUtility = new CsvUtility();
            csvUtility.makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request to Submmit poll: ");

            call.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {

                }
            });

        } catch(Exception e){
            e.printStackTrace();
        }

    }

    // SETUP LANGUAGE COLLABORATOR
    public static void setupLanguageCollaborator(Context context){
    }

    // VALIDATE THIRD QR BEFORE REQUEST
    public static void validateThirdQRBeforeRequest(final Activity context, final ValidateThirdQRBeforeRequestListener listener, ArrayList<Integer> list, Long idBranch){

        Call<JsonElement> call;

        // A non-null idBranch takes precedence, and in that case list is not sent.
        if (idBranch != null) {
            call = api.validateThirdQRBeforeRequestByRound("P", SharedPreferencesExtension.getToken(context), idBranch);
        } else {
            call = api.validateThirdQRBeforeRequest("P", SharedPreferencesExtension.getToken(context), list);
        }

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                if (checkUnauthorized(response, context)) return;

                if (response.isSuccessful()){

                    processValidateThirdQRBeforeRequest(response, listener, context);

                } else {

                    response.errorBody();

                    listener.onValidateThirdQRBeforeRequest(null, context.getString(R.string.unknow_error), false);
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {

                listener.onValidateThirdQRBeforeRequest(null, context.getString(R.string.unknow_error), false);

            }
        });

    }

    private static void processValidateThirdQRBeforeRequest(final Response<JsonElement> response, final ValidateThirdQRBeforeRequestListener listener, final Activity context){

        try {

            JsonElement body = response.body();

            // A null body makes Gson return null here, and that null model is still passed on with
            // true.
            ResponseThirdQRs model = new Gson().fromJson(body, ResponseThirdQRs.class);
            // The unknow_error text is passed even on success, so listeners must go by the boolean
            // and not the message.
            listener.onValidateThirdQRBeforeRequest(model,context.getString(R.string.unknow_error), true);

        } catch (Exception e){

            listener.onValidateThirdQRBeforeRequest(null, context.getString(R.string.unknow_error), false);

        }

    }

    // UPON ARRIVAL
    public static void uponArrival(final Activity context,final UponArrivalListener listener, ArrayList<Long> transactionIds, Long idBranch){

        // Errors while building or enqueuing the request are reported with general_error.
        try {

            RequestUponArrival body = new RequestUponArrival();
            body.setIdBranch(idBranch);
            body.setTransactionIds(transactionIds);

            // Gson leaves out null fields by default, so a null idBranch does not appear in the
            // JSON at all.
            String parameter = new Gson().toJson(body);

            final Call<JsonElement> call = api.uponArrival("P", SharedPreferencesExtension.getToken(context), parameter);

            call.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                    if (checkUnauthorized(response, context)) return;

                    if (response.isSuccessful()){

                        processUponArrival(response, listener, context);

                    } else {

                        response.errorBody();

                        // An HTTP error status reports unknow_error, while a network failure below
                        // reports general_error.
                        listener.onUponArrival(null, context.getString(R.string.unknow_error));
                    }

                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {

                    listener.onUponArrival(null,context.getString(R.string.general_error));

                }
            });

        } catch (Exception e){

            e.printStackTrace();
            listener.onUponArrival(null,context.getString(R.string.general_error));

        }

    }

    private static void processUponArrival(final Response<JsonElement> response, final UponArrivalListener listener, final Activity context){

        try {

            JsonElement body = response.body();

            ResponseUponArrival model = new Gson().fromJson(body, ResponseUponArrival.class);
            // The error text is passed here too, even though the request succeeded. A null model
            // means an empty body.
            listener.onUponArrival(model, context.getString(R.string.unknow_error));

        } catch (Exception e){
            listener.onUponArrival(null,context.getString(R.string.unknow_error));
        }

    }


    // accept/deny item with confirm
    public static void acceptDenyItemConfirm(final Activity context, final ConfirmItemAttendanceListener listener, final int id, String status, TypeItemConfirm typeItemConfirm, int idItem) {

        Call<JsonElement> call;

        // The PARENT variant does not send idItem, and every other type does.
        if(typeItemConfirm == TypeItemConfirm.PARENT) {
            call = api.confirmPermissionParent("P",  SharedPreferencesExtension.getToken(context), id, status);
        } else {
            call = api.confirmPermission("P",  SharedPreferencesExtension.getToken(context), id, status, idItem);
        }

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, context)) return;

                if(response.isSuccessful()) {

                    // idItem and typeItemConfirm are handed on so the listener can tell which item
                    // the answer belongs to.
                    processAcceptDenyItemConfirm(response, listener, context, idItem, typeItemConfirm, status);

                } else {

                    // Failures always report id 0. Only a body code of 200 reports the real
                    // idItem.
                    listener.isSuccessAuthorizeDenyPermission(false,context.getString(R.string.unknow_error), 0, typeItemConfirm, status);

                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {

                listener.isSuccessAuthorizeDenyPermission(false,context.getString(R.string.unknow_error), 0, typeItemConfirm, status);


            }
        });
    }

    private static void processAcceptDenyItemConfirm(final Response<JsonElement> response, final ConfirmItemAttendanceListener listener, final Activity context, final int idItem, TypeItemConfirm typeItemConfirm, String status){

        try {

            JsonElement body = response.body();
            ResponseCommunityItems model = new Gson().fromJson(body, ResponseCommunityItems.class);


            // An HTTP success is not enough; the code in the body must be 200. A null body makes
            // model null, getCode throws, and the catch reports failure.
            if (model.getCode() == 200){
                listener.isSuccessAuthorizeDenyPermission(true, "", idItem, typeItemConfirm, status);
            } else {
                listener.isSuccessAuthorizeDenyPermission(false, context.getString(R.string.unknow_error), 0, typeItemConfirm, status);
            }

        } catch (Exception e){
            listener.isSuccessAuthorizeDenyPermission(false, context.getString(R.string.unknow_error), 0, typeItemConfirm, status);
        }

    }

    /**
     * startDate and endDate are passed to the API unchanged, with no check on their format or
     * order.
     */
    public static void getAppointments(final Activity context, final AppointmentsListener listener, String startDate, String endDate){

        try {

            Call<JsonElement> call = api.getAppointmentsList("P",  SharedPreferencesExtension.getToken(context), startDate, endDate);

            call.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                    if (checkUnauthorized(response, context)) return;

                    if(response.isSuccessful()) {

                        processGetAppointments(response, listener, context);

                    } else {

                        response.errorBody();

                        listener.onGetAppointments(false, null);
                    }

                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {

                    listener.onGetAppointments(false, null);

                }
            });

        } catch (Exception e){

            e.printStackTrace();

            listener.onGetAppointments(false, null);

        }

    }

    private static void processGetAppointments(final Response<JsonElement> response, final AppointmentsListener listener, final Activity context){

        try {

            JsonElement body = response.body();

            ResponseAppointment model = new Gson().fromJson(body, ResponseAppointment.class);
            // The listener gets whatever getItems returns, which may be null even though true is
            // reported.
            listener.onGetAppointments(true, model.getItems());

        } catch (Exception e){
            listener.onGetAppointments(false, null);
        }

    }

    /**
     * Unlike most methods here, there is no try around building the call. An exception there
     * reaches the caller, and the listener is not called.
     */
    public static void getPollSuggestions(Activity context, PollFindListener onPollResult, int idCurrency, long idPoll) {
        api.getPollSuggestions("P", SharedPreferencesExtension.getToken(context), idCurrency, idPoll)
                .enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        if (checkUnauthorized(response, context)) return;

                        if (response.isSuccessful()) {

                            processResponsePollSuggestion(response, onPollResult, context);

                        } else {
                            onPollResult.onPollSuggestionResponse(false, context.getString(R.string.unknow_error), null);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {

                        onPollResult.onPollSuggestionResponse(false, context.getString(R.string.unknow_error), null);

                    }
                });
    }

    private static void processResponsePollSuggestion(Response<JsonElement> response, PollFindListener onPollResult, Activity context) {
        try {
            JsonElement body = response.body();

            PollQuestion model = new Gson().fromJson(body, PollQuestion.class);

            // A null body gives a null model that is still reported as a success.
            onPollResult.onPollSuggestionResponse(true, "", model);
        } catch (Exception e) {
            onPollResult.onPollSuggestionResponse(false, context.getString(R.string.unknow_error), null);
        }
    }

    /**
     * Delete image of parent
     */
    public static void deleteImageParent(final Activity context, final ProfileListener profileListener) {
        api.deleteImageParent("P",  SharedPreferencesExtension.getToken(context))
                .enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        if (checkUnauthorized(response, context)) return;

                        if (response.isSuccessful()){
                            processResponseDeleteImageParent(response,profileListener, context);
                        } else {
                            profileListener.updateProfile(false,context.getString(R.string.unknow_error));
                        }

                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        profileListener.updateProfile(false,context.getString(R.string.unknow_error));
                    }
                });
    }


    private static void processResponseDeleteImageParent(final Response<JsonElement> response, final ProfileListener listener, final Activity context){

        try {

            JsonElement body = response.body();

            // The response is read as a parent model, and only its code is used.
            ResponseParent student = new Gson().fromJson(body, ResponseParent.class);

            // 200 is success and 1023 maps to the not_permissions message. Any other code, or a
            // body that cannot be read, reports unknow_error.
            if (student.getCode() == 200){
                listener.updateProfile(true,"");

            } else if (student.getCode() == 1023){
                listener.updateProfile(false, context.getString(R.string.not_permissions));
            } else {
                listener.updateProfile(false, context.getString(R.string.unknow_error));
            }

        } catch (Exception e){
            listener.updateProfile(false, context.getString(R.string.unknow_error));
        }

    }


    /**
     * Delete image of collaborator
     */
    public static void deleteImageCollaborator(final Activity context, final Long id, final ProfileListener profileListener) {

        // The id is sent as a one-entry map {"id": id}. A null id is still put in the map.
        Map<String, Long> parameters = new HashMap<>();
        parameters.put("id", id);

        api.deleteImageCollaborator("P", SharedPreferencesExtension.getToken(context), parameters )
                .enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        if (checkUnauthorized(response, context)) return;

                        if (response.isSuccessful()){
                            processResponseDeleteImageCollaborator(response,profileListener, context);
                        }else {
                            profileListener.updateProfileCollaborator(false,context.getString(R.string.unknow_error));
                        }

                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        profileListener.updateProfileCollaborator(false,context.getString(R.string.unknow_error));
                    }
                });

    }


    /**
     * Same code mapping as for the parent image, but reported through updateProfileCollaborator.
     */
    private static void processResponseDeleteImageCollaborator(final Response<JsonElement> response, final ProfileListener listener, final Activity context){

        try {

            JsonElement body = response.body();

            ResponseCollaboratorProfile student = new Gson().fromJson(body, ResponseCollaboratorProfile.class);

            if (student.getCode() == 200){
                listener.updateProfileCollaborator(true, "");
            } else if (student.getCode() == 1023){
                listener.updateProfileCollaborator(false, context.getString(R.string.not_permissions));
            } else {
                listener.updateProfileCollaborator(false, context.getString(R.string.unknow_error));
            }

        } catch (Exception e){

            listener.updateProfileCollaborator(false, context.getString(R.string.unknow_error));

        }

    }

    /**
     * Delete student photo
     *
     */
    public static void deleteImageStudent(final Activity context, Integer idStudent, final StudentsListener studentsListener) {

        api.deleteImageStudent("P", SharedPreferencesExtension.getToken(context), idStudent)
                .enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        if (checkUnauthorized(response, context)) return;

                        if (response.isSuccessful()){

                            processResponseDeleteImageStudent(response, studentsListener, context);

                        } else {

                            studentsListener.changeImage(false, context.getString(R.string.unknow_error), null);

                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        studentsListener.changeImage(false, context.getString(R.string.unknow_error), null);
                    }
                });

    }

    private static void processResponseDeleteImageStudent(final Response<JsonElement> response, final StudentsListener listener, final Activity context){

        try {

            JsonElement body = response.body();

            // The raw body is logged only when present. A null body still reaches fromJson below.
            if (body != null) {
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response changeImage: " + body.toString());
            }

            ResponseStudent student = new Gson().fromJson(body, ResponseStudent.class);
            // Only code 1023 counts as failure here. Every other code, including ones other than
            // 200, reports success. A null body makes student null, getCode throws, and the catch
            // reports unknow_error.
            if (student.getCode() == 1023){
                // The entity from the body is passed along even when permission is refused.
                listener.changeImage(false,context.getString(R.string.not_permissions),student.getEntity());
            } else {
                listener.changeImage(true,"",student.getEntity());
            }

        } catch (Exception e){
            listener.changeImage(false,context.getString(R.string.unknow_error),null);
        }

    }



}
