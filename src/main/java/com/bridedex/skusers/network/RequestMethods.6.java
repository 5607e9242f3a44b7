package com.bridedex.skusers.network;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.bridedex.skusers.R;
import com.bridedex.skusers.listener.CatalogsListListener;
import com.bridedex.skusers.listener.RoundListener;
import com.bridedex.skusers.model.ResponseCatalog;
import com.bridedex.skusers.model.ResponseInvitation;
import com.bridedex.skusers.model.ResponseInvitations;
import com.bridedex.skusers.model.ResponseRound;
import com.bridedex.skusers.model.Student;
import com.bridedex.skusers.utils.Level;
import com.bridedex.skusers.utils.SharedPreferencesExtension;
import com.bridedex.skusers.utils.SortArrayList;
import com.bridedex.skusers.utils.files.CsvUtility;
import com.bridedex.skusers.views.adapter.invitations.InvitationListener;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Static entry points for the invitation, round and catalog requests. Each public method logs the
 * request through CsvUtility, enqueues the call and reports one result to the given listener. The
 * exception is when checkUnauthorized returns true: then the listener is not called at all.
 */
public class RequestMethods {
    /**
     * Created once when the class loads and shared by every request below.
     */
    private static ApiRetrofit api = RestClient.getApiService();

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
}
