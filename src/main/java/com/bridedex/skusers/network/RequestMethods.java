package com.bridedex.skusers.network;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.bridedex.skusers.R;
import com.bridedex.skusers.listener.AppointmentsListener;
import com.bridedex.skusers.listener.BadgeListener;
import com.bridedex.skusers.listener.BranchListener;
import com.bridedex.skusers.listener.CarListener;
import com.bridedex.skusers.listener.CatalogsListListener;
import com.bridedex.skusers.listener.CommunityListener;
import com.bridedex.skusers.listener.ConfirmItemAttendanceListener;
import com.bridedex.skusers.listener.ConfirmRequestListener;
import com.bridedex.skusers.listener.DoorListener;
import com.bridedex.skusers.listener.DriverListener;
import com.bridedex.skusers.listener.FileListener;
import com.bridedex.skusers.listener.LocationListener;
import com.bridedex.skusers.listener.LoginListener;
import com.bridedex.skusers.listener.NotificationsListener;
import com.bridedex.skusers.listener.ParentListener;
import com.bridedex.skusers.listener.PaymentListener;
import com.bridedex.skusers.listener.ProfileListener;
import com.bridedex.skusers.listener.QRListener;
import com.bridedex.skusers.listener.RoundListener;
import com.bridedex.skusers.listener.StudentsListener;
import com.bridedex.skusers.listener.UponArrivalListener;
import com.bridedex.skusers.listener.ValidatePinListener;
import com.bridedex.skusers.listener.ValidateThirdQRBeforeRequestListener;
import com.bridedex.skusers.model.Badge;
import com.bridedex.skusers.model.BadgeResponse;
import com.bridedex.skusers.model.BillingData;
import com.bridedex.skusers.model.BranchCollaborator;
import com.bridedex.skusers.model.BranchPaymentKey;
import com.bridedex.skusers.model.Car;
import com.bridedex.skusers.model.CommunityItem;
import com.bridedex.skusers.model.ContactQR;
import com.bridedex.skusers.model.Employee;
import com.bridedex.skusers.model.ErrorResponse;
import com.bridedex.skusers.model.Parent;
import com.bridedex.skusers.model.PaymentStudent;
import com.bridedex.skusers.model.Poll;
import com.bridedex.skusers.model.PollQuestion;
import com.bridedex.skusers.model.PollResult;
import com.bridedex.skusers.model.PollResultRequest;
import com.bridedex.skusers.model.RequestBillingPayment;
import com.bridedex.skusers.model.RequestPaymentSubmit;
import com.bridedex.skusers.model.RequestUponArrival;
import com.bridedex.skusers.model.ResponseAppointment;
import com.bridedex.skusers.model.ResponseBranch;
import com.bridedex.skusers.model.ResponseCar;
import com.bridedex.skusers.model.ResponseCarModelColor;
import com.bridedex.skusers.model.ResponseCars;
import com.bridedex.skusers.model.ResponseCatalog;
import com.bridedex.skusers.model.ResponseCollaboratorProfile;
import com.bridedex.skusers.model.ResponseColor;
import com.bridedex.skusers.model.ResponseCommunityItem;
import com.bridedex.skusers.model.ResponseCommunityItemNotifications;
import com.bridedex.skusers.model.ResponseCommunityItems;
import com.bridedex.skusers.model.ResponseDocument;
import com.bridedex.skusers.model.ResponseEmployee;
import com.bridedex.skusers.model.ResponseGpsStatus;
import com.bridedex.skusers.model.ResponseImageDoor;
import com.bridedex.skusers.model.ResponseInvitation;
import com.bridedex.skusers.model.ResponseInvitations;
import com.bridedex.skusers.model.ResponseLocation;
import com.bridedex.skusers.model.ResponseLogin;
import com.bridedex.skusers.model.ResponseNotificationsCollaborator;
import com.bridedex.skusers.model.ResponseParent;
import com.bridedex.skusers.model.ResponseParents;
import com.bridedex.skusers.model.ResponsePayment;
import com.bridedex.skusers.model.ResponsePaymentList;
import com.bridedex.skusers.model.ResponsePolResultList;
import com.bridedex.skusers.model.ResponsePossibleDoors;
import com.bridedex.skusers.model.ResponseRequestStudent;
import com.bridedex.skusers.model.ResponseRound;
import com.bridedex.skusers.model.ResponseRoundOnBoarding;
import com.bridedex.skusers.model.ResponseRounds;
import com.bridedex.skusers.model.ResponseSettingRound;
import com.bridedex.skusers.model.ResponseStudent;
import com.bridedex.skusers.model.ResponseStudentOnBoarding;
import com.bridedex.skusers.model.ResponseStudents;
import com.bridedex.skusers.model.ResponseThirdQR;
import com.bridedex.skusers.model.ResponseThirdQRs;
import com.bridedex.skusers.model.ResponseUponArrival;
import com.bridedex.skusers.model.Round;
import com.bridedex.skusers.model.Student;
import com.bridedex.skusers.model.Version;
import com.bridedex.skusers.model.VersionResponse;
import com.bridedex.skusers.model.WsResponse;
import com.bridedex.skusers.services.PaymentClient;
import com.bridedex.skusers.utils.Constants;
import com.bridedex.skusers.utils.Level;
import com.bridedex.skusers.utils.LifeCycle.ApplicationLifeCycleHandler;
import com.bridedex.skusers.utils.PollFilters;
import com.bridedex.skusers.utils.SharedPreferencesExtension;
import com.bridedex.skusers.utils.SortArrayList;
import com.bridedex.skusers.utils.Status;
import com.bridedex.skusers.utils.TypeItemConfirm;
import com.bridedex.skusers.utils.UserAppType;
import com.bridedex.skusers.utils.awslog.AWSLogs;
import com.bridedex.skusers.utils.dialogs.DialogListener;
import com.bridedex.skusers.utils.dialogs.DialogUtils;
import com.bridedex.skusers.utils.files.CsvUtility;
import com.bridedex.skusers.utils.localfilemanager.WSRequestImagesListeners;
import com.bridedex.skusers.views.adapter.invitations.InvitationListener;
import com.bridedex.skusers.views.adapter.payments.BillingDataListener;
import com.bridedex.skusers.views.adapter.payments.BillingListener;
import com.bridedex.skusers.views.adapter.payments.InitOpenPayListener;
import com.bridedex.skusers.views.adapter.payments.PaymentSubmitListener;
import com.bridedex.skusers.views.adapter.polls.PollFindListener;
import com.bridedex.skusers.views.adapter.polls.PollResultsListener;
import com.bridedex.skusers.views.adapter.polls.PollSubmitListener;
import com.bridedex.skusers.views.permissions.PermissionsGlobalObjects;
import com.bridedex.skusers.views.splash.Splash;
import com.bridedex.skusers.views.welcome.Welcome;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.bridedex.skusers.utils.Level.DEBUG;
import static com.bridedex.skusers.utils.Level.ERROR;
import static com.bridedex.skusers.utils.SharedPreferencesExtension.getToken;
import static com.bridedex.skusers.utils.networkutils.TimeUtility.getDateEnd;
import static com.bridedex.skusers.utils.networkutils.TimeUtility.getDateStart;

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

    /**
     * Stays null until initOpenPayClient gets a successful response. Because it is static, the
     * client then lasts for the rest of the process, not for one Activity.
     */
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
            // Only the body code decides the outcome. 1019 asks for a new password (the listener's
            // changePassword()) and 1009 reports bad credentials. Any other code, including
            // non-200 ones, is parsed as a ResponseLogin and reported as success. A null body
            // makes getCode() throw and ends in the unknown-error callback.
            if (responseModel.getCode() == 1019) {
                responseLogin.changePassword();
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
            // As in processResponse, body code 1019 means a password change is required and goes
            // to changePassword().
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
        // Only body code 200 reports a successful logout. Any other code, or an empty body,
        // reports a failure with an empty message.
        if (response1 != null && response1.getCode() == 200) {
            responseLogOut.logOut(true, "");
        } else {
            responseLogOut.logOut(false, "");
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

    /**
     * Expects the body to be a JSON array of per-round wrappers. If the body is not an array, the
     * catch reads it again as a single Response to get its code: 1004 calls notAvailableDayRound,
     * 404 reports success with an empty list, and anything else reports failure with a null list.
     */
    private static void processGetRoundOnBoarding(Response<JsonElement> response, RoundListener roundListener, Activity context) {

        JsonElement jsonElement = response.body();
        if (jsonElement != null)
            new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response createRound:" + jsonElement.toString());
        try {

            ArrayList<Round> roundArrayList = new ArrayList<>();
            JsonParser parser = new JsonParser();
            // A null body becomes the text "null", which parses to JsonNull. getAsJsonArray then
            // throws, and in the catch Gson turns JsonNull into a null Response, so getCode throws
            // too and the inner catch reports failure.
            jsonElement = parser.parse(String.valueOf(response.body()));

            new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response getRound: " + jsonElement.toString());
            JsonArray jsonArray = jsonElement.getAsJsonArray();

            for (int i = 0; i < jsonArray.size(); i++) {
                Gson gson = new Gson();
                ResponseRoundOnBoarding responseRoundOnBoarding = gson.fromJson(jsonArray.get(i), ResponseRoundOnBoarding.class);
                // Stops at the first entry that has code 400 and no entity. The listener gets
                // failure, but it also gets the rounds collected so far, sorted. Entries after
                // that one are never read.
                if (responseRoundOnBoarding.getCode() == 400 && responseRoundOnBoarding.getEntity() == null) {
                    roundListener.getRounds(false, context.getString(R.string.unknow_error), SortArrayList.sortRoundList(roundArrayList));
                    return;
                }
                // Copies the wrapper's code onto the round so listeners can see each round's own
                // status. An entry with a null entity and any code other than 400 throws here. The
                // catch then tries to read the array as one Response object, Gson fails on the
                // array, and the inner catch reports failure with a null list.
                responseRoundOnBoarding.getEntity().setCodeResponse(responseRoundOnBoarding.getCode());
                roundArrayList.add(responseRoundOnBoarding.getEntity());

            }
            roundListener.getRounds(true, "", SortArrayList.sortRoundList(roundArrayList));
        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                Gson gson = new Gson();
                com.bridedex.skusers.model.Response response1 = gson.fromJson(jsonElement, com.bridedex.skusers.model.Response.class);

                if (response1.getCode() == 1004) {
                    roundListener.notAvailableDayRound();
                } else if (response1.getCode() == 404) {
                    roundListener.getRounds(true, "", new ArrayList<>());
                } else {
                    // jsonElement was replaced by the re-parsed value above, so the original body
                    // is read again for the error log.
                    jsonElement = response.body();
                    if (jsonElement != null)
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getStudents:" + jsonElement.toString());
                    // A null list means failure here. The 404 branch passes an empty list instead,
                    // so listeners must treat null and empty as different results.
                    roundListener.getRounds(false, context.getString(R.string.unknow_error), null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                roundListener.getRounds(false, context.getString(R.string.unknow_error), null);
            }
        }
    }

    public static void getRounds(final Activity context, RoundListener roundListener) {

        Call<JsonElement> call = api.getRounds("P", SharedPreferencesExtension.getToken(context));
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request getRounds");
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // When checkUnauthorized returns true, the listener is not called at all for this
                // response.
                if (checkUnauthorized(response, context))
                    return;
                if (response.isSuccessful()) {
                    // Successful responses from this endpoint are read as one object carrying a
                    // code and a list of rounds, not as an array.
                    processGetRound(response, roundListener, context);
                } else {

                    ResponseBody errorBody = response.errorBody();

                    if (errorBody != null) {
                        String errorBodyAsString = errorBody.toString();
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getRounds: " + errorBodyAsString.replace("#", "").replace("#", ""));

                    }
                    roundListener.getRounds(false, context.getString(R.string.unknow_error), null);

                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // getMessage() can be null. The empty catch makes sure a failed log call never
                // skips the listener call below.
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response createRound:" + t.getMessage().replace("#", ""));
                } catch (Exception e) {

                }
                roundListener.getRounds(false, context.getString(R.string.unknow_error), null);
            }
        });
    }
    /**
     * Code 200 passes the sorted rounds, 1004 calls notAvailableDayRound, and any other code
     * reports failure with a null list. A null body makes Gson return null, getCode then throws,
     * and the catch reports the same failure.
     */
    private static void processGetRound(Response<JsonElement> response, RoundListener roundListener, Activity context) {
        try {
            JsonElement jsonElement = response.body();
            if (jsonElement != null)
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response createRound:" + jsonElement.toString());
            Gson gson = new Gson();
            ResponseRounds responseRounds = gson.fromJson(jsonElement, ResponseRounds.class);

            if (responseRounds.getCode() == 200) {
                roundListener.getRounds(true, "", SortArrayList.sortRoundList(responseRounds.getEntity()));
            } else if (responseRounds.getCode() == 1004) {
                roundListener.notAvailableDayRound();
            } else {
                roundListener.getRounds(false, context.getString(R.string.unknow_error), null);
            }
        } catch (Exception e) {
            roundListener.getRounds(false, context.getString(R.string.unknow_error), null);
        }
    }

    public static void getStudentsRounds(final Activity context, RoundListener roundListener) {

        Call<JsonElement> call = api.getStudentsRound("P", SharedPreferencesExtension.getToken(context));
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request getRounds");
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, context))
                    return;
                if (response.isSuccessful()) {
                    processStudentsRound(response, roundListener, context);
                } else {

                    ResponseBody errorBody = response.errorBody();

                    if (errorBody != null) {
                        String errorBodyAsString = errorBody.toString();
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getRounds: " + errorBodyAsString.replace("#", "").replace("#", ""));

                    }
                    roundListener.getRounds(false, context.getString(R.string.unknow_error), null);

                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response createRound:" + t.getMessage().replace("#", ""));
                } catch (Exception e) {

                }
                roundListener.getRounds(false, context.getString(R.string.unknow_error), null);
            }
        });
    }

    /**
     * Same handling as processGetRound but with no 1004 branch, so a 1004 code here is reported as
     * a plain failure.
     */
    private static void processStudentsRound(Response<JsonElement> response, RoundListener roundListener, Activity context) {
        try {
            JsonElement jsonElement = response.body();
            if (jsonElement != null)
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response createRound:" + jsonElement.toString());
            Gson gson = new Gson();
            ResponseRounds responseRounds = gson.fromJson(jsonElement, ResponseRounds.class);

            if (responseRounds.getCode() == 200) {
                roundListener.getRounds(true, "", SortArrayList.sortRoundList(responseRounds.getEntity()));
            } else {
                roundListener.getRounds(false, context.getString(R.string.unknow_error), null);
            }
        } catch (Exception e) {
            roundListener.getRounds(false, context.getString(R.string.unknow_error), null);
        }
    }


    public static void createRound(final Activity context, RoundListener roundListener, String round) {
        Call<JsonElement> call = api.createRound("P", SharedPreferencesExtension.getToken(context), round);
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request createRound:" + round);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, context))
                    return;
                if (response.isSuccessful()) {
                    processCreateRound(response, roundListener, context);
                } else {

                    ResponseBody errorBody = response.errorBody();

                    if (errorBody != null) {
                        String errorBodyAsString = errorBody.toString();
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response createRound: " + errorBodyAsString.replace("#", "").replace("#", ""));

                    }
                    roundListener.createRound(false, context.getString(R.string.unknow_error), null);

                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response createRound:" + t.getMessage().replace("#", ""));
                } catch (Exception e) {

                }
                roundListener.createRound(false, context.getString(R.string.unknow_error), null);
            }
        });
    }

    /**
     * Any code other than 200, or a body that cannot be parsed, reports failure with a null round.
     * On code 200 the entity is passed as it is, even if it is null.
     */
    private static void processCreateRound(Response<JsonElement> response, RoundListener roundListener, Activity context) {
        try {
            JsonElement jsonElement = response.body();
            if (jsonElement != null)
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response createRound:" + jsonElement.toString());
            Gson gson = new Gson();
            ResponseRound responseRound = gson.fromJson(jsonElement, ResponseRound.class);

            if (responseRound.getCode() == 200) {
                roundListener.createRound(true, "", responseRound.getEntity());
            } else {
                roundListener.createRound(false, context.getString(R.string.unknow_error), null);
            }
        } catch (Exception e) {
            roundListener.createRound(false, context.getString(R.string.unknow_error), null);
        }
    }

    /**
     * The success path reads no code. Whatever entity list parses is sorted and passed to
     * students(). The catch reads the code again: 1004 calls notAvailableDay, 404 calls
     * noStudents, and anything else, including a null body, calls error.
     */
    private static void processStudentResponseSettings(Response<JsonElement> response, StudentsListener studentsListener, Activity context) {

        try {
            JsonElement jsonElement = response.body();
            if (jsonElement != null)
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response getStudentsSettings:" + jsonElement.toString());
            Gson gson = new Gson();
            ResponseStudents responseStudents = gson.fromJson(jsonElement, ResponseStudents.class);


            studentsListener.students(SortArrayList.sortStudentList(responseStudents.getEntity()));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                JsonElement jsonElement = response.body();
                new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getStudents:" + jsonElement.toString());
                Gson gson = new Gson();
                com.bridedex.skusers.model.Response response1 = gson.fromJson(jsonElement, com.bridedex.skusers.model.Response.class);
                if (response1.getCode() == 1004) {
                    studentsListener.notAvailableDay();
                } else if (response1.getCode() == 404) {
                    studentsListener.noStudents();
                } else {
                    studentsListener.error(context.getString(R.string.unknow_error));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                studentsListener.error(context.getString(R.string.unknow_error));
            }
        }
    }

    /**
     * The outer code is checked first: 1004 calls notAvailableDay and 404 calls noStudents. Any
     * other outer code leads to reading each student entry. Exactly one listener method is called
     * on every path.
     */
    private static void processStudentResponse(Response<JsonElement> response, StudentsListener studentsListener, Activity context) {

        try {
            JsonElement jsonElement = response.body();
            if (jsonElement != null)
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response getStudents: " + jsonElement.toString());
            Gson gson = new Gson();
            ResponseStudentOnBoarding responseStudents = gson.fromJson(jsonElement, ResponseStudentOnBoarding.class);

            if (responseStudents.getCode() == 1004) {
                studentsListener.notAvailableDay();
            } else if (responseStudents.getCode() == 404) {
                studentsListener.noStudents();
            } else {

                ArrayList<Student> studentArrayList = new ArrayList<Student>();

                // If the entity list is missing, this throws. The catch reads the body again as a
                // Response, where a code other than 1004 or 404 ends in error().
                for (int i = 0; i < responseStudents.getEntity().size(); i++) {
                    ResponseStudent responseStudent = responseStudents.getEntity().get(i);

                    // The first entry with code 400 and no entity ends the loop. The students
                    // gathered so far go to students() as a normal result, and later entries are
                    // dropped.
                    if (responseStudent.getCode() == 400 && responseStudent.getEntity() == null) {
                        studentsListener.students(SortArrayList.sortStudentList(studentArrayList));
                        return;
                    }

                    // Each per-student code below disables the student. All except 1006 also set a
                    // matching status. An entry with any other code is kept unchanged.
                    if (responseStudent.getCode() == 1006 && responseStudent.getEntity() != null) {
                        responseStudent.getEntity().setEnable(false);
                    }
                    if (responseStudent.getCode() == 1008 && responseStudent.getEntity() != null) {
                        responseStudent.getEntity().setEnable(false);
                        responseStudent.getEntity().setStatus(Status.EARLY.getStatus());
                    }
                    if (responseStudent.getCode() == 1100 && responseStudent.getEntity() != null) {
                        responseStudent.getEntity().setEnable(false);
                        responseStudent.getEntity().setStatus(Status.noAttendance.getStatus());
                    }
                    if (responseStudent.getCode() == 1007 && responseStudent.getEntity() != null) {
                        responseStudent.getEntity().setEnable(false);
                        responseStudent.getEntity().setStatus(Status.LATE.getStatus());
                    }
                    if (responseStudent.getCode() == 1004 && responseStudent.getEntity() != null) {
                        responseStudent.getEntity().setEnable(false);
                        responseStudent.getEntity().setStatus(Status.NO_WORKING_DAY.getStatus());
                    }
                    if (responseStudent.getCode() == 1122 && responseStudent.getEntity() != null) {
                        responseStudent.getEntity().setEnable(false);
                        responseStudent.getEntity().setStatus(Status.NO_ATTENDING_TODAY.getStatus());
                    }
                    if (responseStudent.getCode() == 1122 && responseStudent.getEntity() != null) {
                        responseStudent.getEntity().setEnable(false);
                        responseStudent.getEntity().setStatus(Status.NO_ATTENDING_TODAY.getStatus());
                    }
                    if (responseStudent.getCode() == 1148 && responseStudent.getEntity() != null) {
                        responseStudent.getEntity().setEnable(false);
                        responseStudent.getEntity().setStatus(Status.IN_SCHOLAR_BUS.getStatus());
                    }
                    // Added whatever its code, so an entry with no entity adds a null element to
                    // the list.
                    studentArrayList.add(responseStudent.getEntity());
                }

                studentsListener.students(SortArrayList.sortStudentList(studentArrayList));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                JsonElement jsonElement = response.body();
                new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getStudents:" + jsonElement.toString());
                Gson gson = new Gson();
                com.bridedex.skusers.model.Response response1 = gson.fromJson(jsonElement, com.bridedex.skusers.model.Response.class);
                if (response1.getCode() == 1004) {
                    studentsListener.notAvailableDay();
                } else if (response1.getCode() == 404) {
                    studentsListener.noStudents();
                } else {
                    studentsListener.error(context.getString(R.string.unknow_error));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                studentsListener.error(context.getString(R.string.unknow_error));
            }
        }
    }

    /**
     * The listener gets id 0 with every failure report.
     */
    public static void cancelRequest(final Activity context, StudentsListener studentsListener, ArrayList<Long> studentId) {
        Call<JsonElement> call = api.cancelRequest("P", SharedPreferencesExtension.getToken(context), studentId);
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request cancelRequest:" + studentId);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, context))
                    return;
                if (response.isSuccessful()) {
                    processCancelResponse(response, studentsListener, context);
                } else {


                    ResponseBody errorBody = response.errorBody();

                    if (errorBody != null) {
                        String errorBodyAsString = errorBody.toString();
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response cancelRequest: " + errorBodyAsString.replace("#", "").replace("#", ""));

                    }
                    studentsListener.cancelRequest(false, context.getString(R.string.unknow_error), 0);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response cancelRequest:" + t.getMessage().replace("#", ""));
                } catch (Exception e) {

                }
                studentsListener.cancelRequest(false, context.getString(R.string.unknow_error), 0);
            }
        });
    }

    /**
     * Expects a JSON array. The body goes through org.json and then Gson into a list, and the
     * listener is called once for each element that has a non-null code. On code 200 with a
     * student it reports success with that student's id. Every other case reports failure with id
     * 0. A null body, an empty array, or elements that all have a null code call the listener zero
     * times. A body that is not an array throws and gives one failure call.
     */
    private static void processCancelResponse(Response<JsonElement> response, StudentsListener studentsListener, Activity context) {
        JsonElement jsonElement = response.body();
        if (jsonElement != null)
            new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response cancelRequest:" + jsonElement.toString());
        JSONArray jsonArray = null;
        try {
            if (jsonElement != null)
                jsonArray = new JSONArray(jsonElement.toString());
            Type listType = new TypeToken<List<ResponseRequestStudent>>() {
            }.getType();
            ArrayList<ResponseRequestStudent> responseRequestStudents = null;
            if (jsonArray != null)
                responseRequestStudents = new Gson().fromJson(jsonArray.toString(), listType);
            if (responseRequestStudents != null) {

                for (ResponseRequestStudent responseRequestStudent : responseRequestStudents) {
                    if (responseRequestStudent.getCode() != null) {
                        if (responseRequestStudent.getCode() == 200) {
                            if (responseRequestStudent.getEntity() != null) {
                                if (responseRequestStudent.getEntity().getStudent() != null)
                                    studentsListener.cancelRequest(true, "", responseRequestStudent.getEntity().getStudent().getId());
                                else
                                    studentsListener.cancelRequest(false, context.getString(R.string.unknow_error), 0);


                            } else
                                studentsListener.cancelRequest(false, context.getString(R.string.unknow_error), 0);

                        } else {
                            studentsListener.cancelRequest(false, context.getString(R.string.unknow_error), 0);
                        }
                    }
                }

            }
        } catch (Exception ex) {
            studentsListener.cancelRequest(false, context.getString(R.string.unknow_error), 0);
        }

    }

    public static void RequestStudents(final Activity context, String request, ConfirmRequestListener confirmRequestListener) {

        // This request is also sent to the AWS log, in addition to the CSV log.
        AWSLogs.Companion.getInstance().debug("REQUIEST_STUDENTS: " + request);
        Call<JsonElement> call = api.confirmRequest("P", SharedPreferencesExtension.getToken(context), request);
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request requestStudents:" + request);
        call.enqueue(new Callback<JsonElement>() {
            // There is no checkUnauthorized step here, so an unauthorized response takes the
            // non-success branch and ends in isFailed.
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    processResponseConfirmRequest(response, confirmRequestListener, context);
                } else {
                    ResponseBody errorBody = response.errorBody();

                    if (errorBody != null) {
                        String errorBodyAsString = errorBody.toString();
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response requestStudents: " + errorBodyAsString.replace("#", ""));

                    }
                    if(safeParceError(errorBody).getCode() == 1008)
                        confirmRequestListener.isFailed(context.getString(R.string.message_to_early));
                    else
                        confirmRequestListener.isFailed(context.getString(R.string.unknow_error));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response requestStudents: " + t.getMessage().replace("#", ""));
                } catch (Exception e) {

                }
                confirmRequestListener.isFailed(context.getString(R.string.unknow_error));
            }
        });
    }

    /**
     * Expects a JSON array. The whole list goes to isSuccess without checking each element's code,
     * so callers must read those codes themselves. If parsing fails, the exception message with
     * '#' removed becomes the failure text given to the listener.
     */
    private static void processResponseConfirmRequest(Response<JsonElement> response, ConfirmRequestListener confirmRequestListener, Activity context) {
        JsonElement jsonElement = response.body();

        try {
            new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response requestStudents: " + jsonElement.toString());
            JSONArray jsonArray = new JSONArray(jsonElement.toString());
            Type listType = new TypeToken<List<ResponseRequestStudent>>() {
            }.getType();
            ArrayList<ResponseRequestStudent> responseRequestStudents = new Gson().fromJson(jsonArray.toString(), listType);
            confirmRequestListener.isSuccess(responseRequestStudents);
        } catch (Exception ex) {
            ex.printStackTrace();
            new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response requestStudents: " + ex.getMessage().replace("#", ""));
            confirmRequestListener.isFailed(ex.getMessage().replace("#", ""));
        }
    }


    public static void ChangeImage(final Activity context, String src, StudentsListener studentsListener) {
        Call<JsonElement> call = api.changeImage("P", SharedPreferencesExtension.getToken(context), src);
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request changeImageParent");
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, context))
                    return;
                if (response.isSuccessful()) {
                    processResponseChangeImage(response, studentsListener, context);
                } else {

                    // string() reads the error body and can throw IOException, which is why this
                    // branch has its own try. Every branch reports changeImage(false) exactly
                    // once.
                    try{
                        ResponseBody errorBody = response.errorBody();

                        if (errorBody != null) {
                            // OkHttp lets a response body be read only once, so this value is the
                            // only copy available for logging.
                            String errorBodyAsString = errorBody.string();
                            new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response changeImage: " + errorBodyAsString.replace("#", ""));
                            studentsListener.changeImage(false, context.getString(R.string.unknow_error),null);
                        }else{
                            studentsListener.changeImage(false, context.getString(R.string.unknow_error),null);
                        }
                    }catch (IOException e){
                        e.printStackTrace();
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response changeImage: " + e.getMessage().replace("#", ""));
                        studentsListener.changeImage(false, context.getString(R.string.unknow_error),null);
                    }

                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response changeImage: " + t.getMessage().replace("#", ""));
                } catch (Exception e) {

                }
                studentsListener.changeImage(false, context.getString(R.string.unknow_error),null);
            }
        });
    }

    private static void processResponseChangeImage(Response<JsonElement> response, StudentsListener studentsListener, Activity activity) {
        try {
            // Any exception in parsing or in the listener itself ends in one generic failure with
            // a null entity.
            JsonElement element = response.body();
            if (element != null)
                new CsvUtility().makeRaw(activity, Level.DEBUG, activity.getClass().getSimpleName(), "Response changeImage: " + element.toString());
            // Gson returns null for a null element, so an empty body makes getCode() throw and
            // ends in the unknow_error branch.
            ResponseStudent responseStudent = new Gson().fromJson(element, ResponseStudent.class);
            // 1023 is the only code reported as a failure here. Any other code, with or without an
            // entity, is passed on as success.
            if (responseStudent.getCode() == 1023) {
                studentsListener.changeImage(false, activity.getString(R.string.not_permissions), responseStudent.getEntity());
            } else {
                studentsListener.changeImage(true, "", responseStudent.getEntity());
            }
        } catch (Exception exception) {
            studentsListener.changeImage(false, activity.getString(R.string.unknow_error), null);
        }
    }

    public static void getCars(final Activity context, final CarListener carListener) {
        Call<JsonElement> call = RequestMethods.api.getCar("P", SharedPreferencesExtension.getToken(context));
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request getCars");
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // This check runs before isSuccessful. An unauthorized response never reaches the
                // success or error branches.
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processCarResponse(response, carListener, context);
                } else {
                    ResponseBody errorBody = response.errorBody();
                    // errorBody may be null for some failed responses; logging is skipped then,
                    // but the listener is still told.
                    if (errorBody != null)
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getCars: " + errorBody.toString().replace("#", ""));
                    carListener.isFailed(context.getString(R.string.unknow_error));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // t.getMessage() may be null, which makes replace throw. The try keeps a logging
                // error from skipping the listener call below.
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getCars: " + t.getMessage().replace("#", ""));
                } catch (Exception exception) {
                    // logging failures are ignored
                }
                carListener.isFailed(context.getString(R.string.unknow_error));
            }
        });
    }

    public static void addCar(final Activity context, final CarListener.AddEditListener carListener, String request) {
        Call<JsonElement> call = RequestMethods.api.addCar("P", SharedPreferencesExtension.getToken(context), request);
        // The log copy is parsed from the request string separately. Removing "image" from it does
        // not change the body the call above will send.
        JsonElement element = new JsonParser().parse(request);
        if (element != null) {
            try {
                // getAsJsonObject throws when the request is valid JSON but not an object. That
                // case is caught and its message is logged instead of the request.
                element.getAsJsonObject().remove("image");
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request addCar:" + element.toString());
            } catch (Exception exception) {
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request addCar:" + exception.getMessage().replace("#", ""));
            }
        }
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processAddEditCarResponse(carListener, response, context);
                } else {
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null)
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response addCar: " + errorBody.toString().replace("#", ""));
                    carListener.onFailedAddEditCar(context.getString(R.string.unknow_error));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response addCar: " + t.getMessage().replace("#", ""));
                } catch (Exception exception) {
                    // logging failures are ignored
                }
                carListener.onFailedAddEditCar(context.getString(R.string.unknow_error));
            }
        });
    }

    public static void updateCar(final Activity context, final CarListener.AddEditListener carListener, String request) {
        Call<JsonElement> call = RequestMethods.api.updateCar("P", SharedPreferencesExtension.getToken(context), request);
        // The request string is logged unchanged here, image field included if present.
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request updateCar:" + request);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processAddEditCarResponse(carListener, response, context);
                } else {
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null)
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response updateCar: " + errorBody.toString().replace("#", ""));
                    // Update failures pass an empty message, while addCar passes unknow_error.
                    // Listeners must accept both.
                    carListener.onFailedAddEditCar("");
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response updateCar: " + t.getMessage().replace("#", ""));
                } catch (Exception exception) {
                    // logging failures are ignored
                }
                // Same empty message as the HTTP error path above.
                carListener.onFailedAddEditCar("");
            }
        });
    }

    public static void deleteCar(final Activity context, final CarListener.DeleteCar carListener, String request) {
        Call<JsonElement> call = RequestMethods.api.deleteCar("P", SharedPreferencesExtension.getToken(context), request);
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request deleteCar:" + request);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processResponseDeleteCar(response, carListener, context);
                } else {
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null)
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response deleteCar: " + errorBody.toString().replace("#", ""));
                    // 0L stands in for the id whenever the delete did not succeed.
                    carListener.deleteCar(false, context.getString(R.string.unknow_error), 0L);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response deleteCar: " + t.getMessage().replace("#", ""));
                } catch (Exception exception) {
                    // logging failures are ignored
                }
                carListener.deleteCar(false, context.getString(R.string.unknow_error), 0L);
            }
        });
    }

    /**
     * Shared by addCar and updateCar. A non-null entity means success. Code 1015 without an entity
     * maps to plates_exists. Any other code without an entity gives an empty message.
     */
    private static void processAddEditCarResponse(CarListener.AddEditListener carListener, Response<JsonElement> response, Activity context) {
        try {
            JsonElement element = response.body();
            if (element != null)
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response AddEditCar:" + element.toString());
            // An empty body parses to null, so getEntity throws and the catch reports
            // unknow_error.
            ResponseCar responseCars = new Gson().fromJson(element, ResponseCar.class);
            Car car = responseCars.getEntity();
            if (car != null) {
                carListener.isSuccessAddEditCar(car);
            } else {
                if (responseCars.getCode() == 1015) {
                    carListener.onFailedAddEditCar(context.getString(R.string.plates_exists));
                } else {
                    carListener.onFailedAddEditCar("");
                }
            }
        } catch (Exception exception) {
            carListener.onFailedAddEditCar(context.getString(R.string.unknow_error));
        }
    }

    private static void processResponseDeleteCar(Response<JsonElement> response, CarListener.DeleteCar carListener, Activity context) {
        try {
            JsonElement element = response.body();
            if (element != null)
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response deleteCar:" + element.toString());
            ResponseCar responseCars = new Gson().fromJson(element, ResponseCar.class);
            Car car = responseCars.getEntity();
            if (car != null) {
                Long carId = car.getId();
                if (carId != null) {
                    carListener.deleteCar(true, "", carId);
                    return;
                }
            }
            carListener.deleteCar(false, context.getString(R.string.unknow_error), 0L);
        } catch (Exception exception) {
            carListener.deleteCar(false, context.getString(R.string.unknow_error), 0L);
        }
    }

    /**
     * Any parse error, a missing body, or a missing entity list ends in isFailed with
     * unknow_error.
     */
    private static void processCarResponse(Response<JsonElement> response, CarListener carListener, Activity context) {
        try {
            JsonElement element = response.body();
            if (element != null)
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response getCars: " + element.toString());
            ResponseCars responseCars = new Gson().fromJson(element, ResponseCars.class);
            // requireNonNull turns a missing list into an exception, so the catch reports isFailed
            // instead of passing null on. The copy gives the sort its own list rather than the
            // parsed one.
            ArrayList<Car> cars = new ArrayList<>(Objects.requireNonNull(responseCars.getEntity()));
            carListener.isSuccess(SortArrayList.sortCardList(cars));
        } catch (Exception exception) {
            carListener.isFailed(context.getString(R.string.unknow_error));
        }
    }

    public static void getProfile(Activity context, ProfileListener profileListener) {
        // Parents and collaborators use different endpoints and different listener methods:
        // getProfile versus getProfileCollaborator.
        if (SharedPreferencesExtension.isCollaboratorUser()) {
            getProfileCollaborator(context, profileListener);
        } else {
            getProfileParent(context, profileListener);
        }
    }

    private static void getProfileParent(Activity context, ProfileListener profileListener) {
        Call<JsonElement> call = RequestMethods.api.getProfile("P", SharedPreferencesExtension.getToken(context));
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request getProfile");
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processResponseParent(response, profileListener, context);
                } else {
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null)
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getProfile: " + errorBody.toString().replace("#", ""));
                    profileListener.getProfile(false, context.getString(R.string.unknow_error), null);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getProfile: " + t.getMessage().replace("#", ""));
                } catch (Exception exception) {
                    // logging failures are ignored
                }
                profileListener.getProfile(false, context.getString(R.string.unknow_error), null);
            }
        });
    }

    private static void processResponseParent(Response<JsonElement> response, ProfileListener profileListener, Activity context) {
        try {
            JsonElement element = response.body();
            // The parent profile is parsed directly as Parent, not as a wrapper with code and
            // entity like the other responses. An empty body gives null and takes the else branch.
            Parent parent = new Gson().fromJson(element, Parent.class);
            if (parent != null) {
                // The id is stored before the listener runs, so it is already saved when the
                // listener is called.
                SharedPreferencesExtension.saveParenId(context, parent.getId());
                profileListener.getProfile(true, "", parent);
            } else {
                profileListener.getProfile(false, context.getString(R.string.unknow_error), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            profileListener.getProfile(false, context.getString(R.string.unknow_error), null);
        }
    }

    public static void getProfileCollaborator(Activity context, ProfileListener profileListener) {
        Call<JsonElement> call = RequestMethods.api.getProfileCollaborator("P", SharedPreferencesExtension.getToken(context));
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request getProfile");
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processResponseCollaborator(response, profileListener, context);
                } else {
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null)
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getProfile: " + errorBody.toString().replace("#", ""));
                    profileListener.getProfile(false, context.getString(R.string.unknow_error), null);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getProfile: " + t.getMessage().replace("#", ""));
                } catch (Exception exception) {
                    // logging failures are ignored
                }
                profileListener.getProfile(false, context.getString(R.string.unknow_error), null);
            }
        });
    }

    private static void processResponseCollaborator(Response<JsonElement> response, ProfileListener profileListener, Activity context) {
        try {
            JsonElement element = response.body();
            ResponseCollaboratorProfile parent = new Gson().fromJson(element, ResponseCollaboratorProfile.class);
            // Only a null parse result, meaning an empty body, reaches the else branch. A wrapper
            // with no entity goes through the catch instead.
            if (parent != null) {
                // A response without an entity throws on getId and is reported through the catch
                // as a failure.
                SharedPreferencesExtension.saveCollaboratorId(context, parent.getEntity().getId());
                profileListener.getProfileCollaborator(true, "", parent.getEntity());
            } else {
                profileListener.getProfileCollaborator(false, context.getString(R.string.unknow_error), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            profileListener.getProfileCollaborator(false, context.getString(R.string.unknow_error), null);
        }
    }

    /**
     * Despite the generic name, this sends the request to the parent update endpoint.
     * Collaborators use updateCollaboratorProfile.
     */
    public static void updateProfile(Activity context, String request, ProfileListener profileListener) {
        Call<JsonElement> call = RequestMethods.api.updateParent("P", SharedPreferencesExtension.getToken(context), request);
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request UpdateProfile: " + request);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processResponseUpdateParent(response, profileListener, context);
                } else {
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null)
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response UpdateProfile: " + errorBody.toString().replace("#", ""));
                    profileListener.updateProfile(false, context.getString(R.string.unknow_error));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Unlike the other requests, a transport failure here is not written to the log.
                profileListener.updateProfile(false, context.getString(R.string.unknow_error));
            }
        });
    }

    private static void processResponseUpdateParent(Response<JsonElement> response, ProfileListener profileListener, Activity context) {
        try {
            JsonElement element = response.body();
            if (element != null)
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response updateProfile: " + element.toString());
            ResponseParent responseParent = new Gson().fromJson(element, ResponseParent.class);
            // HTTP success is not enough. Only code 200 in the body counts as an update, and 1023
            // means no permission.
            if (responseParent.getCode() == 200) {
                profileListener.updateProfile(true, "");
            } else if (responseParent.getCode() == 1023) {
                profileListener.updateProfile(false, context.getString(R.string.not_permissions));
            } else {
                profileListener.updateProfile(false, context.getString(R.string.unknow_error));
            }
        } catch (Exception e) {
            profileListener.updateProfile(false, context.getString(R.string.unknow_error));
        }
    }

    public static void updateCollaboratorProfile(Activity context, String request, ProfileListener profileListener) {
        Call<JsonElement> call = RequestMethods.api.updateCollaboratorProfile("P", SharedPreferencesExtension.getToken(context), request);
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request UpdateProfile: " + request);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processResponseUpdateCollaboratorProfile(response, profileListener, context);
                } else {
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null)
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response UpdateProfile: " + errorBody.toString().replace("#", ""));
                    profileListener.updateProfileCollaborator(false, context.getString(R.string.unknow_error));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Transport failures are reported without logging, as in updateProfile.
                profileListener.updateProfileCollaborator(false, context.getString(R.string.unknow_error));
            }
        });
    }

    private static void processResponseUpdateCollaboratorProfile(Response<JsonElement> response, ProfileListener profileListener, Activity context) {
        try {
            JsonElement element = response.body();
            if (element != null)
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response updateProfile: " + element.toString());
            ResponseCollaboratorProfile responseParent = new Gson().fromJson(element, ResponseCollaboratorProfile.class);
            // Same code rules as processResponseUpdateParent: 200 succeeds, 1023 is a permission
            // error, anything else is unknow_error.
            if (responseParent.getCode() == 200) {
                profileListener.updateProfileCollaborator(true, "");
            } else if (responseParent.getCode() == 1023) {
                profileListener.updateProfileCollaborator(false, context.getString(R.string.not_permissions));
            } else {
                profileListener.updateProfileCollaborator(false, context.getString(R.string.unknow_error));
            }
        } catch (Exception e) {
            profileListener.updateProfileCollaborator(false, context.getString(R.string.unknow_error));
        }
    }

    /**
     * This request is logged both to AWSLogs and to the CSV log. Its error paths log only to
     * AWSLogs.
     */
    public static void getPossibleDoors(Activity context, String body, DoorListener.PossibleDoors possibleDoorsListener) {
        AWSLogs.Companion.getInstance().debug("START: getPossibleDoors, REQUEST: " + body);
        Call<JsonElement> call = RequestMethods.api.getPossibleDoors("P", SharedPreferencesExtension.getToken(context), body);
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request getPossibleDoors: " + body);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processPossibleDoorResponse(response, possibleDoorsListener, context);
                } else {
                    ResponseBody errorBody = response.errorBody();
                    // When there is no error body, the HTTP status code is logged instead.
                    if (errorBody != null) {
                        AWSLogs.Companion.getInstance().debug("END: changeDoor, ERROR: " + errorBody.toString().replace("#", ""));
                    } else {
                        AWSLogs.Companion.getInstance().debug("END: changeDoor, UNKOWN: " + response.code());
                    }
                    possibleDoorsListener.getPossibleDoors(false, context.getString(R.string.unknow_error), null);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                AWSLogs.Companion.getInstance().debug("END: changeDoor, UNKOWN: " + t.getMessage());
                possibleDoorsListener.getPossibleDoors(false, context.getString(R.string.unknow_error), null);
            }
        });
    }

    private static void processPossibleDoorResponse(Response<JsonElement> response, DoorListener.PossibleDoors possibleDoorsListener, Activity context) {
        try {
            JsonElement element = response.body();
            // String concatenation logs "null" when the body is empty, before the null check
            // below.
            AWSLogs.Companion.getInstance().debug("END: getPossibleDoors, RESPONSE: " + element);
            if (element != null)
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response getPossibleDoors: " + element.toString());
            ResponsePossibleDoors responsePossibleDoors = new Gson().fromJson(element, ResponsePossibleDoors.class);
            // Success is reported whenever parsing does not throw, and the entity may be null. An
            // empty body makes getEntity throw and is reported as unknow_error.
            possibleDoorsListener.getPossibleDoors(true, "", responsePossibleDoors.getEntity());
        } catch (Exception exception) {
            possibleDoorsListener.getPossibleDoors(false, context.getString(R.string.unknow_error), null);
        }
    }

    public static void changeDoor(final Activity context, final DoorListener.ChangeDoor doorListener, String data) {
        AWSLogs.Companion.getInstance().debug("START: changeDoor, REQUEST: " + data);
        final Call<JsonElement> changeDoor = api.changeDoor("P", SharedPreferencesExtension.getToken(context), data);
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request changeDoor: " + data);
        changeDoor.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // When checkUnauthorized returns true, the method returns without calling
                // doorListener.
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processChangeDoorResponse(response, doorListener, context);
                } else {
                    // A non-2xx response reports unknow_error whether or not an error body is
                    // present.
                    ResponseBody error = response.errorBody();
                    if (error != null) {
                        AWSLogs.Companion.getInstance().debug("END: changeDoor, ERROR: " + error.toString().replace("#", ""));
                    } else {
                        AWSLogs.Companion.getInstance().debug("END: changeDoor, UNKOWN: " + response.code());
                    }
                    doorListener.changeDoor(false, context.getString(R.string.unknow_error), null);
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A transport failure reports the same unknow_error message as a server error, so
                // the listener cannot tell them apart.
                AWSLogs.Companion.getInstance().debug("END: changeDoor, UNKOWN: " + t.getMessage());
                doorListener.changeDoor(false, context.getString(R.string.unknow_error), null);
            }
        });
    }

    private static void processChangeDoorResponse(Response<JsonElement> response, DoorListener.ChangeDoor doorListener, Activity context) {
        JsonElement body = response.body();
        AWSLogs.Companion.getInstance().debug("END: changeDoor, RESPONSE: " + body);
        if (body != null) {
            new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response changeDoor: " + body.toString());
        }
        try {
            // A null body throws on toString() here and lands in the catch, so the listener still
            // gets one failure call. Gson parses the body as a list of ResponseRequestStudent.
            JSONArray jsonArray = new JSONArray(body.toString());
            Type listType = new TypeToken<List<ResponseRequestStudent>>(){}.getType();
            ArrayList<ResponseRequestStudent> responseRequestStudents = new Gson().fromJson(jsonArray.toString(), listType);
            // The listener is called once per element, so a response with several entries produces
            // several changeDoor calls. An empty array produces none.
            for (ResponseRequestStudent responseRequest : responseRequestStudents) {
                if (responseRequest.getEntity() != null) {
                    doorListener.changeDoor(true, "", responseRequest.getEntity());
                } else {
                    doorListener.changeDoor(false, context.getString(R.string.unknow_error), null);
                }
            }
        }catch (Exception e) {
            doorListener.changeDoor(false, context.getString(R.string.unknow_error), null);
        }
    }

    /**
     * Envia la localización al servidor
     */
    public static void sendLocation(final Context context, final String data, final LocationListener locationListener) {
        AWSLogs.Companion.getInstance().debug("sendLocation()");
        final Call<JsonElement> sendLocation = api.sendLocation("P", SharedPreferencesExtension.getToken(context), data);
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request sendLocation: " + data);
        sendLocation.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // This request never calls checkUnauthorized. The listener is reached only on a
                // successful response that parses; every error path below only logs.
                if (response.isSuccessful()) {
                    processLocationResponse(response, context, locationListener);
                } else {
                    ResponseBody error = response.errorBody();
                    if (error != null) {
                        AWSLogs.Companion.getInstance().debug("LOCATION_SERVICE_STOPPED_SEND_LOCATION_ERROR_BODY: " + error.toString().replace("#", ""));
                    } else {
                        AWSLogs.Companion.getInstance().debug("LOCATION_SERVICE_STOPPED_SEND_LOCATION_UNKOWN_ERROR");
                    }

                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
                AWSLogs.Companion.getInstance().debug("LOCATION_SERVICE_STOPPED_CANT_REQUEST_SEND_LOCATION" + t.getMessage());
            }
        });
    }

    /**
     * Parse errors are only logged, so onResponseLocation is never called with a failed result.
     */
    private static void processLocationResponse(Response<JsonElement> response, Context context, LocationListener locationListener) {
        try {
            AWSLogs.Companion.getInstance().debug("processLocationResponse");
            JsonElement body = response.body();
            ResponseLocation responseLocation = new Gson().fromJson(body, ResponseLocation.class);
            locationListener.onResponseLocation(responseLocation);
        }catch (Exception e) {
            e.printStackTrace();
            AWSLogs.Companion.getInstance().debug("ERROR_GETTING_RESPONSE: " + e.getMessage());
        }

    }

    /**
     * Convierte un tiempo "HH:mm:ss" a milisegundos; 15s si no se puede leer
     */
    private static long getTimeInterval(String data, Context context) {
        try {
            String[] split = data.split(":");
            int hours = Integer.parseInt(split[0]) * 3600000;
            int minutes = Integer.parseInt(split[1]) * 60000;
            int seconds = Integer.parseInt(split[2]) * 1000;

            // Each part is multiplied as an int before it is widened to long. For example,
            // "01:30:15" gives 3,600,000 + 1,800,000 + 15,000 = 5,415,000 ms.
            long mInterval = hours + minutes + seconds;
            new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Tiempo del hilo: " + mInterval);

            return mInterval;
        } catch (Exception ex) {
            ex.printStackTrace();
            new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "error al obtener el tiempo del hilo");
            return 15000;
        }
    }



    public static void getDoorsMap(final Activity context, final String mapId, final DoorListener.ImageDoors doorListener) {
        final Call<JsonElement> getMap = api.getImageMap("P", SharedPreferencesExtension.getToken(context), mapId);
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request getDoorsMap: " + mapId);
        getMap.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // When checkUnauthorized returns true, imageDoors is not called.
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processResponseImageMap(response, doorListener, context);
                } else {
                    ResponseBody error = response.errorBody();
                    if (error != null) {
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getDoorsMap: " + error.toString());
                    }
                    doorListener.imageDoors(false, context.getString(R.string.unknow_error), null);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getDoorsMap: " + t.toString());
                doorListener.imageDoors(false, context.getString(R.string.unknow_error), null);
            }
        });
    }

    private static void processResponseImageMap(Response<JsonElement> response, DoorListener.ImageDoors doorListener, Activity context) {
        try {
            JsonElement body = response.body();
            if (body != null) {
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response getDoorsMap: " + body.toString());
            }
            // Gson returns null for a null JsonElement, so getCode() then throws and the catch
            // reports failure. Only an application code of 200 counts as success, whatever the
            // HTTP status.
            ResponseImageDoor responseImageDoor = new Gson().fromJson(body, ResponseImageDoor.class);
            if (responseImageDoor.getCode() == 200) {
                doorListener.imageDoors(true, "", responseImageDoor);
            } else {
                doorListener.imageDoors(false, context.getString(R.string.unknow_error), null);
            }
        } catch (Exception ex) {
            doorListener.imageDoors(false, context.getString(R.string.unknow_error), null);
        }
    }

    /**
     * Actualiza el token de awsPush
     */
    public static void updateAWS(Activity context, Activity tokenContext) {
        // The session type chooses the endpoint. Parent and collaborator sessions register the
        // device token through different API calls.
        if(SharedPreferencesExtension.isCollaboratorUser()) {
            updateAWSCollaborator(context, tokenContext);
        }
        else {
            updateAWSParent(context, tokenContext);
        }
    }

    /**
     * context supplies the device token, the package string and the log target. tokenContext
     * supplies only the session token sent with the request.
     */
    public static void updateAWSParent(final Activity context, Activity tokenContext) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("awsToken", SharedPreferencesExtension.getDeviceToken(context));
            jsonObject.put("appPackage", Constants.getPackageString(context));
            final Call<JsonElement> updateAws = api.updateAws("P", SharedPreferencesExtension.getToken(tokenContext), jsonObject.toString());
            new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request updateAWS: " + jsonObject.toString());
            updateAws.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    // A successful response is only logged. The returned body does not change any
                    // state here.
                    if (checkUnauthorized(response, context)) return;
                    if (response.isSuccessful()) {
                        JsonElement body = response.body();
                        if (body != null) {
                            new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response updateAWS: " + body.toString());
                            Log.e("onResponse", body.toString());
                        }
                    } else {
                        ResponseBody error = response.errorBody();
                        if (error != null) {
                            try {
                                new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response updateAWS: " + error.toString());
                                // string() reads the body stream and can throw IOException. The
                                // body can be read only once.
                                Log.e("error", error.string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    try {
                        // getMessage() can be null, which makes replace throw. The empty catch
                        // keeps a missing message from escaping the callback.
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response updateAWS: " + t.getMessage().replace("#", ""));
                    }catch (Exception ex) {
                    }
                }
            });
        } catch (JSONException e) {
            new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response updateAWS: " + e.getMessage().replace("#", ""));
            e.printStackTrace();
        }
    }

    /**
     * Unlike the parent variant, this one logs nothing. The response is used only for the
     * unauthorized check, and failures are ignored.
     */
    public static void updateAWSCollaborator(final Activity context, Activity tokenContext) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("awsToken", SharedPreferencesExtension.getDeviceToken(context));
            jsonObject.put("appPackage", Constants.getPackageString(context));

            final Call<JsonElement> updateAws = api.updateAwsCollaborator("P",
                    SharedPreferencesExtension.getToken(tokenContext), jsonObject.toString());
            updateAws.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    checkUnauthorized(response, context);
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Valida el PIN y obtiene los datos del padre
     **/
    public static void validatePin(final Activity context, String data, final ValidatePinListener validatePinListener) {
        // This is the only request in the class sent without the session token. It carries just
        // the type marker and the data.
        Call<JsonElement> validatePin = api.validatePin("P", data);
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request validatePin");
        validatePin.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // After checkUnauthorized returns true, validatePinResult is not called at all.
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    JsonElement body = response.body();
                    if (body != null) {
                        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response validatePin: " + body.toString());
                    }
                    processResponseValidatePin(response, validatePinListener);
                } else {
                    ResponseBody error = response.errorBody();
                    if (error != null) {
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response validatePin: " + error.toString());
                    }
                    // A null ResponseParent is how the listener is told that validation failed.
                    ResponseParent responseParent = null;
                    validatePinListener.validatePinResult(responseParent);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // getMessage() may be null. The empty catch keeps the validatePinResult(null) call
                // after it reachable.
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response validatePin: " + t.getMessage().replace("#", ""));
                } catch (Exception ex) {
                }
                ResponseParent responseParent = null;
                validatePinListener.validatePinResult(responseParent);
            }
        });
    }

    /**
     * If the body cannot be parsed, the exception is swallowed and validatePinResult is not
     * called.
     */
    private static void processResponseValidatePin(Response<JsonElement> response, ValidatePinListener validatePinListener) {
        try {
            JsonElement body = response.body();
            ResponseParent responseParent = new Gson().fromJson(body, ResponseParent.class);
            validatePinListener.validatePinResult(responseParent);
        } catch (Exception e) {
        }
    }

    private static void processResponseGetImages(Response<JsonElement> response, StudentsListener studentsListener, Activity context) {
        try {
            JsonElement body = response.body();
            if (body != null) {
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request getStudentsImage: Ok");
            }
            // Success requires both code 200 and a non-null entity. Every other outcome, including
            // a parse error, reports false with a null student.
            ResponseStudent responseValidatePin = new Gson().fromJson(body, ResponseStudent.class);
            if (responseValidatePin.getCode() == 200) {
                Student student = responseValidatePin.getEntity();
                if (student != null) {
                    studentsListener.getImage(true, student);
                } else {
                    studentsListener.getImage(false, null);
                }
            } else {
                studentsListener.getImage(false, null);
            }
        } catch (Exception ex) {
            studentsListener.getImage(false, null);
        }
    }

    /**
     * Valida la contraseña del usuario
     **/
    public static void validatePassword(final Activity context, String data, final StudentsListener studentsListener) {
        Call<JsonElement> validatePin = api.validatePassword("P", SharedPreferencesExtension.getToken(context), data);
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request validatePassword");
        validatePin.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // When checkUnauthorized returns true, validatePassword is not called.
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processResponseValidatePin(response, studentsListener, context);
                } else {
                    ResponseBody error = response.errorBody();
                    if (error != null) {
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response validatePassword: " + error.toString());
                    }
                    studentsListener.validatePassword(false, null);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // The listener is called before the log write. The failure is reported even if
                // logging throws.
                studentsListener.validatePassword(false, null);
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response validatePassword: " + t.getMessage().replace("#", ""));
                } catch (Exception ex) {
                }
            }
        });
    }

    private static void processResponseValidatePin(Response<JsonElement> response, StudentsListener studentsListener, Activity context) {
        try {
            JsonElement body = response.body();
            if (body != null) {
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response validatePassword: " + body.toString());
            }
            // The body is parsed as the generic model Response, and only its code field is read.
            com.bridedex.skusers.model.Response responseValidatePin = new Gson().fromJson(body, com.bridedex.skusers.model.Response.class);
            if (responseValidatePin.getCode() == 200) {
                studentsListener.validatePassword(true, context.getString(R.string.password_dont_match));
            } else if (responseValidatePin.getCode() == 1009) {
                studentsListener.validatePassword(false, context.getString(R.string.password_dont_match));
            } else {
                studentsListener.validatePassword(false, "");
            }
        } catch (Exception e) {
            studentsListener.validatePassword(false, "");
        }
    }

    /**
     * Guardar la lista de estudiantes recibidos confirmados por el dispositivo del padre en la plataforma
     **/
    public static void confirmDelivery(final Activity context, ArrayList<String> userIds, final StudentsListener studentsListener) {
        // If building the array throws, the body stays "" and the request is still sent. An empty
        // userIds list sends "[]".
        String stringBody = "";
        try {
            JSONArray response = new JSONArray();
            // Each id becomes its own object. For example, ["a","b"] becomes
            // [{"id":"a"},{"id":"b"}].
            for (int i = 0; i < userIds.size(); i++) {
                JSONObject ids = new JSONObject();
                ids.put("id", userIds.get(i));
                response.put(ids);
            }
            stringBody = response.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Call<JsonElement> confirmDelivery = api.confirmDelivery("P", SharedPreferencesExtension.getToken(context), stringBody);
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request confirmDelivery: " + stringBody);
        confirmDelivery.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // When checkUnauthorized returns true, confirmDelivery is not called on the
                // listener.
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    // userIds is captured by the callback, so the variable must stay effectively
                    // final. On success, the same list is handed back to the listener.
                    processResponseConfirmDelivery(response, studentsListener, context, userIds);
                } else {
                    ResponseBody error = response.errorBody();
                    if (error != null) {
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response confirmDelivery: " + error.toString());
                    }
                    studentsListener.confirmDelivery(null);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // getMessage() may be null. The empty catch keeps the confirmDelivery(null) call
                // after it reachable.
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response confirmDelivery: " + t.getMessage().replace("#", ""));
                } catch (Exception ex) {
                }
                studentsListener.confirmDelivery(null);
            }
        });
    }

    private static void processResponseConfirmDelivery(Response<JsonElement> response, StudentsListener studentsListener, Activity context, ArrayList<String> userIds) {
        try {
            JsonElement body = response.body();
            if (body != null) {
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response confirmDelivery: " + body.toString());
            }
            ResponseRequestStudent responseValidatePin = new Gson().fromJson(body, ResponseRequestStudent.class);
            // getCode() is checked for null before the == 200 comparison. Unboxing a null code
            // would otherwise throw, although the catch would still report failure.
            if (responseValidatePin.getCode() != null) {
                if (responseValidatePin.getCode() == 200) {
                    // Only code 200 passes the ids back. Any other result passes null, which is
                    // the listener's signal that nothing was confirmed.
                    studentsListener.confirmDelivery(userIds);
                } else {
                    studentsListener.confirmDelivery(null);
                }
            } else {
                studentsListener.confirmDelivery(null);
            }
        } catch (Exception ex) {
            studentsListener.confirmDelivery(null);
        }
    }

    /**
     * Notificar que el usuario rechazó todas las peticiones de entrega
     **/
    public static void rejectConfirmation(final Activity context, int transactionId, final StudentsListener studentsListener) {
        new CsvUtility().makeRaw(context, Level.WARNING, context.getClass().getSimpleName(), "[ghostbuster] Llamando a API para notificar rechazo");
        Call<JsonElement> rejectConfirmation = api.rejectConfirmation("P", SharedPreferencesExtension.getToken(context), String.valueOf(transactionId));
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "[ghostbuster] Request rejectConfirmation: " + transactionId);
        rejectConfirmation.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Unlike the other methods, the unauthorized path here still calls the listener,
                // with 0.
                if (checkUnauthorized(response, context)) {
                    new CsvUtility().makeRaw(context, Level.INFO, context.getClass().getSimpleName(), "[ghostbuster] Not authorized");
                    // Every non-success path, whether unauthorized, error response or failure,
                    // reports 0 to rejectDelivery.
                    studentsListener.rejectDelivery(0);
                    return;
                }
                if (response.isSuccessful()) {
                    new CsvUtility().makeRaw(context, Level.INFO, context.getClass().getSimpleName(), "[ghostbuster] Successful onResponse");
                    processResponseRejectConfirmation(response, studentsListener, context, transactionId);
                } else {
                    new CsvUtility().makeRaw(context, Level.INFO, context.getClass().getSimpleName(), "[ghostbuster] NOT successful onResponse");
                    ResponseBody error = response.errorBody();
                    if (error != null) {
                        new CsvUtility().makeRaw(context, Level.INFO, context.getClass().getSimpleName(), "[ghostbuster] Response rejectConfirmation: " + error.toString());
                    }
                    new CsvUtility().makeRaw(context, Level.INFO, context.getClass().getSimpleName(), "[ghostbuster] Calling listener on onResponse");
                    studentsListener.rejectDelivery(0);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                try {
                    // Both t and its message are null-checked, so "NO_ERROR" is logged instead of
                    // throwing.
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "[ghostbuster] Response rejectConfirmation: " + (t != null && t.getMessage() != null ? t.getMessage().replace("#", "") : "NO_ERROR"));
                } catch (Exception ex) {
                    // Failures inside the log call are themselves logged. The listener call below
                    // is then always reached.
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "[ghostbuster] Exception onFailure: " + (ex.getMessage() != null ? ex.getMessage().replace("#", "") : "NO_ERROR"));
                }
                new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "[ghostbuster] Calling listener on onFailure");
                studentsListener.rejectDelivery(0);
            }
        });
    }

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
                // only when the status is successful. An error status keeps what was logged.
                // Anything logged after a successful upload goes into the freshly emptied file.
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    try {
                        cleanLog();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (!response.isSuccessful()) {
                    ResponseBody error = response.errorBody();
                    if (error != null) {
                        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response sendLog: " + error.toString());
                    }
                } else if (response.body() != null) {
                    // This second cleanLog runs only when the body is non-null and the status is
                    // 200, after the one above.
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
                ArrayList<ContactQR> permissionsList = SortArrayList.sortPermissionsList(qrList.getEntity());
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

    /**
     * The invitation list reaches the listener only when the body parses and its code field is
     * 200. An empty body, a parse error or any other code gives the failure result with a null
     * list. The list goes through SortArrayList.sortInvitationList first, so listeners get it in
     * that order rather than in server order.
     */
    private static void processGetInvitations(Response<JsonElement> response, final InvitationListener listener, final Activity activity) {
        try {
            JsonElement responseString = response.body();
            if (responseString != null) {
                CsvUtility csvUtility = new CsvUtility();
                // toString() writes the whole JSON body into the log at DEBUG level.
                csvUtility.makeRaw(activity, Level.DEBUG, activity.getClass().getSimpleName(), "Response getInvitations: " + responseString.toString());
            }
            // Gson returns null for a null JsonElement. A missing body therefore throws a
            // NullPointerException on the next line, and the catch reports failure.
            ResponseInvitations responseClass = new Gson().fromJson(responseString, ResponseInvitations.class);
            // Success needs two checks. The HTTP status must pass isSuccessful() in the caller,
            // and the code field inside the JSON body must also be 200.
            if (responseClass.getCode() == 200) {
                listener.getListInvitation
                        (true,
                         activity.getString(R.string.unknow_error),
                                SortArrayList.sortInvitationList(responseClass.getEntity()));
            } else {
                listener.getListInvitation
                        (false,
                         activity.getString(R.string.unknow_error),
                                null);
            }
        } catch (Exception ex) {
            listener.getListInvitation
                    (false,
                     activity.getString(R.string.unknow_error),
                            null);
        }
    }

    /**
     * Confirms the invitation with the given id. This returns as soon as the call is queued, and
     * the result arrives later through invitationListener.confirmInvitation.
     */
    public static void confirmInvitation(final Activity context, final InvitationListener invitationListener, final String id) {
        // The token is read from shared preferences when the call is built. A token saved later
        // does not change a request already queued.
        Call<JsonElement> call = api.confirmInvitation("P", SharedPreferencesExtension.getToken(context), id);
        CsvUtility csvUtility = new CsvUtility();
        csvUtility.makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request confirm: " + id);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // When this returns true, the method returns without calling the listener, so a
                // screen waiting on this result gets no callback from here.
                if (RequestMethods.checkUnauthorized(response, context))
                    return;
                // Retrofit on Android runs these callbacks on the main thread, so the listener
                // calls below run there too.
                if (response.isSuccessful()) {
                    processConfirmInvitation(response, invitationListener, id, context);
                } else {
                    ResponseBody errorBody = response.errorBody();

                    if (errorBody != null) {
                        CsvUtility csvUtility = new CsvUtility();
                        csvUtility.makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response confirm: " + errorBody.toString());
                    }
                    invitationListener.confirmInvitation
                            (false,
                             context.getString(R.string.unknow_error)
                            , 0
                            , 0);
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // The listener is told first. The logging after it sits in its own try, so a
                // failure while logging, such as getMessage() returning null, cannot escape the
                // callback.
                invitationListener.confirmInvitation
                            (false,
                             context.getString(R.string.unknow_error)
                            , 0
                            , 0);
                try {
                    CsvUtility csvUtility_otr = new CsvUtility();
                    csvUtility_otr.makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response confirm: " + t.getMessage().replace("#", ""));
                } catch (Exception error) {
                }

            }
        });
    }

    /**
     * With a body code of 200, the listener gets the id back as a long plus the server's count of
     * unconfirmed invitations. Every failure path reports id 0 and count 0. The boolean is the
     * only success signal, because the message is the unknown-error text on both paths.
     */
    private static void processConfirmInvitation(Response<JsonElement> response, final InvitationListener listener, String id, final Activity activity) {
        try {
            JsonElement responseString = response.body();
            if (responseString != null) {
                CsvUtility csvUtility = new CsvUtility();
                csvUtility.makeRaw(activity, Level.DEBUG, activity.getClass().getSimpleName(), "Response confirm: " + responseString.toString());
            }
            ResponseInvitation responseClass = new Gson().fromJson(responseString, ResponseInvitation.class);
            if (responseClass.getCode() == 200) {
                int numberOfUnconfirmed = responseClass.getEntity().getUnconfirmed();
                // Long.parseLong throws for an id that is not a decimal number in long range. The
                // catch then reports failure even though the body said 200.
                listener.confirmInvitation
                        (true,
                         activity.getString(R.string.unknow_error)
                        , Long.parseLong(id)
                        ,numberOfUnconfirmed);
            } else {
                listener.confirmInvitation
                        (false,
                         activity.getString(R.string.unknow_error)
                        , 0
                        , 0);
            }
        } catch (Exception ex) {
            listener.confirmInvitation
                        (false,
                         activity.getString(R.string.unknow_error)
                        , 0
                        , 0);
        }
    }

    /**
     * Same flow as confirmInvitation, but every result goes to invitationListener.denyInvitation.
     */
    public static void refuseInvitation(final Activity context, final InvitationListener invitationListener, final String id) {
        Call<JsonElement> call = api.denyInvitation("P", SharedPreferencesExtension.getToken(context), id);
        CsvUtility csvUtility = new CsvUtility();
        csvUtility.makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request confirm: " + id);
        call.enqueue(new Callback<JsonElement>() {



            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (RequestMethods.checkUnauthorized(response, context))
                    return;
                if (response.isSuccessful()) {
                    processRefuseInvitation(response, invitationListener, id, context);
                } else {
                    ResponseBody errorBody = response.errorBody();

                    if (errorBody != null) {
                        CsvUtility csvUtility = new CsvUtility();
                        csvUtility.makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response confirm: " + errorBody.toString());

                    }
                    invitationListener.denyInvitation
                            (false,
                             context.getString(R.string.unknow_error)
                            , 0
                            , 0);
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                invitationListener.denyInvitation
                            (false,
                             context.getString(R.string.unknow_error)
                            , 0
                            , 0);
                try {
                    CsvUtility csvUtility_otr = new CsvUtility();
                    csvUtility_otr.makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response confirm: " + t.getMessage().replace("#", ""));
                } catch (Exception error) {
                }

            }
        });
    }

    /**
     * The success result here always carries 0 as the count, and the server value is never read. A
     * listener shared with confirmInvitation should not take this 0 as a real count.
     */
    private static void processRefuseInvitation(Response<JsonElement> response, final InvitationListener listener, String id, final Activity activity) {
        try {
            JsonElement responseString = response.body();
            if (responseString != null) {
                CsvUtility csvUtility = new CsvUtility();
                csvUtility.makeRaw(activity, Level.DEBUG, activity.getClass().getSimpleName(), "Response confirm: " + responseString.toString());
            }
            ResponseInvitation responseClass = new Gson().fromJson(responseString, ResponseInvitation.class);
            if (responseClass.getCode() == 200) {
                listener.denyInvitation
                            (true,
                             activity.getString(R.string.unknow_error)
                            , Long.parseLong(id)
                            , 0);
            } else {
                listener.denyInvitation
                            (false,
                             activity.getString(R.string.unknow_error)
                            , 0
                            , 0);
            }
        } catch (Exception ex) {
            listener.denyInvitation
                            (false,
                             activity.getString(R.string.unknow_error)
                            , 0
                            , 0);
        }
    }

    /**
     * Deletes the round with the given id. The outcome goes to roundListener.deleteRound, with the
     * id as a long on success and 0 otherwise.
     */
    public static void deleteRound(final Activity context, final RoundListener roundListener, final String id) {
        Call<JsonElement> call = api.deleteRound("P", SharedPreferencesExtension.getToken(context), id);
        CsvUtility csvUtility = new CsvUtility();
        csvUtility.makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request confirm: " + id);
        call.enqueue(new Callback<JsonElement>() {

            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (RequestMethods.checkUnauthorized(response, context))
                    return;
                if (response.isSuccessful()) {
                    processDeleteRound(response, roundListener, id, context);
                } else {
                    ResponseBody errorBody = response.errorBody();

                    if (errorBody != null) {
                        CsvUtility csvUtility = new CsvUtility();
                        csvUtility.makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response confirm: " + errorBody.toString());
                    }
                    roundListener.deleteRound
                            (false,
                             context.getString(R.string.unknow_error)
                            ,0);
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                roundListener.deleteRound
                            (false,
                             context.getString(R.string.unknow_error)
                            ,0);

                    try {
                        CsvUtility csvUtility_otr = new CsvUtility();
                        csvUtility_otr.makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response confirm: " + t.getMessage().replace("#", ""));
                    } catch (Exception error){}
                }
        });
    }

    private static void processDeleteRound(Response<JsonElement> response, final RoundListener listener, String id, final Activity activity) {
        try {
            JsonElement responseString = response.body();
            if (responseString != null) {
                CsvUtility csvUtility = new CsvUtility();
                csvUtility.makeRaw(activity, Level.DEBUG, activity.getClass().getSimpleName(), "Response confirm: " + responseString.toString());
            }
            // The base Response model is enough here because only the code field is read.
            com.bridedex.skusers.model.Response responseClass = new Gson().fromJson(responseString, com.bridedex.skusers.model.Response.class);
            if (responseClass.getCode() == 200) {
                listener.deleteRound
                            (true,
                             activity.getString(R.string.unknow_error)
                            , Long.parseLong(id));

            } else {
                listener.deleteRound
                            (false,
                             activity.getString(R.string.unknow_error)
                            ,0
                );
            }
        } catch (Exception ex) {
            listener.deleteRound
                            (false,
                             activity.getString(R.string.unknow_error)
                            ,0
                );
        }
    }

     /**
      * student must not be null. Its id is read before the call is built, so a null student throws
      * to the caller and no request is sent.
      */
     public static void createInvitation(final Activity context, final InvitationListener invitationListener, final Student student, final String message) {

        Call<JsonElement> call = api.createInvitation("P", SharedPreferencesExtension.getToken(context), String.valueOf(student.getId()), message);

        CsvUtility csvUtility = new CsvUtility();
        csvUtility.makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request createInvitation");
        call.enqueue(new Callback<JsonElement>() {


            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                 if (RequestMethods.checkUnauthorized(response, context))
                    return;
                if (response.isSuccessful()) {
                    // The same Student object is passed back with the created invitation, so the
                    // listener can match the result to the student that started it.
                    processCreateInvitation(response, invitationListener,student, context);
                } else {
                    ResponseBody errorBody = response.errorBody();

                    if (errorBody != null) {
                        CsvUtility csvUtility = new CsvUtility();
                        String newError = errorBody.toString().replace("#","").replace("#","");
                        csvUtility.makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response createInvitation: " + newError);
                    }
                    invitationListener.createInvitation(false, context.getString(R.string.unknow_error), null, null);
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Here logging comes before the listener call, and the try still keeps a logging
                // failure from skipping the callback.
                try {
                    CsvUtility csvUtility = new CsvUtility();
                    csvUtility.makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response createInvitation:" + t.getMessage().replace("#", ""));
                } catch (Exception err) {
                }
                invitationListener.createInvitation(false, context.getString(R.string.unknow_error), null, null);
            }
        });
    }

    /**
     * With code 200 the message is empty and the entity is passed on as parsed. Every failure
     * passes null for both the invitation and the student.
     */
    private static void processCreateInvitation(Response<JsonElement> response, final InvitationListener listener, final Student student, final Activity activity) {
        try {
            JsonElement responseString = response.body();
            if (responseString != null) {
                CsvUtility csvUtility = new CsvUtility();
                csvUtility.makeRaw(activity, Level.DEBUG, activity.getClass().getSimpleName(), "Response createInvitation:" + responseString.toString());
            }
            ResponseInvitation responseClass = new Gson().fromJson(responseString, ResponseInvitation.class);
            if (responseClass.getCode() == 200) {
                listener.createInvitation(true, "", responseClass.getEntity(), student);
            } else {
                listener.createInvitation(false, activity.getString(R.string.unknow_error), null, null);
            }
        } catch (Exception ex) {
            listener.createInvitation(false, activity.getString(R.string.unknow_error), null, null);
        }
    }

    /**
     * Refreshes the round with the given id and delivers the parsed round entity through
     * roundListener.updateRound.
     */
    public static void updateRound(final Activity context, final RoundListener roundListener, final String roundId) {
        Call<JsonElement> call = api.updateRound("P", SharedPreferencesExtension.getToken(context), roundId);
        CsvUtility csvUtility = new CsvUtility();
        csvUtility.makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request updateRound");
        call.enqueue(new Callback<JsonElement>() {



            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (RequestMethods.checkUnauthorized(response, context))
                    return;
                if (response.isSuccessful()) {
                    processUpdateRound(response, roundListener, context);
                } else {
                    ResponseBody errorBody = response.errorBody();

                    if (errorBody != null) {
                        CsvUtility csvUtility = new CsvUtility();
                        String responseError = errorBody.toString().replace("#", "").replace("#","");
                        csvUtility.makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response updateRound: " + responseError);
                    }
                    roundListener.updateRound(false, context.getString(R.string.unknow_error), null);
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                try {
                    CsvUtility csvUtility = new CsvUtility();
                    csvUtility.makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response updateRound:" + t.getMessage().replace("#", ""));
                }catch (Exception err) {

                }
                roundListener.updateRound(false, context.getString(R.string.unknow_error), null);
            }
        });
    }

    private static void processUpdateRound(Response<JsonElement> response, final RoundListener listener, final Activity activity) {
        try {
            JsonElement responseString = response.body();
            if (responseString != null) {
                CsvUtility csvUtility = new CsvUtility();
                csvUtility.makeRaw(activity, Level.DEBUG, activity.getClass().getSimpleName(), "Response updateRound:" + responseString.toString());
            }
            ResponseRound responseClass = new Gson().fromJson(responseString, ResponseRound.class);
            if (responseClass.getCode() == 200) {
                listener.updateRound(true, "", responseClass.getEntity());
            } else {
                listener.updateRound(false, activity.getString(R.string.unknow_error), null);
            }
        } catch (Exception ex) {
            listener.updateRound(false, activity.getString(R.string.unknow_error), null);
        }
    }

    /**
     * Results go through roundListener.updateRound, the same callback updateRound uses. A listener
     * that starts both requests cannot tell from the callback which one finished.
     */
    public static void updateImageRound(final Activity context, final RoundListener roundListener, final String roundId) {
        Call<JsonElement> call = api.updateImageRound("P", SharedPreferencesExtension.getToken(context), roundId);
        CsvUtility csvUtility = new CsvUtility();
        csvUtility.makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request updateRound");
        call.enqueue(new Callback<JsonElement>() {



            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (RequestMethods.checkUnauthorized(response, context))
                    return;
                if (response.isSuccessful()) {
                    processUpdateImageRound(response, roundListener, context);
                } else {
                    ResponseBody errorBody = response.errorBody();

                    if (errorBody != null) {
                        CsvUtility csvUtility = new CsvUtility();
                        String responseError = errorBody.toString().replace("#", "").replace("#","");
                        csvUtility.makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response updateRound: " + responseError);
                    }
                    roundListener.updateRound(false, context.getString(R.string.unknow_error), null);
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                try {
                    CsvUtility csvUtility = new CsvUtility();
                    csvUtility.makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response updateRound:" + t.getMessage().replace("#", ""));
                }catch (Exception err) {

                }
                roundListener.updateRound(false, context.getString(R.string.unknow_error), null);
            }
        });
    }

    private static void processUpdateImageRound(Response<JsonElement> response, final RoundListener listener, final Activity activity) {
        try {
            JsonElement responseString = response.body();
            if (responseString != null) {
                CsvUtility csvUtility = new CsvUtility();
                csvUtility.makeRaw(activity, Level.DEBUG, activity.getClass().getSimpleName(), "Response updateRound:" + responseString.toString());
            }
            // Parsed with the same ResponseRound model as processUpdateRound, so both requests
            // give the listener the same entity type.
            ResponseRound responseClass = new Gson().fromJson(responseString, ResponseRound.class);
            if (responseClass.getCode() == 200) {
                listener.updateRound(true, "", responseClass.getEntity());
            } else {
                listener.updateRound(false, activity.getString(R.string.unknow_error), null);
            }
        } catch (Exception ex) {
            listener.updateRound(false, activity.getString(R.string.unknow_error), null);
        }
    }

    /**
     * Fetches the catalog list. The outcome arrives through catalogsListListener.catalogsResult,
     * with the entity on success and null otherwise.
     */
    public static void getCatalogs(final Activity context, final CatalogsListListener catalogsListListener) {

        Call<JsonElement> call = api.getCatalogs("P", SharedPreferencesExtension.getToken(context));
        CsvUtility csvUtility = new CsvUtility();
        csvUtility.makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request getCatalogs: ");
        call.enqueue(new Callback<JsonElement>() {

            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (RequestMethods.checkUnauthorized(response, context))
                    return;
                if (response.isSuccessful()) {
                    processResponseGetCatalogs(response, catalogsListListener, context);
                } else {
                    ResponseBody errorBody = response.errorBody();

                    if (errorBody != null) {
                        CsvUtility csvUtility = new CsvUtility();
                        csvUtility.makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getCatalogs: " + errorBody.toString());
                    }
                    catalogsListListener.catalogsResult(
                            false,
                            context.getString(R.string.unknow_error),
                            null
                            );
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                try {
                    CsvUtility csvUtility_otr = new CsvUtility();
                    csvUtility_otr.makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getCatalogs: " + t.getMessage().replace("#", ""));
                } catch (Exception e) {
                }
                catalogsListListener.catalogsResult(
                            false,
                            context.getString(R.string.unknow_error),
                            null
                            );
            }
        });
    }

    private static void processResponseGetCatalogs(Response<JsonElement> response, final CatalogsListListener listener, final Activity activity) {
        try {
            JsonElement responseString = response.body();
            if (responseString != null) {
                CsvUtility csvUtility = new CsvUtility();
                csvUtility.makeRaw(activity, Level.DEBUG, activity.getClass().getSimpleName(), "Response getCatalogs: " + responseString.toString());
            }
            ResponseCatalog responseClass = new Gson().fromJson(responseString, ResponseCatalog.class);
            if (responseClass.getCode() == 200) {

                listener.catalogsResult(
                        true,
                        "",
                        responseClass.getEntity()
                        );
            } else {
                listener.catalogsResult(
                            false,
                            activity.getString(R.string.unknow_error),
                            null
                            );
            }
        } catch (Exception ex) {
            listener.catalogsResult(
                            false,
                            activity.getString(R.string.unknow_error),
                            null
                            );
        }
    }

    /**
     * Same flow as getCatalogs, but results arrive through parentCatalogsResult. This lets one
     * listener handle both requests without mixing the lists.
     */
    public static void getParentCatalogs(final Activity context, final CatalogsListListener catalogsListListener) {

        Call<JsonElement> call = api.getParentCatalogs("P", SharedPreferencesExtension.getToken(context));
        CsvUtility csvUtility = new CsvUtility();
        csvUtility.makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request getParentCatalogs: ");
        call.enqueue(new Callback<JsonElement>() {

            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (RequestMethods.checkUnauthorized(response, context))
                    return;
                if (response.isSuccessful()) {
                    processResponseGetParentCatalogs(response, catalogsListListener, context);
                } else {
                    ResponseBody errorBody = response.errorBody();

                    if (errorBody != null) {
                        CsvUtility csvUtility = new CsvUtility();
                        csvUtility.makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getParentCatalogs: " + errorBody.toString());
                    }
                    catalogsListListener.parentCatalogsResult(
                                    false,
                                    context.getString(R.string.unknow_error),
                                    null
                            );
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                try {
                    CsvUtility csvUtility_otr = new CsvUtility();
                    csvUtility_otr.makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getParentCatalogs: " + t.getMessage().replace("#", ""));
                } catch (Exception e) {
                }
                catalogsListListener.parentCatalogsResult(
                                false,
                                context.getString(R.string.unknow_error),
                                null
                        );
            }
        });
    }

    private static void processResponseGetParentCatalogs(Response<JsonElement> response, final CatalogsListListener listener, final Activity activity) {
        try {
            JsonElement responseString = response.body();
            if (responseString != null) {
                CsvUtility csvUtility = new CsvUtility();
                csvUtility.makeRaw(activity, Level.DEBUG, activity.getClass().getSimpleName(), "Response getParentCatalogs: " + responseString.toString());
            }
            // Uses the same ResponseCatalog model as the plain catalog list.
            ResponseCatalog responseClass = new Gson().fromJson(responseString, ResponseCatalog.class);
            if (responseClass.getCode() == 200) {

                listener.parentCatalogsResult(
                                        true,
                                        "",
                                        responseClass.getEntity()
                            );
            } else {
                listener.parentCatalogsResult(
                                        false,
                                        activity.getString(R.string.unknow_error),
                                        null
                            );
            }
        } catch (Exception ex) {
            listener.parentCatalogsResult(
                                false,
                                activity.getString(R.string.unknow_error),
                                null
                        );
        }
    }

    /**
     * Updates the catalog with the given id. The outcome is only a flag and a message, and no
     * catalog data is passed back to the listener.
     */
    public static void updateCatalog(final Activity context, final CatalogsListListener catalogsListListener, final String catalogId) {
        Call<JsonElement> call = api.updateCatalog("P", SharedPreferencesExtension.getToken(context), catalogId);
        CsvUtility csvUtility = new CsvUtility();
        csvUtility.makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request getCatalogs: ");
        call.enqueue(new Callback<JsonElement>() {


            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (RequestMethods.checkUnauthorized(response, context))
                    return;
                if (response.isSuccessful()) {
                    processResponseUpdateCatalog(response, catalogsListListener, context);
                } else {
                    ResponseBody errorBody = response.errorBody();

                    if (errorBody != null) {
                        CsvUtility csvUtility = new CsvUtility();
                        csvUtility.makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response updateCatalog: " + errorBody.toString());
                    }
                    catalogsListListener.updateCatalog(false,context.getString(R.string.unknow_error));
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                try {
                    CsvUtility csvUtility_otr = new CsvUtility();
                    csvUtility_otr.makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response updateCatalog: " + t.getMessage().replace("#", ""));
                } catch (Exception e) {
                }
                catalogsListListener.updateCatalog(false,context.getString(R.string.unknow_error));
            }
        });
    }

    private static void processResponseUpdateCatalog(Response<JsonElement> response, final CatalogsListListener listener, final Activity activity) {
        try {
            JsonElement responseString = response.body();
            if (responseString != null) {
                CsvUtility csvUtility = new CsvUtility();
                csvUtility.makeRaw(activity, Level.DEBUG, activity.getClass().getSimpleName(), "Response updateCatalog: " + responseString.toString());
            }
            // Only the code field is read, so any entity in the reply is ignored.
            com.bridedex.skusers.model.Response responseClass = new Gson().fromJson(responseString, com.bridedex.skusers.model.Response.class);
            if (responseClass.getCode() == 200) {
                listener.updateCatalog(true,"");
            } else {
                listener.updateCatalog(false,activity.getString(R.string.unknow_error));
            }
        } catch (Exception ex) {
            listener.updateCatalog(false,activity.getString(R.string.unknow_error));
        }
    }

	/**
	 * An empty type selects the unfiltered list endpoint, and any other value filters by type. A
	 * null type throws here, before any request is made.
	 */
	public static void getAllCommunity(final Activity context, final CommunityListener communityListener, int offset, int limit, String type, String finderText) {
		Call<JsonElement> response;
		if (type.isEmpty())
			response = api.getCommunityList("P", SharedPreferencesExtension.getToken(context), offset, limit, finderText);
		else
			response = api.getCommunityListByType("P", SharedPreferencesExtension.getToken(context), offset, limit, type, finderText);

		new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request getAllCommunity: ");

		response.enqueue(new Callback<JsonElement>() {
			@Override
			public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
				// This runs before isSuccessful. When it returns true, this callback sends nothing
				// to the listener.
				if (checkUnauthorized(response, context)) return;
				if (response.isSuccessful()) {
					processResponseGetAllCommunity(response, communityListener, context);
				} else {
					ResponseBody responseBody = response.errorBody();
					if (responseBody != null)
						new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getAllCommunity: " + responseBody.toString());
					// On an HTTP error the listener always gets false, the generic error string, a
					// null list and size 0, whether or not an error body was present.
					communityListener.communityResult(false, context.getString(R.string.unknow_error), null, 0);
				}
			}

			@Override
			public void onFailure(Call<JsonElement> call, Throwable t) {
				try {
					t.printStackTrace();
					// getMessage() may return null, so replace would throw. The empty catch
					// swallows that, and the listener below is still notified. Any '#' is removed
					// before the message goes to the log.
					new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getAllCommunity: " + t.getMessage().replace("#", ""));
				} catch (Exception e) {
				}
				communityListener.communityResult(false, context.getString(R.string.unknow_error), null, 0);
			}
		});
	}

	/**
	 * This reports exactly one communityResult: true with the entity list and size only when the
	 * body code is 200. Otherwise, including parse errors, it reports false, null and 0.
	 */
	private static void processResponseGetAllCommunity(Response<JsonElement> response, CommunityListener communityListener, Activity context) {
		try {
			JsonElement baseResponse = response.body();
			if (baseResponse != null) {
				new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response getAllCommunity: " + baseResponse.toString());
			}

			// Gson returns null for a null element, so an empty body makes getCode throw. The
			// catch below turns that into an ordinary failure.
			ResponseCommunityItems responseComunityItems = new Gson().fromJson(baseResponse, ResponseCommunityItems.class);
			// The code read here is the one inside the JSON body, not the HTTP status. A 2xx reply
			// whose body code is not 200 still counts as a failure.
			if (responseComunityItems.getCode() == 200) {
				communityListener.communityResult(true, "", responseComunityItems.getEntity(), responseComunityItems.getSize());
			} else {
				communityListener.communityResult(false, context.getString(R.string.unknow_error), null, 0);
			}
		} catch (Exception e) {
			communityListener.communityResult(false, context.getString(R.string.unknow_error), null, 0);
		}
	}

	public static void getStoredList(final Activity context, final CommunityListener communityListener, int offset, int limit, String finderText) {
		Call<JsonElement> response = api.getStoredList("P", SharedPreferencesExtension.getToken(context), offset, limit, finderText);
		new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request getStoredList: ");

		response.enqueue(new Callback<JsonElement>() {
			@Override
			public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
				if (checkUnauthorized(response, context)) return;
				if (response.isSuccessful()) {
					processResponseGetStoredList(response, communityListener, context);
				} else {
					ResponseBody responseBody = response.errorBody();
					if (responseBody != null)
						new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getStoredList: " + responseBody.toString());
					communityListener.communityResult(false, context.getString(R.string.unknow_error), null, 0);
				}
			}

			@Override
			public void onFailure(Call<JsonElement> call, Throwable t) {
				try {
					new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getStoredList: " + t.getMessage().replace("#", ""));
				} catch (Exception e) {
				}
				communityListener.communityResult(false, context.getString(R.string.unknow_error), null, 0);
			}
		});
	}

	private static void processResponseGetStoredList(Response<JsonElement> response, CommunityListener communityListener, Activity context) {
		try {
			JsonElement baseResponse = response.body();
			if (baseResponse != null)
				new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response getStoredList: " + baseResponse.toString());

			// This applies the same rule as getAllCommunity: a body code of 200 gives the entity
			// list and size, and anything else, including an empty body, gives false, null and 0.
			ResponseCommunityItems responseComunityItems = new Gson().fromJson(baseResponse, ResponseCommunityItems.class);
			if (responseComunityItems.getCode() == 200) {
				communityListener.communityResult(true, "", responseComunityItems.getEntity(), responseComunityItems.getSize());
			} else {
				communityListener.communityResult(false, context.getString(R.string.unknow_error), null, 0);
			}
		} catch (Exception e) {
			communityListener.communityResult(false, context.getString(R.string.unknow_error), null, 0);
		}
	}

	/**
	 * This overload takes the token from the caller and does not use checkUnauthorized or the log.
	 * Only HTTP 401 is handled apart from the rest, reported as "Unauthorized" with id 0.
	 */
	public static void saveAnnouncement(final CommunityListener communityListener, String token, final int id) {
		api.saveAnnouncement("P", token, String.valueOf(id)).enqueue(new Callback<JsonElement>() {
			@Override
			public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
				// Other non-2xx replies fall through to parsing. Retrofit gives a null body for
				// them, so they end in the catch as "Unknown".
				if (response.code() == 401)
					communityListener.saveAnnouncementResult(false, "Unauthorized", 0);
				else {
					try {
						JsonElement baseResponse = response.body();
						if (new Gson().fromJson(baseResponse, WsResponse.class).getCode() == 200) {
							// On success the listener gets back the same id that was sent. Every
							// failure path passes 0.
							communityListener.saveAnnouncementResult(true, "", id);
						} else {
							communityListener.saveAnnouncementResult(false, "Unknown", 0);
						}
					} catch (Exception e) {
						communityListener.saveAnnouncementResult(false, "Unknown", 0);
					}
				}
			}

			@Override
			public void onFailure(Call<JsonElement> call, Throwable t) {
				communityListener.saveAnnouncementResult(false, "Unknown", 0);
			}
		});
	}

	/**
	 * This overload reads the token from shared preferences and logs both the request and the
	 * response.
	 */
	public static void saveAnnouncement(final Activity context, final CommunityListener communityListener, final int id) {
		Call<JsonElement> response = api.saveAnnouncement("P", SharedPreferencesExtension.getToken(context), String.valueOf(id));
		new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request saveAnnouncement: " + id);

		response.enqueue(new Callback<JsonElement>() {
			@Override
			public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
				if (checkUnauthorized(response, context)) return;
				if (response.isSuccessful()) {
					processGetSaveAnnouncement(response, communityListener, context, id);
				} else {
					ResponseBody responseBody = response.errorBody();
					if (responseBody != null)
						new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response saveAnnouncement: " + responseBody.toString());
					communityListener.saveAnnouncementResult(false, context.getString(R.string.unknow_error), 0);
				}
			}

			@Override
			public void onFailure(Call<JsonElement> call, Throwable t) {
				try {
					new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response saveAnnouncement: " + t.getMessage().replace("#", ""));
				} catch (Exception e) {
				}
				communityListener.saveAnnouncementResult(false, context.getString(R.string.unknow_error), 0);
			}
		});
	}

	private static void processGetSaveAnnouncement(Response<JsonElement> response, CommunityListener communityListener, Activity context, int id) {
		try {
			JsonElement baseResponse = response.body();
			if (baseResponse != null)
				new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response saveAnnouncement: " + baseResponse.toString());
			// An empty body makes fromJson return null, so getCode throws and the catch reports
			// the generic error with id 0.
			if (new Gson().fromJson(baseResponse, WsResponse.class).getCode() == 200) {
				communityListener.saveAnnouncementResult(true, "", id);
			} else {
				communityListener.saveAnnouncementResult(false, context.getString(R.string.unknow_error), 0);
			}
		} catch (Exception e) {
			communityListener.saveAnnouncementResult(false, context.getString(R.string.unknow_error), 0);
		}
	}

	public static void confirmReport(final CommunityListener communityListener, String token, final int id) {
		api.confirmReport("P", token, String.valueOf(id)).enqueue(new Callback<JsonElement>() {
			@Override
			public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
				// Unlike the token overload of saveAnnouncement, this one checks isSuccessful
				// before parsing. Any non-2xx reply other than 401 is reported as "Unknown error".
				if (response.code() == 401)
					communityListener.confirmReportResult(false, "Unauthorized", 0);
				else if (response.isSuccessful()) {
					try {
						JsonElement baseResponse = response.body();
						if (new Gson().fromJson(baseResponse, com.bridedex.skusers.model.Response.class).getCode() == 200) {
							communityListener.confirmReportResult(true, "", id);
						} else {
							communityListener.confirmReportResult(false, "Unknown error", 0);
						}
					} catch (Throwable t) {
						// The message passed on here may be null.
						communityListener.confirmReportResult(false, t.getMessage(), 0);
					}
				} else {
					communityListener.confirmReportResult(false, "Unknown error", 0);
				}
			}

			@Override
			public void onFailure(Call<JsonElement> call, Throwable t) {
				// The transport error's message goes to the listener as is and may be null.
				communityListener.confirmReportResult(false, t.getMessage(), 0);
			}
		});
	}

	public static void confirmReport(final Activity context, final CommunityListener communityListener, final int id) {
		Call<JsonElement> response = api.confirmReport("P", SharedPreferencesExtension.getToken(context), String.valueOf(id));
		new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request confirmReport: " + id);

		response.enqueue(new Callback<JsonElement>() {
			@Override
			public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
				if (checkUnauthorized(response, context)) return;
				if (response.isSuccessful()) {
					processResponseConfirmReport(response, communityListener, context, id);
				} else {
					ResponseBody responseBody = response.errorBody();
					if (responseBody != null)
						new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response confirmReport: " + responseBody.toString());
					communityListener.confirmReportResult(false, context.getString(R.string.unknow_error), 0);
				}
			}

			@Override
			public void onFailure(Call<JsonElement> call, Throwable t) {
				try {
					new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response confirmReport: " + t.getMessage().replace("#", ""));
				} catch (Exception e) {
				}
				communityListener.confirmReportResult(false, context.getString(R.string.unknow_error), 0);
			}
		});
	}

	private static void processResponseConfirmReport(Response<JsonElement> response, CommunityListener communityListener, Activity context, int id) {
		try {
			JsonElement baseResponse = response.body();
			if (baseResponse != null) {
				new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response confirmReport: " + baseResponse.toString());
			}
			// The body is parsed as the shared Response model, and only its code field decides the
			// outcome.
			if (new Gson().fromJson(baseResponse, com.bridedex.skusers.model.Response.class).getCode() == 200) {
				communityListener.confirmReportResult(true, "", id);
			} else {
				communityListener.confirmReportResult(false, context.getString(R.string.unknow_error), 0);
			}
		} catch (Exception e) {
			communityListener.confirmReportResult(false, context.getString(R.string.unknow_error), 0);
		}
	}

	/**
	 * This follows the same 401 and parse rules as the token overload of saveAnnouncement, but a
	 * failed parse passes the exception's message, which may be null.
	 */
	public static void addNoticeToCalendar(final CommunityListener communityListener, String token, final int id, String calendar_id) {
		api.addCalendar("P", token, String.valueOf(id), calendar_id).enqueue(new Callback<JsonElement>() {
			@Override
			public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
				if (response.code() == 401)
					communityListener.addCalendarResult(false, "Unauthorized", 0);
				else {
					try {
						JsonElement baseResponse = response.body();
						if (new Gson().fromJson(baseResponse, com.bridedex.skusers.model.Response.class).getCode() == 200) {
							communityListener.addCalendarResult(true, "", id);
						} else {
							communityListener.addCalendarResult(false, "Unknown", 0);
						}
					} catch (Exception e) {
						communityListener.addCalendarResult(false, e.getMessage(), 0);
					}
				}
			}

			@Override
			public void onFailure(Call<JsonElement> call, Throwable t) {
				communityListener.addCalendarResult(false, t.getMessage(), 0);
			}
		});
	}

	/**
	 * The calendar_id is sent unchanged alongside the notice id converted to text.
	 */
	public static void addNoticeToCalendar(final Activity context, final CommunityListener communityListener, final int id, final String calendar_id) {
		Call<JsonElement> response = api.addCalendar("P", SharedPreferencesExtension.getToken(context), String.valueOf(id), calendar_id);
		new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request addNoticeToCalendar: " + id);

		response.enqueue(new Callback<JsonElement>() {
			@Override
			public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
				if (checkUnauthorized(response, context)) return;
				if (response.isSuccessful()) {
					processResponseAddNoticeToCalendar(response, communityListener, context, id);
				} else {
					ResponseBody responseBody = response.errorBody();
					if (responseBody != null)
						new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response addNoticeToCalendar: " + responseBody.toString());
					communityListener.addCalendarResult(false, context.getString(R.string.unknow_error), 0);
				}
			}

			@Override
			public void onFailure(Call<JsonElement> call, Throwable t) {
				try {
					new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response addNoticeToCalendar: " + t.getMessage().replace("#", ""));
				} catch (Exception e) {
				}
				communityListener.addCalendarResult(false, context.getString(R.string.unknow_error), 0);
			}
		});
	}

	private static void processResponseAddNoticeToCalendar(Response<JsonElement> response, CommunityListener communityListener, Activity context, int id) {
		try {
			JsonElement baseResponse = response.body();
			if (baseResponse != null) {
				new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response addNoticeToCalendar: " + baseResponse.toString());
			}
			if (new Gson().fromJson(baseResponse, com.bridedex.skusers.model.Response.class).getCode() == 200) {
				communityListener.addCalendarResult(true, "", id);
			} else {
				communityListener.addCalendarResult(false, context.getString(R.string.unknow_error), 0);
			}
		} catch (Exception e) {
			communityListener.addCalendarResult(false, context.getString(R.string.unknow_error), 0);
		}
	}

	/**
	 * This takes no calendar id, only the notice id. Results go to removeCalendarResult with id 0
	 * on every failure.
	 */
	public static void removeNoticeToCalendar(final Activity context, final CommunityListener communityListener, final int id) {
		Call<JsonElement> response = api.removeCalendar("P", SharedPreferencesExtension.getToken(context), String.valueOf(id));
		new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request addNoticeToCalendar: " + id);

		response.enqueue(new Callback<JsonElement>() {
			@Override
			public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
				if (checkUnauthorized(response, context)) return;
				if (response.isSuccessful()) {
					processResponseRemoveNoticeToCalendar(response, communityListener, context, id);
				} else {
					ResponseBody responseBody = response.errorBody();
					if (responseBody != null)
						new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response addNoticeToCalendar: " + responseBody.toString());
					communityListener.removeCalendarResult(false, context.getString(R.string.unknow_error), 0);
				}
			}

			@Override
			public void onFailure(Call<JsonElement> call, Throwable t) {
				try {
					new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response addNoticeToCalendar: " + t.getMessage().replace("#", ""));
				} catch (Exception e) {
				}
				communityListener.removeCalendarResult(false, context.getString(R.string.unknow_error), 0);
			}
		});
	}

	private static void processResponseRemoveNoticeToCalendar(Response<JsonElement> response, CommunityListener communityListener, Activity context, int id) {
		try {
			JsonElement baseResponse = response.body();
			if (baseResponse != null) {
				new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response addNoticeToCalendar: " + baseResponse.toString());
			}
			if (new Gson().fromJson(baseResponse, com.bridedex.skusers.model.Response.class).getCode() == 200) {
				communityListener.removeCalendarResult(true, "", id);
			} else {
				communityListener.removeCalendarResult(false, context.getString(R.string.unknow_error), 0);
			}
		} catch (Exception e) {
			communityListener.removeCalendarResult(false, context.getString(R.string.unknow_error), 0);
		}
	}

	/**
	 * Paging uses offset and limit the same way as getAllCommunity, filtered by the given calendar
	 * value.
	 */
	public static void getNoticeInCalendar(final Activity context, final CommunityListener communityListener, int offset, int limit, String calendar) {
		Call<JsonElement> response = api.getNoticeByCalendar("P", SharedPreferencesExtension.getToken(context), offset, limit, calendar);
		// The logged text gives the offset followed by the limit, separated by " - ".
		new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request addNoticeToCalendar: " + "offset" + offset + " - " + limit);

		response.enqueue(new Callback<JsonElement>() {
			@Override
			public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
				if (checkUnauthorized(response, context)) return;
				if (response.isSuccessful()) {
					processResponseGetNoticeInCalendar(response, communityListener, context);
				} else {
					ResponseBody responseBody = response.errorBody();
					if (responseBody != null)
						new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response addNoticeToCalendar: " + responseBody.toString());
					communityListener.noticeByCalendarResult(false, context.getString(R.string.unknow_error), null, 0);
				}
			}

			@Override
			public void onFailure(Call<JsonElement> call, Throwable t) {
				try {
					new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response addNoticeToCalendar: " + t.getMessage().replace("#", ""));
				} catch (Exception e) {
				}
				communityListener.noticeByCalendarResult(false, context.getString(R.string.unknow_error), null, 0);
			}
		});
	}

	/**
	 * The parsed list goes to communityResult, not noticeByCalendarResult. On success the message
	 * argument is the generic error string and the size is 0, so the caller cannot rely on either.
	 */
	private static void processResponseGetNoticeInCalendar(Response<JsonElement> response, CommunityListener communityListener, Activity context) {
		try {
			JsonElement baseResponse = response.body();
			if (baseResponse != null) {
				new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response addNoticeToCalendar: " + baseResponse.toString());
			}
			ResponseCommunityItems responseComunityItems = new Gson().fromJson(baseResponse, ResponseCommunityItems.class);
			if (responseComunityItems.getCode() == 200) {
				communityListener.communityResult(true, context.getString(R.string.unknow_error), responseComunityItems.getEntity(), 0);
			} else {
				communityListener.communityResult(false, context.getString(R.string.unknow_error), null, 0);
			}
		} catch (Exception e) {
			communityListener.communityResult(false, context.getString(R.string.unknow_error), null, 0);
		}
	}

	/**
	 * The id is sent as an int here, unlike the other requests, which send String.valueOf(id).
	 */
	public static void acceptPermission(final CommunityListener communityListener, String token, int id, String reason, final int idStudent) {
		api.confirmPermission("P", token, id, reason, idStudent).enqueue(new Callback<JsonElement>() {
			@Override
			public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
				if (response.code() == 401)
					communityListener.acceptPermission(false, "Unauthorized", 0);
				else {
					try {
						JsonElement baseResponse = response.body();
						// Only the body code of ResponseCommunityItems is read. The entity list is
						// ignored for this request.
						if (new Gson().fromJson(baseResponse, ResponseCommunityItems.class).getCode() == 200) {
							// On success the value handed back is idStudent, not the permission
							// id.
							communityListener.acceptPermission(true, "", idStudent);
						} else {
							communityListener.acceptPermission(false, "Unknown", 0);
						}
					} catch (Exception e) {
						communityListener.acceptPermission(false, e.getMessage(), 0);
					}
				}
			}

			@Override
			public void onFailure(Call<JsonElement> call, Throwable t) {
				communityListener.acceptPermission(false, t.getMessage(), 0);
			}
		});
	}

	/**
	 * This reads the token from shared preferences and logs only error responses and transport
	 * failures. Success reports idStudent, and every failure reports 0.
	 */
	public static void acceptPermission(final Activity context, final CommunityListener communityListener, final int id, final String reason, final int idStudent) {
		Call<JsonElement> response = api.confirmPermission("P", SharedPreferencesExtension.getToken(context), id, reason, idStudent);
		response.enqueue(new Callback<JsonElement>() {
			@Override
			public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
				if (checkUnauthorized(response, context)) return;
				if (response.isSuccessful()) {
					processResponseAcceptPermission(response, communityListener, context, idStudent);
				} else {
					ResponseBody responseBody = response.errorBody();
					if (responseBody != null)
						new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response acceptPermission: " + responseBody.toString());
					communityListener.acceptPermission(false, context.getString(R.string.unknow_error), 0);
				}
			}

			@Override
			public void onFailure(Call<JsonElement> call, Throwable t) {
				try {
					new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response acceptPermission: " + t.getMessage().replace("#", ""));
				} catch (Exception e) {
				}
				communityListener.acceptPermission(false, context.getString(R.string.unknow_error), 0);
			}
		});
	}

    /**
     * Turns a successful HTTP reply to an accept request into a listener call. HTTP 200 alone is
     * not enough: the JSON body must also carry code 200. The student id is passed only on success
     * and is 0 otherwise.
     */
    private static void processResponseAcceptPermission(Response<JsonElement> response, CommunityListener listener, Activity context, int studentId) {
        try {
            JsonElement json = response.body();
            if (json != null) {
                // The raw body is logged before parsing, so the payload is on record even when
                // Gson or the code check then throws.
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response acceptPermission: " + json.toString());
            }
            // A null body parses to null, and getCode then throws. The catch below turns that into
            // the generic error.
            ResponseCommunityItems responseCommunity = new Gson().fromJson(json, ResponseCommunityItems.class);
            if (responseCommunity.getCode() == 200) {
                listener.acceptPermission(true, "", studentId);
            } else {
                listener.acceptPermission(false, context.getString(R.string.unknow_error), 0);
            }
        } catch (Exception ignored) {
            // Any parse or null failure ends here, so the listener always gets exactly one
            // acceptPermission call from this method.
            listener.acceptPermission(false, context.getString(R.string.unknow_error), 0);
        }
    }

    /**
     * Sends the refusal for one permission, with the admin's note and the student id. The listener
     * gets refusePermission(true, "", studentId) only when both the HTTP status and the body code
     * mean success.
     */
    public static void denyPermission(final Activity context, final CommunityListener communityListener, int permissionId, String adminObservation, int studentId) {
        Call<JsonElement> call = api.confirmPermission("P", SharedPreferencesExtension.getToken(context), permissionId, adminObservation, studentId);
        call.enqueue(new Callback<JsonElement>() {

            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // When this returns true, the callback stops and the listener is not called at
                // all. Callers must not wait for a result in that case.
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processResponseDenyPermission(response, communityListener, context, studentId);
                } else {
                    ResponseBody json = response.errorBody();
                    if (json != null) {
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response denyPermission: " + json.toString());
                    }
                    communityListener.refusePermission(false, context.getString(R.string.unknow_error), 0);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                try {
                    // getMessage() may be null for some throwables, and this line would then
                    // throw. The try keeps such a logging failure from stopping the listener call
                    // below.
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response denyPermission: " + t.getMessage().replace("#", ""));
                } catch (Exception ignored) {
                }
                communityListener.refusePermission(false, context.getString(R.string.unknow_error), 0);
            }
        });
    }

    /**
     * Same rules as the accept path: body code 200 gives success with the student id; anything
     * else, including a null body, gives the generic error with id 0.
     */
    private static void processResponseDenyPermission(Response<JsonElement> response, CommunityListener listener, Activity context, int studentId) {
        try {
            JsonElement json = response.body();
            if (json != null) {
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response denyPermission: " + json.toString());
            }
            ResponseCommunityItems responseCommunity = new Gson().fromJson(json, ResponseCommunityItems.class);
            if (responseCommunity.getCode() == 200) {
                listener.refusePermission(true, "", studentId);
            } else {
                listener.refusePermission(false, context.getString(R.string.unknow_error), 0);
            }
        } catch (Exception ignored) {
            listener.refusePermission(false, context.getString(R.string.unknow_error), 0);
        }
    }

    /**
     * Collaborator users and parent users call different endpoints with different response shapes.
     * The same page and page-size values go to either one.
     */
    public static void getNotifications(Activity activity, CommunityListener communityListener, int page, int notificationsPerPage) {
        if (SharedPreferencesExtension.isCollaboratorUser()) {
            getNotificationsCollaborator(activity, communityListener, page, notificationsPerPage);
        } else {
            getNotificationsParent(activity, communityListener, page, notificationsPerPage);
        }
    }

    /**
     * The collaborator endpoint returns a typed body parsed by Retrofit. Success here rests on the
     * HTTP status only, with no code field inside the body.
     */
    private static void getNotificationsCollaborator(final Activity context, final CommunityListener communityListener, int page, int notificationsPerPage) {
        Call<ResponseNotificationsCollaborator> call = api.getNotificationsCollaborator("P", SharedPreferencesExtension.getToken(context), page, notificationsPerPage);
        call.enqueue(new Callback<ResponseNotificationsCollaborator>() {

            @Override
            public void onResponse(Call<ResponseNotificationsCollaborator> call, Response<ResponseNotificationsCollaborator> response) {
                // Only the status code is checked here, because this response is not a
                // JsonElement.
                if (checkUnauthorizedByCode(response.code(), context)) return;
                if (response.isSuccessful()) {
                    ResponseNotificationsCollaborator responseCommunity = response.body();
                    communityListener.communityNotificationResult(true, "", responseCommunity.getData(), responseCommunity.getTotal());
                } else {
                    // On failure the listener always gets a null list and a total of 0.
                    communityListener.communityNotificationResult(false, context.getString(R.string.unknow_error), null, 0);
                }
            }

            @Override
            public void onFailure(Call<ResponseNotificationsCollaborator> call, Throwable t) {
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getAllCommunity: " + t.getMessage().replace("#", ""));
                } catch (Exception ignored) {
                }
                communityListener.communityNotificationResult(false, context.getString(R.string.unknow_error), null, 0);
            }
        });
    }

    /**
     * The parent endpoint returns raw JSON, which is parsed and checked for code 200 in
     * processResponseGetNotifications.
     */
    private static void getNotificationsParent(final Activity context, final CommunityListener communityListener, int page, int notificationsPerPage) {
        Call<JsonElement> call = api.getNotifications("P", SharedPreferencesExtension.getToken(context), page, notificationsPerPage);
        call.enqueue(new Callback<JsonElement>() {

            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processResponseGetNotifications(response, communityListener, context);
                } else {
                    ResponseBody json = response.errorBody();
                    if (json != null) {
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getAllCommunity: " + json.toString());
                    }
                    communityListener.communityNotificationResult(false, context.getString(R.string.unknow_error), null, 0);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getAllCommunity: " + t.getMessage().replace("#", ""));
                } catch (Exception ignored) {
                }
                communityListener.communityNotificationResult(false, context.getString(R.string.unknow_error), null, 0);
            }
        });
    }

    /**
     * Maps the parent notification JSON to the listener. The entity list and size are passed only
     * when the body code is 200; otherwise the list is null and the size is 0.
     */
    private static void processResponseGetNotifications(Response<JsonElement> response, CommunityListener listener, Activity context) {
        try {
            JsonElement json = response.body();
            if (json != null) {
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response getAllCommunity: " + json.toString());
            }
            ResponseCommunityItemNotifications responseCommunity = new Gson().fromJson(json, ResponseCommunityItemNotifications.class);
            if (responseCommunity.getCode() == 200) {
                listener.communityNotificationResult(true, "", responseCommunity.getEntity(), responseCommunity.getSize());
            } else {
                listener.communityNotificationResult(false, context.getString(R.string.unknow_error), null, 0);
            }
        } catch (Exception ignored) {
            listener.communityNotificationResult(false, context.getString(R.string.unknow_error), null, 0);
        }
    }

    /**
     * Loads a single notice by id. A body code of 404 is reported with its own message instead of
     * the generic error.
     */
    public static void getOneNotice(final Activity context, final CommunityListener communityListener, int noticeId) {
        Call<JsonElement> call = api.getOneNotice("P", SharedPreferencesExtension.getToken(context), noticeId);
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request getAllCommunity: ");
        call.enqueue(new Callback<JsonElement>() {

            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processResponseGetOneNotices(response, communityListener, context);
                } else {
                    ResponseBody json = response.errorBody();
                    if (json != null) {
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getAllCommunity: " + json.toString());
                    }
                    communityListener.oneNoticeResult(false, context.getString(R.string.unknow_error), null);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getAllCommunity: " + t.getMessage().replace("#", ""));
                } catch (Exception ignored) {
                }
                communityListener.oneNoticeResult(false, context.getString(R.string.unknow_error), null);
            }
        });
    }

    /**
     * A body code of 404 means the notice no longer exists. The user sees the_notice_was_deleted,
     * and every other non-200 code gets unknow_error.
     */
    private static void processResponseGetOneNotices(Response<JsonElement> response, CommunityListener listener, Activity context) {
        try {
            JsonElement json = response.body();
            if (json != null) {
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response getAllCommunity: " + json.toString());
            }
            ResponseCommunityItem responseCommunity = new Gson().fromJson(json, ResponseCommunityItem.class);
            if (responseCommunity.getCode() == 200) {
                listener.oneNoticeResult(true, "", responseCommunity.getEntity());
            } else {
                if (responseCommunity.getCode() == 404) {
                    listener.oneNoticeResult(false, context.getString(R.string.the_notice_was_deleted), null);
                } else {
                    listener.oneNoticeResult(false, context.getString(R.string.unknow_error), null);
                }
            }
        } catch (Exception ignored) {
            listener.oneNoticeResult(false, context.getString(R.string.unknow_error), null);
        }
    }

    /**
     * Collaborators always use the collaborator delete endpoint. Only parents pick between the
     * notice and notification endpoints by isNotification.
     */
    public static void deleteNoticeNotification(Activity activity, CommunityListener communityListener, int noticeId, boolean isNotification) {
        if (SharedPreferencesExtension.isCollaboratorUser()) {
            deleteNoticeNotificationCollaborator(activity, communityListener, noticeId, isNotification);
        } else {
            deleteNoticeNotificationParent(activity, communityListener, noticeId, isNotification);
        }
    }

    public static void deleteNoticeNotificationParent(final Activity context, final CommunityListener communityListener, final int noticeNotificationId, boolean isNotification) {
        Call<JsonElement> call;
        // Builds a call that is never enqueued; only the call chosen below is sent
        api.deleteNotification("P", SharedPreferencesExtension.getToken(context), noticeNotificationId);
        // isNotification picks the endpoint. Both return JSON that is parsed the same way.
        if (isNotification) {
            call = api.deleteNotification("P", SharedPreferencesExtension.getToken(context), noticeNotificationId);
        } else {
            call = api.deleteNotice("P", SharedPreferencesExtension.getToken(context), noticeNotificationId);
        }

        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request getAllCommunity: ");
        call.enqueue(new Callback<JsonElement>() {

            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    // The id is passed on so the listener can remove that item once the server
                    // confirms.
                    processResponseGetDeleteNotification(response, communityListener, context, noticeNotificationId);
                } else {
                    ResponseBody json = response.errorBody();
                    if (json != null) {
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getAllCommunity: " + json.toString());
                    }
                    communityListener.deleteNoticeNotification(false, context.getString(R.string.unknow_error), null, 0);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getAllCommunity: " + t.getMessage().replace("#", ""));
                } catch (Exception ignored) {
                }
                communityListener.deleteNoticeNotification(false, context.getString(R.string.unknow_error), null, 0);
            }
        });
    }

    /**
     * The collaborator delete sends only the id to the notification endpoint, and success rests on
     * the HTTP status alone.
     */
    public static void deleteNoticeNotificationCollaborator(final Activity context, final CommunityListener communityListener, final int noticeNotificationId, boolean isNotification) {
        Call<ResponseBody> call = api.deleteNotificationCollaborator("P", SharedPreferencesExtension.getToken(context), noticeNotificationId);
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (checkUnauthorizedByCode(response.code(), context)) return;
                if (response.isSuccessful()) {
                    // The third argument is always null on this path, even on success, so the
                    // listener must accept a null entity.
                    communityListener.deleteNoticeNotification(true, "", null, noticeNotificationId);
                } else {
                    communityListener.deleteNoticeNotification(false, context.getString(R.string.unknow_error), null, 0);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response getAllCommunity: " + t.getMessage().replace("#", ""));
                } catch (Exception ignored) {
                }
                communityListener.deleteNoticeNotification(false, context.getString(R.string.unknow_error), null, 0);
            }
        });
    }

    /**
     * A code of 200 passes the BadgeResponse entity and the deleted id, and 404 reports the notice
     * as already deleted. Every other case passes a null entity and id 0.
     */
    private static void processResponseGetDeleteNotification(Response<JsonElement> response, CommunityListener listener, Activity context, int noticeNotificationId) {
        try {
            JsonElement json = response.body();
            if (json != null) {
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response getAllCommunity: " + json.toString());
            }

            BadgeResponse responseCommunity = new Gson().fromJson(json, BadgeResponse.class);
            if (responseCommunity.getCode() == 200) {
                listener.deleteNoticeNotification(true, "", responseCommunity.getEntity(), noticeNotificationId);
            } else if (responseCommunity.getCode() == 404) {
                listener.deleteNoticeNotification(false, context.getString(R.string.the_notice_was_deleted), null, 0);
            } else {
                listener.deleteNoticeNotification(false, context.getString(R.string.unknow_error), null, 0);
            }
        } catch (Exception ignored) {
            listener.deleteNoticeNotification(false, context.getString(R.string.unknow_error), null, 0);
        }
    }

    /**
     * Revokes a third-party QR grant by its token. The token is echoed back to the listener only
     * on success, and an empty string is sent on any failure.
     */
    public static void deleteQrPermission(final Activity context, final QRListener qrListener, final String oauthToken) {
        Call<JsonElement> call = api.deleteThirdQr("P", SharedPreferencesExtension.getToken(context), oauthToken);
        // The token itself is written to the debug log here.
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request cancelQr: " + oauthToken);
        call.enqueue(new Callback<JsonElement>() {

            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processDeleteQrPermission(response, qrListener, oauthToken, context);
                } else {
                    ResponseBody json = response.errorBody();
                    if (json != null) {
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response cancelQr: " + json.toString());
                    }
                    qrListener.qrDeleteResult(false, context.getString(R.string.unknow_error), "");
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // The listener is notified before the log write, so a failure while logging can
                // never delay or block the result.
                qrListener.qrDeleteResult(false, context.getString(R.string.unknow_error), "");
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Response cancelQr: " + t.getMessage().replace("#", ""));
                } catch (Exception ignored) {
                }
            }
        });
    }

    private static void processDeleteQrPermission(Response<JsonElement> response, QRListener listener, String oauthToken, Activity context) {
        try {
            JsonElement json = response.body();
            if (json != null) {
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response cancelQr: " + json.toString());
            }
            // The fully qualified name is needed because retrofit2.Response is imported under the
            // same simple name.
            com.bridedex.skusers.model.Response responseCheckPermission = new Gson().fromJson(json, com.bridedex.skusers.model.Response.class);
            if (responseCheckPermission.getCode() == 200) {
                listener.qrDeleteResult(true, "", oauthToken);
            } else {
                // On a non-200 body code the server's own message is shown instead of the generic
                // string.
                listener.qrDeleteResult(false, responseCheckPermission.getMessage(), "");
            }
        } catch (Exception ignored) {
            listener.qrDeleteResult(false, context.getString(R.string.unknow_error), "");
        }
    }

    /**
     * Clears every notification for the current user through the endpoint that matches the user
     * type.
     */
    public static void deleteAllNotifications(Activity activity, NotificationsListener listener) {
        if (SharedPreferencesExtension.isCollaboratorUser()) {
            deleteAllNotificationsCollaborator(activity, listener);
        } else {
            deleteAllNotificationsParent(activity, listener);
        }
    }

    public static void deleteAllNotificationsParent(final Activity context, final NotificationsListener notificationsListener) {
        Call<JsonElement> call = api.deleteAllNotifications("P", SharedPreferencesExtension.getToken(context));
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request delete all notifications: ");
        call.enqueue(new Callback<JsonElement>() {

            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processDeleteAllNotifications(response, notificationsListener, context);
                } else {
                    ResponseBody json = response.errorBody();
                    if (json != null) {
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Request delete all notifications: " + json.toString());
                    }
                    notificationsListener.deleteNotificationsResult(false, context.getString(R.string.unknow_error));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // The result goes out before logging, as in the QR failure path.
                notificationsListener.deleteNotificationsResult(false, context.getString(R.string.unknow_error));
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Request delete all notifications: " + t.getMessage().replace("#", ""));
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * The collaborator endpoint returns a plain body, and any 2xx status counts as success.
     */
    public static void deleteAllNotificationsCollaborator(final Activity context, final NotificationsListener notificationsListener) {
        api.deleteAllNotificationsCollaborator("P", SharedPreferencesExtension.getToken(context)).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (checkUnauthorizedByCode(response.code(), context)) return;
                if (response.isSuccessful()) {
                    notificationsListener.deleteNotificationsResult(true, "");
                } else {
                    notificationsListener.deleteNotificationsResult(false, context.getString(R.string.unknow_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                notificationsListener.deleteNotificationsResult(false, context.getString(R.string.unknow_error));
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Request delete all notifications: " + t.getMessage().replace("#", ""));
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * A body code of 200 means success. Any other code passes the server message through, and a
     * parse error or null body gives the generic error.
     */
    private static void processDeleteAllNotifications(Response<JsonElement> response, NotificationsListener listener, Activity context) {
        try {
            JsonElement json = response.body();
            if (json != null) {
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request delete all notifications: " + json.toString());
            }
            // The fully qualified name avoids the clash with retrofit2.Response.
            com.bridedex.skusers.model.Response responseException = new Gson().fromJson(json, com.bridedex.skusers.model.Response.class);
            if (responseException.getCode() == 200) {
                listener.deleteNotificationsResult(true, "");
            } else {
                listener.deleteNotificationsResult(false, responseException.getMessage());
            }
        } catch (Exception ignored) {
            listener.deleteNotificationsResult(false, context.getString(R.string.unknow_error));
        }
    }

    /**
     * Only the WEB_ADMIN app type takes the collaborator route. Every other stored value uses the
     * branch endpoint. equals is called on the stored value, so it must be non-null here.
     */
    public static void getSettingsBranchByUser(Activity activity, BranchListener listener) {
        SharedPreferencesExtension.getUserAppType(activity);
        if (SharedPreferencesExtension.getUserAppType(activity).equals(UserAppType.WEB_ADMIN.getRawValue())) {
            getSettingsBranchCollaborator(activity, listener);
        } else {
            getSettingsBranch(activity, listener);
        }
    }

    /**
     * Loads branch settings for non-admin users. On any failure the listener gets a null settings
     * object.
     */
    public static void getSettingsBranch(final Activity activity, final BranchListener listener) {
        Call<JsonElement> call = api.getSettingsBranch("P", SharedPreferencesExtension.getToken(activity));
        new CsvUtility().makeRaw(activity, Level.DEBUG, activity.getClass().getSimpleName(), "Request getSettingsBranch: ");
        call.enqueue(new Callback<JsonElement>() {

            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, activity)) return;
                if (response.isSuccessful()) {
                    processGetSettingsBranch(response, listener, activity);
                } else {
                    ResponseBody json = response.errorBody();
                    if (json != null) {
                        new CsvUtility().makeRaw(activity, Level.ERROR, activity.getClass().getSimpleName(), "Request getSettingsBranch: " + json.toString());
                    }
                    listener.branchSettingsResult(false, activity.getString(R.string.unknow_error), null);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // The result is sent before logging, so an exception while building the log text
                // cannot skip it.
                listener.branchSettingsResult(false, activity.getString(R.string.unknow_error), null);
                try {
                    new CsvUtility().makeRaw(activity, Level.ERROR, activity.getClass().getSimpleName(), "Request getSettingsBranch: " + t.getMessage().replace("#", ""));
                } catch (Exception ignored) {
                }
            }
        });
    }

    private static void processGetSettingsBranch(Response<JsonElement> response, BranchListener branchListener, Activity context) {
        try {
            JsonElement jsonElement = response.body();
            if (jsonElement != null) {
                // The body is logged only when present. A null body still goes on to parsing,
                // which handles it through the catch.
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request getSettingsBranch: " + jsonElement.toString());
            }
            // Gson returns null for a null element, so an empty body makes getCode() throw and the
            // catch reports the generic error. Success needs both an HTTP success status and a
            // body code of 200.
            ResponseBranch branchCollaborator = new Gson().fromJson(jsonElement, ResponseBranch.class);
            if (branchCollaborator.getCode() == 200) {
                branchListener.branchSettingsResult(true, "", branchCollaborator.getEntity());
            } else {
                branchListener.branchSettingsResult(false, branchCollaborator.getMessage(), null);
            }
        } catch (Exception e) {
            branchListener.branchSettingsResult(false, context.getString(R.string.unknow_error), null);
        }
    }

    public static void getSettingsBranchCollaborator(Activity context, BranchListener branchListener) {
        // The DEBUG line is written before the call is queued. It appears even if no response or
        // failure callback ever arrives.
        Call<JsonElement> callLogin = api.getSettingsBranchCollaborator("P", SharedPreferencesExtension.getToken(context));
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request getSettingsBranch: ");
        callLogin.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // When checkUnauthorized returns true, the method returns without calling the
                // listener. The caller gets no result on that path.
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processGetSettingsBranchCollaborator(response, branchListener, context);
                } else {
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null){
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(),
                                "Request getSettingsBranch: " + errorBody.toString());
                    }
                    branchListener.branchSettingsResultCollaborator(false, context.getString(R.string.unknow_error), null);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // The listener is notified before logging. The later logging, including a null
                // message from t, cannot stop the callback.
                branchListener.branchSettingsResultCollaborator(false, context.getString(R.string.unknow_error), null);
                // t.getMessage() may be null. The empty catch keeps the resulting exception from
                // escaping the Retrofit callback.
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(),
                            "Request getSettingsBranch: " + t.getMessage().replace("#", ""));
                } catch (Exception e) {
                }
            }
        });
    }

    private static void processGetSettingsBranchCollaborator(Response<JsonElement> response, BranchListener branchListener, Activity context) {
        try {
            JsonElement jsonElement = response.body();
            if (jsonElement != null) {
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request getSettingsBranch: " + jsonElement.toString());
            }
            // There is no code check here. Any body Gson can parse is reported as success. A null
            // body gives a null BranchCollaborator that is still passed with true.
            BranchCollaborator responseBaseSchool = new Gson().fromJson(jsonElement, BranchCollaborator.class);
            branchListener.branchSettingsResultCollaborator(true, "", responseBaseSchool);
        } catch (Exception e) {
            branchListener.branchSettingsResultCollaborator(false, context.getString(R.string.unknow_error), null);
        }
    }

    public static void getFile(Activity context, FileListener fileListener, Long file) {
        Call<JsonElement> callLogin = api.getFile("P", SharedPreferencesExtension.getToken(context), file);
        callLogin.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processGetFileResponse(response, fileListener, context);
                } else {
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null){
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(),
                                "Request getSettingsBranch: " + errorBody.toString());
                    }
                    fileListener.getFileResult(false, context.getString(R.string.unknow_error), null);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // The stack trace is printed but nothing is written to the CSV log on this failure
                // path.
                t.printStackTrace();
                fileListener.getFileResult(false, context.getString(R.string.unknow_error), null);
            }
        });
    }

    private static void processGetFileResponse(Response<JsonElement> response, FileListener fileListener, Activity context) {
        try {
            JsonElement jsonElement = response.body();
            if (jsonElement != null) {
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request getSettingsBranch: " + jsonElement.toString());
            }
            ResponseDocument baseCar = new Gson().fromJson(jsonElement, ResponseDocument.class);
            // Success needs HTTP success plus a body code of 200. Otherwise the server message is
            // passed on with a null entity.
            if (baseCar.getCode() == 200) {
                fileListener.getFileResult(true, "", baseCar.getEntity());
            } else {
                fileListener.getFileResult(false, baseCar.getMessage(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            fileListener.getFileResult(false, context.getString(R.string.unknow_error), null);
        }
    }
    public static void getSettingsRound(Activity context, RoundListener roundListener) {
        Call<JsonElement> callLogin = api.getSettingsRound("P", SharedPreferencesExtension.getToken(context));
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request getSettingsBranch: ");
        callLogin.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processGetSettingsRound(response, roundListener, context);
                } else {
                    // Logging of the error body is wrapped so that any exception there still lets
                    // the failure reach the listener below.
                    try{
                        ResponseBody errorBody = response.errorBody();
                        if (errorBody != null){
                            new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Request getSettingsBranch: " + errorBody.toString());
                        }
                    } catch(Exception ex){
                    }
                    roundListener.getSettingsRound(false, context.getString(R.string.unknow_error), null);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Same order as the branch call: notify first, then try to log, so a logging error
                // cannot suppress the result.
                roundListener.getSettingsRound(false, context.getString(R.string.unknow_error), null);
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(), "Request getSettingsBranch: " + t.getMessage().replace("#", ""));
                } catch (Exception e) {
                }
            }
        });
    }

    private static void processGetSettingsRound(Response<JsonElement> response, RoundListener roundListener, Activity context) {
        try {
            JsonElement jsonElement = response.body();
            if (jsonElement != null) {
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request getSettingsBranch: " + jsonElement.toString());
            }
            ResponseSettingRound responseSettingRound = new Gson().fromJson(jsonElement, ResponseSettingRound.class);
            // A non-200 body code passes the server's own message to the listener; parse errors
            // and null bodies use the localized generic message.
            if (responseSettingRound.getCode() == 200) {
                roundListener.getSettingsRound(true, "", responseSettingRound.getEntity());
            } else {
                roundListener.getSettingsRound(false, responseSettingRound.getMessage(), null);
            }
        } catch (Exception e) {
            roundListener.getSettingsRound(false, context.getString(R.string.unknow_error), null);
        }
    }
    /**
     * This call takes a plain Context and skips the unauthorized check used elsewhere. Every
     * outcome is reported through haveStudentsInQueue, with null for any error.
     */
    public static void haveStudentsInStatusQueue(Context context, StudentsListener studentsListener){
        Call<JsonElement> call = api.hasStudentsInStatusQueue("P",SharedPreferencesExtension.getToken(context));
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if(response.isSuccessful()){
                    processHaveStudentsInSatausQueue(response,studentsListener,context);
                } else {
                    // Errors for this request go to AWSLogs, not to the CSV log used by the other
                    // methods.
                    AWSLogs.Companion.getInstance().debug("ERROR_IN_VERIFY_STUDENTS_QUEUE");
                    try {
                        ResponseBody errorResponse = response.errorBody();
                        // string() reads and consumes the error body. A null body or a read error
                        // is swallowed by the empty catch so the listener call below still runs.
                        AWSLogs.Companion.getInstance().debug("MESSAGE_ERROR" + errorResponse.string());
                    } catch (Exception ex){}
                    studentsListener.haveStudentsInQueue(null);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                studentsListener.haveStudentsInQueue(null);
                AWSLogs.Companion.getInstance().debug("ERROR_IN_REQUEST_STUDENTS_QUEUED");
            }
        });
    }

    /**
     * Every failure path here passes null to the listener, so null means "unknown" and not "no
     * students queued".
     */
    private static void processHaveStudentsInSatausQueue(Response<JsonElement> response, StudentsListener studentsListener, Context context){
        try {
            JsonElement json = response.body();
            ResponseGpsStatus responseGpsStatus = new Gson().fromJson(json,ResponseGpsStatus.class);
            if(responseGpsStatus.getCode() == 200){
                studentsListener.haveStudentsInQueue(responseGpsStatus);
            } else {
                // A body code other than 200 is logged with its value and reported as null, the
                // same as a transport failure.
                AWSLogs.Companion.getInstance().debug("RESPONSE_QUEUED_BAD_CODE: " + responseGpsStatus.getCode());
                studentsListener.haveStudentsInQueue(null);
            }
        } catch (Exception e){
            AWSLogs.Companion.getInstance().debug("ERROR_GETTING_BODY_RESPONSE");
            studentsListener.haveStudentsInQueue(null);
        }
    }

    /**
     * Dispatches on the stored user type. For collaborator users fromAlertItem is passed on but
     * not used to pick an endpoint.
     */
    public static void confirmReading(Activity context, BadgeListener badgeListener, Long badgeId, boolean fromAlertItem) {
        if (SharedPreferencesExtension.isCollaboratorUser()) {
            confirmReadingCollaborator(context, badgeListener, badgeId, fromAlertItem);
        } else {
            confirmReadingParent(context, badgeListener, badgeId, fromAlertItem);
        }
    }

    public static void confirmReadingParent(Activity context, BadgeListener badgeListener, Long badgeId, boolean fromAlertItem) {
        Call<JsonElement> callLogin;
        // For parents, fromAlertItem chooses between the alert-item endpoint and the notification
        // endpoint. Both take the same badge id.
        if (fromAlertItem) {
            callLogin = api.confirmReading("P", SharedPreferencesExtension.getToken(context), badgeId);
        } else {
            callLogin = api.confirmReadingNotification("P", SharedPreferencesExtension.getToken(context), badgeId);
        }

        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request confirmReading: " + badgeId);

        callLogin.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    try {
                        JsonElement json = response.body();
                        // The request is treated as successful once parsing succeeds; the response
                        // code field is not checked. A null body makes getEntity() throw, and that
                        // is reported as the generic error.
                        BadgeResponse jsonResponse = new Gson().fromJson(json, BadgeResponse.class);
                        badgeListener.getBadgeResult(true, "", jsonResponse.getEntity());

                    } catch (Exception e) {
                        badgeListener.getBadgeResult(false, context.getString(R.string.unknow_error), null);
                    }
                } else {
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(),
                                "Response getBadgeCount: " + errorBody.toString().replace("#", ""));
                    }
                    badgeListener.getBadgeResult(false, context.getString(R.string.unknow_error), null);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Here logging comes first. The catch makes sure the listener is still notified if
                // building or writing the log line throws.
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(),
                            "Request confirmReading: " + t.getMessage().replace("#", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                badgeListener.getBadgeResult(false, context.getString(R.string.unknow_error), null);
            }
        });
    }

    public static void confirmReadingCollaborator(Activity context, BadgeListener badgeListener, Long badgeId, boolean fromAlertItem) {
        // The collaborator endpoint returns a typed Badge, unlike the parent path, which parses a
        // JsonElement by hand.
        Call<Badge> callLogin;
        callLogin = api.confirmReadingCollaborator("P", SharedPreferencesExtension.getToken(context), badgeId);

        callLogin.enqueue(new Callback<Badge>() {
            @Override
            public void onResponse(Call<Badge> call, Response<Badge> response) {
                // Typed Badge calls have no JsonElement to inspect, so the unauthorized check uses
                // only the status code. If it returns true, the listener is not called.
                if (checkUnauthorizedByCode(response.code(), context)) return;
                if (response.isSuccessful()) {
                    // The body comes straight from the Retrofit converter. It is passed through
                    // with no code field check.
                    badgeListener.getBadgeResult(true, "", response.body());
                } else {
                    badgeListener.getBadgeResult(false, context.getString(R.string.unknow_error), null);
                }
            }

            @Override
            public void onFailure(Call<Badge> call, Throwable t) {

                badgeListener.getBadgeResult(false, context.getString(R.string.unknow_error), null);
            }
        });
    }

    public static void getCarModelList(Activity context, CarListener carListener) {
        // The token is read from shared preferences at call time, so a token stored after this
        // class loads is still used.
        Call<JsonElement> callLogin = api.getCarModelList("P", SharedPreferencesExtension.getToken(context));
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request getCarList: ");
        callLogin.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processModelResponse(response, carListener, context);
                } else {
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(),
                                "Response getCarList: " + errorBody.toString().replace("#", ""));
                    }
                    carListener.onGetCarModel(false, context.getString(R.string.unknow_error), null);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // The listener call sits inside the try. If it throws, the log line is skipped and
                // the exception is only printed.
                try {
                    carListener.onGetCarModel(false, context.getString(R.string.unknow_error), null);
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(),
                            "Request getCarList: " + t.getMessage().replace("#", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static void processModelResponse(Response<JsonElement> response, CarListener carListener, Activity context) {
        try {
            JsonElement jsonElement = response.body();
            if (jsonElement != null) {
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response getCars: " + jsonElement.toString());
            }
            ResponseCarModelColor responseCar = new Gson().fromJson(jsonElement, ResponseCarModelColor.class);
            // requireNonNull turns a missing entity list into an exception, so the catch reports
            // failure instead of handing the listener null. The entity is copied into a new
            // ArrayList before it is passed to the sort.
            carListener.onGetCarModel(true, "", SortArrayList.sortCardModeloList(new ArrayList<>(Objects.requireNonNull(responseCar.getEntity()))));
        } catch (Exception e) {
            carListener.onGetCarModel(false, context.getString(R.string.unknow_error), null);
        }
    }

    public static void getBadgeCount(Activity context, BadgeListener badgeListener) {
        if (SharedPreferencesExtension.isCollaboratorUser()) {
            getBadgeCountCollaborator(context, badgeListener);
        } else {
            getBadgeCountParent(context, badgeListener);
        }
    }

    private static void getBadgeCountCollaborator(Activity context, BadgeListener badgeListener) {
        Call<Badge> callLogin = api.getBadgeCountCollaborator("P", SharedPreferencesExtension.getToken(context));
        callLogin.enqueue(new Callback<Badge>() {
            @Override
            public void onResponse(Call<Badge> call, Response<Badge> response) {
                if (checkUnauthorizedByCode(response.code(), context)) return;
                if (response.isSuccessful()) {
                    badgeListener.getBadgeResult(true, "", response.body());
                } else {
                    badgeListener.getBadgeResult(false, context.getString(R.string.unknow_error), null);
                }
            }

            @Override
            public void onFailure(Call<Badge> call, Throwable t) {
                badgeListener.getBadgeResult(false, context.getString(R.string.unknow_error), null);
            }
        });
    }

    private static void getBadgeCountParent(Activity context, BadgeListener badgeListener) {
        Call<JsonElement> callLogin = api.getBadgeCount("P", SharedPreferencesExtension.getToken(context));
        callLogin.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processBadgeResponse(response, badgeListener, context);
                } else {
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(),
                                "Response getBadgeCount: " + errorBody.toString().replace("#", ""));
                    }
                    badgeListener.getBadgeResult(false, context.getString(R.string.unknow_error), null);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // On network failure this method only logs. getBadgeResult is not called on this
                // path.
                try {
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(),
                            "Request getBadgeCount: " + t.getMessage().replace("#", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static void processBadgeResponse(Response<JsonElement> response, BadgeListener badgeListener, Activity context) {
        try {
            JsonElement jsonElement = response.body();
            if (jsonElement != null) {
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response getBadgeCount: " + jsonElement.toString());
            }
            // There is no code check, so any parsable body counts as success. A null body yields a
            // null Badge passed with true.
            Badge badge = new Gson().fromJson(jsonElement, Badge.class);
            badgeListener.getBadgeResult(true, "", badge);
        } catch (Exception e) {
            badgeListener.getBadgeResult(false, context.getString(R.string.unknow_error), null);
        }
    }

    public static void getColorList(Activity context, CarListener carListener) {
        Call<JsonElement> callLogin = api.getColorList("P", SharedPreferencesExtension.getToken(context));
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request getColorList: ");
        callLogin.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, context)) return;
                if (response.isSuccessful()) {
                    processColorListResponse(response, carListener, context);
                } else {
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(),
                                "Response getColorList: " + errorBody.toString().replace("#", ""));
                    }
                    carListener.onGetCarColor(false, context.getString(R.string.unknow_error), null);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // As in getCarModelList, an exception thrown by the listener skips the log write
                // and is only printed.
                try {
                    carListener.onGetCarColor(false, context.getString(R.string.unknow_error), null);
                    new CsvUtility().makeRaw(context, Level.ERROR, context.getClass().getSimpleName(),
                            "Request getColorList: " + t.getMessage().replace("#", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static void processColorListResponse(Response<JsonElement> response, CarListener carListener, Activity context) {
        try {
            JsonElement jsonElement = response.body();
            if (jsonElement != null) {
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response getColorList: " + jsonElement.toString());
            }
            ResponseColor responseColor = new Gson().fromJson(jsonElement, ResponseColor.class);
            // As with car models, a missing entity list is turned into an exception and reported
            // as the generic error. A present list is copied and sorted.
            carListener.onGetCarColor(true, "", SortArrayList.sortColorList(new ArrayList<>(Objects.requireNonNull(responseColor.getEntity()))));
        } catch (Exception e) {
            carListener.onGetCarColor(false, context.getString(R.string.unknow_error), null);
        }
    }

    public static void getImageStudentFromS3(Activity context, long studentId, WSRequestImagesListeners wsRequestImagesListener) {
        Student student = new Student();
        // The long id is narrowed to int. Ids above Integer.MAX_VALUE wrap, so a different number
        // is sent.
        student.setId((int) studentId);
        // The list holds the single student but is not used by the request below.
        ArrayList<Student> students = new ArrayList<>(Arrays.asList(student));
        // Only fields marked @Expose on Student are serialized, so the request carries the id set
        // above and any other exposed fields left at their defaults.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create();


        // The student is sent as a JSON string argument, not as a list; the students list built
        // above is not passed to the call.
        Call<JsonElement> call = api.getStudentImageFromS3("P", SharedPreferencesExtension.getToken(context), gson.toJson(student));
        new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Request getImageStudentFromS3: ");
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Only a successful HTTP response reaches the listener. Unsuccessful responses and
                // network failures end with no callback.
                if (response.isSuccessful()) {
                    getStudentImagesFromS3(response, wsRequestImagesListener, context);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.e("error", t.getMessage());
            }
        });
    }

    private static void getStudentImagesFromS3(Response<JsonElement> response, WSRequestImagesListeners wsRequestImagesListener, Activity context) {
        try {
            JsonElement jsonElement = response.body();
            if (jsonElement != null) {
                new CsvUtility().makeRaw(context, Level.DEBUG, context.getClass().getSimpleName(), "Response getStudentImagesFromS3: " + jsonElement.toString());
            }
            ResponseStudent responseStudent = new Gson().fromJson(jsonElement, ResponseStudent.class);
            // A null body makes fromJson return null, and that null is passed to the listener as
            // the result.
            wsRequestImagesListener.didStudentsImages(responseStudent);
        } catch (Exception e) {
            // A parse failure is only printed. wsRequestImagesListener is not called, so callers
            // must not rely on getting exactly one callback.
            e.printStackTrace();
        }
    }

    /**
     * Fetches the driver list. Success goes to isSuccess with a sorted list, and any failure goes
     * to isFailed with R.string.unknow_error.
     */
    public static void getDrives(Activity activity, DriverListener driverListener) {
        Call<JsonElement> call = api.getDrivers("P", SharedPreferencesExtension.getToken(activity));
        new CsvUtility().makeRaw(activity, Level.DEBUG, activity.getClass().getSimpleName(), "Request getCars");
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // When checkUnauthorized returns true the callback ends here, so the listener gets
                // neither isSuccess nor isFailed for this call.
                if (checkUnauthorized(response, activity)) return;
                if (response.isSuccessful()) {
                    processDriverResponse(response, driverListener, activity);
                } else {
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        // Text written by makeRaw has every "#" removed first. Keep this when
                        // adding new log lines in this class.
                        new CsvUtility().makeRaw(activity, Level.ERROR, activity.getClass().getSimpleName(), "Response getCars: " + errorBody.toString().replace("#", ""));
                    }
                    String errorMsg = activity.getString(R.string.unknow_error);
                    driverListener.isFailed(errorMsg);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // t.getMessage() can be null, and replace() on it then throws. The empty catch
                // swallows that so the listener is still told of the failure below.
                try {
                    new CsvUtility().makeRaw(activity, Level.ERROR, activity.getClass().getSimpleName(), "Response getCars: " + t.getMessage().replace("#", ""));
                } catch (Exception e) {
                }
                String errorMsg = activity.getString(R.string.unknow_error);
                driverListener.isFailed(errorMsg);
            }
        });
    }

    /**
     * The call is built from the unmodified json before it is parsed, so removing "image" below
     * changes only the logged text, not what is sent.
     */
    public static void addDriver(Activity activity, DriverListener.AddEditListener driverListener, String json) {
        Call<JsonElement> call = api.addDriver("P", SharedPreferencesExtension.getToken(activity), json);
        JsonElement jsonElement = new JsonParser().parse(json);
        if (jsonElement != null) {
            // getAsJsonObject() throws when the json is not an object. The catch then logs the
            // exception message instead of the request.
            try {
                // Strip the image payload before logging the request
                jsonElement.getAsJsonObject().remove("image");
                new CsvUtility().makeRaw(activity, Level.DEBUG, activity.getClass().getSimpleName(), "Request addCar:" + jsonElement.toString());
            } catch (Exception e) {
                new CsvUtility().makeRaw(activity, Level.DEBUG, activity.getClass().getSimpleName(), "Request addCar:" + e.getMessage().replace("#", ""));
            }
        }
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, activity)) return;
                if (response.isSuccessful()) {
                    // Add and update share one response handler, so both map server codes to the
                    // same messages.
                    processAddEditDriverResponse(driverListener, response, activity);
                } else {
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        new CsvUtility().makeRaw(activity, Level.ERROR, activity.getClass().getSimpleName(), "Response addCar: " + errorBody.toString().replace("#", ""));
                    }
                    String errorMsg = activity.getString(R.string.unknow_error);
                    driverListener.onFailedAddEditDriver(errorMsg);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                try {
                    new CsvUtility().makeRaw(activity, Level.ERROR, activity.getClass().getSimpleName(), "Response addCar: " + t.getMessage().replace("#", ""));
                } catch (Exception e) {
                }
                String errorMsg = activity.getString(R.string.unknow_error);
                driverListener.onFailedAddEditDriver(errorMsg);
            }
        });
    }

    public static void updateDriver(Activity activity, DriverListener.AddEditListener driverListener, String json) {
        Call<JsonElement> call = api.updateDriver("P", SharedPreferencesExtension.getToken(activity), json);
        new CsvUtility().makeRaw(activity, Level.DEBUG, activity.getClass().getSimpleName(), "Request updateCar:" + json);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, activity)) return;
                if (response.isSuccessful()) {
                    processAddEditDriverResponse(driverListener, response, activity);
                } else {
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        new CsvUtility().makeRaw(activity, Level.ERROR, activity.getClass().getSimpleName(), "Response updateCar: " + errorBody.toString().replace("#", ""));
                    }
                    // Both failure paths of updateDriver pass an empty message, not
                    // R.string.unknow_error, so the listener must handle "".
                    driverListener.onFailedAddEditDriver("");
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                try {
                    new CsvUtility().makeRaw(activity, Level.ERROR, activity.getClass().getSimpleName(), "Response updateCar: " + t.getMessage().replace("#", ""));
                } catch (Exception e) {
                }
                driverListener.onFailedAddEditDriver("");
            }
        });
    }

    /**
     * The parent is not sent. It is handed back to the listener on success so the caller knows
     * which driver was removed.
     */
    public static void deleteDriver(Activity activity, DriverListener.DeleteDriver driverListener, String json, Parent parent) {
        Call<JsonElement> call = api.deleteDrivers("P", SharedPreferencesExtension.getToken(activity), json);
        new CsvUtility().makeRaw(activity, Level.DEBUG, activity.getClass().getSimpleName(), "Request deleteCar:" + json);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (checkUnauthorized(response, activity)) return;
                if (response.isSuccessful()) {
                    processResponseDeleteDriver(response, driverListener, activity, parent);
                } else {
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        new CsvUtility().makeRaw(activity, Level.ERROR, activity.getClass().getSimpleName(), "Response deleteCar: " + errorBody.toString().replace("#", ""));
                    }
                    // A failed delete reports false, the unknown-error text and a null parent.
                    driverListener.deleteDriver(false, activity.getString(R.string.unknow_error), null);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                try {
                    new CsvUtility().makeRaw(activity, Level.ERROR, activity.getClass().getSimpleName(), "Response deleteCar: " + t.getMessage().replace("#", ""));
                } catch (Exception e) {
                }
                driverListener.deleteDriver(false, activity.getString(R.string.unknow_error), null);
            }
        });
    }

    /**
     * Success means the body holds a non-null entity. Without one, the body's code picks the
     * message: 1025 gives the_mail_registered, 1015 gives email_invalid, 1137 gives
     * email_already_used_by_parent, and any other code gives "".
     */
    private static void processAddEditDriverResponse(DriverListener.AddEditListener driverListener, Response<JsonElement> response, Activity activity) {
        try {

            JsonElement jsonResponse = response.body();
            if (jsonResponse != null) {
                new CsvUtility().makeRaw(activity, Level.DEBUG, activity.getClass().getSimpleName(), "Response AddEditCar:" + jsonResponse.toString());
            }
            Gson gson = new Gson();
            // Gson returns null for a null JsonElement, so an empty body makes the next line
            // throw. The catch then reports unknow_error.
            ResponseParent responseParent = gson.fromJson(jsonResponse, ResponseParent.class);
            final Parent entity = responseParent.getEntity();
            if (entity != null) {
                driverListener.isSuccessAddEditDriver(entity);
            } else {
                if (responseParent.getCode() == 1025) {
                    String message = activity.getString(R.string.the_mail_registered);
                    driverListener.onFailedAddEditDriver(message);
                } else if (responseParent.getCode() == 1015) {
                    String message = activity.getString(R.string.email_invalid);
                    driverListener.onFailedAddEditDriver(message);
                } else if (responseParent.getCode() == 1137) {
                    String message = activity.getString(R.string.email_already_used_by_parent);
                    driverListener.onFailedAddEditDriver(message);
                } else {
                    String message = "";
                    driverListener.onFailedAddEditDriver(message);
                }
            }
        } catch (Exception e) {
            String errorMsg = activity.getString(R.string.unknow_error);
            driverListener.onFailedAddEditDriver(errorMsg);
        }

    }

    /**
     * Success is reported only when the body's code is 200, and it passes back the parent the
     * caller supplied.
     */
    private static void processResponseDeleteDriver(Response<JsonElement> response, DriverListener.DeleteDriver driverListener, Activity activity, Parent parent) {
        try {
            JsonElement jsonResponse = response.body();
            if (jsonResponse != null) {
                new CsvUtility().makeRaw(activity, Level.DEBUG, activity.getClass().getSimpleName(), "Response deleteCar:" + jsonResponse.toString());
            }
            Gson gson = new Gson();
            ResponseParent responseParent = gson.fromJson(jsonResponse, ResponseParent.class);
            if (responseParent.getCode() == 200) {
                driverListener.deleteDriver(true, "", parent);
            } else {
                driverListener.deleteDriver(false, activity.getString(R.string.unknow_error), null);
            }
        } catch (Exception e) {
            driverListener.deleteDriver(false, activity.getString(R.string.unknow_error), null);
        }

    }

    /**
     * A null body or a null entity list throws, through Gson's null result or requireNonNull. The
     * catch turns that into isFailed with unknow_error.
     */
    private static void processDriverResponse(Response<JsonElement> response, DriverListener driverListener, Activity activity) {
        try {
            JsonElement jsonResponse = response.body();
            if (jsonResponse != null) {
                new CsvUtility().makeRaw(activity, Level.DEBUG, activity.getClass().getSimpleName(), "Response getCars: " + jsonResponse.toString());
            }
            Gson gson = new Gson();
            ResponseParents responseParents = gson.fromJson(jsonResponse, ResponseParents.class);
            // The entity list is copied into a new ArrayList before it is handed to
            // sortDriverList.
            driverListener.isSuccess(SortArrayList.sortDriverList(new ArrayList<>(Objects.requireNonNull(responseParents.getEntity()))));
        } catch (Exception e) {
            String errorMsg = activity.getString(R.string.unknow_error);
            driverListener.isFailed(errorMsg);
        }
    }

    /**
     * Requests a round's image. The id is narrowed to int, so values above Integer.MAX_VALUE wrap;
     * for example, 2147483648L becomes -2147483648.
     */
    public static void getImageRoundFromS3(final Activity activity, long id, final WSRequestImagesListeners listener) {
        Round round = new Round();
        round.setId(((int) id));
        ArrayList<Round> rounds = new ArrayList<>(Arrays.asList(round));
        // Only fields marked @Expose are serialized into the request body.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create();
        Call<JsonElement> call = api.getRoundImageFromS3("P", SharedPreferencesExtension.getToken(activity), gson.toJson(round));
        new CsvUtility().makeRaw(activity, Level.DEBUG, activity.getClass().getSimpleName(), "Request getImageStudentFromS3: ");
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Only a successful response reaches the listener. Error responses and network
                // failures are written to Logcat only, and no listener method is called.
                if (response.isSuccessful()) {
                    roundGetRoundImagesFromS3(response, listener, activity);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.e("error", t.getMessage());
            }
        });

    }

    /**
     * Any exception while parsing is printed and swallowed, so didRoundsImages is not called for
     * that response.
     */
    private static void roundGetRoundImagesFromS3(Response<JsonElement> response, WSRequestImagesListeners listener, Activity activity) {
        try {
            JsonElement jsonResponse = response.body();
            if (jsonResponse != null) {
                new CsvUtility().makeRaw(activity, Level.DEBUG, activity.getClass().getSimpleName(), "Response roundGetRoundImagesFromS3: " + jsonResponse.toString());
            }
            Gson gson = new Gson();
            ResponseRound responseRound = gson.fromJson(jsonResponse, ResponseRound.class);
            listener.didRoundsImages(responseRound);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Employee takes the long id directly, so unlike the other image requests this one does no int
     * narrowing.
     */
    public static void getImageEmployeeFromS3(final Activity activity, long id, final WSRequestImagesListeners listener) {
        Employee employee = new Employee();
        employee.setId(id);
        ArrayList<Employee> employees = new ArrayList<>(Arrays.asList(employee));
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create();
        Call<JsonElement> call = api.getEmployeeImageFromS3("P", SharedPreferencesExtension.getToken(activity), gson.toJson(employee));
        new CsvUtility().makeRaw(activity, Level.DEBUG, activity.getClass().getSimpleName(), "Request getImageStudentFromS3: ");
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    roundGetEmployeeImagesFromS3(response, listener, activity);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.e("error", t.getMessage());
            }
        });

    }

    /**
     * A parse failure is only printed, and didEmployeeImages is then not called.
     */
    private static void roundGetEmployeeImagesFromS3(Response<JsonElement> response, WSRequestImagesListeners listener, Activity activity) {
        try {
            JsonElement jsonResponse = response.body();
            if (jsonResponse != null) {
                new CsvUtility().makeRaw(activity, Level.DEBUG, activity.getClass().getSimpleName(), "Response roundGetEmployeeImagesFromS3: " + jsonResponse.toString());
            }
            Gson gson = new Gson();
            ResponseEmployee responseEmployee = gson.fromJson(jsonResponse, ResponseEmployee.class);
            listener.didEmployeeImages(responseEmployee);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getImageParentFromS3(final Activity activity, long id, final WSRequestImagesListeners listener) {
        Parent parent = new Parent();
        parent.setId((int) id);
        ArrayList<Parent> parents = new ArrayList<>(Arrays.asList(parent));
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create();
        Call<JsonElement> call = api.getParentImageFromS3("P", SharedPreferencesExtension.getToken(activity), gson.toJson(parent));
        new CsvUtility().makeRaw(activity, Level.DEBUG, activity.getClass().getSimpleName(), "Request getImageStudentFromS3: ");
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    // Overload resolution picks the private getImageParentFromS3(Response, ...)
                    // here, not the public method, so this is not a recursive request.
                    getImageParentFromS3(response, listener, activity);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.e("error", t.getMessage());
            }
        });

    }

    /**
     * Private overload taking the Response. It shares its name with the public request method and
     * differs only in parameter types.
     */
    private static void getImageParentFromS3(Response<JsonElement> response, WSRequestImagesListeners listener, Activity activity) {
        try {
            JsonElement jsonResponse = response.body();
            if (jsonResponse != null) {
                new CsvUtility().makeRaw(activity, Level.DEBUG, activity.getClass().getSimpleName(), "Response roundGetEmployeeImagesFromS3: " + jsonResponse.toString());
            }
            Gson gson = new Gson();
            ResponseParent responseParent = gson.fromJson(jsonResponse, ResponseParent.class);
            listener.didParentImages(responseParent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getImageCarFromS3(final Activity activity, long id, final WSRequestImagesListeners listener) {
        Car car = new Car();
        car.setId((int) id);
        ArrayList<Car> cars = new ArrayList<>(Arrays.asList(car));
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create();
        Call<JsonElement> call = api.getCarImageFromS3("P", SharedPreferencesExtension.getToken(activity), gson.toJson(car));
        new CsvUtility().makeRaw(activity, Level.DEBUG, activity.getClass().getSimpleName(), "Request getImageStudentFromS3: ");
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    // Resolves to the private getImageCarFromS3(Response, ...) overload, not back
                    // to this request method.
                    getImageCarFromS3(response, listener, activity);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.e("error", t.getMessage());
            }
        });

    }

    /**
     * Private overload that parses a ResponseCar and passes it to didCarImages. Exceptions are
     * only printed.
     */
    private static void getImageCarFromS3(Response<JsonElement> response, WSRequestImagesListeners listener, Activity activity) {
        try {
            JsonElement jsonResponse = response.body();
            if (jsonResponse != null) {
                new CsvUtility().makeRaw(activity, Level.DEBUG, activity.getClass().getSimpleName(), "Response roundGetEmployeeImagesFromS3: " + jsonResponse.toString());
            }
            Gson gson = new Gson();
            ResponseCar responseCar = gson.fromJson(jsonResponse, ResponseCar.class);
            listener.didCarImages(responseCar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getImageCommunityFromS3(final Activity activity, long id, final WSRequestImagesListeners listener) {
        CommunityItem communityItem = new CommunityItem();
        communityItem.setId((int) id);
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create();
        Call<JsonElement> call = api.getCommunityImageFromS3("P", SharedPreferencesExtension.getToken(activity), gson.toJson(communityItem));
        new CsvUtility().makeRaw(activity, Level.DEBUG, activity.getClass().getSimpleName(), "Request getImageStudentFromS3: ");
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    getCommunityImagesFromS3(response, listener, activity);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.e("error", t.getMessage());
            }
        });

    }

    /**
     * Exceptions while parsing are printed only, and didCommunityImages is then not called.
     */
    private static void getCommunityImagesFromS3(Response<JsonElement> response, WSRequestImagesListeners listener, Activity activity) {
        try {
            JsonElement jsonResponse = response.body();
            if (jsonResponse != null) {
                new CsvUtility().makeRaw(activity, Level.DEBUG, activity.getClass().getSimpleName(), "Response getStudentImagesFromS3: " + jsonResponse.toString());
            }
            Gson gson = new Gson();
            ResponseCommunityItem responseCommunityItem = gson.fromJson(jsonResponse, ResponseCommunityItem.class);
            listener.didCommunityImages(responseCommunityItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The branch image request also uses a CommunityItem to carry the int-narrowed id. The
     * response is parsed as ResponseBranch.
     */
    public static void getImageSplashFromS3(final Activity activity, long id, final WSRequestImagesListeners listener) {
        CommunityItem communityItem = new CommunityItem();
        communityItem.setId((int) id);
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create();
        Call<JsonElement> call = api.getBranchImageFromS3("P", SharedPreferencesExtension.getToken(activity), gson.toJson(communityItem));
        new CsvUtility().makeRaw(activity, Level.DEBUG, activity.getClass().getSimpleName(), "Request getImageSplashFromS3: ");
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    getSplashImagesFromS3(response, listener, activity);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.e("error", t.getMessage());
            }
        });

    }

    /**
     * Delivers the parsed ResponseBranch to didSplashImages. Parse errors are printed and no
     * callback follows.
     */
    private static void getSplashImagesFromS3(Response<JsonElement> response, WSRequestImagesListeners listener, Activity activity) {
        try {
            JsonElement jsonResponse = response.body();
            if (jsonResponse != null) {
                new CsvUtility().makeRaw(activity, Level.DEBUG, activity.getClass().getSimpleName(), "Response getImageSplashFromS3: " + jsonResponse.toString());
            }
            Gson gson = new Gson();
            ResponseBranch responseBranch = gson.fromJson(jsonResponse, ResponseBranch.class);
            listener.didSplashImages(responseBranch);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The QR request is built from the token alone. Its result is delivered through
     * didParentImages, the same callback the parent image request uses.
     */
    public static void getParentQrFromS3(final Activity activity, long id, final WSRequestImagesListeners listener) {
        Parent parent = new Parent();
        parent.setId((int) id);
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create();
        Call<JsonElement> call = api.getParentQrFromS3("P", SharedPreferencesExtension.getToken(activity));
        new CsvUtility().makeRaw(activity, Level.DEBUG, activity.getClass().getSimpleName(), "Request getParentQrFromS3: ");
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    responseGetParentQrFromS3(response, listener, activity);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.e("error", t.getMessage());
            }
        });

    }

    /**
     * Listeners must expect didParentImages from both the parent image and the parent QR requests,
     * since both parse a ResponseParent.
     */
    private static void responseGetParentQrFromS3(Response<JsonElement> response, WSRequestImagesListeners listener, Activity activity) {
        try {
            JsonElement jsonResponse = response.body();
            if (jsonResponse != null) {
                new CsvUtility().makeRaw(activity, Level.DEBUG, activity.getClass().getSimpleName(), "Response getParentQrFromS3: " + jsonResponse.toString());
            }
            Gson gson = new Gson();
            ResponseParent responseParent = gson.fromJson(jsonResponse, ResponseParent.class);
            listener.didParentImages(responseParent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getStudentQrFromS3(final Activity activity, long id, final WSRequestImagesListeners listener) {
        Student student = new Student();
        student.setId((int) id);
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create();
        Call<JsonElement> call = api.getStudentQrFromS3("P", SharedPreferencesExtension.getToken(activity), gson.toJson(student));
        new CsvUtility().makeRaw(activity, Level.DEBUG, activity.getClass().getSimpleName(), "Request getStudentQrFromS3: ");
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    responseGetStudentQrFromS3(response, listener, activity);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // On a network failure only Logcat gets the message, and the listener is not
                // called.
                Log.e("error", t.getMessage());
            }
        });

    }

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
        for (int i = 0; i < students.size(); i++){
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
