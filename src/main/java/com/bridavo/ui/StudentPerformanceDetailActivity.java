/*
 * Shows one student performance record, received as a parcelable extra in the launching intent,
 * across five labelled text views. The views are bound after the base activity's own setup. When
 * the intent has no extras, or lacks the record key, the text views keep whatever the layout
 * defines.
 */
package com.bridavo.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import app.school.model.StudentPerformance;

import app.util.DateUtils;

import app.base.BaseActivity;

public class StudentPerformanceDetailActivity extends BaseActivity {

    @BindView(R.id.txt_student_name)
    TextView mTxtStudentName;
    @BindView(R.id.txt_class_name)
    TextView mTxtClassName;
    @BindView(R.id.txt_performance_type)
    TextView mTxtPerformanceType;
    @BindView(R.id.txt_issue_date)
    TextView mTxtIssueDate;
    @BindView(R.id.txt_remarks)
    TextView mTxtRemarks;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_student_performance_detail;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding runs after super.onCreate because ButterKnife looks the views up by id in the
        // activity's view tree, so the layout must already be in place.
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setTitle("Student Performance Detail");
        }

        if ((getIntent().getExtras() != null)) {
            StudentPerformance studentPerformance = null;

            // StudentPerformanceListActivity puts the tapped record under this same key when it
            // opens this screen.
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.diary_item"))
                studentPerformance = getIntent().getParcelableExtra("bridavo.intent.extra.diary_item");

            if (studentPerformance != null) {
                // The name label shows the record's comment field because the list screen
                // overwrites each record's comment with the student's name before passing it on.
                mTxtStudentName.setText("Name: " + studentPerformance.getComment());
                mTxtClassName.setText("Class: " + studentPerformance.getClassName());
                mTxtPerformanceType.setText("Performance: " + studentPerformance.getPerformanceType());
                // the issue date arrives as "MM/dd/yyyy hh:mm:ss aa" and is shown as "MMM dd, yyyy"
                mTxtIssueDate.setText("Issue date: " + DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", studentPerformance.getPerformanceDate(), "MMM dd, yyyy"));
                mTxtRemarks.setText("Remarks: " + studentPerformance.getRemarks());
            }
        }
    }
}
