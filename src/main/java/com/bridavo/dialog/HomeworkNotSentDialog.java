/*
 * Shows a full-screen dialog listing the classes that have no homework sent for one attendance
 * date. onCreateView binds the views and, when needed, restores the context and date. It then
 * builds the loader and calls setupRecyclerView. That method attaches an empty adapter and calls
 * fetchNotSentClasses, which posts the date and a coordinator id to the server. A successful
 * reply's "Classes" array fills the adapter. The date survives recreation through
 * onSaveInstanceState, and the loader must exist before the fetch runs because the fetch shows it
 * without a null check.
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
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.model.ClassHomework;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import com.bridavo.R;
import com.bridavo.adapter.HomeworkNotSentDialogAdapter;

import app.network.NetworkUtils;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class HomeworkNotSentDialog extends DialogFragment {

    private  HomeworkNotSentDialogAdapter adapter;
    /**
     * Comes from the three-argument constructor, or from the host activity in onCreateView when
     * the instance was built through the empty constructor.
     */
    private Context context;
    private Callback listener;
    private LoaderDialog progressDialog;
    /**
     * Sent to the server unchanged as "AttendanceDate", and saved and restored under the key
     * "attendanceDate".
     */
    private String attendanceDate;

    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.txt_title) TextView mTxtTitle;

    // Empty constructor required by DialogFragment
    public HomeworkNotSentDialog() {
    }

    /**
     * Context, date and listener are set here. A copy rebuilt through the empty constructor takes
     * context and date back in onCreateView but has no listener, and the lint check for this is suppressed.
     */
    @SuppressLint("ValidFragment")
    public HomeworkNotSentDialog(Context context, String attendanceDate, Callback listener) {
        this.context = context;
        this.listener = listener;
        this.attendanceDate = attendanceDate;
    }

    /**
     * Must run after ButterKnife.bind because it uses mRecyclerView. The adapter is created before
     * the fetch so that the response callback has a target for setItems.
     */
    private void setupRecyclerView() {
        this.mRecyclerView.setHasFixedSize(true);
        this.mRecyclerView.setVerticalScrollBarEnabled(true);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false));
        this.adapter = new HomeworkNotSentDialogAdapter(this.context);
        this.mRecyclerView.setAdapter(this.adapter);
        this.fetchNotSentClasses();
    }

    /**
     * With no network it shows only a toast, sends no request and leaves the list empty. Otherwise
     * it shows the loader, so progressDialog must already be set by onCreateView.
     */
    protected void fetchNotSentClasses() {
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            Toast.makeText(this.context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            this.progressDialog.show();
            try {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this.context));
                jsonObject.addProperty("AttendanceDate", this.attendanceDate);
                // The user's own id goes out as "CordId" only when the user type id is 3 and the
                // coordinator flag is set. In every other case, for example user type 2, "CordId"
                // is -1.
                if (AppPreferences.getUserTypeId(context) == 3 && AppPreferences.getIsCod(context)) {
                    jsonObject.addProperty("CordId", AppPreferences.getId(context));
                } else {
                    jsonObject.addProperty("CordId", -1);
                }

                // The call is enqueued asynchronously, so this method returns at once. The result
                // arrives later in onResponse or onFailure, and each path closes the loader
                // itself.
                ApiClientManager.getInstance(this.context).getMainClient().homeworkNotSentSummary(SchoolAppHelper.getApiHeaders(this.context), jsonObject).enqueue(new retrofit2.Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // The status is compared with "Success" ignoring case, so
                                // "SUCCESS" or "success" also take this branch.
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    // If "Classes" is JSON null or an empty array, the adapter is
                                    // not touched and only the loader is dismissed, so the list
                                    // stays as it was.
                                    if (!response.body().get("Classes").isJsonNull()) {
                                        JsonArray jsonArray = response.body().get("Classes").getAsJsonArray();
                                        if (jsonArray.size() > 0) {
                                            // Nulls are serialized, and primitive boolean fields
                                            // of ClassHomework are read through
                                            // BooleanTypeAdapter.
                                            Gson gson = new  GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                            ArrayList<ClassHomework> listItems = new ArrayList<>();
                                            for (int i = 0; i < jsonArray.size(); i++) {
                                                // Each array element must be a JSON object. Elements
                                                // are converted one by one, in server order.
                                                listItems.add(gson.fromJson(jsonArray.get(i).getAsJsonObject(), ClassHomework.class));
                                            }

                                            // The whole converted list is handed to the adapter in
                                            // one call.
                                            adapter.setItems(listItems);
                                        }
                                    }

                                    if (progressDialog != null) {
                                        progressDialog.dismissIfShowing(context);
                                    }
                                } else {
                                    if (progressDialog != null) {
                                        progressDialog.dismissIfShowing(context);
                                    }
                                    // A non-success status shows the server's "Message" text.
                                    Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismissIfShowing(context);
                                }
                                // A successful HTTP reply with an empty body shows the HTTP status
                                // message.
                                Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismissIfShowing(context);
                            }
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable throwable) {
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(context);
                        }
                        Toast.makeText(context, context.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception exp) {
                // Exceptions thrown while building or enqueuing the request are only printed.
                exp.printStackTrace();
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_homework_not_sent_dialog, container, false);
        ButterKnife.bind(this, v);
        if (this.context == null) {
            this.context = getActivity();
        }
        // A date already set by the constructor wins; the saved one is used only for a rebuilt
        // instance.
        if (savedInstanceState != null && this.attendanceDate == null) {
            this.attendanceDate = savedInstanceState.getString("attendanceDate");
        }
        // Stretches the dialog window to fill the screen in both directions.
        this.getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.progressDialog = new LoaderDialog(this.context, "Please wait...");
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.progressDialog = new LoaderDialog(this.context, "Please wait...");
        this.mTxtTitle.setText("Homework Not Sent");
        // The Cancel button just dismisses the dialog; no result is reported.
        v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        // Runs last so that the views, the context and the loader are all ready before the fetch
        // starts.
        setupRecyclerView();
        return v;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreateView reads back.
        outState.putString("attendanceDate", this.attendanceDate);
    }

    public interface Callback{}

}
