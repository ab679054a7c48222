/*
 * Copies server JSON into the app's content-provider tables and preferences. storeCounts upserts
 * one row per named counter under CountTable.CONTENT_URI: it asks queryCountByName whether the row
 * exists, then inserts the row or calls updateCount. storeSchools writes each school object's
 * flags, URLs and links into AppPreferences and upserts its row under DbContract.CONTENT_URI,
 * keyed by the dbCon column. getDbConBySchoolId and isEasyFeeEnabled read those school rows back.
 * The private helpers use the resolver field, which only storeCounts and storeSchools assign, so
 * one of them must run first on an instance.
 */
package app.school.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.api.ApiClientManager;
import app.util.AppPreferences;

public class SchoolDataStore {
    /**
     * Reusable row buffer. Each store method creates it afresh and clears it after every row, so
     * keys from one row never reach the next.
     */
    private ContentValues values;
    /**
     * Set from the Context at the start of each store method. queryCountByName and updateCount use
     * it without a null check, so they only work after that assignment.
     */
    private ContentResolver resolver;
    /**
     * Only storeSchools assigns this, once per school, and the finally blocks of both store
     * methods close what it holds. queryCountByName and the two read methods use local cursors
     * instead.
     */
    private Cursor cursor;

    /**
     * Returns the count text of the row whose name column equals name. It returns "-1" when no row
     * matches or anything throws. With several matching rows, the last one read wins. storeCounts
     * tests for "-1" to choose insert over update, so a stored count of exactly "-1" is also
     * treated as missing.
     */
    private String queryCountByName(String name) {
        String result = "-1";
        Cursor cursor = null;
        try {
            cursor = resolver.query(CountTable.CONTENT_URI, new String[]{"count", "name"}, "name =? ", new String[]{name}, null, null);
            // A null cursor from the resolver makes this call throw, and the catch turns that into
            // "-1".
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    result = cursor.getString(cursor.getColumnIndexOrThrow("count"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "-1";
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    /**
     * Writes pValues into every CountTable row whose name matches pName. storeCounts calls this
     * only after queryCountByName has found such a row.
     */
    private void updateCount(String pName, ContentValues pValues) {
        resolver.update(CountTable.CONTENT_URI, pValues, "name =? ", new String[]{pName});
    }

    /**
     * Reads each counter from pData, turns a JSON null into "0", and inserts or updates the row by
     * name. The counters run one after another inside one try. If a key is missing from pData, get
     * returns null and the isJsonNull call throws. The catch then ends the method, with earlier
     * counters already saved and later ones untouched. A null pData writes nothing.
     */
    public void storeCounts(JsonObject pData, Context context) {
        values = new ContentValues();
        resolver = context.getContentResolver();
        if (pData != null) {
            try {
                // Example: {"Achievements": 12} gives count="12" and name="Achievements". If
                // queryCountByName("Achievements") returns "-1", the row is inserted; otherwise
                // the existing row's count becomes "12".
                values.put("count", pData.get("Achievements").isJsonNull() ? "0" : pData.get("Achievements").getAsString());
                values.put("name", "Achievements");
                if (queryCountByName("Achievements").equalsIgnoreCase("-1")) {
                    resolver.insert(CountTable.CONTENT_URI, values);
                } else {
                    updateCount("Achievements", values);
                }
                values.clear();
                values.put("count", pData.get("Downloads").isJsonNull() ? "0" : pData.get("Downloads").getAsString());
                values.put("name", "Downloads");
                if (queryCountByName("Downloads").equalsIgnoreCase("-1")) {
                    resolver.insert(CountTable.CONTENT_URI, values);
                } else {
                    updateCount("Downloads", values);
                }
                values.clear();
                values.put("count", pData.get("Events").isJsonNull() ? "0" : pData.get("Events").getAsString());
                values.put("name", "Events");
                if (queryCountByName("Events").equalsIgnoreCase("-1")) {
                    resolver.insert(CountTable.CONTENT_URI, values);
                } else {
                    updateCount("Events", values);
                }
                values.clear();
                values.put("count", pData.get("Notices").isJsonNull() ? "0" : pData.get("Notices").getAsString());
                values.put("name", "Notices");
                if (queryCountByName("Notices").equalsIgnoreCase("-1")) {
                    resolver.insert(CountTable.CONTENT_URI, values);
                } else {
                    updateCount("Notices", values);
                }
                values.clear();
                values.put("count", pData.get("Tests").isJsonNull() ? "0" : pData.get("Tests").getAsString());
                values.put("name", "Tests");
                if (queryCountByName("Tests").equalsIgnoreCase("-1")) {
                    resolver.insert(CountTable.CONTENT_URI, values);
                } else {
                    updateCount("Tests", values);
                }
                values.clear();
                values.put("count", pData.get("WCards").isJsonNull() ? "0" : pData.get("WCards").getAsString());
                values.put("name", "WCards");
                if (queryCountByName("WCards").equalsIgnoreCase("-1")) {
                    resolver.insert(CountTable.CONTENT_URI, values);
                } else {
                    updateCount("WCards", values);
                }
                values.clear();
                values.put("count", pData.get("ACards").isJsonNull() ? "0" : pData.get("ACards").getAsString());
                values.put("name", "ACards");
                if (queryCountByName("ACards").equalsIgnoreCase("-1")) {
                    resolver.insert(CountTable.CONTENT_URI, values);
                } else {
                    updateCount("ACards", values);
                }
                values.clear();
                values.put("count", pData.get("ACards").isJsonNull() ? "0" : pData.get("ACards").getAsString());
                values.put("name", "ACards");
                if (queryCountByName("ACards").equalsIgnoreCase("-1")) {
                    resolver.insert(CountTable.CONTENT_URI, values);
                } else {
                    updateCount("ACards", values);
                }
                values.clear();
                values.put("count", pData.get("Works").isJsonNull() ? "0" : pData.get("Works").getAsString());
                values.put("name", "Works");
                if (queryCountByName("Works").equalsIgnoreCase("-1")) {
                    resolver.insert(CountTable.CONTENT_URI, values);
                } else {
                    updateCount("Works", values);
                }
                values.clear();
                values.put("count", (pData.get("Messaging").isJsonNull()) ? "0" : pData.get("Messaging").getAsString());
                values.put("name", "Messaging");
                if (queryCountByName("Messaging").equalsIgnoreCase("-1")) {
                    resolver.insert(CountTable.CONTENT_URI, values);
                } else {
                    updateCount("Messaging", values);
                }
                values.clear();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
    }

    /**
     * Returns the value of key as a string, or "" when the key is absent or JSON null. For
     * example, {"UserName": null} gives "" and {"UserName": "abc"} gives "abc".
     */
    private static String optString(JsonObject o, String key) {
        return !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    /**
     * Integer counterpart of optString: an absent or null key gives 0, so {} gives 0 for
     * "BusCount". A value that is not numeric makes getAsInt throw.
     */
    private static int optInt(JsonObject o, String key) {
        return !o.has(key) || o.get(key).isJsonNull() ? 0 : o.get(key).getAsInt();
    }

    /**
     * Handles each school object in pArray in order: first it writes the object's settings into
     * AppPreferences, then it upserts the object's row. Every school writes the same preference
     * keys, so the last school processed leaves its values there. Many keys are read with a bare
     * get, so a school missing one of them throws. The catch then ends the whole method.
     * Preferences already written for that school are kept, but its row and all later schools are
     * skipped. A null pArray throws at size and is caught the same way.
     */
    public void storeSchools(JsonArray pArray, Context context) {
        values = new ContentValues();
        resolver = context.getContentResolver();
        try {
            if (pArray.size() > 0) {
                for (int i = 0; i < pArray.size(); i++) {
                    JsonObject jsonObject = pArray.get(i).getAsJsonObject();
                    // SchoolAppFlag is optional and may be JSON null. Inside it, each flag is
                    // written only when present, so an absent flag keeps its earlier preference
                    // value.
                    if (jsonObject.has("SchoolAppFlag")) {
                        if (!jsonObject.get("SchoolAppFlag").isJsonNull()) {
                            JsonObject jsonObjectFlags = jsonObject.get("SchoolAppFlag").getAsJsonObject();
                            if (jsonObjectFlags.has("AdminAddStudent")) {
                                AppPreferences.setIsAdminAddStudent(context, jsonObjectFlags.get("AdminAddStudent").getAsBoolean());
                            }
                            if (jsonObjectFlags.has("CIAddStudent")) {
                                AppPreferences.setIsCiAddStudent(context, jsonObjectFlags.get("CIAddStudent").getAsBoolean());
                            }
                            if (jsonObjectFlags.has("CIUploadGallery")) {
                                AppPreferences.setIsCiUploadGallery(context, jsonObjectFlags.get("CIUploadGallery").getAsBoolean());
                            }
                            if (jsonObjectFlags.has("IsQRCode")) {
                                AppPreferences.setIsQrCode(context, jsonObjectFlags.get("IsQRCode").getAsBoolean());
                            }
                            if (jsonObjectFlags.has("RollNoSorting")) {
                                AppPreferences.setIsRollNoSorting(context, jsonObjectFlags.get("RollNoSorting").getAsBoolean());
                            }
                            if (jsonObjectFlags.has("ShowPendingFee")) {
                                AppPreferences.setShowPendingFee(context, jsonObjectFlags.get("ShowPendingFee").getAsBoolean());
                            }
                            if (jsonObjectFlags.has("TeacherEditOwnProfile")) {
                                AppPreferences.setIsTeacherEditOwnProfile(context, jsonObjectFlags.get("TeacherEditOwnProfile").getAsBoolean());
                            }
                            if (jsonObjectFlags.has("TeacherEditStudentData")) {
                                AppPreferences.setTeacherEditStudentData(context, jsonObjectFlags.get("TeacherEditStudentData").getAsBoolean());
                            }
                            if (jsonObjectFlags.has("TeacherEditTT")) {
                                AppPreferences.setTeacherEditTt(context, jsonObjectFlags.get("TeacherEditTT").getAsBoolean());
                            }
                            if (jsonObjectFlags.has("CanTeacherMarkAttendance")) {
                                AppPreferences.setIsTeacherMarkAttendance(context, jsonObjectFlags.get("CanTeacherMarkAttendance").getAsBoolean());
                            }
                            if (jsonObjectFlags.has("StudentPassword")) {
                                AppPreferences.setIsStudentDefaultPwdNeedToChange(context, jsonObjectFlags.get("StudentPassword").getAsBoolean());
                            }
                            if (jsonObjectFlags.has("TeacherPassword")) {
                                AppPreferences.setIsTeacherDefaultPwdNeedToChange(context, jsonObjectFlags.get("TeacherPassword").getAsBoolean());
                            }
                        }
                    }
                    // These four keys are required. If one is missing, the method throws before
                    // this school's row is built.
                    AppPreferences.setService(context, jsonObject.get("ServiceUrl").getAsString());
                    AppPreferences.setSchoolId(context, jsonObject.get("Code").getAsString());
                    AppPreferences.setHostUrl(context, jsonObject.get("HostUrl").getAsString());
                    AppPreferences.setPortalUrl(context, jsonObject.get("PortalServiceUrl").getAsString());
                    if(jsonObject.has("CurrentSession")){
                        AppPreferences.setCurrentSession(context, jsonObject.get("CurrentSession").getAsString());
                    }
                    if (jsonObject.has("InAppSupportNumber") && !jsonObject.get("InAppSupportNumber").isJsonNull()) {
                        AppPreferences.setInAppSupportNumber(context, jsonObject.get("InAppSupportNumber").getAsString());
                    }
                    if (jsonObject.has("RegisterAlumni")) {
                        AppPreferences.setIsShowAlumni(context, jsonObject.get("RegisterAlumni").getAsBoolean());
                    }
                    // A JSON null Name is stored as an empty school name.
                    AppPreferences.setSchoolName(context, jsonObject.get("Name").isJsonNull() ? "" : jsonObject.get("Name").getAsString());
                    if (jsonObject.has("IsRichTextFeature")) {
                        AppPreferences.setIsRichTextFeature(context, jsonObject.get("IsRichTextFeature").getAsBoolean());
                    }
                    AppPreferences.setCreateTestUrl(context, jsonObject.get("CreateTestUrl").getAsString());
                    AppPreferences.setStartTestUrl(context, jsonObject.get("StartTestUrl").getAsString());
                    AppPreferences.setAmazonUrl(context, jsonObject.get("S3Url").getAsString());
                    if (jsonObject.has("EnDBCon"))
                        AppPreferences.setEncryptedDbconn(context, jsonObject.get("EnDBCon").getAsString());
                    AppPreferences.setIsHwAudio(context, jsonObject.get("IsHWAudio").getAsBoolean());
                    AppPreferences.setIsLibrary(context, jsonObject.get("IsLibrary").getAsBoolean());
                    AppPreferences.setIsTestBank(context, jsonObject.get("IsTestBank").getAsBoolean());
                    AppPreferences.setIsStudentPortal(context, jsonObject.get("IsStudentPortal").getAsBoolean());
                    if (jsonObject.has("ShowChat"))
                        AppPreferences.setShowChat(context, jsonObject.get("ShowChat").getAsBoolean());
                    if (jsonObject.has("ShowWhatsappInApp"))
                        AppPreferences.setShowWhatsappInApp(context, jsonObject.get("ShowWhatsappInApp").getAsBoolean());
                    if (jsonObject.has("IsSubjectAttAllowed"))
                        AppPreferences.setIsSubjectAttendanceAllowed(context, jsonObject.get("IsSubjectAttAllowed").getAsBoolean());

                    if (jsonObject.has("ScrollerPicCount"))
                        AppPreferences.setScrollerPicCount(context, jsonObject.get("ScrollerPicCount").getAsInt());
                    // IsMobileAttendance is compared as text, so a JSON boolean true, "true" and
                    // "TRUE" all enable auto attendance. Any other value disables it.
                    if (jsonObject.get("IsMobileAttendance").getAsString().equalsIgnoreCase("true"))
                        AppPreferences.setIsAutoAttendance(context, true);
                    else
                        AppPreferences.setIsAutoAttendance(context, false);
                    // Runs after the service, host and portal URLs above have been saved to
                    // preferences.
                    ApiClientManager.getInstance(context).reset();
                    AppPreferences.setSchoolIdAlt(context, jsonObject.get("SchoolId").getAsString());
                    AppPreferences.setIsHwcomment(context, jsonObject.get("IsHWComment").getAsString().equalsIgnoreCase("true"));
                    AppPreferences.setDbConnection(context, jsonObject.get("DBCon").getAsString());
                    AppPreferences.setIsSms(context, jsonObject.get("IsSMS").getAsBoolean());
                    AppPreferences.setIsCordReply(context, jsonObject.get("CanCordReply").getAsBoolean());
                    AppPreferences.setIsNoticecomment(context, jsonObject.get("IsNoticeComment").getAsString().equalsIgnoreCase("true"));
                    AppPreferences.setIsLeave(context, jsonObject.get("IsLeave").getAsBoolean());
                    AppPreferences.setIsAdminLeaveApproval(context, jsonObject.get("IsAdminLeaveApproval").getAsBoolean());
                    AppPreferences.setIsSingleDayLeave(context, jsonObject.get("IsSingleDayLeave").getAsBoolean());
                    AppPreferences.setIsAppointmentFeature(context, jsonObject.get("IsApptFeature").getAsBoolean());
                    AppPreferences.setFbLink(context, jsonObject.get("FbLink").getAsString());
                    AppPreferences.setYoutubeLink(context, jsonObject.get("YouTubeLink").getAsString());
                    AppPreferences.setToppers(context, jsonObject.get("Toppers").getAsString());
                    AppPreferences.setManagement(context, jsonObject.get("Management").getAsString());
                    AppPreferences.setAboutUs(context, jsonObject.get("AboutUs").getAsString());
                    AppPreferences.setNumberOfHomeworkImages(context, jsonObject.get("NumberOfHWImages").getAsInt());
                    AppPreferences.setIsShowPlannerToStudent(context, jsonObject.get("ShowPlannerToStudent").getAsBoolean());
                    if (jsonObject.has("IsCalendarPlanner"))
                        AppPreferences.setIsShowYearPlanner(context, jsonObject.get("IsCalendarPlanner").getAsBoolean());
                    // Looks for an existing school row with the same DBCon value. The size of this
                    // cursor later decides between update and insert.
                    cursor = resolver.query(DbContract.CONTENT_URI, new String[]{"dbCon"}, "dbCon =? ", new String[]{jsonObject.get("DBCon").getAsString()}, null, null);
                    // Builds the school row. Text columns fall back to "" when the JSON value is
                    // null. Columns read with getAsBoolean need a value that is present and not
                    // null.
                    values.put("Address", jsonObject.get("Address").isJsonNull() ? "" : jsonObject.get("Address").getAsString());
                    values.put("code", jsonObject.get("Code").isJsonNull() ? "" : jsonObject.get("Code").getAsString());
                    values.put("CurrentSession", optString(jsonObject, "CurrentSession"));
                    values.put("dbCon", jsonObject.get("DBCon").isJsonNull() ? "" : jsonObject.get("DBCon").getAsString());
                    values.put("email", jsonObject.get("Email").isJsonNull() ? "" : jsonObject.get("Email").getAsString());
                    values.put("host_url", jsonObject.get("HostUrl").isJsonNull() ? "" : jsonObject.get("HostUrl").getAsString());
                    values.put("isFee", jsonObject.get("IsFee").getAsBoolean());
                    values.put("is_hw_comment", jsonObject.get("IsHWComment").getAsString().equalsIgnoreCase("true"));
                    values.put("is_individual", jsonObject.get("IsIndividual").getAsBoolean());
                    values.put("is_mobile_attandance", jsonObject.get("IsMobileAttendance").getAsString().equalsIgnoreCase("true"));
                    values.put("is_mobile_hw", jsonObject.get("IsMobileHomework").getAsString().equalsIgnoreCase("true"));
                    values.put("is_mobile_notice", jsonObject.get("IsMobileNotice").getAsString().equalsIgnoreCase("true"));
                    values.put("is_mobile_comment", jsonObject.get("IsNoticeComment").getAsString().equalsIgnoreCase("true"));
                    values.put("is_principal_note", jsonObject.get("IsPrincipalNote").getAsBoolean());
                    values.put("is_standard_videos", jsonObject.get("IsStandardVideos").getAsString().equalsIgnoreCase("true"));
                    values.put("location", jsonObject.get("Location").isJsonNull() ? "" : jsonObject.get("Location").getAsString());
                    values.put("logo", jsonObject.get("Logo").isJsonNull() ? "" : jsonObject.get("Logo").getAsString());
                    values.put("name", jsonObject.get("Name").isJsonNull() ? "" : jsonObject.get("Name").getAsString());
                    values.put("school_id", jsonObject.get("SchoolId").isJsonNull() ? "" : jsonObject.get("SchoolId").getAsString());
                    values.put("service_url", jsonObject.get("ServiceUrl").isJsonNull() ? "" : jsonObject.get("ServiceUrl").getAsString());
                    values.put("website", jsonObject.get("Website").isJsonNull() ? "" : jsonObject.get("Website").getAsString());
                    values.put("is_Ext_assignment", jsonObject.get("IsExtendedAssignment").getAsBoolean());
                    values.put("is_show_contact_to_teacher", jsonObject.get("ShowStudentContactToTeacher").getAsBoolean());
                    values.put("IsFeeOnlinePayment", jsonObject.get("IsFeeOnlinePayment").getAsBoolean());
                    values.put("IsEasyFee", jsonObject.get("IsEasyFee").getAsBoolean());
                    // SchoolDbHelper's version 9 step added these count columns as TEXT. optInt
                    // supplies 0 for a missing or null key.
                    values.put("BusCount", optInt(jsonObject, "BusCount"));
                    values.put("UserName", optString(jsonObject, "UserName"));
                    values.put("TeacherCount", optInt(jsonObject, "TeacherCount"));
                    values.put("TeacherAbsentCount", optInt(jsonObject, "TeacherAbsentCount"));
                    values.put("StudentAbsentCount", optInt(jsonObject, "StudentAbsentCount"));
                    values.put("StudentCount", optInt(jsonObject, "StudentCount"));
                    // The JSON key Pwd maps to the Password column.
                    values.put("Password", optString(jsonObject, "Pwd"));
                    // An existing row is updated by DBCon. student_id is only put on insert, so an
                    // update keeps whatever student_id the row already had.
                    if (cursor.getCount() > 0) {
                        resolver.update(DbContract.CONTENT_URI, values, "dbCon =? ", new String[]{jsonObject.get("DBCon").getAsString()});
                    } else {
                        values.put("student_id", jsonObject.get("StudentId").isJsonNull() ? "" : jsonObject.get("StudentId").getAsString());
                        resolver.insert(DbContract.CONTENT_URI, values);
                    }
                    // Clearing here keeps the student_id added for an inserted school out of the
                    // next school's update.
                    values.clear();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

    }

    /**
     * Returns the dbCon of the first school row whose school_id equals schoolid. It returns ""
     * when nothing matches, when the cursor is null, or when the query throws.
     */
    public String getDbConBySchoolId(Context pContext, String schoolid) {
        String result = "";
        Cursor cursor = null;
        try {
            cursor = pContext.getContentResolver().query(DbContract.CONTENT_URI, new String[]{"dbCon"}, "school_id =?  ", new String[]{schoolid}, null, null);
            if (cursor != null && cursor.moveToNext()) {
                result = cursor.getString(cursor.getColumnIndexOrThrow("dbCon"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }
    public void checkTabName(String tab,Context mContext){
        if(tab.equalsIgnoreCase("Events")){

        }else if(tab.equalsIgnoreCase("Achievements")){

        }else{

        }
    }
    /**
     * Reads the IsEasyFee flag of the school row matching the current DB connection and school
     * code in preferences. The column read is always IsEasyFee, so columnName must be "IsEasyFee".
     * Any other projection makes getColumnIndexOrThrow throw, and the method returns false. No
     * matching row also gives false.
     */
    public boolean isEasyFeeEnabled(Context pContext, String columnName) {
        boolean isEasyFeeEnabled = false;
        Cursor cursor = null;
        try {
            // storeSchools saved Code both in the code column and through setSchoolId, and DBCon
            // both in dbCon and through setDbConnection. This filter therefore finds the row
            // written for the active school.
            cursor = pContext.getContentResolver().query(DbContract.CONTENT_URI, new String[]{columnName}, "dbCon =? AND code =? ", new String[]{AppPreferences.getDbConnection(pContext), AppPreferences.getSchoolId(pContext)}, null, null);
            if (cursor != null && cursor.moveToNext()) {
                // SQLite stores booleans put into ContentValues as 1 or 0.
                if (cursor.getInt(cursor.getColumnIndexOrThrow("IsEasyFee")) == 1)
                    isEasyFeeEnabled = true;
                else
                    isEasyFeeEnabled = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return isEasyFeeEnabled;
    }

}
