package com.bridavo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.base.BaseActivity;
import app.util.AppPreferences;
import app.util.SchoolAppHelper;

/**
 * A teacher's profile: TEACHER_ID names the teacher, or the signed-in user when it is absent.
 * For now it opens with its title and keeps the extras its callers pass; the substitution row
 * opens the teacher's substitutions.
 */
public class TeacherProfileActivity extends BaseActivity {

    @BindView(R.id.imgHeader)
    ImageView mImgHeader;
    @BindView(R.id.imgUser)
    CircleImageView imgUser;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.txtAbsentCount)
    TextView txtAbsentCount;
    @BindView(R.id.txtPresentCount)
    TextView txtPresentCount;
    @BindView(R.id.txtPresent)
    TextView txtPresent;
    @BindView(R.id.txtPercentageCount)
    TextView txtPercentageCount;
    @BindView(R.id.txtSubstitution)
    TextView txtSubstitution;
    @BindView(R.id.layoutSubstitution)
    RelativeLayout layoutSubstitution;
    @BindView(R.id.txtClass)
    TextView txtClass;
    @BindView(R.id.layoutWarningCard)
    RelativeLayout layoutWarningCard;
    @BindView(R.id.layoutAppreciationCards)
    RelativeLayout layoutAppreciationCards;
    @BindView(R.id.warningCardCount)
    TextView warningCardCount;
    @BindView(R.id.appreciationCardsCount)
    TextView appreciationCardsCount;
    @BindView(R.id.txtName)
    TextView txtName;
    @BindView(R.id.txtClasses)
    TextView txtClasses;
    @BindView(R.id.layoutCards)
    LinearLayout layoutCards;
    @BindView(R.id.profileSubLayout)
    LinearLayout mLayoutStudentDate;
    @BindView(R.id.layoutAttendance)
    RelativeLayout mLayoutAttendance;
    @BindView(R.id.imgClasses)
    ImageView mImgClasses;
    @BindView(R.id.layoutAttendanceDetail)
    RelativeLayout mLayoutAttendanceDetail;
    @BindView(R.id.imgSmall)
    ImageView imgSmall;
    @BindView(R.id.layoutLibrary)
    RelativeLayout layoutLibrary;
    @BindView(R.id.fabEdit)
    FloatingActionButton fabEdit;

    private String teacherId = "";
    private boolean isFromList;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_teacher_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            teacherId = extras.getString("bridavo.intent.extra.TEACHER_ID", "");
            isFromList = extras.getBoolean("bridavo.intent.extra.TYPE", false);
        }
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Profile");
        }
        if (TextUtils.isEmpty(teacherId)) {
            teacherId = AppPreferences.getId(this);
        }
    }

    @OnClick({R.id.layoutSubstitution, R.id.layoutWarningCard, R.id.layoutAppreciationCards, R.id.imgClasses,
            R.id.layoutAttendanceDetail, R.id.layoutLibrary, R.id.fabEdit, R.id.imageTeacher})
    public void OnClick(View v) {
        if (v.getId() == R.id.layoutSubstitution) {
            startActivity(new Intent(this, TeacherSubstitutionActivity.class)
                    .putExtra("bridavo.intent.extra.TEACHER_ID", teacherId));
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
