/*
 * Binds a test-results screen's views with ButterKnife and reads the screen's intent extras into
 * fields. The subject name from the extras becomes the toolbar title. Both the imgBack click and
 * the toolbar up arrow close the screen. The view fields are filled by ButterKnife.bind in
 * onCreate, so they are null before that call.
 */
package com.bridavo.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridavo.R;

import app.base.BaseActivity;
import app.util.SchoolAppHelper;

/**
 * Test results of one subject (SUBID, SUBJECT) of a class or of one student (STUDENT_ID); TYPE
 * is "ClassTest" or "Term". It reads the same extras as PerformanceTabActivityNew, the fullest
 * form of this screen, which every caller starts; this one stays for its binder and only keeps the
 * extras it is given.
 */
public class PerformanceTabActivity extends BaseActivity {

    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.btnShowTests)
    Button mBtnShowTests;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.btnReportCard)
    Button btnReportCard;
    @BindView(R.id.tableLayout1)
    TableLayout table;
    @BindView(R.id.btnTestNotAdded)
    Button mBtnTestNotAdded;
    @BindView(R.id.btnSortTest)
    Button btnSortTest;

    /**
     * Each string defaults to empty, so a missing extra leaves an empty string, never null.
     */
    private String activityFrom = "";
    private String studentId = "";
    private String subjectId = "";
    private String classId = "";
    private String className = "";
    private String subjectName = "";
    private String performanceType = "";
    private boolean allowTestEdit;
    private boolean allowSubjectEdit;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_performance_tab;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind runs after super.onCreate so the layout from getLayoutResId is expected to be in
        // place before views are looked up.
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            activityFrom = extras.getString("extra_activity_from", "");
            studentId = extras.getString("bridavo.intent.extra.STUDENT_ID", "");
            subjectId = extras.getString("bridavo.intent.extra.SUBID", "");
            classId = extras.getString("bridavo.intent.extra.CLASS_ID", "");
            className = extras.getString("bridavo.intent.extra.CLASS_NAME", "");
            subjectName = extras.getString("bridavo.intent.extra.SUBJECT", "");
            performanceType = extras.getString("bridavo.intent.extra.TYPE", "");
            // Both flags come from keys defined on SchoolAppHelper and default to false when
            // absent.
            allowTestEdit = extras.getBoolean(SchoolAppHelper.extraIsReportCard, false);
            allowSubjectEdit = extras.getBoolean(SchoolAppHelper.extraIsAuthorize, false);
        }
        // An empty SUBJECT extra gives the toolbar an empty title.
        showUpToolbar(subjectName);
    }

    /**
     * ButterKnife routes imgBack clicks here through the generated binder.
     */
    @OnClick(R.id.imgBack)
    public void onClick(View v) {
        finish();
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
