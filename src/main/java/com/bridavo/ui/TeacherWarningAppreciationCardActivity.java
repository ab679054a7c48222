package com.bridavo.ui;

import android.os.Bundle;
import android.view.MenuItem;

import com.bridavo.R;

import app.base.BaseActivity;
import app.util.SchoolAppHelper;

/**
 * Warning (card_type "W") or appreciation ("A") cards issued to teachers.
 * For now it opens with its title and keeps the extras its callers pass.
 */
public class TeacherWarningAppreciationCardActivity extends BaseActivity {

    private String cardType = "";
    private String activityFrom = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_teacher_warning_card;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            cardType = extras.getString("bridavo.intent.extra.card_type", "");
            activityFrom = extras.getString("extra_activity_from", "");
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
