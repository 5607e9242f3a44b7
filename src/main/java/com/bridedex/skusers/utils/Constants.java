/*
 * Keeps app-wide constants and mutable static state in one class, reachable from anywhere through
 * the class name without an instance. Most fields are fixed string identifiers and int codes. The
 * rest are public static variables, such as the current location, student list, parent, round,
 * door, car, tokens and flags, which callers read and overwrite directly. setExternalFile stores
 * the external storage root, and each path getter then appends an Android/data folder for
 * PACKAGE_NAME plus a subfolder or file name to it, so setExternalFile must be called before any
 * getter. getStudentsSelected filters the shared studentList by each student's selected flag.
 */
package com.bridedex.skusers.utils;

import android.content.Context;
import android.location.Location;

import com.bridedex.skusers.model.Car;
import com.bridedex.skusers.model.Contact;
import com.bridedex.skusers.model.DialogTransaction;
import com.bridedex.skusers.model.Door;
import com.bridedex.skusers.model.Parent;
import com.bridedex.skusers.model.Round;
import com.bridedex.skusers.model.Student;
import com.bridedex.skusers.utils.globalobjects.StudentsLists;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Declares no constructor, so Java supplies a public default one, but every member is static and
 * is used through the class name.
 */
public class Constants {

    /**
     * The string constants from here down are matched by their text, so two names holding the same
     * text are interchangeable: STUDENT and ID_STUDENT both hold "student", and COMMUNITY and
     * REPORT both hold "community".
     */
    public static final String TAB_INDEX = "tabIndex";
    public static final String CLIENT_ID = "12345678A";
    public static final String CLIENT_SECRET = "12345678A";
    public static final String PRODUCTION_URL = "productionURL";
    public static final String QR_PARENT = "qrParent";
    public static final String FIREBASE_DEVICE_TOKEN = "deviceToken";
    public static final String KEY_REPORT_STORED = "keyReportConfirmed";
    public static final String KEY_DESELECT_STUDENT = "keyBroadcastDeselectStudents";
    public static final String KEY_CHANGE_DOOR_BROADCAST = "key_changeBroadCastReceiver";
    public static final String KEY_PERMISSION_EVENT = "keyPermissionEvent";
    public static final String KEY_EVENT_IMAGE_DETAILS = "keyEventImageDetails";
    public static final String KEY_STUDENT_QR_NOTIFICATION = "keyThirdQrNotification";
    public static final String KEY_BROADCAST_POLL_VISIT_PUSH = "broadCastPollVisitPush";
    public static final String KEY_BROADCAST_POLL_PUSH = "broadCastPollPush";
    public static final String KEY_BROADCAST_ALARM = "broadCastAlarm";
    public static final String KEY_BROADCAST_UPDATE_NOTICE_NOTIFICATION_PUSH = "broadCastNoticeNotificationPush";
    public static final String KEY_BROADCAST_PAYMENT_PUSH = "broadCastPaymentPush";
    public static final String KEY_BROADCAST_BADGE = "badgeBroadCast";
    public static final String KEY_BROADCAST_NOTICE_NOTIFICATION_PUSH = "broadCastNoticeNotificationPush";
    public static final String KEY_THIRD_QR_NOTIFICATION = "keyThirdQrNotification";
    public static final String KEY_BROADCAST_RECEIVED_PUSH = "receivedPushBroadCast";
    /**
     * Package-private, like BADGE, ACCEPT_PRIVACY_POLICY, CAR_ID and userAppType further down, so
     * only classes in this utils package can refer to these names.
     */
    static final String EXPIRED_IN = "expireIn";
    static final String REFRESH_TOKEN = "refreshToken";
    static final String TOKEN = "tokenSU";
    public static final String GRANT_TYPE = "password";
    public static final String environment = "P";
    public static final String KEY_COMMUNITY_EVENT = "keyCommunityEvent";
    public static final String KEY_COMMUNITY_EVENT_CALENDAR = "keyCommunityEventCalendar";
    public static final String KEY_COMMUNITY_PERMISSION = "keyCommunityPermission";
    public static final String KEY_COMMUNITY_STORED = "keyCommunityStored";
    public static final String DOOR = "door";
    public static final String CAR = "CAR";
    public static final String CONTACT = "contact";
    public static final String FLAG_LOCATION_SERVICE = "flagLocation";
    public static final String FLAG_LOCATION_DELIVERY = "flagLocationDelivery";
    public static final String FLAG_ACTION_ROUND = "flagActionRound";
    public static final String APP_STATE = "appState";
    public static final String KEY_ROUND_BROADCAST_DELIVERY = "keyBroadcastRoundsDelivery";
    public static final String KEY_ROUND_REFRESH_BROADCAST_DELIVERY = "keyBroadRefreshcastRoundsDelivery";
    public static final String SHOW_MESSAGE_ERROR_STUDENTS = "showMessageErrorStudent";
    /**
     * Ends with the id= query parameter, so a caller appends an application id to form the full
     * store link.
     */
    public static final String playStoreURL = "https://play.google.com/store/apps/details?id=";
    public static final String BITMAP = "bitmap";
    public static final String LOCATION = "location";
    public static final String POSITION = "position";
    public static final String HAS_STUDENTS_PENDING_SCAN = "HAS_STUDENTS_PENDING_SCAN";
    public static final String LOCATION_BROAD_CAST = "locationBroadCastReceiver";
    public static final String KEY_BROADCAST_STUDENTS = "keyBroadcastStudents";
    public static final String KEY_BROADCAST_SETTINGS = "settingsBroadCast";
    public static final String KEY_STUDENT_ROUND = "keyStudentRound";
    public static final String KEY_ENROLLED_ROUNDS = "keyEnrolledRounds";
    public static final String KEY_BROADCAST_UPDATE_NOTICE = "broadcastUpdateNotice";
    public static final String KEY_BROADCAST_ROUNDS = "keyBroadcastRounds";
    public static final String KEY_REFRESH_LIST = "keyBroadcastRefreshList";
    public static final int FASTEST_LOCATION_INTERVAL = 10000; /* 10 secs */
    /**
     * Holds the same value as FASTEST_LOCATION_INTERVAL but is a separate constant, so changing
     * one leaves the other as it is.
     */
    public static final int LOCATION_INTERVAL = 10000;
    public static final String BROAD_CAST_MANAGER = "BridedexNotificationsPush";
    public static final String CHANNEL_ID = "BridedexUserAndroid";
    public static final String IS_REQUEST_NOW_FROM_PICKUP = "is_request_now_from_pickup";
    public static final String IS_BRAND_LIST = "isBrandList";
    public static final String IS_UPDATE = "update";
    public static final String IS_DELETE = "delete";
    public static final String IS_DRIVER = "isDriver";
    public static final String DRIVER = "DRIVER";
    public static final String COLOR = "color";
    public static final String ID_STUDENT = "student";
    public static final String ID_ROUND = "round";
    public static final String STUDENT = "student";
    public static final String ROUND = "round";
    public static final String STUDENTS = "Students";
    public static final String PERMISSION = "permission";
    public static final String REQUEST_PERMISSIONS = "requestPermissions";
    static final String BADGE = "badgeCount";
    public static final String badge = "badge";
    public static final String COMMUNITY = "community";
    public static final String ID_COMMUNITY = "idCommunity";
    public static final String REPORT = "community";
    public static final String POLL = "singlePoll";
    public static final String APPOINTMENT = "appointment";
    public static final String PAYMENT = "singlePayment";
    public static final String PAYMENTS = "listPayment";
    public static final String PARENT_ID = "perent_id";
    public static final String PARENT = "perent";
    public static final String GENDER = "gender";
    public static final String COLLABORATOR_PROFILE = "collaborator_profile";
    public static final String COLLABORATOR_ID = "COLLABORATOR_id";
    static final String ACCEPT_PRIVACY_POLICY = "acceptPrivacyPolicy";
    public static final String TYPE_PROPERTY = "typeProperty";
    static final String CAR_ID = "carId";
    public static final String QR_COLLABORATOR = "qrCollaborator";
    public static final String GET_COMMUNITY_ITEM = "getCommunityItem";
    public static final String UPDATE_COMMUNITY_ITEM = "updateCommunityItem";
    public static final String RATE_APP = "rateApp";
    public static final String RATE_APP_STORE = "rateAppStore";
    public static final String NEXT_REQUEST_SURVEY = "nextRequestSurvey";
    public static final String ANSWERED_SURVEY = "answeredSurvey";
    public static final String RESPONSE_CHANGE_DOOR = "responseChangeDoor";
    public static final String BUSINESS_NAME = "bussinesName";
    public static final String COMMUNITY_NOTIFICATION = "communityNotification";
    public static final String NOTICE_UPDATE = "noticeUpdate";
    public static final String NOTIFICATION_PUSH = "notificationPush";
    /**
     * The ten codes from here to CODE_ERROR_NO_USER_FOUND are all distinct, so a receiver can
     * switch on them; a new code must not reuse 100 to 102, 105 to 108, 110, 400 or 401.
     */
    public static final int CODE_EDIT_CAR_RESULT = 110;
    public static final int CODE_EDIT_ROUND_RESULT = 105;
    public static final int CODE_EDIT_ROUND_RESULT_INSCRIBED = 106;
    public static final int CODE_EDIT_STUDENT_RESULT = 107;
    public static final int CODE_RESULT_OK = 100;
    public static final int CODE_RESULT_DELETE_OK = 101;
    public static final int CODE_SCAND_QR_STUDENT = 102;
    public static final int CODE_POLL_NOT_AVAILABLE = 108;
    public static final int CODE_NO_SCHEDULE = 400;
    public static final int CODE_ERROR_NO_USER_FOUND = 401;
    public static final int KEY_CAR_ACTIVITY = 1;
    final public static int resultImageValue = 4;
    public static final String RFC = "rfc";
    public static final String NOTICE = "notice";
    public static final String POLL_PUSH = "pollPush";
    public static final String PAYMENT_PUSH = "paymentPush";
    public static final String TRANSACTION_PUSH = "transactionPush";
    public static final String STUDENT_PUSH = "studentPush";
    public static final String NEW_PUSH_TYPE = "newPushType";
    public static final String TUTORIAL = "tutorialPages";
    public static final String VERSION = "version";
    public static final String SETTINGS_BRANCH = "splashSchool";
    public static final String STUDENTS_ROUNDS_UPDATE = "studentsRoundsUpdate";
    public static final String SETTINGS_BRANCH_COLLABORATOR = "branchCollaborator";
    public static final String GO_ROUTES = "GO_ROUTES";
    public static final String GO_PAYMENT_ITEM = "goPaymentItem";
    public static final String IS_FROM_NOTIFICATIONS = "isFromNotifications";
    public static final String GO_COMMUNITY_ITEM = "goCommunityItem";
    public static final String GO_POLL_ITEM = "goPollItem";
    public static final String GO_STUDENT = "goStudents";
    public static final String VIEWERS_OR_DOORS = "viewersOrDoors";
    public static final String GET_IMAGE = "getImage";
    public static final String GO_CARS_ACTIVITY = "goCarsActivity";
    public static final String GO_NOTIFICATIONS = "goNotifications";
    public static final String GO_ROUND_ACTIVITY = "goRoundActivity";
    public static final String GO_THIRD_QR = "goThirdQr";
    public static final String GO_DETAILS = "goDetails";
    public static final String REQUEST_STUDENT_RESULT = "requestStudentResult";
    public static final String PREVIOUS_CLASS = "previewClass";
    public static final String IS_WIZARD_ACTIVE = "isWizardActive";
    static final String userAppType = "userAppType";
    public static final String IS_APP_USED = "isAppUsed";
    public static final String BRANCH_TO_REQUEST = "branchToRequest";
    public static final String GET_STUDENT_LIST = "getStudentList";
    public static final String IS_TAKE_PHOTO = "isTakePhoto";
    public final static String DATE_ROUND = "dateRound";
    /**
     * Not final, so both ids can be reassigned at run time; they start as different values and
     * stay distinct unless a caller changes one.
     */
    public static int ID_ALARM_LOCATION_REQUEST = 1234567;
    public static int ID_ALARM_LOCATION_DELIVERY = 7654321;
    public final static String NAME_PDF = "pdfName";
    public final static String PDF_FILE_NAME = "pdfFileName";
    public final static String FILE_URL = "fileURL";
    public final static String IS_INVITATION = "isInvitation";
    public final static String IS_CHANGE_DOOR = "isChangeDoor";
    public static final String IS_POLL_PARENT = "isPollParent";
    public static final String IS_PERMISSION_STUDENT = "isPermissionStudent";
    public static final String IS_GO_OUT_ROUND = "isGoOutOfRound";
    public static final String IS_REQUEST = "isRequest";
    public static final String IS_REQUEST_MORE_STUDENTS = "isRequestMoreStudents";

    public static final String IS_ACCEPTED = "isAccepted";
    public static final String INVITATION = "invitation";

    public static final String IS_NEAR = "showMessageOutOfDistance";


    public static final String IS_NECESSARY_UPDATE_PASSWORD = "isNecessaryUpdate" ;
    /**
     * Null until some caller assigns it, so readers must handle that case.
     */
    public static byte[] bitmapArray;
    public static String gadgetType = "A";
    /**
     * Created at class load, so the field is non-null before the first real location is stored
     * here.
     */
    public static Location currentLocation = new Location("");
    /**
     * Shared mutable list that getStudentsSelected reads; replacing or clearing it changes what
     * every reader sees.
     */
    public static ArrayList<Student> studentList = new ArrayList<Student>();
    public static Parent parent;
    public static Contact contact;
    public static Round round;
    /**
     * Boxed Boolean that starts at false, so it is not null unless a caller assigns null.
     */
    public static Boolean isRoundOnBoarding = false;
    public static String device = "UA";
    /**
     * Door and car start as default-constructed objects rather than null, unlike parent, contact
     * and round above, which stay null until assigned.
     */
    public static Door door = new Door();
    public static Car car = new Car();
    public static boolean hasPermissionsToEditStudents = false;
    public static String oldPassword = "";
    /**
     * Vector synchronizes each single method call, but a sequence of calls, such as a check
     * followed by a remove, is not atomic.
     */
    public static Vector<DialogTransaction> dialogs = new Vector<>();
    /**
     * Default width and height of 100 until a caller stores real sizes.
     */
    public static int widthStoredItem = 100;
    public static int heightStoredItem = 100;
    /**
     * Token, email and device token are null until set, and stopService starts false as the Java
     * default.
     */
    public static String wsToken;
    public static boolean stopService;
    public static String userEmail;
    public static String deviceToken;
    /**
     * Starts at the first page, index 0.
     */
    public static int currentPageHome = 0;
    public static boolean isAppInforeground = false;
    public static boolean userHasAcceptedPrivacyPolicy = false;
    // Root of the external storage, set through setExternalFile
    private static String storageContext;
    private static final String PACKAGE_NAME = "com.bridedex.skusers";
    /**
     * Public and not final, unlike the identifiers above, so its value can be reassigned at run
     * time.
     */
    public static String BUNDLE = "bundle";
    private static final String LOG_NAME = "log.csv";
    private static final String ZIP_NAME = "zip_log.zip";

    /**
     * Stores only the absolute path text, not the File itself; a null argument throws
     * NullPointerException. Must run before any path getter, since each getter concatenates this
     * stored value.
     */
    public static void setExternalFile(File storage) {
        storageContext = storage.getAbsolutePath();
    }

    /**
     * With storage at /storage/emulated/0 this yields /storage/emulated/0/Android/data/ followed
     * by PACKAGE_NAME. The other folder getters add one more segment to this same prefix. None of
     * them create directories; they only build path text.
     */
    public static String getAppPath() {
        return storageContext + "/Android/data/" + PACKAGE_NAME;
    }

    /**
     * Returns the folder only, without a trailing slash; getImagePath(String) adds the slash and
     * the file name.
     */
    public static String getImagePath() {
        return storageContext + "/Android/data/" + PACKAGE_NAME + "/images";
    }

    /**
     * Returns the same folder as getDocsPath, which is also the parent folder of the csv log file
     * and its zip.
     */
    public static String getCsvPath() {
        return storageContext + "/Android/data/" + PACKAGE_NAME + "/csv";
    }

    /**
     * For example, with storage at /storage/emulated/0 this returns
     * /storage/emulated/0/Android/data/com.bridedex.skusers/csv/log.csv. The zip path sits in the
     * same csv folder as zip_log.zip.
     */
    public static String getCsvFilePath() {
        return storageContext + "/Android/data/" + PACKAGE_NAME + "/csv/" + LOG_NAME;
    }

    public static String getCsvZipPath() {
        return storageContext + "/Android/data/" + PACKAGE_NAME + "/csv/" + ZIP_NAME;
    }

    /**
     * Builds the pdfs subfolder path beside images and csv, under the same app folder.
     */
    public static String getPdfPath() {
        return storageContext + "/Android/data/" + PACKAGE_NAME + "/pdfs";
    }

    /**
     * Returns the csv folder, the same text as getCsvPath, so documents and logs share one
     * directory.
     */
    public static String getDocsPath() {
        return storageContext + "/Android/data/" + PACKAGE_NAME + "/csv";
    }

    /**
     * For the name "42" this returns getImagePath() + "/42.jpg". The .jpg extension is always
     * added, so callers pass the name without an extension.
     */
    public static String getImagePath(String name) {
        return getImagePath() + "/" + name + ".jpg";
    }

    /**
     * Builds a new list on each call, holding references to the selected Student objects in
     * studentList order. When none are selected it returns an empty list, never null. Changing a
     * returned student also changes it in studentList, but adding to or removing from the result
     * leaves studentList unchanged.
     */
    public static ArrayList<Student> getStudentsSelected() {
        ArrayList<Student> students = new ArrayList<>();
        for (Student student : studentList) {
            if (student.isSelected()) {
                students.add(student);
            }
        }
        return students;
    }

    private static String getImageString(int id_student) {
        for (Student student : studentList) {
            if (student.getId() == id_student) {
                return student.getImage();
            }
        }

        for (Student student : StudentsLists.INSTANCE.getStudentsChangeDoor()) {
            if (student.getId() == id_student) {
                return student.getImage();
            }
        }
        return "";
    }

    /**
     * Asks the given Context for its package name at run time; the context must not be null.
     */
    public static String getPackageString(Context context) {
        return context.getPackageName();
    }

}
