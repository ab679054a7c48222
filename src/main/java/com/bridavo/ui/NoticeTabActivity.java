/*
 * Hosts the announcements screen: it sets up the toolbar and tab strip, then shows one notice
 * fragment in the R.id.pagerNew container. The same test (user type id 1 without the
 * IS_TEACHER_DASHBORAD extra) is repeated in onCreate, selectTab and the pager adapter. When it
 * holds, the strip is hidden and only PreviousNoticeFragment is shown; otherwise "Create" and
 * "Previous" tabs swap between a new-notice fragment and PreviousNoticeFragment. Each fragment
 * gets its arguments copied from the launching intent's extras into the shared args field, which
 * replaceFragment then attaches. Back presses are first offered to any BaseFragment before the
 * activity handles them.
 */
package com.bridavo.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.bridavo.Fragment.NewNoticeFragment;
import com.bridavo.Fragment.NewNoticeFragmentCoordinator;
import com.bridavo.Fragment.PreviousNoticeFragment;
import com.bridavo.R;

import app.base.BaseFragment;

import app.databinding.HomeworkTabBinding;

import app.util.AppPreferences;
import app.util.SchoolAppHelper;

public class NoticeTabActivity extends AppCompatActivity {

    /**
     * View binding for the screen; created in onCreate and cleared in onDestroy, so it must not be
     * touched after the activity is destroyed.
     */
    private HomeworkTabBinding binding;
    /**
     * Argument bundle shared between the fragment builders and replaceFragment, which attaches
     * this field (not the fragment's own bundle) just before commit, so it must hold the right
     * keys whenever replaceFragment runs.
     */
    Bundle args = new Bundle();
    /**
     * Holds the "extra_activity_from" extra only when it equals "AdminTeacher" or
     * "AdminTeacherNotice" (case-insensitive); otherwise it stays empty, which later skips
     * forwarding the teacher ids.
     */
    private String activityFrom = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HomeworkTabBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbarLayout.toolbar);
        // The up arrow is wired to onBackPressed in onOptionsItemSelected, so tapping it goes
        // through the fragments' back handling.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(NoticeTabActivity.this, R.drawable.ic_up));
        getSupportActionBar().setTitle("Messages");
        // A class-name extra turns the title into "Announcements - <class name>"; without it the
        // plain capitalized label is used.
        if(getIntent().getExtras().containsKey("bridavo.intent.extra.CLASS_NAME")){
            getSupportActionBar().setTitle("Announcements - "+getIntent().getExtras().getString("bridavo.intent.extra.CLASS_NAME"));
        }else{
            getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Announcements"));
        }

        // Single-view mode: one blank tab is added so the TabLayout is not empty, its indicator is
        // made transparent and the whole strip is hidden.
        if (AppPreferences.getUserTypeId(NoticeTabActivity.this) == 1 && !getIntent().getExtras().containsKey("bridavo.intent.extra.IS_TEACHER_DASHBORAD")) {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(""));
            binding.tabLayout.setSelectedTabIndicatorColor(getResources().getColor(android.R.color.transparent));
            binding.tabLayout.setVisibility(View.GONE);
        } else {
            // Both tabs use the custom_tab_layout view, so their titles are set on its tab_title
            // TextView rather than through Tab.setText.
            TabLayout.Tab tab = binding.tabLayout.newTab();
            tab.setCustomView(R.layout.custom_tab_layout);
            TextView tvTabTitle = (TextView) tab.getCustomView().findViewById(R.id.tab_title);
            tvTabTitle.setText("Create");
            binding.tabLayout.addTab(tab);

            TabLayout.Tab tab1 = binding.tabLayout.newTab();
            tab1.setCustomView(R.layout.custom_tab_layout);
            TextView tvTabTitle1 = (TextView) tab1.getCustomView().findViewById(R.id.tab_title);
            tvTabTitle1.setText("Previous");
            binding.tabLayout.addTab(tab1);

            // Each custom view's parent is cast to LinearLayout and given the tab_selector
            // background, so selected and unselected tabs are drawn by that drawable's states; in
            // single-view mode the blank tab has no custom view and this branch is skipped.
            for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
                //noinspection ConstantConditions
                LinearLayout tab1Parent = (LinearLayout) binding.tabLayout.getTabAt(i).getCustomView().getParent();
                tab1Parent.setBackground(ContextCompat.getDrawable(this, R.drawable.tab_selector));
            }
        }
        // Passing the same color for normal and selected state keeps tab text black whichever tab
        // is active.
        binding.tabLayout.setTabTextColors(Color.BLACK, Color.BLACK);
        // Reads the launch source before any fragment is built, because the admin branch below
        // depends on activityFrom.
        if(getIntent().getExtras() != null){
            if(getIntent().getExtras().containsKey("extra_activity_from")){
                if(getIntent().getExtras().getString("extra_activity_from").equalsIgnoreCase("AdminTeacher") ||
                        getIntent().getExtras().getString("extra_activity_from").equalsIgnoreCase("AdminTeacherNotice")){
                    activityFrom = getIntent().getExtras().getString("extra_activity_from");
                }
            }
        }
        // The first fragment is chosen with the same rules selectTab uses, so the screen shows
        // content before any tab event fires.
        Fragment noticeFragment = null;
        if (AppPreferences.getUserTypeId(NoticeTabActivity.this) == 1 && !getIntent().getExtras().containsKey("bridavo.intent.extra.IS_TEACHER_DASHBORAD")) {
            noticeFragment = new PreviousNoticeFragment();
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("bridavo.intent.extra.TEACHER_CLASS_ID")) {
                    // containsKey guards this read, so the -1 default comes into play only when
                    // the stored value is not an int.
                    args.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("bridavo.intent.extra.TEACHER_CLASS_ID", -1));
                }

                args.putBoolean("bridavo.intent.extra.DATE", getIntent().getBooleanExtra("bridavo.intent.extra.DATE", false));

                if (getIntent().getExtras().containsKey("bridavo.intent.extra.CLASS_ID")) {
                    args.putInt("bridavo.intent.extra.CLASS_ID", getIntent().getIntExtra("bridavo.intent.extra.CLASS_ID", -1));
                }
                // CLASS_NAME is copied even when absent, in which case the fragment receives a
                // null string for it.
                args.putString("bridavo.intent.extra.CLASS_NAME", getIntent().getExtras().getString("bridavo.intent.extra.CLASS_NAME"));
                args.putBoolean("bridavo.intent.extra.DATE", getIntent().getBooleanExtra("bridavo.intent.extra.DATE", false));
                // This branch always marks the fragment as opened in admin mode.
                args.putBoolean("bridavo.intent.extra.is_admin", true);
                // Teacher ids are forwarded only for the two accepted launch sources; the
                // extra_activity_from flag is set to true only for "AdminTeacherNotice", so
                // "AdminTeacher" gets the ids without the flag.
                if(!TextUtils.isEmpty(activityFrom)){
                    if(activityFrom.equalsIgnoreCase("AdminTeacherNotice")){
                        args.putBoolean("extra_activity_from", true);
                    }
                    args.putString("bridavo.intent.extra.TEACHER_ID", getIntent().getExtras().getString("bridavo.intent.extra.TEACHER_ID"));
                    args.putString("bridavo.intent.extra.USer_TEACHER_ID", getIntent().getExtras().getString("bridavo.intent.extra.USer_TEACHER_ID"));
                }
                noticeFragment.setArguments(args);
            }
        } else {
            // AppPreferences.getIsCod picks between NewNoticeFragmentCoordinator and
            // NewNoticeFragment for the Create view; both receive the same argument keys below.
            noticeFragment = AppPreferences.getIsCod(this) ? new NewNoticeFragmentCoordinator() : new NewNoticeFragment();
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("bridavo.intent.extra.TEACHER_CLASS_ID")) {
                    args.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("bridavo.intent.extra.TEACHER_CLASS_ID", -1));
                }

                args.putBoolean("bridavo.intent.extra.DATE", getIntent().getBooleanExtra("bridavo.intent.extra.DATE", false));

                if (getIntent().getExtras().containsKey("bridavo.intent.extra.CLASS_ID")) {
                    args.putInt("bridavo.intent.extra.CLASS_ID", getIntent().getIntExtra("bridavo.intent.extra.CLASS_ID", -1));
                }
                // SUBID and the SchoolAppHelper.extraOptional flag are copied only when present,
                // so the fragment can tell a missing value from a default one.
                if (getIntent().getExtras().containsKey("bridavo.intent.extra.SUBID")) {
                    args.putString("bridavo.intent.extra.SUBID", getIntent().getExtras().getString("bridavo.intent.extra.SUBID"));
                }
                if (getIntent().getExtras().containsKey(SchoolAppHelper.extraOptional)) {
                    args.putBoolean(SchoolAppHelper.extraOptional, getIntent().getBooleanExtra(SchoolAppHelper.extraOptional, false));
                }
                noticeFragment.setArguments(args);
            }
        }
        // The first tab is selected automatically when added, so no selection event arrives for
        // it; this explicit replace is what shows the initial fragment.
        replaceFragment(noticeFragment);
        binding.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Fragments are placed in the pagerNew layout, and the ViewPager stays hidden.
        binding.pagerNewLayout.setVisibility(View.VISIBLE);
        binding.viewPager.setVisibility(View.GONE);
        // Only selection changes trigger a rebuild; reselecting the current tab keeps the existing
        // fragment.
        binding.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Builds a fresh fragment for the tab at position and swaps it in; in single-view mode every
     * position yields PreviousNoticeFragment.
     */
    private void selectTab(int position) {
        Fragment fragment = null;
        // A new bundle per call keeps keys from the previous tab, such as APPROVAL_STATUS, from
        // reaching the next fragment through the shared field.
        args = new Bundle();
        if (AppPreferences.getUserTypeId(NoticeTabActivity.this) == 1 && !getIntent().getExtras().containsKey("bridavo.intent.extra.IS_TEACHER_DASHBORAD")) {
            fragment = new PreviousNoticeFragment();
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("bridavo.intent.extra.TEACHER_CLASS_ID")) {
                    args.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("bridavo.intent.extra.TEACHER_CLASS_ID", -1));
                }

                args.putBoolean("bridavo.intent.extra.DATE", getIntent().getBooleanExtra("bridavo.intent.extra.DATE", false));

                if (getIntent().getExtras().containsKey("bridavo.intent.extra.CLASS_ID")) {
                    args.putInt("bridavo.intent.extra.CLASS_ID", getIntent().getIntExtra("bridavo.intent.extra.CLASS_ID", -1));
                }
                args.putString("bridavo.intent.extra.CLASS_NAME", getIntent().getExtras().getString("bridavo.intent.extra.CLASS_NAME"));
                args.putBoolean("bridavo.intent.extra.DATE", getIntent().getBooleanExtra("bridavo.intent.extra.DATE", false));
                args.putBoolean("bridavo.intent.extra.is_admin", true);
                if(!TextUtils.isEmpty(activityFrom)){
                    if(activityFrom.equalsIgnoreCase("AdminTeacherNotice")){
                        args.putBoolean("extra_activity_from", true);
                    }
                    args.putString("bridavo.intent.extra.TEACHER_ID", getIntent().getExtras().getString("bridavo.intent.extra.TEACHER_ID"));
                    args.putString("bridavo.intent.extra.USer_TEACHER_ID", getIntent().getExtras().getString("bridavo.intent.extra.USer_TEACHER_ID"));
                }
                fragment.setArguments(args);
            }
        } else {
            // Position 0 is the Create tab and 1 the Previous tab, matching the order tabs are
            // added in onCreate.
            switch (position) {
                case 0:
                    fragment = AppPreferences.getIsCod(this) ? new NewNoticeFragmentCoordinator() : new NewNoticeFragment();
                    if (getIntent().getExtras() != null) {
                        if (getIntent().getExtras().containsKey("bridavo.intent.extra.TEACHER_CLASS_ID")) {
                            args.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("bridavo.intent.extra.TEACHER_CLASS_ID", -1));
                        }

                        args.putBoolean("bridavo.intent.extra.DATE", getIntent().getBooleanExtra("bridavo.intent.extra.DATE", false));

                        if (getIntent().getExtras().containsKey("bridavo.intent.extra.CLASS_ID")) {
                            args.putInt("bridavo.intent.extra.CLASS_ID", getIntent().getIntExtra("bridavo.intent.extra.CLASS_ID", -1));
                        }
                        if (getIntent().getExtras().containsKey("bridavo.intent.extra.SUBID")) {
                            args.putString("bridavo.intent.extra.SUBID", getIntent().getExtras().getString("bridavo.intent.extra.SUBID"));
                        }
                        if (getIntent().getExtras().containsKey(SchoolAppHelper.extraOptional)) {
                            args.putBoolean(SchoolAppHelper.extraOptional, getIntent().getBooleanExtra(SchoolAppHelper.extraOptional, false));
                        }
                        fragment.setArguments(args);
                    }
                    break;
                case 1:
                    // The Previous tab in two-tab mode gets only the teacher class id, the date
                    // flag and APPROVAL_STATUS, not the class, subject or admin keys.
                    fragment = new PreviousNoticeFragment();
                    if (getIntent().getExtras() != null) {
                        if (getIntent().getExtras().containsKey("bridavo.intent.extra.TEACHER_CLASS_ID")) {
                            args.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("bridavo.intent.extra.TEACHER_CLASS_ID", -1));
                        }
                        args.putBoolean("bridavo.intent.extra.DATE", getIntent().getBooleanExtra("bridavo.intent.extra.DATE", false));
                        args.putBoolean("bridavo.intent.extra.APPROVAL_STATUS", true);
                        fragment.setArguments(args);
                    }
                    break;
                default:
                    // Any other position returns before replaceFragment, leaving the current
                    // fragment in place.
                    return;
            }
        }

        replaceFragment(fragment);

    }

    /**
     * Replaces whatever is in R.id.pagerNew with fragment and commits without adding to the back
     * stack, so Back does not step through earlier tabs.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.pagerNew, fragment);
        // Overwrites the fragment's arguments with the shared args field; callers fill that field
        // first, so this is the bundle the fragment ends up with.
        fragment.setArguments(args);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the binding releases its view hierarchy once the activity is gone.
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home: {
                // Routing the toolbar up arrow through onBackPressed gives fragments the same
                // chance to consume it as the system Back button.
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Offers Back to each attached fragment that extends BaseFragment in FragmentManager order;
     * the first one whose handleBackPressed returns true consumes it, and only if none does does
     * the activity finish or pop as usual.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        boolean handled = false;
        for (Fragment frag : fm.getFragments()) {
            if (frag instanceof BaseFragment) {
                handled = ((BaseFragment) frag).handleBackPressed();
                if (handled)
                    break;
            }
        }
        if (!handled) {
            super.onBackPressed();
        }
    }

    /**
     * Adapter for binding.viewPager; onResume rebuilds it only if it is already non-null.
     */
    private NoticeTabPagerAdapter pagerAdapter;
    @Override
    public void onResume() {
        super.onResume();
        // When ViewDetailsActivity reports changed data, a new adapter replaces the old one so its
        // fragments are recreated, page 1 (Previous) is shown and the static flag is reset so the
        // rebuild happens once per change.
        if (pagerAdapter != null && ViewDetailsActivity.isDataChanged){
            pagerAdapter = new NoticeTabPagerAdapter(getSupportFragmentManager(), binding.tabLayout.getTabCount());
            binding.viewPager.setAdapter(pagerAdapter);
            binding.viewPager.setCurrentItem(1);
            ViewDetailsActivity.isDataChanged = false;
        }
    }

    /**
     * ViewPager adapter that builds one notice fragment per tab from the intent extras, using the
     * same rules as selectTab.
     */
    public class NoticeTabPagerAdapter extends FragmentPagerAdapter {
        //Tab count.
        int tabCount;

        /**
         * tabCount is taken from the TabLayout at construction and fixes the page count, 1 in
         * single-view mode and 2 otherwise.
         */
        public NoticeTabPagerAdapter(FragmentManager fragmentManager, int tabCount) {
            super(fragmentManager);
            this.tabCount = tabCount;
        }

        /**
         * Return fragment with respect to Position .
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // A local bundle shadows the activity's args field, so building pages here does not
            // change what replaceFragment attaches.
            Bundle args = new Bundle();
            if (AppPreferences.getUserTypeId(NoticeTabActivity.this) == 1 && !getIntent().getExtras().containsKey("bridavo.intent.extra.IS_TEACHER_DASHBORAD")) {
                fragment = new PreviousNoticeFragment();
                if (getIntent().getExtras() != null) {
                    if (getIntent().getExtras().containsKey("bridavo.intent.extra.TEACHER_CLASS_ID")) {
                        args.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("bridavo.intent.extra.TEACHER_CLASS_ID", -1));
                    }

                    args.putBoolean("bridavo.intent.extra.DATE", getIntent().getBooleanExtra("bridavo.intent.extra.DATE", false));

                    if (getIntent().getExtras().containsKey("bridavo.intent.extra.CLASS_ID")) {
                        args.putInt("bridavo.intent.extra.CLASS_ID", getIntent().getIntExtra("bridavo.intent.extra.CLASS_ID", -1));
                    }
                    args.putString("bridavo.intent.extra.CLASS_NAME", getIntent().getExtras().getString("bridavo.intent.extra.CLASS_NAME"));
                    args.putBoolean("bridavo.intent.extra.DATE", getIntent().getBooleanExtra("bridavo.intent.extra.DATE", false));
                    args.putBoolean("bridavo.intent.extra.is_admin", true);
                    if(!TextUtils.isEmpty(activityFrom)){
                        if(activityFrom.equalsIgnoreCase("AdminTeacherNotice")){
                            args.putBoolean("extra_activity_from", true);
                        }
                        args.putString("bridavo.intent.extra.TEACHER_ID", getIntent().getExtras().getString("bridavo.intent.extra.TEACHER_ID"));
                        args.putString("bridavo.intent.extra.USer_TEACHER_ID", getIntent().getExtras().getString("bridavo.intent.extra.USer_TEACHER_ID"));
                    }
                    fragment.setArguments(args);
                }
            } else {
                switch (position) {
                    case 0:
                        // Unlike selectTab and onCreate, position 0 here always creates
                        // NewNoticeFragment without checking getIsCod.
                        fragment = new NewNoticeFragment();
                        if (getIntent().getExtras() != null) {
                            if (getIntent().getExtras().containsKey("bridavo.intent.extra.TEACHER_CLASS_ID")) {
                                args.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("bridavo.intent.extra.TEACHER_CLASS_ID", -1));
                            }

                            args.putBoolean("bridavo.intent.extra.DATE", getIntent().getBooleanExtra("bridavo.intent.extra.DATE", false));

                            if (getIntent().getExtras().containsKey("bridavo.intent.extra.CLASS_ID")) {
                                args.putInt("bridavo.intent.extra.CLASS_ID", getIntent().getIntExtra("bridavo.intent.extra.CLASS_ID", -1));
                            }
                            if (getIntent().getExtras().containsKey("bridavo.intent.extra.SUBID")) {
                                args.putString("bridavo.intent.extra.SUBID", getIntent().getExtras().getString("bridavo.intent.extra.SUBID"));
                            }
                            if (getIntent().getExtras().containsKey(SchoolAppHelper.extraOptional)) {
                                args.putBoolean(SchoolAppHelper.extraOptional, getIntent().getBooleanExtra(SchoolAppHelper.extraOptional, false));
                            }
                            fragment.setArguments(args);
                        }
                        break;
                    case 1:
                        fragment = new PreviousNoticeFragment();
                        if (getIntent().getExtras() != null) {
                            if (getIntent().getExtras().containsKey("bridavo.intent.extra.TEACHER_CLASS_ID")) {
                                args.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("bridavo.intent.extra.TEACHER_CLASS_ID", -1));
                            }
                            args.putBoolean("bridavo.intent.extra.DATE", getIntent().getBooleanExtra("bridavo.intent.extra.DATE", false));
                            args.putBoolean("bridavo.intent.extra.APPROVAL_STATUS", true);
                            fragment.setArguments(args);
                        }
                        break;
                }
            }
            // Positions other than 0 and 1 in two-tab mode leave fragment null.
            return fragment;
        }

        @Override
        public int getCount() {
            // Mirrors the tab count so the pager shows one page per tab.
            return tabCount;
        }
    }
}
