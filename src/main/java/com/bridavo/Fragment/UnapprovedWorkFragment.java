/*
 * Fetches the work items awaiting approval for the stored user id and lists them in a
 * RecyclerView; tapping an item opens ViewDetailsActivity with that item's fields. onCreateView
 * binds the views, builds the adapter, creates the loader and calls loadPendingApprovals. The
 * callback of that request converts each JSON entry to a Homework with Gson and hands the list to
 * the adapter. The empty text is shown only when the server returns an empty array, and the
 * callbacks do nothing once the fragment is no longer added.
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;

import com.bridavo.R;
import com.bridavo.adapter.ApprovedWorkAdapter;
import com.bridavo.ui.ViewDetailsActivity;

import app.base.BaseFragment;

import app.network.NetworkUtils;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.api.ApiClientManager;

import app.gson.BooleanTypeAdapter;

import app.school.model.Homework;

import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

/**
 * Show all the work given by the teacher which is not approved
 */
public class UnapprovedWorkFragment extends BaseFragment {

    /**
     * Made visible only for an empty PendingApprovals array; nothing in this class hides it again.
     */
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;

    @BindView(R.id.recyclerUnapprovedWork)
    RecyclerView mRecyclerView;

    /**
     * Set in onAttach and cleared in onDetach; the request callbacks check isAdded before they
     * read it.
     */
    private Context context;
    private LoaderDialog progressDialog;
    /**
     * Created in setupRecyclerView, which must run before loadPendingApprovals so that the
     * response has an adapter to fill.
     */
    private ApprovedWorkAdapter adapter;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unapproved_work, container, false);
        bindViews(view);

        setupRecyclerView();

        // Created before loadPendingApprovals, which shows it; onDestroyView and both callbacks dismiss it.
        progressDialog = new LoaderDialog(context, "Please wait...");
        loadPendingApprovals();
        return view;
    }

    /**
     * Dismisses a loader that is still showing if the view goes away before a response arrives,
     * because the callbacks return early once the fragment is no longer added.
     */
    @Override
    public void onDestroyView() {
        if (progressDialog != null)
            progressDialog.dismiss(context);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    /**
     * This method call the api to fetch pending approvals details
     */
    private void loadPendingApprovals() {
        // Without a network the loader is not shown and the list stays empty; only the toast
        // appears.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(context));
        // The request body carries the stored database connection value and the stored user id
        // under the TeacherId key.
        jsonObject.addProperty("TeacherId", AppPreferences.getId(context));
        progressDialog.show();

        ApiClientManager.getInstance(context).getMainClient().getListPendingForApproval(SchoolAppHelper.getApiHeaders(getActivity()), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    // Status is compared ignoring case; any other status toasts the body's
                    // Message.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        // When isJsonNull() is true for PendingApprovals, neither the list nor the empty
                        // text changes.
                        if (!response.body().get("PendingApprovals").isJsonNull()) {

                            JsonArray PendingApprovals = response.body().getAsJsonArray("PendingApprovals");

                            // While each Homework is read, the registered BooleanTypeAdapter
                            // converts every primitive boolean field.
                            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            ArrayList<Homework> approvedWorkList = new ArrayList<>();

                            // An empty array shows the empty text and leaves the adapter
                            // untouched.
                            if (PendingApprovals.size() > 0) {

                                for (int i = 0; i < PendingApprovals.size(); i++) {

                                    JsonObject workObj = PendingApprovals.get(i).getAsJsonObject();

                                    Homework lmsApprovedWork = gson.fromJson(workObj, Homework.class);

                                    approvedWorkList.add(lmsApprovedWork);
                                }

                                // The whole list is handed to the adapter at once, and
                                // notifyDataSetChanged then redraws every row.
                                adapter.appendItems(approvedWorkList);
                                adapter.notifyDataSetChanged();

                            } else
                                mTxtEmpty.setVisibility(View.VISIBLE);

                        }

                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }

                // Reached after every branch above, including the case where PendingApprovals is
                // JSON null.
                if (progressDialog != null)
                    progressDialog.dismiss(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                if (progressDialog != null)
                    progressDialog.dismiss(context);
            }
        });
    }

    /**
     * Setup the RecyclerView
     */
    private void setupRecyclerView() {
        // setHasFixedSize tells RecyclerView that changes to the adapter's contents do not change
        // the RecyclerView's own size, so it can skip resizing itself.
        mRecyclerView.setHasFixedSize(true);

        // The click listener copies the tapped item's fields into extras for ViewDetailsActivity,
        // and CALL_FROM carries this class's simple name.
        adapter = new ApprovedWorkAdapter(new ApprovedWorkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Homework data, final int position) {

                Bundle bundle = new Bundle();
                bundle.putString("bridavo.intent.extra.TYPE", data.getWorkType());
                try {
                    // Both dates have their double quotes stripped, are parsed with the pattern
                    // MMM dd yyyy hh:mm and are re-formatted as MMM dd, yyyy, which drops the
                    // time. The puts come only after both conversions, so if either conversion
                    // throws, ViewDetailsActivity receives neither DATE nor SELECTED_DATE.
                    String date = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MMM dd yyyy hh:mm", data.getWorkDate().replace("\"", "")).getTime());
                    String selectedDate = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MMM dd yyyy hh:mm", data.getCreationDate().replace("\"", "")).getTime());

                    // A blank formatted string is not stored under its key.
                    if (!TextUtils.isEmpty(date.trim()))
                        bundle.putString("bridavo.intent.extra.DATE", date);

                    if (!TextUtils.isEmpty(selectedDate.trim()))
                        bundle.putString("bridavo.intent.extra.SELECTED_DATE", selectedDate);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                bundle.putString("bridavo.intent.extra.DESCRIPTION", data.getDescription());
                bundle.putString("bridavo.intent.extra.SUBJECT", data.getSubject());
                bundle.putString("bridavo.intent.extra.TEACHER", data.getTeacherName());
                bundle.putString("bridavo.intent.extra.CLASS_NAME", data.getClassName());
                bundle.putInt("bridavo.intent.extra.WORK_ID", data.getWorkId());
                bundle.putParcelableArrayList("bridavo.intent.extra.IMAGES", data.getImages());
                bundle.putString("bridavo.intent.extra.CALL_FROM", UnapprovedWorkFragment.class.getSimpleName());
                // enable_comment takes the item's getComment() value.
                bundle.putBoolean("bridavo.intent.extra.enable_comment", data.getComment());

                startActivity(new Intent(context, ViewDetailsActivity.class).putExtras(bundle));
            }
        });

        // A vertical list that is not reversed, so the first item sits at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }
}
