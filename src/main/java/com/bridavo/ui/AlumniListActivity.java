/*
 * Lists alumni records for a chosen batch and status, and lets staff approve or reject each record
 * or call its contact number. At start, loadBatches fetches batches from the master service into
 * the spinner, headed by a Please select entry with id -1. Choosing a real batch calls loadAlumni
 * with that id and the current statusFilter. Approve and Reject ask for confirmation and then send
 * the new status through updateStatus, which reloads the list once its success message is
 * dismissed. The floating button opens a filter dialog that changes statusFilter and the toolbar
 * title and then reloads, while tapping a number checks PermissionUtils.permissions before
 * offering a call.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.ApiClientManager;
import app.api.MasterApiClient;
import app.databinding.AlumniListBinding2;
import app.gson.BooleanTypeAdapter;
import app.network.NetworkUtils;
import app.school.model.Batch;
import app.school.model.SelectableItem;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.PermissionUtils;
import app.util.SchoolAppHelper;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bridavo.R;
import com.bridavo.adapter.AlumniListAdapter;
import com.bridavo.dialog.LeavesFilterDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlumniListActivity extends AppCompatActivity {
    AlumniListBinding2 binding;
    private LoaderDialog progressDialog;
    private AlumniListAdapter adapter;
    /**
     * Number from the last tapped contact row. It is kept so that the permission result callback,
     * which runs later, can open the call confirmation for it.
     */
    private String contactNumber = "";
    /**
     * Sent to the server as cWhichStatus. It starts at Pending to match the initial title, and the
     * filter dialog sets it to Pending, Approved or Declined.
     */
    private String statusFilter = "Pending";
    /**
     * Stays -1 while the spinner's Please select entry is chosen. The spinner listener and the
     * filter dialog skip loading while it is -1.
     */
    private int selectedBatchId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AlumniListBinding2.inflate(getLayoutInflater());


        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.toolbar.setNavigationIcon(
                SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));

        // Matches the default statusFilter; later title changes go through updateTitle.
        getSupportActionBar().setTitle("Alumni List (Pending)");

        progressDialog = new LoaderDialog(this, "Please wait...");
        // Runs before setupViews attaches the spinner listener. Retrofit delivers the response on
        // the main thread, which cannot happen until onCreate returns, so the listener is already
        // in place when the spinner is filled.
        loadBatches();
        setupViews();
    }

    private void setupViews() {
        binding.aluminiList.recyclerAlumni.setHasFixedSize(true);
        // Clicks are routed by the id of the tapped child view, so each row's approve, reject and
        // contact views share this one listener, which also receives the row's Batch item.
        adapter = new AlumniListAdapter(
                new AlumniListAdapter.OnItemClickListener() {
                    @SuppressLint("NonConstantResourceId")
                    @Override
                    public void onItemClick(View v, Batch item, int position) {
                        switch (v.getId()) {
                            // Approve and reject call updateStatus only after Yes is pressed,
                            // passing the row's id with APPROVED or DECLINED. No only closes the
                            // dialog.
                            case R.id.txtApprove:
                                new AlertDialog.Builder(AlumniListActivity.this)
                                        .setTitle("Confirm")
                                        .setMessage("Are you sure you want to approve? ")
                                        .setNegativeButton("No",
                                                (dialog, which) ->
                                                        dialog.dismiss()

                                        )
                                        .setPositiveButton("Yes",
                                                (dialog, which) ->
                                                        updateStatus(item.getId(), "APPROVED")
                                        )
                                        .create().show();
                                break;
                            case R.id.txtReject:
                                new AlertDialog.Builder(AlumniListActivity.this)
                                        .setTitle("Confirm")
                                        .setMessage("Are you sure you want to reject? ")
                                        .setNegativeButton("No",
                                                (dialog, which) ->
                                                        dialog.dismiss()

                                        )
                                        .setPositiveButton("Yes",
                                                (dialog, which) ->
                                                        updateStatus(item.getId(), "DECLINED")
                                        )
                                        .create().show();
                                break;
                            // The number is stored first because the permission request finishes
                            // asynchronously. If permission is already granted, the call
                            // confirmation opens at once. Otherwise a rationale snackbar with an
                            // OK action comes first, or the request is made directly, and
                            // onRequestPermissionsResult completes the flow.
                            case R.id.txtContactNo:
                                contactNumber = item.getContactNo();
                                if (!PermissionUtils.hasPermissions(AlumniListActivity.this, PermissionUtils.permissions)) {
                                    if (PermissionUtils.shouldShowRationale(AlumniListActivity.this,
                                            PermissionUtils.permissions)) {
                                        Snackbar.make(binding.aluminiList.recyclerAlumni,
                                                        R.string.permission_email_rationale,
                                                        Snackbar.LENGTH_INDEFINITE)
                                                .setAction(android.R.string.ok, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        requestContactPermission();
                                                    }
                                                })
                                                .show();
                                    } else {
                                        requestContactPermission();
                                    }
                                } else {
                                    SchoolAppHelper.showCallConfirmation(AlumniListActivity.this,
                                            item.getContactNo());
                                }
                                break;
                        }
                    }
                });
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        binding.aluminiList.recyclerAlumni.setLayoutManager(layoutManager);
        binding.aluminiList.recyclerAlumni.setAdapter(adapter);
        // Also fires for the Please select entry chosen by loadBatches. That entry has item id -1,
        // so selecting it loads nothing.
        binding.aluminiList.spnBatch.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Takes the adapter's selected item as a SelectableItem and uses its item
                        // id as the batch id sent to the server.
                        SelectableItem item = (SelectableItem) parent.getSelectedItem();
                        selectedBatchId = item.getItemId();
                        if (selectedBatchId != -1)
                            loadAlumni(selectedBatchId);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                }
        );

        binding.fab.setOnClickListener(view -> showFilterDialog(view));
    }

    /**
     * Sends the new status for one alumni record. A Status of OK only closes the loader and
     * returns. Success shows a short snackbar and reloads the list after it is dismissed, and any
     * other status shows the server's Message. An HTTP error or empty body shows the response
     * message, and a transport failure shows not_responding.
     */
    private void updateStatus(int id, String status) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(AlumniListActivity.this,
                    getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown only after the network check, so an offline attempt opens no loader.
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("Id", id);
        jsonObject.addProperty("NewStatus", status);

        ApiClientManager.getInstance(this)
                .getMainClient()
                .changeStatus(SchoolAppHelper.getApiHeaders(this), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().get("Status").getAsString().
                                        equalsIgnoreCase("OK")) {
                                    if (progressDialog != null)
                                        progressDialog.dismissIfShowing(AlumniListActivity.this);
                                    return;
                                } else {
                                    if (response.body().get("Status").getAsString().
                                            equalsIgnoreCase("Success")) {
                                        if (progressDialog != null)
                                            progressDialog.dismissIfShowing(AlumniListActivity.this);
                                        Snackbar.make(binding.aluminiList.recyclerAlumni, "Status updated successfully.",
                                                        Snackbar.LENGTH_SHORT)
                                                .addCallback(new Snackbar.Callback() {
                                                    @Override
                                                    public void onDismissed(Snackbar transientBottomBar, int event) {
                                                        super.onDismissed(transientBottomBar, event);
                                                        // The reload waits for the snackbar to be dismissed
                                                        // and uses whichever batch is selected at that
                                                        // moment, even -1 if the placeholder has been chosen
                                                        // since.
                                                        loadAlumni(selectedBatchId);
                                                    }
                                                })
                                                .show();
                                    } else {
                                        Toast.makeText(AlumniListActivity.this,
                                                response.body().get("Message").
                                                        getAsString(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                Toast.makeText
                                        (AlumniListActivity.this,
                                                response.message(), Toast.LENGTH_SHORT).show();
                                if (progressDialog != null)
                                    progressDialog.dismissIfShowing(AlumniListActivity.this);
                            }
                        } else {
                            Toast.makeText
                                    (AlumniListActivity.this,
                                            response.message(), Toast.LENGTH_SHORT).show();
                        }
                        // Reached by every branch except OK, which returned early.
                        if (progressDialog != null)
                            progressDialog.dismissIfShowing(AlumniListActivity.this);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(AlumniListActivity.this, getString(R.string.not_responding),
                                Toast.LENGTH_SHORT).show();
                        if (progressDialog != null)
                            progressDialog.dismissIfShowing(AlumniListActivity.this);
                    }
                });

    }

    /**
     * Fetches the alumni for a batch under the current statusFilter. Before the request, the
     * no-record view is shown and the list is emptied. Only a Success response with at least one
     * entry fills the adapter and hides that view, so an empty Success list leaves the no-record
     * view showing. Each ListOfAlumni element is parsed into a Batch by a lenient Gson that uses
     * BooleanTypeAdapter for boolean fields; for example, three elements give three rows.
     */
    private void loadAlumni(int batchId) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(AlumniListActivity.this,
                    getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        binding.aluminiList.relativeNoRecord.setVisibility(View.VISIBLE);
        progressDialog.show();
        // Clearing here removes the previous batch's or filter's rows even if the request then
        // fails.
        adapter.clearItems();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("cWhichStatus", statusFilter);
        jsonObject.addProperty("BatchId", batchId);

        ApiClientManager.getInstance(this)
                .getMainClient()
                .getAlumniList(SchoolAppHelper.getApiHeaders(this), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(Call<JsonObject> call,
                                           Response<JsonObject> response) {
                        // An HTTP error or a missing body shows the response message and leaves
                        // the no-record view that was shown before the request.
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString().
                                    equalsIgnoreCase("Success")) {
                                JsonArray alumniJsonArray = response.body().getAsJsonArray("ListOfAlumni");
                                ArrayList<Batch> batchList = new ArrayList<>();
                                if (alumniJsonArray.size() > 0) {
                                    Gson gson = new GsonBuilder()
                                            .setLenient()
                                            .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                            .create();
                                    for (int i = 0; i < alumniJsonArray.size(); i++) {
                                        Batch oBatch = gson.fromJson(alumniJsonArray.get(i).
                                                getAsJsonObject(), Batch.class);
                                        batchList.add(oBatch);
                                    }
                                    adapter.clearItems();
                                    adapter.appendItems(batchList);
                                    adapter.notifyDataSetChanged();
                                    binding.aluminiList.relativeNoRecord.setVisibility(View.GONE);
                                }
                            } else {
                                Toast.makeText(AlumniListActivity.this,
                                        response.body().get("Message").
                                                getAsString(), Toast.LENGTH_SHORT).show();
                                binding.aluminiList.relativeNoRecord.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Toast.makeText(AlumniListActivity.this,
                                    response.message(), Toast.LENGTH_SHORT).show();
                        }
                        if (progressDialog != null)
                            progressDialog.dismissIfShowing(AlumniListActivity.this);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(AlumniListActivity.this, getString(R.string.not_responding),
                                Toast.LENGTH_SHORT).show();
                        if (progressDialog != null)
                            progressDialog.dismissIfShowing(AlumniListActivity.this);
                    }
                });
    }

    /**
     * Loads the batch list from the master service, which is called without the API headers. On
     * Success the list starts with Please select (id -1), followed by one SelectableItem per
     * ListOfBatchMaster element. The spinner gets an adapter only when that array is non-empty, so
     * an empty result leaves the spinner with no choices. This method does not show the loader
     * itself.
     */
    private void loadBatches() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(AlumniListActivity.this,
                    getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", "");
        MasterApiClient.getInstance()
                .getService()
                .getBatchMasterList(jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call,
                                           Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString().
                                    equalsIgnoreCase("Success")) {
                                JsonArray epaperJsonArray = response.body().getAsJsonArray("ListOfBatchMaster");
                                ArrayList<SelectableItem> itemList = new ArrayList<>();

                                // The placeholder goes first so that position 0, selected below,
                                // maps to id -1.
                                itemList.add(new SelectableItem("Please select", -1));
                                if (epaperJsonArray.size() > 0) {
                                    Gson gson = new GsonBuilder()
                                            .setLenient()
                                            .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                            .create();
                                    for (int i = 0; i < epaperJsonArray.size(); i++) {
                                        itemList.add(gson.fromJson(epaperJsonArray.get(i).
                                                getAsJsonObject(), SelectableItem.class));
                                    }
                                    binding.aluminiList.spnBatch.setAdapter(new BatchSpinnerAdapter(AlumniListActivity.this,
                                            android.R.layout.simple_spinner_dropdown_item,
                                            itemList));
                                    // Selecting position 0 picks Please select, and its id of -1
                                    // keeps the spinner listener from loading anything.
                                    binding.aluminiList.spnBatch.setSelection(0);
                                }
                            } else {
                                Toast.makeText(AlumniListActivity.this,
                                        response.body().get("Message").
                                                getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(AlumniListActivity.this,
                                    response.message(), Toast.LENGTH_SHORT).show();
                        }
                        if (progressDialog != null)
                            progressDialog.dismissIfShowing(AlumniListActivity.this);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(AlumniListActivity.this, getString(R.string.not_responding),
                                Toast.LENGTH_SHORT).show();
                        if (progressDialog != null)
                            progressDialog.dismissIfShowing(AlumniListActivity.this);
                    }
                });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen and then still passes the event to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps the current statusFilter to the dialog's starting position, ignoring case: Pending
     * gives 0, Approved 1 and DECLINED 2, so the Declined written by the dialog still maps to 2.
     * Any other value starts at 0. Picking 0, 1 or 2 updates both title and filter. After any pick
     * the list is cleared, and it is reloaded only when a batch is chosen.
     */
    private void showFilterDialog(View v) {
        int position = 0;
        if (statusFilter.equalsIgnoreCase("Pending")) {
            position = 0;
        } else if (statusFilter.equalsIgnoreCase("Approved")) {
            position = 1;
        } else if (statusFilter.equalsIgnoreCase("DECLINED")) {
            position = 2;
        }
        LeavesFilterDialog oLeavesFilterDialog = new LeavesFilterDialog(AlumniListActivity.this,
                "Alumni Filter", position, "Teacher",
                new LeavesFilterDialog.LeavesFilterListener() {
                    @Override
                    public void onFilterSelected(int selectedFilter) {
                        switch (selectedFilter) {
                            case 0:
                                updateTitle("(Pending)");
                                statusFilter = "Pending";
                                break;
                            case 1:
                                updateTitle("(Approved)");
                                statusFilter = "Approved";
                                break;
                            case 2:
                                updateTitle("(Declined)");
                                statusFilter = "Declined";
                                break;

                        }
                        adapter.clearItems();
                        if (selectedBatchId != -1)
                            loadAlumni(selectedBatchId);
                    }
                });
        oLeavesFilterDialog.show(getSupportFragmentManager(), "");
    }

    @SuppressLint("NewApi")
    private void requestContactPermission() {
        requestPermissions(
                PermissionUtils.permissions,
                4);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 4: {
                // On grant, the call confirmation for the stored contactNumber opens once the
                // confirmation snackbar is shown. On refusal only a longer snackbar appears and no
                // call is offered.
                if (PermissionUtils.allGranted(grantResults)) {
                    Snackbar.make(binding.aluminiList.recyclerAlumni, "Permission granted.",
                            Snackbar.LENGTH_SHORT)
                            .setCallback(new Snackbar.Callback() {
                                @Override
                                public void onShown(Snackbar transientBottomBar) {
                                    super.onShown(transientBottomBar);
                                    SchoolAppHelper.showCallConfirmation(AlumniListActivity.this,
                                            contactNumber);
                                }
                            })
                            .show();
                } else {
                    Snackbar.make(binding.aluminiList.recyclerAlumni, "Permissions not granted. ",
                            Snackbar.LENGTH_LONG)
                            .setCallback(new Snackbar.Callback() {
                                @Override
                                public void onDismissed(Snackbar transientBottomBar, int event) {
                                    super.onDismissed(transientBottomBar, event);

                                }
                            })
                            .show();
                }
                break;
            }
            default:
                // Any other request code goes to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Sets the toolbar title directly. The suffix carries its own parentheses; for example,
     * (Approved) gives Alumni List (Approved).
     */
    private void updateTitle(String suffix) {
        binding.toolbar.setTitle("Alumni List " + suffix);
    }

    /**
     * Spinner adapter that shows each SelectableItem's title. Both the closed spinner and its
     * dropdown rows are built by createItemView.
     */
    public class BatchSpinnerAdapter extends ArrayAdapter<SelectableItem> {
        /**
         * The same list handed to the superclass; createItemView reads titles from it by position.
         */
        ArrayList<SelectableItem> items;

        public BatchSpinnerAdapter(Context context, int simpleSpinnerDropDownItem,
                                   ArrayList<SelectableItem> items) {
            super(context, simpleSpinnerDropDownItem, items);
            this.items = items;
        }

        /**
         * Ignores convertView and inflates a fresh simple_spinner_item on every call, then writes
         * the title of the item at position into its text1 view.
         */
        public View createItemView(int position, View convertView, ViewGroup parent) {
            final View view = getLayoutInflater().inflate(
                    android.R.layout.simple_spinner_item, parent, false);
            TextView text = (TextView) view.findViewById(android.R.id.text1);
            text.setText(items.get(position).getTitle());
            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }
    }
}
