/*
 * Stand-in for the school server: the plain record operations most endpoints are (list with the
 * filters the request sends, add, update, delete, set a field). A part registers an endpoint as
 * e.g. TABLE.put("GetNotices", Records.list("Notices", "Notices", "ClassId")).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public final class Records {
    private Records() {
    }

    /** Rows of the table matching every filter field the request sends non-empty, under resultKey. */
    public static Endpoints.Handler list(String table, String resultKey, String... filters) {
        return (server, request) -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : server.table(table)) {
                if (matches(e.getAsJsonObject(), request, filters)) rows.add(e);
            }
            return Endpoints.rows(resultKey, rows);
        };
    }

    /** Adds the request's fields as a row; a new idField value unless the request names one. */
    public static Endpoints.Handler add(String table, String idField) {
        return (server, request) -> {
            JsonObject row = request.body.deepCopy();
            synchronized (server) {
                if (request.text(idField).isEmpty() || "0".equals(request.text(idField))) {
                    row.addProperty(idField, String.valueOf(nextId(server.table(table), idField)));
                }
                server.table(table).add(row);
            }
            JsonObject answer = Endpoints.ok("Saved successfully");
            answer.addProperty("ID", row.get(idField).getAsString());
            return answer;
        };
    }

    /** Copies the request's fields onto the row whose idField the request names. */
    public static Endpoints.Handler update(String table, String idField) {
        return (server, request) -> {
            JsonObject row = server.find(table, idField, request.text(idField));
            if (row == null) return Endpoints.fail("Record not found");
            synchronized (server) {
                for (Map.Entry<String, JsonElement> field : request.body.entrySet()) row.add(field.getKey(), field.getValue());
            }
            return Endpoints.ok("Updated successfully");
        };
    }

    /** Removes the row whose idField the request names. */
    public static Endpoints.Handler delete(String table, String idField) {
        return (server, request) -> {
            JsonObject row = server.find(table, idField, request.text(idField));
            if (row == null) return Endpoints.fail("Record not found");
            synchronized (server) {
                server.table(table).remove(row);
            }
            return Endpoints.ok("Deleted successfully");
        };
    }

    /** Sets field to value on the row whose idField the request names (approve, mark read ...). */
    public static Endpoints.Handler set(String table, String idField, String field, String value) {
        return (server, request) -> {
            JsonObject row = server.find(table, idField, request.text(idField));
            if (row == null) return Endpoints.fail("Record not found");
            synchronized (server) {
                row.addProperty(field, value);
            }
            return Endpoints.ok("Updated successfully");
        };
    }

    static boolean matches(JsonObject row, SchoolServer.Request request, String... filters) {
        for (String f : filters) {
            String want = request.text(f);
            JsonElement have = row.get(f);
            if (!want.isEmpty() && (have == null || have.isJsonNull() || !have.getAsString().equalsIgnoreCase(want))) return false;
        }
        return true;
    }

    /** A new id of the table: its largest numeric idField + 1 (every new record is numbered so). */
    static long nextId(JsonArray rows, String idField) {
        long max = 0;
        for (JsonElement e : rows) {
            JsonElement id = e.getAsJsonObject().get(idField);
            try {
                if (id != null) max = Math.max(max, Long.parseLong(id.getAsString()));
            } catch (NumberFormatException ignored) {
                // a non-numeric id does not take part in numbering
            }
        }
        return max + 1;
    }
}
