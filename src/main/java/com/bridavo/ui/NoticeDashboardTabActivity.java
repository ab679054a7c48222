/*
 * Shows announcements in two swipeable tabs, For Me and My Notices, inside a toolbar screen built
 * from the homework tab layout binding. A FragmentStatePagerAdapter supplies
 * NoticeForMeListFragment at position 0 and MyNoticeListFragment at position 1. Two listeners keep
 * the tab strip and pager in step, whichever one the user moves. The binding is created in
 * onCreate and released in onDestroy.
 */
package com.bridavo.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.bridavo.Fragment.MyNoticeListFragment;
import com.bridavo.Fragment.NoticeForMeListFragment;
import com.bridavo.R;

import app.databinding.HomeworkTabBinding;
import app.util.SchoolAppHelper;

/**
 * Announcements of the user in two tabs, opened from the dashboards and from a notice notification:
 * the notices sent to the user (NoticeForMeListFragment) and those of the user's own entity
 * (MyNoticeListFragment).
 */
public class NoticeDashboardTabActivity extends AppCompatActivity {

    private HomeworkTabBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HomeworkTabBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbarLayout.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        getSupportActionBar().setTitle("Announcements");
        // Tab order must match getItem: the first tab is position 0 (notices for the user), the
        // second is position 1.
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("For Me"));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("My Notices"));
        binding.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The state adapter may destroy off-screen pages and later ask getItem again, so each call
        // builds a new fragment.
        binding.viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new NoticeForMeListFragment() : new MyNoticeListFragment();
            }

            @Override
            public int getCount() {
                // Must equal the number of tabs added above, or tab and page selection fall out of
                // step.
                return 2;
            }
        });
        // Swiping the pager moves the tab indicator; the next line makes tapping a tab move the
        // pager.
        binding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout));
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(binding.viewPager));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The binding holds the view tree, so it is dropped once the activity is destroyed.
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
