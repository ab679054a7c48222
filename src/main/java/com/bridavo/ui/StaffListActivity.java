package com.bridavo.ui;

import android.os.Bundle;
import android.view.MenuItem;

import com.bridavo.R;

import app.base.BaseActivity;
import app.util.SchoolAppHelper;

/**
 * The school's staff, opened from the admin dashboard.
 * For now it opens with its title.
 */
public class StaffListActivity extends BaseActivity {



    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Staff");
        }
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
