/*
 * Shows a two-column grid of a student's documents fetched from the server and, for parent users
 * (user type 2), lets them upload an image or PDF and delete entries. An upload runs in two steps:
 * the picked file is posted as multipart to the school client, and the file name returned in its
 * reply is then recorded through saveDocument, whose success snackbar triggers a reload. The
 * fileType field is set when the user chooses image or PDF in the bottom sheet, and it carries
 * that choice through this chain into the saved record. Image picking first checks a runtime
 * permission, then opens either the system photo picker (Android 13+) or an album activity, while
 * PDFs use the document picker; activity results come back to onActivityResult keyed by request
 * codes 234 and 2. Loading, deleting and uploading each check connectivity first and show the
 * shared loader dialog while pending.
 */
package com.bridavo.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.bridavo.R;
import com.bridavo.adapter.DocumentsAdapter;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import app.gson.BooleanTypeAdapter;
import app.school.model.DocumentItem;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;
import com.permissionx.guolindev.PermissionX;
import app.base.BaseActivity;
import app.network.NetworkUtils;
import app.api.ApiClientManager;
import com.darsh.multipleimageselect.models.Image;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DocumentUploadActivity extends BaseActivity {
    @BindView(R.id.txtUploadDocument)
    TextView txtUploadDocument;
    @BindView(R.id.recyclerDocuments) RecyclerView recyclerDocuments;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNorecord;
    /**
     * Created in onCreate before setupRecyclerView runs, because the first loadDocuments call
     * shows it; each request callback dismisses it again.
     */
    private LoaderDialog loader;
    DocumentsAdapter adapter;
    /**
     * Registered only on Android 13 and later, in onCreate; it is launched only on the
     * READ_MEDIA_IMAGES path, which is taken on the same API levels.
     */
    ActivityResultLauncher<PickVisualMediaRequest> photoPickerLauncher;
    /**
     * Set to "jpg" or "pdf" when an option is tapped in the bottom sheet and read later by
     * saveDocument as the record's Type; it stays empty until the first choice.
     */
    private String fileType = "";
    /**
     * Student whose documents are listed for non-parent users, taken from the STUDENT_ID intent
     * extra; it stays -1 when that extra is absent and is then sent as is.
     */
    private int studentId = -1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_document_upload;
    }

    /**
     * Reuses a play/download bottom-sheet layout by relabelling its two rows as image and PDF
     * choices; each row records fileType before starting its picker.
     */
    private void showUploadOptionsSheet() {
        final BottomSheetDialog bottomSheet = new BottomSheetDialog(this);
        View bottomSheetView = getLayoutInflater().inflate(R.layout.layout_bottomsheet_play_download, null);

        TextView txtImage = bottomSheetView.findViewById(R.id.txtPlay);
        // Update text for Image option
        txtImage.setText("Choose Image");

        TextView txtPdf = bottomSheetView.findViewById(R.id.txtDownload);
        // Update text and icon for PDF option
        txtPdf.setText("Choose Pdf");
        txtPdf.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_pdf, 0, 0, 0);

        bottomSheet.setContentView(bottomSheetView);

        // Image option click
        bottomSheetView.findViewById(R.id.txtPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileType = "jpg";
                // The sheet is passed along so it is closed only after permission is granted; on
                // denial it stays open for another try.
                requestMediaPermission(bottomSheet);
            }
        });

        // PDF option click
        bottomSheetView.findViewById(R.id.txtDownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileType = "pdf";
                // No permission request comes before the PDF picker; its result returns to
                // onActivityResult under request code 2.
                openPdfPicker();
                bottomSheet.dismiss();
            }
        });

        bottomSheet.show();
    }

    /**
     * Android 13 (TIRAMISU) reads images through READ_MEDIA_IMAGES, so the requested permission
     * depends on the API level; onPermissionResult later compares this name to decide which picker
     * to open.
     */
    private void requestMediaPermission(BottomSheetDialog bottomSheet) {
        String permission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        }

        final String perm = permission;

        // PermissionX shows showPermissionRationale before asking again, offers the settings
        // screen through showSettingsRationale when the user can no longer be prompted, and
        // finally reports the outcome to onPermissionResult.
        PermissionX
                .init(this)
                .permissions(permission)
                .onExplainRequestReason(this::showPermissionRationale)
                .onForwardToSettings(DocumentUploadActivity::showSettingsRationale)
                .request((allGranted, grantedList, deniedList) ->
                        onPermissionResult(perm, bottomSheet, allGranted, grantedList, deniedList));
    }

    /**
     * Deletes by id through the main API, sending the stored DbCon with it; a Success status
     * reloads the whole list instead of removing the row locally, while any other status shows the
     * server's Message.
     */
    private void deleteDocument(int documentId) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        loader.show();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("DocumentId", documentId);
        ApiClientManager.getInstance(this).getMainClient().deleteDocumentByParent(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // Status is compared case-insensitively, so "success" or "SUCCESS"
                            // also counts as success.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                Toast.makeText(DocumentUploadActivity.this, "Document deleted successfully.", Toast.LENGTH_SHORT).show();
                                loadDocuments();
                            } else {
                                Toast.makeText(DocumentUploadActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(DocumentUploadActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }

                        // The loader is dismissed on every response path, success or error, after
                        // the toast is shown.
                        if (loader != null)
                            loader.dismissIfShowing(DocumentUploadActivity.this);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(DocumentUploadActivity.this, DocumentUploadActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (loader != null)
                            loader.dismissIfShowing(DocumentUploadActivity.this);
                    }
                }
        );
    }

    /**
     * Registration happens during onCreate, because activity result launchers must be registered
     * before the activity is started; the picked Uri, or null if the user backs out, goes to
     * handlePickedUri.
     */
    private void registerPhotoPicker() {
        photoPickerLauncher =
                registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                    handlePickedUri(uri);
                });
    }

    /**
     * Supplies the text and buttons for PermissionX's explanation dialog; beforeRequest is
     * ignored, so the same wording appears before and after a first denial.
     */
    private void showPermissionRationale(ExplainScope scope, List<String> permissions, boolean beforeRequest) {
        scope.showRequestReasonDialog(permissions,
                getString(R.string.app_name) + "  needs following permissions to continue",
                "Allow",
                "Deny");
    }

    /**
     * Static because it only uses the scope it is given; the dialog sends the user to app settings
     * to grant the listed permissions by hand.
     */
    private static void showSettingsRationale(ForwardScope scope, List<String> permissions) {
        scope.showForwardToSettingsDialog(permissions,
                "Please allow following permissions in settings",
                "Allow");
    }

    /**
     * Only the READ_MEDIA_IMAGES case uses the launcher, which exists only on Android 13+ where
     * that permission is the one requested; older versions fall back to the album activity.
     */
    private void onPermissionResult(String permission, BottomSheetDialog bottomSheet, boolean allGranted, List<String> grantedList, List<String> deniedList) {

        if (allGranted) {
            if (permission.equalsIgnoreCase(Manifest.permission.READ_MEDIA_IMAGES)) {
                // Launch Photo Picker for selecting ONLY images
                photoPickerLauncher.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE) // only images
                        .build());
            } else {
                openImagePicker();
            }


            if (bottomSheet != null)
                bottomSheet.dismiss();
        } else {
            // The denied list prints through List.toString, for example
            // [android.permission.READ_EXTERNAL_STORAGE].
            Toast.makeText(this, "The following permissions are denied：" + deniedList, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resolves the picker Uri to a filesystem path through the MediaStore DATA column, then
     * uploads that file; a null cursor or empty result shows a toast, and any exception is only
     * printed.
     */
    private void handlePickedUri(Uri uri) {
        if (uri != null) {
            try {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();
                    File file = new File(picturePath);
                    // A file missing on disk stops the flow here, before any network call.
                    if (file.exists()) {
                        uploadFile(file);
                    } else {
                        Toast.makeText(this, "File does not exits.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Not able to access the data.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            Log.d("PhotoPicker", "No media selected");
        }
    }

    /**
     * ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE limits results to PDFs the content resolver can
     * open as streams; request code 2 routes the result in onActivityResult.
     */
    private void openPdfPicker() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, 2);
    }

    /**
     * Opens the album selector with a limit of one image; its result returns under request code
     * 234 as a list of Image objects.
     */
    private void openImagePicker() {
        Intent imagesIntent = new Intent(DocumentUploadActivity.this, AlbumSelectActivity.class);
        imagesIntent.putExtra("limit", 1);
        startActivityForResult(imagesIntent, 234);
    }

    /**
     * Builds the adapter with a listener that tells the delete icon apart from taps on the rest of
     * an item, lays items out two per row, then does the first load; the adapter must exist before
     * loadDocuments, which clears it.
     */
    private void setupRecyclerView() {
        recyclerDocuments.setHasFixedSize(true);

        adapter = new DocumentsAdapter(this, new DocumentsAdapter.DocumentClickListener() {
            @Override
            public void onItemClick(View view, DocumentItem item, int position) {
                // Delete asks for confirmation first, and only Yes calls deleteDocument; No just
                // closes the dialog.
                if (view.getId() == R.id.imgDelete) {
                    new AlertDialog.Builder(DocumentUploadActivity.this)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteDocument(item.getDocumentId());
                                }
                            })
                            .setMessage("Are you sure you want to delete this document ?")
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create().show();
                } else {
                    // The viewer path is host URL + "ParentDocument/" + school id + "/" + stored
                    // file name; for example host H, school 12 and file a.pdf give H +
                    // "ParentDocument/12/a.pdf".
                    String filePath = AppPreferences.getHostUrl(DocumentUploadActivity.this)
                            + "ParentDocument/" + AppPreferences.getSchoolId(DocumentUploadActivity.this)
                            + "/" + item.getFileName();

                    // PDFs go to the document opener and images to the slide viewer as a one-item
                    // list shown at position 0; any type other than "pdf" or "jpg" does nothing.
                    switch (item.getType()) {
                        case "pdf":
                            SchoolAppHelper.openDocument(filePath, DocumentUploadActivity.this);
                            break;
                        case "jpg":
                            ArrayList<String> images = new ArrayList<>();
                            images.add(filePath);
                            startActivity(new Intent(DocumentUploadActivity.this, ImageSlideActivtiy.class)
                                    .putStringArrayListExtra("bridavo.intent.extra.IMAGES", images)
                                    .putExtra("bridavo.intent.extra.is_event", true)
                                    .putExtra(SchoolAppHelper.extraPosition, 0));
                            break;
                    }
                }
            }
        });
        GridLayoutManager manager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerDocuments.setLayoutManager(manager);
        recyclerDocuments.setAdapter(adapter);

        loadDocuments();
    }

    /**
     * Posts the file as a multipart form to the school client, with school id and token as text
     * parts; the plain-text reply must contain "Success.", and what is left after removing that
     * marker is the stored file name passed to saveDocument.
     */
    private void uploadFile(File file) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        loader.show();

        // Create the parts of the multipart request
        RequestBody schoolIdId = RequestBody.create(MultipartBody.FORM, AppPreferences.getSchoolId(this));

        RequestBody token = RequestBody.create(MultipartBody.FORM, AppPreferences.getToken(this));

        RequestBody syncKey = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The file is sent under the form key "file" with its local name as the filename.
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData(
                "file",  // The key name for the file
                file.getName(),  // The filename
                syncKey  // The RequestBody for the file
        );

        // Make the API call
        ApiClientManager.getInstance(this).getSchoolClient()
                .uploadParentDocument(token, schoolIdId, fileToUpload)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response != null && response.isSuccessful()) {
                            if (!TextUtils.isEmpty(response.body()) && response.body().contains("Success.")) {
                                // For a body "Success.abc.jpg" the name passed on is "abc.jpg";
                                // replace removes every occurrence of the marker.
                                String fileName = response.body().replace("Success.", "");
                                saveDocument(fileName);
                            } else {
                                Toast.makeText(DocumentUploadActivity.this, "Error in uploading", Toast.LENGTH_SHORT).show();
                            }
                        } else
                            Toast.makeText(DocumentUploadActivity.this, response.message(), Toast.LENGTH_SHORT).show();


                        // This runs right after saveDocument is enqueued, so the loader is hidden
                        // while the save request is still pending.
                        if (loader != null)
                            loader.dismissIfShowing(DocumentUploadActivity.this);
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (loader != null)
                            loader.dismissIfShowing(DocumentUploadActivity.this);
                        Toast.makeText(DocumentUploadActivity.this, DocumentUploadActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Fetches the list for the logged-in parent's stored student (user type 2) or otherwise for
     * studentId, then replaces the adapter contents; an empty Documents array shows the no-record
     * layout instead.
     */
    public void loadDocuments() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loader.show();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        if (AppPreferences.getUserTypeId(this) == 2)
            jsonObject.addProperty("StudentId", AppPreferences.getStudentId(this));
        else
            jsonObject.addProperty("StudentId", studentId);

        // Clearing before the request empties the grid right away, so after a failed call the list
        // stays empty rather than showing old entries.
        adapter.clearItems();
        recyclerDocuments.removeAllViews();

        ApiClientManager.getInstance(this).getMainClient().getDocumentByParent(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();

                                JsonArray jsonArray = response.body().get("Documents").getAsJsonArray();
                                if (jsonArray.size() > 0) {
                                    // A custom adapter is registered for primitive boolean fields,
                                    // so DocumentItem's booleans are read through
                                    // BooleanTypeAdapter instead of Gson's default handling.
                                    Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();

                                    ArrayList<DocumentItem> documents = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        JsonObject documentJson = jsonArray.get(i).getAsJsonObject();

                                        DocumentItem documentItem = gson.fromJson(documentJson, DocumentItem.class);
                                        documents.add(documentItem);
                                    }

                                    // Cleared again so that only this response's items remain,
                                    // even if another load filled the adapter in the meantime.
                                    adapter.clearItems();
                                    adapter.addItems(documents);
                                    adapter.notifyDataSetChanged();

                                    // The no-record layout is hidden only when at least one
                                    // document came back.
                                    mLayoutNorecord.setVisibility(View.GONE);
                                } else
                                    mLayoutNorecord.setVisibility(View.VISIBLE);
                            } else {
                                Toast.makeText(DocumentUploadActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else
                            Toast.makeText(DocumentUploadActivity.this, response.message(), Toast.LENGTH_SHORT).show();

                        if (loader != null)
                            loader.dismissIfShowing(DocumentUploadActivity.this);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(DocumentUploadActivity.this, DocumentUploadActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (loader != null)
                            loader.dismissIfShowing(DocumentUploadActivity.this);
                    }
                }
        );
    }

    /**
     * Records an uploaded file under the parent's stored student id, with an empty title and the
     * fileType chosen earlier; unlike the other requests it neither checks connectivity nor shows
     * the loader itself.
     */
    public void saveDocument(String fileName) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("Title", "");
        jsonObject.addProperty("Type", fileType);
        jsonObject.addProperty("FileName", fileName);
        jsonObject.addProperty("StudentId", AppPreferences.getStudentId(this));

        ApiClientManager.getInstance(this).getMainClient().uploadDocumentByParent(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                if (loader != null && loader.isShowing())
                                    loader.dismiss();

                                // The list reloads only once the snackbar is dismissed, so the
                                // success message appears before loadDocuments shows the loader
                                // again.
                                Snackbar.make(recyclerDocuments, "Document uploaded successfully.", Snackbar.LENGTH_SHORT)
                                        .addCallback(new Snackbar.Callback() {
                                            @Override
                                            public void onDismissed(Snackbar transientBottomBar, int event) {
                                                super.onDismissed(transientBottomBar, event);
                                                loadDocuments();
                                            }
                                        }).show();
                            } else {
                                Toast.makeText(DocumentUploadActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else
                            Toast.makeText(DocumentUploadActivity.this, response.message(), Toast.LENGTH_SHORT).show();

                        if (loader != null)
                            loader.dismissIfShowing(DocumentUploadActivity.this);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(DocumentUploadActivity.this, DocumentUploadActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (loader != null)
                            loader.dismissIfShowing(DocumentUploadActivity.this);
                    }
                }
        );
    }

    /**
     * Both picker results are handled only on RESULT_OK: 234 brings album images that are uploaded
     * one by one, and 2 brings a PDF Uri that is first copied to a local file because uploadFile
     * takes a File.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 234) {
                try {
                    // When an Image is picked
                    // Get the Image from data
                    List<Image> selectedImages = data.getParcelableArrayListExtra("images");

                    // Each selected image starts its own upload; with the limit of one set in
                    // openImagePicker, a normal pick sends a single request.
                    for (int i = 0, l = selectedImages.size(); i < l; i++) {
                        File file = new File(selectedImages.get(i).path);
                        uploadFile(file);
                    }
                } catch (Throwable e) {
                    // Any failure while reading the result, such as a missing images extra, is
                    // shown as raw exception text in a toast.
                    e.printStackTrace();
                    Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }

            if (requestCode == 2) {
                // The document picker returns a content Uri, not a path, so its contents are
                // copied into a File that uploadFile can send.
                File newFile = SchoolAppHelper.copyUriToFile(data.getData(), this);
                Log.d("newFilePath", newFile.getAbsolutePath());
                uploadFile(newFile);
            }
        }
    }

    /**
     * The upload sheet opens only for user type 2, matching the button visibility set in onCreate.
     */
    @OnClick({R.id.txtUploadDocument})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtUploadDocument:
                if (AppPreferences.getUserTypeId(this) == 2)
                    showUploadOptionsSheet();
                break;
        }
    }

    /**
     * Order matters here: views are bound before use, the loader is created before
     * setupRecyclerView starts the first load, and the student id extra is read before that load
     * sends it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbarView());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Documents");
        }

        loader = new LoaderDialog(this, "Please wait...");

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("bridavo.intent.extra.STUDENT_ID"))
            studentId = getIntent().getExtras().getInt("bridavo.intent.extra.STUDENT_ID");
        txtUploadDocument.setVisibility(AppPreferences.getUserTypeId(this) == 2 ? View.VISIBLE : View.GONE);
        setupRecyclerView();

        // The photo picker launcher is registered only where READ_MEDIA_IMAGES is requested, which
        // is the only path that launches it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerPhotoPicker();
    }
}
