/*
 * Shows the planner screen as a tabbed pager whose pages are planner fragments, with the layout
 * chosen by the stored user type and the calling flow. onCreate reads class and subject extras,
 * builds either one hidden tab or two visible tabs, and sizes DiaryPagerAdapter from that tab
 * count. getItem picks each page's fragment and hands every fragment the same class and subject
 * arguments. onResume reads a static flag on SliderDiaryActivity, shared across screens, and
 * rebuilds the pager when that flag is set, then clears it.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.bridavo.Fragment.CreateDiaryFragment;
import com.bridavo.Fragment.PreviousDiaryFragment;
import com.bridavo.R;

import app.util.SchoolAppHelper;
import app.util.AppPreferences;

public class DiaryActivity extends BaseActivity {

    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.toolbar)
    Toolbar mActionBarToolbar;

    private DiaryPagerAdapter pagerAdapter;
    /**
     * Starts empty so the title falls back to plain "Planner" and fragments get an empty class
     * name when the extra is absent.
     */
    private String className = "";

    /**
     * These ids stay -1 when their extra is missing, and getItem still forwards that -1 to every
     * fragment.
     */
    private int teacherClassId = -1;
    private int subjectId = -1;
    private int classId = -1;
    /**
     * Stays null unless the extra is sent; every use checks for null before calling
     * equalsIgnoreCase.
     */
    private String activityFrom;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_diary;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields, so it must run before the toolbar, tab layout or pager is
        // touched below.
        ButterKnife.bind(this);
        if (hasActionBarToolbar()) {
            setSupportActionBar(getActionBarToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        }
        // Each value is read only when its key is present, so a missing key keeps the field's
        // default.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.CLASS_NAME")) {
                className = getIntent().getExtras().getString("bridavo.intent.extra.CLASS_NAME");
            }
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.TEACHER_CLASS_ID")) {
                teacherClassId = getIntent().getExtras().getInt("bridavo.intent.extra.TEACHER_CLASS_ID");
            }
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.SUBJECT")) {
                subjectId = getIntent().getExtras().getInt("bridavo.intent.extra.SUBJECT");
            }
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.CLASS_ID")) {
                classId = getIntent().getExtras().getInt("bridavo.intent.extra.CLASS_ID");
            }
            if (getIntent().getExtras().containsKey("extra_activity_from")) {
                activityFrom = getIntent().getExtras().getString("extra_activity_from");
            }
        }
        if (!TextUtils.isEmpty(className)) {
            getSupportActionBar().setTitle("Planner - " + className);
        } else {
            getSupportActionBar().setTitle("Planner");
        }
        // User types 1 and 2, and the attendance flow, get a single hidden tab
        if (AppPreferences.getUserTypeId(this) == 1 || AppPreferences.getUserTypeId(this) == 2 || (activityFrom != null && activityFrom.equalsIgnoreCase("attendance"))) {
            // One blank tab keeps getTabCount at 1, which sizes the pager to a single page even
            // though the tab strip is hidden.
            tabLayout.addTab(tabLayout.newTab().setText(""));
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(android.R.color.transparent));
            tabLayout.setVisibility(View.GONE);
        } else {
            // Two tabs give the pager positions 0 and 1, which match the switch in getItem.
            tabLayout.addTab(tabLayout.newTab().setText("Create Planner"));
            tabLayout.addTab(tabLayout.newTab().setText("Previous Planner"));

        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The page count is taken from the tabs added just above, so the tabs must be added before
        // the adapter is built.
        pagerAdapter = new DiaryPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        // This listener and the tab listener below keep both views in step: a swipe moves the tab
        // indicator and a tab tap moves the pager.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow closes this screen instead of navigating to a parent.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Pager adapter that builds a fresh fragment for each position and shares the activity's
     * extras through its arguments; count comes from the tab layout, so it is 1 or 2 as set in
     * onCreate.
     */
    public class DiaryPagerAdapter extends FragmentStatePagerAdapter {

        int count;

        public DiaryPagerAdapter(FragmentManager fragmentManager, int count) {
            super(fragmentManager);
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        /**
         * The checks run in order, so user types 1 and 2 always get PreviousDiaryFragment, even in
         * the attendance flow. For example, type 3 in the two-tab layout gets CreateDiaryFragment
         * at position 0 and PreviousDiaryFragment at position 1.
         */
        @Override
        public Fragment getItem(int i) {
            Bundle bundle = new Bundle();
            Fragment fragment = null;
            if (AppPreferences.getUserTypeId(DiaryActivity.this) == 1 || AppPreferences.getUserTypeId(DiaryActivity.this) == 2)
                fragment = new PreviousDiaryFragment();
            else if (activityFrom != null && activityFrom.equalsIgnoreCase("attendance"))
                fragment = new CreateDiaryFragment();
            else {
                switch (i) {
                    case 0:
                        fragment = new CreateDiaryFragment();
                        break;
                    case 1:
                        fragment = new PreviousDiaryFragment();
                        break;
                }
            }
            bundle.putString("bridavo.intent.extra.CLASS_NAME", className);
            bundle.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", teacherClassId);
            bundle.putInt("bridavo.intent.extra.SUBJECT", subjectId);
            bundle.putInt("bridavo.intent.extra.CLASS_ID", classId);
            // A position outside 0 and 1 in the two-tab branch leaves fragment null, so arguments
            // are set only when a fragment exists.
            if (fragment != null)
                fragment.setArguments(bundle);
            return fragment;
        }
    }


    /**
     * pagerAdapter is null only before onCreate sets it up. When another screen sets the shared
     * diaryUpdated flag, a new adapter replaces the old one so fresh fragments are built. The
     * pager then moves to position 1, the Previous Planner tab in the two-tab layout, and the flag
     * is cleared so this runs once per update.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pagerAdapter != null) {
            if (SliderDiaryActivity.diaryUpdated) {
                pagerAdapter = new DiaryPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(1);
                SliderDiaryActivity.diaryUpdated = false;
            }
        }

    }
}
