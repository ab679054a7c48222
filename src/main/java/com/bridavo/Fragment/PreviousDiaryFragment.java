/*
 * Shows a vertical list of diary entries loaded from the server and opens a paging view of them
 * when an entry is tapped. onAttach stores the context, and onCreateView then reads the selection
 * from the arguments, builds the adapter and loader dialog, and starts exactly one of two fetches.
 * Each fetch posts an id and the stored DbCon value, turns the returned array into Diary objects,
 * and fills the adapter and the no-record layout. The ids, the context and diaryList are fields
 * shared by the view setup, the network callbacks and the click listener. onDestroyView dismisses
 * the dialog, and onDetach drops the context.
 */
package com.bridavo.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.bridavo.R;
import com.bridavo.adapter.DiaryAdapter;
import com.bridavo.ui.SliderDiaryActivity;

import app.base.BaseFragment;

import app.network.NetworkUtils;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.school.model.Diary;

import app.util.LoaderDialog;
import app.util.AppPreferences;
import app.util.SchoolAppHelper;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;

public class PreviousDiaryFragment extends BaseFragment {


    /**
     * Set in onAttach and cleared in onDetach; the callbacks use it only after an isAdded check,
     * so they never see it null.
     */
    private Context context;

    /**
     * Package-private so that the generated binding class can assign it; the same holds for the
     * three view fields below.
     */
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;

    @BindView(R.id.empty_text)
    TextView mTxtEmpty;

    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;

    @BindView(R.id.image_no_record)
    ImageView mImgHW;

    /**
     * The lint suppression covers the literal empty-state text set on mTxtEmpty below.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        // The view fields are dereferenced right after this, so this call must have filled them.
        bindViews(view);

        mRecyclerView.setHasFixedSize(true);

        // Without arguments, className stays null and the three ids stay 0, and that 0 is then
        // sent as the request id.
        if (getArguments() != null) {
            className = getArguments().getString("bridavo.intent.extra.CLASS_NAME");
            teacherClassId = getArguments().getInt("bridavo.intent.extra.TEACHER_CLASS_ID");
            subjectId = getArguments().getInt("bridavo.intent.extra.SUBJECT");
            classId = getArguments().getInt("bridavo.intent.extra.CLASS_ID");
        }

        // The context is usable here because onAttach runs before onCreateView.
        Drawable imgDrawable = SchoolAppHelper.getCompatDrawable(context, R.drawable.ic_diary_color);
        mImgHW.setBackground(imgDrawable);
        mTxtEmpty.setText("Planner not found.");

        // Starts empty so that a tap before any reply finds a list rather than null.
        diaryList = new ArrayList<>();
        diaryAdapter = new DiaryAdapter(new DiaryAdapter.DiaryItemClickListener() {
            @Override
            public void onItemClick(View v, Diary itemObj, int position) {
                Intent intent = new Intent(context, SliderDiaryActivity.class);
                intent.putExtra("bridavo.intent.extra.CLASS_NAME", className);
                intent.putExtra("bridavo.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                intent.putExtra("bridavo.intent.extra.diary_id", itemObj.getDiaryId());

                // Sends the whole list from the latest reply along with the tapped index, so the
                // slider can page from that entry; the ArrayList travels as a Serializable extra.
                intent.putExtra(SchoolAppHelper.extraArray, diaryList);
                intent.putExtra(SchoolAppHelper.extraPosition, position);

                intent.putExtra("bridavo.intent.extra.SUBJECT", subjectId);
                intent.putExtra("bridavo.intent.extra.CLASS_ID", classId);
                // An entry whose diary text is null or empty does not open; the tap then builds
                // the intent but does nothing with it.
                if (!TextUtils.isEmpty(itemObj.getDiaryText())) {
                    startActivityForResult(intent, 101);
                }

            }
        });
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(diaryAdapter);
        // Must exist before either fetch runs, since both call show on it without a null check.
        progressDialog = new LoaderDialog(context, "Please wait...");
        // Touches outside the dialog do not close it, so it stays until a callback or
        // onDestroyView dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);

        // user type 2 loads the diary by class, any other by teacher class
        if (AppPreferences.getUserTypeId(getActivity()) == 2) {
            fetchDiaryByClass();
        } else {
            fetchDiaryByTeacherClass();
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private String className;
    private int classId, subjectId, teacherClassId;

    /**
     * Posts ClassId and DbCon to the per-class endpoint. With no network it shows a toast and
     * leaves the list and the no-record layout unchanged. The catch only covers building and
     * queuing the call; the callbacks run later, outside it.
     */
    private void fetchDiaryByClass() {
        try {

            if (!NetworkUtils.isNetworkAvailable(context)) {
                Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                return;
            }
            // Shown before the call is queued; each callback path of an attached fragment dismisses it at its end.
            progressDialog.show();

            final JsonObject params = new JsonObject();
            params.addProperty("ClassId", classId);
            params.addProperty("DbCon", AppPreferences.getDbConnection(context));

            // The call runs asynchronously. Retrofit on Android delivers the callbacks on the main
            // thread, so they can touch views directly.
            ApiClientManager.getInstance(context).getMainClient().getDairyEnteriesForClass(SchoolAppHelper.getApiHeaders(getActivity()), params).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // The user may leave before the reply arrives, and returning here skips the
                    // dismiss; onDestroyView has already done that.
                    if (!isAdded()) return;
                    if (response.isSuccessful() && response.body() != null) {
                        // The status is compared ignoring case, so "SUCCESS" and "success" both
                        // count.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // A JSON null entry field leaves the list and the layouts as they
                            // were, but the dialog is still dismissed at the end.
                            if (!response.body().get("DairyEnteries").isJsonNull()) {

                                JsonArray diaryArray = response.body().getAsJsonArray("DairyEnteries");
                                // BooleanTypeAdapter handles the primitive boolean fields of
                                // Diary; serializeNulls affects only output, not this fromJson.
                                Gson gson = new GsonBuilder().serializeNulls()
                                        .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                        .create();

                                // A fresh list for each reply means later taps send only this
                                // reply's entries.
                                diaryList = new ArrayList<>();
                                if (diaryArray.size() > 0) {

                                    for (int pos = 0; pos < diaryArray.size(); pos++) {
                                        Diary itemObj = gson.fromJson(diaryArray.get(pos).getAsJsonObject(), Diary.class);
                                        // Syllabus is set after the Gson mapping from the raw
                                        // element, so it overrides whatever the mapping put in
                                        // that field.
                                        // An entry whose Syllabus is missing or null keeps a null
                                        // category, which the slider and the editor read as no topics.
                                        if (diaryArray.get(pos).getAsJsonObject().get("Syllabus") instanceof JsonArray)
                                            itemObj.setCategory(diaryArray.get(pos).getAsJsonObject().get("Syllabus").getAsJsonArray().toString());
                                        diaryList.add(itemObj);
                                    }
                                    // A reply with three entries, for example, yields three Diary
                                    // items, hands them to the adapter and hides the no-record
                                    // layout.
                                    diaryAdapter.addItems(diaryList);
                                    diaryAdapter.notifyDataSetChanged();
                                    mLayoutNoRecord.setVisibility(View.GONE);

                                } else {
                                    // An empty array shows the no-record image and text set up in
                                    // onCreateView.
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // A non-success status shows the server's Message text instead of
                            // changing the list.
                            Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // An HTTP error code or an empty body shows the response's reason phrase.
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    // Reached on every branch above, so the dialog shown before the call is closed
                    // whatever the reply held.
                    if (progressDialog != null) progressDialog.dismissIfShowing(context);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (!isAdded()) return;
                    // Covers failures such as a lost connection or an unreadable body, where no
                    // Response exists.
                    Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) progressDialog.dismissIfShowing(context);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as fetchDiaryByClass, but it posts TeacherClassId to the teacher-class endpoint.
     * Its reply handling is identical, so a change to one parser should be made in both.
     */
    private void fetchDiaryByTeacherClass() {
        try {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                return;
            }
            progressDialog.show();

            final JsonObject params = new JsonObject();
            params.addProperty("TeacherClassId", teacherClassId);
            params.addProperty("DbCon", AppPreferences.getDbConnection(context));

            ApiClientManager.getInstance(context).getMainClient().getDairyEnteries(SchoolAppHelper.getApiHeaders(getActivity()), params).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (!isAdded()) return;
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (!response.body().get("DairyEnteries").isJsonNull()) {

                                JsonArray diaryArray = response.body().getAsJsonArray("DairyEnteries");
                                Gson gson = new GsonBuilder().serializeNulls()
                                        .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                        .create();

                                diaryList = new ArrayList<>();
                                if (diaryArray.size() > 0) {

                                    for (int pos = 0; pos < diaryArray.size(); pos++) {
                                        Diary itemObj = gson.fromJson(diaryArray.get(pos).getAsJsonObject(), Diary.class);
                                        // This is the same Syllabus override as in the class
                                        // fetch: a JSON array is stored as its string form in the
                                        // category.
                                        if (diaryArray.get(pos).getAsJsonObject().get("Syllabus") instanceof JsonArray)
                                            itemObj.setCategory(diaryArray.get(pos).getAsJsonObject().get("Syllabus").getAsJsonArray().toString());
                                        diaryList.add(itemObj);
                                    }
                                    diaryAdapter.addItems(diaryList);
                                    diaryAdapter.notifyDataSetChanged();
                                    mLayoutNoRecord.setVisibility(View.GONE);

                                } else {
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    if (progressDialog != null) progressDialog.dismissIfShowing(context);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (!isAdded()) return;
                    Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) progressDialog.dismissIfShowing(context);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private LoaderDialog progressDialog;
    private DiaryAdapter diaryAdapter;
    /**
     * Replaced as a whole by each reply that has a non-null entry field, and read by the click
     * listener when a tap happens.
     */
    private ArrayList<Diary> diaryList;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Needed because the callbacks return early once the fragment is detached and would leave
        // the dialog open.
        if (progressDialog != null) progressDialog.dismissIfShowing(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host so that a late callback cannot keep it alive; the
        // callbacks check isAdded before reading it.
        context = null;
    }
}
