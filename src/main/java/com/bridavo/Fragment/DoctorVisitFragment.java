/*
 * Lists a student's doctor visits. onCreateView reads the student id, sets up the empty-state
 * image and text, the recycler view and its adapter, then starts the request in loadVisits. The
 * reply's VisitLog array is parsed with Gson into MedicalVisit objects and handed to the adapter,
 * and the empty-state layout is hidden, while an empty array shows it instead. The loader dialog
 * is shown for the request and dismissed by both callbacks and when the view is destroyed. The
 * Context kept from onAttach serves every toast, drawable and dialog.
 */
package com.bridavo.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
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

import app.api.ApiClientManager;
import app.base.BaseFragment;
import app.gson.BooleanTypeAdapter;
import app.school.model.MedicalVisit;
import app.network.NetworkUtils;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bridavo.R;
import com.bridavo.adapter.DoctorVisitAdapter;

import java.util.ArrayList;

public class DoctorVisitFragment extends BaseFragment {

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;


    private DoctorVisitAdapter adapter;
    private Context context;
    /**
     * Stays -1 until the arguments supply an id; without arguments the request is sent with -1.
     */
    private int studentId = -1;
    private LoaderDialog loadingDialog;
    /**
     * Rebuilt on each successful reply that has visits, then passed to the adapter.
     */
    private ArrayList<MedicalVisit> visitList;


    /*To load visits*/
    private void loadVisits() {

        // Any exception thrown while building or enqueuing the request is printed and swallowed;
        // the callbacks run later, outside this try.
        try {

            if (!NetworkUtils.isNetworkAvailable(context)) {
                Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                return;
            }

            // Shown only once the network check passes, so the early return leaves nothing to
            // dismiss.
            loadingDialog.show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(context));
            jsonObject.addProperty("StudentId", studentId);

            Call<JsonObject> categoryCall = ApiClientManager.getInstance(context).getMainClient().getDrVisitLog(SchoolAppHelper.getApiHeaders(getActivity()), jsonObject);
            categoryCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Callbacks may arrive after the fragment left its activity; returning early
                    // then avoids touching views and the cleared context.
                    if (!isAdded()) return;
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                            // A JSON-null VisitLog leaves the list and the empty-state layout
                            // untouched.
                            if (!response.body().get("VisitLog").isJsonNull()) {

                                JsonArray visitsArray = response.body().getAsJsonArray("VisitLog");
                                // Gson with the boolean adapter registered for boolean fields
                                // converts each element into a MedicalVisit.
                                Gson gson = new GsonBuilder()
                                        .serializeNulls()
                                        .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                        .create();
                                MedicalVisit medicalVisit;
                                visitList = new ArrayList<>();
                                if (visitsArray.size() > 0) {

                                    for (int cnt = 0; cnt < visitsArray.size(); cnt++) {

                                        medicalVisit = gson.fromJson(visitsArray.get(cnt).getAsJsonObject(), MedicalVisit.class);
                                        visitList.add(medicalVisit);
                                    }
                                    // The whole parsed list goes to the adapter at once, followed
                                    // by a full refresh.
                                    adapter.addItems(visitList);
                                    adapter.notifyDataSetChanged();
                                    mLayoutNoRecord.setVisibility(View.GONE);
                                } else {

                                    // An empty array shows the no-record layout with the image and
                                    // text set in onCreateView.
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                }
                            }

                        } else {
                            Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    // Dismissed after every response to an attached fragment, whether or not it succeeded.
                    if (loadingDialog != null) {
                        loadingDialog.dismissIfShowing(context);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (!isAdded()) return;
                    Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (loadingDialog != null) {
                        loadingDialog.dismissIfShowing(context);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        context = activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        bindViews(rootView);

        mRecyclerView.setHasFixedSize(true);
        if (getArguments() != null) {
            // getInt yields 0 when arguments exist but lack the key, replacing the -1 default.
            studentId = getArguments().getInt("bridavo.intent.extra.STUDENT_ID");
        }

        Drawable nRDrawable=SchoolAppHelper.getCompatDrawable(context,R.drawable.ic_health);
        mImgHW.setBackground(nRDrawable);

        // The empty-state text and image are prepared up front so the layout is ready when an
        // empty list arrives.
        mTxtEmpty.setText("Record not found.");

        visitList = new ArrayList<>();
        // Item clicks are accepted but do nothing.
        adapter = new DoctorVisitAdapter(new DoctorVisitAdapter.DoctorVisitClickListener() {
            @Override
            public void onItemClick(View v, MedicalVisit item, int position) {


            }
        });

        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // The loader must exist before loadVisits, which shows it straight away.
        loadingDialog = new LoaderDialog(context, "Please wait...");
        loadingDialog.setCanceledOnTouchOutside(false);
        // Every view creation issues a fresh request.
        loadVisits();

        return rootView;
    }


    // Dismisses the loader when the view is torn down
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadingDialog != null) {
            loadingDialog.dismissIfShowing(context);
        }
    }

    // Releases the context kept since attach
    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }
}
