/*
 * Collects a new homework, test or assignment and posts it to the server. The type check boxes set
 * workType, which picks the date formats, the visible fields and the submit call. The date labels
 * lead to onDateSet() and, except for homework, to the time picker. Each picked image, pdf or
 * audio file becomes a NavItem in attachments plus a thumbnail in mLinearImage tagged with the
 * same imageId, with isExpanded() marking the pdf and isSelected() marking audio. saveHomework()
 * uploads images and pdf together, then any audio through a fetched upload URL, and then
 * submitWork() or submitWorkWithLinks() sends the JSON.
 */
package com.bridavo.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.api.ApiClientManager;

import app.base.BaseFragment;

import retrofit2.Response;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.google.android.material.snackbar.Snackbar;
import com.bridavo.R;
import com.bridavo.dialog.AudioTypeDialog;
import com.bridavo.ui.AudioRecorderActivity;
import com.bridavo.ui.PreviewActivity;
import com.bridavo.ui.ViewDetailsActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import com.permissionx.guolindev.request.ExplainScope;

import app.util.FileUtils;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

import app.school.model.LocalStorage;
import app.school.model.NavItem;

import app.network.NetworkUtils;

import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.ImageCompressor;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import com.darsh.multipleimageselect.models.Image;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ForwardScope;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import okhttp3.MediaType;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * screen for creating a work item (homework, test or assignment) with a rich-text description, an
 * optional title and links, a date range, and attachments: up to 10 images, one pdf, or one audio
 * file. Chosen dates arrive through onDateSet()
 */
public class NewHomeworkFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {

    public static String FRAGMENT_TAG = "newHomework";
    /**
     * holds the date and time last chosen in the pickers; onDateSet() and the time picker both write into
     * it, and the due-date label is formatted from it whenever the work type changes
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * The three type boxes act as one choice: onCheckedChanged() unchecks the other two whenever
     * one is checked, and onCreateView() checks homework first.
     */
    @BindView(R.id.chkTest)
    CheckBox mChkTest;
    @BindView(R.id.chkHomework)
    CheckBox mChkHomework;
    @BindView(R.id.chkAssignment)
    CheckBox mChkAssignment;
    /**
     * Shown only when the comment preference is on; its state is mirrored into isCommentEnabled
     * and sent as IsComment.
     */
    @BindView(R.id.chkEnableNotification)
    CheckBox mChkEnableNotification;
    /**
     * Hidden for tests by onCheckedChanged(); validateForm() checks the links only while this
     * layout is visible.
     */
    @BindView(R.id.layoutLink)
    LinearLayout mLayoutlink;
    @BindView(R.id.layoutHorizontalScroll)
    HorizontalScrollView layoutHozScroll;
    @BindView(R.id.editTextTitle)
    EditText mEdtTitle;
    @BindView(R.id.editTextVideoLink)
    EditText mEdtYoutubeLink;
    @BindView(R.id.editTextStudyLink)
    EditText mEdtStudyUrl;
    @BindView(R.id.btnSave)
    Button mBtnSave;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    /**
     * Its HTML is the description, and its first 30 characters stand in for the title when the
     * title field is empty.
     */
    @BindView(R.id.editorContainer)
    RichEditor mEditor;
    @BindView(R.id.txtChanger)
    TextView mTxtChanger;
    /**
     * Holds one thumbnail per attachment in the order added. Removal only hides a child and never
     * removes it, so a child's index keeps matching the imageId tag stored on its cross button.
     */
    @BindView(R.id.layoutImage)
    LinearLayout mLinearImage;
    @BindView(R.id.scrollView)
    HorizontalScrollView mImageScroll;
    @BindView(R.id.layoutVideo)
    LinearLayout mLayoutVideo;
    /**
     * The due and from labels show the chosen dates. The label click listeners parse this text
     * back to seed the date picker, so it must stay in the format of the current work type.
     */
    @BindView(R.id.txtAssignmentDueDate)
    TextView mTxtAssignmentDueDate;
    @BindView(R.id.txtAssignmentFromDate)
    TextView mTxtAssignmentFromDate;
    /**
     * Set in onAttach() and cleared in onDetach(); every network callback checks it for null
     * first, so no toast or dialog work runs after detach.
     */
    private Context context;
    private View rootView;
    private boolean dateExtra;
    /**
     * Both start at the current time and are replaced by onDateSet() for homework or by the time
     * picker otherwise; validateForm() requires dueDate not to be earlier than fromDate.
     */
    private Date fromDate, dueDate;
    /**
     * the label click listeners in onActivityCreated set exactly one of these before opening the date picker, and
     * onDateSet() and the time picker use them to decide which end of the range they change
     */
    private boolean isFromDateSelected, isDueDateSelected;
    /**
     * Holds 1 for homework, 2 for test and 3 for assignment, as set by onCheckedChanged(). It is
     * sent as WorkTypeId, and 2 routes the save to submitWork() while any other value uses
     * submitWorkWithLinks().
     */
    private int workType;
    private int teacherClassId;
    private ArrayList<String> selectedPaths;
    /**
     * Shown before the first network call of a save and dismissed in every failing or finishing
     * callback, and again in onDestroyView().
     */
    private LoaderDialog progressDialog;
    /**
     * These are the strings actually sent as WorkFromDate and WorkDueDate: homework uses month,
     * day and year, while test and assignment add hours, minutes and AM or PM.
     */
    private String workFromDateText;
    private String workDueDateText;
    /**
     * Rebuilt by saveHomework() with one multipart part per image or pdf; audio never goes into
     * it.
     */
    ArrayList<MultipartBody.Part> attachmentParts;
    private boolean isSubmitting = false;
    /**
     * Set when a pdf thumbnail is added and cleared when it is removed; while true, the audio
     * button shows a toast instead of opening.
     */
    private boolean hasPdfAttached = false;
    /**
     * While true, images and pdf cannot be chosen, and audio itself can only be added to an empty
     * list, so an audio clip stays the only attachment.
     */
    private boolean hasAudioAttached;
    private boolean isCommentEnabled;
    /**
     * Holds everything chosen but not yet uploaded. Each item's id is the imageId its thumbnail
     * got, which is how the image removal handler finds it; the pickers cap the list at 10.
     */
    private final ArrayList<NavItem> attachments = new ArrayList<>();
    /**
     * Server-side file names from the upload steps. It is cleared at the start of each save so a
     * retry does not send names twice, then turned into WorkImages.
     */
    private final ArrayList<NavItem> uploadedAttachments = new ArrayList<>();
    /**
     * Path of the chosen pdf, or of a picked audio file in onActivityResult() case 99; empty means
     * none. hasUnsavedContent(), openPreview() and saveHomework() all read it.
     */
    String pdfPath = "";
    /**
     * Next tag for a thumbnail; each addAttachmentView() call that adds a view uses the current
     * value and then increments it, so the value equals the number of children added.
     */
    private int imageId = 0;
    private String subject = "";
    /**
     * Image uris in the order added, handed to the preview; imageUriIndex() maps a position in
     * attachments to a position here.
     */
    private ArrayList<Uri> selectedImageUris = new ArrayList<>();
    /**
     * Registered only on API 33 and above, which is also the only case where onPermissionsResult()
     * receives READ_MEDIA_IMAGES and launches it.
     */
    private ActivityResultLauncher<PickVisualMediaRequest> mediaPickerLauncher;
    private String uploadedFileUrl;

    /**
     * Keeps the host for toasts, dialogs and casts to AppCompatActivity, including in network
     * callbacks that finish after the view is gone.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_new_homework, container, false);
        // Binds the annotated views, so it must run before any bound view field is used below.
        bindViews(rootView);
        mChkHomework.setChecked(true);
        // With no arguments the fields keep 0 and an empty subject; a bundle missing the subject
        // key sets subject to null, which the preview then receives.
        Bundle bundle = getArguments();
        if (bundle != null) {
            teacherClassId = bundle.getInt("bridavo.intent.extra.TEACHER_CLASS_ID");
            dateExtra = bundle.getBoolean("bridavo.intent.extra.DATE");
            subject = bundle.getString("bridavo.intent.extra.SUBJECT");
        }

        // Needs rootView, so it must come after the inflate; it wires the formatting buttons to
        // mEditor.
        setupEditorToolbar();

        if (AppPreferences.isVideoLinkEnabled(getActivity())) {
            mLayoutVideo.setVisibility(View.VISIBLE);
        }

        // The horizontal scroll is shown only for one school id, compared ignoring case.
        if (AppPreferences.getSchoolId(getActivity()).equalsIgnoreCase("MCJ")) {
            layoutHozScroll.setVisibility(View.VISIBLE);
        } else {
            layoutHozScroll.setVisibility(View.GONE);
        }

        mEdtTitle.setVisibility(View.VISIBLE);

        // dueDate is created after fromDate, so the starting pair already passes the order check
        // in validateForm().
        fromDate = new Date();
        dueDate = new Date();

        // The starting server strings use the homework format, matching the homework box checked
        // above.
        workDueDateText = DateUtils.formatServerDate("MMM dd, yyyy", dueDate.getTime());
        workFromDateText = DateUtils.formatServerDate("MMM dd, yyyy", fromDate.getTime());

        mTxtAssignmentDueDate.setText(DateUtils.getCurrentDate("MMM dd, yyyy"));
        mTxtAssignmentFromDate.setText(DateUtils.getCurrentDate("MMM dd, yyyy"));

        // after recreation the container starts empty, so new tags follow its child count
        if (savedInstanceState != null) {
            imageId = mLinearImage.getChildCount();
        }
        progressDialog = new LoaderDialog(context, "Please wait...");

        ((AppCompatActivity) context).getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Comments start off whatever the box's layout state; the listener keeps the flag in step
        // after that.
        isCommentEnabled = false;
        mChkEnableNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCommentEnabled = isChecked;
            }
        });

        if (AppPreferences.getIsHwcomment(context)) {
            mChkEnableNotification.setVisibility(View.VISIBLE);
        } else {
            mChkEnableNotification.setVisibility(View.GONE);
        }

        // The photo picker launcher is registered only where READ_MEDIA_IMAGES exists; older
        // versions go through openImageAlbum() instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            setupMediaPicker();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the loader so it does not outlive the view if a request is still running.
        if (progressDialog != null) {
            progressDialog.dismissDialog(context);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pending network callbacks test this for null and return without touching the UI.
        context = null;
    }

    /**
     * Used for homework and assignment. It sends the same fields as submitWork() plus the title
     * and both links, through assignWorkWithLinks. On a Success status the host activity finishes;
     * otherwise the server's Message or the HTTP message is shown and the loader closed.
     */
    private void submitWorkWithLinks() {
        JsonObject obj = new JsonObject();

        JsonObject object;
        JsonArray array = new JsonArray();
        // Each uploaded item becomes an object with TypeOfFile and FilePath. TypeOfFile is pdf for
        // isExpanded() items, m4a for isSelected() items and image otherwise; the upload callbacks
        // build pdf names with the same four-argument NavItem form that addAttachmentView() uses
        // for a pdf, and audio with the three-argument form it uses for audio.
        if (uploadedAttachments.size() > 0) {
            for (int i = 0; i < uploadedAttachments.size(); i++) {
                object = new JsonObject();
                object.addProperty("TypeOfFile", uploadedAttachments.get(i).isExpanded() ? "pdf" : uploadedAttachments.get(i).isSelected() ? "m4a" : "image");
                object.addProperty("FilePath", uploadedAttachments.get(i).getName());
                array.add(object);
            }
        }

        obj.addProperty("DbCon", AppPreferences.getDbConnection(context));
        obj.addProperty("Description", SchoolAppHelper.decodeUrlIfNeeded(mEditor.getHtml(), getActivity()));
        obj.addProperty("TeacherClassId", teacherClassId);
        obj.addProperty("WorkDueDate", workDueDateText);
        // With no uploads WorkImages is sent as JSON null rather than as an empty array.
        obj.add("WorkImages", array.size() <= 0 ? null : array);
        obj.addProperty("WorkTypeId", workType);
        // A typed title wins; otherwise the first 30 characters of the raw HTML are used, tags
        // included. For example, a plain 35-character text Read chapter 4 and answer all parts
        // gives Read chapter 4 and answer all followed by a space.
        obj.addProperty("Title", !TextUtils.isEmpty(mEdtTitle.getText().toString()) ?
                mEdtTitle.getText().toString() :
                SchoolAppHelper.decodeUrlIfNeeded(mEditor.getHtml().length() > 30 ? mEditor.getHtml().substring(0, 30) : mEditor.getHtml(), getActivity()));
        obj.addProperty("IsComment", isCommentEnabled);
        obj.addProperty("WorkFromDate", workFromDateText);
        // SchoolCode and SchoolId both carry the same stored school id.
        obj.addProperty("SchoolCode", AppPreferences.getSchoolId(getActivity()));
        obj.addProperty("SchoolId", AppPreferences.getSchoolId(getActivity()));

        // LinkTitle repeats the raw title text even when it is empty, while Title above falls back
        // to the description.
        obj.addProperty("LinkTitle", mEdtTitle.getText().toString());
        obj.addProperty("VideoLink", mEdtYoutubeLink.getText().toString());
        obj.addProperty("StudyLink", mEdtStudyUrl.getText().toString());


        // Retrofit runs these callbacks on the main thread, so they can show toasts and finish the
        // activity directly.
        ApiClientManager.getInstance(context).getMainClient().assignWorkWithLinks(SchoolAppHelper.getApiHeaders(getActivity()), obj).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Toast.makeText(context, "Work added successfully.", Toast.LENGTH_SHORT).show();
                        // Only user type 1 hands a result back: it marks the data in
                        // ViewDetailsActivity as changed and returns RESULT_OK with the extraIsOk
                        // flag. Every user type then finishes the host.
                        if (AppPreferences.getUserTypeId(context) == 1) {
                            ViewDetailsActivity.isDataChanged = true;
                            Intent intent = new Intent();
                            intent.putExtra(SchoolAppHelper.extraIsOk, true);
                            ((AppCompatActivity) context).setResult(Activity.RESULT_OK, intent);
                        }
                        ((AppCompatActivity) context).finish();
                    } else
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    // A non-2xx reply or an empty body shows the HTTP reason phrase.
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }

                // The loader closes after every response path, on success just after finish() was
                // requested.
                if (progressDialog != null) {
                    progressDialog.dismissDialog(context);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissDialog(context);
                }
            }
        });
    }

    /**
     * Used only for tests (workType 2), whose title and links onCheckedChanged() cleared. The body
     * matches submitWorkWithLinks() without LinkTitle, VideoLink and StudyLink, and goes to
     * createNewAssignment with the same success handling.
     */
    private void submitWork() {

        JsonObject obj = new JsonObject();

        JsonObject object;
        JsonArray array = new JsonArray();
        if (uploadedAttachments.size() > 0) {
            for (int i = 0; i < uploadedAttachments.size(); i++) {
                object = new JsonObject();
                object.addProperty("TypeOfFile", uploadedAttachments.get(i).isExpanded() ? "pdf" : uploadedAttachments.get(i).isSelected() ? "m4a" : "image");
                object.addProperty("FilePath", uploadedAttachments.get(i).getName());
                array.add(object);
            }
        }

        obj.addProperty("DbCon", AppPreferences.getDbConnection(context));
        obj.addProperty("Description", SchoolAppHelper.decodeUrlIfNeeded(mEditor.getHtml(), getActivity()));
        obj.addProperty("TeacherClassId", teacherClassId);
        obj.addProperty("WorkDueDate", workDueDateText);
        obj.add("WorkImages", array.size() <= 0 ? null : array);
        obj.addProperty("WorkTypeId", workType);
        obj.addProperty("Title", !TextUtils.isEmpty(mEdtTitle.getText().toString()) ?
                mEdtTitle.getText().toString() : SchoolAppHelper.decodeUrlIfNeeded(mEditor.getHtml().length() > 30 ? mEditor.getHtml().substring(0, 30) : mEditor.getHtml(), getActivity()));
        obj.addProperty("IsComment", isCommentEnabled);
        obj.addProperty("WorkFromDate", workFromDateText);
        obj.addProperty("SchoolCode", AppPreferences.getSchoolId(getActivity()));
        obj.addProperty("SchoolId", AppPreferences.getSchoolId(getActivity()));

        ApiClientManager.getInstance(context).getMainClient().createNewAssignment(SchoolAppHelper.getApiHeaders(getActivity()), obj).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Toast.makeText(context, "Work added successfully.", Toast.LENGTH_SHORT).show();
                        if (AppPreferences.getUserTypeId(context) == 1) {
                            ViewDetailsActivity.isDataChanged = true;
                            Intent intent = new Intent();
                            intent.putExtra(SchoolAppHelper.extraIsOk, true);
                            ((AppCompatActivity) context).setResult(Activity.RESULT_OK, intent);
                        }
                        ((AppCompatActivity) context).finish();
                    } else
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (progressDialog != null) {
                    progressDialog.dismissDialog(context);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissDialog(context);
                }
            }
        });
    }

    /**
     * First step of an audio upload: asks the portal for an upload URL for this file name and
     * school, reads it from the Message field and passes it to saveAudioAttachment() for the
     * second step. The loader stays open on success because the later steps close it.
     */
    private void uploadAudioRecord(final String fileName, final File audioFile) {

        JsonObject obj = new JsonObject();
        obj.addProperty("FileName", fileName);
        obj.addProperty("SchoolCode", AppPreferences.getSchoolId(getActivity()));

        ApiClientManager.getInstance(getActivity()).getPortalClient().getUploadUrl(obj).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null) return;

                if (response.isSuccessful()) {
                    String uploadedAudioPath = response.body().get("Message").getAsString();
                    saveAudioAttachment(uploadedAudioPath, audioFile, fileName);
                } else {
                    Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) {
                        progressDialog.dismissDialog(context);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissDialog(context);
                }
            }
        });
    }


    private void setupMediaPicker() {

        // The remaining-slot count is computed once, when the launcher is registered;
        // onMediaSelected() re-checks the cap of 10 for each uri it receives.
        mediaPickerLauncher = registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(10 - attachments.size()), list -> onMediaSelected(list));
    }

    /**
     * Makes the three boxes behave as one choice. Uncheck events return at once, so the
     * setChecked(false) calls on the other two re-enter and stop there. For example, checking Test
     * while Homework is on sets workType 2 and unchecks Homework, whose event returns. It then
     * switches the dates to the date-and-time format and hides the title and links.
     */
    @OnCheckedChanged({R.id.chkTest, R.id.chkHomework, R.id.chkAssignment})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()) {

            case R.id.chkAssignment:
                if (!isChecked) {
                    return;
                }
                workType = 3;
                mChkTest.setChecked(false);
                mChkHomework.setChecked(false);
                mChkAssignment.setChecked(true);
                // Switching to a timed type reformats the stored dates with hours and minutes. The
                // from label is reset to the current time, and the due label is taken from
                // calendar, the last picked value.
                workDueDateText = DateUtils.formatServerDate("MMM dd yyyy hh:mma", dueDate.getTime());
                workFromDateText = DateUtils.formatServerDate("MMM dd yyyy hh:mma", fromDate.getTime());
                mTxtAssignmentFromDate.setText(DateUtils.getCurrentDate("MMM dd yyyy hh:mma"));
                mTxtAssignmentDueDate.setText(DateUtils.formatDate("MMM dd yyyy hh:mma", calendar.getTimeInMillis()));

                break;
            case R.id.chkHomework:
                if (!isChecked) {
                    return;
                }
                workType = 1;
                mChkTest.setChecked(false);
                mChkHomework.setChecked(true);
                mChkAssignment.setChecked(false);

                // Homework drops the time part; formatting errors are only logged and leave the
                // earlier strings in place.
                try {
                    workDueDateText = DateUtils.formatServerDate("MMM dd, yyyy", dueDate.getTime());
                    workFromDateText = DateUtils.formatServerDate("MMM dd, yyyy", fromDate.getTime());
                    mTxtAssignmentFromDate.setText(DateUtils.getCurrentDate("MMM dd, yyyy"));
                    mTxtAssignmentDueDate.setText(DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.chkTest:
                if (!isChecked) {
                    return;
                }
                workType = 2;
                mChkTest.setChecked(true);
                mChkHomework.setChecked(false);
                mChkAssignment.setChecked(false);
                workDueDateText = DateUtils.formatServerDate("MMM dd yyyy hh:mma", dueDate.getTime());
                workFromDateText = DateUtils.formatServerDate("MMM dd yyyy hh:mma", fromDate.getTime());
                mTxtAssignmentFromDate.setText(DateUtils.getCurrentDate("MMM dd yyyy hh:mma"));
                mTxtAssignmentDueDate.setText(DateUtils.formatDate("MMM dd yyyy hh:mma", calendar.getTimeInMillis()));

                // tests have no title or links
                mLayoutlink.setVisibility(View.GONE);
                mEdtTitle.setVisibility(View.GONE);
                mEdtTitle.setText("");
                mEdtYoutubeLink.setText("");
                mEdtStudyUrl.setText("");
                // Returns instead of breaking, so the code after the switch does not show the
                // title and links again.
                return;
            default:
                return;
        }


        // Reached only by homework and assignment, which both allow a title and links.
        mLayoutlink.setVisibility(View.VISIBLE);
        mEdtTitle.setVisibility(View.VISIBLE);

    }

    /**
     * Returns true to consume the back press while a dialog asks for confirmation, and Yes
     * finishes the whole activity. With nothing entered it returns false, leaving the back press
     * to the caller.
     */
    @Override
    public boolean onBackPressed() {
        if (hasUnsavedContent()) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("Confirm")
                    .setMessage("Your changes will be discarded, are you sure you want to go back ?")
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            requireActivity().finish();
                        }
                    }).create().show();
            return true;
        }

        return false;
    }

    /**
     * Single handler for the attachment, save, cancel and preview buttons; the attachment cases
     * check the one-kind-of-attachment rule before opening a picker.
     */
    @OnClick({R.id.btnCancel, R.id.btnSave, R.id.imgAttachment, R.id.imgCamera, R.id.imgVideo, R.id.btnPreview})
    void onClick(View view) {
        switch (view.getId()) {

            case R.id.imgAttachment:

                // A pdf can sit beside images but not beside audio. Choosing another pdf after
                // confirmation drops the old one first, since only one pdf is kept.
                if (!hasAudioAttached) {
                    if (hasPdfAttached) {

                        new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                                .setTitle("")
                                .setMessage("You have already selected an file. Are you sure you want to replace this file with new file ?")
                                .setPositiveButton(R.string.yes,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {

                                                // Hides the old pdf's thumbnail, found through its
                                                // NavItem id, and drops it from attachments before
                                                // the new picker opens.
                                                for (int i = 0; i < mLinearImage.getChildCount(); i++) {

                                                    for (int j = 0; j < attachments.size(); j++) {

                                                        if (attachments.get(j).isExpanded()) {
                                                            mLinearImage.getChildAt(attachments.get(j).getId()).setVisibility(View.GONE);
                                                            attachments.remove(j);
                                                            hasPdfAttached = false;
                                                        }
                                                    }
                                                }
                                                dialog.dismiss();

                                                openPdfPicker();
                                            }
                                        })
                                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                                }).setIcon(android.R.drawable.ic_dialog_alert).show();
                    } else {
                        openPdfPicker();
                    }
                } else {
                    Toast.makeText(context, "Please remove audio to choose pdf.", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.imgVideo:

                // these request codes must match the cases in onActivityResult: 103 for a recording, 99 for a
                // picked audio file
                int REQUEST_RECORD_AUDIO = 103;
                // Hosts the audio type dialog below.
                FragmentManager fm = getActivity().getSupportFragmentManager();

                if (!hasAudioAttached) {

                    // Audio is allowed only as the sole attachment, so any image or pdf blocks it.
                    if (attachments.size() > 0 || hasPdfAttached) {
                        Toast.makeText(context, "At a time you can only select photos and pdf or audio. Please remove pdf and photos to select audio. ", Toast.LENGTH_LONG).show();
                    } else {
                        // Type 2 opens the recorder under request 103; any other type opens the
                        // system document picker limited to audio under request 99.
                        new AudioTypeDialog(getActivity(), audioType -> {
                            if (audioType == 2) {
                                startActivityForResult(new Intent(getActivity(), AudioRecorderActivity.class).putExtra("bridavo.intent.extra.CALL_FROM", "Homework"), REQUEST_RECORD_AUDIO);
                            } else {
                                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                                intent.addCategory(Intent.CATEGORY_OPENABLE);
                                intent.setType("audio/*");
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivityForResult(intent, 99);
                            }
                        }).show(fm, "");
                    }
                } else {

                    // Replacing an existing clip skips the type dialog and always opens the
                    // recorder after confirmation.
                    new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert)
                            .setTitle("")
                            .setMessage("You have already created an audio message. Are you sure to replace that message with new message?")
                            .setPositiveButton(android.R.string.yes,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                            for (int i = 0; i < mLinearImage.getChildCount(); i++) {

                                                for (int j = 0; j < attachments.size(); j++) {

                                                    if (attachments.get(j).isSelected()) {
                                                        mLinearImage.getChildAt(attachments.get(j).getId()).setVisibility(View.GONE);
                                                        attachments.remove(j);
                                                        hasAudioAttached = false;
                                                    }
                                                }
                                            }

                                            dialog.dismiss();

                                            startActivityForResult(new Intent(getActivity(), AudioRecorderActivity.class).putExtra("bridavo.intent.extra.CALL_FROM", "Homework"), REQUEST_RECORD_AUDIO);
                                        }
                                    })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            }).setIcon(android.R.drawable.ic_dialog_alert).show();

                }
                break;
            case R.id.imgCamera:


                // API 33 and above read images with READ_MEDIA_IMAGES; older versions need
                // READ_EXTERNAL_STORAGE.
                String permission = android.Manifest.permission.READ_EXTERNAL_STORAGE;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permission = android.Manifest.permission.READ_MEDIA_IMAGES;
                }

                // permission is reassigned above, so the lambda needs an effectively final copy.
                String finalPermission = permission;
                // PermissionX shows a reason dialog, then a go-to-settings dialog for permissions
                // that can no longer be asked for, and finally reports the outcome to
                // onPermissionsResult().
                PermissionX
                        .init(getActivity())
                        .permissions(permission)
                        .onExplainRequestReason((requester, permissions, justFinished) -> onPermissionsRationale(requester, permissions, justFinished))
                        .onForwardToSettings((requester, permissions) -> onPermissionsDenied(requester, permissions))
                        .request((granted, permissions, denied) -> onPermissionsResult(finalPermission, granted, permissions, denied));

                break;

            // Leaves without the unsaved-changes prompt that onBackPressed() shows.
            case R.id.btnCancel: {
                ((AppCompatActivity) context).finish();
            }
            break;

            case R.id.btnSave: {
                // Saving needs a connection, since every path in saveHomework() ends in a network
                // call.
                if (NetworkUtils.isConnected(context)) {

                    selectedPaths = new ArrayList<>();
                    saveHomework();
                } else
                    Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
            break;

            // Preview runs the same checks as save but uploads nothing.
            case R.id.btnPreview:

                if (validateForm())
                    openPreview();

                break;
        }
    }

    /**
     * Runs after the permission request. When granted, with no audio attached and fewer than 10
     * attachments, it opens the photo picker for the READ_MEDIA_IMAGES case or the album screen
     * otherwise. A denial lists the denied permissions.
     */
    private void onPermissionsResult(String permission, boolean granted, List<String> permissions, List<String> deniedPermissions) {
        if (granted) {


            if (!hasAudioAttached) {
                if (attachments.size() < 10) {

                    // On API 33 and above the permission passed in is READ_MEDIA_IMAGES, the same
                    // case in which mediaPickerLauncher was registered.
                    if (permission.equalsIgnoreCase("android.permission.READ_MEDIA_IMAGES")) {
                        mediaPickerLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                    } else {
                        openImageAlbum();
                    }
                } else {
                    Snackbar.make(mBtnCancel, "Maximum selection limit is 10 and you already reached the limit.", Snackbar.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context, "Please remove audio to choose images.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "The following permissions are denied：" + deniedPermissions, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static because it uses nothing from the fragment; it offers the system settings page for
     * permissions that can no longer be requested in the app.
     */
    private static void onPermissionsDenied(ForwardScope permissionSettingsRationale, List<String> permissions) {

        permissionSettingsRationale.showForwardToSettingsDialog(permissions,
                "Please allow following permissions in settings",
                "Allow");
    }

    /**
     * Explains why the permissions are needed before asking again; justFinished is not consulted.
     */
    private void onPermissionsRationale(ExplainScope permissionRationale, List<String> permissions, boolean justFinished) {

        permissionRationale.showRequestReasonDialog(permissions,
                getString(R.string.app_name) + "  needs following permissions to continue",
                "Allow",
                "Deny");
    }

    /**
     * Handles the photo picker result. For each uri it records the uri, compresses the image, adds
     * a NavItem with the compressed path under the current imageId and then adds the thumbnail,
     * which increments imageId. That order makes the item's id equal the view's tag.
     */
    private void onMediaSelected(final List<Uri> imageList) {

        if (!imageList.isEmpty()) {
            try {

                ArrayList<File> list = new ArrayList<>();
                int listSize = imageList.size();

                for (int i = 0; i < listSize; i++) {

                    // Stops at 10 attachments with a snackbar; the remaining uris are ignored.
                    if (attachments.size() == 10) {
                        Snackbar.make(mBtnCancel, getString(R.string.maximum_image_limit), Snackbar.LENGTH_SHORT).show();
                        break;
                    }
                    list.add(new File(imageList.get(i).toString()));
                    selectedImageUris.add(imageList.get(i));

                    String newPath = new ImageCompressor().compressImage(getActivity(), String.valueOf(imageList.get(i)));

                    attachments.add(new NavItem(imageId, newPath, imageList.get(i)));

                    // The thumbnail comes from the original uri, not from the compressed file.
                    Bitmap bit = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageList.get(i));

                    if (bit != null) {
                        mImageScroll.setVisibility(View.VISIBLE);
                        addAttachmentView(bit, false, false);
                    }

                }

                ArrayList<MultipartBody.Part> parts = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), list.get(i));
                    MultipartBody.Part part = MultipartBody.Part.createFormData("files[]", list.get(i).getName(), requestBody);
                    parts.add(part);
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        } else {
            // An empty selection, such as a cancelled picker, only logs.
            Log.d("PhotoPicker", "No media selected");
        }
    }

    /**
     * Stores the picked day into calendar. Homework finishes here: a due date before now is
     * refused, the date goes into fromDate or dueDate and its server string, and the label is set.
     * Other types fall through to showTimePicker(), which completes the value.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // inCal keeps the current time of day on the picked date; only its time part is used
        // below.
        Calendar curCal = Calendar.getInstance();
        Calendar inCal = Calendar.getInstance();
        inCal.set(Calendar.YEAR, year);
        inCal.set(Calendar.MONTH, monthOfYear);
        inCal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // homework only picks a date; other work types go on to pick a time
        if (workType == 1) {
            // The comparison includes the time of day stored in calendar; from dates skip the
            // check, so a from date may lie in the past.
            if (curCal.getTimeInMillis() > calendar.getTimeInMillis() && !isFromDateSelected) {

                Toast.makeText(context, "Due date should be greater then current date.", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // The date and time are joined and then converted back to the date-only pattern,
                // so the time is dropped and only month, day and year remain.
                String data = DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis());

                String time = DateUtils.formatDate("hh:mm a", inCal.getTimeInMillis());

                String dateTime = data + " " + time;

                try {

                    if (workType == 1) {
                        if (isFromDateSelected) {

                            fromDate = calendar.getTime();
                            workFromDateText = DateUtils.convertDate("MMM dd, yyyy hh:mm a", dateTime, "MMM dd, yyyy");
                        } else {
                            dueDate = calendar.getTime();
                            workDueDateText = DateUtils.convertDate("MMM dd, yyyy hh:mm a", dateTime, "MMM dd, yyyy");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Homework sets whichever label was tapped; the label listeners always set
                // isDueDateSelected and isFromDateSelected as opposites.
                if (workType == 1) {
                    (isDueDateSelected ? mTxtAssignmentDueDate : mTxtAssignmentFromDate).setText(data);
                    return;
                }
            }
        }

        // For test and assignment the picked date waits in calendar; fromDate, dueDate and their
        // strings change only when a time is set.
        showTimePicker();
    }


    /**
     * Checks run in order and stop at the first failure with a toast: description present, then
     * dueDate not before fromDate. When the link layout is visible and any link is filled, a title
     * is required and the video link must match the web URL pattern. The study link's format is
     * not checked, so a study link with an empty title fails only on the title.
     */
    private boolean validateForm() {

        if (TextUtils.isEmpty(mEditor.getHtml())) {
            Toast.makeText(context, "Please enter description", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Equal times pass, so a range that starts and ends at the same moment is accepted.
        if (dueDate.getTime() >= fromDate.getTime()) {
            if (mLayoutlink.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(mEdtYoutubeLink.getText().toString()) || !TextUtils.isEmpty(mEdtStudyUrl.getText().toString())) {
                    if (TextUtils.isEmpty(mEdtTitle.getText().toString())) {
                        Toast.makeText(context, "Title should not be empty when user input video link and study link", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    if (!TextUtils.isEmpty(mEdtYoutubeLink.getText()) && !Patterns.WEB_URL.matcher(mEdtYoutubeLink.getText().toString()).matches()) {
                        Toast.makeText(context, "Please input valid youtube link", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }

        } else {
            Toast.makeText(context, "Due date should be greater then from date.", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;

    }

    /**
     * request code 2 returns to onActivityResult, where the 10,000,000-byte size check is made
     */
    private void openPdfPicker() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, 2);
    }

    /**
     * Opens a color dialog starting at yellow with red, green and blue as presets, and applies the
     * choice to the editor's text or to its background.
     */
    private void showColorPicker(final boolean isBackground) {

        final int[] presetColors = new int[]{0xFFFF0000, 0xFF00FF00, 0xFF0000FF};

        final ColorPickerDialog colorPicker = ColorPickerDialog.newBuilder().setDialogType(1)
                .setAllowPresets(true)
                .setDialogId(0)
                .setColor(0xFFFFFF00)
                .setPresets(presetColors)
                .create();
        colorPicker.setColorPickerDialogListener(new ColorPickerDialogListener() {
            @Override
            public void onDialogDismissed(int dialogId) {
            }

            @Override
            public void onColorSelected(int dialogId, int color) {

                // The mask drops alpha before formatting, so the editor always gets an opaque
                // color; for example 0x80FF8000 becomes #FF8000, which parses as 0xFFFF8000.
                String hexColor = String.format("#%06X", (0xFFFFFF & color));

                if (isBackground) mEditor.setTextBackgroundColor(Color.parseColor(hexColor));
                else mEditor.setTextColor(Color.parseColor(hexColor));
            }
        });
        colorPicker.show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * The limit extra is the number of free slots, for example 7 when three attachments exist;
     * results return through onActivityResult() under request 222.
     */
    private void openImageAlbum() {
        try {
            Intent intent = new Intent(getActivity(), AlbumSelectActivity.class);
            intent.putExtra("limit", 10 - attachments.size());
            startActivityForResult(intent, 222);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Focuses the editor and wires each formatting button to it; the two color buttons go through
     * showColorPicker().
     */
    private void setupEditorToolbar() {
        mEditor.setFocusableInTouchMode(true);
        mEditor.requestFocus();

        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {

            @Override
            public void onTextChange(String text) {
            }
        });

        rootView.findViewById(R.id.action_bold).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setBold();
            }
        });

        rootView.findViewById(R.id.action_italic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setItalic();
            }
        });

        rootView.findViewById(R.id.action_subscript).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setSubscript();
            }
        });

        rootView.findViewById(R.id.action_superscript).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setSuperscript();
            }
        });

        rootView.findViewById(R.id.action_strikethrough).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setStrikeThrough();
            }
        });

        rootView.findViewById(R.id.action_underline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setUnderline();
            }
        });

        rootView.findViewById(R.id.action_txt_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorPicker(false);
            }
        });

        rootView.findViewById(R.id.action_bg_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorPicker(true);
            }
        });
    }

    /**
     * Adds one thumbnail to mLinearImage and wires its cross button. The pdf and audio branches
     * add their own NavItem, while the image branch expects the caller to have added one under the
     * current imageId. Each branch tags the cross button with imageId and then increments it, and
     * removals only hide the view, so later tags still match child indexes.
     */
    private void addAttachmentView(Bitmap imageBitmap, boolean isPdf, boolean isAudio) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewInflated = inflater.inflate(R.layout.image_view_home_work, null);
        ImageView imageView = viewInflated.findViewById(R.id.imageviewMain);

        mImageScroll.setVisibility(View.VISIBLE);

        if (isPdf) {
            hasPdfAttached = true;
            imageView.setImageResource(R.drawable.ic_pdf);
            File file = new File(pdfPath);
            viewInflated.findViewById(R.id.btnCross).setTag(file);

            // Added before imageId is incremented, so the item's id equals the cross button's tag.
            attachments.add(new NavItem(imageId, file.getName(), false, true));
            mLinearImage.addView(viewInflated);

            // Replaces the File tag set just before the view was added; the removal handler parses
            // the tag as an int, so this tag must be the last one set.
            viewInflated.findViewById(R.id.btnCross).setTag(imageId);
            imageId++;

            viewInflated.findViewById(R.id.btnCross).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View crossView) {

                    new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                            .setTitle("")
                            .setMessage("Are you sure you want to remove this file?")
                            .setPositiveButton(android.R.string.yes,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            // Finds the child whose index equals the tag, hides
                                            // it, drops the pdf item from attachments and clears
                                            // pdfPath.
                                            int tag = Integer.parseInt(crossView.getTag().toString());
                                            for (int i = 0; i < mLinearImage.getChildCount(); i++) {
                                                if (i == tag) {
                                                    mLinearImage.getChildAt(i).setVisibility(View.GONE);

                                                    for (int j = 0; j < attachments.size(); j++) {

                                                        if (attachments.get(j).isExpanded()) {
                                                            attachments.remove(j);
                                                            hasPdfAttached = false;
                                                            pdfPath = "";
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    dialog.dismiss();
                                }
                            }).setIcon(android.R.drawable.ic_dialog_alert).show();
                }
            });

            // Tapping the pdf thumbnail does nothing.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {

            // the file name comes from LocalStorage, so it must be set before this call, as onActivityResult
            // case 99 does
            if (isAudio) {
                hasAudioAttached = true;
                imageView.setImageResource(R.drawable.ic_speaker);
                String fileName = LocalStorage.getInstance().getFileName();
                viewInflated.findViewById(R.id.btnCross).setTag(fileName);

                // Added before imageId is incremented, so its id matches the tag set just after.
                attachments.add(new NavItem(imageId, fileName, true));
                mLinearImage.addView(viewInflated);

                viewInflated.findViewById(R.id.btnCross).setTag(imageId);
                imageId++;

                viewInflated.findViewById(R.id.btnCross).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View crossView) {

                        new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert)
                                .setTitle("")
                                .setMessage("Are you sure you want to delete this audio message?")
                                .setPositiveButton(android.R.string.yes,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                // Hides the tagged child and removes the audio item;
                                                // clearing the flag lets images and pdf be chosen
                                                // again.
                                                int tag = Integer.parseInt(crossView.getTag().toString());
                                                for (int i = 0; i < mLinearImage.getChildCount(); i++) {
                                                    if (i == tag) {
                                                        mLinearImage.getChildAt(i).setVisibility(View.GONE);

                                                        for (int j = 0; j < attachments.size(); j++) {

                                                            if (attachments.get(j).isSelected()) {
                                                                attachments.remove(j);
                                                                hasAudioAttached = false;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        })
                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                                }).setIcon(android.R.drawable.ic_dialog_alert).show();
                    }
                });

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Plays the file kept in LocalStorage through any app that handles audio.
                        intent.setDataAndType(Uri.fromFile(LocalStorage.getInstance().getFile()), "audio/*");
                        // NO_HISTORY keeps the player out of the back stack once the user leaves
                        // it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                        List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(intent, 0);

                        // lets the file:// uri be passed to another app
                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                        StrictMode.setVmPolicy(builder.build());

                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        // queryIntentActivities() returns the apps able to handle the intent; with
                        // none, a toast replaces startActivity().
                        if (resInfoList.size() > 0) {
                            startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), "There is no application to view this file.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                // Thumbnails are scaled to 90 by 90 pixels without filtering, whatever the source
                // size.
                imageView.setImageBitmap(Bitmap.createScaledBitmap(imageBitmap, 90, 90, false));
                mLinearImage.addView(viewInflated);

                viewInflated.findViewById(R.id.btnCross).setTag(imageId);
                imageId++;

                viewInflated.findViewById(R.id.btnCross).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View crossView) {

                        new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                                .setTitle("")
                                .setMessage("Are you sure to delete this image ?")
                                .setPositiveButton(android.R.string.yes,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                // Hides the tagged child, then finds the NavItem
                                                // with the same id and removes both its uri and the
                                                // item.
                                                int tag = Integer.parseInt(crossView.getTag().toString());
                                                for (int i = 0; i < mLinearImage.getChildCount(); i++) {
                                                    if (i == tag) {
                                                        mLinearImage.getChildAt(i).setVisibility(View.GONE);
                                                        for (int j = 0; j < attachments.size(); j++) {

                                                            if (tag == attachments.get(j).getId()) {
                                                                // imageUriIndex(j) must run before
                                                                // attachments.remove(j), because it counts the image
                                                                // items ahead of position j.
                                                                selectedImageUris.remove(imageUriIndex(j));
                                                                attachments.remove(j);
                                                            }
                                                        }
                                                    }

                                                }

                                            }
                                        })
                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                                }).setIcon(android.R.drawable.ic_dialog_alert).show();
                    }
                });
            }
        }
    }

    /**
     * Shows the draft in PreviewActivity without uploading: dates come from the label text, the
     * description is decoded HTML, images are the local uris and the file path is pdfPath. WORK_ID
     * is -1, and the comment, solution and delete flags are false.
     */
    private void openPreview() {
        Bundle bundle = new Bundle();
        bundle.putString("bridavo.intent.extra.TYPE", "Work");
        try {

            bundle.putString("bridavo.intent.extra.DATE", mTxtAssignmentDueDate.getText().toString());
            bundle.putString("bridavo.intent.extra.SELECTED_DATE", "");
            bundle.putString("bridavo.intent.extra.FROM_DATE", mTxtAssignmentFromDate.getText().toString());
            bundle.putString(SchoolAppHelper.extraTitle, mEdtTitle.getText().toString());
            bundle.putString("bridavo.intent.extra.DESCRIPTION", SchoolAppHelper.decodeUrlIfNeeded(mEditor.getHtml(), getActivity()));
            bundle.putString("bridavo.intent.extra.SUBJECT", subject);
            bundle.putString("bridavo.intent.extra.TEACHER", "");
            bundle.putInt("bridavo.intent.extra.WORK_ID", -1);
            bundle.putInt("bridavo.intent.extra.APPROVAL_STATUS", 2);

            bundle.putString("bridavo.intent.extra.CALL_FROM", "Work");
            bundle.putParcelableArrayList("bridavo.intent.extra.IMAGES", selectedImageUris);
            bundle.putBoolean("bridavo.intent.extra.enable_comment", false);
            bundle.putBoolean("bridavo.intent.extra.is_solution", false);
            bundle.putString(SchoolAppHelper.extraFilePath, pdfPath);
            bundle.putBoolean("bridavo.intent.extra.is_admin", true);

            bundle.putBoolean("bridavo.intent.extra.is_delete", false);

            startActivity(new Intent(getActivity(), PreviewActivity.class).putExtras(bundle));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * writes hour, minute and second into calendar and keeps the date set by onDateSet(); the picker opens
     * at calendar's current time in 12-hour mode
     */
    private void showTimePicker() {
        TimePickerDialog timePickerDialog1 = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int seconds) {
                Calendar datetime = Calendar.getInstance();
                datetime.set(Calendar.HOUR, hourOfDay);
                datetime.set(Calendar.MINUTE, minute);
                datetime.set(Calendar.SECOND, seconds);

                // HOUR_OF_DAY takes the 0 to 23 value the picker gives, while the date set by
                // onDateSet() stays.
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, seconds);

                // isFromDateSelected picks which server string is updated, while isDueDateSelected
                // picks which label is updated; the label listeners in onActivityCreated always set them as
                // opposites
                if (isFromDateSelected) {

                    fromDate = calendar.getTime();
                    workFromDateText = DateUtils.formatServerDateTime("MMM dd yyyy hh:mma", calendar.getTimeInMillis());

                } else {
                    dueDate = calendar.getTime();
                    workDueDateText = DateUtils.formatServerDateTime("MMM dd yyyy hh:mma", calendar.getTimeInMillis());

                }

                (isDueDateSelected ? mTxtAssignmentDueDate : mTxtAssignmentFromDate).setText(DateUtils.formatDate("MMM dd yyyy hh:mma", calendar.getTimeInMillis()));

            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
        timePickerDialog1.show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * Attaches the two label listeners. Each sets the flag pair, seeds a date picker from the
     * label's own text, shows it with this fragment as listener and applies the app's date limits.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mTxtAssignmentDueDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isDueDateSelected = true;
                isFromDateSelected = false;

                // A local Calendar shadows the field, so opening the picker leaves the field
                // untouched until onDateSet().
                Calendar calendar = Calendar.getInstance();

                // An empty label leaves the picker at today.
                if (!TextUtils.isEmpty(mTxtAssignmentDueDate.getText().toString())) {

                    long time;
                    // The pattern must match the one the label was last written with: month, day
                    // and year for homework, with hours and minutes added for the other types.
                    if (workType == 1) {
                        time = DateUtils.parseMillis("MMM dd, yyyy", (mTxtAssignmentDueDate.getText().toString()));
                    } else {
                        time = DateUtils.parseMillis("MMM dd yyyy hh:mma", (mTxtAssignmentDueDate.getText().toString()));
                    }
                    calendar.setTimeInMillis(time);
                }

                DatePickerDialog datePickerDialog =
                        DatePickerDialog.newInstance(NewHomeworkFragment.this, calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH),
                                calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "Datepickerdialog");
                SchoolAppHelper.setDatePickerLimits(context, datePickerDialog);
            }
        });

        mTxtAssignmentFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same as the due label listener, but marks the from end of the range.
                isDueDateSelected = false;
                isFromDateSelected = true;

                Calendar calendar = Calendar.getInstance();

                if (!TextUtils.isEmpty(mTxtAssignmentFromDate.getText().toString())) {

                    long time;
                    if (workType == 1) {
                        time = DateUtils.parseMillis("MMM dd, yyyy", (mTxtAssignmentFromDate.getText().toString()));
                    } else {
                        time = DateUtils.parseMillis("MMM dd yyyy hh:mma", (mTxtAssignmentFromDate.getText().toString()));
                    }
                    calendar.setTimeInMillis(time);
                }

                DatePickerDialog datePickerDialog =
                        DatePickerDialog.newInstance(NewHomeworkFragment.this, calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH),
                                calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "Datepickerdialog");
                SchoolAppHelper.setDatePickerLimits(context, datePickerDialog);
            }
        });

    }

    /**
     * Handles picker and recorder results by request code; cancelled results are ignored, and
     * unknown codes fall through.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case 99: // audio file picked from storage

                    mImageScroll.setVisibility(View.VISIBLE);
                    // Copies the picked audio into a local file and records it in LocalStorage
                    // before the thumbnail is added, since addAttachmentView() reads the name from
                    // there.
                    File file = SchoolAppHelper.copyUriToFile(data.getData(), getActivity());
                    Log.d("newFilePath", file.getAbsolutePath());
                    // pdfPath also receives the audio path, so hasUnsavedContent() counts it and
                    // openPreview() passes it as the file path.
                    pdfPath = file.getAbsolutePath();
                    LocalStorage.getInstance().setFileName(file.getPath());
                    LocalStorage.getInstance().setFile(file);
                    addAttachmentView(null, false, true);
                    break;

                case 103: // audio recorded in AudioRecorderActivity

                    mImageScroll.setVisibility(View.VISIBLE);

                    // Reads the recording's name and file from LocalStorage, which this case does
                    // not set itself.
                    addAttachmentView(null, false, true);

                    break;
                case 2: // pdf picked from storage

                    File newFile = SchoolAppHelper.copyUriToFile(data.getData(), getActivity());
                    Log.d("newFilePath", newFile.getAbsolutePath());
                    pdfPath = newFile.getAbsolutePath();

                    // The limit is 10,000,000 bytes inclusive: a file of exactly 10,000,000 bytes
                    // is attached, while one of 10,000,001 bytes gets the size dialog.
                    if (newFile.length() <= 10000000L) {
                        addAttachmentView(null, true, false);
                    } else {
                        new AlertDialog.Builder(getActivity())
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setMessage("You can only choose pdf upto 10Mb. if pdf is larger than 10Mb then please upload this to google drive and share link in homework detail.")
                                .setCancelable(false)
                                .create().show();
                    }
                    break;

                case 234: // documents returned under SELECTED_DOCS
                    if (data == null) {
                        break;
                    }
                    // Only the first returned document is used.
                    ArrayList<Uri> docPaths = data.getParcelableArrayListExtra("SELECTED_DOCS");
                    if (docPaths == null) {
                        break;
                    }
                    try {
                        pdfPath = FileUtils.INSTANCE.getPath(getActivity(), docPaths.get(0));

                        // An empty path means the uri could not be mapped to local storage, so a
                        // toast explains it.
                        if (!TextUtils.isEmpty(pdfPath)) {

                            File filePath = new File(pdfPath);

                            if (filePath.length() <= 10000000L) {
                                addAttachmentView(null, true, false);
                            } else {
                                new AlertDialog.Builder(getActivity())
                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setMessage("You can only choose pdf upto 10Mb. if pdf is larger than 10Mb then please upload this to google drive and share link in homework detail.")
                                        .setCancelable(false)
                                        .create().show();
                            }
                        } else {
                            Toast.makeText(context, "We are unable to get the file. Please make sure that file should exist in local phone storage.", Toast.LENGTH_LONG).show();
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }

                    break;

                case 222: // images picked in AlbumSelectActivity
                    try {
                        ArrayList<File> list = new ArrayList<>();

                        ArrayList<Image> pickedImages;
                        pickedImages = data.getParcelableArrayListExtra("images");

                        int listSize = pickedImages.size();

                        for (int i = 0; i < listSize; i++) {

                            list.add(new File(pickedImages.get(i).path));
                            selectedImageUris.add(Uri.fromFile(new File(pickedImages.get(i).path)));
                            String newPath = pickedImages.get(i).path;

                            // images larger than 500 KB are compressed first
                            if (new File(pickedImages.get(i).path).length() / 1024 > 500) {

                                // length() divided by 1024 uses integer division: 512,000 bytes
                                // give 500 and are kept as they are, while 513,024 bytes give 501
                                // and are compressed.
                                String newPath1 = new ImageCompressor().compressImage(getActivity(), String.valueOf(Uri.fromFile(new File(pickedImages.get(i).path))));
                                // Added under the current imageId before addAttachmentView()
                                // increments it, so the id matches the thumbnail's tag.
                                attachments.add(new NavItem(imageId, newPath1, pickedImages.get(i).getUri()));
                            } else {

                                String path = String.valueOf(Uri.parse(new File(pickedImages.get(i).path).toString()));
                                attachments.add(new NavItem(imageId, path, pickedImages.get(i).getUri()));
                            }


                            // The thumbnail is decoded from the original path, not from the
                            // compressed one.
                            Bitmap imageBitmap = BitmapFactory.decodeFile(newPath);

                            if (imageBitmap != null) {
                                mImageScroll.setVisibility(View.VISIBLE);
                                addAttachmentView(imageBitmap, false, false);
                            }
                        }

                        for (int i = 0; i < list.size(); i++) {
                            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), list.get(i));
                            MultipartBody.Part part = MultipartBody.Part.createFormData("files[]", list.get(i).getName(), requestBody);
                            attachmentParts.add(part);
                        }


                    } catch (Throwable e) {
                        // A failure stops the loop; the images added before it stay attached.
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Validates, then runs the save chain. With no attachments it posts the work straight away;
     * otherwise it uploads images and pdf in one multipart call, then audio if present, then the
     * work. Each step starts the next from its success callback, and any failure closes the
     * loader.
     */
    private void saveHomework() {

        if (validateForm()) {
            // Cleared so names from an earlier, failed attempt are not sent twice.
            uploadedAttachments.clear();

            if (attachments.size() > 0) {
                attachmentParts = new ArrayList<>();

                // Local flag shadowing the field; it records whether the list holds audio, which
                // goes through uploadAudioRecord() instead of the multipart upload.
                boolean hasAudioAttached = false;
                for (int i = 0; i < attachments.size(); i++) {

                    if (attachments.get(i).isSelected()) {
                        hasAudioAttached = true;
                    } else {
                        File file;
                        // The pdf is read from pdfPath; images are copied from their stored uri to
                        // a file.
                        if (attachments.get(i).isExpanded()) {
                            file = new File(pdfPath);
                        } else {
                            file = SchoolAppHelper.copyUriToFile(attachments.get(i).getUri(), getActivity());
                        }

                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        MultipartBody.Part part = MultipartBody.Part.createFormData("files[]", file.getName(), requestBody);
                        attachmentParts.add(part);
                    }

                }
                progressDialog.show();

                MediaType formType = MultipartBody.FORM;
                // School code and token travel as plain form fields beside the files.
                RequestBody schoolCode = RequestBody.create(formType, AppPreferences.getSchoolId(getActivity()));
                RequestBody token = RequestBody.create(formType, AppPreferences.getToken(context));


                // attachmentParts is empty only when every attachment is audio.
                if (attachmentParts.size() > 0) {
                    boolean finalHasAudioAttached = hasAudioAttached;
                    ApiClientManager.getInstance(getActivity()).getSchoolClient().uploadWorkMultiple(token, schoolCode, attachmentParts).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (context == null) return;

                            if (response.isSuccessful()) {
                                // The reply is a comma-separated list of stored names. For example
                                // a.jpg,b.pdf gives an image item and a pdf item, told apart by
                                // whether the name contains .pdf.
                                List<String> stringList = Arrays.asList(response.body().split(","));

                                if (stringList.size() > 0) {

                                    for (int i = 0; i < stringList.size(); i++) {

                                        if (stringList.get(i).contains(".pdf")) {
                                            uploadedAttachments.add(new NavItem(-1, stringList.get(i), false, true));
                                        } else {
                                            uploadedAttachments.add(new NavItem(-1, stringList.get(i), false, false));
                                        }
                                    }

                                    // Audio goes last, and its callback performs the final submit.
                                    if (finalHasAudioAttached) {
                                        uploadAudioRecord(LocalStorage.getInstance().getFile().getName(), LocalStorage.getInstance().getFile());
                                    } else {
                                        // Tests use submitWork(); homework and assignment also
                                        // send the links.
                                        if (workType == 2) {
                                            submitWork();
                                        } else {
                                            submitWorkWithLinks();
                                        }
                                    }
                                }
                            } else {

                                Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                                if (progressDialog != null) {
                                    progressDialog.dismissDialog(getActivity());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            if (context == null) return;
                            Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                            if (progressDialog != null) {
                                progressDialog.dismissDialog(getActivity());
                            }
                        }
                    });
                } else {
                    // Only audio is attached here, so the audio upload leads on to the submit.
                    if (hasAudioAttached) {
                        uploadAudioRecord(LocalStorage.getInstance().getFile().getName(), LocalStorage.getInstance().getFile());
                    } else if (!TextUtils.isEmpty(pdfPath)) {
                        uploadPdfFile(pdfPath);
                    }
                }
            } else {

                // With no files the loader opens and the work is posted directly.
                progressDialog.show();
                if (workType == 2) {
                    submitWork();
                } else {
                    submitWorkWithLinks();
                }
            }
        }
    }

    /**
     * Uploads a single file under the part name file, keeps the returned text in uploadedFileUrl
     * and then submits the work.
     */
    private void uploadPdfFile(String path) {

        progressDialog.show();
        File file = new File(path);

        MediaType formType = MultipartBody.FORM;
        RequestBody schoolCode = RequestBody.create(formType, AppPreferences.getSchoolId(context));
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        RequestBody token = RequestBody.create(formType, AppPreferences.getToken(context));

        ApiClientManager.getInstance(context).getSchoolClient().uploadWork(token, schoolCode, part).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (context == null) return;

                if (response.isSuccessful()) {

                    uploadedFileUrl = response.body();

                    if (workType == 2) {
                        submitWork();
                    } else {
                        submitWorkWithLinks();
                    }

                } else {
                    Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                    if (progressDialog != null) {
                        progressDialog.dismissDialog(context);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (context == null) return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissDialog(context);
                }
            }
        });
    }

    /**
     * The title and link fields are not counted, so text typed only there is left without a
     * prompt.
     */
    private boolean hasUnsavedContent() {

        return !TextUtils.isEmpty(mEditor.getHtml())
                || !TextUtils.isEmpty(pdfPath) || selectedImageUris.size() > 0;
    }

    /**
     * Counts the image items ahead of a position in attachments, skipping pdf and audio items. For
     * example, with a pdf, image A and image B, position 2 gives 1, the index of image B in
     * selectedImageUris.
     */
    private int imageUriIndex(int attachmentIndex) {
        int index = 0;
        for (int k = 0; k < attachmentIndex; k++) {
            if (!attachments.get(k).isExpanded() && !attachments.get(k).isSelected()) {
                index++;
            }
        }
        return index;
    }

    /**
     * Second step of an audio upload: sends the file bytes as an audio/mp3 body to the URL from
     * uploadAudioRecord(). On success it records the file name as an audio item in
     * uploadedAttachments and submits the work.
     */
    private void saveAudioAttachment(String uploadedAudioPath, File mFile, final String fileName) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("audio/mp3"), mFile);

        ApiClientManager.getInstance(getActivity()).getPortalClient().sendToDynamicUrl(uploadedAudioPath, requestBody).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (context == null) return;

                if (response.isSuccessful()) {

                    // Uses the three-argument NavItem form that addAttachmentView() uses for
                    // audio, so the submit methods read it through isSelected().
                    uploadedAttachments.add(new NavItem(0, fileName, true));
                    if (workType == 2) {
                        submitWork();
                    } else {
                        submitWorkWithLinks();
                    }

                } else {
                    Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) {
                        progressDialog.dismissDialog(context);
                    }
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (context == null) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissDialog(context);
                }
            }
        });
    }

}
