package com.bridedex.skusers.network;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.bridedex.skusers.R;
import com.bridedex.skusers.listener.BranchListener;
import com.bridedex.skusers.listener.CommunityListener;
import com.bridedex.skusers.listener.NotificationsListener;
import com.bridedex.skusers.listener.QRListener;
import com.bridedex.skusers.model.BadgeResponse;
import com.bridedex.skusers.model.ResponseCommunityItem;
import com.bridedex.skusers.model.ResponseCommunityItemNotifications;
import com.bridedex.skusers.model.ResponseCommunityItems;
import com.bridedex.skusers.model.ResponseNotificationsCollaborator;
import com.bridedex.skusers.utils.Level;
import com.bridedex.skusers.utils.SharedPreferencesExtension;
import com.bridedex.skusers.utils.UserAppType;
import com.bridedex.skusers.utils.files.CsvUtility;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestMethods {
    /**
     * One API client is taken when the class is loaded and is shared by every request below, so
     * all methods use the same Retrofit service.
     */
    private static ApiRetrofit api = RestClient.getApiService();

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

}
