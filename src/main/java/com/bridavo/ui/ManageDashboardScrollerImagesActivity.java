/*
 * Shows the school's dashboard scroller images in a two-column grid and lets the user replace or
 * delete each one on the server. loadScrollerImages builds one URL per slot, numbered from 1.jpg,
 * from the stored host URL, school id and scroller count. Tapping a tile opens a camera/gallery
 * chooser, which asks for the matching runtime permission and then stores the target slot name in
 * currentImageName before starting the camera, the system photo picker or a pick intent. The
 * results reach onActivityResult or onPhotosPicked, and uploadImage sends them as a multipart
 * request; a "Success" reply reloads the grid. The delete icon asks for confirmation and then
 * posts the slot name to the delete endpoint.
 */
package com.bridavo.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;
import com.bridavo.adapter.ScrollerImagesAdapter;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;

import com.permissionx.guolindev.request.ExplainScope;

import app.base.BaseActivity;

import app.network.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonObject;

import app.api.ApiClientManager;

import app.util.AppPreferences;
import app.util.FileUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;
import androidx.activity.result.contract.ActivityResultContracts;
import com.darsh.multipleimageselect.models.Image;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ForwardScope;
import okhttp3.MediaType;
import timber.log.Timber;

public class ManageDashboardScrollerImagesActivity extends BaseActivity {

    @BindView(R.id.recycler_images)
    RecyclerView mRecyclerView;
    /**
     * Points at the tapped tile's image view; it is set from that tile's view once a camera or
     * gallery permission is granted.
     */
    ImageView scrollerImageView;
    ScrollerImagesAdapter adapter;
    /**
     * Holds one remote URL per scroller slot and is rebuilt by each loadScrollerImages call, on
     * create and after a successful upload.
     */
    ArrayList<String> imageNames = new ArrayList<>();
    /**
     * Holds the server-side name of the slot being replaced; for example, a tap on the tile at
     * position 2 sets "3.jpg". uploadImage sends it as the image-name part, so it must be set
     * before any picker or camera is launched.
     */
    private String currentImageName = "";
    private LoaderDialog progressDialog;
    /**
     * When true, a successful upload closes the activity; an upload reply that is empty or not
     * "Success" resets it to false.
     */
    private boolean finishAfterUpload;
    /**
     * Registered in onCreate only on API 33 and above. The gallery path launches it only when the
     * granted permission is READ_MEDIA_IMAGES, and that permission is chosen on exactly those
     * versions.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_dashboard_scroller_images;
    }

    //handle camera and gallery permissions
    private void requestCameraPermission(View view, int pos) {
        // PermissionX runs the request through an explanation dialog, then a settings prompt for
        // permanently denied permissions, and finally onCameraPermissionResult. The tile view and
        // position are passed along so that the capture targets that slot.
        PermissionX.init(this).permissions(Manifest.permission.CAMERA)
                .onExplainRequestReason((rationale, permissions, isAnyPermissionPermanentlyDenied) -> {
                    showCameraRationale(rationale, permissions, isAnyPermissionPermanentlyDenied);
                })
                .onForwardToSettings((settingsRationale, permissions) -> {
                    showCameraSettingsPrompt(settingsRationale, permissions);
                })
                .request((allPermissionsGranted, grantedList, deniedList) -> {
                    onCameraPermissionResult(view, pos, allPermissionsGranted, grantedList, deniedList);
                });
    }

    private void requestGalleryPermission(View view, int pos) {
        String permission;
        // On API 33+ image access is granted by READ_MEDIA_IMAGES; older versions use
        // READ_EXTERNAL_STORAGE. The chosen string goes to the result handler, which uses it to
        // pick the matching picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = Manifest.permission.READ_MEDIA_IMAGES;
        } else
            permission = Manifest.permission.READ_EXTERNAL_STORAGE;


        PermissionX.init(this).permissions(permission)
                .onExplainRequestReason((rationale, permissions, isAnyPermissionPermanentlyDenied) -> {
                    showGalleryRationale(rationale, permissions, isAnyPermissionPermanentlyDenied);
                })
                .onForwardToSettings((settingsRationale, permissions) -> {
                    showGallerySettingsPrompt(settingsRationale, permissions);
                })
                .request((allPermissionsGranted, grantedList, deniedList) -> {
                    onGalleryPermissionResult(view, pos, permission, allPermissionsGranted, grantedList, deniedList);
                });
    }

    /**
     * position is the 1-based slot number, because the grid's click handler passes pos + 1.
     */
    private void confirmDeleteImage(int position) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("Confirm")
                .setMessage("Are you sure you want to delete this scroller image ?")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deleteImage(position);
                    }
                })
                .create();

        dialog.show();
    }

    /**
     * Posts the school code and the slot name position + ".jpg" (for example, 3 becomes "3.jpg")
     * to the delete endpoint.
     */
    private void deleteImage(int position) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        // The loader is shown here and dismissed in both callbacks below, so every outcome of the
        // request closes it.
        progressDialog.show();

        JsonObject postParameters = new JsonObject();
        postParameters.addProperty("SchoolCode", AppPreferences.getSchoolId(this));
        postParameters.addProperty("ImageName", position + ".jpg");

        ApiClientManager.getInstance(this).getMainClient().deleteScrollerImage(SchoolAppHelper.getApiHeaders(ManageDashboardScrollerImagesActivity.this), postParameters).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // A JSON reply whose Status is anything other than "Success" (compared
                    // case-insensitively) is reported by showing its Message field.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Toast.makeText(ManageDashboardScrollerImagesActivity.this, "Scroller image deleted successfully.", Toast.LENGTH_SHORT).show();
                        // Redraws the grid from the adapter's current list of URLs.
                        adapter.notifyDataSetChanged();
                    } else
                        Toast.makeText(ManageDashboardScrollerImagesActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(ManageDashboardScrollerImagesActivity.this, response.message(), Toast.LENGTH_SHORT).show();

                // Runs after every onResponse branch, so the loader closes on success, on a
                // server-reported error and on an HTTP error.
                if (progressDialog != null)
                    progressDialog.dismissLoader(ManageDashboardScrollerImagesActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable e) {
                Toast.makeText(ManageDashboardScrollerImagesActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissLoader(ManageDashboardScrollerImagesActivity.this);
            }
        });
    }

    /**
     * PickMultipleVisualMedia(5) lets the user choose up to five items, and the returned URIs go
     * to onPhotosPicked. AndroidX requires registration before the activity is started, which is
     * why onCreate calls this.
     */
    private void registerPhotoPicker() {
        pickMediaLauncher = this.registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(5),
                uris -> {
                    onPhotosPicked(uris);
                });
    }


    //camera permission callbacks
    private void showCameraRationale(ExplainScope permissionRationale,
                                     List<String> permissions, boolean isAnyPermissionPermanentlyDenied) {

        // PermissionX shows this dialog with Allow and Deny buttons; Allow asks for the listed
        // permissions again.
        permissionRationale.showRequestReasonDialog(permissions, getString(R.string.app_name) + "  needs following permissions to continue", "Allow", "Deny");
    }

    private static void showCameraSettingsPrompt(ForwardScope settingsRationale, List<String> permissions) {

        // Used once permissions are permanently denied; the dialog's button leads to the app's
        // system settings page.
        settingsRationale.showForwardToSettingsDialog(permissions, "Please allow following permissions in settings", "Allow");
    }

    private void onCameraPermissionResult(View view, int pos, boolean allPermissionsGranted,
                                          List<String> grantedPermissions, List<String> deniedPermissions) {

        if (allPermissionsGranted) {
            scrollerImageView = view.findViewById(R.id.imgScroller);
            // Slot names are 1-based while adapter positions start at 0, so position 0 uploads as
            // "1.jpg".
            currentImageName = (pos + 1) + ".jpg";
            openCamera();
        } else {
            // Lists the denied permissions; no camera is launched and currentImageName is left
            // unchanged.
            Toast.makeText(this, "The following permissions are denied：" + deniedPermissions, Toast.LENGTH_SHORT).show();
        }

    }

    //gallery permission callbacks
    private void showGalleryRationale(ExplainScope permissionRationale,
                                      List<String> permissions, boolean isAnyPermissionPermanentlyDenied) {


        permissionRationale.showRequestReasonDialog(permissions, getString(R.string.app_name) + "  needs following permissions to continue", "Allow", "Deny");
    }

    private static void showGallerySettingsPrompt(ForwardScope settingsRationale, List<String> permissions) {

        settingsRationale.showForwardToSettingsDialog(permissions, "Please allow following permissions in settings", "Allow");

    }

    private void onGalleryPermissionResult(View view, int pos, String permission,
                                           boolean allPermissionsGranted, List<String> grantedPermissions, List<String> deniedPermissions) {

        if (allPermissionsGranted) {
            scrollerImageView = view.findViewById(R.id.imgScroller);
            currentImageName = (pos + 1) + ".jpg";
            // The permission string shows which API path applies: READ_MEDIA_IMAGES means the
            // photo picker registered in onCreate exists, and otherwise the ACTION_PICK intent is
            // used.
            if (permission.equalsIgnoreCase(Manifest.permission.READ_MEDIA_IMAGES))
                pickMediaLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
            else
                openGalleryPicker();
        } else {
            Toast.makeText(this, "The following permissions are denied：" + deniedPermissions, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Turns each URI into a local file through FileUtils and uploads the files that exist. Every
     * upload uses the same currentImageName, so several picked photos all target one slot. A
     * throwable raised anywhere in the loop is caught and printed, and the remaining URIs are then
     * skipped.
     */
    private void onPhotosPicked(List<Uri> urisp) {
        // The multiple-media picker returns an empty list when the user backs out without choosing
        // anything.
        if (!urisp.isEmpty()) {

            try {
                final ArrayList<Image> selectedImages = new ArrayList<>();
                File file;
                int i = 0;
                for (int size = urisp.size(); i < size; i++) {
                    file = FileUtils.getFileFromUri(this, urisp.get(i));
                    // A URI that resolves to a missing file is skipped with a toast, and the loop
                    // moves on to the next URI.
                    if (file.exists()) {
                        this.uploadImage(file);
                    } else
                        Toast.makeText(this, "File does not exist.", Toast.LENGTH_SHORT).show();
                }

            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        } else {
            Timber.tag("PhotoPicker").d("No media selected");
        }
    }

    private void openGalleryPicker() {
        // Request code 234 sends the result to the gallery branch of onActivityResult.
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, 234);
    }

    /**
     * Builds each URL as host + "ScrollerImages/" + school id + "/" + n + ".jpg" for n from 1 to
     * the stored scroller count; a count of 0 leaves the grid empty. Each call replaces the
     * adapter and its listener with new ones.
     */
    private void loadScrollerImages() {
        imageNames = new ArrayList<>();
        mRecyclerView.setHasFixedSize(true);
        for (int i = 1; i <= AppPreferences.getScrollerPicCount(ManageDashboardScrollerImagesActivity.this); i++)
            imageNames.add(AppPreferences.getHostUrl(ManageDashboardScrollerImagesActivity.this) + "ScrollerImages/" + AppPreferences.getSchoolId(ManageDashboardScrollerImagesActivity.this) + "/" + i + ".jpg");
        adapter = new ScrollerImagesAdapter(ManageDashboardScrollerImagesActivity.this, new ScrollerImagesAdapter.ScrollerActionListener() {
            @Override
            public void onImageLongClick(View view, String imgUrl, int pos) {
            }

            @Override
            public void onImageClick(View view, String imgUrl, int pos) {
                // Clicks are routed by the id of the tapped view: the category image does nothing,
                // the delete icon asks to delete, and any other view opens the image-source
                // chooser.
                switch (view.getId()) {
                    case R.id.imgCategory:
                        break;
                    // Adapter positions are 0-based while slot names start at 1; for example,
                    // position 0 deletes "1.jpg".
                    case R.id.imgDelete:
                        //delete scroller image
                        confirmDeleteImage(pos + 1);
                        break;
                    default:
                        showImageSourceDialog(view, pos);
                }
            }
        });

        // Clearing before adding keeps the adapter to this call's URLs only.
        adapter.clearImages();
        mRecyclerView.removeAllViews();
        adapter.addImages(imageNames);
        // Lays the grid out in two columns that scroll vertically.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Each button starts the permission flow for its source and then closes the dialog, carrying
     * the tapped tile view and position forward.
     */
    private void showImageSourceDialog(View view, int pos) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ManageDashboardScrollerImagesActivity.this, R.style.AlertDialogTheme);
        final View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_choose_image_source, null);
        builder.setView(dialogLayout);
        builder.setTitle("Please select");
        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();

        Button btnCamera = (Button) dialogLayout.findViewById(R.id.btn_camera);
        Button btnGallery = (Button) dialogLayout.findViewById(R.id.btn_gallery);
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCameraPermission(view, pos);
                dialog.dismiss();
            }
        });
        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestGalleryPermission(view, pos);
                dialog.dismiss();
            }
        });
    }

    private void openCamera() {
        // Without EXTRA_OUTPUT the camera returns only a thumbnail bitmap in the "data" extra,
        // which is what the 235 branch of onActivityResult reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, 235);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result skips every branch and reaches only the superclass call.
        if (resultCode == Activity.RESULT_OK) {
            // The gallery result is read as a parcelable list under the "images" extra, and each
            // entry's path is uploaded. A null list or any other throwable is caught and printed.
            // A result that carries the picked image's URI, as ACTION_PICK's does, is uploaded
            // through onPhotosPicked instead.
            if (requestCode == 234 && data != null && data.getData() != null) {
                onPhotosPicked(Collections.singletonList(data.getData()));
            } else if (requestCode == 234) {
                try {
                    ArrayList<Image> selectedImageList = data.getParcelableArrayListExtra("images");
                    int i = 0;
                    for (int size = selectedImageList.size(); i < size; i++) {
                        final File file = new File(selectedImageList.get(i).path);
                        uploadImage(file);
                    }

                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            } else if (requestCode == 235) {
                // The thumbnail is written to a cache file by SchoolAppHelper, and that file is
                // uploaded under currentImageName.
                Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");
                if (imageBitmap != null) {
                    File image = SchoolAppHelper.saveBitmapToCache(this, imageBitmap);
                    uploadImage(image);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the school id, token, slot name and file as multipart parts through the school client.
     * The reply body is a plain string compared case-insensitively with "Success".
     */
    private void uploadImage(File file) {
        if (!NetworkUtils.isNetworkAvailable(ManageDashboardScrollerImagesActivity.this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // The text parts use MultipartBody.FORM as their media type.
        RequestBody requestBodySource =
                RequestBody.create(MultipartBody.FORM, AppPreferences.getSchoolId(this));

        RequestBody requestBodySourceTok =
                RequestBody.create(MultipartBody.FORM, AppPreferences.getToken(this));

        RequestBody requestBodyImgName =
                RequestBody.create(MultipartBody.FORM, currentImageName);


        // The file part is sent with a multipart/form-data media type and the local file's name.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // the file part also carries the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);


        // uploadScrollerImage takes the token first and the school id second, which is not the
        // order the parts are built in above.
        Call<String> serverCall = ApiClientManager.getInstance(this).getSchoolClient().uploadScrollerImage
                (requestBodySourceTok, requestBodySource, requestBodyImgName, body);

        // execute the request
        serverCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only an unsuccessful HTTP response and onFailure dismiss the loader here; the
                // success and error-body branches leave it as it is.
                if (response != null && response.isSuccessful()) {
                    if (!TextUtils.isEmpty(response.body())) {
                        if (response.body().equalsIgnoreCase("Success")) {
                            Toast.makeText(ManageDashboardScrollerImagesActivity.this, "Image updated successfully.", Toast.LENGTH_SHORT).show();
                            // Reloading builds a fresh adapter from the stored slot count, so the
                            // grid fetches the slot URLs again.
                            loadScrollerImages();
                            if (finishAfterUpload)
                                ManageDashboardScrollerImagesActivity.this.finish();
                        } else {
                            // Any reply other than "Success" cancels a pending finish, so the
                            // screen stays open for a retry.
                            finishAfterUpload = false;
                            Toast.makeText(ManageDashboardScrollerImagesActivity.this, "Error in updating image.", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        finishAfterUpload = false;
                        Toast.makeText(ManageDashboardScrollerImagesActivity.this, "Error in updating image.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ManageDashboardScrollerImagesActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null)
                        progressDialog.dismissLoader(ManageDashboardScrollerImagesActivity.this);
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(ManageDashboardScrollerImagesActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissLoader(ManageDashboardScrollerImagesActivity.this);
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Manage Images");

        }

        // Created before the grid can accept taps, because deleteImage calls show() on it without
        // a null check.
        progressDialog = new LoaderDialog(ManageDashboardScrollerImagesActivity.this, "Please wait...");

        loadScrollerImages();

        // Only API 33 and above use the photo picker; requestGalleryPermission makes the matching
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerPhotoPicker();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
