/*
 * Shows one student's health checkup records in a vertical list and opens a detail screen for the
 * tapped record. onAttach stores the Context, which view setup, the request and its callbacks all
 * use. onCreateView binds the views, reads the student id from the arguments, builds the adapter
 * and loader, and then calls loadHealthCheckups. That request posts DbCon and StudentId. On a
 * Success reply, Gson turns each HealthCardList element into a HealthCheckup2 for the adapter, and
 * an empty list shows the no-record block instead. Both callbacks and onDestroyView dismiss the
 * loader, and onDetach clears the stored Context.
 */
package com.bridavo.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.model.HealthCheckup2;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import com.bridavo.R;
import com.bridavo.adapter.HealthCheckupAdapter;
import com.bridavo.ui.HealthCheckupDetailActivity;

import app.base.BaseFragment;

import app.network.NetworkUtils;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class HelathCheckupFragment extends BaseFragment {
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;

    /**
     * Rebuilt from scratch on each Success reply with a non-null HealthCardList, then handed to
     * the adapter.
     */
    private ArrayList<HealthCheckup2> healthCards;
    private HealthCheckupAdapter adapter;
    private LoaderDialog progressDialog;
    /**
     * This stays -1 only when getArguments() returns null. The value is sent unchanged as StudentId.
     */
    private int studentId = -1;
    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private Context context;

    public HelathCheckupFragment() {
    }

    /**
     * The Context is kept for view setup, the request and its callbacks. onDetach sets it back to null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        // bindViews must come first, because every @BindView field used below stays null until the
        // views are bound.
        bindViews(rootView);
        mRecyclerView.setHasFixedSize(true);

        // If getArguments() returns a Bundle without this key, Bundle.getInt gives 0, so StudentId is sent as
        // 0 rather than -1.
        if (getArguments() != null) {
            studentId = getArguments().getInt("bridavo.intent.extra.STUDENT_ID");
        }

        // The icon and text belong to the no-record block, which is shown only when a reply
        // carries an empty list.
        Drawable health_icon = SchoolAppHelper.getCompatDrawable(context, R.drawable.ic_health);
        mImgHW.setBackground(health_icon);
        mTxtEmpty.setText("Record not found.");

        healthCards = new ArrayList<>();
        adapter = new HealthCheckupAdapter(new HealthCheckupAdapter.OnCheckupClickListener() {
            @Override
            public void onItemClick(View view, HealthCheckup2 healthCheckup, int position) {
                // The detail screen gets only the tapped record's health card id, under the
                // "bridavo.intent.extra.ID" extra.
                startActivity(new Intent(getActivity(), HealthCheckupDetailActivity.class).putExtra("bridavo.intent.extra.ID", healthCheckup.getHealthCardId()));
            }
        });
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        progressDialog = new LoaderDialog(context, "Please wait...");
        // Touches outside the loader do not cancel it, so it closes only through the
        // dismissIfShowing calls in the callbacks and in onDestroyView.
        progressDialog.setCanceledOnTouchOutside(false);
        // The request runs on every onCreateView, so a recreated view fetches the list again.
        loadHealthCheckups();

        return rootView;
    }

    /**
     * Without a network, a toast is shown and no loader appears. Otherwise the loader is shown
     * before the call is enqueued, so the callbacks can dismiss it. The try/catch covers only
     * building and enqueueing the call, and the callbacks run later, outside it.
     */
    private void loadHealthCheckups() {
        try {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                return;
            }
            progressDialog.show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(context));
            jsonObject.addProperty("StudentId", studentId);
            ApiClientManager.getInstance(context)
                    .getMainClient()
                    .getStudentHealthCard(SchoolAppHelper.getApiHeaders(getActivity()), jsonObject)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // A reply that arrives after the fragment is removed is dropped before
                            // any view or getString use, and the loader is then left to
                            // onDestroyView.
                            if (!isAdded()) return;
                            if (response.isSuccessful() && response.body() != null) {
                                // The status is compared ignoring case. Any other value shows the
                                // reply's Message as a toast.
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    // A JSON-null HealthCardList changes neither the adapter nor
                                    // the no-record block.
                                    if (!response.body().get("HealthCardList").isJsonNull()) {
                                        JsonArray jsonArray = response.body().getAsJsonArray("HealthCardList");
                                        Gson gson = new GsonBuilder()
                                                .serializeNulls()
                                                .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                                .create();
                                        healthCards = new ArrayList<>();
                                        // For example, three elements give three HealthCheckup2
                                        // objects, a refreshed adapter and a hidden no-record
                                        // block. Zero elements show the no-record block and leave
                                        // the adapter as it was.
                                        if (jsonArray.size() > 0) {
                                            for (int i = 0; i < jsonArray.size(); i++) {
                                                HealthCheckup2 healthCheckup = gson.fromJson(jsonArray.get(i).getAsJsonObject(), HealthCheckup2.class);
                                                healthCards.add(healthCheckup);
                                            }
                                            adapter.addItems(healthCards);
                                            adapter.notifyDataSetChanged();
                                            mLayoutNoRecord.setVisibility(View.GONE);
                                        } else {
                                            mLayoutNoRecord.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // An HTTP error or a missing body shows the response's status
                                // message.
                                Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                            }

                            // The loader is dismissed after every reply to an added fragment, whatever its status.
                            // Callback b does the same when the call fails.
                            if (progressDialog != null) {
                                progressDialog.dismissIfShowing(context);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (!isAdded()) return;
                            Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                            if (progressDialog != null) {
                                progressDialog.dismissIfShowing(context);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This closes a loader left open by an unfinished request. The call passes context, which onDetach
     * clears.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressDialog != null) {
            progressDialog.dismissIfShowing(context);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, isAdded is false, so both callbacks return at their first check and do not
        // reach the cleared context.
        context = null;
    }
}
