/*
 * Shows the students on one route in a list and lets the user phone a student's contact number.
 * onCreateView reads the route id from the arguments, builds the list with an AllStudentAdapter
 * and starts loadStudents when a network is available. The response is parsed into StudentDetail
 * objects and handed to that adapter. A tap on a row's phone icon stores the student in
 * selectedStudent and either dials at once or first asks for the call permission under request
 * code 4. onRequestPermissionsResult then dials that same student. selectedStudent survives
 * recreation through the saved state, and context is only set between onAttach and onDetach.
 */
package com.bridavo.Fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.bridavo.R;
import com.bridavo.adapter.AllStudentAdapter;

import app.base.BaseFragment;

import app.network.NetworkUtils;

import java.util.ArrayList;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.model.StudentDetail;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.PermissionUtils;
import app.util.SchoolAppHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import androidx.core.content.ContextCompat;

public class VehicleStudent extends BaseFragment {

    /**
     * Made visible only when the server reports success with an empty Students array; it is also
     * the anchor view for every permission Snackbar.
     */
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    @BindView(R.id.recyclerTrips)
    RecyclerView mRecyclerView;

    private AllStudentAdapter studentAdapter;
    /**
     * Set on each phone-icon tap and read by callStudent, either at once or after the permission
     * answer arrives in onRequestPermissionsResult.
     */
    private StudentDetail selectedStudent;
    private LoaderDialog loadingDialog;
    private Context context;
    /**
     * Stays 0 when the fragment has no arguments; it is sent to the server as RouteId.
     */
    private int routeId;

    /**
     * Below Android M nothing is requested, because runtime permissions start at that level. The
     * code 4 is the one onRequestPermissionsResult matches.
     */
    private void requestCallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(PermissionUtils.CALL_PERMISSIONS, 4);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the adapter, the loader dialog and the network callbacks. onDetach sets it back to
        // null.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The student tapped before a rotation, for the permission answer that comes after it.
        if (savedInstanceState != null) {
            selectedStudent = savedInstanceState.getParcelable("selected_student");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("selected_student", selectedStudent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_vehicle_student, container, false);
        bindViews(rootView);

        mRecyclerView.setHasFixedSize(true);

        studentAdapter = new AllStudentAdapter(new AllStudentAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(View clickedView, StudentDetail studentDetail, int position) {
                // Only the phone icon id is handled; a click on any other view of the row matches
                // no case and does nothing.
                switch (clickedView.getId()) {
                    case R.id.imgPhone:
                        selectedStudent = studentDetail;
                        // There are three outcomes: with the permission already held it dials; if
                        // a rationale is due, an indefinite Snackbar waits for OK before asking;
                        // otherwise it asks straight away.
                        if (PermissionUtils.hasPermissions(VehicleStudent.this.getActivity(), PermissionUtils.CALL_PERMISSIONS)) {
                            callStudent(selectedStudent);
                        } else if (PermissionUtils.shouldShowRationale(VehicleStudent.this.getActivity(), PermissionUtils.CALL_PERMISSIONS)) {
                            Snackbar.make(mTxtEmpty, R.string.permission_email_rationale,
                                    Snackbar.LENGTH_INDEFINITE).setAction(android.R.string.ok, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestCallPermission();
                                }
                            }).show();

                        } else {
                            requestCallPermission();
                        }
                        break;


                }
            }
        });

        // Without arguments routeId keeps its default of 0, and the request below is still sent
        // with that value.
        if (getArguments() != null) {
            routeId = getArguments().getInt("bridavo.intent.extra.ROUTE_ID");
        }
        // The context used here is the one kept from onAttach, so this has to run while the
        // fragment is attached.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(studentAdapter);

        // The spinner is filled with these two entries but is hidden a few lines down, and its
        // selection callbacks are empty.
        final String[] items = new String[]{"Drop Student", "Pick up Student"};
        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        final Spinner spin = (Spinner) rootView.findViewById(R.id.spin1);
        spin.setAdapter(adapter);
        loadingDialog = new LoaderDialog(context, "Please wait...");
        // With no network only a toast appears, the list stays empty and nothing retries the load
        // later.
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadStudents();
        } else {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
        spin.setVisibility(View.GONE);
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        return rootView;
    }


    /**
     * Sends the route id and the stored DbCon value as a JSON body, for example {"RouteId": 12,
     * "DbCon": ...}, with the app's API headers. The call is queued asynchronously, and Retrofit
     * delivers the callback on the main thread.
     */
    private void loadStudents() {
        JsonObject jsonRequest = new JsonObject();
        jsonRequest.addProperty("RouteId", routeId);
        jsonRequest.addProperty("DbCon", AppPreferences.getDbConnection(context));

        Call<JsonObject> call = ApiClientManager.getInstance(context)
                .getMainClient().getStudentsForRoute(SchoolAppHelper.getApiHeaders(getActivity()), jsonRequest);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!isAdded()) return;
                // The body is read only when isSuccessful() holds and the body isn't null. Every branch ends
                // by dismissing the loader; a detached fragment returns first, as onDestroyView dismissed it.
                if (response.isSuccessful() && response.body() != null) {
                    // The Status check ignores case, so "success" and "SUCCESS" are both accepted.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // When isJsonNull() is true for "Students", nothing is added and the empty text
                        // stays hidden.
                        if (!response.body().get("Students").isJsonNull()) {
                            JsonArray jsonArrayStudents = response.body().getAsJsonArray("Students");
                            // The BooleanTypeAdapter is registered only for primitive boolean, so
                            // it applies to the primitive boolean fields of StudentDetail when
                            // each array element is parsed.
                            Gson gson = new GsonBuilder()
                                    .serializeNulls()
                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                    .create();
                            ArrayList<StudentDetail> studentLst = new ArrayList<>();
                            // For example, an array of three objects gives three StudentDetail
                            // entries, which go to addStudents before the list is redrawn.
                            if (jsonArrayStudents.size() > 0) {
                                for (int i = 0; i < jsonArrayStudents.size(); i++) {
                                    studentLst.add(gson.fromJson(jsonArrayStudents.get(i).getAsJsonObject(), StudentDetail.class));
                                }
                                studentAdapter.addStudents(studentLst);
                                studentAdapter.notifyDataSetChanged();
                            } else {
                                mTxtEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // On a non-success status the server's own Message text is what the user
                        // sees.
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Covers an HTTP error or an empty body; response.message() is the HTTP reason
                    // phrase.
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (loadingDialog != null)
                    loadingDialog.dismissIfShowing(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded()) return;
                // Reached on a network failure or when the body cannot be converted; a single
                // generic message is shown either way.
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null)
                    loadingDialog.dismissIfShowing(context);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The response callbacks skip their own dismissal once the fragment is no longer added, so
        // the loader is dismissed here when the view goes.
        if (loadingDialog != null)
            loadingDialog.dismissIfShowing(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Late network callbacks return on the isAdded check before they touch this null context.
        context = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is consumed, and super.onOptionsItemSelected is never reached for it.
        switch (item.getItemId()) {
            case android.R.id.home: {
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 4 is the call permission request
        if (requestCode == 4) {
            // On a grant, the dial waits for the confirmation Snackbar's onShown; on a denial only
            // a long Snackbar is shown and no call is placed.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                // Place the call once the confirmation is shown
                Snackbar.make(mTxtEmpty, "Permission granted.",
                        Snackbar.LENGTH_SHORT).addCallback(new Snackbar.Callback() {
                    @Override
                    public void onShown(Snackbar snackbar) {
                        super.onShown(snackbar);
                        callStudent(selectedStudent);
                    }
                }).show();
            } else {
                Snackbar.make(mTxtEmpty, "Permissions not granted. ",
                        Snackbar.LENGTH_LONG).addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        super.onDismissed(snackbar, event);
                    }
                }).show();

            }

        } else {
            // Any request code other than 4 goes to the base class unchanged.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Cleans the stored number before building a tel: URI. Colons are removed, the ends are
     * trimmed and only the part before the first comma is kept, so ":9845011223,9845044556"
     * becomes "9845011223". A null or empty number gives a bare "tel:".
     */
    public void callStudent(StudentDetail studDetail) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        String contact = TextUtils.isEmpty(studDetail.getContactNo()) ? "" : studDetail.getContactNo().replace(":", "").trim();
        if (contact.contains(",")) {
            contact = contact.split(",")[0];
        }
        callIntent.setData(Uri.parse("tel:" + contact));
        // Starting ACTION_CALL without CALL_PHONE would throw a SecurityException, so without that
        // permission the method returns without dialing.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(callIntent);
    }
}
