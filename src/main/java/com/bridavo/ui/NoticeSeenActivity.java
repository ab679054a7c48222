package com.bridavo.ui;

import android.os.Bundle;
import android.view.MenuItem;

import com.bridavo.R;

import app.base.BaseActivity;
import app.util.SchoolAppHelper;

/**
 * Who has seen a notice or a video (ID; CALL_FROM tells which; CLASS_ID for a class's video).
 * For now it opens with its title and keeps the extras its callers pass.
 */
public class NoticeSeenActivity extends BaseActivity {

    private int itemId = -1;
    private int classId = -1;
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
            itemId = extras.getInt("bridavo.intent.extra.ID", -1);
            classId = extras.getInt("bridavo.intent.extra.CLASS_ID", -1);
            callFrom = extras.getString("bridavo.intent.extra.CALL_FROM", "");
        }
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Seen By");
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
