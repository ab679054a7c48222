package com.bridavo.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bridavo.Fragment.TeacherListFragment;
import com.bridavo.R;
import com.google.android.material.tabs.TabLayout;

import app.databinding.HomeworkTabBinding;
import app.util.SchoolAppHelper;

/**
 * The school's staff, opened from the admin dashboard: one TeacherListFragment a staff type, in tabs
 * TEACHERS, NON TEACHING and OFFICE STAFF.
 */
public class StaffListActivity extends AppCompatActivity {
    private static final String[] TYPES = {"Teachers", "NonTeacher", "OfficeStaff"};
    private static final String[] TITLES = {"TEACHERS", "NON TEACHING", "OFFICE STAFF"};
    private HomeworkTabBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HomeworkTabBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbarLayout.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        getSupportActionBar().setTitle("Staff");
        for (String title : TITLES) {
            TabLayout.Tab tab = binding.tabLayout.newTab();
            tab.setCustomView(R.layout.custom_tab_layout);
            ((TextView) tab.getCustomView().findViewById(R.id.tab_title)).setText(title);
            binding.tabLayout.addTab(tab);
        }
        binding.viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return TYPES.length;
            }

            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                args.putString("bridavo.intent.extra.TYPE", TYPES[position]);
                TeacherListFragment fragment = new TeacherListFragment();
                fragment.setArguments(args);
                return fragment;
            }
        });
        binding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout));
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(binding.viewPager));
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
