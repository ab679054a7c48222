/*
 * Stand-in for the school server: the transport operations, answered from the records
 * "Buses" (BusId, BusNo, RegNo, RouteUrl), "Routes" (RouteId, RouteNo, RouteType, RouteUrl, VehicleId,
 * DriverId), "Drivers" (DriverId, Name, ContactNo, LicenseNo, Pic), "Trips" (TripId, RouteId, UserId,
 * TripType, TripStart, TripStop: empty while running), "TripAttendance" (TripId, StudentId, StatusId),
 * "TripLocations" (TripId, Location "lat,long", LocTime), "Stations" (RouteId, Station), "AlarmReasons"
 * (ReasonID, Reason), "Alarms" and "Students" (RouteId, Name, ContactNo, StationName ...).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Locale;

public final class TransportEndpoints {
    private static final DateTimeFormatter TRIP_TIME = DateTimeFormatter.ofPattern("MMM dd yyyy hh:mma", Locale.ENGLISH);
    /** The LocTime the app uploads. */
    private static final DateTimeFormatter UPLOADED = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);

    private TransportEndpoints() {
    }

    static void register() {
        Endpoints.TABLE.put("getallBuses3", TransportEndpoints::buses);
        Endpoints.TABLE.put("GetAllDrivers", TransportEndpoints::drivers);
        Endpoints.TABLE.put("AllRoutesOfVehicle", (server, request) -> {
            JsonObject answer = Endpoints.ok("");
            answer.add("Routes", routes(server, "VehicleId", request.text("VehicleId")));
            return answer;
        });
        Endpoints.TABLE.put("GetAllRouteTrips", TransportEndpoints::trips);
        Endpoints.TABLE.put("GetStudentsForRoute", Records.list("Students", "Students", "RouteId"));
        Endpoints.TABLE.put("GetTripAttendance", TransportEndpoints::tripAttendance);
        Endpoints.TABLE.put("MarkTripAttendance", TransportEndpoints::markTripAttendance);
        Endpoints.TABLE.put("GetAlarmReason", Records.list("AlarmReasons", "ListOfAlarmReason"));
        Endpoints.TABLE.put("GetStations", TransportEndpoints::stations);
        Endpoints.TABLE.put("RaiseAlarms3", Records.add("Alarms", "AlarmId"));
        Endpoints.TABLE.put("StartRouteTrip", TransportEndpoints::startTrip);
        Endpoints.TABLE.put("StopRouteTrip", TransportEndpoints::stopTrip);
        Endpoints.TABLE.put("CreateTripLog", TransportEndpoints::tripLog);
        Endpoints.TABLE.put("GetLocationLogOfTrip", TransportEndpoints::locationLog);
        Endpoints.TABLE.put("GetLocationLogOfRouteTrip", (server, request) -> {
            // the latest position first
            Object answer = locationLog(server, request);
            JsonObject body = (JsonObject) answer;
            if (body.has("LocationLog")) {
                JsonArray latestFirst = new JsonArray();
                JsonArray log = body.getAsJsonArray("LocationLog");
                for (int i = log.size() - 1; i >= 0; i--) latestFirst.add(log.get(i));
                body.add("LocationLog", latestFirst);
            }
            return answer;
        });
        Endpoints.TABLE.put("GetAllLocationLogOfRouteTrip", TransportEndpoints::locationLog);
    }

    /** The running trip of a route, or null. */
    static JsonObject openTrip(SchoolServer server, String routeId) {
        for (JsonObject trip : server.where("Trips", "RouteId", routeId)) {
            if (!trip.has("TripStop") || trip.get("TripStop").isJsonNull() || trip.get("TripStop").getAsString().trim().isEmpty()) return trip;
        }
        return null;
    }

    /** The routes whose field has the value, each with IsOnTrip. */
    private static JsonArray routes(SchoolServer server, String field, String value) {
        JsonArray rows = new JsonArray();
        for (JsonObject route : server.where("Routes", field, value)) {
            JsonObject row = route.deepCopy();
            row.addProperty("IsOnTrip", openTrip(server, route.get("RouteId").getAsString()) != null);
            rows.add(row);
        }
        return rows;
    }

    /** getallBuses3: every bus with its routes; IsOnTrip and TripId from a running trip of them. */
    static Object buses(SchoolServer server, SchoolServer.Request request) {
        JsonArray buses = new JsonArray();
        for (JsonElement e : server.table("Buses")) {
            JsonObject bus = e.getAsJsonObject().deepCopy();
            JsonArray routes = routes(server, "VehicleId", bus.get("BusId").getAsString());
            bus.addProperty("IsOnTrip", false);
            bus.addProperty("TripId", 0);
            for (JsonElement r : routes) {
                JsonObject trip = openTrip(server, r.getAsJsonObject().get("RouteId").getAsString());
                if (trip != null) {
                    bus.addProperty("IsOnTrip", true);
                    bus.add("TripId", trip.get("TripId"));
                }
            }
            bus.add("Routes", routes);
            buses.add(bus);
        }
        JsonObject answer = Endpoints.ok("");
        answer.add("Buses", buses);
        return answer;
    }

    /** GetAllDrivers: every driver with the routes driven. */
    static Object drivers(SchoolServer server, SchoolServer.Request request) {
        JsonArray drivers = new JsonArray();
        for (JsonElement e : server.table("Drivers")) {
            JsonObject driver = e.getAsJsonObject().deepCopy();
            driver.add("Routes", routes(server, "DriverId", driver.get("DriverId").getAsString()));
            drivers.add(driver);
        }
        JsonObject answer = Endpoints.ok("");
        answer.add("Drivers", drivers);
        return answer;
    }

    /** GetAllRouteTrips {RouteId}: {AllBusTrips: {Trips: [...]}}, the latest first. */
    static Object trips(SchoolServer server, SchoolServer.Request request) {
        JsonArray trips = new JsonArray();
        for (JsonObject trip : server.where("Trips", "RouteId", request.text("RouteId"))) trips.add(trip);
        JsonArray latestFirst = new JsonArray();
        for (int i = trips.size() - 1; i >= 0; i--) latestFirst.add(trips.get(i));
        JsonObject all = new JsonObject();
        all.add("Trips", latestFirst);
        JsonObject answer = Endpoints.ok("");
        answer.add("AllBusTrips", all);
        return answer;
    }

    /** GetTripAttendance {Id}: the students of the trip's route, each with the StatusId marked (0 none), OutPassId -1 without a pass. */
    static Object tripAttendance(SchoolServer server, SchoolServer.Request request) {
        JsonObject trip = server.find("Trips", "TripId", request.text("Id"));
        if (trip == null) return Endpoints.fail("Trip not found");
        JsonArray students = new JsonArray();
        for (JsonObject student : server.where("Students", "RouteId", trip.get("RouteId").getAsString())) {
            JsonObject row = student.deepCopy();
            row.addProperty("StatusId", 0);
            if (!row.has("OutPassId")) row.addProperty("OutPassId", -1);
            for (JsonObject mark : server.where("TripAttendance", "TripId", request.text("Id"))) {
                if (mark.get("StudentId").getAsString().equals(student.get("StudentId").getAsString())) row.add("StatusId", mark.get("StatusId"));
            }
            students.add(row);
        }
        JsonObject answer = Endpoints.ok("");
        answer.add("Students", students);
        return answer;
    }

    /** MarkTripAttendance {TripId, AttendanceDateTime, AttendanceDetails [{StudentId, StatusId}]}. */
    static Object markTripAttendance(SchoolServer server, SchoolServer.Request request) {
        String tripId = request.text("TripId");
        if (server.find("Trips", "TripId", tripId) == null) return Endpoints.fail("Trip not found");
        synchronized (server) {
            JsonArray marks = server.table("TripAttendance");
            for (JsonElement d : request.body.getAsJsonArray("AttendanceDetails")) {
                JsonObject detail = d.getAsJsonObject();
                for (JsonObject old : server.where("TripAttendance", "TripId", tripId)) {
                    if (old.get("StudentId").getAsString().equals(detail.get("StudentId").getAsString())) marks.remove(old);
                }
                JsonObject mark = detail.deepCopy();
                mark.addProperty("TripId", tripId);
                mark.addProperty("AttendanceDateTime", request.text("AttendanceDateTime"));
                marks.add(mark);
            }
        }
        return Endpoints.ok("Attendance marked");
    }

    /** GetStations {TripId}: the stations of the trip's route. */
    static Object stations(SchoolServer server, SchoolServer.Request request) {
        JsonObject trip = server.find("Trips", "TripId", request.text("TripId"));
        JsonArray stations = new JsonArray();
        if (trip != null) {
            for (JsonObject station : server.where("Stations", "RouteId", trip.get("RouteId").getAsString())) stations.add(station);
        }
        JsonObject answer = Endpoints.ok(stations.size() == 0 ? "No record found" : "");
        answer.add("Stations", stations);
        return answer;
    }

    /** StartRouteTrip {RouteId, UserId, TripType}: a new running trip, or the one already running. */
    static Object startTrip(SchoolServer server, SchoolServer.Request request) {
        synchronized (server) {
            JsonObject running = openTrip(server, request.text("RouteId"));
            if (running != null) {
                JsonObject answer = Endpoints.fail("Another trip is already on.");
                answer.add("ID", running.get("TripId"));
                return answer;
            }
            JsonObject trip = new JsonObject();
            trip.addProperty("TripId", Records.nextId(server.table("Trips"), "TripId"));
            trip.addProperty("RouteId", request.text("RouteId"));
            trip.addProperty("UserId", request.text("UserId"));
            trip.addProperty("TripType", request.text("TripType"));
            trip.addProperty("TripStart", LocalDateTime.now().format(TRIP_TIME));
            trip.addProperty("TripStop", "");
            server.table("Trips").add(trip);
            JsonObject answer = Endpoints.ok("Trip started");
            answer.add("ID", trip.get("TripId"));
            return answer;
        }
    }

    /** StopRouteTrip {TripId}: the trip's stop time. */
    static Object stopTrip(SchoolServer server, SchoolServer.Request request) {
        JsonObject trip = server.find("Trips", "TripId", request.text("TripId"));
        if (trip == null) return Endpoints.fail("Trip not found");
        synchronized (server) {
            trip.addProperty("TripStop", LocalDateTime.now().format(TRIP_TIME));
        }
        return Endpoints.ok("Trip stopped");
    }

    /** CreateTripLog {TripId, Locations [{Location "lat,long" or "lat:long", LocTime}]}: stored as "lat,long". */
    static Object tripLog(SchoolServer server, SchoolServer.Request request) {
        String tripId = request.text("TripId");
        if (server.find("Trips", "TripId", tripId) == null) return Endpoints.fail("Trip not found");
        synchronized (server) {
            for (JsonElement e : request.body.getAsJsonArray("Locations")) {
                JsonObject row = new JsonObject();
                row.addProperty("TripId", tripId);
                row.addProperty("Location", e.getAsJsonObject().get("Location").getAsString().replace(':', ','));
                row.add("LocTime", e.getAsJsonObject().get("LocTime"));
                server.table("TripLocations").add(row);
            }
        }
        return Endpoints.ok("Saved successfully");
    }

    /** An uploaded LocTime in the form the server's trip times take (the tracking screen parses it), another form as it is. */
    private static String tripTime(String locTime) {
        try {
            return LocalDateTime.parse(locTime, UPLOADED).format(TRIP_TIME);
        } catch (DateTimeParseException e) {
            return locTime;
        }
    }

    /** The location log of a trip {TripId}: LocationLog [{Location, DateTimeAt, DateTimeAtText, DateTimeAtDt "MMM dd yyyy hh:mma"}], TimeStamp, VehicleData {RegNo}. */
    static Object locationLog(SchoolServer server, SchoolServer.Request request) {
        JsonObject trip = server.find("Trips", "TripId", request.text("TripId"));
        if (trip == null) return Endpoints.fail("Trip not found");
        JsonArray log = new JsonArray();
        for (JsonObject point : server.where("TripLocations", "TripId", request.text("TripId"))) {
            JsonObject row = new JsonObject();
            row.add("Location", point.get("Location"));
            row.add("DateTimeAt", point.get("LocTime"));
            row.add("DateTimeAtText", point.get("LocTime"));
            row.addProperty("DateTimeAtDt", tripTime(point.get("LocTime").getAsString()));
            log.add(row);
        }
        JsonObject vehicle = new JsonObject();
        JsonObject route = server.find("Routes", "RouteId", trip.get("RouteId").getAsString());
        JsonObject bus = route == null ? null : server.find("Buses", "BusId", route.get("VehicleId").getAsString());
        vehicle.addProperty("RegNo", bus == null ? "" : bus.get("RegNo").getAsString());
        JsonObject answer = Endpoints.ok("");
        answer.add("LocationLog", log);
        answer.addProperty("TimeStamp", LocalDateTime.now().toString());
        answer.add("VehicleData", vehicle);
        return answer;
    }
}
