package com.bridavo.ui;

import android.os.Bundle;
import android.view.MenuItem;

import com.bridavo.R;

import app.base.BaseActivity;
import app.util.SchoolAppHelper;

/**
 * Exports the results of the online test schedule in ID for a class and subject.
 * For now it opens with its title and keeps the extras its callers pass.
 */
public class ExportTestActivity extends BaseActivity {

    private int scheduleId = -1;
    private int subjectId = -1;
    private int classId = -1;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            scheduleId = extras.getInt("bridavo.intent.extra.ID", -1);
            subjectId = extras.getInt("bridavo.intent.extra.SUBID", -1);
            classId = extras.getInt("bridavo.intent.extra.CLASS_ID", -1);
        }
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Export Test");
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
