/*
 * Shows a one-day summary for the student whose id is stored in AppPreferences and links each
 * summary card to its own screen. onCreate puts today's date into textFromDate and starts the
 * first fetch. It reads the local DbContract row for the current db connection to decide whether
 * the fee and admin-note cards are shown, then attaches the click handlers. loadGlanceData takes
 * its date from textFromDate, so the date picker only updates that text and selectedDate, and a
 * new fetch waits for the done button. The network callback fills the counters from
 * StudentGlanceData and first checks binding, which onDestroy sets to null.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.api.ApiClientManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bridavo.Fragment.PreviousWarningCardFragment;
import com.bridavo.Fragment.StudentAttendanceCalendarFargment;
import com.bridavo.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import app.school.data.SchoolDataStore;
import app.school.data.DbContract;

import app.databinding.StudentOnGlanceBinding;

import java.util.Calendar;

import app.network.NetworkUtils;

import com.google.gson.JsonObject;

import app.util.AppPreferences;
import app.util.SchoolAppHelper;
import app.util.DateUtils;
import app.util.LoaderDialog;

public class StudentOnGlanceActivity extends AppCompatActivity {

    /**
     * Created in onCreate before the first loadGlanceData call, because that method calls show()
     * on it. Each fetch shows it, and both callbacks dismiss it.
     */
    private LoaderDialog progressDialog;
    /**
     * Set in onCreate and set to null in onDestroy. The asynchronous response callback treats null
     * as a sign that the activity has gone and touches no views.
     */
    StudentOnGlanceBinding binding;
    /**
     * Holds the day last picked and starts at the activity's creation time. The picker opens on
     * this day, so reopening it shows the previous choice. Only year, month and day are changed,
     * so the time of day from creation is kept.
     */
    private Calendar selectedDate = Calendar.getInstance();

    /**
     * Only opens the picker. Data is reloaded later, when the done button calls onSearchClick.
     */
    private void onDateClick(View view) {
        showDatePicker();
    }

    private void onSearchClick(View view) {
        loadGlanceData();
    }

    /**
     * Passes the student id as the String stored in preferences and the logged-in user id as the
     * parent id.
     */
    private void onAdminNoteClick(View view) {
        startActivity(new Intent(this, AdminNoteCommentActivity.class)
                .putExtra("bridavo.intent.extra.STUDENT_ID", AppPreferences.getStudentId(this))
                .putExtra("bridavo.intent.extra.PARENT_ID", AppPreferences.getUserId(this)));
    }

    private void onPerformanceClick(View view) {
        Intent intent = new Intent(this, ParentPerformanceActivity.class);
        // The stored student id must parse as an int. Otherwise parseInt throws
        // NumberFormatException and the activity is never started.
        intent.putExtra("bridavo.intent.extra.STUDENT_ID", Integer.parseInt(AppPreferences.getStudentId(this)));
        intent.putExtra("extra_activity_from", "ParentPerformance_1");
        startActivity(intent);
    }

    private void onOutpassClick(View view) {
        startActivity(new Intent(this, OutpassActivity.class));
    }

    private void onHealthClick(View view) {
        startActivity(new Intent(this, HealthInfoActivity.class)
                .putExtra("bridavo.intent.extra.STUDENT_ID", Integer.parseInt(AppPreferences.getStudentId(this))));
    }

    private void onEventsClick(View view) {
        startActivity(new Intent(this, StudentEventsActivity.class)
                .putExtra("bridavo.intent.extra.STUDENT_ID", Integer.parseInt(AppPreferences.getStudentId(this))));
    }

    private void onAttendanceClick(View view) {
        Intent intent = new Intent(this, FragmentHolderActivity.class);
        // FragmentHolderActivity picks the fragment to host from the frag_tag extra, here the
        // attendance calendar's tag.
        intent.putExtra("bridavo.intent.extra.frag_tag", StudentAttendanceCalendarFargment.tag);
        intent.putExtra("bridavo.intent.extra.STUDENT_ID", Integer.parseInt(AppPreferences.getStudentId(this)));
        intent.putExtra("bridavo.intent.extra.name", "Attendance");
        startActivity(intent);
    }

    private void onHomeworkClick(View view) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, ParentHomeworkNoticeActivity.class);
        intent.putExtra("bridavo.intent.extra.STUDENT_ID", Integer.parseInt(AppPreferences.getStudentId(this)));
        // Homework and notices open the same activity and differ only in REPORT_TYPE ("DUE"
        // against "PENDING") and in extra_activity_from.
        intent.putExtra("bridavo.intent.extra.REPORT_TYPE", "DUE");
        intent.putExtra("extra_activity_from", "Homework");
        startActivity(intent);
    }

    private void onNoticeClick(View view) {
        Intent intent = new Intent(this, ParentHomeworkNoticeActivity.class);
        intent.putExtra("bridavo.intent.extra.STUDENT_ID", Integer.parseInt(AppPreferences.getStudentId(this)));
        intent.putExtra("bridavo.intent.extra.REPORT_TYPE", "PENDING");
        intent.putExtra("extra_activity_from", "Notice");
        startActivity(intent);
    }

    private void onAppreciationCardClick(View view) {
        Intent intent = new Intent(this, FragmentHolderActivity.class);
        intent.putExtra("bridavo.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
        // Unlike most handlers here, this puts the student id into the extras as a String. A
        // reader has to fetch it with the String getter.
        intent.putExtra("bridavo.intent.extra.STUDENT_ID", AppPreferences.getStudentId(this));
        intent.putExtra("bridavo.intent.extra.card_type", "A");
        intent.putExtra("bridavo.intent.extra.CALL_FROM", "Student");
        startActivity(intent);
    }

    private void onWarningCardClick(View view) {
        Intent intent = new Intent(this, FragmentHolderActivity.class);
        intent.putExtra("bridavo.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
        // The same holder and fragment serve both card kinds. Only card_type differs: "W" here and
        // "A" for appreciation cards.
        intent.putExtra("bridavo.intent.extra.card_type", "W");
        intent.putExtra("bridavo.intent.extra.STUDENT_ID", AppPreferences.getStudentId(this));
        intent.putExtra("bridavo.intent.extra.CALL_FROM", "Student");
        startActivity(intent);
    }

    private void onFeeClick(View view) {
        // The IsEasyFee flag from SchoolDataStore chooses ParentEasyFeeDetailsActivity when true
        // and FeePaymentActivity otherwise.
        startActivity(new SchoolDataStore().isEasyFeeEnabled(this, "IsEasyFee") ? new Intent(this, ParentEasyFeeDetailsActivity.class) : new Intent(this, FeePaymentActivity.class));
    }

    private void onLibraryClick(View view) {
        startActivity(new Intent(this, LibraryActivity.class));
    }

    private void onGalleryClick(View view) {
        startActivity(new Intent(this, GalleryActivity.class).putExtra("extra_activity_from", "Gallery"));
    }

    private void showDatePicker() {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Removes any picker already tagged "date_dialog", so a second tap does not stack two
        // dialogs.
        Fragment prev = fm.findFragmentByTag("date_dialog");
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        // Adds the transaction to the back stack, so Back pops it and closes the dialog.
        fragmentTransaction.addToBackStack(null);

        // The trailing arguments open the picker on selectedDate's year, month and day.
        DatePickerDialog mDatePicker = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                Calendar c = Calendar.getInstance();
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // monthOfYear is zero-based, like Calendar.MONTH, so it is stored unchanged. Month
                // 0 is formatted as "01".
                selectedDate.set(Calendar.YEAR, year);
                selectedDate.set(Calendar.MONTH, monthOfYear);
                selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // Uses the same yyyy-MM-dd pattern as onCreate, because this text becomes the
                // EffectiveDate of the next fetch.
                String dateSelected = DateUtils.format("yyyy-MM-dd", selectedDate.getTimeInMillis());
                binding.onGlanceContent.textFromDate.setText(dateSelected);
            }
        }, selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));

        // Showing through the transaction commits it under "date_dialog", the tag looked up above.
        mDatePicker.show(fragmentTransaction, "date_dialog");

    }

    /**
     * Suppresses the lint warning that getColumnIndex may return -1 for the cursor reads below.
     */
    @SuppressLint("Range")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = StudentOnGlanceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        binding.toolbar.setNavigationIcon(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        getSupportActionBar().setTitle("At a Glance Data");


        // Must come before the loadGlanceData call below, which shows this dialog.
        progressDialog = new LoaderDialog(this, "Please wait...");

        // Today's date goes into the text view before the fetch, because loadGlanceData sends this
        // text as EffectiveDate.
        String currentDateandTime = DateUtils.format("yyyy-MM-dd", Calendar.getInstance().getTimeInMillis());
        binding.onGlanceContent.textFromDate.setText(currentDateandTime);

        // The first fetch starts before the card listeners are attached. Its result arrives later
        // through the callback.
        loadGlanceData();

        binding.onGlanceContent.textFromDate.setOnClickListener(this::onDateClick);
        binding.onGlanceContent.done.setOnClickListener(this::onSearchClick);

        AppPreferences.getIsLibrary(this);
        // The books card is made visible in every case.
        binding.onGlanceContent.cardBooks.setVisibility(View.VISIBLE);

        binding.onGlanceContent.cardAttendanceStatus.setOnClickListener(this::onAttendanceClick);
        binding.onGlanceContent.cardHomeworkAssigned.setOnClickListener(this::onHomeworkClick);
        binding.onGlanceContent.cardNotices.setOnClickListener(this::onNoticeClick);
        binding.onGlanceContent.cardAppreciationCard.setOnClickListener(this::onAppreciationCardClick);
        binding.onGlanceContent.cardWarningCard.setOnClickListener(this::onWarningCardClick);

        Cursor cursor = null;
        // Stays false if the query throws or finds no row, and in those cases the admin-note card
        // is hidden.
        boolean isPrincipalNote = false;
        try {
            // Asks the content provider for the school row whose dbCon equals the stored db
            // connection.
            cursor = getContentResolver().query(DbContract.CONTENT_URI, new String[]{
                            "dbCon",
                            "isFee",
                            "is_principal_note",
                            "is_Ext_attandance",
                            "name"}, "dbCon =? ",
                    new String[]{AppPreferences.getDbConnection(this)}, null
            );
            // Only the first matching row is read. With no row, the pending-fee card keeps the
            // visibility set in the layout.
            if (cursor != null && cursor.moveToFirst()) {

                int isFee = cursor.getInt(cursor.getColumnIndex("isFee"));
                isPrincipalNote = cursor.getInt(cursor.getColumnIndex("is_principal_note")) == 1;


                // A flag of 1 shows the pending-fee card, and any other value hides it.
                if (isFee == 1) {
                    binding.onGlanceContent.cardPendingFee.setVisibility(View.VISIBLE);
                } else {
                    binding.onGlanceContent.cardPendingFee.setVisibility(View.GONE);
                }


            }
        } catch (Exception e) {
            // Any exception is logged and swallowed, and onCreate carries on with the defaults
            // above. The finally block still closes the cursor.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        binding.onGlanceContent.cardPendingFee.setOnClickListener(this::onFeeClick);
        binding.onGlanceContent.cardBooks.setOnClickListener(this::onLibraryClick);
        binding.onGlanceContent.cardGallery.setOnClickListener(this::onGalleryClick);

        // The card is hidden when the school's principal-note flag is off, but its click listener
        // is still attached below.
        if (isPrincipalNote) {
            binding.onGlanceContent.cardAdminNote.setVisibility(View.VISIBLE);
        } else {
            binding.onGlanceContent.cardAdminNote.setVisibility(View.GONE);
        }

        binding.onGlanceContent.cardAdminNote.setOnClickListener(this::onAdminNoteClick);
        binding.onGlanceContent.cardPerformance.setOnClickListener(this::onPerformanceClick);

        binding.onGlanceContent.cardOutpassCard.setOnClickListener(this::onOutpassClick);
        binding.onGlanceContent.cardDoctorVisit.setOnClickListener(this::onHealthClick);
        binding.onGlanceContent.cardEvents.setOnClickListener(this::onEventsClick);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * When offline it only shows a toast and returns, so the loader is never shown. Otherwise it
     * posts the date, db connection and student id, then fills the views asynchronously.
     */
    private void loadGlanceData() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        JsonObject parent = new JsonObject();
        // Whatever date text is on screen is sent as-is. This is today's date on creation, or the
        // last picked day after the picker has set it.
        parent.addProperty("EffectiveDate", binding.onGlanceContent.textFromDate.getText().toString());
        parent.addProperty("DbCon", AppPreferences.getDbConnection(this));
        parent.addProperty("StudentId", AppPreferences.getStudentId(this));

        // Retrofit queues the call and runs onResponse or onFailure on Android's main thread,
        // which makes the view updates there possible.
        ApiClientManager.getInstance(this).getMainClient().studentGlance(SchoolAppHelper.getApiHeaders(this), parent).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // After onDestroy this returns before any view or the dialog is touched.
                if (binding == null) return;
                if (response.isSuccessful()) {
                    // Status is compared without regard to case. A null body or any other status
                    // goes to the else branch, which shows the body's Message.
                    if (response.body() != null && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // If StudentGlanceData is missing or JSON null, no view changes and only
                        // the dialog is dismissed.
                        if (response.body().has("StudentGlanceData") && !response.body().get("StudentGlanceData").isJsonNull()) {
                            JsonObject obj = response.body().getAsJsonObject("StudentGlanceData");

                            // An empty AttendanceStatus is shown as "Not Marked".
                            binding.onGlanceContent.tvAttendanceStatus.setText(obj.get("AttendanceStatus").getAsString().isEmpty() ? "Not Marked" : obj.get("AttendanceStatus").getAsString());

                            // Keys read without has() are expected in every success payload.
                            // Gson's get returns null for a missing key, and getAsString throws on
                            // that or on a JSON null.
                            binding.onGlanceContent.tvHWAssigned.setText(obj.get("HWAssigned").getAsString());

                            binding.onGlanceContent.tvNotices.setText(obj.get("Notices").getAsString());

                            // Each nested block is read only when its key exists and passes the
                            // isJsonNull() check. Otherwise those counters stay unchanged.
                            if (obj.has("StudentAttendanceData") && !obj.get("StudentAttendanceData").isJsonNull()) {
                                JsonObject obj1 = obj.getAsJsonObject("StudentAttendanceData");
                                binding.onGlanceContent.txtTotalLectures.setText(String.valueOf(obj1.get("Total").getAsInt()));
                                binding.onGlanceContent.txtPresents.setText(String.valueOf(obj1.get("Present").getAsInt()));
                                binding.onGlanceContent.txtTotalAbsents.setText(String.valueOf(obj1.get("Absent").getAsInt()));
                                binding.onGlanceContent.txtTotalLeaves.setText(String.valueOf(obj1.get("Leave").getAsInt()));
                            }

                            if (obj.has("AppreciationCard") && !obj.get("AppreciationCard").isJsonNull()) {
                                JsonObject obj1 = obj.getAsJsonObject("AppreciationCard");
                                // Each counter block becomes two labels. For example Today 2 and
                                // Total 15 give "Today: 2" and "Total: 15".
                                binding.onGlanceContent.tvAppreciationToday.setText("Today: " + String.valueOf(obj1.get("Today").getAsInt()));
                                binding.onGlanceContent.tvAppreciationTotal.setText("Total: " + String.valueOf(obj1.get("Total").getAsInt()));
                            }

                            if (obj.has("WarningCard") && !obj.get("WarningCard").isJsonNull()) {
                                JsonObject obj1 = obj.getAsJsonObject("WarningCard");
                                binding.onGlanceContent.tvWarningToday.setText("Today: " + String.valueOf(obj1.get("Today").getAsInt()));
                                binding.onGlanceContent.tvWarningTotal.setText("Total: " + String.valueOf(obj1.get("Total").getAsInt()));
                            }

                            if (obj.has("OutPass") && !obj.get("OutPass").isJsonNull()) {
                                JsonObject obj1 = obj.getAsJsonObject("OutPass");
                                binding.onGlanceContent.tvOutpassToday.setText("Today: " + String.valueOf(obj1.get("Today").getAsInt()));
                                binding.onGlanceContent.tvOutpassTotal.setText("Total: " + String.valueOf(obj1.get("Total").getAsInt()));
                            }

                            if (obj.has("DoctorVisit") && !obj.get("DoctorVisit").isJsonNull()) {
                                JsonObject obj1 = obj.getAsJsonObject("DoctorVisit");
                                binding.onGlanceContent.tvDocVistToday.setText("Today: " + String.valueOf(obj1.get("Today").getAsInt()));
                                binding.onGlanceContent.tvDocVistTotal.setText("Total: " + String.valueOf(obj1.get("Total").getAsInt()));
                            }

                            binding.onGlanceContent.tvPendingFee.setText(obj.get("PendingFee").getAsString());

                            binding.onGlanceContent.tvBooks.setText(obj.get("Books").getAsString());

                            if (obj.has("EventsParticipated") && !obj.get("EventsParticipated").isJsonNull()) {
                                JsonObject obj1 = obj.getAsJsonObject("EventsParticipated");
                                binding.onGlanceContent.tvParticipatedToday.setText("Today: " + String.valueOf(obj1.get("Today").getAsInt()));
                                binding.onGlanceContent.tvParticipatedTotal.setText("Total: " + String.valueOf(obj1.get("Total").getAsInt()));
                            }

                            binding.onGlanceContent.tvEvents.setText(obj.get("Events").getAsString());

                            binding.onGlanceContent.tvMessages.setText(obj.get("Messages").getAsString());

                            binding.onGlanceContent.tvTests.setText(obj.get("Tests").getAsString());


                            // The special-message block shows only for a non-empty string. An
                            // empty string hides it, so a message from an earlier fetch
                            // disappears.
                            if (!TextUtils.isEmpty(obj.get("SpecialMessage").getAsString())) {
                                binding.onGlanceContent.layoutSpecialMessage.setVisibility(View.VISIBLE);
                                binding.onGlanceContent.tvSpecialMessage.setText(obj.get("SpecialMessage").getAsString());
                            } else
                                binding.onGlanceContent.layoutSpecialMessage.setVisibility(View.GONE);

                        }
                    } else {
                        Toast.makeText(StudentOnGlanceActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(StudentOnGlanceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Runs after every branch of a received response, success or not.
                if (progressDialog != null) progressDialog.dismiss(StudentOnGlanceActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Reached when no HTTP response could be processed, for example on a network
                // error. The summary views keep their previous values.
                Toast.makeText(StudentOnGlanceActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) progressDialog.dismiss(StudentOnGlanceActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A late network callback reads this null and exits.
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        if (id == android.R.id.home) {
            // The home item closes the screen, and the item is still passed to the superclass.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
