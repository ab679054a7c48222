package com.bridavo.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.bridavo.R;

import app.base.BaseActivity;
import app.util.SchoolAppHelper;

/**
 * Timetable of a teacher (TEACHER_ID, name), or of the user.
 * For now it opens with its title and keeps the extras its callers pass.
 */
public class TimeTableActivity extends BaseActivity {

    private int teacherId = -1;
    private String teacherName = "";
    private String activityFrom = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_timetable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            teacherId = extras.getInt("bridavo.intent.extra.TEACHER_ID", -1);
            teacherName = extras.getString("bridavo.intent.extra.name", "");
            activityFrom = extras.getString("extra_activity_from", "");
        }
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle(TextUtils.isEmpty(teacherName) ? "Time Table" : teacherName);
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
