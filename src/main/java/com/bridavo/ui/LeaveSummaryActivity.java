/*
 * Hosts one of two leave summary fragments, chosen by the CALL_FROM extra, in R.id.container under
 * an up-enabled toolbar. The fragment is added only on first creation.
 */
package com.bridavo.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.bridavo.Fragment.StudentLeaveSummaryFragment;
import com.bridavo.Fragment.TeacherLeaveSummaryFragment;
import com.bridavo.R;

import app.base.BaseActivity;
import app.util.SchoolAppHelper;

/**
 * Leave applications to review: of teachers (CALL_FROM "Teacher") or of students (otherwise), hosting
 * the leave summary fragment, which sets the title and offers the status filter and approve/reject.
 */
public class LeaveSummaryActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_leave_summary;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String callFrom = "";
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Missing or null extras leave callFrom empty, which selects the student fragment.
            callFrom = extras.getString("bridavo.intent.extra.CALL_FROM", "");
        }
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        }
        // After recreation the fragment manager restores the fragment it already holds; adding
        // another here would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = "Teacher".equalsIgnoreCase(callFrom) ? new TeacherLeaveSummaryFragment() : new StudentLeaveSummaryFragment();
            // commitNow makes the fragment attach before onCreate returns.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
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
