/*
 * Hosts a two-tab screen for one bus, with TRIP and STUDENTS tabs, each a custom_tab_layout view
 * with a tab_selector background. The toolbar title comes from the BUS_NUMBER extra.
 * TripPagerAdapter creates each page's fragment and copies the matching intent extras into its
 * arguments. A page-change listener and a tab-selected listener keep the pager and the tab strip
 * in step in both directions.
 */
package com.bridavo.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.bridavo.Fragment.BusTripFragment;
import com.bridavo.Fragment.VehicleStudent;
import com.bridavo.R;

import app.databinding.HomeworkTabBinding;

import app.util.SchoolAppHelper;

public class BusTripActivity extends AppCompatActivity {

    private HomeworkTabBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding is kept in a field because the tab listener uses it after onCreate returns;
        // onDestroy drops it.
        binding = HomeworkTabBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbarLayout.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        binding.toolbarLayout.toolbar.setNavigationIcon(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));

        binding.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        TabLayout.Tab tripTab = binding.tabLayout.newTab();
        tripTab.setCustomView(R.layout.custom_tab_layout);
        TextView txtTrip = tripTab.getCustomView().findViewById(R.id.tab_title);
        txtTrip.setText("TRIP");
        binding.tabLayout.addTab(tripTab);

        TabLayout.Tab studentTab = binding.tabLayout.newTab();
        studentTab.setCustomView(R.layout.custom_tab_layout);

        TextView txtStudents = studentTab.getCustomView().findViewById(R.id.tab_title);
        txtStudents.setText("STUDENTS");
        binding.tabLayout.addTab(studentTab);

        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            // The parent of each custom tab view is cast to LinearLayout, and the selector
            // background is set on that parent so it covers the whole tab, not just its text.
            LinearLayout layout = (LinearLayout) ((binding.tabLayout.getTabAt(i)).getCustomView().getParent());
            layout.setBackground(ContextCompat.getDrawable(this, R.drawable.tab_selector));
        }

        if (getIntent().getExtras() != null) {
            getSupportActionBar().setTitle(getIntent().getExtras().getString("bridavo.intent.extra.BUS_NUMBER"));
        }


        // The tab count, here 2, becomes the adapter's page count.
        TripPagerAdapter adapter = new TripPagerAdapter(getSupportFragmentManager(), binding.tabLayout.getTabCount());
        binding.viewPager.setAdapter(adapter);
        // Swiping moves the tab indicator through this listener, and tapping a tab moves the pager
        // through the one below; reselecting a tab does nothing.
        binding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout));
        binding.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                binding.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view binding once the activity is destroyed.
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates pages by position and reads their arguments from this activity's intent each time
     * getItem runs.
     */
    public class TripPagerAdapter extends FragmentPagerAdapter {
        int tabCount;

        /**
         * The value passed as behavior is stored as tabCount and used nowhere else; super receives
         * only the manager.
         */
        public TripPagerAdapter(FragmentManager fm, int behavior) {
            super(fm);
            tabCount = behavior;
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        /**
         * Expects the launching intent to carry extras, since every case reads
         * getIntent().getExtras() without a null check. Absent int extras read as 0, and
         * IS_ON_TRIP reads as false. Any position other than 0 or 1 returns null.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // The 2 only sizes the bundle's initial capacity; the six values for the trip page
            // still fit because the bundle grows.
            Bundle bundle = new Bundle(2);
            switch (position) {
                case 0:
                    // The trip page receives the bus, trip and route ids, the bus number, the
                    // SchoolAppHelper.extraUrl value and the trip flag.
                    fragment = new BusTripFragment();

                    bundle.putInt("bridavo.intent.extra.BUS_ID", BusTripActivity.this.getIntent().getExtras().getInt("bridavo.intent.extra.BUS_ID"));

                    bundle.putInt("bridavo.intent.extra.TRIP_ID", BusTripActivity.this.getIntent().getExtras().getInt("bridavo.intent.extra.TRIP_ID"));

                    bundle.putString("bridavo.intent.extra.BUS_NUMBER", BusTripActivity.this.getIntent().getExtras().getString("bridavo.intent.extra.BUS_NUMBER"));

                    bundle.putString(SchoolAppHelper.extraUrl, BusTripActivity.this.getIntent().getExtras().getString(SchoolAppHelper.extraUrl));

                    bundle.putInt("bridavo.intent.extra.ROUTE_ID", BusTripActivity.this.getIntent().getExtras().getInt("bridavo.intent.extra.ROUTE_ID"));
                    bundle.putBoolean("bridavo.intent.extra.IS_ON_TRIP", BusTripActivity.this.getIntent().getExtras().getBoolean("bridavo.intent.extra.IS_ON_TRIP"));
                    break;
                case 1:
                    // The students page receives only the bus id, bus number and route id.
                    fragment = new VehicleStudent();

                    bundle.putInt("bridavo.intent.extra.BUS_ID", BusTripActivity.this.getIntent().getExtras().getInt("bridavo.intent.extra.BUS_ID"));

                    bundle.putString("bridavo.intent.extra.BUS_NUMBER", BusTripActivity.this.getIntent().getExtras().getString("bridavo.intent.extra.BUS_NUMBER"));

                    bundle.putInt("bridavo.intent.extra.ROUTE_ID", BusTripActivity.this.getIntent().getExtras().getInt("bridavo.intent.extra.ROUTE_ID"));


                    break;
                default:
                    return null;
            }
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
