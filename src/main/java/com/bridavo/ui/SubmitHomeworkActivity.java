package com.bridavo.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridavo.R;

import app.base.BaseActivity;
import app.util.SchoolAppHelper;

/**
 * A student's submission of one work (WORK_ID), or a teacher's view of a student's (STUDENT_ID).
 * For now it opens with its title and keeps the extras its callers pass.
 */
public class SubmitHomeworkActivity extends BaseActivity {

    @BindView(R.id.recylerView)
    RecyclerView mRecycleView;
    @BindView(R.id.llImage)
    LinearLayout mLinearImage;
    @BindView(R.id.layoutAddImages)
    LinearLayout mLayoutAddImages;
    @BindView(R.id.layoutAddRemarks)
    LinearLayout layoutAddRemarks;
    @BindView(R.id.imgScroll)
    HorizontalScrollView mImageScroll;
    @BindView(R.id.btnAdd)
    Button btnAdd;
    @BindView(R.id.imgPdf)
    ImageView imgPdf;
    @BindView(R.id.imgAddVideo)
    ImageView imgAddVideo;
    @BindView(R.id.edtRemarks)
    EditText mEdtRemarks;
    @BindView(R.id.btnAddRemarks)
    Button mBtnAddremarks;
    @BindView(R.id.txtTeacherRemarks)
    TextView mTxtTeacherRemarks;
    @BindView(R.id.imgRecordVoice)
    ImageView imgRecordVoice;
    @BindView(R.id.progress)
    TextView progress;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.layoutProgress)
    RelativeLayout mLayoutProgress;
    @BindView(R.id.nestedScroll)
    NestedScrollView nestedScroll;
    @BindView(R.id.txtSeenAt)
    TextView mTxtSeenAt;
    @BindView(R.id.txtDetail)
    TextView mTxtDetail;
    @BindView(R.id.txtSubmitAt)
    TextView mTxtSubmitnAt;
    @BindView(R.id.layputSubmitDateTime)
    LinearLayout layoutDateTime;

    private int workId = -1;
    private int studentId = -1;
    private String notificationText = "";
    private String studentName = "";
    private boolean isWorkSubmitted;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_submit_homework;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            workId = extras.getInt("bridavo.intent.extra.WORK_ID", -1);
            studentId = extras.getInt("bridavo.intent.extra.STUDENT_ID", -1);
            notificationText = extras.getString("bridavo.intent.extra.Notification_text", "");
            studentName = extras.getString("bridavo.intent.extra.name", "");
            isWorkSubmitted = extras.getBoolean("bridavo.intent.extra.is_work_submitted", false);
        }
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Submit Homework");
        }
    }

    @OnClick({R.id.btnAdd, R.id.imgAddVideo, R.id.btnAddRemarks, R.id.imgRecordVoice, R.id.btnAddPdf,
            R.id.btnSubmitHomework})
    public void OnClick(View v) {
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
