/*
 * Shows one parent note passed as a Parcelable extra. The toolbar takes the note's title, and a
 * DescriptionFragment in contentFrame shows the student and class, the creation date and the note
 * text.
 */
package com.bridavo.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.bridavo.Fragment.DescriptionFragment;
import com.bridavo.R;

import app.base.BaseActivity;
import app.school.model.ParentNote;

/**
 * One parent note (diary_item): its title in the toolbar, and who wrote it, when and what in a
 * DescriptionFragment. Opened from the notes list or, with back false, from the note's thread.
 */
public class AdminNoteDetailActivity extends BaseActivity {

    private ParentNote note;
    private boolean back = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment_holder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            note = extras.getParcelable("bridavo.intent.extra.diary_item");
            back = extras.getBoolean("bridavo.intent.extra.back", true);
        }
        // Falls back to the title Note when no note arrived or its title is empty.
        showUpToolbar(note == null || TextUtils.isEmpty(note.getTitle()) ? "Note" : note.getTitle());
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the one already in contentFrame.
        if (note != null && savedInstanceState == null) {
            Bundle args = new Bundle();
            // The text is built as name (class), then the creation date on the next line, a blank
            // line, and then the description.
            args.putString("bridavo.intent.extra.DESCRIPTION", note.getStudentName() + " (" + note.getClassName() + ")\n"
                    + note.getDateCreated() + "\n\n" + note.getDescription());
            DescriptionFragment fragment = new DescriptionFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, fragment).commit();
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
