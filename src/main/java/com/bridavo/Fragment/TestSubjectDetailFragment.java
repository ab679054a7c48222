/*
 * Shows the tests of a subject or term as a table and lets the user swap to a list of deleted
 * tests and revive them. onCreateView reads the arguments, renders the results JSON they carry
 * through renderTestTable, then calls checkTermsAvailable; the toggle button alternates between
 * loadActiveTests, which fetches deleted tests for renderTestRows, and reloadTests, which fetches
 * the normal list again. Every request shows the shared progressDialog and each callback branch
 * dismisses it. The type argument Term switches endpoints, headings and column weights; the stored
 * user type id picks the admin or per-student layout.
 */
package com.bridavo.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridavo.R;
import com.bridavo.dialog.ViewMarksDialog;
import com.bridavo.ui.AddTestActivity;
import com.bridavo.ui.TestDetailActivity;

import app.api.ApiClientManager;
import app.school.data.DbContract;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.base.BaseFragment;

import app.network.NetworkUtils;

import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The revive listener classes hold a reference to this fragment and call its package-private
 * reviveTest, so that method's visibility and signature are shared with them.
 */
public class TestSubjectDetailFragment extends BaseFragment {

    /**
     * These views are filled in by bindViews in onCreateView; mLayoutNoRecord is the empty-state
     * area that both renderTestTable and renderTestRows show or hide.
     */
    @BindView(R.id.mTxtEmpty)
    TextView mTxtEmpty;
    /**
     * The label text of mBtnShowTests doubles as the state of the deleted/normal toggle, so its
     * strings are compared as well as displayed.
     */
    @BindView(R.id.mBtnShowTests)
    Button mBtnShowTests;
    /**
     * btnReportCard requests a single student's term report PDF; it is shown only in onCreateView
     * and hidden again whenever a render finds no rows.
     */
    @BindView(R.id.btnReportCard)
    Button btnReportCard;
    @BindView(R.id.layout_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.imgHW)
    ImageView mImgHW;
    /**
     * type starts as empty text so the Term checks can run before arguments are read; later code
     * calls type.equalsIgnoreCase directly, so the TYPE argument is expected whenever arguments
     * are given. subjectId is also sent as TermId in the term and report requests.
     */
    private String subjectId, type = "", classId, className, subjectName, studentId;
    /**
     * resultsJson holds the last test list as JSON text, first from the arguments and then
     * replaced by loadSubjectResults and loadAllTests; activityFrom names the calling screen and
     * steers both the layout choice and the reload endpoint.
     */
    private String resultsJson, activityFrom = "";
    /**
     * Both flags stay false unless their argument keys are present; reportCardAllowed gates
     * btnReportCard and isPublicView gates the menu for user type 3.
     */
    private boolean reportCardAllowed, isPublicView;
    /**
     * tableLayout is assigned only when arguments exist, and every render method writes its rows
     * into it.
     */
    private TableLayout tableLayout;
    /**
     * Created in onCreateView, so every request method, all of which call show on it, must run
     * after that point.
     */
    private LoaderDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework would not call onCreateOptionsMenu for this fragment, and the
        // View Marks and Report card items could not appear.
        setHasOptionsMenu(true);
    }

    /**
     * Adds the two menu items only in two cases: user type 1 or 9 viewing a Term
     * (case-insensitive) with studentId empty or "0", or user type 3 with isPublicView set and the
     * same empty studentId. For example user type 2 never gets them, and user type 1 viewing a
     * Term for student "57" does not either.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (!(((AppPreferences.getUserTypeId(getActivity()) == 1 || AppPreferences.getUserTypeId(getActivity()) == 9) && type
                .equalsIgnoreCase("Term") && (TextUtils.isEmpty(studentId) || studentId.equalsIgnoreCase("0")))
                || (AppPreferences.getUserTypeId(getActivity()) == 3 && isPublicView && (TextUtils.isEmpty(studentId) || studentId.equalsIgnoreCase("0")))))
            return;
        // Item ids 2 and 3 are what onOptionsItemSelected dispatches on, so they must stay in step
        // with it.
        menu.add(0, 2, 2, "View Marks").setIcon(null)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(0, 3, 3, "Report card").setIcon(null)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }


    /**
     * Builds the view from the arguments; the order matters because bindViews fills the bound
     * fields, progressDialog must exist before checkTermsAvailable shows it, and tableLayout must
     * be found before renderTestTable clears it.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_test_in_tabular_form, container, false);
        bindViews(view);
        // The drawable is copied from its constant state and mutated so the orange multiply filter
        // tints only this instance and not other users of the same resource drawable.
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.performance).getConstantState().newDrawable().mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#FC4C02"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(drawable);
        progressDialog = new LoaderDialog(getActivity(), "Please wait...");
        // The deleted/normal toggle is shown only to user types 1, 3 and 9; all other user types
        // never see it.
        if (AppPreferences.getUserTypeId(getActivity()) == 1 ||
                AppPreferences.getUserTypeId(getActivity()) == 3 ||
                AppPreferences.getUserTypeId(getActivity()) == 9) {
            mBtnShowTests.setVisibility(View.VISIBLE);
        } else {
            mBtnShowTests.setVisibility(View.GONE);
        }

        mTxtEmpty.setText("Test details not found.");
        // Without arguments no field below is set and tableLayout stays null, yet
        // checkTermsAvailable still runs afterwards.
        if (getArguments() != null) {
            resultsJson = getArguments().getString(SchoolAppHelper.extraArray);
            activityFrom = getArguments().getString("extra_activity_from");
            subjectId = getArguments().getString("bridavo.intent.extra.SUBID");
            classId = getArguments().getString("bridavo.intent.extra.CLASS_ID");
            className = getArguments().getString("bridavo.intent.extra.CLASS_NAME");
            subjectName = getArguments().getString("bridavo.intent.extra.SUBJECT");
            type = getArguments().getString("bridavo.intent.extra.TYPE");
            // The containsKey guards keep the defaults, false for the two flags and null for
            // studentId, when the caller leaves those extras out.
            if (getArguments().containsKey(SchoolAppHelper.extraIsReportCard))
                reportCardAllowed = getArguments().getBoolean(SchoolAppHelper.extraIsReportCard);
            if (getArguments().containsKey(SchoolAppHelper.extraIsAuthorize))
                isPublicView = getArguments().getBoolean(SchoolAppHelper.extraIsAuthorize);
            if (getArguments().containsKey("bridavo.intent.extra.STUDENT_ID"))
                studentId = getArguments().getString("bridavo.intent.extra.STUDENT_ID");


            // The bottom report card button appears only for user type 2 and only when the caller
            // allowed report cards; renderTestTable can hide it again for an empty list.
            if (reportCardAllowed && AppPreferences.getUserTypeId(getActivity()) == 2)
                btnReportCard.setVisibility(View.VISIBLE);
            else
                btnReportCard.setVisibility(View.GONE);
            tableLayout = (TableLayout) view.findViewById(R.id.tableLayout1);
            // Renders the results passed in by the caller without a network call; when
            // activityFrom is a ParentPerformance value this string must be a whole response
            // object rather than a bare array.
            renderTestTable(resultsJson);
        }
        // Runs on every view creation; it only warns with a toast when the server reports an empty
        // ClassTerms list and does not touch the table or any field.
        checkTermsAvailable();
        mBtnShowTests.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From "Show Deleted Tests" the click switches to the deleted list through
                // loadActiveTests; from any other label it restores the normal list through
                // reloadTests. The compared text must match the literal set in the else branch, or
                // the toggle would always take that branch.
                if (mBtnShowTests.getText().equals("Show Deleted Tests")) {
                    mBtnShowTests.setText("Show Active Tests");
                    loadActiveTests();
                } else {
                    mBtnShowTests.setText("Show Deleted Tests");
                    reloadTests();
                }
            }
        });
        return view;
    }


    /**
     * Item 2 opens ViewMarksDialog for the class and subject; Integer.valueOf throws
     * NumberFormatException if classId or subjectId is null or not numeric, so those arguments
     * must be numeric text.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 2) {
            // show marks
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            ViewMarksDialog viewMarksDialog = new ViewMarksDialog(getActivity(), Integer.valueOf(classId), Integer.valueOf(subjectId), new ViewMarksDialog.ViewMarksResultListener() {
                @Override
                public void onResult(int result) {

                }
            });
            viewMarksDialog.show(fragmentManager, "");
            return true;
        } else if (item.getItemId() == 3) {
            // Report Card
            fetchReportCard();
        }
        // The Report card item (3) and any unknown id both end here and return the base class
        // result rather than true.
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.btnReportCard})
    public void onClick(View v) {
        if (v.getId() == R.id.btnReportCard) {
            requestReportCardPdf();
        }
    }


    /**
     * Fetches class-wide results for the class and subject, or for the term when type is Term
     * through a different endpoint, and redraws the table from the ClassResults array. reloadTests
     * uses it for TestAdmin and teacherPerformance callers. A non-Success Status shows the server
     * Message, a non-2xx response shows the HTTP reason, and a JSON null ClassResults leaves the
     * current table as it was.
     */
    private void loadSubjectResults() {
        // Each request method begins with this check and returns before the loader is shown, so no
        // dismiss is needed on this path.
        if (!NetworkUtils.isConnected(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(getActivity()));
        jsonObject.addProperty("SubjectId", subjectId);
        jsonObject.addProperty("ClassId", classId);
        jsonObject.addProperty("Entity", AppPreferences.getLoggedEntity(getActivity()));
        jsonObject.addProperty("EntityId", AppPreferences.getLoggedEntityId(getActivity()));
        Call<JsonObject> objectCall;
        if (type.equalsIgnoreCase("Term"))
            objectCall = ApiClientManager.getInstance(getActivity()).getMainClient().getTestResultsForClassTermNewV2(SchoolAppHelper.getApiHeaders(getActivity()), jsonObject);
        else
            objectCall = ApiClientManager.getInstance(getActivity()).getMainClient().getTestResultsForClassNew4(SchoolAppHelper.getApiHeaders(getActivity()), jsonObject);
        objectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Status is read without a null check, so every 2xx body must carry it, and a
                // non-Success body must also carry Message.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("ClassResults").isJsonNull()) {
                            // Stored as array text so that resultsJson always reflects the list
                            // last drawn from this endpoint.
                            resultsJson = response.body().getAsJsonArray("ClassResults").toString();
                            renderTestTable(resultsJson);
                        }
                    } else {
                        Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                }
                // The dismiss runs after the toast in every branch, so the loader closes whether
                // the body said Success or not.
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(getActivity());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(getActivity());
                }
            }
        });
    }

    /**
     * Asks listClassTermDone about the term in subjectId for the class; the only visible result is
     * a toast, either No data found, the server message or a failure notice.
     */
    private void checkTermsAvailable() {
        if (!NetworkUtils.isConnected(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(getActivity()));
        // subjectId is sent as TermId here whatever type is, so for a non-term subject the server
        // receives the subject id in that field.
        jsonObject.addProperty("TermId", subjectId);
        jsonObject.addProperty("ClassId", classId);
        jsonObject.addProperty("Entity", AppPreferences.getLoggedEntity(getActivity()));
        jsonObject.addProperty("EntityId", AppPreferences.getLoggedEntityId(getActivity()));

        ApiClientManager.getInstance(getActivity()).getMainClient().listClassTermDone(SchoolAppHelper.getApiHeaders(getActivity()), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A JSON null ClassTerms fails the first test, so only a present but empty
                        // array (size 0) brings up the No data found toast.
                        if (!response.body().get("ClassTerms").isJsonNull() && response.body().getAsJsonArray("ClassTerms").size() <= 0) {
                            Toast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(getActivity());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(getActivity());
                }
            }
        });
    }

    /**
     * Fetches every test for one student in the subject, or in the term when type is Term, and
     * redraws the table; reloadTests uses it for every caller other than TestAdmin and
     * teacherPerformance.
     */
    private void loadAllTests() {
        if (!NetworkUtils.isConnected(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(getActivity()));
        jsonObject.addProperty("SubjectId", subjectId);
        // User types 1 and 3 send the studentId argument, any other user type the student id saved
        // in preferences; IsParent is true only for user type 2.
        jsonObject.addProperty("StudentId", AppPreferences.getUserTypeId(getActivity()) == 1 || AppPreferences.getUserTypeId(getActivity()) == 3 ? studentId : AppPreferences.getStudentId(getActivity()));
        jsonObject.addProperty("Entity", AppPreferences.getLoggedEntity(getActivity()));
        jsonObject.addProperty("EntityId", AppPreferences.getLoggedEntityId(getActivity()));
        jsonObject.addProperty("IsParent", AppPreferences.getUserTypeId(getActivity()) == 2);
        Call<JsonObject> objectCall;
        // The Term check selects the term-wise endpoint, whose response carries the term totals
        // read later by the summary row in renderTestTable.
        if (type.equalsIgnoreCase("Term")) {
            objectCall = ApiClientManager.getInstance(getActivity()).getMainClient().getTermwiseAllTestNewV2(SchoolAppHelper.getApiHeaders(getActivity()), jsonObject);
        } else {
            objectCall = ApiClientManager.getInstance(getActivity()).getMainClient().getSubjectwiseAllTest(SchoolAppHelper.getApiHeaders(getActivity()), jsonObject);
        }
        objectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A JSON null ListOfAllTest leaves both resultsJson and the table
                        // unchanged; the loader is still dismissed below.
                        if (!response.body().get("ListOfAllTest").isJsonNull()) {
                            // resultsJson keeps only the ListOfAllTest array; for ParentPerformance the whole body
                            // is rendered. renderTestTable can then read ListOfAllTest and the
                            // term totals (ObtainedMarks, Percentage, Grade, TotalMarks) from the
                            // top level when activityFrom is a ParentPerformance value.
                            resultsJson = response.body().getAsJsonArray("ListOfAllTest").toString();
                            renderTestTable(isParentPerformance() ? response.body().toString() : resultsJson);
                        }
                    } else {
                        Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(getActivity());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(getActivity());
                }
            }
        });
    }

    /**
     * Both ParentPerformance and ParentPerformance_1, in any letter case, mean the text given to
     * renderTestTable is a whole response object and not a bare array; activityFrom must be
     * non-null when this runs.
     */
    private boolean isParentPerformance() {
        return activityFrom.equalsIgnoreCase("ParentPerformance") || activityFrom.equalsIgnoreCase("ParentPerformance_1");
    }

    /**
     * Rebuilds the table from JSON text. Empty text shows the no-record area and hides the report
     * button. Otherwise user type 1, or a TeacherPerformance caller that is not exactly
     * ParentPerformance, gets the admin layout with average, maximum, lowest and highest marks;
     * every other caller gets the per-student layout with marks obtained, highest, rank and total,
     * plus a summary row for Term views. A heading row is added only when the list has at least
     * one element.
     */
    private void renderTestTable(String results) {
        // Cleared first so that repeated renders never stack rows on top of an earlier list.
        tableLayout.removeAllViews();
        if (TextUtils.isEmpty(results)) {
            mLayoutNoRecord.setVisibility(View.VISIBLE);
            btnReportCard.setVisibility(View.GONE);
            return;
        }
        mLayoutNoRecord.setVisibility(View.GONE);
        // jsonTestResult stays an empty object unless the whole-object form is parsed; the Term
        // summary row reads ObtainedMarks, Percentage, Grade and TotalMarks from it, so that row
        // relies on that form.
        JsonArray jsonArray = new JsonArray();
        JsonObject jsonTestResult = new JsonObject();
        if (isParentPerformance()) {
            jsonTestResult = SchoolAppHelper.parseJsonObject(results);
            jsonArray = jsonTestResult.getAsJsonArray("ListOfAllTest");
        } else {
            jsonArray = SchoolAppHelper.parseJsonArray(results);
        }
        // The braceless outer if holds the inner if/else, and the else further down belongs to
        // this outer test. Only the exact text ParentPerformance is excluded, so user type 1 with
        // activityFrom ParentPerformance_1 still gets the admin layout.
        if ((AppPreferences.getUserTypeId(getActivity()) == 1 ||
                activityFrom.equalsIgnoreCase("TeacherPerformance")) && !activityFrom.equalsIgnoreCase("ParentPerformance"))
            if (jsonArray.size() > 0) {
                // The heading row uses the same table_row_admin layout as the data rows so that
                // the columns line up.
                View tableRow = View.inflate(getActivity(), R.layout.table_row_admin, null);
                TableRow row = (TableRow) tableRow.findViewById(R.id.row);
                TextView text1 = (TextView) tableRow.findViewById(R.id.text1);
                TextView text2 = (TextView) tableRow.findViewById(R.id.text2);
                TextView text3 = (TextView) tableRow.findViewById(R.id.text3);//Avg marks
                TextView text4 = (TextView) tableRow.findViewById(R.id.text4);//Max marks
                TextView text5 = (TextView) tableRow.findViewById(R.id.text5);//Min marks
                TextView text6 = (TextView) tableRow.findViewById(R.id.text6);//Highest marks
                // Highest Marks is hidden for user type 2 in the heading and in every data row
                // alike, which keeps the column counts equal.
                text6.setVisibility(AppPreferences.getUserTypeId(getActivity()) == 2 ? View.GONE : View.VISIBLE);
                text1.setText("Test Date");
                text1.setTypeface(null, Typeface.BOLD);
                // Term tables hide the date column and lower the weight sum from 6 to 5 so the
                // remaining cells fill the row; each data row repeats the same adjustment.
                if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("Term")) {
                    row.setWeightSum(5);
                    text1.setVisibility(View.GONE);
                    text2.setText("Subject");
                } else {
                    row.setWeightSum(6);
                    text2.setText("Test Name");
                }
                text2.setTypeface(null, Typeface.BOLD);
                text5.setText("Lowest Marks");
                text5.setTypeface(null, Typeface.BOLD);
                text6.setText("Highest Marks");
                text6.setTypeface(null, Typeface.BOLD);
                text3.setText("Avg.Marks Obt.");
                text3.setTypeface(null, Typeface.BOLD);
                text4.setText("Maximum Marks");
                text4.setTypeface(null, Typeface.BOLD);
                tableLayout.addView(row);
                // Rows that carry an IsPublic key get every marks cell and a click-through; rows
                // without it are added only when HighestMarks is not null.
                for (int i = 0; i < jsonArray.size(); i++) {
                    tableRow = View.inflate(getActivity(), R.layout.table_row_admin, null);
                    final JsonObject test = jsonArray.get(i).getAsJsonObject();
                    if (test.has("IsPublic")) {
                        row = (TableRow) tableRow.findViewById(R.id.row);
                        text1 = (TextView) tableRow.findViewById(R.id.text1);
                        if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("Term")) {
                            row.setWeightSum(5);
                            text1.setVisibility(View.GONE);
                        }
                        text2 = (TextView) tableRow.findViewById(R.id.text2);
                        text3 = (TextView) tableRow.findViewById(R.id.text3);//Avg marks
                        text4 = (TextView) tableRow.findViewById(R.id.text4);//Max marks
                        text5 = (TextView) tableRow.findViewById(R.id.text5);//Min marks
                        text6 = (TextView) tableRow.findViewById(R.id.text6);//Highest marks
                        text6.setVisibility(AppPreferences.getUserTypeId(getActivity()) == 2 ? View.GONE : View.VISIBLE);
                        // IsFinalize false paints every cell yellow and true gives bordered cells;
                        // when the key is absent the cells keep the layout's own backgrounds.
                        if (test.has("IsFinalize")) {
                            if (!test.get("IsFinalize").getAsBoolean()) {
                                text1.setBackgroundColor(SchoolAppHelper.getCompatColor(getActivity(), R.color.yellow));
                                text2.setBackgroundColor(SchoolAppHelper.getCompatColor(getActivity(), R.color.yellow));
                                text5.setBackgroundColor(SchoolAppHelper.getCompatColor(getActivity(), R.color.yellow));
                                text4.setBackgroundColor(SchoolAppHelper.getCompatColor(getActivity(), R.color.yellow));
                                text3.setBackgroundColor(SchoolAppHelper.getCompatColor(getActivity(), R.color.yellow));
                                text6.setBackgroundColor(SchoolAppHelper.getCompatColor(getActivity(), R.color.yellow));
                            } else {
                                text1.setBackground(SchoolAppHelper.getCompatDrawable(getActivity(), R.drawable.table_row_border));
                                text2.setBackground(SchoolAppHelper.getCompatDrawable(getActivity(), R.drawable.table_row_border));
                                text5.setBackground(SchoolAppHelper.getCompatDrawable(getActivity(), R.drawable.table_row_border));
                                text4.setBackground(SchoolAppHelper.getCompatDrawable(getActivity(), R.drawable.table_row_border));
                                text3.setBackground(SchoolAppHelper.getCompatDrawable(getActivity(), R.drawable.table_row_border));
                                text6.setBackground(SchoolAppHelper.getCompatDrawable(getActivity(), R.drawable.table_row_border));
                            }
                        }
                        // DateOfTest must be MM/dd/yyyy text; runs of spaces are removed before
                        // parsing, so a value with a space after a slash still parses, and the
                        // result is shown in MMM dd, yyyy form.
                        final String date = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MM/dd/yyyy", test.get("DateOfTest").getAsString().replaceAll(" +", "")));
                        // User type 2 taps do nothing. For everyone else an unfinalized test opens
                        // AddTestActivity with its TestID for editing, while a finalized test, or
                        // one with no IsFinalize key, opens TestDetailActivity with date, title,
                        // maximum and average marks. Request code 101 goes with it, and
                        // onActivityResult only forwards to super.
                        row.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (AppPreferences.getUserTypeId(getActivity()) != 2) {
                                    Intent intent;
                                    if (test.has("IsFinalize") && !test.get("IsFinalize").getAsBoolean()) {
                                        intent = new Intent(getActivity(), AddTestActivity.class);
                                        intent.putExtra("bridavo.intent.extra.CLASS_ID", classId);
                                        intent.putExtra("bridavo.intent.extra.SUBID", subjectId);
                                        intent.putExtra("bridavo.intent.extra.SUBJECT", subjectName);
                                        intent.putExtra("bridavo.intent.extra.CLASS_NAME", className);
                                        intent.putExtra("bridavo.intent.extra.TEST_ID", test.get("TestID").getAsString());
                                    } else {
                                        intent = new Intent(getActivity(), TestDetailActivity.class);
                                        intent.putExtra("bridavo.intent.extra.TEST_ID", test.get("TestID").getAsString());
                                        intent.putExtra("TestDate", date);
                                        intent.putExtra(SchoolAppHelper.extraTitle, test.get("TestTitle").getAsString());
                                        intent.putExtra("MaxMarks", test.get("TotalMarks").getAsString());
                                        // A JSON null average is passed as the text 0, the same
                                        // fallback the average cell uses below.
                                        intent.putExtra("AvgMarks", !test.get("AvgMarksObtained").isJsonNull() ? test.get("AvgMarksObtained").getAsString() : "0");
                                        intent.putExtra("bridavo.intent.extra.CLASS_ID", classId);
                                        intent.putExtra("bridavo.intent.extra.SUBID", subjectId);
                                        intent.putExtra("bridavo.intent.extra.SUBJECT", subjectName);
                                        intent.putExtra("bridavo.intent.extra.CLASS_NAME", className);
                                    }

                                    startActivityForResult(intent, 101);
                                }
                            }
                        });
                        text1.setText(date);
                        text1.setTypeface(Typeface.DEFAULT_BOLD);
                        String underline;
                        // Non-public tests get a red dot before the underlined title; the text
                        // goes through Html.fromHtml, so markup inside a title is rendered rather
                        // than shown literally.
                        if (test.get("IsPublic").getAsBoolean()) {
                            underline = "<u>" + test.get("TestTitle").getAsString() + "</u>.";
                        } else {
                            underline = "<font color=" + "'#FF0000'>" + "\u25cf" + "</font>" + " " + "<u>" + test.get("TestTitle").getAsString() + "</u>.";
                        }
                        text2.setText(Html.fromHtml(underline));
                        text2.setGravity(Gravity.CENTER_HORIZONTAL);
                        // The HighestMarks, AvgMarksObtained and TotalMarks keys must be present;
                        // their JSON nulls show as blank text, except the average, which shows 0,
                        // while LowestMarks may also be missing entirely.
                        text6.setText(!test.get("HighestMarks").isJsonNull() ? test.get("HighestMarks").getAsString() : "");
                        text6.setGravity(Gravity.CENTER_HORIZONTAL);
                        text5.setText(test.has("LowestMarks") && !test.get("LowestMarks").isJsonNull() ? test.get("LowestMarks").getAsString() : "");
                        text5.setGravity(Gravity.CENTER_HORIZONTAL);
                        text3.setText(!test.get("AvgMarksObtained").isJsonNull() ? test.get("AvgMarksObtained").getAsString() : "0");
                        text3.setGravity(Gravity.CENTER_HORIZONTAL);
                        text4.setText(!test.get("TotalMarks").isJsonNull() ? test.get("TotalMarks").getAsString() : "");
                        text4.setGravity(Gravity.CENTER_HORIZONTAL);


                        tableLayout.addView(row);
                    } else {
                        // Rows without IsPublic show the same cells, but their title never gets
                        // the red dot and only unfinalized tests respond to taps.
                        row = (TableRow) tableRow.findViewById(R.id.row);
                        text1 = (TextView) tableRow.findViewById(R.id.text1);
                        text2 = (TextView) tableRow.findViewById(R.id.text2);
                        text3 = (TextView) tableRow.findViewById(R.id.text3);
                        text4 = (TextView) tableRow.findViewById(R.id.text4);
                        text5 = (TextView) tableRow.findViewById(R.id.text5);
                        text6 = (TextView) tableRow.findViewById(R.id.text6);
                        text6.setVisibility(AppPreferences.getUserTypeId(getActivity()) == 2 ? View.GONE : View.VISIBLE);
                        text1.setText(DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MM/dd/yyyy", test.get("DateOfTest").getAsString().replaceAll(" +", ""))));
                        if (test.has("IsFinalize")) {
                            if (!test.get("IsFinalize").getAsBoolean()) {
                                text1.setBackgroundColor(SchoolAppHelper.getCompatColor(getActivity(), R.color.yellow));
                                text2.setBackgroundColor(SchoolAppHelper.getCompatColor(getActivity(), R.color.yellow));
                                text5.setBackgroundColor(SchoolAppHelper.getCompatColor(getActivity(), R.color.yellow));
                                text4.setBackgroundColor(SchoolAppHelper.getCompatColor(getActivity(), R.color.yellow));
                                text3.setBackgroundColor(SchoolAppHelper.getCompatColor(getActivity(), R.color.yellow));
                                text6.setBackgroundColor(SchoolAppHelper.getCompatColor(getActivity(), R.color.yellow));
                            } else {
                                text1.setBackground(SchoolAppHelper.getCompatDrawable(getActivity(), R.drawable.table_row_border));
                                text2.setBackground(SchoolAppHelper.getCompatDrawable(getActivity(), R.drawable.table_row_border));
                                text5.setBackground(SchoolAppHelper.getCompatDrawable(getActivity(), R.drawable.table_row_border));
                                text4.setBackground(SchoolAppHelper.getCompatDrawable(getActivity(), R.drawable.table_row_border));
                                text3.setBackground(SchoolAppHelper.getCompatDrawable(getActivity(), R.drawable.table_row_border));
                                text6.setBackground(SchoolAppHelper.getCompatDrawable(getActivity(), R.drawable.table_row_border));
                            }
                        }
                        // Only a viewer other than user type 2 tapping an unfinalized test is sent
                        // to AddTestActivity; every other tap on these rows does nothing.
                        row.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (AppPreferences.getUserTypeId(getActivity()) != 2 && test.has("IsFinalize") && !test.get("IsFinalize").getAsBoolean()) {
                                    Intent intent = new Intent(getActivity(), AddTestActivity.class);
                                    intent.putExtra("bridavo.intent.extra.CLASS_ID", classId);
                                    intent.putExtra("bridavo.intent.extra.SUBID", subjectId);
                                    intent.putExtra("bridavo.intent.extra.SUBJECT", subjectName);
                                    intent.putExtra("bridavo.intent.extra.CLASS_NAME", className);
                                    intent.putExtra("bridavo.intent.extra.TEST_ID", test.get("TestID").getAsString());
                                    startActivityForResult(intent, 101);
                                }
                            }
                        });
                        text1.setTypeface(Typeface.DEFAULT_BOLD);
                        String underline = "<u>" + test.get("TestTitle").getAsString() + "</u>.";
                        text2.setGravity(Gravity.CENTER_HORIZONTAL);
                        text2.setText(Html.fromHtml(underline));
                        // The row is added only when HighestMarks is non-null, so such tests are
                        // left out of the table altogether; here lowest and average fall back to 0
                        // instead of blank, and TotalMarks must be present and non-null.
                        if (!test.get("HighestMarks").isJsonNull()) {
                            text6.setText(test.get("HighestMarks").getAsString());
                            text6.setGravity(Gravity.CENTER_HORIZONTAL);

                            text5.setText(test.has("LowestMarks") && !test.get("LowestMarks").isJsonNull() ? test.get("LowestMarks").getAsString() : "0");
                            text5.setGravity(Gravity.CENTER_HORIZONTAL);

                            text3.setText(test.has("AvgMarksObtained") && !test.get("AvgMarksObtained").isJsonNull() ? test.get("AvgMarksObtained").getAsString() : "0");
                            text3.setGravity(Gravity.CENTER_HORIZONTAL);

                            text4.setText(test.get("TotalMarks").getAsString());
                            text4.setGravity(Gravity.CENTER_HORIZONTAL);

                            tableLayout.addView(row);
                        }
                    }
                }
            } else {
                // An empty array adds no heading, shows the no-record area and hides the report
                // button.
                mLayoutNoRecord.setVisibility(View.VISIBLE);
                btnReportCard.setVisibility(View.GONE);
            }
        else {
            // Per-student layout for every caller outside the admin test; it uses table_row, whose
            // seventh cell is hidden in every row, so at most six columns show.
            if (jsonArray.size() > 0) {
                View tableRow = View.inflate(getActivity(), R.layout.table_row, null);
                TableRow row = (TableRow) tableRow.findViewById(R.id.row);
                TextView text1 = (TextView) tableRow.findViewById(R.id.text1);
                TextView text2 = (TextView) tableRow.findViewById(R.id.text2);
                TextView text3 = (TextView) tableRow.findViewById(R.id.text3);
                TextView text4 = (TextView) tableRow.findViewById(R.id.text4);
                TextView text5 = (TextView) tableRow.findViewById(R.id.text5);
                TextView text6 = (TextView) tableRow.findViewById(R.id.text6);
                TextView text7 = (TextView) tableRow.findViewById(R.id.text7);
                text7.setVisibility(View.GONE);
                text1.setText("Test Date");
                text1.setTypeface(null, Typeface.BOLD);
                if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("Term")) {
                    text2.setText("Subject");
                    text1.setVisibility(View.GONE);
                } else {
                    text2.setText("Test Name");
                }

                text2.setTypeface(null, Typeface.BOLD);
                text3.setText("Marks Obt.");
                text3.setTypeface(null, Typeface.BOLD);
                text4.setText("Highest Marks");
                text4.setTypeface(null, Typeface.BOLD);
                // Highest Marks and Rank are hidden for user type 2 both in the heading and in
                // each data row, so the columns stay aligned.
                text4.setVisibility(AppPreferences.getUserTypeId(getActivity()) == 2 ? View.GONE : View.VISIBLE);
                text5.setText("Rank");
                if (AppPreferences.getUserTypeId(getActivity()) == 2)
                    text5.setVisibility(View.GONE);
                text5.setTypeface(null, Typeface.BOLD);
                text6.setText("Total Marks");
                text6.setTypeface(null, Typeface.BOLD);
                tableLayout.addView(row);
                // totalMarks sums TotalMarks over tests whose IsGrade is false: tests of 50 and 30
                // plus a graded test give 80.0. IsGrade must be present on every element, and
                // parseDouble throws on text that is not a number.
                double totalMarks = 0;
                for (int i = 0; i < jsonArray.size(); i++) {
                    tableRow = View.inflate(getActivity(), R.layout.table_row, null);
                    final JsonObject test = jsonArray.get(i).getAsJsonObject();
                    row = (TableRow) tableRow.findViewById(R.id.row);
                    text1 = (TextView) tableRow.findViewById(R.id.text1);
                    if (!test.get("IsGrade").getAsBoolean())
                        totalMarks += Double.parseDouble(test.get("TotalMarks").getAsString());
                    if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("Term"))
                        text1.setVisibility(View.GONE);
                    text2 = (TextView) tableRow.findViewById(R.id.text2);
                    text3 = (TextView) tableRow.findViewById(R.id.text3);
                    text4 = (TextView) tableRow.findViewById(R.id.text4);
                    text4.setVisibility(AppPreferences.getUserTypeId(getActivity()) == 2 ? View.GONE : View.VISIBLE);
                    text5 = (TextView) tableRow.findViewById(R.id.text5);
                    if (AppPreferences.getUserTypeId(getActivity()) == 2)
                        text5.setVisibility(View.GONE);
                    text6 = (TextView) tableRow.findViewById(R.id.text6);
                    text7 = (TextView) tableRow.findViewById(R.id.text7);
                    text7.setVisibility(View.GONE);
                    // Here every whitespace character is stripped from DateOfTest, while the admin
                    // layout strips only spaces.
                    final String date = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MM/dd/yyyy", test.get("DateOfTest").getAsString().replaceAll("\\s+", "")));
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppPreferences.getUserTypeId(getActivity());
                        }
                    });
                    text1.setText(date);
                    text1.setTypeface(Typeface.DEFAULT_BOLD);
                    String underline = "<u>" + test.get("TestTitle").getAsString() + "</u>.";
                    text2.setGravity(Gravity.CENTER_HORIZONTAL);
                    text2.setText(Html.fromHtml(underline));
                    if (test.has("IsFinalize")) {
                        if (!test.get("IsFinalize").getAsBoolean()) {
                            text1.setBackgroundColor(SchoolAppHelper.getCompatColor(getActivity(), R.color.yellow));
                            text2.setBackgroundColor(SchoolAppHelper.getCompatColor(getActivity(), R.color.yellow));
                            text6.setBackgroundColor(SchoolAppHelper.getCompatColor(getActivity(), R.color.yellow));
                            text4.setBackgroundColor(SchoolAppHelper.getCompatColor(getActivity(), R.color.yellow));
                            text3.setBackgroundColor(SchoolAppHelper.getCompatColor(getActivity(), R.color.yellow));
                            text5.setBackgroundColor(SchoolAppHelper.getCompatColor(getActivity(), R.color.yellow));
                        } else {
                            text1.setBackground(SchoolAppHelper.getCompatDrawable(getActivity(), R.drawable.table_row_border));
                            text2.setBackground(SchoolAppHelper.getCompatDrawable(getActivity(), R.drawable.table_row_border));
                            text6.setBackground(SchoolAppHelper.getCompatDrawable(getActivity(), R.drawable.table_row_border));
                            text4.setBackground(SchoolAppHelper.getCompatDrawable(getActivity(), R.drawable.table_row_border));
                            text3.setBackground(SchoolAppHelper.getCompatDrawable(getActivity(), R.drawable.table_row_border));
                            text5.setBackground(SchoolAppHelper.getCompatDrawable(getActivity(), R.drawable.table_row_border));
                        }
                    }
                    // Rows with a null HighestMarks are skipped entirely. Otherwise ObtainedMarks,
                    // TotalMarks and Rank must all be present and non-null; an ObtainedMarks of
                    // "-1" is shown as Ab, any other value as is.
                    if (!test.get("HighestMarks").isJsonNull()) {

                        String obtainedMarks = test.get("ObtainedMarks").getAsString().equalsIgnoreCase("-1") ? "Ab" : test.get("ObtainedMarks").getAsString();
                        text3.setText(obtainedMarks);
                        text3.setTextColor(Color.BLACK);
                        text3.setGravity(Gravity.CENTER_HORIZONTAL);

                        text6.setText(test.get("TotalMarks").getAsString());
                        text6.setGravity(Gravity.CENTER_HORIZONTAL);

                        text4.setText(test.get("HighestMarks").getAsString());
                        text4.setGravity(Gravity.CENTER_HORIZONTAL);

                        text5.setText(test.get("Rank").getAsString());
                        text5.setGravity(Gravity.CENTER_HORIZONTAL);

                        tableLayout.addView(row);
                    }
                }
                // Term views end with a summary row even when every test row was skipped. It shows
                // the term totals from the top level of the parsed object: ObtainedMarks 420,
                // Percentage 84% and Grade A give "Obtained Marks = 420(84%)" with A on the next
                // line.
                if (type.equalsIgnoreCase("Term")) {
                    tableRow = View.inflate(getActivity(), R.layout.table_row, null);
                    row = (TableRow) tableRow.findViewById(R.id.row);
                    text1 = (TextView) tableRow.findViewById(R.id.text1);
                    text4 = (TextView) tableRow.findViewById(R.id.text4);
                    text4.setVisibility(AppPreferences.getUserTypeId(getActivity()) == 2 ? View.GONE : View.VISIBLE);
                    text5 = (TextView) tableRow.findViewById(R.id.text5);
                    if (AppPreferences.getUserTypeId(getActivity()) == 2)
                        text5.setVisibility(View.GONE);
                    text7 = (TextView) tableRow.findViewById(R.id.text7);
                    text7.setVisibility(View.GONE);
                    text1.setVisibility(View.GONE);
                    text3 = (TextView) tableRow.findViewById(R.id.text3);
                    text6 = (TextView) tableRow.findViewById(R.id.text6);
                    text3.setText("Obtained Marks = " +
                            jsonTestResult.get("ObtainedMarks").getAsString() + "(" + jsonTestResult.get("Percentage").getAsString() + ")\n" +
                            jsonTestResult.get("Grade").getAsString());
                    text6.setText("Total Marks = " + totalMarks);
                    text6.setText("Total Marks = " + jsonTestResult.get("TotalMarks").getAsString());
                    tableLayout.addView(row);
                }
            } else {
                // An empty array adds no heading, shows the no-record area and hides the report
                // button.
                mLayoutNoRecord.setVisibility(View.VISIBLE);
                btnReportCard.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Chooses how the normal list is fetched again: TestAdmin and teacherPerformance callers,
     * compared case-insensitively, get class-wide results, and every other caller the per-student
     * list. The toggle button returns through here from the deleted view.
     */
    private void reloadTests() {
        if (activityFrom.equalsIgnoreCase("TestAdmin") || activityFrom.equalsIgnoreCase("teacherPerformance"))
            loadSubjectResults();
        else
            loadAllTests();
    }

    /**
     * Package-private so the revive confirm listeners can call it. It posts the TestId with the
     * logged-in user id and, on Success, fetches the deleted list again through loadActiveTests so
     * the table is redrawn. The try covers only building and queueing the request; the callbacks
     * run later, outside it.
     */
    final void reviveTest(int testId) {
        if (!NetworkUtils.isConnected(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            progressDialog.show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("LoggedInUserId", AppPreferences.getUserId(getActivity()));
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(getActivity()));
            jsonObject.addProperty("TestId", testId);
            ApiClientManager.getInstance(getActivity()).getMainClient().reviveTest(SchoolAppHelper.getApiHeaders(getActivity()), jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // The follow-up fetch is started before this dismiss, and both share
                            // the same progressDialog field.
                            loadActiveTests();
                            if (progressDialog != null) {
                                progressDialog.dismissIfShowing(getActivity());
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismissIfShowing(getActivity());
                            }
                            Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(getActivity());
                        }
                        Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.dismissIfShowing(getActivity());
                    }
                    Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the class's deleted tests through getDeletedTestForClass and draws them with
     * renderTestRows, each row with a Revive link. Both the toggle button and a successful
     * reviveTest lead here. A JSON null ClassResults leaves the previous table on screen.
     */
    private void loadActiveTests() {
        if (!NetworkUtils.isConnected(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            progressDialog.show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("ClassId", classId);
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(getActivity()));
            // For a Term view subjectId is sent as both SubjectId and TermId; other views send -1
            // as TermId in place of a term id.
            if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("Term")) {
                jsonObject.addProperty("SubjectId", subjectId);
                jsonObject.addProperty("TermId", subjectId);
            } else {
                jsonObject.addProperty("SubjectId", subjectId);
                jsonObject.addProperty("TermId", -1);
            }
            jsonObject.addProperty("Entity", AppPreferences.getLoggedEntity(getActivity()));
            jsonObject.addProperty("EntityId", AppPreferences.getLoggedEntityId(getActivity()));
            ApiClientManager.getInstance(getActivity()).getMainClient().getDeletedTestForClass(SchoolAppHelper.getApiHeaders(getActivity()), jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (!response.body().get("ClassResults").isJsonNull()) {
                                // The table is cleared here because renderTestRows only appends
                                // rows and never clears.
                                tableLayout.removeAllViews();
                                JsonArray ListOfAllTest = response.body().getAsJsonArray("ClassResults");
                                renderTestRows(ListOfAllTest);

                            }
                            if (progressDialog != null) {
                                progressDialog.dismissIfShowing(getActivity());
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismissIfShowing(getActivity());
                            }
                            Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(getActivity());
                        }
                        Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();

                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable throwable) {
                    if (progressDialog != null) {
                        progressDialog.dismissIfShowing(getActivity());
                    }
                    Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the deleted-test list with a Revive link per row, choosing the layout by the same test
     * as renderTestTable. The admin form uses table_row_admin and wires ReviveAdminClickListener,
     * the other form uses table_row and wires ReviveTestClickListener; both lead to reviveTest.
     * Only date, title and the Revive cell are visible, with weight sum 3, or 2 for Term, where
     * the date is hidden.
     */
    private void renderTestRows(JsonArray ListOfAllTest) {
        if ((AppPreferences.getUserTypeId(getActivity()) == 1 || activityFrom.equalsIgnoreCase("TeacherPerformance")) && !activityFrom.equalsIgnoreCase("ParentPerformance")) {
            if (ListOfAllTest.size() > 0) {
                final View tableRow;
                final TableRow row;
                TextView text1;
                TextView text2;
                TextView text3;
                TextView text4;
                TextView text5;
                TextView text6;
                tableRow = View.inflate(getActivity(), R.layout.table_row_admin, null);
                row = (TableRow) tableRow.findViewById(R.id.row);
                text1 = (TextView) tableRow.findViewById(R.id.text1);
                text2 = (TextView) tableRow.findViewById(R.id.text2);
                text3 = (TextView) tableRow.findViewById(R.id.text3);
                text4 = (TextView) tableRow.findViewById(R.id.text4);
                text5 = (TextView) tableRow.findViewById(R.id.text5);
                text6 = (TextView) tableRow.findViewById(R.id.text6);
                // Hiding the marks cells leaves three visible columns, which the weight sum of 3
                // (or 2 without the date) then spreads evenly.
                text4.setVisibility(View.GONE);
                text5.setVisibility(View.GONE);
                text6.setVisibility(View.GONE);
                text1.setText("Test Date");
                text1.setTypeface(null, Typeface.BOLD);
                if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("Term")) {
                    row.setWeightSum(2);
                    text1.setVisibility(View.GONE);
                    text2.setText("Subject");
                } else {
                    row.setWeightSum(3);
                    text2.setText("Test Name");
                }
                text2.setTypeface(null, Typeface.BOLD);
                text3.setText("Revive Test");
                text3.setTypeface(null, Typeface.BOLD);
                tableLayout.addView(row);
                for (int i = 0; i < ListOfAllTest.size(); i++) {
                    View tableRow1 = View.inflate(getActivity(), R.layout.table_row_admin, null);
                    final JsonObject test = ListOfAllTest.get(i).getAsJsonObject();
                    TableRow row1 = (TableRow) tableRow1.findViewById(R.id.row);
                    TextView text11 = (TextView) tableRow1.findViewById(R.id.text1);
                    if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("Term")) {
                        row1.setWeightSum(2);
                        text11.setVisibility(View.GONE);
                    } else {
                        row1.setWeightSum(3);
                    }
                    TextView text21 = (TextView) tableRow1.findViewById(R.id.text2);
                    TextView text31 = (TextView) tableRow1.findViewById(R.id.text3);
                    // The listener keeps this fragment and the row's own JSON object, so a later
                    // tap still reads that row's TestTitle and TestID.
                    text31.setOnClickListener(new ReviveAdminClickListener(this, test));
                    text31.setText(android.text.Html.fromHtml("<font color='#FC4C02'><u><b>Revive</b></u></font>"));
                    TextView text41 = (TextView) tableRow1.findViewById(R.id.text4);
                    text41.setVisibility(View.GONE);
                    TextView text51 = (TextView) tableRow1.findViewById(R.id.text5);
                    text51.setVisibility(View.GONE);
                    TextView text61 = (TextView) tableRow1.findViewById(R.id.text6);
                    text61.setVisibility(View.GONE);
                    final String date = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MM/dd/yyyy", test.get("DateOfTest").getAsString().replaceAll(" +", "")));
                    row1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    text11.setText(date);
                    text11.setTypeface(Typeface.DEFAULT_BOLD);
                    text41.setBackgroundColor(Color.WHITE);
                    text51.setBackgroundColor(Color.WHITE);
                    text61.setBackgroundColor(Color.WHITE);
                    // Every deleted test in the admin form must carry IsPublic; non-public ones
                    // get the same red dot as in the main table.
                    if (test.get("IsPublic").getAsBoolean())
                        text21.setText(android.text.Html.fromHtml("<u>" + test.get("TestTitle").getAsString() + "</u>."));
                    else
                        text21.setText(android.text.Html.fromHtml("<font color=" + "'#FF0000'>" + "\u25cf" + "</font>" + " " + "<u>" + test.get("TestTitle").getAsString() + "</u>."));
                    text21.setGravity(Gravity.CENTER_HORIZONTAL);
                    text31.setGravity(Gravity.CENTER_HORIZONTAL);
                    tableLayout.addView(row1);

                }
                // The no-record area is updated after the rows are added, and the report button is
                // hidden whether or not the list was empty.
                mLayoutNoRecord.setVisibility(View.GONE);
            } else {
                mLayoutNoRecord.setVisibility(View.VISIBLE);
            }
            btnReportCard.setVisibility(View.GONE);
        } else {
            // Non-admin form: titles are shown without the public marker, and the report button is
            // hidden here too.
            if (ListOfAllTest.size() > 0) {
                mLayoutNoRecord.setVisibility(View.GONE);
                btnReportCard.setVisibility(View.GONE);
                final View tableRow;
                final TableRow row;
                TextView text1;
                TextView text2;
                TextView text3;
                tableRow = View.inflate(getActivity(), R.layout.table_row, null);
                row = (TableRow) tableRow.findViewById(R.id.row);
                text1 = (TextView) tableRow.findViewById(R.id.text1);
                text2 = (TextView) tableRow.findViewById(R.id.text2);
                text3 = (TextView) tableRow.findViewById(R.id.text3);
                text3.setText("Revive Test");
                text3.setTypeface(null, Typeface.BOLD);
                tableRow.findViewById(R.id.text4).setVisibility(View.GONE);
                tableRow.findViewById(R.id.text5).setVisibility(View.GONE);
                tableRow.findViewById(R.id.text6).setVisibility(View.GONE);
                tableRow.findViewById(R.id.text7).setVisibility(View.GONE);
                text1.setText("Test Date");
                text1.setTypeface(null, Typeface.BOLD);
                if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("Term")) {
                    row.setWeightSum(2);
                    text1.setVisibility(View.GONE);
                    text2.setText("Subject");
                } else {
                    row.setWeightSum(3);
                    text2.setText("Test Name");
                }
                tableLayout.addView(row);
                for (int i = 0; i < ListOfAllTest.size(); i++) {
                    View tableRow1 = View.inflate(getActivity(), R.layout.table_row, null);
                    final JsonObject test = ListOfAllTest.get(i).getAsJsonObject();
                    TableRow row1 = (TableRow) tableRow1.findViewById(R.id.row);
                    TextView text11 = (TextView) tableRow1.findViewById(R.id.text1);
                    if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("Term")) {
                        row1.setWeightSum(2);
                        text11.setVisibility(View.GONE);
                    } else {
                        row1.setWeightSum(3);
                    }
                    TextView text21 = (TextView) tableRow1.findViewById(R.id.text2);
                    TextView text31 = (TextView) tableRow1.findViewById(R.id.text3);
                    text31.setOnClickListener(new ReviveTestClickListener(this, test));
                    text31.setText(android.text.Html.fromHtml("<font color='#FC4C02'><u><b>Revive</b></u></font>"));
                    TextView text41 = (TextView) tableRow1.findViewById(R.id.text4);
                    text41.setVisibility(View.GONE);
                    TextView text51 = (TextView) tableRow1.findViewById(R.id.text5);
                    text51.setVisibility(View.GONE);
                    TextView text61 = (TextView) tableRow1.findViewById(R.id.text6);
                    text61.setVisibility(View.GONE);
                    TextView text71 = (TextView) tableRow1.findViewById(R.id.text7);
                    text71.setVisibility(View.GONE);
                    // As in the per-student table, every whitespace character is stripped before
                    // the MM/dd/yyyy parse.
                    final String date = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MM/dd/yyyy", test.get("DateOfTest").getAsString().replaceAll("\\s+", "")));
                    row1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    text11.setText(date);
                    text11.setTypeface(Typeface.DEFAULT_BOLD);
                    String underline = "<u>" + test.get("TestTitle").getAsString() + "</u>.";
                    text21.setGravity(Gravity.CENTER_HORIZONTAL);
                    text21.setText(android.text.Html.fromHtml(underline));
                    tableLayout.addView(row1);

                }
            } else {
                mLayoutNoRecord.setVisibility(View.VISIBLE);
                btnReportCard.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests a term report card for one student, using the studentId argument for user types 1
     * and 3 and the stored student for any other, together with the term, class and school code.
     * On Success the Message field is taken as the PDF address and passed to openPdf.
     */
    private void requestReportCardPdf() {
        if (!NetworkUtils.isConnected(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(getActivity()));
        jsonObject.addProperty("StudentId", AppPreferences.getUserTypeId(getActivity()) == 1 || AppPreferences.getUserTypeId(getActivity()) == 3 ? studentId : AppPreferences.getStudentId(getActivity()));
        jsonObject.addProperty("TermId", subjectId);
        jsonObject.addProperty("ClassId", classId);
        jsonObject.addProperty("SchoolCode", AppPreferences.getSchoolId(getActivity()));

        ApiClientManager.getInstance(getActivity()).getMainClient().getTermReportCard2(SchoolAppHelper.getApiHeaders(getActivity()), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        openPdf(response.body().get("Message").getAsString());
                    } else {
                        Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(getActivity());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(getActivity());
                }
            }
        });
    }

    /**
     * Menu-driven class report: sends the term, class name and id, the session from
     * getCurrentSession and the school code. On Success the document address is the portal URL,
     * then "ReportPDF/", the school code, a slash and the returned Message, so portal P, school S
     * and message M give P + "ReportPDF/S/M", opened through SchoolAppHelper.openDocument.
     */
    private void fetchReportCard() {
        if (!NetworkUtils.isConnected(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            progressDialog.show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(getActivity()));
            jsonObject.addProperty("TermId", subjectId);
            jsonObject.addProperty("ClassName", className);
            jsonObject.addProperty("ClassId", classId);
            // getCurrentSession queries the content provider on this thread before the request is
            // queued; when it returns null, Gson's addProperty records the value as JSON null.
            jsonObject.addProperty("CurrentSession", getCurrentSession(getActivity()));
            jsonObject.addProperty("SchoolCode", AppPreferences.getSchoolId(getActivity()));
            ApiClientManager.getInstance(getActivity()).getMainClient().termMarksOfClassDetailReport1(SchoolAppHelper.getApiHeaders(getActivity()), jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Unlike the other handlers, a 2xx response with no body is reported on its
                    // own, with the HTTP message.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                String encodedUrl = AppPreferences.getPortalUrl(getActivity()) + "ReportPDF/" + AppPreferences.getSchoolId(getActivity()) + "/" + response.body().get("Message").getAsString();
                                SchoolAppHelper.openDocument(encodedUrl, getActivity());
                                if (progressDialog != null) {
                                    progressDialog.dismissIfShowing(getActivity());
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismissIfShowing(getActivity());
                                }
                                Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismissIfShowing(getActivity());
                            }
                            Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(getActivity());
                        }
                        Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.dismissIfShowing(getActivity());
                    }
                    Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the URI with the PDF MIME type in whichever app handles it, after
     * queryIntentActivities confirms at least one exists; with none a toast is shown. NO_HISTORY
     * keeps the viewer off the back stack once the user leaves it, and the read-permission flag
     * lets the viewer open a content URI.
     */
    public void openPdf(String message) {
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        pdfIntent.setDataAndType(Uri.parse(message), "application/pdf");
        pdfIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        List<ResolveInfo> activities = getActivity().getPackageManager().queryIntentActivities(pdfIntent, 0);
        // Installs a freshly built VM policy with no checks enabled, replacing whatever VM policy
        // the process had before, ahead of starting the viewer.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (activities.size() > 0) {
            startActivity(pdfIntent);
        } else {
            Toast.makeText(getActivity(), "There is no application to show pdf file", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Request code 101 from the test rows arrives here but is only forwarded, so returning from an
     * edit or detail screen does not refresh the table.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Finds the session for the current database connection, first in the local content provider
     * and, if no row matches, in the school info JSON kept in preferences. User type 2 narrows the
     * query to the stored student and, when several schools are listed, picks the entry whose
     * StudentId and Code match the stored student and school. Returns null when nothing is found
     * or an exception is caught.
     */
    @SuppressLint("Range")
    public String getCurrentSession(Context context) {
        String currentSession = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(DbContract.CONTENT_URI, new String[]{"dbCon", "CurrentSession", "student_id"}, "dbCon =? ", new String[]{AppPreferences.getDbConnection(context)}, null, null);
            if (AppPreferences.getUserTypeId(context) == 2) {
                cursor = context.getContentResolver().query(DbContract.CONTENT_URI, new String[]{"dbCon", "CurrentSession", "student_id"}, "dbCon =? AND student_id =? ", new String[]{AppPreferences.getDbConnection(context), AppPreferences.getStudentId(context)}, null, null);
            }
            // With several matching rows the loop keeps the CurrentSession of the last row.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    currentSession = cursor.getString(cursor.getColumnIndexOrThrow("CurrentSession"));
                }
            } else {
                JsonArray schoolInfoArray = SchoolAppHelper.parseJsonArray(AppPreferences.getSchoolInfo(context));
                if (schoolInfoArray.size() > 0) {

                    // Only user type 2 with more than one school entry searches the list; any
                    // other case reads the first entry. With entries for students 11 and 12,
                    // stored student 12 and a matching Code, the second entry is chosen and the
                    // loop stops there.
                    if (AppPreferences.getUserTypeId(context) == 2 && schoolInfoArray.size() > 1) {
                        for (int j = 0; j < schoolInfoArray.size(); j++) {
                            JsonObject jsonObject = schoolInfoArray.get(j).getAsJsonObject();
                            if (Integer.parseInt(AppPreferences.getStudentId(context)) == jsonObject.get("StudentId").getAsInt() && AppPreferences.getSchoolId(context).equalsIgnoreCase(jsonObject.get("Code").getAsString())) {
                                if (schoolInfoArray.get(0).getAsJsonObject().has("CurrentSession")) {
                                    currentSession = jsonObject.get("CurrentSession").getAsString();
                                }
                                break;
                            }
                        }
                    } else {
                        if (schoolInfoArray.get(0).getAsJsonObject().has("CurrentSession"))
                            currentSession = schoolInfoArray.get(0).getAsJsonObject().get("CurrentSession").getAsString();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including an Integer.parseInt error on the stored student id, is
            // printed, and the session found so far, possibly null, is returned.
            e.printStackTrace();
        } finally {
            // Closes whichever cursor the variable refers to at this point, whether or not the
            // lookup succeeded.
            if (cursor != null) {
                cursor.close();
            }
        }
        return currentSession;
    }

}
