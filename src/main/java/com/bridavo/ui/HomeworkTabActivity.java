/*
 * Shows a homework screen that puts one fragment into the pagerNew container, picked by the stored
 * user type and the selected tab. User type 1 gets one hidden tab and an admin-flagged
 * PreviousHomeworkFragment; other users get CREATE and PREVIOUS tabs that swap between
 * NewHomeworkFragment and PreviousHomeworkFragment. Intent extras are copied into the shared
 * fragmentArgs bundle, which replaceFragment attaches, so callers fill that field before calling
 * it. Back presses go to BaseFragment children first. The nested pager adapter builds the same
 * fragments for a ViewPager that onCreate hides, and onResume rebuilds it when
 * ViewDetailsActivity.isDataChanged is set.
 */
package com.bridavo.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.bridavo.Fragment.NewHomeworkFragment;
import com.bridavo.R;

import java.util.List;

import app.fragment.PreviousHomeworkFragment;

import app.databinding.HomeworkTabBinding;

import app.util.AppPreferences;
import app.util.SchoolAppHelper;

import app.base.BaseFragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class HomeworkTabActivity extends AppCompatActivity {

    /**
     * Set to a new adapter only inside onResume, and only when it is already non-null.
     */
    HomeworkPagerAdapter pagerAdapter;
    private HomeworkTabBinding binding;

    /**
     * Shared argument bundle: onCreate and showTabContent replace it with a new Bundle,
     * replaceFragment attaches whatever it holds, and the pager adapter writes into it without
     * replacing it.
     */
    Bundle fragmentArgs = new Bundle();
    /**
     * Stays null unless the launching intent carries a TEACHER_ID extra; it is passed as-is to
     * PreviousHomeworkFragment.
     */
    private String teacherId;

    /**
     * Called on tab selection; for user type 1 the position is ignored. Example: another user
     * picks position 1, which yields PreviousHomeworkFragment with TEACHER_CLASS_ID, CLASS_ID,
     * TEACHER_ID and SUBID, but no CLASS_NAME or is_admin. Positions other than 0 or 1 leave the
     * current fragment in place.
     */
    private void showTabContent(int position) {
        Fragment fragment;
        // A fresh bundle keeps keys from the previous tab, such as DATE, out of the next fragment.
        fragmentArgs = new Bundle();

        if (AppPreferences.getUserTypeId(this) == 1) {
            fragment = new PreviousHomeworkFragment();
            // Missing int extras fall back to -1 here.
            fragmentArgs.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("bridavo.intent.extra.TEACHER_CLASS_ID", -1));
            fragmentArgs.putInt("bridavo.intent.extra.CLASS_ID", getIntent().getIntExtra("bridavo.intent.extra.CLASS_ID", -1));
            fragmentArgs.putString("bridavo.intent.extra.TEACHER_ID", teacherId);
            // Unlike the -1 defaults above, a missing SUBID becomes 0.
            fragmentArgs.putInt("bridavo.intent.extra.SUBID", getIntent().getExtras().getInt("bridavo.intent.extra.SUBID"));
            fragmentArgs.putString("bridavo.intent.extra.CLASS_NAME", getIntent().getExtras().getString("bridavo.intent.extra.CLASS_NAME"));
            fragmentArgs.putBoolean("bridavo.intent.extra.is_admin", true);
        } else {
            switch (position) {
                case 0:
                    fragment = new NewHomeworkFragment();
                    fragmentArgs.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("bridavo.intent.extra.TEACHER_CLASS_ID", -1));
                    // The DATE flag defaults to true when the intent has no such extra.
                    fragmentArgs.putBoolean("bridavo.intent.extra.DATE", getIntent().getBooleanExtra("bridavo.intent.extra.DATE", true));
                    break;
                case 1:
                    fragment = new PreviousHomeworkFragment();
                    fragmentArgs.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("bridavo.intent.extra.TEACHER_CLASS_ID", -1));
                    fragmentArgs.putInt("bridavo.intent.extra.CLASS_ID", getIntent().getIntExtra("bridavo.intent.extra.CLASS_ID", -1));
                    fragmentArgs.putString("bridavo.intent.extra.TEACHER_ID", teacherId);
                    fragmentArgs.putInt("bridavo.intent.extra.SUBID", getIntent().getExtras().getInt("bridavo.intent.extra.SUBID"));
                    break;
                default:
                    return;
            }
        }

        fragment.setArguments(fragmentArgs);
        replaceFragment(fragment);
    }

    /**
     * Replaces whatever sits in pagerNew, with no back-stack entry. The fragment's arguments are
     * overwritten with the current fragmentArgs field before commit, so that field must already
     * hold the intended bundle.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.pagerNew, fragment);
        fragment.setArguments(fragmentArgs);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }

    /**
     * Each attached fragment is asked in turn. The first BaseFragment whose handleBackPress
     * returns true stops the loop. If none does, the default back action runs.
     */
    @Override
    public void onBackPressed() {
        boolean isHandled = false;

        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) fragment;
                isHandled = baseFragment.handleBackPress();
                if (isHandled) {
                    break;
                }

            }
        }
        if (!isHandled) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate the view with ViewBinding
        binding = HomeworkTabBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbarLayout.toolbar);
        // The up arrow is not enabled, yet a navigation icon is set below; AppCompat routes its
        // clicks to onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        binding.toolbarLayout.toolbar.setNavigationIcon(SchoolAppHelper.getCompatDrawable(HomeworkTabActivity.this, R.drawable.ic_up));

        // Read before any fragment is built, because both the initial fragment and showTabContent
        // pass teacherId on.
        if (getIntent().getExtras().containsKey("bridavo.intent.extra.TEACHER_ID")) {
            teacherId = getIntent().getExtras().getString("bridavo.intent.extra.TEACHER_ID");
        }

        if (getIntent().getExtras().containsKey("bridavo.intent.extra.CLASS_NAME")) {
            // For CLASS_NAME "5A" the title becomes "Work - 5A".
            getSupportActionBar().setTitle("Work - " + getIntent().getExtras().getString("bridavo.intent.extra.CLASS_NAME"));
        } else {
            getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Work"));
        }

        // Type 1 gets one blank tab with a transparent indicator, and the tab strip is hidden, so
        // only the admin list is reachable.
        if (AppPreferences.getUserTypeId(this) == 1) {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(""));
            binding.tabLayout.setSelectedTabIndicatorColor(getResources().getColor(android.R.color.transparent));
            binding.tabLayout.setVisibility(View.GONE);
        } else {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText("CREATE"));
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText("PREVIOUS"));
        }

        // Builds the first fragment directly, because the tab listener is attached only further
        // down. This admin bundle carries no CLASS_ID, while showTabContent's does.
        Fragment fragment;
        if (AppPreferences.getUserTypeId(this) == 1) {
            fragmentArgs = new Bundle();
            fragment = new PreviousHomeworkFragment();
            // Without extras the fragment is created bare, and replaceFragment then gives it the
            // empty fragmentArgs.
            if (getIntent().getExtras() != null) {
                fragmentArgs.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("bridavo.intent.extra.TEACHER_CLASS_ID", -1));
                fragmentArgs.putString("bridavo.intent.extra.TEACHER_ID", teacherId);
                fragmentArgs.putInt("bridavo.intent.extra.SUBID", getIntent().getExtras().getInt("bridavo.intent.extra.SUBID"));
                fragmentArgs.putString("bridavo.intent.extra.CLASS_NAME", getIntent().getExtras().getString("bridavo.intent.extra.CLASS_NAME"));
                fragmentArgs.putBoolean("bridavo.intent.extra.is_admin", true);
                fragment.setArguments(fragmentArgs);
            }
        } else {
            fragmentArgs = new Bundle();
            fragment = new NewHomeworkFragment();
            if (getIntent().getExtras() != null) {
                fragmentArgs.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("bridavo.intent.extra.TEACHER_CLASS_ID", -1));
                fragmentArgs.putBoolean("bridavo.intent.extra.DATE", getIntent().getBooleanExtra("bridavo.intent.extra.DATE", true));
                fragment.setArguments(fragmentArgs);
            }
        }
        replaceFragment(fragment);
        binding.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Fragments are shown in the pagerNew container, while the ViewPager stays hidden.
        binding.pagerNewLayout.setVisibility(View.VISIBLE);
        binding.viewPager.setVisibility(View.GONE);
        // Attached after the tabs are added, so selecting the first tab during setup does not call
        // showTabContent.
        binding.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTabContent(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the binding so the destroyed activity's views are no longer referenced.
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Routes up through onBackPressed so fragments get the same chance to consume it as
            // with the back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds the adapter with the current tab count and moves to page 1 (PREVIOUS), then
        // clears the static flag so one data change causes one rebuild. With the single admin tab,
        // ViewPager clamps page 1 to 0.
        if (pagerAdapter != null && ViewDetailsActivity.isDataChanged) {
            pagerAdapter = new HomeworkPagerAdapter(getSupportFragmentManager(), binding.tabLayout.getTabCount());
            binding.viewPager.setAdapter(pagerAdapter);
            binding.viewPager.setCurrentItem(1);
            ViewDetailsActivity.isDataChanged = false;
        }
    }

    /**
     * Supplies tabCount pages using the same choice as showTabContent. getItem fills the
     * activity's fragmentArgs in place, so each fragment it returns shares that one bundle and its
     * earlier keys.
     */
    public class HomeworkPagerAdapter extends FragmentStatePagerAdapter {
        int tabCount;

        public HomeworkPagerAdapter(FragmentManager fm, int tabCount) {
            super(fm);
            this.tabCount = tabCount;
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;

            if (AppPreferences.getUserTypeId(HomeworkTabActivity.this) == 1) {
                fragment = new PreviousHomeworkFragment();
                fragmentArgs.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("bridavo.intent.extra.TEACHER_CLASS_ID", -1));
                fragmentArgs.putInt("bridavo.intent.extra.CLASS_ID", getIntent().getIntExtra("bridavo.intent.extra.CLASS_ID", -1));
                fragmentArgs.putString("bridavo.intent.extra.TEACHER_ID", teacherId);
                fragmentArgs.putInt("bridavo.intent.extra.SUBID", getIntent().getExtras().getInt("bridavo.intent.extra.SUBID"));
                fragmentArgs.putString("bridavo.intent.extra.CLASS_NAME", getIntent().getExtras().getString("bridavo.intent.extra.CLASS_NAME"));
                fragmentArgs.putBoolean("bridavo.intent.extra.is_admin", true);
            } else {
                switch (position) {
                    case 0:
                        fragment = new NewHomeworkFragment();
                        fragmentArgs.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("bridavo.intent.extra.TEACHER_CLASS_ID", -1));
                        fragmentArgs.putBoolean("bridavo.intent.extra.DATE", getIntent().getBooleanExtra("bridavo.intent.extra.DATE", true));
                        break;
                    case 1:
                        fragment = new PreviousHomeworkFragment();
                        fragmentArgs.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("bridavo.intent.extra.TEACHER_CLASS_ID", -1));
                        fragmentArgs.putInt("bridavo.intent.extra.CLASS_ID", getIntent().getIntExtra("bridavo.intent.extra.CLASS_ID", -1));
                        fragmentArgs.putString("bridavo.intent.extra.TEACHER_ID", teacherId);
                        fragmentArgs.putInt("bridavo.intent.extra.SUBID", getIntent().getExtras().getInt("bridavo.intent.extra.SUBID"));
                        break;
                    default:
                        // Non-admin positions past 1 give no fragment.
                        return null;
                }
            }

            fragment.setArguments(fragmentArgs);
            return fragment;
        }
    }
}
