/*
 * Builds and sends a school notice from one form: title, rich-text description, optional SMS text,
 * from and due dates, a recipient choice and attachments (images, one pdf or one audio clip).
 * Recipient checkboxes open StudentListActivity, and onActivityResult keeps the returned ids in
 * one list per entity type. Saving runs validateForm, a confirmation and sendNotice, which uploads
 * image and pdf files, then audio through uploadAudio and uploadAudioFile, and last submitNotice
 * posts buildNoticeRequest's JSON. The attachments list, nextImageId and mLinearImage's child
 * order stay in step, and uploadedFiles carries server paths into the request.
 */
package com.bridavo.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.bridavo.R;
import com.bridavo.dialog.AudioTypeDialog;
import com.bridavo.ui.AudioRecorderActivity;
import com.bridavo.ui.PreviewActivity;
import com.bridavo.ui.StudentListActivity;
import com.bridavo.ui.widget.GoEditText;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import app.base.BaseFragment;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

import app.api.ApiClientManager;

import app.util.FileUtils;

import com.darsh.multipleimageselect.models.Image;

import app.school.model.NavItem;
import app.school.model.LocalStorage;

import app.network.NetworkUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

import app.util.LoaderDialog;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.SchoolAppHelper;
import app.util.ImageCompressor;
import util.UriFileConverter;

public class NewNoticeFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {

    public static String noticeTag = "newNotice";
    /**
     * Shared picker state. onCreateView formats the from date from it while it still holds the
     * current time, then moves it one day ahead with seconds and milliseconds zeroed. onDateSet
     * writes the picked day into it and showTimePicker the hour and minute, and whichever of
     * fromDate or dueDate is being picked is then formatted from it.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Attachments the user added, in the order their views were added. sendNotice and
     * buildNoticeRequest treat an item whose isSelected() is true as audio and one whose
     * isExpanded() is true as a pdf; any other item is an image. Each item's id is the nextImageId
     * value given to its view, which is also that view's child index in mLinearImage.
     */
    private final ArrayList<NavItem> attachments = new ArrayList<>();
    /**
     * Request codes for the StudentListActivity launches. onActivityResult tells the entity
     * results apart by these values, so they must stay distinct from each other and from the
     * literal codes 2, 99, 103, 234 and 235 used for the pdf picker, audio picker, recorder, album
     * and camera.
     */
    private final int classRequestCode = 3;
    private final int classEntityCode = 3;
    /**
     * Student and teacher picks share the chkStudent checkbox; onClick uses the teacher code when
     * the user type is 1 and the user is not an admin, and the student code otherwise, so the
     * result lands in teacherIds or studentIds.
     */
    private final int studentRequestCode = 4;
    private final int teacherRequestCode = 5;
    private final int driverRequestCode = 6;
    private final int boarderRequestCode = 7;
    private final int alumniRequestCode = 8;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    @BindView(R.id.btnSave)
    Button mBtnSave;
    @BindView(R.id.edtSms)
    GoEditText edtSms;
    @BindView(R.id.editor)
    RichEditor mEditor;
    @BindView(R.id.llImage)
    LinearLayout mLinearImage;
    @BindView(R.id.imgScroll)
    HorizontalScrollView mImageScroll;
    @BindView(R.id.layoutHozScroll)
    HorizontalScrollView layoutHozScroll;
    @BindView(R.id.chkenableComment)
    CheckBox mChkEnableNotification;
    @BindView(R.id.chkSms)
    CheckBox checkBoxSms;
    @BindView(R.id.edtTitle)
    EditText mEdtTitle;
    @BindView(R.id.chkNotifyMe)
    CheckBox mChkNotify;
    @BindView(R.id.chkDate)
    CheckBox mChkDate;
    @BindView(R.id.chkClass)
    CheckBox mChkClass;
    @BindView(R.id.chkStudent)
    CheckBox mChkStudent;
    @BindView(R.id.textChanger)
    TextView mTxtChanger;
    @BindView(R.id.chkAdminClass)
    CheckBox mCheckAdminClass;
    @BindView(R.id.chkDriver)
    CheckBox mCheckDriver;
    @BindView(R.id.chkBoarders)
    CheckBox mcheckBoarders;
    @BindView(R.id.txtAssignmentDummyDueDate)
    TextView mTxtAssignmentDummyDate;
    @BindView(R.id.chkForWebsite)
    CheckBox chkForWebsite;
    @BindView(R.id.chkFromDate)
    CheckBox chkFromDate;
    @BindView(R.id.layout_from_date)
    RelativeLayout layoutFromDate;
    @BindView(R.id.txtChangeSms)
    TextView txtSmsLength;
    @BindView(R.id.txtAssignmentFromDate)
    TextView txtAssignmentFromDate;
    @BindView(R.id.layoutDriverBoarders)
    RelativeLayout layoutDriverBoarders;
    @BindView(R.id.chkAlumni)
    CheckBox chkAlumni;
    int uploadedCount = 0;
    /**
     * Photo-picker launcher, registered only on API 33 and up. onMediaPermissionResult launches it
     * only when the requested permission is READ_MEDIA_IMAGES, which requestGalleryPermission
     * chooses only on those same versions, so a launch always finds it registered.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher;
    /**
     * Server-side paths of uploaded attachments. sendNotice clears it before each send, the
     * multipart and audio upload callbacks fill it, and buildNoticeRequest turns it into
     * NoticeImages.
     */
    private final ArrayList<NavItem> uploadedFiles = new ArrayList<>();
    /**
     * Set in onAttach and cleared in onDetach. The network callbacks return early when the
     * fragment is no longer added, before any use of it.
     */
    private Context context;
    private String teacherId;
    /**
     * nextImageId is the id the next attachment view gets; it starts at 0 and only grows. Deleting
     * an attachment hides its view with GONE instead of removing it, so the id stays equal to the
     * view's child index in mLinearImage and the delete handlers can pass it to getChildAt.
     */
    private int classId, teacherClassId, nextImageId = 0;
    private ArrayList<String> studentIds = new ArrayList<>();
    /**
     * Scratch builder for comma-joined id strings; each use assigns a new builder before
     * appending, so no content carries over between uses.
     */
    private StringBuilder idBuilder;
    /**
     * Mirrors chkNotifyMe, which onCreateView checks at start, and is sent as NotifyNow.
     */
    private boolean notifyNow = true;
    private LoaderDialog progressDialog;
    private boolean isAdmin = false;
    /**
     * selectedEntity holds the label of the chosen recipient checkbox, or the literal Boarder or
     * Alumni; validateForm and buildNoticeRequest compare it with the current label of mChkClass
     * to tell the single-class case from the id-list case. dueDate and fromDate use the pattern
     * MMM dd yyyy hh:mma, and dueDate stays empty until chkDate is checked.
     */
    private String selectedEntity, dueDate = "", fromDate = "";
    /**
     * hasAudio and hasPdf are set by addAttachmentView and cleared by the delete handlers;
     * pickAudio and the gallery flow read them to ask about replacing a clip or to refuse mixing
     * photos and a pdf.
     */
    private boolean pickingFromDate, commentEnabled, isOptional = false, hasDate, hasAudio = false, hasPdf = false;
    /**
     * subjectId becomes null when the arguments lack the subject key, because Bundle.getString
     * returns null then; buildNoticeRequest sends -1 in that case. pdfPath is the local copy of
     * the picked pdf, read when the pdf view is added and when it is uploaded.
     */
    private String subjectId = "-1", pdfPath = "";
    /**
     * Recipient ids returned by StudentListActivity, one list per entity type. A -1 entry is
     * skipped when building the request, and teacher lists also skip -2, -3 and -4. Picking Class
     * replaces every list with a new empty one; picking Alumni replaces all but alumniIds.
     */
    private ArrayList<String> classIds = new ArrayList<>(), teacherIds = new ArrayList<>(),
            alumniIds = new ArrayList<>(), driverIds = new ArrayList<>(), boarderIds = new ArrayList<>();
    private View rootView;
    /**
     * Uris of the chosen images, passed to PreviewActivity; audio and pdf attachments are not
     * added here.
     */
    private ArrayList<Uri> imageUris = new ArrayList<>();

    /**
     * Starts audio capture or selection. With no audio attached, AudioTypeDialog decides: type 2
     * opens AudioRecorderActivity (result 103) and any other type opens the system document picker
     * for audio files (result 99). With audio already attached, a confirmation first drops the
     * current clip and then opens the recorder, never the file picker.
     */
    private void pickAudio() {
        if (!hasAudio) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            AudioTypeDialog audioTypeDialog = new AudioTypeDialog(getActivity(), new AudioTypeDialog.OnAudioTypeSelectedListener() {
                @Override
                public void onAudioTypeSelected(int typeId) {
                    if (typeId == 2) {
                        Intent newIntent = new Intent(context, AudioRecorderActivity.class);
                        startActivityForResult(newIntent, 103);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("audio/*");
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivityForResult(intent, 99);
                    }
                }
            });
            audioTypeDialog.show(fm, "");
        } else {
            new android.app.AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                    .setTitle("")
                    .setMessage("You have already created an audio message. Are you sure to replace that message with new message?")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int which) {
                            // Confirming removes audio items from attachments and hides their
                            // views; each item's id serves as the child index, which holds because
                            // views are only hidden, never removed.
                            for (int i = 0; i < mLinearImage.getChildCount(); i++) {
                                for (int j = 0; j < attachments.size(); j++) {
                                    if (attachments.get(j).isSelected()) {
                                        mLinearImage.getChildAt(attachments.get(j).getId()).setVisibility(View.GONE);
                                        attachments.remove(j);
                                        hasAudio = false;
                                    }
                                }
                            }
                            dialog.dismiss();
                            Intent newIntent = new Intent(context, AudioRecorderActivity.class);
                            startActivityForResult(newIntent, 103);
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }

    /**
     * PermissionX runs the camera request: a rationale dialog when the system asks for one, a
     * settings prompt after permanent denial, then onCameraPermissionResult, which opens the
     * camera only when granted.
     */
    private void requestCameraPermission() {
        PermissionX.init(requireActivity())
                .permissions(Manifest.permission.CAMERA)
                .onExplainRequestReason(this::showCameraRationale)
                .onForwardToSettings(NewNoticeFragment::showCameraDeniedMessage)
                .request(this::onCameraPermissionResult);
    }

    private void requestGalleryPermission() {
        // API 33 (TIRAMISU) and later ask for READ_MEDIA_IMAGES, older versions
        // READ_EXTERNAL_STORAGE. The chosen string is passed on so onMediaPermissionResult can
        // pick the system photo picker or the album activity to match.
        String mediaPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        PermissionX.init(getActivity())
                .permissions(mediaPermission)
                .onExplainRequestReason(this::showStorageRationale)
                .onForwardToSettings((rationale, permissions) -> NewNoticeFragment.showStorageDeniedMessage(rationale, permissions))
                .request((granted, deniedPermissions, permanentlyDeniedPermissions) ->
                        onMediaPermissionResult(mediaPermission, granted, deniedPermissions, permanentlyDeniedPermissions));
    }

    /**
     * The last step of sending. On success with Status "Success" (case-insensitive), it sets
     * result 3 with extraIsOk on the host activity and finishes it. A non-success Status shows
     * the server's Message, and an empty body or an HTTP error shows the HTTP message.
     */
    private void submitNotice() {
        ApiClientManager.getInstance(getActivity()).getMainClient().createCombinedNoticeV3(SchoolAppHelper.getApiHeaders(getActivity()), buildNoticeRequest())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Returns when the response arrives after the fragment was detached, since
                        // context would then be null.
                        if (!isAdded()) return;
                        if (response.isSuccessful()) {
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(context);
                            }
                            if (response.body() != null) {
                                // The body must carry a Status string; any value other than
                                // Success, in any letter case, counts as a rejection, and its
                                // Message is shown while the form stays open for another try.
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    Toast.makeText(context, "Notice created successfully.", Toast.LENGTH_SHORT).show();
                                    Intent returnIntent = new Intent();
                                    returnIntent.putExtra(SchoolAppHelper.extraIsOk, true);
                                    // Result code 3 with extraIsOk set to true tells the host
                                    // activity's caller that a notice was created.
                                    getActivity().setResult(3, returnIntent);
                                    getActivity().finish();
                                } else {
                                    Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(context);
                            }
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (!isAdded()) return;
                        // A transport failure keeps the form open and shows the not-responding
                        // text, so the user can press send again.
                        Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.dismissDialog(context);
                        }
                    }
                });
    }

    /**
     * Opens the pdf picker (result 2). A pdf may only be picked while attachments is empty, so any
     * photo or audio item already attached leads to the toast at the end.
     */
    private void pickFile() {

        if (attachments.size() < 1) {
            if (!hasPdf) {
                openPdfPicker();
            } else {
                new android.app.AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                        .setTitle("")
                        .setMessage("You have already selected an file. Are you sure you want to replace this file with new file ?")
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int which) {
                                // Removes pdf items from attachments and hides views by list
                                // position, then opens the picker again.
                                for (int i = 0; i < mLinearImage.getChildCount(); i++) {
                                    for (int j = 0; j < attachments.size(); j++) {
                                        if (attachments.get(j).isExpanded()) {
                                            attachments.remove(j);
                                            hasPdf = false;
                                            mLinearImage.getChildAt(j).setVisibility(View.GONE);
                                        }
                                    }
                                }
                                dialog.dismiss();
                                openPdfPicker();
                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        } else {
            Toast.makeText(context, "At a time you can only select photos or pdf. Please remove photos to select pdf. ", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * First step of the audio upload: asks the portal client for an upload address for this file
     * name and school code. The address comes back in the Message field and goes to
     * uploadAudioFile, which sends the file and then calls submitNotice.
     */
    private void uploadAudio(String fileName, File file) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("FileName", fileName);
        jsonObject.addProperty("SchoolCode", AppPreferences.getSchoolId(getActivity()));

        ApiClientManager.getInstance(getActivity()).getPortalClient().getUploadUrl(jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (!isAdded()) return;
                        if (response.isSuccessful()) {
                            // A successful response is expected to carry the address as Message.
                            String uploadUrl = response.body().get("Message").getAsString();
                            uploadAudioFile(uploadUrl, file, fileName);
                        } else {
                            progressDialog.dismissDialog(context);
                            Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (!isAdded()) return;
                        progressDialog.dismissDialog(context);
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * registerForActivityResult has to be called before the fragment is started, so this runs from
     * onCreateView rather than at pick time. PickMultipleVisualMedia(5) lets the system picker
     * return at most 5 items in one pick.
     */
    private void registerImagePicker() {
        pickImageLauncher = registerForActivityResult(
                new ActivityResultContracts.PickMultipleVisualMedia(5),
                uris -> handleSelectedImages(uris)
        );
    }

    /**
     * Builds the JSON body for createCombinedNoticeV3 from the form and from uploadedFiles.
     * Entities holds one object per non-empty recipient list, each with ForEntity naming the type
     * and ForEntityIds a comma-joined id string. The remaining fields copy the checkboxes, title,
     * dates, SMS text and stored preferences.
     */
    private JsonObject buildNoticeRequest() {
        JsonObject request = new JsonObject();
        JsonArray images = new JsonArray();
        idBuilder = new StringBuilder();
        if (uploadedFiles.size() > 0) {
            for (int i = 0; i < uploadedFiles.size(); i++) {
                JsonObject image = new JsonObject();
                image.addProperty("FilePath", uploadedFiles.get(i).getName());
                // The type comes from the flags set by sendNotice and uploadAudioFile: an audio
                // item becomes m4a, a pdf item pdf and anything else jpg. For example, uploaded
                // paths x.jpg and y.pdf produce one jpg entry and one pdf entry.
                image.addProperty("TypeOfFile", uploadedFiles.get(i).isSelected() ? "m4a" : uploadedFiles.get(i).isExpanded() ? "pdf" : "jpg");
                images.add(image);
            }
        }

        JsonArray entities = new JsonArray();

        // When the label of the class checkbox is selected, only classId is sent, plus an Alumni
        // entity if alumni ids exist. For a user of type 1 who is not an admin that label reads
        // School, so a school-wide notice also takes this path with classId as its id.
        if (selectedEntity.equalsIgnoreCase(mChkClass.getText().toString())) {
            idBuilder.append(classId);

            JsonObject entity = new JsonObject();
            entity.addProperty("ForEntityIds", idBuilder.toString());
            entity.addProperty("ForEntity", mChkClass.getText().toString());
            entities.add(entity);

            idBuilder = new StringBuilder();
            entity = new JsonObject();
            String alumnilds = null;
            if (alumniIds.size() > 0) {
                for (String stdId : alumniIds) {
                    if (!stdId.equalsIgnoreCase("-1")) {
                        idBuilder.append(stdId);
                        idBuilder.append(",");
                    }
                }
                // Drops the trailing comma: ids 12, -1 and 15 build 12,15, with a comma after
                // each, and 12,15 is sent. When every id is -1 the builder stays empty, so
                // ForEntityIds is null while the entity is still added.
                alumnilds = !TextUtils.isEmpty(idBuilder.toString()) ? idBuilder.toString().substring(0, idBuilder.toString().length() - 1) : null;
                entity.addProperty("ForEntityIds", alumnilds);
                entity.addProperty("ForEntity", "Alumni");
                entities.add(entity);
            }
        } else {
            // Otherwise each recipient list is joined the same way, in the order Class, Teacher,
            // Student, Driver, Boarder, Alumni, and an empty list adds no entity.
            idBuilder = new StringBuilder();
            JsonObject entity = new JsonObject();
            String classIdss = null;
            if (classIds.size() > 0) {
                for (String stdId : classIds) {
                    if (!stdId.equalsIgnoreCase("-1")) {
                        idBuilder.append(stdId);
                        idBuilder.append(",");
                    }
                }
                classIdss = !TextUtils.isEmpty(idBuilder.toString()) ? idBuilder.toString().substring(0, idBuilder.toString().length() - 1) : null;
                entity.addProperty("ForEntityIds", classIdss);
                entity.addProperty("ForEntity", "Class");
                entities.add(entity);
            }

            idBuilder = new StringBuilder();
            entity = new JsonObject();
            String teacherIdss = null;
            if (teacherIds.size() > 0) {
                for (String stdId : teacherIds) {
                    // Teacher lists skip -1 through -4 rather than only -1.
                    if (!stdId.equalsIgnoreCase("-1") && !stdId.equalsIgnoreCase("-2") && !stdId.equalsIgnoreCase("-3") && !stdId.equalsIgnoreCase("-4")) {
                        idBuilder.append(stdId);
                        idBuilder.append(",");
                    }
                }
                teacherIdss = !TextUtils.isEmpty(idBuilder.toString()) ? idBuilder.toString().substring(0, idBuilder.toString().length() - 1) : null;
                entity.addProperty("ForEntityIds", teacherIdss);
                entity.addProperty("ForEntity", "Teacher");
                entities.add(entity);
            }

            idBuilder = new StringBuilder();
            String studentIdss = null;
            entity = new JsonObject();
            if (studentIds != null && studentIds.size() > 0) {
                for (String stdId : studentIds) {
                    if (!stdId.equalsIgnoreCase("-1")) {
                        idBuilder.append(stdId);
                        idBuilder.append(",");
                    }
                }
                studentIdss = !TextUtils.isEmpty(idBuilder.toString()) ? idBuilder.toString().substring(0, idBuilder.toString().length() - 1) : null;
                entity.addProperty("ForEntityIds", studentIdss);
                entity.addProperty("ForEntity", "Student");
                entities.add(entity);
            }

            idBuilder = new StringBuilder();
            entity = new JsonObject();
            String driverIdss = null;
            if (driverIds.size() > 0) {
                for (String stdId : driverIds) {
                    if (!stdId.equalsIgnoreCase("-1")) {
                        idBuilder.append(stdId);
                        idBuilder.append(",");
                    }
                }
                driverIdss = !TextUtils.isEmpty(idBuilder.toString()) ? idBuilder.toString().substring(0, idBuilder.toString().length() - 1) : null;
                entity.addProperty("ForEntityIds", driverIdss);
                entity.addProperty("ForEntity", "Driver");
                entities.add(entity);
            }

            idBuilder = new StringBuilder();
            entity = new JsonObject();
            String boarderIdss = null;
            if (boarderIds.size() > 0) {
                for (String stdId : boarderIds) {
                    if (!stdId.equalsIgnoreCase("-1")) {
                        idBuilder.append(stdId);
                        idBuilder.append(",");
                    }
                }
                boarderIdss = !TextUtils.isEmpty(idBuilder.toString()) ? idBuilder.toString().substring(0, idBuilder.toString().length() - 1) : null;
                entity.addProperty("ForEntityIds", boarderIdss);
                entity.addProperty("ForEntity", "Boarder");
                entities.add(entity);
            }

            idBuilder = new StringBuilder();
            entity = new JsonObject();
            String alumnilds = null;
            if (alumniIds.size() > 0) {
                for (String stdId : alumniIds) {
                    if (!stdId.equalsIgnoreCase("-1")) {
                        idBuilder.append(stdId);
                        idBuilder.append(",");
                    }
                }
                alumnilds = !TextUtils.isEmpty(idBuilder.toString()) ? idBuilder.toString().substring(0, idBuilder.toString().length() - 1) : null;
                entity.addProperty("ForEntityIds", alumnilds);
                entity.addProperty("ForEntity", "Alumni");
                entities.add(entity);
            }

        }

        request.add("Entities", entities);
        request.addProperty("DbCon", AppPreferences.getDbConnection(context));
        request.addProperty("CreatedById", teacherId);
        // NoticeDateTime carries dueDate only while chkDate is checked; FromDate is always sent
        // and holds the opening time until the from picker changes it.
        request.addProperty("NoticeDateTime", mChkDate.isChecked() ? dueDate : "");
        request.addProperty("FromDate", fromDate);
        // NoticeImages is sent as JSON null when nothing was uploaded.
        request.add("NoticeImages", images.size() <= 0 ? null : images);
        request.addProperty("NotifyNow", notifyNow);
        request.addProperty("SchoolCode", AppPreferences.getSchoolId(context));
        request.addProperty("Title", mEdtTitle.getText().toString());
        // Admins are sent as user type 3 whatever the stored user type is.
        request.addProperty("UserTypeId", isAdmin ? 3
                : AppPreferences.getUserTypeId(context));
        request.addProperty("SchoolId", AppPreferences.getSchoolId(context));
        request.addProperty("IsComment", commentEnabled);
        request.addProperty("SubjectId", subjectId != null ? subjectId : "-1");
        request.addProperty("IsOptional", isOptional);
        request.addProperty("IsSmS", checkBoxSms.isChecked());
        request.addProperty("SMSText", edtSms.getText().toString());
        // With SMS checked and an editor whose decoded HTML is empty, the SMS text doubles as the
        // description; otherwise the decoded editor HTML is sent.
        request.addProperty("Description", (checkBoxSms.isChecked() && TextUtils.isEmpty(SchoolAppHelper.decodeUrlIfNeeded(mEditor.getHtml(), getActivity())))
                ? edtSms.getText().toString() : SchoolAppHelper.decodeUrlIfNeeded(mEditor.getHtml(), getActivity()));
        request.addProperty("ForWeb", chkForWebsite.isChecked());
        return request;
    }


    /**
     * True when the editor holds any HTML, the title holds any text (spaces count, as it is not
     * trimmed) or any attachment is still listed; onBackPressed asks for confirmation only then.
     */
    private boolean hasUnsavedChanges() {
        return !TextUtils.isEmpty(mEditor.getHtml())
                || !TextUtils.isEmpty(mEdtTitle.getText().toString())
                || attachments.size() > 0;
    }

    /**
     * Checks the form before preview or send and shows a toast for the first failing rule. When
     * the class entity is selected, buildNoticeRequest sends classId alone, so no id list is needed.
     */
    private boolean validateForm() {
        // The entity check is skipped when the selected label is School or matches the class
        // checkbox, because those cases send a single id; any other selection needs at least one
        // id in some list.
        if (!selectedEntity.equalsIgnoreCase("school") && !selectedEntity.equalsIgnoreCase(mChkClass.getText().toString()) && classIds.size() <= 0 && studentIds.size() <= 0
                && teacherIds.size() <= 0 && driverIds.size() <= 0 && boarderIds.size() <= 0 && alumniIds.size() <= 0) {
            Toast.makeText(context, "Please select at least one entity for send notice.", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (mChkDate.isChecked()) {
            // The due date must be strictly later than fromDate, both parsed with the same
            // pattern, so a due date equal to the from time fails. This runs only while chkDate is
            // checked.
            Date from = DateUtils.parseDate("MMM dd yyyy hh:mma", fromDate);
            if (!DateUtils.parseDate("MMM dd yyyy hh:mma", dueDate).after(from)) {
                Toast.makeText(context, "Due date should be after from date", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (TextUtils.isEmpty(mEdtTitle.getText().toString().trim())) {
            Toast.makeText(context, "Please enter the title.", Toast.LENGTH_SHORT).show();
            return false;
        }
        // With SMS on, the description is not required because buildNoticeRequest falls back to
        // the SMS text. Exactly 150 characters passes; 151 fails.
        if (checkBoxSms.isChecked()) {
            if (TextUtils.isEmpty(edtSms.getText().toString())) {
                Toast.makeText(context, "Please enter the SMS text.", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (edtSms.getText().toString().length() > 150) {
                Toast.makeText(context, "Kindly adhere to the character limit of 150 for SMS message.", Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }
        if (TextUtils.isEmpty(mEditor.getHtml())) {
            Toast.makeText(context, "Please enter the description.", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Keeps the attach-time context for the dialogs, toasts, preferences and network calls made
     * later from callbacks.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Inflates and binds the form, reads the launch arguments, shapes the form for the user type
     * and permissions, and sets the initial from date. It runs before onActivityCreated, which
     * installs the date labels' click handlers on these views.
     */
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_new_notice, container, false);
        bindButterKnife(rootView);

        // Missing int and boolean keys read as 0 and false.
        Bundle intent = getArguments();
        if (intent != null) {

            teacherClassId = intent.getInt("bridavo.intent.extra.TEACHER_CLASS_ID");
            classId = intent.getInt("bridavo.intent.extra.CLASS_ID");
            hasDate = intent.getBoolean("bridavo.intent.extra.DATE");
            subjectId = intent.getString("bridavo.intent.extra.SUBID");
            isOptional = intent.getBoolean(SchoolAppHelper.extraOptional);
            // The selected class id is stored in preferences; for a type 1 non-admin user it is
            // overwritten with the school id further down.
            AppPreferences.setSelectedClassId(context, String.valueOf(classId));

            if (intent.containsKey("bridavo.intent.extra.is_admin")) {
                isAdmin = intent.getBoolean("bridavo.intent.extra.is_admin");
            }

            // Without an explicit teacher id, the logged-in user's id is sent as CreatedById.
            teacherId = intent.containsKey("bridavo.intent.extra.TEACHER_ID")
                    ? intent.getString("bridavo.intent.extra.TEACHER_ID")
                    : AppPreferences.getUserId(context);

        }

        mChkNotify.setChecked(true);
        setupEditorToolbar();

        layoutFromDate.setVisibility(View.VISIBLE);

        if (AppPreferences.getIsShowAlumni(getActivity())) {
            chkAlumni.setVisibility(View.VISIBLE);
        } else {
            chkAlumni.setVisibility(View.INVISIBLE);
        }

        chkAlumni.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        if (AppPreferences.getIsRichTextFeature(getActivity())) {
            layoutHozScroll.setVisibility(View.VISIBLE);
        } else {
            layoutHozScroll.setVisibility(View.GONE);
        }


        // The comment checkbox is shown to admins, or to users other than type 1 when the
        // notice-comment preference is on. Several entity handlers in onClick repeat this rule.
        if ((AppPreferences.getIsNoticecomment(context) && AppPreferences.getUserTypeId(context) != 1) || isAdmin) {
            mChkEnableNotification.setVisibility(View.VISIBLE);
        } else {
            mChkEnableNotification.setVisibility(View.GONE);
        }

        // For a type 1 user who is not an admin the three entity checkboxes are relabelled School,
        // Teacher and Class, and the driver, boarder and website options appear. The labels matter
        // beyond display, since selectedEntity, validateForm, buildNoticeRequest and onClick
        // compare against them.
        if (AppPreferences.getUserTypeId(context) == 1 && !isAdmin) {
            mChkClass.setText("School");
            mChkStudent.setText("Teacher");
            mCheckAdminClass.setText("Class");
            AppPreferences.setSelectedClassId(context, String.valueOf(AppPreferences.getSchoolId(context)));
            mCheckAdminClass.setVisibility(View.VISIBLE);
            layoutDriverBoarders.setVisibility(View.VISIBLE);
            chkForWebsite.setVisibility(View.VISIBLE);

        } else {
            mCheckAdminClass.setVisibility(View.GONE);
            layoutDriverBoarders.setVisibility(View.GONE);
            chkForWebsite.setVisibility(View.GONE);
        }

        txtSmsLength.setText("Character Limit : 150");

        // Both the from label and fromDate are set to now before the calendar is moved ahead
        // below, so the from date defaults to the opening time.
        txtAssignmentFromDate.setText(DateUtils.formatDisplayDate("MMM dd yyyy hh:mma", calendar.getTimeInMillis()));
        fromDate = DateUtils.formatDateTime("MMM dd yyyy hh:mma", calendar.getTimeInMillis());

        mTxtAssignmentDummyDate.setText(DateUtils.formatDisplayDate("MMM dd yyyy hh:mma", calendar.getTimeInMillis()));
        setupSmsFields();

        txtAssignmentFromDate.setVisibility(View.VISIBLE);
        mTxtAssignmentDummyDate.setVisibility(View.GONE);

        // The class or school checkbox is the default selection, so a form sent without touching
        // the entities takes the single-id path.
        selectedEntity = mChkClass.getText().toString();

        // The calendar now points one day ahead, which seeds the time picker's starting hour and
        // minute.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // Type 1 non-admin users and users allowed to send get the buttons. Otherwise, when the
        // date argument is false, the form is made read-only; when it is true neither branch runs
        // and the views keep their inflated state.
        if ((AppPreferences.getUserTypeId(context) == 1 && !isAdmin) || AppPreferences.canSendNotice(requireContext())) {
            mBtnCancel.setVisibility(View.VISIBLE);
            mBtnSave.setVisibility(View.VISIBLE);
        } else if (hasDate == false) {
            mBtnCancel.setVisibility(View.GONE);
            mBtnSave.setVisibility(View.GONE);
            mChkEnableNotification.setClickable(false);
            mChkNotify.setClickable(false);
            mChkClass.setClickable(false);
            mChkStudent.setClickable(false);
            mChkDate.setClickable(false);
            chkFromDate.setClickable(false);
            mEditor.setEnabled(false);
            mEdtTitle.setEnabled(false);
        }

        if (savedInstanceState != null) {
            // After recreation the container starts empty, so the counter follows its child count
            // to keep attachment ids equal to child indexes.
            nextImageId = mLinearImage.getChildCount();
        }

        progressDialog = new LoaderDialog(context, "Please wait...");
        ((AppCompatActivity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // ampersandFilter is applied to every SMS edit.
        edtSms.setFilters(new InputFilter[]{SchoolAppHelper.ampersandFilter});

        // The SMS checkbox appears only for type 1 users with SMS enabled; the SMS field and
        // counter stay hidden until it is checked.
        if (AppPreferences.getIsSms(context) && AppPreferences.getUserTypeId(context) == 1) {
            checkBoxSms.setVisibility(View.VISIBLE);
            edtSms.setVisibility(View.GONE);
            txtSmsLength.setVisibility(View.GONE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerImagePicker();
        }

        return rootView;
    }

    /**
     * Rationale dialog for PermissionX; the storage version below shows the same text.
     */
    private void showCameraRationale(ExplainScope rationale, List permissions, boolean permanentlyDeniedPermissions) {
        rationale.showRequestReasonDialog(permissions,
                getString(R.string.app_name) + "  needs following permissions to continue",
                "Allow",
                "Deny");
    }

    private static void showCameraDeniedMessage(ForwardScope rationale, List permissions) {
        rationale.showForwardToSettingsDialog(permissions,
                "Please allow following permissions in settings",
                "Allow");
    }

    /**
     * Opens the camera only when granted; otherwise the toast lists the permanently denied
     * permissions.
     */
    private void onCameraPermissionResult(boolean granted, List deniedPermissions, List permanentlyDeniedPermissions) {
        if (granted) {
            openCamera();
        } else {
            Toast.makeText(requireActivity(), "The following permissions are denied：" + permanentlyDeniedPermissions, Toast.LENGTH_SHORT).show();
        }
    }

    private void showStorageRationale(ExplainScope rationale, List permissions, boolean permanentlyDeniedPermissions) {
        rationale.showRequestReasonDialog(permissions,
                getString(R.string.app_name) + "  needs following permissions to continue",
                "Allow",
                "Deny");
    }

    private static void showStorageDeniedMessage(ForwardScope rationale, List permissions) {
        rationale.showForwardToSettingsDialog(permissions,
                "Please allow following permissions in settings",
                "Allow");
    }

    /**
     * After the gallery permission is granted, photos are refused while a pdf is attached, and the
     * limit counts every attachment, audio included. Then the system photo picker is used when
     * READ_MEDIA_IMAGES was requested, and the album activity otherwise.
     */
    private void onMediaPermissionResult(String pickerMediaPermission, boolean granted, List deniedPermissions, List permanentlyDeniedPermissions) {
        if (granted) {
            if (!hasPdf) {
                // With 4 attachments a pick still opens; the photo picker caps one pick at 5, and
                // handleSelectedImages stops adding at 10 in total.
                if (attachments.size() < 5) {
                    if (pickerMediaPermission.equalsIgnoreCase(Manifest.permission.READ_MEDIA_IMAGES)) {
                        PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                                .build();
                        pickImageLauncher.launch(request);
                    } else {
                        openAlbumPicker();
                    }
                } else {
                    Snackbar.make(mBtnCancel, "Maximum selection limit is 5 and you already reached the limit.", Snackbar.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context, "At a time you can only select photos or pdf. Please remove pdf to select photos. ", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity(), "The following permissions are denied：" + permanentlyDeniedPermissions, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the photo picker's Uris. Each Uri is copied to a file, compressed, added to
     * attachments with the current nextImageId and then shown by addAttachmentView, whose image
     * branch tags the view with that same id and increments it; the item has to be added first for
     * the ids to match.
     */
    private void handleSelectedImages(List<Uri> uris) {
        if (uris.isEmpty()) {
            Timber.tag("PhotoPicker").d("No media selected");
            return;
        }

        try {
            ArrayList<File> selectedImagesFiles = new ArrayList<File>();

            for (int i = 0, l = uris.size(); i < l; i++) {
                // The cap counts every attachment, so with 8 already present only 2 of 5 picked
                // images are added before the snackbar.
                if (attachments.size() == 10) {
                    Snackbar.make(mBtnCancel, getString(R.string.maximum_image_limit), Snackbar.LENGTH_SHORT).show();
                    break;
                }
                selectedImagesFiles.add(UriFileConverter.toFile(requireActivity(), uris.get(i)));
                imageUris.add(uris.get(i));
                String compressedImagePath = new ImageCompressor().compressImage(getActivity(), String.valueOf(uris.get(i)));
                attachments.add(new NavItem(nextImageId, compressedImagePath, uris.get(i)));
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uris.get(i));
                if (bitmap != null) {
                    mImageScroll.setVisibility(View.VISIBLE);
                    addAttachmentView(bitmap, false, false);
                }
            }

            ArrayList<MultipartBody.Part> parts = new ArrayList<>();
            for (int i = 0; i < selectedImagesFiles.size(); i++) {
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), selectedImagesFiles.get(i));
                parts.add(MultipartBody.Part.createFormData("files[]",
                        selectedImagesFiles.get(i).getName(), requestBody));
            }
            uploadedCount = selectedImagesFiles.size();

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * System document picker for a single pdf; the result arrives in onActivityResult under code 2
     * and is copied locally there.
     */
    private void openPdfPicker() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, 2);
    }

    /**
     * Opens a color picker and applies the chosen color to the editor selection's text or, when
     * isBackground is true, to its background.
     */
    private void pickTextColor(boolean isBackground) {

        ColorPickerDialog colorPickerDialog = ColorPickerDialog.newBuilder()
                .setDialogType(1)
                .setAllowPresets(true)
                .setDialogId(0)
                .setColor(Color.RED)
                .setPresets(new int[]{Color.BLACK, Color.GREEN, Color.MAGENTA})
                .create();

        colorPickerDialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
            @Override
            public void onDialogDismissed(int dialogId) {

            }

            @Override
            public void onColorSelected(int dialogId, int color) {
                // The mask drops alpha and formats six hex digits, so parsing it back gives an
                // opaque color: 0x8000FF00 becomes #00FF00, full green.
                String hexColor = String.format("#%06X", (0xFFFFFF & color));
                if (isBackground) mEditor.setTextBackgroundColor(Color.parseColor(hexColor));
                else mEditor.setTextColor(Color.parseColor(hexColor));
            }
        });
        colorPickerDialog.show(getActivity().getSupportFragmentManager(), "");

    }

    /**
     * Album activity for devices below API 33, limited to 5 picks; results come back in the images
     * extra under code 234.
     */
    private void openAlbumPicker() {
        Intent in1 = new Intent(getActivity(), AlbumSelectActivity.class);
        in1.putExtra("limit", 5);
        startActivityForResult(in1, 234);
    }

    private void setupSmsFields() {
        edtSms.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the remaining characters: 37 typed gives 113/150, and 160 typed gives
                // -10/150. validateForm enforces the limit at send time.
                txtSmsLength.setText((150 - s.toString().length()) + "/150");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        edtSms.setOnPasteListener(new GoEditText.OnPasteListener() {
            @Override
            public void onPaste() {
                // A paste longer than 150 characters only raises an alert; the counter and
                // validateForm deal with whatever text ends up in the field.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData pasteData = clipboard.getPrimaryClip();
                String value = String.valueOf(pasteData.getItemAt(0).getText());
                if (value.length() > 150) {
                    SchoolAppHelper.showAlert(context, "The message text cannot exceed 150 characters in length.");
                }
            }
        });
    }

    /**
     * Focuses the editor and wires each formatting button to the matching RichEditor call; the two
     * color buttons go through pickTextColor.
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
                pickTextColor(false);

            }
        });

        rootView.findViewById(R.id.action_bg_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTextColor(true);
            }
        });

    }

    /**
     * Dismisses the loader so it does not outlive the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressDialog != null) {
            progressDialog.dismissDialog(context);
        }
    }

    /**
     * Clearing context here is why the async callbacks check isAdded before touching it.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }


    /**
     * BaseFragment's back hook: returning true consumes the press and leaves the decision to the
     * dialog, whose Yes finishes the activity without sending; returning false lets the host
     * handle back as usual.
     */
    @Override
    public boolean onBackPressed() {
        if (hasUnsavedChanges()) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("Confirm").setMessage("Your changes will be discarded, are you sure you want to go back ?")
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
                    }).create().show();
            return true; // Consumes back press
        }

        return false; // Allows activity/fragment to handle back press
    }

    /**
     * Copies the comment and notify checkboxes into the fields buildNoticeRequest sends, and shows
     * or hides the SMS field and its counter with the SMS checkbox.
     */
    @OnCheckedChanged({R.id.chkNotifyMe, R.id.chkSms, R.id.chkenableComment})
    public void onCheckedChanged(CompoundButton button, boolean checked) {

        switch (button.getId()) {

            case R.id.chkenableComment:
                commentEnabled = checked;
                break;
            case R.id.chkNotifyMe:
                notifyNow = checked;
                break;
            case R.id.chkSms:
                if (checked) {
                    edtSms.setVisibility(View.VISIBLE);
                    txtSmsLength.setVisibility(View.VISIBLE);
                } else {
                    txtSmsLength.setVisibility(View.GONE);
                    edtSms.setVisibility(View.GONE);
                }
                break;

        }

    }

    /**
     * Single click handler for the buttons, the attachment icons and the entity and date
     * checkboxes. Entity checkboxes act as a single choice: the clicked one is forced checked, the
     * others are cleared, and each recipient picker opens StudentListActivity with the ids already
     * chosen for that type.
     */
    @OnClick({R.id.btnSave, R.id.btnCancel, R.id.chkClass, R.id.chkStudent, R.id.chkDate, R.id.chkAdminClass, R.id.chkDriver, R.id.chkBoarders, R.id.chkAlumni, R.id.chkFromDate, R.id.imgCamera, R.id.imgAttach, R.id.imgAttachment, R.id.btnPreview})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imgCamera:

                showImageSourceDialog();

                break;
            case R.id.imgAttachment:
                pickAudio();
                break;

            case R.id.imgAttach:
                pickFile();
                break;

            // Cancel finishes the host activity directly, without the unsaved-changes dialog used
            // for back.
            case R.id.btnCancel:
                ((AppCompatActivity) context).finish();
                break;
            case R.id.btnPreview:


                // Preview runs the same checks as sending.
                if (validateForm()) {
                    openPreview();
                }

                break;
            case R.id.btnSave:

                if (validateForm()) {

                    // The confirmation is not cancelable, so the user has to press Yes or No.
                    androidx.appcompat.app.AlertDialog.Builder upateDialog = new androidx.appcompat.app.AlertDialog.Builder(context).setTitle("Confirm").setCancelable(false)
                            .setMessage("Are you sure you want to send this notice ? ");
                    upateDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            dialog.dismiss();
                        }
                    });
                    upateDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The loader is shown before sending and dismissed by whichever upload
                            // step fails or by submitNotice's response.
                            progressDialog.show();
                            sendNotice();
                        }
                    });

                    upateDialog.create().show();
                }

                break;

            case R.id.chkDate:
                // Checking the due date sets both its label and dueDate to the current time;
                // unchecking empties both, so buildNoticeRequest sends an empty NoticeDateTime.
                if (mChkDate.isChecked()) {
                    mTxtAssignmentDummyDate.setVisibility(View.VISIBLE);
                    mTxtAssignmentDummyDate.setClickable(true);
                    mTxtAssignmentDummyDate.setText(DateUtils.formatDisplayDate("MMM dd yyyy hh:mma", Calendar.getInstance().getTimeInMillis()));
                    dueDate = DateUtils.formatDateTime("MMM dd yyyy hh:mma", Calendar.getInstance().getTimeInMillis());
                } else {
                    mTxtAssignmentDummyDate.setClickable(false);
                    mTxtAssignmentDummyDate.setVisibility(View.GONE);
                    mTxtAssignmentDummyDate.setText("");
                    dueDate = "";
                }
                break;
            case R.id.chkFromDate:
                // Only the from label changes here; fromDate keeps its last value until the time
                // picker sets it.
                if (chkFromDate.isChecked()) {
                    txtAssignmentFromDate.setVisibility(View.VISIBLE);
                    txtAssignmentFromDate.setClickable(true);
                    txtAssignmentFromDate.setText(DateUtils.formatDisplayDate("MMM dd yyyy hh:mma", Calendar.getInstance().getTimeInMillis()));
                } else {
                    txtAssignmentFromDate.setClickable(false);
                    txtAssignmentFromDate.setVisibility(View.GONE);
                    txtAssignmentFromDate.setText("");
                }
                break;
            // Class or school: the checkbox is forced checked, the other entity boxes are cleared
            // and every recipient list is replaced with an empty one, so only classId is sent. The
            // stored selected class id is reset to classId.
            case R.id.chkClass: {

                    if (mChkClass.getText().toString().equalsIgnoreCase("School")) {
                        if (mChkClass.isChecked()) {
                            mChkClass.setChecked(true);
                        } else {
                            mChkClass.setChecked(false);
                        }
                    }

                chkForWebsite.setVisibility(View.VISIBLE);

                mChkClass.setChecked(true);
                chkForWebsite.setVisibility(View.VISIBLE);
                if (((AppPreferences.getIsNoticecomment(context) && AppPreferences.getUserTypeId(context) != 1)) || isAdmin) {
                    mChkEnableNotification.setVisibility(View.VISIBLE);
                } else {
                    mChkEnableNotification.setVisibility(View.GONE);
                }
                if (mChkClass.isChecked()) {
                    mChkStudent.setChecked(false);
                    mCheckAdminClass.setChecked(false);
                    mCheckDriver.setChecked(false);
                    mcheckBoarders.setChecked(false);
                    chkAlumni.setChecked(false);
                    AppPreferences.setSelectedClassId(context, String.valueOf(classId));
                    selectedEntity = mChkClass.getText().toString();

                }
                boarderIds = new ArrayList<>();
                driverIds = new ArrayList<>();
                teacherIds = new ArrayList<>();
                studentIds = new ArrayList<>();
                alumniIds = new ArrayList<>();
                classIds = new ArrayList<>();

                break;
            }
            case R.id.chkStudent: {
                chkForWebsite.setVisibility(View.GONE);
                chkForWebsite.setChecked(false);
                // In the first branch the comment checkbox is shown only while a box labelled
                // Student is checked. The second branch covers a type 1 non-admin user with notice
                // comments on, where a checked Teacher box shows it and nothing hides it.
                if (!AppPreferences.getIsNoticecomment(context) || AppPreferences.getUserTypeId(context) != 1 || isAdmin) {
                    if (!mChkStudent.getText().toString().equalsIgnoreCase("Student") || !mChkStudent.isChecked()) {
                        mChkEnableNotification.setVisibility(View.GONE);
                    } else {
                        mChkEnableNotification.setVisibility(View.VISIBLE);

                    }

                } else {
                    if (mChkStudent.getText().toString().equalsIgnoreCase("teacher")) {
                        if (mChkStudent.isChecked()) {
                            mChkEnableNotification.setVisibility(View.VISIBLE);
                        }
                    }
                }

                mChkStudent.setChecked(true);
                mChkClass.setChecked(false);
                chkAlumni.setChecked(false);
                selectedEntity = mChkStudent.getText().toString();

                // The picker gets the current selection as a comma-joined string with a trailing
                // comma, teacher ids for a type 1 non-admin user and student ids otherwise, plus
                // the subject and the due label.
                Intent subjects = new Intent(context, StudentListActivity.class);
                subjects.putExtra("bridavo.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                subjects.putExtra("extra_activity_from", selectedEntity.toLowerCase());
                if (AppPreferences.getUserTypeId(context) == 1 && !isAdmin) {
                    if (teacherIds != null && teacherIds.size() > 0) {
                        idBuilder = new StringBuilder();
                        for (String teaId : teacherIds) {
                            idBuilder.append(teaId);
                            idBuilder.append(",");
                        }
                        subjects.putExtra("bridavo.intent.extra.STUDENT_LIST", idBuilder.toString());
                    }
                } else {
                    if (studentIds != null && studentIds.size() > 0) {
                        idBuilder = new StringBuilder();
                        for (String stdId : studentIds) {
                            idBuilder.append(stdId);
                            idBuilder.append(",");
                        }
                        subjects.putExtra("bridavo.intent.extra.STUDENT_LIST", idBuilder.toString());
                    }
                }

                subjects.putExtra("bridavo.intent.extra.SUBID", subjectId);
                subjects.putExtra("bridavo.intent.extra.SELECTED_DATE", mTxtAssignmentDummyDate.getText().toString());

                // The request code decides which list onActivityResult fills.
                startActivityForResult(subjects, AppPreferences.getUserTypeId(context) == 1 && !isAdmin ? teacherRequestCode : studentRequestCode);

                break;
            }
            case R.id.chkAdminClass:
                chkForWebsite.setVisibility(View.GONE);
                chkForWebsite.setChecked(false);
                if ((AppPreferences.getIsNoticecomment(context) && AppPreferences.getUserTypeId(context) != 1) || isAdmin) {
                    mChkEnableNotification.setVisibility(View.VISIBLE);
                } else {
                    mChkEnableNotification.setVisibility(View.GONE);
                }

                mCheckAdminClass.setChecked(true);
                mChkClass.setChecked(false);
                chkAlumni.setChecked(false);
                // The label is read from the clicked view, which is the chkAdminClass checkbox
                // itself.
                selectedEntity = ((CheckBox) v.findViewById(R.id.chkAdminClass)).getText().toString();
                Intent intentAdminClass = new Intent(context, StudentListActivity.class);
                intentAdminClass.putExtra("bridavo.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                intentAdminClass.putExtra("extra_activity_from", "class");
                if (classIds != null && classIds.size() > 0) {
                    idBuilder = new StringBuilder();
                    for (String clsId : classIds) {
                        idBuilder.append(clsId);
                        idBuilder.append(",");
                    }
                    intentAdminClass.putExtra("bridavo.intent.extra.STUDENT_LIST", idBuilder.toString());
                }
                intentAdminClass.putExtra("bridavo.intent.extra.SELECTED_DATE", mTxtAssignmentDummyDate.getText().toString());
                startActivityForResult(intentAdminClass, classRequestCode);
                break;

            case R.id.chkDriver:
                chkForWebsite.setVisibility(View.GONE);
                chkForWebsite.setChecked(false);
                if ((AppPreferences.getIsNoticecomment(context) && AppPreferences.getUserTypeId(context) != 1) || isAdmin) {
                    mChkEnableNotification.setVisibility(View.VISIBLE);
                } else {
                    mChkEnableNotification.setVisibility(View.GONE);
                }
                mChkClass.setChecked(false);
                chkAlumni.setChecked(false);
                mCheckDriver.setChecked(true);
                selectedEntity = mCheckDriver.getText().toString();
                Intent intentDriver = new Intent(context, StudentListActivity.class);
                intentDriver.putExtra("bridavo.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                intentDriver.putExtra("extra_activity_from", "driver");
                if (driverIds != null && driverIds.size() > 0) {
                    idBuilder = new StringBuilder();
                    for (String dirverID : driverIds) {
                        idBuilder.append(dirverID);
                        idBuilder.append(",");
                    }
                    intentDriver.putExtra("bridavo.intent.extra.STUDENT_LIST", idBuilder.toString());
                }
                intentDriver.putExtra("bridavo.intent.extra.SELECTED_DATE", mTxtAssignmentDummyDate.getText().toString());
                startActivityForResult(intentDriver, driverRequestCode);
                break;

            case R.id.chkBoarders:
                chkForWebsite.setVisibility(View.GONE);
                chkForWebsite.setChecked(false);
                if ((AppPreferences.getIsNoticecomment(context) && AppPreferences.getUserTypeId(context) != 1) || isAdmin) {
                    mChkEnableNotification.setVisibility(View.VISIBLE);
                } else {
                    mChkEnableNotification.setVisibility(View.GONE);
                }
                mChkClass.setChecked(false);
                chkAlumni.setChecked(false);
                mcheckBoarders.setChecked(true);
                // Boarders use the literal Boarder for selectedEntity rather than the checkbox
                // label.
                selectedEntity = "Boarder";
                Intent intentBoarder = new Intent(context, StudentListActivity.class);
                intentBoarder.putExtra("bridavo.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                intentBoarder.putExtra("extra_activity_from", "Boarder");
                if (boarderIds != null && boarderIds.size() > 0) {
                    idBuilder = new StringBuilder();
                    for (String boarderId : boarderIds) {
                        idBuilder.append(boarderId);
                        idBuilder.append(",");
                    }
                    intentBoarder.putExtra("bridavo.intent.extra.STUDENT_LIST", idBuilder.toString());
                }
                intentBoarder.putExtra("bridavo.intent.extra.SELECTED_DATE", mTxtAssignmentDummyDate.getText().toString());
                startActivityForResult(intentBoarder, boarderRequestCode);
                break;

            // Alumni clears every other list but keeps alumniIds so they can be passed back to the
            // picker; selectedEntity ends as the literal Alumni whichever branch ran above.
            case R.id.chkAlumni:
                if ((AppPreferences.getIsNoticecomment(context) && AppPreferences.getUserTypeId(context) != 1) || isAdmin) {
                    mChkEnableNotification.setVisibility(View.VISIBLE);
                } else {
                    mChkEnableNotification.setVisibility(View.GONE);
                }

                if (chkAlumni.isChecked()) {
                    mChkClass.setChecked(false);
                    mChkStudent.setChecked(false);
                    mCheckAdminClass.setChecked(false);
                    mCheckDriver.setChecked(false);
                    mcheckBoarders.setChecked(false);
                    selectedEntity = chkAlumni.getText().toString();

                }
                boarderIds = new ArrayList<>();
                driverIds = new ArrayList<>();
                teacherIds = new ArrayList<>();
                studentIds = new ArrayList<>();
                classIds = new ArrayList<>();
                chkAlumni.setChecked(true);
                selectedEntity = "Alumni";
                Intent intentAlumni = new Intent(context, StudentListActivity.class);
                intentAlumni.putExtra("bridavo.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                intentAlumni.putExtra("extra_activity_from", "Alumni");
                if (alumniIds != null && !alumniIds.isEmpty()) {
                    idBuilder = new StringBuilder();
                    for (String ID : alumniIds) {
                        idBuilder.append(ID);
                        idBuilder.append(",");
                    }
                    intentAlumni.putExtra("bridavo.intent.extra.STUDENT_LIST", idBuilder.toString());
                }
                intentAlumni.putExtra("bridavo.intent.extra.SELECTED_DATE", mTxtAssignmentDummyDate.getText().toString());
                startActivityForResult(intentAlumni, alumniRequestCode);
                break;

        }

    }

    /**
     * Passes the title, the raw editor HTML and the image Uris to PreviewActivity; audio and pdf
     * attachments are not passed.
     */
    private void openPreview() {
        Bundle args = new Bundle();
        args.putString("bridavo.intent.extra.TYPE", "NOTICE");
        args.putString(SchoolAppHelper.extraTitle, mEdtTitle.getText().toString());
        args.putString("bridavo.intent.extra.DESCRIPTION", mEditor.getHtml());
        args.putString("bridavo.intent.extra.CALL_FROM", "Notice");
        args.putParcelableArrayList("bridavo.intent.extra.IMAGES", imageUris);
        startActivity(new Intent(context, PreviewActivity.class).putExtras(args));
    }


    /**
     * Second half of a date pick: the chosen hour, minute and second go into calendar, then the
     * result is formatted into fromDate or dueDate and the matching label. It opens at calendar's
     * current hour and minute in 12-hour mode.
     */
    private void showTimePicker() {

        TimePickerDialog tpd = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                Calendar tempDate = Calendar.getInstance();
                tempDate.set(Calendar.HOUR, hourOfDay);
                tempDate.set(Calendar.MINUTE, minute);
                tempDate.set(Calendar.SECOND, second);
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, second);

                // pickingFromDate is set by whichever label was tapped in onActivityCreated, so it decides
                // whether the from time or the due time is written.
                if (pickingFromDate) {
                    fromDate = DateUtils.formatPickedDate("MMM dd yyyy hh:mma", calendar.getTimeInMillis());
                    txtAssignmentFromDate.setText(DateUtils.formatDisplayDate("MMM dd yyyy hh:mma", calendar.getTimeInMillis()));
                } else {
                    dueDate = DateUtils.formatPickedDate("MMM dd yyyy hh:mma", calendar.getTimeInMillis());
                    mTxtAssignmentDummyDate.setText(DateUtils.formatDisplayDate("MMM dd yyyy hh:mma", calendar.getTimeInMillis()));
                }

            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
        tpd.show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * Camera without an output Uri; onActivityResult reads the thumbnail bitmap from the data
     * extra under code 235.
     */
    private void openCamera() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 235);
    }

    // Uploads the image/pdf attachments first, then the audio file, and finally creates the notice.
    private void sendNotice() {
        if (!NetworkUtils.isConnected(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            if (progressDialog != null) {
                progressDialog.dismissDialog(context);
            }
            return;
        }
        // Cleared first so a retry after a failed send does not send paths twice.
        uploadedFiles.clear();
        if (attachments.size() > 0) {
            progressDialog.show();
            MediaType formType = MultipartBody.FORM;
            // The token and school code go as plain form parts next to the files.
            RequestBody uploadKey = RequestBody.create(formType, AppPreferences.getToken(context));
            RequestBody schoolCode = RequestBody.create(formType, AppPreferences.getSchoolId(context));
            ArrayList<MultipartBody.Part> parts = new ArrayList<>();
            boolean hasAudioFile = false;
            for (int i = 0; i < attachments.size(); i++) {
                // Audio is not part of the multipart upload; it only marks that uploadAudio must
                // run afterwards.
                if (attachments.get(i).isSelected()) {
                    hasAudioFile = true;
                } else {
                    File file;
                    // A pdf is read from its local copy at pdfPath; images are copied from their
                    // Uri to a file first.
                    if (attachments.get(i).isExpanded()) {
                        file = new File(pdfPath);
                    } else {
                        file = SchoolAppHelper.copyUriToFile(attachments.get(i).getUri(), getActivity());
                    }
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    parts.add(MultipartBody.Part.createFormData("files[]", file.getName(), requestBody));
                }
            }
            if (parts.size() > 0) {
                // Copied into a final local so the callback can tell whether the audio step still
                // follows.
                final boolean audioPending = hasAudioFile;
                ApiClientManager.getInstance(context).getSchoolClient().uploadNoticeMultiple(uploadKey, schoolCode, parts)
                        .enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                if (!isAdded()) return;
                                if (response != null && response.isSuccessful()) {
                                    // The body is a comma-separated list of stored paths. Each
                                    // path is classified by extension so buildNoticeRequest can
                                    // type it: a.jpg,b.pdf gives one image entry and one pdf
                                    // entry.
                                    List<String> paths = Arrays.asList(response.body().split(","));
                                    if (paths.size() > 0) {
                                        for (int i = 0; i < paths.size(); i++) {
                                            if (paths.get(i).contains(".m4a")) {
                                                uploadedFiles.add(new NavItem(0, paths.get(i), true));
                                            } else if (!paths.get(i).contains(".pdf")) {
                                                uploadedFiles.add(new NavItem(0, paths.get(i), false));
                                            } else {
                                                uploadedFiles.add(new NavItem(0, paths.get(i), false, true));
                                            }
                                        }
                                        if (audioPending) {
                                            uploadAudio(LocalStorage.getInstance().getFile().getName(), LocalStorage.getInstance().getFile());
                                        } else {
                                            submitNotice();
                                        }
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
                                if (!isAdded()) return;
                                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                                if (progressDialog != null) {
                                    progressDialog.dismissDialog(context);
                                }
                            }
                        });
            } else if (hasAudioFile) {
                uploadAudio(LocalStorage.getInstance().getFile().getName(), LocalStorage.getInstance().getFile());
            }
        } else {
            // Nothing attached, so the notice goes out directly.
            submitNotice();
        }
    }

    /**
     * Sends the local audio file to the upload address from uploadAudio. On success the file name
     * is recorded as an audio entry, so buildNoticeRequest types it m4a, and submitNotice finishes
     * the send.
     */
    private void uploadAudioFile(String uploadUrl, File file, String fileName) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("audio/mp3"), file);
        ApiClientManager.getInstance(getActivity()).getPortalClient().sendToDynamicUrl(uploadUrl, requestBody)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (!isAdded()) return;
                        if (response.isSuccessful()) {
                            uploadedFiles.add(new NavItem(0, fileName, true));
                            submitNotice();
                        } else {
                            progressDialog.dismissDialog(context);
                            Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        if (!isAdded()) return;
                        progressDialog.dismissDialog(context);
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    /**
     * Date half of a pick: stores the date in calendar and opens the time picker, which writes the
     * final value.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar now = Calendar.getInstance();
        now.set(Calendar.YEAR, year);
        now.set(Calendar.MONTH, monthOfYear);
        now.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        showTimePicker();

    }

    /**
     * Binds the views again and installs the click handlers that open the date picker for the due
     * or from label. Each handler sets pickingFromDate first, since showTimePicker reads it after
     * both dialogs close.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindButterKnife(rootView);
        mTxtAssignmentDummyDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickingFromDate = false;
                Calendar now = Calendar.getInstance();
                // The picker opens on the label's date when the label has text, and on today
                // otherwise.
                if (!TextUtils.isEmpty(mTxtAssignmentDummyDate.getText().toString())) {
                    now.setTimeInMillis(DateUtils.parseToMillis("MMM dd yyyy hh:mma",
                            mTxtAssignmentDummyDate.getText().toString()));
                }
                DatePickerDialog dpd = DatePickerDialog.newInstance(NewNoticeFragment.this,
                        now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                dpd.show(((AppCompatActivity) context).getSupportFragmentManager(), "Datepickerdialog");
                SchoolAppHelper.setDatePickerLimits(context, dpd);
                // setMinDate runs after setDatePickerLimits and sets the earliest selectable day
                // to the date the picker opened on.
                now.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                dpd.setMinDate(now);
            }
        });
        txtAssignmentFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickingFromDate = true;
                Calendar now = Calendar.getInstance();
                if (!TextUtils.isEmpty(txtAssignmentFromDate.getText().toString())) {
                    now.setTimeInMillis(DateUtils.parseToMillis("MMM dd yyyy hh:mma",
                            txtAssignmentFromDate.getText().toString()));
                }
                DatePickerDialog dpd = DatePickerDialog.newInstance(NewNoticeFragment.this,
                        now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                dpd.show(((AppCompatActivity) context).getSupportFragmentManager(), "Datepickerdialog");
                SchoolAppHelper.setDatePickerLimits(context, dpd);
                now.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                dpd.setMinDate(now);
            }
        });
    }

    /**
     * Lets the user choose camera or gallery; each button starts its permission request and closes
     * the dialog.
     */
    private void showImageSourceDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        View viewInflated = getLayoutInflater().inflate(R.layout.dialog_choose_image_source, null);

        builder.setView(viewInflated);
        builder.setTitle("Please select");

        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();

        Button takePictureButton = viewInflated.findViewById(R.id.btn_camera);
        Button chooseImageButton = viewInflated.findViewById(R.id.btn_gallery);
        takePictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCameraPermission();
                dialog.dismiss();
            }
        });

        chooseImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestGalleryPermission();
                dialog.dismiss();
            }
        });
    }

    /**
     * Adds one thumbnail to mLinearImage with a delete button tagged by the current nextImageId,
     * then increments it. The audio and pdf branches also add their own item and set hasAudio or
     * hasPdf; the image branch adds only the view, so its caller adds the item with the same id.
     */
    private void addAttachmentView(Bitmap bitmap, boolean isAudio, boolean isOther) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.image_view_home_work, null);
        ImageView imageView = view.findViewById(R.id.imageviewMain);

        if (isAudio) {
            hasAudio = true;
            imageView.setImageResource(R.drawable.ic_speaker);
            String path = LocalStorage.getInstance().getFileName();
            // This path tag is replaced by the numeric id a few steps later, and the delete
            // handler parses that id.
            view.findViewById(R.id.btnCross).setTag(path);
            attachments.add(new NavItem(nextImageId, path, true));
            mLinearImage.addView(view);
            view.findViewById(R.id.btnCross).setTag(nextImageId);
            nextImageId++;
            view.findViewById(R.id.btnCross).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new android.app.AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                            .setTitle("")
                            .setMessage("Are you sure you want to delete this audio message?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int which) {
                                    // The tag is the view's child index, so the matching view is
                                    // hidden; then audio items are removed from attachments.
                                    int tagId = Integer.parseInt(v.getTag().toString());
                                    for (int i = 0; i < mLinearImage.getChildCount(); i++) {
                                        if (i == tagId) {
                                            mLinearImage.getChildAt(i).setVisibility(View.GONE);
                                            for (int j = 0; j < attachments.size(); j++) {
                                                if (attachments.get(j).isSelected()) {
                                                    attachments.remove(j);
                                                    hasAudio = false;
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
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap plays the clip stored in LocalStorage with a new MediaPlayer;
                    // prepare blocks until the clip is ready.
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(getActivity(), Uri.fromFile(LocalStorage.getInstance().getFile()));
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });

        } else if (isOther) {
            hasPdf = true;
            imageView.setImageResource(R.drawable.ic_pdf);
            // The pdf view is built from pdfPath, which onActivityResult sets before calling here.
            File file = new File(pdfPath);
            view.findViewById(R.id.btnCross).setTag(file);
            attachments.add(new NavItem(nextImageId, file.getName(), false, true));
            mLinearImage.addView(view);
            view.findViewById(R.id.btnCross).setTag(nextImageId);
            nextImageId++;
            view.findViewById(R.id.btnCross).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new android.app.AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                            .setTitle("")
                            .setMessage("Are you sure you want to remove this file?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int which) {
                                    int tagId = Integer.parseInt(v.getTag().toString());
                                    for (int i = 0; i < mLinearImage.getChildCount(); i++) {
                                        if (i == tagId) {
                                            mLinearImage.getChildAt(i).setVisibility(View.GONE);
                                            for (int j = 0; j < attachments.size(); j++) {
                                                if (attachments.get(j).isExpanded()) {
                                                    attachments.remove(j);
                                                    hasPdf = false;
                                                    // pdfPath is cleared with the item so a later send
                                                    // or add does not reuse it.
                                                    pdfPath = "";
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
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            imageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 90, 90, false)); //90 is the size in pixels
            mLinearImage.addView(view);
            view.findViewById(R.id.btnCross).setTag(nextImageId);
            nextImageId++;
            view.findViewById(R.id.btnCross).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    new android.app.AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                            .setTitle("")
                            .setMessage("Are you sure to delete this image ?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int which) {
                                    // Removes the image item whose id matches the tag, together
                                    // with its Uri in imageUris, so preview and send no longer
                                    // include it.
                                    int tagId = Integer.parseInt(v.getTag().toString());
                                    for (int i = 0; i < mLinearImage.getChildCount(); i++) {
                                        if (i == tagId) {
                                            mLinearImage.getChildAt(i).setVisibility(View.GONE);
                                            for (int j = 0; j < attachments.size(); j++) {
                                                if (tagId == attachments.get(j).getId()) {
                                                    // imageUris holds no audio entry, so the matching
                                                    // entry is removed by its Uri.
                                                    imageUris.remove(attachments.get(j).getUri());
                                                    attachments.remove(j);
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
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            });

        }
    }

    /**
     * Only RESULT_OK results are handled; a cancelled recipient picker leaves its checkbox checked
     * and its list unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 234) {
                try {
                    ArrayList<File> selectedImagesFiles = null;
                    selectedImagesFiles = new ArrayList<>();

                    // The album activity returns its picks as Image objects under images; each is
                    // compressed from its file path and added before its view, as in
                    // handleSelectedImages.
                    ArrayList<Image> selectedImages = data.getParcelableArrayListExtra("images");

                    for (int i = 0, l = selectedImages.size(); i < l; i++) {
                        selectedImagesFiles.add(new File(selectedImages.get(i).path));
                        imageUris.add(selectedImages.get(i).getUri());
                        String compressedImagePath = new ImageCompressor().compressImage(getActivity(), String.valueOf(Uri.fromFile(new File(selectedImages.get(i).path))));
                        attachments.add(new NavItem(nextImageId, compressedImagePath, selectedImages.get(i).getUri()));

                        Bitmap bitmap = BitmapFactory.decodeFile(selectedImages.get(i).path);
                        if (bitmap != null) {
                            mImageScroll.setVisibility(View.VISIBLE);
                            addAttachmentView(bitmap, false, false);
                        }
                    }

                    ArrayList<MultipartBody.Part> parts = new ArrayList<>();
                    for (int i = 0; i < selectedImagesFiles.size(); i++) {
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), selectedImagesFiles.get(i));
                        parts.add(MultipartBody.Part.createFormData("files[]",
                                selectedImagesFiles.get(i).getName(), requestBody));
                    }
                    uploadedCount = selectedImagesFiles.size();

                } catch (Throwable t) {
                    t.printStackTrace();
                }
            } else if (requestCode == 235) {
                // add image views to scroll view
                // set image view to image bitmap
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");

                // The camera gives only a thumbnail bitmap, which is saved to the cache to get a
                // file and a Uri for it.
                if (bitmap != null) {
                    mImageScroll.setVisibility(View.VISIBLE);
                    addAttachmentView(bitmap, false, false);
                    File cameraPath = SchoolAppHelper.saveBitmapToCache(getActivity(), bitmap);
                    imageUris.add(SchoolAppHelper.getFileUri(getActivity(), cameraPath));
                    // addAttachmentView already incremented nextImageId, so this item takes
                    // nextImageId minus 1 to match the view's tag.
                    attachments.add(new NavItem(nextImageId - 1, cameraPath.getPath(), SchoolAppHelper.getFileUri(getActivity(), cameraPath)));
                    uploadedCount++;
                }

            } else if (requestCode == 103) {
                // The recorder's Intent is not read; the audio branch of addAttachmentView takes
                // the path from LocalStorage.
                mImageScroll.setVisibility(View.VISIBLE);
                addAttachmentView(null, true, false);
            } else if (requestCode == classRequestCode) {
                // The picker's list replaces the stored one, and if the list is empty the entity
                // checkbox is unchecked. A result without the extra keeps the earlier list and is
                // judged by it.
                if (data.hasExtra("bridavo.intent.extra.STUDENT_LIST")) {
                    classIds = data.getStringArrayListExtra("bridavo.intent.extra.STUDENT_LIST");
                }
                if (!classIds.isEmpty()) {
                    return;
                }
                mCheckAdminClass.setChecked(false);
            } else if (requestCode == studentRequestCode) {
                if (data.hasExtra("bridavo.intent.extra.STUDENT_LIST")) {
                    studentIds = data.getStringArrayListExtra("bridavo.intent.extra.STUDENT_LIST");
                }
                if (!studentIds.isEmpty()) {
                    return;
                }
                mChkStudent.setChecked(false);
            } else if (requestCode == teacherRequestCode) {
                if (data.hasExtra("bridavo.intent.extra.STUDENT_LIST")) {
                    teacherIds = data.getStringArrayListExtra("bridavo.intent.extra.STUDENT_LIST");
                }
                if (!teacherIds.isEmpty()) {
                    return;
                }
                mChkStudent.setChecked(false);
            } else if (requestCode == driverRequestCode) {
                if (data.hasExtra("bridavo.intent.extra.STUDENT_LIST")) {
                    driverIds = data.getStringArrayListExtra("bridavo.intent.extra.STUDENT_LIST");
                }
                if (!driverIds.isEmpty()) {
                    return;
                }
                mCheckDriver.setChecked(false);
            } else if (requestCode == boarderRequestCode) {
                if (data.hasExtra("bridavo.intent.extra.STUDENT_LIST")) {
                    boarderIds = data.getStringArrayListExtra("bridavo.intent.extra.STUDENT_LIST");
                }
                if (!boarderIds.isEmpty()) {
                    return;
                }
                mcheckBoarders.setChecked(false);
            } else if (requestCode == alumniRequestCode) {
                if (data.hasExtra("bridavo.intent.extra.STUDENT_LIST")) {
                    alumniIds = data.getStringArrayListExtra("bridavo.intent.extra.STUDENT_LIST");
                }
                if (!alumniIds.isEmpty()) {
                    return;
                }
                chkAlumni.setChecked(false);
            } else if (requestCode == 234) {
                if (data == null) {
                    return;
                }

                final ArrayList<Uri> images = data.getParcelableArrayListExtra("SELECTED_DOCS");

                if (images == null) {
                    return;
                }

                mImageScroll.setVisibility(View.VISIBLE);
                try {
                    pdfPath = FileUtils.INSTANCE.getPath(getActivity(), images.get(0));

                    if (!TextUtils.isEmpty(pdfPath)) {
                        if (new File(pdfPath).length() > 5000000L) {
                            new android.app.AlertDialog.Builder(getActivity())
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setMessage("You can only choose pdf upto 5Mb. if pdf is larger than 5Mb then please upload this to google drive and share link in homework detail.")
                                    .setCancelable(false)
                                    .create()
                                    .show();
                        } else {
                            addAttachmentView(null, false, true);
                        }
                    } else {
                        Toast.makeText(context, "We are unable to get the file. Please make sure that file should exist in local phone storage.", Toast.LENGTH_LONG).show();
                    }


                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }


            } else if (requestCode == 99) {
                // The audio file is copied locally and stored in LocalStorage, which the
                // attachment view, playback and uploadAudio read.
                mImageScroll.setVisibility(View.VISIBLE);
                File cameraPath = SchoolAppHelper.copyUriToFile(data.getData(), getActivity());
                Log.d("newFilePath", cameraPath.getAbsolutePath());
                LocalStorage.getInstance().setFileName(cameraPath.getPath());
                LocalStorage.getInstance().setFile(cameraPath);
                addAttachmentView(null, true, false);

            } else if (requestCode == 2) {
                // The pdf is copied locally and pdfPath set before the size check; above
                // 10,000,000 bytes only the alert is shown and no attachment view or item is
                // added.
                mImageScroll.setVisibility(View.VISIBLE);
                File cameraPath = SchoolAppHelper.copyUriToFile(data.getData(), getActivity());
                Log.d("newFilePath", cameraPath.getAbsolutePath());
                pdfPath = cameraPath.getAbsolutePath();
                if (cameraPath.length() > 10000000L) {
                    new android.app.AlertDialog.Builder(getActivity())
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setMessage("You can only choose pdf upto 10Mb. if pdf is larger than 10Mb then please upload this to google drive and share link in homework detail.")
                            .setCancelable(false)
                            .create()
                            .show();
                } else {
                    addAttachmentView(null, false, true);
                }

            }
        }
    }

}
