package app.api;

import ee.a_2;
import ee.j_2;
import ee.k_2;
import ee.l_2;
import ee.o_2;
import ee.p_2;
import ee.q_2;
import ee.x_2;

import java.util.ArrayList;
import java.util.Map;

import be.b_2;
import xc.d0_2;
import xc.z_2;

public interface SchoolApi {


    /**
     * This is one of three teacher-attendance marking calls, along with markTeacherAttendanceV3
     * and V4 further down. All three have the same parameter types, so choosing the wrong one
     * still compiles.
     */
    @o_2("MarkTeacherAttendanceFinalV3")
    b_2<p8.o_2>markTeacherAttendanceFinalV3(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    /**
     * One of many warning-card calls in this interface with the same signature; the "WCard" names
     * differ by a word or two. Check the string before swapping one call for another.
     */
    @o_2("GetStudentsOfClassWithWCard")
    b_2<p8.o_2>getStudentsOfClassWithWCard(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ListAllWCardsOfStdByTeacher")
    b_2<p8.o_2>listAllWCardsOfStdByTeacher(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetStudentWCardDetail")
    b_2<p8.o_2>getStudentWCardDetail(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ListAllStudentWCards")
    b_2<p8.o_2>listAllStudentWCards(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ListWCardsForStudent")
    b_2<p8.o_2>listWCardsForStudent(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    /**
     * Takes only the body, with no map, so nothing a caller puts in its usual parameter map
     * reaches this call. getUploadUrl below and validateWithToken3 have the same shape.
     */
    @o_2("GetFileUrl")
    b_2<p8.o_2>getFileUrl(@a_2 p8.o_2 json);

    @o_2("GetUploadUrl")
    b_2<p8.o_2>getUploadUrl(@a_2 p8.o_2 json);

    /**
     * Takes exactly one z_2.c_2. To send several files in one call, use uploadWorkMultiple. The
     * type argument is String, not p8.o_2 as in the map-and-body methods.
     */
    @l_2
    @o_2("WorkUpload.php")
    @k_2("API-KEY:YOUR_API_KEY")
    b_2<String>uploadWork(@q_2("UserToken")d0_2  usertoken,
                           @q_2("SchoolCode")d0_2  schoolcode,
                           @q_2 z_2.c_2  fileparts);


    /**
     * Single file only; this interface has no multi-file counterpart for it.
     */
    @l_2
    @o_2("TestUpload.php")
    @k_2("API-KEY:YOUR_API_KEY")
    b_2<String>uploadTest(@q_2("UserToken")d0_2  usertoken,
                           @q_2("SchoolCode")d0_2  schoolcode,
                           @q_2 z_2.c_2  fileparts);




    @o_2("ApproveAllPendingWarningCard")
    b_2<p8.o_2>approveAllPendingWarningCard(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("GetFreeTeachers")
    b_2<p8.o_2>getFreeTeachers(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("ScrollerImageUpload.php")
    @l_2
    @k_2("API-KEY:YOUR_API_KEY")
    b_2<String>uploadScrollerImage(@q_2("UserToken")d0_2  usertoken,
                                   @q_2("SchoolCode") d0_2  schoolcode,
                                   @q_2("PicName") d0_2  picName,

                                   @q_2 z_2.c_2  fileparts);
    @o_2("DeleteScrollerImage")
    @k_2("API-KEY:YOUR_API_KEY")
    b_2<p8.o_2>deleteScrollerImage(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("AddSyllabusPdf")
    b_2<p8.o_2> addSyllabusPdf(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("DeleteSyllabusFile")
    b_2<p8.o_2> deleteSyllabusFile(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetConversationMessages")
    b_2<p8.o_2> getConversationMessages(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("InsertConversationMessage")
    b_2<p8.o_2> insertConversationMessage(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ArchiveConversation")
    b_2<p8.o_2>archiveConversation(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    /**
     * The string "UpdateBloodGrp" differs from the method name. Renaming the method does not touch
     * the string, so when tracing this call, search for the string.
     */
    @o_2("UpdateBloodGrp")
    b_2<p8.o_2>updateBloodGroup(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);


    @l_2
    @o_2("NoticeUploadMultiple.php")
    b_2<String> uploadNoticeMultiple(@q_2("UserToken") d0_2  usertoken,
                                      @q_2("SchoolCode") d0_2  schoolcode,
                                      @q_2 ArrayList<z_2.c_2> fileparts);

     /**
      * Multi-file counterpart of uploadWork. The same ArrayList rule applies, and an empty list
      * still compiles.
      */
     @l_2
     @o_2("WorkUploadMultiple.php")
     @k_2("API-KEY:YOUR_API_KEY")
     b_2<String> uploadWorkMultiple(@q_2("UserToken") d0_2  usertoken,
                                     @q_2("SchoolCode") d0_2  schoolcode,
                                     @q_2 ArrayList<z_2.c_2> fileparts);



    /**
     * Multi-file upload for achievements, under the same ArrayList rule. This interface declares
     * no single-file achievement upload.
     */
    @l_2
    @o_2("AchievementUploadMultiple.php")
    @k_2("API-KEY:YOUR_API_KEY")
    b_2<String> uploadAchievementMultiple(@q_2("UserToken") d0_2  usertoken,
                                           @q_2("SchoolCode") d0_2  schoolcode,
                                           @q_2  ArrayList<z_2.c_2> fileparts);

    @o_2("CreateCombinedNoticeV3")
    b_2<p8.o_2> createCombinedNoticeV3(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("NoticeSummaryWithSort")
    b_2<p8.o_2>noticeSummaryWithSort(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("CreateNoticeV2")
    b_2<p8.o_2> createNoticeV2(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetNoticeDetailsByNoticeID")
    b_2<p8.o_2>getNoticeDetailsByNoticeID(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("GetNoticesV2")
    b_2<p8.o_2>getNoticesV2(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetNoticeDetails")
    b_2<p8.o_2>getNoticeDetails(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("GetRelevantNotices")
    b_2<p8.o_2>getRelevantNotices(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("DeleteMyNotices")
    b_2<p8.o_2>deleteMyNotices(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("ShowMyCreatedNotices")
    b_2<p8.o_2>showMyCreatedNotices(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("ShowMyCreatedNoticesForClass")
    b_2<p8.o_2>showMyCreatedNoticesForClass(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("GetAllCalendarTypes")
    b_2<p8.o_2>getAllCalendarTypes(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("GetAllOutPasses")
    b_2<p8.o_2>getAllOutPasses(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("IssueOutPass2")
    b_2<p8.o_2>issueOutPass2(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("GetAllStaff")
    b_2<p8.o_2>getAllStaff(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    /**
     * The method name drops the "New" suffix that the string carries, and so does addSubComment
     * below.
     */
    @o_2("AddCommentNew")
    b_2<p8.o_2>addComment(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("AddSubCommentNew")
    b_2<p8.o_2>addSubComment(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("DeleteSubComment")
    b_2<p8.o_2>deleteSubComment(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("UpdateComment")
    b_2<p8.o_2>updateComment(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("GetAllAttemptedPayUTransactions")
    b_2<p8.o_2>getAllAttemptedPayUTransactions(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("GetAllComments")
    b_2<p8.o_2>getAllComments(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("GetAllStudentOutPasses")
    b_2<p8.o_2>getAllStudentOutPasses(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetAllDownloads")
    b_2<p8.o_2>getAllDownloads(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("EasyFeeFiguresV3")
    b_2<p8.o_2>easyFeeFiguresV3(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("FeeFiguresV3")
    b_2<p8.o_2>feeFiguresV3(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("SearchStudentsV2")
    b_2<p8.o_2>searchStudentsV2(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    /**
     * The method name feePayTeacherUPI shares nothing with its string. Search by the string when
     * tracing the call.
     */
    @o_2(" MakeFeePayment2")
    b_2<p8.o_2>feePayTeacherUPI(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("GetRelevantVideos")
    b_2<p8.o_2>getRelevantVideos(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("GetListPendingForApproval")
    b_2<p8.o_2>getListPendingForApproval(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("GetEventDetailsNew")
    b_2<p8.o_2>getEventDetailsNew(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("GetAllEvents4")
    b_2<p8.o_2>getAllEvents4(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);


    @o_2("GetEventParticipantDetails")
    b_2<p8.o_2>getEventParticipantDetails(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("GetEventStudentParticipation")
    b_2<p8.o_2>getEventStudentParticipation(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @l_2
    @o_2("UploadEventGalleryApp.php")
    b_2<String> uploadEventGallery(@q_2("UserToken") d0_2  usertoken,
                                    @q_2("DBC") d0_2  dbc,
                                    @q_2("SchoolCode") d0_2  schoolcode,
                                    @q_2("EventId") d0_2  eventid,
                                    @q_2("SubEventId")d0_2  subeventId,
                                    @q_2 ArrayList<z_2.c_2> fileparts);
    @l_2
    @o_2("UploadEventImage.php")
    @k_2("API-KEY:YOUR_API_KEY")
    b_2<String>uploadEventImage(@q_2("UserToken")d0_2  usertoken,
                                 @q_2("SchoolCode")d0_2  schoolcode,
                                 @q_2 z_2.c_2  fileparts);

    @o_2("GetAllTeacherTimeTableForClass")
    b_2<p8.o_2>getAllTeacherTimeTableForClass(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("GetAllTeacherTimeTableForClassStudent")
    b_2<p8.o_2>getAllTeacherTimeTableForClassStudent(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("GetUniqueTeacherTimeTableClass1")
    b_2<p8.o_2>getUniqueTeacherTimeTableClass1(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("GetClassSubjectwiseStudents")
    b_2<p8.o_2>getClassSubjectwiseStudents(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);


    @o_2("GetClassSubjectSyllabusV2")
    b_2<p8.o_2> getClassSubjectSyllabusV2(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetClassStudentInfo")
    b_2<p8.o_2>getClassStudentInfo(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("GetClassStudentsRpt1")
    b_2<p8.o_2>getClassStudentsRpt1(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetClassStudentTerms1")
    b_2<p8.o_2>getClassStudentTerms1(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetClassStudentSubjects")
    b_2<p8.o_2> getClassStudentSubjects(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("RejectAppt")
    b_2<p8.o_2> rejectAppt(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetTestResultsForClassNew4")
    b_2<p8.o_2> getTestResultsForClassNew4(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("GetResultsForTestNew")
    b_2<p8.o_2> getResultsForTestNew(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("GetAllAchievements2")
    b_2<p8.o_2>getAllAchievements2(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("AddEditAchievements2")
    b_2<p8.o_2>addEditAchievements2(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("DeleteAchievements")
    b_2<p8.o_2>deleteAchievements(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("ListOfBookMaster")
    b_2<p8.o_2>listOfBookMaster(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("GetLink")
    b_2<p8.o_2>getLink(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetAllClasses")
    b_2<p8.o_2> getAllClasses(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("DayBookReport2")
    b_2<p8.o_2> dayBookReport2(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    /**
     * Four d0_2 parameters: UserToken, SchoolCode, Entity and EntityId. Only their position at the
     * call site tells them apart, so reordering them here or at a call compiles without complaint.
     */
    @l_2
    @o_2("ImageUpload.php")
    @k_2("API-KEY:YOUR_API_KEY")
    b_2<String> uploadImage(@q_2("UserToken") d0_2 usertoken,
                             @q_2("SchoolCode") d0_2 schoolcode,
                             @q_2("Entity") d0_2 entity,
                             @q_2("EntityId") d0_2 entityId,
                             @q_2 z_2.c_2 fileparts);

    /**
     * The only upload here without a UserToken part; it sends just SchoolCode and the file.
     */
    @l_2
    @o_2("ImageFile.php")
    @k_2("API-KEY:YOUR_API_KEY")
    b_2<String> uploadImageFile(@q_2("SchoolCode") d0_2 schoolcode,
                             @q_2 z_2.c_2 fileparts);

    /**
     * Single z_2.c_2 only; parent notes have no multi-file variant here.
     */
    @l_2
    @o_2("ParentNoteUpload.php")
    @k_2("API-KEY:YOUR_API_KEY")
    b_2<String>uploadParentNote(@q_2("UserToken")d0_2  usertoken,
                                 @q_2("SchoolCode")d0_2  schoolcode,
                                 @q_2 z_2.c_2  fileparts);

    @o_2("GetNoteDetails")
    b_2<p8.o_2> getNoteDetails(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);


    @o_2("GetAlarmReason")
    b_2<p8.o_2> getAlarmReason(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);



    /**
     * Single-file syllabus upload. addSyllabusPdf and deleteSyllabusFile use the map-and-body
     * shape instead.
     */
    @l_2
    @o_2("SyllabusUpload.php")
    @k_2("API-KEY:YOUR_API_KEY")
    b_2<String>uploadSyllabus(@q_2("UserToken")d0_2  usertoken,
                               @q_2("SchoolCode")d0_2  schoolcode,
                               @q_2 z_2.c_2  fileparts);





    @o_2("DayReport2")
    b_2<p8.o_2>dayReport2(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetTeacherClassSubjects")
    b_2<p8.o_2>getTeacherClassSubjects(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("AddSchedule")
    b_2<p8.o_2> addSchedule(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ListTeacherScheduleV2")
    b_2<p8.o_2> listTeacherScheduleV2(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("DeleteSchedule")
    b_2<p8.o_2> deleteSchedule(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetUnpiadEasyFee")
    b_2<p8.o_2> getUnpiadEasyFee(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetPendingFeeScheduleList")
    b_2<p8.o_2> getPendingFeeScheduleList(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);


    @o_2("GetMyNotes1")
    b_2<p8.o_2> getMyNotes1(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("DeleteNoteComment")
    b_2<p8.o_2> deleteNoteComment(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetAllParentNotes")
    b_2<p8.o_2> getAllParentNotes(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetLeaveType")
    b_2<p8.o_2> getLeaveType(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ApplyLeave")
    b_2<p8.o_2> applyLeave(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ListStudentSchedule")
    b_2<p8.o_2> listStudentSchedule(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("MarkScheduleAttend")
    b_2<p8.o_2> markScheduleAttend(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    /**
     * V3 and V4 of this call are both declared, next to markTeacherAttendanceFinalV3 at the top.
     * Each has its own string, so moving a caller between them only changes the method it calls.
     */
    @o_2("MarkTeacherAttendanceV3")
    b_2<p8.o_2> markTeacherAttendanceV3(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    /**
     * Same signature as V3 above. Only the method name chooses between them.
     */
    @o_2("MarkTeacherAttendanceV4")
    b_2<p8.o_2> markTeacherAttendanceV4(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @l_2
    @o_2("UploadWorkSubmit.php")
    b_2<String>uploadWorkSubmit(@q_2("UserToken")d0_2  usertoken,
                                 @q_2("SchoolCode")d0_2  schoolcode,
                                 @q_2  ArrayList<z_2.c_2> fileparts);

    @o_2("AddEditTeacherV7")
    b_2<p8.o_2> addEditTeacherV7(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetClassWiseFeesStatus")
    b_2<p8.o_2> getClassWiseFeesStatus(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("DailyFeeReport")
    b_2<p8.o_2> dailyFeeReport(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);


    /**
     * getTeachersForAttendanceV2 is declared further down with the same signature. Both stay
     * available.
     */
    @o_2("GetTeachersForAttendanceV3")
    b_2<p8.o_2> getTeachersForAttendanceV3(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("RetreiveTeacherProfile")
    b_2<p8.o_2> retreiveTeacherProfile(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("StudentsOfClass1")
    b_2<p8.o_2> studentsOfClass1(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("UserDirectory")
    b_2<p8.o_2> userDirectory(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("TodaySubstitution")
    b_2<p8.o_2> todaySubstitution(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    /**
     * Multipart counterpart of uploadDocumentByParent, which has the map-and-body shape. The names
     * are close, but the signatures are unrelated.
     */
    @l_2
    @o_2("UploadParentDocument.php")
    @k_2("API-KEY:YOUR_API_KEY")
    b_2<String>uploadParentDocument(@q_2("UserToken")d0_2  usertoken,
                                     @q_2("SchoolCode")d0_2  schoolcode,
                                     @q_2 z_2.c_2  fileparts);

    @o_2("EnableCommentOnWork")
    b_2<p8.o_2> enableCommentOnWork(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("TeacherRemarksOnStudentWorkNew")
    b_2<p8.o_2> teacherRemarksOnStudentWorkNew(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("IssueItemToStudent")
    b_2<p8.o_2> issueItemToStudent(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("IssueItemToTeacher")
    b_2<p8.o_2> issueItemToTeacher(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    /**
     * The name updateRollNo leaves out the "New" in the string.
     */
    @o_2("UpdateRollNoNew")
    b_2<p8.o_2> updateRollNo(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetClassSubjects")
    b_2<p8.o_2> getClassSubjects(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("GetAllGenericContacts")
    b_2<p8.o_2> getAllGenericContacts(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("ReportIssue")
    b_2<p8.o_2> reportIssue(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    /**
     * The method name createNewAssignment shares nothing with its string "AssignWorkTest". Search
     * by the string, not the name, to find this call's endpoint.
     */
    @o_2("AssignWorkTest")
    b_2<p8.o_2> createNewAssignment(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    /**
     * The string carries a "3V3" suffix that the method name lacks. Renaming either leaves the
     * other as it is.
     */
    @o_2("GetSubjectwiseAllTest3V3")
    b_2<p8.o_2> getSubjectwiseAllTest(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    /**
     * Here the method name follows the string's casing, "getallBuses3", instead of the usual
     * lower-camel form.
     */
    @o_2("getallBuses3")
    b_2<p8.o_2> getallBuses3(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetAllDrivers")
    b_2<p8.o_2> getAllDrivers(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetTeacherTimeTable")
    b_2<p8.o_2> getTeacherTimeTable(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("RaiseAlarms3")
    b_2<p8.o_2> raiseAlarms3(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("CreateCalendarEntry")
    b_2<p8.o_2> createCalendarEntry(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetCalendarEnteries")
    b_2<p8.o_2> getCalendarEnteries(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetScheduledTestDetailV4")
    b_2<p8.o_2> getScheduledTestDetailV4(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetPreviousWorksV2")
    b_2<p8.o_2> getPreviousWorksV2(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetWorkDetailsNew")
    b_2<p8.o_2> getWorkDetailsNew(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);


    @o_2("MarkWorkSeen")
    b_2<p8.o_2> markWorkSeen(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetWorksNewWithSubFilterV3")
    b_2<p8.o_2> getWorksNewWithSubFilterV3(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetTestResultsForClassStudents")
    b_2<p8.o_2> getTestResultsForClassStudents(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetTestResultsForClassTermNewV2")
    b_2<p8.o_2> getTestResultsForClassTermNewV2(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("AddOnlineTestMarksV3")
    b_2<p8.o_2> addOnlineTestMarksV3(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ListClassTermDone")
    b_2<p8.o_2> listClassTermDone(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("AdminGlance")
    b_2<p8.o_2> adminGlance(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetTermReportCard2")
    b_2<p8.o_2> getTermReportCard2(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetAlumniList")
    b_2<p8.o_2> getAlumniList(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ListTerms")
    b_2<p8.o_2> listTerms(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ListTermAndGrade")
    b_2<p8.o_2> listTermAndGrade(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetAllRouteTrips")
    b_2<p8.o_2> getAllRouteTrips(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("StartRouteTrip")
    b_2<p8.o_2> startRouteTrip(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("CreateTripLog")
    b_2<p8.o_2> createTripLog(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("MarkTripAttendance")
    b_2<p8.o_2> markTripAttendance(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetStations")
    b_2<p8.o_2> getStations(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    /**
     * Three location-log calls have near-identical names: this one, GetLocationLogOfTrip and
     * GetLocationLogOfRouteTrip. Their signatures match, so a wrong pick compiles.
     */
    @o_2("GetAllLocationLogOfRouteTrip")
    b_2<p8.o_2> getAllLocationLogOfRouteTrip(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetCurrentRouteTripV2")
    b_2<p8.o_2> getCurrentRouteTripV2(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("StopRouteTrip")
    b_2<p8.o_2> stopRouteTrip(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ListAllStationsRoutesV2")
    b_2<p8.o_2> listAllStationsRoutesV2(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetAllCategoryClasses")
    b_2<p8.o_2> getAllCategoryClasses(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetStudentsForRoute")
    b_2<p8.o_2> getStudentsForRoute(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetSubstitutionsByTeacher")
    b_2<p8.o_2> getSubstitutionsByTeacher(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    /**
     * The method name UpdateTestnew maps to the string "UpdateTest3". The name's "new" and the
     * string's "3" are unrelated.
     */
    @o_2("UpdateTest3")
    b_2<p8.o_2> UpdateTestnew(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetScheduledTestStudentDetail")
    b_2<p8.o_2> getScheduledTestStudentDetail(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("CopyWork")
    b_2<p8.o_2> copyWork(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("CopySyllabusToSelectedClassSections")
    b_2<p8.o_2> copySyllabusToSelectedClassSections(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    /**
     * The method name starts with a capital letter, as do UpdateTestnew, DeleteTest and
     * StudentLeaves. Callers must use these names exactly as declared.
     */
    @o_2("FinalizeTestUpdation2")
    b_2<p8.o_2> FinalizeTestUpdation2(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetDeletedTestForClass")
    b_2<p8.o_2> getDeletedTestForClass(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ReviveTest")
    b_2<p8.o_2> reviveTest(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetNotaddedTestForClass")
    b_2<p8.o_2> getNotaddedTestForClass(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("AttendanceSummary")
    b_2<p8.o_2> attendanceSummary(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("RetreiveStudentCreds")
    b_2<p8.o_2> retreiveStudentCreds(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("RetreiveNotifications")
    b_2<p8.o_2> retreiveNotifications(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("DeleteTest")
    b_2<p8.o_2> DeleteTest(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("StudentLeaves")
    b_2<p8.o_2> StudentLeaves(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);


    @o_2("MarkNoticeSeen")
    b_2<p8.o_2> markNoticeSeen(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("NoticeSeenList")
    b_2<p8.o_2> noticeSeenList(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("UpdateProfile")
    b_2<p8.o_2> updateProfile(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ApplyTeacherLeave")
    b_2<p8.o_2> applyTeacherLeave(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ViewTeacherLeave")
    b_2<p8.o_2> viewTeacherLeave(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("TeacherLeaves")
    b_2<p8.o_2> teacherLeaves(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("TeacherLeavesSummary")
    b_2<p8.o_2> teacherLeavesSummary(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("AddUpdateStudent5")
    b_2<p8.o_2> addUpdateStudent5(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    /**
     * The student and teacher forms of issuing a card are separate methods, issueWarningCard and
     * issueWarningCardTeacher, with identical signatures.
     */
    @o_2("IssueWarningCard")
    b_2<p8.o_2> issueWarningCard(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ListWCardsForTeacher")
    b_2<p8.o_2> listWCardsForTeacher(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ListAllWCardsIssuedByTeacher")
    b_2<p8.o_2> listAllWCardsIssuedByTeacher(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ListAllTeacherCards")
    b_2<p8.o_2> listAllTeacherCards(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ApproveWarningCard")
    b_2<p8.o_2> approveWarningCard(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ListWCardReasons")
    b_2<p8.o_2> listWCardReasons(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    /**
     * Three card-deletion calls exist: deleteWCard, deleteWCardByTeacher and deleteTeacherWCard.
     * They differ only in the string.
     */
    @o_2("DeleteWCard")
    b_2<p8.o_2> deleteWCard(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("DeleteWCardByTeacher")
    b_2<p8.o_2> deleteWCardByTeacher(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("DeleteTeacherWCard")
    b_2<p8.o_2> deleteTeacherWCard(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    /**
     * The method name ends in "1", but the string has no suffix.
     */
    @o_2("ListWCardTeacherReasons")
    b_2<p8.o_2> listWCardTeacherReasons1(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("IssueWarningCardTeacher")
    b_2<p8.o_2> issueWarningCardTeacher(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    /**
     * The name's "1" suffix does not appear in the string.
     */
    @o_2("ListPerformanceCriteria")
    b_2<p8.o_2> listPerformanceCriteria1(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    /**
     * The name listAllStudentPerformance45 maps to "ListStudentPerformance". The "All" and "45"
     * exist only on the Java side.
     */
    @o_2("ListStudentPerformance")
    b_2<p8.o_2> listAllStudentPerformance45(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("RejectWarningCard")
    b_2<p8.o_2> rejectWarningCard(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("DrLogVisitLogDatewise")
    b_2<p8.o_2> drLogVisitLogDatewise(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("AddDrVisitLogV2")
    b_2<p8.o_2> addDrVisitLogV2(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("DeleteStudent")
    b_2<p8.o_2> deleteStudent(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetDrVisitLog")
    b_2<p8.o_2> getDrVisitLog(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("RequestAppt")
    b_2<p8.o_2> requestAppt(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("AcceptAppt")
    b_2<p8.o_2> acceptAppt(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("AddStudentPerformance")
    b_2<p8.o_2> addStudentPerformance(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("DailyEasyFeeReportV2")
    b_2<p8.o_2> dailyEasyFeeReportV2(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("RetreiveTeacherCreds")
    b_2<p8.o_2> retreiveTeacherCreds(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetDaySummary")
    b_2<p8.o_2> getDaySummary(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("SyllabusSummary")
    b_2<p8.o_2> syllabusSummary(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("DairySummary")
    b_2<p8.o_2> dairySummary(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("HomeworkNotSentSummary")
    b_2<p8.o_2> homeworkNotSentSummary(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetWorksByDateV2")
    b_2<p8.o_2> getWorksByDateV2(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("AutoAttendanceDetail")
    b_2<p8.o_2> autoAttendanceDetail(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("RetreiveStudentReportCard")
    b_2<p8.o_2> retreiveStudentReportCard(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("NotifyDefaultersV2")
    b_2<p8.o_2> notifyDefaultersV2(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("TermMarksOfClassReport")
    b_2<p8.o_2> termMarksOfClassReport(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("TermMarksOfClassDetailReport")
    b_2<p8.o_2> termMarksOfClassDetailReport(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetStudentAcademicReport")
    b_2<p8.o_2> getStudentAcademicReport(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetDairyEnteries")
    b_2<p8.o_2> getDairyEnteries(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetDairyEnteriesForClass")
    b_2<p8.o_2> getDairyEnteriesForClass(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetAttendance")
    b_2<p8.o_2> getAttendance(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);


    @o_2("GetTeacherAcademicReport")
    b_2<p8.o_2> getTeacherAcademicReport(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetStudentAttendanceForMonth")
    b_2<p8.o_2> getStudentAttendanceForMonth(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetTeacherAttendanceForMonth")
    b_2<p8.o_2> getTeacherAttendanceForMonth(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetAllSessions")
    b_2<p8.o_2> getAllSessions(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("SwitchSession")
    b_2<p8.o_2> switchSession(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    /**
     * Takes only the body, unlike validateWithTokenParent5, which also takes the map. A call
     * written for one will not compile against the other.
     */
    @o_2("ValidateWithToken3")
    b_2<p8.o_2> validateWithToken3( @a_2 p8.o_2 json);

    @o_2("AddEventFromApp2")
    b_2<p8.o_2> addEventFromApp2(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("EditEventFromApp")
    b_2<p8.o_2> editEventFromApp(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("UpdateParentPic")
    b_2<p8.o_2> updateParentPic(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    // Sends the body with PUT to an absolute URL
    @p_2
    b_2<Void> sendToDynamicUrl(@x_2 String url, @a_2 d0_2 parameters);

    @o_2("DeleteAchievementImage")
    b_2<p8.o_2> deleteAchievementImage(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @l_2
    @o_2("RemoveEventImage.php")

    b_2<String> removeEventImage(@q_2("EventId") d0_2 eventId,
                                  @q_2("SubEventId")d0_2  subEventId,
                                  @q_2("PicName") d0_2 picName,
                                  @q_2("DBC") d0_2 dbc,
                                  @q_2("SchoolCode") d0_2  schoolcode
                                        );

    /**
     * Three d0_2 parameters on one line, bound by position: UserToken, SchoolCode, then PicName.
     * Swapping any two compiles.
     */
    @l_2
    @o_2("UploadDirectTransferDoc.php")
    @k_2("API-KEY:YOUR_API_KEY")
    b_2<String> uploadDirectTransferDoc(@q_2("UserToken")d0_2  usertoken,@q_2("SchoolCode")d0_2 schoolCode,@q_2("PicName") d0_2 picName,
                          @q_2 z_2.c_2 fileparts);

    @o_2("AddMyDirectTransfer")
    b_2<p8.o_2>addMyDirectTransfer(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GenerateOTP2")
    b_2<p8.o_2>generateOTP2(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("AuthenticateOTP")
    b_2<p8.o_2>authenticateOTP(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ListMyDirectTransfers")
    b_2<p8.o_2>listMyDirectTransfers(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ListDirectTransfers")
    b_2<p8.o_2>listDirectTransfers(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

     @o_2("InitiateFeePayment2")
     b_2<p8.o_2>initiateFeePayment2(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ListAdmForms")
    b_2<p8.o_2> listAdmForms(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("StudentsOfClassExtnV1")
    b_2<p8.o_2>getStudentsOfClassExtnV1(@j_2 Map<String, String> qp,  @a_2 p8.o_2 json);
    @o_2("GetWorkSubmitDetailsNew1")
    b_2<p8.o_2>getWorkSubmitDetailsNew1(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);
    @o_2("GetStudentOverallReport")
    b_2<p8.o_2>getStudentOverallReport(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetAllClassContactsForAdmin")
    b_2<p8.o_2>getAllClassContactsForAdmin(@j_2 Map<String, String> qp,  @a_2 p8.o_2 json);

    @o_2("UpdateStudentContactNo")
    b_2<p8.o_2>updateStudentContactNo(@j_2 Map<String, String> qp,  @a_2 p8.o_2 json);

    @o_2("InitiateMultipleFeePayment")
    b_2<p8.o_2>initiateMultipleFeePayment(@j_2 Map<String, String> qp,  @a_2 p8.o_2 json);

    @o_2("AddTestBankScheduleV3")
    b_2<p8.o_2>addTestBankScheduleV3(@j_2 Map<String, String> qp,  @a_2 p8.o_2 json);

    @o_2("GetTestBankTests")
    b_2<p8.o_2>getTestBankTests(@j_2 Map<String, String> qp,  @a_2 p8.o_2 json);

    @o_2("GetClassFeePaymentRpt")
    b_2<p8.o_2>getClassFeePaymentRpt(@j_2 Map<String, String> qp,  @a_2 p8.o_2 json);

    @o_2("ChangeStatus")
    b_2<p8.o_2>changeStatus(@j_2 Map<String, String> qp,  @a_2 p8.o_2 json);

    @o_2("TermMarksOfClassSubjectDetailReport")
    b_2<p8.o_2>termMarksOfClassSubjectDetailReport(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetAllStudentsOfClass")
    b_2<p8.o_2>getAllStudentsOfClass(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ReviveHomework")
    b_2<p8.o_2> reviveHomework(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetBoarderStudents")
    b_2<p8.o_2> getBoarderStudents(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("LogOut1")
    b_2<p8.o_2> logOut1(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    /**
     * See getAllLocationLogOfRouteTrip; this string names "Trip", not "RouteTrip".
     */
    @o_2("GetLocationLogOfTrip")
    b_2<p8.o_2> getLocationLogOfTrip(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetRegularAbsentees")
    b_2<p8.o_2> getRegularAbsentees(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("CheckStudentTestStatus")
    b_2<p8.o_2> checkStudentTestStatus(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("DeleteAttendance")
    b_2<p8.o_2> deleteAttendance(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    /**
     * The string starts "Getstudent" in lower case, while the method name uses "getStudent".
     * getStudentHealthCard has the same split.
     */
    @o_2("GetstudentHealthCardDetails")
    b_2<p8.o_2> getStudentHealthCardDetails(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    /**
     * StudentBookList, without the V2, is declared later with the same shape.
     */
    @o_2("StudentBookListV2")
    b_2<p8.o_2> studentBookListV2(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("AddHealthCardDetails")
    b_2<p8.o_2> addHealthCardDetails(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("MarkVideoSeen")
    b_2<p8.o_2> markVideoSeen(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetAllPaidEasyFeeForStudent")
    b_2<p8.o_2> getAllPaidEasyFeeForStudent(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("MarkWorkRejected")
    b_2<p8.o_2> markWorkRejected(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ReturnBook")
    b_2<p8.o_2> returnBook(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("AddTestV3")
    b_2<p8.o_2> addTestV3(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("MarkClassTermResultDeclared")
    b_2<p8.o_2> markClassTermResultDeclared(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("MarkClassSyllabusIncomplete")
    b_2<p8.o_2> markClassSyllabusIncomplete(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @l_2
    @o_2("UploadOutPassImageForApp.php")
    @k_2("API-KEY:YOUR_API_KEY")
    b_2<String> uploadOutPassImage(@q_2("UserToken") d0_2 usertoken,
                                    @q_2("SchoolCode") d0_2 schoolcode,
                                    @q_2 z_2.c_2 fileparts);

    @o_2("BdayList")
    b_2<p8.o_2> bdayList(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetAllDueFeeForStudent")
    b_2<p8.o_2> getAllDueFeeForStudent(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ScheduleAttendListV2")
    b_2<p8.o_2> scheduleAttendListV2(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetAlumniProfile")
    b_2<p8.o_2> getAlumniProfile(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ViewMultipleFeeBreakup")
    b_2<p8.o_2> viewMultipleFeeBreakup(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetDocumentByParent")
    b_2<p8.o_2> getDocumentByParent(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetStudyLinks")
    b_2<p8.o_2> getStudyLinks(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("UpdateTeacherContactNo")
    b_2<p8.o_2> updateTeacherContactNo(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("UpdateStudentTestStatusV2")
    b_2<p8.o_2> updateStudentTestStatusV2(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("DeleteSubmitWorkByStudent")
    b_2<p8.o_2> deleteSubmitWorkByStudent(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetFeeDefaultersRptForClass")
    b_2<p8.o_2> getFeeDefaultersRptForClass(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ScheduleAttendListDetail")
    b_2<p8.o_2> scheduleAttendListDetail(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetFeeScheduleList")
    b_2<p8.o_2> getFeeScheduleList(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetStartupData7")
    b_2<p8.o_2> getStartupData7(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("DeleteComment")
    b_2<p8.o_2> deleteComment(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("MarkClassTermAsDone")
    b_2<p8.o_2> markClassTermAsDone(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("MarkWorkApproved")
    b_2<p8.o_2> markWorkApproved(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("AddStudyLinks")
    b_2<p8.o_2> addStudyLinks(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetstudentHealthCard")
    b_2<p8.o_2> getStudentHealthCard(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("UpdateTeacherLeaveStatus")
    b_2<p8.o_2> updateTeacherLeaveStatus(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("DeleteStudyLinks")
    b_2<p8.o_2> deleteStudyLinks(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ListOfOccupations")
    b_2<p8.o_2> listOfOccupations(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("AddEditSyllabus")
    b_2<p8.o_2> addEditSyllabus(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @k_2("API-KEY:YOUR_API_KEY")
    @o_2("ResetParentPwd")
    b_2<p8.o_2> resetParentPwd(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("DeleteWCardColor")
    b_2<p8.o_2> deleteWCardColor(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetUserPersonalLink")
    b_2<p8.o_2> getUserPersonalLink(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetTripAttendance")
    b_2<p8.o_2> getTripAttendance(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetAllFeeForStudent")
    b_2<p8.o_2> getAllFeeForStudent(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetEasyFeeForStudent")
    b_2<p8.o_2> getEasyFeeForStudent(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("AllRoutesOfVehicle")
    b_2<p8.o_2> allRoutesOfVehicle(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ListItemOfTeacher")
    b_2<p8.o_2> listItemOfTeacher(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetUnpaidFee")
    b_2<p8.o_2> getUnpaidFee(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetAllStudentAcademicReport")
    b_2<p8.o_2> getAllStudentAcademicReport(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    /**
     * GetAllTeachersV2 is declared below with the same signature.
     */
    @o_2("GetAllTeachers")
    b_2<p8.o_2> getAllTeachers(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("IssueItemByTeacher")
    b_2<p8.o_2> issueItemByTeacher(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetAllPaidFeeForStudent")
    b_2<p8.o_2> getAllPaidFeeForStudent(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetAllTeachersV2")
    b_2<p8.o_2> getAllTeachersV2(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ReviveSchedule")
    b_2<p8.o_2> reviveSchedule(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("TeacherBookList")
    b_2<p8.o_2> teacherBookList(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("RetreiveStudentProfile2")
    b_2<p8.o_2> retreiveStudentProfile2(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("VerifyTransation")
    b_2<p8.o_2> verifyTransation(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @l_2
    @o_2("UploadCheckedWork.php")
    @k_2("API-KEY:YOUR_API_KEY")
    b_2<String> uploadCheckedWork(@q_2("UserToken") d0_2 usertoken,
                                   @q_2("SchoolCode") d0_2 schoolcode,
                                   @q_2 z_2.c_2 fileparts);

    @o_2("UpdateAlumniProfile")
    b_2<p8.o_2> updateAlumniProfile(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("VideoSeenList")
    b_2<p8.o_2> videoSeenList(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("AddWCardColor")
    b_2<p8.o_2> addWCardColor(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetSearchConditions")
    b_2<p8.o_2> getSearchConditions(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("UpdateClassSyllabus")
    b_2<p8.o_2> updateClassSyllabus(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetSchoolVideos")
    b_2<p8.o_2> getSchoolVideos(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetAllFeePaymentsForStudent")
    b_2<p8.o_2> getAllFeePaymentsForStudent(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("MarkNotificationRead")
    b_2<p8.o_2> markNotificationRead(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("DeleteBookMaster")
    b_2<p8.o_2> deleteBookMaster(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ListAllAppts")
    b_2<p8.o_2> listAllAppts(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("UpdateHealthCard")
    b_2<p8.o_2> updateHealthCard(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("DeleteSyllabus")
    b_2<p8.o_2> deleteSyllabus(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetListApprovedByMe")
    b_2<p8.o_2> getListApprovedByMe(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @k_2("API-KEY:YOUR_API_KEY")
    @o_2("DeleteVideos")
    b_2<p8.o_2> deleteVideos(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ValidateWithTokenParent5")
    b_2<p8.o_2> validateWithTokenParent5(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetAllClassContacts")
    b_2<p8.o_2> getAllClassContacts(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetTeacherClassTerms")
    b_2<p8.o_2> getTeacherClassTerms(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("MarkClassExtendedAttendance")
    b_2<p8.o_2> markClassExtendedAttendance(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("CreateDairyEntry")
    b_2<p8.o_2> createDairyEntry(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("UpdateStudentLeaveStatus")
    b_2<p8.o_2> updateStudentLeaveStatus(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ListWCardColorTeacher")
    b_2<p8.o_2> listWCardColorTeacher(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @k_2("API-KEY:YOUR_API_KEY")
    @o_2("AddVideos")
    b_2<p8.o_2> addVideos(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("DeleteDocumentByParent")
    b_2<p8.o_2> deleteDocumentByParent(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @k_2("API-KEY:YOUR_API_KEY")
    @o_2("DeleteHoliday")
    b_2<p8.o_2> deleteHoliday(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("UpdateSubComment")
    b_2<p8.o_2> updateSubComment(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("WorkSeenList")
    b_2<p8.o_2> workSeenList(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetUPIDetails")
    b_2<p8.o_2> getUPIDetails(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("SubmitWorkByStudentNew")
    b_2<p8.o_2> submitWorkByStudentNew(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("CreateParentNote")
    b_2<p8.o_2> createParentNote(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("OtherClassSectionSubjectOfTeacher")
    b_2<p8.o_2> otherClassSectionSubjectOfTeacher(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ListWCardColor")
    b_2<p8.o_2> listWCardColor(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("UpdateWorkDescription")
    b_2<p8.o_2> updateWorkDescription(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("DeleteWork")
    b_2<p8.o_2> deleteWork(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("UnfinalizeTest")
    b_2<p8.o_2> unfinalizeTest(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("StudentLeavesSummary")
    b_2<p8.o_2> studentLeavesSummary(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetStudyNotes")
    b_2<p8.o_2> getStudyNotes(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("UpdateStudentPic")
    b_2<p8.o_2> updateStudentPic(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("PopulateClassNames")
    b_2<p8.o_2> populateClassNames(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    /**
     * The string's casing, "Blockstudentv2", differs from the method name. Renaming the method
     * does not change the string.
     */
    @o_2("Blockstudentv2")
    b_2<p8.o_2> blockStudentV2(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetProfile")
    b_2<p8.o_2> getProfile(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("StudentBookList")
    b_2<p8.o_2> studentBookList(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetLocationLogOfRouteTrip")
    b_2<p8.o_2> getLocationLogOfRouteTrip(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @k_2("API-KEY:YOUR_API_KEY")
    @o_2("DeleteProfilePic")
    b_2<p8.o_2> deleteProfilePic(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetStudentAbsentDetails")
    b_2<p8.o_2> getStudentAbsentDetails(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("AssociateUserDevice")
    b_2<p8.o_2> associateUserDevice(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ProcessDeviceQR")
    b_2<p8.o_2> processDeviceQR(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ResetAllStudentTest")
    b_2<p8.o_2> resetAllStudentTest(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("EditWCardColor")
    b_2<p8.o_2> editWCardColor(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("IssueBookHistory")
    b_2<p8.o_2> issueBookHistory(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    /**
     * Sits beside termMarksOfClassDetailReport and termMarksOfClassSubjectDetailReport. All three
     * have the same signature and differ only in the string.
     */
    @o_2("TermMarksOfClassDetailReport1")
    b_2<p8.o_2> termMarksOfClassDetailReport1(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("DeleteEvent")
    b_2<p8.o_2> deleteEvent(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetExtendedAttendance")
    b_2<p8.o_2> getExtendedAttendance(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetStandardVideos")
    b_2<p8.o_2> getStandardVideos(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    /**
     * ListTermAndGrade and this V3 form are both declared, with the same parameter types.
     */
    @o_2("ListTermAndGradeV3")
    b_2<p8.o_2> listTermAndGradeV3(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ChangePassword")
    b_2<p8.o_2> changePassword(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetSubjectTermsDetails")
    b_2<p8.o_2> getSubjectTermsDetails(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("IssueBook")
    b_2<p8.o_2> issueBook(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    /**
     * updateProfile is also declared, with the same signature. Callers choose by method name
     * alone.
     */
    @o_2("UpdateProfileV2")
    b_2<p8.o_2> updateProfileV2(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetTermwiseAllTestNewV2")
    b_2<p8.o_2> getTermwiseAllTestNewV2(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @k_2("API-KEY:YOUR_API_KEY")
    @o_2("ResetTeacherPwd")
    b_2<p8.o_2> resetTeacherPwd(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ViewLeave")
    b_2<p8.o_2> viewLeave(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("UploadDocumentByParent")
    b_2<p8.o_2> uploadDocumentByParent(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ListOfAttendeesForOnlineTest")
    b_2<p8.o_2> listOfAttendeesForOnlineTest(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ListApptsForStudent")
    b_2<p8.o_2> listApptsForStudent(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("StudentGlance")
    b_2<p8.o_2> studentGlance(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    /**
     * V3 of this call is declared earlier with an identical signature.
     */
    @o_2("GetTeachersForAttendanceV2")
    b_2<p8.o_2> getTeachersForAttendanceV2(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("UpdateFCMToken")
    b_2<p8.o_2> updateFCMToken(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @k_2("API-KEY:YOUR_API_KEY")
    @o_2("LinkStudent")
    b_2<p8.o_2> linkStudent(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("GetExportedTestList")
    b_2<p8.o_2> getExportedTestList(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ViewFeeBreakup")
    b_2<p8.o_2> viewFeeBreakup(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("AssignWorkWithLinks")
    b_2<p8.o_2> assignWorkWithLinks(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

    @o_2("ListScheduleforAdmin")
    b_2<p8.o_2> listScheduleForAdmin(@j_2 Map<String, String> qp, @a_2 p8.o_2 json);

}
