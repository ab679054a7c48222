/*
 * Stand-in for the school server: the dashboard loads (DashboardActivityUna, DashboardActivity,
 * DriverDashboardActivity), answered from the records "Users", "Students", "Teachers", "Classes",
 * "Attendance", "Trips" (RouteId, TripId, TripStop: empty while running), "Routes" (RouteId, RouteUrl), "Notifications" (UserId, IsRead),
 * "SearchConditions" (Name) and the tables whose rows the dashboard counts.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

public final class DashboardEndpoints {
    /** The StartupInfo count keys and the tables they count. */
    private static final String[][] COUNTS = {{"Achievements", "Achievements"}, {"Downloads", "Downloads"},
            {"Events", "Events"}, {"Notices", "Notices"}, {"Tests", "Tests"}, {"Works", "Works"},
            {"ACards", "ACards"}, {"WCards", "WCards"}, {"Messaging", "Messages"}};

    private DashboardEndpoints() {
    }

    static void register() {
        Endpoints.TABLE.put("GetStartupData7", DashboardEndpoints::startup);
        Endpoints.TABLE.put("GetSearchConditions", DashboardEndpoints::searchConditions);
        Endpoints.TABLE.put("UpdateFCMToken", DashboardEndpoints::updateFcmToken);
        Endpoints.TABLE.put("GetCurrentRouteTripV2", DashboardEndpoints::currentRouteTrip);
        Endpoints.TABLE.put("ProcessDeviceQR", DashboardEndpoints::webLogin);
    }

    /**
     * GetStartupData7 {DbCon, Entity, EntityId, StudentId, UserId, Username, Pwd}: ID 1 (go on) or -2
     * (the password changed or the session ended: log out), counts, the user's schools and profile.
     */
    static Object startup(SchoolServer server, SchoolServer.Request request) {
        JsonObject user = server.find("Users", "UserId", request.text("UserId"));
        for (JsonObject u : server.where("Users", "Username", request.text("Username"))) user = u;
        JsonObject answer = Endpoints.ok("");
        if (user == null || !user.get("Password").getAsString().equals(request.text("Pwd")) || server.user(request) == null) {
            // the screen reads these before it looks at the ID
            answer.addProperty("ID", -2);
            answer.addProperty("Message", "Your session has ended. Please log in again.");
            answer.addProperty("IsCord", false);
            answer.addProperty("NotificationCount", 0);
            return answer;
        }
        answer.addProperty("ID", 1);
        answer.addProperty("IsCord", user.has("IsCord") && user.get("IsCord").getAsBoolean());
        int unread = 0;
        for (JsonObject n : server.where("Notifications", "UserId", user.get("UserId").getAsString())) {
            if (!n.has("IsRead") || !n.get("IsRead").getAsBoolean()) unread++;
        }
        answer.addProperty("NotificationCount", unread);
        answer.add("SchoolInfoObj", LoginEndpoints.schoolInfo(server, user));
        JsonObject counts = new JsonObject();
        for (String[] count : COUNTS) counts.addProperty(count[0], server.table(count[1]).size());
        answer.add("StartupInfo", counts);
        String entity = request.text("Entity");
        if (entity.equalsIgnoreCase("PARENT")) {
            answer.add("ExtraInfoObj", studentInfo(server, server.find("Students", "StudentId", request.text("StudentId"))));
        } else if (entity.equalsIgnoreCase("TEACHER")) {
            answer.add("ExtraInfoObj", teacherInfo(server, user));
        } else {
            answer.add("ExtraInfoObj", JsonNull.INSTANCE);
        }
        return answer;
    }

    private static JsonElement studentInfo(SchoolServer server, JsonObject student) {
        if (student == null) return JsonNull.INSTANCE;
        JsonObject info = new JsonObject();
        JsonObject cls = server.find("Classes", "ClassId", student.get("ClassId").getAsString());
        info.add("ClassId", student.get("ClassId"));
        info.addProperty("ClassName", cls == null ? "" : cls.get("ClassName").getAsString() + "-" + cls.get("Section").getAsString());
        info.addProperty("AdmNo", student.has("AdmNo") ? student.get("AdmNo").getAsString() : "");
        info.addProperty("EnId", "S" + student.get("StudentId").getAsString());
        String status = "", today = java.time.LocalDate.now().toString();
        for (JsonObject mark : server.where("Attendance", "StudentId", student.get("StudentId").getAsString())) {
            if (mark.has("Date") && mark.get("Date").getAsString().startsWith(today))
                status = mark.has("IsAbsent") && mark.get("IsAbsent").getAsBoolean() ? "Absent" : "Present";
        }
        info.addProperty("AttendanceStatus", status);
        return info;
    }

    private static JsonElement teacherInfo(SchoolServer server, JsonObject user) {
        String id = user.has("Id") ? user.get("Id").getAsString() : user.get("UserId").getAsString();
        JsonObject teacher = server.find("Teachers", "TeacherId", id);
        JsonObject info = new JsonObject();
        info.addProperty("EnId", "T" + id);
        info.add("Name", teacher == null ? user.get("Name") : teacher.get("Name"));
        info.addProperty("Pic", user.has("Pic") ? user.get("Pic").getAsString() : "");
        info.addProperty("ContactNo", teacher != null && teacher.has("ContactNo") ? teacher.get("ContactNo").getAsString() : "");
        StringBuilder names = new StringBuilder();
        for (JsonObject cls : server.where("Classes", "TeacherId", id)) {
            names.append(names.length() == 0 ? "" : ", ").append(cls.get("ClassName").getAsString()).append("-").append(cls.get("Section").getAsString());
        }
        if (names.length() == 0) info.add("ClassName", JsonNull.INSTANCE);
        else info.addProperty("ClassName", names.toString());
        return info;
    }

    /** GetSearchConditions {DbCon}: the names of the records "SearchConditions". */
    static Object searchConditions(SchoolServer server, SchoolServer.Request request) {
        JsonArray names = new JsonArray();
        for (JsonElement row : server.table("SearchConditions")) names.add(row.getAsJsonObject().get("Name"));
        JsonObject answer = Endpoints.ok("");
        answer.add("SearchConditions", names);
        return answer;
    }

    /** UpdateFCMToken {DbCons[], Id, UserTypeId, NewFCMToken, OldFCMToken}: stores the token on the user. */
    static Object updateFcmToken(SchoolServer server, SchoolServer.Request request) {
        JsonObject user = server.user(request);
        if (user == null) return Endpoints.fail("Session expired.");
        synchronized (server) {
            user.addProperty("FCMToken", request.text("NewFCMToken"));
        }
        return Endpoints.ok("Token updated.");
    }

    /**
     * GetCurrentRouteTripV2 {DbCon, PickRouteId, DropRouteId}: the running trip of each route (0: none)
     * and the outside tracking link of the pick route, else of the drop route ("Routes" RouteUrl).
     */
    static Object currentRouteTrip(SchoolServer server, SchoolServer.Request request) {
        JsonObject answer = Endpoints.ok("");
        answer.addProperty("PickTripId", runningTrip(server, request.text("PickRouteId")));
        answer.addProperty("DropTripId", runningTrip(server, request.text("DropRouteId")));
        String url = routeUrl(server, request.text("PickRouteId"));
        answer.addProperty("RouteUrl", url.isEmpty() ? routeUrl(server, request.text("DropRouteId")) : url);
        return answer;
    }

    private static String routeUrl(SchoolServer server, String routeId) {
        JsonObject route = server.find("Routes", "RouteId", routeId);
        return route == null || !route.has("RouteUrl") || route.get("RouteUrl").isJsonNull() ? "" : route.get("RouteUrl").getAsString();
    }

    private static int runningTrip(SchoolServer server, String routeId) {
        JsonObject trip = TransportEndpoints.openTrip(server, routeId);
        return trip == null ? 0 : trip.get("TripId").getAsInt();
    }

    /** ProcessDeviceQR {DbCon, QRCode, UserId, UserTypeId}: signs the portal page that shows the code in as the user ("WebLogins"). */
    static Object webLogin(SchoolServer server, SchoolServer.Request request) {
        if (server.user(request) == null) return Endpoints.fail("Session expired.");
        if (request.text("QRCode").isEmpty()) return Endpoints.fail("Invalid QR code.");
        JsonObject row = new JsonObject();
        row.addProperty("QRCode", request.text("QRCode"));
        row.addProperty("UserId", request.text("UserId"));
        row.addProperty("UserTypeId", request.text("UserTypeId"));
        synchronized (server) {
            server.table("WebLogins").add(row);
        }
        return Endpoints.ok("Signed in on the web.");
    }
}
