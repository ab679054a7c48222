/*
 * Shows a full-screen dialog for recording a student's infirmary visit. On creation it fetches the
 * class list. Choosing a class stores its id and fetches that class's students, and choosing a
 * student stores the student's id. Tapping the date text opens a date picker and then a time
 * picker, which rewrite both the shown date and the dateOfVisit string sent to the server. Save
 * checks the selections and text fields, then posts the visit. A "Success" status reports
 * RESULT_OK to the listener once the confirmation snackbar closes, while Cancel reports
 * RESULT_CANCELED and closes the dialog.
 */
package com.bridavo.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.bridavo.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.network.NetworkUtils;

import java.util.ArrayList;
import java.util.Calendar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.school.model.ClassInfo;
import app.school.model.StudentDetail;

public class AddDoctorVistDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    /**
     * Holds the visit time in the "MM/dd/yyyy hh:mm:ss aa" form sent as DateOfVisit. onCreateView
     * sets it to the current time, and each completed time-picker selection overwrites it.
     */
    private String dateOfVisit = "";
    /**
     * -1 means nothing is chosen. It matches the id of each spinner's placeholder row, so picking
     * "Select Class" or "Select Student" sets the value back to -1 and validateInputs rejects it.
     */
    private int selectedClassId = -1, selectedStudentId = -1;
    @BindView(R.id.txtDateOfVisit)
    TextView txtDateOfVisit;
    @BindView(R.id.edtReason)
    EditText edtReason;
    @BindView(R.id.edtPrescription)
    EditText edtPrescription;
    @BindView(R.id.edtObservername)
    EditText edtObservername;
    @BindView(R.id.btnSave)
    Button mBtnSave;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    @BindView(R.id.spnClass)
    Spinner mSpnClassName;
    @BindView(R.id.spnStudent)
    Spinner mSpnStudentName;
    /**
     * Used for preferences, the API client, toasts and the loader. onClick casts it to
     * AppCompatActivity to show the date picker, so it must be such an activity.
     */
    private Context context;
    /**
     * Shared by onDateSet and the time picker callback. The date part is set first, then the time,
     * and the combined instant is formatted. It starts at the moment the dialog object is
     * constructed.
     */
    private final Calendar calendar = Calendar.getInstance();
    private LoaderDialog progressDialog;
    private OnVisitDialogListener listener;


    /**
     * Receives the context and listener through the constructor. The listener gets RESULT_OK after
     * a successful save and RESULT_CANCELED on cancel.
     */
    @SuppressLint("ValidFragment")
    public AddDoctorVistDialog(Context context, OnVisitDialogListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Sends the visit using the stored student id, dateOfVisit and the current text of the three
     * fields. The doctor id is the user id read from preferences. It is called only after
     * validateInputs returns true.
     */
    private void saveVisit() {
        if (NetworkUtils.isConnected(getActivity())) {
            progressDialog.show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(context));
            jsonObject.addProperty("DoctorId", AppPreferences.getUserId(context));
            jsonObject.addProperty("DateOfVisit", dateOfVisit);
            jsonObject.addProperty("Prescription", edtPrescription.getText().toString());
            jsonObject.addProperty("Reason", edtReason.getText().toString());
            jsonObject.addProperty("StudentId", selectedStudentId);
            jsonObject.addProperty("ObserverName", edtObservername.getText().toString());
            ApiClientManager.getInstance(context).getMainClient().addDrVisitLogV2(SchoolAppHelper.getApiHeaders(context), jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        // A successful HTTP response with no body shows the HTTP message and
                        // leaves the dialog open.
                        if (response.body() == null) {
                            Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                            if (progressDialog != null)
                                progressDialog.dismissIfShowing(getActivity());
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (progressDialog != null)
                                progressDialog.dismissIfShowing(getActivity());
                            return;
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (progressDialog != null)
                                progressDialog.dismissIfShowing(getActivity());
                            Snackbar.make(edtPrescription, "School Infirmary added successfully.", Snackbar.LENGTH_SHORT)
                                    .setCallback(new Snackbar.Callback() {
                                        @Override
                                        public void onDismissed(Snackbar transientBottomBar, int event) {
                                            super.onDismissed(transientBottomBar, event);
                                            listener.onResult(Activity.RESULT_OK);
                                            getDialog().dismiss();

                                        }
                                    })
                                    .show();
                        } else
                            Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    } else {
                        // An HTTP error shows the response's status message and keeps the dialog
                        // open for another try.
                        Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    }
                    // Every path except the "OK" return reaches this line, so the loader also
                    // closes after a server error message.
                    if (progressDialog != null) progressDialog.dismissIfShowing(getActivity());

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A failed request, including a body the converter cannot parse, shows the
                    // generic not-responding message.
                    Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) progressDialog.dismissIfShowing(getActivity());
                }
            });
        } else {
            // With no connectivity nothing is sent and the loader is never shown.
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks class, student, observer name, reason and prescription in that order, and toasts only
     * the first missing item. It returns true only when all five are set. Text made only of spaces
     * counts as entered, because TextUtils.isEmpty checks only for zero length.
     */
    private boolean validateInputs() {

        if (selectedClassId == -1)
            Toast.makeText(context, "Please select class.", Toast.LENGTH_SHORT).show();
        else if (selectedStudentId == -1)
            Toast.makeText(context, "Please select student.", Toast.LENGTH_SHORT).show();
        else if (TextUtils.isEmpty(edtObservername.getText().toString()))
            Toast.makeText(context, "Please enter observer name.", Toast.LENGTH_SHORT).show();
        else if (TextUtils.isEmpty(edtReason.getText().toString()))
            Toast.makeText(context, "Please enter reason.", Toast.LENGTH_SHORT).show();
        else if (TextUtils.isEmpty(edtPrescription.getText().toString()))
            Toast.makeText(context, "Please enter prescription.", Toast.LENGTH_SHORT).show();
        else
            return true;

        return false;

    }

    /**
     * Opens a 12-hour time picker (the false argument) seeded with the hour and minute of the
     * shared calendar, which onDateSet has just set to the picked date.
     */
    private void showTimePicker() {
        final TimePickerDialog timePicker = TimePickerDialog.newInstance(
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                        final Calendar calendarSet = Calendar.getInstance();
                        calendarSet.set(Calendar.HOUR, hourOfDay);
                        calendarSet.set(Calendar.MINUTE, minute);
                        calendarSet.set(Calendar.SECOND, second);

                        // HOUR_OF_DAY takes the picker's 0–23 hour. For example, hour 14, minute
                        // 5, second 0 shows as "02:05PM" in the label and becomes "02:05:00 PM" in
                        // dateOfVisit.
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        calendar.set(Calendar.SECOND, second);
                        // The label and the request string come from the same instant, so what is
                        // shown matches what is sent.
                        txtDateOfVisit.setText(DateUtils.format("MMM dd yyyy hh:mma", calendar.getTimeInMillis()));
                        dateOfVisit = DateUtils.format("MM/dd/yyyy hh:mm:ss aa", calendar.getTimeInMillis());
                    }
                },
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                false);

        timePicker.show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * Requests all classes, with Id and CategoryId set to -1. It fills the class spinner with a
     * "Select Class" row of id -1 followed by the returned classes.
     */
    protected void loadClasses() {
        if (!NetworkUtils.isConnected(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        try {

            JsonObject mObjRequest = new JsonObject();
            mObjRequest.addProperty("DbCon", AppPreferences.getDbConnection(context));
            mObjRequest.addProperty("Id", -1);
            mObjRequest.addProperty("CategoryId", -1);

            progressDialog.show();
            ApiClientManager.getInstance(context).getMainClient().getAllClasses(SchoolAppHelper.getApiHeaders(context), mObjRequest).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                                JsonArray jsonArray = response.body().getAsJsonArray("Classes");
                                ArrayList<ClassInfo> arrClass = new ArrayList<ClassInfo>();
                                arrClass.add(new ClassInfo("Select Class", -1));
                                // When zero classes come back, no adapter is set, so the spinner
                                // keeps whatever it showed before.
                                if (jsonArray.size() > 0) {
                                    // Registers BooleanTypeAdapter for the primitive boolean
                                    // fields parsed into each ClassInfo.
                                    Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter()).create();
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        ClassInfo classInfoObj = gson.fromJson(jsonArray.get(i).getAsJsonObject(), ClassInfo.class);
                                        arrClass.add(classInfoObj);
                                    }
                                    mSpnClassName.setAdapter(new ClassSpinnerAdapter(context, android.R.layout.simple_spinner_dropdown_item, arrClass));
                                }
                                if (progressDialog != null) progressDialog.dismissIfShowing(context);
                            } else {
                                if (progressDialog != null) progressDialog.dismissIfShowing(context);
                                Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) progressDialog.dismissIfShowing(context);
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) progressDialog.dismissIfShowing(context);
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null) progressDialog.dismissIfShowing(context);
                    Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or enqueuing the request are only logged, and no
            // toast is shown.
            e.printStackTrace();
        }


    }

    /**
     * Fetches the students of selectedClassId and replaces the student spinner's adapter. A failed
     * request or a non-"Success" status leaves the previous student list in place.
     */
    protected void loadStudents() {
        if (!NetworkUtils.isConnected(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        try {

            JsonObject mObjRequest = new JsonObject();
            mObjRequest.addProperty("DbCon", AppPreferences.getDbConnection(context));
            mObjRequest.addProperty("ClassId", selectedClassId);

            ApiClientManager.getInstance(context).getMainClient().studentsOfClass1(SchoolAppHelper.getApiHeaders(context), mObjRequest).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    // A failed response and a successful one with an empty body both show the HTTP
                    // message.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // A JSON null Students value skips the spinner update entirely,
                            // keeping the previous list and selectedStudentId.
                            if (!response.body().get("Students").isJsonNull()) {
                                JsonArray jsonArray = response.body().getAsJsonArray("Students");
                                Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter()).create();
                                ArrayList<StudentDetail> students = new ArrayList<>();
                                // The "Select Student" placeholder (id -1) is only added when at
                                // least one student came back; with none, the spinner is
                                // emptied.
                                if (jsonArray.size() > 0) {
                                    // The placeholder uses id -1, so selecting it clears the
                                    // student choice through the student listener.
                                    StudentDetail placeholder = new StudentDetail();
                                    placeholder.setAdmNo("Select All");
                                    placeholder.setName("Select Student");
                                    placeholder.setStudentId(-1);
                                    placeholder.setChecked(false);
                                    students.add(placeholder);
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        StudentDetail student = gson.fromJson(jsonArray.get(i).getAsJsonObject(), StudentDetail.class);
                                        // Resets the checked flag on each parsed student, whatever
                                        // the server sent.
                                        student.setChecked(false);
                                        students.add(student);
                                    }
                                } else {
                                    // Clears the id here because the emptied spinner has no row
                                    // whose selection would reset it. This keeps a student from a
                                    // previously chosen class from being saved.
                                    selectedStudentId = -1;
                                }
                                mSpnStudentName.setAdapter(new StudentSpinnerAdapter(context, android.R.layout.simple_spinner_dropdown_item, students));
                            }
                        } else {
                            Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    // Closes the loader on every onResponse path.
                    if (progressDialog != null) progressDialog.dismissIfShowing(context);

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) progressDialog.dismissIfShowing(context);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Inflates and binds the views and makes the dialog fill the screen. It creates the loader
     * before loadClasses needs it, starts the class fetch, sets the visit time to now, and wires
     * both spinners.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_doc_vist, container, false);
        ButterKnife.bind(this, view);

        getDialog().getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Must exist before loadClasses runs, because that method calls show() on it without a
        // null check.
        progressDialog = new LoaderDialog(context, "Please wait...");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadClasses();
        //init
        txtDateOfVisit.setText(DateUtils.format("MMM dd yyyy hh:mma", Calendar.getInstance().getTimeInMillis()));
        dateOfVisit = DateUtils.format("MM/dd/yyyy hh:mm:ss aa", Calendar.getInstance().getTimeInMillis());
        //class
        mSpnClassName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Also fires for the "Select Class" row, which stores -1 and still requests
                // students for that id.
                ClassInfo mObjClass = (ClassInfo) parent.getSelectedItem();
                selectedClassId = mObjClass.getClassId();
                loadStudents();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //student
        mSpnStudentName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                StudentDetail item = (StudentDetail) parent.getSelectedItem();
                // Only the id is kept; the other student fields are not used when saving.
                selectedStudentId = item.getStudentId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return view;
    }

    /**
     * One handler serves the date text, Save and Cancel, and branches on the clicked view's id.
     */
    @OnClick({R.id.txtDateOfVisit, R.id.btnSave, R.id.btnCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtDateOfVisit:
                Calendar now = Calendar.getInstance();
                // The date picker opens on today's date. This dialog is the date callback, so
                // onDateSet receives the choice.
                DatePickerDialog dpd = DatePickerDialog.newInstance(AddDoctorVistDialog.this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                dpd.show(((AppCompatActivity) context).getSupportFragmentManager(), "Datepickerdialog");
                // Sets the date fields to their current values and leaves the time unchanged, so
                // the maximum is the current moment and no later day can be picked.
                now.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                dpd.setMaxDate(now);
                break;
            case R.id.btnSave:
                // Invalid input shows a toast and keeps the dialog open; only valid input is sent.
                if (validateInputs())
                    saveVisit();
                break;
            case R.id.btnCancel:
                // The listener is told about the cancel before the dialog closes.
                listener.onResult(Activity.RESULT_CANCELED);
                getDialog().dismiss();
                break;
        }
    }

    /**
     * Stores the picked date in the shared calendar without changing its time, then opens the time
     * picker, which finishes and formats the value. If the time picker is closed without a choice,
     * the label and dateOfVisit keep their old value.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        showTimePicker();
    }

    /**
     * Lets the host receive Activity.RESULT_OK or RESULT_CANCELED when the dialog ends.
     */
    public interface OnVisitDialogListener {
        void onResult(int resultCode);
    }

    /**
     * Row 0, the placeholder, shows its class name. Every other row shows "name-section", so name
     * "5" and section "A" gives "5-A". The closed spinner and the dropdown both use
     * createItemView.
     */
    public class ClassSpinnerAdapter extends ArrayAdapter<ClassInfo> {
        ArrayList<ClassInfo> items;

        public ClassSpinnerAdapter(Context context, int textViewResourceId,
                                   ArrayList<ClassInfo> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        /**
         * Inflates a new row on each call and ignores convertView.
         */
        public View createItemView(int position, View convertView, ViewGroup parent) {
            View view = getLayoutInflater()
                    .inflate(android.R.layout.simple_spinner_item, parent, false);

            TextView txtItem = view.findViewById(android.R.id.text1);
            txtItem.setText(position == 0 ? items.get(position).getClassName()
                    : items.get(position).getName() + "-"
                    + items.get(position).getSection());
            return view;
        }
    }

    /**
     * Shows each student's name in both the closed spinner and the dropdown, so the placeholder
     * appears as "Select Student".
     */
    public class StudentSpinnerAdapter extends ArrayAdapter<StudentDetail> {
        ArrayList<StudentDetail> items;

        public StudentSpinnerAdapter(Context context, int textViewResourceId,
                                     ArrayList<StudentDetail> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        public View createItemView(int position, View convertView, ViewGroup parent) {
            View view = getLayoutInflater()
                    .inflate(android.R.layout.simple_spinner_item, parent, false);

            TextView txtItem = view.findViewById(android.R.id.text1);
            txtItem.setText(items.get(position).getName());
            return view;
        }
    }
}
