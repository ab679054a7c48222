/*
 * Stand-in for the school server: notices and parent-school messages, answered from the
 * records "Notices" (NoticeId, Title, Description, CreatedById the sender's UserId, TeacherClassId,
 * NoticeCreationDate and NoticeDateTime the due day, both "MM/dd/yyyy", IsAdmin whether an admin sent it,
 * Recipients [{ForEntity School / Class / Student / Teacher / Driver / Boarder / Alumni, ForEntityIds
 * "1,2"}] as the sender gave them), "NoticeSeens" (NoticeId, Name, SeenAt), "ParentNotes" (ParentNoteId, ParentId, StudentId, Title, Desc, ImgName,
 * IsArchived) and "NoteComments" (ParentNoteCommentId, ParentId, StudentId, Comment, CreatedById); the
 * day's syllabus and planner summaries from "Syllabus", "Diaries", "TeacherClasses", "Subjects" and "Teachers".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

public final class NoticeEndpoints {
    private NoticeEndpoints() {
    }

    static void register() {
        Endpoints.TABLE.put("GetAllParentNotes", (server, request) -> notes(server, request, ""));
        Endpoints.TABLE.put("GetMyNotes1", (server, request) -> notes(server, request, request.text("ParentId")));
        Endpoints.TABLE.put("ArchiveConversation", (server, request) -> {
            request.body.addProperty("ParentNoteId", request.text("Id"));
            return Records.set("ParentNotes", "ParentNoteId", "IsArchived", "true").handle(server, request);
        });
        Endpoints.TABLE.put("CreateParentNote", NoticeEndpoints::createNote);
        // the note's photo: the answer is the stored name, which the note keeps as ImgName
        Endpoints.TABLE.put("ParentNoteUpload.php", (server, request) -> server.find("Schools", "Code", request.text("SchoolCode")) == null ? "Invalid school"
                : request.body.has("file") ? request.text("file") : "No file");
        Endpoints.TABLE.put("NoticeUploadMultiple.php", HomeworkEndpoints::uploadMany);
        // a notice's audio: GetUploadUrl {FileName, SchoolCode} gives the URL the file is then PUT to
        Endpoints.TABLE.put("GetUploadUrl", (server, request) -> request.text("FileName").isEmpty() || server.find("Schools", "Code", request.text("SchoolCode")) == null
                ? Endpoints.fail("Invalid upload") : Endpoints.ok(server.portalUrl() + "AudioUpload?FileName=" + request.text("FileName")));
        Endpoints.TABLE.put("AudioUpload", (server, request) -> request.body.has("file") ? Endpoints.ok("Uploaded") : Endpoints.fail("No file"));
        // where a stored audio is played back (ViewDetailsActivity): GetFileUrl {FileName, SchoolCode}
        Endpoints.TABLE.put("GetFileUrl", (server, request) -> request.text("FileName").isEmpty() || server.find("Schools", "Code", request.text("SchoolCode")) == null
                ? Endpoints.fail("Invalid file") : Endpoints.ok(server.portalUrl() + "Audio/" + request.text("FileName")));
        Endpoints.TABLE.put("GetNoteDetails", NoticeEndpoints::noteComments);
        Endpoints.TABLE.put("DeleteNoteComment", Records.delete("NoteComments", "ParentNoteCommentId"));
        Endpoints.Handler workComment = Endpoints.TABLE.get("AddCommentNew");
        // a note's thread sends ParentId and StudentId, a work's comment Id and CommentOn
        Endpoints.TABLE.put("AddCommentNew", (server, request) -> request.body.has("ParentId") ? addNoteComment(server, request) : workComment.handle(server, request));
        Endpoints.TABLE.put("ShowMyCreatedNotices", (server, request) ->
                notices(server, request, n -> text(n, "CreatedById").equals(request.text("UserId"))));
        Endpoints.TABLE.put("ShowMyCreatedNoticesForClass", (server, request) -> notices(server, request, n -> ofTeacherClass(server, request, n)));
        Endpoints.TABLE.put("GetRelevantNotices", (server, request) -> notices(server, request, n -> forUser(server, request, n)));
        Endpoints.TABLE.put("CreateCombinedNoticeV3", NoticeEndpoints::createNotice);
        // a notice a notification opens (ViewDetailsActivity): GetNoticeDetailsByNoticeID {NoticeId}, the notice as the lists show it, under Notice
        Endpoints.TABLE.put("GetNoticeDetailsByNoticeID", (server, request) -> {
            JsonObject notice = server.find("Notices", "NoticeId", request.text("NoticeId"));
            if (notice == null) return Endpoints.fail("Notice not found");
            JsonObject answer = Endpoints.ok("");
            answer.add("Notice", notice);
            return answer;
        });
        // a coordinator's notice names one recipient group: ForEntity with ForEntityIds
        Endpoints.TABLE.put("CreateNoticeV2", (server, request) -> {
            JsonObject group = new JsonObject();
            group.addProperty("ForEntity", request.text("ForEntity"));
            group.addProperty("ForEntityIds", request.text("ForEntityIds"));
            JsonArray entities = new JsonArray();
            entities.add(group);
            request.body.add("Entities", entities);
            return createNotice(server, request);
        });
        Endpoints.TABLE.put("NoticeSummaryWithSort", NoticeEndpoints::summary);
        Endpoints.TABLE.put("SyllabusSummary", NoticeEndpoints::syllabusSummary);
        Endpoints.TABLE.put("DairySummary", NoticeEndpoints::diarySummary);
        // recipients to pick (StudentListActivity)
        Endpoints.TABLE.put("GetAllTeachersV2", PeopleEndpoints::allStaff);
        // the students of a teacher class (the notice form's student pick sends its TeacherClassId only)
        Endpoints.Handler classStudents = Endpoints.TABLE.get("StudentsOfClass1");
        Endpoints.TABLE.put("StudentsOfClass1", (server, request) -> {
            JsonObject teacherClass = request.text("ClassId").isEmpty() ? server.find("TeacherClasses", "TeacherClassId", request.text("TeacherClassId")) : null;
            if (teacherClass != null) request.body.addProperty("ClassId", text(teacherClass, "ClassId"));
            return classStudents.handle(server, request);
        });
        Endpoints.TABLE.put("GetBoarderStudents", (server, request) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject student : server.where("Students", "IsBoarder", "true")) rows.add(student);
            return Endpoints.rows("Students", rows);
        });
        Endpoints.TABLE.put("MarkNoticeSeen", (server, request) -> {
            synchronized (server) {
                if (seenAt(server, "NoticeSeens", "NoticeId", request.text("NoticeId"), "Id", request.text("Id")).isEmpty()) {
                    JsonObject seen = request.body.deepCopy();
                    seen.addProperty("SeenAt", now());
                    server.table("NoticeSeens").add(seen);
                }
            }
            return Endpoints.ok("Seen");
        });
        Endpoints.TABLE.put("NoticeSeenList", NoticeEndpoints::noticeSeenList);
        Endpoints.Handler markVideoSeen = Endpoints.TABLE.get("MarkVideoSeen");
        Endpoints.TABLE.put("MarkVideoSeen", (server, request) -> {
            request.body.addProperty("SeenAt", now());
            return markVideoSeen.handle(server, request);
        });
        // VideoSeenList {VideoId, ClassId}: the class's students and when each saw the video
        Endpoints.TABLE.put("VideoSeenList", (server, request) -> {
            JsonArray members = new JsonArray();
            int seen = 0;
            for (JsonObject student : server.where("Students", "ClassId", request.text("ClassId"))) {
                String at = seenAt(server, "VideoViews", "VideoId", request.text("VideoId"), "StudentId", text(student, "StudentId"));
                members.add(member(text(student, "Name"), at));
                if (!at.isEmpty()) seen++;
            }
            JsonArray list = new JsonArray();
            if (members.size() > 0) list.add(label("Class", seen + "/" + members.size()));
            list.addAll(members);
            JsonObject answer = Endpoints.ok(list.size() == 0 ? "No record found" : "");
            answer.add("VideoSeenList", list);
            return answer;
        });
    }

    private static String text(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.ENGLISH).format(new Date());
    }

    /**
     * CreateCombinedNoticeV3 {Entities [{ForEntity, ForEntityIds}], CreatedById, Title, Description,
     * NoticeDateTime, NoticeImages, IsComment ...}: a new notice; the lists show its recipients as
     * Entities [{Name, OtherInfo}] and EntityFor.
     */
    static Object createNotice(SchoolServer server, SchoolServer.Request request) {
        if (request.text("Title").isEmpty() || !request.body.has("Entities")) return Endpoints.fail("Title and recipients are required");
        JsonObject notice = request.body.deepCopy();
        JsonArray recipients = request.body.getAsJsonArray("Entities");
        JsonArray entities = new JsonArray();
        StringBuilder entityFor = new StringBuilder();
        for (JsonElement e : recipients) {
            JsonObject person = new JsonObject();
            person.addProperty("Name", text(e.getAsJsonObject(), "ForEntity"));
            person.addProperty("OtherInfo", text(e.getAsJsonObject(), "ForEntityIds"));
            entities.add(person);
            entityFor.append(entityFor.length() == 0 ? "" : ",").append(text(e.getAsJsonObject(), "ForEntity"));
        }
        notice.add("Recipients", recipients);
        notice.add("Entities", entities);
        notice.addProperty("EntityFor", entityFor.toString());
        SimpleDateFormat day = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        notice.addProperty("NoticeCreationDate", day.format(new Date()));
        // the forms send the due time as "MMM dd yyyy hh:mma"; the lists and details read its day as "MM/dd/yyyy"
        Date due = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.ENGLISH).parse(text(notice, "NoticeDateTime"), new ParsePosition(0));
        if (due != null) notice.addProperty("NoticeDateTime", day.format(due));
        if (text(notice, "NoticeDateTime").isEmpty()) notice.addProperty("NoticeDateTime", text(notice, "NoticeCreationDate"));
        // the at-a-glance screen counts a notice as the admin's by IsAdmin: the sender's (CreatedById, a UserId) type is 1
        JsonObject sender = server.find("Users", "UserId", text(notice, "CreatedById"));
        notice.addProperty("IsAdmin", sender != null && "1".equals(text(sender, "UserTypeId")));
        synchronized (server) {
            notice.addProperty("NoticeId", Records.nextId(server.table("Notices"), "NoticeId"));
            server.table("Notices").add(notice);
        }
        return Endpoints.ok("Notice created successfully");
    }

    /** When the row of the table with both key values was made (SeenAt), or "" when there is none. */
    private static String seenAt(SchoolServer server, String table, String key, String value, String whoKey, String who) {
        for (JsonObject row : server.where(table, key, value)) {
            if (text(row, whoKey).equals(who)) return text(row, "SeenAt");
        }
        return "";
    }

    private static JsonObject label(String entity, String detail) {
        JsonObject row = new JsonObject();
        row.addProperty("Entity", entity);
        row.addProperty("EntityDetail", detail);
        return row;
    }

    private static JsonObject member(String name, String seenAt) {
        JsonObject row = new JsonObject();
        row.addProperty("Student", name);
        row.addProperty("SeenAt", seenAt);
        return row;
    }

    /**
     * NoticeSeenList {NoticeId}: per recipient group a label row (Entity, EntityDetail "seen/total"),
     * then its members (Student the name, SeenAt empty when not seen), from the rows MarkNoticeSeen
     * made (Id a student's id, or a staff member's UserId).
     */
    static Object noticeSeenList(SchoolServer server, SchoolServer.Request request) {
        JsonObject notice = server.find("Notices", "NoticeId", request.text("NoticeId"));
        if (notice == null) return Endpoints.fail("Notice not found");
        JsonArray list = new JsonArray();
        for (JsonElement r : notice.has("Recipients") ? notice.getAsJsonArray("Recipients") : new JsonArray()) {
            String entity = text(r.getAsJsonObject(), "ForEntity");
            List<String> to = Arrays.asList(text(r.getAsJsonObject(), "ForEntityIds").split(","));
            JsonArray members = new JsonArray();
            int seen = 0;
            boolean staff = entity.matches("(?i)Teacher|Driver");
            for (JsonElement e : server.table(staff ? "Users" : "Students")) {
                JsonObject person = e.getAsJsonObject();
                boolean in = staff ? to.contains(text(person, "Id")) && entity.equalsIgnoreCase("Teacher") == !"4".equals(text(person, "UserTypeId"))
                        : entity.equalsIgnoreCase("School") || (entity.equalsIgnoreCase("Class") ? to.contains(text(person, "ClassId")) : to.contains(text(person, "StudentId")));
                if (!in) continue;
                String at = seenAt(server, "NoticeSeens", "NoticeId", request.text("NoticeId"), "Id", text(person, staff ? "UserId" : "StudentId"));
                members.add(member(text(person, "Name"), at));
                if (!at.isEmpty()) seen++;
            }
            list.add(label(entity, seen + "/" + members.size()));
            list.addAll(members);
        }
        JsonObject answer = Endpoints.ok(list.size() == 0 ? "No record found" : "");
        answer.add("NoticeSeenList", list);
        return answer;
    }

    /**
     * NoticeSummaryWithSort {Date yyyy-MM-dd}: the notices created that day, newest first, under
     * NoticeSummary with the sender's name (Teacher, TeacherId), ForEntity and the classes sent to.
     */
    static Object summary(SchoolServer server, SchoolServer.Request request) {
        String[] ymd = request.text("Date").split("-");
        if (ymd.length != 3) return Endpoints.fail("Invalid date");
        String day = ymd[1] + "/" + ymd[2] + "/" + ymd[0];
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("Notices")) {
            JsonObject notice = e.getAsJsonObject();
            if (!day.equals(text(notice, "NoticeCreationDate"))) continue;
            JsonObject row = notice.deepCopy();
            JsonObject sender = server.find("Users", "UserId", text(notice, "CreatedById"));
            row.addProperty("Teacher", sender == null ? "" : text(sender, "Name"));
            row.addProperty("TeacherId", sender == null ? "" : text(sender, "Id"));
            row.addProperty("ForEntity", text(notice, "EntityFor"));
            StringBuilder classes = new StringBuilder();
            for (JsonElement r : notice.has("Recipients") ? notice.getAsJsonArray("Recipients") : new JsonArray()) {
                if (!"Class".equalsIgnoreCase(text(r.getAsJsonObject(), "ForEntity"))) continue;
                for (String id : text(r.getAsJsonObject(), "ForEntityIds").split(",")) {
                    JsonObject cls = server.find("Classes", "ClassId", id);
                    if (cls != null) classes.append(classes.length() == 0 ? "" : ", ").append(text(cls, "ClassName")).append("-").append(text(cls, "Section"));
                }
            }
            row.addProperty("ClassName", classes.toString());
            row.remove("Entities");
            rows.add(row);
        }
        List<JsonElement> sorted = new ArrayList<>();
        rows.forEach(sorted::add);
        sorted.sort((a, b) -> Long.compare(b.getAsJsonObject().get("NoticeId").getAsLong(), a.getAsJsonObject().get("NoticeId").getAsLong()));
        JsonArray answer = new JsonArray();
        sorted.forEach(answer::add);
        JsonObject result = Endpoints.ok(answer.size() == 0 ? "No record found" : "");
        result.add("NoticeSummary", answer);
        return result;
    }

    /** The row's Class ("I-A"), Subject and Teacher, from its class and subject and who teaches them (TeacherClasses). */
    private static JsonObject summaryRow(SchoolServer server, JsonObject teacherClass, String classId, String subjectId) {
        JsonObject row = new JsonObject();
        JsonObject cls = server.find("Classes", "ClassId", classId);
        JsonObject subject = server.find("Subjects", "SubjectId", subjectId);
        JsonObject teacher = teacherClass == null ? null : server.find("Teachers", "TeacherId", text(teacherClass, "TeacherId"));
        row.addProperty("Class", cls == null ? "" : text(cls, "ClassName") + "-" + text(cls, "Section"));
        row.addProperty("Subject", subject == null ? "" : text(subject, "SubjectName"));
        row.addProperty("Teacher", teacher == null ? "" : text(teacher, "Name"));
        return row;
    }

    /** SyllabusSummary {Date yyyy-MM-dd}: the topics marked covered that day, under SyllabusSummary. */
    static Object syllabusSummary(SchoolServer server, SchoolServer.Request request) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("Syllabus")) {
            JsonObject topic = e.getAsJsonObject();
            if (!"true".equals(text(topic, "IsCovered")) || !ProfileEndpoints.day(text(topic, "CompletionDate"), "MMM dd yyyy hh:mma").equals(request.text("Date"))) continue;
            JsonObject teacherClass = null;
            for (JsonObject tc : server.where("TeacherClasses", "ClassId", text(topic, "ClassId"))) {
                if (text(tc, "SubjectId").equals(text(topic, "SubjectId"))) teacherClass = tc;
            }
            JsonObject row = summaryRow(server, teacherClass, text(topic, "ClassId"), text(topic, "SubjectId"));
            row.addProperty("SyllabusId", topic.get("SyllabusId").getAsInt());
            row.addProperty("Topic", text(topic, "Topic"));
            row.addProperty("SubTopic", text(topic, "SubTopics"));
            rows.add(row);
        }
        return Endpoints.rows("SyllabusSummary", rows);
    }

    /** DairySummary {Date yyyy-MM-dd}: the planner entries of that day, under DairySummary. */
    static Object diarySummary(SchoolServer server, SchoolServer.Request request) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("Diaries")) {
            JsonObject diary = e.getAsJsonObject();
            if (!ProfileEndpoints.day(text(diary, "DairyDate"), "MMM dd yyyy hh:mma").equals(request.text("Date"))) continue;
            JsonObject teacherClass = server.find("TeacherClasses", "TeacherClassId", text(diary, "TeacherClassId"));
            JsonObject row = summaryRow(server, teacherClass, text(diary, "ClassId"), teacherClass == null ? "" : text(teacherClass, "SubjectId"));
            row.addProperty("DairyId", diary.get("DairyId").getAsInt());
            row.addProperty("DairyText", text(diary, "DairyText"));
            rows.add(row);
        }
        return Endpoints.rows("DairySummary", rows);
    }

    /**
     * Whether a notice's recipients take in the user the request names (Id, or UserId: the user's Id;
     * UserTypeId 2, or the user's type: a parent, Id or UserId the parent's UserId, through the children and their classes).
     */
    static boolean forUser(SchoolServer server, SchoolServer.Request request, JsonObject notice) {
        List<String> ids = new ArrayList<>();
        List<String> classes = new ArrayList<>();
        ids.add(request.text("Id"));
        JsonObject user = server.find("Users", "UserId", request.text("UserId"));
        if (user != null) ids.add(text(user, "Id"));
        String type = request.text("UserTypeId").isEmpty() && user != null ? text(user, "UserTypeId") : request.text("UserTypeId");
        if ("2".equals(type)) {
            List<String> parent = new ArrayList<>(ids);
            ids.clear();
            for (JsonElement e : server.table("Students")) {
                JsonObject student = e.getAsJsonObject();
                if (parent.contains(text(student, "ParentUserId")) || request.text("UserId").equals(text(student, "ParentUserId"))) {
                    ids.add(text(student, "StudentId"));
                    classes.add(text(student, "ClassId"));
                }
            }
        }
        boolean student = "2".equals(type);
        for (JsonElement e : notice.has("Recipients") ? notice.getAsJsonArray("Recipients") : new JsonArray()) {
            String entity = text(e.getAsJsonObject(), "ForEntity");
            List<String> to = Arrays.asList(text(e.getAsJsonObject(), "ForEntityIds").split(","));
            if (entity.equalsIgnoreCase("School")) return true;
            if (entity.equalsIgnoreCase("Class") && to.stream().anyMatch(classes::contains)) return true;
            boolean studentEntity = entity.matches("(?i)Student|Boarder|Alumni");
            if (studentEntity == student && to.stream().anyMatch(ids::contains)) return true;
        }
        return false;
    }

    /**
     * Whether the notice is the teacher's (CreatedById the UserId, or the teacher's Id as an admin sends it for them)
     * for the TeacherClassId (0: any), named on the notice or as one of the classes it was sent to.
     */
    static boolean ofTeacherClass(SchoolServer server, SchoolServer.Request request, JsonObject notice) {
        JsonObject user = server.find("Users", "UserId", request.text("UserId"));
        String by = text(notice, "CreatedById");
        if (!by.equals(request.text("UserId")) && (user == null || !by.equals(text(user, "Id")))) return false;
        String id = request.text("TeacherClassId");
        if ("0".equals(id) || text(notice, "TeacherClassId").equals(id)) return true;
        JsonObject teacherClass = server.find("TeacherClasses", "TeacherClassId", id);
        for (JsonElement r : notice.has("Recipients") && teacherClass != null ? notice.getAsJsonArray("Recipients") : new JsonArray()) {
            if ("Class".equalsIgnoreCase(text(r.getAsJsonObject(), "ForEntity"))
                    && Arrays.asList(text(r.getAsJsonObject(), "ForEntityIds").split(",")).contains(text(teacherClass, "ClassId"))) return true;
        }
        return false;
    }

    /**
     * The notices the filter keeps, newest first, ChunkSize of them after the NoticeId ChunkStart (-1 or
     * 0: the first chunk), under ShowNotices.
     */
    static Object notices(SchoolServer server, SchoolServer.Request request, Predicate<JsonObject> keep) {
        long start = request.text("ChunkStart").isEmpty() ? -1 : Long.parseLong(request.text("ChunkStart"));
        int size = request.text("ChunkSize").isEmpty() ? 20 : Integer.parseInt(request.text("ChunkSize"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.table("Notices")) {
            JsonObject n = e.getAsJsonObject();
            if (keep.test(n) && (start <= 0 || n.get("NoticeId").getAsLong() < start)) rows.add(n);
        }
        rows.sort((a, b) -> Long.compare(b.get("NoticeId").getAsLong(), a.get("NoticeId").getAsLong()));
        JsonArray chunk = new JsonArray();
        for (JsonObject n : rows.subList(0, Math.min(size, rows.size()))) chunk.add(n);
        JsonObject answer = Endpoints.ok(chunk.size() == 0 ? "No record found" : "");
        answer.add("ShowNotices", chunk);
        return answer;
    }

    /** The notes not archived (of one parent, if given), newest first, page PageNo of PageSize, with the student's name and class. */
    static Object notes(SchoolServer server, SchoolServer.Request request, String parentId) {
        int page = Integer.parseInt(request.text("PageNo"));
        int size = Integer.parseInt(request.text("PageSize"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.table("ParentNotes")) {
            JsonObject note = e.getAsJsonObject();
            if (!"true".equals(text(note, "IsArchived")) && (parentId.isEmpty() || parentId.equals(text(note, "ParentId")))) rows.add(note);
        }
        rows.sort((a, b) -> Long.compare(b.get("ParentNoteId").getAsLong(), a.get("ParentNoteId").getAsLong()));
        JsonArray notes = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, rows.size()); i++) {
            JsonObject note = rows.get(i).deepCopy();
            JsonObject student = server.find("Students", "StudentId", text(note, "StudentId"));
            if (student != null) {
                note.addProperty("StudentName", text(student, "Name"));
                JsonObject cls = server.find("Classes", "ClassId", text(student, "ClassId"));
                if (cls != null) note.addProperty("ClassName", text(cls, "ClassName") + "-" + text(cls, "Section"));
            }
            notes.add(note);
        }
        JsonObject answer = Endpoints.ok(notes.size() == 0 ? "No record found" : "");
        answer.add("ParentNotes", notes);
        return answer;
    }

    /** CreateParentNote {ImgName, Desc, ParentId, StudentId, Title}: a new note, unread, dated now. */
    static Object createNote(SchoolServer server, SchoolServer.Request request) {
        if (request.text("Title").isEmpty()) return Endpoints.fail("Title is required");
        request.body.addProperty("DateCreated", now());
        request.body.addProperty("DateModified", now());
        request.body.addProperty("IsRead", false);
        return Records.add("ParentNotes", "ParentNoteId").handle(server, request);
    }

    /** GetNoteDetails {ParentId, StudentId}: the thread's comments, oldest first, under ParentNoteComments. */
    static Object noteComments(SchoolServer server, SchoolServer.Request request) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("NoteComments")) {
            if (Records.matches(e.getAsJsonObject(), request, "ParentId", "StudentId")) rows.add(e);
        }
        return Endpoints.rows("ParentNoteComments", rows);
    }

    /** AddCommentNew of a note's thread: a comment by the caller (Admin for staff), dated now. */
    static Object addNoteComment(SchoolServer server, SchoolServer.Request request) {
        JsonObject user = server.user(request);
        if (user == null) return Endpoints.fail("Session expired");
        request.body.addProperty("CreatedById", text(user, "UserId"));
        request.body.addProperty("CreatedByEntity", "2".equals(text(user, "UserTypeId")) ? "Parent" : "Admin");
        request.body.addProperty("Name", text(user, "Name"));
        request.body.addProperty("CreatedOn", now());
        return Records.add("NoteComments", "ParentNoteCommentId").handle(server, request);
    }
}
