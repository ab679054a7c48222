/*
 * Screen for entering an achievement's title and details, attaching up to 10 images, and saving it
 * in two network steps. Images come from the system photo picker on Android 13 and later, or from
 * an album selection screen on older versions, and each one is kept in selectedImages with a
 * thumbnail in imageLayout. Saving first checks the form, then uploads the image files as
 * multipart parts, then turns the comma-separated file names the server returns into
 * uploadedImages. submitAchievement then posts those names with the text fields as JSON. The
 * loader dialog is shown before the upload and dismissed in whichever callback ends the chain.
 */
package com.bridavo.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.ButterKnife;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.bridavo.R;
import app.api.ApiClientManager;
import app.databinding.AddAchievmentBinding;
import app.school.model.NavItem;
import app.util.ImageCompressor;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;
import app.util.AppPreferences;

import app.network.NetworkUtils;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import com.darsh.multipleimageselect.models.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements View.OnClickListener so the single onClick below can route the save, cancel and image
 * buttons by view id.
 */
public class AddAchievementActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener {
    /**
     * Set in onCreate and cleared in onDestroy, so network callbacks that arrive later can detect
     * a destroyed screen.
     */
    private AddAchievmentBinding binding;
    /**
     * Sent as the ImagePath field of the achievement JSON.
     */
    private String imagePath = "";
    /**
     * Images chosen for this achievement, capped at 10. Each NavItem id equals the tag on its
     * preview's delete button, which is how a deletion finds its entry.
     */
    private final ArrayList<NavItem> selectedImages = new ArrayList<>();

    /**
     * Stored names returned by the upload call. The list is cleared and refilled on each
     * successful upload, then read by submitAchievement.
     */
    private final ArrayList<NavItem> uploadedImages = new ArrayList<>();
    /**
     * File URIs added in step with selectedImages, so one position refers to the same image in
     * both lists.
     */
    private ArrayList<Uri> selectedUris = new ArrayList<>();

    /**
     * Multipart parts for the upload request. uploadAttachments replaces this list with parts
     * built from selectedImages whenever any image is selected.
     */
    ArrayList<MultipartBody.Part> multipartFiles;
    /**
     * Next id to hand out. A NavItem is created with the current value, and addImagePreview then
     * tags the preview with that same value before incrementing it.
     */
    private int imageIndex = 0;
    /**
     * File used in place of a URI copy for NavItems flagged as temp files.
     */
    private String tempFilePath = "";
    /**
     * Created in onCreate. Shown by uploadAttachments and dismissed by the last callback of the
     * upload and submit chain.
     */
    LoaderDialog progressDialog;

    /**
     * Second step of saving, called only after a successful upload. Sends the uploaded file names
     * and form text as one JSON body. On a Success status the screen returns RESULT_OK and closes,
     * and any other outcome shows a toast and leaves the form open for another try.
     */
    private void submitAchievement() {
        // The upload callback can run after onDestroy has cleared binding, and the text fields
        // below cannot be read without it.
        if (binding == null) {
            return;
        }

        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();

        // Each uploaded name becomes an object like {"TypeOfFile":"image","FilePath":"abc.jpg"},
        // and the objects keep the server's order.
        if (uploadedImages.size() > 0) {
            for (int i = 0; i < uploadedImages.size(); i++) {
                JsonObject fileJson = new JsonObject();
                fileJson.addProperty("TypeOfFile", "image");
                fileJson.addProperty("FilePath", uploadedImages.get(i).getName());
                jsonArray.add(fileJson);
            }
        }

        // With no uploaded names the property holds JSON null rather than an empty array, because
        // Gson stores a null element as JsonNull.
        jsonObject.add("AchievementImages", jsonArray.size() > 0 ? jsonArray : null);

        jsonObject.addProperty("AchievementID", -1);
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("Details", binding.contentBinding.achievmentDetailEdit.getText().toString());
        jsonObject.addProperty("ImagePath", imagePath);
        jsonObject.addProperty("Title", binding.contentBinding.studentNameEdit.getText().toString());
        // The request carries the shared API headers and is queued asynchronously, so both
        // callbacks run later on the main thread.
        ApiClientManager.getInstance(this).getMainClient().addEditAchievements2(SchoolAppHelper.getApiHeaders(this), jsonObject)
                .enqueue(new retrofit2.Callback<JsonObject>() {
                    @Override
                    public void onResponse(retrofit2.Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {

                            // The status text is compared without regard to case, so "success" or
                            // "SUCCESS" also count as a successful save.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                Toast.makeText(AddAchievementActivity.this, "Achievement added successfully.", Toast.LENGTH_SHORT).show();
                                // Lets the screen that opened this one know that an achievement
                                // was added.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Toast.makeText(AddAchievementActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else
                            Toast.makeText(AddAchievementActivity.this, response.message(), Toast.LENGTH_SHORT).show();


                        // Runs after every onResponse outcome, so the loader shown in
                        // uploadAttachments is dismissed whether the save succeeded or was
                        // rejected.
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(AddAchievementActivity.this);
                        }

                    }

                    @Override
                    public void onFailure(retrofit2.Call<JsonObject> call, Throwable th) {
                        Toast.makeText(AddAchievementActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(AddAchievementActivity.this);
                        }

                    }
                });


    }

    /**
     * Picks the storage permission that matches the running Android version, asks for it through
     * PermissionX, and hands the result to onPermissionResult.
     */
    private void checkPermissionsAndPick() {

        // Android 13 (TIRAMISU) split image reading into READ_MEDIA_IMAGES. Older versions use
        // READ_EXTERNAL_STORAGE.
        String permission = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;

        PermissionX.init(this)
                .permissions(permission)
                .onExplainRequestReason((rationale, permissions, allowed) -> showPermissionRationale(rationale, permissions, allowed))
                .onForwardToSettings((rationale, permissions) -> showPermissionDeniedDialog(rationale, permissions))
                .request((allGranted, permissions, denied) -> onPermissionResult(permission, allGranted, permissions, denied));
    }

    /**
     * Called by PermissionX when a rationale is due. It shows PermissionX's own dialog with Allow
     * and Deny buttons, and Allow asks again.
     */
    private void showPermissionRationale(
            @NonNull ExplainScope rationale,
            @NonNull List<String> permissions,
            boolean allPermanentlyDenied) {
        rationale.showRequestReasonDialog(permissions, getString(R.string.app_name) + "  needs following permissions to continue",
                "Allow", "Deny");
    }

    /**
     * Called by PermissionX once the permission can only be granted from system settings. Its
     * dialog sends the user there.
     */
    private static void showPermissionDeniedDialog(
            @NonNull ForwardScope rationale,
            @NonNull List<String> permissions) {
        rationale.showForwardToSettingsDialog(permissions,
                "Please allow following permissions in settings",
                "Allow");
    }

    /**
     * Registered in onCreate only on Android 13 and later, which is the only case where
     * onPermissionResult launches it.
     */
    ActivityResultLauncher<PickVisualMediaRequest> photoPickerLauncher;

    /**
     * After a grant, opens whichever picker suits the granted permission, as long as fewer than 10
     * images are already selected. A denial lists the denied permissions in a toast.
     */
    private void onPermissionResult(String permission, boolean isGranted, List<String> permissions, List<String> denied) {
        if (isGranted) {
            if (selectedImages.size() < 10) {
                // Only the Android 13 and later branch grants READ_MEDIA_IMAGES, so this path
                // always has a registered photoPickerLauncher.
                if (permission.equalsIgnoreCase(Manifest.permission.READ_MEDIA_IMAGES))
                    photoPickerLauncher.launch(
                            new PickVisualMediaRequest.Builder().setMediaType((ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE))
                                    .build());
                else
                    openAlbumSelector();
            } else {
                Snackbar snackbar = Snackbar.make(binding.contentBinding.achievmentDetailEdit, "Maximum selection limit is 10 and you already reached the limit.", Snackbar.LENGTH_LONG);
                snackbar.show();
            }

        } else {

            Toast.makeText(this, "The following permissions are denied：" + denied, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Photo picker result handler. Each returned URI is added to selectedUris and selectedImages,
     * and a thumbnail is shown when the bitmap decodes. The whole pass is wrapped in a catch of
     * Throwable, so a failure on any image stops the rest of that pass with only a stack trace.
     */
    private void onPhotosPicked(List<Uri> uris) {
        if (!uris.isEmpty()) {

            try {
                ArrayList<File> filesToUpload = new ArrayList<File>();

                for (int i = 0; i < uris.size(); i++) {
                    // Checked before each URI, so a picker result cannot push the total past 10.
                    // For example, with 4 already selected and 8 picked, 6 are added and the
                    // snackbar appears on the seventh.
                    if (selectedImages.size() == 10) {
                        Snackbar snackbar = Snackbar.make(binding.contentBinding.achievmentDetailEdit, getString(R.string.maximum_image_limit), Snackbar.LENGTH_SHORT);
                        snackbar.show();
                        break;
                    } else {

                        filesToUpload.add(new File(uris.get(i).getPath()));
                        selectedUris.add(Uri.fromFile(new File(uris.get(i).getPath())));
                        String selectedImagePath = uris.get(i).getPath();

                        // compress images larger than 500 KB
                        if (new File(uris.get(i).getPath()).length() / 1024 > 500) {
                            // The size test uses integer kilobytes, so a 512,000-byte file gives
                            // 500 and is kept as is, while 513,024 bytes gives 501 and is
                            // compressed.
                            ImageCompressor imageCompressor = new ImageCompressor();
                            String pathOFCompressImage = imageCompressor.compressPath(AddAchievementActivity.this, String.valueOf(Uri.fromFile(new File(uris.get(i).getPath()))));
                            // The compressed path becomes the NavItem name, but the original
                            // picker URI is kept, and uploadAttachments reads that URI.
                            selectedImages.add(new NavItem(imageIndex, pathOFCompressImage, uris.get(i)));
                        } else {
                            String pathOfImProfile = String.valueOf(Uri.parse(new File(uris.get(i).getPath()).toString()));
                            selectedImages.add(new NavItem(imageIndex, pathOfImProfile, uris.get(i)));
                        }
                        // The thumbnail is decoded through the content resolver from the picker
                        // URI. When it returns null, no preview is added and imageIndex is not
                        // incremented.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uris.get(i));

                        if (bitmap != null) {
                            binding.contentBinding.changerText.setVisibility(View.VISIBLE);
                            addImagePreview(bitmap);
                        }
                    }
                }

                // Parts built here are added to multipartFiles, which uploadAttachments rebuilds
                // from selectedImages before sending.
                for (int i = 0; i < filesToUpload.size(); i++) {
                    RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), filesToUpload.get(i));
                    MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("files[]",
                            filesToUpload.get(i).getName(), reqFile);
                    multipartFiles.add(multipartBody);

                }


            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            Log.d("PhotoPicker", "No media selected");
        }
    }

    /**
     * Picker for versions below Android 13. It asks for only the free slots, so with 3 images
     * selected the limit extra is 7. Results return to onActivityResult under request code 222.
     */
    private void openAlbumSelector() {
        Intent intent = new Intent(this, AlbumSelectActivity.class);
//set limit on number of images that can be selected
        intent.putExtra("limit", (10 - selectedImages.size()));
        startActivityForResult(intent, 222);
    }

    private void addImagePreview(@NonNull Bitmap bitmap) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so addView below places it using imageLayout's own layout
        // rules.
        View imageView = inflater.inflate(R.layout.image_view_home_work, null);
        ImageView imageviewMain = imageView.findViewById(R.id.imageviewMain);
        binding.contentBinding.changerText.setVisibility(View.VISIBLE);
        // Each thumbnail is scaled to 90 by 90 pixels without filtering, ignoring the source
        // aspect ratio.
        imageviewMain.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 90, 90, false));
        binding.contentBinding.imageLayout.addView(imageView);
        // The tag records the id of the NavItem added just before this call, which links the
        // delete button to its list entry.
        imageView.findViewById(R.id.btnCross).setTag(imageIndex);
        imageIndex++;
        imageView.findViewById(R.id.btnCross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Deletion needs a yes in the confirm dialog. No leaves the selection as it is.
                new AlertDialog.Builder(AddAchievementActivity.this, android.R.style.Theme_Material_Dialog_Alert)
                        .setTitle("")
                        .setMessage("Are you sure to delete this image ?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Child positions are compared with tags, which works because
                                // deleted previews are hidden with GONE rather than removed. That
                                // keeps each remaining child at its original position.
                                int tag = Integer.parseInt(view.getTag().toString());
                                for (int p = 0; p < binding.contentBinding.imageLayout.getChildCount(); p++) {
                                    if (p == tag) {// look for childs tag inside the layout
                                        binding.contentBinding.imageLayout.getChildAt(p).setVisibility(View.GONE);
                                        // Matches by NavItem id and removes from selectedUris at
                                        // the same position, relying on the two lists being filled
                                        // in step.
                                        for (int i = 0; i < selectedImages.size(); i++) {
                                            if (tag == selectedImages.get(i).getId()) {
                                                selectedImages.remove(i);
                                                selectedUris.remove(i);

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

    /**
     * Must run in onCreate, because AndroidX requires activity result launchers to be registered
     * before the activity is started. The contract caps one pick at 10 items, and results go to
     * onPhotosPicked.
     */
    private void registerPhotoPicker() {
        photoPickerLauncher = registerForActivityResult(
                new ActivityResultContracts.PickMultipleVisualMedia(10),
                this::onPhotosPicked
        );
    }

    /**
     * First step of saving. It sends every selected image as a files[] part together with the
     * token and school id. On success the returned names fill uploadedImages and submitAchievement
     * is called. On failure the loader is dismissed and a toast is shown.
     */
    private void uploadAttachments() {
        // Returns before the loader is shown, so a missing network leaves no dialog to dismiss.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        try {

            if (!selectedImages.isEmpty()) {
                multipartFiles = new ArrayList<>();
                for (int i = 0; i < selectedImages.size(); i++) {
                    File fileDir;
                    // Temp items upload the file at tempFilePath. Others are first copied from
                    // their URI to a file by SchoolAppHelper.copyUriToFile.
                    if (selectedImages.get(i).isTempFile()) {
                        fileDir = new File(tempFilePath);
                    } else {
                        fileDir = SchoolAppHelper.copyUriToFile(selectedImages.get(i).getUri(), this);
                    }
                    RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), fileDir);
                    MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("files[]",
                            fileDir.getName(), reqFile);
                    multipartFiles.add(multipartBody);
                }

            }

            // The school id and token are sent as plain form fields next to the file parts.
            RequestBody id = RequestBody.create(MultipartBody.FORM, AppPreferences.getSchoolId(this));
            RequestBody token = RequestBody.create(MultipartBody.FORM, AppPreferences.getToken(this));

            ApiClientManager.getInstance(this).getSchoolClient().uploadAchievementMultiple(token, id,
                    multipartFiles).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // A successful response body is read as one string of stored names, for
                    // example "a.jpg,b.pdf" gives two entries.
                    if (response.isSuccessful()) {
                        // the server returns the stored file names separated by commas
                        List<String> list = Arrays.asList(response.body().split(","));
                        uploadedImages.clear();
                        if (!list.isEmpty()) {
                            for (int i = 0; i < list.size(); i++) {
                                String type = list.get(i);
                                // A name containing ".pdf" is flagged by the fourth NavItem
                                // argument. All others are left unflagged.
                                if (type.contains(".pdf")) {
                                    uploadedImages.add(new NavItem(-1, list.get(i), false, true));
                                } else {
                                    uploadedImages.add(new NavItem(-1, list.get(i), false, false));
                                }

                            }
                            // The loader stays up through this call, and submitAchievement's
                            // callbacks dismiss it.
                            submitAchievement();
                        }
                    } else {
                        Toast.makeText(AddAchievementActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(AddAchievementActivity.this);
                        }
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable th) {
                    // Network or parsing failure of the upload. The selection is kept, so saving
                    // can be tried again.
                    Toast.makeText(AddAchievementActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) {
                        progressDialog.dismissIfShowing(AddAchievementActivity.this);
                    }
                    ;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Receives the album selector's result. Every returned path is added to selectedUris and
     * selectedImages, and a thumbnail is shown when the file decodes. No count check is done here,
     * because openAlbumSelector already limited the selection to the free slots.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 222 is the request code used by openAlbumSelector. Cancelled or other results are
        // ignored.
        if (resultCode == RESULT_OK && requestCode == 222) {

            //The array list has the image paths of the selected images
            try {
                ArrayList<File> filesToUpload = new ArrayList<File>();

                ArrayList<Image> images = data.getParcelableArrayListExtra("images");
                for (int i = 0; i < images.size(); i++) {

                    filesToUpload.add(new File(images.get(i).path));
                    selectedUris.add(Uri.fromFile(new File(images.get(i).path)));
                    String selectedImagePath = images.get(i).path;

                    // compress images larger than 500 KB
                    if (new File(images.get(i).path).length() / 1024 > 500) {
                        ImageCompressor imageCompressor = new ImageCompressor();
                        // Same 500 KB rule as onPhotosPicked. Here the stored URI comes from the
                        // selector's Image object.
                        String pathOFCompressImage = imageCompressor.compressPath(AddAchievementActivity.this, String.valueOf(Uri.fromFile(new File(images.get(i).path))));
                        selectedImages.add(new NavItem(imageIndex, pathOFCompressImage, images.get(i).getUri()));
                    } else {
                        String pathOfImProfile = String.valueOf(Uri.parse(new File(images.get(i).path).toString()));
                        selectedImages.add(new NavItem(imageIndex, pathOfImProfile, images.get(i).getUri()));
                    }


                    // Decoded straight from the file path. When this returns null, no preview is
                    // added and imageIndex stays the same.
                    Bitmap bitmap = BitmapFactory.decodeFile(selectedImagePath);
                    if (bitmap != null) {
                        binding.contentBinding.changerText.setVisibility(View.VISIBLE);
                        addImagePreview(bitmap);
                    }

                }

                for (int i = 0; i < filesToUpload.size(); i++) {
                    RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), filesToUpload.get(i));
                    MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("files[]",
                            filesToUpload.get(i).getName(), reqFile);
                    multipartFiles.add(multipartBody);

                }

            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Routes clicks by view id. Cancel closes without a result, save runs validateForm and then
     * the upload, and the image button starts the permission and picker flow.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnCancel) {
            finish();
        } else if (id == R.id.btnSave) {
            if (validateForm())
                uploadAttachments();
        } else if (id == R.id.imgCamera) {
            checkPermissionsAndPick();
        }
    }


    /**
     * Checks the fields in order and shows a toast only for the first failure, for example an
     * empty title hides a missing detail. Returns true only when the title, details and at least
     * one image are all present.
     */
    private boolean validateForm() {
        if (TextUtils.isEmpty(binding.contentBinding.studentNameEdit.getText().toString())) {
            Toast.makeText(this, "Please enter student name.", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(binding.contentBinding.achievmentDetailEdit.getText().toString())) {
            Toast.makeText(this, "Please enter achievement detail.", Toast.LENGTH_SHORT).show();
        } else if (selectedImages == null || selectedImages.isEmpty()) {
            Toast.makeText(this, "Please choose achievement image.", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The binding inflates the screen layout, and its root becomes the content view. Every
        // later view access goes through binding.
        binding = AddAchievmentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.toolbar.setNavigationIcon(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        getSupportActionBar().setTitle("Add Achievement");
        binding.contentBinding.cancelButton.setOnClickListener(this);
        binding.contentBinding.saveButton.setOnClickListener(this);
        binding.contentBinding.cameraImage.setOnClickListener(this);
        // Must exist before save is pressed, because uploadAttachments shows it without a null
        // check.
        progressDialog = new LoaderDialog(this, "Please wait...");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerPhotoPicker();
        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so submitAchievement's early return prevents touching views after the screen is
        // gone.
        binding = null;
    }

}
