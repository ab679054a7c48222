package com.bridavo.ui;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.bridavo.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.api.MasterApiClient;
import app.base.BaseActivity;
import app.databinding.AlumniRegistrationBinding;
import app.network.NetworkUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * An alumnus's registration form, opened from the login screen and the dashboard: the batch comes
 * from the master's batch list, the form goes to MasterService.registerAlumni for the school to approve.
 */
public class RegisterAsAlumniActivity extends BaseActivity {

    private AlumniRegistrationBinding binding;
    private final List<Integer> batchIds = new ArrayList<>();
    private LoaderDialog loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AlumniRegistrationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        getSupportActionBar().setTitle("Register as Alumni");
        loader = new LoaderDialog(this, "Please wait...");
        binding.alumniLayout.spnGender.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.genders)));
        binding.alumniLayout.txtDob.setOnClickListener(v -> {
            Calendar now = Calendar.getInstance();
            new DatePickerDialog(this, (view, year, month, day) -> binding.alumniLayout.txtDob.setText(
                    String.format(Locale.US, "%02d/%02d/%04d", day, month + 1, year)),
                    now.get(Calendar.YEAR) - 20, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
        });
        binding.alumniLayout.btnSubmit.setOnClickListener(v -> submit());
        loadBatches();
    }

    private void loadBatches() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", "");
        MasterApiClient.getInstance().getService().getBatchMasterList(body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null
                        && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    List<String> names = new ArrayList<>();
                    names.add("Please select");
                    batchIds.clear();
                    batchIds.add(-1);
                    JsonArray batches = response.body().getAsJsonArray("ListOfBatchMaster");
                    for (JsonElement batch : batches) {
                        names.add(batch.getAsJsonObject().get("Title").getAsString());
                        batchIds.add(batch.getAsJsonObject().get("Id").getAsInt());
                    }
                    binding.alumniLayout.spnBatch.setAdapter(new ArrayAdapter<>(RegisterAsAlumniActivity.this,
                            android.R.layout.simple_spinner_dropdown_item, names));
                } else {
                    Toast.makeText(RegisterAsAlumniActivity.this, response.body() != null
                            ? response.body().get("Message").getAsString() : response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(RegisterAsAlumniActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void submit() {
        String name = binding.alumniLayout.edtName.getText().toString().trim();
        String contact = binding.alumniLayout.edtContactNumber.getText().toString().trim();
        int batch = binding.alumniLayout.spnBatch.getSelectedItemPosition();
        String message = TextUtils.isEmpty(name) ? "Please enter name."
                : TextUtils.isEmpty(contact) ? "Please enter contact number."
                : batch <= 0 ? "Please select batch." : null;
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("SchoolCode", "SKSA");
        body.addProperty("BatchId", batchIds.get(batch));
        body.addProperty("Name", name);
        body.addProperty("ContactNo", contact);
        body.addProperty("Email", binding.alumniLayout.edtEmail.getText().toString().trim());
        body.addProperty("Gender", String.valueOf(binding.alumniLayout.spnGender.getSelectedItem()));
        body.addProperty("DOB", binding.alumniLayout.txtDob.getText().toString());
        body.addProperty("City", binding.alumniLayout.edtCity.getText().toString().trim());
        body.addProperty("Country", binding.alumniLayout.edtCountry.getText().toString().trim());
        body.addProperty("Location", binding.alumniLayout.edtLocation.getText().toString().trim());
        body.addProperty("Profession", binding.alumniLayout.spnProfession.getSelectedItem() == null ? ""
                : String.valueOf(binding.alumniLayout.spnProfession.getSelectedItem()));
        body.addProperty("Remarks", binding.alumniLayout.edtRemarks.getText().toString().trim());
        loader.show();
        MasterApiClient.getInstance().getService().registerAlumni(body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loader.dismissIfShowing(RegisterAsAlumniActivity.this);
                if (response.isSuccessful() && response.body() != null) {
                    Toast.makeText(RegisterAsAlumniActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) finish();
                } else {
                    Toast.makeText(RegisterAsAlumniActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loader.dismissIfShowing(RegisterAsAlumniActivity.this);
                Toast.makeText(RegisterAsAlumniActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
