/*
 * Receives Firebase Cloud Messaging events and turns them into user-facing notifications and
 * backend token updates. onMessageReceived pulls the heading, id, type, class, school, student and
 * link fields from the data payload and passes them to showNotification. showNotification builds a
 * LoginActivity intent carrying those values and posts a notification whose id comes from a
 * counter kept in AppPreferences. onNewToken hands the refreshed token to updateFcmToken, which
 * reports the old and new tokens to the server for each stored database connection when a user is
 * logged in, then saves the new token locally.
 */
package com.bridavo.fcm;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.bridavo.LoginActivity;
import com.bridavo.R;

import java.util.Map;

import app.api.ApiClientManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.util.SchoolAppHelper;
import app.util.AppPreferences;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Method to display the notifications
     */
    private void showNotification(String text, String type, String lNotice, String classId, String schoolId, String studentId, String link) {

        // Tapping the notification always launches LoginActivity, whatever the message type.
        Intent intent = new Intent(this, LoginActivity.class);
        // Only these seven types, compared case-insensitively, carry the full set of ids, heading
        // and link; any other type, including the empty string, gets just the type extra added
        // below.
        if (type.equalsIgnoreCase("Notice") || type.equalsIgnoreCase("Work")||type.equalsIgnoreCase("ParentNoteComment") || type.equalsIgnoreCase("WCardApproval")|| type.equalsIgnoreCase("OutPass") || type.equalsIgnoreCase("Video")||type.equalsIgnoreCase("WCardParent")) {
            intent.putExtra("bridavo.intent.extra.CLASS_NAME", text);
            intent.putExtra(SchoolAppHelper.typeKey, type);
            intent.putExtra(SchoolAppHelper.classIdKey, classId);
            intent.putExtra(SchoolAppHelper.schoolIdKey, schoolId);
            intent.putExtra(SchoolAppHelper.studentIdKey, studentId);
            intent.putExtra(SchoolAppHelper.idKey, lNotice);
            intent.putExtra(SchoolAppHelper.linkKey, link);
        }
        // Set for every type so the launched activity can always read it; for the listed types
        // this rewrites the same value.
        intent.putExtra(SchoolAppHelper.typeKey, type);
        // The PendingIntent is built from a task stack that holds only this intent.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create (getApplicationContext());
        stackBuilder.addNextIntent (intent);
        // The flag is added after addNextIntent but before getPendingIntent, which is when the
        // intents are captured, so it still takes effect.
        intent.addFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The current counter doubles as the request code, so each notification gets a distinct
        // PendingIntent; with FLAG_UPDATE_CURRENT a shared code would overwrite the extras of
        // earlier notifications.
        PendingIntent resultIntent = stackBuilder.getPendingIntent (AppPreferences.getNotifyId (getApplicationContext()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri (RingtoneManager.TYPE_NOTIFICATION);
        // This channel id must match the one created below, or the notification is not shown on
        // Android 8.0 and later.
        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(this, "radicalseeds")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString (R.string.app_name))
                .setContentText(text)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(resultIntent);
        // Get an instance of the Notification manager
        NotificationManager mNotifyManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            // Clears this app's earlier notifications so only the newest message stays in the
            // shade; a failure here is logged and does not stop the new one from being posted.
            mNotifyManager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does nothing, so this can run on every
            // message.
            NotificationChannel channel = new NotificationChannel("radicalseeds", this.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            mNotifyManager.createNotificationChannel(channel);
        }
        // Example: if the stored counter is 5, the notification is posted with id 5, its
        // PendingIntent used request code 5, and the counter is then saved as 6 for the next
        // message.
        mNotifyManager.notify(AppPreferences.getNotifyId(getApplicationContext()), mNotifyBuilder.build());
        AppPreferences.setNotifyId(getApplicationContext(), (AppPreferences.getNotifyId (getApplicationContext()) + 1));
    }

    /**
     * Sends the refreshed FCM token to the backend for the logged-in user and stores it locally.
     *
     * @param newToken The new FCM token.
     */
    private void updateFcmToken(final String newToken) {
        // Without a logged-in user nothing is sent, and the token is not stored either, because
        // this early return skips the local save at the end.
        if (!AppPreferences.getIsLogin(getApplicationContext())) return;
        if (!TextUtils.isEmpty(newToken)) {

            JsonArray dbCons = new JsonArray();
            // The stored kid value is a JSON array; each element's dbcon string becomes one DbCon
            // entry in the request.
            if (!TextUtils.isEmpty(AppPreferences.getKid(getApplicationContext()))) {
                dbCons = SchoolAppHelper.parseJsonArray(AppPreferences.getKid(getApplicationContext()));
            }
            JsonArray arrayDbCons = new JsonArray();
            if (dbCons.size() > 0) {
                for (int i = 0; i < dbCons.size(); i++) {
                    JsonObject dbCon = new JsonObject();
                    dbCon.addProperty("DbCon", dbCons.get(i).getAsJsonObject().get("dbcon").getAsString());
                    arrayDbCons.add(dbCon);
                }
            } else {
                // With no stored array, the single connection saved in preferences is sent
                // instead, so DbCons always has at least one element.
                JsonObject dbCon = new JsonObject();
                dbCon.addProperty("DbCon", AppPreferences.getDbConnection(this));
                arrayDbCons.add(dbCon);
            }
            JsonObject jsonObject = new JsonObject();
            jsonObject.add("DbCons", arrayDbCons);
            jsonObject.addProperty("DeviceTypeId", "1");
            // User type 2 reports its user id; every other type reports the general id.
            jsonObject.addProperty("Id", AppPreferences.getUserTypeId (getApplicationContext()) != 2
                    ? AppPreferences.getId (getApplicationContext())
                    : AppPreferences.getUserId (getApplicationContext()));
            jsonObject.addProperty("NewFCMToken", newToken);
            // Read before the overwrite at the end of the method, so it still holds the previous
            // token.
            jsonObject.addProperty("OldFCMToken", AppPreferences.getFcm (getApplicationContext()));
            jsonObject.addProperty("UserTypeId", AppPreferences.getUserTypeId (getApplicationContext()));

            // The request runs asynchronously and both callbacks are empty, so its result is not
            // acted on.
            ApiClientManager.getInstance(this)
                    .getMainClient()
                    .updateFCMToken(SchoolAppHelper.getApiHeaders(getApplicationContext()), jsonObject)
                    .enqueue(new Callback<JsonObject>() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                        }
                    });
        }

        // Store the new token locally
        AppPreferences.setFcm(getApplicationContext(), newToken);
        // Both preference entries are written after the request is queued, and this also happens
        // when newToken is empty.
        AppPreferences.setFcmToken(getApplicationContext(), newToken);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> params = remoteMessage.getData();
        if (params != null) {
            // The heading becomes the notification text, and the id is passed on as the notice id.
            String message = params.get("heading");
            String lNotice = params.get("id");
            String type = params.get("type");
            // A missing Link key gives an empty link rather than null.
            String link = params.containsKey("Link") ? params.get("Link") : "";
            // A null type is replaced with an empty string because showNotification calls
            // equalsIgnoreCase on it.
            showNotification(
                    message, type == null ? "" : type,
                    lNotice, params.get("ClassId"),
                    params.get("SchoolId"),
                    params.get("StudentId"),
                    link
            );
        } else {
            // Without a data map, an empty notification is still posted.
            showNotification("", "", "", "", "", "", "");
        }
    }

    @Override
    public void onNewToken(String s) {
        Log.d("MyFirebaseMsgService", "Refreshed token");
        // Forwards every token; updateFcmToken decides whether to report it.
        updateFcmToken(s);
    }
}
