/*
 * Shows a swipeable, zoomable gallery of images whose URLs arrive in the starting intent, and lets
 * the user save, share or edit the page on screen. Each non-GIF page is loaded as a bitmap and
 * recorded in cachedImages under its pager position. A menu tap first copies the current page's
 * bitmap and name into selectedBitmap and imageName, and the save, share and edit helpers then
 * read those two fields. Editing writes the bitmap to a private PNG, starts EditImageActivity with
 * request code 200, and onActivityResult uploads the file it returns. In rotate-only mode that
 * upload is a two-step student picture update (uploadStudentImage, then submitPictureUrl);
 * otherwise it is a single checked-work upload, and on success each path sets RESULT_OK and
 * finishes.
 */
package com.bridavo.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridavo.R;
import com.bridavo.utils.CirclePageIndicator;

import com.bumptech.glide.request.RequestOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import pub.devrel.easypermissions.AppSettingsDialog;

import school.CachedImage;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.network.NetworkUtils;
import app.util.AppPreferences;
import util.ImageDownloader;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonObject;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the EasyPermissions callbacks next to a direct ActivityCompat request path; both
 * routes end in openImageEditor once storage access is granted.
 */
public class ImageSlideActivtiy extends BaseActivity implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    @BindView(R.id.toolbar_actionbar)
    Toolbar mActionBarToolbar;

    @BindView(R.id.pager)
    ViewPager myPager;

    @BindView(R.id.indicator)
    CirclePageIndicator mIndicator;

    /**
     * Page sources in pager order, so an index equals a page position; replaced by the intent's
     * list when that extra exists, otherwise left empty and the pager shows no pages.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Page to open first; Bundle.getInt yields 0 when the position extra is absent.
     */
    int currentPosition = 0;
    /**
     * Holds at most one entry per page position, in load order rather than page order, so lookups
     * scan for a matching position; GIF pages are never added.
     */
    private ArrayList<CachedImage> cachedImages = new ArrayList<>();
    /**
     * Only decides whether the edit menu item is visible.
     */
    private boolean isEditMode = false;
    /**
     * Sent to the editor, and when the edited file comes back it picks the student picture upload
     * over the checked-work upload.
     */
    private boolean isRotateOnly = false;
    /**
     * Stays -1 unless the student id extra is given; it is sent with both steps of the student
     * picture update.
     */
    private int studentId = -1;
    /**
     * Set by onOptionsItemSelected before every action; null whenever the current page has no
     * cache entry, such as a GIF or a page still loading.
     */
    private Bitmap selectedBitmap;
    private String imageName;
    /**
     * Created in onCreate, so it exists before any upload callback can run.
     */
    private LoaderDialog loaderDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.slider_layout;
    }

    /**
     * Precondition: selectedBitmap is set; if it is null the compress call throws, the outer catch
     * swallows it and the editor never starts.
     */
    private void openImageEditor() {
        ContextWrapper cw = new ContextWrapper(this);
        File directory = cw.getDir("ExampleSchool", Context.MODE_PRIVATE);
        if (!directory.exists()) {
            directory.mkdirs();
        }

        // The name is a fixed prefix plus imageName, so editing the same page again reuses and
        // overwrites the same file.
        String path = "ExampleSchool" + imageName;
        File imageFile = new File(directory, path);

        try {
            imageFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Write the selected bitmap to a private file and hand its path to the editor
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            // PNG is lossless, so Bitmap.compress ignores the quality value of 85 here.
            selectedBitmap.compress(Bitmap.CompressFormat.PNG, 85, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // Request code 200 must match the check in onActivityResult, or the edited file would
            // never be uploaded.
            startActivityForResult(
                    new Intent(this, EditImageActivity.class)
                            .putExtra("bridavo.intent.extra.name", imageFile.getPath())
                            .putExtra(SchoolAppHelper.extraIsRotateOnly, isRotateOnly)
                    , 200);


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * EasyPermissions runs this method again once permission request 123 is granted, so the editor
     * opens without another tap.
     */
    @AfterPermissionGranted(123)
    public void saveEditTask() {
        if (hasStoragePermission()) {
            openImageEditor();
        } else {
            // EasyPermissions shows the rationale text before asking again when the user has
            // declined earlier.
            EasyPermissions.requestPermissions(
                    this,
                    "Storage permission are needed to edit and save images on device.",
                    123,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

    }

    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * With a loaded bitmap it writes a file and reports the outcome; without one it either
     * downloads the page as a GIF or asks the user to wait. The GIF test is a substring match on
     * ".gif" anywhere in the URL, the same test the adapter uses to skip caching.
     */
    private void saveImageToGallery() {

        if (selectedBitmap != null) {
            File myFile = null;
            try {
                OutputStream out = null;
                // From Android Q the image is inserted through MediaStore into a Pictures
                // subfolder, so no file path is needed; older versions write straight into a
                // folder at the external storage root and keep that File for the scan broadcast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "ExampleSchool" + imageName);
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "ExampleSchool");

                    Uri imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    out = (FileOutputStream) getContentResolver().openOutputStream(Objects.requireNonNull(imageUri));
                } else {
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ExampleSchool";
                    File dir = new File(path);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }


                    myFile = new File(dir, "ExampleSchool" + imageName);


                    out = new FileOutputStream(myFile);
                }

                // Both branches share this write, and the stream is closed before the success
                // toast, so the toast follows a completed write.
                selectedBitmap.compress(Bitmap.CompressFormat.PNG, 85, out);

                out.flush();
                out.close();

                Toast.makeText(ImageSlideActivtiy.this, "Image saved to gallery successfully.", Toast.LENGTH_SHORT).show();

                // The scan request has its own try, so a failure in it, such as myFile still being
                // null after the MediaStore branch, cannot replace the success toast with the
                // error toast.
                try {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(myFile);
                    intent.setData(contentUri);
                    sendBroadcast(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(ImageSlideActivtiy.this, "Facing an error to save the image.", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (imageUrls.get(myPager.getCurrentItem()).contains(".gif")) {
                // The name is a "Gif_" prefix plus the current time in milliseconds, so repeated
                // saves of one GIF get distinct names.
                ImageDownloader.downloadImage(this, imageUrls.get(myPager.getCurrentItem()), "Gif_" + Calendar.getInstance().getTimeInMillis(), new ImageDownloader.DownloadCallback() {
                    @Override
                    public void onDownloadFinished(boolean status) {
                        Toast.makeText(ImageSlideActivtiy.this, status ? "Gif image saved to gallery successfully." : "Facing an error to download the GIF image.",
                                Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Toast.makeText(this, "Please wait for image to load.", Toast.LENGTH_SHORT).show();
            }


        }

    }

    /**
     * Writes the bitmap as a full-quality JPEG to image.jpg in the app's files directory,
     * overwriting the previous share, then offers it through a chooser with a FileProvider content
     * URI.
     */
    private void shareImage(Bitmap bitmap) {
        try {
            // Building an empty VmPolicy and installing it replaces any earlier VM policy with one
            // that detects nothing.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            File f = new File(this.getFilesDir() + File.separator + "image.jpg");
            try {
                f.createNewFile();
                FileOutputStream fo = new FileOutputStream(f);
                fo.write(bytes.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
            }

            // getUriForFile needs a provider registered under the package name plus ".provider"
            // whose paths cover the files directory; otherwise it throws and the outer catch drops
            // the share.
            Uri bmpUri = FileProvider.getUriForFile(ImageSlideActivtiy.this, getApplicationContext().getPackageName() + ".provider", f);
            share.putExtra(Intent.EXTRA_STREAM, bmpUri);
            startActivity(Intent.createChooser(share, "Share Image"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the edited file as checked work: token, school id and a "file" part named after
     * imageName. The loader shown here is dismissed on the error paths, and success returns
     * RESULT_OK to the caller and closes the gallery.
     */
    private void uploadImageFile(File imageFile) {
        if (!NetworkUtils.isNetworkAvailable(ImageSlideActivtiy.this)) {
            Toast.makeText(ImageSlideActivtiy.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loaderDialog.show();

        RequestBody schoolId = RequestBody.create(MultipartBody.FORM, AppPreferences.getSchoolId(ImageSlideActivtiy.this));
        RequestBody token = RequestBody.create(MultipartBody.FORM, AppPreferences.getToken(ImageSlideActivtiy.this));
        RequestBody type = RequestBody.create(MultipartBody.FORM, "Student");

        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", imageName, requestFile);
        ApiClientManager.getInstance(ImageSlideActivtiy.this).getSchoolClient().uploadCheckedWork(token, schoolId, body).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only a 2xx response counts as success; any other status shows the HTTP message
                // and leaves the gallery open for another try.
                if (response != null && response.isSuccessful()) {
                    if (loaderDialog.isShowing()) {
                        loaderDialog.dismiss();
                    }
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(ImageSlideActivtiy.this, response.message(), Toast.LENGTH_SHORT).show();
                    if (loaderDialog != null) {
                        loaderDialog.dismissSafely(ImageSlideActivtiy.this);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                if (loaderDialog != null) {
                    loaderDialog.dismissSafely(ImageSlideActivtiy.this);
                }
                Toast.makeText(ImageSlideActivtiy.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * First of the two student picture steps: uploads the file with token, school id, type and
     * studentId, and on success passes the returned URL to submitPictureUrl, which shows the
     * loader and finishes the activity.
     */
    private void uploadStudentImage(File file) {
        if (!NetworkUtils.isNetworkAvailable(ImageSlideActivtiy.this)) {
            Toast.makeText(ImageSlideActivtiy.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }


        RequestBody schoolId = RequestBody.create(MultipartBody.FORM, AppPreferences.getSchoolId(ImageSlideActivtiy.this));
        RequestBody token = RequestBody.create(MultipartBody.FORM, AppPreferences.getToken(ImageSlideActivtiy.this));
        RequestBody type = RequestBody.create(MultipartBody.FORM, "Student");
        RequestBody stuId = RequestBody.create(MultipartBody.FORM, String.valueOf(studentId));

        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part is named after the file itself, so the server sees the editor's output name
        // rather than imageName.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        ApiClientManager
                .getInstance(ImageSlideActivtiy.this)
                .getSchoolClient()
                .uploadImage(token, schoolId, type, stuId, body)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        if (response != null && response.isSuccessful()) {
                            // The body must hold the marker "Success."; every occurrence of the
                            // marker is stripped and the rest is taken as the picture URL, so
                            // "Success.pics/7.png" becomes "pics/7.png".
                            if (!TextUtils.isEmpty(response.body()) && response.body().contains("Success.")) {
                                String image_url = response.body().replace("Success.", "");
                                submitPictureUrl(image_url);
                            } else {
                                Toast.makeText(ImageSlideActivtiy.this, "Error in uploading image", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ImageSlideActivtiy.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                            if (loaderDialog != null) {
                                loaderDialog.dismissSafely(ImageSlideActivtiy.this);
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable throwable) {
                        Toast.makeText(ImageSlideActivtiy.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (loaderDialog != null) {
                            loaderDialog.dismissSafely(ImageSlideActivtiy.this);
                        }
                    }
                });
    }

    /**
     * Before Android Q write access is asked for under requestId when not yet held, and the answer
     * arrives in onRequestPermissionsResult; when it is already held, or from Q on, the editor
     * opens directly.
     */
    private void requestStoragePermission(int requestId) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        requestId);
            } else {
                openImageEditor();
            }
        } else {


            openImageEditor();

        }


    }

    /**
     * Only an OK result for request 200 that carries a path is acted on; cancelling the editor
     * leaves the gallery as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 200 && data.hasExtra(SchoolAppHelper.extraUrl)) {
                String imagePath = data.getStringExtra(SchoolAppHelper.extraUrl);
                if (imagePath != null) {
                    // isRotateOnly chooses the two-step student picture update, otherwise a single
                    // checked-work upload.
                    if (isRotateOnly) {
                        uploadStudentImage(new File(imagePath));
                    } else {
                        uploadImageFile(new File(imagePath));
                    }
                }
            }
        }

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        ButterKnife.bind(this);
        loaderDialog = new LoaderDialog(this, "Please wait...");
        // All other extras are read only when the image list is present; without it the pager
        // stays empty and the flags keep their defaults.
        if (getIntent().getStringArrayListExtra("bridavo.intent.extra.IMAGES") != null) {
            imageUrls = getIntent().getStringArrayListExtra("bridavo.intent.extra.IMAGES");
            currentPosition = getIntent().getExtras().getInt(SchoolAppHelper.extraPosition);

            if (getIntent().getExtras().containsKey(SchoolAppHelper.extraIsEdit)) {
                isEditMode = getIntent().getExtras().getBoolean(SchoolAppHelper.extraIsEdit);
            }

            if (getIntent().getExtras().containsKey(SchoolAppHelper.extraIsRotateOnly)) {
                isRotateOnly = getIntent().getExtras().getBoolean(SchoolAppHelper.extraIsRotateOnly);
            }
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.STUDENT_ID")) {
                this.studentId = getIntent().getExtras().getInt("bridavo.intent.extra.STUDENT_ID");
            }

            // Rebuilds the menu so the edit item reflects isEditMode as read from the extras.
            invalidateOptionsMenu();
        }

        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        }

        // The adapter gets the same list object as imageUrls, which instantiateItem also reads, so
        // its count and its page sources stay in step.
        ImagePagerAdapter adapter = new ImagePagerAdapter(this, imageUrls);
        myPager.setAdapter(adapter);
        myPager.setCurrentItem(currentPosition);
        mIndicator.setViewPager(myPager);
        // Sizes are in dp scaled to pixels: at density 2.0 the dot radius is 8 px and the stroke 4
        // px.
        final float myDensity = getResources().getDisplayMetrics().density;
        mIndicator.setBackgroundColor(0x00000000);
        mIndicator.setRadius(4 * myDensity);
        mIndicator.setPageColor(getResources().getColor(android.R.color.white));
        mIndicator.setStrokeColor(0xFF000000);
        mIndicator.setStrokeWidth(2 * myDensity);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_menu_image_share, menu);
        boolean isEditMode = this.isEditMode;
        MenuItem edit = menu.findItem(R.id.action_edit);
        if (isEditMode) {
            edit.setVisible(true);
        } else {
            edit.setVisible(false);
        }
        return true;
    }

    /**
     * Every item runs the lookup first, so save, share and edit all act on the page showing at tap
     * time; the method returns true for every item, unknown ones included.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int position = myPager.getCurrentItem();

        // Pick up the loaded bitmap of the page currently shown
        selectedBitmap = null;
        imageName = null;
        // For example, with the pager on page 2 and entries stored for positions 0 then 2, the
        // scan passes index 0 and takes index 1.
        if (cachedImages.size() > 0) {
            for (int i = 0; i < cachedImages.size(); i++) {
                if (cachedImages.get(i).getPosition() == position) {
                    selectedBitmap = cachedImages.get(i).getBitmap();
                    imageName = cachedImages.get(i).getName();
                    break;
                }
            }
        }

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_edit:
                // Request code 1000 belongs to the direct path; its answer comes back through
                // onRequestPermissionsResult.
                requestStoragePermission(1000);
                break;
            case R.id.action_save:
                saveImageToGallery();
                break;
            case R.id.action_share:
                // Share does nothing while the page has no cached bitmap, such as a GIF or a page
                // still loading.
                if (selectedBitmap != null)
                    shareImage(selectedBitmap);
                break;
        }

        return true;
    }

    /**
     * Only the first grant result is checked and the request code is ignored, so any granted
     * request opens the editor. A denial shows a dialog that cannot be dismissed without asking
     * again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openImageEditor();
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("The app needs this permission to edit photos on your device.");
            alertDialogBuilder.setPositiveButton("Update Permission", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestStoragePermission(1000);
                }
            });
            alertDialogBuilder.setCancelable(false);
            AlertDialog alert = alertDialogBuilder.create();
            alert.show();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Any granted EasyPermissions request, 123 included, opens the editor here.
        Log.d("ImageActivity", "onPermissionsGranted:" + requestCode + ":" + perms.size());
        openImageEditor();
    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {

    }

    /**
     * Logs the denial. Shows the app settings dialog only when EasyPermissions.somePermissionPermanentlyDenied returns true for the
     * denied permissions.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d("ImageActivity", "onPermissionsDenied:" + requestCode + ":" + perms.size());

        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    /**
     * Inner, non-static class, so pages can write into the activity's cachedImages and read
     * imageUrls.
     */
    class ImagePagerAdapter extends PagerAdapter {
        ArrayList<String> images;
        Activity activity;

        public ImagePagerAdapter(Activity activity, ArrayList<String> images) {
            this.images = images;
            this.activity = activity;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Returning null means the adapter keeps no saved state of its own across a restore.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        /**
         * Each page inflates a zoom layout, tags its ImageView with a file name guessed from the
         * URL, and loads it with Glide; that tag later becomes imageName for save, share and edit.
         * Spaces are encoded as %20 before both the name guess and the load.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View imageLayout = inflater.inflate(R.layout.zoom_image_view, null);
            final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.myZoomageView);
            imageLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setTag(URLUtil.guessFileName(imageUrls.get(position).replace(" ", "%20"), null, null));

            // GIFs load as animated drawables and never reach cachedImages, which is why saving
            // them takes the download branch.
            if (imageUrls.get(position).contains(".gif")) {
                Glide
                        .with(activity)
                        .load(imageUrls.get(position).replace(" ", "%20"))
                        .into(imageView);
            } else {
                // The bitmap is scaled to fit inside 1024 by 768 keeping its aspect ratio: a 3000
                // by 1000 image arrives as about 1024 by 341.
                Glide
                        .with(activity)
                        .asBitmap()
                        .load(imageUrls.get(position).replace(" ", "%20"))
                        .apply(new RequestOptions().override(1024, 768).fitCenter())

                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                try {
                                    // The cap keeps the list from growing without bound when pages
                                    // are recreated. A reloaded page replaces its own entry.
                                    boolean replaced = false;
                                    for (int i = 0; i < cachedImages.size(); i++) {
                                        if (cachedImages.get(i).getPosition() == position) {
                                            cachedImages.set(i, new CachedImage(position, resource, (String) imageView.getTag()));
                                            replaced = true;
                                            break;
                                        }
                                    }
                                    // A page whose position is not yet present is added only while
                                    // there are fewer entries than URLs.
                                    if (!replaced && cachedImages.size() < imageUrls.size()) {
                                        cachedImages.add(new CachedImage(position, resource, (String) imageView.getTag()));
                                    }
                                    imageView.setImageBitmap(resource);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // If caching or display fails, the page falls back to an
                                    // ordinary drawable load, so it still shows but has no cache
                                    // entry.
                                    Glide
                                            .with(activity)
                                            .load(imageUrls.get(position).replace(" ", "%20"))
                                            .into(imageView);
                                }
                            }

                            // Nothing is cleared here, so the view keeps the last bitmap until the
                            // page is removed.
                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }
                        });


            }
            // The page view itself is the key returned to the pager, which is why isViewFromObject
            // compares identity.
            container.addView(imageLayout);

            return imageLayout;
        }
    }

    /**
     * Second step of the student picture update: sends the database connection, picture URL and
     * studentId as JSON. A "Success" status, compared ignoring case, shows a toast, returns
     * RESULT_OK and finishes; any other status shows the server's Message. The loader is dismissed
     * on every callback path.
     */
    protected void submitPictureUrl(String picUrl) {

        if (!NetworkUtils.isNetworkAvailable(ImageSlideActivtiy.this)) {
            Toast.makeText(ImageSlideActivtiy.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loaderDialog.show();
        // The try covers only building and enqueueing the request; errors inside the callbacks are
        // not caught here.
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(ImageSlideActivtiy.this));
            jsonObject.addProperty("Pic", picUrl);
            jsonObject.addProperty("StudentId", studentId);
            ApiClientManager.getInstance(ImageSlideActivtiy.this).getMainClient().updateStudentPic(SchoolAppHelper.getApiHeaders(ImageSlideActivtiy.this), jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    if (response.isSuccessful() && response.body() != null) {
                        String status = response.body().get("Status").getAsString();
                        if (status.equalsIgnoreCase("Success")) {
                            Toast.makeText(ImageSlideActivtiy.this, "Image uploaded successfully", Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(ImageSlideActivtiy.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ImageSlideActivtiy.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    if (loaderDialog != null) {
                        loaderDialog.dismissSafely(ImageSlideActivtiy.this);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable throwable) {
                    Toast.makeText(ImageSlideActivtiy.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (loaderDialog != null) {
                        loaderDialog.dismissSafely(ImageSlideActivtiy.this);
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
