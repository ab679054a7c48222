/*
 * Shows a list of Homework items returned by the getListApprovedByMe call, which is keyed by the
 * connection string and teacher id from preferences. onCreateView binds the views, creates a new
 * adapter, builds the loader and then loads the data. That order matters: loadApprovals appends
 * into the adapter and shows the loader. Tapping a row packs the item's fields into a bundle and
 * opens ViewDetailsActivity. The context field is set in onAttach and cleared in onDetach, and the
 * callbacks check isAdded before using it.
 */
package com.bridavo.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClientManager;

import app.base.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;

import com.bridavo.R;
import com.bridavo.adapter.ApprovedWorkAdapter;
import com.bridavo.ui.ViewDetailsActivity;

import java.util.ArrayList;

import app.gson.BooleanTypeAdapter;

import app.school.model.Homework;

import app.network.NetworkUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

public class ApprovedWorkFragment extends BaseFragment {
    private LoaderDialog progressDialog;
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    @BindView(R.id.recyclerUnapprovedWork)
    RecyclerView mRecyclerView;

    private Context context;
    private ApprovedWorkAdapter adapter;


    /**
     * Without a network it shows a toast and returns before the loader is shown, so there is
     * nothing to dismiss.
     */
    private void loadApprovals() {


        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(context));
        // The teacher id comes from getId, not from the user id used by other calls.
        jsonObject.addProperty("TeacherId", AppPreferences.getId(context));


        progressDialog.show();

        ApiClientManager.getInstance(context).getMainClient().getListApprovedByMe(SchoolAppHelper.getApiHeaders(getActivity()), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Skips every UI update once the fragment is no longer attached. This also covers
                // the case where context has been cleared.
                if (!isAdded()) return;

                if (response.isSuccessful() && response.body() != null) {
                    JsonObject result = response.body();
                    String strStatus = result.get("Status").getAsString();
                    if (strStatus.equalsIgnoreCase("Success")) {
                        // When PendingApprovals is JSON null, neither the list nor the empty text
                        // is changed.
                        if (!response.body().get("PendingApprovals").isJsonNull()) {
                            JsonArray pendingApprovals = response.body().getAsJsonArray("PendingApprovals");
                            // Boolean fields of Homework are decoded through BooleanTypeAdapter
                            // instead of Gson's default handling.
                            Gson gson = new GsonBuilder().serializeNulls()
                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();

                            ArrayList<Homework> items = new ArrayList<>();
                            if (pendingApprovals.size() > 0) {
                                for (int i = 0; i < pendingApprovals.size(); i++) {
                                    items.add(gson.fromJson(pendingApprovals.get(i).getAsJsonObject(), Homework.class));
                                }
                                // appendItems adds to whatever the adapter holds. This is the only
                                // load, though, and each onCreateView creates a new adapter, so a
                                // recreated view starts empty.
                                adapter.appendItems(items);
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty array shows the empty-state text instead of rows.
                                mTxtEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // On any status other than "Success", the server's Message field is shown.
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Every response path of an attached fragment reaches this dismiss.
                if (progressDialog != null) progressDialog.dismissDialog(context);

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissDialog(context);
            }
        });

    }

    /**
     * Builds a new adapter on each call, and its click handler turns the tapped Homework into
     * extras for ViewDetailsActivity.
     */
    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        adapter = new ApprovedWorkAdapter(new ApprovedWorkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Homework homework, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("bridavo.intent.extra.TYPE", homework.getWorkType());
                try {

                    // Quotes are stripped, then the value is parsed with the pattern "MMM dd yyyy
                    // hh:mm" and reformatted as "MMM dd, yyyy". A month, day, year and time thus
                    // come out as month, day, comma and year, with the time dropped.
                    String fromDate = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MMM dd yyyy hh:mm", homework.getWorkDate().replace("\"", "")).getTime());
                    String selectedDate = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MMM dd yyyy hh:mm", homework.getCreationDate().replace("\"", "")).getTime());

                    // Both parses run before either put. If either one throws, the catch below
                    // skips both date extras, but the rest of the bundle is still filled.
                    if (!TextUtils.isEmpty(fromDate.trim())) {
                        bundle.putString("bridavo.intent.extra.DATE", fromDate);
                    }

                    if (!TextUtils.isEmpty(selectedDate.trim())) {
                        bundle.putString("bridavo.intent.extra.SELECTED_DATE", selectedDate);
                    }
                } catch (Exception mE) {
                    mE.printStackTrace();
                }
                bundle.putString("bridavo.intent.extra.DESCRIPTION", homework.getDescription());
                bundle.putString("bridavo.intent.extra.SUBJECT", homework.getSubject());
                bundle.putString("bridavo.intent.extra.TEACHER", homework.getTeacherName());
                bundle.putString("bridavo.intent.extra.CLASS_NAME", homework.getClassName());
                bundle.putInt("bridavo.intent.extra.WORK_ID", homework.getWorkId());
                bundle.putParcelableArrayList("bridavo.intent.extra.IMAGES", homework.getImages());
                // Tells the details screen which list opened it, using this class's simple name.
                bundle.putString("bridavo.intent.extra.CALL_FROM", ApprovedWorkFragment.class.getSimpleName());
                // The enable_comment extra takes its value from the item's getComment.
                bundle.putBoolean("bridavo.intent.extra.enable_comment", homework.getComment());

                startActivity(new Intent(context, ViewDetailsActivity.class).putExtras(bundle));

            }
        });
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);

    }


    public ApprovedWorkFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_unapproved_work, container, false);
        bindView(rootView);
        setupRecyclerView();
        // context was set in onAttach, which runs before onCreateView.
        progressDialog = new LoaderDialog(context, "Please wait...");
        // Runs once per created view. It shows the loader, which is why the loader must exist
        // first.
        loadApprovals();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Closes a loader still showing from an unfinished request before the view goes away.
        if (progressDialog != null) {
            progressDialog.dismissDialog(context);
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }
}
