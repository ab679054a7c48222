/*
 * Shows a two-tab screen, UNAPPROVED and APPROVED, kept in step with a ViewPager: swipes select
 * the matching tab through TabLayoutOnPageChangeListener, and tab selection moves the pager. Pages
 * come from TabPagerAdapter, which builds a fresh UnapprovedWorkFragment or ApprovedWorkFragment
 * per position. When the static ViewDetailsActivity.isDataChanged flag is set, onResume swaps in a
 * new adapter, moves to the APPROVED page and clears the flag.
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

import app.databinding.HomeworkTabBinding;
import app.util.SchoolAppHelper;

import com.google.android.material.tabs.TabLayout;
import com.bridavo.Fragment.ApprovedWorkFragment;
import com.bridavo.Fragment.UnapprovedWorkFragment;
import com.bridavo.R;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class ApproveWorkTabActivity extends AppCompatActivity {
    /**
     * Null until onCreate builds it; onResume checks it so the rebuild happens only once the pager
     * is set up.
     */
    TabPagerAdapter pagerAdapter;
    private HomeworkTabBinding binding;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = HomeworkTabBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbarLayout.toolbar);
        // The up arrow comes from the toolbar's own navigation icon rather than the action bar's
        // home-as-up setting.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        binding.toolbarLayout.toolbar
                .setNavigationIcon(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Works"));
        TabLayout.Tab unapprovedTab = binding.tabLayout.newTab();
        unapprovedTab.setCustomView(R.layout.custom_tab_layout);
        ((TextView) unapprovedTab.getCustomView().findViewById(R.id.tab_title)).setText("UNAPPROVED");
        binding.tabLayout.addTab(unapprovedTab);
        TabLayout.Tab approvedTab = binding.tabLayout.newTab();
        approvedTab.setCustomView(R.layout.custom_tab_layout);
        ((TextView) approvedTab.getCustomView().findViewById(R.id.tab_title)).setText("APPROVED");
        binding.tabLayout.addTab(approvedTab);
        // Each tab's custom view sits inside a LinearLayout, and that parent gets the tab_selector
        // background so the whole tab area, not just the title, carries it.
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            ((LinearLayout) binding.tabLayout.getTabAt(i).getCustomView().getParent())
                    .setBackground(ContextCompat.getDrawable(this, R.drawable.tab_selector));
        }
        binding.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The page count comes from the tab count, so a new tab needs a matching case in getItem(),
        // which returns null past index 1.
        pagerAdapter = new TabPagerAdapter(
                getSupportFragmentManager(), binding.tabLayout.getTabCount());
        binding.viewPager.setAdapter(this.pagerAdapter);
        binding.viewPager.addOnPageChangeListener(
                new TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout));
        binding.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                binding.viewPager.setCurrentItem(tab.getPosition());
            }
        });
    }

    protected void onDestroy() {
        super.onDestroy();
        // Released so the destroyed activity no longer holds the inflated views.
        binding = null;
    }


    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home item closes the screen; every other item goes to the superclass.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    public void onResume() {
        super.onResume();
        // A new adapter makes the pager create its pages again through getItem; page 1 is the
        // APPROVED tab.
        if (pagerAdapter != null && ViewDetailsActivity.isDataChanged) {
            pagerAdapter = new TabPagerAdapter(
                    getSupportFragmentManager(), binding.tabLayout.getTabCount());
            binding.viewPager.setAdapter(this.pagerAdapter);
            binding.viewPager.setCurrentItem(1);
            ViewDetailsActivity.isDataChanged = false;
        }
    }

    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        int tabCount;

        public TabPagerAdapter(
                FragmentManager fragmentManager, int i) {
            super(fragmentManager);
            // Fixed at construction; getCount reports it, so getItem has to cover every index
            // below it.
            this.tabCount = i;
        }

        @Override
        public int getCount() {
            return this.tabCount;
        }

        @Override
        public Fragment getItem(int i) {
            if (i == 0) {
                return new UnapprovedWorkFragment();
            } else if (i != 1) {
                return null;
            } else {
                return new ApprovedWorkFragment();
            }
        }
    }
}
