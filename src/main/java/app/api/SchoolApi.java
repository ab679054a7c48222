/*
 * Declares a Retrofit service interface in which each method describes one HTTP request. Retrofit
 * generates the implementation, and calling a method only builds a Call, which does nothing until
 * it is executed or enqueued. Most methods POST a caller-built JsonObject to a relative path, pass
 * a String-to-String map that Retrofit adds as request headers, and get the response parsed as a
 * JsonObject. Every multipart method sends RequestBody text fields, most of them with one file
 * part or a list of them, and returns the raw response as a String. One PUT sends any RequestBody
 * to a URL the caller supplies, and the interface holds no state, so calls are independent of one
 * another.
 */
package app.api;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Url;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import okhttp3.RequestBody;
import okhttp3.MultipartBody;
import com.google.gson.JsonObject;

public interface SchoolApi {


    /**
     * Retrofit adds each entry of the header map as a request header and throws if the map, a key
     * or a value is null when it builds the request, so callers pass an empty map rather than
     * null. The Retrofit converter turns the JsonObject into the request body. Its keys are not
     * checked here, so a wrongly named key reaches the server unchanged.
     */
    @POST("MarkTeacherAttendanceFinalV3")
    Call<JsonObject>markTeacherAttendanceFinalV3(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * The response is parsed into a JsonObject only for successful status codes. For a non-2xx
     * reply Response.body() is null and the raw content is in errorBody(), so a caller reading
     * body() checks isSuccessful() first.
     */
    @POST("GetStudentsOfClassWithWCard")
    Call<JsonObject>getStudentsOfClassWithWCard(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * ListAllWCardsOfStdByTeacher, ListAllStudentWCards and ListWCardsForStudent are three
     * separate paths with the same Java signature. The compiler cannot tell them apart, so a
     * caller switching between them gets no type error whatever the body holds.
     */
    @POST("ListAllWCardsOfStdByTeacher")
    Call<JsonObject>listAllWCardsOfStdByTeacher(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetStudentWCardDetail")
    Call<JsonObject>getStudentWCardDetail(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ListAllStudentWCards")
    Call<JsonObject>listAllStudentWCards(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ListWCardsForStudent")
    Call<JsonObject>listWCardsForStudent(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * There is no header map, so this request carries no per-call headers, only the JSON body. The
     * same holds for getUploadUrl below and for validateWithToken3.
     */
    @POST("GetFileUrl")
    Call<JsonObject>getFileUrl(@Body JsonObject json);

    @POST("GetUploadUrl")
    Call<JsonObject>getUploadUrl(@Body JsonObject json);

    /**
     * Takes exactly one MultipartBody.Part. To send several files in one call, use uploadWorkMultiple. The
     * type argument is String, not JsonObject as in the map-and-body methods.
     */
    @Multipart
    @POST("WorkUpload.php")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String>uploadWork(@Part("UserToken")RequestBody  usertoken,
                           @Part("SchoolCode")RequestBody  schoolcode,
                           @Part MultipartBody.Part  fileparts);


    @Multipart
    @POST("TestUpload.php")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String>uploadTest(@Part("UserToken")RequestBody  usertoken,
                           @Part("SchoolCode")RequestBody  schoolcode,
                           @Part MultipartBody.Part  fileparts);




    /**
     * There are no static headers, so the only headers this method adds are those in the map;
     * compare deleteScrollerImage, which also sends API-KEY.
     */
    @POST("ApproveAllPendingWarningCard")
    Call<JsonObject>approveAllPendingWarningCard(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("GetFreeTeachers")
    Call<JsonObject>getFreeTeachers(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("ScrollerImageUpload.php")
    @Multipart
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String>uploadScrollerImage(@Part("UserToken")RequestBody  usertoken,
                                   @Part("SchoolCode") RequestBody  schoolcode,
                                   @Part("PicName") RequestBody  picName,

                                   @Part MultipartBody.Part  fileparts);
    /**
     * Combines the static API-KEY header with the header map. Retrofit adds the static headers
     * first and then every map entry, appending rather than replacing. A map that holds API-KEY
     * would therefore make the request carry two API-KEY headers, the literal one first. The same
     * applies to every other method here that has both.
     */
    @POST("DeleteScrollerImage")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<JsonObject>deleteScrollerImage(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("AddSyllabusPdf")
    Call<JsonObject> addSyllabusPdf(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("DeleteSyllabusFile")
    Call<JsonObject> deleteSyllabusFile(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetConversationMessages")
    Call<JsonObject> getConversationMessages(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("InsertConversationMessage")
    Call<JsonObject> insertConversationMessage(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ArchiveConversation")
    Call<JsonObject>archiveConversation(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    /**
     * The Java name and the path differ: updateBloodGroup posts to UpdateBloodGrp. Only the
     * annotation string goes on the wire, so renaming the method does not change the request,
     * while editing the string sends the call to another endpoint.
     */
    @POST("UpdateBloodGrp")
    Call<JsonObject>updateBloodGroup(@HeaderMap Map<String, String> qp, @Body JsonObject json);


    @Multipart
    @POST("NoticeUploadMultiple.php")
    Call<String> uploadNoticeMultiple(@Part("UserToken") RequestBody  usertoken,
                                      @Part("SchoolCode") RequestBody  schoolcode,
                                      @Part ArrayList<MultipartBody.Part> fileparts);

     /**
      * The parameter is typed ArrayList, not List, so a caller holding another List implementation
      * copies it into an ArrayList for the call to compile.
      */
     @Multipart
     @POST("WorkUploadMultiple.php")
     @Headers("API-KEY:YOUR_API_KEY")
     Call<String> uploadWorkMultiple(@Part("UserToken") RequestBody  usertoken,
                                     @Part("SchoolCode") RequestBody  schoolcode,
                                     @Part ArrayList<MultipartBody.Part> fileparts);



    /**
     * Only the two text field names are fixed here. Each file's field name and file name come from
     * how the caller built that MultipartBody.Part.
     */
    @Multipart
    @POST("AchievementUploadMultiple.php")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String> uploadAchievementMultiple(@Part("UserToken") RequestBody  usertoken,
                                           @Part("SchoolCode") RequestBody  schoolcode,
                                           @Part  ArrayList<MultipartBody.Part> fileparts);

    @POST("CreateCombinedNoticeV3")
    Call<JsonObject> createCombinedNoticeV3(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("NoticeSummaryWithSort")
    Call<JsonObject>noticeSummaryWithSort(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * CreateNoticeV2 and CreateCombinedNoticeV3 are separate paths. Both bodies are untyped
     * JsonObject, so moving a caller from one to the other compiles whatever keys the body holds.
     */
    @POST("CreateNoticeV2")
    Call<JsonObject> createNoticeV2(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetNoticeDetailsByNoticeID")
    Call<JsonObject>getNoticeDetailsByNoticeID(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("GetNoticesV2")
    Call<JsonObject>getNoticesV2(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetNoticeDetails")
    Call<JsonObject>getNoticeDetails(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("GetRelevantNotices")
    Call<JsonObject>getRelevantNotices(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    /**
     * A Call that has already run cannot be sent again: a second execute() or enqueue() throws
     * IllegalStateException. A retry after a network failure calls clone() first and runs the
     * copy.
     */
    @POST("DeleteMyNotices")
    Call<JsonObject>deleteMyNotices(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("ShowMyCreatedNotices")
    Call<JsonObject>showMyCreatedNotices(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("ShowMyCreatedNoticesForClass")
    Call<JsonObject>showMyCreatedNoticesForClass(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("GetAllCalendarTypes")
    Call<JsonObject>getAllCalendarTypes(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("GetAllOutPasses")
    Call<JsonObject>getAllOutPasses(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("IssueOutPass2")
    Call<JsonObject>issueOutPass2(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("GetAllStaff")
    Call<JsonObject>getAllStaff(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    /**
     * The method names drop the New suffix that the paths carry: addComment posts to AddCommentNew
     * and addSubComment to AddSubCommentNew. DeleteSubComment and UpdateComment use paths without
     * it.
     */
    @POST("AddCommentNew")
    Call<JsonObject>addComment(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("AddSubCommentNew")
    Call<JsonObject>addSubComment(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("DeleteSubComment")
    Call<JsonObject>deleteSubComment(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("UpdateComment")
    Call<JsonObject>updateComment(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("GetAllAttemptedPayUTransactions")
    Call<JsonObject>getAllAttemptedPayUTransactions(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("GetAllComments")
    Call<JsonObject>getAllComments(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("GetAllStudentOutPasses")
    Call<JsonObject>getAllStudentOutPasses(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetAllDownloads")
    Call<JsonObject>getAllDownloads(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("EasyFeeFiguresV3")
    Call<JsonObject>easyFeeFiguresV3(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("FeeFiguresV3")
    Call<JsonObject>feeFiguresV3(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("SearchStudentsV2")
    Call<JsonObject>searchStudentsV2(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST(" MakeFeePayment2")
    Call<JsonObject>feePayTeacherUPI(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("GetRelevantVideos")
    Call<JsonObject>getRelevantVideos(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("GetListPendingForApproval")
    Call<JsonObject>getListPendingForApproval(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("GetEventDetailsNew")
    Call<JsonObject>getEventDetailsNew(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("GetAllEvents4")
    Call<JsonObject>getAllEvents4(@HeaderMap Map<String, String> qp, @Body JsonObject json);


    @POST("GetEventParticipantDetails")
    Call<JsonObject>getEventParticipantDetails(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("GetEventStudentParticipation")
    Call<JsonObject>getEventStudentParticipation(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @Multipart
    @POST("UploadEventGalleryApp.php")
    Call<String> uploadEventGallery(@Part("UserToken") RequestBody  usertoken,
                                    @Part("DBC") RequestBody  dbc,
                                    @Part("SchoolCode") RequestBody  schoolcode,
                                    @Part("EventId") RequestBody  eventid,
                                    @Part("SubEventId")RequestBody  subeventId,
                                    @Part ArrayList<MultipartBody.Part> fileparts);
    /**
     * Sends one image with only UserToken and SchoolCode as text parts, with no EventId or
     * SubEventId part as uploadEventGallery has. This method adds the API-KEY header, while that
     * one does not.
     */
    @Multipart
    @POST("UploadEventImage.php")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String>uploadEventImage(@Part("UserToken")RequestBody  usertoken,
                                 @Part("SchoolCode")RequestBody  schoolcode,
                                 @Part MultipartBody.Part  fileparts);

    /**
     * GetAllTeacherTimeTableForClass and the Student variant below share one signature but are
     * different paths. Choosing the wrong method sends the same body to the other endpoint.
     */
    @POST("GetAllTeacherTimeTableForClass")
    Call<JsonObject>getAllTeacherTimeTableForClass(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("GetAllTeacherTimeTableForClassStudent")
    Call<JsonObject>getAllTeacherTimeTableForClassStudent(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("GetUniqueTeacherTimeTableClass1")
    Call<JsonObject>getUniqueTeacherTimeTableClass1(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("GetClassSubjectwiseStudents")
    Call<JsonObject>getClassSubjectwiseStudents(@HeaderMap Map<String, String> qp, @Body JsonObject json);


    @POST("GetClassSubjectSyllabusV2")
    Call<JsonObject> getClassSubjectSyllabusV2(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetClassStudentInfo")
    Call<JsonObject>getClassStudentInfo(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("GetClassStudentsRpt1")
    Call<JsonObject>getClassStudentsRpt1(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetClassStudentTerms1")
    Call<JsonObject>getClassStudentTerms1(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetClassStudentSubjects")
    Call<JsonObject> getClassStudentSubjects(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * RejectAppt is declared apart from RequestAppt and AcceptAppt further down. Declaration order
     * has no effect in Retrofit, which reads each method from its own annotations.
     */
    @POST("RejectAppt")
    Call<JsonObject> rejectAppt(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetTestResultsForClassNew4")
    Call<JsonObject> getTestResultsForClassNew4(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("GetResultsForTestNew")
    Call<JsonObject> getResultsForTestNew(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("GetAllAchievements2")
    Call<JsonObject>getAllAchievements2(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("AddEditAchievements2")
    Call<JsonObject>addEditAchievements2(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("DeleteAchievements")
    Call<JsonObject>deleteAchievements(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("ListOfBookMaster")
    Call<JsonObject>listOfBookMaster(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("GetLink")
    Call<JsonObject>getLink(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetAllClasses")
    Call<JsonObject> getAllClasses(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * DayBookReport2 and DayReport2 further down are distinct endpoints. The annotation strings,
     * not the method names, decide where each request goes.
     */
    @POST("DayBookReport2")
    Call<JsonObject> dayBookReport2(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * Four RequestBody parameters: UserToken, SchoolCode, Entity and EntityId. Only their position at the
     * call site tells them apart, so reordering them here or at a call compiles without complaint.
     */
    @Multipart
    @POST("ImageUpload.php")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String> uploadImage(@Part("UserToken") RequestBody usertoken,
                             @Part("SchoolCode") RequestBody schoolcode,
                             @Part("Entity") RequestBody entity,
                             @Part("EntityId") RequestBody entityId,
                             @Part MultipartBody.Part fileparts);

    /**
     * Carries only SchoolCode and the file, with no UserToken part, and still adds the API-KEY
     * header. If null is passed for the MultipartBody.Part, Retrofit leaves it out and the request
     * holds only SchoolCode.
     */
    @Multipart
    @POST("ImageFile.php")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String> uploadImageFile(@Part("SchoolCode") RequestBody schoolcode,
                             @Part MultipartBody.Part fileparts);

    /**
     * Single MultipartBody.Part only; parent notes have no multi-file variant here.
     */
    @Multipart
    @POST("ParentNoteUpload.php")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String>uploadParentNote(@Part("UserToken")RequestBody  usertoken,
                                 @Part("SchoolCode")RequestBody  schoolcode,
                                 @Part MultipartBody.Part  fileparts);

    @POST("GetNoteDetails")
    Call<JsonObject> getNoteDetails(@HeaderMap Map<String, String> qp, @Body JsonObject json);


    @POST("GetAlarmReason")
    Call<JsonObject> getAlarmReason(@HeaderMap Map<String, String> qp, @Body JsonObject json);



    /**
     * Has the same three-part shape and API-KEY header as uploadWork and differs only in path, so
     * it sends one file per call.
     */
    @Multipart
    @POST("SyllabusUpload.php")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String>uploadSyllabus(@Part("UserToken")RequestBody  usertoken,
                               @Part("SchoolCode")RequestBody  schoolcode,
                               @Part MultipartBody.Part  fileparts);





    @POST("DayReport2")
    Call<JsonObject>dayReport2(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetTeacherClassSubjects")
    Call<JsonObject>getTeacherClassSubjects(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("AddSchedule")
    Call<JsonObject> addSchedule(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ListTeacherScheduleV2")
    Call<JsonObject> listTeacherScheduleV2(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * DeleteSchedule and ReviveSchedule further down are independent POSTs. The interface keeps
     * nothing between the two calls; each sends only its own map and body.
     */
    @POST("DeleteSchedule")
    Call<JsonObject> deleteSchedule(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * Both the path and the method name use the spelling GetUnpiadEasyFee, and the server receives
     * exactly these characters.
     */
    @POST("GetUnpiadEasyFee")
    Call<JsonObject> getUnpiadEasyFee(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetPendingFeeScheduleList")
    Call<JsonObject> getPendingFeeScheduleList(@HeaderMap Map<String, String> qp, @Body JsonObject json);


    @POST("GetMyNotes1")
    Call<JsonObject> getMyNotes1(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("DeleteNoteComment")
    Call<JsonObject> deleteNoteComment(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetAllParentNotes")
    Call<JsonObject> getAllParentNotes(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetLeaveType")
    Call<JsonObject> getLeaveType(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ApplyLeave")
    Call<JsonObject> applyLeave(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ListStudentSchedule")
    Call<JsonObject> listStudentSchedule(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("MarkScheduleAttend")
    Call<JsonObject> markScheduleAttend(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * MarkTeacherAttendanceV3, MarkTeacherAttendanceV4 and MarkTeacherAttendanceFinalV3 at the top
     * are three separate paths with identical signatures. Choosing among them selects the
     * endpoint, and nothing in the types stops a body built for one from being sent to another.
     */
    @POST("MarkTeacherAttendanceV3")
    Call<JsonObject> markTeacherAttendanceV3(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("MarkTeacherAttendanceV4")
    Call<JsonObject> markTeacherAttendanceV4(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * Has the same parameter list as uploadWorkMultiple but adds no API-KEY header. The list
     * becomes one part per non-null element, in list order.
     */
    @Multipart
    @POST("UploadWorkSubmit.php")
    Call<String>uploadWorkSubmit(@Part("UserToken")RequestBody  usertoken,
                                 @Part("SchoolCode")RequestBody  schoolcode,
                                 @Part  ArrayList<MultipartBody.Part> fileparts);

    @POST("AddEditTeacherV7")
    Call<JsonObject> addEditTeacherV7(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetClassWiseFeesStatus")
    Call<JsonObject> getClassWiseFeesStatus(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("DailyFeeReport")
    Call<JsonObject> dailyFeeReport(@HeaderMap Map<String, String> qp, @Body JsonObject json);


    /**
     * GetTeachersForAttendanceV3 and GetTeachersForAttendanceV2 near the end are separate
     * endpoints. Both remain callable, so each caller picks one explicitly.
     */
    @POST("GetTeachersForAttendanceV3")
    Call<JsonObject> getTeachersForAttendanceV3(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("RetreiveTeacherProfile")
    Call<JsonObject> retreiveTeacherProfile(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("StudentsOfClass1")
    Call<JsonObject> studentsOfClass1(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("UserDirectory")
    Call<JsonObject> userDirectory(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("TodaySubstitution")
    Call<JsonObject> todaySubstitution(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @Multipart
    @POST("UploadParentDocument.php")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String>uploadParentDocument(@Part("UserToken")RequestBody  usertoken,
                                     @Part("SchoolCode")RequestBody  schoolcode,
                                     @Part MultipartBody.Part  fileparts);

    @POST("EnableCommentOnWork")
    Call<JsonObject> enableCommentOnWork(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("TeacherRemarksOnStudentWorkNew")
    Call<JsonObject> teacherRemarksOnStudentWorkNew(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("IssueItemToStudent")
    Call<JsonObject> issueItemToStudent(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("IssueItemToTeacher")
    Call<JsonObject> issueItemToTeacher(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * updateRollNo posts to UpdateRollNoNew; the suffix appears only in the path.
     */
    @POST("UpdateRollNoNew")
    Call<JsonObject> updateRollNo(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetClassSubjects")
    Call<JsonObject> getClassSubjects(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("GetAllGenericContacts")
    Call<JsonObject> getAllGenericContacts(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("ReportIssue")
    Call<JsonObject> reportIssue(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * createNewAssignment posts to AssignWorkTest, so a search for the path does not find the
     * method name, and a search for the name does not find the path.
     */
    @POST("AssignWorkTest")
    Call<JsonObject> createNewAssignment(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * getSubjectwiseAllTest posts to GetSubjectwiseAllTest3V3; the version markers are only in the
     * annotation.
     */
    @POST("GetSubjectwiseAllTest3V3")
    Call<JsonObject> getSubjectwiseAllTest(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * Unlike most paths here, this one begins with a lowercase g. It is sent with exactly this
     * casing, and the method name matches it.
     */
    @POST("getallBuses3")
    Call<JsonObject> getallBuses3(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetAllDrivers")
    Call<JsonObject> getAllDrivers(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetTeacherTimeTable")
    Call<JsonObject> getTeacherTimeTable(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("RaiseAlarms3")
    Call<JsonObject> raiseAlarms3(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("CreateCalendarEntry")
    Call<JsonObject> createCalendarEntry(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetCalendarEnteries")
    Call<JsonObject> getCalendarEnteries(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetScheduledTestDetailV4")
    Call<JsonObject> getScheduledTestDetailV4(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetPreviousWorksV2")
    Call<JsonObject> getPreviousWorksV2(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetWorkDetailsNew")
    Call<JsonObject> getWorkDetailsNew(@HeaderMap Map<String, String> qp, @Body JsonObject json);


    @POST("MarkWorkSeen")
    Call<JsonObject> markWorkSeen(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetWorksNewWithSubFilterV3")
    Call<JsonObject> getWorksNewWithSubFilterV3(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetTestResultsForClassStudents")
    Call<JsonObject> getTestResultsForClassStudents(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetTestResultsForClassTermNewV2")
    Call<JsonObject> getTestResultsForClassTermNewV2(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("AddOnlineTestMarksV3")
    Call<JsonObject> addOnlineTestMarksV3(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ListClassTermDone")
    Call<JsonObject> listClassTermDone(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("AdminGlance")
    Call<JsonObject> adminGlance(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetTermReportCard2")
    Call<JsonObject> getTermReportCard2(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetAlumniList")
    Call<JsonObject> getAlumniList(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ListTerms")
    Call<JsonObject> listTerms(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ListTermAndGrade")
    Call<JsonObject> listTermAndGrade(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetAllRouteTrips")
    Call<JsonObject> getAllRouteTrips(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * StartRouteTrip, CreateTripLog, MarkTripAttendance and StopRouteTrip are independent POSTs.
     * The interface sets no order among them and keeps nothing from one call for the next, so any
     * sequencing is up to the caller.
     */
    @POST("StartRouteTrip")
    Call<JsonObject> startRouteTrip(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("CreateTripLog")
    Call<JsonObject> createTripLog(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("MarkTripAttendance")
    Call<JsonObject> markTripAttendance(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetStations")
    Call<JsonObject> getStations(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * GetAllLocationLogOfRouteTrip, GetLocationLogOfRouteTrip and GetLocationLogOfTrip are three
     * distinct paths with the same signature, so the compiler accepts any of them for the same
     * body.
     */
    @POST("GetAllLocationLogOfRouteTrip")
    Call<JsonObject> getAllLocationLogOfRouteTrip(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetCurrentRouteTripV2")
    Call<JsonObject> getCurrentRouteTripV2(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("StopRouteTrip")
    Call<JsonObject> stopRouteTrip(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ListAllStationsRoutesV2")
    Call<JsonObject> listAllStationsRoutesV2(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetAllCategoryClasses")
    Call<JsonObject> getAllCategoryClasses(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetStudentsForRoute")
    Call<JsonObject> getStudentsForRoute(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetSubstitutionsByTeacher")
    Call<JsonObject> getSubstitutionsByTeacher(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * The Java name UpdateTestnew starts with a capital letter and differs from the path
     * UpdateTest3. Callers use the Java name; the server sees only the path.
     */
    @POST("UpdateTest3")
    Call<JsonObject> UpdateTestnew(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetScheduledTestStudentDetail")
    Call<JsonObject> getScheduledTestStudentDetail(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("CopyWork")
    Call<JsonObject> copyWork(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("CopySyllabusToSelectedClassSections")
    Call<JsonObject> copySyllabusToSelectedClassSections(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * FinalizeTestUpdation2 and UnfinalizeTest near the end are separate endpoints. This interface
     * holds no state linking a finalize call to a later unfinalize call.
     */
    @POST("FinalizeTestUpdation2")
    Call<JsonObject> FinalizeTestUpdation2(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetDeletedTestForClass")
    Call<JsonObject> getDeletedTestForClass(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ReviveTest")
    Call<JsonObject> reviveTest(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetNotaddedTestForClass")
    Call<JsonObject> getNotaddedTestForClass(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("AttendanceSummary")
    Call<JsonObject> attendanceSummary(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * RetreiveStudentCreds, RetreiveNotifications and the other Retreive paths are sent with
     * exactly this spelling, and their method names copy it.
     */
    @POST("RetreiveStudentCreds")
    Call<JsonObject> retreiveStudentCreds(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("RetreiveNotifications")
    Call<JsonObject> retreiveNotifications(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("DeleteTest")
    Call<JsonObject> DeleteTest(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("StudentLeaves")
    Call<JsonObject> StudentLeaves(@HeaderMap Map<String, String> qp, @Body JsonObject json);


    @POST("MarkNoticeSeen")
    Call<JsonObject> markNoticeSeen(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("NoticeSeenList")
    Call<JsonObject> noticeSeenList(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * UpdateProfile and UpdateProfileV2 are both declared and both reachable. The method a caller
     * uses decides which endpoint gets the update.
     */
    @POST("UpdateProfile")
    Call<JsonObject> updateProfile(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ApplyTeacherLeave")
    Call<JsonObject> applyTeacherLeave(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ViewTeacherLeave")
    Call<JsonObject> viewTeacherLeave(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("TeacherLeaves")
    Call<JsonObject> teacherLeaves(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("TeacherLeavesSummary")
    Call<JsonObject> teacherLeavesSummary(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("AddUpdateStudent5")
    Call<JsonObject> addUpdateStudent5(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("IssueWarningCard")
    Call<JsonObject> issueWarningCard(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ListWCardsForTeacher")
    Call<JsonObject> listWCardsForTeacher(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ListAllWCardsIssuedByTeacher")
    Call<JsonObject> listAllWCardsIssuedByTeacher(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ListAllTeacherCards")
    Call<JsonObject> listAllTeacherCards(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ApproveWarningCard")
    Call<JsonObject> approveWarningCard(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ListWCardReasons")
    Call<JsonObject> listWCardReasons(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * DeleteWCard, DeleteWCardByTeacher and DeleteTeacherWCard are three different paths. The
     * method chosen, not the body, decides which one the request reaches.
     */
    @POST("DeleteWCard")
    Call<JsonObject> deleteWCard(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("DeleteWCardByTeacher")
    Call<JsonObject> deleteWCardByTeacher(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("DeleteTeacherWCard")
    Call<JsonObject> deleteTeacherWCard(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * The trailing 1 belongs only to the method name; the path is ListWCardTeacherReasons.
     * Likewise, listPerformanceCriteria1 below posts to ListPerformanceCriteria.
     */
    @POST("ListWCardTeacherReasons")
    Call<JsonObject> listWCardTeacherReasons1(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("IssueWarningCardTeacher")
    Call<JsonObject> issueWarningCardTeacher(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ListPerformanceCriteria")
    Call<JsonObject> listPerformanceCriteria1(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * listAllStudentPerformance45 posts to ListStudentPerformance; the extra words and digits in
     * the method name never reach the server.
     */
    @POST("ListStudentPerformance")
    Call<JsonObject> listAllStudentPerformance45(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("RejectWarningCard")
    Call<JsonObject> rejectWarningCard(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("DrLogVisitLogDatewise")
    Call<JsonObject> drLogVisitLogDatewise(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("AddDrVisitLogV2")
    Call<JsonObject> addDrVisitLogV2(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("DeleteStudent")
    Call<JsonObject> deleteStudent(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetDrVisitLog")
    Call<JsonObject> getDrVisitLog(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("RequestAppt")
    Call<JsonObject> requestAppt(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("AcceptAppt")
    Call<JsonObject> acceptAppt(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("AddStudentPerformance")
    Call<JsonObject> addStudentPerformance(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * DailyEasyFeeReportV2 and the earlier DailyFeeReport are separate paths with the same
     * signature.
     */
    @POST("DailyEasyFeeReportV2")
    Call<JsonObject> dailyEasyFeeReportV2(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("RetreiveTeacherCreds")
    Call<JsonObject> retreiveTeacherCreds(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetDaySummary")
    Call<JsonObject> getDaySummary(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("SyllabusSummary")
    Call<JsonObject> syllabusSummary(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("DairySummary")
    Call<JsonObject> dairySummary(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("HomeworkNotSentSummary")
    Call<JsonObject> homeworkNotSentSummary(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetWorksByDateV2")
    Call<JsonObject> getWorksByDateV2(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("AutoAttendanceDetail")
    Call<JsonObject> autoAttendanceDetail(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("RetreiveStudentReportCard")
    Call<JsonObject> retreiveStudentReportCard(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("NotifyDefaultersV2")
    Call<JsonObject> notifyDefaultersV2(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("TermMarksOfClassReport")
    Call<JsonObject> termMarksOfClassReport(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("TermMarksOfClassDetailReport")
    Call<JsonObject> termMarksOfClassDetailReport(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetStudentAcademicReport")
    Call<JsonObject> getStudentAcademicReport(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetDairyEnteries")
    Call<JsonObject> getDairyEnteries(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetDairyEnteriesForClass")
    Call<JsonObject> getDairyEnteriesForClass(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetAttendance")
    Call<JsonObject> getAttendance(@HeaderMap Map<String, String> qp, @Body JsonObject json);


    @POST("GetTeacherAcademicReport")
    Call<JsonObject> getTeacherAcademicReport(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetStudentAttendanceForMonth")
    Call<JsonObject> getStudentAttendanceForMonth(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetTeacherAttendanceForMonth")
    Call<JsonObject> getTeacherAttendanceForMonth(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetAllSessions")
    Call<JsonObject> getAllSessions(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("SwitchSession")
    Call<JsonObject> switchSession(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * Takes only the body, with no header map, so no per-call headers can be passed to this
     * endpoint. validateWithTokenParent5 further down does accept a map.
     */
    @POST("ValidateWithToken3")
    Call<JsonObject> validateWithToken3( @Body JsonObject json);

    @POST("AddEventFromApp2")
    Call<JsonObject> addEventFromApp2(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("EditEventFromApp")
    Call<JsonObject> editEventFromApp(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * Unlike the upload methods, this is a plain JSON POST with no file part; whatever the body
     * holds is sent as JSON text. updateStudentPic below has the same shape.
     */
    @POST("UpdateParentPic")
    Call<JsonObject> updateParentPic(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    // Sends the body with PUT to an absolute URL
    @PUT
    Call<Void> sendToDynamicUrl(@Url String url, @Body RequestBody parameters);

    @POST("DeleteAchievementImage")
    Call<JsonObject> deleteAchievementImage(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @Multipart
    @POST("RemoveEventImage.php")

    Call<String> removeEventImage(@Part("EventId") RequestBody eventId,
                                  @Part("SubEventId")RequestBody  subEventId,
                                  @Part("PicName") RequestBody picName,
                                  @Part("DBC") RequestBody dbc,
                                  @Part("SchoolCode") RequestBody  schoolcode
                                        );

    /**
     * Three RequestBody parameters on one line, bound by position: UserToken, SchoolCode, then PicName.
     * Swapping any two compiles.
     */
    @Multipart
    @POST("UploadDirectTransferDoc.php")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String> uploadDirectTransferDoc(@Part("UserToken")RequestBody  usertoken,@Part("SchoolCode")RequestBody schoolCode,@Part("PicName") RequestBody picName,
                          @Part MultipartBody.Part fileparts);

    @POST("AddMyDirectTransfer")
    Call<JsonObject>addMyDirectTransfer(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * The interface keeps nothing between GenerateOTP2 and AuthenticateOTP; each request carries
     * only its own map and body.
     */
    @POST("GenerateOTP2")
    Call<JsonObject>generateOTP2(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("AuthenticateOTP")
    Call<JsonObject>authenticateOTP(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ListMyDirectTransfers")
    Call<JsonObject>listMyDirectTransfers(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ListDirectTransfers")
    Call<JsonObject>listDirectTransfers(@HeaderMap Map<String, String> qp, @Body JsonObject json);

     /**
      * InitiateFeePayment2, InitiateMultipleFeePayment and VerifyTransation are separate endpoints
      * with the same untyped body, and none of these calls shares state through this interface.
      */
     @POST("InitiateFeePayment2")
     Call<JsonObject>initiateFeePayment2(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ListAdmForms")
    Call<JsonObject> listAdmForms(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * The method adds a get prefix that the path StudentsOfClassExtnV1 lacks.
     */
    @POST("StudentsOfClassExtnV1")
    Call<JsonObject>getStudentsOfClassExtnV1(@HeaderMap Map<String, String> qp,  @Body JsonObject json);
    @POST("GetWorkSubmitDetailsNew1")
    Call<JsonObject>getWorkSubmitDetailsNew1(@HeaderMap Map<String, String> qp, @Body JsonObject json);
    @POST("GetStudentOverallReport")
    Call<JsonObject>getStudentOverallReport(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetAllClassContactsForAdmin")
    Call<JsonObject>getAllClassContactsForAdmin(@HeaderMap Map<String, String> qp,  @Body JsonObject json);

    @POST("UpdateStudentContactNo")
    Call<JsonObject>updateStudentContactNo(@HeaderMap Map<String, String> qp,  @Body JsonObject json);

    @POST("InitiateMultipleFeePayment")
    Call<JsonObject>initiateMultipleFeePayment(@HeaderMap Map<String, String> qp,  @Body JsonObject json);

    @POST("AddTestBankScheduleV3")
    Call<JsonObject>addTestBankScheduleV3(@HeaderMap Map<String, String> qp,  @Body JsonObject json);

    @POST("GetTestBankTests")
    Call<JsonObject>getTestBankTests(@HeaderMap Map<String, String> qp,  @Body JsonObject json);

    @POST("GetClassFeePaymentRpt")
    Call<JsonObject>getClassFeePaymentRpt(@HeaderMap Map<String, String> qp,  @Body JsonObject json);

    @POST("ChangeStatus")
    Call<JsonObject>changeStatus(@HeaderMap Map<String, String> qp,  @Body JsonObject json);

    @POST("TermMarksOfClassSubjectDetailReport")
    Call<JsonObject>termMarksOfClassSubjectDetailReport(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * GetAllStudentsOfClass, StudentsOfClass1 and StudentsOfClassExtnV1 are different paths, not
     * overloads, so changing one leaves the others untouched.
     */
    @POST("GetAllStudentsOfClass")
    Call<JsonObject>getAllStudentsOfClass(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ReviveHomework")
    Call<JsonObject> reviveHomework(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetBoarderStudents")
    Call<JsonObject> getBoarderStudents(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * LogOut1 is an ordinary JSON POST. This interface clears nothing afterwards because it holds
     * no state.
     */
    @POST("LogOut1")
    Call<JsonObject> logOut1(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetLocationLogOfTrip")
    Call<JsonObject> getLocationLogOfTrip(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetRegularAbsentees")
    Call<JsonObject> getRegularAbsentees(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("CheckStudentTestStatus")
    Call<JsonObject> checkStudentTestStatus(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("DeleteAttendance")
    Call<JsonObject> deleteAttendance(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * The path begins GetstudentHealthCard with a lowercase s, while the method name uses an
     * uppercase S; GetstudentHealthCard further down follows the same pattern.
     */
    @POST("GetstudentHealthCardDetails")
    Call<JsonObject> getStudentHealthCardDetails(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("StudentBookListV2")
    Call<JsonObject> studentBookListV2(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("AddHealthCardDetails")
    Call<JsonObject> addHealthCardDetails(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("MarkVideoSeen")
    Call<JsonObject> markVideoSeen(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetAllPaidEasyFeeForStudent")
    Call<JsonObject> getAllPaidEasyFeeForStudent(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("MarkWorkRejected")
    Call<JsonObject> markWorkRejected(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ReturnBook")
    Call<JsonObject> returnBook(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("AddTestV3")
    Call<JsonObject> addTestV3(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("MarkClassTermResultDeclared")
    Call<JsonObject> markClassTermResultDeclared(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("MarkClassSyllabusIncomplete")
    Call<JsonObject> markClassSyllabusIncomplete(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * A single-file upload with the API-KEY header. This multipart call and the JSON IssueOutPass2
     * call are independent; neither triggers the other.
     */
    @Multipart
    @POST("UploadOutPassImageForApp.php")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String> uploadOutPassImage(@Part("UserToken") RequestBody usertoken,
                                    @Part("SchoolCode") RequestBody schoolcode,
                                    @Part MultipartBody.Part fileparts);

    @POST("BdayList")
    Call<JsonObject> bdayList(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetAllDueFeeForStudent")
    Call<JsonObject> getAllDueFeeForStudent(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ScheduleAttendListV2")
    Call<JsonObject> scheduleAttendListV2(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetAlumniProfile")
    Call<JsonObject> getAlumniProfile(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ViewMultipleFeeBreakup")
    Call<JsonObject> viewMultipleFeeBreakup(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetDocumentByParent")
    Call<JsonObject> getDocumentByParent(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetStudyLinks")
    Call<JsonObject> getStudyLinks(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("UpdateTeacherContactNo")
    Call<JsonObject> updateTeacherContactNo(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("UpdateStudentTestStatusV2")
    Call<JsonObject> updateStudentTestStatusV2(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("DeleteSubmitWorkByStudent")
    Call<JsonObject> deleteSubmitWorkByStudent(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetFeeDefaultersRptForClass")
    Call<JsonObject> getFeeDefaultersRptForClass(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ScheduleAttendListDetail")
    Call<JsonObject> scheduleAttendListDetail(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetFeeScheduleList")
    Call<JsonObject> getFeeScheduleList(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetStartupData7")
    Call<JsonObject> getStartupData7(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("DeleteComment")
    Call<JsonObject> deleteComment(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("MarkClassTermAsDone")
    Call<JsonObject> markClassTermAsDone(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("MarkWorkApproved")
    Call<JsonObject> markWorkApproved(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("AddStudyLinks")
    Call<JsonObject> addStudyLinks(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetstudentHealthCard")
    Call<JsonObject> getStudentHealthCard(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("UpdateTeacherLeaveStatus")
    Call<JsonObject> updateTeacherLeaveStatus(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("DeleteStudyLinks")
    Call<JsonObject> deleteStudyLinks(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ListOfOccupations")
    Call<JsonObject> listOfOccupations(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("AddEditSyllabus")
    Call<JsonObject> addEditSyllabus(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("ResetParentPwd")
    Call<JsonObject> resetParentPwd(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("DeleteWCardColor")
    Call<JsonObject> deleteWCardColor(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetUserPersonalLink")
    Call<JsonObject> getUserPersonalLink(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("CreateMeeting")
    Call<JsonObject> createMeeting(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetTripAttendance")
    Call<JsonObject> getTripAttendance(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetAllFeeForStudent")
    Call<JsonObject> getAllFeeForStudent(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetEasyFeeForStudent")
    Call<JsonObject> getEasyFeeForStudent(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("AllRoutesOfVehicle")
    Call<JsonObject> allRoutesOfVehicle(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ListItemOfTeacher")
    Call<JsonObject> listItemOfTeacher(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetUnpaidFee")
    Call<JsonObject> getUnpaidFee(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetAllStudentAcademicReport")
    Call<JsonObject> getAllStudentAcademicReport(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetAllTeachers")
    Call<JsonObject> getAllTeachers(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("IssueItemByTeacher")
    Call<JsonObject> issueItemByTeacher(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetAllPaidFeeForStudent")
    Call<JsonObject> getAllPaidFeeForStudent(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetAllTeachersV2")
    Call<JsonObject> getAllTeachersV2(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ReviveSchedule")
    Call<JsonObject> reviveSchedule(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("TeacherBookList")
    Call<JsonObject> teacherBookList(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("RetreiveStudentProfile2")
    Call<JsonObject> retreiveStudentProfile2(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * VerifyTransation is the path as written, and the method name copies it.
     */
    @POST("VerifyTransation")
    Call<JsonObject> verifyTransation(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * Sends one file per call, with UserToken and SchoolCode as text parts and the API-KEY header.
     * The three parts are written in parameter order.
     */
    @Multipart
    @POST("UploadCheckedWork.php")
    @Headers("API-KEY:YOUR_API_KEY")
    Call<String> uploadCheckedWork(@Part("UserToken") RequestBody usertoken,
                                   @Part("SchoolCode") RequestBody schoolcode,
                                   @Part MultipartBody.Part fileparts);

    @POST("UpdateAlumniProfile")
    Call<JsonObject> updateAlumniProfile(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("VideoSeenList")
    Call<JsonObject> videoSeenList(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("AddWCardColor")
    Call<JsonObject> addWCardColor(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetSearchConditions")
    Call<JsonObject> getSearchConditions(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("UpdateClassSyllabus")
    Call<JsonObject> updateClassSyllabus(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetSchoolVideos")
    Call<JsonObject> getSchoolVideos(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetAllFeePaymentsForStudent")
    Call<JsonObject> getAllFeePaymentsForStudent(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("MarkNotificationRead")
    Call<JsonObject> markNotificationRead(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("DeleteBookMaster")
    Call<JsonObject> deleteBookMaster(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ListAllAppts")
    Call<JsonObject> listAllAppts(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("UpdateHealthCard")
    Call<JsonObject> updateHealthCard(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("DeleteSyllabus")
    Call<JsonObject> deleteSyllabus(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetListApprovedByMe")
    Call<JsonObject> getListApprovedByMe(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("DeleteVideos")
    Call<JsonObject> deleteVideos(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * Accepts a header map, unlike validateWithToken3. An empty map adds no extra headers, while
     * Retrofit rejects null when it builds the request.
     */
    @POST("ValidateWithTokenParent5")
    Call<JsonObject> validateWithTokenParent5(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetAllClassContacts")
    Call<JsonObject> getAllClassContacts(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetTeacherClassTerms")
    Call<JsonObject> getTeacherClassTerms(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("MarkClassExtendedAttendance")
    Call<JsonObject> markClassExtendedAttendance(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("CreateDairyEntry")
    Call<JsonObject> createDairyEntry(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("UpdateStudentLeaveStatus")
    Call<JsonObject> updateStudentLeaveStatus(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ListWCardColorTeacher")
    Call<JsonObject> listWCardColorTeacher(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * AddVideos and DeleteVideos add the static API-KEY header alongside the map, while
     * GetSchoolVideos and GetStandardVideos send only the map.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @POST("AddVideos")
    Call<JsonObject> addVideos(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("DeleteDocumentByParent")
    Call<JsonObject> deleteDocumentByParent(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("DeleteHoliday")
    Call<JsonObject> deleteHoliday(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("UpdateSubComment")
    Call<JsonObject> updateSubComment(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("WorkSeenList")
    Call<JsonObject> workSeenList(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetUPIDetails")
    Call<JsonObject> getUPIDetails(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("SubmitWorkByStudentNew")
    Call<JsonObject> submitWorkByStudentNew(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("CreateParentNote")
    Call<JsonObject> createParentNote(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("OtherClassSectionSubjectOfTeacher")
    Call<JsonObject> otherClassSectionSubjectOfTeacher(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ListWCardColor")
    Call<JsonObject> listWCardColor(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("UpdateWorkDescription")
    Call<JsonObject> updateWorkDescription(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("DeleteWork")
    Call<JsonObject> deleteWork(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("UnfinalizeTest")
    Call<JsonObject> unfinalizeTest(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("StudentLeavesSummary")
    Call<JsonObject> studentLeavesSummary(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetStudyNotes")
    Call<JsonObject> getStudyNotes(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("UpdateStudentPic")
    Call<JsonObject> updateStudentPic(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("PopulateClassNames")
    Call<JsonObject> populateClassNames(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * blockStudentV2 posts to Blockstudentv2, whose casing differs from the method name; the path
     * is sent exactly as written.
     */
    @POST("Blockstudentv2")
    Call<JsonObject> blockStudentV2(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetProfile")
    Call<JsonObject> getProfile(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("StudentBookList")
    Call<JsonObject> studentBookList(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetLocationLogOfRouteTrip")
    Call<JsonObject> getLocationLogOfRouteTrip(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * Adds the API-KEY header, as DeleteVideos and DeleteHoliday do; DeleteAchievementImage and
     * DeleteDocumentByParent do not.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @POST("DeleteProfilePic")
    Call<JsonObject> deleteProfilePic(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetStudentAbsentDetails")
    Call<JsonObject> getStudentAbsentDetails(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * AssociateUserDevice and ProcessDeviceQR are independent POSTs; nothing here orders them or
     * passes data from one to the other.
     */
    @POST("AssociateUserDevice")
    Call<JsonObject> associateUserDevice(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ProcessDeviceQR")
    Call<JsonObject> processDeviceQR(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ResetAllStudentTest")
    Call<JsonObject> resetAllStudentTest(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("EditWCardColor")
    Call<JsonObject> editWCardColor(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("IssueBookHistory")
    Call<JsonObject> issueBookHistory(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * TermMarksOfClassDetailReport1 and TermMarksOfClassDetailReport are separate paths. Here the
     * trailing 1 is part of the path, unlike in listWCardTeacherReasons1.
     */
    @POST("TermMarksOfClassDetailReport1")
    Call<JsonObject> termMarksOfClassDetailReport1(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("DeleteEvent")
    Call<JsonObject> deleteEvent(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetExtendedAttendance")
    Call<JsonObject> getExtendedAttendance(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetStandardVideos")
    Call<JsonObject> getStandardVideos(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * ListTermAndGradeV3 and ListTermAndGrade both exist, and each remains callable through its
     * own method.
     */
    @POST("ListTermAndGradeV3")
    Call<JsonObject> listTermAndGradeV3(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ChangePassword")
    Call<JsonObject> changePassword(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetSubjectTermsDetails")
    Call<JsonObject> getSubjectTermsDetails(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("IssueBook")
    Call<JsonObject> issueBook(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("UpdateProfileV2")
    Call<JsonObject> updateProfileV2(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetTermwiseAllTestNewV2")
    Call<JsonObject> getTermwiseAllTestNewV2(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * Sends the literal API-KEY header plus the map, like resetParentPwd; the caller builds the
     * whole body.
     */
    @Headers("API-KEY:YOUR_API_KEY")
    @POST("ResetTeacherPwd")
    Call<JsonObject> resetTeacherPwd(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ViewLeave")
    Call<JsonObject> viewLeave(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * Despite its name, this is a JSON POST with no multipart parts. The multipart method
     * uploadParentDocument is a different request to UploadParentDocument.php, and calling one
     * does not call the other.
     */
    @POST("UploadDocumentByParent")
    Call<JsonObject> uploadDocumentByParent(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ListOfAttendeesForOnlineTest")
    Call<JsonObject> listOfAttendeesForOnlineTest(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ListApptsForStudent")
    Call<JsonObject> listApptsForStudent(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("StudentGlance")
    Call<JsonObject> studentGlance(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetTeachersForAttendanceV2")
    Call<JsonObject> getTeachersForAttendanceV2(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("UpdateFCMToken")
    Call<JsonObject> updateFCMToken(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @Headers("API-KEY:YOUR_API_KEY")
    @POST("LinkStudent")
    Call<JsonObject> linkStudent(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("GetExportedTestList")
    Call<JsonObject> getExportedTestList(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    @POST("ViewFeeBreakup")
    Call<JsonObject> viewFeeBreakup(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * assignWorkWithLinks and createNewAssignment post to different paths, AssignWorkWithLinks and
     * AssignWorkTest, with the same signature.
     */
    @POST("AssignWorkWithLinks")
    Call<JsonObject> assignWorkWithLinks(@HeaderMap Map<String, String> qp, @Body JsonObject json);

    /**
     * The path ListScheduleforAdmin has a lowercase f, while the method name listScheduleForAdmin
     * capitalizes it; only the annotation string reaches the server.
     */
    @POST("ListScheduleforAdmin")
    Call<JsonObject> listScheduleForAdmin(@HeaderMap Map<String, String> qp, @Body JsonObject json);

}
