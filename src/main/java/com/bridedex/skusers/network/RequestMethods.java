package com.bridedex.skusers.network;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.bridedex.skusers.R;
import com.bridedex.skusers.listener.LoginListener;
import com.bridedex.skusers.listener.RoundListener;
import com.bridedex.skusers.listener.StudentsListener;
import com.bridedex.skusers.model.ResponseLogin;
import com.bridedex.skusers.model.ResponseParent;
import com.bridedex.skusers.model.ResponseStudent;
import com.bridedex.skusers.services.PaymentClient;
import com.bridedex.skusers.utils.Constants;
import com.bridedex.skusers.utils.Level;
import com.bridedex.skusers.utils.SharedPreferencesExtension;
import com.bridedex.skusers.utils.dialogs.DialogListener;
import com.bridedex.skusers.utils.dialogs.DialogUtils;
import com.bridedex.skusers.utils.files.CsvUtility;
import com.bridedex.skusers.views.welcome.Welcome;
import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Static wrappers around the Retrofit service. Each method enqueues one asynchronous call, passes
 * "P" as the first argument and reports through the given listener. Retrofit runs its callbacks on
 * the Android main thread, so dialogs and getString() can be used inside them.
 */
public class RequestMethods {
    /**
     * Built once when the class loads. Every request method reads this field, so a replacement
     * affects only calls made afterwards.
     */
    private static ApiRetrofit api = RestClient.getApiService();
    private static PaymentClient paymentClient = null;

    /**
     * Calls already enqueued keep running on the previous instance. Only requests started after
     * this use the new service.
     */
    public static void resetApi() {
        api = RestClient.getApiService();
    }

    // Shows the expired-session dialog and clears stored data when the HTTP code or the body code is 401.
    private static Boolean checkUnauthorized(Response<JsonElement> response, Activity context) {
        try {

            JsonElement jsonElement = response.body();
            Gson gson = new Gson();
            // Parsing runs before the status check. For an error response body() is null, and Gson
            // returns null for a null element, so the HTTP 401 branch still works. Any other
            // failing status makes getCode() throw, and the method ends in the catch, returning
            // false.
            com.bridedex.skusers.model.Response responseModel = gson.fromJson(jsonElement, com.bridedex.skusers.model.Response.class);
            if (response.code() == 401) {
                // The Welcome screen opens only from the dialog's callback, not right away.
                DialogListener.DialogExpireSession session = () -> Welcome.Companion.startActivity(context);
                DialogUtils.Companion.showDialogExpireSession(context, session);

                // Stored data is cleared at once, not when the dialog is answered, so the token is
                // gone even if the user never taps the dialog.
                SharedPreferencesExtension.clearData(context);
                return true;
            } else if (responseModel.getCode() == 401) {
                DialogListener.DialogExpireSession session = () -> Welcome.Companion.startActivity(context);
                DialogUtils.Companion.showDialogExpireSession(context, session);

                SharedPreferencesExtension.clearData(context);
                return true;
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return false;
    }

    /**
     * Same dialog and data clearing as checkUnauthorized, decided from a bare status code with no
     * body parsing.
     */
    private static Boolean checkUnauthorizedByCode(int code, Activity context) {
        if (code == 401) {
            DialogListener.DialogExpireSession session = () -> Welcome.Companion.startActivity(context);
            DialogUtils.Companion.showDialogExpireSession(context, session);

            SharedPreferencesExtension.clearData(context);
            return true;
        }
        return false;
    }

    /*
    Logs the user in
    @params envType:String "P"
     */
    public static void Login(Activity context, String clientId, String clientSecret, String awsToken,
                             String grantType, String username, String password, String gadgetType, LoginListener responseLogin) {
        // Login does not call checkUnauthorized, so a 401 here is read as a failed login and
        // mapped from the error body text.
        Call<JsonElement> resultLogin = api.login("P", clientId, clientSecret, awsToken, Constants.getPackageString(context)
                , grantType, username, password, gadgetType);
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(),
                "Request Login:  environmen: P , client_id: " + clientId + ", client_secret: ******"
                        + ", awsToken: " + awsToken + ", grant_type: " + grantType + ", username: " + username
                        + ", password: ******, gadgetType: " + gadgetType);
        resultLogin.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    processResponse(response, responseLogin, "Login", context);
                } else {
                    try {
                        ResponseBody error = response.errorBody();
                        if (error != null) {
                            // The OkHttp body can be read only once. The text is kept in a
                            // variable so it serves both the log line and the match below.
                            String errorResponse = error.string();
                            new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(),
                                    "Response Login: " + errorResponse);
                            // This is a case-sensitive substring match on the raw error body. Any
                            // other text maps to the generic error.
                            if (errorResponse.contains("Invalid")) {
                                responseLogin.loginError(context.getString(R.string.invalid_user_password));
                            } else {
                                responseLogin.loginError(context.getString(R.string.unknow_error));
                            }
                        } else {
                            responseLogin.loginError(context.getString(R.string.unknow_error));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(),
                                "Response Login: " + e.getMessage().replace("#", "").replace("#", ""));
                        responseLogin.loginError(context.getString(R.string.unknow_error));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // getMessage() can be null. The try keeps a failed log line from skipping the
                // error callback below.
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(),
                            "Response Login: " + t.getMessage().replace("#", ""));
                } catch (Exception ignored) {

                }
                responseLogin.loginError(context.getString(R.string.unknow_error));
            }
        });
    }

    public static void UpdatePassword(Activity context, String clientId, String clientSecret, String awsToken,
                                      String grantType, String username, String password, String gadgetType, LoginListener responseLogin) {
        Call<JsonElement> resultLogin = api.updatePassword("P", clientId, clientSecret, awsToken, Constants.getPackageString(context)
                , grantType, username, password, gadgetType);
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(),
                "Request UpdatePassword:  environmen: P , client_id: " + clientId + ", client_secret: ******"
                        + ", awsToken: " + awsToken + ", grant_type: " + grantType + ", username: " + username
                        + ", password: ******, gadgetType: " + gadgetType);
        resultLogin.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // The session check runs before isSuccessful(). On a 401 it shows the expiry
                // dialog and returns, and the listener gets no callback at all.
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processResponse(response, responseLogin, "UpdatePassword", context);
                } else {
                    try {
                        ResponseBody error = response.errorBody();
                        if (error != null) {
                            String errorResponse = error.string();
                            new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(),
                                    "Response UpdatePassword: " + errorResponse.replace("#", ""));
                            if (errorResponse.contains("Invalid")) {
                                responseLogin.loginError(context.getString(R.string.invalid_user_password));
                            } else {
                                responseLogin.loginError(context.getString(R.string.unknow_error));
                            }
                        } else {
                            responseLogin.loginError(context.getString(R.string.unknow_error));
                        }
                    } catch (Exception e) {
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(),
                                "Response UpdatePassword: " + e.getMessage().replace("#", ""));
                        e.printStackTrace();
                        responseLogin.loginError(context.getString(R.string.unknow_error));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // The listener is told first, so the callback fires even if the log line below
                // fails.
                responseLogin.loginError(context.getString(R.string.unknow_error));
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(),
                            "Response UpdatePassword: " + t.getMessage().replace("#", ""));
                } catch (Exception ignored) {

                }
            }
        });
    }

    private static void processResponse(Response<JsonElement> response, LoginListener responseLogin, String request, Activity context) {
        try {
            JsonElement jsonElement = response.body();
            Gson gson = new Gson();
            com.bridedex.skusers.model.Response responseModel = gson.fromJson(jsonElement, com.bridedex.skusers.model.Response.class);
            // The null check guards only the log line. A null body still reaches getCode() below
            // and ends in the catch.
            if (jsonElement != null) {
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(),
                        "Response " + request + ": " + jsonElement.toString());
            }
            // Only the body code decides the outcome. 1019 reports an unknown error and 1009 bad
            // credentials. Any other code, including non-200 ones, is parsed as a ResponseLogin
            // and reported as success. A null body makes getCode() throw and ends in the
            // unknown-error callback.
            if (responseModel.getCode() == 1019) {
                responseLogin.loginError(context.getString(R.string.unknow_error));
            } else if (responseModel.getCode() == 1009) {
                responseLogin.loginError(context.getString(R.string.invalid_user_password));
            } else {
                responseLogin.isSuccess(gson.fromJson(jsonElement, ResponseLogin.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
            new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(),
                    "Response " + request + ": " + e.getMessage().replace("#", ""));
            responseLogin.loginError(context.getString(R.string.unknow_error));
        }
    }

    /*
    Return if email exist
    @params envType:String "P"
    @params userEmail: String
    @params verifyEmail
     */
    public static void verifyEmail(Activity context, LoginListener.VerifyEmail verifyEmail) {
        // The email comes from the static Constants.userEmail, so that value must be set before
        // this call. The method takes no email argument.
        Call<JsonElement> resultEmail = api.verifyEmail("P", Constants.userEmail);
        resultEmail.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processVerifyMailResponse(response, verifyEmail);
                } else {
                    try {
                        ResponseBody error = response.errorBody();
                        // The OkHttp body is one-shot, so string() is read once, inline. Only a
                        // body containing "Invalid" (case-sensitive) reports false. A null body or
                        // any other text leaves the listener without a callback.
                        if (error != null && error.string().contains("Invalid")) {
                            verifyEmail.verityEmail(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        verifyEmail.verityEmail(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                verifyEmail.verityEmail(false);
            }
        });
    }

    private static void processVerifyMailResponse(Response<JsonElement> response, LoginListener.VerifyEmail verifyEmail) {
        try {
            JsonElement jsonElement = response.body();
            Gson gson = new Gson();
            com.bridedex.skusers.model.Response responseModel = gson.fromJson(jsonElement, com.bridedex.skusers.model.Response.class);
            // This is true only when the body code is 200. An HTTP success with any other body
            // code reports false.
            verifyEmail.verityEmail(responseModel.getCode() == 200);
        } catch (Exception e) {
            e.printStackTrace();
            verifyEmail.verityEmail(false);
        }
    }

    /*
Return if code is valid
@params envType:String "P"
@params code: String
@params verifyCode
 */
    public static void verifyCode(Activity context, String code, LoginListener.VerifyCode verifyCode) {
        Call<JsonElement> resultEmail = api.verifyCode("P", code);
        resultEmail.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processVerifyCodeResponse(response, verifyCode);
                } else {
                    try {
                        ResponseBody error = response.errorBody();
                        // Same rule as in verifyEmail: only an error body containing "Invalid"
                        // reports false, and otherwise no callback fires.
                        if (error != null && error.string().contains("Invalid")) {
                            verifyCode.verityCode(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        verifyCode.verityCode(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                verifyCode.verityCode(false);
            }
        });
    }

    private static void processVerifyCodeResponse(Response<JsonElement> response, LoginListener.VerifyCode verifyCode) {
        try {
            JsonElement jsonElement = response.body();
            Gson gson = new Gson();
            com.bridedex.skusers.model.Response responseModel = gson.fromJson(jsonElement, com.bridedex.skusers.model.Response.class);
            // This is true only when the body code is 200, whatever the HTTP status was.
            verifyCode.verityCode(responseModel.getCode() == 200);
        } catch (Exception e) {
            e.printStackTrace();
            verifyCode.verityCode(false);
        }
    }


    /*
    Return information process change password
    @params envType:String "P"
     */
    public static void changePassword(Activity context, String client, String service, String uuid, String grant, String email, String password, String newPassword, String confirm, LoginListener verifyEmailResponse) {
        Call<JsonElement> resultEmail = api.changePassword("P", client, service, uuid, Constants.getPackageString(context), grant, email, password, newPassword, confirm);
        resultEmail.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processChangePassword(response, verifyEmailResponse, context);
                } else {
                    try {
                        ResponseBody error = response.errorBody();
                        // A null error body produces no callback. A non-null one maps "Invalid" to
                        // bad credentials and anything else to an unknown error.
                        if (error != null) {
                            if (error.string().contains("Invalid")) {
                                verifyEmailResponse.loginError(context.getString(R.string.invalid_user_password));
                            } else {
                                verifyEmailResponse.loginError(context.getString(R.string.unknow_error));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        verifyEmailResponse.loginError(context.getString(R.string.unknow_error));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                verifyEmailResponse.loginError(context.getString(R.string.unknow_error));
            }
        });
    }

    private static void processChangePassword(Response<JsonElement> response, LoginListener verifyEmailResponse, Activity context) {
        try {
            JsonElement jsonElement = response.body();
            Gson gson = new Gson();
            com.bridedex.skusers.model.Response responseModel = gson.fromJson(jsonElement, com.bridedex.skusers.model.Response.class);
            // Here body code 1019 means a password change is required and goes to
            // changePassword(), while processResponse maps the same code to an unknown error.
            if (responseModel.getCode() == 1019) {
                verifyEmailResponse.changePassword();
            } else if (responseModel.getCode() == 1009) {
                verifyEmailResponse.loginError(context.getString(R.string.invalid_user_password));
            } else {
                verifyEmailResponse.isSuccess(gson.fromJson(jsonElement, ResponseLogin.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
            verifyEmailResponse.loginError(context.getString(R.string.unknow_error));
        }
    }


    /*
   Return log out
   @params envType:String "P"
   @params token:String
    */
    public static void logOut(Activity context, LoginListener.LogOut responseLogOut) {
        // The token is read from shared preferences at call time.
        Call<JsonElement> logOut = api.logOut("P", SharedPreferencesExtension.getToken(context));
        logOut.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processLogoutResponse(response, responseLogOut);
                } else {
                    try {
                        ResponseBody error = response.errorBody();
                        if (error != null) {
                            Log.e("onResponse", error.string());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (response.code() == 401) {
                        responseLogOut.expireSession();
                    } else {
                        responseLogOut.logOut(false, context.getString(R.string.unknow_error));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                responseLogOut.logOut(false, context.getString(R.string.unknow_error));
            }
        });
    }

    private static void processLogoutResponse(Response<JsonElement> response, LoginListener.LogOut responseLogOut) {
        JsonElement jsonElement = response.body();
        Gson gson = new Gson();
        ResponseParent response1 = gson.fromJson(jsonElement, ResponseParent.class);
        // Only body code 200 reports a successful logout. Any other code leaves the listener
        // without a callback.
        if (response1.getCode() == 200) {
            responseLogOut.logOut(true, "");
        }
    }

    /*
       Return students of the user
       @params envType:String "P"
       @params token: String  User information
       @params studentsListener
     */
    public
    static void getStudents(Activity
                                    context, StudentsListener studentsListener) {
        // A null context returns before any request is made, without calling the listener.
        if (context == null) {
            return;
        }
        // This try covers only building, logging and enqueueing the call. Exceptions thrown inside
        // the callbacks are not caught here.
        try {
            Call<JsonElement> studentsCall = api.getStudents("P", SharedPreferencesExtension.getToken(context));
            new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(),
                    "Request getStudents");
            studentsCall.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    if (checkUnauthorized(response, context)) return;
                    if (response.isSuccessful()) {
                        processStudentResponse(response, studentsListener, context);
                    } else {
                        // The status code is logged before branching, so every failing response
                        // leaves a log line.
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(),
                                "Response getStudents: " + "Code error" + response.code());
                        // A 400 is reported as no schedule for today rather than as an error.
                        // Other codes log the error body and report an unknown error.
                        if (response.code() == 401) {
                            studentsListener.expireSession();
                        } else if (response.code() == 400) {
                            studentsListener.noScheduleToday();
                        } else {

                            try {
                                ResponseBody error = response.errorBody();
                                if (error != null) {
                                    String errorResponse = error.string();
                                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(),
                                            "Response getStudents:" + errorResponse.replace("#", ""));
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(),
                                        "Response getStudents:" + e.getMessage().replace("#", ""));
                            }
                            studentsListener.error(context.getString(R.string.unknow_error));
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    studentsListener.error(context.getString(R.string.unknow_error));
                    try {
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(),
                                "Response getStudents:" + t.getMessage().replace("#", ""));
                    } catch (Exception ignored) {

                    }
                }
            });
        } catch (Exception e) {
            studentsListener.error("Error desconocido intente nuevamente");
        }
    }

    /**
     * Same status mapping as getStudents, but with no null check on context and no outer try
     * around the request.
     */
    public static void getStudentsSettings
            (Activity context, StudentsListener studentsListener) {
        Call<JsonElement> studentsCall = api.getStudentsSettings("P", SharedPreferencesExtension.getToken(context));
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(),
                "Request getStudents");
        studentsCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processStudentResponseSettings(response, studentsListener, context);
                } else {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(),
                            "Response getStudents: " + "Code error" + response.code());
                    if (response.code() == 401) {
                        studentsListener.expireSession();
                    } else if (response.code() == 400) {
                        studentsListener.noScheduleToday();
                    } else {

                        try {
                            ResponseBody error = response.errorBody();
                            if (error != null) {
                                String errorResponse = error.string();
                                new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(),
                                        "Response getStudents:" + errorResponse.replace("#", ""));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(),
                                    "Response getStudents:" + e.getMessage().replace("#", ""));
                        }
                        studentsListener.error(context.getString(R.string.unknow_error));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                studentsListener.error(context.getString(R.string.unknow_error));
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(),
                            "Response getStudents:" + t.getMessage().replace("#", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void scanStudentQR
            (Activity context, StudentsListener studentsListener, String code) {
        Call<JsonElement> qrCall = api.scanStudentQR("P", SharedPreferencesExtension.getToken(context), code);
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(),
                "Request cancelRequest:" + code);
        qrCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processStudentQR(response, studentsListener, context);
                } else {
                    ResponseBody error = response.errorBody();
                    if (error != null) {
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(),
                                "Response cancelRequest: " + error.toString().replace("#", "").replace("#", ""));
                    }
                    studentsListener.scanStudentQRResult(false, context.getString(R.string.unknow_error), null);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(),
                            "Response cancelRequest:" + t.getMessage().replace("#", ""));
                } catch (Exception ignored) {

                }
                studentsListener.scanStudentQRResult(false, context.getString(R.string.unknow_error), null);
            }
        });
    }

    private static void processStudentQR(Response<JsonElement> response, StudentsListener studentsListener, Activity context) {
        try {
            JsonElement jsonElement = response.body();
            if (jsonElement != null) {
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(),
                        "Response cancelRequest:" + jsonElement.toString());
            }
            Gson gson = new Gson();
            ResponseStudent entityResponse = gson.fromJson(jsonElement, ResponseStudent.class);
            // Success needs both body code 200 and a non-null entity. Every failure path passes a
            // null entity.
            if (entityResponse.getCode() == 200) {
                if (entityResponse.getEntity() != null) {
                    studentsListener.scanStudentQRResult(true, "", entityResponse.getEntity());
                } else {
                    studentsListener.scanStudentQRResult(false, context.getString(R.string.unknow_error), null);
                }
            } else {
                studentsListener.scanStudentQRResult(false, context.getString(R.string.unknow_error), null);
            }
        } catch (Exception e) {
            studentsListener.scanStudentQRResult(false, context.getString(R.string.unknow_error), null);
        }
    }

    /*
Return information get rounds on boarding
@params envType:String "P"
@params token:String
 */
    public static void getRoundsOnBoarding(Activity context, RoundListener response) {
        Call<JsonElement> roundsResponse = api.getRoundsOnBoarding("P", SharedPreferencesExtension.getToken(context));
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(),
                "Request getRounds");
        roundsResponse.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> apiResponse) {
                // There is no session check here, so a 401 is reported through getRounds(false,
                // ...) like any other failure.
                if (apiResponse.isSuccessful()) {
                    processGetRoundOnBoarding(apiResponse, response, context);
                } else {
                    ResponseBody error = apiResponse.errorBody();
                    if (error != null) {
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(),
                                "Response getRounds: " + error.toString().replace("#", "").replace("#", ""));
                    }
                    response.getRounds(false, context.getString(R.string.unknow_error), null);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(),
                            "Response createRound:" + t.getMessage().replace("#", ""));
                } catch (Exception ignored) {

                }
                response.getRounds(false, context.getString(R.string.unknow_error), null);
            }
        });
    }


}
