/*
 * Hosts the messages screen: it inflates a view-binding layout, builds tabs from the user type and
 * a flag read through a local content provider, and backs a ViewPager with MessagingPagerAdapter.
 * Each page is a PreviousCommunicationFragmentNew that receives "Messaging" under
 * extra_activity_from; the adapter reports one page and the tab strip is hidden. On resume, the
 * static flag ViewDetailsActivity.isDataChanged causes a fresh adapter to be set and the flag to
 * be cleared.
 */
package com.bridavo.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.bridavo.R;
import com.bridavo.Fragment.PreviousCommunicationFragmentNew;

import app.databinding.HomeworkTabBinding;

import app.school.data.DbContract;

import app.util.AppPreferences;
import app.util.SchoolAppHelper;

public class MessagingActivty extends AppCompatActivity {

  private HomeworkTabBinding binding;
  private MessagingPagerAdapter pagerAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = HomeworkTabBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    setSupportActionBar(binding.toolbarLayout.toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
    binding.toolbarLayout.toolbar.setNavigationIcon(SchoolAppHelper.getCompatDrawable(MessagingActivty.this, R.drawable.ic_up));
    binding.toolbarLayout.toolbar.setTitle("Messages");

    //setup the tab layout
    if (AppPreferences.getUserTypeId(MessagingActivty.this) == 2) {
      // User type 2 gets the Notice and Homework tabs only; other users get the same two tabs plus
      // a possible Admin Note tab.
      binding. tabLayout.addTab(binding.tabLayout.newTab().setText("Notice"));
      binding. tabLayout.addTab(binding.tabLayout.newTab().setText("Homework"));
    } else {
      binding. tabLayout.addTab(binding.tabLayout.newTab().setText("Notice"));
      binding. tabLayout.addTab(binding.tabLayout.newTab().setText("Homework"));
      // Looks up rows whose dbCon matches the stored connection string; only the first row's
      // is_principal_note is read, and a value of 1 adds the Admin Note tab.
      Cursor usersCursor = getContentResolver().query(DbContract.CONTENT_URI,
              new String[]{"dbCon",
                      "isFee",
                      "is_principal_note"},
              "dbCon =? ",
              new String[]{AppPreferences.getDbConnection(MessagingActivty.this)}, null, null);

      if (usersCursor != null && usersCursor.moveToNext()) {
        int isPrincipalNote = usersCursor.getInt(usersCursor.getColumnIndexOrThrow("is_principal_note"));
        if (isPrincipalNote == 1) {
          binding.tabLayout.addTab(binding.tabLayout.newTab().setText("Admin Note"));
          getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Messages"));
        }
      }
    }

    // The tabs are built but hidden; their count is still passed to the pager adapter.
    binding.tabLayout.setVisibility(View.GONE);
    binding.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

    // Initializing view pager
    pagerAdapter = new MessagingPagerAdapter(getSupportFragmentManager(), binding.tabLayout.getTabCount());
    // Adding onTabSelectedListener to swipe views
    binding.viewPager.setAdapter(pagerAdapter);
    // Keeps the tab selection in step with page swipes, while the tab listener below moves the
    // pager when a tab is chosen.
    binding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout));
    binding.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      }

      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // on tab selected
        binding.viewPager.setCurrentItem(tab.getPosition());
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
      }
    });

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops the binding after destruction so the views it references are released.
    binding = null;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onResume() {

    super.onResume();
    // Runs only once the adapter exists and another screen has set the static flag. Clearing the
    // flag afterwards makes the rebuild happen once per change.
    if (pagerAdapter != null && ViewDetailsActivity.isDataChanged) {
      pagerAdapter = new MessagingPagerAdapter(getSupportFragmentManager(), binding.tabLayout.getTabCount());
      binding.viewPager.setAdapter(pagerAdapter);
      binding.viewPager.setCurrentItem(1);
      ViewDetailsActivity.isDataChanged = false;
    }
  }

  /**
   * tabCount is stored from the constructor, but getCount returns a fixed 1 regardless of it.
   */
  public class MessagingPagerAdapter extends FragmentStatePagerAdapter {
    int tabCount;

    /**
     * Constructor
     */

    public MessagingPagerAdapter(FragmentManager fm, int tabCount) {
      super(fm);
      this.tabCount = tabCount;

    }



    @Override
    public Fragment getItem(int position) {
      // A new fragment is built for each requested position, and every one carries "Messaging"
      // under extra_activity_from.
      Fragment fragment = new PreviousCommunicationFragmentNew();
      Bundle b = new Bundle();
      b.putString("extra_activity_from", "Messaging");
      fragment.setArguments(b);
      return fragment;

    }

    @Override

    public int getCount() {
      // a single page is shown; the tab strip is hidden
      return 1;
    }
  }
}
