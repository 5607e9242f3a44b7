package com.bridedex.skusers.network;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.bridedex.skusers.R;
import com.bridedex.skusers.listener.CarListener;
import com.bridedex.skusers.listener.DoorListener;
import com.bridedex.skusers.listener.ProfileListener;
import com.bridedex.skusers.listener.StudentsListener;
import com.bridedex.skusers.model.Car;
import com.bridedex.skusers.model.Parent;
import com.bridedex.skusers.model.ResponseCar;
import com.bridedex.skusers.model.ResponseCars;
import com.bridedex.skusers.model.ResponseCollaboratorProfile;
import com.bridedex.skusers.model.ResponseParent;
import com.bridedex.skusers.model.ResponsePossibleDoors;
import com.bridedex.skusers.model.ResponseStudent;
import com.bridedex.skusers.utils.Level;
import com.bridedex.skusers.utils.SharedPreferencesExtension;
import com.bridedex.skusers.utils.SortArrayList;
import com.bridedex.skusers.utils.awslog.AWSLogs;
import com.bridedex.skusers.utils.files.CsvUtility;
import java.util.ArrayList;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Static helpers around the shared Retrofit service. Each public method logs the request, enqueues
 * the call and reports back through its listener. On Android, Retrofit runs these callbacks on the
 * main thread. When checkUnauthorized returns true, the listener is not called at all.
 */
public class RequestMethods {

    /**
     * Created once when the class loads and shared by every request below.
     */
    private static ApiRetrofit api = RestClient.getApiService();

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
                }
            }
        } catch (Exception exception) {
            carListener.deleteCar(true, "", 0L);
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

}
