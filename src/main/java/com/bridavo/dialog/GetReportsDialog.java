/*
 * Shows the classes returned by the server in a full-screen list and, when one is tapped, asks the
 * server for the chosen report of that class. onCreateView builds the list and loader, then calls
 * loadClasses, which fills the adapter; the click listener passes the tapped class id to
 * requestReport. context, reportName and listener come only from the three-argument constructor.
 * Both requests share one loader, which is shown before each call and dismissed in its callbacks.
 */
package com.bridavo.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bridavo.R;
import com.bridavo.adapter.ClassListDialogAdapter;

import app.network.NetworkUtils;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.api.ApiClientManager;
import app.base.ItemListAdapter;
import app.gson.BooleanTypeAdapter;
import app.school.model.ClassInfo;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

/**
 * Full-screen class list for one fee report. Tapping a class asks the server for that class's
 * report and hands the file name from Message to the listener. reportName picks the report:
 * "GetClassFeePaymentRpt", "GetFeeDefaultersRptForClass", or anything else for the class-wise fee
 * status.
 */
public class GetReportsDialog extends DialogFragment {
    /**
     * Used for the network checks, toasts, preferences, the API client, the adapter and the
     * loader.
     */
    private Context context;
    private String reportName;
    private OnReportSelectedListener listener;
    private LoaderDialog progressDialog;
    private ClassListDialogAdapter adapter;

    /**
     * Only ClassInfo items start a request; clicks on any other item type are ignored.
     */
    private ItemListAdapter.OnItemClickListener itemListener = new ItemListAdapter.SimpleItemClickListener() {
        @Override
        public void onItemClick(View v, Object item) {
            if (item instanceof ClassInfo) {
                requestReport(((ClassInfo) item).getClassId());
            }
        }
    };

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; this one
     * leaves every field unset.
     */
    public GetReportsDialog() {
    }

    /**
     * Suppresses the lint check that flags fragments with a non-default constructor.
     */
    @SuppressLint("ValidFragment")
    public GetReportsDialog(Context context, String reportName, OnReportSelectedListener listener) {
        this.context = context;
        this.reportName = reportName;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_filter_dialog, container, false);
        // Stretches the dialog window to the full width and height of the screen.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView title = view.findViewById(R.id.txt_title);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        title.setText(getString(R.string.class_name));
        recyclerView.setHasFixedSize(true);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        adapter = new ClassListDialogAdapter(context, -1);
        adapter.setOnItemClickListener(itemListener);
        recyclerView.setAdapter(adapter);
        // Created before loadClasses, which shows it.
        progressDialog = new LoaderDialog(context, "Please wait...");
        loadClasses();
        return view;
    }

    /**
     * With no network it shows a toast and returns before the loader is shown, so the list stays
     * empty. The request sends DbCon with -1 as both Id and CategoryId.
     */
    private void loadClasses() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", AppPreferences.getDbConnection(context));
        request.addProperty("Id", -1);
        request.addProperty("CategoryId", -1);
        ApiClientManager.getInstance(context).getMainClient().getAllClasses(SchoolAppHelper.getApiHeaders(context), request).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Status is compared without regard to case, so "SUCCESS" also counts; any
                    // other status shows the server's Message.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        JsonArray jsonArray = response.body().getAsJsonArray("Classes");
                        // Registers BooleanTypeAdapter for primitive boolean fields when parsing
                        // each class. serializeNulls only affects writing JSON, not this parsing.
                        Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter()).create();
                        ArrayList<ClassInfo> classes = new ArrayList<>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            classes.add(gson.fromJson(jsonArray.get(i).getAsJsonObject(), ClassInfo.class));
                        }
                        // The adapter gets the parsed list, and notifyDataSetChanged then redraws
                        // the rows.
                        adapter.setItems(classes);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Runs after every branch above, so the loader closes whether the response
                // succeeded or not.
                progressDialog.dismissIfShowing(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                progressDialog.dismissIfShowing(context);
            }
        });
    }

    /**
     * Sends DbCon, SchoolCode and the tapped ClassId. reportName is matched without regard to
     * case, so "getclassfeepaymentrpt" picks the class fee payment report; any name matching
     * neither literal, such as "ClassWise", falls through to the class-wise fee status.
     */
    private void requestReport(int classId) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", AppPreferences.getDbConnection(context));
        request.addProperty("SchoolCode", AppPreferences.getSchoolId(context));
        request.addProperty("ClassId", classId);
        Call<JsonObject> call;
        if (reportName.equalsIgnoreCase("GetClassFeePaymentRpt")) {
            call = ApiClientManager.getInstance(context).getMainClient().getClassFeePaymentRpt(SchoolAppHelper.getApiHeaders(context), request);
        } else if (reportName.equalsIgnoreCase("GetFeeDefaultersRptForClass")) {
            call = ApiClientManager.getInstance(context).getMainClient().getFeeDefaultersRptForClass(SchoolAppHelper.getApiHeaders(context), request);
        } else {
            call = ApiClientManager.getInstance(context).getMainClient().getClassWiseFeesStatus(SchoolAppHelper.getApiHeaders(context), request);
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Dismissed first, so the loader is gone in every branch, including the one that
                // closes this dialog.
                progressDialog.dismissIfShowing(context);
                if (response.isSuccessful() && response.body() != null) {
                    // On "Success", Message holds the report's file name.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        listener.onReportSelected(response.body().get("Message").getAsString());
                        // Closes the dialog only after the listener has received the file name.
                        getDialog().dismiss();
                    } else if (!response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        // "OK" only closes the loader; any other status shows Message.
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An HTTP error or an empty body shows the HTTP status message instead of the
                    // server's Message.
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A failed call closes the loader and leaves the dialog open, so the user can tap
                // another class.
                progressDialog.dismissIfShowing(context);
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public interface OnReportSelectedListener {
        /**
         * Receives the file name of the report the server prepared.
         */
        void onReportSelected(String reportName);
    }
}
