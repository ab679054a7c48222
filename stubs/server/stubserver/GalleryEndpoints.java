/*
 * Stand-in for the school server: the gallery, achievement, video, study-material, planner, syllabus
 * and calendar operations, answered from the records "Events" (FromDate, ToDate "MMM dd yyyy hh:mma", CreatedById
 * the adder's UserId, with SubEvents and Participants [{Entity, EntityId}]), "Achievements" (with AchievementImages), "Videos",
 * "MasterVideos", "VideoViews",
 * "Downloads", "StudyLinks", "StudyNotes", "Subjects", "TeacherClasses", "Diaries" (DairyDate "MMM dd yyyy hh:mma"), "Syllabus",
 * "SyllabusFiles", "CalendarTypes", "Holidays" (HolidayDate, HolidayTill "MM/dd/yyyy hh:mm:ss a"), "ScrollerImages" and "Students".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public final class GalleryEndpoints {
    private GalleryEndpoints() {
    }

    static void register() {
        Endpoints.TABLE.put("GetAllEvents4", Records.list("Events", "Events"));
        Endpoints.TABLE.put("GetEventParticipantDetails", (server, request) -> participantEvents(server, request.text("Entity"), request.text("EntityId"), "EntityEventparticipantlist"));
        Endpoints.TABLE.put("DeleteEvent", Records.delete("Events", "EventId"));
        Endpoints.TABLE.put("AddEventFromApp2", GalleryEndpoints::addEvent);
        Endpoints.TABLE.put("EditEventFromApp", (server, request) -> Records.update("Events", "EventId").handle(server, SchoolServer.request(request.endpoint, eventDays(request.body.deepCopy()))));
        Endpoints.TABLE.put("UploadEventImage.php", (server, request) -> server.baseUrl() + request.text("file"));
        Endpoints.TABLE.put("GetAllAchievements2", Records.list("Achievements", "Achievements"));
        Endpoints.TABLE.put("AchievementUploadMultiple.php", (server, request) -> String.join(",", names(request.body.getAsJsonArray("files[]"))));
        Endpoints.TABLE.put("AddEditAchievements2", GalleryEndpoints::addAchievement);
        Endpoints.TABLE.put("DeleteAchievements", (server, request) -> {
            JsonObject row = server.find("Achievements", "AchievementId", request.text("AchievementID"));
            if (row == null) return Endpoints.fail("Record not found");
            synchronized (server) {
                server.table("Achievements").remove(row);
            }
            return Endpoints.ok("Achievement deleted.");
        });
        Endpoints.TABLE.put("DeleteAchievementImage", GalleryEndpoints::deleteAchievementImage);
        Endpoints.TABLE.put("GetAllCalendarTypes", Records.list("CalendarTypes", "CalendarTypes"));
        Endpoints.TABLE.put("GetCalendarEnteries", GalleryEndpoints::calendarEntries);
        Endpoints.TABLE.put("CreateCalendarEntry", GalleryEndpoints::addCalendarEntry);
        Endpoints.TABLE.put("DeleteHoliday", Records.delete("Holidays", "HolidayId"));
        Endpoints.TABLE.put("CreateDairyEntry", GalleryEndpoints::saveDiary);
        Endpoints.TABLE.put("GetDairyEnteries", Records.list("Diaries", "DairyEnteries", "TeacherClassId"));
        Endpoints.TABLE.put("GetDairyEnteriesForClass", Records.list("Diaries", "DairyEnteries", "ClassId"));
        Endpoints.TABLE.put("GetClassSubjectSyllabusV2", GalleryEndpoints::syllabus);
        Endpoints.TABLE.put("AddEditSyllabus", GalleryEndpoints::saveSyllabus);
        Endpoints.TABLE.put("UpdateClassSyllabus", (server, request) -> cover(server, request, true));
        Endpoints.TABLE.put("MarkClassSyllabusIncomplete", (server, request) -> cover(server, request, false));
        Endpoints.TABLE.put("DeleteSyllabus", Records.delete("Syllabus", "SyllabusId"));
        Endpoints.TABLE.put("AddSyllabusPdf", (server, request) -> syllabusFile(server, request, request.text("FilePath")));
        Endpoints.TABLE.put("DeleteSyllabusFile", (server, request) -> syllabusFile(server, request, null));
        Endpoints.TABLE.put("GetAllDownloads", Records.list("Downloads", "FileDownloads", "ClassId"));
        Endpoints.TABLE.put("GetEventStudentParticipation", (server, request) -> participantEvents(server, "Student", request.text("StudentId"), "Events"));
        Endpoints.TABLE.put("GetStudyNotes", GalleryEndpoints::studyNotes);
        Endpoints.TABLE.put("GetStudyLinks", GalleryEndpoints::studyLinks);
        Endpoints.TABLE.put("AddStudyLinks", GalleryEndpoints::saveStudyLink);
        Endpoints.TABLE.put("DeleteStudyLinks", (server, request) -> {
            JsonObject row = server.find("StudyLinks", "StudyLinkId", request.text("Id"));
            if (row == null) return Endpoints.fail("Record not found");
            synchronized (server) {
                server.table("StudyLinks").remove(row);
            }
            return Endpoints.ok("Study link deleted.");
        });
        Endpoints.TABLE.put("GetClassSubjects", Records.list("Subjects", "Subjects", "ClassId"));
        Endpoints.TABLE.put("GetClassStudentSubjects", Records.list("Subjects", "Subjects", "ClassId"));
        Endpoints.TABLE.put("GetTeacherClassSubjects", Records.list("Subjects", "Subjects", "ClassId", "TeacherId"));
        Endpoints.TABLE.put("GetSchoolVideos", (server, request) -> videos(server, request, true));
        Endpoints.TABLE.put("GetStandardVideos", (server, request) -> videos(server, request, false));
        Endpoints.TABLE.put("AddVideos", GalleryEndpoints::addVideo);
        Endpoints.TABLE.put("DeleteVideos", (server, request) -> {
            JsonObject row = server.find("Videos", "VideoId", request.text("VideoID"));
            if (row == null) return Endpoints.fail("Record not found");
            synchronized (server) {
                server.table("Videos").remove(row);
            }
            return Endpoints.ok("Video deleted.");
        });
        Endpoints.TABLE.put("MarkVideoSeen", Records.add("VideoViews", "ViewId"));
        Endpoints.TABLE.put("GetVideos", Records.list("MasterVideos", "AllVideo"));
        Endpoints.TABLE.put("UpdateStudentPic", (server, request) -> {
            JsonObject student = server.find("Students", "StudentId", request.text("StudentId"));
            if (student == null) return Endpoints.fail("Student not found");
            synchronized (server) {
                student.addProperty("Pic", request.text("Pic"));
            }
            return Endpoints.ok("Picture updated.");
        });
        Endpoints.TABLE.put("ScrollerImageUpload.php", GalleryEndpoints::scrollerUpload);
        Endpoints.TABLE.put("DeleteScrollerImage", (server, request) -> {
            JsonObject slot = null;
            for (JsonObject row : server.where("ScrollerImages", "SchoolCode", request.text("SchoolCode"))) {
                if (row.get("PicName").getAsString().equals(request.text("ImageName"))) slot = row;
            }
            if (slot == null) return Endpoints.fail("No image in this slot.");
            synchronized (server) {
                server.table("ScrollerImages").remove(slot);
            }
            return Endpoints.ok("Deleted.");
        });
        Endpoints.TABLE.put("GetEventDetailsNew", GalleryEndpoints::eventDetails);
        Endpoints.TABLE.put("UploadEventGalleryApp.php", (server, request) -> pictures(server, request, request.body.has("files[]") ? request.body.getAsJsonArray("files[]").size() : 0));
        Endpoints.TABLE.put("RemoveEventImage.php", (server, request) -> pictures(server, request, -1));
    }

    /** The events whose Participants name the entity, under resultKey. */
    static Object participantEvents(SchoolServer server, String entity, String entityId, String resultKey) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("Events")) {
            JsonElement who = e.getAsJsonObject().get("Participants");
            if (who == null) continue;
            for (JsonElement p : who.getAsJsonArray()) {
                JsonObject o = p.getAsJsonObject();
                if (o.get("Entity").getAsString().equalsIgnoreCase(entity) && o.get("EntityId").getAsString().equals(entityId)) {
                    rows.add(e);
                    break;
                }
            }
        }
        return Endpoints.rows(resultKey, rows);
    }

    /** GetEventDetailsNew {EventId}: EventInfo{Details, SubEvents[{SubEventId, PicCount, Participants}]}. */
    static Object eventDetails(SchoolServer server, SchoolServer.Request request) {
        JsonObject event = server.find("Events", "EventId", request.text("EventId"));
        if (event == null) return Endpoints.fail("Event not found");
        JsonObject answer = Endpoints.ok("");
        answer.add("EventInfo", event);
        return answer;
    }

    /** Adds (uploaded files) or removes (-1) pictures of the sub-event {EventId, SubEventId}. */
    static Object pictures(SchoolServer server, SchoolServer.Request request, int change) {
        JsonObject event = server.find("Events", "EventId", request.text("EventId"));
        if (event == null) return "Event not found";
        for (JsonElement e : event.getAsJsonArray("SubEvents")) {
            JsonObject sub = e.getAsJsonObject();
            if (sub.get("SubEventId").getAsString().equals(request.text("SubEventId"))) {
                synchronized (server) {
                    sub.addProperty("PicCount", Math.max(0, sub.get("PicCount").getAsInt() + change));
                }
                return "Success";
            }
        }
        return "Sub-event not found";
    }

    /** The event with its FromDate and ToDate, sent as "MMM dd, yyyy", stored as the event screens read them. */
    private static JsonObject eventDays(JsonObject event) {
        for (String key : new String[]{"FromDate", "ToDate"}) event.addProperty(key, ProfileEndpoints.readDay(event.get(key).getAsString()));
        return event;
    }

    /** AddEventFromApp2 {Title, Details, FromDate, ToDate (MMM dd, yyyy), MainImg, IsVideo, VideoLink}: a new event of the caller with one empty sub-event. */
    static Object addEvent(SchoolServer server, SchoolServer.Request request) {
        JsonObject event = eventDays(request.body.deepCopy());
        JsonObject sub = new JsonObject(), user = server.user(request);
        synchronized (server) {
            if (user != null) event.add("CreatedById", user.get("UserId"));
            event.addProperty("EventId", String.valueOf(Records.nextId(server.table("Events"), "EventId")));
            sub.addProperty("SubEventId", event.get("EventId").getAsString());
            sub.addProperty("PicCount", 0);
            sub.add("Participants", new JsonArray());
            event.add("SubEvents", new JsonArray());
            event.getAsJsonArray("SubEvents").add(sub);
            event.add("MainImgPath", event.get("MainImg"));
            server.table("Events").add(event);
        }
        JsonObject answer = Endpoints.ok("Event has been created.");
        answer.add("EventId", event.get("EventId"));
        answer.add("SubEventId", sub.get("SubEventId"));
        return answer;
    }

    static String[] names(JsonArray files) {
        String[] out = new String[files == null ? 0 : files.size()];
        for (int i = 0; i < out.length; i++) out[i] = files.get(i).getAsString();
        return out;
    }

    /** AddEditAchievements2 {AchievementID (-1 new), Title, Details, AchievementImages[{TypeOfFile, FilePath}]}. */
    static Object addAchievement(SchoolServer server, SchoolServer.Request request) {
        JsonObject row = request.body.deepCopy();
        row.remove("AchievementID");
        synchronized (server) {
            long imageId = 101; // image ids: the largest of every achievement's + 1 (from 101)
            for (JsonElement a : server.table("Achievements")) {
                JsonElement images = a.getAsJsonObject().get("AchievementImages");
                if (images != null && images.isJsonArray()) imageId = Math.max(imageId, Records.nextId(images.getAsJsonArray(), "AchievementImageId"));
            }
            if (row.get("AchievementImages").isJsonArray()) {
                for (JsonElement image : row.getAsJsonArray("AchievementImages")) image.getAsJsonObject().addProperty("AchievementImageId", imageId++);
            }
            row.addProperty("AchievementId", String.valueOf(Records.nextId(server.table("Achievements"), "AchievementId")));
            server.table("Achievements").add(row);
        }
        return Endpoints.ok("Achievement saved.");
    }

    /** DeleteAchievementImage {Id}: removes that image from its achievement. */
    static Object deleteAchievementImage(SchoolServer server, SchoolServer.Request request) {
        synchronized (server) {
            for (JsonElement a : server.table("Achievements")) {
                JsonElement images = a.getAsJsonObject().get("AchievementImages");
                if (images == null || !images.isJsonArray()) continue;
                for (JsonElement image : images.getAsJsonArray()) {
                    if (image.getAsJsonObject().get("AchievementImageId").getAsString().equals(request.text("Id"))) {
                        images.getAsJsonArray().remove(image);
                        return Endpoints.ok("Image deleted.");
                    }
                }
            }
        }
        return Endpoints.fail("Image not found");
    }

    private static final DateTimeFormatter SERVER_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);

    /** GetCalendarEnteries {Month, Year}: the holidays that touch that month, under CalendarEnteries. */
    static Object calendarEntries(SchoolServer server, SchoolServer.Request request) {
        LocalDate first = LocalDate.of(Integer.parseInt(request.text("Year")), Integer.parseInt(request.text("Month")), 1);
        LocalDate last = first.plusMonths(1).minusDays(1);
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("Holidays")) {
            JsonObject h = e.getAsJsonObject();
            LocalDate from = LocalDate.parse(h.get("HolidayDate").getAsString(), SERVER_DATE);
            LocalDate till = LocalDate.parse(h.get("HolidayTill").getAsString(), SERVER_DATE);
            if (!from.isAfter(last) && !till.isBefore(first)) rows.add(h);
        }
        return Endpoints.rows("CalendarEnteries", rows);
    }

    /** CreateCalendarEntry {HolidayDate, HolidayTill (dd/MM/yyyy), CalendarTypeId, Title}: a new holiday in the type's colour. */
    static Object addCalendarEntry(SchoolServer server, SchoolServer.Request request) {
        DateTimeFormatter given = DateTimeFormatter.ofPattern("dd/MM/yyyy");
        JsonObject type = server.find("CalendarTypes", "CalendarTypeId", request.text("CalendarTypeId"));
        if (type == null) return Endpoints.fail("Select a calendar type.");
        JsonObject row = new JsonObject();
        row.addProperty("Title", request.text("Title"));
        row.addProperty("HolidayDate", LocalDate.parse(request.text("HolidayDate"), given).atStartOfDay().format(SERVER_DATE));
        row.addProperty("HolidayTill", LocalDate.parse(request.text("HolidayTill"), given).atStartOfDay().format(SERVER_DATE));
        row.add("CalendarTypeId", type.get("CalendarTypeId"));
        row.add("CalendarType", type.get("Title"));
        row.add("HexColor", type.get("HexColor"));
        synchronized (server) {
            row.addProperty("HolidayId", Records.nextId(server.table("Holidays"), "HolidayId"));
            server.table("Holidays").add(row);
        }
        return Endpoints.ok("Calendar entry saved.");
    }

    /**
     * CreateDairyEntry {DairyId (-1 new), DairyDate "MMM dd, yyyy", DairyText, TeacherClassId, SyllabusIds "4,7"}: the entry
     * with its class (TeacherClasses) and its Syllabus rows.
     */
    static Object saveDiary(SchoolServer server, SchoolServer.Request request) {
        JsonObject row = "-1".equals(request.text("DairyId")) ? new JsonObject() : server.find("Diaries", "DairyId", request.text("DairyId"));
        if (row == null) return Endpoints.fail("Planner entry not found");
        JsonArray syllabus = new JsonArray();
        for (String id : request.text("SyllabusIds").split(",")) {
            JsonObject topic = server.find("Syllabus", "SyllabusId", id);
            if (topic != null) syllabus.add(topic);
        }
        synchronized (server) {
            row.addProperty("DairyText", request.text("DairyText"));
            row.add("Syllabus", syllabus);
            row.addProperty("LastModifiedDate", java.time.LocalDateTime.now().format(DateTimeFormatter.ofPattern("MMM dd yyyy hh:mma", Locale.ENGLISH)));
            if (!row.has("DairyId")) {
                JsonObject teacherClass = server.find("TeacherClasses", "TeacherClassId", request.text("TeacherClassId"));
                row.addProperty("DairyId", String.valueOf(Records.nextId(server.table("Diaries"), "DairyId")));
                row.addProperty("TeacherClassId", request.text("TeacherClassId"));
                if (teacherClass != null) row.add("ClassId", teacherClass.get("ClassId"));
                row.addProperty("DairyDate", ProfileEndpoints.readDay(request.text("DairyDate")));
                server.table("Diaries").add(row);
            }
        }
        return Endpoints.ok("Planner saved.");
    }

    /** GetStudyNotes {ClassId, SubjectId}: SubjectNotes{Notes[]} from the StudyNotes rows. */
    static Object studyNotes(SchoolServer server, SchoolServer.Request request) {
        JsonArray notes = new JsonArray();
        for (JsonElement e : server.table("StudyNotes")) {
            if (Records.matches(e.getAsJsonObject(), request, "ClassId", "SubjectId")) notes.add(e);
        }
        JsonObject subject = new JsonObject();
        subject.add("Notes", notes);
        JsonObject answer = Endpoints.ok("");
        answer.add("SubjectNotes", subject);
        return answer;
    }

    /** GetStudyLinks {ClassId, SubjectId}: SubjectStudyLinks[{StudyLinks[]}]. */
    static Object studyLinks(SchoolServer server, SchoolServer.Request request) {
        JsonArray links = new JsonArray();
        for (JsonElement e : server.table("StudyLinks")) {
            if (Records.matches(e.getAsJsonObject(), request, "ClassId", "SubjectId")) links.add(e);
        }
        JsonObject subject = new JsonObject();
        subject.add("StudyLinks", links);
        JsonObject answer = Endpoints.ok("");
        answer.add("SubjectStudyLinks", new JsonArray());
        answer.getAsJsonArray("SubjectStudyLinks").add(subject);
        return answer;
    }

    /** AddStudyLinks {StudyLinkID (-1 new), ClassID, SubjectID, Title, Link, Chapter}. */
    static Object saveStudyLink(SchoolServer server, SchoolServer.Request request) {
        boolean add = "-1".equals(request.text("StudyLinkID"));
        JsonObject row = add ? new JsonObject() : server.find("StudyLinks", "StudyLinkId", request.text("StudyLinkID"));
        if (row == null) return Endpoints.fail("Record not found");
        synchronized (server) {
            for (String key : new String[]{"Title", "Link", "Chapter"}) row.addProperty(key, request.text(key));
            if (add) {
                row.addProperty("StudyLinkId", Records.nextId(server.table("StudyLinks"), "StudyLinkId"));
                row.addProperty("ClassId", request.text("ClassID"));
                row.addProperty("SubjectId", request.text("SubjectID"));
                server.table("StudyLinks").add(row);
            }
        }
        return Endpoints.ok("Study link saved.");
    }

    /** GetClassSubjectSyllabusV2 {ClassId}: the class's Syllabus rows (ClassSyllabus) and the subject's PDF (SyllabusFile). */
    static Object syllabus(SchoolServer server, SchoolServer.Request request) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("Syllabus")) {
            if (Records.matches(e.getAsJsonObject(), request, "ClassId")) rows.add(e);
        }
        JsonObject answer = Endpoints.ok(rows.size() == 0 ? "No record found" : "");
        answer.add("ClassSyllabus", rows);
        for (JsonElement e : server.table("SyllabusFiles")) {
            if (Records.matches(e.getAsJsonObject(), request, "ClassId", "SubjectId")) answer.add("SyllabusFile", e.getAsJsonObject().get("FilePath"));
        }
        return answer;
    }

    /** AddEditSyllabus {SyllabusId (-1 new), ClassId, SubjectId, Topic, SubTopic}. */
    static Object saveSyllabus(SchoolServer server, SchoolServer.Request request) {
        boolean add = "-1".equals(request.text("SyllabusId"));
        JsonObject row = add ? new JsonObject() : server.find("Syllabus", "SyllabusId", request.text("SyllabusId"));
        if (row == null) return Endpoints.fail("Topic not found");
        synchronized (server) {
            row.addProperty("Topic", request.text("Topic"));
            row.addProperty("SubTopics", request.text("SubTopic"));
            if (add) {
                row.addProperty("SyllabusId", String.valueOf(Records.nextId(server.table("Syllabus"), "SyllabusId")));
                row.addProperty("ClassId", request.body.get("ClassId").getAsInt());
                row.addProperty("SubjectId", request.body.get("SubjectId").getAsInt());
                row.addProperty("IsCovered", false);
                row.addProperty("CompletionDate", "");
                server.table("Syllabus").add(row);
            }
        }
        return Endpoints.ok("Topic saved.");
    }

    /** UpdateClassSyllabus {SyllabusId, CompletionDate} / MarkClassSyllabusIncomplete {SyllabusId}. */
    static Object cover(SchoolServer server, SchoolServer.Request request, boolean covered) {
        JsonObject row = server.find("Syllabus", "SyllabusId", request.text("SyllabusId"));
        if (row == null) return Endpoints.fail("Topic not found");
        synchronized (server) {
            row.addProperty("IsCovered", covered);
            row.addProperty("CompletionDate", covered ? request.text("CompletionDate") : "");
        }
        return Endpoints.ok(covered ? "Marked covered." : "Marked not covered.");
    }

    /** AddSyllabusPdf {ClassId, SubjectId, FilePath} sets, DeleteSyllabusFile {ClassId, SubjectId} removes the subject's PDF. */
    static Object syllabusFile(SchoolServer server, SchoolServer.Request request, String file) {
        synchronized (server) {
            for (JsonElement e : server.table("SyllabusFiles")) {
                if (Records.matches(e.getAsJsonObject(), request, "ClassId", "SubjectId")) {
                    server.table("SyllabusFiles").remove(e);
                    break;
                }
            }
            if (file != null) {
                JsonObject row = new JsonObject();
                row.addProperty("ClassId", request.text("ClassId"));
                row.addProperty("SubjectId", request.text("SubjectId"));
                row.addProperty("FilePath", file);
                server.table("SyllabusFiles").add(row);
            }
        }
        return Endpoints.ok(file == null ? "Syllabus file deleted." : "Syllabus file saved.");
    }

    /** GetSchoolVideos / GetStandardVideos {ClassId, SubjectId}: SubjectsVideos[{Videos[]}] of the school's own or the general videos. */
    static Object videos(SchoolServer server, SchoolServer.Request request, boolean school) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("Videos")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("IsSchoolVideo").getAsBoolean() == school && Records.matches(v, request, "ClassId", "SubjectId")) rows.add(v);
        }
        JsonObject subject = new JsonObject();
        subject.add("Videos", rows);
        JsonObject answer = Endpoints.ok(rows.size() == 0 ? "No record found" : "");
        answer.add("SubjectsVideos", new JsonArray());
        answer.getAsJsonArray("SubjectsVideos").add(subject);
        return answer;
    }

    /** AddVideos {ClassID, SubjectID, Title, Chapter, Link}: a new school video. */
    static Object addVideo(SchoolServer server, SchoolServer.Request request) {
        JsonObject row = new JsonObject();
        synchronized (server) {
            row.addProperty("VideoId", Records.nextId(server.table("Videos"), "VideoId"));
            row.addProperty("ClassId", request.text("ClassID"));
            row.addProperty("SubjectId", request.text("SubjectID"));
            for (String key : new String[]{"Title", "Chapter", "Link"}) row.addProperty(key, request.text(key));
            row.addProperty("IsSchoolVideo", true);
            server.table("Videos").add(row);
        }
        return Endpoints.ok("Video added.");
    }

    /** ScrollerImageUpload.php {SchoolCode, PicName "N.jpg", file}: puts the file in that dashboard slot; answers "Success". */
    static Object scrollerUpload(SchoolServer server, SchoolServer.Request request) {
        if (server.find("Schools", "Code", request.text("SchoolCode")) == null) return "Invalid school";
        if (request.text("file").isEmpty()) return "No file";
        synchronized (server) {
            for (JsonObject row : server.where("ScrollerImages", "SchoolCode", request.text("SchoolCode"))) {
                if (row.get("PicName").getAsString().equals(request.text("PicName"))) server.table("ScrollerImages").remove(row);
            }
            JsonObject row = new JsonObject();
            row.addProperty("SchoolCode", request.text("SchoolCode"));
            row.addProperty("PicName", request.text("PicName"));
            row.addProperty("File", request.text("file"));
            server.table("ScrollerImages").add(row);
        }
        return "Success";
    }
}
