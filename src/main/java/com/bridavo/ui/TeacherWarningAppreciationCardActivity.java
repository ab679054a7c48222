/*
 * Shows the teacher list of warning or appreciation cards by hosting one
 * PreviousWarningCardFragment in this screen's container. The card type extra picks both the
 * toolbar title and the type passed on to the fragment, and the up arrow closes the screen.
 */
package com.bridavo.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.bridavo.Fragment.PreviousWarningCardFragment;
import com.bridavo.R;

import app.base.BaseActivity;

/**
 * Warning (card_type "W") or appreciation ("A") cards issued to teachers, all of them: the teacher
 * list of PreviousWarningCardFragment (CALL_FROM "Teacher", TEACHER_ID "-1"), which opens a card and
 * lets the admin issue one.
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
        // Any card type other than "A" (in any case) counts as a warning card, here and in the
        // fragment's arguments. That includes a missing extra, which is read as "".
        showUpToolbar(cardType.equalsIgnoreCase("A") ? "Appreciation Cards" : "Warning Cards");
        findViewById(R.id.tab_layout).setVisibility(View.GONE);
        Bundle args = new Bundle();
        args.putString("bridavo.intent.extra.CALL_FROM", "Teacher");
        args.putString("bridavo.intent.extra.TEACHER_ID", "-1");
        // Normalized to exactly "A" or "W", so "a" becomes "A" and "" becomes "W".
        args.putString("bridavo.intent.extra.card_type", cardType.equalsIgnoreCase("A") ? "A" : "W");
        PreviousWarningCardFragment fragment = new PreviousWarningCardFragment();
        fragment.setArguments(args);
        // replace, not add, so the container holds only this one fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.pagerNew, fragment, PreviousWarningCardFragment.TAG).commit();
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
