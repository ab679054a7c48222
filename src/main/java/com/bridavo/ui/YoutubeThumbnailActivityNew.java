/*
 * Shows two tabs over one container view, and each tab is backed by a StandardVideoFragment that
 * differs only in its school-video flag. onCreate binds the views and sets up the toolbar. It then
 * builds both custom tabs and installs a listener that swaps the fragment when a tab is selected.
 * Next it reads the subject and class ids from the intent extras and shows the first tab's
 * fragment. showTabFragment puts the arguments into the shared args field, and replaceFragment
 * applies that same bundle to the fragment before it commits a replace into linearPager.
 */
package com.bridavo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.bridavo.Fragment.StandardVideoFragment;
import com.bridavo.R;

import app.base.BaseActivity;
import app.util.SchoolAppHelper;

public class YoutubeThumbnailActivityNew extends BaseActivity {

    @BindView(R.id.linearPager) LinearLayout mPager;
    @BindView(R.id.tab_layout) TabLayout tabLayout;
    @BindView(R.id.toolbar) Toolbar toolbar;
    private String subjectId;
    private String classId;

    /**
     * Shared by showTabFragment and replaceFragment. replaceFragment sets this bundle on whatever
     * fragment it is given, so a direct call reuses the arguments from the most recent
     * showTabFragment.
     */
    private Bundle args = new Bundle();

    /**
     * Position 0, the "Teacher Videos" tab, passes IS_SCHOOL_VIDEO true. Position 1, "General
     * Videos", passes false. Any other position returns without touching the container.
     */
    private void showTabFragment(int position) {
        // A new bundle on each call keeps the bundle already handed to the previous fragment from
        // being changed.
        args = new Bundle();
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new StandardVideoFragment();
                args.putString("bridavo.intent.extra.CLASS_ID", classId);
                args.putString("bridavo.intent.extra.SUBID", subjectId);
                args.putBoolean("bridavo.intent.extra.IS_SCHOOL_VIDEO", true);
                break;
            case 1:
                fragment = new StandardVideoFragment();
                args.putString("bridavo.intent.extra.CLASS_ID", classId);
                args.putString("bridavo.intent.extra.SUBID", subjectId);
                args.putBoolean("bridavo.intent.extra.IS_SCHOOL_VIDEO", false);
                break;
            default:
                return;
        }
        fragment.setArguments(args);
        replaceFragment(fragment);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_youtube_thumbnail_new;
    }

    public void replaceFragment(Fragment fragment) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction =
                fragmentManager.beginTransaction();
        // Whatever fragment currently sits in linearPager is removed and replaced by this one when
        // the transaction commits.
        fragmentTransaction.replace(R.id.linearPager, fragment);
        fragment.setArguments(args);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(SchoolAppHelper.getCompatDrawable(this,R.drawable.ic_up));

        TabLayout.Tab firstTab = tabLayout.newTab();
        firstTab.setCustomView(R.layout.custom_tab_layout);
        TextView tv = (TextView) firstTab.getCustomView().findViewById(R.id.tab_title);
        tv.setText("Teacher Videos");
        tabLayout.addTab(firstTab);

        TabLayout.Tab secondTab = tabLayout.newTab();
        secondTab.setCustomView(R.layout.custom_tab_layout);
        TextView tv1 = (TextView) secondTab.getCustomView().findViewById(R.id.tab_title);
        tv1.setText("General Videos");
        tabLayout.addTab(secondTab);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // The cast relies on the custom view's parent being the tab's own LinearLayout, so the
            // selector background covers the whole tab and not only the title.
            LinearLayout linearLayout = (LinearLayout) tabLayout.getTabAt(i).getCustomView().getParent();
            linearLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.tab_selector));
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        mPager.setVisibility(View.VISIBLE);
        // The listener is attached after both tabs are added, so the automatic selection of the
        // first tab during addTab does not reach showTabFragment. The explicit showTabFragment(0)
        // at the end of onCreate covers that first display.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTabFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Without extras, subjectId and classId stay null and the fragments receive null ids.
        if (getIntent().getExtras() != null) {
            String title =
                    getIntent().getExtras().getString("bridavo.intent.extra.SUBJECT");
            if (shouldShowHomeButton()) {
                getSupportActionBar().setTitle(
                        SchoolAppHelper.capitalize(title + " Videos"));
            }
            subjectId = getIntent().getExtras().getString("bridavo.intent.extra.SUBID");
            classId = getIntent().getExtras().getString("bridavo.intent.extra.CLASS_ID");
        }
        // This must run after the ids are read, because showTabFragment copies classId and
        // subjectId into the bundle at call time.
        showTabFragment(0);
    }

}
