/*
 * Stand-in for the school server: homework / work operations (Part C1), answered from the records
 * "Works" (WorkId, ClassId, TeacherId, WorkType, Description, ApprovalStatus 0 pending / 1 approved /
 * 2 rejected, IsComment, Images ...), "WorkSeens" (WorkId, StudentId) and "Comments" (CommentId, Id,
 * Type, Comment, ParentId for a reply).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class HomeworkEndpoints {
    private HomeworkEndpoints() {
    }

    static void register() {
        Endpoints.TABLE.put("GetListPendingForApproval", (server, request) -> works(server, "0"));
        Endpoints.TABLE.put("GetListApprovedByMe", (server, request) -> works(server, "1"));
        Endpoints.TABLE.put("MarkWorkApproved", Records.set("Works", "WorkId", "ApprovalStatus", "1"));
        Endpoints.TABLE.put("MarkWorkRejected", Records.set("Works", "WorkId", "ApprovalStatus", "2"));
        Endpoints.TABLE.put("DeleteWork", Records.delete("Works", "WorkId"));
        Endpoints.TABLE.put("UpdateWorkDescription", Records.update("Works", "WorkId"));
        Endpoints.TABLE.put("MarkWorkSeen", Records.add("WorkSeens", "SeenId"));
        Endpoints.TABLE.put("GetPreviousWorksV2", HomeworkEndpoints::previousWorks);
        Endpoints.TABLE.put("ReviveHomework", (server, request) -> {
            JsonObject work = server.find("Works", "WorkId", request.text("Id"));
            if (work == null) return Endpoints.fail("Record not found");
            work.addProperty("IsActive", true);
            return Endpoints.ok("Homework restored");
        });
        Endpoints.TABLE.put("GetAllComments", HomeworkEndpoints::comments);
        Endpoints.TABLE.put("AddCommentNew", HomeworkEndpoints::addComment);
        Endpoints.TABLE.put("AddSubCommentNew", HomeworkEndpoints::addComment);
        Endpoints.TABLE.put("UpdateComment", (server, request) -> edit(server, request.text("CommentId"), request.text("Comment"), false));
        Endpoints.TABLE.put("UpdateSubComment", (server, request) -> edit(server, request.text("SubCommentId"), request.text("Comment"), false));
        Endpoints.TABLE.put("DeleteComment", (server, request) -> edit(server, request.text("CommentId"), null, true));
        Endpoints.TABLE.put("DeleteSubComment", (server, request) -> edit(server, request.text("SubCommentId"), null, true));
    }

    private static String text(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The works of one approval status, under PendingApprovals (both approval lists read that key). */
    static Object works(SchoolServer server, String approvalStatus) {
        JsonArray rows = new JsonArray();
        for (JsonObject work : server.where("Works", "ApprovalStatus", approvalStatus)) rows.add(work);
        JsonObject answer = Endpoints.ok(rows.size() == 0 ? "No record found" : "");
        answer.add("PendingApprovals", rows);
        return answer;
    }

    /**
     * A teacher class's works, newest first, in chunks of ChunkSize after the WorkId ChunkStart (-1: the
     * first chunk); ShowInactive true lists the withdrawn ones (IsActive false) instead of the active.
     */
    static Object previousWorks(SchoolServer server, SchoolServer.Request request) {
        long start = Long.parseLong(request.text("ChunkStart").isEmpty() ? "-1" : request.text("ChunkStart"));
        boolean inactive = Boolean.parseBoolean(request.text("ShowInactive"));
        java.util.List<JsonObject> works = server.where("Works", "TeacherClassId", request.text("TeacherClassId"));
        works.sort((a, b) -> Long.compare(b.get("WorkId").getAsLong(), a.get("WorkId").getAsLong()));
        JsonArray rows = new JsonArray();
        for (JsonObject work : works) {
            boolean active = !work.has("IsActive") || work.get("IsActive").getAsBoolean();
            if (active == inactive || (start != -1 && work.get("WorkId").getAsLong() >= start)) continue;
            if (rows.size() < Integer.parseInt(request.text("ChunkSize"))) rows.add(work);
        }
        JsonObject answer = Endpoints.ok(rows.size() == 0 ? "No record found" : "");
        answer.add("PrevWorks", rows);
        return answer;
    }

    /** The comments on one work or notice (Id, CommentOn), each with its replies under Reply. */
    static Object comments(SchoolServer server, SchoolServer.Request request) {
        JsonArray rows = new JsonArray();
        for (JsonObject comment : server.where("Comments", "ItemId", request.text("Id"))) {
            if (text(comment, "CommentOn").equalsIgnoreCase(request.text("CommentOn"))) rows.add(comment);
        }
        JsonObject answer = Endpoints.ok(rows.size() == 0 ? "No record found" : "");
        answer.add("Comments", rows);
        return answer;
    }

    /** A comment on a work or notice (AddCommentNew), or a reply to the comment whose Id the request names. */
    static Object addComment(SchoolServer server, SchoolServer.Request request) {
        boolean reply = "AddSubCommentNew".equals(request.endpoint);
        JsonObject parent = reply ? server.find("Comments", "Id", request.text("Id")) : null;
        if (reply && parent == null) return Endpoints.fail("Comment not found");
        String loggedIn = request.text("LoggedInId");
        JsonObject user = server.find("Users", "2".equals(request.text("UserTypeId")) ? "UserId" : "Id", loggedIn);
        JsonObject details = new JsonObject();
        details.addProperty("Name", user == null ? "" : text(user, "Name"));
        details.addProperty("PhotoPath", "");
        String date = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.ENGLISH).format(new Date());
        JsonObject row = new JsonObject();
        synchronized (server) {
            long id = server.table("Comments").size() + 1;
            for (JsonElement e : server.table("Comments")) {
                id = Math.max(id, e.getAsJsonObject().get("Id").getAsLong() + 1);
                for (JsonElement r : e.getAsJsonObject().getAsJsonArray("Reply")) id = Math.max(id, r.getAsJsonObject().get("SubId").getAsLong() + 1);
            }
            row.addProperty(reply ? "SubId" : "Id", String.valueOf(id));
            row.addProperty("UserId", loggedIn);
            row.addProperty("UserTypeId", request.text("UserTypeId"));
            row.addProperty(reply ? "SubCommentText" : "CommentText", request.text("Comment"));
            row.addProperty(reply ? "SubCommentDate" : "CommentDate", date);
            row.add(reply ? "SubUserDetails" : "UserDetails", details);
            if (reply) {
                parent.getAsJsonArray("Reply").add(row);
            } else {
                row.addProperty("ItemId", request.text("Id"));
                row.addProperty("CommentOn", request.text("CommentOn"));
                row.add("IsPublic", request.body.get("IsPublic"));
                row.add("Reply", new JsonArray());
                server.table("Comments").add(row);
            }
        }
        return Endpoints.ok("Success");
    }

    /** Changes the text of (or, with delete, removes) the comment or reply of that id. */
    static Object edit(SchoolServer server, String id, String comment, boolean delete) {
        synchronized (server) {
            JsonArray all = server.table("Comments");
            for (JsonElement e : all) {
                JsonObject row = e.getAsJsonObject();
                if (text(row, "Id").equals(id)) {
                    if (delete) all.remove(e);
                    else row.addProperty("CommentText", comment);
                    return Endpoints.ok("Success");
                }
                for (JsonElement r : row.getAsJsonArray("Reply")) {
                    if (!text(r.getAsJsonObject(), "SubId").equals(id)) continue;
                    if (delete) row.getAsJsonArray("Reply").remove(r);
                    else r.getAsJsonObject().addProperty("SubCommentText", comment);
                    return Endpoints.ok("Success");
                }
            }
        }
        return Endpoints.fail("Comment not found");
    }
}
