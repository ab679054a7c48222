/*
 * Hosts two tabs for one student's health records inside the pagerNew container, while the view
 * pager stays hidden. Position 0, School Infirmary, shows DoctorVisitFragment; position 1, Health
 * Checkup, shows HelathCheckupFragment. onCreate reads the student id, shows the infirmary
 * fragment and then registers the tab listener, which builds a fresh fragment on each selection
 * through showTabFragment and replaceFragment. The shared args bundle carries the student id into
 * whichever fragment replaceFragment installs. Back presses are offered to BaseFragment instances
 * first.
 */
package com.bridavo.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.bridavo.Fragment.DoctorVisitFragment;
import com.bridavo.Fragment.HelathCheckupFragment;
import com.bridavo.R;

import app.databinding.HomeworkTabBinding;

import app.util.SchoolAppHelper;

import app.base.BaseFragment;

public class HealthInfoActivity extends AppCompatActivity {
    /**
     * The bundle that replaceFragment attaches to the next fragment; callers fill it before
     * calling.
     */
    Bundle args;
    private HomeworkTabBinding binding;
    /**
     * Holds -1 until onCreate reads it, and stays -1 when the intent has no extras.
     */
    private int studentId;

    public HealthInfoActivity() {
        this.args = new Bundle();
        this.studentId = -1;
    }

    /**
     * Positions other than 0 or 1 return without replacing anything. Each call builds a new
     * fragment and a new bundle, so returning to a tab reloads it from scratch rather than
     * restoring the earlier instance.
     */
    private void showTabFragment(int position) {
        Fragment fragment;
        this.args = new Bundle();
        if (position != 0) {
            if (position == 1) {
                this.args = new Bundle();
                fragment = new HelathCheckupFragment();
            } else {
                return;
            }
        } else {
            this.args = new Bundle();
            fragment = new DoctorVisitFragment();
        }
        this.args.putInt("bridavo.intent.extra.STUDENT_ID", this.studentId);
        fragment.setArguments(this.args);
        replaceFragment(fragment);
    }

    @Override
    public void onBackPressed() {
        // The first fragment that handles the back press consumes it
        boolean handled = false;
        for (Object next : getSupportFragmentManager().getFragments()) {
            if (next instanceof BaseFragment) {
                handled = ((BaseFragment) next).handleBackPress();
                if (handled) {
                    break;
                }
            }
        }
        if (!handled) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = HomeworkTabBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        setSupportActionBar(this.binding.toolbarLayout.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        this.binding.toolbarLayout.toolbar.setNavigationIcon(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        getSupportActionBar().setTitle("Health Info");
        TabLayout tabLayout = this.binding.tabLayout;
        tabLayout.addTab(tabLayout.newTab().setText("School Infirmary"));
        tabLayout.addTab(tabLayout.newTab().setText("Health Checkup"));
        this.binding.tabLayout.setTabTextColors(Color.BLACK, Color.BLACK);
        if (getIntent().getExtras() != null) {
            this.studentId = getIntent().getExtras().getInt("bridavo.intent.extra.STUDENT_ID");
            // Without extras this put is skipped, so the first fragment's bundle has no student id
            // entry, while later tab switches put -1.
            this.args.putInt("bridavo.intent.extra.STUDENT_ID", this.studentId);
        }
        DoctorVisitFragment doctorVisitFragment = new DoctorVisitFragment();
        doctorVisitFragment.setArguments(this.args);
        // Added before the tab listener is registered. The automatic selection of the first added
        // tab therefore does not trigger showTabFragment, and no second fragment is created.
        replaceFragment(doctorVisitFragment);
        this.binding.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        this.binding.pagerNewLayout.setVisibility(View.VISIBLE);
        this.binding.viewPager.setVisibility(View.GONE);
        this.binding.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                HealthInfoActivity.this.showTabFragment(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropped so the destroyed activity's binding no longer keeps the view tree reachable.
        this.binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home item runs the same back handling as the system back button, fragments included.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void replaceFragment(Fragment fragment) {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.pagerNew, fragment);
        // Arguments always come from this.args, replacing any the caller set, and they are set
        // before commit attaches the fragment.
        fragment.setArguments(this.args);
        beginTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        beginTransaction.commit();
    }
}
