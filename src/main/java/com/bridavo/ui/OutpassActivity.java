package com.bridavo.ui;

import android.os.Bundle;
import android.view.MenuItem;

import com.bridavo.R;

import app.base.BaseActivity;
import app.util.SchoolAppHelper;

/**
 * Outpasses of a student (STUDENT_ID, JSON with the student's details), or the one a notification
 * names (ID, CLASS_ID), or the user's own.
 * For now it opens with its title and keeps the extras its callers pass.
 */
public class OutpassActivity extends BaseActivity {

    private String studentId = "";
    private String studentJson = "";
    private String callFrom = "";
    private String activityFrom = "";
    private String outpassId = "";
    private String classId = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            studentId = extras.getString("bridavo.intent.extra.STUDENT_ID", "");
            studentJson = extras.getString("bridavo.intent.extra.JSON", "");
            callFrom = extras.getString("bridavo.intent.extra.CALL_FROM", "");
            activityFrom = extras.getString("extra_activity_from", "");
            outpassId = extras.getString("bridavo.intent.extra.ID", "");
            classId = extras.getString("bridavo.intent.extra.CLASS_ID", "");
        }
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Outpass");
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
