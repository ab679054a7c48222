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
    private ContentValues values;
    private ContentResolver resolver;
    private Cursor cursor;

    private String queryCountByName(String name) {
        String result = "-1";
        Cursor cursor = null;
        try {
            cursor = resolver.query(CountTable.CONTENT_URI, new String[]{"count", "name"}, "name =? ", new String[]{name}, null, null);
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

    private void updateCount(String pName, ContentValues pValues) {
        resolver.update(CountTable.CONTENT_URI, pValues, "name =? ", new String[]{pName});
    }

    public void storeCounts(JsonObject pData, Context context) {
        values = new ContentValues();
        resolver = context.getContentResolver();
        if (pData != null) {
            try {
                values.put("count", pData.K("Achievements").w() ? "0" : pData.K("Achievements").s());
                values.put("name", "Achievements");
                if (queryCountByName("Achievements").equalsIgnoreCase("-1")) {
                    resolver.insert(CountTable.CONTENT_URI, values);
                } else {
                    updateCount("Achievements", values);
                }
                values.clear();
                values.put("count", pData.K("Downloads").w() ? "0" : pData.K("Downloads").s());
                values.put("name", "Downloads");
                if (queryCountByName("Downloads").equalsIgnoreCase("-1")) {
                    resolver.insert(CountTable.CONTENT_URI, values);
                } else {
                    updateCount("Downloads", values);
                }
                values.clear();
                values.put("count", pData.K("Events").w() ? "0" : pData.K("Events").s());
                values.put("name", "Events");
                if (queryCountByName("Events").equalsIgnoreCase("-1")) {
                    resolver.insert(CountTable.CONTENT_URI, values);
                } else {
                    updateCount("Events", values);
                }
                values.clear();
                values.put("count", pData.K("Notices").w() ? "0" : pData.K("Notices").s());
                values.put("name", "Notices");
                if (queryCountByName("Notices").equalsIgnoreCase("-1")) {
                    resolver.insert(CountTable.CONTENT_URI, values);
                } else {
                    updateCount("Notices", values);
                }
                values.clear();
                values.put("count", pData.K("Tests").w() ? "0" : pData.K("Tests").s());
                values.put("name", "Tests");
                if (queryCountByName("Tests").equalsIgnoreCase("-1")) {
                    resolver.insert(CountTable.CONTENT_URI, values);
                } else {
                    updateCount("Tests", values);
                }
                values.clear();
                values.put("count", pData.K("WCards").w() ? "0" : pData.K("WCards").s());
                values.put("name", "WCards");
                if (queryCountByName("WCards").equalsIgnoreCase("-1")) {
                    resolver.insert(CountTable.CONTENT_URI, values);
                } else {
                    updateCount("WCards", values);
                }
                values.clear();
                values.put("count", pData.K("ACards").w() ? "0" : pData.K("ACards").s());
                values.put("name", "ACards");
                if (queryCountByName("ACards").equalsIgnoreCase("-1")) {
                    resolver.insert(CountTable.CONTENT_URI, values);
                } else {
                    updateCount("ACards", values);
                }
                values.clear();
                values.put("count", pData.K("ACards").w() ? "0" : pData.K("ACards").s());
                values.put("name", "ACards");
                if (queryCountByName("ACards").equalsIgnoreCase("-1")) {
                    resolver.insert(CountTable.CONTENT_URI, values);
                } else {
                    updateCount("ACards", values);
                }
                values.clear();
                values.put("count", pData.K("Works").w() ? "0" : pData.K("Works").s());
                values.put("name", "Works");
                if (queryCountByName("Works").equalsIgnoreCase("-1")) {
                    resolver.insert(CountTable.CONTENT_URI, values);
                } else {
                    updateCount("Works", values);
                }
                values.clear();
                values.put("count", (pData.K("Messaging").w()) ? "0" : pData.K("Messaging").s());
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

    public void storeSchools(JsonArray pArray, Context context) {
        values = new ContentValues();
        resolver = context.getContentResolver();
        try {
            if (pArray.size() > 0) {
                for (int i = 0; i < pArray.size(); i++) {
                    JsonObject jsonObject = pArray.G(i).n();
                    if (jsonObject.O("SchoolAppFlag")) {
                        if (!jsonObject.K("SchoolAppFlag").w()) {
                            JsonObject jsonObjectFlags = jsonObject.K("SchoolAppFlag").n();
                            if (jsonObjectFlags.O("AdminAddStudent")) {
                                AppPreferences.setIsAdminAddStudent(context, jsonObjectFlags.K("AdminAddStudent").c());
                            }
                            if (jsonObjectFlags.O("CIAddStudent")) {
                                AppPreferences.setIsCiAddStudent(context, jsonObjectFlags.K("CIAddStudent").c());
                            }
                            if (jsonObjectFlags.O("CIUploadGallery")) {
                                AppPreferences.setIsCiUploadGallery(context, jsonObjectFlags.K("CIUploadGallery").c());
                            }
                            if (jsonObjectFlags.O("IsQRCode")) {
                                AppPreferences.setIsQrCode(context, jsonObjectFlags.K("IsQRCode").c());
                            }
                            if (jsonObjectFlags.O("RollNoSorting")) {
                                AppPreferences.setIsRollNoSorting(context, jsonObjectFlags.K("RollNoSorting").c());
                            }
                            if (jsonObjectFlags.O("ShowPendingFee")) {
                                AppPreferences.setShowPendingFee(context, jsonObjectFlags.K("ShowPendingFee").c());
                            }
                            if (jsonObjectFlags.O("TeacherEditOwnProfile")) {
                                AppPreferences.setIsTeacherEditOwnProfile(context, jsonObjectFlags.K("TeacherEditOwnProfile").c());
                            }
                            if (jsonObjectFlags.O("TeacherEditStudentData")) {
                                AppPreferences.setTeacherEditStudentData(context, jsonObjectFlags.K("TeacherEditStudentData").c());
                            }
                            if (jsonObjectFlags.O("TeacherEditTT")) {
                                AppPreferences.setTeacherEditTt(context, jsonObjectFlags.K("TeacherEditTT").c());
                            }
                            if (jsonObjectFlags.O("CanTeacherMarkAttendance")) {
                                AppPreferences.setIsTeacherMarkAttendance(context, jsonObjectFlags.K("CanTeacherMarkAttendance").c());
                            }
                            if (jsonObjectFlags.O("StudentPassword")) {
                                AppPreferences.setIsStudentDefaultPwdNeedToChange(context, jsonObjectFlags.K("StudentPassword").c());
                            }
                            if (jsonObjectFlags.O("TeacherPassword")) {
                                AppPreferences.setIsTeacherDefaultPwdNeedToChange(context, jsonObjectFlags.K("TeacherPassword").c());
                            }
                        }
                    }
                    AppPreferences.setService(context, jsonObject.K("ServiceUrl").s());
                    AppPreferences.setSchoolId(context, jsonObject.K("Code").s());
                    AppPreferences.setHostUrl(context, jsonObject.K("HostUrl").s());
                    AppPreferences.setPortalUrl(context, jsonObject.K("PortalServiceUrl").s());
                    if(jsonObject.O("CurrentSession")){
                        AppPreferences.setCurrentSession(context, jsonObject.K("CurrentSession").s());
                    }
                    if (jsonObject.O("InAppSupportNumber") && !jsonObject.K("InAppSupportNumber").w()) {
                        AppPreferences.setInAppSupportNumber(context, jsonObject.K("InAppSupportNumber").s());
                    }
                    if (jsonObject.O("RegisterAlumni")) {
                        AppPreferences.setIsShowAlumni(context, jsonObject.K("RegisterAlumni").c());
                    }
                    AppPreferences.setSchoolName(context, jsonObject.K("Name").w() ? "" : jsonObject.K("Name").s());
                    if (jsonObject.O("IsRichTextFeature")) {
                        AppPreferences.setIsRichTextFeature(context, jsonObject.K("IsRichTextFeature").c());
                    }
                    AppPreferences.setCreateTestUrl(context, jsonObject.K("CreateTestUrl").s());
                    AppPreferences.setStartTestUrl(context, jsonObject.K("StartTestUrl").s());
                    AppPreferences.setAmazonUrl(context, jsonObject.K("S3Url").s());
                    if (jsonObject.O("EnDBCon"))
                        AppPreferences.setEncryptedDbconn(context, jsonObject.K("EnDBCon").s());
                    AppPreferences.setIsHwAudio(context, jsonObject.K("IsHWAudio").c());
                    AppPreferences.setIsLibrary(context, jsonObject.K("IsLibrary").c());
                    AppPreferences.setIsTestBank(context, jsonObject.K("IsTestBank").c());
                    AppPreferences.setIsStudentPortal(context, jsonObject.K("IsStudentPortal").c());
                    if (jsonObject.O("ShowChat"))
                        AppPreferences.setShowChat(context, jsonObject.K("ShowChat").c());
                    if (jsonObject.O("ShowWhatsappInApp"))
                        AppPreferences.setShowWhatsappInApp(context, jsonObject.K("ShowWhatsappInApp").c());
                    if (jsonObject.O("IsSubjectAttAllowed"))
                        AppPreferences.setIsSubjectAttendanceAllowed(context, jsonObject.K("IsSubjectAttAllowed").c());

                    if (jsonObject.O("ScrollerPicCount"))
                        AppPreferences.setScrollerPicCount(context, jsonObject.K("ScrollerPicCount").i());
                    if (jsonObject.K("IsMobileAttendance").s().equalsIgnoreCase("true"))
                        AppPreferences.setIsAutoAttendance(context, true);
                    else
                        AppPreferences.setIsAutoAttendance(context, false);
                    ApiClientManager.getInstance(context).reset();
                    AppPreferences.setSchoolIdAlt(context, jsonObject.K("SchoolId").s());
                    AppPreferences.setIsHwcomment(context, jsonObject.K("IsHWComment").s().equalsIgnoreCase("true"));
                    AppPreferences.setDbConnection(context, jsonObject.K("DBCon").s());
                    AppPreferences.setIsSms(context, jsonObject.K("IsSMS").c());
                    AppPreferences.setIsCordReply(context, jsonObject.K("CanCordReply").c());
                    AppPreferences.setIsNoticecomment(context, jsonObject.K("IsNoticeComment").s().equalsIgnoreCase("true"));
                    AppPreferences.setIsLeave(context, jsonObject.K("IsLeave").c());
                    AppPreferences.setIsAdminLeaveApproval(context, jsonObject.K("IsAdminLeaveApproval").c());
                    AppPreferences.setIsSingleDayLeave(context, jsonObject.K("IsSingleDayLeave").c());
                    AppPreferences.setIsAppointmentFeature(context, jsonObject.K("IsApptFeature").c());
                    AppPreferences.setFbLink(context, jsonObject.K("FbLink").s());
                    AppPreferences.setYoutubeLink(context, jsonObject.K("YouTubeLink").s());
                    AppPreferences.setToppers(context, jsonObject.K("Toppers").s());
                    AppPreferences.setManagement(context, jsonObject.K("Management").s());
                    AppPreferences.setAboutUs(context, jsonObject.K("AboutUs").s());
                    AppPreferences.setNumberOfHomeworkImages(context, jsonObject.K("NumberOfHWImages").i());
                    AppPreferences.setIsShowPlannerToStudent(context, jsonObject.K("ShowPlannerToStudent").c());
                    if (jsonObject.O("IsCalendarPlanner"))
                        AppPreferences.setIsShowYearPlanner(context, jsonObject.K("IsCalendarPlanner").c());
                    cursor = resolver.query(DbContract.CONTENT_URI, new String[]{"dbCon"}, "dbCon =? ", new String[]{jsonObject.K("DBCon").s()}, null, null);
                    values.put("Address", jsonObject.K("Address").w() ? "" : jsonObject.K("Address").s());
                    values.put("code", jsonObject.K("Code").w() ? "" : jsonObject.K("Code").s());
                    values.put("CurrentSession", jsonObject.K("CurrentSession").w() ? "" : jsonObject.K("CurrentSession").s());
                    values.put("dbCon", jsonObject.K("DBCon").w() ? "" : jsonObject.K("DBCon").s());
                    values.put("email", jsonObject.K("Email").w() ? "" : jsonObject.K("Email").s());
                    values.put("host_url", jsonObject.K("HostUrl").w() ? "" : jsonObject.K("HostUrl").s());
                    values.put("isFee", jsonObject.K("IsFee").c());
                    values.put("is_hw_comment", jsonObject.K("IsHWComment").s().equalsIgnoreCase("true"));
                    values.put("is_individual", jsonObject.K("IsIndividual").c());
                    values.put("is_mobile_attandance", jsonObject.K("IsMobileAttendance").s().equalsIgnoreCase("true"));
                    values.put("is_mobile_hw", jsonObject.K("IsMobileHomework").s().equalsIgnoreCase("true"));
                    values.put("is_mobile_notice", jsonObject.K("IsMobileNotice").s().equalsIgnoreCase("true"));
                    values.put("is_mobile_comment", jsonObject.K("IsNoticeComment").s().equalsIgnoreCase("true"));
                    values.put("is_principal_note", jsonObject.K("IsPrincipalNote").c());
                    values.put("is_standard_videos", jsonObject.K("IsStandardVideos").s().equalsIgnoreCase("true"));
                    values.put("location", jsonObject.K("Location").w() ? "" : jsonObject.K("Location").s());
                    values.put("logo", jsonObject.K("Logo").w() ? "" : jsonObject.K("Logo").s());
                    values.put("name", jsonObject.K("Name").w() ? "" : jsonObject.K("Name").s());
                    values.put("school_id", jsonObject.K("SchoolId").w() ? "" : jsonObject.K("SchoolId").s());
                    values.put("service_url", jsonObject.K("ServiceUrl").w() ? "" : jsonObject.K("ServiceUrl").s());
                    values.put("website", jsonObject.K("Website").w() ? "" : jsonObject.K("Website").s());
                    values.put("is_Ext_assignment", jsonObject.K("IsExtendedAssignment").c());
                    values.put("is_show_contact_to_teacher", jsonObject.K("ShowStudentContactToTeacher").c());
                    values.put("IsFeeOnlinePayment", jsonObject.K("IsFeeOnlinePayment").c());
                    values.put("IsEasyFee", jsonObject.K("IsEasyFee").c());
                    values.put("BusCount", jsonObject.O("BusCount") && jsonObject.K("BusCount").w() ? 0 : jsonObject.K("BusCount").i());
                    values.put("UserName", jsonObject.O("UserName") && jsonObject.K("UserName").w() ? "" : jsonObject.K("UserName").s());
                    values.put("TeacherCount", jsonObject.O("TeacherCount") && jsonObject.K("TeacherCount").w() ? 0 : jsonObject.K("TeacherCount").i());
                    values.put("TeacherAbsentCount", jsonObject.O("TeacherAbsentCount") && jsonObject.K("TeacherAbsentCount").w() ? 0 : jsonObject.K("TeacherAbsentCount").i());
                    values.put("StudentAbsentCount", jsonObject.O("StudentAbsentCount") && jsonObject.K("StudentAbsentCount").w() ? 0 : jsonObject.K("StudentAbsentCount").i());
                    values.put("StudentCount", jsonObject.O("StudentCount") && jsonObject.K("StudentCount").w() ? 0 : jsonObject.K("StudentCount").i());
                    values.put("Password", jsonObject.O("Pwd") && jsonObject.K("Pwd").w() ? "" : jsonObject.K("Pwd").s());
                    if (cursor.getCount() > 0) {
                        resolver.update(DbContract.CONTENT_URI, values, "dbCon =? ", new String[]{jsonObject.K("DBCon").s()});
                    } else {
                        values.put("student_id", jsonObject.K("StudentId").w() ? "" : jsonObject.K("StudentId").s());
                        resolver.insert(DbContract.CONTENT_URI, values);
                    }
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
    public boolean isEasyFeeEnabled(Context pContext, String columnName) {
        boolean isEasyFeeEnabled = false;
        Cursor cursor = null;
        try {
            cursor = pContext.getContentResolver().query(DbContract.CONTENT_URI, new String[]{columnName}, "dbCon =? AND code =? ", new String[]{AppPreferences.getDbConnection(pContext), AppPreferences.getSchoolId(pContext)}, null, null);
            if (cursor != null && cursor.moveToNext()) {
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
