package com.bridavo.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import app.school.data.SchoolDataStore;
import app.util.AppPreferences;
import stubserver.SchoolServer;

/**
 * The test harness: the stand-in server holding the records a test gives, the preferences a logged-in
 * user has, and waiting for callbacks on the main looper.
 */
public final class AppTestHarness {
    /** The system property the app's master client reads instead of MasterApiClient.MASTER_BASE_URL. */
    public static final String MASTER_URL_PROPERTY = "bridavo.master.url";

    private static SchoolServer server;

    private AppTestHarness() {
    }

    /**
     * Starts the server with the records of the JSON text, or reloads the running one (its port stays,
     * so clients the app keeps from an earlier test still reach it), and points the master client at it.
     */
    public static SchoolServer startServer(String json) throws IOException {
        if (server == null) {
            server = SchoolServer.start(json);
        } else {
            server.load(json);
        }
        System.setProperty(MASTER_URL_PROPERTY, server.masterUrl());
        enableClicks();
        // the "reload when shown again" flags one screen sets for another start false in a new process
        com.bridavo.ui.EventDetailActivity.dataChanged = false;
        com.bridavo.ui.FeePaymentActivity.refreshOnResume = false;
        com.bridavo.ui.ParentEasyFeeDetailsActivity.refreshOnResume = false;
        com.bridavo.ui.SliderDiaryActivity.diaryUpdated = false;
        com.bridavo.ui.ViewDetailsActivity.isDataChanged = false;
        return server;
    }

    /**
     * ButterKnife's click debouncer is static and re-enables itself by a post to the main looper, which
     * a finished test drops: without this, a later test's first click can be lost.
     */
    public static void enableClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Run after each test (TestApplication), before Robolectric empties the main looper: lets the
     * test's server calls still under way answer on its own screens (an answer landing in the next
     * test would touch a window whose traversal barrier the reset dropped), then forgets what
     * library singletons keep of this test: the Snackbar queue and FileProvider's paths of this
     * test's data folder.
     */
    public static void settle() {
        Looper main = Looper.getMainLooper();
        try {
            for (int quiet = 0, waited = 0; quiet < 3 && waited < 3000; waited += 5) {
                shadowOf(main).idle();
                quiet = callsUnderWay() || !shadowOf(main).isIdle() ? 0 : quiet + 1;
                Thread.sleep(5);
            }
            java.lang.reflect.Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
            snackbars.setAccessible(true);
            snackbars.set(null, null);
            java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((java.util.Map<?, ?>) paths.get(null)).clear();
        } catch (InterruptedException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * OkHttp names a thread after the URL of the call it runs, until the call's callback has been posted;
     * the app's clients' dispatchers also count a call from its enqueue on, before any thread has taken it.
     */
    private static boolean callsUnderWay() throws ReflectiveOperationException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("OkHttp http")) return true;
        }
        for (Class<?> holder : new Class<?>[]{app.api.ApiClientManager.class, app.api.MasterApiClient.class}) {
            java.lang.reflect.Field instance = holder.getDeclaredField("instance");
            instance.setAccessible(true);
            for (java.lang.reflect.Field api : holder.getDeclaredFields()) {
                api.setAccessible(true);
                Object client = instance.get(null) == null ? null : api.get(instance.get(null));
                if (client == null || !java.lang.reflect.Proxy.isProxyClass(client.getClass())) continue;
                Object handler = java.lang.reflect.Proxy.getInvocationHandler(client);
                java.lang.reflect.Field retrofit = handler.getClass().getDeclaredField("this$0");
                retrofit.setAccessible(true);
                okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) ((retrofit2.Retrofit) retrofit.get(handler)).callFactory()).dispatcher();
                if (calls.runningCallsCount() + calls.queuedCallsCount() > 0) return true;
            }
        }
        return false;
    }

    /** The album picker (MultipleImageSelect) answers the activity's request with the file, as its "images" extra. */
    public static void pickImage(android.app.Activity activity, int request, java.io.File file) {
        java.util.ArrayList<com.darsh.multipleimageselect.models.Image> picked = new java.util.ArrayList<>();
        picked.add(new com.darsh.multipleimageselect.models.Image(file.getPath()));
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(android.app.Activity.class, activity, "onActivityResult",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, request),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, android.app.Activity.RESULT_OK),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.content.Intent.class,
                        new android.content.Intent().putParcelableArrayListExtra("images", picked)));
    }

    /** The running server: its records and lastRequest(endpoint) for assertions. */
    public static SchoolServer server() {
        return server;
    }

    public static void stopServer() {
        if (server != null) server.stop();
        server = null;
        System.clearProperty(MASTER_URL_PROPERTY);
    }

    /** The example records (stubs/server/example-school.json), to change before startServer(data.toString()). */
    public static JsonObject exampleData() throws IOException {
        return JsonParser.parseString(Files.readString(Paths.get("stubs/server/example-school.json"))).getAsJsonObject();
    }

    /** The example records with the tables of each JSON text added (a table of the same name replaced). */
    public static JsonObject exampleDataWith(String... tablesJson) throws IOException {
        JsonObject data = exampleData();
        for (String json : tablesJson) {
            JsonObject tables = JsonParser.parseString(json).getAsJsonObject();
            for (String key : tables.keySet()) data.add(key, tables.get(key));
        }
        return data;
    }

    /**
     * Stores what LoginActivity stores when the user logs in (master login, then for staff the
     * school's device login), so a test can start any screen as that user.
     */
    public static void loginAs(String username) {
        Context context = RuntimeEnvironment.getApplication();
        JsonObject user = server.find("Users", "Username", username);
        String password = user.get("Password").getAsString();
        JsonObject login = new JsonObject();
        login.addProperty("Username", username);
        login.addProperty("Password", password);
        JsonObject answer = (JsonObject) server.answer(SchoolServer.request("Login1", login));
        JsonObject info = answer.getAsJsonObject("Info");
        int type = info.get("UserTypeId").getAsInt();
        JsonArray schools = info.getAsJsonArray("SchoolInfo");
        AppPreferences.setUserName(context, username + ":" + password);
        AppPreferences.setToken(context, answer.get("Token").getAsString());
        AppPreferences.setUserTypeId(context, type);
        AppPreferences.setDashboardUserTypeId(context, type);
        AppPreferences.setSchoolInfo(context, schools.toString());
        new SchoolDataStore().storeSchools(schools, context);
        if (type == 5) throw new IllegalArgumentException(username + ": the app refuses this user at login");
        AppPreferences.setUserId(context, info.get("UserId").getAsString());
        AppPreferences.setIsLogin(context, true);
        if (type == 2) {
            if (schools.size() > 0) {
                AppPreferences.setCanStudentEditPic(context, schools.get(0).getAsJsonObject().get("CanStudentEditPic").getAsBoolean());
            }
            AppPreferences.setActualUserId(context, info.get("UserId").getAsString());
            AppPreferences.setSchool(context, schools.toString());
        } else if (type == -1) {
            login.addProperty("DbCon", AppPreferences.getDbConnection(context));
            JsonObject device = (JsonObject) server.answer(SchoolServer.request("ValidateWithToken3", login));
            JsonObject staff = device.getAsJsonObject("userinfo");
            int staffType = staff.get("UserTypeId").getAsInt();
            AppPreferences.setToken(context, device.get("UserToken").getAsString());
            AppPreferences.setTeacherInfo(context, staff.toString());
            AppPreferences.setId(context, staff.get("Id").getAsString());
            AppPreferences.setUserId(context, staff.get("UserId").getAsString());
            AppPreferences.setActualUserId(context, staff.get("UserId").getAsString());
            AppPreferences.setUserTypeId(context, staffType);
            AppPreferences.setDashboardUserTypeId(context, staffType);
            AppPreferences.setIsCod(context, staff.get("IsCord").getAsBoolean());
            AppPreferences.setIsApprove(context, staff.get("CanApprove").getAsBoolean());
            AppPreferences.setUserNameNew(context, staff.get("Name").getAsString());
            if (staff.has("Pic")) {
                AppPreferences.setLoggedInUserImage(context, staff.get("Pic").isJsonNull() ? "" : staff.get("Pic").getAsString());
            }
            if (staff.has("VehicleId")) AppPreferences.setVehicleId(context, staff.get("VehicleId").getAsString());
            if (staff.has("TripInfo")) {
                JsonElement trip = staff.getAsJsonObject("TripInfo").get("TripId");
                AppPreferences.setTripId(context, trip.isJsonNull() ? -1 : trip.getAsInt());
            }
            if (staff.has("StudentsInfo")) {
                AppPreferences.setStudentInfo(context, staff.get("StudentsInfo").toString());
                AppPreferences.setIsTeacherWard(context, true);
            }
            if (staffType == 9) {
                // navigateByUserType after a login
                AppPreferences.setUserTypeId(context, 1);
                AppPreferences.setUserId(context, "1");
            }
        }
    }

    /**
     * Lets OkHttp's threads post to the main looper and runs what they posted, until done or the time
     * is up (counted in sleeps: Robolectric replaces System.currentTimeMillis with its paused clock).
     */
    public static void idleUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        for (long waited = 0; !done.getAsBoolean(); waited += 5) {
            if (waited > timeoutMs) throw new AssertionError("timed out after " + timeoutMs + " ms");
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits until the list holds count rows, then lays it out so that its rows can be found and tapped. */
    public static RecyclerView laidOut(RecyclerView list, int count) throws InterruptedException {
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count, 5000);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** The row at position of the list, laid out as on a 1000 x 4000 screen (null when it shows no such row). */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The text of a view in the row at position. */
    public static String text(RecyclerView list, int position, int viewId) {
        return ((TextView) row(list, position).findViewById(viewId)).getText().toString();
    }
}
