/*
 * Shows one subject's test performance in a pager with a single hidden tab, whose only page is a
 * TestSubjectDetailFragment. onCreate reads the class, subject, student and mode extras. Depending
 * on where the screen was opened from, it then fetches either class-wide results or one student's
 * tests. A successful fetch stores the returned JSON as text in classResults and installs a fresh
 * pager adapter, whose getItem copies that text and the other fields into the fragment's
 * arguments. The options menu either opens AddTestActivity, whose OK result triggers a class
 * reload, or requests a report card and opens its PDF URL in a viewer.
 */
package com.bridavo.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;
import com.bridavo.Fragment.TestSubjectDetailFragment;
import com.bridavo.R;

import app.api.ApiClientManager;
import app.util.AppPreferences;
import app.util.SchoolAppHelper;
import app.util.LoaderDialog;

import app.base.BaseActivity;
import app.network.NetworkUtils;

import java.util.List;

import com.google.gson.JsonObject;

public class PerformanceTabActivityNew extends BaseActivity {
    /**
     * Bound by the generated binding class but hidden in onCreate; no other code here changes it.
     */
    @BindView(R.id.chart)
    LineChart mChart;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager viewPager;
    private String activityFrom;
    /**
     * allowTestEdit comes from the report-card extra: when true, menu item 1 downloads a report
     * card instead of opening AddTestActivity. allowSubjectEdit is only passed on to the fragment.
     */
    private boolean allowTestEdit, allowSubjectEdit;
    private String classId;
    private String subjectId;
    private String className;
    private String subjectName;
    private String studentId;
    /**
     * "Term", compared without case, switches both fetches to their term endpoints and empties the
     * options menu; the default "ClassTest" and any other value use the class or subject
     * endpoints.
     */
    private String performanceType = "ClassTest";
    private LoaderDialog progressDialog;
    /**
     * Starts as the value of the array extra and is replaced by a successful fetch: the
     * ClassResults array text on the class path, but the whole response body text on the student
     * path.
     */
    private String classResults;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_tab;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any use of mChart, tabLayout or viewPager, which are null until binding
        // runs.
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        }
        // Created before either load method is called, because each of them shows this dialog
        // first.
        progressDialog = new LoaderDialog(this, "Please wait...");
        mChart.setVisibility(View.GONE);
        // Without extras every id stays null and activityFrom stays null, so the flow below takes
        // the student branch.
        if (getIntent().getExtras() != null) {
            if (hasToolbar())
                getSupportActionBar().setTitle(getIntent().getExtras().getString("bridavo.intent.extra.SUBJECT"));
            if (getIntent().getExtras().containsKey("extra_activity_from")) {
                activityFrom = getIntent().getExtras().getString("extra_activity_from");
            }
            studentId = getIntent().getExtras().getString("bridavo.intent.extra.STUDENT_ID");
            subjectId = getIntent().getExtras().getString("bridavo.intent.extra.SUBID");
            classId = getIntent().getExtras().getString("bridavo.intent.extra.CLASS_ID");
            className = getIntent().getExtras().getString("bridavo.intent.extra.CLASS_NAME");
            subjectName = getIntent().getExtras().getString("bridavo.intent.extra.SUBJECT");
            classResults = getIntent().getExtras().getString(SchoolAppHelper.extraArray);

            if (getIntent().getExtras().containsKey("bridavo.intent.extra.TYPE")) {
                performanceType = getIntent().getExtras().getString("bridavo.intent.extra.TYPE");
            }
            if (getIntent().getExtras().containsKey(SchoolAppHelper.extraIsReportCard)) {
                allowTestEdit = getIntent().getExtras().getBoolean(SchoolAppHelper.extraIsReportCard);
            }
            if (getIntent().getExtras().containsKey(SchoolAppHelper.extraIsAuthorize)) {
                allowSubjectEdit = getIntent().getExtras().getBoolean(SchoolAppHelper.extraIsAuthorize);
            }

            // Asks for the menu to be rebuilt from activityFrom, performanceType and
            // allowTestEdit, which were just read.
            invalidateOptionsMenu();
        } else {
            if (hasToolbar())
                getSupportActionBar().setTitle("");
        }

        // Exactly one tab is added, so the adapter built from getTabCount() has one page; the tab
        // strip itself stays hidden.
        tabLayout.addTab(tabLayout.newTab().setText("PERFORMANCE LIST"));
        tabLayout.setVisibility(View.GONE);

        // The constants are on the left, so a null activityFrom simply fails both checks and the
        // student branch runs.
        if ("TestAdmin".equalsIgnoreCase(activityFrom) || "teacherPerformance".equalsIgnoreCase(activityFrom)) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                loadClassResults();
            } else {
                // When offline, the adapter is still set so the fragment shows whatever
                // classResults came in the extras, which may be null.
                PerformancePagerAdapter adapter = new PerformancePagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                viewPager.setAdapter(adapter);
                Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (NetworkUtils.isNetworkAvailable(this)) {
                loadStudentTests();
            } else {
                PerformancePagerAdapter adapter = new PerformancePagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                viewPager.setAdapter(adapter);
                Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        }

        // Together with the tab listener below, this keeps the pager and the tabs in step in both
        // directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Posts the stored db connection, subject, class and logged-in entity to the class results
     * endpoint. On Success with a non-null ClassResults, it stores the array text and sets a new
     * adapter, which makes the pager recreate the fragment with that data.
     */
    private void loadClassResults() {
        progressDialog.show();

        JsonObject valuesObj = new JsonObject();

        valuesObj.addProperty("DbCon", AppPreferences.getDbConnection(PerformanceTabActivityNew.this));
        valuesObj.addProperty("SubjectId", subjectId);
        valuesObj.addProperty("ClassId", classId);
        valuesObj.addProperty("Entity", AppPreferences.getLoggedEntity(PerformanceTabActivityNew.this));
        valuesObj.addProperty("EntityId", AppPreferences.getLoggedEntityId(PerformanceTabActivityNew.this));

        // Example: performanceType "term" picks the term endpoint, and "ClassTest" picks the class
        // endpoint.
        Call<JsonObject> call = performanceType.equalsIgnoreCase("Term") ? ApiClientManager.getInstance(PerformanceTabActivityNew.this).getMainClient().getTestResultsForClassTermNewV2(SchoolAppHelper.getApiHeaders(PerformanceTabActivityNew.this), valuesObj) : ApiClientManager.getInstance(PerformanceTabActivityNew.this).getMainClient().getTestResultsForClassNew4(SchoolAppHelper.getApiHeaders(PerformanceTabActivityNew.this), valuesObj);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        // A JSON null ClassResults leaves classResults and the pager unchanged,
                        // and no message is shown.
                        if (!response.body().get("ClassResults").isJsonNull()) {
                            classResults = response.body().getAsJsonArray("ClassResults").toString();
                            PerformancePagerAdapter adapter = new PerformancePagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                            viewPager.setAdapter(adapter);
                        }
                    } else {
                        Toast.makeText(PerformanceTabActivityNew.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PerformanceTabActivityNew.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                // Runs after every response branch, so the dialog closes whether the call
                // succeeded, reported an error status or failed at HTTP level.
                if (progressDialog != null)
                    progressDialog.dismissDialog(PerformanceTabActivityNew.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                Toast.makeText(PerformanceTabActivityNew.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissDialog(PerformanceTabActivityNew.this);
            }
        });
    }

    /**
     * Same flow as loadClassResults but for one student. The endpoint is chosen by
     * performanceType, and the body stores the whole response rather than one array.
     */
    private void loadStudentTests() {
        progressDialog.show();

        JsonObject valuesObj = new JsonObject();

        valuesObj.addProperty("DbCon", AppPreferences.getDbConnection(PerformanceTabActivityNew.this));
        valuesObj.addProperty("SubjectId", subjectId);
        // User types 1 and 3 send the student id from the intent; any other type sends the student
        // id saved in preferences. For example, type 2 sends the saved id with IsParent true.
        valuesObj.addProperty("StudentId", (AppPreferences.getUserTypeId(PerformanceTabActivityNew.this) == 1 || AppPreferences.getUserTypeId(PerformanceTabActivityNew.this) == 3) ? studentId : AppPreferences.getStudentId(PerformanceTabActivityNew.this));
        valuesObj.addProperty("Entity", AppPreferences.getLoggedEntity(PerformanceTabActivityNew.this));
        valuesObj.addProperty("EntityId", AppPreferences.getLoggedEntityId(PerformanceTabActivityNew.this));

        valuesObj.addProperty("IsParent", AppPreferences.getUserTypeId(PerformanceTabActivityNew.this) == 2);

        Call<JsonObject> call = performanceType.equalsIgnoreCase("Term") ? ApiClientManager.getInstance(PerformanceTabActivityNew.this).getMainClient().getTermwiseAllTestNewV2(SchoolAppHelper.getApiHeaders(PerformanceTabActivityNew.this), valuesObj) : ApiClientManager.getInstance(PerformanceTabActivityNew.this).getMainClient().getSubjectwiseAllTest(SchoolAppHelper.getApiHeaders(PerformanceTabActivityNew.this), valuesObj);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("ListOfAllTest").isJsonNull()) {
                            // The fragment receives the full object, including Status and
                            // ListOfAllTest, not only the list.
                            classResults = response.body().toString();
                            PerformancePagerAdapter adapter = new PerformancePagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                            viewPager.setAdapter(adapter);
                        }
                    } else {
                        Toast.makeText(PerformanceTabActivityNew.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PerformanceTabActivityNew.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (progressDialog != null)
                    progressDialog.dismissDialog(PerformanceTabActivityNew.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                Toast.makeText(PerformanceTabActivityNew.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissDialog(PerformanceTabActivityNew.this);
            }
        });
    }

    /**
     * Checks the network before showing the dialog, so nothing is left open when offline. On
     * Success the Message field holds the PDF URL passed to openPdf; otherwise Message is shown as
     * a toast.
     */
    private void downloadReportCard() {
        if (!NetworkUtils.isNetworkAvailable(PerformanceTabActivityNew.this)) {
            Toast.makeText(PerformanceTabActivityNew.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject valuesObj = new JsonObject();

        valuesObj.addProperty("DbCon", AppPreferences.getDbConnection(PerformanceTabActivityNew.this));
        valuesObj.addProperty("StudentId", AppPreferences.getStudentId(PerformanceTabActivityNew.this));
        // The subject id read from the extras is sent under the TermId key.
        valuesObj.addProperty("TermId", subjectId);
        valuesObj.addProperty("ClassId", classId);
        valuesObj.addProperty("SchoolCode", AppPreferences.getSchoolId(PerformanceTabActivityNew.this));

        ApiClientManager.getInstance(PerformanceTabActivityNew.this).getMainClient().getTermReportCard2(
                SchoolAppHelper.getApiHeaders(PerformanceTabActivityNew.this), valuesObj).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        openPdf(response.body().get("Message").getAsString());
                    } else {
                        Toast.makeText(PerformanceTabActivityNew.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PerformanceTabActivityNew.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (progressDialog != null)
                    progressDialog.dismissDialog(PerformanceTabActivityNew.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                Toast.makeText(PerformanceTabActivityNew.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissDialog(PerformanceTabActivityNew.this);
            }
        });
    }

    /**
     * Builds a view intent typed application/pdf for the given URL. It opens it only if
     * queryIntentActivities finds a handler, since startActivity with no matching activity throws
     * ActivityNotFoundException.
     */
    public void openPdf(String downloadPdfUrl) {

        //Create Intent
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //Set Uri data and type
        intent.setDataAndType(Uri.parse(downloadPdfUrl), "application/pdf");

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // No history keeps the viewer out of the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        List<ResolveInfo> resInfoList = this.getPackageManager().queryIntentActivities(intent, 0);
        // A default-built VM policy has no checks, so this replaces any VM policy set earlier
        // before the viewer is started.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (resInfoList.size() > 0) {
            startActivity(intent);
        } else {
            Toast.makeText(this, "There is no application to show pdf file", Toast.LENGTH_SHORT).show();
            //No Application found to view the PDF Stream.
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // requestCode is not checked; any OK result returns to the first tab and reloads class
        // results when online.
        if (resultCode == Activity.RESULT_OK) {
            tabLayout.getTabAt(0).select();
            if (NetworkUtils.isNetworkAvailable(PerformanceTabActivityNew.this)) {
                loadClassResults();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // && binds tighter than ||. The empty branch is taken when activityFrom is non-empty and
        // equals "ParentPerformance", or when performanceType is "Term". For example, a null
        // activityFrom with type "Term" gives an empty menu.
        if ((!TextUtils.isEmpty(activityFrom)) && activityFrom.equalsIgnoreCase("ParentPerformance") || performanceType.equalsIgnoreCase("Term")) {

        } else {
            // Both added items use id 1, so onOptionsItemSelected decides their action by
            // allowTestEdit and not by which icon was tapped.
            if (AppPreferences.getUserTypeId(PerformanceTabActivityNew.this) == 1 || AppPreferences.getUserTypeId(PerformanceTabActivityNew.this) == 3) {
                MenuItem itemCreateHw = menu.add(Menu.NONE, 1, 1, R.string.app_name);
                itemCreateHw.setIcon(R.drawable.ic_action_add).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }

            if (allowTestEdit) {
                MenuItem itemCreateHw = menu.add(Menu.NONE, 1, 1, R.string.app_name);
                itemCreateHw.setIcon(R.drawable.ic_test_color).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        }
        // Returning true shows the menu even when nothing was added to it.
        return true;
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog before the window goes away, in case a request is still pending when
        // the activity is destroyed.
        if (progressDialog != null)
            progressDialog.dismissDialog(this);
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case 1:
                // With allowTestEdit set, item 1 downloads the report card; otherwise it opens
                // AddTestActivity with the current class and subject.
                if (allowTestEdit) {
                    downloadReportCard();
                } else {
                    Intent addTestIntent = new Intent(this, AddTestActivity.class);
                    addTestIntent.putExtra("bridavo.intent.extra.CLASS_ID", classId);
                    addTestIntent.putExtra("bridavo.intent.extra.SUBID", subjectId);
                    addTestIntent.putExtra("bridavo.intent.extra.SUBJECT", subjectName);
                    addTestIntent.putExtra("bridavo.intent.extra.CLASS_NAME", className);
                    // Request code 101; an OK result comes back to onActivityResult, which reloads
                    // the class results.
                    startActivityForResult(addTestIntent, 101);
                }
                return true;

            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called by the debounced listener set in the generated binding class; only the back image
     * reaches it.
     */
    @OnClick(R.id.imgBack)
    public void onClick(View view) {
        if (view.getId() == R.id.imgBack) {
            onBackPressed();
        }
    }

    /**
     * A new instance is set after each load so the pager rebuilds its page from the latest fields.
     */
    public class PerformancePagerAdapter extends FragmentStatePagerAdapter {

        int tabCount;

        public PerformancePagerAdapter(FragmentManager fm, int tabCount) {
            super(fm);
            this.tabCount = tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Fields are read when the page is created, so the fragment gets the classResults
            // value current at that moment.
            Bundle bundle = new Bundle();

            switch (position) {
                case 0:
                    Fragment homeTabFragment = new TestSubjectDetailFragment();
                    bundle.putString(SchoolAppHelper.extraArray, classResults);
                    bundle.putString("bridavo.intent.extra.CLASS_ID", classId);
                    bundle.putString("bridavo.intent.extra.SUBID", subjectId);
                    bundle.putString("bridavo.intent.extra.SUBJECT", subjectName);
                    bundle.putString("bridavo.intent.extra.CLASS_NAME", className);
                    bundle.putString("bridavo.intent.extra.STUDENT_ID", studentId);
                    bundle.putString("bridavo.intent.extra.TYPE", performanceType);
                    bundle.putBoolean(SchoolAppHelper.extraIsReportCard, allowTestEdit);
                    bundle.putBoolean(SchoolAppHelper.extraIsAuthorize, allowSubjectEdit);
                    bundle.putString("extra_activity_from", activityFrom);
                    homeTabFragment.setArguments(bundle);
                    return homeTabFragment;

                // Only position 0 is asked for while tabCount is 1.
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        // No page state is kept across recreation
        @Override
        public Parcelable saveState() {
            return null;
        }
    }
}
