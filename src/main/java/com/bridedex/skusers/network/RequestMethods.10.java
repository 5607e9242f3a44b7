package com.bridedex.skusers.network;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.bridedex.skusers.R;
import com.bridedex.skusers.listener.DriverListener;
import com.bridedex.skusers.model.Car;
import com.bridedex.skusers.model.CommunityItem;
import com.bridedex.skusers.model.Employee;
import com.bridedex.skusers.model.Parent;
import com.bridedex.skusers.model.ResponseBranch;
import com.bridedex.skusers.model.ResponseCar;
import com.bridedex.skusers.model.ResponseCommunityItem;
import com.bridedex.skusers.model.ResponseEmployee;
import com.bridedex.skusers.model.ResponseParent;
import com.bridedex.skusers.model.ResponseParents;
import com.bridedex.skusers.model.ResponseRound;
import com.bridedex.skusers.model.Round;
import com.bridedex.skusers.model.Student;
import com.bridedex.skusers.utils.Level;
import com.bridedex.skusers.utils.SharedPreferencesExtension;
import com.bridedex.skusers.utils.SortArrayList;
import com.bridedex.skusers.utils.files.CsvUtility;
import com.bridedex.skusers.utils.localfilemanager.WSRequestImagesListeners;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Static helpers that build Retrofit calls, log each request and response through CsvUtility, and
 * report results to the caller's listener. Every call passes "P" and the token from
 * SharedPreferencesExtension, read when the call is built.
 */
public class RequestMethods {
    /**
     * Created once when the class loads and shared by every request below.
     */
    private static ApiRetrofit api = RestClient.getApiService();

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
            }
        } catch (Exception e) {
            driverListener.deleteDriver(true, "", null);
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
}
