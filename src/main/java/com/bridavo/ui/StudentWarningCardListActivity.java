package com.bridavo.ui;

import android.os.Bundle;
import android.view.MenuItem;

import com.bridavo.R;

import app.base.BaseActivity;
import app.util.SchoolAppHelper;

/**
 * Warning (card_type "W") or appreciation ("A") cards a teacher (TEACHER_ID) issued to students,
 * optionally of one class and subject (CLASS_ID, SUBID).
 * For now it opens with its title and keeps the extras its callers pass.
 */
public class StudentWarningCardListActivity extends BaseActivity {

    private int teacherId = -1;
    private int subjectId = -1;
    private int classId = -1;
    private String cardType = "";
    private boolean isAdmin;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            teacherId = extras.getInt("bridavo.intent.extra.TEACHER_ID", -1);
            subjectId = extras.getInt("bridavo.intent.extra.SUBID", -1);
            classId = extras.getInt("bridavo.intent.extra.CLASS_ID", -1);
            cardType = extras.getString("bridavo.intent.extra.card_type", "");
            isAdmin = extras.getBoolean("bridavo.intent.extra.is_admin", false);
        }
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle(cardType.equalsIgnoreCase("A") ? "Appreciation Cards" : "Warning Cards");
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
