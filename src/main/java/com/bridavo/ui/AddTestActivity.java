package com.bridavo.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.bridavo.R;

import app.base.BaseActivity;
import app.util.SchoolAppHelper;

/**
 * Adds a test for a class and subject, or edits the one TEST_ID names.
 * For now it opens with its title and keeps the extras its callers pass.
 */
public class AddTestActivity extends BaseActivity {

    private String classId = "";
    private String subjectId = "";
    private String subjectName = "";
    private String className = "";
    private String testId = "";
    private String callFrom = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_test;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            classId = extras.getString("bridavo.intent.extra.CLASS_ID", "");
            subjectId = extras.getString("bridavo.intent.extra.SUBID", "");
            subjectName = extras.getString("bridavo.intent.extra.SUBJECT", "");
            className = extras.getString("bridavo.intent.extra.CLASS_NAME", "");
            testId = extras.getString("bridavo.intent.extra.TEST_ID", "");
            callFrom = extras.getString("bridavo.intent.extra.CALL_FROM", "");
        }
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle(TextUtils.isEmpty(testId) ? "Add Test" : "Edit Test");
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
