/*
 * Shows a class's timetable screen with two tabs, TEACHER and STUDENT, putting a new fragment into
 * the pagerNew container each time a tab is selected. For a class in-charge it also offers a menu
 * action that asks the server for a class report-card PDF. The class comes from the launching
 * intent's extras and is stored in the static classId. Every new fragment gets that value as its
 * CLASS_ID argument, and the report request sends it too. Because classId is static and shared,
 * currentClassId keeps this screen's own copy and onResume writes it back. Class picks from a
 * class list dialog are passed on to whichever fragment is in the container.
 */
package com.bridavo.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.api.ApiClientManager;
import app.databinding.HomeworkTabBinding;
import app.dialog2.ClassListDialog;
import app.network.NetworkUtils;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.bridavo.Fragment.AllTeacherTimeTableFragment;
import com.bridavo.Fragment.StudentListFragment;
import com.bridavo.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class AllTeacherTimeTableActivity extends AppCompatActivity implements ClassListDialog.ClassFilterListener {
    /**
     * Bundle most recently built by showTab. replaceFragment sets it as the arguments of whatever
     * fragment it is handed, so it must be rebuilt before each replacement.
     */
    private Bundle fragmentArguments = new Bundle();
    private HomeworkTabBinding binding;
    /**
     * Created once in onCreate and shown while the report-card request runs; each response and
     * failure path of that request dismisses it.
     */
    private LoaderDialog progressDialog;

    /**
     * Static, so one value is shared by every instance of this screen and read by showTab,
     * TimetablePagerAdapter and fetchReportCard. It is -1 until an intent supplies a class, and it
     * keeps its earlier value when the intent has no extras.
     */
    public static int classId = -1;
    /** This screen's own class, put back into classId whenever it comes to the front. */
    public int currentClassId = -1;
    /**
     * Set only from the is_class_incharge extra. When that extra is false or absent, no menu is
     * inflated, so the report-card action is not offered.
     */
    private boolean isClassIncharge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HomeworkTabBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbarLayout.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.toolbarLayout.toolbar.setNavigationIcon(
                SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));

        // Both tabs use the same custom layout and differ only in the text written into its
        // tab_title view. Their order fixes positions 0 and 1, which showTab maps to fragments.
        TabLayout.Tab tab0 = binding.tabLayout.newTab();
        tab0.setCustomView(R.layout.custom_tab_layout);//custom tab
        ((TextView) tab0.getCustomView().findViewById(R.id.tab_title)).setText("TEACHER");
        binding.tabLayout.addTab(tab0);

        TabLayout.Tab tab1 = binding.tabLayout.newTab();
        tab1.setCustomView(R.layout.custom_tab_layout);//custom tab
        ((TextView) tab1.getCustomView().findViewById(R.id.tab_title)).setText("STUDENT");
        binding.tabLayout.addTab(tab1);

        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            // The custom view's parent is the tab's own view, cast to LinearLayout, so the
            // selector background covers the whole tab and not just the title.
            LinearLayout tabLayout = (LinearLayout) binding.tabLayout.getTabAt(i).getCustomView().getParent();
            tabLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.tab_selector));
        }

        progressDialog = new LoaderDialog(this, "Please wait...");

        binding.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The pager gets an adapter and is then hidden. The visible content is pagerNewLayout,
        // which showTab fills through fragment transactions.
        TimetablePagerAdapter homeworkAdapter = new AllTeacherTimeTableActivity.TimetablePagerAdapter(getSupportFragmentManager(),
                binding.tabLayout.getTabCount());
        binding.viewPager.setAdapter(homeworkAdapter);
        binding.viewPager.setVisibility(View.GONE);
        binding.pagerNewLayout.setVisibility(View.VISIBLE);
        binding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout));

        // The first tab was selected automatically when it was added, before this listener
        // existed, so no event fired for it. The explicit showTab(0) at the end of onCreate fills
        // the container at start.
        binding.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Without extras, the title, classId and in-charge flag stay as they were, so classId
        // keeps whatever value the shared static already held.
        if (getIntent().getExtras() != null) {
            binding.classNameText.setVisibility(View.GONE);
            getSupportActionBar().setTitle(getIntent().getExtras().getString(
                    "bridavo.intent.extra.CLASS_NAME"));
            classId = getIntent().getExtras().getInt(
                    "bridavo.intent.extra.CLASS_ID");
            if (getIntent().getExtras().containsKey(
                    "bridavo.intent.extra.is_class_incharge")) {
                isClassIncharge = getIntent().getExtras().getBoolean(
                        "bridavo.intent.extra.is_class_incharge");
                // Rebuilds the options menu so that onCreateOptionsMenu sees the flag just read.
                invalidateOptionsMenu();
            }
        }
        // Captures this screen's class right after it is set, before another instance can
        // overwrite the shared static.
        currentClassId = classId;
        showTab(0);
    }

    /**
     * Builds a fresh fragment for the tab position (0 for the teacher timetable, 1 for the student
     * list), with the current classId as its CLASS_ID argument. Any other position returns without
     * touching the container. For example, classId 12 with position 1 puts a StudentListFragment
     * with CLASS_ID 12 into pagerNew.
     */
    private void showTab(int position) {
        fragmentArguments = new Bundle();
        Fragment fragment;
        switch (position) {
            case 1:
                fragment = new StudentListFragment();
                break;
            case 0:
                fragment = new AllTeacherTimeTableFragment();
                break;
            default:
                return;
        }
        fragmentArguments.putInt("bridavo.intent.extra.CLASS_ID", classId);
        fragment.setArguments(fragmentArguments);
        replaceFragment(fragment);
    }

    /**
     * Replaces whatever is in pagerNew with fr and commits. It overwrites fr's arguments with the
     * fragmentArguments field, so a caller other than showTab gets the bundle from the last
     * showTab call, not a bundle of its own.
     */
    public void replaceFragment(Fragment fr) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.pagerNew, fr);
        fr.setArguments(fragmentArguments);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    /** The timetable's class picker, rebuilt by the system after a rotation, reports here: the timetable shown takes the class. */
    @Override
    public void onItemSelected(int id) {
        ((ClassListDialog.ClassFilterListener) getSupportFragmentManager().findFragmentById(R.id.pagerNew)).onItemSelected(id);
    }

    /**
     * Passes the named pick to the fragment now in pagerNew. That fragment must implement
     * ClassFilterListener for the cast to succeed.
     */
    @Override
    public void onNamedItemSelected(int id, String name) {
        ((ClassListDialog.ClassFilterListener) getSupportFragmentManager().findFragmentById(R.id.pagerNew)).onNamedItemSelected(id, name);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true even when nothing is inflated, so the options menu is still treated as
        // created.
        if (isClassIncharge) {
            getMenuInflater().inflate(
                    R.menu.menu_incharge_timetable, menu);
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another instance may have set the shared classId for its own class meanwhile.
        classId = currentClassId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the view binding so the destroyed views are no longer referenced from this
        // activity.
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen and reports the event as handled. The report-card item starts the
        // request and then still passes the event to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_get_report_card:
                fetchReportCard();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the class's term-marks report request with PDF output. On a Success status it opens
     * the portal URL followed by ReportPDF/, the school id, a slash and the file name from
     * Message; for example, Message r.pdf opens <portal>ReportPDF/<schoolId>/r.pdf. Any other
     * status shows Message, an empty body or HTTP error shows the response message, and a
     * transport failure shows not_responding.
     */
    private void fetchReportCard() {
        // Checked before the loader is shown, so an offline tap opens no dialog.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(AllTeacherTimeTableActivity.this,
                    getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            progressDialog.show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(AllTeacherTimeTableActivity.this));
            // Reads the shared static at send time; onResume has reset it to this screen's class.
            jsonObject.addProperty("ClassId", classId);
            jsonObject.addProperty("SchoolCode", AppPreferences.getSchoolId
                    (AllTeacherTimeTableActivity.this));
            jsonObject.addProperty("SchoolId", AppPreferences.getSchoolIdAlt
                    (AllTeacherTimeTableActivity.this));
            jsonObject.addProperty("IsPdf", true);
            jsonObject.addProperty("SchoolName", AppPreferences.getSchoolName(AllTeacherTimeTableActivity.this));

            ApiClientManager.getInstance(AllTeacherTimeTableActivity.this).getMainClient().termMarksOfClassReport(
                    SchoolAppHelper.getApiHeaders(AllTeacherTimeTableActivity.this), jsonObject).enqueue(
                    new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    if (response.body().get("Status").getAsString().
                                            equalsIgnoreCase("Success")) {
                                        SchoolAppHelper.openDocument(AppPreferences.getPortalUrl
                                                (AllTeacherTimeTableActivity.this) + "ReportPDF/" + AppPreferences.getSchoolId
                                                (AllTeacherTimeTableActivity.this) + "/" +
                                                response.body().get("Message").getAsString(),
                                                AllTeacherTimeTableActivity.this);

                                        if (progressDialog != null)
                                            progressDialog.dismissIfShowing
                                                    (AllTeacherTimeTableActivity.this);


                                    } else {
                                        if (progressDialog != null)
                                            progressDialog.dismissIfShowing
                                                    (AllTeacherTimeTableActivity.this);
                                        Toast.makeText
                                                (AllTeacherTimeTableActivity.this,
                                                        response.body().get("Message").
                                                                getAsString(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (progressDialog != null)
                                        progressDialog.dismissIfShowing
                                                (AllTeacherTimeTableActivity.this);
                                    Toast.makeText
                                            (AllTeacherTimeTableActivity.this,
                                                    response.message(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (progressDialog != null)
                                    progressDialog.dismissIfShowing
                                            (AllTeacherTimeTableActivity.this);
                                Toast.makeText
                                        (AllTeacherTimeTableActivity.this,
                                                response.message(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (progressDialog != null)
                                progressDialog.dismissIfShowing
                                        (AllTeacherTimeTableActivity.this);
                            Toast.makeText(AllTeacherTimeTableActivity.this, getString(R.string.not_responding),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
            );

        } catch (Exception e) {
            // Exceptions raised while building or enqueuing the request are printed and are not
            // shown to the user.
            e.printStackTrace();
        }
    }

    /**
     * Maps position 0 to the teacher timetable and position 1 to the student list. Each fragment
     * is created with the classId current when the pager asks for it, and positions beyond the two
     * return null.
     */
    public class TimetablePagerAdapter extends FragmentStatePagerAdapter {
        int tabCount;

        public TimetablePagerAdapter(FragmentManager fm, int tabCount) {
            super(fm);
            this.tabCount = tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = new AllTeacherTimeTableFragment();
                    break;
                case 1:
                    fragment = new StudentListFragment();
                    break;
                default:
                    return null;
            }
            Bundle args = new Bundle();
            args.putInt("bridavo.intent.extra.CLASS_ID", classId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // Equals the tab count passed in at construction, which is two here.
            return tabCount;
        }
    }
}
