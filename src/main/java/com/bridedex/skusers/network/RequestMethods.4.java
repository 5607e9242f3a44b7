package com.bridedex.skusers.network;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.bridedex.skusers.R;
import com.bridedex.skusers.listener.DoorListener;
import com.bridedex.skusers.listener.LocationListener;
import com.bridedex.skusers.listener.StudentsListener;
import com.bridedex.skusers.listener.ValidatePinListener;
import com.bridedex.skusers.model.ResponseImageDoor;
import com.bridedex.skusers.model.ResponseLocation;
import com.bridedex.skusers.model.ResponseParent;
import com.bridedex.skusers.model.ResponseRequestStudent;
import com.bridedex.skusers.model.ResponseStudent;
import com.bridedex.skusers.model.Student;
import com.bridedex.skusers.utils.Constants;
import com.bridedex.skusers.utils.Level;
import com.bridedex.skusers.utils.SharedPreferencesExtension;
import com.bridedex.skusers.utils.awslog.AWSLogs;
import com.bridedex.skusers.utils.files.CsvUtility;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All requests go through one ApiRetrofit instance, created once when the class loads and shared
 * by every method. Each method enqueues its call, so callbacks run later and never on the caller's
 * stack.
 */
public class RequestMethods {

    private static ApiRetrofit api = RestClient.getApiService();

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

}
