package com.bridavo.ui;

import android.os.Bundle;
import android.view.MenuItem;

import com.bridavo.R;

import app.base.BaseActivity;
import app.util.SchoolAppHelper;

/**
 * Leave applications of a student (STUDENT_ID) or a teacher (TEACHER_ID), or of the user.
 * For now it opens with its title and keeps the extras its callers pass.
 */
public class LeaveApplicationsActivity extends BaseActivity {

    private int studentId = -1;
    private int teacherId = -1;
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
            studentId = extras.getInt("bridavo.intent.extra.STUDENT_ID", -1);
            teacherId = extras.getInt("bridavo.intent.extra.TEACHER_ID", -1);
            callFrom = extras.getString("bridavo.intent.extra.CALL_FROM", "");
        }
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Leave Applications");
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
