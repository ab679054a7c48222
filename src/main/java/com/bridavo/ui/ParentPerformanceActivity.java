/*
 * Shows a student's results in two tabs, Subject Wise and Term Wise, each backed by a
 * ClassTestFragment placed into the pagerNew container. onCreate keeps the intent extras as the
 * shared argument bundle, sets the title, builds the custom tabs, shows the first tab and then
 * listens for tab changes. showTab writes the result type into that bundle and hands the fragment
 * to showFragment, which replaces whatever fragment is in the container.
 */
package com.bridavo.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.bridavo.Fragment.ClassTestFragment;
import com.bridavo.R;

import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.base.BaseActivity;

public class ParentPerformanceActivity extends BaseActivity {

    private LoaderDialog progressDialog;
    /**
     * The intent extras, reused for every fragment; showTab adds a TYPE entry to this same bundle.
     */
    private Bundle arguments;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.pagerNew)
    LinearLayout mPager;

    @BindView(R.id.pager)
    ViewPager viewPager;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_test_detail;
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

        if (getIntent().getExtras() != null) {
            arguments = getIntent().getExtras();
            // A CLASS_NAME extra becomes the title; without it the title is "Results".
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.CLASS_NAME")) {
                if (hasToolbar()) {
                    getSupportActionBar().setTitle(getIntent().getExtras()
                            .getString("bridavo.intent.extra.CLASS_NAME"));
                }
            } else {
                if (hasToolbar()) {
                    getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Results"));
                }
            }
        }

        // Each tab uses custom_tab_layout, with its label written into the tab_title view.
        TabLayout.Tab custom = tabLayout.newTab();
        custom.setCustomView(R.layout.custom_tab_layout);
        TextView tabtext = custom.getCustomView().findViewById(R.id.tab_title);
        tabtext.setText("Subject Wise");
        tabLayout.addTab(custom);

        custom = tabLayout.newTab();
        custom.setCustomView(R.layout.custom_tab_layout);
        tabtext = custom.getCustomView().findViewById(R.id.tab_title);
        tabtext.setText("Term Wise");
        tabLayout.addTab(custom);

        // The parent of each custom view is the tab's own view, cast to LinearLayout. It receives
        // the selector background, so the selected tab is drawn differently.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            LinearLayout tabLayout = (LinearLayout) ((ViewGroup) this.tabLayout.getTabAt(i)
                    .getCustomView().getParent());
            tabLayout.setBackground(ContextCompat.getDrawable(this,
                    R.drawable.tab_selector));
        }

        // Fragments go into the LinearLayout container; the ViewPager is hidden and is not used
        // here.
        mPager.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        // The first tab's fragment is shown before the listener is set, so the initial content
        // does not depend on a selection callback.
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

    /**
     * Position 0 loads "ClassTest" results and position 1 loads "Term" results; any other position
     * leaves the current fragment in place.
     */
    private void showTab(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new ClassTestFragment();
                arguments.putString("exampleschool.intent.extra.TYPE", "ClassTest");
                fragment.setArguments(arguments);
                showFragment(fragment);
                break;
            case 1:
                fragment = new ClassTestFragment();
                arguments.putString("exampleschool.intent.extra.TYPE", "Term");
                fragment.setArguments(arguments);
                showFragment(fragment);
                break;
        }
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(R.id.pagerNew,
                fragment);
        // Sets the shared bundle again, so the fragment ends up with the activity's bundle even if
        // the caller set other arguments.
        fragment.setArguments(arguments);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Commit schedules the replacement on the main thread; it does not run within this call.
        fragmentTransaction.commit();
    }
}
