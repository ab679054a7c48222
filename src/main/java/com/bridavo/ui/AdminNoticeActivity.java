package com.bridavo.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.bridavo.R;

import app.base.BaseActivity;
import app.util.SchoolAppHelper;

/**
 * Admin notices, or the syllabus, diary or planner summary that CALL_FROM names, for the date in DATE.
 * For now it opens with its title and keeps the extras its callers pass.
 */
public class AdminNoticeActivity extends BaseActivity {

    private String callFrom = "";
    private String date = "";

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
            date = extras.getString("bridavo.intent.extra.DATE", "");
        }
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle(TextUtils.isEmpty(callFrom) || callFrom.equalsIgnoreCase("OnGlance") ? "Notices" : callFrom);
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
