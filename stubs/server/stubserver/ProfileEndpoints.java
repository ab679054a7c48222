/*
 * Stand-in for the school server: notification, summary, help-request and profile operations
 * answered from the records "Notifications", "Summaries" (Id, Entity, Day yyyy-MM-dd, SummaryText), "Issues", "Users", "Students",
 * "ClassTermDone" and, for the at-a-glance counts of a date (yyyy-MM-dd), "Attendance" (StudentId,
 * Date, IsAbsent, Remark 1 leave), "TeacherAttendance", "WCards" (StudentId, CardType A/W, Date,
 * ApprovalStatus 0/1/2), "OutPasses", "DrVisitLogs", "Works" (TeacherClassId) of "TeacherClasses", "Notices", "Tests", "Events"
 * (Date, CreatedById, Participants), "ParentNotes" with "NoteComments" (CreatedByEntity), "BookIssues" (DateOfIssue, DateOfReturn),
 * "FeeReceipts" (Amount, DueDate yyyy-MM-dd) with "FeePayments", "Syllabus" (IsCovered, CompletionDate) and the DOB of "Students"
 * and teachers. A row made through the app has its day under its own key, in the form it is stored (MADE_ON: a
 * card's IssuedOn, an outpass's ForDate, a visit's DateOfVisit, a notice's NoticeCreationDate, a note's DateCreated, a work's
 * WorkCreationDate, an event's FromDate, a test's DateOfTest, a book issue's DateOfIssue, a topic's CompletionDate, a payment's
 * PaymentDate), and a card its Status in words.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class ProfileEndpoints {
    private ProfileEndpoints() {
    }

    static void register() {
        Endpoints.TABLE.put("RetreiveNotifications", ProfileEndpoints::notifications);
        Endpoints.TABLE.put("MarkNotificationRead", (server, request) -> {
            JsonObject row = server.find("Notifications", "NotificationDetailId", request.text("Id"));
            if (row == null) return Endpoints.fail("Record not found");
            synchronized (server) {
                row.addProperty("IsRead", true);
            }
            return Endpoints.ok("Marked as read");
        });
        Endpoints.TABLE.put("GetDaySummary", (server, request) -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : server.table("Summaries")) {
                if (Records.matches(e.getAsJsonObject(), request, "Id", "Entity") && day(request.text("Day"), "MMM dd yyyy hh:mma").equals(text(e.getAsJsonObject(), "Day"))) rows.add(e);
            }
            return Endpoints.rows("Summaries", rows);
        });
        Endpoints.TABLE.put("ReportIssue", Records.add("Issues", "IssueId"));
        Endpoints.TABLE.put("MarkClassTermResultDeclared", ProfileEndpoints::declareResult);
        Endpoints.TABLE.put("StudentGlance", ProfileEndpoints::studentGlance);
        Endpoints.TABLE.put("AdminGlance", ProfileEndpoints::adminGlance);
        Endpoints.TABLE.put("RetreiveStudentProfile2", ProfileEndpoints::studentProfile);
        Endpoints.TABLE.put("UpdateBloodGrp", (server, request) -> setOnStudent(server, request, "StudentId", "BloodGrp", "BloodGroup"));
        Endpoints.TABLE.put("UpdateHealthCard", (server, request) -> setOnStudent(server, request, "StudentId", "HealthProblem", "HealthProblem", "Allergies", "Allergies"));
        Endpoints.TABLE.put("UpdateStudentContactNo", ProfileEndpoints::updateContact);
        Endpoints.TABLE.put("LinkStudent", ProfileEndpoints::linkContact);
        Endpoints.TABLE.put("ResetParentPwd", ProfileEndpoints::resetParentPassword);
        Endpoints.TABLE.put("RetreiveStudentCreds", ProfileEndpoints::studentCredentials);
        Endpoints.TABLE.put("GetProfile", ProfileEndpoints::profile);
        Endpoints.TABLE.put("UpdateProfile", ProfileEndpoints::updateProfile);
        Endpoints.TABLE.put("GetNoticeDetails", (server, request) -> detail(server, "Notices", "NoticeId", request.text("NoticeId"), "NoticeDetails",
                "Title", "Description", "EntityFor", "NoticeDateTime"));
    }

    private static String text(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /**
     * The user's notifications (UserId "-1": the admin's, those with no UserId), newest first, of the
     * status (-1 all, 0 unread, 1 read) and category (-1 all), ChunkSize of them after ChunkStart.
     */
    static Object notifications(SchoolServer server, SchoolServer.Request request) {
        String user = request.text("UserId");
        int status = number(request.text("StatusId"), -1), category = number(request.text("CategoryId"), -1);
        int start = number(request.text("ChunkStart"), -1), size = number(request.text("ChunkSize"), 20);
        JsonArray rows = new JsonArray();
        synchronized (server) {
            for (JsonElement e : server.table("Notifications")) {
                JsonObject row = e.getAsJsonObject();
                boolean read = "true".equals(text(row, "IsRead"));
                if (!("-1".equals(user) ? text(row, "UserId").isEmpty() : user.equals(text(row, "UserId")))) continue;
                if (status != -1 && read != (status == 1)) continue;
                if (category != -1 && category != number(text(row, "CategoryId"), 0)) continue;
                if (start != -1 && number(text(row, "NotificationDetailId"), 0) >= start) continue;
                rows.add(row);
            }
        }
        JsonArray chunk = new JsonArray();
        for (int i = rows.size() - 1; i >= 0 && chunk.size() < size; i--) chunk.add(rows.get(i));
        JsonObject answer = Endpoints.ok(chunk.size() == 0 ? "No record found" : "");
        answer.add("RetreiveNotification", chunk);
        return answer;
    }

    private static JsonObject staff(SchoolServer server, SchoolServer.Request request) {
        return server.find("Users", "Id", request.text("Id"));
    }

    /** The staff member's profile: every field the screen reads, empty where the record has none. */
    static Object profile(SchoolServer server, SchoolServer.Request request) {
        JsonObject user = staff(server, request);
        if (user == null) return Endpoints.fail("Profile not found");
        JsonObject profile = new JsonObject();
        for (String key : new String[]{"Name", "Email", "Address", "LicenseNo", "ContactNo", "DOB", "DateOfLicenseRenewal", "Pic"}) {
            profile.addProperty(key, text(user, key));
        }
        JsonObject answer = Endpoints.ok("");
        answer.add("Profile", profile);
        return answer;
    }

    /** Copies the edited fields onto the staff member's record. */
    static Object updateProfile(SchoolServer server, SchoolServer.Request request) {
        JsonObject user = staff(server, request);
        if (user == null) return Endpoints.fail("Profile not found");
        if (request.text("Name").isEmpty()) return Endpoints.fail("Name is required");
        synchronized (server) {
            for (String key : new String[]{"Name", "Email", "Address", "LicenseNo", "DOB", "DateOfLicenseRenewal", "Pic"}) {
                user.addProperty(key, key.equals("DOB") || key.equals("DateOfLicenseRenewal") ? readDay(request.text(key)) : request.text(key));
            }
        }
        return Endpoints.ok("Profile updated successfully");
    }

    /** A day as the forms send it ("MMM dd, yyyy") in the form the screens read it back ("MMM dd yyyy hh:mma"); other text as sent. */
    static String readDay(String sent) {
        try {
            return new java.text.SimpleDateFormat("MMM dd yyyy hh:mma", java.util.Locale.ENGLISH).format(new java.text.SimpleDateFormat("MMM dd, yyyy", java.util.Locale.ENGLISH).parse(sent));
        } catch (java.text.ParseException e) {
            return sent;
        }
    }

    /** One record in a list under key, with the texts the screen reads, IsComment and its images. */
    static Object detail(SchoolServer server, String table, String idField, String id, String key, String... texts) {
        JsonObject row = server.find(table, idField, id);
        if (row == null) return Endpoints.fail("Record not found");
        JsonObject item = row.deepCopy();
        for (String field : texts) item.addProperty(field, text(row, field));
        item.addProperty("IsComment", "true".equals(text(row, "IsComment")));
        if (!item.has("NoticeImages")) item.add("NoticeImages", new JsonArray());
        JsonArray list = new JsonArray();
        list.add(item);
        JsonObject answer = Endpoints.ok("");
        answer.add(key, list);
        return answer;
    }

    /** Marks the term result of the class (of the term, if one is named) as declared. */
    static Object declareResult(SchoolServer server, SchoolServer.Request request) {
        int marked = 0;
        synchronized (server) {
            for (JsonElement e : server.table("ClassTermDone")) {
                JsonObject row = e.getAsJsonObject();
                if (!request.text("ClassName").equals(text(row, "ClassName"))) continue;
                if (!request.text("TermId").isEmpty() && !request.text("TermId").equals(text(row, "TermId"))) continue;
                row.addProperty("IsReportDone", true);
                marked++;
            }
        }
        return marked == 0 ? Endpoints.fail("Class not found") : Endpoints.ok("Result declared");
    }

    /**
     * The made-on keys of the records (an event's and a test's: the day it is held, a syllabus topic's: the day it is covered, a fee
     * payment's: the day it is paid), in the form each is stored.
     */
    private static final String[][] MADE_ON = {{"IssuedOn", "MMM dd yyyy hh:mma"}, {"ForDate", "MMM dd yyyy hh:mma"}, {"DateOfVisit", "MM/dd/yyyy HH:mm:ss"},
            {"NoticeCreationDate", "MM/dd/yyyy"}, {"DateCreated", "MMM dd yyyy hh:mma"}, {"WorkCreationDate", "MM/dd/yyyy HH:mm:ss"},
            {"FromDate", "MMM dd yyyy hh:mma"}, {"DateOfTest", "MM/dd/yyyy"}, {"DateOfIssue", "MM/dd/yyyy hh:mm:ss aa"},
            {"CompletionDate", "MMM dd yyyy hh:mma"}, {"PaymentDate", "yyyy-MM-dd"}};

    /** The row's Date, else the day (yyyy-MM-dd) of its made-on key. */
    private static String day(JsonObject row) {
        if (!text(row, "Date").isEmpty()) return text(row, "Date");
        for (String[] made : MADE_ON) {
            String day = day(text(row, made[0]), made[1]);
            if (!day.isEmpty()) return day;
        }
        return "";
    }

    /** The day (yyyy-MM-dd) of the text, "" if it is not in the form. */
    static String day(String text, String form) {
        java.util.Date at = new java.text.SimpleDateFormat(form, java.util.Locale.ENGLISH).parse(text.replaceAll(" +", " "), new java.text.ParsePosition(0));
        return at == null ? "" : new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH).format(at);
    }

    /** Rows of table whose field equals value (any row if field is null) and, if date is given, whose day starts with it. */
    private static List<JsonObject> rows(SchoolServer server, String table, String field, String value, String date) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (server) {
            for (JsonElement e : server.table(table)) {
                JsonObject row = e.getAsJsonObject();
                if (field != null && !value.equals(text(row, field))) continue;
                if (date != null && !day(row).startsWith(date)) continue;
                found.add(row);
            }
        }
        return found;
    }

    private static JsonObject todayAndTotal(SchoolServer server, String table, String field, String value, String date) {
        JsonObject counts = new JsonObject();
        counts.addProperty("Today", rows(server, table, field, value, date).size());
        counts.addProperty("Total", rows(server, table, field, value, null).size());
        return counts;
    }

    private static JsonObject cards(SchoolServer server, String type, String studentId, String date) {
        JsonObject counts = new JsonObject();
        int today = 0, total = 0;
        for (JsonObject card : rows(server, "WCards", studentId == null ? null : "StudentId", studentId, null)) {
            if (!type.equals(text(card, "CardType"))) continue;
            total++;
            if (day(card).startsWith(date)) today++;
        }
        counts.addProperty("Today", today);
        counts.addProperty("Total", total);
        return counts;
    }

    /** Attendance of people (rows keyed by field) on the date: strength, marked, present, absent, leave. */
    private static JsonObject attendance(SchoolServer server, String table, String field, int strength, String date) {
        int absent = 0, leave = 0;
        List<JsonObject> marked = rows(server, table, null, null, date);
        for (JsonObject row : marked) {
            if (!"true".equals(text(row, "IsAbsent"))) continue;
            if ("1".equals(text(row, "Remark")) || !text(row, "LeaveType").isEmpty()) leave++; else absent++;
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("Strength", strength);
        counts.addProperty("AttendanceMarked", marked.size());
        counts.addProperty("Present", marked.size() - absent - leave);
        counts.addProperty("Absent", absent);
        counts.addProperty("Leave", leave);
        return counts;
    }

    /** One student's day (EffectiveDate) and totals. */
    static Object studentGlance(SchoolServer server, SchoolServer.Request request) {
        String id = request.text("StudentId"), date = request.text("EffectiveDate");
        JsonObject student = server.find("Students", "StudentId", id);
        if (student == null) return Endpoints.fail("Student not found");
        JsonObject glance = new JsonObject();
        List<JsonObject> today = rows(server, "Attendance", "StudentId", id, date);
        glance.addProperty("AttendanceStatus", today.isEmpty() ? "" : "true".equals(text(today.get(0), "IsAbsent")) ? "Absent" : "Present");
        int absent = 0, leave = 0;
        List<JsonObject> all = rows(server, "Attendance", "StudentId", id, null);
        for (JsonObject row : all) {
            if (!"true".equals(text(row, "IsAbsent"))) continue;
            if ("1".equals(text(row, "Remark"))) leave++; else absent++;
        }
        JsonObject totals = new JsonObject();
        totals.addProperty("Total", all.size());
        totals.addProperty("Present", all.size() - absent - leave);
        totals.addProperty("Absent", absent);
        totals.addProperty("Leave", leave);
        glance.add("StudentAttendanceData", totals);
        glance.addProperty("HWAssigned", String.valueOf(rows(server, "Works", "ClassId", text(student, "ClassId"), date).size()));
        glance.addProperty("Notices", String.valueOf(rows(server, "Notices", null, null, date).size()));
        glance.add("AppreciationCard", cards(server, "A", id, date));
        glance.add("WarningCard", cards(server, "W", id, date));
        glance.add("OutPass", todayAndTotal(server, "OutPasses", "StudentId", id, date));
        glance.add("DoctorVisit", todayAndTotal(server, "DrVisitLogs", "StudentId", id, date));
        JsonObject participated = new JsonObject();
        JsonArray taken = ((JsonObject) GalleryEndpoints.participantEvents(server, "Student", id, "Events")).getAsJsonArray("Events");
        participated.addProperty("Today", taken.asList().stream().filter(event -> day(event.getAsJsonObject()).startsWith(date)).count());
        participated.addProperty("Total", taken.size());
        glance.add("EventsParticipated", participated);
        glance.addProperty("PendingFee", text(student, "PendingFee").isEmpty() ? "0" : text(student, "PendingFee"));
        glance.addProperty("Books", String.valueOf(rows(server, "BookIssues", "StudentId", id, null).size()));
        glance.addProperty("Events", String.valueOf(rows(server, "Events", null, null, date).size()));
        glance.addProperty("Messages", String.valueOf(rows(server, "ParentNotes", "StudentId", id, date).size()));
        glance.addProperty("Tests", String.valueOf(rows(server, "Tests", "ClassId", text(student, "ClassId"), date).size()));
        glance.addProperty("SpecialMessage", text(student, "SpecialMessage"));
        JsonObject answer = Endpoints.ok("");
        answer.add("StudentGlanceData", glance);
        return answer;
    }

    /**
     * The school's day (EffectiveDate): cards by status, attendance, books issued and returned, visits, homework, notices, tests,
     * the class subjects (TeacherClasses) that got homework, events (those of class teachers), fees received and due unpaid,
     * topics covered, parents' notes (those with no answer of the school) and birthdays.
     */
    static Object adminGlance(SchoolServer server, SchoolServer.Request request) {
        String date = request.text("EffectiveDate");
        JsonObject glance = new JsonObject();
        for (String type : new String[]{"A", "W"}) {
            JsonObject counts = new JsonObject();
            int[] byStatus = new int[3];
            int total = 0;
            for (JsonObject card : rows(server, "WCards", "CardType", type, date)) {
                int status = number(text(card, "ApprovalStatus"), List.of("Pending for approval", "Issued", "Rejected").indexOf(text(card, "Status")));
                if (status >= 0 && status < 3) byStatus[status]++;
                total++;
            }
            counts.addProperty("Pending", byStatus[0]);
            counts.addProperty("Approved", byStatus[1]);
            counts.addProperty("Rejected", byStatus[2]);
            counts.addProperty("Total", total);
            glance.add(type.equals("A") ? "AppreciationCardData" : "WarningCardData", counts);
        }
        JsonObject attendanceData = new JsonObject();
        attendanceData.add("StudentAttendance", attendance(server, "Attendance", "StudentId", server.table("Students").size(), date));
        JsonObject teachers = attendance(server, "TeacherAttendance", "TeacherId", server.table("Teachers").size(), date);
        teachers.addProperty("Substitutions", rows(server, "Substitutions", null, null, date).size());
        attendanceData.add("TeacherAttendance", teachers);
        glance.add("AttendanceData", attendanceData);
        JsonObject library = new JsonObject();
        library.addProperty("BooksIssued", rows(server, "BookIssues", null, null, date).size());
        library.addProperty("BooksReturned", rows(server, "BookIssues", null, null, null).stream().filter(issue -> day(text(issue, "DateOfReturn"), "MM/dd/yyyy hh:mm:ss aa").startsWith(date)).count());
        glance.add("LibraryData", library);
        glance.addProperty("DocVisits", rows(server, "DrVisitLogs", null, null, date).size());
        glance.addProperty("OutPassIssued", rows(server, "OutPasses", null, null, date).size());
        glance.addProperty("Tests", rows(server, "Tests", null, null, date).size());
        JsonObject notices = new JsonObject();
        int admin = rows(server, "Notices", "IsAdmin", "true", date).size(), all = rows(server, "Notices", null, null, date).size();
        notices.addProperty("AdminNotice", admin);
        notices.addProperty("TeacherNotice", all - admin);
        notices.addProperty("TotalNotice", all);
        glance.add("NoticeData", notices);
        JsonObject homework = new JsonObject();
        List<JsonObject> lectures = rows(server, "TeacherClasses", null, null, null);
        long sent = lectures.stream().filter(lecture -> !rows(server, "Works", "TeacherClassId", text(lecture, "TeacherClassId"), date).isEmpty()).count();
        homework.addProperty("HWSent", sent);
        homework.addProperty("HWNotSent", lectures.size() - sent);
        homework.addProperty("TotalLectures", lectures.size());
        glance.add("HWData", homework);
        JsonObject events = new JsonObject();
        List<JsonObject> added = rows(server, "Events", null, null, date);
        events.addProperty("Total", rows(server, "Events", null, null, null).size());
        events.addProperty("AddedToday", added.size());
        events.addProperty("AddedByClassTeacher", added.stream().map(event -> server.find("Users", "UserId", text(event, "CreatedById")))
                .filter(user -> user != null && !rows(server, "Classes", "TeacherId", text(user, "Id"), null).isEmpty()).count());
        glance.add("Events", events);
        JsonObject fees = new JsonObject();
        double received = 0, pending = 0;
        for (JsonObject payment : rows(server, "FeePayments", null, null, date)) received += FeeEndpoints.num(payment, "PaymentAmount");
        for (JsonObject receipt : rows(server, "FeeReceipts", null, null, null)) {
            if (text(receipt, "DueDate").isEmpty() || text(receipt, "DueDate").compareTo(date) > 0) continue;
            pending += Math.max(0, FeeEndpoints.num(receipt, "Amount") - FeeEndpoints.paid(server, receipt));
        }
        fees.addProperty("FeePending", String.valueOf(Math.round(pending)));
        fees.addProperty("FeeReceived", String.valueOf(Math.round(received)));
        glance.add("FeeData", fees);
        glance.addProperty("SyllabusDone", rows(server, "Syllabus", "IsCovered", "true", date).size());
        JsonObject messages = new JsonObject();
        List<JsonObject> notes = rows(server, "ParentNotes", null, null, date);
        messages.addProperty("TotalMessageReceived", notes.size());
        messages.addProperty("MessageNotReplied", notes.stream().filter(note -> rows(server, "NoteComments", "ParentId", text(note, "ParentId"), null).stream()
                .noneMatch(comment -> text(comment, "StudentId").equals(text(note, "StudentId")) && !"Parent".equals(text(comment, "CreatedByEntity")))).count());
        glance.add("MessagesInfo", messages);
        JsonObject birthdays = new JsonObject();
        String asked = java.time.LocalDate.parse(date).format(java.time.format.DateTimeFormatter.ofPattern("MMM dd, yyyy", java.util.Locale.ENGLISH));
        JsonArray people = ((JsonObject) PeopleEndpoints.directory(server, asked, true)).getAsJsonArray("UserDirInfo");
        int students = 0;
        for (JsonElement person : people) if ("Student".equals(text(person.getAsJsonObject(), "Entity"))) students++;
        birthdays.addProperty("StaffBirthdays", people.size() - students);
        birthdays.addProperty("StudentsBirthdays", students);
        glance.add("TodaysBirthdays", birthdays);
        JsonObject answer = Endpoints.ok("");
        answer.add("GlanceData", glance);
        return answer;
    }

    private static final String[] STUDENT_TEXTS = {"Name", "ContactNo", "AdmDate", "Rollno", "FatherName", "FatherPic", "MotherName",
            "MotherPic", "GuardianName", "GuardianPic", "FatherOccupation", "MotherOccupation", "Address", "Gender", "House",
            "TransportStationName", "PickVehicle", "DropVehicle", "AdhaarNo", "PPPNo", "PenNo", "DOB", "Email", "BloodGrp", "Category",
            "Religion", "Allergies", "HealthProblem", "AdmNo", "ClassIncharge", "Pic", "AttendanceStatus"};

    /** A student's profile: its record's texts, class, parent, attendance counts, siblings and cards. */
    static Object studentProfile(SchoolServer server, SchoolServer.Request request) {
        JsonObject row = server.find("Students", "StudentId", request.text("Id"));
        if (row == null) return Endpoints.fail("Student not found");
        JsonObject student = new JsonObject();
        for (String key : STUDENT_TEXTS) student.addProperty(key, text(row, key));
        if (student.get("Rollno").getAsString().isEmpty()) student.addProperty("Rollno", text(row, "RollNo"));
        for (String date : new String[]{"AdmDate", "DOB"}) {
            if (text(row, date).isEmpty()) student.add(date, com.google.gson.JsonNull.INSTANCE);
        }
        JsonObject klass = server.find("Classes", "ClassId", text(row, "ClassId"));
        student.addProperty("ClassName", klass == null ? "" : text(klass, "ClassName") + " - " + text(klass, "Section"));
        student.addProperty("ParentId", text(row, "ParentUserId"));
        // the edit form (EditStudentActivity) reads these from the profile it is handed
        student.addProperty("AltContactNo", text(row, "AltContactNo"));
        for (String id : new String[]{"ClassId", "PickVehicleId", "DropVehicleId", "TransportStationId", "HouseId"}) student.addProperty(id, number(text(row, id), -1));
        int absents = 0, leaves = 0;
        List<JsonObject> days = rows(server, "Attendance", "StudentId", request.text("Id"), null);
        for (JsonObject day : days) {
            if (!"true".equals(text(day, "IsAbsent"))) continue;
            if ("1".equals(text(day, "Remark"))) leaves++; else absents++;
        }
        student.addProperty("Absents", String.valueOf(absents));
        student.addProperty("Presents", String.valueOf(days.size() - absents - leaves));
        student.addProperty("LeavesCount", String.valueOf(leaves));
        student.addProperty("PendingFee", number(text(row, "PendingFee"), 0));
        JsonArray siblings = new JsonArray();
        for (JsonObject other : rows(server, "Students", "ParentUserId", text(row, "ParentUserId"), null)) {
            if (text(other, "ParentUserId").equals("0") || other == row) continue;
            JsonObject sibling = new JsonObject();
            JsonObject otherClass = server.find("Classes", "ClassId", text(other, "ClassId"));
            sibling.addProperty("StudentId", text(other, "StudentId"));
            sibling.addProperty("Name", text(other, "Name"));
            sibling.addProperty("Class", otherClass == null ? "" : text(otherClass, "ClassName") + " - " + text(otherClass, "Section"));
            sibling.addProperty("Pic", text(other, "Pic"));
            siblings.add(sibling);
        }
        student.add("Siblings", siblings);
        JsonArray warnings = new JsonArray(), appreciations = new JsonArray();
        for (JsonObject card : rows(server, "WCards", "StudentId", request.text("Id"), null)) {
            ("W".equals(text(card, "CardType")) ? warnings : appreciations).add(card);
        }
        student.add("WarningCardDetail", warnings);
        student.add("AppreciationCardDetail", appreciations);
        JsonObject answer = Endpoints.ok("");
        answer.add("Student", student);
        return answer;
    }

    /** Sets the student's fields (pairs of record field, request field) on the student the request names by idField. */
    static Object setOnStudent(SchoolServer server, SchoolServer.Request request, String idField, String... fields) {
        JsonObject row = server.find("Students", "StudentId", request.text(idField));
        if (row == null) return Endpoints.fail("Student not found");
        synchronized (server) {
            for (int i = 0; i < fields.length; i += 2) row.addProperty(fields[i], request.text(fields[i + 1]));
        }
        return Endpoints.ok("Updated successfully");
    }

    /** A number another student has already: not set, asks to confirm, with that student's id as ID. */
    static Object updateContact(SchoolServer server, SchoolServer.Request request) {
        JsonObject row = server.find("Students", "StudentId", request.text("Id"));
        if (row == null) return Endpoints.fail("Student not found");
        String number = request.text("ContactNo");
        synchronized (server) {
            for (JsonElement e : server.table("Students")) {
                JsonObject other = e.getAsJsonObject();
                if (other != row && !number.isEmpty() && text(other, "ContactNo").contains(number)) {
                    JsonObject answer = Endpoints.ok("This contact number is already assigned to some other student ("
                            + text(other, "Name") + "). Do you want to link both?");
                    answer.addProperty("ID", other.get("StudentId").getAsInt());
                    return answer;
                }
            }
            row.addProperty("ContactNo", number);
        }
        return Endpoints.ok("");
    }

    /** Gives the student the parent (and number) of the student LinkToStudentId. */
    static Object linkContact(SchoolServer server, SchoolServer.Request request) {
        JsonObject row = server.find("Students", "StudentId", request.text("StudentId"));
        JsonObject other = server.find("Students", "StudentId", request.text("LinkToStudentId"));
        if (row == null || other == null) return Endpoints.fail("Student not found");
        synchronized (server) {
            row.add("ParentUserId", other.get("ParentUserId"));
            row.addProperty("ContactNo", text(other, "ContactNo"));
        }
        return Endpoints.ok("Linked successfully");
    }

    /** Sets the parent's password back to a new one the server makes (the user's id and a fixed word). */
    static Object resetParentPassword(SchoolServer server, SchoolServer.Request request) {
        JsonObject parent = server.find("Users", "UserId", request.text("Id"));
        if (parent == null) return Endpoints.fail("Parent not found");
        synchronized (server) {
            parent.addProperty("Password", "reset" + request.text("Id"));
        }
        return Endpoints.ok("Password reset successfully");
    }

    /** The login of the student's parent, in Message, with when it was last used. */
    static Object studentCredentials(SchoolServer server, SchoolServer.Request request) {
        JsonObject row = server.find("Students", "StudentId", request.text("Id"));
        JsonObject parent = row == null ? null : server.find("Users", "UserId", text(row, "ParentUserId"));
        if (parent == null) return Endpoints.fail("No login for this student");
        JsonObject answer = Endpoints.ok("Username: " + text(parent, "Username") + "\nPassword: " + text(parent, "Password"));
        answer.addProperty("LastUsedDateTime", text(parent, "LastLogin").isEmpty() ? "01/01/0001 00:00:00" : text(parent, "LastLogin"));
        return answer;
    }
}
