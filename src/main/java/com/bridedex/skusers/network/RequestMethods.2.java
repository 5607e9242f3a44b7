package com.bridedex.skusers.network;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.bridedex.skusers.R;
import com.bridedex.skusers.listener.ConfirmRequestListener;
import com.bridedex.skusers.listener.RoundListener;
import com.bridedex.skusers.listener.StudentsListener;
import com.bridedex.skusers.model.ResponseRequestStudent;
import com.bridedex.skusers.model.ResponseRound;
import com.bridedex.skusers.model.ResponseRoundOnBoarding;
import com.bridedex.skusers.model.ResponseRounds;
import com.bridedex.skusers.model.ResponseStudent;
import com.bridedex.skusers.model.ResponseStudentOnBoarding;
import com.bridedex.skusers.model.ResponseStudents;
import com.bridedex.skusers.model.Round;
import com.bridedex.skusers.model.Student;
import com.bridedex.skusers.utils.Level;
import com.bridedex.skusers.utils.SharedPreferencesExtension;
import com.bridedex.skusers.utils.SortArrayList;
import com.bridedex.skusers.utils.Status;
import com.bridedex.skusers.utils.awslog.AWSLogs;
import com.bridedex.skusers.utils.files.CsvUtility;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Static helpers that send each call with the "P" argument and the stored token, log the request
 * and response through CsvUtility, and report the outcome to the caller's listener from the
 * Retrofit callback.
 */
public class RequestMethods {

    /**
     * Created once when the class loads and shared by every request below.
     */
    private static ApiRetrofit api = RestClient.getApiService();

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
                    if(response.code() == 1008)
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
}
