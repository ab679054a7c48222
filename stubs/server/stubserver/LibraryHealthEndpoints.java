/*
 * Stand-in for the school server: the endpoints of the library, inventory, health, outpass,
 * appointment and warning-card screens that are more than one plain record operation.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class LibraryHealthEndpoints {
    private LibraryHealthEndpoints() {
    }

    static void register() {
        Endpoints.TABLE.put("ListWCardColor", (server, request) -> cardColors(server, request, "WCardColors"));
        Endpoints.TABLE.put("ListWCardColorTeacher", (server, request) -> cardColors(server, request, "WCardColorsTeacher"));
        Endpoints.TABLE.put("AddWCardColor", Records.add("WCardColors", "WCardColorId"));
        Endpoints.TABLE.put("EditWCardColor", Records.update("WCardColors", "WCardColorId"));
        Endpoints.TABLE.put("DeleteWCardColor", deleteBy("WCardColors", "WCardColorId", "Id"));
        Endpoints.TABLE.put("GetDrVisitLog", Records.list("DrVisitLogs", "VisitLog", "StudentId"));
        Endpoints.TABLE.put("GetstudentHealthCard", Records.list("HealthCards", "HealthCardList", "StudentId"));
        Endpoints.TABLE.put("GetstudentHealthCardDetails", one("HealthCards", "HealthCardId", "HealthCard"));
        Endpoints.TABLE.put("AddHealthCardDetails", (server, request) -> {
            // stamped with the time and the user who saves it; height and weight as the server's number fields (blank 0)
            request.body.addProperty("DateOfVisit", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss")));
            request.body.addProperty("ObserverName", name(server.user(request)));
            // the app sends Dental_Malocclusion; the server keeps and answers it as Dental_Malocclustion (HealthCheckup reads that)
            if (request.body.has("Dental_Malocclusion")) request.body.add("Dental_Malocclustion", request.body.remove("Dental_Malocclusion"));
            for (String key : new String[]{"Gen_Height", "Gen_Weight"}) request.body.addProperty(key, request.text(key).isBlank() ? 0 : (int) Double.parseDouble(request.text(key)));
            return addNew("HealthCards", "HealthCardId").handle(server, request);
        });
        Endpoints.TABLE.put("GetAllCategoryClasses", LibraryHealthEndpoints::classes);
        Endpoints.TABLE.put("GetAllClasses", LibraryHealthEndpoints::classes);
        Endpoints.TABLE.put("AddDrVisitLogV2", LibraryHealthEndpoints::addVisit);
        Endpoints.TABLE.put("DrLogVisitLogDatewise", LibraryHealthEndpoints::visitsOn);
        Endpoints.TABLE.put("StudentsOfClass1", Records.list("Students", "Students", "ClassId"));
        Endpoints.TABLE.put("GetAllTeachers", LibraryHealthEndpoints::teachers);
        Endpoints.TABLE.put("ListOfBookMaster", LibraryHealthEndpoints::books);
        Endpoints.TABLE.put("DeleteBookMaster", deleteBy("BookMasters", "BookMasterId", "Id"));
        Endpoints.TABLE.put("IssueBook", LibraryHealthEndpoints::issueBook);
        Endpoints.TABLE.put("ReturnBook", LibraryHealthEndpoints::returnBook);
        Endpoints.TABLE.put("IssueBookHistory", (server, request) -> bookIssues(server, "BookMasterId", request.text("Id"), ""));
        Endpoints.TABLE.put("StudentBookListV2", (server, request) -> request.body.has("StudentId")
                ? bookIssues(server, "StudentId", request.text("StudentId"), "")
                : bookIssues(server, "ClassId", request.text("ClassId"), request.text("Admno")));
        Endpoints.TABLE.put("RequestAppt", LibraryHealthEndpoints::requestAppointment);
        Endpoints.TABLE.put("ListAllAppts", LibraryHealthEndpoints::appointments);
        Endpoints.TABLE.put("ListApptsForStudent", (server, request) -> {
            JsonObject answer = Endpoints.ok("");
            answer.add("Appts", jsonArray(server.where("Appts", "StudentId", request.text("Id"))));
            return answer;
        });
        Endpoints.TABLE.put("AcceptAppt", (server, request) -> decide(server, request, 1, "Approved"));
        Endpoints.TABLE.put("RejectAppt", (server, request) -> decide(server, request, 2, "Rejected"));
        Endpoints.TABLE.put("ListItemOfTeacher", LibraryHealthEndpoints::inventory);
        Endpoints.TABLE.put("IssueItemToStudent", LibraryHealthEndpoints::issueItem);
        Endpoints.TABLE.put("ListWCardReasons", (server, request) -> reasons(server, "WCardReasons", "WCardColorId", request.text("Id")));
        Endpoints.TABLE.put("ListWCardTeacherReasons", (server, request) -> reasons(server, "WCardTeacherReasons", "WCardColorTeacherId", request.text("Id")));
        Endpoints.TABLE.put("IssueWarningCard", (server, request) -> issueCard(server, request, "WCards", "WCardColors", "WCardColorId"));
        Endpoints.TABLE.put("IssueWarningCardTeacher", (server, request) -> issueCard(server, request, "TeacherWCards", "WCardColorsTeacher", "WCardColorTeacherId"));
        Endpoints.TABLE.put("GetStudentWCardDetail", (server, request) -> {
            JsonObject card = server.find("WCards", "WCardId", request.text("Id"));
            if (card == null) return Endpoints.fail("Card not found");
            JsonObject answer = Endpoints.ok("");
            answer.add("WarningCardInfo", cardInfo(server, card));
            return answer;
        });
        Endpoints.TABLE.put("ApproveWarningCard", (server, request) -> review(server, request, "Issued"));
        Endpoints.TABLE.put("RejectWarningCard", (server, request) -> review(server, request, "Rejected"));
        Endpoints.TABLE.put("DeleteWCard", deleteBy("WCards", "WCardId", "WCardID"));
        Endpoints.TABLE.put("DeleteWCardByTeacher", deleteBy("WCards", "WCardId", "Id"));
        Endpoints.TABLE.put("DeleteTeacherWCard", deleteBy("TeacherWCards", "WCardId", "WCardID"));
        Endpoints.TABLE.put("ListWCardsForStudent", (server, request) -> cards(server, "WCards", request.text("CardType"), "StudentId", request.text("Id")));
        Endpoints.TABLE.put("ListWCardsForTeacher", (server, request) -> cards(server, "TeacherWCards", request.text("CardType"), "TeacherId", request.text("Id")));
        Endpoints.TABLE.put("ListAllWCardsOfStdByTeacher", (server, request) -> cards(server, "WCards", request.text("CardType"),
                "TeacherId", request.text("Id"), "StudentId", request.text("StudentId")));
        Endpoints.TABLE.put("ListAllStudentWCards", (server, request) -> {
            JsonObject answer = (JsonObject) cards(server, "WCards", request.text("CardType"), "StudentId", request.text("StudentId"));
            String processed = request.text("ProcessedStatus");
            if (processed.equals("0") || processed.equals("1")) {
                answer.getAsJsonArray("WarningCards").asList().removeIf(card ->
                        card.getAsJsonObject().get("Status").getAsString().equals("Pending for approval") != processed.equals("0"));
            }
            return answer;
        });
        Endpoints.TABLE.put("GetAllStudentOutPasses", (server, request) -> outpasses(server, request.text("Id"), request.text("OutPassId")));
        Endpoints.TABLE.put("GetAllOutPasses", (server, request) -> outpasses(server, "", ""));
        Endpoints.TABLE.put("IssueOutPass2", (server, request) -> server.find("Students", "StudentId", request.text("StudentId")) == null
                ? Endpoints.fail("Student not found") : Records.add("OutPasses", "OutPassId").handle(server, request));
        Endpoints.TABLE.put("ListAllWCardsIssuedByTeacher", LibraryHealthEndpoints::studentsWithCards);
        Endpoints.TABLE.put("GenerateOTP2", (server, request) -> {
            if (server.find("Students", "StudentId", request.text("Id")) == null) return Endpoints.fail("Student not found");
            if (request.text("ContactNo").isEmpty()) return Endpoints.fail("Contact number missing");
            String otp = String.valueOf(1000 + new java.util.Random().nextInt(9000));
            JsonObject sent = new JsonObject();
            sent.add("StudentId", request.body.get("Id"));
            sent.add("ContactNo", request.body.get("ContactNo"));
            sent.addProperty("Otp", otp);
            synchronized (server) {
                server.table("OutPassOtps").add(sent);
            }
            JsonObject answer = Endpoints.ok("OTP sent to " + request.text("ContactNo"));
            answer.addProperty("ID", otp);
            return answer;
        });
        Endpoints.TABLE.put("TeacherBookList", (server, request) -> bookIssues(server, "TeacherId", request.text("TeacherId"), ""));
    }

    /** Colours of the table (students' or teachers') of the CardType asked (a colour added without one is a warning colour, "W"). */
    static Object cardColors(SchoolServer server, SchoolServer.Request request, String table) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table(table)) {
            JsonElement type = e.getAsJsonObject().get("CardType");
            if ((type == null ? "W" : type.getAsString()).equalsIgnoreCase(request.text("CardType"))) rows.add(e);
        }
        return Endpoints.rows("ListWCardColors", rows);
    }

    /** Every class, with the Name the class pickers show. */
    static Object classes(SchoolServer server, SchoolServer.Request request) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("Classes")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            if (!row.has("Name")) row.add("Name", row.get("ClassName"));
            rows.add(row);
        }
        JsonObject answer = Endpoints.ok("");
        answer.add("Classes", rows);
        answer.add("Categories", new JsonArray());
        return answer;
    }

    /** The staff users of type 3, as TeacherId, Name and ContactNo. */
    static Object teachers(SchoolServer server, SchoolServer.Request request) {
        JsonArray rows = new JsonArray();
        for (JsonObject user : server.where("Users", "UserTypeId", "3")) {
            JsonObject row = new JsonObject();
            row.add("TeacherId", user.get("Id"));
            row.add("Name", user.get("Name"));
            if (user.has("ContactNo")) row.add("ContactNo", user.get("ContactNo"));
            rows.add(row);
        }
        JsonObject answer = Endpoints.ok("");
        answer.add("Teachers", rows);
        return answer;
    }

    /** The open issue of a book (IsIssue true), or null. */
    private static JsonObject openIssue(SchoolServer server, String bookMasterId) {
        for (JsonObject issue : server.where("BookIssues", "BookMasterId", bookMasterId)) {
            if (issue.has("IsIssue") && issue.get("IsIssue").getAsBoolean()) return issue;
        }
        return null;
    }

    private static String name(JsonObject row) {
        return row == null || !row.has("Name") ? "" : row.get("Name").getAsString();
    }

    /** Books whose name holds SearchName, after the id ChunkStart, ChunkSize of them, with whom each is issued to. */
    static Object books(SchoolServer server, SchoolServer.Request request) {
        JsonArray rows = new JsonArray();
        long after = request.text("ChunkStart").isEmpty() ? -1 : Long.parseLong(request.text("ChunkStart"));
        int size = request.text("ChunkSize").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(request.text("ChunkSize"));
        for (JsonElement e : server.table("BookMasters")) {
            JsonObject book = e.getAsJsonObject().deepCopy();
            if (book.get("BookMasterId").getAsLong() <= after || rows.size() >= size
                    || !name(book).toLowerCase().contains(request.text("SearchName").toLowerCase())) continue;
            JsonObject issue = openIssue(server, book.get("BookMasterId").getAsString());
            book.addProperty("IsIssue", issue != null);
            if (issue != null) {
                boolean teacher = issue.get("TeacherId").getAsInt() > 0;
                JsonObject student = server.find("Students", "StudentId", issue.get("StudentId").getAsString());
                book.addProperty("IsTeacher", teacher ? "Teacher" : "Student");
                book.addProperty("TeacherName", teacher ? name(server.find("Users", "Id", issue.get("TeacherId").getAsString())) : "");
                book.addProperty("StudentName", name(student));
                JsonObject of = student == null ? null : server.find("Classes", "ClassId", student.get("ClassId").getAsString());
                book.addProperty("ClassName", of == null ? "" : of.get("ClassName").getAsString());
            }
            rows.add(book);
        }
        JsonObject answer = Endpoints.ok("");
        answer.add("BookData", rows);
        return answer;
    }

    static Object issueBook(SchoolServer server, SchoolServer.Request request) {
        if (server.find("BookMasters", "BookMasterId", request.text("BookMasterId")) == null) return Endpoints.fail("Book not found");
        if (openIssue(server, request.text("BookMasterId")) != null) return Endpoints.fail("Book is already issued");
        request.body.addProperty("DateOfReturn", ""); // not returned yet: the lists show an empty return date
        return Records.add("BookIssues", "BookIssueId").handle(server, request);
    }

    static Object returnBook(SchoolServer server, SchoolServer.Request request) {
        JsonObject issue = openIssue(server, request.text("BookMasterId"));
        if (issue == null) return Endpoints.fail("Book is not issued");
        synchronized (server) {
            issue.addProperty("IsIssue", false);
            issue.add("DateOfReturn", request.body.get("DateOfReturn"));
            issue.add("Remarks", request.body.get("Remarks"));
        }
        return Endpoints.ok("Book returned successfully");
    }

    /**
     * Issues of books whose field (of the issue, or of its student for ClassId) equals value, or of
     * the student with the admission number admNo; each with its book's name and its borrower's (teacher or student).
     */
    static Object bookIssues(SchoolServer server, String field, String value, String admNo) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("BookIssues")) {
            JsonObject issue = e.getAsJsonObject().deepCopy();
            JsonObject student = server.find("Students", "StudentId", issue.has("StudentId") ? issue.get("StudentId").getAsString() : "");
            JsonObject of = field.equals("ClassId") ? student : issue;
            boolean match = admNo.isEmpty()
                    ? of != null && of.has(field) && of.get(field).getAsString().equals(value)
                    : student != null && student.has("AdmNo") && student.get("AdmNo").getAsString().equalsIgnoreCase(admNo);
            if (!match) continue;
            JsonObject book = server.find("BookMasters", "BookMasterId", issue.get("BookMasterId").getAsString());
            JsonObject teacher = server.find("Users", "Id", issue.has("TeacherId") ? issue.get("TeacherId").getAsString() : "");
            issue.addProperty("Name", name(book));
            issue.addProperty("BookName", name(book));
            issue.add("BookCode", book == null ? null : book.get("BookCode"));
            issue.addProperty("StudentName", name(teacher != null ? teacher : student));
            rows.add(issue);
        }
        return Endpoints.rows("BookData", rows);
    }

    static JsonArray jsonArray(java.util.List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    /** A pending appointment for the request's student, with the student's class and name. */
    static Object requestAppointment(SchoolServer server, SchoolServer.Request request) {
        JsonObject student = server.find("Students", "StudentId", request.text("StudentId"));
        if (student == null) return Endpoints.fail("Student not found");
        JsonObject klass = server.find("Classes", "ClassId", student.get("ClassId").getAsString());
        request.body.add("StudentName", student.get("Name"));
        request.body.add("RollNo", student.get("RollNo"));
        request.body.add("ClassId", student.get("ClassId"));
        request.body.addProperty("ClassName", klass == null ? "" : klass.get("ClassName").getAsString());
        request.body.addProperty("StatusId", 0);
        request.body.addProperty("Status", "Pending");
        JsonObject answer = (JsonObject) Records.add("Appts", "ApptId").handle(server, request);
        answer.addProperty("Message", "Appointment requested successfully");
        return answer;
    }

    /** Appointments of ProcessedStatus (-1: all), after the id ChunkStart, ChunkSize of them. */
    static Object appointments(SchoolServer server, SchoolServer.Request request) {
        JsonArray rows = new JsonArray();
        int status = request.text("ProcessedStatus").isEmpty() ? -1 : Integer.parseInt(request.text("ProcessedStatus"));
        long after = request.text("ChunkStart").isEmpty() ? -1 : Long.parseLong(request.text("ChunkStart"));
        int size = request.text("ChunkSize").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(request.text("ChunkSize"));
        for (JsonElement e : server.table("Appts")) {
            JsonObject row = e.getAsJsonObject();
            if ((status == -1 || row.get("StatusId").getAsInt() == status) && row.get("ApptId").getAsLong() > after && rows.size() < size) rows.add(row);
        }
        return Endpoints.rows("Appts", rows);
    }

    /** Approves (with ApptTime, stored as a time column answers it: HH:mm:ss) or rejects the appointment ApptId, with the Remarks. */
    static Object decide(SchoolServer server, SchoolServer.Request request, int statusId, String status) {
        JsonObject row = server.find("Appts", "ApptId", request.text("ApptId"));
        if (row == null) return Endpoints.fail("Appointment not found");
        synchronized (server) {
            row.addProperty("StatusId", statusId);
            row.addProperty("Status", status);
            row.add("Remarks", request.body.get("Remarks"));
            if (request.body.has("ApptTime")) row.addProperty("ApptTime", java.time.LocalTime.parse(request.text("ApptTime")).format(java.time.format.DateTimeFormatter.ofPattern("HH:mm:ss")));
        }
        return Endpoints.ok("Appointment " + status.toLowerCase());
    }

    /**
     * A teacher's inventory: the items in stock (Id: for a picker, under Itemlist; Consumable: of
     * that type, -1 all), else the items issued; pages after the Id ChunkStart, ChunkSize long.
     */
    static Object inventory(SchoolServer server, SchoolServer.Request request) {
        boolean picker = request.body.has("Id");
        boolean stock = picker || request.body.has("Consumable");
        String teacher = picker ? request.text("Id") : request.text("TeacherId");
        String type = request.text("Consumable");
        long after = request.text("ChunkStart").isEmpty() ? -1 : Long.parseLong(request.text("ChunkStart"));
        int size = request.text("ChunkSize").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(request.text("ChunkSize"));
        JsonArray rows = new JsonArray();
        for (JsonObject row : server.where(stock ? "InventoryItems" : "IssuedItems", "TeacherId", teacher)) {
            if ((type.isEmpty() || type.equals("-1") || row.get("Consumable").getAsString().equals(type))
                    && row.get("Id").getAsLong() > after && rows.size() < size) rows.add(row);
        }
        return Endpoints.rows(picker ? "Itemlist" : "IssuedItemListData", rows);
    }

    /** Issues Quantity of the teacher's item ItemId to the student, out of the stock. */
    static Object issueItem(SchoolServer server, SchoolServer.Request request) {
        JsonObject item = null;
        for (JsonObject row : server.where("InventoryItems", "TeacherId", request.text("TeacherId"))) {
            if (row.get("ItemId").getAsString().equals(request.text("ItemId"))) item = row;
        }
        JsonObject student = server.find("Students", "StudentId", request.text("StudentId"));
        if (item == null || student == null) return Endpoints.fail("Item or student not found");
        int quantity = Integer.parseInt(request.text("Quantity"));
        if (quantity > item.get("Quantity").getAsInt()) return Endpoints.fail("Not enough items in stock");
        JsonObject klass = server.find("Classes", "ClassId", student.get("ClassId").getAsString());
        synchronized (server) {
            item.addProperty("Quantity", item.get("Quantity").getAsInt() - quantity);
        }
        request.body.add("ItemName", item.get("ItemName"));
        request.body.add("StudentName", student.get("Name"));
        request.body.add("Admno", student.get("AdmNo"));
        request.body.addProperty("Class", klass == null ? "" : klass.get("ClassName").getAsString());
        request.body.addProperty("IssuedDate", new java.text.SimpleDateFormat("MMM dd yyyy hh:mma", java.util.Locale.US).format(new java.util.Date()));
        return Records.add("IssuedItems", "Id").handle(server, request);
    }

    /** The reasons of a card colour, under Reasons. */
    static Object reasons(SchoolServer server, String table, String colorField, String colorId) {
        JsonObject answer = Endpoints.ok("");
        answer.add("Reasons", jsonArray(server.where(table, colorField, colorId)));
        return answer;
    }

    /**
     * A card of the colour's CardType: issued at once by the admin (TeacherId -1 or absent), pending
     * for approval when a teacher issues it to a student.
     */
    static Object issueCard(SchoolServer server, SchoolServer.Request request, String table, String colors, String colorField) {
        JsonObject color = server.find(colors, colorField, request.text(colorField));
        if (color == null) return Endpoints.fail("Card color not found");
        boolean byAdmin = request.text("TeacherId").isEmpty() || request.text("TeacherId").equals("-1") || table.equals("TeacherWCards");
        request.body.addProperty("CardType", color.has("CardType") ? color.get("CardType").getAsString() : "W");
        request.body.addProperty("Status", byAdmin ? "Issued" : "Pending for approval");
        request.body.addProperty("IssuedOn", new java.text.SimpleDateFormat("MMM dd yyyy hh:mma", java.util.Locale.US).format(new java.util.Date()));
        if (!colorField.equals("WCardColorId")) request.body.add("WCardColorId", request.body.get(colorField));
        return Records.add(table, "WCardId").handle(server, request);
    }

    /** A student's card with the student's, the colour's and the issuer's details. */
    static JsonObject cardInfo(SchoolServer server, JsonObject card) {
        JsonObject info = card.deepCopy();
        JsonObject student = server.find("Students", "StudentId", card.has("StudentId") ? card.get("StudentId").getAsString() : "");
        JsonObject color = card.has("WCardColorTeacherId")
                ? server.find("WCardColorsTeacher", "WCardColorTeacherId", card.get("WCardColorTeacherId").getAsString())
                : server.find("WCardColors", "WCardColorId", card.get("WCardColorId").getAsString());
        JsonObject teacher = server.find("Users", "Id", card.has("TeacherId") ? card.get("TeacherId").getAsString() : "");
        if (student != null) {
            JsonObject klass = server.find("Classes", "ClassId", student.get("ClassId").getAsString());
            info.add("StudentName", student.get("Name"));
            info.add("AdmNo", student.get("AdmNo"));
            info.add("RollNo", student.get("RollNo"));
            info.add("ClassId", student.get("ClassId"));
            info.addProperty("ClassName", klass == null ? "" : klass.get("ClassName").getAsString());
        }
        if (color != null) {
            info.add("Color", color.get("Color"));
            info.add("ColorName", color.get("ColorName"));
        }
        info.addProperty("IssuedBy", teacher == null || student == null ? "Admin" : teacher.get("Name").getAsString());
        if (student == null && teacher != null) info.add("StudentName", teacher.get("Name"));
        return info;
    }

    /** The cards of the CardType whose fields equal the values given in pairs (an empty or -1 value: any), under WarningCards. */
    static Object cards(SchoolServer server, String table, String cardType, String... fieldValues) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table(table)) {
            JsonObject card = e.getAsJsonObject();
            boolean match = cardType.isEmpty() || !card.has("CardType") || card.get("CardType").getAsString().equalsIgnoreCase(cardType);
            for (int i = 0; i < fieldValues.length; i += 2) {
                String want = fieldValues[i + 1];
                if (!want.isEmpty() && !want.equals("-1") && (!card.has(fieldValues[i]) || !card.get(fieldValues[i]).getAsString().equals(want))) match = false;
            }
            if (match) rows.add(cardInfo(server, card));
        }
        return Endpoints.rows("WarningCards", rows);
    }

    /** Outpasses of the student (all when empty), or the one outPassId names, with the student's details and the issuer's name. */
    static Object outpasses(SchoolServer server, String studentId, String outPassId) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("OutPasses")) {
            JsonObject pass = e.getAsJsonObject();
            if (!outPassId.isEmpty() ? !pass.get("OutPassId").getAsString().equals(outPassId)
                    : !studentId.isEmpty() && !pass.get("StudentId").getAsString().equals(studentId)) continue;
            JsonObject row = pass.deepCopy();
            JsonObject student = server.find("Students", "StudentId", pass.get("StudentId").getAsString());
            JsonObject klass = student == null ? null : server.find("Classes", "ClassId", student.get("ClassId").getAsString());
            JsonObject issuer = server.find("Users", "UserId", pass.has("IssuedBy") ? pass.get("IssuedBy").getAsString() : "");
            row.addProperty("StudentName", name(student));
            row.addProperty("Classname", klass == null ? "" : klass.get("ClassName").getAsString());
            row.add("FatherName", student == null ? null : student.get("FatherName"));
            row.add("ContactPersonName", pass.get("ContactName"));
            row.add("ContactPersonNo", pass.get("ContactNo"));
            row.add("Relation", pass.get("Relationship"));
            row.add("Image", pass.get("Img"));
            row.addProperty("IssuedBy", issuer == null ? "" : name(issuer));
            rows.add(row);
        }
        return Endpoints.rows("OutPasses", rows);
    }

    /**
     * The students of ClassId (of the classes of TeacherId when -1), each with WCardSummary: per
     * colour of the CardType, the cards TeacherId gave the student.
     */
    static Object studentsWithCards(SchoolServer server, SchoolServer.Request request) {
        String classId = request.text("ClassId");
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("Students")) {
            JsonObject student = e.getAsJsonObject();
            JsonObject klass = server.find("Classes", "ClassId", student.get("ClassId").getAsString());
            boolean mine = classId.isEmpty() || classId.equals("-1")
                    ? klass != null && klass.get("TeacherId").getAsString().equals(request.text("TeacherId"))
                    : student.get("ClassId").getAsString().equals(classId);
            if (!mine) continue;
            JsonObject row = student.deepCopy();
            row.addProperty("ClassName", klass == null ? "" : klass.get("ClassName").getAsString());
            JsonArray summary = new JsonArray();
            for (JsonElement c : server.table("WCards")) {
                JsonObject card = c.getAsJsonObject();
                if (!card.get("StudentId").getAsString().equals(student.get("StudentId").getAsString())
                        || !card.get("TeacherId").getAsString().equals(request.text("TeacherId"))
                        || (card.has("CardType") && !card.get("CardType").getAsString().equalsIgnoreCase(request.text("CardType")))) continue;
                JsonObject color = server.find("WCardColors", "WCardColorId", card.get("WCardColorId").getAsString());
                if (color == null) continue;
                JsonObject count = null;
                for (JsonElement s : summary) {
                    if (s.getAsJsonObject().get("Title").equals(color.get("ColorName"))) count = s.getAsJsonObject();
                }
                if (count == null) {
                    count = new JsonObject();
                    count.add("Title", color.get("ColorName"));
                    count.add("HexColor", color.get("Color"));
                    count.addProperty("CardCount", 0);
                    summary.add(count);
                }
                count.addProperty("CardCount", count.get("CardCount").getAsInt() + 1);
            }
            row.add("WCardSummary", summary);
            rows.add(row);
        }
        return Endpoints.rows("Students", rows);
    }

    static Object review(SchoolServer server, SchoolServer.Request request, String status) {
        JsonObject card = server.find("WCards", "WCardId", request.text("Id"));
        if (card == null) return Endpoints.fail("Card not found");
        synchronized (server) {
            card.addProperty("Status", status);
            card.add("Remarks", request.body.get("Remarks"));
        }
        return Endpoints.ok("Card " + status.toLowerCase());
    }

    /** A doctor's-room visit: the prescription is the student's treatment, the observer the doctor; the time stored 24-hour. */
    static Object addVisit(SchoolServer server, SchoolServer.Request request) {
        if (server.find("Students", "StudentId", request.text("StudentId")) == null) return Endpoints.fail("Student not found");
        request.body.addProperty("DateOfVisit", java.time.LocalDateTime.parse(request.text("DateOfVisit"), java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", java.util.Locale.ENGLISH))
                .format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss")));
        request.body.add("Treatment", request.body.get("Prescription"));
        request.body.add("DrName", request.body.get("ObserverName"));
        return Records.add("DrVisitLogs", "VisitId").handle(server, request);
    }

    /** The visits of the day Date (MM/dd/yyyy), with the student's name and class. */
    static Object visitsOn(SchoolServer server, SchoolServer.Request request) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("DrVisitLogs")) {
            JsonObject visit = e.getAsJsonObject();
            if (!visit.get("DateOfVisit").getAsString().startsWith(request.text("Date"))) continue;
            JsonObject row = visit.deepCopy();
            JsonObject student = server.find("Students", "StudentId", visit.get("StudentId").getAsString());
            JsonObject klass = student == null ? null : server.find("Classes", "ClassId", student.get("ClassId").getAsString());
            row.add("Date", visit.get("DateOfVisit"));
            row.addProperty("StudentName", name(student));
            row.addProperty("Class", klass == null ? "" : klass.get("ClassName").getAsString());
            rows.add(row);
        }
        return Endpoints.rows("VisitLog", rows);
    }

    /** The row whose idField the request names, under resultKey. */
    static Endpoints.Handler one(String table, String idField, String resultKey) {
        return (server, request) -> {
            JsonObject row = server.find(table, idField, request.text(idField));
            if (row == null) return Endpoints.fail("Record not found");
            JsonObject answer = Endpoints.ok("");
            answer.add(resultKey, row);
            return answer;
        };
    }

    /** Records.add for screens that send a negative idField for a new row. */
    static Endpoints.Handler addNew(String table, String idField) {
        Endpoints.Handler add = Records.add(table, idField);
        return (server, request) -> {
            if (request.text(idField).startsWith("-")) request.body.remove(idField);
            return add.handle(server, request);
        };
    }

    /** Removes the row whose rowField equals the request's requestField. */
    static Endpoints.Handler deleteBy(String table, String rowField, String requestField) {
        return (server, request) -> {
            JsonObject row = server.find(table, rowField, request.text(requestField));
            if (row == null) return Endpoints.fail("Record not found");
            synchronized (server) {
                server.table(table).remove(row);
            }
            return Endpoints.ok("Deleted successfully");
        };
    }
}
