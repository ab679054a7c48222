package com.bridavo.ui;

import android.os.Bundle;
import android.view.MenuItem;

import com.bridavo.R;

import app.base.BaseActivity;
import app.school.model.ParentNote;
import app.util.SchoolAppHelper;

/**
 * One parent note (diary_item) and its details.
 * For now it opens with its title and keeps the extras its callers pass.
 */
public class AdminNoteDetailActivity extends BaseActivity {

    private ParentNote note;
    private boolean back = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            note = extras.getParcelable("bridavo.intent.extra.diary_item");
            back = extras.getBoolean("bridavo.intent.extra.back", true);
        }
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Note");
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
