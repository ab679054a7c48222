/*
 * Shows the detail of one test: onCreate reads the test's identifiers, date and marks from the
 * launching intent, then puts a single detail fragment into the LinearLayout container while the
 * tab strip and view pager stay hidden. showTab builds a fresh argument bundle in the shared
 * extras field and passes the fragment to replaceFragment, which commits the swap. The options
 * menu shows the maximum marks and, when known, the average marks. Users of type 1 also get an
 * edit action that opens AddTestActivity with request code 101, and a successful result from it
 * makes onActivityResult put in a new detail fragment.
 */
package com.bridavo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.bridavo.Fragment.TestDetailFragment;
import com.bridavo.R;

import app.base.BaseActivity;

import com.google.gson.JsonArray;

import app.util.LoaderDialog;
import app.util.AppPreferences;
import app.util.SchoolAppHelper;

public class TestDetailActivity extends BaseActivity {

    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.pagerNew)
    LinearLayout mPager;
    /**
     * Holds the launch intent's extras first; each showTab call then replaces it with the
     * fragment's argument bundle, and replaceFragment attaches whatever it holds at that moment.
     */
    private Bundle extras;
    private LoaderDialog progressDialog;
    private String testId;
    private String testDate;
    JsonArray helper;
    /**
     * -1 means no average is known; onCreateOptionsMenu leaves out the average item for that
     * value.
     */
    private double avgMarks = -1;
    private String maxMarks;
    private String className;
    private String classId;
    private String subjectId;
    private String subject;

    /**
     * Only index 0 builds a fragment; any other index still replaces extras with an empty bundle
     * but changes nothing on screen.
     */
    private void showTab(int ind) {
        extras = new Bundle();
        Fragment fragment = null;
        if (ind == 0) {
            fragment = new TestDetailFragment();
            extras.putString("bridavo.intent.extra.TEST_ID", testId);
            extras.putString("TestDate", testDate);
            // Stored as a double here, although the launching intent supplied it as a string that
            // onCreate parsed.
            extras.putDouble("AvgMarks", avgMarks);
            fragment.setArguments(extras);
            replaceFragment(fragment);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_detail;
    }

    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.pagerNew, fragment);
        fragment.setArguments(extras);
        // 4097 is the value of FragmentTransaction.TRANSIT_FRAGMENT_OPEN.
        transaction.setTransition(4097);
        // The commit is asynchronous; the container shows the new fragment once the fragment
        // manager runs its pending transactions.
        transaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload the detail after the test was edited
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            // Tab 0 is already selected, so this goes to the empty onTabReselected; the new
            // fragment comes from the next line and receives the bundle from the last showTab(0),
            // that is, the same test id, date and average.
            tabLayout.getTabAt(0).select();
            replaceFragment(new TestDetailFragment());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        }
        progressDialog = new LoaderDialog(this, "Please wait...");
        // Null when the activity is started without extras; the test fields then stay null and
        // avgMarks stays -1.
        extras = getIntent().getExtras();
        helper = new JsonArray();
        if (extras != null) {
            testId = extras.getString("bridavo.intent.extra.TEST_ID");
            testDate = extras.getString("TestDate");
            getSupportActionBar().setTitle(extras.getString(SchoolAppHelper.extraTitle));
            maxMarks = extras.getString("MaxMarks");
            // The average arrives as a string, and the default "-1" keeps the no-average sentinel
            // when it is absent; a non-numeric string makes parseDouble throw
            // NumberFormatException.
            avgMarks = Double.parseDouble(extras.getString("AvgMarks", "-1"));
            // Class and subject are read only when a subject id is present; otherwise they stay
            // null and the edit intent carries nulls.
            if (extras.containsKey("bridavo.intent.extra.SUBID")) {
                subjectId = extras.getString("bridavo.intent.extra.SUBID");
                classId = extras.getString("bridavo.intent.extra.CLASS_ID");
                className = extras.getString("bridavo.intent.extra.CLASS_NAME");
                subject = extras.getString("bridavo.intent.extra.SUBJECT");
            }

        }

        tabLayout.addTab(tabLayout.newTab().setText("TEST DETAIL"));

        mPager.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);

        // Called directly because addTab auto-selects the first tab before the listener below
        // exists, so no selection event arrives for it.
        showTab(0);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                showTab(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items 1 and 2 only display values; onOptionsItemSelected handles only id 3 and home, so
        // taps on them go to the superclass.
        menu.add(0, 1, 1, R.string.app_name)
                .setTitle("Max. Marks:" + maxMarks)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // An exact comparison works because the sentinel -1 is stored exactly as a double.
        if (avgMarks != -1)
            menu.add(0, 2, 2, R.string.app_name)
                    .setTitle("Avg Marks:" + avgMarks)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (AppPreferences.getUserTypeId(getApplicationContext()) == 1)
            menu.add(0, 3, 3, R.string.app_name)
                    .setIcon(R.drawable.ic_edit)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismissIfShowing(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            // The edit item; request code 101 is the one onActivityResult waits for before
            // reloading the detail.
            case 3:
                Intent intent = new Intent(this, AddTestActivity.class);
                intent.putExtra("bridavo.intent.extra.CLASS_ID", classId);
                intent.putExtra("bridavo.intent.extra.SUBID", subjectId);
                intent.putExtra("bridavo.intent.extra.SUBJECT", subject);
                intent.putExtra("bridavo.intent.extra.CLASS_NAME", className);
                intent.putExtra("bridavo.intent.extra.TEST_ID", testId);
                intent.putExtra("bridavo.intent.extra.CALL_FROM", "AdminEdit");
                startActivityForResult(intent, 101);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
