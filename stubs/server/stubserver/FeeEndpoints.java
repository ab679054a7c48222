/*
 * Stand-in for the school server's fee endpoints (fees and payments), computed from the records:
 * "FeeSchedules" (FeeScheduleId, ScheduleName), "FeeReceipts" (FeeReceiptId, StudentId, FeeScheduleId,
 * Amount, DueDate yyyy-MM-dd, Heads [{FeeHead, Amount}]), "FeePayments" (FeeReceiptPaymentId, FeeReceiptId,
 * PaymentAmount, PaymentDate yyyy-MM-dd, PaymentMode, ReceiptNo, Remarks), "EasyFeePayments" (StudentId,
 * PaymentAmount, PaymentDate, ReceiptNo, Remarks; Students carry EasyFeeTotal), "DirectTransfers",
 * "PayUTransactions", "UPIDetails" (UPIId, QRCodeImg), "FeeReminders"; Students carry AdmNo.
 * The payment gateway is a billing service: a transaction stays unpaid (IsSuccessfull false) unless
 * the records a test gives say otherwise; verifying it answers what the record says.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class FeeEndpoints {
    private FeeEndpoints() {
    }

    static void register() {
        Map<String, Endpoints.Handler> table = Endpoints.TABLE;
        table.put("GetUPIDetails", FeeEndpoints::upiDetails);
        table.put("ListMyDirectTransfers", (s, r) -> directTransfers(s, r, "MyDirectTransfers"));
        table.put("ListDirectTransfers", (s, r) -> directTransfers(s, r, "DirectTransfers"));
        table.put("GetUnpaidFee", FeeEndpoints::defaulters);
        table.put("NotifyDefaultersV2", FeeEndpoints::remind);
        table.put("AddMyDirectTransfer", FeeEndpoints::addDirectTransfer);
        table.put("GetFeeScheduleList", FeeEndpoints::schedules);
        table.put("GetPendingFeeScheduleList", FeeEndpoints::schedules);
        table.put("DailyFeeReport", (s, r) -> daily(s, r, "FeePayments"));
        table.put("DailyEasyFeeReportV2", (s, r) -> daily(s, r, "EasyFeePayments"));
        table.put("FeeFiguresV3", (s, r) -> figures(s, r, "FeePayments"));
        table.put("EasyFeeFiguresV3", (s, r) -> figures(s, r, "EasyFeePayments"));
        table.put("DayBookReport2", FeeEndpoints::dayBook);
        table.put("GetAllDueFeeForStudent", (s, r) -> receipts(s, r, student(s, r), "FeeReceipts", null));
        table.put("GetAllFeeForStudent", (s, r) -> receipts(s, r, student(s, r), "FeeReceipts", false));
        table.put("GetAllPaidFeeForStudent", (s, r) -> receipts(s, r, student(s, r), "StudentFeeReceiptPayment", true));
        table.put("GetAllFeePaymentsForStudent", (s, r) -> receipts(s, r, student(s, r), "FeeReceiptPayments", true));
        table.put("ViewFeeBreakup", FeeEndpoints::breakup);
        table.put("ViewMultipleFeeBreakup", FeeEndpoints::breakup);
        table.put("InitiateFeePayment2", FeeEndpoints::initiate);
        table.put("InitiateMultipleFeePayment", FeeEndpoints::initiate);
        table.put("GetAllAttemptedPayUTransactions", FeeEndpoints::transactions);
        table.put("VerifyTransation", FeeEndpoints::verify);
        table.put("GetEasyFeeForStudent", FeeEndpoints::easyFee);
        table.put("GetClassFeePaymentRpt", (s, r) -> classReport(s, r, "Fee payments"));
        table.put("GetFeeDefaultersRptForClass", (s, r) -> classReport(s, r, "Fee defaulters"));
        table.put("GetClassWiseFeesStatus", (s, r) -> classReport(s, r, "Class-wise fee status"));
    }

    /** The school's UPI id and QR image name, as MyUPIDetails (null when the school has none). */
    static Object upiDetails(SchoolServer server, SchoolServer.Request request) {
        JsonArray rows = server.table("UPIDetails");
        JsonObject answer = Endpoints.ok(rows.size() == 0 ? "No UPI details" : "");
        answer.add("MyUPIDetails", rows.size() == 0 ? null : rows.get(0));
        return answer;
    }

    /**
     * Direct transfers with schedule names and student joined: the parent's for the student, or (staff)
     * all of one ApprovalStatus (-1 all, 0 pending, 1 approved, 2 rejected).
     */
    static Object directTransfers(SchoolServer server, SchoolServer.Request request, String key) {
        JsonArray out = new JsonArray();
        String[] statuses = {"Pending", "Approved", "Rejected"};
        int status = request.text("ApprovalStatus").isEmpty() ? -1 : Integer.parseInt(request.text("ApprovalStatus"));
        for (JsonElement e : server.table("DirectTransfers")) {
            JsonObject row = e.getAsJsonObject();
            if (!Records.matches(row, request, "ParentId", "StudentId")) continue;
            if (status >= 0 && !statuses[status].equalsIgnoreCase(text(row, "ApprovalStatus"))) continue;
            JsonObject t = row.deepCopy();
            List<String> names = new ArrayList<>();
            if (row.has("FeeScheduleIds")) {
                for (JsonElement id : row.getAsJsonArray("FeeScheduleIds")) names.add(scheduleName(server, id.getAsString()));
            }
            t.addProperty("FeeSchedule", String.join(", ", names));
            JsonObject student = server.find("Students", "StudentId", text(row, "StudentId"));
            if (student != null) {
                t.addProperty("StudentName", text(student, "Name"));
                t.addProperty("AdmNo", text(student, "AdmNo"));
                t.addProperty("ClassName", className(server, text(student, "ClassId")));
            }
            out.add(t);
        }
        JsonObject answer = Endpoints.ok(out.size() == 0 ? "No record found" : "");
        answer.add(key, out);
        return answer;
    }

    /** Records a direct transfer awaiting approval; the date arrives as the screen shows it. */
    static Object addDirectTransfer(SchoolServer server, SchoolServer.Request request) {
        if (request.text("PaymentAmount").isEmpty() || !request.body.has("FeeScheduleIds")) return Endpoints.fail("Incomplete payment");
        Date paid = parse(request.text("PaymentDate"));
        if (paid == null) return Endpoints.fail("Invalid payment date");
        JsonObject row = request.body.deepCopy();
        row.remove("DbCon");
        synchronized (server) {
            row.addProperty("DirectTransferId", Records.nextId(server.table("DirectTransfers"), "DirectTransferId"));
            row.addProperty("PaymentDate", new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US).format(paid));
            row.addProperty("ApprovalStatus", "Pending");
            server.table("DirectTransfers").add(row);
        }
        return Endpoints.ok("Payment details saved successfully");
    }

    /** Fees past their due date and not paid in full, each with what is still due, as FeeReceipts. */
    static Object defaulters(SchoolServer server, SchoolServer.Request request) {
        JsonArray out = new JsonArray();
        Date today = new Date();
        for (JsonElement e : server.table("FeeReceipts")) {
            JsonObject r = e.getAsJsonObject();
            Date due = parse(text(r, "DueDate"));
            double left = num(r, "Amount") - paid(server, r);
            JsonObject student = server.find("Students", "StudentId", text(r, "StudentId"));
            if (due == null || due.after(today) || left <= 0 || student == null) continue;
            JsonObject d = new JsonObject();
            d.addProperty("FeeReceiptId", text(r, "FeeReceiptId"));
            d.addProperty("StudentId", text(student, "StudentId"));
            d.addProperty("StudentName", text(student, "Name"));
            d.addProperty("ClassName", className(server, text(student, "ClassId")));
            d.addProperty("DueDate", new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(due));
            d.addProperty("Amount", Math.round(left));
            out.add(d);
        }
        JsonObject answer = Endpoints.ok(out.size() == 0 ? "No record found" : "");
        answer.add("FeeReceipts", out);
        return answer;
    }

    /** A fee reminder to the parent of each student named in StudentIds, kept in "FeeReminders". */
    static Object remind(SchoolServer server, SchoolServer.Request request) {
        if (!request.body.has("StudentIds") || request.body.getAsJsonArray("StudentIds").size() == 0) return Endpoints.fail("No student selected");
        int sent = 0;
        for (JsonElement id : request.body.getAsJsonArray("StudentIds")) {
            JsonObject student = server.find("Students", "StudentId", id.getAsString());
            if (student == null) continue;
            JsonObject reminder = new JsonObject();
            reminder.addProperty("StudentId", text(student, "StudentId"));
            reminder.addProperty("ParentUserId", text(student, "ParentUserId"));
            synchronized (server) {
                server.table("FeeReminders").add(reminder);
            }
            sent++;
        }
        return Endpoints.ok("Fee reminder sent for " + sent + " student(s).");
    }

    /** Fee schedules; with a student (Id) each carries the amount still due in it. */
    static Object schedules(SchoolServer server, SchoolServer.Request request) {
        JsonArray out = new JsonArray();
        for (JsonElement e : server.table("FeeSchedules")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            if (!request.text("Id").isEmpty()) {
                double due = 0;
                for (JsonObject r : server.where("FeeReceipts", "StudentId", request.text("Id"))) {
                    if (text(r, "FeeScheduleId").equals(text(s, "FeeScheduleId"))) due += num(r, "Amount") - paid(server, r);
                }
                s.addProperty("PendingAmount", String.valueOf(due));
            }
            out.add(s);
        }
        JsonObject answer = Endpoints.ok("");
        answer.add("ListOfFeeSchedule", out);
        return answer;
    }

    /** Sum collected per day between DateFrom and DateTill, as DailyFeeInfo [{PaymentDate, Amount}]. */
    static Object daily(SchoolServer server, SchoolServer.Request request, String payments) {
        Date from = parse(request.text("DateFrom")), till = parse(request.text("DateTill"));
        if (from == null || till == null) return Endpoints.fail("Invalid dates");
        Map<Date, Double> days = new TreeMap<>();
        for (JsonObject p : inRange(server, payments, from, till)) days.merge(parse(text(p, "PaymentDate")), num(p, "PaymentAmount"), Double::sum);
        JsonArray out = new JsonArray();
        for (Map.Entry<Date, Double> day : days.entrySet()) {
            JsonObject d = new JsonObject();
            d.addProperty("PaymentDate", new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(day.getKey()));
            d.addProperty("Amount", Math.round(day.getValue()));
            out.add(d);
        }
        JsonObject answer = Endpoints.ok(out.size() == 0 ? "No record found" : "");
        answer.add("DailyFeeInfo", out);
        return answer;
    }

    /** Each payment between DateFrom and DateTill with its student, class and schedule, as Details. */
    static Object figures(SchoolServer server, SchoolServer.Request request, String payments) {
        Date from = parse(request.text("DateFrom")), till = parse(request.text("DateTill"));
        if (from == null || till == null) return Endpoints.fail("Invalid dates");
        JsonArray out = new JsonArray();
        for (JsonObject p : inRange(server, payments, from, till)) {
            JsonObject receipt = server.find("FeeReceipts", "FeeReceiptId", text(p, "FeeReceiptId"));
            JsonObject student = server.find("Students", "StudentId", text(receipt != null ? receipt : p, "StudentId"));
            JsonObject d = new JsonObject();
            d.addProperty("AmountReceived", Math.round(num(p, "PaymentAmount")));
            d.addProperty("PaymentDate", dotNet(parse(text(p, "PaymentDate"))));
            d.addProperty("Mode", text(p, "PaymentMode"));
            d.addProperty("ReceiptNo", text(p, "ReceiptNo"));
            d.addProperty("Schedule", receipt == null ? "" : scheduleName(server, text(receipt, "FeeScheduleId")));
            d.addProperty("StudentName", student == null ? "" : text(student, "Name"));
            d.addProperty("AdmNo", student == null ? "" : text(student, "AdmNo"));
            d.addProperty("FatherName", student == null ? "" : text(student, "FatherName"));
            d.addProperty("Class", student == null ? "" : className(server, text(student, "ClassId")));
            out.add(d);
        }
        JsonObject answer = Endpoints.ok(out.size() == 0 ? "No record found" : "");
        answer.add("Details", out);
        return answer;
    }

    /** A PDF of the day's fee payments; Message is its name under ReportPDF/<school>/. */
    static Object dayBook(SchoolServer server, SchoolServer.Request request) {
        Date day = parse(request.text("AttendanceDate"));
        if (day == null) return Endpoints.fail("Invalid date");
        List<String> lines = new ArrayList<>();
        lines.add("Day book " + new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(day));
        double total = 0;
        for (JsonObject p : inRange(server, "FeePayments", day, day)) {
            lines.add(text(p, "ReceiptNo") + "  " + text(p, "PaymentMode") + "  " + text(p, "PaymentAmount"));
            total += num(p, "PaymentAmount");
        }
        lines.add("Total " + total);
        return pdfAnswer(server, "DayBook.pdf", lines);
    }

    /** The student a request names by StudentId, Id or AdmNo, or null. */
    static JsonObject student(SchoolServer server, SchoolServer.Request request) {
        if (!request.text("AdmNo").isEmpty()) return server.find("Students", "AdmNo", request.text("AdmNo"));
        return server.find("Students", "StudentId", request.text("StudentId").isEmpty() ? request.text("Id") : request.text("StudentId"));
    }

    /** The student's fee receipts (in the schedule the request names, if any), their payments, or (payments null) the unpaid ones. */
    static Object receipts(SchoolServer server, SchoolServer.Request request, JsonObject student, String key, Boolean payments) {
        if (student == null) return Endpoints.fail("Student not found");
        JsonArray out = new JsonArray();
        for (JsonObject r : server.where("FeeReceipts", "StudentId", text(student, "StudentId"))) {
            String schedule = request.text("FeeScheduleId");
            if (!schedule.isEmpty() && !"0".equals(schedule) && !"-1".equals(schedule) && !schedule.equals(text(r, "FeeScheduleId"))) continue;
            JsonObject base = new JsonObject();
            base.addProperty("FeeReceiptId", text(r, "FeeReceiptId"));
            base.addProperty("StudentId", text(student, "StudentId"));
            base.addProperty("StudentName", text(student, "Name"));
            base.addProperty("Schedule", scheduleName(server, text(r, "FeeScheduleId")));
            base.addProperty("Amount", num(r, "Amount"));
            base.addProperty("DueDate", text(r, "DueDate"));
            double paid = paid(server, r);
            base.addProperty("AmountPaid", String.valueOf(paid));
            base.addProperty("PaymentAmount", String.valueOf(paid));
            base.addProperty("IsPaid", paid >= num(r, "Amount"));
            base.addProperty("PaymentStatus", paid >= num(r, "Amount") ? 1 : paid > 0 ? 2 : 0);
            Date last = null;
            for (JsonObject p : server.where("FeePayments", "FeeReceiptId", text(r, "FeeReceiptId"))) {
                Date d = parse(text(p, "PaymentDate"));
                if (d != null && (last == null || d.after(last))) last = d;
            }
            base.addProperty("PaymentDate", dotNet(last));
            if (payments == null && paid >= num(r, "Amount")) continue;
            if (payments == null || !payments) {
                out.add(base);
                continue;
            }
            for (JsonObject p : server.where("FeePayments", "FeeReceiptId", text(r, "FeeReceiptId"))) {
                JsonObject row = base.deepCopy();
                for (String f : new String[]{"FeeReceiptPaymentId", "PaymentAmount", "PaymentMode", "ReceiptNo", "Remarks"}) {
                    row.addProperty(f, text(p, f));
                }
                row.addProperty("PaymentDate", dotNet(parse(text(p, "PaymentDate"))));
                row.addProperty("AmountPaid", text(p, "PaymentAmount"));
                row.addProperty("ReceiptUrl", receipt(server, student, row));
                out.add(row);
            }
        }
        JsonObject answer = Endpoints.ok(out.size() == 0 ? "No record found" : "");
        answer.add(key, out);
        return answer;
    }

    /** A receipt PDF of one payment, made from its row; its URL on this server. */
    private static String receipt(SchoolServer server, JsonObject student, JsonObject payment) {
        List<String> lines = new ArrayList<>();
        lines.add("Fee receipt " + text(payment, "ReceiptNo"));
        lines.add(text(student, "Name") + "  " + text(student, "AdmNo"));
        lines.add(text(payment, "Schedule") + "  " + text(payment, "PaymentMode") + "  " + text(payment, "PaymentAmount"));
        lines.add(text(payment, "PaymentDate"));
        try {
            return server.baseUrl() + "FeeReceipts/" + text(student, "SchoolCode") + "/" + server.store("Receipt.pdf", pdf(lines));
        } catch (IOException e) {
            return "";
        }
    }

    /** The fee heads of the receipt(s) named by FeeReceiptId (one id or a comma list) or FeeReceipts [{FeeReceiptId}]. */
    static Object breakup(SchoolServer server, SchoolServer.Request request) {
        Map<String, Double> heads = new TreeMap<>();
        for (String id : ids(request.body.has("FeeReceipts") ? request.body.get("FeeReceipts") : request.body.get("FeeReceiptId"))) {
            JsonObject r = server.find("FeeReceipts", "FeeReceiptId", id);
            if (r == null) return Endpoints.fail("Fee receipt not found");
            if (!r.has("Heads")) continue;
            for (JsonElement h : r.getAsJsonArray("Heads")) heads.merge(text(h.getAsJsonObject(), "FeeHead"), num(h.getAsJsonObject(), "Amount"), Double::sum);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Double> h : heads.entrySet()) {
            JsonObject d = new JsonObject();
            d.addProperty("FeeHead", h.getKey());
            d.addProperty("Amount", h.getValue());
            out.add(d);
        }
        JsonObject answer = Endpoints.ok("");
        answer.add("FeeDetails", out);
        return answer;
    }

    /** Opens a gateway transaction for the receipt(s); it stays unpaid: no gateway answers here. */
    static Object initiate(SchoolServer server, SchoolServer.Request request) {
        List<String> ids = ids(request.body.has("FeeReceipts") ? request.body.get("FeeReceipts") : request.body.get("FeeReceiptId"));
        if (ids.isEmpty() || request.text("Amount").isEmpty()) return Endpoints.fail("Nothing to pay");
        JsonObject receipt = server.find("FeeReceipts", "FeeReceiptId", ids.get(0));
        if (receipt == null) return Endpoints.fail("Fee receipt not found");
        JsonObject student = server.find("Students", "StudentId", text(receipt, "StudentId"));
        JsonObject t = new JsonObject();
        synchronized (server) {
            t.addProperty("FeePaymenttransactionId", Records.nextId(server.table("PayUTransactions"), "FeePaymenttransactionId"));
            t.addProperty("AdmNo", student == null ? "" : text(student, "AdmNo"));
            t.addProperty("ClassId", student == null ? 0 : (int) num(student, "ClassId"));
            t.addProperty("FeeSchedule", scheduleName(server, text(receipt, "FeeScheduleId")));
            t.addProperty("Amount", num(request.body, "Amount"));
            t.addProperty("InitiatedAt", new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).format(new Date()));
            t.addProperty("Status", "Initiated");
            t.addProperty("IsSuccessfull", false);
            t.addProperty("IsVerified", false);
            server.table("PayUTransactions").add(t);
        }
        JsonObject answer = Endpoints.ok("");
        answer.addProperty("ID", t.get("FeePaymenttransactionId").getAsString());
        // the gateway's form fields (PayUMoneyActivity): a stand-in merchant in the gateway's test environment
        answer.addProperty("MerchantProdKey", "STANDIN");
        answer.addProperty("Environment", 0);
        answer.addProperty("KeyHash", sha512("STANDIN|" + answer.get("ID").getAsString() + "|" + request.text("Amount")));
        return answer;
    }

    /** The student's (AdmNo) gateway transactions. */
    static Object transactions(SchoolServer server, SchoolServer.Request request) {
        JsonArray out = new JsonArray();
        for (JsonObject t : server.where("PayUTransactions", "AdmNo", request.text("AdmNo"))) out.add(t);
        JsonObject answer = Endpoints.ok(out.size() == 0 ? "No record found" : "");
        answer.add("PayUTransactions", out);
        return answer;
    }

    /** Asks the gateway again: the transaction's record decides; unpaid unless it says IsSuccessfull. */
    static Object verify(SchoolServer server, SchoolServer.Request request) {
        String id = request.text("FeePaymenttransactionId").isEmpty() ? request.text("FeePaymentTransactionID") : request.text("FeePaymenttransactionId");
        JsonObject t = server.find("PayUTransactions", "FeePaymenttransactionId", id);
        if (t == null) return Endpoints.fail("Transaction not found");
        synchronized (server) {
            t.addProperty("IsVerified", true);
        }
        return t.get("IsSuccessfull").getAsBoolean() ? Endpoints.ok("Payment received") : Endpoints.fail("Payment not received");
    }

    /** Easy-fee payments of the student (AdmNo for staff, Id for a parent) and what is still due. */
    static Object easyFee(SchoolServer server, SchoolServer.Request request) {
        JsonObject student = student(server, request);
        if (student == null) return Endpoints.fail("Student not found");
        JsonArray out = new JsonArray();
        double paid = 0;
        for (JsonObject p : server.where("EasyFeePayments", "StudentId", text(student, "StudentId"))) {
            JsonObject row = p.deepCopy();
            row.addProperty("PaymentDate", dotNet(parse(text(p, "PaymentDate"))));
            row.addProperty("StudentName", text(student, "Name"));
            row.addProperty("AmountPaid", text(p, "PaymentAmount"));
            out.add(row);
            paid += num(p, "PaymentAmount");
        }
        double due = num(student, "EasyFeeTotal") - paid;
        JsonObject answer = Endpoints.ok(out.size() == 0 ? "No record found" : "");
        answer.add("StudentFeeReceiptPayment", out);
        answer.add("EasyFeesForStudent", out);
        answer.addProperty("FeeDue", due > 0 ? "Fee due: " + Math.round(due) : null);
        return answer;
    }

    /** A PDF per class: each student's fees, paid and due (defaulters: only those with dues). */
    static Object classReport(SchoolServer server, SchoolServer.Request request, String title) {
        if (server.find("Classes", "ClassId", request.text("ClassId")) == null) return Endpoints.fail("Class not found");
        List<String> lines = new ArrayList<>();
        lines.add(title + " - class " + className(server, request.text("ClassId")));
        for (JsonObject s : server.where("Students", "ClassId", request.text("ClassId"))) {
            double fee = 0, paid = 0;
            for (JsonObject r : server.where("FeeReceipts", "StudentId", text(s, "StudentId"))) {
                fee += num(r, "Amount");
                paid += paid(server, r);
            }
            if (title.equals("Fee defaulters") && paid >= fee) continue;
            lines.add(text(s, "Name") + "  fee " + fee + "  paid " + paid + "  due " + (fee - paid));
        }
        return pdfAnswer(server, title.replace(' ', '_') + ".pdf", lines);
    }

    private static Object pdfAnswer(SchoolServer server, String name, List<String> lines) {
        try {
            return Endpoints.ok(server.store(name, pdf(lines)));
        } catch (IOException e) {
            return Endpoints.fail("Report not made: " + e.getMessage());
        }
    }

    /** A one-page PDF holding the lines of text. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 40 800 Td 14 TL");
        for (String line : lines) text.append(" (").append(line.replaceAll("([()\\\\])", "\\\\$1")).append(") '");
        text.append(" ET");
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int start = out.size();
        write(out, xref + "trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        out.writeBytes(s.getBytes(StandardCharsets.ISO_8859_1));
    }

    private static List<JsonObject> inRange(SchoolServer server, String table, Date from, Date till) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.table(table)) {
            Date d = parse(text(e.getAsJsonObject(), "PaymentDate"));
            if (d != null && !d.before(from) && !d.after(till)) rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    static double paid(SchoolServer server, JsonObject receipt) {
        double sum = 0;
        for (JsonObject p : server.where("FeePayments", "FeeReceiptId", text(receipt, "FeeReceiptId"))) sum += num(p, "PaymentAmount");
        return sum;
    }

    private static String scheduleName(SchoolServer server, String id) {
        JsonObject s = server.find("FeeSchedules", "FeeScheduleId", id);
        return s == null ? "" : text(s, "ScheduleName");
    }

    private static String className(SchoolServer server, String id) {
        JsonObject c = server.find("Classes", "ClassId", id);
        return c == null ? "" : text(c, "ClassName") + "-" + text(c, "Section");
    }

    private static List<String> ids(JsonElement e) {
        List<String> ids = new ArrayList<>();
        if (e == null || e.isJsonNull()) return ids;
        if (e.isJsonArray()) {
            for (JsonElement id : e.getAsJsonArray()) ids.add(id.isJsonObject() ? id.getAsJsonObject().get("FeeReceiptId").getAsString() : id.getAsString());
        } else {
            for (String id : e.getAsString().split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
        }
        return ids;
    }

    private static String sha512(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A date in the forms the screens send and the records hold, or null. */
    static Date parse(String text) {
        for (String pattern : new String[]{"yyyy-MM-dd", "MMM dd, yyyy", "dd/MM/yyyy", "MM/dd/yyyy"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
                f.setLenient(false);
                return f.parse(text.trim());
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return null;
    }

    /** The server's own date-time form ("Mar 10 2024 12:00AM"), which the fee lists parse. */
    private static String dotNet(Date d) {
        return d == null ? "" : new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.US).format(d);
    }

    private static String text(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double num(JsonObject row, String key) {
        try {
            return Double.parseDouble(text(row, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
