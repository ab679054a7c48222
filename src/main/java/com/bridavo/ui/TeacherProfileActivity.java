/*
 * Resolves a teacher id in onCreate and posts it with the school's DbCon to the profile service in
 * loadProfile. A successful reply fills the screen through showProfile and then showCounts. The
 * teacherId, profile and photoUrl fields are shared with the click handler, which builds each
 * destination's intent from them. Edit is offered only once a profile has loaded, and a saved edit
 * triggers a fresh load.
 */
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

import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.bridavo.Fragment.PreviousWarningCardFragment;
import com.bridavo.Fragment.StudentAttendanceCalendarFargment;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.network.NetworkUtils;
import app.school.model.ClassSubject;
import app.school.model.StaffMember;
import app.util.AppPreferences;
import app.util.SchoolAppHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A teacher's profile: TEACHER_ID names the teacher, or the signed-in user when it is absent. Shows
 * the name, photo, the class in charge, the classes taught, the attendance counts and today's mark,
 * the substitutions and the card counts from RetreiveTeacherProfile; its rows open the substitutions,
 * cards, attendance calendar, timetable and library of the teacher, the photo opens full size, and the
 * edit button opens AddStaffActivity with the profile (a saved edit returns RESULT_OK to the caller).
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

    /**
     * Empty until onCreate reads the extra or falls back to the stored user id; passed as
     * TeacherId and to every row that opens another screen.
     */
    private String teacherId = "";
    /**
     * Read from the TYPE extra; it only matters when the edit screen is opened, where it forces
     * that screen's TYPE flag to true.
     */
    private boolean isFromList;
    /**
     * Null until the first successful reply, so the edit button does nothing before then.
     */
    private StaffMember profile;
    /**
     * Stays empty when no picture is known or nothing has loaded, and then the photo tap is
     * ignored.
     */
    private String photoUrl = "";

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
        showUpToolbar("Profile");
        // An absent or empty extra means the signed-in user's own profile.
        if (TextUtils.isEmpty(teacherId)) {
            teacherId = AppPreferences.getId(this);
        }
        // The edit button is shown only to users whose stored type id is 1.
        fabEdit.setVisibility(AppPreferences.getUserTypeId(this) == 1 ? View.VISIBLE : View.GONE);
        loadProfile();
    }

    private void loadProfile() {
        // Without a network nothing is requested, and the screen keeps its empty views.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", AppPreferences.getDbConnection(this));
        request.addProperty("TeacherId", teacherId);
        ApiClientManager.getInstance(this).getMainClient()
                .retreiveTeacherProfile(SchoolAppHelper.getApiHeaders(this), request)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // An HTTP error or an empty body shows the transport message.
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(TeacherProfileActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        } else if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(TeacherProfileActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        } else {
                            // The same TeacherProfile object is read twice: once as a StaffMember
                            // and once raw for the counts. showProfile must run first, because
                            // showCounts reads profile for the picture path.
                            showProfile(new Gson().fromJson(response.body().getAsJsonObject("TeacherProfile"), StaffMember.class));
                            showCounts(response.body().getAsJsonObject("TeacherProfile"));
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Network or parse failures reach here, not onResponse.
                        Toast.makeText(TeacherProfileActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void showProfile(StaffMember member) {
        profile = member;
        // The teacher id is written into the profile before it can be handed to the edit screen.
        profile.setAdminSign(teacherId);
        txtName.setText(member.getName());
        // A missing class in charge shows "-".
        txtClass.setText(TextUtils.isEmpty(member.getClassInchargeOf()) ? "-" : member.getClassInchargeOf());
        ArrayList<String> classes = new ArrayList<>();
        if (member.getClassSubjects() != null) {
            // Each class reads "class subject", for example 5A with Maths and 6B with Science
            // gives "5A Maths, 6B Science". A null list leaves the text empty.
            for (ClassSubject subject : member.getClassSubjects()) classes.add(subject.getClassName() + " " + subject.getSubject());
        }
        txtClasses.setText(TextUtils.join(", ", classes));
    }

    /** The attendance counts and today's mark, the substitutions, the card counts and the photo. */
    private void showCounts(JsonObject counts) {
        txtPresentCount.setText(counts.get("Presents").getAsString());
        txtAbsentCount.setText(counts.get("Absents").getAsString());
        // The percentage view is filled with the LeavesCount value from the reply.
        txtPercentageCount.setText(counts.get("LeavesCount").getAsString());
        txtPresent.setText(counts.get("AttendanceStatus").getAsString());
        // Today's mark is hidden when the reply gives an empty status.
        txtPresent.setVisibility(TextUtils.isEmpty(txtPresent.getText()) ? View.GONE : View.VISIBLE);
        txtSubstitution.setText(counts.get("Substitutions").getAsString());
        warningCardCount.setText(counts.get("WarningCards").getAsString());
        appreciationCardsCount.setText(counts.get("AppreciationCards").getAsString());
        // The URL is host + "Pics/" + school id + "/" + picture; with school id 12 and picture
        // "t.jpg" it ends in "Pics/12/t.jpg". An empty picture keeps photoUrl empty.
        photoUrl = TextUtils.isEmpty(profile.getPictureUrl()) ? ""
                : AppPreferences.getHostUrl(this) + "Pics/" + AppPreferences.getSchoolId(this) + "/" + profile.getPictureUrl();
        // The empty-person image is used directly when there is no URL, and as Glide's placeholder
        // while a URL loads.
        if (photoUrl.isEmpty()) imgUser.setImageResource(R.drawable.person_image_empty);
        else Glide.with(this).load(photoUrl).placeholder(R.drawable.person_image_empty).into(imgUser);
    }

    /**
     * The card list screen is given a type of "W" (warning) or "A" (appreciation), the teacher id,
     * and "Teacher" as its caller.
     */
    private Intent cards(String cardType) {
        return new Intent(this, FragmentHolderActivity.class)
                .putExtra("bridavo.intent.extra.frag_tag", PreviousWarningCardFragment.TAG)
                .putExtra("bridavo.intent.extra.card_type", cardType)
                .putExtra("bridavo.intent.extra.TEACHER_ID", teacherId)
                .putExtra("bridavo.intent.extra.CALL_FROM", "Teacher");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 is the edit screen. A saved edit is passed on as RESULT_OK to this
        // screen's caller, and the profile is reloaded to show the changes.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            loadProfile();
        }
    }

    /**
     * One handler serves all eight clickable views; the branches are matched by view id.
     */
    @OnClick({R.id.layoutSubstitution, R.id.layoutWarningCard, R.id.layoutAppreciationCards, R.id.imgClasses,
            R.id.layoutAttendanceDetail, R.id.layoutLibrary, R.id.fabEdit, R.id.imageTeacher})
    public void OnClick(View v) {
        if (v.getId() == R.id.layoutSubstitution) {
            startActivity(new Intent(this, TeacherSubstitutionActivity.class)
                    .putExtra("bridavo.intent.extra.TEACHER_ID", teacherId));
        } else if (v.getId() == R.id.layoutWarningCard) {
            startActivity(cards("W"));
        } else if (v.getId() == R.id.layoutAppreciationCards) {
            startActivity(cards("A"));
        } else if (v.getId() == R.id.imgClasses) {
            // The timetable, attendance calendar and library rows need a numeric teacherId, since
            // Integer.parseInt throws NumberFormatException for any other text, including an empty
            // one.
            startActivity(new Intent(this, TimeTableActivity.class)
                    .putExtra("bridavo.intent.extra.TEACHER_ID", Integer.parseInt(teacherId))
                    .putExtra("bridavo.intent.extra.name", txtName.getText().toString()));
        } else if (v.getId() == R.id.layoutAttendanceDetail) {
            // The attendance calendar receives the teacher's id under its STUDENT_ID key, with
            // CALL_FROM set to "Teacher" and a title of "Attendance-" plus the name.
            startActivity(new Intent(this, FragmentHolderActivity.class)
                    .putExtra("bridavo.intent.extra.frag_tag", StudentAttendanceCalendarFargment.tag)
                    .putExtra("bridavo.intent.extra.STUDENT_ID", Integer.parseInt(teacherId))
                    .putExtra("bridavo.intent.extra.CALL_FROM", "Teacher")
                    .putExtra("bridavo.intent.extra.name", "Attendance-" + txtName.getText()));
        } else if (v.getId() == R.id.imageTeacher && !photoUrl.isEmpty()) {
            ArrayList<String> images = new ArrayList<>();
            images.add(photoUrl);
            // The slider gets a one-image list opened at position 0.
            startActivity(new Intent(this, ImageSlideActivtiy.class).putStringArrayListExtra("bridavo.intent.extra.IMAGES", images)
                    .putExtra("bridavo.intent.extra.is_event", true).putExtra(SchoolAppHelper.extraPosition, 0));
        } else if (v.getId() == R.id.layoutLibrary) {
            startActivity(new Intent(this, LibraryActivity.class)
                    .putExtra("bridavo.intent.extra.TEACHER_ID", Integer.parseInt(teacherId)));
        } else if (v.getId() == R.id.fabEdit && profile != null) {
            startActivityForResult(new Intent(this, AddStaffActivity.class)
                    .putExtra("bridavo.intent.extra.diary_item", profile)
                    .putExtra("bridavo.intent.extra.TYPE", isFromList || profile.getStaffTypeId() == 2), 200);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen without setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
