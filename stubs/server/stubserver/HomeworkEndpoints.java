/*
 * Stand-in for the school server: homework / work operations, answered from the records
 * "Works" (WorkId, TeacherClassId, TeacherId, ClassId, SubjectId, WorkType, Title, Description / Desc, WorkDate,
 * WorkCreationDate, ApprovalStatus 0 pending / 1 approved / 2 rejected, ApprovedById, IsActive, IsComment, Images /
 * WorkImages), "WorkSeens" (WorkId, StudentId, SeenAt), "WorkSubmits" (WorkId, StudentId, Remarks,
 * Files, SubmitDateTime, TeacherRemarks), "Comments" (Id, ItemId, CommentOn, CommentText, Reply [SubId
 * ...]), "TeacherClasses" (TeacherClassId, TeacherId, ClassId, SubjectId), "Syllabus" and "Notices".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class HomeworkEndpoints {
    private HomeworkEndpoints() {
    }

    static void register() {
        Endpoints.TABLE.put("GetListPendingForApproval", (server, request) -> works(server, request, "0"));
        Endpoints.TABLE.put("GetListApprovedByMe", (server, request) -> works(server, request, "1"));
        Endpoints.TABLE.put("MarkWorkApproved", (server, request) -> decide(server, request, "1"));
        Endpoints.TABLE.put("MarkWorkRejected", (server, request) -> decide(server, request, "2"));
        Endpoints.TABLE.put("DeleteWork", Records.delete("Works", "WorkId"));
        Endpoints.TABLE.put("UpdateWorkDescription", Records.update("Works", "WorkId"));
        Endpoints.TABLE.put("MarkWorkSeen", (server, request) -> {
            JsonObject seen = request.body.deepCopy();
            seen.addProperty("SeenAt", new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.ENGLISH).format(new Date()));
            synchronized (server) {
                server.table("WorkSeens").add(seen);
            }
            return Endpoints.ok("Seen");
        });
        Endpoints.TABLE.put("EnableCommentOnWork", (server, request) -> {
            JsonObject work = server.find("Works", "WorkId", request.text("Id"));
            if (work == null) return Endpoints.fail("Record not found");
            work.addProperty("IsComment", true);
            return Endpoints.ok("Comments enabled");
        });
        Endpoints.TABLE.put("GetNoticesV2", HomeworkEndpoints::studentNotices);
        Endpoints.TABLE.put("GetPreviousWorksV2", HomeworkEndpoints::previousWorks);
        Endpoints.TABLE.put("ReviveHomework", (server, request) -> {
            JsonObject work = server.find("Works", "WorkId", request.text("Id"));
            if (work == null) return Endpoints.fail("Record not found");
            work.addProperty("IsActive", true);
            return Endpoints.ok("Homework restored");
        });
        Endpoints.TABLE.put("AssignWorkWithLinks", HomeworkEndpoints::assignWork);
        Endpoints.TABLE.put("AssignWorkTest", HomeworkEndpoints::assignWork);
        Endpoints.TABLE.put("OtherClassSectionSubjectOfTeacher", HomeworkEndpoints::otherSections);
        Endpoints.TABLE.put("CopyWork", HomeworkEndpoints::copyWork);
        Endpoints.TABLE.put("CopySyllabusToSelectedClassSections", HomeworkEndpoints::copySyllabus);
        Endpoints.TABLE.put("GetWorksByDateV2", HomeworkEndpoints::worksOfDay);
        Endpoints.TABLE.put("HomeworkNotSentSummary", HomeworkEndpoints::notSent);
        // after ProfileEndpoints: the notification view reads WorkInfo (one object), the work details screen Work
        Endpoints.TABLE.put("GetWorkDetailsNew", (server, request) -> {
            Object answer = ProfileEndpoints.detail(server, "Works", "WorkId", request.text("WorkId"), "WorkInfo", "Title", "Desc", "WorkDate", "WorkCreationDate");
            JsonObject row = server.find("Works", "WorkId", request.text("WorkId"));
            if (row == null || !(answer instanceof JsonObject)) return answer;
            JsonObject work = row.deepCopy();
            work.addProperty("IsWorkSubmitted", submitted(server, request.text("WorkId"), request.text("StudentId")) != null);
            ((JsonObject) answer).add("Work", work);
            JsonObject info = ((JsonObject) answer).remove("WorkInfo").getAsJsonArray().get(0).getAsJsonObject();
            if (!info.has("WorkImages")) info.add("WorkImages", new JsonArray());
            ((JsonObject) answer).add("WorkInfo", info);
            return answer;
        });
        Endpoints.TABLE.put("GetWorksNewWithSubFilterV3", HomeworkEndpoints::studentWorks);
        Endpoints.TABLE.put("WorkSeenList", HomeworkEndpoints::seenList);
        Endpoints.TABLE.put("GetWorkSubmitDetailsNew1", HomeworkEndpoints::submission);
        Endpoints.TABLE.put("SubmitWorkByStudentNew", HomeworkEndpoints::submit);
        Endpoints.TABLE.put("TeacherRemarksOnStudentWorkNew", HomeworkEndpoints::submit);
        Endpoints.TABLE.put("UploadWorkSubmit.php", HomeworkEndpoints::uploadMany);
        Endpoints.TABLE.put("WorkUploadMultiple.php", HomeworkEndpoints::uploadMany);
        Endpoints.TABLE.put("GetAllComments", HomeworkEndpoints::comments);
        Endpoints.TABLE.put("AddCommentNew", HomeworkEndpoints::addComment);
        Endpoints.TABLE.put("AddSubCommentNew", HomeworkEndpoints::addComment);
        Endpoints.TABLE.put("UpdateComment", (server, request) -> edit(server, request.text("CommentId"), request.text("Comment"), false));
        Endpoints.TABLE.put("UpdateSubComment", (server, request) -> edit(server, request.text("SubCommentId"), request.text("Comment"), false));
        Endpoints.TABLE.put("DeleteComment", (server, request) -> edit(server, request.text("CommentId"), null, true));
        Endpoints.TABLE.put("DeleteSubComment", (server, request) -> edit(server, request.text("SubCommentId"), null, true));
    }

    private static String text(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /**
     * The works of one approval status for the approver TeacherId, under PendingApprovals (both approval lists
     * read that key): the pending works of other teachers, the approved works that TeacherId approved.
     */
    static Object works(SchoolServer server, SchoolServer.Request request, String approvalStatus) {
        JsonArray rows = new JsonArray();
        String teacher = request.text("TeacherId");
        for (JsonObject work : server.where("Works", "ApprovalStatus", approvalStatus)) {
            if ("0".equals(approvalStatus) ? text(work, "TeacherId").equals(teacher) : !text(work, "ApprovedById").equals(teacher)) continue;
            JsonObject row = work.deepCopy(); // both lists read the dates as "MMM dd yyyy hh:mma"
            for (String key : new String[]{"WorkDate", "WorkCreationDate"}) {
                String shown = reformat(text(work, key), "MMM dd yyyy hh:mma", STORED);
                if (shown != null) row.addProperty(key, shown);
            }
            rows.add(row);
        }
        return Endpoints.rows("PendingApprovals", rows);
    }

    /** Approves or rejects (ApprovalStatus) the work, with the caller's Id as its ApprovedById. */
    static Object decide(SchoolServer server, SchoolServer.Request request, String approvalStatus) {
        Object answer = Records.set("Works", "WorkId", "ApprovalStatus", approvalStatus).handle(server, request);
        JsonObject work = server.find("Works", "WorkId", request.text("WorkId"));
        JsonObject approver = server.user(request);
        if (work != null && approver != null) work.add("ApprovedById", approver.has("Id") ? approver.get("Id") : approver.get("UserId"));
        return answer;
    }

    /**
     * A teacher class's works, newest first, in chunks of ChunkSize after the WorkId ChunkStart (-1: the
     * first chunk); ShowInactive true lists the withdrawn ones (IsActive false) instead of the active.
     */
    static Object previousWorks(SchoolServer server, SchoolServer.Request request) {
        long start = Long.parseLong(request.text("ChunkStart").isEmpty() ? "-1" : request.text("ChunkStart"));
        boolean inactive = Boolean.parseBoolean(request.text("ShowInactive"));
        java.util.List<JsonObject> works = server.where("Works", "TeacherClassId", request.text("TeacherClassId"));
        works.sort((a, b) -> Long.compare(b.get("WorkId").getAsLong(), a.get("WorkId").getAsLong()));
        JsonArray rows = new JsonArray();
        for (JsonObject work : works) {
            boolean active = !work.has("IsActive") || work.get("IsActive").getAsBoolean();
            if (active == inactive || (start != -1 && work.get("WorkId").getAsLong() >= start)) continue;
            if (rows.size() < Integer.parseInt(request.text("ChunkSize"))) rows.add(work);
        }
        return Endpoints.rows("PrevWorks", rows);
    }

    /** The one form the records keep a work's dates in, as the Previous, admin, parent and details screens read them. */
    private static final String STORED = "MM/dd/yyyy HH:mm:ss";

    private static String now() {
        return new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.ENGLISH).format(new Date());
    }

    private static JsonObject submitted(SchoolServer server, String workId, String studentId) {
        for (JsonObject row : server.where("WorkSubmits", "WorkId", workId)) {
            if (text(row, "StudentId").equals(studentId)) return row;
        }
        return null;
    }

    /**
     * The active works of the student's class, not pending or rejected (ApprovalStatus 0 / 2), newest first, after RowId ChunkStart; SubjectId (above
     * 0) narrows them, IsRead 1 keeps the unseen ones and 2 the seen; each says IsSeen / IsWorkSubmitted.
     */
    static Object studentWorks(SchoolServer server, SchoolServer.Request request) {
        JsonObject student = server.find("Students", "StudentId", request.text("StudentId"));
        if (student == null) return Endpoints.fail("Student not found");
        long start = Long.parseLong(request.text("ChunkStart"));
        int read = Integer.parseInt(request.text("IsRead").isEmpty() ? "-1" : request.text("IsRead"));
        java.util.List<JsonObject> works = server.where("Works", "ClassId", text(student, "ClassId"));
        works.sort((a, b) -> Long.compare(b.get("WorkId").getAsLong(), a.get("WorkId").getAsLong()));
        JsonArray rows = new JsonArray();
        for (JsonObject work : works) {
            boolean seen = server.where("WorkSeens", "WorkId", text(work, "WorkId")).stream().anyMatch(x -> text(x, "StudentId").equals(text(student, "StudentId")));
            if ((start != -1 && work.get("WorkId").getAsLong() >= start) || (work.has("IsActive") && !work.get("IsActive").getAsBoolean()) || text(work, "ApprovalStatus").matches("[02]")
                    || (request.text("SubjectId").matches("[1-9][0-9]*") && !request.text("SubjectId").equals(text(work, "SubjectId")))
                    || (read == 1 && seen) || (read == 2 && !seen) || rows.size() >= Integer.parseInt(request.text("ChunkSize"))) continue;
            JsonObject row = work.deepCopy();
            row.add("RowId", work.get("WorkId"));
            row.addProperty("IsSeen", seen);
            row.addProperty("IsWorkSubmitted", submitted(server, text(work, "WorkId"), text(student, "StudentId")) != null);
            rows.add(row);
        }
        return Endpoints.rows("Works", rows);
    }

    /** Per student of the work's class: when seen (SeenAt) and submitted (IsWorkSubmitted, WorkSubmitDateTime). */
    static Object seenList(SchoolServer server, SchoolServer.Request request) {
        JsonObject work = server.find("Works", "WorkId", request.text("Id"));
        if (work == null) return Endpoints.fail("Work not found");
        JsonArray rows = new JsonArray();
        for (JsonObject student : server.where("Students", "ClassId", text(work, "ClassId"))) {
            String id = text(student, "StudentId");
            JsonObject seen = server.where("WorkSeens", "WorkId", text(work, "WorkId")).stream().filter(x -> text(x, "StudentId").equals(id)).findFirst().orElse(null);
            JsonObject submit = submitted(server, text(work, "WorkId"), id);
            JsonObject row = new JsonObject();
            row.addProperty("StudentId", id);
            row.addProperty("Student", text(student, "Name"));
            row.addProperty("SeenAt", seen == null ? "" : text(seen, "SeenAt"));
            row.addProperty("IsWorkSubmitted", submit != null);
            row.addProperty("WorkSubmitDateTime", submit == null ? "" : text(submit, "SubmitDateTime"));
            rows.add(row);
        }
        return Endpoints.rows("WorkSeens", rows);
    }

    /** A student's submission of a work (WorkSubmit, null when nothing is submitted). */
    static Object submission(SchoolServer server, SchoolServer.Request request) {
        JsonObject answer = Endpoints.ok("");
        answer.add("WorkSubmit", submitted(server, request.text("WorkId"), request.text("StudentId")));
        return answer;
    }

    /** A student's submission (Remarks, Files) or, from TeacherRemarksOnStudentWorkNew, the teacher's Remarks on it. */
    static Object submit(SchoolServer server, SchoolServer.Request request) {
        boolean teacher = "TeacherRemarksOnStudentWorkNew".equals(request.endpoint);
        synchronized (server) {
            JsonObject row = submitted(server, request.text("WorkId"), request.text("StudentId"));
            if (teacher) {
                if (row == null) return Endpoints.fail("Work not submitted");
                row.addProperty("TeacherRemarks", request.text("Remarks"));
                return Endpoints.ok("Remarks saved");
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("WorkId", request.text("WorkId"));
                row.addProperty("StudentId", request.text("StudentId"));
                row.addProperty("TeacherRemarks", "");
                row.addProperty("SeenAt", "");
                server.table("WorkSubmits").add(row);
            }
            row.addProperty("Remarks", request.text("Remarks"));
            row.add("Files", request.body.getAsJsonArray("Files"));
            row.addProperty("SubmitDateTime", now());
        }
        return Endpoints.ok("Homework submitted");
    }

    /** A multi-file upload: the stored names of all the files[] parts, comma-separated. */
    static Object uploadMany(SchoolServer server, SchoolServer.Request request) {
        if (server.find("Schools", "Code", request.text("SchoolCode")) == null) return "Invalid school";
        if (!request.body.has("files[]")) return "No file";
        StringBuilder names = new StringBuilder();
        for (JsonElement name : request.body.getAsJsonArray("files[]")) names.append(names.length() == 0 ? "" : ",").append(name.getAsString());
        return names.toString();
    }

    /**
     * A new work of a teacher class (its class and subject from "TeacherClasses", the subject's name from "Subjects"),
     * pending approval, in the keys both the approval lists and the previous-works lists read.
     */
    static Object assignWork(SchoolServer server, SchoolServer.Request request) {
        if (request.text("Description").isEmpty()) return Endpoints.fail("Description is required");
        JsonObject teacherClass = server.find("TeacherClasses", "TeacherClassId", request.text("TeacherClassId"));
        JsonObject klass = teacherClass == null ? null : server.find("Classes", "ClassId", text(teacherClass, "ClassId"));
        JsonObject subject = teacherClass == null ? null : server.find("Subjects", "SubjectId", text(teacherClass, "SubjectId"));
        JsonObject teacher = server.user(request);
        String[] types = {"", "Homework", "Test", "Assignment"};
        int type = Integer.parseInt(request.text("WorkTypeId"));
        JsonObject work = new JsonObject();
        synchronized (server) {
            work.addProperty("WorkId", Records.nextId(server.table("Works"), "WorkId"));
            work.addProperty("TeacherClassId", request.text("TeacherClassId"));
            work.addProperty("TeacherId", teacherClass == null ? "" : text(teacherClass, "TeacherId"));
            work.addProperty("ClassId", teacherClass == null ? "" : text(teacherClass, "ClassId"));
            work.addProperty("SubjectId", teacherClass == null ? "" : text(teacherClass, "SubjectId"));
            work.addProperty("Class", klass == null ? "" : PeopleEndpoints.className(klass));
            work.addProperty("Subject", subject == null ? "" : text(subject, "SubjectName"));
            work.addProperty("TeacherName", teacher == null ? "" : text(teacher, "Name"));
            work.addProperty("WorkType", type < types.length ? types[type] : "Homework");
            work.addProperty("Title", request.text("Title"));
            work.addProperty("Description", request.text("Description"));
            work.addProperty("Desc", request.text("Description"));
            // the screen sends "MMM dd, yyyy", or "MMM dd yyyy hh:mma" for a test or assignment
            String due = reformat(request.text("WorkDueDate"), STORED, "MMM dd, yyyy", "MMM dd yyyy hh:mma");
            work.addProperty("WorkDate", due);
            work.addProperty("WorkTillDateTime", due);
            work.addProperty("WorkFromDateTime", reformat(request.text("WorkFromDate"), STORED, "MMM dd, yyyy", "MMM dd yyyy hh:mma"));
            work.addProperty("WorkCreationDate", new SimpleDateFormat(STORED, Locale.ENGLISH).format(new Date()));
            work.add("IsComment", request.body.get("IsComment"));
            work.addProperty("ApprovalStatus", 0);
            work.addProperty("IsActive", true);
            for (String link : new String[]{"LinkTitle", "VideoLink", "StudyLink"}) work.addProperty(link, request.text(link));
            JsonElement files = request.body.get("WorkImages");
            work.add("WorkImages", files == null || files.isJsonNull() ? new JsonArray() : files);
            work.add("Images", work.get("WorkImages"));
            server.table("Works").add(work);
        }
        return Endpoints.ok("Work added");
    }

    /** The teacher's other sections (TeacherClasses of TeacherId) that teach the same subject. */
    static Object otherSections(SchoolServer server, SchoolServer.Request request) {
        JsonArray rows = new JsonArray();
        for (JsonObject tc : server.where("TeacherClasses", "TeacherId", request.text("TeacherId"))) {
            if (!text(tc, "SubjectId").equals(request.text("SubjectId")) || text(tc, "ClassId").equals(request.text("ClassId"))) continue;
            JsonObject klass = server.find("Classes", "ClassId", text(tc, "ClassId"));
            JsonObject row = new JsonObject();
            row.addProperty("ClassId", text(tc, "ClassId"));
            row.addProperty("TeacherClassId", text(tc, "TeacherClassId"));
            row.addProperty("ClassName", klass == null ? "" : text(klass, "ClassName"));
            row.addProperty("Section", klass == null ? "" : text(klass, "Section"));
            rows.add(row);
        }
        return Endpoints.rows("ClassSectionSubjects", rows);
    }

    /** A copy of the work for each of Classes[].ClassId, under the teacher's class of that section and with its Class label. */
    static Object copyWork(SchoolServer server, SchoolServer.Request request) {
        JsonObject work = server.find("Works", "WorkId", request.text("WorkId"));
        if (work == null) return Endpoints.fail("Work not found");
        synchronized (server) {
            for (JsonElement c : request.body.getAsJsonArray("Classes")) {
                String classId = c.getAsJsonObject().get("ClassId").getAsString();
                JsonObject copy = work.deepCopy();
                copy.addProperty("WorkId", Records.nextId(server.table("Works"), "WorkId"));
                copy.addProperty("ClassId", classId);
                JsonObject klass = server.find("Classes", "ClassId", classId);
                copy.addProperty("Class", klass == null ? "" : PeopleEndpoints.className(klass));
                for (JsonObject tc : server.where("TeacherClasses", "ClassId", classId)) {
                    if (text(tc, "SubjectId").equals(text(work, "SubjectId"))) copy.addProperty("TeacherClassId", text(tc, "TeacherClassId"));
                }
                server.table("Works").add(copy);
            }
        }
        return Endpoints.ok("Homework copied");
    }

    /** The class's syllabus topics of SubjectId copied to each of CopyToClassIds[].ClassId. */
    static Object copySyllabus(SchoolServer server, SchoolServer.Request request) {
        synchronized (server) {
            java.util.List<JsonObject> topics = new java.util.ArrayList<>();
            for (JsonObject topic : server.where("Syllabus", "ClassId", request.text("ClassId"))) {
                if (text(topic, "SubjectId").equals(request.text("SubjectId"))) topics.add(topic);
            }
            long id = 0;
            for (JsonElement e : server.table("Syllabus")) id = Math.max(id, e.getAsJsonObject().get("SyllabusId").getAsLong());
            for (JsonElement c : request.body.getAsJsonArray("CopyToClassIds")) {
                for (JsonObject topic : topics) {
                    JsonObject copy = topic.deepCopy();
                    copy.addProperty("SyllabusId", String.valueOf(++id));
                    copy.add("ClassId", c.getAsJsonObject().get("ClassId"));
                    server.table("Syllabus").add(copy);
                }
            }
        }
        return Endpoints.ok("Syllabus copied");
    }

    /** The text read with the first of the patterns that matches it, written with out; null when none matches. */
    private static String reformat(String text, String out, String... patterns) {
        for (String pattern : patterns) {
            try {
                SimpleDateFormat in = new SimpleDateFormat(pattern, Locale.ENGLISH);
                in.setLenient(false);
                return new SimpleDateFormat(out, Locale.ENGLISH).format(in.parse(text));
            } catch (java.text.ParseException ignored) {
                // the next form
            }
        }
        return null;
    }

    /** The day (yyyy-MM-dd) a work was created, from either form its WorkCreationDate takes in the records. */
    private static String day(JsonObject work) {
        String day = reformat(text(work, "WorkCreationDate"), "yyyy-MM-dd", "MM/dd/yyyy", "MMM dd yyyy");
        return day == null ? "" : day;
    }

    /** The works created on EffectiveDate (yyyy-MM-dd), all classes. */
    static Object worksOfDay(SchoolServer server, SchoolServer.Request request) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("Works")) {
            if (day(e.getAsJsonObject()).equals(request.text("EffectiveDate"))) rows.add(e);
        }
        return Endpoints.rows("Works", rows);
    }

    /** Per class: the subjects (TeacherClasses) that got no work created on AttendanceDate. */
    static Object notSent(SchoolServer server, SchoolServer.Request request) {
        JsonArray rows = new JsonArray();
        for (JsonElement c : server.table("Classes")) {
            JsonObject klass = c.getAsJsonObject();
            JsonArray subjects = new JsonArray();
            for (JsonObject tc : server.where("TeacherClasses", "ClassId", text(klass, "ClassId"))) {
                boolean sent = server.where("Works", "TeacherClassId", text(tc, "TeacherClassId")).stream().anyMatch(w -> day(w).equals(request.text("AttendanceDate")));
                JsonObject subject = server.find("Subjects", "SubjectId", text(tc, "SubjectId"));
                if (sent || subject == null) continue;
                JsonObject named = new JsonObject();
                named.addProperty("SubjectId", text(tc, "SubjectId"));
                named.addProperty("Name", text(subject, "SubjectName"));
                subjects.add(named);
            }
            if (subjects.size() == 0) continue;
            JsonObject row = new JsonObject();
            row.addProperty("Class", PeopleEndpoints.className(klass));
            row.add("ClassId", klass.get("ClassId"));
            row.add("HomeWorkNotSent", subjects);
            rows.add(row);
        }
        return Endpoints.rows("Classes", rows);
    }

    /**
     * The notices (NoticeEndpoints' "Notices") sent to the whole school, to the student's class or to
     * the student, newest first, after NoticeId ChunkStart, under Notices.
     */
    static Object studentNotices(SchoolServer server, SchoolServer.Request request) {
        JsonObject student = server.find("Students", "StudentId", request.text("StudentId"));
        if (student == null) return Endpoints.fail("Student not found");
        JsonObject answer = (JsonObject) NoticeEndpoints.notices(server, request, notice -> {
            for (JsonElement e : notice.has("Recipients") ? notice.getAsJsonArray("Recipients") : new JsonArray()) {
                String entity = text(e.getAsJsonObject(), "ForEntity");
                java.util.List<String> to = java.util.Arrays.asList(text(e.getAsJsonObject(), "ForEntityIds").split(","));
                if (entity.equalsIgnoreCase("School") || (entity.equalsIgnoreCase("Class") && to.contains(text(student, "ClassId")))
                        || (entity.equalsIgnoreCase("Student") && to.contains(text(student, "StudentId")))) return true;
            }
            return false;
        });
        answer.add("Notices", answer.remove("ShowNotices"));
        return answer;
    }

    /** The comments on one work or notice (Id, CommentOn), each with its replies under Reply. */
    static Object comments(SchoolServer server, SchoolServer.Request request) {
        JsonArray rows = new JsonArray();
        for (JsonObject comment : server.where("Comments", "ItemId", request.text("Id"))) {
            if (text(comment, "CommentOn").equalsIgnoreCase(request.text("CommentOn"))) rows.add(comment);
        }
        return Endpoints.rows("Comments", rows);
    }

    /** A comment on a work or notice (AddCommentNew), or a reply to the comment whose Id the request names. */
    static Object addComment(SchoolServer server, SchoolServer.Request request) {
        boolean reply = "AddSubCommentNew".equals(request.endpoint);
        JsonObject parent = reply ? server.find("Comments", "Id", request.text("Id")) : null;
        if (reply && parent == null) return Endpoints.fail("Comment not found");
        String loggedIn = request.text("LoggedInId");
        JsonObject user = server.find("Users", "2".equals(request.text("UserTypeId")) ? "UserId" : "Id", loggedIn);
        JsonObject details = new JsonObject();
        details.addProperty("Name", user == null ? "" : text(user, "Name"));
        details.addProperty("PhotoPath", "");
        String date = now();
        JsonObject row = new JsonObject();
        synchronized (server) {
            long id = 1; // comments and replies share one numbering: the largest of both + 1
            for (JsonElement e : server.table("Comments")) {
                id = Math.max(id, e.getAsJsonObject().get("Id").getAsLong() + 1);
                for (JsonElement r : e.getAsJsonObject().getAsJsonArray("Reply")) id = Math.max(id, r.getAsJsonObject().get("SubId").getAsLong() + 1);
            }
            row.addProperty(reply ? "SubId" : "Id", String.valueOf(id));
            row.addProperty("UserId", loggedIn);
            row.addProperty("UserTypeId", request.text("UserTypeId"));
            row.addProperty(reply ? "SubCommentText" : "CommentText", request.text("Comment"));
            row.addProperty(reply ? "SubCommentDate" : "CommentDate", date);
            row.add(reply ? "SubUserDetails" : "UserDetails", details);
            if (reply) {
                parent.getAsJsonArray("Reply").add(row);
            } else {
                row.addProperty("ItemId", request.text("Id"));
                row.addProperty("CommentOn", request.text("CommentOn"));
                row.add("IsPublic", request.body.get("IsPublic"));
                row.add("Reply", new JsonArray());
                server.table("Comments").add(row);
            }
        }
        return Endpoints.ok("Success");
    }

    /** Changes the text of (or, with delete, removes) the comment or reply of that id. */
    static Object edit(SchoolServer server, String id, String comment, boolean delete) {
        synchronized (server) {
            JsonArray all = server.table("Comments");
            for (JsonElement e : all) {
                JsonObject row = e.getAsJsonObject();
                if (text(row, "Id").equals(id)) {
                    if (delete) all.remove(e);
                    else row.addProperty("CommentText", comment);
                    return Endpoints.ok("Success");
                }
                for (JsonElement r : row.getAsJsonArray("Reply")) {
                    if (!text(r.getAsJsonObject(), "SubId").equals(id)) continue;
                    if (delete) row.getAsJsonArray("Reply").remove(r);
                    else r.getAsJsonObject().addProperty("SubCommentText", comment);
                    return Endpoints.ok("Success");
                }
            }
        }
        return Endpoints.fail("Comment not found");
    }
}
