/*
 * Stand-in for the school server: tests, results and report cards (Part D), answered from the records
 * "Tests" (TestID, ClassId, SubjectId, TermId, TestTitle, DateOfTest MM/dd/yyyy, TotalMarks, IsGrade,
 * IsFinalize, IsPublic, IsDeleted), "TestMarks" (TestID, StudentId, ObtainedMarks; -1 absent),
 * "Terms" (SubjectId = the term id, SubjectName, ClassId), "Subjects" and "Students".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class ExamEndpoints {
    private ExamEndpoints() {
    }

    static void register() {
        Endpoints.TABLE.put("GetSubjectwiseAllTest3V3", (server, request) -> studentTests(server, request, "SubjectId"));
        Endpoints.TABLE.put("GetTermwiseAllTestNewV2", (server, request) -> studentTests(server, request, "TermId"));
        Endpoints.TABLE.put("GetTestResultsForClassNew4", (server, request) -> classResults(server, request, "SubjectId"));
        Endpoints.TABLE.put("GetTestResultsForClassTermNewV2", (server, request) -> classResults(server, request, "TermId"));
        Endpoints.TABLE.put("ListClassTermDone", Records.list("ClassTermDone", "ClassTerms", "TermId", "ClassId"));
        Endpoints.TABLE.put("GetTermReportCard2", ExamEndpoints::reportCard);
        Endpoints.TABLE.put("GetResultsForTestNew", ExamEndpoints::testResults);
        Endpoints.TABLE.put("UnfinalizeTest", (server, request) -> {
            JsonObject t = server.find("Tests", "TestID", request.text("TestId"));
            if (t == null) return Endpoints.fail("Test not found");
            synchronized (server) {
                t.addProperty("IsFinalize", false);
            }
            return Endpoints.ok("Test unfinalized");
        });
        Endpoints.TABLE.put("ListScheduleforAdmin", ExamEndpoints::schedules);
        Endpoints.TABLE.put("ListTeacherScheduleV2", ExamEndpoints::schedules);
        Endpoints.TABLE.put("ListStudentSchedule", ExamEndpoints::schedules);
        Endpoints.TABLE.put("DeleteSchedule", (server, request) -> deleted(server, request, true));
        Endpoints.TABLE.put("ReviveSchedule", (server, request) -> deleted(server, request, false));
        Endpoints.TABLE.put("MarkScheduleAttend", Records.add("ScheduleAttends", "Id"));
        Endpoints.TABLE.put("GetClassStudentTerms1", Records.list("Terms", "Subjects", "ClassId"));
        Endpoints.TABLE.put("GetTeacherClassTerms", Records.list("Terms", "Subjects", "ClassId"));
    }

    private static String text(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean flag(JsonObject row, String key) {
        String t = text(row, key);
        return "true".equalsIgnoreCase(t) || "1".equals(t);
    }

    /** The tests not deleted whose key (SubjectId or TermId) is the request's SubjectId, of the class when given. */
    private static List<JsonObject> tests(SchoolServer server, String key, String id, String classId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : server.where("Tests", key, id)) {
            if (!flag(t, "IsDeleted") && (classId.isEmpty() || text(t, "ClassId").equals(classId))) rows.add(t);
        }
        return rows;
    }

    /** The marks of a test, absentees (-1) left out. */
    private static List<Double> marks(SchoolServer server, String testId) {
        List<Double> marks = new ArrayList<>();
        for (JsonObject m : server.where("TestMarks", "TestID", testId)) {
            double v = Double.parseDouble(text(m, "ObtainedMarks"));
            if (v >= 0) marks.add(v);
        }
        return marks;
    }

    private static JsonObject testRow(JsonObject t, List<Double> marks) {
        JsonObject row = t.deepCopy();
        row.addProperty("HighestMarks", marks.stream().mapToDouble(Double::doubleValue).max().orElse(0));
        row.addProperty("LowestMarks", marks.stream().mapToDouble(Double::doubleValue).min().orElse(0));
        row.addProperty("AvgMarksObtained", marks.stream().mapToDouble(Double::doubleValue).average().orElse(0));
        if (!row.has("IsPublic")) row.addProperty("IsPublic", true);
        if (!row.has("IsGrade")) row.addProperty("IsGrade", false);
        if (!row.has("IsFinalize")) row.addProperty("IsFinalize", true);
        return row;
    }

    /** GetSubjectwiseAllTest3V3 / GetTermwiseAllTestNewV2 {SubjectId, StudentId}: one student's tests with marks and rank. */
    static Object studentTests(SchoolServer server, SchoolServer.Request request, String key) {
        JsonObject student = server.find("Students", "StudentId", request.text("StudentId"));
        if (student == null) return Endpoints.fail("Student not found");
        JsonArray rows = new JsonArray();
        double obtained = 0, total = 0;
        for (JsonObject t : tests(server, key, request.text("SubjectId"), text(student, "ClassId"))) {
            List<Double> marks = marks(server, text(t, "TestID"));
            JsonObject row = testRow(t, marks);
            String own = "-1";
            for (JsonObject m : server.where("TestMarks", "TestID", text(t, "TestID"))) {
                if (text(m, "StudentId").equals(text(student, "StudentId"))) own = text(m, "ObtainedMarks");
            }
            double mine = Double.parseDouble(own);
            row.addProperty("ObtainedMarks", own);
            row.addProperty("Rank", mine < 0 ? "-" : String.valueOf(1 + marks.stream().filter(v -> v > mine).count()));
            obtained += Math.max(mine, 0);
            total += Double.parseDouble("0" + text(t, "TotalMarks"));
            rows.add(row);
        }
        JsonObject answer = Endpoints.ok(rows.size() == 0 ? "No record found" : "");
        answer.add("ListOfAllTest", rows);
        long percent = total == 0 ? 0 : Math.round(obtained * 100 / total);
        answer.addProperty("ObtainedMarks", obtained);
        answer.addProperty("TotalMarks", total);
        answer.addProperty("Percentage", percent);
        answer.addProperty("Grade", percent >= 90 ? "A+" : percent >= 75 ? "A" : percent >= 60 ? "B" : percent >= 45 ? "C" : "D");
        return answer;
    }

    /** GetTestResultsForClassNew4 / ...TermNewV2 {SubjectId, ClassId}: the class's tests with average, lowest and highest marks. */
    static Object classResults(SchoolServer server, SchoolServer.Request request, String key) {
        JsonArray rows = new JsonArray();
        for (JsonObject t : tests(server, key, request.text("SubjectId"), request.text("ClassId"))) {
            rows.add(testRow(t, marks(server, text(t, "TestID"))));
        }
        JsonObject answer = Endpoints.ok(rows.size() == 0 ? "No record found" : "");
        answer.add("ClassResults", rows);
        return answer;
    }

    /** GetResultsForTestNew {TestId}: each student of the test's class with marks ("-" absent) and rank. */
    static Object testResults(SchoolServer server, SchoolServer.Request request) {
        JsonObject t = server.find("Tests", "TestID", request.text("TestId"));
        if (t == null) return Endpoints.fail("Test not found");
        List<Double> marks = marks(server, text(t, "TestID"));
        JsonArray rows = new JsonArray();
        for (JsonObject student : server.where("Students", "ClassId", text(t, "ClassId"))) {
            JsonObject row = new JsonObject();
            row.addProperty("StudentId", text(student, "StudentId"));
            row.addProperty("Name", text(student, "Name"));
            double mine = -1;
            for (JsonObject m : server.where("TestMarks", "TestID", text(t, "TestID"))) {
                if (text(m, "StudentId").equals(text(student, "StudentId"))) mine = Double.parseDouble(text(m, "ObtainedMarks"));
            }
            final double own = mine;
            if (own < 0) row.add("MarksObtained", com.google.gson.JsonNull.INSTANCE);
            else row.addProperty("MarksObtained", own);
            row.addProperty("StudentRank", own < 0 ? "-" : String.valueOf(1 + marks.stream().filter(v -> v > own).count()));
            rows.add(row);
        }
        JsonObject results = new JsonObject();
        results.add("StudentsTestResults", rows);
        JsonObject answer = Endpoints.ok("");
        answer.add("Results", results);
        return answer;
    }

    /**
     * ListScheduleforAdmin {ForDate, ClassId; -1 all}, ListTeacherScheduleV2 {ForDate, UserId, IsCord, ShowActive},
     * ListStudentSchedule {ForDate, StudentId}: the schedules starting on the date, deleted ones only when ShowActive is false.
     */
    static Object schedules(SchoolServer server, SchoolServer.Request request) {
        String date = AttendanceEndpoints.day(request.text("ForDate"));
        JsonObject student = server.find("Students", "StudentId", request.text("StudentId"));
        String classId = student != null ? text(student, "ClassId") : "-1".equals(request.text("ClassId")) ? "" : request.text("ClassId");
        String user = request.text("UserId");
        boolean deleted = "false".equals(request.text("ShowActive"));
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("Schedules")) {
            JsonObject s = e.getAsJsonObject();
            String from = text(s, "DateFrom");
            if (!AttendanceEndpoints.day(from.length() > 10 ? from.substring(0, 10) : from).equals(date) || flag(s, "IsDeleted") != deleted
                    || !classId.isEmpty() && !text(s, "ClassId").equals(classId)
                    || !user.isEmpty() && !"true".equals(request.text("IsCord")) && !text(s, "CreatedByUserId").equals(user)) continue;
            JsonObject row = s.deepCopy();
            row.addProperty("IsCreatedByMe", text(s, "CreatedByUserId").equals(user));
            rows.add(row);
        }
        JsonObject answer = Endpoints.ok(rows.size() == 0 ? "No record found" : "");
        answer.add("ScheduleDetails", rows);
        return answer;
    }

    /** DeleteSchedule / ReviveSchedule {Id}: marks the schedule deleted or active again. */
    static Object deleted(SchoolServer server, SchoolServer.Request request, boolean deleted) {
        JsonObject s = server.find("Schedules", "ScheduleId", request.text("Id"));
        if (s == null) return Endpoints.fail("Schedule not found");
        synchronized (server) {
            s.addProperty("IsDeleted", deleted);
        }
        return Endpoints.ok(deleted ? "Deleted successfully" : "Restored successfully");
    }

    /** GetTermReportCard2 {StudentId, TermId, ClassId}: a PDF of the student's term marks; Message is its address. */
    static Object reportCard(SchoolServer server, SchoolServer.Request request) {
        JsonObject student = server.find("Students", "StudentId", request.text("StudentId"));
        if (student == null) return Endpoints.fail("Student not found");
        List<String> lines = new ArrayList<>();
        lines.add("Report card: " + text(student, "Name"));
        for (JsonObject t : tests(server, "TermId", request.text("TermId"), text(student, "ClassId"))) {
            String own = "Ab";
            for (JsonObject m : server.where("TestMarks", "TestID", text(t, "TestID"))) {
                if (text(m, "StudentId").equals(text(student, "StudentId")) && !text(m, "ObtainedMarks").equals("-1")) own = text(m, "ObtainedMarks");
            }
            lines.add(text(t, "TestTitle") + ": " + own + " / " + text(t, "TotalMarks"));
        }
        try {
            return Endpoints.ok(server.baseUrl() + server.store("ReportCard.pdf", FeeEndpoints.pdf(lines)));
        } catch (java.io.IOException e) {
            return Endpoints.fail(e.getMessage());
        }
    }
}
