package com.bridedex.skusers.network;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.bridedex.skusers.R;
import com.bridedex.skusers.listener.ParentListener;
import com.bridedex.skusers.listener.QRListener;
import com.bridedex.skusers.listener.StudentsListener;
import com.bridedex.skusers.model.ContactQR;
import com.bridedex.skusers.model.ErrorResponse;
import com.bridedex.skusers.model.ResponseStudents;
import com.bridedex.skusers.model.ResponseThirdQR;
import com.bridedex.skusers.model.ResponseThirdQRs;
import com.bridedex.skusers.model.Version;
import com.bridedex.skusers.model.VersionResponse;
import com.bridedex.skusers.utils.Constants;
import com.bridedex.skusers.utils.Level;
import com.bridedex.skusers.utils.LifeCycle.ApplicationLifeCycleHandler;
import com.bridedex.skusers.utils.SharedPreferencesExtension;
import com.bridedex.skusers.utils.SortArrayList;
import com.bridedex.skusers.utils.dialogs.DialogUtils;
import com.bridedex.skusers.utils.files.CsvUtility;
import com.bridedex.skusers.views.adapter.invitations.InvitationListener;
import com.bridedex.skusers.views.permissions.PermissionsGlobalObjects;
import com.bridedex.skusers.views.splash.Splash;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestMethods {

    /**
     * Always ends in exactly one rejectDelivery call. The real id is passed only when the parsed
     * code is 200. Every other outcome passes 0: code 0, any other code, or an exception while
     * parsing. A null body also ends here with 0, because Gson returns null for a null element and
     * getCode then throws inside the try.
     */
    private static void processResponseRejectConfirmation(Response<JsonElement> response, StudentsListener deliverListener, Activity context, int id) {
        try {
            JsonElement JSONresponse = response.body();
            if (JSONresponse != null) {
                // The raw body is logged only when present, before parsing.
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "[ghostbuster] Response rejectConfirmation: " + JSONresponse.toString());
            }
            com.bridedex.skusers.model.Response responseObject = new Gson().fromJson(JSONresponse, com.bridedex.skusers.model.Response.class);
            // A code of 0 is handled as a failure, separately from non-200 codes, but the listener
            // outcome is the same.
            if (responseObject.getCode() != 0) {
                new CsvUtility().makeRaw(context, Level.INFO, context.getClass().getSimpleName(), "[ghostbuster] Response processResponseRejectConfirmation with code: " + responseObject.getCode());
                if (responseObject.getCode() == 200) {
                    new CsvUtility().makeRaw(context, Level.INFO, context.getClass().getSimpleName(), "[ghostbuster] Listener on rejectDelivery CORRECT with transaction: " + id);
                    deliverListener.rejectDelivery(id);
                } else {
                    new CsvUtility().makeRaw(context, Level.INFO, context.getClass().getSimpleName(), "[ghostbuster] Listener on rejectDelivery NOT correct without transaction");
                    deliverListener.rejectDelivery(0);
                }
            } else {
                new CsvUtility().makeRaw(context, Level.INFO, context.getClass().getSimpleName(), "[ghostbuster] Listener on rejectDelivery NOT code = 0 without transaction");
                deliverListener.rejectDelivery(0);
            }
        } catch (Exception e) {
            new CsvUtility().makeRaw(context, Level.INFO, context.getClass().getSimpleName(), "[ghostbuster] Listener on rejectDelivery exception without transaction: "
                    + (e.getMessage() == null ? "NO_ERROR" : e.getMessage().replace("#", "")));
            deliverListener.rejectDelivery(0);
        }
    }

    /**
     * The only result is the saved version and the update dialog, with no listener to report back
     * to. Unlike the other requests, it does not call checkUnauthorized.
     */
    public static void checkVersion(Context context, String version) {
        Call<JsonElement> callVersion = api.validateVersion("P", SharedPreferencesExtension.getToken(context), version);
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request checkVersion: " + version);
        callVersion.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    checkVersionResponse(response, context);
                } else {
                    ResponseBody error = response.errorBody();
                    if (error != null) {
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response checkVersion: " + error.toString());
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response checkVersion: " + t.getMessage().replace("#", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static void checkVersionResponse(Response<JsonElement> response, Context context) {
        JsonElement JSONresponse = response.body();
        if (JSONresponse != null) {
            new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response checkVersion: " + JSONresponse.toString());
            // A body that is not a JSON object stops processing here, and nothing is saved or
            // shown.
            if (!JSONresponse.isJsonObject()){
                return;
            }
        }
        // A null body is passed to Gson here, which returns null for it.
        VersionResponse jsonResponse = new Gson().fromJson(JSONresponse, VersionResponse.class);
        if (jsonResponse.getCode() == 200) {
            Version versionObject = jsonResponse.getEntity();
            if (versionObject != null) {
                // The version is saved whenever the server returns one, even when no dialog can be
                // shown.
                SharedPreferencesExtension.saveVersion(versionObject, context);
                //validate actual context
                Activity actualActivity = ApplicationLifeCycleHandler.activity;
                if (actualActivity != null && !(actualActivity instanceof Splash)) {
                    if (versionObject.hasUpdate(context)) {
                        DialogUtils.Companion.showDialogVersion(actualActivity, versionObject.getRequiredUpdate());
                    }
                }
            }
        }
    }

    public static void sendLog(Activity context, String payload){
        Call<JsonElement> call = api.sendLog("P", SharedPreferencesExtension.getToken(context), payload);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Once checkUnauthorized lets the response through, the local CSV log is emptied
                // before the status is looked at. An error status therefore still discards what
                // was logged. Anything logged after this point goes into the freshly emptied file.
                if (checkUnauthorized(response, context)) return;
                try {
                    cleanLog();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!response.isSuccessful()) {
                    ResponseBody error = response.errorBody();
                    if (error != null) {
                        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response sendLog: " + error.toString());
                    }
                } else if (response.body() != null) {
                    // This second cleanLog runs only when the body is non-null and the status is
                    // 200, after the unconditional one above.
                    if (response.code() == 200) {
                        try {
                            cleanLog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    ResponseBody error = response.errorBody();
                    if (error != null){
                        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response sendLog: " + error.toString());
                    }
                }
            }
            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                try {
                    Log.e("sendLog", t.getMessage().replace("#",""));
                    Log.e("********","-----");
                    new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response sendLog: " + t.getMessage().replace("#",""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opening with append set to false truncates the file to zero length, and nothing is written
     * before closing. A missing file is created empty. A missing directory or a file that cannot
     * be opened throws IOException, which callers only print.
     */
    private static void cleanLog() throws IOException{
        FileWriter fw = new FileWriter(Constants.getCsvFilePath(), false);
        PrintWriter writer = new PrintWriter(fw, false);
        writer.flush();
        writer.close();
        fw.close();
    }

    /**
     * This is a static field, so it is set once when the class is first loaded. The methods above
     * read it only when they are called, so its position after them does not matter.
     */
    private static ApiRetrofit api = RestClient.getApiService();

    /**
     * Any non-successful status reports failure with an empty message, and only the raw error body
     * is logged.
     */
    public static void QRRequest(Activity context, final String hour, final QRListener qrListener) {
        Call<JsonElement> call = api.createThirdQR("P", SharedPreferencesExtension.getToken(context), hour);
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request createThirdQR: " + hour);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processQRRequest(response, qrListener, context);
                } else {
                    ResponseBody error = response.errorBody();
                    if (error != null) {
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response createThirdQR: " + error.toString());
                    }
                    qrListener.qrResult(false, "", null);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // The listener is told first. If t.getMessage() is null, the replace call throws
                // and the empty catch swallows it, so logging can fail without blocking the
                // callback. The same order is used in the other onFailure handlers.
                qrListener.qrResult(false, "", null);
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response createThirdQR: " + t.getMessage().replace("#", ""));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * This goes to the newThirdQr endpoint. Unlike QRRequest, it turns error bodies into user
     * messages instead of returning an empty message.
     */
    public static void createThirdQr(Activity context, final String hour, final QRListener qrListener) {
        Call<JsonElement> call = api.newThirdQr("P", SharedPreferencesExtension.getToken(context), hour);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processQRRequest(response, qrListener, context);
                } else {
                    ResponseBody error = response.errorBody();
                    if (error != null) {
                        // The error body is mapped to a user message in this order. Code 1140 maps
                        // to students_in_third_qr, then comes any server message, then
                        // unknow_error. The same order is repeated in updateThirdQr.
                        ErrorResponse errorResponse = safeParceError(error);
                        if (errorResponse.getCode() == 1140) {
                            qrListener.qrResult(false, context.getString(R.string.students_in_third_qr), null);
                            return;
                        }
                        String message = errorResponse.getMessage();
                        if (message != null) {
                            qrListener.qrResult(false, message, null);
                            return;
                        }
                    }
                    qrListener.qrResult(false, context.getString(R.string.unknow_error), null);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                qrListener.qrResult(false, "", null);
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response createThirdQR: " + t.getMessage().replace("#", ""));
                } catch (Exception e) {
                }
            }
        });
    }

    public static void updateThirdQr(Activity context, int id, String qr, QRListener qrListener){
        Call<JsonElement> call = api.updateThirdQr("P", SharedPreferencesExtension.getToken(context), id, qr);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // The success body is parsed straight into ContactQR, not into a wrapper with code
                // and entity as in processQRRequest. This method does not call checkUnauthorized,
                // so a 401 takes the error path below.
                if (response.isSuccessful()) {
                    JsonElement jsonObject = response.body();
                    ContactQR contactQR = new Gson().fromJson(jsonObject, ContactQR.class);
                    qrListener.qrResult(true, "", contactQR);
                } else {
                    ResponseBody error = response.errorBody();
                    if (error != null) {
                        ErrorResponse errorResponse = safeParceError(error);
                        if (errorResponse.getCode() == 1140) {
                            qrListener.qrResult(false, context.getString(R.string.students_in_third_qr), null);
                            return;
                        }
                        String message = errorResponse.getMessage();
                        if (message != null) {
                            qrListener.qrResult(false, message, null);
                            return;
                        }
                    }
                    qrListener.qrResult(false, context.getString(R.string.unknow_error), null);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                try {
                    t.printStackTrace();
                    // t.getMessage() may be null, in which case the listener receives a null
                    // message rather than an empty string.
                    qrListener.qrResult(false, t.getMessage(), null);
                } catch (Exception e) {
                    qrListener.qrResult(false, e.getMessage(), null);
                }
            }
        });
    }

    /**
     * Reports to qrListener exactly once per normal path. Code 200 is a success with the entity.
     * Code 400 is a failure with a fixed message, but the entity is still passed. Any other code
     * uses the server message. A null body or a null message throws and falls to the catch with
     * unknow_error. The listener is called inside the try, so an exception thrown by qrResult
     * itself leads to a second qrResult call from the catch.
     */
    private static void processQRRequest(Response<JsonElement> response, QRListener qrListener, Activity context) {
        try {
            JsonElement jsonarray = response.body();
            if (jsonarray != null) {
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response createThirdQR: " + jsonarray.toString());
            }
            ResponseThirdQR qrResponse = new Gson().fromJson(jsonarray, ResponseThirdQR.class);
            if (qrResponse.getCode() == 200) {
                qrListener.qrResult(true, "", qrResponse.getEntity());
            } else if(qrResponse.getCode() == 400){
                qrListener.qrResult(false, "Error: los estudiantes solo pueden tener un permiso po dia", qrResponse.getEntity());
            } else {
                    qrListener.qrResult(false, Objects.requireNonNull(qrResponse.getMessage()), qrResponse.getEntity());
            }
        } catch (Exception e) {
            qrListener.qrResult(false, context.getString(R.string.unknow_error), null);
        }
    }

    public static void getStudentsQr(Activity context, StudentsListener studentsListener) {
        Map<String, Long> dates = new HashMap<>();
        // The date range comes from the shared qrObject, so it must be set before this call.
        // endDate is sent only when it is non-zero. For example, date=X with endDate=0 sends only
        // {"date": X}, while endDate=Y sends both keys.
        dates.put("date", PermissionsGlobalObjects.INSTANCE.getQrObject().getDate());
        if(PermissionsGlobalObjects.INSTANCE.getQrObject().getEndDate() != 0){
            dates.put("endDate", PermissionsGlobalObjects.INSTANCE.getQrObject().getEndDate());
        }

        // The token is read from SharedPreferencesExtension on every call, so each request uses
        // the current token.
        Call<JsonElement> call = api.getStudentsQR("P", SharedPreferencesExtension.getToken(context), dates);
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request getStudentsQR");
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processStudentQRResponse(response, studentsListener, context);
                } else {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getStudentsQR" + response.code());
                    // These status checks run only after checkUnauthorized has let the response
                    // through. A 400 status means no schedule for today and shows no generic
                    // error. Every other status logs the error body and then reports unknow_error.
                    if (response.code() == 401) {
                        studentsListener.expireSession();
                        studentsListener.expireSession();
                    } else if (response.code() == 400) {
                        studentsListener.noScheduleToday();
                    } else {
                        try {
                            ResponseBody body = response.errorBody();
                            if (body != null) {
                                // string() reads and consumes the error body, so it can be read
                                // only once in this branch.
                                String error = body.string();
                                new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getStudentsQR:" + error.replace("#", ""));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getStudentsQR:" + e.getMessage().replace("#", ""));
                        }
                        studentsListener.error(context.getString(R.string.unknow_error));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                studentsListener.error(context.getString(R.string.unknow_error));
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getStudentsQR:" + t.getMessage().replace("#", ""));
                } catch (Exception e) {
                }
            }
        });
    }

    private static void processStudentQRResponse(Response<JsonElement> response, StudentsListener studentsListener, Activity context) {
        try {
            JsonElement jsonarray = response.body();
            if (jsonarray != null) {
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response createThirdQR: " + jsonarray.toString());
            }
            ResponseStudents responseStudents = new Gson().fromJson(jsonarray, ResponseStudents.class);
            if (responseStudents.getCode() == 200) {
                // Students are sorted by SortArrayList before the listener sees them.
                studentsListener.students(SortArrayList.sortStudentList(responseStudents.getEntity()));
            } else {
                // A non-200 code passes the server message through as is, which may be null.
                studentsListener.error(responseStudents.getMessage());
            }
        } catch (Exception e) {
            studentsListener.error(context.getString(R.string.unknow_error));
        }
    }

    public static void getThirdQR(Activity context, ParentListener parentListener) {
        Call<JsonElement> call = api.getThirdQR("P", SharedPreferencesExtension.getToken(context));
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request getStudents");
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processThirdQRResponse(response, parentListener, context);
                } else {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getStudents: Code error" + response.code());
                    try {
                        ResponseBody body = response.errorBody();
                        if (body != null) {
                            String error = body.string();
                            new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getStudents:" + error.replace("#", ""));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getStudents:" + e.getMessage().replace("#", ""));
                    }
                    parentListener.resultThirdQR(false, context.getString(R.string.unknow_error), null);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                parentListener.resultThirdQR(false, context.getString(R.string.unknow_error), null);
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getStudents:" + t.getMessage().replace("#", ""));
                } catch (Exception e) {
                }
            }
        });
    }

    private static void processThirdQRResponse(Response<JsonElement> response, ParentListener parentListener, Activity context) {
        try {
            JsonElement jsonarray = response.body();
            if (jsonarray != null) {
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response createThirdQR: " + jsonarray.toString());
            }
            ResponseThirdQRs qrList = new Gson().fromJson(jsonarray, ResponseThirdQRs.class);
            if (qrList.getCode() == 200) {
                // Permissions are sorted by SortArrayList before delivery. A non-200 code delivers
                // a null list with the server message.
                List<ContactQR> permissionsList = SortArrayList.sortPermissionsList(qrList.getEntity());
                parentListener.resultThirdQR(true, "", permissionsList);
            } else {
                parentListener.resultThirdQR(false, qrList.getMessage(), null);
            }
        } catch (Exception e) {
            parentListener.resultThirdQR(false, context.getString(R.string.unknow_error), null);
        }
    }

    public static void cancelQRPermission(Activity context, QRListener qrListener, String qrId) {
        Call<JsonElement> call = api.cancelThirdQr("P", SharedPreferencesExtension.getToken(context), qrId);
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request cancelQr: " + qrId);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    // On success the listener receives the same qrId that was sent, so it can find
                    // the cancelled permission. Every failure path passes an empty id instead.
                    processCancelQRResponse(response, qrListener, qrId, context);
                } else {
                    ResponseBody error = response.errorBody();
                    if (error != null) {
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response cancelQr: " + error.toString());
                    }
                    qrListener.qrCancelResult(false, context.getString(R.string.unknow_error), "");
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                qrListener.qrCancelResult(false, context.getString(R.string.unknow_error), "");
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response cancelQr: " + t.getMessage().replace("#", ""));
                } catch (Exception e) {
                }
            }
        });
    }

    private static void processCancelQRResponse(Response<JsonElement> response, QRListener qrListener, String qrId, Activity context) {
        try {
            JsonElement jsonarray = response.body();
            if (jsonarray != null) {
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response cancelQr: " + jsonarray.toString());
            }
            com.bridedex.skusers.model.Response qrResponse = new Gson().fromJson(jsonarray, com.bridedex.skusers.model.Response.class);
            // Only code 200 counts as cancelled. A null body throws inside the try and ends in the
            // catch with unknow_error.
            if (qrResponse.getCode() == 200) {
                qrListener.qrCancelResult(true, "", qrId);
            } else {
                qrListener.qrCancelResult(false, qrResponse.getMessage(), "");
            }
        } catch (Exception e) {
            qrListener.qrCancelResult(false, context.getString(R.string.unknow_error), "");
        }
    }

    public static void getInvitations(Activity context, InvitationListener invitationListener) {
        Call<JsonElement> call = api.getInvitations("P", SharedPreferencesExtension.getToken(context));
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request getInvitations");
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                // Any non-successful status, other than one stopped by checkUnauthorized, reports
                // unknow_error with a null list.
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processGetInvitations(response, invitationListener, context);
                } else {
                    ResponseBody error = response.errorBody();
                    if (error != null) {
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getInvitations: " + error.toString());
                    }
                    invitationListener.getListInvitation(false, context.getString(R.string.unknow_error), null);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
                invitationListener.getListInvitation(false, context.getString(R.string.unknow_error), null);
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getInvitations: " + t.getMessage().replace("#", ""));
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
