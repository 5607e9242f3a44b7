package com.bridedex.skusers.network;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.bridedex.skusers.R;
import com.bridedex.skusers.listener.BadgeListener;
import com.bridedex.skusers.listener.BranchListener;
import com.bridedex.skusers.listener.CarListener;
import com.bridedex.skusers.listener.FileListener;
import com.bridedex.skusers.listener.RoundListener;
import com.bridedex.skusers.listener.StudentsListener;
import com.bridedex.skusers.model.Badge;
import com.bridedex.skusers.model.BadgeResponse;
import com.bridedex.skusers.model.BranchCollaborator;
import com.bridedex.skusers.model.ResponseBranch;
import com.bridedex.skusers.model.ResponseCarModelColor;
import com.bridedex.skusers.model.ResponseColor;
import com.bridedex.skusers.model.ResponseDocument;
import com.bridedex.skusers.model.ResponseGpsStatus;
import com.bridedex.skusers.model.ResponseSettingRound;
import com.bridedex.skusers.model.ResponseStudent;
import com.bridedex.skusers.model.Student;
import com.bridedex.skusers.utils.Level;
import com.bridedex.skusers.utils.SharedPreferencesExtension;
import com.bridedex.skusers.utils.SortArrayList;
import com.bridedex.skusers.utils.awslog.AWSLogs;
import com.bridedex.skusers.utils.files.CsvUtility;
import com.bridedex.skusers.utils.localfilemanager.WSRequestImagesListeners;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestMethods {
    /**
     * One Retrofit service instance is created when the class loads and is shared by every request
     * method here.
     */
    private static ApiRetrofit api = RestClient.getApiService();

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
}
