/*
 * Stand-in for the school server and the master service: the one table from endpoint name (the last
 * path segment of @POST("Name"), e.g. "Login1", "WorkUpload.php") to the operation that answers it.
 * A new endpoint is one line here plus, where needed, a handler beside the others of its screen.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public final class Endpoints {
    /** Answers a request from the records: a JsonObject (JSON envelope) or a String (plain text). */
    public interface Handler {
        Object handle(SchoolServer server, SchoolServer.Request request);
    }

    public static final Map<String, Handler> TABLE = new HashMap<>();

    static {
        // master service (MasterService)
        TABLE.put("GetSchoolInfo", LoginEndpoints::schoolSettings);
        TABLE.put("Login1", LoginEndpoints::masterLogin);
        TABLE.put("InitialLoginV3", LoginEndpoints::masterLogin);
        // school server (SchoolApi)
        TABLE.put("ValidateWithToken3", LoginEndpoints::deviceLogin);
        TABLE.put("AuthenticateOTP", LoginEndpoints::verifyOtp);
        TABLE.put("LogOut1", LoginEndpoints::logout);
        TABLE.put("ValidateWithTokenParent5", LoginEndpoints::parentLogin);
        TABLE.put("ChangePassword", LoginEndpoints::changePassword);
        TABLE.put("RegisterAlumni", LoginEndpoints::registerAlumni);
        TABLE.put("GetAllSessions", LoginEndpoints::sessions);
        TABLE.put("SwitchSession", LoginEndpoints::switchSession);
        TABLE.put("AssociateUserDevice", LoginEndpoints::associateDevice);
        TABLE.put("GetLoginDetails", LoginEndpoints::loginDetails);
        LibraryHealthEndpoints.register();
        AttendanceEndpoints.register();
        FeeEndpoints.register();
        // any other *.php: Endpoints::upload
        GalleryEndpoints.register();
        ExamEndpoints.register();
        PeopleEndpoints.register();
        DashboardEndpoints.register();
        ProfileEndpoints.register();
        HomeworkEndpoints.register();
        NoticeEndpoints.register();
        TransportEndpoints.register();
    }

    private Endpoints() {
    }

    /** {"Status":"Success","Message":message}; the caller adds the keys the screen reads. */
    public static JsonObject ok(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", "Success");
        answer.addProperty("Message", message);
        return answer;
    }

    /** A list answer: the rows under key, Message "No record found" when there are none. */
    public static JsonObject rows(String key, JsonArray rows) {
        JsonObject answer = ok(rows.size() == 0 ? "No record found" : "");
        answer.add(key, rows);
        return answer;
    }

    /** {"Status":"Failed","Message":message}: the screen toasts the message. */
    public static JsonObject fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", "Failed");
        answer.addProperty("Message", message);
        return answer;
    }

    /** A multipart upload: the file part is already stored; the answer is "Success.<storedFileName>". */
    static Object upload(SchoolServer server, SchoolServer.Request request) {
        String stored = request.body.has("file") ? request.text("file")
                : request.body.has("files[]") ? request.body.getAsJsonArray("files[]").get(0).getAsString() : null;
        if (request.text("SchoolCode").isEmpty() || server.find("Schools", "Code", request.text("SchoolCode")) == null) {
            return "Invalid school";
        }
        return stored == null ? "No file" : "Success." + stored;
    }
}
