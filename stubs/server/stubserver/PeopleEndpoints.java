/*
 * Stand-in for the school server: staff, teacher profile, contact-number, directory, birthday,
 * timetable, student, document and alumni operations, answered from the records "Staff",
 * "GenericContacts", "Classes", "Students", "Users", "Subjects", "TimeTable", "Documents",
 * "Occupations", "Stations", "Routes", "Houses", "Batches" and "Alumni" (teacher profile counts also from "TeacherAttendance",
 * "Substitutions" and "TeacherWCards"); a teacher saved through the staff form is kept in "Users" and "Teachers" too.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public final class PeopleEndpoints {
    private PeopleEndpoints() {
    }

    static void register() {
        Endpoints.TABLE.put("GetAllStaff", Records.list("Staff", "Teachers", "StaffTypeId"));
        Endpoints.TABLE.put("GetAllGenericContacts", Records.list("GenericContacts", "GenericContacts"));
        Endpoints.TABLE.put("GetAllClassContactsForAdmin", (server, request) -> classContacts(server, ""));
        Endpoints.TABLE.put("GetAllClassContacts", (server, request) -> classContacts(server, request.text("TeacherId")));
        Endpoints.TABLE.put("UserDirectory", (server, request) -> directory(server, request.text("Searchstring"), false));
        Endpoints.TABLE.put("BdayList", (server, request) -> directory(server, request.text("Searchstring"), true));
        Endpoints.TABLE.put("RetreiveTeacherProfile", PeopleEndpoints::teacherProfile);
        Endpoints.TABLE.put("AddEditTeacherV7", PeopleEndpoints::saveStaff);
        Endpoints.TABLE.put("GetTeacherTimeTable", PeopleEndpoints::teacherTimetable);
        Endpoints.TABLE.put("GetAllTeacherTimeTableForClass", PeopleEndpoints::classTimetable);
        Endpoints.TABLE.put("GetAllTeacherTimeTableForClassStudent", PeopleEndpoints::classTimetable);
        Endpoints.TABLE.put("GetClassSubjectwiseStudents", PeopleEndpoints::classStudents);
        Endpoints.TABLE.put("SearchStudentsV2", PeopleEndpoints::searchStudents);
        Endpoints.TABLE.put("ListOfOccupations", Records.list("Occupations", "Occupations"));
        Endpoints.TABLE.put("ListAllStationsRoutesV2", (server, request) -> {
            JsonObject answer = Endpoints.ok("");
            for (String table : new String[]{"Stations", "Routes", "Houses"}) answer.add(table, server.table(table));
            return answer;
        });
        Endpoints.TABLE.put("AddUpdateStudent5", PeopleEndpoints::saveStudent);
        Endpoints.TABLE.put("GetDocumentByParent", Records.list("Documents", "Documents", "StudentId"));
        Endpoints.TABLE.put("UploadDocumentByParent", Records.add("Documents", "DocumentId"));
        Endpoints.TABLE.put("DeleteDocumentByParent", Records.delete("Documents", "DocumentId"));
        Endpoints.TABLE.put("GetBatchMasterList", Records.list("Batches", "ListOfBatchMaster"));
        Endpoints.TABLE.put("GetAlumniList", (server, request) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject alumnus : server.where("Alumni", "BatchId", request.text("BatchId"))) {
                if (request.text("cWhichStatus").equalsIgnoreCase(text(alumnus, "Status"))) rows.add(alumnus);
            }
            return Endpoints.rows("ListOfAlumni", rows);
        });
        Endpoints.TABLE.put("ChangeStatus", (server, request) -> {
            JsonObject alumnus = server.find("Alumni", "Id", request.text("Id"));
            if (alumnus == null) return Endpoints.fail("Record not found");
            synchronized (server) {
                alumnus.addProperty("Status", request.text("NewStatus"));
            }
            return Endpoints.ok("Status updated");
        });
        Endpoints.TABLE.put("DeleteStudent", (server, request) -> eachStudent(server, request, null, "Students deleted"));
        Endpoints.TABLE.put("Blockstudentv2", (server, request) -> eachStudent(server, request, request.text("BlockType"), "Students blocked"));
        Endpoints.TABLE.put("UpdateRollNoNew", (server, request) -> {
            JsonObject klass = server.find("Classes", "ClassId", request.text("CategoryId"));
            if (klass == null) return Endpoints.fail("Class not found");
            synchronized (server) {
                klass.addProperty("SortOrder", request.text("Id"));
            }
            return Endpoints.ok("Sort order updated");
        });
    }

    private static String text(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A day as the records keep it, in any form AttendanceEndpoints.day reads (yyyy-MM-dd, MM/dd/yyyy with or without its time, MMM dd yyyy hh:mma, ...). */
    static LocalDate date(String text) {
        return LocalDate.parse(AttendanceEndpoints.day(text));
    }

    static String className(JsonObject klass) {
        return text(klass, "ClassName") + (text(klass, "Section").isEmpty() ? "" : " - " + text(klass, "Section"));
    }

    /** Per class (of the teacher, if one is named): its name, the class teacher's number and the students' contacts. */
    static Object classContacts(SchoolServer server, String teacherId) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("Classes")) {
            JsonObject klass = e.getAsJsonObject();
            if (!teacherId.isEmpty() && !teacherId.equals(text(klass, "TeacherId"))) continue;
            JsonObject teacher = server.find("Users", "Id", text(klass, "TeacherId"));
            JsonObject row = new JsonObject();
            row.add("ClassId", klass.get("ClassId"));
            row.addProperty("ClassName", className(klass));
            row.addProperty("Name", teacher == null ? "" : text(teacher, "Name"));
            row.addProperty("SubjectName", teacher == null ? "" : text(teacher, "ContactNo"));
            JsonArray students = new JsonArray();
            for (JsonObject student : server.where("Students", "ClassId", text(klass, "ClassId"))) {
                JsonObject contact = new JsonObject();
                contact.addProperty("StudentName", text(student, "Name"));
                contact.addProperty("AdmnNo", text(student, "AdmNo"));
                contact.addProperty("Contactno", text(student, "ContactNo"));
                contact.addProperty("FatherName", text(student, "FatherName"));
                contact.addProperty("MotherName", text(student, "MotherName"));
                students.add(contact);
            }
            row.add("StudentContacts", students);
            rows.add(row);
        }
        JsonObject answer = Endpoints.ok("");
        answer.add("ClassContacts", rows);
        return answer;
    }

    /**
     * The staff record of TeacherId (else the teacher user), with the classes it is in charge of, its counts of present, absent
     * and leave days in "TeacherAttendance" and today's mark, the substitutions it took and its warning / appreciation cards;
     * its DOB, DOJ and DOR as the edit form (AddStaffActivity) reads them, "MMM dd yyyy hh:mma", and the form's other fields.
     */
    static Object teacherProfile(SchoolServer server, SchoolServer.Request request) {
        String id = request.text("TeacherId");
        JsonObject staff = server.find("Staff", "TeacherId", id);
        if (staff == null) staff = server.find("Users", "Id", id);
        if (staff == null) return Endpoints.fail("Teacher not found");
        JsonObject profile = new JsonObject();
        for (String key : new String[]{"Name", "ContactNo", "Email", "Gender", "Designation", "Address", "Pic", "StaffTypeId", "ClassId", "ECode",
                "AdhaarNo", "BloodGrp", "MaritalStatus", "Qualification", "UAN", "PanNo", "SpouseName"}) {
            if (staff.has(key)) profile.add(key, staff.get(key));
        }
        for (String key : new String[]{"DOB", "DOJ", "DOR"}) {
            if (!text(staff, key).isEmpty()) profile.addProperty(key, date(text(staff, key)).atStartOfDay().format(DateTimeFormatter.ofPattern("MMM dd yyyy hh:mma", Locale.ENGLISH)));
        }
        StringBuilder incharge = new StringBuilder();
        for (JsonObject klass : server.where("Classes", "TeacherId", id)) incharge.append(incharge.length() == 0 ? "" : ", ").append(className(klass));
        profile.addProperty("ClassInchargeOf", incharge.toString());
        JsonArray subjects = new JsonArray();
        for (JsonObject subject : server.where("Subjects", "TeacherId", id)) {
            JsonObject klass = server.find("Classes", "ClassId", text(subject, "ClassId"));
            JsonObject row = new JsonObject();
            row.addProperty("ClassName", klass == null ? "" : className(klass));
            row.addProperty("Subject", text(subject, "SubjectName"));
            subjects.add(row);
        }
        profile.add("ClassSubjects", subjects);
        int[] days = new int[3];
        String today = "";
        for (JsonObject mark : server.where("TeacherAttendance", "TeacherId", id)) {
            String status = "true".equals(text(mark, "IsAbsent")) ? "Absent" : !text(mark, "LeaveType").isEmpty() ? "Leave"
                    : text(mark, "InDateTime").isEmpty() ? "" : "Present";
            if (status.isEmpty()) continue;
            days["PAL".indexOf(status.charAt(0))]++;
            if (AttendanceEndpoints.day(text(mark, "Date")).equals(LocalDate.now().toString())) today = status;
        }
        profile.addProperty("Presents", String.valueOf(days[0]));
        profile.addProperty("Absents", String.valueOf(days[1]));
        profile.addProperty("LeavesCount", String.valueOf(days[2]));
        profile.addProperty("AttendanceStatus", today);
        profile.addProperty("Substitutions", String.valueOf(server.where("Substitutions", "TeacherId", id).size()));
        int warnings = 0, appreciations = 0;
        for (JsonObject card : server.where("TeacherWCards", "TeacherId", id)) {
            if ("W".equalsIgnoreCase(text(card, "CardType"))) warnings++; else appreciations++;
        }
        profile.addProperty("WarningCards", String.valueOf(warnings));
        profile.addProperty("AppreciationCards", String.valueOf(appreciations));
        JsonObject answer = Endpoints.ok("");
        answer.add("TeacherProfile", profile);
        return answer;
    }

    /** Adds a staff member (TeacherId -1) or updates the one TeacherId names, under the profile's field names. */
    static Object saveStaff(SchoolServer server, SchoolServer.Request request) {
        if (request.text("Name").isEmpty()) return Endpoints.fail("Name is required");
        JsonObject row = request.body.deepCopy();
        row.remove("DbCon");
        row.add("Designation", request.body.get("Desg"));
        row.add("Address", request.body.get("Addr"));
        row.add("Pic", request.body.get("Img"));
        String[] sent = {"AdharNo", "BloodGp", "MeritalStatus", "Qulifiacation", "UANNo"}, read = {"AdhaarNo", "BloodGrp", "MaritalStatus", "Qualification", "UAN"};
        for (int i = 0; i < sent.length; i++) row.add(read[i], request.body.get(sent[i]));
        boolean added = "-1".equals(request.text("TeacherId"));
        synchronized (server) {
            // a new id is free among the staff, the teachers and the users, whose teachers share their ids
            if (added) row.addProperty("TeacherId", String.valueOf(Math.max(Records.nextId(server.table("Staff"), "TeacherId"),
                    Math.max(Records.nextId(server.table("Teachers"), "TeacherId"), Records.nextId(server.table("Users"), "Id")))));
            JsonObject old = server.find("Staff", "TeacherId", text(row, "TeacherId"));
            if (old == null) server.table("Staff").add(row);
            else for (String key : row.keySet()) old.add(key, row.get(key));
            keepTeacherRows(server, old == null ? row : old);
        }
        return Endpoints.ok(added ? "Staff added successfully" : "Staff updated successfully");
    }

    /**
     * A teacher's (StaffTypeId 2) "Users" row (UserTypeId 3, Id) and "Teachers" row, which the teacher lists, contacts,
     * directory, birthdays, recipients and staff attendance read, made if missing and given the staff record's name,
     * number, email, gender, DOB and photo.
     */
    private static void keepTeacherRows(SchoolServer server, JsonObject staff) {
        String id = text(staff, "TeacherId");
        boolean teacher = "2".equals(text(staff, "StaffTypeId"));
        JsonObject user = null, row = server.find("Teachers", "TeacherId", id);
        for (JsonObject u : server.where("Users", "Id", id)) if ("3".equals(text(u, "UserTypeId"))) user = u;
        if (teacher && user == null) {
            user = new JsonObject();
            user.addProperty("Id", Long.parseLong(id));
            user.addProperty("UserTypeId", 3);
            user.add("SchoolCode", staff.get("SchoolCode"));
            server.table("Users").add(user);
        }
        if (teacher && row == null) {
            row = new JsonObject();
            row.addProperty("TeacherId", Long.parseLong(id));
            server.table("Teachers").add(row);
        }
        for (JsonObject kept : new JsonObject[]{user, row}) {
            for (String key : new String[]{"Name", "ContactNo", "Email", "Gender", "DOB", "Pic"}) if (kept != null && staff.has(key)) kept.add(key, staff.get(key));
        }
    }

    /** GetAllTeachersV2: the teachers, then the other staff, named "(NT)" or "(Office Staff)" as the recipient pick groups them. */
    static Object allStaff(SchoolServer server, SchoolServer.Request request) {
        JsonArray rows = server.table("Teachers").deepCopy();
        for (JsonElement e : server.table("Staff")) {
            JsonObject staff = e.getAsJsonObject(), row = new JsonObject();
            String type = text(staff, "StaffTypeId");
            if (!type.equals("1") && !type.equals("3")) continue;
            row.add("TeacherId", staff.get("TeacherId"));
            row.addProperty("Name", text(staff, "Name") + (type.equals("1") ? " (NT)" : " (Office Staff)"));
            row.add("ContactNo", staff.get("ContactNo"));
            rows.add(row);
        }
        return Endpoints.rows("Teachers", rows);
    }

    /** A teacher's periods of DayOfWeek from "TimeTable", or without a day the classes the teacher teaches or is in charge of. */
    static Object teacherTimetable(SchoolServer server, SchoolServer.Request request) {
        String teacherId = request.text("TeacherId");
        JsonArray rows = new JsonArray();
        java.util.Set<String> classIds = new java.util.LinkedHashSet<>();
        for (JsonObject period : server.where("TimeTable", "TeacherId", teacherId)) {
            if (request.text("DayOfWeek").isEmpty()) {
                classIds.add(text(period, "ClassId"));
            } else if (request.text("DayOfWeek").equalsIgnoreCase(text(period, "DayOfWeek"))) {
                JsonObject klass = server.find("Classes", "ClassId", text(period, "ClassId"));
                JsonObject row = period.deepCopy();
                row.addProperty("ClassName", klass == null ? "" : className(klass));
                row.addProperty("IsClassIncharge", klass != null && teacherId.equals(text(klass, "TeacherId")));
                rows.add(row);
            }
        }
        if (request.text("DayOfWeek").isEmpty()) {
            for (JsonObject klass : server.where("Classes", "TeacherId", teacherId)) classIds.add(text(klass, "ClassId"));
            for (String id : classIds) {
                JsonObject row = server.find("Classes", "ClassId", id).deepCopy();
                row.addProperty("Name", text(row, "ClassName"));
                rows.add(row);
            }
        }
        JsonObject answer = Endpoints.ok(rows.size() == 0 ? "No record found" : "");
        answer.add("TimeTableData", rows);
        answer.add("Categories", new JsonArray());
        return answer;
    }

    /** The periods of ClassId from "TimeTable", each with its class and teacher names. */
    static Object classTimetable(SchoolServer server, SchoolServer.Request request) {
        JsonObject klass = server.find("Classes", "ClassId", request.text("ClassId"));
        JsonArray rows = new JsonArray();
        for (JsonObject period : server.where("TimeTable", "ClassId", request.text("ClassId"))) {
            JsonObject teacher = server.find("Users", "Id", text(period, "TeacherId"));
            JsonObject row = period.deepCopy();
            row.addProperty("ClassName", klass == null ? "" : className(klass));
            row.addProperty("TeacherName", teacher == null ? "" : text(teacher, "Name"));
            row.addProperty("IsClassIncharge", klass != null && text(klass, "TeacherId").equals(text(period, "TeacherId")));
            rows.add(row);
        }
        return Endpoints.rows("TimeTableData", rows);
    }

    /** The students of ClassId in the class's sort order (1 girls first, 2 by name, 3 boys first, else by RollNo), with the class name. */
    static Object classStudents(SchoolServer server, SchoolServer.Request request) {
        JsonObject klass = server.find("Classes", "ClassId", request.text("ClassId"));
        if (klass == null) return Endpoints.fail("Class not found");
        java.util.List<JsonObject> students = server.where("Students", "ClassId", request.text("ClassId"));
        java.util.Comparator<JsonObject> byRoll = java.util.Comparator.comparingInt(r -> text(r, "RollNo").isEmpty() ? 0 : Integer.parseInt(text(r, "RollNo")));
        String order = text(klass, "SortOrder");
        java.util.Comparator<JsonObject> first = java.util.Comparator.comparing(r -> !text(r, "Gender").equalsIgnoreCase(order.equals("1") ? "Female" : "Male"));
        students.sort(order.equals("2") ? java.util.Comparator.comparing(r -> text(r, "Name")) : order.equals("1") || order.equals("3") ? first.thenComparing(byRoll) : byRoll);
        JsonArray rows = new JsonArray();
        for (JsonObject student : students) {
            JsonObject row = student.deepCopy();
            row.addProperty("ClassName", className(klass));
            rows.add(row);
        }
        return Endpoints.rows("Students", rows);
    }

    /**
     * Students whose fields named in SearchParams ("Father Name": FatherName; none: name, admission number, number and
     * father's name) hold Searchstring (a teacher's: of the teacher's classes).
     */
    static Object searchStudents(SchoolServer server, SchoolServer.Request request) {
        String search = request.text("Searchstring").toLowerCase(Locale.ROOT);
        String teacherId = request.text("TeacherId");
        java.util.List<String> keys = new java.util.ArrayList<>();
        if (request.body.has("SearchParams")) for (JsonElement p : request.body.getAsJsonArray("SearchParams")) keys.add(p.getAsString().replace(" ", ""));
        if (keys.isEmpty()) keys = java.util.Arrays.asList("Name", "AdmNo", "ContactNo", "FatherName");
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("Students")) {
            JsonObject student = e.getAsJsonObject();
            JsonObject klass = server.find("Classes", "ClassId", text(student, "ClassId"));
            if (!teacherId.equals("-1") && !teacherId.isEmpty() && (klass == null || !teacherId.equals(text(klass, "TeacherId")))) continue;
            boolean hit = false;
            for (String key : keys) hit |= text(student, key).toLowerCase(Locale.ROOT).contains(search);
            if (!hit) continue;
            JsonObject row = student.deepCopy();
            row.addProperty("ClassName", klass == null ? "" : className(klass));
            JsonObject incharge = klass == null ? null : server.find("Users", "Id", text(klass, "TeacherId"));
            row.addProperty("ClassIncharge", incharge == null ? "" : text(incharge, "Name"));
            rows.add(row);
        }
        return Endpoints.rows("Students", rows);
    }

    /** Adds a student (StudentId -1, a new id answered as ID) or updates the one StudentId names. */
    static Object saveStudent(SchoolServer server, SchoolServer.Request request) {
        if (request.text("Name").isEmpty()) return Endpoints.fail("Name is required");
        JsonObject row = request.body.deepCopy();
        row.remove("DbCon");
        synchronized (server) {
            JsonObject old = server.find("Students", "StudentId", request.text("StudentId"));
            if (old == null) {
                row.addProperty("StudentId", Records.nextId(server.table("Students"), "StudentId"));
                server.table("Students").add(row);
            } else {
                for (String key : row.keySet()) old.add(key, row.get(key));
            }
        }
        JsonObject answer = Endpoints.ok("Saved successfully");
        answer.addProperty("ID", row.get("StudentId").getAsLong());
        return answer;
    }

    /** Deletes the students StudentIds names, or (a block type given) sets their BlockType. */
    static Object eachStudent(SchoolServer server, SchoolServer.Request request, String blockType, String message) {
        JsonArray ids = request.body.has("StudentIds") ? request.body.getAsJsonArray("StudentIds") : new JsonArray();
        if (ids.size() == 0) return Endpoints.fail("No student selected");
        synchronized (server) {
            for (JsonElement id : ids) {
                JsonObject student = server.find("Students", "StudentId", id.getAsString());
                if (student == null) return Endpoints.fail("Student not found");
                if (blockType == null) server.table("Students").remove(student);
                else student.addProperty("BlockType", blockType);
            }
        }
        return Endpoints.ok(message);
    }

    /** Students and teachers whose name or number holds the search text, or (birthdays) whose DOB falls on the day it names. */
    static Object directory(SchoolServer server, String search, boolean birthdays) {
        LocalDate day = birthdays ? LocalDate.parse(search, DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.ENGLISH)) : null;
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("Students")) {
            JsonObject klass = server.find("Classes", "ClassId", text(e.getAsJsonObject(), "ClassId"));
            addMember(rows, e.getAsJsonObject(), "Student", "StudentId", klass == null ? "" : className(klass), search, day);
        }
        for (JsonObject user : server.where("Users", "UserTypeId", "3")) addMember(rows, user, "Teacher", "Id", "", search, day);
        return Endpoints.rows("UserDirInfo", rows);
    }

    private static void addMember(JsonArray rows, JsonObject person, String entity, String idField, String className, String search, LocalDate day) {
        if (day != null) {
            if (text(person, "DOB").isEmpty()) return;
            LocalDate dob = date(text(person, "DOB"));
            if (dob.getMonth() != day.getMonth() || dob.getDayOfMonth() != day.getDayOfMonth()) return;
        } else if (!text(person, "Name").toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))
                && !text(person, "ContactNo").contains(search)) {
            return;
        }
        JsonObject row = new JsonObject();
        row.addProperty("Entity", entity);
        row.addProperty("EntityId", text(person, idField));
        row.addProperty("ClassName", className);
        for (String key : new String[]{"Name", "ContactNo", "FatherName", "MotherName", "Gender", "AdmNo"}) {
            row.addProperty(key, text(person, key));
        }
        if (!text(person, "DOB").isEmpty()) {
            row.addProperty("DOB", date(text(person, "DOB")).format(DateTimeFormatter.ofPattern("MM/dd/yyyy")) + " 12:00:00 AM");
        }
        rows.add(row);
    }
}
