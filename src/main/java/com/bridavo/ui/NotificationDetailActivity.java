/*
 * Routes a notification opened from outside the list. It reads the type string from the incoming
 * extras, picks a destination screen for the known types, copies the id, type, class, school and
 * student extras across, starts that screen and closes itself. The comparison ignores case, so
 * Notice and NOTICE behave alike. It finishes on every path, so it never stays on screen, even
 * when the type is missing or unknown.
 */
package com.bridavo.ui;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.bridavo.R;
import com.bridavo.Fragment.PreviousWarningCardFragment;

import app.util.SchoolAppHelper;

import app.base.BaseActivity;

public class NotificationDetailActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.content_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The type extra must be present and non-null; otherwise nothing is started.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(SchoolAppHelper.typeKey) && getIntent().getStringExtra(SchoolAppHelper.typeKey) != null) {
            Intent intent = null;
            Bundle bundle = new Bundle();
            // Notice and Work open the same viewer; the original type still reaches it as
            // NOTICE_TYPE.
            if (getIntent().getStringExtra(SchoolAppHelper.typeKey).equalsIgnoreCase("Notice")) {
                intent = new Intent(this, NotificationViewActivity.class);
            } else if (getIntent().getStringExtra(SchoolAppHelper.typeKey).equalsIgnoreCase("Work")) {
                intent = new Intent(this, NotificationViewActivity.class);
            } else if (getIntent().getStringExtra(SchoolAppHelper.typeKey).equalsIgnoreCase("WCardApproval")) {
                intent = new Intent(this, AdminWaningCardActivity.class);
            } else if (getIntent().getStringExtra(SchoolAppHelper.typeKey).equalsIgnoreCase("WCardParent")) {
                // For parent warning cards, the student id is also sent under the fragment
                // holder's STUDENT_ID key, with card_type W.
                intent = new Intent(this, FragmentHolderActivity.class)
                        .putExtra("bridavo.intent.extra.frag_tag", PreviousWarningCardFragment.TAG)
                        .putExtra("bridavo.intent.extra.STUDENT_ID", getIntent().getStringExtra(SchoolAppHelper.studentIdKey))
                        .putExtra("bridavo.intent.extra.card_type", "W")
                        .putExtra("bridavo.intent.extra.CALL_FROM", "Dashboard");
            } else if (getIntent().getStringExtra(SchoolAppHelper.typeKey).equalsIgnoreCase("ParentNoteComment")) {
                intent = new Intent(this, AdminNoteDetailActivity.class);
            } else if (getIntent().getStringExtra(SchoolAppHelper.typeKey).equalsIgnoreCase("Outpass")) {
                intent = new Intent(this, OutpassActivity.class);
            }

            bundle.putString("extra_activity_from", "Notification");
            bundle.putString("bridavo.intent.extra.ID", getIntent().getStringExtra(SchoolAppHelper.idKey));
            bundle.putString("bridavo.intent.extra.NOTICE_TYPE", getIntent().getStringExtra(SchoolAppHelper.typeKey));
            bundle.putString(SchoolAppHelper.classIdKey, getIntent().getStringExtra(SchoolAppHelper.classIdKey));
            bundle.putString(SchoolAppHelper.schoolIdKey, getIntent().getStringExtra(SchoolAppHelper.schoolIdKey));
            bundle.putString(SchoolAppHelper.studentIdKey, getIntent().getStringExtra(SchoolAppHelper.studentIdKey));

            // The bundle is built for every type but applied only when a destination was chosen;
            // an unrecognised type leaves intent null and starts nothing.
            if (intent != null) {
                intent.putExtras(bundle);

                startActivity(intent);
            }
        }
        // Runs on every path, including when no activity was started.
        finish();
    }
}
