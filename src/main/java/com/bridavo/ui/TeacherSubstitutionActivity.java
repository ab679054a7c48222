/*
 * Shows the substitutions recorded for one teacher within a chosen date range. onCreate reads the
 * teacher id from the launching intent and wires the date fields and the search button. When the
 * current session has a start date, it fills the range from that start to today and fetches at
 * once. The date pickers set fromDate and tillDate together with the visible text, and
 * onSearchClick validates both before fetchSubstitutions posts the displayed text to the server
 * and fills the adapter asynchronously. The shared calendar field seeds each picker with the last
 * date chosen.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.ApiClientManager;
import app.databinding.TeacherSubstitutionBinding;
import app.gson.BooleanTypeAdapter;
import app.school.model.TeacherAbsence;
import app.network.NetworkUtils;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bridavo.R;
import com.bridavo.adapter.SubstitutionAdapter;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The type Teacher substitution activity.
 */
public class TeacherSubstitutionActivity extends AppCompatActivity {

  /**
   * The Calendar.
   */
  private Calendar calendar = Calendar.getInstance();
  /**
   * The Teacher id.
   */
  private String teacherId = "-1";

  /**
   * The Loading dialog.
   */
  private LoaderDialog loadingDialog;
  /**
   * The Adapter.
   */
  private SubstitutionAdapter adapter;
  /**
   * The Substitutions.
   */
  private ArrayList<TeacherAbsence> substitutions;
  /**
   * The Binding.
   */
  TeacherSubstitutionBinding binding;
  /**
   * The From date.
   */
  private Date fromDate;
  /**
   * The Till date.
   */
  private Date tillDate;

  /**
   * With no network only a toast appears and the current list is left as it is. Otherwise the
   * adapter is emptied before the call, so a failed or empty response leaves the list blank. The
   * dates are sent as the text shown in the views, in MMM dd, yyyy form, not as the fromDate and
   * tillDate objects. teacherId is the intent extra, or -1 when none was given.
   */
  private void fetchSubstitutions() {

    if (!NetworkUtils.isNetworkAvailable(this)) {
      Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
      return;
    }

    adapter.clearItems();
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
    jsonObject.addProperty("FromDate", binding.teacherSubstitutionLayout.fromDateView.getText().toString());
    jsonObject.addProperty("ToDate", binding.teacherSubstitutionLayout.tillDateView.getText().toString());
    jsonObject.addProperty("TeacherId", teacherId);
    Call<JsonObject> call = ApiClientManager.getInstance(this).getMainClient()
        .getSubstitutionsByTeacher(SchoolAppHelper.getApiHeaders(this), jsonObject);
    // Retrofit's enqueue runs the request in the background and delivers these callbacks on the
    // main thread, so the views below can be changed directly.
    call.enqueue(new Callback<JsonObject>() {
      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
          if (response.body() != null) {
            // The body must carry a Status string, which is compared ignoring case. OK only
            // dismisses the loader, shows no toast and leaves the list empty. Success parses the
            // Substitutions array. Any other value shows the server's Message field.
            if (!response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
              if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                // A fresh list is built for each response; the adapter was already cleared before
                // the request was sent.
                substitutions = new ArrayList<>();
                JsonArray jSubstitutions = response.body().get("Substitutions").getAsJsonArray();
                if (jSubstitutions.size() > 0) {
                  // The registered BooleanTypeAdapter handles the primitive boolean fields of
                  // TeacherAbsence while each array element is converted.
                  Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                  for (int i = 0; i < jSubstitutions.size(); i++) {
                    TeacherAbsence teacherAbsence = gson.fromJson(jSubstitutions.get(i).getAsJsonObject(), TeacherAbsence.class);
                    substitutions.add(teacherAbsence);
                  }

                  binding.teacherSubstitutionLayout.noDataView.setVisibility(View.GONE);
                  adapter.addItems(substitutions);
                  adapter.notifyDataSetChanged();
                  binding.teacherSubstitutionLayout.substitutionsList.setVisibility(View.VISIBLE);
                } else {
                  // An empty Substitutions array hides the list and shows the no-data view
                  // instead.
                  binding.teacherSubstitutionLayout.substitutionsList.setVisibility(View.GONE);
                  binding.teacherSubstitutionLayout.noDataView.setVisibility(View.VISIBLE);
                }

                if (loadingDialog != null)
                  loadingDialog.dismiss(TeacherSubstitutionActivity.this);
              } else {
                if (loadingDialog != null)
                  loadingDialog.dismiss(TeacherSubstitutionActivity.this);
                Toast.makeText(TeacherSubstitutionActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
              }
            } else {
              if (loadingDialog != null)
                loadingDialog.dismiss(TeacherSubstitutionActivity.this);
            }
          } else {
            // An HTTP success with no body shows the HTTP reason phrase from response.message().
            if (loadingDialog != null)
              loadingDialog.dismiss(TeacherSubstitutionActivity.this);
            Toast.makeText(TeacherSubstitutionActivity.this, response.message(), Toast.LENGTH_SHORT).show();
          }
        } else {
          // Non-2xx responses also end by showing the HTTP reason phrase.
          if (loadingDialog != null)
            loadingDialog.dismiss(TeacherSubstitutionActivity.this);
          Toast.makeText(TeacherSubstitutionActivity.this, response.message(), Toast.LENGTH_SHORT).show();
        }
      }

      @Override
      public void onFailure(Call<JsonObject> call, Throwable t) {
        // onFailure covers transport errors such as a lost connection or a timeout, not server
        // error codes, which arrive in onResponse.
        if (loadingDialog != null) {
          loadingDialog.dismiss(TeacherSubstitutionActivity.this);
        }
        Toast.makeText(TeacherSubstitutionActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
      }
    });
  }

  private void onFromDateClick(View view) {
    showDatePicker(false);
  }

  private void onTillDateClick(View view) {
    showDatePicker(true);
  }

  /**
   * The checks run in order and stop at the first problem. First the from text must be non-empty
   * and not the From Date placeholder; then the same holds for the till text; then fromDate must
   * not be after tillDate. Placeholders are matched ignoring case. For example, a from date picked
   * later than the till date sets the third message, a toast shows, and no request is sent.
   */
  private void onSearchClick(View view) {

    boolean selectionValid = true;
    String message = "";
    if (!TextUtils.isEmpty(binding.teacherSubstitutionLayout.fromDateView.getText().toString()) &&
        !binding.teacherSubstitutionLayout.fromDateView.getText().toString().equalsIgnoreCase("From Date")) {
      if (!TextUtils.isEmpty(binding.teacherSubstitutionLayout.tillDateView.getText().toString()) &&
          !binding.teacherSubstitutionLayout.tillDateView.getText().toString().equalsIgnoreCase("Till Date")) {
        // Two dates picked on the same day in the dialog carry the same time of day, so after is
        // false and the range passes.
        if (fromDate.after(tillDate)) {
          message = "From date cannot be greater than till date.";
          selectionValid = false;
        }
      } else {
        message = "Please select valid till date.";
        selectionValid = false;
      }
    } else {
      message = "Please select valid from date.";
      selectionValid = false;
    }

    if (!selectionValid) {
      Toast.makeText(TeacherSubstitutionActivity.this, message, Toast.LENGTH_SHORT).show();
      return;
    }
    fetchSubstitutions();
  }

  /**
   * Any picker already shown under date_dialog is removed before a new one is shown, so at most
   * one is open. addToBackStack lets Back pop the dialog's transaction. isTillDate decides which
   * of the two dates the pick updates.
   */
  private void showDatePicker(final boolean isTillDate) {
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    Fragment prev = getSupportFragmentManager().findFragmentByTag("date_dialog");
    if (prev != null) {
      ft.remove(prev);
    }

    ft.addToBackStack(null);
    DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePickerDialog view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // The activity calendar keeps the picked day but its own time of day from when it was
        // created. It also keeps this date when the check below rejects it, so the next picker
        // opens on the rejected date.
        TeacherSubstitutionActivity.this.calendar.set(Calendar.YEAR, year);
        TeacherSubstitutionActivity.this.calendar.set(Calendar.MONTH, month);
        TeacherSubstitutionActivity.this.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        Date today = new Date();
        // A date is rejected when its instant lies after now. Picking today passes because the
        // calendar's time of day was set earlier than the current moment. On rejection neither the
        // date field nor the text changes.
        if (today.compareTo(TeacherSubstitutionActivity.this.calendar.getTime()) < 0) {
          Toast.makeText(TeacherSubstitutionActivity.this, "You are not allowed to select future date", Toast.LENGTH_SHORT).show();
          return;
        }

        // The text uses the same MMM dd, yyyy pattern that fetchSubstitutions sends and onCreate
        // parses back.
        String selectedDate = DateUtils.formatDate("MMM dd, yyyy", TeacherSubstitutionActivity.this.calendar.getTimeInMillis());
        if (!isTillDate) {
          fromDate = TeacherSubstitutionActivity.this.calendar.getTime();
          binding.teacherSubstitutionLayout.fromDateView.setText(selectedDate);
        } else {
          tillDate = TeacherSubstitutionActivity.this.calendar.getTime();
          binding.teacherSubstitutionLayout.tillDateView.setText(selectedDate);
        }
      }
    };

    // The picker opens on the shared calendar's date, which is today until a date is picked.
    DatePickerDialog caldroidFragment = DatePickerDialog.newInstance(onDateSetListener,
        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    caldroidFragment.show(ft, "date_dialog");
  }


  @SuppressLint("SetTextI18n")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = TeacherSubstitutionBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    setSupportActionBar(binding.toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    binding.toolbar.setNavigationIcon(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
    getSupportActionBar().setTitle("Substitution");
    loadingDialog = new LoaderDialog(this, "Please wait...");

    // Without the TEACHER_ID extra, teacherId stays -1 and is sent to the server unchanged.
    if (getIntent().getExtras() != null) {
      if (getIntent().getExtras().containsKey("bridavo.intent.extra.TEACHER_ID"))
        teacherId = getIntent().getExtras().getString("bridavo.intent.extra.TEACHER_ID");
    }

    binding.teacherSubstitutionLayout.fromDateView.setOnClickListener(this::onFromDateClick);
    binding.teacherSubstitutionLayout.tillDateView.setOnClickListener(this::onTillDateClick);
    binding.teacherSubstitutionLayout.searchButton.setOnClickListener(this::onSearchClick);

    // setHasFixedSize tells RecyclerView that changes to the items do not change the list's own
    // size, so it can skip a relayout of the list on updates.
    binding.teacherSubstitutionLayout.substitutionsList.setHasFixedSize(true);
    adapter = new SubstitutionAdapter(new SubstitutionAdapter.OnSubstitutionClickListener() {
      @Override
      public void onSubstitutionClicked(View v, final TeacherAbsence teacherAbsence) {
      }
    });
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    binding.teacherSubstitutionLayout.substitutionsList.setLayoutManager(linearLayoutManager);
    binding.teacherSubstitutionLayout.substitutionsList.setAdapter(adapter);

    // The current session is split on the hyphen, and its first part, read as dd/MM/yyyy, becomes
    // the default from date. A session with no hyphen is used whole. An empty session gives an
    // empty first part, so no default range is set and nothing is fetched until the user searches.
    String session = AppPreferences.getCurrentSession(this);
    session = session.split("-")[0];
    if (!session.isEmpty()) {
      binding.teacherSubstitutionLayout.fromDateView.setText(DateUtils.convertDate("dd/MM/yyyy", session, "MMM dd, yyyy"));
      Calendar calendar = Calendar.getInstance();
      binding.teacherSubstitutionLayout.tillDateView
          .setText(DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()));
      // fromDate is parsed back from the displayed text so it matches what fetchSubstitutions will
      // send. tillDate is now, including the current time of day.
      fromDate = DateUtils.parseDateValue("MMM dd, yyyy",
          binding.teacherSubstitutionLayout.fromDateView.getText().toString());
      tillDate = calendar.getTime();
      fetchSubstitutions();
    }
  }

  @Override
  protected void onDestroy() {
    // The loader is dismissed here so it does not stay attached to the window of a destroyed
    // activity.
    if (loadingDialog != null)
      loadingDialog.dismiss(this);
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's up arrow arrives as android.R.id.home and simply finishes the activity; any
    // other item falls through to the default handling.
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
