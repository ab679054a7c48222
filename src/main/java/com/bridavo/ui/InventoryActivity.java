/*
 * Shows an inventory screen with two tabs, Items and Issued items. Selecting a tab replaces the
 * fragment in the pagerNew container with a new instance for that tab. A back press is first
 * offered to the hosted BaseFragment instances and only reaches the default handling when none of
 * them takes it. The currentTab field records the current tab's value and is passed to the items
 * fragment.
 */
package com.bridavo.ui;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.bridavo.Fragment.InventoryIssuedItemsFragment;
import com.bridavo.Fragment.InventoryItemsFragment;
import com.bridavo.R;

import java.util.List;

import app.util.SchoolAppHelper;

import app.base.BaseActivity;
import app.base.BaseFragment;

public class InventoryActivity extends BaseActivity {


    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    /**
     * Uses replace, so whatever fragment is in pagerNew is removed. Each call shows a fresh
     * instance, so a tab's previous fragment state is not kept.
     */
    public void showFragment(Fragment fragment)
    {
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.pagerNew, fragment);
        t.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        t.commit();
    }

    @Override
    public void onBackPressed() {
        boolean back = false;
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        // The first BaseFragment whose handleBackPress returns true consumes the press and stops
        // the loop. Other fragment types are skipped.
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof BaseFragment) {
                if (((BaseFragment) fragment).handleBackPress()) {
                    back = true;
                    break;
                }
            }
        }
        if (!back)
            super.onBackPressed();
    }

    /**
     * The Items tab sets this to -1 and the Issued items tab sets it to 2. It is only read when
     * building InventoryItemsFragment, so the initial -1 matches the first tab.
     */
    private int currentTab = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inventory;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns tabLayout, which every tab step below dereferences.
        ButterKnife.bind(this);

        if(isToolbarEnabled()){
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this,R.drawable.ic_up));
            getSupportActionBar().setTitle("Inventory");
        }

        {

        // Each tab gets an inflated custom view, and its tab_title text is the visible label.
        final TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(R.layout.custom_tab_layout);
        TextView title = (TextView) tab.getCustomView().findViewById(R.id.tab_title);
        title.setText("Items");
        tabLayout.addTab(tab);
        }
        {
            final TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(R.layout.custom_tab_layout);
            TextView title = (TextView) tab.getCustomView().findViewById(R.id.tab_title);
            title.setText("Issued items");
            tabLayout.addTab(tab);
        }



        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // The custom view's parent is the tab's own container, so the selector background
            // covers the whole tab rather than just the label.
            LinearLayout tabME = (LinearLayout) (tabLayout.getTabAt(i).getCustomView().getParent());
            tabME.setBackground(ContextCompat.getDrawable(InventoryActivity.this, R.drawable.tab_selector));
        }

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The listener is attached after the tabs are added, so adding them triggers no selection
        // callback. Reselecting a tab does nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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

        // With no callback for the initially selected first tab, its fragment is shown here
        // directly.
        showFragment(InventoryItemsFragment.newInstance(currentTab));
    }

    /**
     * For example, position 1 sets currentTab to 2 and shows the issued items fragment. Any
     * position other than 0 or 1 leaves both the fragment and currentTab unchanged.
     */
    private void selectTab(int position) {
        BaseFragment fragment=null;
        switch (position)
        {
            case 0:
                currentTab=-1;
                fragment =  InventoryItemsFragment.newInstance(currentTab);
                break;
            case 1:
                currentTab=2;
                fragment =  new InventoryIssuedItemsFragment();
                break;
            default:
                break;
        }
        if(fragment!=null)
            showFragment(fragment);
    }


}
