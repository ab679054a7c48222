/*
 * Collects one performance entry for a student and posts it to the server. The student id and,
 * optionally, a list of criteria arrive as intent extras. If that list is null or empty, the
 * criteria are fetched over the network instead, and either source fills the spinner, whose
 * listener stores the chosen criteriaId. The date picker fills both the displayed date and the
 * performanceDate string. Submit validates the date and remarks, then sends a JSON body that
 * includes the DbCon value from preferences. A "Success" status sets RESULT_OK and closes the
 * screen once the confirmation snackbar is dismissed; any other outcome shows a toast and keeps
 * the form open.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bridavo.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.api.ApiClientManager;
import app.databinding.StudentPerformanceBinding;
import app.gson.BooleanTypeAdapter;
import app.school.model.PerformanceCriterion;
import app.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

/**
 * This is the student performance form:
 * <ul>
 * <li>Student id is passed in by the caller</li>
 * <li>Select performance date</li>
 * <li>Select Performance Criteria from dropdown</li>
 * <li>Input remarks</li>
 * </ul>
 */
public class AddStudentPerformanceActivity extends AppCompatActivity {

    /**
     * Inflated in onCreate; every field and button is reached through layoutAddStudentPerformance.
     */
    private StudentPerformanceBinding binding;
    /**
     * Created in onCreate before any request can start; each request shows it first and dismisses
     * it at the end of both callbacks.
     */
    private LoaderDialog progressDialog;

    // Selected student id.
    private int studentId = -1;
    // Selected performance criterion id.
    private int criteriaId = -1;

    // Criteria passed in by the caller; loaded from the API when empty.
    private ArrayList<PerformanceCriterion> criteriaList = new ArrayList<>();

    /**
     * Stays empty until a date is picked and is set only in onDateSet, together with the visible
     * date text, so the two stay in step.
     */
    private String performanceDate = "";

    /**
     * Submit student performance data:
     * <p><ul>
     * <li>StudentId = sent by the caller</li>
     * <li>PerformanceCriteriaId = Selected from dropdown</li>
     * <li>Remarks = Input from user</li>
     * <li>PerformanceDate = Selected from date picker</li>
     * </ul></p>
     */
    private void submitPerformance() {

        // If there is no internet connection show a toast
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // Returns before the dialog is shown, so nothing has to be dismissed on this path.
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        // criteriaId holds whatever the spinner listener last stored, or -1 if no selection was
        // ever reported.
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("StudentId", studentId);
        jsonObject.addProperty("PerformanceCriteriaId", criteriaId);
        // Read at submit time; validateForm has already rejected empty text.
        jsonObject.addProperty("Remarks", binding.layoutAddStudentPerformance.edtRemark.getText().toString());
        jsonObject.addProperty("PerformanceDate", performanceDate);

        // Method for send post request with required parameters and header
        ApiClientManager.getInstance(this).getMainClient().addStudentPerformance(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>()
        {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // body() is null for non-2xx responses, so both checks are needed before the
                // Status field is read.
                if (response.isSuccessful() && response.body() != null) {

                    // The comparison ignores case, so any casing of "Success" is accepted.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        // Finishing is deferred to onDismissed so the message stays visible first;
                        // RESULT_OK then tells the caller a record was added.
                        Snackbar.make(binding.layoutAddStudentPerformance.txtDate, "Performance added successfully.", Snackbar.LENGTH_SHORT).addCallback(new Snackbar.Callback() {
                            @Override
                            public void onDismissed(Snackbar snackbar, int event) {
                                super.onDismissed(snackbar, event);
                                AddStudentPerformanceActivity.this.setResult(RESULT_OK);
                                AddStudentPerformanceActivity.this.finish();
                            }
                        }).show();

                    } else {
                        // The server's own Message is shown and the form stays open so the user
                        // can retry.
                        Toast.makeText(AddStudentPerformanceActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Non-2xx or empty body: the HTTP status message is shown instead.
                    Toast.makeText(AddStudentPerformanceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Runs after every branch above, including success, so the dialog is gone while
                // the snackbar is still showing.
                if (progressDialog != null) progressDialog.dismissSafely(AddStudentPerformanceActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                // Reached when no response arrived at all, for example a connection error.
                Toast.makeText(AddStudentPerformanceActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) progressDialog.dismissSafely(AddStudentPerformanceActivity.this);
            }
        });
    }

    /**
     * Validate form:
     * <p><ul>
     * <li>Date not empty</li>
     * <li>Remark not empty</li>
     * </ul></p>
     *
     * @return false if any condition not satisfy
     */
    private boolean validateForm() {
        // Date is not empty
        if (TextUtils.isEmpty(binding.layoutAddStudentPerformance.txtDate.getText().toString()))
        {
            // Checks the displayed text rather than performanceDate; onDateSet sets both together,
            // so either shows whether a date was picked.
            Snackbar.make(binding.layoutAddStudentPerformance.txtDate, "Please select date.", Snackbar.LENGTH_SHORT).show();
            return false;
        }

        // Remarks not empty
        if (TextUtils.isEmpty(binding.layoutAddStudentPerformance.edtRemark.getText().toString()))
        {
            // Anchored to the date field like the other messages, since it is a fixed view in the
            // form.
            Snackbar.make(binding.layoutAddStudentPerformance.txtDate, "Please input remarks.", Snackbar.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Submit button click listener callback
     */
    private void onSubmitClick(View view) {

        // Validation covers only the date and remarks; the criterion is sent as the spinner left
        // it.
        if (validateForm()) {

            submitPerformance();
        }
    }

    /**
     * Cancel button click listener callback
     */
    private void onCancelClick(View view) {

        // Close current activity
        finish();
    }

    /**
     * Date field click listener callback
     *
     * @param view {@link View}
     */
    private void onDateClick(View view) {

        showDatePicker();
    }

    /**
     * Method for get performance criteria from API.
     */
    private void loadCriteria() {

        // If there is no internet connection show a toast
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // Same early return as in submitPerformance, before the dialog is shown.
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        final JsonObject jsonObject = new JsonObject();
        // The list request carries only the DbCon value.
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));

        // Method for send post request with required parameters and header
        ApiClientManager.getInstance(this).getMainClient().listPerformanceCriteria1(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>()
        {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful() && response.body() != null) {

                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        // The criteria arrive under the "Criteria" key of a successful body.
                        JsonArray jsonArray = response.body().getAsJsonArray("Criteria");

                        ArrayList<PerformanceCriterion> list = new ArrayList<>();
                        // An empty array leaves the spinner adapter unchanged and shows no
                        // message.
                        if (jsonArray.size() > 0) {

                            // Built only when there are elements; the BooleanTypeAdapter handles
                            // boolean fields, and each array element is mapped to one
                            // PerformanceCriterion.
                            final Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                list.add(gson.fromJson(jsonArray.get(i).getAsJsonObject(), PerformanceCriterion.class));
                            }

                            // Binds a fresh list; the criteriaList field is not updated, so the
                            // spinner adapter is the only holder of the fetched items.
                            binding.layoutAddStudentPerformance.spinPerformanceCriteria.setAdapter(
                                    new CriteriaAdapter(AddStudentPerformanceActivity.this, android.R.layout.simple_spinner_dropdown_item, list));
                        }

                    } else {
                        Toast.makeText(AddStudentPerformanceActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(AddStudentPerformanceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null) progressDialog.dismissSafely(AddStudentPerformanceActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                Toast.makeText(AddStudentPerformanceActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) progressDialog.dismissSafely(AddStudentPerformanceActivity.this);
            }
        });
    }

    /**
     * Method for setup criteria item selected listener.
     */
    private void setupCriteriaListener() {

        // Registered in onCreate before any adapter is set, so the selection the spinner reports
        // after binding is captured.
        binding.layoutAddStudentPerformance.spinPerformanceCriteria.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The cast holds because only CriteriaAdapter instances are ever attached to this
                // spinner.
                final PerformanceCriterion criterion = (PerformanceCriterion) parent.getSelectedItem();
                criteriaId = criterion.getPerformanceCriteriaId();
            }

            // Leaves criteriaId at its previous value.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Method for show the {@link DatePickerDialog}
     */
    private void showDatePicker() {

        // Any exception, including a failure to parse the shown date, is printed and no dialog
        // opens.
        try{

            final Calendar calendar1 = Calendar.getInstance();

            Date date1;
            // Reopening starts from the date already shown, parsed back with the same "MMM dd,
            // yyyy" pattern used to write it; otherwise it starts from the current date.
            if (!TextUtils.isEmpty(binding.layoutAddStudentPerformance.txtDate.getText().toString())) {
                date1 = DateUtils.parseDate("MMM dd, yyyy", binding.layoutAddStudentPerformance.txtDate.getText().toString());
            } else {
                date1 = Calendar.getInstance().getTime();
            }

            calendar1.setTime(date1);

            // Removes any earlier dialog tagged "date_dialog" so only one is shown, and the
            // back-stack entry lets Back close it.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("date_dialog");
            if (prev != null)
                ft.remove(prev);
            ft.addToBackStack(null);

            // Opens on calendar1's year, zero-based month and day, so a month value of 0 is
            // January.
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

                    final Calendar c = Calendar.getInstance();
                    c.set(Calendar.YEAR, year);
                    c.set(Calendar.MONTH, monthOfYear);
                    c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    // calendar1 keeps the time-of-day fields it was given above, and they carry
                    // into performanceDate.
                    calendar1.set(Calendar.YEAR, year);
                    calendar1.set(Calendar.MONTH, monthOfYear);
                    calendar1.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    // Two formats from one instant: the request gets month/day/year with a 12-hour
                    // time and AM/PM marker, while the screen gets the short date that
                    // validateForm and the next showDatePicker read back.
                    performanceDate = DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", calendar1.getTimeInMillis());
                    binding.layoutAddStudentPerformance.txtDate.setText(DateUtils.formatDate("MMM dd, yyyy", calendar1.getTimeInMillis()));
                }
            }, calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show(ft, "date_dialog");

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // View binding replaces findViewById; the root becomes the content view.
        binding = StudentPerformanceBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        setSupportActionBar(binding.toolbar);
        // setSupportActionBar was called just above with the toolbar, so the action bar is present
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        getSupportActionBar().setTitle("Add Student Performance");

        progressDialog = new LoaderDialog(this, "Please wait...");

        // Both extras are optional; without a student id, studentId stays -1 and is sent as such.
        if (getIntent().getExtras() != null) {

            if (getIntent().getExtras().containsKey("bridavo.intent.extra.STUDENT_ID"))
                studentId = getIntent().getExtras().getInt("bridavo.intent.extra.STUDENT_ID");

            // Replaces the default empty list, and may set it to null; the check below handles
            // both cases.
            if(getIntent().getExtras().containsKey("bridavo.intent.extra.item_array"))
                criteriaList = getIntent().getParcelableArrayListExtra("bridavo.intent.extra.item_array");
        }

        // Setup criteria item selected listener.
        setupCriteriaListener();

        // A passed-in list is used directly; only a missing or empty one triggers the network
        // load.
        if(criteriaList == null || criteriaList.size() == 0)
        {
            // Load criteria from API.
            loadCriteria();
        }
        else
        {
            binding.layoutAddStudentPerformance.spinPerformanceCriteria.setAdapter(
                    new CriteriaAdapter(AddStudentPerformanceActivity.this, android.R.layout.simple_spinner_dropdown_item, criteriaList));
        }

        // Clicks are wired last, after the binding and progress dialog exist.
        binding.layoutAddStudentPerformance.btnSubmit.setOnClickListener(view1 -> onSubmitClick(view1));
        binding.layoutAddStudentPerformance.btnCancel.setOnClickListener(view1 -> onCancelClick(view1));
        binding.layoutAddStudentPerformance.txtDate.setOnClickListener(view1 -> onDateClick(view1));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Adds no items of its own and returns the default result.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The toolbar's up arrow just closes this screen without setting a result.
            case android.R.id.home:

                finish();
                break;

            // Menu id 1 opens another instance of this form for the same student, without passing
            // a criteria list.
            case 1:
                startActivity(new Intent(this, AddStudentPerformanceActivity.class)
                        .putExtra("bridavo.intent.extra.STUDENT_ID", studentId));
                break;

            default:
                break;
        }

        // Handled items still fall through to the default result.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adapter for show the {@link PerformanceCriterion} in spinner.
     */
    public class CriteriaAdapter extends ArrayAdapter<PerformanceCriterion> {

        /**
         * The same list handed to the superclass, so positions here match getItem and
         * getSelectedItem.
         */
        ArrayList<PerformanceCriterion> items;

        public CriteriaAdapter(Context context, int textViewResourceId, ArrayList<PerformanceCriterion> objects) {

            super(context, textViewResourceId, objects);
            items = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {

            return buildItemView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            return buildItemView(position, convertView, parent);
        }

        /**
         * Shared by the closed and drop-down views; it inflates a new row on each call, ignoring
         * convertView, and shows the criterion's title.
         */
        public View buildItemView(int position, View convertView, ViewGroup parent) {

            final View view = getLayoutInflater().inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);

            ((TextView) view.findViewById(android.R.id.text1)).setText(items.get(position).getTitle());

            return view;
        }
    }
}
