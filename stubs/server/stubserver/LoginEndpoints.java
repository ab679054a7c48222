/*
 * Stand-in for the school server and the master service: the operations of the start and login flow
 * (LoginActivity, VerifyOtpActivity, SchoolActivity, TeacherWardActivity), answered from the records
 * "Schools" (SchoolInfo fields), "Users" (Username, Password, UserTypeId, UserId, Id, Name, SchoolCode,
 * IsCord, CanApprove, Pic, VehicleId, OTP, Schools), "Students" (StudentId, SchoolCode, ParentUserId, ...)
 * and a driver's running trip from "Routes" (DriverId) and "Trips".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public final class LoginEndpoints {
    private LoginEndpoints() {
    }

    /** Master GetSchoolInfo {SchoolCode}: the login screen's support settings. */
    static Object schoolSettings(SchoolServer server, SchoolServer.Request request) {
        JsonObject school = server.find("Schools", "Code", request.text("SchoolCode"));
        if (school == null) return Endpoints.fail("School not found.");
        JsonObject answer = Endpoints.ok("");
        for (String key : new String[]{"InAppSupportNumber", "ShowWhatsappAtLogin", "RegisterAlumni"}) {
            if (school.has(key)) answer.add(key, school.get(key));
        }
        return answer;
    }

    /** Master login {Username, Password, SchoolGroup}: Token and Info{UserTypeId, UserId, SchoolInfo[]}. */
    static Object masterLogin(SchoolServer server, SchoolServer.Request request) {
        JsonObject user = user(server, request);
        if (user == null) return Endpoints.fail("Invalid username or password.");
        int type = user.get("UserTypeId").getAsInt();
        JsonObject info = new JsonObject();
        // the master names super admins (0), parents (2) and students (5); staff log in at their school (-1)
        info.addProperty("UserTypeId", type == 0 || type == 2 || type == 5 ? type : -1);
        info.add("UserId", user.get("UserId"));
        info.add("SchoolInfo", schoolInfo(server, user));
        JsonObject answer = Endpoints.ok("");
        answer.addProperty("Token", server.newToken(user));
        answer.add("Info", info);
        return answer;
    }

    /** The SchoolInfo array of a user: one entry per school (super admin), per child (parent), else the user's school. */
    public static JsonArray schoolInfo(SchoolServer server, JsonObject user) {
        JsonArray out = new JsonArray();
        int type = user.get("UserTypeId").getAsInt();
        if (type == 0) {
            for (JsonElement school : server.table("Schools")) {
                String code = school.getAsJsonObject().get("Code").getAsString();
                if (user.has("Schools") && !user.getAsJsonArray("Schools").contains(new JsonPrimitive(code))) continue;
                JsonObject admin = null;
                for (JsonObject u : server.where("Users", "SchoolCode", code)) {
                    if (admin == null && u.get("UserTypeId").getAsInt() == 1) admin = u;
                }
                out.add(entry(server, school.getAsJsonObject(), admin == null ? user : admin, null));
            }
        } else if (type == 2) {
            for (JsonObject child : server.where("Students", "ParentUserId", user.get("UserId").getAsString())) {
                out.add(entry(server, server.find("Schools", "Code", child.get("SchoolCode").getAsString()), user, child));
            }
        } else {
            out.add(entry(server, server.find("Schools", "Code", user.get("SchoolCode").getAsString()), user, null));
        }
        return out;
    }

    private static JsonObject entry(SchoolServer server, JsonObject school, JsonObject login, JsonObject child) {
        JsonObject entry = school.deepCopy();
        String code = school.get("Code").getAsString();
        entry.addProperty("ServiceUrl", server.serviceUrl());
        // a folder of the server, as a school's site may be: the app joins some paths to it with a leading "/"
        // ("/achievement/..."); a web server takes the "//", but recent JDK servers answer 400 to a path starting "//"
        entry.addProperty("HostUrl", server.baseUrl() + "school/");
        entry.addProperty("PortalServiceUrl", server.portalUrl());
        entry.add("UserName", login.get("Username"));
        entry.add("Pwd", login.get("Password"));
        entry.addProperty("StudentId", child == null ? 0 : child.get("StudentId").getAsInt());
        entry.addProperty("StudentCount", server.where("Students", "SchoolCode", code).size());
        int teachers = 0;
        for (JsonObject u : server.where("Users", "SchoolCode", code)) {
            if (u.get("UserTypeId").getAsInt() == 3) teachers++;
        }
        entry.addProperty("TeacherCount", teachers);
        return entry;
    }

    /** School loginWithDevice {DbCon, Username, Password, TFA, ...}: UserToken and userinfo, or the OTP step. */
    static Object deviceLogin(SchoolServer server, SchoolServer.Request request) {
        JsonObject user = user(server, request);
        if (user == null) return Endpoints.fail("Invalid username or password.");
        boolean member = false;
        for (JsonElement school : schoolInfo(server, user)) {
            member |= school.getAsJsonObject().get("DBCon").getAsString().equals(request.text("DbCon"));
        }
        if (!member) {
            return Endpoints.fail("User does not belong to this school.");
        }
        JsonObject answer = Endpoints.ok("");
        if (user.has("OTP") && "2".equals(request.text("TFA"))) {
            // checked by the server: AuthenticateOTP
            JsonObject info = new JsonObject();
            info.add("UserId", user.get("UserId"));
            answer.addProperty("IsTFA", true);
            answer.add("userinfo", info);
            return answer;
        }
        if (user.has("OTP")) {
            // checked by the app: the OTP stands between the Flag's first four and last two characters
            answer.addProperty("Flag", "OTP:" + user.get("OTP").getAsString() + "##");
        }
        answer.addProperty("UserToken", server.newToken(user));
        answer.add("userinfo", userInfo(server, user));
        return answer;
    }

    /** School verifyLoginOtp {UserId, OTP, ...}: UserToken and userinfo when the OTP is the user's. */
    static Object verifyOtp(SchoolServer server, SchoolServer.Request request) {
        JsonObject user = server.find("Users", "UserId", request.text("UserId"));
        if (user == null || !user.has("OTP") || !user.get("OTP").getAsString().equals(request.text("OTP"))) {
            return Endpoints.fail("Invalid OTP.");
        }
        JsonObject answer = Endpoints.ok("");
        answer.addProperty("UserToken", server.newToken(user));
        answer.add("userinfo", userInfo(server, user));
        return answer;
    }

    /**
     * School logout {DbCons[], UserId, UserTypeId, DeviceId, FCMToken}: ends the user's sessions and
     * stops pushes to the device (its DeviceId and FCMToken leave the users holding them). A guest
     * (no user id) has no session: its logout only frees the device, and succeeds like any other.
     */
    static Object logout(SchoolServer server, SchoolServer.Request request) {
        server.endSessions(request.text("UserId"));
        synchronized (server) {
            for (JsonElement e : server.table("Users")) {
                for (String key : new String[]{"DeviceId", "FCMToken"}) {
                    JsonObject u = e.getAsJsonObject();
                    if (!request.text(key).isEmpty() && u.has(key) && u.get(key).getAsString().equals(request.text(key))) u.remove(key);
                }
            }
        }
        return Endpoints.ok("Logged out.");
    }

    /** The userinfo object of the device login: Id, UserId, UserTypeId, IsCord, CanApprove, Name, Pic, VehicleId, TripInfo, StudentsInfo. */
    public static JsonObject userInfo(SchoolServer server, JsonObject user) {
        JsonObject info = new JsonObject();
        info.add("Id", user.has("Id") ? user.get("Id") : user.get("UserId"));
        info.add("UserId", user.get("UserId"));
        info.add("UserTypeId", user.get("UserTypeId"));
        info.addProperty("IsCord", user.has("IsCord") && user.get("IsCord").getAsBoolean());
        info.addProperty("CanApprove", user.has("CanApprove") && user.get("CanApprove").getAsBoolean());
        info.add("Name", user.get("Name"));
        for (String key : new String[]{"Pic", "VehicleId"}) {
            if (user.has(key)) info.add(key, user.get(key));
        }
        if (user.get("UserTypeId").getAsInt() == 4) {
            // a driver's running trip: one not yet stopped on a route the driver drives (null: none)
            JsonObject trip = new JsonObject();
            trip.add("TripId", com.google.gson.JsonNull.INSTANCE);
            for (JsonObject route : server.where("Routes", "DriverId", info.get("Id").getAsString())) {
                JsonObject running = TransportEndpoints.openTrip(server, route.get("RouteId").getAsString());
                if (running != null) trip.add("TripId", running.get("TripId"));
            }
            info.add("TripInfo", trip);
        }
        JsonArray children = new JsonArray();
        for (JsonObject child : server.where("Students", "ParentUserId", user.get("UserId").getAsString())) {
            JsonObject kid = child.deepCopy();
            kid.add("dbcon", server.find("Schools", "Code", child.get("SchoolCode").getAsString()).get("DBCon"));
            children.add(kid);
        }
        if (children.size() > 0) info.add("StudentsInfo", children);
        return info;
    }

    /** School ValidateWithTokenParent5 {DbCons[], UserId, Username, Password, ...}: UserToken and userinfo whose StudentsInfo are the parent's children in those schools. */
    static Object parentLogin(SchoolServer server, SchoolServer.Request request) {
        JsonObject user = user(server, request);
        if (user == null) return Endpoints.fail("Invalid username or password.");
        JsonObject info = userInfo(server, user);
        JsonArray kids = new JsonArray();
        for (JsonElement e : info.has("StudentsInfo") ? info.getAsJsonArray("StudentsInfo") : new JsonArray()) {
            JsonObject kid = e.getAsJsonObject();
            boolean sent = false;
            for (JsonElement dbCon : request.body.has("DbCons") ? request.body.getAsJsonArray("DbCons") : new JsonArray()) {
                sent |= dbCon.getAsJsonObject().get("DbCon").getAsString().equals(kid.get("dbcon").getAsString());
            }
            if (!sent) continue;
            JsonObject cls = server.find("Classes", "ClassId", kid.get("ClassId").getAsString());
            if (cls != null) kid.addProperty("ClassName", cls.get("ClassName").getAsString() + "-" + cls.get("Section").getAsString());
            // the stored children's screens (fee payment, student profile) read Class, DOB ("MMM dd yyyy hh:mma"), ContactNo, Address and Pic
            kid.add("Class", kid.has("ClassName") ? kid.get("ClassName") : new JsonPrimitive(""));
            for (String key : new String[]{"ContactNo", "Address", "Pic"}) if (!kid.has(key)) kid.addProperty(key, "");
            String dob = kid.has("DOB") ? kid.get("DOB").getAsString() : "";
            kid.add("DOB", dob.isEmpty() ? com.google.gson.JsonNull.INSTANCE : new JsonPrimitive(
                    PeopleEndpoints.date(dob).atStartOfDay().format(java.time.format.DateTimeFormatter.ofPattern("MMM dd yyyy hh:mma", java.util.Locale.ENGLISH))));
            kid.add("SchoolName", server.find("Schools", "Code", kid.get("SchoolCode").getAsString()).get("Name"));
            kids.add(kid);
        }
        info.add("StudentsInfo", kids);
        JsonObject answer = Endpoints.ok("");
        answer.addProperty("UserToken", server.newToken(user));
        answer.add("userinfo", info);
        return answer;
    }

    /** Master RegisterAlumni {SchoolCode, BatchId, Name, ContactNo, ...}: a "Pending" row of "Alumni" for the school to approve. */
    static Object registerAlumni(SchoolServer server, SchoolServer.Request request) {
        JsonObject school = server.find("Schools", "Code", request.text("SchoolCode"));
        JsonObject batch = server.find("Batches", "Id", request.text("BatchId"));
        if (school == null || batch == null) return Endpoints.fail("School or batch not found.");
        for (JsonObject a : server.where("Alumni", "ContactNo", request.text("ContactNo"))) {
            if (a.get("BatchId").getAsString().equals(request.text("BatchId"))) return Endpoints.fail("Already registered.");
        }
        JsonObject row = request.body.deepCopy();
        synchronized (server) {
            row.addProperty("Id", Records.nextId(server.table("Alumni"), "Id"));
            row.add("BatchName", batch.get("Title"));
            row.addProperty("Status", "Pending");
            server.table("Alumni").add(row);
        }
        return Endpoints.ok("Registered. The school will approve your registration.");
    }

    /** School ChangePassword {DbCon, UserId, UserTypeId, OldPassword, NewPassword}: Message "SUCCESS" once changed. */
    static Object changePassword(SchoolServer server, SchoolServer.Request request) {
        JsonObject user = server.find("Users", "UserId", request.text("UserId"));
        if (user == null) return Endpoints.fail("User not found.");
        if (!user.get("Password").getAsString().equals(request.text("OldPassword"))) return Endpoints.fail("Old password is incorrect.");
        if (request.text("NewPassword").isEmpty()) return Endpoints.fail("New password is empty.");
        synchronized (server) {
            user.addProperty("Password", request.text("NewPassword"));
        }
        return Endpoints.ok("SUCCESS");
    }

    /** School GetAllSessions {DbCon, Schoolcode}: the records "Sessions" (SchoolCode, SessionName, SessionDbCon, IsCurrent) of the school. */
    static Object sessions(SchoolServer server, SchoolServer.Request request) {
        JsonArray out = new JsonArray();
        for (JsonObject session : server.where("Sessions", "SchoolCode", request.text("Schoolcode"))) out.add(session);
        JsonObject answer = Endpoints.ok(out.size() == 0 ? "No record found" : "");
        answer.add("AllSessions", out);
        return answer;
    }

    /** School SwitchSession {DbCon, SwitchToDbCon, UserToken}: allowed to a signed-in user for a session of the same school. */
    static Object switchSession(SchoolServer server, SchoolServer.Request request) {
        if (server.user(request) == null) return Endpoints.fail("Session expired.");
        JsonObject to = server.find("Sessions", "SessionDbCon", request.text("SwitchToDbCon"));
        JsonObject from = server.find("Sessions", "SessionDbCon", request.text("DbCon"));
        JsonObject school = server.find("Schools", "DBCon", request.text("DbCon"));
        String code = from != null ? from.get("SchoolCode").getAsString() : school != null ? school.get("Code").getAsString() : "";
        if (to == null || !to.get("SchoolCode").getAsString().equalsIgnoreCase(code)) return Endpoints.fail("Session not found.");
        return Endpoints.ok("Session switched to " + to.get("SessionName").getAsString() + ".");
    }

    /** School AssociateUserDevice {DbCon, UserId, UserTypeId, DeviceId, DeviceType, ...}: stores the device on the user. */
    static Object associateDevice(SchoolServer server, SchoolServer.Request request) {
        JsonObject user = server.find("Users", "UserId", request.text("UserId"));
        if (user == null) return Endpoints.fail("User not found.");
        synchronized (server) {
            user.addProperty("DeviceId", request.text("DeviceId"));
        }
        return Endpoints.ok("Device saved.");
    }

    /** Master GetLoginDetails {ContactNo, AppName}: names the accounts of that number (the real service texts them). */
    static Object loginDetails(SchoolServer server, SchoolServer.Request request) {
        String number = request.text("ContactNo").trim();
        StringBuilder names = new StringBuilder();
        for (JsonElement e : server.table("Users")) {
            JsonObject u = e.getAsJsonObject();
            if (!u.has("Username")) continue; // a teacher saved through the staff form has no login
            JsonObject teacher = server.find("Teachers", "TeacherId", u.has("Id") ? u.get("Id").getAsString() : "");
            String contact = u.has("ContactNo") ? u.get("ContactNo").getAsString()
                    : teacher != null && teacher.has("ContactNo") ? teacher.get("ContactNo").getAsString() : "";
            if (!number.isEmpty() && (contact.equals(number) || contact.endsWith(number) && number.length() >= 10)) {
                names.append(names.length() == 0 ? "" : ", ").append(u.get("Username").getAsString());
            }
        }
        if (names.length() == 0) return Endpoints.fail("No account is registered with " + number + ".");
        return Endpoints.ok("Login details of " + names + " have been sent to " + number + ".");
    }

    /** The user with the request's Username and Password, or null. */
    private static JsonObject user(SchoolServer server, SchoolServer.Request request) {
        for (JsonObject u : server.where("Users", "Username", request.text("Username"))) {
            if (u.get("Password").getAsString().equals(request.text("Password"))) return u;
        }
        return null;
    }
}
