package com.bridavo.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridavo.R;
import com.bridavo.adapter.WorkImagesAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.network.NetworkUtils;
import app.school.model.AttachedFile;
import app.school.model.LocalStorage;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A student's submission of one work (WORK_ID), or a teacher's view of a student's (STUDENT_ID).
 * The student picks images, a pdf, a video or a recorded voice note, writes remarks and submits;
 * the files go up first (UploadWorkSubmit.php answers the stored names, comma-separated). A teacher
 * sees the submission and adds remarks.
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
    private WorkImagesAdapter adapter;
    private LoaderDialog loaderDialog;
    private final ArrayList<File> pickedFiles = new ArrayList<>();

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
        showUpToolbar(TextUtils.isEmpty(studentName) ? "Submit Homework" : studentName);
        loaderDialog = new LoaderDialog(this, "Please wait...");
        boolean isStudent = AppPreferences.getUserTypeId(this) == 2;
        if (studentId == -1 && isStudent) {
            studentId = Integer.parseInt(AppPreferences.getStudentId(this));
        }
        mLayoutAddImages.setVisibility(isStudent ? View.VISIBLE : View.GONE);
        layoutAddRemarks.setVisibility(isStudent ? View.GONE : View.VISIBLE);
        adapter = new WorkImagesAdapter(this, (view, item, position) -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(AppPreferences.getHostUrl(this) + "WorkSubmitImages/" + AppPreferences.getSchoolId(this) + "/" + item.getFilePath()))));
        mRecycleView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRecycleView.setAdapter(adapter);
        loadSubmission();
    }

    @OnClick({R.id.btnAdd, R.id.imgAddVideo, R.id.btnAddRemarks, R.id.imgRecordVoice, R.id.btnAddPdf,
            R.id.btnSubmitHomework})
    public void OnClick(View v) {
        int id = v.getId();
        if (id == R.id.btnAdd) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), 1);
        } else if (id == R.id.btnAddPdf) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("application/pdf"), 2);
        } else if (id == R.id.imgAddVideo) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), 3);
        } else if (id == R.id.imgRecordVoice) {
            startActivityForResult(new Intent(this, AudioRecorderActivity.class).putExtra("bridavo.intent.extra.CALL_FROM", "Homework"), 103);
        } else if (id == R.id.btnAddRemarks) {
            if (TextUtils.isEmpty(mEdtRemarks.getText().toString().trim())) {
                Toast.makeText(this, "Please enter the remarks.", Toast.LENGTH_SHORT).show();
                return;
            }
            JsonObject input = request();
            input.addProperty("Remarks", mEdtRemarks.getText().toString());
            send(ApiClientManager.getInstance(this).getMainClient().teacherRemarksOnStudentWorkNew(SchoolAppHelper.getApiHeaders(this), input));
        } else if (id == R.id.btnSubmitHomework) {
            if (pickedFiles.isEmpty()) {
                Toast.makeText(this, "Please add your work.", Toast.LENGTH_SHORT).show();
                return;
            }
            uploadFiles();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 103) {
            pickedFiles.add(LocalStorage.getInstance().getFile());
        } else if (data != null && data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                pickedFiles.add(SchoolAppHelper.copyUriToFile(data.getClipData().getItemAt(i).getUri(), this));
            }
        } else if (data != null && data.getData() != null) {
            pickedFiles.add(SchoolAppHelper.copyUriToFile(data.getData(), this));
        }
        mImageScroll.setVisibility(View.VISIBLE);
        mLinearImage.removeAllViews();
        for (File file : pickedFiles) {
            TextView name = new TextView(this);
            name.setText(file.getName());
            mLinearImage.addView(name);
        }
    }

    private JsonObject request() {
        JsonObject input = new JsonObject();
        input.addProperty("DbCon", AppPreferences.getDbConnection(this));
        input.addProperty("WorkId", workId);
        input.addProperty("StudentId", studentId);
        return input;
    }

    /**
     * Shows the submitted remarks, dates, teacher's remarks and files (WorkSubmit null: nothing
     * submitted yet).
     */
    private void loadSubmission() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loaderDialog.show();
        ApiClientManager.getInstance(this).getMainClient().getWorkSubmitDetailsNew1(SchoolAppHelper.getApiHeaders(this), request()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loaderDialog.dismissIfShowing(SubmitHomeworkActivity.this);
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(SubmitHomeworkActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(SubmitHomeworkActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else if (!response.body().get("WorkSubmit").isJsonNull()) {
                    JsonObject submit = response.body().getAsJsonObject("WorkSubmit");
                    isWorkSubmitted = true;
                    mTxtDetail.setText(submit.get("Remarks").getAsString());
                    mTxtSubmitnAt.setText(submit.get("SubmitDateTime").getAsString());
                    mTxtSeenAt.setText(submit.get("SeenAt").getAsString());
                    mTxtTeacherRemarks.setText(submit.get("TeacherRemarks").getAsString());
                    layoutDateTime.setVisibility(View.VISIBLE);
                    ArrayList<AttachedFile> files = new ArrayList<>();
                    for (JsonElement file : submit.getAsJsonArray("Files")) {
                        files.add(new Gson().fromJson(file, AttachedFile.class));
                    }
                    adapter.clear();
                    adapter.addItems(files);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loaderDialog.dismissIfShowing(SubmitHomeworkActivity.this);
                Toast.makeText(SubmitHomeworkActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void uploadFiles() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<MultipartBody.Part> parts = new ArrayList<>();
        for (File file : pickedFiles) {
            parts.add(MultipartBody.Part.createFormData("files[]", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file)));
        }
        loaderDialog.show();
        ApiClientManager.getInstance(this).getSchoolClient().uploadWorkSubmit(RequestBody.create(MultipartBody.FORM, AppPreferences.getToken(this)),
                RequestBody.create(MultipartBody.FORM, AppPreferences.getSchoolId(this)), parts).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                loaderDialog.dismissIfShowing(SubmitHomeworkActivity.this);
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(SubmitHomeworkActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    return;
                }
                JsonArray files = new JsonArray();
                for (String path : response.body().split(",")) {
                    JsonObject file = new JsonObject();
                    file.addProperty("FilePath", path);
                    file.addProperty("TypeOfFile", path.substring(path.lastIndexOf('.') + 1));
                    files.add(file);
                }
                JsonObject input = request();
                input.addProperty("Remarks", mEdtRemarks.getText().toString());
                input.add("Files", files);
                send(ApiClientManager.getInstance(SubmitHomeworkActivity.this).getMainClient().submitWorkByStudentNew(SchoolAppHelper.getApiHeaders(SubmitHomeworkActivity.this), input));
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                loaderDialog.dismissIfShowing(SubmitHomeworkActivity.this);
                Toast.makeText(SubmitHomeworkActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Sends a submission or remarks; on Success the screen closes with RESULT_OK. */
    private void send(Call<JsonObject> call) {
        loaderDialog.show();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loaderDialog.dismissIfShowing(SubmitHomeworkActivity.this);
                if (response.isSuccessful() && response.body() != null) {
                    Toast.makeText(SubmitHomeworkActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                } else {
                    Toast.makeText(SubmitHomeworkActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loaderDialog.dismissIfShowing(SubmitHomeworkActivity.this);
                Toast.makeText(SubmitHomeworkActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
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
