/*
 * Hosts homework or notices for one student in a ViewPager whose pages are PreviousWorkFragment
 * instances. onCreate reads the kind of list and the student id from the intent, then sets the
 * toolbar title and today's date. It builds a single hidden ALL tab and links the tabs and the
 * pager in both directions. TabPagerAdapter creates each page with the kind, student id and a
 * call-from label as arguments, and the kind decides whether checkTabName gets "Works" or
 * "Notices".
 */
package com.bridavo.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.bridavo.R;

import java.util.Calendar;

import app.databinding.HomeworkTabBinding;
import app.fragment.PreviousWorkFragment;
import app.school.data.SchoolDataStore;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

public class ParentHomeworkNoticeActivity extends AppCompatActivity {

    private HomeworkTabBinding binding;
    /**
     * Holds the time of creation; used only to show the current date in the header.
     */
    private Calendar calendar = Calendar.getInstance();
    private int studentId;
    private String activityFrom;
    private LoaderDialog progressDialog;
    TabPagerAdapter tabAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HomeworkTabBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Without extras, activityFrom stays null and studentId stays 0.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras()
                    .containsKey("extra_activity_from")) {
                activityFrom = getIntent().getExtras()
                        .getString("extra_activity_from");
            }

            // Bundle.getInt returns 0 when the key is missing.
            studentId = getIntent().getExtras()
                    .getInt("bridavo.intent.extra.STUDENT_ID");
        }

        setSupportActionBar(binding.toolbarLayout.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        binding.toolbarLayout.toolbar.setNavigationIcon(SchoolAppHelper.getCompatDrawable(this,
                R.drawable.ic_up));
        // The title is the capitalized list kind passed by the caller.
        getSupportActionBar().setTitle(SchoolAppHelper.capitalize(activityFrom));

        progressDialog = new LoaderDialog(this, "Please wait...");
        binding.dateText.setText(DateUtils.formatDate("MMM dd, yyyy",
                calendar.getTimeInMillis()));

        binding.timeRecycler.setHasFixedSize(true);
        binding.timeRecycler.setLayoutManager(new LinearLayoutManager(this,
                RecyclerView.HORIZONTAL, false));

        // Only one tab, ALL, is added and the tab strip is hidden, so the pager holds one page.
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("ALL"));
        binding.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        binding.tabLayout.setVisibility(View.GONE);

        // Pager swipes move the tab selection, and the tab listener below moves the pager, keeping
        // both in step.
        binding.viewPager.addOnPageChangeListener(new TabLayout
                .TabLayoutOnPageChangeListener(binding.tabLayout));

        binding.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                binding.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        // The page count is copied from the tab count at this point, so tabs must be added before
        // the adapter is built.
        tabAdapter = new TabPagerAdapter
                (getSupportFragmentManager(), binding.tabLayout.getTabCount());
        binding.viewPager.setAdapter(tabAdapter);

        // Any value other than "Homework", ignoring case, is treated as notices.
        if (activityFrom.equalsIgnoreCase("Homework")) {
            new SchoolDataStore().checkTabName(
                    "Works", this);
        } else {
            new SchoolDataStore().checkTabName("Notices",
                    this);
        }
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismissIfShowing(this);
        }
        super.onDestroy();
        // Cleared after super.onDestroy, so no view is held once the activity is gone.
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            // Returns true, so the up press is consumed here.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates a new PreviousWorkFragment for each requested page. A state pager adapter may
     * destroy and recreate pages, so all input travels in the argument bundle.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        int tabCount;

        public TabPagerAdapter(FragmentManager fm, int tabCount) {
            super(fm);
            this.tabCount = tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            Fragment fragment = new PreviousWorkFragment();

            String callFrom = "";
            // Position 0 maps to ALL, 1 to DUE and 2 to PENDING; any other position returns null
            // and no fragment.
            switch (position) {
                case 0:
                    callFrom = "ALL";
                    break;
                case 1:
                    callFrom = "DUE";
                    break;
                case 2:
                    callFrom = "PENDING";
                    break;
                default:
                    return null;
            }

            bundle.putString("extra_activity_from", activityFrom);
            bundle.putInt("bridavo.intent.extra.STUDENT_ID", studentId);
            bundle.putString("bridavo.intent.extra.CALL_FROM", callFrom);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at construction, so adding tabs later does not change the page count.
            return tabCount;
        }
    }
}
