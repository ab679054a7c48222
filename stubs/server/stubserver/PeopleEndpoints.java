/*
 * Stand-in for the school server: staff, contact-number, directory and birthday operations (Part F),
 * answered from the records "Staff", "GenericContacts", "Classes", "Students" and "Users".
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
        Endpoints.TABLE.put("GetAllClasses", LibraryHealthEndpoints::classes);
        Endpoints.TABLE.put("RetreiveTeacherProfile", PeopleEndpoints::teacherProfile);
        Endpoints.TABLE.put("AddEditTeacherV7", PeopleEndpoints::saveStaff);
        Endpoints.TABLE.put("GetTeacherTimeTable", PeopleEndpoints::teacherTimetable);
    }

    private static String text(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String className(JsonObject klass) {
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

    /** The staff record of TeacherId (else the teacher user), with the classes it is in charge of. */
    static Object teacherProfile(SchoolServer server, SchoolServer.Request request) {
        String id = request.text("TeacherId");
        JsonObject staff = server.find("Staff", "TeacherId", id);
        if (staff == null) staff = server.find("Users", "Id", id);
        if (staff == null) return Endpoints.fail("Teacher not found");
        JsonObject profile = new JsonObject();
        for (String key : new String[]{"Name", "ContactNo", "Email", "Gender", "Designation", "Address", "Pic", "StaffTypeId", "ClassId"}) {
            if (staff.has(key)) profile.add(key, staff.get(key));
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
        synchronized (server) {
            JsonObject old = server.find("Staff", "TeacherId", request.text("TeacherId"));
            if (old == null) {
                long max = 0;
                for (JsonElement e : server.table("Staff")) max = Math.max(max, e.getAsJsonObject().get("TeacherId").getAsLong());
                row.addProperty("TeacherId", String.valueOf(max + 1));
                server.table("Staff").add(row);
                return Endpoints.ok("Staff added successfully");
            }
            for (String key : row.keySet()) old.add(key, row.get(key));
        }
        return Endpoints.ok("Staff updated successfully");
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

    /** Students and teachers whose name or number holds the search text, or (birthdays) whose DOB falls on the day it names. */
    static Object directory(SchoolServer server, String search, boolean birthdays) {
        LocalDate day = birthdays ? LocalDate.parse(search, DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.ENGLISH)) : null;
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("Students")) {
            JsonObject klass = server.find("Classes", "ClassId", text(e.getAsJsonObject(), "ClassId"));
            addMember(rows, e.getAsJsonObject(), "Student", "StudentId", klass == null ? "" : className(klass), search, day);
        }
        for (JsonObject user : server.where("Users", "UserTypeId", "3")) addMember(rows, user, "Teacher", "Id", "", search, day);
        JsonObject answer = Endpoints.ok(rows.size() == 0 ? "No record found" : "");
        answer.add("UserDirInfo", rows);
        return answer;
    }

    private static void addMember(JsonArray rows, JsonObject person, String entity, String idField, String className, String search, LocalDate day) {
        if (day != null) {
            if (text(person, "DOB").isEmpty()) return;
            LocalDate dob = LocalDate.parse(text(person, "DOB"));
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
            row.addProperty("DOB", LocalDate.parse(text(person, "DOB")).format(DateTimeFormatter.ofPattern("MM/dd/yyyy")) + " 12:00:00 AM");
        }
        rows.add(row);
    }
}
