/*
 * Stand-in for the school server: the attendance, leave and substitution operations, answered
 * from the records "Classes" (ClassId, TeacherClassId, ClassName, Section, TeacherId), "Students",
 * "Attendance" (StudentId, ClassId, Date yyyy-MM-dd, IsAbsent, Remark 1 leave / 2 half day, Subject),
 * "AutoAttendance" (AttendanceId, Student, Schedules, Videos, Works), "Holidays", "StudentLeaves" /
 * "TeacherLeaves" (Id, StudentId / TeacherId, FromDate, ToDate, Reason, LeaveStatus 0 pending 1 approved
 * 2 rejected 3 on hold), "Teachers" (TeacherId, Name, ContactNo), "TeacherAttendance" (TeacherId, Date,
 * InDateTime, OutDateTime, IsAbsent, LeaveType, IsHalfDay, LateComing, EarlyGoing, Location, IsFinal),
 * "LeaveTypes", "TimeTable" (TeacherId, Day 1 Monday .. 7, Period) and "Substitutions" (Date, Period,
 * Class, AbsentTeacherId, TeacherId).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class AttendanceEndpoints {
    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd", "MM/dd/yyyy", "MMM dd, yyyy", "dd MMM yyyy", "dd-MM-yyyy", "MM/dd/yyyy hh:mm:ss a", "MMM dd yyyy hh:mma"};

    private AttendanceEndpoints() {
    }

    static void register() {
        Endpoints.TABLE.put("GetExtendedAttendance", AttendanceEndpoints::classAttendance);
        Endpoints.TABLE.put("MarkClassExtendedAttendance", AttendanceEndpoints::markClassAttendance);
        Endpoints.TABLE.put("DeleteAttendance", AttendanceEndpoints::deleteClassAttendance);
        Endpoints.TABLE.put("GetStudentAttendanceForMonth", AttendanceEndpoints::studentAttendance);
        Endpoints.TABLE.put("GetTeacherAttendanceForMonth", AttendanceEndpoints::teacherMonth);
        Endpoints.TABLE.put("GetFreeTeachers", AttendanceEndpoints::freeTeachers);
        Endpoints.TABLE.put("TodaySubstitution", (server, request) -> substitutions(server, request, "ListOfTodaySubstitution"));
        Endpoints.TABLE.put("GetSubstitutionsByTeacher", (server, request) -> substitutions(server, request, "Substitutions"));
        Endpoints.TABLE.put("GetLeaveType", Records.list("LeaveTypes", "LeaveTypes"));
        Endpoints.TABLE.put("GetTeachersForAttendanceV3", AttendanceEndpoints::staffAttendance);
        Endpoints.TABLE.put("MarkTeacherAttendanceV3", AttendanceEndpoints::markStaff);
        Endpoints.TABLE.put("MarkTeacherAttendanceV4", AttendanceEndpoints::markStaff);
        Endpoints.TABLE.put("MarkTeacherAttendanceFinalV3", AttendanceEndpoints::finalizeStaff);
        Endpoints.TABLE.put("ApplyLeave", (server, request) -> applyLeave(server, request, "StudentLeaves", "StudentId"));
        Endpoints.TABLE.put("ApplyTeacherLeave", (server, request) -> applyLeave(server, request, "TeacherLeaves", "TeacherId"));
        Endpoints.TABLE.put("ViewLeave", (server, request) -> viewLeave(server, request, "StudentLeaves", "StudentLeaveInfo"));
        Endpoints.TABLE.put("ViewTeacherLeave", (server, request) -> viewLeave(server, request, "TeacherLeaves", "TaecherLeaveInfo"));
        Endpoints.TABLE.put("StudentLeaves", (server, request) -> leaves(server, request, "StudentLeaves", "StudentId"));
        Endpoints.TABLE.put("TeacherLeaves", (server, request) -> leaves(server, request, "TeacherLeaves", "TeacherId"));
        Endpoints.TABLE.put("StudentLeavesSummary", (server, request) -> leaves(server, request, "StudentLeaves", "StudentId"));
        Endpoints.TABLE.put("TeacherLeavesSummary", (server, request) -> leaves(server, request, "TeacherLeaves", "TeacherId"));
        Endpoints.TABLE.put("UpdateStudentLeaveStatus", (server, request) -> leaveStatus(server, request, "StudentLeaves"));
        Endpoints.TABLE.put("UpdateTeacherLeaveStatus", (server, request) -> leaveStatus(server, request, "TeacherLeaves"));
        Endpoints.TABLE.put("GetRegularAbsentees", AttendanceEndpoints::regularAbsentees);
        Endpoints.TABLE.put("GetAttendance", AttendanceEndpoints::attendanceSync);
        Endpoints.TABLE.put("GetStudentAbsentDetails", AttendanceEndpoints::absentDetails);
        Endpoints.TABLE.put("AttendanceSummary", AttendanceEndpoints::attendanceSummary);
        Endpoints.TABLE.put("AutoAttendanceDetail", (server, request) -> {
            JsonObject answer = Endpoints.ok("");
            answer.add("AutoAttendanceDetails", toArray(server.where("AutoAttendance", "AttendanceId", request.text("Id"))));
            return answer;
        });
    }

    /** A date as the app sends it (several patterns), as yyyy-MM-dd; the text unchanged when none fits. */
    static String day(String text) {
        String t = text.trim();
        if (t.length() > 10 && t.charAt(10) == 'T') t = t.substring(0, 10);
        for (String pattern : DATE_PATTERNS) {
            try {
                return LocalDate.parse(t, DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH)).toString();
            } catch (RuntimeException ignored) {
                // try the next pattern
            }
        }
        return t;
    }

    /** The class a TeacherClassId (or ClassId) names. */
    private static JsonObject classOf(SchoolServer server, String teacherClassId) {
        JsonObject c = server.find("Classes", "TeacherClassId", teacherClassId);
        return c != null ? c : server.find("Classes", "ClassId", teacherClassId);
    }

    private static JsonObject attendance(SchoolServer server, String studentId, String date) {
        for (JsonObject row : server.where("Attendance", "StudentId", studentId)) {
            if (day(row.get("Date").getAsString()).equals(date)) return row;
        }
        return null;
    }

    private static String text(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The approved or pending leave of a student covering the date, or null. */
    private static JsonObject leaveOn(SchoolServer server, String table, String key, String id, String date) {
        for (JsonObject leave : server.where(table, key, id)) {
            if (day(text(leave, "FromDate")).compareTo(date) <= 0 && day(text(leave, "ToDate")).compareTo(date) >= 0
                    && !"2".equals(text(leave, "LeaveStatus"))) return leave;
        }
        return null;
    }

    /** GetExtendedAttendance {TeacherClassId, AttendanceDateTime, SortBy}: the class roll with the day's marks. */
    static Object classAttendance(SchoolServer server, SchoolServer.Request request) {
        JsonObject cls = classOf(server, request.text("TeacherClassId"));
        if (cls == null) return Endpoints.fail("Class not found");
        String date = day(request.text("AttendanceDateTime"));
        List<JsonObject> students = server.where("Students", "ClassId", text(cls, "ClassId"));
        students.sort("Name".equalsIgnoreCase(request.text("SortBy")) ? Comparator.comparing(s -> text(s, "Name"))
                : Comparator.comparingInt(s -> Integer.parseInt("0" + text(s, "RollNo"))));
        JsonArray rows = new JsonArray();
        boolean marked = false;
        for (JsonObject s : students) {
            JsonObject mark = attendance(server, text(s, "StudentId"), date);
            JsonObject leave = leaveOn(server, "StudentLeaves", "StudentId", text(s, "StudentId"), date);
            marked |= mark != null;
            JsonObject row = new JsonObject();
            for (String key : new String[]{"StudentId", "Name", "RollNo", "AdmNo", "ContactNo", "Gender", "Pic"}) {
                if (s.has(key)) row.add(key, s.get(key));
            }
            row.addProperty("IsAbsent", mark != null && mark.get("IsAbsent").getAsBoolean());
            row.add("Remark", mark == null || !mark.has("Remark") ? null : mark.get("Remark"));
            row.addProperty("LeaveApplyId", leave == null ? -1 : leave.get("Id").getAsInt());
            rows.add(row);
        }
        JsonObject answer = Endpoints.ok(rows.size() == 0 ? "No record found" : "");
        answer.addProperty("IsAttendanceAlreadyMarked", marked);
        answer.add("Students", rows);
        return answer;
    }

    /** MarkClassExtendedAttendance {TeacherClassId, AbsentStudentIds "1,2", AttendanceDateTime, ExtendedDetails[{StudentId, Remark}]}. */
    static Object markClassAttendance(SchoolServer server, SchoolServer.Request request) {
        JsonObject cls = classOf(server, request.text("TeacherClassId"));
        if (cls == null) return Endpoints.fail("Class not found");
        String date = day(request.text("AttendanceDateTime"));
        List<String> absent = List.of(request.text("AbsentStudentIds").split(","));
        JsonArray details = request.body.has("ExtendedDetails") ? request.body.getAsJsonArray("ExtendedDetails") : new JsonArray();
        synchronized (server) {
            for (JsonObject s : server.where("Students", "ClassId", text(cls, "ClassId"))) {
                String id = text(s, "StudentId");
                JsonObject mark = attendance(server, id, date);
                if (mark == null) {
                    mark = new JsonObject();
                    mark.addProperty("StudentId", id);
                    mark.addProperty("ClassId", text(cls, "ClassId"));
                    mark.addProperty("Date", date);
                    mark.addProperty("AttendanceId", text(cls, "ClassId") + date.replace("-", ""));
                    server.table("Attendance").add(mark);
                }
                mark.addProperty("IsAbsent", absent.contains(id));
                mark.addProperty("UpdatedOn", java.time.LocalDateTime.now().toString());
                for (JsonElement d : details) {
                    if (text(d.getAsJsonObject(), "StudentId").equals(id)) mark.add("Remark", d.getAsJsonObject().get("Remark"));
                }
            }
        }
        return Endpoints.ok("Attendance marked successfully");
    }

    /** DeleteAttendance {TeacherClassId, AttendanceDateTime}: removes the class's marks of the day. */
    static Object deleteClassAttendance(SchoolServer server, SchoolServer.Request request) {
        JsonObject cls = classOf(server, request.text("TeacherClassId"));
        if (cls == null) return Endpoints.fail("Class not found");
        String date = day(request.text("AttendanceDateTime"));
        List<JsonElement> gone = new ArrayList<>();
        synchronized (server) {
            for (JsonElement e : server.table("Attendance")) {
                JsonObject row = e.getAsJsonObject();
                if (text(row, "ClassId").equals(text(cls, "ClassId")) && day(text(row, "Date")).equals(date)) gone.add(e);
            }
            for (JsonElement e : gone) server.table("Attendance").remove(e);
        }
        return gone.isEmpty() ? Endpoints.fail("No attendance marked on this date") : Endpoints.ok("Attendance deleted");
    }

    static JsonArray toArray(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) array.add(row);
        return array;
    }

    /** AttendanceSummary {AttendanceDate, CordId}: per class marked that day its counts; TotalStrength of the school. */
    static Object attendanceSummary(SchoolServer server, SchoolServer.Request request) {
        String date = day(request.text("AttendanceDate"));
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("Classes")) {
            JsonObject cls = e.getAsJsonObject();
            int absent = 0, present = 0, full = 0, half = 0;
            String attendanceId = "0";
            for (JsonObject s : server.where("Students", "ClassId", text(cls, "ClassId"))) {
                JsonObject mark = attendance(server, text(s, "StudentId"), date);
                if (mark == null) continue;
                attendanceId = text(mark, "AttendanceId");
                String remark = text(mark, "Remark");
                if (!mark.get("IsAbsent").getAsBoolean()) present++;
                else if ("1".equals(remark)) full++;
                else if ("2".equals(remark)) half++;
                else absent++;
            }
            if (absent + present + full + half == 0) continue;
            JsonObject row = new JsonObject();
            row.add("ClassId", cls.get("ClassId"));
            row.addProperty("TeacherClassId", text(cls, cls.has("TeacherClassId") ? "TeacherClassId" : "ClassId"));
            row.addProperty("Class", text(cls, "ClassName") + "-" + text(cls, "Section"));
            JsonObject teacher = server.find("Teachers", "TeacherId", text(cls, "TeacherId"));
            row.addProperty("Teacher", teacher == null ? "" : text(teacher, "Name"));
            row.addProperty("SubjectId", 0);
            row.addProperty("AttendanceId", attendanceId);
            row.addProperty("Absent", String.valueOf(absent));
            row.addProperty("Present", String.valueOf(present));
            row.addProperty("FullLeave", String.valueOf(full));
            row.addProperty("HalfLeave", String.valueOf(half));
            rows.add(row);
        }
        JsonObject answer = Endpoints.ok("");
        answer.add("AttendanceInfo", rows);
        answer.addProperty("TotalStrength", server.table("Students").size());
        return answer;
    }

    private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    /** A student's marks, newest first. */
    private static List<JsonObject> marksOf(SchoolServer server, String studentId) {
        List<JsonObject> marks = server.where("Attendance", "StudentId", studentId);
        marks.sort(Comparator.comparing((JsonObject m) -> day(text(m, "Date"))).reversed());
        return marks;
    }

    /** "P", "A", "H" (half day) or "L" (leave) of a mark. */
    private static String status(JsonObject mark) {
        if (!mark.get("IsAbsent").getAsBoolean()) return "P";
        String remark = text(mark, "Remark");
        return "1".equals(remark) ? "L" : "2".equals(remark) ? "H" : "A";
    }

    /**
     * GetStudentAttendanceForMonth: {Month, Year, Id} gives the month's days (AttendanceData with Title and
     * Color) and AttSummary; {StudentId, ChunkSize, ChunkStart} gives the marks older than ChunkStart, newest first.
     */
    static Object studentAttendance(SchoolServer server, SchoolServer.Request request) {
        JsonArray rows = new JsonArray();
        JsonObject answer = Endpoints.ok("");
        if (request.body.has("Month")) {
            int[] counts = new int[4];
            for (JsonObject mark : marksOf(server, request.text("Id"))) {
                LocalDate d = LocalDate.parse(day(text(mark, "Date")));
                if (d.getMonthValue() != request.body.get("Month").getAsInt() || d.getYear() != request.body.get("Year").getAsInt()) continue;
                String st = status(mark);
                counts["PAHL".indexOf(st)]++;
                rows.add(monthDay(d, st));
            }
            answer.add("AttSummary", summary(counts));
        } else {
            long start = Long.parseLong(request.text("ChunkStart").isEmpty() ? "-1" : request.text("ChunkStart"));
            int size = request.body.has("ChunkSize") ? request.body.get("ChunkSize").getAsInt() : 20;
            for (JsonObject mark : marksOf(server, request.text("StudentId"))) {
                LocalDate d = LocalDate.parse(day(text(mark, "Date")));
                int id = Integer.parseInt(d.toString().replace("-", ""));
                if ((start != -1 && id >= start) || rows.size() >= size) continue;
                JsonObject row = new JsonObject();
                row.addProperty("AttendanceId", id);
                row.addProperty("AttendanceDate", d.format(APP_DATE));
                row.addProperty("AttendanceStatus", mark.get("IsAbsent").getAsBoolean() ? "A" : "P");
                row.addProperty("Remark", text(mark, "Remark"));
                row.addProperty("Subject", text(mark, "Subject"));
                row.addProperty("Topic", text(mark, "Topic"));
                rows.add(row);
            }
        }
        answer.add("AttendanceData", rows);
        return answer;
    }

    private static JsonObject monthDay(LocalDate d, String st) {
        JsonObject row = new JsonObject();
        row.addProperty("AttendanceDate", d.format(APP_DATE));
        row.addProperty("Title", st.equals("P") ? "Present" : st.equals("A") ? "Absent" : st.equals("H") ? "Half Day Leave" : "Full Day Leave");
        row.addProperty("Color", st.equals("P") ? "#028b02" : st.equals("A") ? "#ff0000" : "#ffa500");
        return row;
    }

    private static JsonObject summary(int[] counts) {
        JsonObject sum = new JsonObject();
        sum.addProperty("Present", counts[0]);
        sum.addProperty("Absent", counts[1]);
        sum.addProperty("HalfLeave", counts[2]);
        sum.addProperty("FullLeave", counts[3]);
        return sum;
    }

    /** GetTeacherAttendanceForMonth {Month, Year, Id}: the teacher's days, AttSummary with EarlyGoing and LateComing. */
    static Object teacherMonth(SchoolServer server, SchoolServer.Request request) {
        JsonArray rows = new JsonArray();
        int[] counts = new int[4];
        int late = 0, early = 0;
        for (JsonObject mark : server.where("TeacherAttendance", "TeacherId", request.text("Id"))) {
            LocalDate d = LocalDate.parse(day(text(mark, "Date")));
            if (d.getMonthValue() != request.body.get("Month").getAsInt() || d.getYear() != request.body.get("Year").getAsInt()) continue;
            String st = staffStatus(mark);
            if (st.isEmpty()) continue;
            counts["PAHL".indexOf(st)]++;
            if ("true".equals(text(mark, "LateComing"))) late++;
            if ("true".equals(text(mark, "EarlyGoing"))) early++;
            rows.add(monthDay(d, st));
        }
        JsonObject answer = Endpoints.ok("");
        answer.add("AttendanceData", rows);
        JsonObject sum = summary(counts);
        sum.addProperty("LateComing", late);
        sum.addProperty("EarlyGoing", early);
        answer.add("AttSummary", sum);
        return answer;
    }

    private static String teacherName(SchoolServer server, String teacherId) {
        JsonObject teacher = server.find("Teachers", "TeacherId", teacherId);
        return teacher == null ? "" : text(teacher, "Name");
    }

    /** GetFreeTeachers {Id: weekday 1 Monday .. 7}: per period of that day the teachers with no class then. */
    static Object freeTeachers(SchoolServer server, SchoolServer.Request request) {
        java.util.TreeMap<Integer, List<String>> busy = new java.util.TreeMap<>();
        for (JsonObject slot : server.where("TimeTable", "Day", request.text("Id"))) {
            busy.computeIfAbsent(slot.get("Period").getAsInt(), k -> new ArrayList<>()).add(text(slot, "TeacherId"));
        }
        JsonArray rows = new JsonArray();
        for (java.util.Map.Entry<Integer, List<String>> period : busy.entrySet()) {
            List<String> free = new ArrayList<>(), taken = new ArrayList<>();
            for (JsonElement t : server.table("Teachers")) {
                String id = text(t.getAsJsonObject(), "TeacherId");
                (period.getValue().contains(id) ? taken : free).add(text(t.getAsJsonObject(), "Name"));
            }
            JsonObject row = new JsonObject();
            row.addProperty("Period", "Period " + period.getKey());
            row.addProperty("FreeTeachers", String.join(", ", free));
            row.addProperty("BusyTeachers", String.join(", ", taken));
            rows.add(row);
        }
        return Endpoints.rows("FreeTeachersInfo", rows);
    }

    /** TodaySubstitution {Date}, GetSubstitutionsByTeacher {FromDate, ToDate, TeacherId}: the substitutions in the dates. */
    static Object substitutions(SchoolServer server, SchoolServer.Request request, String key) {
        String from = day(request.text(request.body.has("Date") ? "Date" : "FromDate"));
        String till = day(request.text(request.body.has("Date") ? "Date" : "ToDate"));
        String teacherId = request.text("TeacherId");
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("Substitutions")) {
            JsonObject sub = e.getAsJsonObject();
            String date = day(text(sub, "Date"));
            if (date.compareTo(from) < 0 || date.compareTo(till) > 0) continue;
            if (!teacherId.isEmpty() && !teacherId.equals(text(sub, "TeacherId")) && !teacherId.equals(text(sub, "AbsentTeacherId"))) continue;
            JsonObject row = new JsonObject();
            LocalDate d = LocalDate.parse(date);
            row.addProperty("Date", d.format(DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.ENGLISH)));
            row.addProperty("DayName", d.getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH));
            row.addProperty("Class", text(sub, "Class"));
            row.addProperty("Period", text(sub, "Period"));
            row.addProperty("AbsentTeacher", teacherName(server, text(sub, "AbsentTeacherId")));
            row.addProperty("Teacher", teacherName(server, text(sub, "TeacherId")));
            rows.add(row);
        }
        return Endpoints.rows(key, rows);
    }

    /** "P", "A", "H", "L" of a staff mark, "" when nothing is marked. */
    private static String staffStatus(JsonObject mark) {
        if ("true".equals(text(mark, "IsAbsent"))) return "A";
        if (!text(mark, "LeaveType").isEmpty()) return "L";
        if ("true".equals(text(mark, "IsHalfDay"))) return "H";
        return text(mark, "InDateTime").isEmpty() ? "" : "P";
    }

    private static JsonObject staffMark(SchoolServer server, String teacherId, String date) {
        for (JsonObject row : server.where("TeacherAttendance", "TeacherId", teacherId)) {
            if (day(text(row, "Date")).equals(date)) return row;
        }
        return null;
    }

    private static boolean isFinal(SchoolServer server, String date) {
        for (JsonElement e : server.table("TeacherAttendance")) {
            JsonObject row = e.getAsJsonObject();
            if (day(text(row, "Date")).equals(date) && "true".equals(text(row, "IsFinal"))) return true;
        }
        return false;
    }

    /** GetTeachersForAttendanceV3 {AttendanceDateTime, TeacherId (optional)}: each teacher's marks of the day, IsFinal. */
    static Object staffAttendance(SchoolServer server, SchoolServer.Request request) {
        String date = day(request.text("AttendanceDateTime"));
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("Teachers")) {
            JsonObject teacher = e.getAsJsonObject();
            String id = text(teacher, "TeacherId");
            if (!request.text("TeacherId").isEmpty() && !request.text("TeacherId").equals(id)) continue;
            JsonObject row = teacher.deepCopy();
            JsonObject mark = staffMark(server, id, date);
            for (String key : new String[]{"IsAbsent", "IsHalfDay", "LateComing", "EarlyGoing", "IsPresent", "MarkedAbsent"}) {
                row.addProperty(key, mark != null && "true".equals(text(mark, key)));
            }
            row.addProperty("InDateTime", mark == null ? null : mark.has("InDateTime") && !mark.get("InDateTime").isJsonNull() ? text(mark, "InDateTime") : null);
            row.addProperty("OutDateTime", mark == null ? null : mark.has("OutDateTime") && !mark.get("OutDateTime").isJsonNull() ? text(mark, "OutDateTime") : null);
            row.addProperty("LeaveType", mark == null ? "" : text(mark, "LeaveType"));
            row.addProperty("IsLeave", mark != null && !text(mark, "LeaveType").isEmpty());
            JsonObject leave = leaveOn(server, "TeacherLeaves", "TeacherId", id, date);
            row.addProperty("LeaveApplyTeacherId", leave == null ? -1 : leave.get("Id").getAsInt());
            rows.add(row);
        }
        JsonObject answer = Endpoints.ok("");
        answer.addProperty("IsFinal", isFinal(server, date));
        answer.add("TeacherAttendanceInfo", rows);
        return answer;
    }

    /** MarkTeacherAttendanceV3/V4 {AttendanceDateTime, TeacherId, InDateTime, OutDateTime, LeaveType, IsAbsent, ..., Location}. */
    static Object markStaff(SchoolServer server, SchoolServer.Request request) {
        String date = day(request.text("AttendanceDateTime"));
        if (isFinal(server, date)) return Endpoints.fail("Attendance is finalized so now you cannot change it.");
        if (server.find("Teachers", "TeacherId", request.text("TeacherId")) == null) return Endpoints.fail("Teacher not found");
        synchronized (server) {
            JsonObject mark = staffMark(server, request.text("TeacherId"), date);
            if (mark == null) {
                mark = new JsonObject();
                server.table("TeacherAttendance").add(mark);
            }
            for (java.util.Map.Entry<String, JsonElement> field : request.body.entrySet()) mark.add(field.getKey(), field.getValue());
            mark.addProperty("Date", date);
        }
        return Endpoints.ok("Attendance marked successfully");
    }

    /** MarkTeacherAttendanceFinalV3 {AttendanceDateTime}: teachers with nothing marked become absent; the day is final. */
    static Object finalizeStaff(SchoolServer server, SchoolServer.Request request) {
        String date = day(request.text("AttendanceDateTime"));
        synchronized (server) {
            for (JsonElement e : server.table("Teachers")) {
                String id = text(e.getAsJsonObject(), "TeacherId");
                JsonObject mark = staffMark(server, id, date);
                if (mark == null) {
                    mark = new JsonObject();
                    mark.addProperty("TeacherId", id);
                    mark.addProperty("Date", date);
                    server.table("TeacherAttendance").add(mark);
                }
                if (staffStatus(mark).isEmpty()) mark.addProperty("IsAbsent", true);
                mark.addProperty("IsFinal", true);
            }
        }
        return Endpoints.ok("Attendance finalized");
    }

    private static final DateTimeFormatter LEAVE_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);

    /** ApplyLeave / ApplyTeacherLeave {DateFrom, DateTo, Reason, StudentId | TeacherId, SubmittedBy, TotalDays, IsFullDayLeave, TypeOfLeave}. */
    static Object applyLeave(SchoolServer server, SchoolServer.Request request, String table, String who) {
        String from = day(request.text("DateFrom").split(" ")[0]);
        if (!from.matches("\\d{4}-\\d{2}-\\d{2}")) return Endpoints.fail("Please select from date.");
        if (request.text("Reason").isEmpty()) return Endpoints.fail("Please enter reason for leave.");
        JsonObject leave = new JsonObject();
        synchronized (server) {
            leave.addProperty("Id", Records.nextId(server.table(table), "Id"));
            leave.addProperty(who, request.text(who));
            leave.addProperty("FromDate", from);
            String till = day(request.text("DateTo").split(" ")[0]);
            leave.addProperty("ToDate", till.matches("\\d{4}-\\d{2}-\\d{2}") ? till : from);
            for (String key : new String[]{"Reason", "SubmittedBy", "TotalDays", "IsFullDayLeave", "TypeOfLeave"}) {
                if (request.body.has(key)) leave.add(key, request.body.get(key));
            }
            leave.addProperty("LeaveStatus", 0);
            leave.addProperty("SubmittedOn", LocalDate.now().toString());
            server.table(table).add(leave);
        }
        return Endpoints.ok("Leave submitted successfully");
    }

    /** A leave as the lists show it (LeaveApplication keys). */
    private static JsonObject leaveRow(SchoolServer server, JsonObject leave, String who) {
        JsonObject row = new JsonObject();
        row.add("LeaveApplyId", leave.get("Id"));
        row.add("LeaveApplyTeacherId", leave.get("Id"));
        row.addProperty("DateFrom", LocalDate.parse(day(text(leave, "FromDate"))).atStartOfDay().format(LEAVE_DATE));
        row.addProperty("DateTo", LocalDate.parse(day(text(leave, "ToDate"))).atStartOfDay().format(LEAVE_DATE));
        row.addProperty("SubmittedOn", LocalDate.parse(day(text(leave, "SubmittedOn").isEmpty() ? text(leave, "FromDate") : text(leave, "SubmittedOn"))).atStartOfDay().format(LEAVE_DATE));
        for (String key : new String[]{"Reason", "Remarks", "SubmittedBy", "TypeOfLeave"}) row.addProperty(key, text(leave, key));
        row.addProperty("TotalDays", text(leave, "TotalDays").isEmpty() ? 1 : Integer.parseInt(text(leave, "TotalDays")));
        row.addProperty("IsFullDayLeave", !"false".equals(text(leave, "IsFullDayLeave")));
        row.addProperty("StatusId", text(leave, "LeaveStatus").isEmpty() ? 0 : Integer.parseInt(text(leave, "LeaveStatus")));
        if ("StudentId".equals(who)) {
            JsonObject s = server.find("Students", "StudentId", text(leave, "StudentId"));
            row.add("StudentId", leave.get("StudentId"));
            row.addProperty("StudentName", s == null ? "" : text(s, "Name"));
            row.addProperty("AdmNo", s == null ? "" : text(s, "AdmNo"));
            row.addProperty("ContactNo", s == null ? "" : text(s, "ContactNo"));
            JsonObject cls = s == null ? null : server.find("Classes", "ClassId", text(s, "ClassId"));
            row.addProperty("ClassName", cls == null ? "" : text(cls, "ClassName") + "-" + text(cls, "Section"));
        } else {
            JsonObject t = server.find("Teachers", "TeacherId", text(leave, "TeacherId"));
            row.add("TeacherId", leave.get("TeacherId"));
            row.addProperty("TeacherName", t == null ? "" : text(t, "Name"));
            row.addProperty("ContactNo", t == null ? "" : text(t, "ContactNo"));
        }
        return row;
    }

    /**
     * StudentLeaves / TeacherLeaves {ChunkSize, ChunkStart, LeaveStatus, CordId}: the leaves of the status, newest first,
     * older than ChunkStart; the *LeavesSummary endpoints {StudentId | TeacherId}: every leave of that person.
     */
    static Object leaves(SchoolServer server, SchoolServer.Request request, String table, String who) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.table(table)) rows.add(e.getAsJsonObject());
        rows.sort(Comparator.comparingInt((JsonObject l) -> l.get("Id").getAsInt()).reversed());
        int start = request.text("ChunkStart").isEmpty() ? -1 : Integer.parseInt(request.text("ChunkStart"));
        int size = request.text("ChunkSize").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(request.text("ChunkSize"));
        JsonArray out = new JsonArray();
        for (JsonObject leave : rows) {
            if (!request.text(who).isEmpty() && !request.text(who).equals(text(leave, who))) continue;
            if (request.body.has("LeaveStatus") && !request.text("LeaveStatus").equals(text(leave, "LeaveStatus").isEmpty() ? "0" : text(leave, "LeaveStatus"))) continue;
            if (start != -1 && leave.get("Id").getAsInt() >= start) continue;
            if (!request.text("CordId").isEmpty() && !"-1".equals(request.text("CordId")) && !request.text("CordId").equals(classTeacherOf(server, leave))) continue;
            if (out.size() < size) out.add(leaveRow(server, leave, who));
        }
        JsonObject answer = Endpoints.ok(out.size() == 0 ? "No record found" : "");
        answer.add(table, out);
        return answer;
    }

    /** ViewLeave / ViewTeacherLeave {Id}: one leave, dates as yyyy-MM-dd. */
    static Object viewLeave(SchoolServer server, SchoolServer.Request request, String table, String key) {
        JsonObject leave = server.find(table, "Id", request.text("Id"));
        if (leave == null) return Endpoints.fail("Leave not found");
        JsonObject info = new JsonObject();
        info.addProperty("DateFrom", day(text(leave, "FromDate")));
        info.addProperty("DateTo", day(text(leave, "ToDate")));
        for (String k : new String[]{"Reason", "SubmittedBy", "TypeOfLeave"}) info.addProperty(k, text(leave, k));
        info.addProperty("TotalDays", text(leave, "TotalDays").isEmpty() ? "1" : text(leave, "TotalDays"));
        info.addProperty("StatusId", text(leave, "LeaveStatus").isEmpty() ? 0 : Integer.parseInt(text(leave, "LeaveStatus")));
        JsonObject answer = Endpoints.ok("");
        answer.add(key, info);
        return answer;
    }

    /** UpdateStudentLeaveStatus / UpdateTeacherLeaveStatus {LeaveId, StatusId, Remarks, IsSMS}. */
    static Object leaveStatus(SchoolServer server, SchoolServer.Request request, String table) {
        JsonObject leave = server.find(table, "Id", request.text("LeaveId"));
        if (leave == null) return Endpoints.fail("Leave not found");
        synchronized (server) {
            leave.addProperty("LeaveStatus", Integer.parseInt(request.text("StatusId")));
            leave.addProperty("Remarks", request.text("Remarks"));
        }
        return Endpoints.ok("1".equals(request.text("StatusId")) ? "Leave approved" : "Leave rejected");
    }

    /** GetRegularAbsentees {Days, EffectiveDateTime, CordId}: students absent on each of their last Days marked days. */
    static Object regularAbsentees(SchoolServer server, SchoolServer.Request request) {
        int days;
        try {
            days = Integer.parseInt(request.text("Days").trim());
        } catch (NumberFormatException e) {
            return Endpoints.fail("Please enter valid days");
        }
        String until = day(request.text("EffectiveDateTime"));
        String cord = request.text("CordId");
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("Students")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject cls = server.find("Classes", "ClassId", text(s, "ClassId"));
            if (!cord.isEmpty() && !"-1".equals(cord) && (cls == null || !cord.equals(text(cls, "TeacherId")))) continue;
            int absent = 0;
            for (JsonObject mark : marksOf(server, text(s, "StudentId"))) {
                if (day(text(mark, "Date")).compareTo(until) > 0) continue;
                if (!mark.get("IsAbsent").getAsBoolean()) break;
                absent++;
            }
            if (days <= 0 || absent < days) continue;
            JsonObject row = new JsonObject();
            row.addProperty("StudentName", text(s, "Name"));
            row.addProperty("AdmNo", text(s, "AdmNo"));
            row.addProperty("FatherName", text(s, "FatherName"));
            row.addProperty("ContactNo", text(s, "ContactNo"));
            row.addProperty("ClassName", cls == null ? "" : text(cls, "ClassName") + "-" + text(cls, "Section"));
            rows.add(row);
        }
        return Endpoints.rows("RegularAbsenteesInfo", rows);
    }

    /**
     * GetAttendance {StudentId, Timestamp}: the student's marks changed after Timestamp (all when it is empty)
     * and the school's holidays ("Holidays": HolidayId, Title, HolidayDate, HolidayTill, Active), dates yyyy-MM-dd,
     * with the Timestamp to send next time.
     */
    static Object attendanceSync(SchoolServer server, SchoolServer.Request request) {
        String since = request.text("Timestamp");
        JsonArray marks = new JsonArray();
        for (JsonObject mark : marksOf(server, request.text("StudentId"))) {
            if (!since.isEmpty() && text(mark, "UpdatedOn").compareTo(since) <= 0) continue;
            JsonObject row = new JsonObject();
            row.addProperty("AttendanceDate", day(text(mark, "Date")));
            row.addProperty("AttendanceStatus", mark.get("IsAbsent").getAsBoolean() ? "A" : "P");
            marks.add(row);
        }
        JsonArray holidays = new JsonArray();
        for (JsonElement e : server.table("Holidays")) {
            JsonObject h = e.getAsJsonObject().deepCopy();
            h.addProperty("HolidayDate", day(text(h, "HolidayDate")));
            h.addProperty("HolidayTill", day(text(h, "HolidayTill").isEmpty() ? text(h, "HolidayDate") : text(h, "HolidayTill")));
            if (!h.has("Active")) h.addProperty("Active", true);
            holidays.add(h);
        }
        JsonObject answer = Endpoints.ok("");
        answer.addProperty("Timestamp", java.time.LocalDateTime.now().toString());
        answer.add("AttendanceData", marks);
        answer.add("Holidays", holidays);
        return answer;
    }

    /** GetStudentAbsentDetails {StudentId, DateOfAbsent}: the day's marks per subject (Subject, Status). */
    static Object absentDetails(SchoolServer server, SchoolServer.Request request) {
        String date = day(request.text("DateOfAbsent"));
        JsonArray rows = new JsonArray();
        for (JsonObject mark : server.where("Attendance", "StudentId", request.text("StudentId"))) {
            if (!day(text(mark, "Date")).equals(date)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("Subject", text(mark, "Subject").isEmpty() ? "Class" : text(mark, "Subject"));
            row.addProperty("Status", mark.get("IsAbsent").getAsBoolean() ? "Absent" : "Present");
            rows.add(row);
        }
        JsonObject answer = Endpoints.ok("");
        answer.add("ListOfSubInStuAbsent", rows);
        return answer;
    }

    /** The TeacherId of the class of a student leave's student, "" when unknown. */
    private static String classTeacherOf(SchoolServer server, JsonObject leave) {
        JsonObject s = server.find("Students", "StudentId", text(leave, "StudentId"));
        JsonObject cls = s == null ? null : server.find("Classes", "ClassId", text(s, "ClassId"));
        return cls == null ? "" : text(cls, "TeacherId");
    }
}
