/*
 * Shows the subjects of one class in a two-column grid and opens a per-subject performance screen
 * when a tile is tapped. onCreateView first reads the class, student, caller tag and type from the
 * arguments, then sets up the grid, the empty-state view and the adapter. After that it starts one
 * of two loaders, chosen by the caller tag. Both loaders pick a server call from the type and the
 * user type, and they share one adapter and one loader dialog. The test-marks button runs
 * downloadReport, which asks for a class report PDF and opens it by URL.
 */
package com.bridavo.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.model.Subject2;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import com.bridavo.R;
import com.bridavo.adapter.SyllabusCoveredAdapter;
import com.bridavo.ui.PerformanceTabActivityNew;

import app.base.BaseFragment;

import app.network.NetworkUtils;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Lists the subjects of one class as a two-column grid. Each tile opens PerformanceTabActivityNew,
 * and admins and teachers also get a button that requests a test-marks PDF.
 */
public class ClassTestFragment extends BaseFragment {

    /**
     * Grid of subject tiles; it gets its adapter only once a non-empty Subjects array arrives.
     */
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    /**
     * Empty-state panel, shown when the server returns an empty Subjects array and hidden once
     * subjects are loaded.
     */
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.headerbar)
    LinearLayout mLayout;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    /**
     * Empty-state image, tinted in onCreateView.
     */
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    /**
     * Shown only for user types 1, 3 and 9; a click runs downloadReport.
     */
    @BindView(R.id.btnTestMarks)
    Button btnTestMarks;
    /**
     * Set in onAttach and cleared in onDetach; used for preferences, the API client and the loader
     * dialog.
     */
    private Context context;
    /**
     * One loader dialog shared by all three requests; their callbacks dismiss it when a reply or a
     * failure arrives.
     */
    private LoaderDialog progressDialog;
    /**
     * Created in onCreateView before any request is sent, so the callbacks always have an adapter
     * to fill.
     */
    private SyllabusCoveredAdapter adapter;
    /**
     * activityFrom is the caller tag that selects the loader and the request variant; className is
     * only forwarded to the next screen.
     */
    private String activityFrom, className;
    /**
     * classId comes from the arguments, or from preferences on the non-parent performance path;
     * studentId is sent to the server only for ParentPerformance.
     */
    int classId, studentId;
    /**
     * Defaults to "" so the equalsIgnoreCase("Term") checks still work when getArguments() is null and no
     * arguments are read.
     */
    private String type="";


    /**
     * Fragments need an empty public constructor so the framework can recreate them.
     */
    public ClassTestFragment() {
    }

    /**
     * Picks the subjects request by user type. Type 2 sends its stored student id to
     * getClassStudentSubjects. Type 3 outside ParentPerformance sends its own id as TeacherId to a
     * teacher call. Other types keep the class-wide call. For example, a type 3 user with type
     * "Term" ends on getTeacherClassTerms.
     */
    private void loadTestMarks(){
        JsonObject params;
        params = new JsonObject();
        params.addProperty("DbCon", AppPreferences.getDbConnection(context));
        params.addProperty("ClassId", classId);
        // Default call, kept unless a user-type check below replaces it; "Term" selects the term
        // list, and any other type selects the subject list.
        Call<JsonObject> call = type.equalsIgnoreCase("Term") ? ApiClientManager.getInstance(context).getMainClient().getClassStudentTerms1(SchoolAppHelper.getApiHeaders(getActivity()), params) : ApiClientManager.getInstance(context).getMainClient().getClassSubjects(SchoolAppHelper.getApiHeaders(getActivity()), params);
        if (AppPreferences.getUserTypeId(getActivity()) == 2) {
            // StudentId is added before the replacing call is built, so it goes into the body that
            // is sent.
            params.addProperty("StudentId", AppPreferences.getStudentId(getActivity()));
            call = ApiClientManager.getInstance(context).getMainClient().getClassStudentSubjects(SchoolAppHelper.getApiHeaders(getActivity()), params);
        } else if (AppPreferences.getUserTypeId(getActivity()) == 3&&!activityFrom.equalsIgnoreCase("ParentPerformance")) {
            params.addProperty("TeacherId", AppPreferences.getId(getActivity()));
            call = type.equalsIgnoreCase("Term") ? ApiClientManager.getInstance(context).getMainClient().getTeacherClassTerms(SchoolAppHelper.getApiHeaders(getActivity()), params) : ApiClientManager.getInstance(context).getMainClient().getTeacherClassSubjects(SchoolAppHelper.getApiHeaders(getActivity()), params);
        }
        // Retrofit runs the request off the main thread and delivers the callbacks on the main
        // thread, so views can be updated directly in them.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Only a Status of Success is treated as data; any other status shows the
                    // server's Message as a toast.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A JSON null Subjects leaves both the grid and the empty panel as they
                        // were.
                        if (!response.body().get("Subjects").isJsonNull()) {
                            JsonArray data = response.body().getAsJsonArray("Subjects");
                            // Nulls are kept, and primitive booleans go through BooleanTypeAdapter
                            // when each entry is mapped to Subject2.
                            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            ArrayList<Subject2> subjects = new ArrayList<>();
                            if (data.size() > 0) {
                                for (int i=0;i<data.size();i++){
                                    subjects.add(gson.fromJson(data.get(i).getAsJsonObject(),Subject2.class));
                                }
                                // The adapter is attached here rather than in onCreateView;
                                // notifyDataSetChanged then redraws the whole grid.
                                mRecyclerView.setAdapter(adapter);
                                adapter.addItems(subjects);
                                adapter.notifyDataSetChanged();
                                mLayoutNoRecord.setVisibility(View.GONE);
                            } else {
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                            }
                        }
                    } else
                        Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                // Runs after every branch of onResponse, including the toast branches, so the
                // loader does not stay on screen.
                if (progressDialog != null)
                    progressDialog.dismissLoader(getActivity());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network errors and replies that cannot be converted end here with a generic
                // not-responding toast.
                Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissLoader(getActivity());
            }
        });
    }
    /**
     * Loads one student's subjects. Outside ParentPerformance it sends the stored student id; in
     * ParentPerformance it sends studentId from the arguments. "Term" selects the term request and
     * any other type the student subjects request. The reply is handled as in loadTestMarks.
     */
    private void loadPerformance(){
        JsonObject params=new JsonObject();
        params.addProperty("DbCon", AppPreferences.getDbConnection(context));
        params.addProperty("ClassId", classId);
        if (!activityFrom.equalsIgnoreCase("ParentPerformance")) {
            params.addProperty("StudentId", AppPreferences.getStudentId(getActivity()));
        } else {
            params.addProperty("StudentId", studentId);
        }
        Call<JsonObject> call = type.equalsIgnoreCase("Term") ? ApiClientManager.getInstance(context).getMainClient().getClassStudentTerms1(SchoolAppHelper.getApiHeaders(getActivity()), params) : ApiClientManager.getInstance(context).getMainClient().getClassStudentSubjects(SchoolAppHelper.getApiHeaders(getActivity()), params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A failed HTTP reply or a missing body falls through to a toast with the HTTP
                // message.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("Subjects").isJsonNull()) {
                            JsonArray data = response.body().getAsJsonArray("Subjects");
                            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            ArrayList<Subject2> subjects = new ArrayList<>();
                            if (data.size() > 0) {
                                for (int i=0;i<data.size();i++){
                                    subjects.add(gson.fromJson(data.get(i).getAsJsonObject(),Subject2.class));
                                }
                                // As in loadTestMarks, the grid shows data only when the array is
                                // non-empty; an empty array shows the empty panel instead.
                                mRecyclerView.setAdapter(adapter);
                                adapter.addItems(subjects);
                                adapter.notifyDataSetChanged();
                                mLayoutNoRecord.setVisibility(View.GONE);
                            } else {
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                            }
                        }
                    } else
                        Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                // Dismisses the loader after each outcome of onResponse.
                if (progressDialog != null)
                    progressDialog.dismissLoader(getActivity());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The loader is dismissed here as well, so a failed request does not leave it
                // showing.
                Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissLoader(getActivity());
            }
        });
    }
    /**
     * Click handler of btnTestMarks; the clicked view is not used.
     */
    private void onTestMarksClick(View view) {
        downloadReport();
    }
    /**
     * Asks the server for a class marks report as a PDF and opens it. User types 1 and 9 get the
     * whole-class report; other types send their own id as TeacherId and get the subject detail
     * report. IsPdf true and TermId -1 are part of both requests.
     */
    private void downloadReport() {

        // Checked before the loader is shown, so no dialog is left open when offline.
        if (!NetworkUtils.isConnected(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();
        JsonObject params;
        params = new JsonObject();
        params.addProperty("DbCon", AppPreferences.getDbConnection(getActivity()));
        params.addProperty("ClassId", classId);
        params.addProperty("IsPdf", true);
        params.addProperty("SchoolCode", AppPreferences.getSchoolId(getActivity()));
        params.addProperty("TermId", -1);

        Call<JsonObject> call;
        if (AppPreferences.getUserTypeId(getActivity()) == 1 || AppPreferences.getUserTypeId(getActivity()) == 9) {
            call = ApiClientManager.getInstance(getActivity()).getMainClient().termMarksOfClassReport(SchoolAppHelper.getApiHeaders(getActivity()), params);
        } else {
            params.addProperty("TeacherId", AppPreferences.getId(getActivity()));
            call = ApiClientManager.getInstance(getActivity()).getMainClient().termMarksOfClassSubjectDetailReport(SchoolAppHelper.getApiHeaders(getActivity()), params);
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    // A successful HTTP reply with no body shows the HTTP message instead.
                    if (response.body() == null) {
                        Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null)
                            progressDialog.dismissLoader(getActivity());
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        if (progressDialog != null)
                            progressDialog.dismissLoader(getActivity());
                        return;
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (progressDialog != null)
                            progressDialog.dismissLoader(getActivity());
                        // Message holds the file name. The URL is the portal URL, then ReportPDF/,
                        // then the school id, a slash and the file name; for example, a Message of
                        // r.pdf with school id 12 gives the portal URL followed by
                        // ReportPDF/12/r.pdf.
                        SchoolAppHelper.openDocument(AppPreferences.getPortalUrl(requireActivity()) + "ReportPDF/" +
                                AppPreferences.getSchoolId(requireActivity()) + "/" + response.body().get("Message").getAsString(), requireActivity());
                    } else
                        Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                // Reached from every branch except OK, which returns early.
                if (progressDialog != null)
                    progressDialog.dismissLoader(getActivity());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissLoader(getActivity());
            }
        });
    }
    @Override
    public void onAttach(Context context) {
        // Keeps the attaching context for the requests, the preferences and the dialog used later.
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list, container, false);
        // Binding must happen before any view field below is used.
        ButterKnife.bind(this, v);
        // Built from the attached context before any request can call show on it.
        progressDialog = new LoaderDialog(context, "please wait...");
        // Without arguments, activityFrom stays null and classId and studentId stay 0.
        if (getArguments() != null) {
            activityFrom = getArguments().getString("extra_activity_from");
            classId = getArguments().getInt("bridavo.intent.extra.CLASS_ID");
            studentId = getArguments().getInt("bridavo.intent.extra.STUDENT_ID");
            className = getArguments().getString("bridavo.intent.extra.CLASS_NAME");
            // The type key uses a different prefix from the other keys; the onward intent writes
            // the type under the bridavo prefix.
            type = getArguments().getString("exampleschool.intent.extra.TYPE");
        }
        // Same user-type rule as the report branches: types 1 and 9 get the class report and type
        // 3 gets the teacher report.
        if (AppPreferences.getUserTypeId(getActivity()) == 1 || AppPreferences.getUserTypeId(getActivity()) == 3 || AppPreferences.getUserTypeId(getActivity()) == 9) {
            btnTestMarks.setVisibility(View.VISIBLE);
        } else {
            btnTestMarks.setVisibility(View.GONE);
        }
        btnTestMarks.setOnClickListener(v1 -> onTestMarksClick(v1));
        mRecyclerView.setHasFixedSize(true);
        // Two columns, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The drawable is copied through its constant state and mutated, so the tint applies only
        // to this copy and not to other users of the same resource.
        Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.performance).getConstantState().newDrawable().mutate();
        // MULTIPLY blends the fixed color into the image's own colors.
        d.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#FC4C02"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(d);
        mTxtEmpty.setText("Performance not found.");
        // Each tile click starts PerformanceTabActivityNew. It passes the subject, class, caller
        // tag, student, report-card and authorization flags, and the type. Class and student ids
        // are sent as strings.
        adapter = new SyllabusCoveredAdapter(new SyllabusCoveredAdapter.OnSyllabusClickListener() {
            @Override
            public void onSyllabusClicked(View view, Subject2 subject, int position) {
                Intent intent = new Intent(getActivity(), PerformanceTabActivityNew.class);
                intent.putExtra("bridavo.intent.extra.SUBJECT", subject.getSubjectName());
                intent.putExtra("bridavo.intent.extra.CLASS_NAME", className);
                intent.putExtra("bridavo.intent.extra.CLASS_ID", String.valueOf(classId));
                intent.putExtra("bridavo.intent.extra.SUBID", subject.getSubjectId());
                intent.putExtra("extra_activity_from", activityFrom);
                intent.putExtra("bridavo.intent.extra.STUDENT_ID", String.valueOf(studentId));
                intent.putExtra(SchoolAppHelper.extraIsReportCard, subject.isIndividualRcAvailable());
                intent.putExtra(SchoolAppHelper.extraIsAuthorize, subject.isAuthorized());
                intent.putExtra("bridavo.intent.extra.TYPE", type);
                startActivity(intent);
            }
        });
        // TestAdmin and teacherPerformance callers use loadTestMarks, which chooses the call by
        // user type; every other caller loads one student's subjects.
        if (activityFrom.equalsIgnoreCase("TestAdmin") || activityFrom.equalsIgnoreCase("teacherPerformance")) {
            if (NetworkUtils.isConnected(getActivity())) {
                progressDialog.show();
                loadTestMarks();
            } else
                Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            // Offline, only a toast is shown and the grid stays empty.
            if (NetworkUtils.isConnected(context)) {
                progressDialog.show();
                // outside the parent view the class comes from the stored preferences
                if (!activityFrom.equalsIgnoreCase("ParentPerformance"))
                    classId = Integer.parseInt(AppPreferences.getClassId(context));
                loadPerformance();
            } else
                Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
        return v;

    }

    @Override
    public void onDestroyView() {
        // Dismissed before super.onDestroyView() so the loader does not outlive this fragment's view.
        if (progressDialog != null)
            progressDialog.dismissLoader(context);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Dropping the context after detach stops the fragment from holding on to its activity.
        super.onDetach();
        context = null;
    }
}
