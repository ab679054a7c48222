/*
 * Stand-in for the school server: tests, results and report cards, answered from the records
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
        Endpoints.TABLE.put("MarkScheduleAttend", (server, request) -> {
            request.body.addProperty("AttendedAt", java.time.LocalDateTime.now().format(
                    java.time.format.DateTimeFormatter.ofPattern("MMM dd yyyy hh:mma", java.util.Locale.ENGLISH)));
            return Records.add("ScheduleAttends", "Id").handle(server, request);
        });
        Endpoints.TABLE.put("CheckStudentTestStatus", (server, request) -> {
            JsonObject schedule = server.find("Schedules", "Link", request.text("Link"));
            if (schedule == null) return Endpoints.fail("Test not found");
            for (JsonObject t : server.where("StudentTests", "ScheduleId", text(schedule, "ScheduleId"))) {
                if (text(t, "StudentId").equals(request.text("StudentId")) && !text(t, "EndDateTime").isEmpty()) return Endpoints.fail("You have already submitted this test.");
            }
            return Endpoints.ok("");
        });
        Endpoints.TABLE.put("ScheduleAttendListV2", ExamEndpoints::attendees);
        Endpoints.TABLE.put("ListOfAttendeesForOnlineTest", ExamEndpoints::attendees);
        Endpoints.TABLE.put("ScheduleAttendListDetail", (server, request) -> {
            JsonArray times = new JsonArray();
            for (JsonObject a : server.where("ScheduleAttends", "ScheduleId", request.text("ScheduleId"))) {
                if (text(a, "StudentId").equals(request.text("StudentId"))) times.add(text(a, "AttendedAt"));
            }
            JsonObject answer = Endpoints.ok("");
            answer.add("SeenAtTimes", times);
            return answer;
        });
        Endpoints.TABLE.put("GetTeacherAcademicReport", ExamEndpoints::teacherReport);
        Endpoints.TABLE.put("GetStudentAcademicReport", ExamEndpoints::studentReport);
        Endpoints.TABLE.put("GetAllStudentAcademicReport", ExamEndpoints::classReport);
        Endpoints.TABLE.put("ListPerformanceCriteria", Records.list("PerformanceCriteria", "Criteria"));
        // the form sends the student only; the list and detail read the student's class as ClassName
        Endpoints.TABLE.put("AddStudentPerformance", (server, request) -> {
            JsonObject student = server.find("Students", "StudentId", request.text("StudentId"));
            JsonObject klass = student == null ? null : server.find("Classes", "ClassId", text(student, "ClassId"));
            if (klass != null) request.body.addProperty("ClassName", PeopleEndpoints.className(klass));
            return Records.add("StudentPerformances", "StudentPerformanceId").handle(server, request);
        });
        Endpoints.TABLE.put("ListStudentPerformance", ExamEndpoints::performances);
        Endpoints.TABLE.put("GetScheduledTestDetailV4", ExamEndpoints::onlineTestResults);
        Endpoints.TABLE.put("GetScheduledTestStudentDetail", Records.list("StudentResponses", "TestStudentDetail", "StudentTestId"));
        Endpoints.TABLE.put("UpdateStudentTestStatusV2", Records.delete("StudentTests", "StudentTestId"));
        Endpoints.TABLE.put("ResetAllStudentTest", (server, request) -> {
            synchronized (server) {
                for (JsonObject t : server.where("StudentTests", "TestInstanceId", request.text("TestInstanceId"))) server.table("StudentTests").remove(t);
            }
            return Endpoints.ok("Test reset for all students");
        });
        Endpoints.TABLE.put("GetNotaddedTestForClass", (server, request) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject t : tests(server, "SubjectId", request.text("SubjectId"), request.text("ClassId"))) {
                if (!server.where("TestMarks", "TestID", text(t, "TestID")).isEmpty()) continue;
                JsonObject row = new JsonObject();
                row.addProperty("TestId", text(t, "TestID"));
                row.addProperty("TestName", text(t, "TestTitle"));
                rows.add(row);
            }
            return Endpoints.rows("TestList", rows);
        });
        Endpoints.TABLE.put("AddOnlineTestMarksV3", ExamEndpoints::exportMarks);
        Endpoints.TABLE.put("GetTestResultsForClassStudents", ExamEndpoints::testStudents);
        Endpoints.TABLE.put("AddTestV3", ExamEndpoints::saveTest);
        Endpoints.TABLE.put("FinalizeTestUpdation2", ExamEndpoints::saveTest);
        Endpoints.TABLE.put("AddSchedule", ExamEndpoints::addSchedule);
        Endpoints.TABLE.put("AddTestBankScheduleV3", ExamEndpoints::addSchedule);
        Endpoints.TABLE.put("GetTestBankTests", Records.list("TestBank", "TestBankTests", "SubjectId", "ClassId"));
        Endpoints.TABLE.put("GetUserPersonalLink", (server, request) -> {
            JsonObject user = server.find("Users", "UserId", request.text("Id"));
            if (user == null || text(user, "PersonalLink").isEmpty()) return Endpoints.fail("No personal meeting id");
            JsonObject answer = Endpoints.ok("");
            answer.addProperty("ID", text(user, "PersonalLink"));
            return answer;
        });
        Endpoints.TABLE.put("CreateMeeting", (server, request) -> {
            JsonObject answer = Endpoints.ok("Meeting created");
            answer.addProperty("ID", server.baseUrl() + "meet/" + request.text("SchoolId") + "-" + Records.nextId(server.table("Schedules"), "ScheduleId"));
            return answer;
        });
        Endpoints.TABLE.put("GetDeletedTestForClass", (server, request) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject t : server.where("Tests", "ClassId", request.text("ClassId"))) {
                if (flag(t, "IsDeleted") && (text(t, "SubjectId").equals(request.text("SubjectId")) || text(t, "TermId").equals(request.text("TermId")))) {
                    rows.add(testRow(t, marks(server, text(t, "TestID"))));
                }
            }
            return Endpoints.rows("ClassResults", rows);
        });
        Endpoints.TABLE.put("ReviveTest", (server, request) -> {
            JsonObject t = server.find("Tests", "TestID", request.text("TestId"));
            if (t == null) return Endpoints.fail("Test not found");
            synchronized (server) {
                t.addProperty("IsDeleted", false);
            }
            return Endpoints.ok("Test revived");
        });
        Endpoints.TABLE.put("TermMarksOfClassReport", ExamEndpoints::marksReport);
        Endpoints.TABLE.put("TermMarksOfClassSubjectDetailReport", ExamEndpoints::marksReport);
        Endpoints.TABLE.put("TermMarksOfClassDetailReport", ExamEndpoints::marksDetailReport);
        Endpoints.TABLE.put("TermMarksOfClassDetailReport1", ExamEndpoints::marksDetailReport);
        Endpoints.TABLE.put("PopulateClassNames", (server, request) -> {
            JsonArray rows = new JsonArray();
            java.util.Set<String> names = new java.util.LinkedHashSet<>();
            for (JsonElement c : server.table("Classes")) names.add(text(c.getAsJsonObject(), "ClassName"));
            for (String name : names) {
                JsonObject row = new JsonObject();
                row.addProperty("ClassName", name);
                rows.add(row);
            }
            JsonObject answer = Endpoints.ok("");
            answer.add("PopulateClassNames", rows);
            return answer;
        });
        Endpoints.TABLE.put("ListTerms", Records.list("SchoolTerms", "ListTerms"));
        Endpoints.TABLE.put("GetSubjectTermsDetails", ExamEndpoints::termDetails);
        Endpoints.TABLE.put("MarkClassTermAsDone", (server, request) -> {
            synchronized (server) {
                JsonObject row = server.where("ClassTermDone", "ClassName", request.text("ClassName")).stream()
                        .filter(d -> text(d, "TermId").equals(request.text("TermId"))).findFirst().orElse(null);
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("ClassName", request.text("ClassName"));
                    row.addProperty("TermId", request.text("TermId"));
                    server.table("ClassTermDone").add(row);
                }
                row.addProperty("IsDone", true);
            }
            return Endpoints.ok("Class term marked done");
        });
        Endpoints.TABLE.put("ListTermAndGradeV3", Records.list("GradeScale", "Grades"));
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
        return Endpoints.rows("ClassResults", rows);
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
        return Endpoints.rows("ScheduleDetails", rows);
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

    /** Whether the row's date field (several patterns, a time after it allowed) lies within the request's Datefrom..DateTill. */
    private static boolean within(JsonObject row, String field, SchoolServer.Request request) {
        String d = text(row, field);
        d = AttendanceEndpoints.day(d.length() > 10 ? d.substring(0, 10) : d);
        return d.compareTo(AttendanceEndpoints.day(request.text("Datefrom").replace(",", ", ").replace(",  ", ", "))) >= 0
                && d.compareTo(AttendanceEndpoints.day(request.text("DateTill").replace(",", ", ").replace(",  ", ", "))) <= 0;
    }

    /** The rows of a table of the class (and subject when given) within the dates. */
    private static List<JsonObject> ofClass(SchoolServer server, String table, String classId, String subjectId, String dateField,
            SchoolServer.Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : server.where(table, "ClassId", classId)) {
            if ((subjectId == null || text(r, "SubjectId").equals(subjectId)) && within(r, dateField, request) && !flag(r, "IsDeleted")) rows.add(r);
        }
        return rows;
    }

    /** The counts of one class (and subject) in the dates: works, assignments, tests, class and test schedules. */
    private static JsonObject counts(SchoolServer server, String classId, String subjectId, SchoolServer.Request request) {
        JsonObject row = new JsonObject();
        List<JsonObject> works = ofClass(server, "Works", classId, subjectId, "Date", request);
        List<JsonObject> schedules = ofClass(server, "Schedules", classId, subjectId, "DateFrom", request);
        long assignments = works.stream().filter(w -> "Assignment".equalsIgnoreCase(text(w, "WorkType"))).count();
        long onlineTests = schedules.stream().filter(x -> "2".equals(text(x, "ScheduleType"))).count();
        row.addProperty("TotalWork", works.size() - assignments);
        row.addProperty("TotalAssignment", assignments);
        row.addProperty("TotalTest", ofClass(server, "Tests", classId, subjectId, "DateOfTest", request).size());
        row.addProperty("TotalSchedule", schedules.size() - onlineTests);
        row.addProperty("TotalOnlineTest", onlineTests);
        return row;
    }

    /** GetTeacherAcademicReport {TeacherId, Datefrom, DateTill}: the counts of each class the teacher takes. */
    static Object teacherReport(SchoolServer server, SchoolServer.Request request) {
        JsonArray rows = new JsonArray();
        for (JsonObject c : server.where("Classes", "TeacherId", request.text("TeacherId"))) {
            JsonObject row = counts(server, text(c, "ClassId"), null, request);
            row.addProperty("Class", text(c, "ClassName") + (text(c, "Section").isEmpty() ? "" : "-" + text(c, "Section")));
            rows.add(row);
        }
        return Endpoints.rows("TeacherSummary", rows);
    }

    /** GetStudentAcademicReport {StudentId, ClassId, Datefrom, DateTill}: per subject, what the student did of the counts. */
    static Object studentReport(SchoolServer server, SchoolServer.Request request) {
        JsonArray rows = new JsonArray();
        for (JsonObject subject : server.where("Subjects", "ClassId", request.text("ClassId"))) {
            JsonObject row = progress(server, request.text("ClassId"), text(subject, "SubjectId"), request.text("StudentId"), request);
            row.addProperty("Subject", text(subject, "SubjectName"));
            rows.add(row);
        }
        return Endpoints.rows("OverallStudentData", rows);
    }

    /** GetAllStudentAcademicReport {ClassId, Datefrom, DateTill}: what each student of the class did of the class's counts. */
    static Object classReport(SchoolServer server, SchoolServer.Request request) {
        JsonArray rows = new JsonArray();
        for (JsonObject student : server.where("Students", "ClassId", request.text("ClassId"))) {
            JsonObject row = progress(server, request.text("ClassId"), null, text(student, "StudentId"), request);
            row.addProperty("StudentId", text(student, "StudentId"));
            row.addProperty("StudentName", text(student, "Name"));
            rows.add(row);
        }
        return Endpoints.rows("StudentsReport", rows);
    }

    /** The counts of the class (and subject) in the dates with what the student submitted, took and attended. */
    private static JsonObject progress(SchoolServer server, String classId, String subjectId, String student, SchoolServer.Request request) {
        JsonObject row = counts(server, classId, subjectId, request);
        long done = 0, assignments = 0, tests = 0, classes = 0, onlineTests = 0;
        for (JsonObject w : ofClass(server, "Works", classId, subjectId, "Date", request)) {
            boolean submitted = server.where("WorkSubmissions", "WorkId", text(w, "WorkId")).stream().anyMatch(x -> text(x, "StudentId").equals(student));
            if (submitted && "Assignment".equalsIgnoreCase(text(w, "WorkType"))) assignments++;
            else if (submitted) done++;
        }
        for (JsonObject t : ofClass(server, "Tests", classId, subjectId, "DateOfTest", request)) {
            tests += server.where("TestMarks", "TestID", text(t, "TestID")).stream()
                    .filter(m -> text(m, "StudentId").equals(student) && !text(m, "ObtainedMarks").startsWith("-")).count();
        }
        for (JsonObject x : ofClass(server, "Schedules", classId, subjectId, "DateFrom", request)) {
            boolean attended = server.where("ScheduleAttends", "ScheduleId", text(x, "ScheduleId")).stream().anyMatch(a -> text(a, "StudentId").equals(student));
            if (attended && "2".equals(text(x, "ScheduleType"))) onlineTests++;
            else if (attended) classes++;
        }
        row.addProperty("WorkSubmitted", done);
        row.addProperty("AssignmentSubmitted", assignments);
        row.addProperty("TestSubmitted", tests);
        row.addProperty("OnlineTestSubmitted", onlineTests);
        row.addProperty("ScheduleAttended", classes);
        return row;
    }

    /**
     * ListStudentPerformance {StudentId, PerformanceCriteriaId; -1 all, ChunkStart; -1 the first, ChunkSize}: the student's
     * entries, newest id first, after the RowId ChunkStart, with the criterion's title as PerformanceType.
     */
    static Object performances(SchoolServer server, SchoolServer.Request request) {
        long start = Long.parseLong(request.text("ChunkStart").isEmpty() ? "-1" : request.text("ChunkStart"));
        int size = Integer.parseInt(request.text("ChunkSize").isEmpty() ? "10" : request.text("ChunkSize"));
        List<JsonObject> all = server.where("StudentPerformances", "StudentId", request.text("StudentId"));
        all.sort((a, b) -> Long.compare(Long.parseLong(text(b, "StudentPerformanceId")), Long.parseLong(text(a, "StudentPerformanceId"))));
        JsonArray rows = new JsonArray();
        int rowId = 0;
        for (JsonObject p : all) {
            if (!"-1".equals(request.text("PerformanceCriteriaId")) && !text(p, "PerformanceCriteriaId").equals(request.text("PerformanceCriteriaId"))) continue;
            if (++rowId <= start || rows.size() >= size) continue;
            JsonObject row = p.deepCopy();
            JsonObject criterion = server.find("PerformanceCriteria", "PerformanceCriteriaId", text(p, "PerformanceCriteriaId"));
            row.addProperty("RowId", rowId);
            row.addProperty("PerformanceType", criterion == null ? "" : text(criterion, "Title"));
            rows.add(row);
        }
        return Endpoints.rows("Performances", rows);
    }

    /** GetScheduledTestDetailV4 {Link}: who took the test of the schedule with that link (TestDetail) and who did not (AbsentList). */
    static Object onlineTestResults(SchoolServer server, SchoolServer.Request request) {
        JsonObject schedule = server.find("Schedules", "Link", request.text("Link"));
        if (schedule == null) return Endpoints.fail("Test not found");
        JsonArray taken = new JsonArray();
        JsonArray absent = new JsonArray();
        for (JsonObject student : server.where("Students", "ClassId", text(schedule, "ClassId"))) {
            JsonObject row = null;
            for (JsonObject t : server.where("StudentTests", "ScheduleId", text(schedule, "ScheduleId"))) {
                if (text(t, "StudentId").equals(text(student, "StudentId"))) row = t.deepCopy();
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("StudentId", text(student, "StudentId"));
            }
            row.addProperty("StudentName", text(student, "Name"));
            (row.has("StudentTestId") ? taken : absent).add(row);
        }
        JsonObject answer = Endpoints.ok("");
        answer.add("TestDetail", taken);
        answer.add("AbsentList", absent);
        return answer;
    }

    /** ScheduleAttendListV2 / ListOfAttendeesForOnlineTest {Id}: each student of the schedule's class, with the first join time as SeenAt. */
    static Object attendees(SchoolServer server, SchoolServer.Request request) {
        JsonObject schedule = server.find("Schedules", "ScheduleId", request.text("Id"));
        if (schedule == null) return Endpoints.fail("Schedule not found");
        JsonArray rows = new JsonArray();
        for (JsonObject student : server.where("Students", "ClassId", text(schedule, "ClassId"))) {
            List<String> times = new ArrayList<>();
            for (JsonObject a : server.where("ScheduleAttends", "ScheduleId", text(schedule, "ScheduleId"))) {
                if (text(a, "StudentId").equals(text(student, "StudentId"))) times.add(text(a, "AttendedAt"));
            }
            JsonObject row = new JsonObject();
            row.addProperty("StudentId", text(student, "StudentId"));
            row.addProperty("Student", text(student, "Name"));
            row.addProperty("SeenAt", times.isEmpty() ? "" : times.get(0));
            row.addProperty("IsMultipleAttend", times.size() > 1);
            rows.add(row);
        }
        JsonObject answer = Endpoints.ok("");
        answer.add("ScheduleAttends", rows);
        return answer;
    }

    /**
     * AddOnlineTestMarksV3 {ScheduleId, TestId}: the online test's marks become the test's marks, -1 for who did not take it;
     * without a TestId {ClassId, SubjectId, TestTitle, DateOfTest, IsPublic} make the test first, finalized.
     */
    static Object exportMarks(SchoolServer server, SchoolServer.Request request) {
        JsonObject schedule = server.find("Schedules", "ScheduleId", request.text("ScheduleId"));
        JsonObject test = server.find("Tests", "TestID", request.text("TestId"));
        if (schedule != null && test == null && request.text("TestId").isEmpty()) {
            synchronized (server) {
                test = new JsonObject();
                test.addProperty("TestID", String.valueOf(Records.nextId(server.table("Tests"), "TestID")));
                for (String key : new String[]{"ClassId", "SubjectId", "TestTitle", "DateOfTest", "IsPublic"}) test.add(key, request.body.get(key));
                JsonObject bank = server.find("TestBank", "TestId", text(schedule, "TestId"));
                test.addProperty("TotalMarks", bank == null ? "" : text(bank, "MaxMarks"));
                test.addProperty("IsFinalize", true);
                server.table("Tests").add(test);
            }
        }
        if (schedule == null || test == null) return Endpoints.fail("Test not found");
        synchronized (server) {
            for (JsonObject student : server.where("Students", "ClassId", text(test, "ClassId"))) {
                String marks = "-1";
                for (JsonObject t : server.where("StudentTests", "ScheduleId", text(schedule, "ScheduleId"))) {
                    if (text(t, "StudentId").equals(text(student, "StudentId"))) marks = text(t, "MarksObtained");
                }
                JsonObject row = new JsonObject();
                row.addProperty("TestID", text(test, "TestID"));
                row.addProperty("StudentId", text(student, "StudentId"));
                row.addProperty("ObtainedMarks", marks);
                server.table("TestMarks").add(row);
            }
        }
        return Endpoints.ok("Marks exported successfully");
    }

    /** GetTestResultsForClassStudents {ClassId, TestId}: the class's students with the test's marks, and the test when it exists. */
    static Object testStudents(SchoolServer server, SchoolServer.Request request) {
        JsonObject test = server.find("Tests", "TestID", request.text("TestId"));
        JsonArray rows = new JsonArray();
        for (JsonObject student : server.where("Students", "ClassId", request.text("ClassId"))) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"StudentId", "Name", "AdmNo", "RollNo"}) row.addProperty(key, text(student, key));
            for (JsonObject m : server.where("TestMarks", "TestID", request.text("TestId"))) {
                if (text(m, "StudentId").equals(text(student, "StudentId"))) row.addProperty("MarksObtained", text(m, "ObtainedMarks"));
            }
            rows.add(row);
        }
        JsonObject answer = Endpoints.ok("");
        answer.add("Students", rows);
        if (test != null) answer.add("Test", test);
        return answer;
    }

    /** AddTestV3 / FinalizeTestUpdation2 {TestId; empty new, ClassId, SubjectId, TestTitle, DateOfTest, TotalMarks, IsPublic, IsFinalize, Marks}. */
    static Object saveTest(SchoolServer server, SchoolServer.Request request) {
        JsonObject test = server.find("Tests", "TestID", request.text("TestId"));
        synchronized (server) {
            if (test == null) {
                test = new JsonObject();
                test.addProperty("TestID", String.valueOf(Records.nextId(server.table("Tests"), "TestID")));
                server.table("Tests").add(test);
            }
            for (String key : new String[]{"ClassId", "SubjectId", "TestTitle", "DateOfTest", "TotalMarks", "IsPublic", "IsGrade", "IsFinalize"}) {
                if (request.body.has(key)) test.add(key, request.body.get(key));
            }
            String id = text(test, "TestID");
            for (JsonObject m : server.where("TestMarks", "TestID", id)) server.table("TestMarks").remove(m);
            for (JsonElement e : request.body.getAsJsonArray("Marks")) {
                JsonObject mark = new JsonObject();
                mark.addProperty("TestID", id);
                mark.addProperty("StudentId", text(e.getAsJsonObject(), "StudentId"));
                String marks = text(e.getAsJsonObject(), "MarksObtained");
                mark.addProperty("ObtainedMarks", marks.startsWith("-") ? "-1" : marks);
                if (e.getAsJsonObject().has("Grade")) mark.add("Grade", e.getAsJsonObject().get("Grade"));
                server.table("TestMarks").add(mark);
            }
        }
        return Endpoints.ok("Test saved successfully");
    }

    /**
     * AddSchedule / AddTestBankScheduleV3 {ClassId, SubjectId, Title, Link, ScheduleType, DateFrom, DateTill as MMM dd yyyy hh:mma,
     * CreatedByUserId, TestId}: a schedule with the dates as the lists give them; a test-bank schedule gets its own link and,
     * sent with no DateTill (its form has none), ends its test's Duration (minutes, of "TestBank") after it starts.
     */
    static Object addSchedule(SchoolServer server, SchoolServer.Request request) {
        java.time.format.DateTimeFormatter in = java.time.format.DateTimeFormatter.ofPattern("MMM dd yyyy hh:mma", java.util.Locale.ENGLISH);
        java.time.format.DateTimeFormatter out = java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss", java.util.Locale.ENGLISH);
        JsonObject row = request.body.deepCopy();
        synchronized (server) {
            long id = Records.nextId(server.table("Schedules"), "ScheduleId");
            row.addProperty("ScheduleId", id);
            for (String key : new String[]{"DateFrom", "DateTill"}) {
                if (!text(row, key).isEmpty()) row.addProperty(key, java.time.LocalDateTime.parse(text(row, key), in).format(out));
            }
            if ("2".equals(text(row, "ScheduleType"))) row.addProperty("Link", "T-" + id);
            JsonObject bank = server.find("TestBank", "TestId", text(row, "TestId"));
            if ("2".equals(text(row, "ScheduleType")) && text(row, "DateTill").isEmpty()) row.addProperty("DateTill", java.time.LocalDateTime.parse(text(row, "DateFrom"), out)
                    .plusMinutes(Long.parseLong("0" + (bank == null ? "" : text(bank, "Duration")))).format(out));
            JsonObject subject = server.find("Subjects", "SubjectId", text(row, "SubjectId"));
            if (subject != null) row.addProperty("SubjectName", text(subject, "SubjectName"));
            server.table("Schedules").add(row);
        }
        return Endpoints.ok("Schedule added");
    }

    /**
     * TermMarksOfClassReport / TermMarksOfClassSubjectDetailReport {ClassId, TermId; -1 all, TeacherId; only the subjects
     * the teacher takes}: a PDF of each student's marks in the class's tests; Message is its stored name.
     */
    static Object marksReport(SchoolServer server, SchoolServer.Request request) {
        List<JsonObject> tests = new ArrayList<>();
        for (JsonObject t : server.where("Tests", "ClassId", request.text("ClassId"))) {
            JsonObject subject = server.find("Subjects", "SubjectId", text(t, "SubjectId"));
            boolean taught = request.text("TeacherId").isEmpty() || subject != null && text(subject, "TeacherId").equals(request.text("TeacherId"));
            if (!flag(t, "IsDeleted") && taught && ("-1".equals(request.text("TermId")) || text(t, "TermId").equals(request.text("TermId")))) tests.add(t);
        }
        List<String> lines = new ArrayList<>();
        lines.add("Marks of class " + request.text("ClassId"));
        for (JsonObject student : server.where("Students", "ClassId", request.text("ClassId"))) {
            StringBuilder line = new StringBuilder(text(student, "Name"));
            for (JsonObject t : tests) {
                String own = "-";
                for (JsonObject m : server.where("TestMarks", "TestID", text(t, "TestID"))) {
                    if (text(m, "StudentId").equals(text(student, "StudentId"))) own = "-1".equals(text(m, "ObtainedMarks")) ? "Ab" : text(m, "ObtainedMarks");
                }
                line.append(", ").append(text(t, "TestTitle")).append(": ").append(own).append("/").append(text(t, "TotalMarks"));
            }
            lines.add(line.toString());
        }
        try {
            return Endpoints.ok(server.store("TestMarks.pdf", FeeEndpoints.pdf(lines)));
        } catch (java.io.IOException e) {
            return Endpoints.fail(e.getMessage());
        }
    }

    /**
     * TermMarksOfClassDetailReport, TermMarksOfClassDetailReport1 (the term's report cards) {ClassId, TermId; -1 all}: a PDF with, per student, each subject's tests of the term
     * (marks / total, "Ab" when absent) and the subject's sum; Message is its stored name.
     */
    static Object marksDetailReport(SchoolServer server, SchoolServer.Request request) {
        java.util.Map<String, List<JsonObject>> bySubject = new java.util.LinkedHashMap<>();
        for (JsonObject t : server.where("Tests", "ClassId", request.text("ClassId"))) {
            if (!flag(t, "IsDeleted") && ("-1".equals(request.text("TermId")) || text(t, "TermId").equals(request.text("TermId")))) {
                bySubject.computeIfAbsent(text(t, "SubjectId"), k -> new ArrayList<>()).add(t);
            }
        }
        if (bySubject.isEmpty()) return Endpoints.fail("No test of this term");
        List<String> lines = new ArrayList<>();
        lines.add("Detailed marks of class " + request.text("ClassId") + ", term " + request.text("TermId"));
        for (JsonObject student : server.where("Students", "ClassId", request.text("ClassId"))) {
            lines.add(text(student, "Name"));
            for (java.util.Map.Entry<String, List<JsonObject>> subject : bySubject.entrySet()) {
                JsonObject s = server.find("Subjects", "SubjectId", subject.getKey());
                StringBuilder line = new StringBuilder("  " + (s == null ? subject.getKey() : text(s, "SubjectName")) + ":");
                double got = 0, total = 0;
                for (JsonObject t : subject.getValue()) {
                    String own = "-";
                    for (JsonObject m : server.where("TestMarks", "TestID", text(t, "TestID"))) {
                        if (text(m, "StudentId").equals(text(student, "StudentId"))) own = "-1".equals(text(m, "ObtainedMarks")) ? "Ab" : text(m, "ObtainedMarks");
                    }
                    if (!own.equals("-") && !own.equals("Ab")) got += Double.parseDouble(own);
                    total += Double.parseDouble(text(t, "TotalMarks").isEmpty() ? "0" : text(t, "TotalMarks"));
                    line.append(" ").append(text(t, "TestTitle")).append(" ").append(own).append("/").append(text(t, "TotalMarks")).append(";");
                }
                lines.add(line.append(" total ").append(got).append("/").append(total).toString());
            }
        }
        try {
            return Endpoints.ok(server.store("TermMarksDetail.pdf", FeeEndpoints.pdf(lines)));
        } catch (java.io.IOException e) {
            return Endpoints.fail(e.getMessage());
        }
    }

    /**
     * GetSubjectTermsDetails {ClassName, TermId}: per section of the classes of that name, whether each subject has a test of
     * the term (IsTerm); IsDone when the class's term is marked done (its ClassTermDone row's IsDone).
     */
    static Object termDetails(SchoolServer server, SchoolServer.Request request) {
        JsonArray sections = new JsonArray();
        for (JsonObject c : server.where("Classes", "ClassName", request.text("ClassName"))) {
            JsonArray subjects = new JsonArray();
            for (JsonObject subject : server.where("Subjects", "ClassId", text(c, "ClassId"))) {
                JsonObject row = new JsonObject();
                row.addProperty("Subject", text(subject, "SubjectName"));
                row.addProperty("IsTerm", tests(server, "TermId", request.text("TermId"), text(c, "ClassId")).stream()
                        .anyMatch(t -> text(t, "SubjectId").equals(text(subject, "SubjectId"))));
                subjects.add(row);
            }
            JsonObject section = new JsonObject();
            section.addProperty("Section", text(c, "Section"));
            section.add("SubjectTerms", subjects);
            sections.add(section);
        }
        JsonObject answer = Endpoints.ok("");
        answer.add("GetSubjectTermsDetails", sections);
        answer.addProperty("IsDone", server.where("ClassTermDone", "ClassName", request.text("ClassName")).stream()
                .anyMatch(d -> text(d, "TermId").equals(request.text("TermId")) && flag(d, "IsDone")));
        return answer;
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
