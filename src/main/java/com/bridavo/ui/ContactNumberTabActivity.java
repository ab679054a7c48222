/*
 * Builds a tab strip and a view pager from one list of tab titles, so tabs and pages stay in step
 * by index. The titles are fixed in onCreate from the stored user type: type ids 1 and 10 get an
 * extra TEACHER tab between CLASS and OFFICE. The pager adapter maps each position back to its
 * title to pick the fragment, and two listeners tie tab taps and page swipes together.
 */
package com.bridavo.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bridavo.Fragment.ClassContactNumberFragment;
import com.bridavo.Fragment.OfficeContactNumberFragment;
import com.bridavo.Fragment.TeachersContactNumberFragment;
import com.bridavo.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import app.databinding.HomeworkTabBinding;
import app.util.AppPreferences;
import app.util.SchoolAppHelper;

/**
 * Contact numbers in tabs: CLASS (an admin's all class contacts, a teacher's own classes), TEACHER
 * (admin only: the teachers) and OFFICE (the school's office numbers).
 */
public class ContactNumberTabActivity extends AppCompatActivity {
    private HomeworkTabBinding binding;
    /**
     * Tab order and pager positions both come from this list; it must be filled before the adapter
     * is set, since getCount reads its size.
     */
    private final ArrayList<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HomeworkTabBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbarLayout.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        getSupportActionBar().setTitle("Contact Numbers");
        titles.add("CLASS");
        // For any other user the titles are CLASS, OFFICE, so OFFICE sits at position 1 rather
        // than 2.
        if (isAdmin()) titles.add("TEACHER");
        titles.add("OFFICE");
        for (String title : titles) {
            TabLayout.Tab tab = binding.tabLayout.newTab();
            tab.setCustomView(R.layout.custom_tab_layout);
            ((TextView) tab.getCustomView().findViewById(R.id.tab_title)).setText(title);
            binding.tabLayout.addTab(tab);
        }
        binding.viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Matching by title instead of by position keeps the mapping right whichever tabs
                // are present; any other title falls through to the class fragment.
                if (titles.get(position).equals("OFFICE")) return new OfficeContactNumberFragment();
                if (titles.get(position).equals("TEACHER")) return new TeachersContactNumberFragment();
                ClassContactNumberFragment fragment = new ClassContactNumberFragment();
                // Only admins pass the Class call-from argument; for other users the class
                // fragment gets no arguments.
                if (isAdmin()) {
                    Bundle args = new Bundle();
                    args.putString("bridavo.intent.extra.CALL_FROM", "Class");
                    fragment.setArguments(args);
                }
                return fragment;
            }
        });
        // Swiping updates the selected tab, and the next line makes tapping a tab move the pager.
        binding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout));
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(binding.viewPager));
    }

    private boolean isAdmin() {
        // Type ids 1 and 10 count as admin; the preference is read once per comparison.
        return AppPreferences.getUserTypeId(this) == 1 || AppPreferences.getUserTypeId(this) == 10;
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
