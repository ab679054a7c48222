/*
 * Keeps the app's settings, login details and feature switches in the default SharedPreferences of
 * whatever Context is passed in, with one static getter or setter per entry. No state lives in the
 * class itself: every call looks the preference file up again, so that file is the only state the
 * methods share. Several constants spell the same key text, so a setter and a getter that use
 * different constants still meet in one stored entry. Every setter writes with commit, and every
 * getter falls back to a fixed default when its entry is absent. One reset path clears the whole
 * file but keeps one value, then empties several content-provider tables, and one list is kept as
 * JSON text through Gson.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.school.data.AttendanceContract;
import app.school.data.CountTable;
import app.school.data.DbContract;
import app.school.data.GeofenceTable;
import app.school.data.LocationContract;
import app.school.data.NoticeTable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, and each String constant is the key under which one entry is stored.
 * Changing a constant's text makes its getter read a new, empty entry, while the value saved under
 * the old text stays on the device unread.
 */
public class AppPreferences {

    /**
     * HOST_URL and HOSTURL have the same text, so both name one entry. setHostUrl and getHostUrl
     * go through HOSTURL, and a read through HOST_URL sees the same value.
     */
    public static final String HOST_URL = "pref_hostUrl";

    /**
     * DB_CONNECTION and ENCRYPTED_DBCONN are two separate string entries. Writing one never
     * changes what the other returns.
     */
    public static final String DB_CONNECTION = "pref_db_connection";
    public static final String ENCRYPTED_DBCONN = "pref_encrypted_dbconn";
    public static final String ENCRYPTED_ID = "pref_encrypted_ID";
    /**
     * USER_TYPE_ID and DASHBOARD_USER_TYPE_ID are separate int entries. Both getters return -1
     * when nothing was stored, so -1 means "not set".
     */
    public static final String USER_TYPE_ID = "pref_user_type_id";
    public static final String DASHBOARD_USER_TYPE_ID = "pref_dashboard_user_type_id";
    /**
     * setUserId writes a string literal with the same text as USER_ID, and getUserId reads through
     * USER_ID. The literal and this constant must stay equal, or the pair stops meeting.
     */
    public static final String USER_ID = "pref_user_id";
    /**
     * USER_NAME, PREF_USER_NAME and the literal in setUserName all have one text. USER_NAME_NEW is
     * a different entry that has its own setter and getter.
     */
    public static final String USER_NAME = "pref_user_name";
    public static final String USER_NAME_NEW = "pref_user_name_new";
    /**
     * SCHOOL_ID has the same text as PREF_SCHOOL_ID, which setSchoolId writes. PREF_SCHOOLID, used
     * by the Alt pair, is a different key.
     */
    public static final String SCHOOL_ID = "pref_school_id";
    public static final String ACTUAL_USER_ID = "pref_actual_user_id";
    /**
     * FCM and FCM_TOKEN are different keys. resetAppData keeps only the FCM entry across a reset,
     * so the FCM_TOKEN entry is removed with everything else.
     */
    public static final String FCM = "pref_fcm";
    /**
     * AMAZON_URL and PREF_AMAZON_URL have the same text. setAmazonUrl writes through the second
     * and getAmazonUrl reads through the first, and the round trip works only while they stay
     * equal.
     */
    public static final String AMAZON_URL = "pref_amazon_url";
    public static final String HOSTURL = "pref_hostUrl";
    /**
     * The login flag reads false until setIsLogin stores true, and resetAppData's clear returns it
     * to false.
     */
    public static final String IS_LOGIN = "pref_is_login";
    public static final String SCHOOL = "pref_school";
    public static final String SCHOOL_NAME = "pref_school_name";
    /**
     * This entry is only removed, in clearCount. No accessor in this class writes or reads it.
     */
    public static final String COUNT = "pref_count";
    /**
     * PORTAL_URL and PREF_PORTAL_URL have the same text. Both setPortalUrl and getPortalUrl use
     * PORTAL_URL.
     */
    public static final String PORTAL_URL = "pref_portal_url";
    /**
     * NOTIFY_ID holds an int that getNotifyId returns as 0 when it is unset.
     */
    public static final String NOTIFY_ID = "pref_notify_id";
    public static final String FCM_TOKEN = "pref_fcm_token";
    /**
     * TOKEN is its own string entry, separate from FCM and FCM_TOKEN.
     */
    public static final String TOKEN = "pref_token";
    public static final String IS_SUBJECT_ATTENDANCE_ALLOWED = "pref_is_subject_attendance_allowed";
    /**
     * LOGGED_ENTITY_ID equals PREF_LOGGED_ENTITY_ID, and LOGGED_ENTITY equals PREF_LOGGED_ENTITY.
     * setLoggedEntity writes through LOGGED_ENTITY while getLoggedEntity reads through
     * PREF_LOGGED_ENTITY, so each pair must keep identical text.
     */
    public static final String LOGGED_ENTITY_ID = "pref_logged_entity_id";
    public static final String LOGGED_ENTITY = "pref_logged_entity";
    public static final String IS_TEST_BANK = "pref_is_test_bank";

    /**
     * This entry holds a JSON array as one string, not a SharedPreferences string set. It is
     * written by setSearchConditions and parsed by getSearchConditions.
     */
    public static final String SEARCH_CONDITIONS = "pref_search_conditions";

    public static final String IS_TEACHER_MARK_ATTENDANCE = "pref_is_teacher_mark_attendance";
    /**
     * Reads true until setIsAutoAttendance stores false. Like the other true defaults, an unset
     * entry turns the feature on.
     */
    public static final String PREF_IS_AUTO_ATTENDANCE = "pref_is_auto_attendance";
    public static final String PREF_ID = "pref_id";
    public static final String PREF_ADMISSION_CODE = "pref_admission_code";
    /**
     * getScrollerPicCount returns 5 when this int entry is unset.
     */
    public static final String SCROLLER_PIC_COUNT = "pref_scroller_pic_count";
    public static final String LOGGED_IN_USER_IMAGE = "pref_logged_in_user_image";
    public static final String PREF_IS_APPOINTMENT_FEATURE = "pref_is_appointment_feature";

    /**
     * The bus ids are plain strings that default to "". The pick, pick-trip and drop ids are three
     * independent entries.
     */
    public static final String PREF_PICKTRIPBUSID = "pref_picktripBusID";
    public static final String PREF_PICKBUSID = "pref_pickBusID";
    public static final String PREF_DROPBUSID = "pref_dropBusID";
    public static final String PREF_CLASSID = "pref_classID";
    public static final String PREF_SELECTED_STUDENT = "pref_selected_Student";
    public static final String PREF_ABOUT_US = "pref_about_us";

    public static final String PREF_IS_QR_CODE = "pref_is_qr_code";
    public static final String PREF_IS_STUDENT_PORTAL = "pref_is_student_portal";
    public static final String PREF_IS_SMS = "pref_is_sms";
    public static final String PREF_IS_NOTICECOMMENT = "pref_is_noticecomment";
    public static final String PREF_IS_CORD_REPLY = "pref_is_cord_reply";
    public static final String PREF_IS_HWCOMMENT = "pref_is_hwcomment";
    public static final String PREF_IS_TEACHER_WARD = "pref_is_teacher_ward";
    public static final String PREF_TEACHER_INFO = "pref_teacher_info";
    public static final String PREF_LOGGED_ENTITY = "pref_logged_entity";
    public static final String PREF_CREATE_TEST_URL = "pref_create_test_url";
    public static final String PREF_START_TEST_URL = "pref_start_test_url";
    public static final String PREF_IS_SINGLE_DAY_LEAVE = "pref_is_single_day_leave";

    /**
     * Both time stamps are stored and returned as the text they were given. Nothing in this class
     * parses or compares them.
     */
    public static final String PREF_TIME_STAMP = "pref_time_stamp";
    public static final String PREF_TIME_STAMP_STARTUP = "pref_time_stamp_startup";

    public static final String PREF_IS_HW_AUDIO = "pref_is_hw_audio";

    public static final String PREF_FB_LINK = "pref_fb_link";
    public static final String PREF_IN_APP_SUPPORT_NUMBER = "pref_in_app_support_number";

    public static final String PREF_IS_APP_LAUNCHED = "pref_is_app_launched";

    public static final String PREF_IS_SHOW_YEAR_PLANNER = "pref_is_show_year_planner";
    public static final String PREF_IS_SHOW_PLANNER_TO_STUDENT = "pref_is_show_planner_to_student";

    public static final String PREF_IS_STUDENT_DEFAULT_PWD_NEED_TO_CHANGE = "pref_is_student_default_pwd_need_to_change";
    public static final String PREF_IS_TEACHER_DEFAULT_PWD_NEED_TO_CHANGE = "pref_is_teacher_default_pwd_need_to_change";

    public static final String PREF_TEACHER_EDIT_OWN_PROFILE = "pref_teacher_edit_own_profile";
    public static final String PREF_TEACHER_EDIT_STUDENT_DATA = "pref_teacher_edit_student_data";

    /**
     * The stored key keeps the mixed-case text, so any code that reads it by spelling must match
     * the case exactly.
     */
    public static final String PREF_Kid = "pref_Kid";
    public static final String PREF_CAN_STUDENT_EDIT_PIC = "pref_can_student_edit_pic";
    public static final String PREF_ADMIN_ADD_STUDENT = "pref_admin_add_student";
    /**
     * The stored key is written without an underscore between "is" and "trip", so a lookup by
     * spelling must use that exact text.
     */
    public static final String PREF_IS_TRIP_ON = "pref_istrip_on";
    /**
     * An int entry. getTripId returns -1 when it is absent, including right after clearTripId.
     */
    public static final String PREF_TRIP_ID = "pref_trip_id";
    public static final String PREF_IS_ADMIN_LEAVE_APPROVAL = "pref_is_admin_leave_approval";


    public static final String PREF_IS_LEAVE = "pref_is_leave";
    /**
     * The stored key lacks the "is" that the constant's name carries, so a lookup by key text must
     * use the stored form.
     */
    public static final String PREF_IS_ROLL_NO_SORTING = "pref_roll_no_sorting";
    public static final String PREF_NUMBER_OF_HOMEWORK_IMAGES = "pref_number_of_homework_images";
    public static final String PREF_IS_COD = "pref_is_cod";
    public static final String PREF_IS_APPROVE = "pref_is_approve";
    public static final String PREF_CI_ADD_STUDENT = "pref_ci_add_student";
    public static final String PREF_CI_UPLOAD_GALLERY = "pref_ci_upload_gallery";
    public static final String PREF_IS_ALUMNI = "pref_is_alumni";
    public static final String PREF_TOPPERS = "pref_toppers";
    /**
     * The brush size and color are int entries. Their getters fall back to 12 and to a fixed color
     * value when unset.
     */
    public static final String PREF_EDIT_BRUSH_SIZE = "pref_edit_brush_size";
    public static final String PREF_EDIT_COLOR = "pref_edit_color";
    /**
     * PREF_AMAZON_URL, PREF_PORTAL_URL and PREF_LOGGED_ENTITY_ID repeat the texts of AMAZON_URL,
     * PORTAL_URL and LOGGED_ENTITY_ID. Each pair addresses one stored entry.
     */
    public static final String PREF_AMAZON_URL = "pref_amazon_url";
    public static final String PREF_PORTAL_URL = "pref_portal_url";
    public static final String PREF_IS_SUPER_ADMIN = "pref_is_super_admin";
    public static final String PREF_LOGGED_ENTITY_ID = "pref_logged_entity_id";
    /**
     * "pref_schoolid" is a different key from "pref_school_id". getSchoolIdAlt and getSchoolId can
     * therefore return different values.
     */
    public static final String PREF_SCHOOLID = "pref_schoolid";
    public static final String PREF_LOCATION_LOG = "pref_location_log";
    public static final String PREF_IS_RICH_TEXT_FEATURE = "pref_is_rich_text_feature";
    public static final String PREF_SERVICE = "pref_service";
    public static final String PREF_SHOW_CHAT = "pref_show_chat";
    public static final String PREF_SHOW_PENDING_FEE = "pref_show_pending_fee";
    /**
     * Same text as SCHOOL_ID. setSchoolId writes through this constant and getSchoolId reads
     * through SCHOOL_ID.
     */
    public static final String PREF_SCHOOL_ID = "pref_school_id";
    public static final String PREF_IS_SHOW_ALUMNI = "pref_is_show_alumni";
    public static final String PREF_TRANSPORT_URL = "pref_transport_url";
    public static final String PREF_VEHICLE_ID = "pref_vehicle_id";
    public static final String PREF_SHOW_WHATSAPP_IN_APP = "pref_show_whatsapp_in_app";
    public static final String PREF_YOUTUBE_LINK = "pref_youtube_link";
    public static final String PREF_PAYMENT_LINK = "pref_payment_link";
    public static final String PREF_MANAGEMENT = "pref_management";
    public static final String PREF_IS_EASY_FEE = "pref_is_easy_fee";
    /**
     * The stored key is the short "pref_teacher_edit_tt", not a spelled-out form of the constant's
     * name.
     */
    public static final String PREF_EDIT_TEACHER_TIMETABLE = "pref_teacher_edit_tt";
    public static final String PREF_IS_CURRENT_SESSION = "pref_is_current_session";
    public static final String PREF_CURRENT_SESSION = "pref_current_session";
    public static final String PREF_STUDENT_ID = "pref_student_id";
    public static final String PREF_STUDENT_INFO = "pref_student_info";
    public static final String PREF_SCHOOL_INFO = "pref_school_info";
    /**
     * PREF_SCHOOL_NAME and PREF_USER_NAME repeat the texts of SCHOOL_NAME and USER_NAME, so each
     * pair shares one entry.
     */
    public static final String PREF_SCHOOL_NAME = "pref_school_name";
    public static final String PREF_USER_NAME = "pref_user_name";
    /**
     * Written by setAdminServerDateTime and removed by clearAdminServerDateTime. After removal, a
     * getString on it gets whatever default the caller supplies.
     */
    public static final String PREF_ADMIN_SERVER_DATE_TIME = "pref_admin_server_date_time";
    public static final String PREF_CAN_SEND_NOTICE = "pref_can_send_notice";
    public static final String PREF_VIDEO_LINK_ENABLED = "pref_video_link_enabled";
    /**
     * A separate string entry from PREF_CLASSID, so setSelectedClassId and setClassId never
     * overwrite each other.
     */
    public static final String PREF_SELECTED_CLASS_ID = "pref_selected_class_id";

    public static boolean getIsAutoAttendance(Context context){
        // Defaults to true, so a fresh install or a reset install reports auto attendance as on.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_IS_AUTO_ATTENDANCE,true);
    }

    public static boolean getIsEasyFee(Context context) {
        // Reads false when unset. The stored value changes only through a boolean write under
        // PREF_IS_EASY_FEE.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_IS_EASY_FEE, false);
    }

    public static void setIsCurrentSession(Context context, boolean is) {
        // commit writes to storage before it returns, on the calling thread. Its boolean success
        // result is not checked here or in any other setter.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_IS_CURRENT_SESSION, is).commit();
    }

    public static void setTeacherEditTt(Context context, boolean is) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_EDIT_TEACHER_TIMETABLE, is).commit();
    }

    public static boolean getIsCordReply(Context context) {
        // Defaults to false until setIsCordReply stores true.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_IS_CORD_REPLY, false);
    }

    public static boolean getIsHwcomment(Context context) {
        // Defaults to false until setIsHwcomment stores true.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_IS_HWCOMMENT, false);
    }

    public static void setIsHwAudio(Context context, boolean is) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_IS_HW_AUDIO, is).commit();
    }

    public static void setTimeStamp(Context context, String time) {
        // The text is stored exactly as given. A null argument makes the editor drop the key, so
        // the next getTimeStamp returns "".
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_TIME_STAMP, time).commit();
    }

    public static boolean getIsCurrentSession(Context context) {
        // Unlike most flags here, this one defaults to true. Before any call to
        // setIsCurrentSession, the app behaves as if the current session is selected.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_IS_CURRENT_SESSION, true);
    }

    public static boolean getIsLeave(Context context) {
        // Defaults to false. Together with setIsLeave it is the only accessor pair for this key.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_IS_LEAVE, false);
    }

    public static void setIsLeave(Context context, boolean flag) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_IS_LEAVE, flag).commit();
    }

    public static void setTimeStampStartup(Context context, String time) {
        // Kept separately from PREF_TIME_STAMP, so the two time stamps can hold different values.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_TIME_STAMP_STARTUP, time).commit();
    }

    public static boolean getIsHwAudio(Context context) {
        // Defaults to true, so homework audio counts as enabled until setIsHwAudio stores false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_IS_HW_AUDIO, true);
    }

    public static boolean getIsNoticecomment(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_IS_NOTICECOMMENT, false);
    }

    public static void setIsLibrary(Context context, boolean flag) {
        // The key is a literal rather than a constant, and getIsLibrary repeats the same literal.
        // Editing one spelling without the other splits the flag into two entries.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_is_library", flag).commit();
    }

    public static void setToken(Context context, String token) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(TOKEN, token).commit();
    }

    public static boolean getIsLibrary(Context context) {
        // Defaults to true. Because the key is the inline literal, it matches setIsLibrary only
        // while both spellings agree.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_is_library", true);
    }

    public static boolean getIsQrCode(Context context) {
        // Defaults to false. setIsQrCode is the writer for the same key.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_IS_QR_CODE, false);
    }

    public static void setIsLogin(Context context, boolean isLogin) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(IS_LOGIN, isLogin).commit();
    }

    public static void setToppers(Context context, String toppers) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_TOPPERS, toppers).commit();
    }

    public static boolean getIsLogin(Context context) {
        // Returns false when the entry is absent, which is also its state after resetAppData
        // clears the file.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(IS_LOGIN, false);
    }

    public static boolean getRollNoSorting(Context context) {
        // Reads the key "pref_roll_no_sorting" and defaults to false, so roll-number sorting is
        // off until setIsRollNoSorting stores true.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_IS_ROLL_NO_SORTING, false);
    }

    public static void setIsQrCode(Context context, boolean isQrCode) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_IS_QR_CODE, isQrCode).commit();
    }

    public static void setTransportUrl(Context context, String transportUrl) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_TRANSPORT_URL, transportUrl).commit();
    }

    public static boolean getIsRichTextFeature(Context context) {
        // Defaults to true, so rich text counts as available until setIsRichTextFeature stores
        // false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_IS_RICH_TEXT_FEATURE, true);
    }

    public static boolean getIsShowAlumni(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_IS_SHOW_ALUMNI, false);
    }

    public static void setIsRichTextFeature(Context context, boolean isRichTextFeature) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_IS_RICH_TEXT_FEATURE, isRichTextFeature).commit();
    }

    public static void setTripId(Context context, int id) {
        // Stored with putInt. getTripId reads it with getInt, which throws ClassCastException if
        // another type was ever stored under this key.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(PREF_TRIP_ID, id).commit();
    }

    public static boolean getIsSms(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_IS_SMS, false);
    }

    public static boolean getShowChat(Context context) {
        // Defaults to true. Chat stays shown unless setShowChat stores false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_SHOW_CHAT, true);
    }

    public static void setIsShowAlumni(Context context, boolean showAlumni) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_IS_SHOW_ALUMNI, showAlumni).commit();
    }

    public static void setUserId(Context context, String userId) {
        // The literal has the same text as USER_ID, which getUserId reads.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_user_id", userId).commit();
    }

    public static boolean getIsStudentPortal(Context context) {
        // Defaults to true, so the student portal counts as on until setIsStudentPortal stores
        // false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_IS_STUDENT_PORTAL, true);
    }

    public static boolean getShowPendingFee(Context context) {
        // Defaults to false until setShowPendingFee stores true.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_SHOW_PENDING_FEE, false);
    }

    public static void setIsShowPlannerToStudent(Context context, boolean showPlannerToStudent) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_IS_SHOW_PLANNER_TO_STUDENT, showPlannerToStudent).commit();
    }

    public static void setUserNameNew(Context context, String userName) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(USER_NAME_NEW, userName).commit();
    }

    public static boolean getIsTestBank(Context context){
        // Defaults to true, so the test bank counts as on until setIsTestBank stores false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(IS_TEST_BANK,true);
    }

    public static boolean getIsShowPlannerToStudent(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_IS_SHOW_PLANNER_TO_STUDENT, false);
    }

    public static void setIsStudentDefaultPwdNeedToChange(Context context, boolean flag) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putBoolean(PREF_IS_STUDENT_DEFAULT_PWD_NEED_TO_CHANGE, flag).commit();
    }

    public static void setUserName(Context context, String userName) {
        // The literal has the same text as USER_NAME and PREF_USER_NAME. Any of the three reaches
        // this entry.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_user_name", userName).commit();
    }

    public static String getKid(Context context) {
        // Returns "" when nothing was stored under the mixed-case key.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_Kid, "");
    }

    public static boolean getShowWhatsappInApp(Context context) {
        // Defaults to true. The feature is shown until setShowWhatsappInApp stores false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_SHOW_WHATSAPP_IN_APP, true);
    }

    public static void setIsStudentPortal(Context context, boolean isStudentPortal) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_IS_STUDENT_PORTAL, isStudentPortal).commit();
    }

    public static void setUserTypeId(Context context, int id) {
        // Stored as an int. getUserTypeId returns -1 when it is unset, so real type ids are
        // expected to differ from -1.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(USER_TYPE_ID, id).commit();
    }

    public static String getLoggedEntity(Context context) {
        // Reads through PREF_LOGGED_ENTITY, whose text equals LOGGED_ENTITY used by
        // setLoggedEntity.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_LOGGED_ENTITY, "");
    }

    public static boolean getIsShowYearPlanner(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_IS_SHOW_YEAR_PLANNER, false);
    }

    public static void setIsSubjectAttendanceAllowed(Context context, boolean flag) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(IS_SUBJECT_ATTENDANCE_ALLOWED, flag).commit();
    }

    public static void setVehicleId(Context context, String vehicleId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_VEHICLE_ID, vehicleId).commit();
    }

    public static String getLoggedInUserImage(Context context) {
        // Returns "" when no image value was saved with setLoggedInUserImage.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(LOGGED_IN_USER_IMAGE, "");
    }

    public static boolean getIsSingleDayLeave(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_IS_SINGLE_DAY_LEAVE, false);
    }

    public static void setIsSuperAdmin(Context context, boolean is) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_IS_SUPER_ADMIN, is).commit();
    }

    public static void setYoutubeLink(Context context, String youtubeLink) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_YOUTUBE_LINK, youtubeLink).commit();
    }

    public static String getStudentId(Context context) {
        // Unset reads as the string "-1", not "". A caller that checks for an empty id will treat
        // an unset student id as present.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_STUDENT_ID, "-1");
    }

    public static boolean getIsStudentDefaultPwdNeedToChange(Context context) {
        // Defaults to false, so no password change is asked for until
        // setIsStudentDefaultPwdNeedToChange stores true.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_IS_STUDENT_DEFAULT_PWD_NEED_TO_CHANGE, false);
    }

    public static void setIsTeacherDefaultPwdNeedToChange(Context context, boolean flag) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putBoolean(PREF_IS_TEACHER_DEFAULT_PWD_NEED_TO_CHANGE, flag).commit();
    }

    public static void setIsAdminLeaveApproval(Context context, boolean flag) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putBoolean(PREF_IS_ADMIN_LEAVE_APPROVAL, flag).commit();
    }

    public static String getManagement(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_MANAGEMENT, "");
    }

    public static boolean getIsSubjectAttendanceAllowed(Context context) {
        // Defaults to true, so subject attendance counts as allowed before
        // setIsSubjectAttendanceAllowed is ever called.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(IS_SUBJECT_ATTENDANCE_ALLOWED, true);
    }

    public static void setIsTeacherMarkAttendance(Context context, boolean flag) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(IS_TEACHER_MARK_ATTENDANCE, flag).commit();
    }

    public static void setIsAppointmentFeature(Context context, boolean flag) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_IS_APPOINTMENT_FEATURE, flag).commit();
    }

    public static int getNotifyId(Context context) {
        // Returns 0 when unset. setNotifyId stores whatever int it is given, so a caller that
        // counts upward must read, change and write back the value itself.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(NOTIFY_ID, 0);
    }

    public static boolean getIsSuperAdmin(Context context) {
        // Defaults to false, and resetAppData's clear sets it back to false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_IS_SUPER_ADMIN, false);
    }

    public static void setIsTestBank(Context context,boolean b){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(IS_TEST_BANK,b).commit();
    }

    public static void setIsSingleDayLeave(Context context, boolean flag) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_IS_SINGLE_DAY_LEAVE, flag).commit();
    }

    public static int getNumberOfHomeworkImages(Context context) {
        // Returns 10 when unset. A stored 0 or a negative number comes back unchanged, because the
        // value is not range-checked here.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_NUMBER_OF_HOMEWORK_IMAGES, 10);
    }

    public static boolean getIsTeacherDefaultPwdNeedToChange(Context context) {
        // Defaults to false until setIsTeacherDefaultPwdNeedToChange stores true.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_IS_TEACHER_DEFAULT_PWD_NEED_TO_CHANGE, false);
    }

    public static void setIsTripOn(Context context, boolean flag) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_IS_TRIP_ON, flag).commit();
    }

    public static void setIsTeacherWard(Context context, boolean flag) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_IS_TEACHER_WARD, flag).commit();
    }

    public static String getTeacherInfo(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_TEACHER_INFO, "");
    }

    public static boolean getTeacherEditOwnProfile(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_TEACHER_EDIT_OWN_PROFILE, false);
    }

    public static void setKid(Context context, String kid) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_Kid, kid).commit();
    }

    public static String getPaymentLink(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_PAYMENT_LINK, "");
    }

    public static boolean getTeacherEditStudentData(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_TEACHER_EDIT_STUDENT_DATA, false);
    }

    public static void setLoggedEntity(Context context, String loggedEntity) {
        // Writes through LOGGED_ENTITY, which getLoggedEntity reads under the equal text of
        // PREF_LOGGED_ENTITY.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(LOGGED_ENTITY, loggedEntity).commit();
    }

    public static String getPickBusID(Context context) {
        // The pick, pick-trip and drop bus ids each return "" when unset, so an empty string means
        // no bus was chosen.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_PICKBUSID, "");
    }

    public static boolean getIsTeacherMarkAttendance(Context context) {
        // Defaults to false until setIsTeacherMarkAttendance stores true.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(IS_TEACHER_MARK_ATTENDANCE, false);
    }

    public static void setLoggedEntityId(Context context, String loggedEntityId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(LOGGED_ENTITY_ID, loggedEntityId).commit();
    }

    public static String getPicktripBusID(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_PICKTRIPBUSID, "");
    }

    public static boolean getIsTeacherWard(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_IS_TEACHER_WARD, false);
    }

    public static void setLoggedInUserImage(Context context, String loggedInUserImage) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(LOGGED_IN_USER_IMAGE, loggedInUserImage).commit();
    }

    public static String getPortalUrl(Context context) {
        // Only this getter and getHostUrl check for a null Context. Here a null Context returns ""
        // without touching PreferenceManager.
        if (context != null) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString(PORTAL_URL, "");
        }
        return "";
    }

    public static void setAboutUs(Context context, String aboutUs) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_ABOUT_US, aboutUs).commit();
    }

    public static void setStudentId(Context context, String studentId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_STUDENT_ID, studentId).commit();
    }

    public static String getLoggedEntityId(Context context) {
        // Reads LOGGED_ENTITY_ID, the same entry that setLoggedEntityId writes. Returns "" when it
        // is unset.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(LOGGED_ENTITY_ID, "");
    }

    public static void setActualUserId(Context context, String userId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(ACTUAL_USER_ID, userId).commit();
    }

    public static void setManagement(Context context, String management) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_MANAGEMENT, management).commit();
    }

    public static String getSchoolId(Context context) {
        // Reads SCHOOL_ID while setSchoolId writes PREF_SCHOOL_ID. The two texts are identical, so
        // a value set by one is seen by the other.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(SCHOOL_ID, "");
    }

    public static void setAdminServerDateTime(Context context, String adminServerDateTime) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_ADMIN_SERVER_DATE_TIME, adminServerDateTime).commit();
    }

    public static void setIsNoticecomment(Context context, boolean isIsNoticecomment) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_IS_NOTICECOMMENT, isIsNoticecomment).commit();
    }

    public static String getSchoolIdAlt(Context context) {
        // Reads "pref_schoolid", separate from getSchoolId's key. It returns only what
        // setSchoolIdAlt wrote.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_SCHOOLID, "");
    }

    public static void setAdmissionCode(Context context, String admissionCode) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_ADMISSION_CODE, admissionCode).commit();
    }

    public static void setNotifyId(Context context, int id) {
        // Overwrites any earlier value. There is no check that the new id differs from the one
        // stored.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(NOTIFY_ID, id).commit();
    }

    public static String getSchoolInfo(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_SCHOOL_INFO, "");
    }

    public static void setAmazonUrl(Context context, String amazonUrl) {
        // Writes through PREF_AMAZON_URL. getAmazonUrl reads the same text through AMAZON_URL.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_AMAZON_URL, amazonUrl).commit();
    }

    public static void setNumberOfHomeworkImages(Context context, int numberOfHomeworkImages) {
        // Any int is kept as given. getNumberOfHomeworkImages returns 10 only while the entry is
        // absent.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(PREF_NUMBER_OF_HOMEWORK_IMAGES, numberOfHomeworkImages).commit();
    }

    public static void clearAdminServerDateTime(Context context) {
        // remove drops the entry entirely rather than storing "". After this, a read falls back to
        // the caller's default.
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(PREF_ADMIN_SERVER_DATE_TIME).commit();
    }

    public static String getSchool(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(SCHOOL, "");
    }

    public static void setIsAppLaunched(Context context, boolean is) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_IS_APP_LAUNCHED, is).commit();
    }

    public static void setTeacherInfo(Context context, String teacher) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_TEACHER_INFO, teacher).commit();
    }

    public static void clearCount(Context context) {
        // Removes the entry. Removing a key that was never set leaves the file unchanged.
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(COUNT).commit();
    }

    public static String getSchoolName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(SCHOOL_NAME, "");
    }

    public static void setIsCiAddStudent(Context context, boolean is) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_CI_ADD_STUDENT, is).commit();
    }

    public static void setPaymentLink(Context context, String paymentLink) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_PAYMENT_LINK, paymentLink).commit();
    }

    // Clears all preferences except the FCM value and empties the local tables.
    public static void resetAppData(Context context) {
        // Every step sits in one try block. A throw at any point skips all the later steps, so the
        // preferences may already be cleared while some tables still hold rows.
        try {
            // The FCM value must be read before the clear, or it would be lost. getFcm returns ""
            // when the entry is unset, so after a reset the entry exists holding "" even if it was
            // absent before.
            String temp = getFcm(context);
            // clear removes every key in the default file, including login state, tokens,
            // FCM_TOKEN and all the feature flags. Every later getter falls back to its default.
            PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
            // Restores the saved FCM value in a second commit. Between the two commits the file
            // holds no FCM entry at all.
            setFcm(context, temp);
            // A null selection and null arguments pass no filter to each provider's delete. The
            // six tables are emptied one after another, in this order.
            context.getContentResolver().delete(CountTable.CONTENT_URI, null, null);
            context.getContentResolver().delete(AttendanceContract.CONTENT_URI, null, null);
            context.getContentResolver().delete(GeofenceTable.CONTENT_URI, null, null);
            context.getContentResolver().delete(NoticeTable.CONTENT_URI, null, null);
            context.getContentResolver().delete(DbContract.CONTENT_URI, null, null);
            context.getContentResolver().delete(LocationContract.CONTENT_URI, null, null);
        } catch (Exception e) {
            // The failure is only printed. The caller gets no signal and cannot tell which steps
            // ran.
            e.printStackTrace();
        }
    }

    public static int getScrollerPicCount(Context context) {
        // Returns 5 when unset. setScrollerPicCount can replace it with any int.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(SCROLLER_PIC_COUNT, 5);
    }

    public static void setIsCiUploadGallery(Context context, boolean is) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_CI_UPLOAD_GALLERY, is).commit();
    }

    public static void setPickBusID(Context context, String busId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_PICKBUSID, busId).commit();
    }

    public static void clearTripId(Context context) {
        // After removal, getTripId reports -1 again, the same as on a fresh install.
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(PREF_TRIP_ID).commit();
    }

    public static List<String> getSearchConditions(Context context) {
        // Using null as the default tells "never stored" apart from a stored empty array such as
        // "[]".
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString(SEARCH_CONDITIONS, null);
        if (json == null) {
            // A fresh list is built on each call, so changing it does not touch storage until it
            // is passed to setSearchConditions.
            return new ArrayList<>();
        }

        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the List<String> element type, which erasure
        // would otherwise drop, so Gson builds a list of strings.
        Type listType = new TypeToken<List<String>>(){}.getType();
        // For the stored text ["math","grade 5"], this returns a two-item list. Stored text "null"
        // comes back as null, not an empty list, and malformed text makes Gson throw
        // JsonSyntaxException, which is not caught here.
        return gson.fromJson(json, listType);
    }

    public static void setClassId(Context context, String classId) {
        // Writes PREF_CLASSID, a separate entry from PREF_SELECTED_CLASS_ID.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_CLASSID, classId).commit();
    }

    public static void setPicktripBusID(Context context, String busId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_PICKTRIPBUSID, busId).commit();
    }

    public static String getAboutUs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_ABOUT_US, "");
    }

    public static String getService(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_SERVICE, "");
    }

    public static void setCanStudentEditPic(Context context, boolean flag) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_CAN_STUDENT_EDIT_PIC, flag).commit();
    }

    public static void setPortalUrl(Context context, String portalUrl) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PORTAL_URL, portalUrl).commit();
    }

    public static String getActualUserId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(ACTUAL_USER_ID, "");
    }

    public static String getStartTestUrl(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_START_TEST_URL, "");
    }

    public static void setCreateTestUrl(Context context, String createTestUrl) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_CREATE_TEST_URL, createTestUrl).commit();
    }

    public static void setIsCordReply(Context context, boolean is) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_IS_CORD_REPLY, is).commit();
    }

    public static String getAdmissionCode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_ADMISSION_CODE, "");
    }

    public static String getStudentInfo(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_STUDENT_INFO, "");
    }

    public static void setCurrentSession(Context context, String select_session) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_CURRENT_SESSION, select_session).commit();
    }

    public static void setIsSms(Context context, boolean isSms) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_IS_SMS, isSms).commit();
    }

    public static String getAmazonUrl(Context context) {
        // Reads AMAZON_URL, whose text equals the PREF_AMAZON_URL key that setAmazonUrl writes.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(AMAZON_URL, "");
    }

    public static String getSelectedStudent(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_SELECTED_STUDENT, "");
    }

    public static void setDbConnection(Context context, String dbconn) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(DB_CONNECTION, dbconn).commit();
    }

    public static void setLocationLog(Context context, String loc) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_LOCATION_LOG, loc).commit();
    }

    public static String getClassId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_CLASSID, "");
    }

    public static String getTimeStamp(Context context) {
        // Returns "" when no time stamp was set.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_TIME_STAMP, "");

    }

    public static void setDashboardUserTypeId(Context context, int dashboardUserTypeId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(DASHBOARD_USER_TYPE_ID, dashboardUserTypeId).commit();
    }

    public static void setIsRollNoSorting(Context context, boolean flag) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_IS_ROLL_NO_SORTING, flag).commit();
    }

    public static boolean getCanStudentEditPic(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_CAN_STUDENT_EDIT_PIC, false);
    }

    public static String getTimeStampStartup(Context context) {
        // Returns "" until setTimeStampStartup stores a value, independent of PREF_TIME_STAMP.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_TIME_STAMP_STARTUP, "");
    }

    public static void setDropBusId(Context context, String busid) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_DROPBUSID, busid).commit();
    }

    public static void setSchoolIdAlt(Context context, String schoolid) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_SCHOOLID, schoolid).commit();
    }

    public static String getCreateTestUrl(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_CREATE_TEST_URL, "");
    }

    public static String getToken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(TOKEN, "");
    }

    public static void setEditBrushSize(Context context, int size) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(PREF_EDIT_BRUSH_SIZE, size).commit();
    }

    public static void setSchoolId(Context context, String schoolid) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_SCHOOL_ID, schoolid).commit();
    }

    public static String getCurrentSession(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_CURRENT_SESSION, "");
    }

    public static String getToppers(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_TOPPERS, "");
    }

    public static void setEditColor(Context context, int color) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(PREF_EDIT_COLOR, color).commit();
    }

    public static void setSchoolInfo(Context context, String schoolInfo) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_SCHOOL_INFO, schoolInfo).commit();
    }

    public static String getDbConnection(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(DB_CONNECTION, "");
    }

    public static String getTransportUrl(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_TRANSPORT_URL, "");
    }

    public static void setEncryptedDbconn(Context context, String dbconn) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(ENCRYPTED_DBCONN, dbconn).commit();
    }

    public static void setSchoolName(Context context, String schoolName) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SCHOOL_NAME, schoolName).commit();
    }

    public static int getDashboardUserTypeId(Context context) {
        // Returns -1 when the dashboard user type was never stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(DASHBOARD_USER_TYPE_ID, -1);
    }

    public static int getTripId(Context context) {
        // Returns -1 when no trip id is stored or after clearTripId.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_TRIP_ID, -1);
    }

    public static void setEncryptedId(Context context, String id) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(ENCRYPTED_ID, id).commit();
    }

    public static void setSchool(Context context, String school) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SCHOOL, school).commit();
    }

    public static String getDropBusId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_DROPBUSID, "");
    }

    public static String getUserId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(USER_ID, "");
    }

    public static void setFcmToken(Context context, String token) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(FCM_TOKEN, token).commit();
    }

    public static void setScrollerPicCount(Context context, int scrollerPicCount) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(SCROLLER_PIC_COUNT, scrollerPicCount).commit();
    }

    public static int getEditBrushSize(Context context) {
        // Returns 12 when no brush size was saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_EDIT_BRUSH_SIZE, 12);
    }

    public static String getUserNameNew(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(USER_NAME_NEW, "");
    }

    public static void setFcm(Context context, String fcm) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(FCM, fcm).commit();
    }

    public static void setSearchConditions(Context context, List<String> conditions) {
        // The editor comes from the same default file that every other accessor here uses.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        // Gson writes a list such as ["a","b"] as the text ["a","b"] and an empty list as []. A
        // null list becomes the text null, which getSearchConditions later returns as null.
        String json = gson.toJson(conditions);
        editor.putString(SEARCH_CONDITIONS, json);
        // The whole list replaces what was stored before. The new list is not merged with the old
        // one.
        editor.commit();
    }

    public static int getEditColor(Context context) {
        // The constant is returned only while the entry is unset. Once setEditColor runs, the
        // stored int wins.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_EDIT_COLOR, -1242561);
    }

    public static String getUserName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(USER_NAME, "");
    }

    public static void setFbLink(Context context, String fbLink) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_FB_LINK, fbLink).commit();
    }

    public static void setService(Context context, String service) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_SERVICE, service).commit();
    }

    public static String getEncryptedDbconn(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(ENCRYPTED_DBCONN, "");
    }

    public static int getUserTypeId(Context context) {
        // Returns -1 when unset, which is also the value after resetAppData.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(USER_TYPE_ID, -1);
    }

    public static void setHostUrl(Context context, String host) {
        // Writes through HOSTURL. getHostUrl reads the same key, and HOST_URL has the same text.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(HOSTURL, host).commit();
    }

    public static void setShowChat(Context context, boolean showChat) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_SHOW_CHAT, showChat).commit();
    }

    public static String getEncryptedId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(ENCRYPTED_ID, "");
    }

    public static String getVehicleId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_VEHICLE_ID, "");
    }

    public static void setIsHwcomment(Context context, boolean is) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_IS_HWCOMMENT, is).commit();
    }

    public static void setShowPendingFee(Context context, boolean showPendingFee) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_SHOW_PENDING_FEE, showPendingFee).commit();
    }

    public static String getFcmToken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(FCM_TOKEN, "");
    }

    public static String getYoutubeLink(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_YOUTUBE_LINK, "");
    }

    public static void setId(Context context, String id) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_ID, id).commit();
    }

    public static void setShowWhatsappInApp(Context context, boolean showWhatsapp) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_SHOW_WHATSAPP_IN_APP, showWhatsapp).commit();
    }

    public static String getFcm(Context context) {
        // Returns "" when unset. resetAppData relies on this, so it always writes back a string
        // rather than null.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(FCM, "");
    }

    public static boolean getIsAdminAddStudent(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_ADMIN_ADD_STUDENT, false);
    }

    public static void setInAppSupportNumber(Context context, String supportNumber) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_IN_APP_SUPPORT_NUMBER, supportNumber).commit();
    }

    public static void setIsShowYearPlanner(Context context, boolean showYearPlanner) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_IS_SHOW_YEAR_PLANNER, showYearPlanner).commit();
    }

    public static String getFbLink(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_FB_LINK, "");
    }

    public static boolean getIsAlumni(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_IS_ALUMNI, false);
    }

    public static void setIsAdminAddStudent(Context context, boolean flag) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_ADMIN_ADD_STUDENT, flag).commit();
    }

    public static void setStartTestUrl(Context context, String startTestUrl) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_START_TEST_URL, startTestUrl).commit();
    }

    public static String getHostUrl(Context context) {
        // A null Context returns "" rather than reaching PreferenceManager, the same guard that
        // getPortalUrl uses.
        if (context != null) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString(HOSTURL, "");
        }
        return "";
    }

    public static boolean getIsAppointmentFeature(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_IS_APPOINTMENT_FEATURE, false);
    }

    public static void setIsAlumni(Context context, boolean alumni) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_IS_ALUMNI, alumni).commit();
    }

    public static void setStudentInfo(Context context, String studentInfo) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_STUDENT_INFO, studentInfo).commit();
    }

    public static String getId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_ID, "");
    }

    public static boolean getIsCiAddStudent(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_CI_ADD_STUDENT, false);
    }

    public static void setIsApprove(Context context, boolean flag) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_IS_APPROVE, flag).commit();
    }

    public static void setSelectedStudent(Context context, String selectedStudent) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_SELECTED_STUDENT, selectedStudent).commit();
    }

    public static String getInAppSupportNumber(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_IN_APP_SUPPORT_NUMBER, "");
    }

    public static boolean getIsCiUploadGallery(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_CI_UPLOAD_GALLERY, false);
    }

    public static void setIsAutoAttendance(Context context,boolean flag){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_IS_AUTO_ATTENDANCE,flag).commit();
    }

    public static void setIsTeacherEditOwnProfile(Context context, boolean flag) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_TEACHER_EDIT_OWN_PROFILE, flag).commit();
    }

    public static boolean getIsApprove(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_IS_APPROVE, false);
    }

    public static boolean getIsCod(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_IS_COD, false);
    }

    public static void setIsCod(Context context, boolean flag) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_IS_COD, flag).commit();
    }

    public static void setTeacherEditStudentData(Context context, boolean flag) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_TEACHER_EDIT_STUDENT_DATA, flag).commit();
    }

    /**
     * Whether a user who is not an admin may send notices. No login answer sets it, so it reads
     * false.
     */
    public static boolean canSendNotice(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_CAN_SEND_NOTICE, false);
    }

    /**
     * Whether homework may carry a video link. No login answer sets it, so it reads false.
     */
    public static boolean isVideoLinkEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_VIDEO_LINK_ENABLED, false);
    }

    public static void setSelectedClassId(Context context, String classId) {
        // Stored under PREF_SELECTED_CLASS_ID, so it leaves the PREF_CLASSID value that getClassId
        // returns unchanged.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_SELECTED_CLASS_ID, classId).commit();
    }
}
