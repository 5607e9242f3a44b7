/*
 * Turns incoming push payloads, given as string maps, into local broadcasts, side effects and
 * system notifications for the app. processNotificationPush is the entry point: it matches the
 * "type" entry against NotificationType, hands the map to one process* handler, and then announces
 * the type on "receivedPushBroadCast". Most handlers decode the JSON under the "notification" key
 * with a get* helper that returns null for unusable data. They then broadcast the decoded model
 * locally and post a notification whose tap intent opens Home or Splash. Each kind of notification
 * has two senders, and the *O variant, used from Android 8.0 on, registers the channel
 * "BridedexUserAndroid" before it calls notify.
 */
package com.bridedex.skusers.pushes;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.bridedex.skusers.R;
import com.bridedex.skusers.locationservice.GPSManager;
import com.bridedex.skusers.model.Appointment;
import com.bridedex.skusers.model.CommunityItem;
import com.bridedex.skusers.model.CommunityItemNotification;
import com.bridedex.skusers.model.ContactQR;
import com.bridedex.skusers.model.Invitation;
import com.bridedex.skusers.model.PaymentStudent;
import com.bridedex.skusers.model.PollResult;
import com.bridedex.skusers.model.Round;
import com.bridedex.skusers.model.Student;
import com.bridedex.skusers.model.Transaction;
import com.bridedex.skusers.utils.Constants;
import com.bridedex.skusers.utils.Level;
import com.bridedex.skusers.utils.NotificationType;
import com.bridedex.skusers.utils.SharedPreferencesExtension;
import com.bridedex.skusers.utils.Status;
import com.bridedex.skusers.utils.TypeNotification;
import com.bridedex.skusers.utils.awslog.AWSLogs;
import com.bridedex.skusers.utils.badge.BadgeUtilities;
import com.bridedex.skusers.utils.calendarutils.CalendarDTO;
import com.bridedex.skusers.utils.calendarutils.CalendarUtilities;
import com.bridedex.skusers.utils.files.CsvUtility;
import com.bridedex.skusers.utils.networkutils.NotificationPushUtility;
import com.bridedex.skusers.utils.screen.ScreenUtilities;
import com.bridedex.skusers.views.home.Home;
import com.bridedex.skusers.views.splash.Splash;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * Every method after the three abstract getters has a default body. An implementing class
 * therefore gets the whole push pipeline by passing each payload map to processNotificationPush
 * and each new token to registerToken.
 */
public interface IPushService {

    String getToken();
    String getDeviceGadget();
    String getDevice();


    /**
     * Stores the new token in preferences and in Constants.deviceToken, and announces it on
     * "BridedexNotificationsPush" under "deviceToken".
     */
    default void registerToken(Context applicationContext, String refreshedToken){
        SharedPreferencesExtension.setDeviceToken(applicationContext, refreshedToken);
        Intent pushNotification = new Intent("BridedexNotificationsPush");
        pushNotification.putExtra("deviceToken", refreshedToken);
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(pushNotification);
        Constants.deviceToken = refreshedToken;//Cache variable
    }
    /**
     * Dispatches one payload. The type string is compared with each NotificationType's toString,
     * so a value maps only if it matches that text exactly and in the same case; anything
     * unmatched stays ANY and ends in processDefaultNotification. Any exception thrown by a
     * handler is caught here and printed, so a malformed payload never reaches the caller.
     */
    default void processNotificationPush(Context applicationContext, Map<String, String> notiPayload){
        try {
            String notificationType = notiPayload.get("type");//If type parameter is missing from incomming push we make this control to avoid null exception
            if(notificationType == null){
                Log.i("IPushService", "Type parameter was not provided in notification payload");
                return;
            }
            // Reads the same key again, so ENTITY_NT always equals notificationType, which is
            // already known to be non-null here.
            String ENTITY_NT = notiPayload.get("type");
            AWSLogs.Companion.getInstance().debug("TYPE_NOT: " + ENTITY_NT);
            // ANY is the fallback that the loop below keeps when no constant's text matches.
            NotificationType typeNotification = NotificationType.ANY;
            for (NotificationType typeNot : NotificationType.values()) {
                if(typeNot.toString().equals(ENTITY_NT)){
                    typeNotification = typeNot;
                    break;
                }
            }

            switch (typeNotification){
                case STD:
                    processStudentNotification(applicationContext, notiPayload);
                    break;
                case NOT:
                    processStudentAttendancesNotification(applicationContext, notiPayload);
                    break;
                case TQR:
                    processTQRNotification(applicationContext, notiPayload);
                    break;
                case NTC:
                    processNTCNotification(applicationContext, notiPayload);
                    break;
                case SQR:
                    processSQRNotification(applicationContext, notiPayload);
                    break;
                case RND:
                case INV:
                    // RND and INV share one handler. INV passes 0 and RND passes 1, for example a
                    // "RND" payload arrives with invitationType 1.
                    processInvitationNotification(applicationContext, notiPayload, typeNotification == NotificationType.INV ? 0 : 1);
                    break;
                case PAYMENT:
                    processPaymentNotification(applicationContext, notiPayload);
                    break;
                case POLL:
                    processPollNotification(applicationContext, notiPayload);
                    break;
                case VST:
                    processVSTDefaultNotification(applicationContext, notiPayload);
                    break;
                case VST_POLL:
                    processVSTPollNotification(applicationContext, notiPayload);
                    break;
                case PQR:
                    processPQRDefaultNotification(applicationContext, notiPayload);
                    break;
                case TRN:
                    processTransactionNotification(applicationContext, notiPayload);
                    break;
                case LOC:
                    processLocationNotification(applicationContext, notiPayload);
                    break;
                case C_T_ROUTE:
                    processRouteNotification(applicationContext, notiPayload);
                    break;
                case P_T_ROUTE:
                    processRouteStudentNotification(applicationContext, notiPayload);
                    break;
                case P_T_ROUTE_START:
                case P_T_ROUTE_DESTINATION:
                    processRouteStatusNotification(applicationContext, notiPayload);
                    break;
                case ENT:
                    processExtraCurricularNotification(applicationContext, notiPayload);
                    break;
                default:
                    processDefaultNotification(applicationContext, notiPayload);
                    break;
            }
            // Sent whenever the handler returns normally, including when it returned early on
            // undecodable data, so listeners learn the raw type even if no notification was
            // posted.
            Intent pushNotification = new Intent("receivedPushBroadCast");
            pushNotification.putExtra("newPushType", notificationType);
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(pushNotification);

        }catch (Exception e) {
            e.printStackTrace();
        }
        // Placed after the try block, so it runs after success and after a caught exception alike;
        // the missing-type return above exits before reaching it.
        ScreenUtilities.removeAllNotifications(applicationContext);
    }

    /**
     * Decodes the payload generically and posts a route notification. The tap intent carries
     * GO_ROUTES, and the notification id is the decoded item's id, so a later route push with the
     * same id replaces the earlier one in the tray.
     */
    default void processRouteNotification(Context applicationContext, Map<String, String> notiPayload){
        CommunityItemNotification notiData = getNotificationData(applicationContext, notiPayload, CommunityItemNotification.class);
        if(notiData == null)
            return;
        // isStarted picks Home when it is true and Splash otherwise. The same choice is made by
        // several handlers below.
        Intent intent = new Intent(applicationContext, SharedPreferencesExtension.isStarted ? Home.class : Splash.class);
        intent.putExtra("GO_ROUTES", true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // On Android 8.0 and later the alert becomes the title and message the body; the older
            // sender shows only the alert as text under a fixed title.
            sendGenericNotificationO(applicationContext, notiPayload.get("alert"), notiPayload.get("message"), intent, notiData.getId());
        }else{
            sendGenericNotification(applicationContext, notiPayload.get("alert"), intent, notiData.getId());
        }
    }

    /**
     * Uses the same action and the same "studentPush" extra as processStudentNotification. The
     * notification is posted before the broadcast goes out, under the student's id, with no
     * transaction attached.
     */
    default void processRouteStudentNotification(Context applicationContext, Map<String, String> notiPayload){
        Student student = getStudent(applicationContext, notiPayload);
        if(student == null)
            return;

        Intent pushNotification = new Intent("BridedexNotificationsPush");
        pushNotification.putExtra("studentPush", student);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sendNotificationO(applicationContext, notiPayload.get("alert"), student, student.getId(), null);
        }else {
            sendNotification(applicationContext, notiPayload.get("alert"), student, student.getId(), null);
        }
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(pushNotification);
    }

    /**
     * Serves both the route-start and the route-destination types. On Android 8.0 and later the
     * decoded item's title becomes the notification title and the payload's alert becomes the
     * body, unlike most handlers, which use alert and message.
     */
    default void processRouteStatusNotification(Context applicationContext, Map<String, String> notiPayload){
        CommunityItemNotification notiData = getNotificationData(applicationContext, notiPayload, CommunityItemNotification.class);
        if(notiData == null)
            return;
        Intent intent = new Intent(applicationContext, SharedPreferencesExtension.isStarted ? Home.class : Splash.class);
        intent.putExtra("goNotifications", true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            sendGenericNotificationO(applicationContext, notiData.getTitle(), notiPayload.get("alert"), intent, notiData.getId());
        }else{
            sendGenericNotification(applicationContext, notiPayload.get("alert"), intent, notiData.getId());
        }
    }

    /**
     * Follows the same shape as processRouteStatusNotification: it decodes a
     * CommunityItemNotification, opens the notifications screen on tap, and posts under the item's
     * id.
     */
    default void processExtraCurricularNotification(Context applicationContext, Map<String, String> notiPayload){
        CommunityItemNotification notiData = getNotificationData(applicationContext, notiPayload, CommunityItemNotification.class);
        if(notiData == null)
            return;
        Intent intent = new Intent(applicationContext, SharedPreferencesExtension.isStarted ? Home.class : Splash.class);
        intent.putExtra("goNotifications", true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            sendGenericNotificationO(applicationContext, notiData.getTitle(), notiPayload.get("alert"), intent, notiData.getId());
        }else{
            sendGenericNotification(applicationContext, notiPayload.get("alert"), intent, notiData.getId());
        }
    }

    /**
     * Decodes the "notification" entry into the given type with Gson. It returns null when the key
     * is absent, since Gson yields null for a null string, or when parsing throws. No id check is
     * made, so a JSON object with no matching fields still comes back as a non-null instance.
     */
    default <T> T getNotificationData(Context applicationContext, Map<String, String> notiPayload, Class<T> type){
        try{
            String notData = notiPayload.get("notification");
            Gson gson = new Gson();
            return gson.fromJson(notData, type);
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Handles the NOT type. When the decoded notification wraps a community item, the handler
     * first syncs the device calendar and confirms reception. It then logs, broadcasts and posts.
     * getType must be non-null here, because it is the receiver of equals.
     */
    default void processStudentAttendancesNotification(Context applicationContext, Map<String, String> notiPayload) {
        CommunityItemNotification notiData = getNoticeUpdate(applicationContext, notiPayload);
        if(notiData == null) return;
        Gson gson = new Gson();
        if(notiData.getType().equals(TypeNotification.NTC.getRawValue())){
            // getEntity is not typed as CommunityItem, so it is converted through a Gson JSON tree
            // and read back as CommunityItem. This requires the entity to serialize to a JSON
            // object; anything else throws.
            CommunityItem item = gson.fromJson(gson.toJsonTree(notiData.getEntity()).getAsJsonObject(), CommunityItem.class);
            // A cancelled item removes its calendar entry and any other item updates it. Both
            // paths build the calendar record from the same item.
            if(item.getCancelled()){
                CalendarUtilities.Companion.deleteCalendarCommunicate(CalendarDTO.Companion.getCalendarDTOFromCommunityItem(item), null);
            }else{
                CalendarUtilities.Companion.updateCalendarCommunicate(CalendarDTO.Companion.getCalendarDTOFromCommunityItem(item));
            }
            // Reception is confirmed as a one-element list with no callback, right after the
            // calendar step.
            CommunityItem.Companion.confirmReception(new ArrayList<>(Collections.singleton(item)), null);
        }
        CsvUtility csvUtility= new CsvUtility();
        csvUtility.makeRaw(applicationContext, Level.INFO, getClass().getSimpleName(), "Notificacion de invitacion: "+notiData.toString());
        // The broadcast goes to screens already listening before the notification is posted. The
        // tap intent always targets Home here, never Splash.
        Intent pushNotification = new Intent("broadCastNoticeNotificationPush");
        pushNotification.putExtra("communityNotification", notiData);
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(pushNotification);
        Intent intent = new Intent(applicationContext, Home.class);
        intent.putExtra("updateCommunityItem", true);
        intent.putExtra("communityNotification", notiData);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            sendGenericNotificationO(applicationContext, notiPayload.get("alert"), notiPayload.get("message"), intent, notiData.getId());
        }else{
            sendGenericNotification(applicationContext, notiPayload.get("alert"), intent, notiData.getId());
        }
    }

    /**
     * Handles NTC pushes. It confirms reception as soon as the item is decoded, before the user
     * interacts, then broadcasts it under "notice" and posts a notification with action buttons
     * that depend on the item's type code.
     */
    default void processNTCNotification(Context applicationContext, Map<String, String> notiPayload) {
        CommunityItem notiData = getCommunityItem(applicationContext, notiPayload);
        if(notiData == null) return;
        CommunityItem.Companion.confirmReception(new ArrayList<>(Collections.singleton(notiData)), null);
        CsvUtility csvUtility= new CsvUtility();
        csvUtility.makeRaw(applicationContext, Level.INFO, getClass().getSimpleName(), "Notificacion de invitacion: "+notiData.toString());
        Intent pushNotification = new Intent("broadCastNoticeNotificationPush");
        pushNotification.putExtra("notice", notiData);
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(pushNotification);
        Intent intent = new Intent(applicationContext, Home.class);
        intent.putExtra("goCommunityItem", true);
        intent.putExtra("notice", notiData);

        List<PushButton> pushButtons = new ArrayList<>();
        // Type codes map to buttons: "A" gets SAVE_ANNOUNCEMENT, "E" gets ADD_EVENT, and "P" and
        // "R" both get CONFIRM_REPORT. Any other code gets no button. Switching on a null String
        // throws, so getType must be non-null.
        switch (notiData.getType()){
            case "A":
                pushButtons.add(getPushButton(applicationContext, notiData, "Guardar", PushBroadcastReceiver.PushButtonType.SAVE_ANNOUNCEMENT));
                break;
            case "E":
                pushButtons.add(getPushButton(applicationContext, notiData, "Agregar", PushBroadcastReceiver.PushButtonType.ADD_EVENT));
                break;
            case "P":
            case "R":
                pushButtons.add(getPushButton(applicationContext, notiData, "Confirmar", PushBroadcastReceiver.PushButtonType.CONFIRM_REPORT));
                break;
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // An empty array is passed when no button was added; both senders check the length
            // before adding actions.
            sendGenericNotificationO(applicationContext, notiPayload.get("alert"), notiPayload.get("message"), intent, notiData.getId(), pushButtons.toArray(new PushButton[0]));
        }else{
            sendGenericNotification(applicationContext, notiPayload.get("alert"), intent, notiData.getId(), pushButtons.toArray(new PushButton[0]));
        }
    }

    /**
     * Builds one action button that broadcasts to PushBroadcastReceiver with the button type's
     * name as the action. The request code is the notice id, and because the actions differ,
     * different button types for the same notice keep separate PendingIntents. Example: notice 42
     * with students [7, 9] and SAVE_ANNOUNCEMENT gives request code 42, STUDENT_ID 7, action
     * "SAVE_ANNOUNCEMENT".
     */
    default PushButton getPushButton(Context applicationContext, CommunityItem notiData, String text, PushBroadcastReceiver.PushButtonType type){
        // STUDENT_ID falls back to 0 when the student list is null or empty, otherwise it is the
        // first student's id.
        int idEst = notiData.getStudents() != null && !notiData.getStudents().isEmpty() ? notiData.getStudents().get(0).getId() : 0;
        Intent buttonIntent = new Intent(applicationContext, PushBroadcastReceiver.class);
        buttonIntent.setAction(type.name());
        buttonIntent.putExtra("NOTICE_ID", notiData.getId());
        buttonIntent.putExtra("notice", notiData);
        buttonIntent.putExtra("STUDENT_ID", idEst);
        buttonIntent.putExtra(Notification.EXTRA_NOTIFICATION_ID, 0);
        // An icon of 0 means the action is added without an icon resource.
        int icon = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both branches mark the PendingIntent immutable. They differ in that the first
            // updates the extras of a matching earlier PendingIntent, while the second cancels the
            // earlier one and creates a new one.
            return new PushButton(icon, text, PendingIntent.getBroadcast(applicationContext, notiData.getId(), buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } else {
            return new PushButton(icon, text, PendingIntent.getBroadcast(applicationContext, notiData.getId(), buttonIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }

    }

    /**
     * Decodes the payload as a CommunityItemNotification for the NOT, SQR and PQR handlers. The
     * raw JSON is written to the CSV log before decoding, so it is recorded even when decoding
     * fails. It returns null for an absent key and logs the message before returning null on a
     * parse error.
     */
    default CommunityItemNotification getNoticeUpdate(Context applicationContext, Map<String, String> notiPayload){
        try{
            String notticeString = notiPayload.get("notification");
            CsvUtility csvUtility= new CsvUtility();
            csvUtility.makeRaw(applicationContext, Level.INFO, getClass().getSimpleName(), "get noticia de la notificacion push: "+notticeString);
            Gson gson = new Gson();
            return gson.fromJson(notticeString, CommunityItemNotification.class);
        }catch(Exception e){
            CsvUtility csvUtility= new CsvUtility();
            csvUtility.makeRaw(applicationContext, Level.INFO, getClass().getSimpleName(), "Error al obtener la transaccion: "+e.getMessage());
            return null;
        }
    }

    /**
     * Same flow as getNoticeUpdate but decodes a CommunityItem. No id check is made, so any object
     * that parses is returned.
     */
    default CommunityItem getCommunityItem(Context applicationContext, Map<String, String> notiPayload){
        try{
            String notticeString = notiPayload.get("notification");
            CsvUtility csvUtility= new CsvUtility();
            csvUtility.makeRaw(applicationContext, Level.INFO, getClass().getSimpleName(), "get noticia de la notificacion push: "+notticeString);
            Gson gson = new Gson();
            return gson.fromJson(notticeString, CommunityItem.class);
        }catch(Exception e){
            CsvUtility csvUtility= new CsvUtility();
            csvUtility.makeRaw(applicationContext, Level.INFO, getClass().getSimpleName(), "Error al obtener la transaccion: "+e.getMessage());
            return null;
        }
    }

    /**
     * Handles TQR pushes: it decodes a ContactQR, broadcasts it on "keyThirdQrNotification" and
     * posts a notification that opens Home with goThirdQr. The notification id is read from the
     * contact's public id field.
     */
    default void processTQRNotification(Context applicationContext, Map<String, String> notiPayload) {
        ContactQR notiData = getContactQR(applicationContext, notiPayload);
        if(notiData == null) return;

        CsvUtility csvUtility= new CsvUtility();
        csvUtility.makeRaw(applicationContext, Level.INFO, getClass().getSimpleName(), "Notificacion de invitacion: "+notiData.toString());
        Intent pushNotification = new Intent("keyThirdQrNotification");
        pushNotification.putExtra("contact", notiData);
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(pushNotification);
        Intent intent = new Intent(applicationContext, Home.class);
        intent.putExtra("goThirdQr", true);
        intent.putExtra("contact", notiData);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            sendGenericNotificationO(applicationContext, notiPayload.get("alert"), notiPayload.get("message"), intent, notiData.id);
        }else{
            sendGenericNotification(applicationContext, notiPayload.get("alert"), intent, notiData.id);
        }
    }

    /**
     * Handles SQR pushes. The same "notification" JSON is decoded twice, first as a Student for
     * the broadcast and then as a CommunityItemNotification for the tap intent. Only the Student
     * decode is required; if the second decode fails, the notification still opens Home, just
     * without extras.
     */
    default void processSQRNotification(Context applicationContext, Map<String, String> notiPayload) {
        Student student = getStudent(applicationContext, notiPayload);
        if(student == null)
            return;
        // Shares the "keyThirdQrNotification" action with the TQR handler but puts the payload
        // under "student" instead of "contact".
        Intent pushNotification = new Intent("keyThirdQrNotification");
        pushNotification.putExtra("student", student);
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(pushNotification);
        Intent intent = new Intent(applicationContext, Home.class);
        CommunityItemNotification notiData = getNoticeUpdate(applicationContext, notiPayload);
        if(notiData != null){
             // Overwrites whatever type the JSON carried with SQR's raw value before the object is
             // attached to the intent.
             notiData.setType(NotificationType.SQR.getRawValue());
            intent.putExtra("communityNotification", notiData);
            intent.putExtra("goNotifications", true);
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // The fixed id 1 means each SQR notification replaces the previous one. It also
            // replaces any other notification posted under id 1, for example a student
            // notification for student id 1.
            sendGenericNotificationO(applicationContext, notiPayload.get("alert"), notiPayload.get("message"), intent, 1);
        }else{
            sendGenericNotification(applicationContext, notiPayload.get("alert"), intent, 1);
        }
    }

    /**
     * Posts a notification on devices before Android 8.0. The title is always the "updating"
     * string resource and the text is the message argument, which callers fill with the payload's
     * alert. Sound, vibration and maximum priority are set on the builder itself, since there is
     * no channel to carry them. The same id is used as the PendingIntent request code and the
     * notify id, so posting again with that id replaces the notification and updates the extras of
     * the matching PendingIntent.
     */
    default void sendGenericNotification(Context context, String message, Intent intent, int id, PushButton... buttons) {
        NotificationCompat.Builder mBuilder;
        mBuilder = new NotificationCompat.Builder(context, "BridedexUserAndroid");
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Log.e("sendGenericNotification", message);
        mBuilder.setContentText(message);
        mBuilder.setContentTitle(context.getString(R.string.updating));
        mBuilder.setAutoCancel(true);
        mBuilder.setGroupSummary(true);
        mBuilder.setGroup("BridedexUserAndroid");
        mBuilder.setPriority(Notification.PRIORITY_MAX);
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        mBuilder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setSmallIcon(R.drawable.ic_app);
        // Each button becomes one action in array order. A null or empty varargs array adds none.
        if(buttons != null && buttons.length > 0){
            for (int i = 0; i < buttons.length; i++) {
                PushButton pushButton = buttons[i];
                mBuilder.addAction(pushButton.getIcon(), pushButton.getText(), pushButton.getIntent());
            }
        }
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService can return null, in which case nothing is posted and no error is
        // raised.
        if (mNotifyMgr != null) {
            mNotifyMgr.notify(id, mBuilder.build());
        }
    }

    /**
     * Example: null and "   " are blank, and " a " is not, because trim strips the spaces and
     * leaves one character.
     */
    default boolean isBlank(String s) {
        return ((s == null) || (s.trim().length() == 0));
    }

    /**
     * Posts a notification on Android 8.0 and later with alert as the title and message as the
     * text, plus an expanded style from getBigTextStyle. The PendingIntent is immutable and reuses
     * the notification id as its request code. Importance and sound come from the channel, which
     * is created on every call.
     */
    default void sendGenericNotificationO(Context context, String alert, String message, Intent intent, int id, PushButton... buttons) {
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String channelId = "BridedexUserAndroid";
        String channelDescription = context.getString(R.string.app_name);

        // Calling createNotificationChannel with an id that already exists does not reset settings
        // the user has changed for that channel, so re-creating it on every post is allowed.
        NotificationChannel mChannel = new NotificationChannel(channelId, channelDescription, NotificationManager.IMPORTANCE_HIGH);
        Notification.Builder builder;


        builder = new Notification.Builder(context);
        // The style is bound to this builder; it must be built before setStyle and before build()
        // below.
        Notification.BigTextStyle bigTextStyle = getBigTextStyle(context, builder, alert, message);
        builder.setStyle(bigTextStyle);
        if(buttons != null && buttons.length > 0){
            for (int i = 0; i < buttons.length; i++) {
                PushButton pushButton = buttons[i];
                builder.addAction(pushButton.getIcon(), pushButton.getText(), pushButton.getIntent());
            }
        }
        Notification notification = builder.setContentTitle(alert)
                .setContentText(message)
                .setSmallIcon(R.drawable.ic_app)
                .setChannelId(channelId)
                .setGroupSummary(true)
                .setGroup(channelDescription)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();

        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotifyMgr != null) {
            // The channel is registered before notify, because on Android 8.0 and later a
            // notification whose channel does not exist is not shown.
            mNotifyMgr.createNotificationChannel(mChannel);
            mNotifyMgr.notify(id, notification);
        }
    }

    /**
     * Chooses the expanded view's title and text. With message "Bus arrived" and alert "Route",
     * the title is "Route" and the text is "Bus arrived". With a blank message, the title becomes
     * the app name and the text becomes the alert, so the alert is still shown in full.
     */
    default Notification.BigTextStyle getBigTextStyle(Context context, Notification.Builder builder, String alert, String message) {
        return new Notification.BigTextStyle(builder)
                .setBigContentTitle(isBlank(message) ? context.getString(R.string.app_name) : alert)
                .bigText(!isBlank(message) ? message : alert);
    }


    /**
     * Decodes the payload as a ContactQR. It logs the raw JSON first and returns null on an absent
     * key or a parse error, with no id check.
     */
    default ContactQR getContactQR(Context applicationContext, Map<String, String> notiPayload){
        try{
            String transactionString = notiPayload.get("notification");
            CsvUtility csvUtility= new CsvUtility();
            csvUtility.makeRaw(applicationContext, Level.INFO, getClass().getSimpleName(), "get transaccion de la notificacion push: "+transactionString);
            Gson gson = new Gson();
            return gson.fromJson(transactionString, ContactQR.class);
        }catch(Exception e){
            CsvUtility csvUtility= new CsvUtility();
            csvUtility.makeRaw(applicationContext, Level.INFO, getClass().getSimpleName(), "Error al obtener la transaccion: "+e.getMessage());
            return null;
        }
    }

    /**
     * Handles TRN pushes. The transaction must decode with a non-null student, or nothing happens.
     * The order is: stamp the notification id, save the transaction locally, post the
     * notification, broadcast it, and finally drop the saved copy if the student is delivered and
     * the app is in the foreground.
     */
    default void processTransactionNotification(Context applicationContext, Map<String, String> notiPayload){
        Transaction notiData = getTransaction(applicationContext, notiPayload);
        if(notiData == null || notiData.getStudent() == null)
            return;
        Intent pushNotification = new Intent("BridedexNotificationsPush");
        CsvUtility csvUtility= new CsvUtility();
        csvUtility.makeRaw(applicationContext, Level.INFO, getClass().getSimpleName(), "Notificacion de entrega: "+notiData.toString());
        // The student id is the notification id, so a newer transaction for the same student
        // replaces the older notification. Example: two transactions for student 15 both post
        // under id 15, and only the latest stays visible.
        int id = notiData.getStudent().getId();
        notiData.setIdNotification(id);
        pushNotification.putExtra("transactionPush", notiData);
        NotificationPushUtility notificationPushUtility = new NotificationPushUtility(applicationContext);
        // Saved before posting, so the stored copy exists even if the user dismisses the
        // notification without opening it.
        notificationPushUtility.saveNewTransaction(notiData);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sendNotificationO(applicationContext, notiPayload.get("alert"), notiData.getStudent(), id, notiData);
        }else{
            sendNotification(applicationContext, notiPayload.get("alert"), notiData.getStudent(), id, notiData);
        }
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(pushNotification);
        // For a delivered student while the app is in the foreground, the copy saved above is
        // removed again right after the broadcast. The student's status must be non-null, because
        // it is the receiver of equals.
        if(notiData.getStudent().getStatus().equals(Status.DELIVER.getStatus()) && Constants.isAppInforeground){
            new NotificationPushUtility(applicationContext).removeTransaction(notiData);
        }
    }


    /**
     * Starts or stops periodic location sending based on the payload. The payload must be a JSON
     * object with an integer "sendLocation": 1 starts sending and any other integer stops it. A
     * missing key, non-numeric value or unparsable payload lands in the catch, which logs the
     * error and changes neither state.
     */
    default void processLocationNotification(Context applicationContext, Map<String, String> notiPayload){
        try {// (STOP, START)

            AWSLogs.Companion.getInstance().debug("processLocationNotification");
            // Blocks the calling thread for three seconds before reading the payload. An
            // interruption during the sleep also ends in the catch and skips the toggle.
            Thread.sleep(3000);
            String loc = notiPayload.get("notification");
            JSONObject jsonObject = new JSONObject(loc);
            int locationFlag = jsonObject.getInt("sendLocation");
            AWSLogs.Companion.getInstance().debug("LOCATION_FLAG: " + locationFlag);

            if(locationFlag == 1){//START SEND LOCATION
                GPSManager.Companion.startThreadSendLocation();
            }else{//STOP SEND LOCATION
                AWSLogs.Companion.getInstance().debug("STOP_SERVICE_BY_PUSH");
                GPSManager.Companion.stopThreadSendLocation();
            }
        } catch (Exception e) {
            AWSLogs.Companion.getInstance().debug("ERROR_GETTING_PUSH_INFO");
            e.printStackTrace();
        }

    }

    /**
     * Handles INV and RND pushes. A usable Invitation is broadcast on "keyStudentRound",
     * time-stamped, logged and shown as a long notification, and then a badge update is broadcast.
     * When no Invitation is usable, the payload is read as a Round, which gets a generic
     * notification that opens the round screen. If neither decodes, nothing is posted.
     */
    default void processInvitationNotification(Context applicationContext, Map<String, String> notiPayload, int invitationType){
        Invitation notiData = getInvitation(applicationContext, notiPayload);

        if(notiData != null){
            Intent pushNotification = new Intent("keyStudentRound");
            pushNotification.putExtra("student", notiData.getStudent());
            pushNotification.putExtra("invitation", notiData);
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(pushNotification);
            // The date is set to the local receipt time in milliseconds, after the broadcast and
            // before logging.
            notiData.setDate(new Date().getTime());
            CsvUtility csvUtility= new CsvUtility();
            csvUtility.makeRaw(applicationContext, Level.INFO, getClass().getSimpleName(), "Notificacion de invitacion: "+notiData.toString());
            // A random id is the fallback when the invitation has no student. Otherwise the
            // student's id is used, for example student 23 posts under id 23 and replaces that
            // student's earlier invitation notification.
            int id = getRandomId();
            Student student = notiData.getStudent();
            if(student != null){
                id = student.getId();
            }
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                // The isInvitation flag is true exactly when the invitation has a parent; it is
                // forwarded into the tap intent extras.
                sendLongNotificationO(applicationContext, notiPayload.get("alert"), notiPayload.get("message"), notiData.getParent() != null, notiData, id);
            }else{
                sendLongNotification(applicationContext, notiPayload.get("alert"), notiData.getParent() != null, notiData, id);
            }
            BadgeUtilities.INSTANCE.sendBroadCastBadge(null, applicationContext);

        } else {
            // Reached only when getInvitation returned null. getRound returns null for an id of 0,
            // so a payload without a round id posts nothing.
            Round round = getRound(applicationContext, notiPayload);
            if(round != null){
                Intent intent = new Intent(applicationContext, Home.class);
                intent.putExtra("getStudentList", true);
                intent.putExtra("showMessageErrorStudent", false);
                intent.putExtra("goRoundActivity", true);

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    // A fresh random id is drawn for each round notification, so round
                    // notifications stack instead of replacing each other.
                    sendGenericNotificationO(applicationContext, notiPayload.get("alert"), notiPayload.get("message"), intent, getRandomId());
                }else{
                    sendGenericNotification(applicationContext, notiPayload.get("alert"), intent, getRandomId());
                }
            }
        }

    }

    /**
     * Decodes the payload as a Round. It returns the round only when its id is non-zero; an absent
     * key, id 0 or a parse error all yield null, and a parse error is also logged.
     */
    default Round getRound(Context applicationContext, Map<String, String> notiPayload){
        try{
            String notificationJson = notiPayload.get("notification");
            CsvUtility csvUtility= new CsvUtility();
            csvUtility.makeRaw(applicationContext, Level.INFO, getClass().getSimpleName(), "get round de la notificacion push: "+notificationJson);
            Gson gson = new Gson();
            Round round = gson.fromJson(notificationJson, Round.class);
            if (round != null) {
                return round.getId() != 0L ? round : null;
            }

        }catch(Exception e){
            CsvUtility csvUtility= new CsvUtility();
            csvUtility.makeRaw(applicationContext, Level.INFO, getClass().getSimpleName(), "Error al obtener la transaccion: "+e.getMessage());
        }
        return null;
    }

    /**
     * Handles PAYMENT pushes. It posts a notification under the payment's id that opens the
     * payment item, then broadcasts the payment on "broadCastPaymentPush" after posting.
     */
    default void processPaymentNotification(Context applicationContext, Map<String, String> notiPayload) {
        PaymentStudent notiData = getPaymentStudent(applicationContext, notiPayload);
        if(notiData == null) return;

        CsvUtility csvUtility= new CsvUtility();
        csvUtility.makeRaw(applicationContext, Level.INFO, getClass().getSimpleName(), "Notificacion de pago pendiente: "+notiData.toString());
        Intent pushNotification = new Intent("broadCastPaymentPush");
        pushNotification.putExtra("paymentPush", notiData);
        Intent intent = new Intent(applicationContext, SharedPreferencesExtension.isStarted ? Home.class : Splash.class);
        intent.putExtra("goPaymentItem", true);
        intent.putExtra("singlePayment", notiData);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            sendGenericNotificationO(applicationContext, notiPayload.get("alert"), notiPayload.get("message"), intent, notiData.getId());
        }else{
            sendGenericNotification(applicationContext, notiPayload.get("alert"), intent, notiData.getId());
        }
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(pushNotification);
    }

    /**
     * Decodes a PaymentStudent and returns null for id 0. An absent key makes fromJson return
     * null, and the getId call then throws, so that case ends in the catch and also returns null.
     */
    default PaymentStudent getPaymentStudent(Context applicationContext, Map<String, String> notiPayload){
        try{
            String paymentStudentJson = notiPayload.get("notification");
            CsvUtility csvUtility= new CsvUtility();
            csvUtility.makeRaw(applicationContext, Level.INFO, getClass().getSimpleName(), "get payment student de la notificacion push: "+paymentStudentJson);
            Gson gson = new Gson();
            PaymentStudent student = gson.fromJson(paymentStudentJson, PaymentStudent.class);
            return student.getId() != 0 ? student : null;
        }catch(Exception e){
            CsvUtility csvUtility= new CsvUtility();
            csvUtility.makeRaw(applicationContext, Level.INFO, getClass().getSimpleName(), "get estudiante de la notificacion push: " + e.getMessage());
        }
        return null;
    }

    /**
     * Handles POLL pushes with isPollParent false and the "broadCastPollPush" action.
     * processVSTPollNotification differs only in setting the flag to true and broadcasting on
     * "broadCastPollVisitPush".
     */
    default void processPollNotification(Context applicationContext, Map<String, String> notiPayload) {
        PollResult notiData = getPollResult(applicationContext, notiPayload);
        if(notiData == null) return;
        CsvUtility csvUtility= new CsvUtility();
        csvUtility.makeRaw(applicationContext, Level.INFO, getClass().getSimpleName(), "Notificacion de encuesta pendiente: "+notiData.toString());
        Intent pushNotification = new Intent("broadCastPollPush");
        pushNotification.putExtra("pollPush", notiData);
        Intent intent = new Intent(applicationContext, SharedPreferencesExtension.isStarted ? Home.class : Splash.class);
        intent.putExtra("goPollItem", true);
        intent.putExtra("singlePoll", notiData);
        intent.putExtra("isPollParent", false);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // The long poll id is narrowed to an int for the notification id through intValue,
            // which keeps the low 32 bits; for example id 5 stays 5.
            sendGenericNotificationO(applicationContext, notiPayload.get("alert"), notiPayload.get("message"), intent, new Long(notiData.getId()).intValue());
        }else{
            sendGenericNotification(applicationContext, notiPayload.get("alert"), intent, new Long(notiData.getId()).intValue());
        }
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(pushNotification);
    }
    /**
     * Visit counterpart of processPollNotification: it uses the same decoding, extras and id
     * narrowing, but isPollParent is true and the broadcast action is different.
     */
    default void processVSTPollNotification(Context applicationContext, Map<String, String> notiPayload) {
        PollResult notiData = getPollResult(applicationContext, notiPayload);
        if(notiData == null) return;
        CsvUtility csvUtility= new CsvUtility();
        csvUtility.makeRaw(applicationContext, Level.INFO, getClass().getSimpleName(), "Notificacion de encuesta pendiente: "+notiData.toString());
        Intent pushNotification = new Intent("broadCastPollVisitPush");
        pushNotification.putExtra("pollPush", notiData);
        Intent intent = new Intent(applicationContext, SharedPreferencesExtension.isStarted ? Home.class : Splash.class);
        intent.putExtra("goPollItem", true);
        intent.putExtra("singlePoll", notiData);
        intent.putExtra("isPollParent", true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            sendGenericNotificationO(applicationContext, notiPayload.get("alert"), notiPayload.get("message"), intent, new Long(notiData.getId()).intValue());
        }else{
            sendGenericNotification(applicationContext, notiPayload.get("alert"), intent, new Long(notiData.getId()).intValue());
        }
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(pushNotification);
    }

    /**
     * Decodes a PollResult and reads its id inside the try, so a null result from an absent key
     * lands in the catch and returns null. A decoded result with id 0 is also rejected.
     */
    default PollResult getPollResult(Context applicationContext, Map<String, String> notiPayload){
        PollResult notiData;
        long id;
        try{
            String notticeString = notiPayload.get("notification");
            CsvUtility csvUtility= new CsvUtility();
            csvUtility.makeRaw(applicationContext, Level.INFO, getClass().getSimpleName(), "get poll result de la notificacion push: "+notticeString);
            Gson gson = new Gson();
            notiData = gson.fromJson(notticeString, PollResult.class);
            id = notiData.getId();
        }catch(Exception e){
            CsvUtility csvUtility= new CsvUtility();
            csvUtility.makeRaw(applicationContext, Level.INFO, getClass().getSimpleName(), "get poll result de la notificacion push: " + e.getMessage());
            return null;
        }
        return id != 0 ? notiData : null;
    }

    /**
     * Handles STD pushes. It logs the decoded student, posts a notification under the student's id
     * that opens the students screen, and only then broadcasts the student under "studentPush".
     */
    default void processStudentNotification(Context applicationContext, Map<String, String> notiPayload){
        Student notiData = getStudent(applicationContext, notiPayload);
        if(notiData == null)
            return;
        Intent pushNotification = new Intent("BridedexNotificationsPush");
        CsvUtility csvUtility= new CsvUtility();
        csvUtility.makeRaw(applicationContext, Level.INFO, getClass().getSimpleName(), "Notificacion de estudiante: "+notiData.toString());
        pushNotification.putExtra("studentPush", notiData);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sendNotificationO(applicationContext, notiPayload.get("alert"), notiData, notiData.getId(), null);
        }else{
            sendNotification(applicationContext, notiPayload.get("alert"), notiData, notiData.getId(), null);
        }
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(pushNotification);
    }

    /**
     * Handles VST pushes. The appointment is optional: when it cannot be read, the notification
     * still opens the notifications screen, just without the "appointment" extra. The fixed id 0
     * is shared with the PQR and default handlers, so any of them replaces the others'
     * notification.
     */
    default void processVSTDefaultNotification(Context applicationContext, Map<String, String> notiPayload) {
        Intent intent = new Intent(applicationContext, Home.class);
        Appointment appointment = getAppointment(notiPayload);
        if (appointment != null) {
            Log.e("appointment", appointment.toString());
            intent.putExtra("appointment", appointment);
        }
        intent.putExtra("goNotifications", true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            sendGenericNotificationO(applicationContext, notiPayload.get("alert"), notiPayload.get("message"), intent, 0);
        }else{
            sendGenericNotification(applicationContext, notiPayload.get("alert"), intent, 0);
        }
    }

    /**
     * Handles PQR pushes like processSQRNotification's second half: the decoded notification, if
     * any, is retyped to PQR's raw value and attached, and it posts under the shared id 0.
     */
    default void processPQRDefaultNotification(Context applicationContext, Map<String, String> notiPayload){
        Intent intent = new Intent(applicationContext, Home.class);
        CommunityItemNotification notiData = getNoticeUpdate(applicationContext, notiPayload);
        if(notiData != null){
            notiData.setType(NotificationType.PQR.getRawValue());
            intent.putExtra("communityNotification", notiData);
        }
        intent.putExtra("goNotifications", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sendGenericNotificationO(applicationContext, notiPayload.get("alert"), notiPayload.get("message"), intent, 0);
        } else {
            sendGenericNotification(applicationContext, notiPayload.get("alert"), intent, 0);
        }
    }

    /**
     * Used for ANY and any type without a case. Nothing is decoded; the alert and message are
     * shown as-is, under the shared id 0.
     */
    default void processDefaultNotification(Context applicationContext, Map<String, String> notiPayload){
        Intent intent = new Intent(applicationContext, SharedPreferencesExtension.isStarted ? Home.class : Splash.class);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            sendGenericNotificationO(applicationContext, notiPayload.get("alert"), notiPayload.get("message"), intent, 0);
        }else{
            sendGenericNotification(applicationContext, notiPayload.get("alert"), intent, 0);
        }
    }

    /**
     * Decodes a Transaction and has three outcomes. Valid JSON with a non-zero id gives the
     * transaction stamped with the receipt time. Id 0 or a parse error gives null. A null decode
     * result, for example from an absent key, gives new Transaction(0) rather than null, so the
     * caller's student check decides what happens next.
     */
    default Transaction getTransaction(Context applicationContext, Map<String, String> notiPayload){
        try{
            String transactionString = notiPayload.get("notification");
            CsvUtility csvUtility= new CsvUtility();
            csvUtility.makeRaw(applicationContext, Level.INFO, getClass().getSimpleName(), "get transaccion de la notificacion push: "+transactionString);
            Gson gson = new Gson();
            Transaction transaction = gson.fromJson(transactionString, Transaction.class);
            if (transaction != null) {
                if (transaction.getId() == 0) {
                    return null;
                }
                transaction.setDate(new Date().getTime());
                return transaction;
            } else {
                return new Transaction(0);
            }
        }catch(Exception e){
            CsvUtility csvUtility= new CsvUtility();
            csvUtility.makeRaw(applicationContext, Level.INFO, getClass().getSimpleName(), "Error al obtener la transaccion: "+e.getMessage());
        }
        return null;
    }

    /**
     * Decodes an Invitation and keeps it when it has both a round and a student, or when it has a
     * parent; otherwise it returns null. In the round-and-student case, the invitation's confirm
     * value is copied onto the student first, so receivers that read only the student see it.
     */
    default Invitation getInvitation(Context applicationContext, Map<String, String> notiPayload){
        try{
            String dataString = notiPayload.get("notification");
            CsvUtility csvUtility= new CsvUtility();
            csvUtility.makeRaw(applicationContext, Level.INFO, getClass().getSimpleName(), "get transaccion de la notificacion push: "+dataString);
            Gson gson = new Gson();
            Invitation invitation = gson.fromJson(dataString, Invitation.class);
            if(invitation != null){
                if(invitation.getRound() != null && invitation.getStudent() != null){
                    invitation.getStudent().setConfirm(invitation.getConfirm());
                }else if(invitation.getParent() == null){
                    invitation = null;
                }
            }
            return invitation;
        }catch(Exception e){
            CsvUtility csvUtility= new CsvUtility();
            csvUtility.makeRaw(applicationContext, Level.INFO, getClass().getSimpleName(), "Error al obtener la transaccion: "+e.getMessage());
        }
        return null;
    }

    /**
     * Decodes a Student without CSV logging. An absent key, malformed JSON or a student id of 0
     * all give null; the absent key case reaches the catch through the getId call on a null
     * result.
     */
    default Student getStudent(Context applicationContext, Map<String, String> notiPayload){
        try{
            String dataString = notiPayload.get("notification");

            Gson gson = new Gson();
            Student student = gson.fromJson(dataString, Student.class);
            return student.getId() != 0 ? student : null;
        }catch(Exception e){
            return null;
        }

    }

    /**
     * Expects the "notification" JSON to hold a "visit" object, for example {"visit":{"id":3}},
     * which gives an Appointment with id 3. The nested value is turned back into a string and
     * decoded with Gson. A missing key, parse error or id 0 gives null.
     */
    default Appointment getAppointment(Map<String, String> notiPayload) {
        try {
            String dataString = notiPayload.get("notification");

            JSONObject jsonObject = new JSONObject(dataString);
            String data = jsonObject.get("visit").toString();
            Gson gson = new Gson();
            Appointment appointment = gson.fromJson(data, Appointment.class);
            return appointment.getId() != 0 ? appointment : null;
        }catch(Exception e){
            return null;
        }
    }

    /**
     * Posts a student notification on devices before Android 8.0. It opens Home on the students
     * screen with the student and an optional transaction; the route and student handlers pass
     * null for the transaction. FLAG_CANCEL_CURRENT cancels a matching earlier PendingIntent with
     * this request code, so the new extras are always used.
     */
    default void sendNotification(Context context, String str, Student student, int id, Transaction transaction) {
        NotificationCompat.Builder mBuilder;
        mBuilder = new NotificationCompat.Builder(context, "BridedexUserAndroid");
        Intent intent = new Intent(context, Home.class);
        intent.putExtra("goStudents", true);
        intent.putExtra("transactionPush", transaction);
        intent.putExtra("student", student);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentText(str);
        mBuilder.setContentTitle(context.getString(R.string.updating));
        mBuilder.setAutoCancel(true);
        mBuilder.setGroupSummary(true);
        mBuilder.setGroup("GROUP_1");
        mBuilder.setPriority(Notification.PRIORITY_HIGH);
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        mBuilder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        mBuilder.setContentIntent(pendingIntent);
        // Both branches set the same icon, so the API level has no effect here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBuilder.setSmallIcon(R.drawable.ic_app);
        } else {
            mBuilder.setSmallIcon(R.drawable.ic_app);
        }
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotifyMgr != null) {
            mNotifyMgr.notify(id, mBuilder.build());
        }
    }

    /**
     * Android 8.0 and later counterpart of sendNotification. It passes an empty message to
     * getBigTextStyle, so the expanded title is always the app name and the expanded text is str.
     * No content text is set on the builder, and it uses the group "GROUP_1" rather than the
     * generic senders' group.
     */
    default void sendNotificationO(Context context, String str, Student student, int id, Transaction transaction) {
        Log.e("sendNotificationO", "....");
        Intent intent = new Intent(context, Home.class);
        intent.putExtra("goStudents", true);
        intent.putExtra("student", student);
        intent.putExtra("transactionPush", transaction);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String channelId = "BridedexUserAndroid";
        String channelDescription = context.getString(R.string.app_name);

        NotificationChannel mChannel = new NotificationChannel(channelId, channelDescription, NotificationManager.IMPORTANCE_HIGH);
        Notification.Builder builder;


        builder = new Notification.Builder(context);
        Notification.BigTextStyle bigTextStyle = getBigTextStyle(context, builder, str, "");
        builder.setStyle(bigTextStyle);

        Notification notification = builder.setContentTitle(str)
                .setSmallIcon(R.drawable.ic_app)
                .setChannelId(channelId)
                .setGroupSummary(true)
                .setGroup("GROUP_1")
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();

        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotifyMgr != null) {
            mNotifyMgr.createNotificationChannel(mChannel);
            mNotifyMgr.notify(id, notification);
        }
    }

    /**
     * nextInt(Integer.MAX_VALUE) returns 0 to Integer.MAX_VALUE - 1, and adding 1 gives 1 to
     * Integer.MAX_VALUE without overflow. A random id therefore never collides with the fixed id 0
     * used by the VST, PQR and default handlers.
     */
    default int getRandomId() {
        Random rand = new Random(); //instance of random class
        int upperbound = Integer.MAX_VALUE;
        return rand.nextInt(upperbound) + 1;
    }

    /**
     * Posts an invitation or round notification on devices before Android 8.0. No setContentText
     * is called, so str appears only through the big text style under the fixed "updating" title.
     * The request code and notify id are both id, and FLAG_CANCEL_CURRENT replaces a matching
     * earlier PendingIntent.
     */
    default void sendLongNotification(Context context, String str, boolean isInvitation, Invitation invitation, int id) {
        NotificationCompat.Builder mBuilder;

        mBuilder = new NotificationCompat.Builder(context, "BridedexUserAndroid");
        Intent intent = new Intent(context, Home.class);
        intent.putExtra("getStudentList", true);
        intent.putExtra("showMessageErrorStudent", false);
        intent.putExtra("goRoundActivity", true);
        intent.putExtra("isInvitation", isInvitation);
        intent.putExtra("invitation", invitation);
        // With CLEAR_TOP and SINGLE_TOP together, if Home is already on the task's stack, the
        // activities above it are closed and the existing Home instance receives this intent
        // through onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentTitle(context.getString(R.string.updating));
        mBuilder.setAutoCancel(true);
        mBuilder.setGroupSummary(true);
        mBuilder.setGroup("GROUP_1");
        mBuilder.setPriority(Notification.PRIORITY_HIGH);
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(str));
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        mBuilder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        mBuilder.setContentIntent(pendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBuilder.setSmallIcon(R.drawable.ic_app);
        } else {
            mBuilder.setSmallIcon(R.drawable.ic_app);
        }
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotifyMgr != null) {
            mNotifyMgr.notify(id, mBuilder.build());
        }
    }

    /**
     * Android 8.0 and later counterpart of sendLongNotification. It also adds "isGoOutOfRound",
     * which mirrors isInvitation. No title or text is set on the builder itself; both come only
     * from the big text style built from title and body.
     */
    default void sendLongNotificationO(Context context, String title, String body, boolean isInvitation, Invitation invitation, int id) {
        Log.e("sendNotificationO", "....");
        Intent intent = new Intent(context, Home.class);
        intent.putExtra("getStudentList", true);
        intent.putExtra("showMessageErrorStudent", false);
        intent.putExtra("goRoundActivity", true);
        intent.putExtra("isInvitation", isInvitation);
        intent.putExtra("isGoOutOfRound", isInvitation);
        intent.putExtra("invitation", invitation);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String channelId = "BridedexUserAndroid";
        String channelDescription = context.getString(R.string.app_name);

        NotificationChannel mChannel = new NotificationChannel(channelId, channelDescription, NotificationManager.IMPORTANCE_HIGH);
        Notification.Builder builder;

        builder = new Notification.Builder(context);
        // If body is blank, the expanded view shows the app name as its title and the title
        // argument as its text.
        Notification.BigTextStyle bigTextStyle = getBigTextStyle(context, builder, title, body);
        builder.setStyle(bigTextStyle);

        Notification notification = builder.setSmallIcon(R.drawable.ic_app)
                .setChannelId(channelId)
                .setGroupSummary(true)
                .setGroup("GROUP_1")
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();

        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotifyMgr != null) {
            mNotifyMgr.createNotificationChannel(mChannel);
            mNotifyMgr.notify(id, notification);
        }
    }


}
