/*
 * Collects a notice's title, description, optional SMS text, audience, from date and due date, and
 * up to five attachments (images plus one recorded audio clip), then sends it to the school
 * server. The chosen audience lives in two places: the selected-student string in AppPreferences
 * and the forEntityType label. The checkbox handlers and the student-list screen update them, and
 * buildNoticeRequest reads them back. Saving runs validateInput, a confirm dialog, then
 * uploadAndSubmit. That uploads the images in one multipart call and the audio through a fetched
 * upload URL, and only then calls submitNotice. Thumbnails are appended to mLinearImage and hidden
 * rather than removed on delete, so each tag keeps equal to its child index.
 */
package com.bridavo.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.api.ApiClientManager;
import app.base.BaseFragment;
import app.school.model.LocalStorage;
import app.school.model.NavItem;
import app.network.NetworkUtils;
import com.darsh.multipleimageselect.models.Image;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.ImageCompressor;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.bridavo.R;
import com.bridavo.ui.AudioRecorderActivity;
import com.bridavo.ui.PreviewActivity;
import com.bridavo.ui.StudentListActivity;
import com.bridavo.ui.widget.GoEditText;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

// Declares the NewNoticeFragmentCoordinator class.
public class NewNoticeFragmentCoordinator extends BaseFragment implements DatePickerDialog.OnDateSetListener {
    /**
     * Progress dialog shown while attachments upload. The failure paths and submitNotice's
     * response handler dismiss it, and onDestroyView dismisses it as well so it does not stay up
     * after the view is gone.
     */
    private LoaderDialog loaderDialog;
    @BindView(R.id.edtTitle)
    EditText mEdtTitle;
    @BindView(R.id.edtContent1)
    GoEditText mEdtContent;
    @BindView(R.id.imgScroll)
    HorizontalScrollView mImageScroll;
    @BindView(R.id.llImage)
    LinearLayout mLinearImage;

    /**
     * Host context, set in onAttach and cleared in onDetach. Network callbacks, dialogs and
     * preference calls all use it, so they expect the fragment to still be attached when they run.
     */
    private Context context;
    /**
     * Shared by onDateSet and showTimePicker. The date picker writes year, month and day into it,
     * then the time picker adds hour, minute and second before the value is formatted into
     * fromDate or noticeDateTime.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Every pending attachment, in thumbnail order. An image entry holds its thumbnail id,
     * compressed path and source Uri. The audio entry is the one whose isSelected() is true. Its
     * size, audio included, is what the five-item limit checks.
     */
    private final ArrayList<NavItem> attachedImages = new ArrayList<>();

    /**
     * Server file names returned by the uploads. Both lists are cleared at the start of
     * uploadAndSubmit and read by buildNoticeRequest to fill NoticeImages, so a repeated save does
     * not send names twice.
     */
    private final ArrayList<NavItem> uploadedImageFiles = new ArrayList<>();
    private final ArrayList<NavItem> uploadedAudioFiles = new ArrayList<>();

    @BindView(R.id.chkStudent)
    CheckBox mChkStudent;
    @BindView(R.id.chkAdminClass)
    CheckBox mCheckAdminClass;

    @BindView(R.id.textChanger)
    TextView mTxtChanger;

    @BindView(R.id.txtAssignmentDummyDueDate)
    TextView mTxtAssignmentDummyDate;

    @BindView(R.id.txtAssignmentFromDate)
    TextView txtAssignmentFromDate;

    /**
     * Set by whichever date field was tapped and read later in showTimePicker. It decides whether
     * the picked time goes to fromDate or to noticeDateTime.
     */
    private boolean pickingFromDate;
    @BindView(R.id.layout_from_date)
    RelativeLayout layoutFromDate;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;

    @BindView(R.id.chkenableComment)
    CheckBox mChkEnableNotification;

    @BindView(R.id.chkNotifyMe)
    CheckBox mChkNotify;

    @BindView(R.id.chkClass)
    CheckBox mChkClass;
    @BindView(R.id.chkFromDate)
    CheckBox chkFromDate;
    @BindView(R.id.chkDate)
    CheckBox mChkDate;
    @BindView(R.id.btnSave)
    Button mBtnSave;

    @BindView(R.id.chkSms)
    CheckBox checkBoxSms;
    @BindView(R.id.edtSms)
    GoEditText edtSms;

    @BindView(R.id.txtChangeSms)
    TextView txtSmsLength;

    /**
     * Taken from the arguments. It widens who sees the comment checkbox, changes which buttons
     * show, and makes the request send UserTypeId 3.
     */
    private boolean isAdminUser;
    /**
     * notifyNow and isComment mirror their checkboxes through onCheckedChanged and are sent as
     * NotifyNow and IsComment.
     */
    private boolean notifyNow;
    private boolean isComment;
    /**
     * Comma-split copy of the stored selection. It is rebuilt from AppPreferences each time it is
     * needed instead of being kept in sync.
     */
    private ArrayList<String> selectedEntityIds;
    /**
     * Scratch builder for comma-joined ids. It is recreated before each use, so no earlier content
     * leaks into a new list.
     */
    private StringBuilder entityIdsBuilder;
    private String createdById;
    private int teacherClassId;
    /**
     * This is the next thumbnail tag and NavItem id. After recreation it follows the container's
     * child count.
     */
    private int imageIdCounter = 0;

    /**
     * Label of the audience checkbox chosen last, for example "Class" or "Teacher". It is sent as
     * ForEntity and drives the checks in validateInput and buildNoticeRequest.
     */
    private String forEntityType;
    private boolean dateEnabled = false;
    /**
     * Due date string. It stays empty unless the date checkbox is checked. fromDate is set to the
     * current time when the view is created.
     */
    private String noticeDateTime = "";
    private String fromDate = "";
    private boolean isOptionalFlag = false;

    /**
     * Starts as "-1". It is overwritten from the arguments, where a missing key yields null, and
     * buildNoticeRequest sends "-1" again in that case.
     */
    private String subjectId = "-1";

    int selectedImageCount = 0;
    /**
     * Request code used when opening StudentListActivity. onActivityResult matches it to read the
     * returned selection.
     */
    private final int activityRequestCode = 3;

    /**
     * Set to true when the audio thumbnail is added and back to false when it is removed.
     * imgAttachment uses it to decide whether to ask before recording a replacement.
     */
    private boolean hasAudioMessage = false;
    private int classId;
    /**
     * Assigned only on API 33 and above. Only that API level chooses READ_MEDIA_IMAGES, which is
     * the sole path that launches it.
     */
    ActivityResultLauncher<PickVisualMediaRequest> photoPickerLauncher;

    /**
     * Ids returned by the student-list screen. An empty result unchecks the admin class box.
     */
    private ArrayList<String> studentIds = new ArrayList<>();

    public static String NOTICE_COORDINATOR_TAG = "newNoticeCoordinate";

    /**
     * Source Uris of the attached images, handed to the preview screen. An entry is removed by its
     * Uri when its thumbnail is deleted.
     */
    private ArrayList<Uri> imageUris = new ArrayList<>();

    /**
     * Lets the system picker return at most five items per pick. The list goes to
     * handlePickedImages, which also enforces the overall limit against what is already attached.
     */
    private void registerPhotoPicker() {
        photoPickerLauncher = registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(5), uris -> {
            handlePickedImages(uris);
        });
    }

    //Api calling for create Notice
    private void submitNotice() {

        // The request body is built at call time, so it includes file names that the upload
        // callbacks added to the uploaded lists just before this call.
        ApiClientManager.getInstance(context).getMainClient().createNoticeV2(SchoolAppHelper.getApiHeaders(getActivity()), buildNoticeRequest()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Each response branch dismisses the loader before showing its message, so the
                // form is usable again after a rejected save.
                if (response.isSuccessful()) {

                    if (loaderDialog != null) {
                        loaderDialog.dismissIfShowing(context);
                    }
                    if (response.body() != null) {

                        // Status is compared case-insensitively. On success the host activity gets
                        // RESULT_OK with extraIsOk set to true and is finished. Any other status
                        // shows the server's Message text.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(context, "Notice created successfully.", Toast.LENGTH_SHORT).show();
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra(SchoolAppHelper.extraIsOk, true);
                            requireActivity().setResult(Activity.RESULT_OK, resultIntent);
                            getActivity().finish();
                        } else {
                            Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {

                    if (loaderDialog != null) {
                        loaderDialog.dismissIfShowing(context);
                    }
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {

                // Network failure or an unreadable response leaves the form as it is, so the user
                // can press save again.
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loaderDialog != null) {
                    loaderDialog.dismissIfShowing(context);
                }
            }
        });
    }

    /**
     * First step of the audio upload: asks the portal client for an upload URL for this file name
     * and school code. The reply's Message field holds the URL passed on to uploadAudioFile.
     */
    private void requestAudioUpload(final String fileName, final File file) {
        JsonObject object = new JsonObject();
        object.addProperty("FileName", fileName);
        object.addProperty("SchoolCode", AppPreferences.getSchoolId(getActivity()));
        ApiClientManager.getInstance(getActivity()).getPortalClient().getUploadUrl(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    String url = response.body().get("Message").getAsString();
                    uploadAudioFile(url, file, fileName);
                } else {
                    if (loaderDialog != null) {
                        loaderDialog.dismissIfShowing(context);
                    }
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (loaderDialog != null) {
                    loaderDialog.dismissIfShowing(context);
                }
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void uploadAudioFile(String url, File file, String fileName) {
        // Sends the whole file, typed audio/mp3, to the URL from the portal. On success the name
        // is recorded with the audio flag so buildNoticeRequest tags it m4a, and the notice is
        // submitted. A failure dismisses the loader and ends the chain without creating the
        // notice.
        RequestBody body = RequestBody.create(MediaType.parse("audio/mp3"), file);
        ApiClientManager.getInstance(getActivity()).getPortalClient().sendToDynamicUrl(url, body).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    uploadedAudioFiles.add(new NavItem(0, fileName, true));
                    submitNotice();
                } else {
                    if (loaderDialog != null) {
                        loaderDialog.dismissIfShowing(context);
                    }
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (loaderDialog != null) {
                    loaderDialog.dismissIfShowing(context);
                }
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        // The context is kept for the callbacks and helper calls that run after this point.
        super.onAttach(context);
        this.context = context;
    }

    //    onCreateView method for creation view
    @Override
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the form, binds the views, applies the arguments, then sets visibility and
        // enabled state by user type, admin flag and the date option.
        View view = inflater.inflate(R.layout.fragment_new_notice_coordinator, container, false);
        bindViews(view);

        // Missing int keys read as 0 and missing booleans as false. Without arguments, createdById
        // and isAdminUser keep their defaults.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.teacherClassId = arguments.getInt("bridavo.intent.extra.TEACHER_CLASS_ID");
            this.classId = arguments.getInt("bridavo.intent.extra.CLASS_ID");
            this.dateEnabled = arguments.getBoolean("bridavo.intent.extra.DATE");
            this.subjectId = arguments.getString("bridavo.intent.extra.SUBID");
            this.isOptionalFlag = arguments.getBoolean(SchoolAppHelper.extraOptional);
            // A non-zero class id becomes the stored selection, so it is the audience until the
            // user picks another. For example, classId 42 is stored as "42"; 0 clears the
            // selection.
            if (classId != 0)
                AppPreferences.setSelectedStudent(context, String.valueOf(classId));
            else
                AppPreferences.setSelectedStudent(context, "");

            // isAdminUser is only overwritten when the key is present.
            if (arguments.containsKey("bridavo.intent.extra.is_admin")) {
                isAdminUser = arguments.getBoolean("bridavo.intent.extra.is_admin");
            }
            // Without an explicit teacher id, the notice is credited to the logged-in user.
            if (arguments.containsKey("bridavo.intent.extra.TEACHER_ID")) {
                createdById = arguments.getString("bridavo.intent.extra.TEACHER_ID");
            } else {
                createdById = AppPreferences.getUserId(context);
            }

        }
        mChkClass.setChecked(false);
        // && binds tighter than ||, so the comment box shows when notice comments are enabled and
        // the user type is not 1, or whenever the user is admin. A type-1 non-admin with comments
        // enabled gets it hidden here.
        if (AppPreferences.getIsNoticecomment(context) && AppPreferences.getUserTypeId(context) != 1
                || isAdminUser) {
            mChkEnableNotification.setVisibility(View.VISIBLE);
        } else {
            mChkEnableNotification.setVisibility(View.GONE);
        }
        // Type-1 users get relabelled boxes, and only the admin class box ("Class") stays visible.
        // Other users lose the admin class box instead.
        if (AppPreferences.getUserTypeId(getActivity()) == 1) {
            mChkClass.setText("All Classes");
            mChkStudent.setText("Teacher");
            mCheckAdminClass.setText("Class");
            mChkStudent.setVisibility(View.GONE);
            mChkClass.setVisibility(View.GONE);
        } else {
            mCheckAdminClass.setVisibility(View.GONE);
        }
        // Starting caption only. Once the SMS text changes, the watcher replaces it with a
        // remaining/limit count.
        txtSmsLength.setText("Character Limit : 300");

        // The same instant is formatted twice: once for display and once as the fromDate value,
        // which is sent as FromDate and compared against the due date in validateInput.
        txtAssignmentFromDate.setText(DateUtils.formatForDisplay("MMM dd yyyy hh:mma", calendar.getTimeInMillis()));
        fromDate = DateUtils.formatCurrent("MMM dd yyyy hh:mma", calendar.getTimeInMillis());
        mTxtAssignmentDummyDate.setText(DateUtils.formatForDisplay("MMM dd yyyy hh:mma", calendar.getTimeInMillis()));
        // Lets a long description scroll inside its own field instead of moving the surrounding
        // scroll container.
        mEdtContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                // While the field has focus, the parent is told not to steal the gesture. A scroll
                // action hands control back to the parent and is consumed.
                if (mEdtContent.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_SCROLL:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                }
                // Returning false leaves normal touch handling, such as cursor placement, to the
                // EditText.
                return false;
            }
        });

        setupTextWatchers();
        txtAssignmentFromDate.setVisibility(View.VISIBLE);
        mTxtAssignmentDummyDate.setVisibility(View.GONE);
        // The default audience is the admin class box's label, for example "Class" for user type
        // 1. It stays that way until another audience box is tapped.
        forEntityType = mCheckAdminClass.getText().toString();

        // Moves the shared calendar a day ahead with seconds and milliseconds zeroed. The pickers
        // later overwrite its date and time fields, and its hour and minute seed the time picker.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);


        // Type-1 non-admins always get the buttons. Otherwise the form turns read-only when the
        // date option is off, and keeps its layout defaults when it is on.
        if (AppPreferences.getUserTypeId(context) == 1 && !isAdminUser) {

            mBtnCancel.setVisibility(View.VISIBLE);
            mBtnSave.setVisibility(View.VISIBLE);
        } else if (!dateEnabled) {

            // Read-only mode: the buttons are hidden and the audience, date and text inputs no
            // longer accept changes.
            mBtnCancel.setVisibility(View.GONE);
            mBtnSave.setVisibility(View.GONE);
            mChkEnableNotification.setClickable(false);
            mChkNotify.setClickable(false);
            mChkClass.setClickable(false);
            mChkStudent.setClickable(false);
            mChkDate.setClickable(false);
            mEdtContent.setEnabled(false);
            mEdtTitle.setEnabled(false);
        }

        // After recreation the container starts empty, so the counter follows its child count to
        // keep thumbnail tags equal to child indexes.
        if (savedInstanceState != null)
            imageIdCounter = mLinearImage.getChildCount();

        // A fresh loader is created for each view; the upload chain and submitNotice show and
        // dismiss it.
        loaderDialog = new LoaderDialog(context, "Please wait...");

        ((AppCompatActivity) context).getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The shared ampersand filter runs first, then the hard 300-character cap, so typed or
        // pasted text never exceeds 300.
        edtSms.setFilters(new InputFilter[]{SchoolAppHelper.ampersandFilter, new InputFilter.LengthFilter(300)});

        // The SMS option is offered only when the school has SMS enabled and the user type is 1.
        // The text box stays hidden until the box is checked.
        if (AppPreferences.getIsSms(context) && AppPreferences.getUserTypeId(context) == 1) {
            checkBoxSms.setVisibility(View.VISIBLE);
            edtSms.setVisibility(View.GONE);
            txtSmsLength.setVisibility(View.GONE);
        }

        // The photo picker is registered during view creation, only on API 33 and above, to match
        // the permission path that launches it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerPhotoPicker();

        }
        return view;
    }

    private JsonObject buildNoticeRequest() {
        // Builds the createNoticeV2 body from the form, the stored audience and the uploaded file
        // names. Only submitNotice calls it.
        JsonObject object = new JsonObject();
        JsonArray objects = new JsonArray();
        entityIdsBuilder = new StringBuilder();

        // Each uploaded name becomes a FilePath entry. Entries whose isSelected() is true are
        // typed m4a and others jpg. Uploads put only unselected entries into the image list and
        // only selected ones into the audio list.
        if (uploadedImageFiles.size() > 0) {

            for (int i = 0; i < uploadedImageFiles.size(); i++) {
                JsonObject homeObj = new JsonObject();
                homeObj.addProperty("FilePath", uploadedImageFiles.get(i).getName());

                if (uploadedImageFiles.get(i).isSelected())
                    homeObj.addProperty("TypeOfFile", "m4a");

                else
                    homeObj.addProperty("TypeOfFile", "jpg");

                objects.add(homeObj);
            }
        }

        if (uploadedAudioFiles.size() > 0) {
            for (int i = 0; i < uploadedAudioFiles.size(); i++) {
                JsonObject homeObj = new JsonObject();
                homeObj.addProperty("FilePath", uploadedAudioFiles.get(i).getName());

                if (uploadedAudioFiles.get(i).isSelected()) {
                    homeObj.addProperty("TypeOfFile", "m4a");
                } else {
                    homeObj.addProperty("TypeOfFile", "jpg");
                }

                objects.add(homeObj);
            }
        }

        // Reads the audience stored by the checkbox handlers. For example, "12,-1,15" splits to
        // three ids.
        selectedEntityIds = new ArrayList<>(Arrays.asList(AppPreferences.getSelectedStudent(context).split(",")));

        // A class audience sends only this screen's classId, whatever else is stored.
        if (forEntityType.equalsIgnoreCase(mChkClass.getText().toString())) {
            entityIdsBuilder.append(classId);
            object.addProperty("ForEntityIds", entityIdsBuilder.toString());
        } else {

            // With several ids, each "-1" is skipped and the trailing comma is cut off, so
            // "12,-1,15" becomes "12,15". If every id is "-1" the builder stays empty and
            // ForEntityIds is sent as JSON null.
            if (selectedEntityIds.size() > 1) {
                for (String i : selectedEntityIds) {
                    if (!i.equalsIgnoreCase("-1")) {
                        entityIdsBuilder.append(i);
                        entityIdsBuilder.append(",");
                    }
                }
                object.addProperty("ForEntityIds", entityIdsBuilder.toString().isEmpty() ? null : entityIdsBuilder.toString().substring(0, entityIdsBuilder.toString().length() - 1));
            } else {
                // A single id is sent as it is, for example "12". An empty selection splits to one
                // empty string and sends "".
                for (String i : selectedEntityIds) {
                    entityIdsBuilder.append(i);
                    object.addProperty("ForEntityIds", entityIdsBuilder.toString());
                }
            }
        }
        object.addProperty("DbCon", AppPreferences.getDbConnection(context));
        object.addProperty("CreatedById", createdById);
        object.addProperty("ForEntity", forEntityType);
        // The due date is sent only while the date checkbox is checked; otherwise it is an empty
        // string.
        object.addProperty("NoticeDateTime", mChkDate.isChecked() ? noticeDateTime : "");
        object.addProperty("FromDate", fromDate);
        // With no uploaded files, NoticeImages is sent as JSON null rather than an empty array.
        object.add("NoticeImages", objects.size() > 0 ? objects : null);
        object.addProperty("NotifyNow", notifyNow);
        object.addProperty("SchoolCode", AppPreferences.getSchoolId(context));
        object.addProperty("Title", mEdtTitle.getText().toString());
        // Admins are reported as user type 3; everyone else sends their stored type.
        object.addProperty("UserTypeId", isAdminUser ? 3 : AppPreferences.getUserTypeId(context));
        object.addProperty("SchoolId", AppPreferences.getSchoolId(context));
        object.addProperty("IsComment", isComment);
        // The subject id can be null when the argument was absent, so it falls back to "-1" here.
        object.addProperty("SubjectId", subjectId != null ? subjectId : "-1");
        object.addProperty("IsOptional", isOptionalFlag);
        object.addProperty("IsSmS", checkBoxSms.isChecked());
        object.addProperty("SMSText", edtSms.getText().toString());
        // With SMS checked and no description, the SMS text doubles as the description. In every
        // other case the description is sent. This matches validateInput, which only demands a
        // description when SMS is unchecked.
        object.addProperty("Description", checkBoxSms.isChecked() ? TextUtils.isEmpty(mEdtContent.getText().toString()) ? edtSms.getText().toString() : mEdtContent.getText().toString() : mEdtContent.getText().toString());
        return object;
    }

    @Override
    public void onDestroyView() {
        // The loader is dismissed here so it is not left showing after the view is destroyed.
        super.onDestroyView();
        if (loaderDialog != null)
            loaderDialog.dismissIfShowing(context);

    }

    @Override
    public void onDetach() {
        // After detach the callbacks see a null context.
        super.onDetach();
        context = null;
    }

    private boolean hasUnsavedChanges() {
        // Counts only the title, the description and attachments. Checkbox states, dates and SMS
        // text alone do not trigger the discard prompt.
        return !TextUtils.isEmpty(mEdtContent.getText().toString()) ||
                !TextUtils.isEmpty(mEdtTitle.getText().toString()) ||
                attachedImages.size() > 0;
    }

    @Override
    public boolean onBackPressed() {
        // Returns true after showing the confirm dialog, and false when there is nothing to lose.
        // "Yes" finishes the activity without saving.
        if (hasUnsavedChanges()) {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle("Confirm")
                    .setMessage("Your changes will be discarded, are you sure you want to go back ?")
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            requireActivity().finish();
                        }
                    })
                    .create();

            alertDialog.show();
            return true;
        } else {
            return false;
        }
    }


    @OnCheckedChanged({R.id.chkNotifyMe, R.id.chkSms, R.id.chkenableComment})
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        // Comment and notify boxes only set the flags read by buildNoticeRequest. The SMS box
        // toggles the text field and its counter. Unchecking hides the text but does not clear it,
        // and it is still sent as SMSText.
        switch (buttonView.getId()) {
            case R.id.chkenableComment:
                this.isComment = isChecked;
                break;
            case R.id.chkNotifyMe:
                this.notifyNow = isChecked;
                break;
            case R.id.chkSms: {
                if (isChecked) {
                    edtSms.setVisibility(View.VISIBLE);
                    txtSmsLength.setVisibility(View.VISIBLE);
                } else {
                    edtSms.setVisibility(View.GONE);
                    txtSmsLength.setVisibility(View.GONE);
                }
                break;
            }
        }
    }


    @OnClick({R.id.btnSave, R.id.btnCancel, R.id.chkClass, R.id.chkStudent, R.id.chkDate, R.id.chkAdminClass, R.id.imgCamera, R.id.imgVideo, R.id.imgAttachment, R.id.btnPreview})
    public void onClick(View v) {
        // Handles every form control. Save and preview both run validateInput first. The audience
        // boxes rewrite the stored selection and forEntityType.
        switch (v.getId()) {
            case R.id.imgCamera:


                // API 33 and above asks for READ_MEDIA_IMAGES and leads to the system photo
                // picker. Older versions ask for storage access and open the album picker. The
                // case returns at once; onPermissionResult continues once the request completes.
                String permissionName;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionName = Manifest.permission.READ_MEDIA_IMAGES;
                } else {
                    permissionName = Manifest.permission.READ_EXTERNAL_STORAGE;
                }

                PermissionX.init(getActivity())
                        .permissions(
                                permissionName)
                        .onExplainRequestReason(this::showPermissionRationale) // Request first time was denied: show explanation UI.
                        .onForwardToSettings(NewNoticeFragmentCoordinator::showSettingsRationale) // All types was denied and no longer able to request: show settings guide UI.
                        .request((isAllGranted, grantedList, deniedList) -> onPermissionResult(permissionName, isAllGranted, grantedList, deniedList));
                return;
            case R.id.chkDate:
                // Checking shows the due-date field preset to now and copies that time into
                // noticeDateTime. Unchecking hides and clears it, so no due date is sent.
                if (mChkDate.isChecked()) {
                    mTxtAssignmentDummyDate.setVisibility(View.VISIBLE);
                    mTxtAssignmentDummyDate.setClickable(true);

                    mTxtAssignmentDummyDate.setText(DateUtils.formatForDisplay("MMM dd yyyy hh:mma", Calendar.getInstance().getTimeInMillis()));
                    noticeDateTime = DateUtils.formatCurrent("MMM dd yyyy hh:mma", Calendar.getInstance().getTimeInMillis());

                } else {
                    mTxtAssignmentDummyDate.setClickable(false);
                    mTxtAssignmentDummyDate.setVisibility(View.GONE);
                    mTxtAssignmentDummyDate.setText("");
                    noticeDateTime = "";
                }

                break;

            case R.id.chkClass:
                // The box is forced back to checked, so tapping it again cannot clear it. The
                // block below therefore always runs.
                mChkClass.setChecked(true);

                if (AppPreferences.getIsNoticecomment(context) && AppPreferences.getUserTypeId(context) != 1
                        || isAdminUser) {
                    mChkEnableNotification.setVisibility(View.VISIBLE);
                } else {
                    mChkEnableNotification.setVisibility(View.GONE);
                }

                // Choosing the class audience unchecks the other two, stores classId as the
                // selection and sets forEntityType to this box's label.
                if (mChkClass.isChecked()) {
                    mChkStudent.setChecked(false);
                    mCheckAdminClass.setChecked(false);
                    AppPreferences.setSelectedStudent(context, String.valueOf(classId));
                    forEntityType = mChkClass.getText().toString();

                }
                break;

            case R.id.chkAdminClass:
                // Coming from the student or class audience clears the stored selection, so ids of
                // the other kind are not sent to the list screen.
                if (mChkStudent.isChecked() || mChkClass.isChecked()) {
                    selectedEntityIds = new ArrayList<>();
                    AppPreferences.setSelectedStudent(context, "");
                }

                if (AppPreferences.getIsNoticecomment(context) && AppPreferences.getUserTypeId(context) != 1
                        || isAdminUser) {
                    mChkEnableNotification.setVisibility(View.VISIBLE);
                } else {
                    mChkEnableNotification.setVisibility(View.GONE);
                }

                mChkStudent.setChecked(false);
                mCheckAdminClass.setChecked(true);

                // findViewById on the clicked view matches the view itself, so forEntityType
                // receives the admin class box's own label.
                CheckBox chkClass = (CheckBox) v.findViewById(R.id.chkAdminClass);
                mChkClass.setChecked(false);
                forEntityType = chkClass.getText().toString();
                Bundle adminBundle = new Bundle();
                Intent intent1 = new Intent(context, StudentListActivity.class);

                adminBundle.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                adminBundle.putString("extra_activity_from", "Class Coordinator");
                // The current selection goes to the list screen as a comma-terminated string. For
                // example, "12,15" is sent as "12,15,", and an empty selection as ",".
                selectedEntityIds = new ArrayList<>(Arrays.asList(AppPreferences.getSelectedStudent(context).split(",")));

                if (selectedEntityIds.size() > 0) {
                    entityIdsBuilder = new StringBuilder();
                    for (String i : selectedEntityIds) {
                        entityIdsBuilder.append(i);
                        entityIdsBuilder.append(",");
                    }
                    adminBundle.putString("bridavo.intent.extra.STUDENT_LIST", entityIdsBuilder.toString());
                }

                adminBundle.putString("bridavo.intent.extra.SELECTED_DATE", NewNoticeFragmentCoordinator.this.mTxtAssignmentDummyDate.getText().toString());
                ((AppCompatActivity) context).startActivityForResult(intent1.putExtras(adminBundle), NewNoticeFragmentCoordinator.this.activityRequestCode);
                break;

            case R.id.chkStudent:
                // Switching to this audience from another clears the stored selection first.
                if (!forEntityType.equalsIgnoreCase(mChkStudent.getText().toString())) {
                    selectedEntityIds = new ArrayList<>();
                    AppPreferences.setSelectedStudent(context, "");
                }

                // For a type-1 non-admin with comments enabled, the comment box is shown when the
                // label is "teacher" and the box is checked, and is never hidden here. In every
                // other case it shows only for a checked "Student" box. The checked state read is
                // the one right after the tap, before the forced check below.
                if (AppPreferences.getIsNoticecomment(context) && AppPreferences.getUserTypeId(context) == 1
                        && !isAdminUser) {
                    if (mChkStudent.getText().toString().equalsIgnoreCase("teacher") && mChkStudent.isChecked())
                        mChkEnableNotification.setVisibility(View.VISIBLE);
                } else {
                    if (mChkStudent.getText().toString().equalsIgnoreCase("Student") && mChkStudent.isChecked())
                        mChkEnableNotification.setVisibility(View.VISIBLE);
                    else
                        mChkEnableNotification.setVisibility(View.GONE);
                }

                // Whatever the tap did, this box ends up checked and the other two unchecked.
                mChkStudent.setChecked(true);
                mChkClass.setChecked(false);
                mCheckAdminClass.setChecked(false);

                forEntityType = mChkStudent.getText().toString();
                Bundle bundle = new Bundle();
                Intent intent = new Intent(context, StudentListActivity.class);

                bundle.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                // The list screen is told its origin by the lowercased label, for example
                // "teacher". It also gets the subject id and due date below.
                bundle.putString("extra_activity_from", forEntityType.toLowerCase());
                selectedEntityIds = new ArrayList<>(Arrays.asList(AppPreferences.getSelectedStudent(context).split(",")));

                if (selectedEntityIds.size() > 0) {
                    entityIdsBuilder = new StringBuilder();
                    for (String i : selectedEntityIds) {
                        entityIdsBuilder.append(i);
                        entityIdsBuilder.append(",");
                    }
                    bundle.putString("bridavo.intent.extra.STUDENT_LIST", entityIdsBuilder.toString());
                }

                bundle.putString("bridavo.intent.extra.SUBID", subjectId);
                bundle.putString("bridavo.intent.extra.SELECTED_DATE", NewNoticeFragmentCoordinator.this.mTxtAssignmentDummyDate.getText().toString());
                ((AppCompatActivity) context).startActivityForResult(intent.putExtras(bundle), NewNoticeFragmentCoordinator.this.activityRequestCode);
                break;

            case R.id.imgAttachment: {
                // Without an existing clip the recorder opens directly with request code 103;
                // otherwise the user is asked to confirm a replacement.
                if (!hasAudioMessage) {
                    startActivityForResult(new Intent(context, AudioRecorderActivity.class), 103);
                } else {
                    new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                            .setTitle("")
                            .setMessage("You have already created an audio message. Are you sure to replace that message with new message?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // On confirmation, each audio entry's thumbnail (its id used
                                    // as the child index) is hidden, the entry is dropped and the
                                    // flag reset, and the recorder is relaunched.
                                    for (int childIndex = 0; childIndex < mLinearImage.getChildCount(); childIndex++) {
                                        for (int i = 0; i < attachedImages.size(); i++) {
                                            if (attachedImages.get(i).isSelected()) {
                                                mLinearImage.getChildAt(attachedImages.get(i).getId()).setVisibility(View.GONE);
                                                attachedImages.remove(i);
                                                hasAudioMessage = false;
                                            }
                                        }
                                    }
                                    dialog.dismiss();
                                    startActivityForResult(new Intent(context, AudioRecorderActivity.class), 103);
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert).show();
                }
            }
            break;
            case R.id.imgVideo: {
                // The video control only shows a placeholder message.
                Toast.makeText(context, "Coming soon..", Toast.LENGTH_SHORT).show();
            }
            break;
            case R.id.btnCancel:
                ((AppCompatActivity) context).finish();
                break;
            case R.id.btnPreview:
                // Preview runs the same checks as save, so it only opens for a form that could be
                // sent.
                if (validateInput()) {
                    openPreview();
                }
                break;
            case R.id.btnSave:
                // Shows a confirm dialog. With forEntityType "Teacher" it reads "Are you sure you
                // want to send this notice to  selected teacher ?"; "school" drops "selected".
                if (validateInput()) {

                    androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
                    alertDialogBuilder.setCancelable(false)
                            .setTitle("Confirm")
                            .setMessage("Are you sure you want to send this notice to " + (forEntityType.equalsIgnoreCase("school")
                                    ? forEntityType.toLowerCase() : " selected " + forEntityType.toLowerCase()) + " ?")
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // The loader is dismissed here as well in case it is showing.
                                    if (loaderDialog != null && loaderDialog.isShowing()) {
                                        loaderDialog.dismiss();
                                    }
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Nothing is uploaded or sent until the user confirms.
                                    uploadAndSubmit();
                                }
                            });

                    alertDialogBuilder.create().show();
                }
            default:
                break;
        }
    }

    private boolean validateInput() {
        // Checks run in a fixed order: audience, dates, title, then SMS or description. The first
        // failure shows its message and returns false. A "school" audience needs no stored
        // selection. Other known labels name what to pick. An unrecognised label fails without a
        // message.
        if (!forEntityType.equalsIgnoreCase("school")) {
            if (TextUtils.isEmpty(AppPreferences.getSelectedStudent(context))) {
                if (forEntityType.equalsIgnoreCase("class")) {
                    Toast.makeText(context, "Please select class(s) to create notice.", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (forEntityType.equalsIgnoreCase("teacher")) {
                    Toast.makeText(context, "Please select teacher(s) to create notice.", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (forEntityType.equalsIgnoreCase("student")) {
                    Toast.makeText(context, "Please select student(s) to create notice.", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (forEntityType.equalsIgnoreCase("driver")) {
                    Toast.makeText(context, "Please select driver(s) to create notice.", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (forEntityType.equalsIgnoreCase("boarder")) {
                    Toast.makeText(context, "Please select boarder(s) to create notice.", Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    return false;
                }
            }
        }

        // Both strings share one format, so a due date that rounds to the same minute as the from
        // date counts as not after it and is rejected. Checking the date box and saving right away
        // typically hits this until a later time is picked.
        if (mChkDate.isChecked()) {
            Date from = DateUtils.parseDate("MMM dd yyyy hh:mma", fromDate);
            Date to = DateUtils.parseDate("MMM dd yyyy hh:mma", noticeDateTime);

            if (!to.after(from)) {
                Toast.makeText(context, "Due date should be after from date", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        // The title is trimmed, so whitespace alone is rejected.
        if (TextUtils.isEmpty(mEdtTitle.getText().toString().trim())) {
            Toast.makeText(context, "Please enter the title.", Toast.LENGTH_SHORT).show();
            return false;
        }

        // With SMS on, the SMS text is required and capped at 300, and the description becomes
        // optional. With SMS off, a non-blank description is required.
        if (checkBoxSms.isChecked()) {
            if (TextUtils.isEmpty(edtSms.getText().toString())) {
                Toast.makeText(context, "Please enter the SMS text.", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                if (edtSms.getText().toString().length() > 300) {
                    Toast.makeText(context, "Kindly adhere to the character limit of 300 for SMS message.", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        } else {
            if (TextUtils.isEmpty(mEdtContent.getText().toString().trim())) {
                Toast.makeText(context, "Please enter the description.", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }

    //onDateSet()
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear,
                          int dayOfMonth) {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // Only the shared calendar carries the chosen date on. showTimePicker runs next and
        // completes the value with a time.
        this.calendar.set(Calendar.YEAR, year);
        this.calendar.set(Calendar.MONTH, monthOfYear);
        this.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        showTimePicker();
    }

    private void handlePickedImages(List<Uri> uris) {
        // For each picked Uri it: stops once five attachments exist, counting audio; records the
        // Uri for preview; stores a compressed copy's path on a new entry using the current
        // imageIdCounter; and adds a thumbnail. addImageThumbnail then increments the counter, so
        // the entry id equals the thumbnail's tag. For example, with two thumbnails already added
        // the next image gets id 2.
        if (!uris.isEmpty()) {
            // Any exception ends the loop and is only printed; attachments added before it stay.
            try {
                ArrayList<File> imagelist = new ArrayList<>();

                for (int i = 0; i < uris.size(); i++) {
                    if (attachedImages.size() == 5) {
                        Snackbar.make(mBtnCancel, getString(R.string.maximum_image_limit), Snackbar.LENGTH_SHORT).show();
                        break;
                    }

                    imagelist.add(new File(uris.get(i).toString()));
                    imageUris.add(uris.get(i));
                    String compressedImagePath = new ImageCompressor().compress(getActivity(), String.valueOf(uris.get(i)));
                    attachedImages.add(new NavItem(imageIdCounter, compressedImagePath, uris.get(i)));
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uris.get(i));

                    if (bitmap != null) {
                        mImageScroll.setVisibility(View.VISIBLE);
                        addImageThumbnail(bitmap, false);
                    }
                }

                List<MultipartBody.Part> files = new ArrayList<>();

                for (int j = 0; j < imagelist.size(); j++) {
                    RequestBody studentFile = RequestBody.create(MediaType.parse("multipart/form-data"), imagelist.get(j));
                    files.add(MultipartBody.Part.createFormData("files[]", imagelist.get(j).getName(), studentFile));
                }
                selectedImageCount = imagelist.size();
            } catch (Throwable ft) {
                ft.printStackTrace();
            }
        } else {
            Log.d("PhotoPicker", "No media selected");
        }
    }

    private void showPermissionRationale(ExplainScope permissionRationale,
                                         List<String> permissionList,
                                         boolean isFirstDeniedAndNeverAsk) {
        // Shown after an earlier denial, asking the user to allow the media permission.
        permissionRationale.showRequestReasonDialog(permissionList,
                getString(R.string.app_name) + "  needs following permissions to continue", "Allow", "Deny");
    }

    private static void showSettingsRationale(ForwardScope settingsRationale,
                                              List<String> permissionList) {
        // Shown when the permission can no longer be requested in-app, pointing the user to the
        // system settings.
        settingsRationale.showForwardToSettingsDialog(permissionList, "Please allow following permissions in settings", "Allow");
    }

    private void onPermissionResult(String permissionName, boolean isAllGranted,
                                    List<String> grantedList,
                                    List<String> deniedList) {
        // When granted and fewer than five items are attached, the media permission opens the
        // system picker for images only, and the storage permission opens the album picker. A
        // denial lists the denied permission names.
        if (isAllGranted) {
            if (attachedImages.size() < 5) {
                if (permissionName.equalsIgnoreCase(Manifest.permission.READ_MEDIA_IMAGES)) {
                    photoPickerLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                } else {
                    openAlbumPicker();
                }
            } else {
                Snackbar.make(mBtnCancel, "Maximum selection limit is 5 and you already reached the limit.", Snackbar.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity(), "The following permissions are denied：" + deniedList, Toast.LENGTH_SHORT).show();
        }
    }

    private void openAlbumPicker() {
        // The album picker allows five picks per launch. Its result comes back with request code
        // 234.
        Intent intent = new Intent(getActivity(), AlbumSelectActivity.class);
        //set limit on number of images that can be selected
        intent.putExtra("limit", 5);
        startActivityForResult(intent, 234);
    }

    /* Add Text Change Listener to EditText */
    private void setupTextWatchers() {
        // The description watcher and paste hook do nothing. Only the SMS field's listeners affect
        // the screen.
        this.mEdtContent.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
            }

            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
            }
        });
        mEdtContent.setOnPasteListener(new GoEditText.OnPasteListener() {
            @Override
            public void onPaste() {


            }
        });

        this.edtSms.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            public void afterTextChanged(Editable s) {
                // Shows the remaining/limit count; for example, 120 typed characters display
                // "180/300".
                txtSmsLength.setText((300 - s.toString().length()) + "/" + 300);
            }

            public void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
            }

            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
            }
        });

        edtSms.setOnPasteListener(new GoEditText.OnPasteListener() {
            @Override
            public void onPaste() {
                // When the clipboard text is longer than 500 characters an alert is shown. The
                // length filter still caps the field at 300.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                String pasteValue = String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
                if (pasteValue.length() > 500) {
                    SchoolAppHelper.showAlert(context, "The message text cannot exceed 300 characters in length.");
                }
            }
        });
    }

    private void addImageThumbnail(Bitmap imageSource, boolean isAudioMessage) {
        // Inflates one thumbnail, appends it to mLinearImage and tags its cross button with
        // imageIdCounter before incrementing it. The audio branch adds its own entry to
        // attachedImages; for images the caller has already added it.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.image_view_home_work, null);

        ImageView imageViewMain = (ImageView) v
                .findViewById(R.id.imageviewMain);

        if (isAudioMessage) {
            hasAudioMessage = true;
            imageViewMain.setImageResource(R.drawable.ic_speaker);
            // The audio entry takes the recorded file's name from the LocalStorage singleton and
            // is marked with the audio flag.
            String fileName = LocalStorage.getInstance().getFileName();
            v.findViewById(R.id.btnCross).setTag(fileName);
            attachedImages.add(new NavItem(imageIdCounter, fileName, true));
            mLinearImage.addView(v);

            // The cross button's final tag is the counter value, which the delete handler parses
            // back to an int.
            v.findViewById(R.id.btnCross).setTag(imageIdCounter);
            imageIdCounter++;

            v.findViewById(R.id.btnCross).setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                            .setTitle("")
                            .setMessage("Are you sure you want to delete this audio message?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    // Hides the thumbnail whose child index equals the tag, drops
                                    // the audio entry and clears hasAudioMessage, so a new
                                    // recording can be made without the replace prompt.
                                    int tagId = Integer.parseInt(v.getTag().toString());
                                    for (int childIndex = 0; childIndex < mLinearImage.getChildCount(); childIndex++) {
                                        if (childIndex == tagId) {
                                            mLinearImage.getChildAt(childIndex).setVisibility(View.GONE);
                                            for (int i = 0; i < attachedImages.size(); i++) {
                                                if (attachedImages.get(i).isSelected()) {
                                                    attachedImages.remove(i);
                                                    hasAudioMessage = false;
                                                }
                                            }
                                        }
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert).show();
                }
            });

            imageViewMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the speaker opens the recorded file with any app that handles audio,
                    // without keeping that app in history. If no app resolves, a message is shown
                    // instead.
                    Intent target = new Intent(Intent.ACTION_VIEW);
                    target.setDataAndType(Uri.fromFile(((LocalStorage.getInstance().getFile()))), "audio/*");
                    target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                    PackageManager manager = context.getPackageManager();
                    List<ResolveInfo> infos = manager.queryIntentActivities(target, 0);
                    StrictMode.VmPolicy.Builder vmPolicy = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(vmPolicy.build());
                    target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    if (infos.size() > 0)
                        startActivity(target);
                    else {
                        Toast.makeText(context, "There is no application to view this file.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // The picked bitmap is scaled to a fixed 90x90 without filtering to fit the thumbnail
            // strip.
            Bitmap bitmap = Bitmap.createScaledBitmap(imageSource, 90, 90,
                    false);
            imageViewMain.setImageBitmap(bitmap);
            mLinearImage.addView(v);

            v.findViewById(R.id.btnCross).setTag(imageIdCounter);
            imageIdCounter++;

            v.findViewById(R.id.btnCross).setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                            .setTitle("")
                            .setMessage("Are you sure to delete this image ?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    // The child is hidden, not removed, so every other thumbnail's
                                    // tag still equals its child index. The entry with the same id
                                    // is dropped from attachedImages and its Uri from imageUris.
                                    int tagId = Integer.parseInt(v.getTag().toString());
                                    for (int childIndex = 0; childIndex < mLinearImage.getChildCount(); childIndex++) {
                                        if (childIndex == tagId) {
                                            mLinearImage.getChildAt(childIndex).setVisibility(View.GONE);
                                            for (int i = 0; i < attachedImages.size(); i++) {
                                                if (tagId == attachedImages.get(i).getId()) {
                                                    // imageUris holds no audio entry, so the matching
                                                    // entry is removed by its Uri.
                                                    imageUris.remove(attachedImages.get(i).getUri());
                                                    attachedImages.remove(i);
                                                }
                                            }
                                        }
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();

                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert).show();
                }
            });
        }
    }

    private void openPreview() {
        // Sends title, description and image Uris to the preview screen. The audio clip, SMS text
        // and dates are not passed.
        Bundle bundle = new Bundle();
        bundle.putString("bridavo.intent.extra.TYPE", "NOTICE");
        bundle.putString(SchoolAppHelper.extraTitle, mEdtTitle.getText().toString());
        bundle.putString("bridavo.intent.extra.DESCRIPTION", mEdtContent.getText().toString());
        bundle.putString("bridavo.intent.extra.CALL_FROM", "Notice");
        bundle.putParcelableArrayList("bridavo.intent.extra.IMAGES", imageUris);

        startActivity(new Intent(context, PreviewActivity.class).putExtras(bundle));
    }

    private void showTimePicker() {

        // Seeds the clock from the shared calendar's hour and minute in 12-hour mode. The picked
        // time completes the date chosen in onDateSet.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.HOUR, hourOfDay);
                        cal.set(Calendar.MINUTE, minute);
                        cal.set(Calendar.SECOND, second);
                        // HOUR_OF_DAY takes the picker's 0–23 hour directly, so afternoon times
                        // keep their PM meaning when formatted with hh:mma.
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        calendar.set(Calendar.SECOND, second);

                        // The field that opened the date picker decides the target. Each target
                        // gets both a value string and a display string.
                        if (pickingFromDate) {
                            fromDate = DateUtils.formatSelected("MMM dd yyyy hh:mma", calendar.getTimeInMillis());
                            txtAssignmentFromDate.setText(DateUtils.formatForDisplay("MMM dd yyyy hh:mma", calendar.getTimeInMillis()));
                        } else {
                            noticeDateTime = DateUtils.formatSelected("MMM dd yyyy hh:mma", calendar.getTimeInMillis());
                            mTxtAssignmentDummyDate.setText(DateUtils.formatForDisplay("MMM dd yyyy hh:mma", calendar.getTimeInMillis()));
                        }
                    }
                },
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                false);
        timePickerDialog.show(getActivity().getSupportFragmentManager(), "");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Date fields open the date picker here; onDateSet then chains into showTimePicker.
        mTxtAssignmentDummyDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Marks the due date as the target before the picker opens, because the time
                // callback reads the flag later.
                pickingFromDate = false;
                final Calendar c = Calendar.getInstance();
                // The picker starts on the date currently shown, or on today when the field is
                // empty.
                if (!TextUtils.isEmpty(mTxtAssignmentDummyDate.getText().toString())) {
                    c.setTimeInMillis(DateUtils.parseMillis("MMM dd yyyy hh:mma", mTxtAssignmentDummyDate.getText().toString()));
                }
                final DatePickerDialog dpd = DatePickerDialog.newInstance(NewNoticeFragmentCoordinator.this,
                        c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH));
                dpd.show(((AppCompatActivity) NewNoticeFragmentCoordinator.this.context)
                        .getSupportFragmentManager(), "Datepickerdialog");
                // The shared limits are applied, then the minimum is set to the starting date, so
                // earlier days cannot be picked.
                SchoolAppHelper.setDatePickerLimits(context, dpd);
                c.set(c.get(Calendar.YEAR),
                        c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH));
                dpd.setMinDate(c);

            }
        });

        txtAssignmentFromDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same flow for the from date, with the flag set so the picked time goes to
                // fromDate.
                pickingFromDate = true;
                final Calendar c = Calendar.getInstance();
                if (!TextUtils.isEmpty(txtAssignmentFromDate.getText().toString())) {
                    c.setTimeInMillis(DateUtils.parseMillis("MMM dd yyyy hh:mma", txtAssignmentFromDate.getText().toString()));
                }
                final DatePickerDialog dpd = DatePickerDialog.newInstance(NewNoticeFragmentCoordinator.this,
                        c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH));
                dpd.show(((AppCompatActivity) NewNoticeFragmentCoordinator.this.context)
                        .getSupportFragmentManager(), "Datepickerdialog");
                SchoolAppHelper.setDatePickerLimits(context, dpd);
                c.set(c.get(Calendar.YEAR),
                        c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH));
                dpd.setMinDate(c);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored. Code 234 is the album picker, 103 the audio
        // recorder and 3 the student list.
        if (resultCode == Activity.RESULT_OK) {

            // Handles album picks the same way as photo-picker results: the Uri goes to imageUris,
            // the compressed copy of the file path goes into a new entry with the current counter
            // as id, and the decoded file becomes a thumbnail.
            if (requestCode == 234) {
                try {
                    ArrayList<File> imagelist = new ArrayList<>();

                    ArrayList<Image> selectedImages = data.getParcelableArrayListExtra("images");
                    int index = 0;
                    int count = selectedImages.size();

                    while (index < count) {
                        imagelist.add(new File(selectedImages.get(index).path));
                        imageUris.add(selectedImages.get(index).getUri());
                        String profileImage = new ImageCompressor().compress(getActivity(), String.valueOf(Uri.fromFile(new File(selectedImages.get(index).path))));
                        attachedImages.add(new NavItem(imageIdCounter, profileImage, selectedImages.get(index).getUri()));

                        Bitmap bitmap = BitmapFactory.decodeFile(selectedImages.get(index).path);

                        if (bitmap != null) {
                            mImageScroll.setVisibility(View.VISIBLE);
                            addImageThumbnail(bitmap, false);
                        }
                        ++index;
                    }

                    List<MultipartBody.Part> files = new ArrayList<>();

                    for (int j = 0; j < imagelist.size(); j++) {
                        RequestBody studentFile = RequestBody.create(MediaType.parse("multipart/form-data"), imagelist.get(j));
                        files.add(MultipartBody.Part.createFormData("files[]", imagelist.get(j).getName(), studentFile));
                    }
                    selectedImageCount = imagelist.size();
                } catch (Throwable ft) {
                    ft.printStackTrace();
                }
            } else if (requestCode == 103) {
                // The recorder result carries no data here; addImageThumbnail builds the audio
                // entry from LocalStorage itself.
                mImageScroll.setVisibility(View.VISIBLE);
                addImageThumbnail(null, true);
            } else if (requestCode == activityRequestCode) {

                // The returned list replaces studentIds only when the extra is present. An empty
                // list unchecks the admin class box.
                if (data != null) {
                    if (data.hasExtra("bridavo.intent.extra.STUDENT_LIST")) {
                        studentIds = data.getStringArrayListExtra("bridavo.intent.extra.STUDENT_LIST");
                    }
                }

                if (studentIds.isEmpty()) {

                    mCheckAdminClass.setChecked(false);

                }
            }
        }
    }

    private void uploadAndSubmit() {
        // Without a network connection nothing is cleared or uploaded, and the form stays as it
        // is.
        if (!NetworkUtils.isConnected(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        // Cleared first so a repeated save after a failure does not send names from the earlier
        // attempt.
        uploadedImageFiles.clear();
        uploadedAudioFiles.clear();
        ArrayList<MultipartBody.Part> files = new ArrayList<>();

        if (attachedImages.size() > 0) {

            // The loader shows only when there are attachments to upload; a notice with none goes
            // straight to submitNotice.
            loaderDialog.show();

            // Auth token and school code travel as plain form parts alongside the files.
            RequestBody token = RequestBody.create(MultipartBody.FORM, AppPreferences.getToken(context));
            RequestBody schoolCode = RequestBody.create(MultipartBody.FORM,
                    AppPreferences.getSchoolId(context));

            boolean audioFound = false;
            for (int i = 0; i < attachedImages.size(); i++) {
                // the audio message is uploaded separately
                if (attachedImages.get(i).isSelected()) {
                    audioFound = true;
                    continue;
                }
                // Each image is copied from its Uri into a file and added as a "files[]" part. The
                // audio entry is only noted, because it uses the URL-based upload instead.
                File file = SchoolAppHelper.copyUriToFile(attachedImages.get(i).getUri(), getActivity());
                RequestBody studentFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                files.add(MultipartBody.Part.createFormData("files[]", file.getName(), studentFile));
            }

            if (files.size() > 0) {
                // Copied into a final local so the anonymous callback can read it.
                boolean finalAudioFound = audioFound;
                ApiClientManager.getInstance(context).getSchoolClient().uploadNoticeMultiple(token, schoolCode, files).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response != null && response.isSuccessful()) {
                            // The reply body is a comma-separated list of stored names. For
                            // example, "a.jpg,b.m4a" adds a.jpg to the image list and b.m4a to the
                            // audio list.
                            List<String> responseFiles = Arrays.asList(response.body().split(","));

                            if (responseFiles.size() > 0) {
                                for (int i = 0; i < responseFiles.size(); i++) {
                                    if (responseFiles.get(i).contains(".m4a"))
                                        uploadedAudioFiles.add(new NavItem(0, responseFiles.get(i), true));

                                    else
                                        uploadedImageFiles.add(new NavItem(0, responseFiles.get(i), false));
                                }
                                // With an audio clip pending, its upload runs after the images and
                                // ends in submitNotice; otherwise the notice is submitted right
                                // away.
                                if (finalAudioFound)
                                    requestAudioUpload(LocalStorage.getInstance().getFile().getName(), LocalStorage.getInstance().getFile());
                                else
                                    submitNotice();
                            }
                        } else {
                            Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                            if (loaderDialog != null) {
                                loaderDialog.dismissIfShowing(context);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (loaderDialog != null) {
                            loaderDialog.dismissIfShowing(context);
                        }
                    }
                });
            } else if (audioFound) {
                // Only an audio clip is attached, so the chain starts with its upload.
                requestAudioUpload(LocalStorage.getInstance().getFile().getName(), LocalStorage.getInstance().getFile());
            }
        } else {
            // With no attachments the notice is submitted directly, without the loader.
            submitNotice();
        }
    }
}
