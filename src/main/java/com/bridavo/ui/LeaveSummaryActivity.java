package com.bridavo.ui;

import android.os.Bundle;
import android.view.MenuItem;

import com.bridavo.R;

import app.base.BaseActivity;
import app.util.SchoolAppHelper;

/**
 * Leave summary of students or teachers (CALL_FROM "Student" or "Teacher").
 * For now it opens with its title and keeps the extras its callers pass.
 */
public class LeaveSummaryActivity extends BaseActivity {

    private String callFrom = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            callFrom = extras.getString("bridavo.intent.extra.CALL_FROM", "");
        }
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Teacher".equalsIgnoreCase(callFrom) ? "Teacher Leave Summary" : "Student Leave Summary");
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
