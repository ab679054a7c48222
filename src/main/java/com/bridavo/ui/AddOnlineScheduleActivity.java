/*
 * Builds and submits a schedule entry for one class and subject. The entry can be an online class,
 * an external online test, a test-bank test, or a class held on the user's personal meeting id.
 * The schedule-type spinner sets scheduleType, loads any data that type needs, and shows only the
 * fields that type uses. The date and time pickers write formatted strings into dateFrom and
 * dateTill, and validateForm checks those strings. The save button then either asks the server for
 * a meeting link and saves once it arrives, or posts the schedule directly. Every network call
 * follows the same pattern: show the shared loader, enqueue a Retrofit request, dismiss the loader
 * and branch on the response's Status field.
 */
package com.bridavo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.material.snackbar.Snackbar;
import com.bridavo.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import app.network.NetworkUtils;

import java.util.ArrayList;
import java.util.Calendar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.api.ApiClientManager;
import app.databinding.OnlineScheduleBinding;
import app.gson.BooleanTypeAdapter;
import app.school.model.TestInfo;
import app.school.model.Term;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

/**
 * Activity that also serves as the date picker's listener, so onDateSet receives the day chosen
 * from either date field.
 */
public class AddOnlineScheduleActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {
    private OnlineScheduleBinding binding;
    private LoaderDialog loader;
    /**
     * Shared calendar that accumulates the chosen day in onDateSet and then the time in
     * showTimePicker, so a field gets its value only after both pickers finish. Because it is a
     * single instance, a second pick starts from the day and time left by the first.
     */
    private final Calendar calendar = Calendar.getInstance();
    private String subjectId;
    private String classId;
    /**
     * Holds the term id of the selected spinner entry: 0 is Online Class, 1 is external test, 2 is
     * test bank, and 3 is personal meeting id. It stays -1 until the spinner's first selection
     * callback runs.
     */
    private int scheduleType = -1;
    /**
     * Id of the chosen test-bank test. onSaveClick refuses to save a type-2 schedule while this is
     * still -1.
     */
    private int testId = -1;
    /**
     * Set only when the launching intent carries a teacher id. While it is -1, saveOnlineSchedule
     * falls back to the stored user id for CreatedByUserId.
     */
    private int teacherId = -1;
    /**
     * dateFrom and dateTill hold text in the "MMM dd yyyy hh:mma" pattern, and stay empty until a
     * date and time have both been picked. validateForm treats an empty string as not chosen.
     */
    private String dateFrom = "";
    private String dateTill = "";
    /**
     * Tells the time-picker callback which field to fill: true writes dateFrom and false writes
     * dateTill.
     */
    private boolean pickingFromDate;

    /**
     * Posts a class or external-test schedule built from the form fields and the stored school
     * data. It is called directly from onSaveClick, and after createMeetingLink once the generated
     * link has been written into edtLink.
     */
    private void saveOnlineSchedule() {
        // Returns before showing the loader, so the loader is never left on screen when the device
        // is offline.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        loader.show();

        JsonObject request = new JsonObject();
        request.addProperty("DbCon", AppPreferences.getDbConnection(this));
        request.addProperty("ClassId", classId);
        request.addProperty("SubjectId", subjectId);
        request.addProperty("Title", binding.layoutAddOnlineSchedule.edtTitle.getText().toString());
        request.addProperty("Link", binding.layoutAddOnlineSchedule.edtLink.getText().toString());
        request.addProperty("ScheduleType", scheduleType);
        request.addProperty("DateFrom", dateFrom);
        request.addProperty("DateTill", dateTill);
        // When a teacher id came with the intent, the schedule is recorded as created by that
        // teacher instead of by the logged-in user.
        if (teacherId == -1) {
            request.addProperty("CreatedByUserId", AppPreferences.getUserId(this));
        } else {
            request.addProperty("CreatedByUserId", teacherId);
        }
        request.addProperty("IsRadicalOwned", false);
        request.addProperty("SchoolCode", AppPreferences.getSchoolId(this));
        request.addProperty("SchoolId", AppPreferences.getSchoolId(this));

        // The callback runs on the main thread after the activity may already be gone, so every UI
        // step below depends on binding still being set.
        ApiClientManager.getInstance(this).getMainClient().addSchedule(SchoolAppHelper.getApiHeaders(this), request).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // onDestroy clears binding, so a response that arrives late is dropped instead of
                // touching views that no longer exist.
                if (binding == null) return;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // A Status of "OK" only hides the loader and shows nothing. Only "Success"
                        // counts as saved, and any other status shows the server's Message text.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (loader != null) {
                                loader.dismissSafely(AddOnlineScheduleActivity.this);
                            }
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (loader != null) {
                                loader.dismissSafely(AddOnlineScheduleActivity.this);
                            }
                            // The snackbar is anchored to a view inside the form. The screen is
                            // left only when the snackbar is dismissed, so the user sees the
                            // confirmation first.
                            Snackbar.make(AddOnlineScheduleActivity.this.binding.layoutAddOnlineSchedule.txtDateFrom, "Online Schedule Added successfully.", Snackbar.LENGTH_SHORT)
                                    .addCallback(new Snackbar.Callback() {
                                        @Override
                                        public void onDismissed(Snackbar transientBottomBar, int event) {
                                            super.onDismissed(transientBottomBar, event);
                                            // CLEAR_TOP brings back an existing
                                            // OnlineScheduleActivity and removes whatever sits
                                            // above it, instead of stacking a second list screen.
                                            AddOnlineScheduleActivity.this.startActivity(new Intent(AddOnlineScheduleActivity.this, OnlineScheduleActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                            AddOnlineScheduleActivity.this.finish();
                                        }
                                    }).show();
                        } else {
                            if (loader != null) {
                                loader.dismissSafely(AddOnlineScheduleActivity.this);
                            }
                            // This branch reads Message without checking that it exists, so the
                            // server must send Message whenever Status is neither "OK" nor
                            // "Success".
                            Toast.makeText(AddOnlineScheduleActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (loader != null) {
                            loader.dismissSafely(AddOnlineScheduleActivity.this);
                        }
                        // A successful HTTP status with an empty body falls back to the HTTP
                        // reason phrase.
                        Toast.makeText(AddOnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (loader != null) {
                        loader.dismissSafely(AddOnlineScheduleActivity.this);
                    }
                    // HTTP error codes show the reason phrase from the response, not a message
                    // from the body.
                    Toast.makeText(AddOnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or parsing failures show a generic "not responding" message, and no
                // retry is made.
                if (loader != null) {
                    loader.dismissSafely(AddOnlineScheduleActivity.this);
                }
                Toast.makeText(AddOnlineScheduleActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts a test-bank schedule for the chosen testId, along with the three checkbox options.
     * Unlike saveOnlineSchedule, it sends no link, always uses the stored user id as creator, and
     * also sends a TeacherId taken from AppPreferences.getId.
     */
    private void saveTestSchedule() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        loader.show();

        JsonObject request = new JsonObject();
        request.addProperty("DbCon", AppPreferences.getDbConnection(this));
        request.addProperty("TestId", testId);
        // TeacherId comes from getId, while CreatedByUserId further down comes from getUserId.
        // These are two separate stored values.
        request.addProperty("TeacherId", AppPreferences.getId(this));
        request.addProperty("ClassId", classId);
        request.addProperty("SubjectId", subjectId);
        request.addProperty("Title", binding.layoutAddOnlineSchedule.edtTitle.getText().toString());
        request.addProperty("ScheduleType", scheduleType);
        // For type 2 the till-date field is hidden and validateForm does not require it, so
        // DateTill may be sent as an empty string.
        request.addProperty("DateFrom", dateFrom);
        request.addProperty("DateTill", dateTill);
        request.addProperty("CreatedByUserId", AppPreferences.getUserId(this));
        request.addProperty("SchoolCode", AppPreferences.getSchoolId(this));
        request.addProperty("SchoolId", AppPreferences.getSchoolId(this));
        // The checkbox states are sent as JSON booleans. For type 2, the spinner listener checks
        // multiple sessions by default.
        request.addProperty("IsMutiple", binding.layoutAddOnlineSchedule.chkAllowMultipleSession.isChecked());
        request.addProperty("ShuffleQuestions", binding.layoutAddOnlineSchedule.chkShuffleQuestion.isChecked());
        request.addProperty("BackgroundAllowed", binding.layoutAddOnlineSchedule.chkBackgroundAllowed.isChecked());

        // The response is handled the same way as in saveOnlineSchedule. On "Success", the user is
        // likewise returned to the schedule list once the snackbar closes.
        ApiClientManager.getInstance(this).getMainClient().addTestBankScheduleV3(SchoolAppHelper.getApiHeaders(this), request).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (binding == null) return;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (loader != null) {
                                loader.dismissSafely(AddOnlineScheduleActivity.this);
                            }
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (loader != null) {
                                loader.dismissSafely(AddOnlineScheduleActivity.this);
                            }
                            Snackbar.make(AddOnlineScheduleActivity.this.binding.layoutAddOnlineSchedule.txtDateFrom, "Online Schedule Added successfully.", Snackbar.LENGTH_SHORT)
                                    .addCallback(new Snackbar.Callback() {
                                        @Override
                                        public void onDismissed(Snackbar transientBottomBar, int event) {
                                            super.onDismissed(transientBottomBar, event);
                                            AddOnlineScheduleActivity.this.startActivity(new Intent(AddOnlineScheduleActivity.this, OnlineScheduleActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                            AddOnlineScheduleActivity.this.finish();
                                        }
                                    }).show();
                        } else {
                            if (loader != null) {
                                loader.dismissSafely(AddOnlineScheduleActivity.this);
                            }
                            Toast.makeText(AddOnlineScheduleActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (loader != null) {
                            loader.dismissSafely(AddOnlineScheduleActivity.this);
                        }
                        Toast.makeText(AddOnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (loader != null) {
                        loader.dismissSafely(AddOnlineScheduleActivity.this);
                    }
                    Toast.makeText(AddOnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (loader != null) {
                    loader.dismissSafely(AddOnlineScheduleActivity.this);
                }
                Toast.makeText(AddOnlineScheduleActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * First half of the "Get Link" flow. It asks the server to create a meeting from the title and
     * the date range, writes the returned ID into the link field, and then calls
     * saveOnlineSchedule so the schedule is stored with that link.
     */
    private void createMeetingLink() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        loader.show();

        JsonObject request = new JsonObject();
        request.addProperty("DbCon", AppPreferences.getDbConnection(this));
        request.addProperty("SchoolId", AppPreferences.getSchoolId(this));
        request.addProperty("Title", binding.layoutAddOnlineSchedule.edtTitle.getText().toString());
        request.addProperty("DateFrom", dateFrom);
        request.addProperty("DateTill", dateTill);
        // The creator name sent is the app's own display name, not the user's name.
        request.addProperty("CreatorName", getString(R.string.app_name));

        ApiClientManager.getInstance(this).getMainClient().createMeeting(SchoolAppHelper.getApiHeaders(this), request).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (binding == null) return;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (loader != null) {
                                loader.dismissSafely(AddOnlineScheduleActivity.this);
                            }
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (loader != null) {
                                loader.dismissSafely(AddOnlineScheduleActivity.this);
                            }
                            // Putting the ID into edtLink is what carries it into the save
                            // request, because saveOnlineSchedule reads the link from this field.
                            AddOnlineScheduleActivity.this.binding.layoutAddOnlineSchedule.edtLink.setText(response.body().get("ID").getAsString());
                            Snackbar.make(AddOnlineScheduleActivity.this.binding.layoutAddOnlineSchedule.txtDateFrom, "Your meeting link is " + response.body().get("ID").getAsString(), Snackbar.LENGTH_SHORT)
                                    .addCallback(new Snackbar.Callback() {
                                        @Override
                                        public void onDismissed(Snackbar transientBottomBar, int event) {
                                            super.onDismissed(transientBottomBar, event);
                                            // Saving waits for the snackbar to close, so the user
                                            // sees the new link first. The binding check stops a
                                            // save from starting after the activity has been
                                            // destroyed.
                                            if (binding != null) saveOnlineSchedule();
                                        }
                                    }).show();
                        } else {
                            if (loader != null) {
                                loader.dismissSafely(AddOnlineScheduleActivity.this);
                            }
                            Toast.makeText(AddOnlineScheduleActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (loader != null) {
                            loader.dismissSafely(AddOnlineScheduleActivity.this);
                        }
                        Toast.makeText(AddOnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (loader != null) {
                        loader.dismissSafely(AddOnlineScheduleActivity.this);
                    }
                    Toast.makeText(AddOnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (loader != null) {
                    loader.dismissSafely(AddOnlineScheduleActivity.this);
                }
                Toast.makeText(AddOnlineScheduleActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the tests available for this class, subject and teacher, and fills the test-bank
     * spinner with them. It runs each time type 2 is selected, so switching back to type 2 loads
     * the list again.
     */
    private void loadTestBankTests() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        loader.show();

        JsonObject request = new JsonObject();
        request.addProperty("DbCon", AppPreferences.getDbConnection(this));
        request.addProperty("SubjectId", subjectId);
        request.addProperty("ClassId", classId);
        request.addProperty("TeacherId", AppPreferences.getId(this));

        ApiClientManager.getInstance(this).getMainClient().getTestBankTests(SchoolAppHelper.getApiHeaders(this), request).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (binding == null) return;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (loader != null) {
                                loader.dismissSafely(AddOnlineScheduleActivity.this);
                            }
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (loader != null) {
                                loader.dismissSafely(AddOnlineScheduleActivity.this);
                            }
                            // Assumes that a "Success" body always contains a TestBankTests array;
                            // if it is missing, the get call returns null and the next step fails.
                            JsonArray testBankTestArray = response.body().get("TestBankTests").getAsJsonArray();

                            ArrayList<TestInfo> testArrayList = new ArrayList<>();
                            // The placeholder is inserted at position 0, ahead of the server's
                            // tests, so the spinner never opens on a real test by default. An
                            // empty server list leaves only this entry.
                            testArrayList.add(new TestInfo("--Please choose test--", -1));
                            if (testBankTestArray.size() > 0) {
                                // serializeNulls affects only writing JSON and has no effect on
                                // fromJson here. The registered adapter controls how boolean
                                // fields in TestInfo are read from the server's values.
                                Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                for (int i = 0; i < testBankTestArray.size(); i++) {
                                    testArrayList.add(gson.fromJson(testBankTestArray.get(i).getAsJsonObject(), TestInfo.class));
                                }
                            }
                            // Setting a new adapter replaces any list loaded earlier. The
                            // spinner's selection listener then reports the item now selected,
                            // which updates testId.
                            AddOnlineScheduleActivity.this.binding.layoutAddOnlineSchedule.spinTestBank.setAdapter(new TestBankAdapter(AddOnlineScheduleActivity.this, android.R.layout.simple_spinner_dropdown_item, testArrayList));
                        } else {
                            if (loader != null) {
                                loader.dismissSafely(AddOnlineScheduleActivity.this);
                            }
                            Toast.makeText(AddOnlineScheduleActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (loader != null) {
                            loader.dismissSafely(AddOnlineScheduleActivity.this);
                        }
                        Toast.makeText(AddOnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (loader != null) {
                        loader.dismissSafely(AddOnlineScheduleActivity.this);
                    }
                    Toast.makeText(AddOnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (loader != null) {
                    loader.dismissSafely(AddOnlineScheduleActivity.this);
                }
                Toast.makeText(AddOnlineScheduleActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Looks up the user's personal meeting link and puts it into the link field, for schedule type
     * 3. Nothing is saved here, and the field remains editable.
     */
    private void loadPersonalMeetingId() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        loader.show();

        JsonObject request = new JsonObject();
        request.addProperty("DbCon", AppPreferences.getDbConnection(this));
        // The lookup is keyed by the stored user id, not by the teacher id passed in the intent.
        request.addProperty("Id", AppPreferences.getUserId(this));

        ApiClientManager.getInstance(this).getMainClient().getUserPersonalLink(SchoolAppHelper.getApiHeaders(this), request).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (binding == null) return;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (loader != null) {
                                loader.dismissSafely(AddOnlineScheduleActivity.this);
                            }
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (loader != null) {
                                loader.dismissSafely(AddOnlineScheduleActivity.this);
                            }
                            // This overwrites anything the user has already typed into the link
                            // field.
                            AddOnlineScheduleActivity.this.binding.layoutAddOnlineSchedule.edtLink.setText(response.body().get("ID").getAsString());
                        } else {
                            if (loader != null) {
                                loader.dismissSafely(AddOnlineScheduleActivity.this);
                            }
                            Toast.makeText(AddOnlineScheduleActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (loader != null) {
                            loader.dismissSafely(AddOnlineScheduleActivity.this);
                        }
                        Toast.makeText(AddOnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (loader != null) {
                        loader.dismissSafely(AddOnlineScheduleActivity.this);
                    }
                    Toast.makeText(AddOnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (loader != null) {
                    loader.dismissSafely(AddOnlineScheduleActivity.this);
                }
                Toast.makeText(AddOnlineScheduleActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Checks the fields in a fixed order and shows a snackbar for the first one that fails. The
     * order is title, then link, then from date, then till date, then date order. It returns true
     * only when every check passes.
     */
    private boolean validateForm() {
        if (!TextUtils.isEmpty(binding.layoutAddOnlineSchedule.edtTitle.getText().toString())) {
            // The link is not required in "Get Link" mode, because createMeetingLink will supply
            // it. It is also not required for test-bank schedules, where the link field is hidden.
            if (!TextUtils.isEmpty(binding.layoutAddOnlineSchedule.edtLink.getText().toString()) || binding.layoutAddOnlineSchedule.btnSave.getText().toString().equalsIgnoreCase("Get Link") || scheduleType == 2) {
                if (!TextUtils.isEmpty(dateFrom)) {
                    // Type 2 needs only a start date, since its till-date field is hidden.
                    if (!TextUtils.isEmpty(dateTill) || scheduleType == 2) {
                        // Both strings are parsed with the same pattern used to write them, and
                        // equal times pass. For example, from 10:00AM and till 10:00AM on the same
                        // day passes, while from 10:00AM and till 09:30AM fails with the
                        // date-order message.
                        if (scheduleType == 2 || !DateUtils.parseDate("MMM dd yyyy hh:mma", dateFrom).after(DateUtils.parseDate("MMM dd yyyy hh:mma",dateTill))) {
                            return true;
                        } else {
                            Snackbar.make(this.binding.layoutAddOnlineSchedule.txtDateFrom, "Till date should always be equal or greater than from date.", Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        Snackbar.make(this.binding.layoutAddOnlineSchedule.txtDateFrom, "Please choose date till", Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Snackbar.make(this.binding.layoutAddOnlineSchedule.txtDateFrom, "Please choose date from", Snackbar.LENGTH_SHORT).show();
                }
            } else {
                Snackbar.make(this.binding.layoutAddOnlineSchedule.txtDateFrom, "Please enter link", Snackbar.LENGTH_SHORT).show();
            }
        } else {
            Snackbar.make(this.binding.layoutAddOnlineSchedule.txtDateFrom, "Please enter title", Snackbar.LENGTH_SHORT).show();
        }
        // Reached by every failing branch after its snackbar has been queued.
        return false;
    }

    /**
     * Sends the save button to one of three paths. Validation always runs first, before any
     * network call starts.
     */
    private void onSaveClick(View view) {
        // The button's visible label is the mode flag. The switch listener in onCreate toggles it
        // between "Get Link" and "Save", so changing that text changes which branch runs here.
        if (binding.layoutAddOnlineSchedule.btnSave.getText().toString().equalsIgnoreCase("Get Link")) {
            if (validateForm()) {
                createMeetingLink();
            }
        } else {
            if (validateForm()) {
                // Types 0, 1 and 3 all use the general schedule endpoint. Only type 2 goes to the
                // test-bank endpoint.
                if (scheduleType != 2) {
                    saveOnlineSchedule();
                } else {
                    // Guards against saving while testId is still -1, whether no test was picked
                    // or the list failed to load.
                    if (testId == -1) {
                        Toast.makeText(this, "Please choose test firstly, if there is no test then please add test.", Toast.LENGTH_SHORT).show();
                    } else {
                        saveTestSchedule();
                    }
                }
            }
        }
    }

    private void onCancelClick(View view) {
        finish();
    }

    /**
     * Opens the date picker for the till-date field; onCreate attaches it to txtDateTill. Setting
     * pickingFromDate to false makes the later time callback write dateTill.
     */
    private void onPickFromDate(View view) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(AddOnlineScheduleActivity.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The flag is set before the dialog is shown, so onDateSet and showTimePicker can tell
        // which field started the pick.
        pickingFromDate = false;
        datePickerDialog.show(getSupportFragmentManager(), "Datepickerdialog");
        SchoolAppHelper.setDatePickerLimits(this, datePickerDialog);
        // The limits are set after the dialog is shown. The minimum is the current moment, so days
        // before today cannot be chosen.
        datePickerDialog.setMinDate(calendar);
    }

    /**
     * Opens the date picker for the from-date field; onCreate attaches it to txtDateFrom. Setting
     * pickingFromDate to true makes the later time callback write dateFrom.
     */
    private void onPickTillDate(View view) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(AddOnlineScheduleActivity.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        pickingFromDate = true;
        datePickerDialog.show(getSupportFragmentManager(), "Datepickerdialog");
        SchoolAppHelper.setDatePickerLimits(this, datePickerDialog);
        datePickerDialog.setMinDate(calendar);
    }

    /**
     * Fills the schedule-type spinner and wires both spinners. Choosing a type updates
     * scheduleType, switches which form fields are visible, and starts the data load that type
     * needs.
     */
    private void setupSpinners() {
        ArrayList<Term> statusArrayList = new ArrayList<>();
        statusArrayList.add(new Term(0, "Online Class"));
        // The test-bank option appears only when the stored preference enables it. When it is off,
        // the spinner holds three entries instead of four.
        if (AppPreferences.getIsTestBank(this)) {
            statusArrayList.add(new Term(2, "Online Test (Test Bank)"));
        }
        statusArrayList.add(new Term(1, "Online Test (External)"));
        statusArrayList.add(new Term(3, "Online Class (Personal Meeting Id)"));

        binding.layoutAddOnlineSchedule.spinScheduleType.setAdapter(new ScheduleTypeAdapter(this, android.R.layout.simple_spinner_dropdown_item, statusArrayList));
        binding.layoutAddOnlineSchedule.spinScheduleType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected item's term id becomes scheduleType; the adapter position is not
                // used. This keeps the type correct whether or not the test-bank entry is present.
                Term selectedType = (Term) parent.getSelectedItem();
                scheduleType = selectedType.getTermId();
                // Type 2 swaps the link field for the test spinner and the three option rows, and
                // requests the test list.
                if (scheduleType == 2) {
                    binding.layoutAddOnlineSchedule.edtLink.setVisibility(View.GONE);
                    loadTestBankTests();
                    binding.layoutAddOnlineSchedule.spinTestBank.setVisibility(View.VISIBLE);
                    binding.layoutAddOnlineSchedule.layoutAllowSession.setVisibility(View.VISIBLE);
                    binding.layoutAddOnlineSchedule.layoutShuffleQuestions.setVisibility(View.VISIBLE);
                    binding.layoutAddOnlineSchedule.layoutbackgroundAllowed.setVisibility(View.VISIBLE);
                    // Multiple sessions is checked again every time type 2 is chosen, which
                    // replaces any earlier choice.
                    binding.layoutAddOnlineSchedule.chkAllowMultipleSession.setChecked(true);
                    // Hiding the till-date field matches validateForm and saveTestSchedule, which
                    // do not require a till date for type 2.
                    binding.layoutAddOnlineSchedule.txtDateTill.setVisibility(View.GONE);
                } else {
                    // Type 3 also fetches the personal meeting link. Every type other than 2
                    // restores the link and till-date fields and hides the test options.
                    if (scheduleType == 3) {
                        loadPersonalMeetingId();
                    }
                    binding.layoutAddOnlineSchedule.edtLink.setVisibility(View.VISIBLE);
                    binding.layoutAddOnlineSchedule.spinTestBank.setVisibility(View.GONE);
                    binding.layoutAddOnlineSchedule.txtDateTill.setVisibility(View.VISIBLE);
                    binding.layoutAddOnlineSchedule.layoutAllowSession.setVisibility(View.GONE);
                    binding.layoutAddOnlineSchedule.layoutShuffleQuestions.setVisibility(View.GONE);
                    binding.layoutAddOnlineSchedule.layoutbackgroundAllowed.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Keeps testId in step with the test spinner, including the placeholder at position 0.
        binding.layoutAddOnlineSchedule.spinTestBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TestInfo testInfo = (TestInfo) parent.getSelectedItem();
                // Any TestInfo can be selected, including the placeholder. The onSaveClick check
                // relies on testId staying -1 until the user picks a real test.
                testId = testInfo.getTestId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Second step of a date pick. It shows a 12-hour time picker that starts at the shared
     * calendar's time, then writes the combined date and time into the field chosen by
     * pickingFromDate.
     */
    private void showTimePicker() {
        TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                Calendar today = Calendar.getInstance();
                today.set(Calendar.HOUR, hourOfDay);
                today.set(Calendar.MINUTE, minute);
                today.set(Calendar.SECOND, second);

                // at below lines we are setting time in our calendar.
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, second);
                // The branch depends on the flag set by the picker method that opened the date
                // dialog. For example, tapping txtDateFrom leads here with true and fills
                // dateFrom.
                if (pickingFromDate) {
                    // The stored value and the displayed text come from the same timestamp and
                    // pattern. Only the stored value is sent to the server and compared in
                    // validateForm.
                    dateFrom = DateUtils.formatDate("MMM dd yyyy hh:mma", calendar.getTimeInMillis());
                    binding.layoutAddOnlineSchedule.txtDateFrom.setText(DateUtils.formatDisplayDate("MMM dd yyyy hh:mma", calendar.getTimeInMillis()));
                } else {
                    dateTill = DateUtils.formatDate("MMM dd yyyy hh:mma", calendar.getTimeInMillis());
                    binding.layoutAddOnlineSchedule.txtDateTill.setText(DateUtils.formatDisplayDate("MMM dd yyyy hh:mma", calendar.getTimeInMillis()));
                }
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show(getSupportFragmentManager(), "");
    }

    /**
     * Sets up the view binding, the toolbar, the ids passed in the intent, the loader and all
     * listeners. The loader must be created before any path that can call loader.show.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = OnlineScheduleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        getSupportActionBar().setTitle("Online Schedule");

        // subjectId and classId are read as strings and sent unchanged; they stay null when the
        // intent has no extras.
        if (getIntent().getExtras() != null) {
            subjectId = getIntent().getExtras().getString("bridavo.intent.extra.SUBID");
            classId = getIntent().getExtras().getString("bridavo.intent.extra.CLASS_ID");
            // The key is checked first so that an absent teacher id leaves teacherId at -1,
            // instead of the 0 that getInt returns for a missing key.
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.TEACHER_ID")) {
                teacherId = getIntent().getExtras().getInt("bridavo.intent.extra.TEACHER_ID");
            }
        }

        // Created before setupSpinners, because the spinner's first selection can call a loading
        // method that shows the loader at once.
        loader = new LoaderDialog(this, "Please wait...");

        // Setting the adapter leads the spinner to report its initial selection, which sets
        // scheduleType and the field visibility.
        setupSpinners();
        // The switch flips the screen into link-generation mode: the link field is hidden and the
        // button label changes, and onSaveClick and validateForm both read that label.
        binding.layoutAddOnlineSchedule.switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    binding.layoutAddOnlineSchedule.edtLink.setVisibility(View.GONE);
                    binding.layoutAddOnlineSchedule.btnSave.setText("Get Link");
                } else {
                    binding.layoutAddOnlineSchedule.btnSave.setText("Save");
                    binding.layoutAddOnlineSchedule.edtLink.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.layoutAddOnlineSchedule.btnSave.setOnClickListener(v -> onSaveClick(v));
        binding.layoutAddOnlineSchedule.btnCancel.setOnClickListener(v -> onCancelClick(v));
        // Each date field opens the picker method whose flag value makes the time callback fill
        // that same field.
        binding.layoutAddOnlineSchedule.txtDateTill.setOnClickListener(v -> onPickFromDate(v));
        binding.layoutAddOnlineSchedule.txtDateFrom.setOnClickListener(v -> onPickTillDate(v));
    }

    /**
     * Dismisses the loader while the window is still attached. Clearing binding afterwards tells
     * any pending network callbacks that the screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (loader != null) loader.dismissSafely(this);
        super.onDestroy();
        binding = null;
    }

    /**
     * The toolbar's up arrow just finishes the activity, returning to whatever screen is below it
     * in the stack.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies the chosen day into the shared calendar and keeps its current time fields, then opens
     * the time picker. The field is written only if the time pick is also completed.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        Calendar today = Calendar.getInstance();
        Calendar minDate = Calendar.getInstance();
        minDate.set(Calendar.YEAR, year);
        minDate.set(Calendar.MONTH, monthOfYear);
        minDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);


        // at below lines we are setting date in our calendar.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // after setting date we are calling a method to show time picker.
        showTimePicker();
    }

    /**
     * Spinner adapter for the schedule types. It shows each Term's title both in the closed
     * spinner and in the dropdown.
     */
    public class ScheduleTypeAdapter extends ArrayAdapter<Term> {
        ArrayList<Term> items;

        public ScheduleTypeAdapter(Context context, int resource, ArrayList<Term> objects) {
            super(context, resource, objects);
            items = objects;
        }

        /**
         * Inflates a new row on every call without reusing convertView, which costs little at this
         * list's size of three or four entries.
         */
        public View createDropDownView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(
                    android.R.layout.simple_spinner_dropdown_item, parent, false);
            TextView label = row.findViewById(android.R.id.text1);
            // items is the same list passed to the superclass, so position indexes match what
            // getSelectedItem returns.
            label.setText(items.get(position).getTitle());
            return row;
        }

        @Override // android.widget.SpinnerAdapter
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createDropDownView(position, convertView, parent);
        }

        /**
         * The closed spinner uses the same row layout as the dropdown, so the selected title looks
         * like a dropdown entry.
         */
        @Override // android.widget.Adapter
        public View getView(int position, View convertView, ViewGroup parent) {
            return createDropDownView(position, convertView, parent);
        }
    }

    /**
     * Spinner adapter for test-bank tests, built the same way as ScheduleTypeAdapter. Position 0
     * is always the placeholder entry added in loadTestBankTests.
     */
    public class TestBankAdapter extends ArrayAdapter<TestInfo> {
        ArrayList<TestInfo> items;

        public TestBankAdapter(Context context, int resource, ArrayList<TestInfo> objects) {
            super(context, resource, objects);
            items = objects;
        }

        public View createDropDownView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(
                    android.R.layout.simple_spinner_dropdown_item, parent, false);
            TextView label = row.findViewById(android.R.id.text1);
            label.setText(items.get(position).getTitle());
            return row;
        }

        @Override // android.widget.SpinnerAdapter
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createDropDownView(position, convertView, parent);
        }

        @Override // android.widget.Adapter
        public View getView(int position, View convertView, ViewGroup parent) {
            return createDropDownView(position, convertView, parent);
        }
    }
}
