/*
 * Stand-in for the school server: notification, summary, help-request and profile operations
 * (Part A2), answered from the records "Notifications", "Summaries", "Issues", "Users" and "Students".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
        Endpoints.TABLE.put("GetDaySummary", Records.list("Summaries", "Summaries", "Id"));
        Endpoints.TABLE.put("ReportIssue", Records.add("Issues", "IssueId"));
        Endpoints.TABLE.put("MarkClassTermResultDeclared", ProfileEndpoints::declareResult);
        Endpoints.TABLE.put("GetProfile", ProfileEndpoints::profile);
        Endpoints.TABLE.put("UpdateProfile", ProfileEndpoints::updateProfile);
        Endpoints.TABLE.put("GetNoticeDetails", (server, request) -> detail(server, "Notices", "NoticeId", request.text("NoticeId"), "NoticeDetails",
                "Title", "Description", "EntityFor", "NoticeDateTime"));
        Endpoints.TABLE.put("GetWorkDetailsNew", (server, request) -> detail(server, "Works", "WorkId", request.text("WorkId"), "WorkInfo",
                "Title", "Desc", "WorkDate", "WorkCreationDate"));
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
                user.addProperty(key, request.text(key));
            }
        }
        return Endpoints.ok("Profile updated successfully");
    }

    /** One notice (in a list) or work (alone) under key, with the texts the screen reads, IsComment and its images. */
    static Object detail(SchoolServer server, String table, String idField, String id, String key, String... texts) {
        JsonObject row = server.find(table, idField, id);
        if (row == null) return Endpoints.fail("Record not found");
        JsonObject item = row.deepCopy();
        for (String field : texts) item.addProperty(field, text(row, field));
        item.addProperty("IsComment", "true".equals(text(row, "IsComment")));
        String images = key.startsWith("Notice") ? "NoticeImages" : "WorkImages";
        if (!item.has(images)) item.add(images, new JsonArray());
        JsonObject answer = Endpoints.ok("");
        if (key.equals("WorkInfo")) {
            answer.add(key, item);
        } else {
            JsonArray list = new JsonArray();
            list.add(item);
            answer.add(key, list);
        }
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
}
