/*
 * Shows one achievement's description and image thumbnails, and lets the user open, delete or save
 * those images or delete the whole achievement. onCreate reads the achievement's ID, name,
 * description and image list from the launching intent, then populateImages builds one thumbnail
 * view per image and loads it with Glide. Each non-GIF image that finishes loading overwrites the
 * shared bitmap field, which the download menu action later writes to device storage. Both delete
 * calls show the shared loader dialog, post a JSON body to the main API client, and on a "Success"
 * status set RESULT_OK and close the screen so the caller can react.
 */
package com.bridavo.ui;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import com.bumptech.glide.Glide;
import com.bridavo.R;

import app.api.ApiClientManager;
import app.databinding.AchievmentNextBinding;
import app.school.model.Achievement;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.network.NetworkUtils;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Objects;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class AchievmentNextScreenActivity extends AppCompatActivity {

    /**
     * Sent as AchievementID when deleting. It stays empty if the intent has no ID extra.
     */
    private String achievementId = "";
    /**
     * Used both as the toolbar title and as the suffix of the saved file's name, so an empty value
     * gives a bare prefix as the file name.
     */
    private String imageName = "";
    private AchievmentNextBinding binding;
    /**
     * Replaced in onCreate by the intent's parcelable list. A thumbnail's tag is its index into
     * this list, which is how a cross button finds the image ID to delete.
     */
    private ArrayList<Achievement> achievementImages = new ArrayList<>();
    /**
     * Set only from BitmapDrawable results in populateImages. It stays null until a non-GIF image
     * has loaded, and saveImageToGallery checks for that.
     */
    private Bitmap bitmap;
    private LoaderDialog progressDialog;

    /**
     * Deletes the whole achievement on the server. The network check returns before the loader is
     * shown, so no dialog is left open when offline.
     */
    private void deleteAchievement() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this,
                    getString(R.string.no_network),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        JsonObject params = new JsonObject();
        params.addProperty("AchievementID", achievementId);
        // The server call needs the stored database connection value alongside the ID.
        params.addProperty("DbCon", AppPreferences.getDbConnection(this));

        ApiClientManager.getInstance(this).getMainClient()
                .deleteAchievements(SchoolAppHelper.getApiHeaders(this), params)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call,
                                   Response<JsonObject> response) {

                        // There are three outcomes: an HTTP success whose Status is "Success"
                        // (case-insensitive) closes the screen, an HTTP success with any other
                        // status shows the body's Message, and an HTTP error shows the response's
                        // status message.
                        if (response.isSuccessful()) {

                            if (response.body() != null &&
                                    response.body().get("Status").getAsString()
                                            .equalsIgnoreCase("Success")) {

                                Toast.makeText(
                                        AchievmentNextScreenActivity.this,
                                        "Achievement deleted successfully.",
                                        Toast.LENGTH_SHORT).show();

                                // RESULT_OK tells the launching screen the achievement is gone, so
                                // it can refresh its list.
                                setResult(RESULT_OK);
                                finish();

                            } else {

                                Toast.makeText(
                                        AchievmentNextScreenActivity.this,
                                        response.body() != null ? response.body().get("Message").getAsString() : response.message(),
                                        Toast.LENGTH_SHORT).show();

                            }

                        } else {

                            Toast.makeText(
                                    AchievmentNextScreenActivity.this,
                                    response.message(),
                                    Toast.LENGTH_SHORT).show();

                        }

                        // The loader is dismissed on every response path, after the toast and
                        // after finish() has been requested.
                        if (progressDialog != null) progressDialog.dismissIfShowing(AchievmentNextScreenActivity.this);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                        Toast.makeText(
                                AchievmentNextScreenActivity.this,
                                getString(R.string.not_responding),
                                Toast.LENGTH_SHORT).show();

                        // A transport failure such as a timeout lands here, and the loader is
                        // dismissed just as on a response.
                        if (progressDialog != null) progressDialog.dismissIfShowing(AchievmentNextScreenActivity.this);

                    }
                });
    }

    /**
     * Deletes a single image by its server ID. It follows the same steps as deleteAchievement, but
     * the body key is Id.
     */
    private void deleteAchievementImage(int imageId) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this,
                    getString(R.string.no_network),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        JsonObject params = new JsonObject();
        params.addProperty("Id", imageId);
        params.addProperty("DbCon", AppPreferences.getDbConnection(this));

        ApiClientManager.getInstance(this).getMainClient()
                .deleteAchievementImage(SchoolAppHelper.getApiHeaders(this), params)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call,
                                   Response<JsonObject> response) {

                        if (response.isSuccessful()) {

                            if (response.body() != null &&
                                    response.body().get("Status").getAsString()
                                            .equalsIgnoreCase("Success")) {

                                Toast.makeText(
                                        AchievmentNextScreenActivity.this,
                                        "Achievement image deleted successfully.",
                                        Toast.LENGTH_SHORT).show();

                                // Even a single-image delete closes the whole screen instead of
                                // removing the one thumbnail, so the caller reloads the
                                // achievement and comes back with an updated image list.
                                setResult(RESULT_OK);
                                finish();

                            } else {

                                Toast.makeText(
                                        AchievmentNextScreenActivity.this,
                                        response.body() != null ? response.body().get("Message").getAsString() : response.message(),
                                        Toast.LENGTH_SHORT).show();

                            }

                        } else {

                            Toast.makeText(
                                    AchievmentNextScreenActivity.this,
                                    response.message(),
                                    Toast.LENGTH_SHORT).show();

                        }

                        if (progressDialog != null) progressDialog.dismissIfShowing(AchievmentNextScreenActivity.this);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                        Toast.makeText(
                                AchievmentNextScreenActivity.this,
                                getString(R.string.not_responding),
                                Toast.LENGTH_SHORT).show();

                        if (progressDialog != null) progressDialog.dismissIfShowing(AchievmentNextScreenActivity.this);

                    }
                });
    }


    /**
     * Writes the last loaded bitmap to shared storage. If no bitmap has loaded yet, it only asks
     * the user to wait.
     */
    private void saveImageToGallery() {
        if (bitmap != null) {
            try {
                OutputStream fos = null;
                File image = null;
                // Below Android 10 the file is written by direct path under external storage. From
                // Android 10 on it goes through MediaStore, which needs no direct path access.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    String imagesDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/NorthfieldSchool";

                    File file = new File(imagesDir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    // The file name is a fixed prefix plus imageName, so saving a second
                    // achievement with the same name targets the same path.
                    image = new File(file, "NorthfieldSchool" + imageName);

                    fos = new FileOutputStream(image);
                } else {
                    try {
                        ContentResolver resolver = getContentResolver();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "NorthfieldSchool" + imageName);
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "NorthfieldSchool");
                        // RELATIVE_PATH places the entry under the Pictures directory in a
                        // subfolder. insert can return null, which requireNonNull turns into an
                        // exception that the catch below absorbs.
                        Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        fos = resolver.openOutputStream(Objects.requireNonNull(imageUri));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // A null stream means the MediaStore insert or open failed (or threw and was
                // caught), so the user is told and nothing is compressed.
                if (fos == null) {
                    Toast.makeText(this, "Unable to save image.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Compress the bitmap into the output stream
                bitmap.compress(Bitmap.CompressFormat.PNG, 85, fos);
                fos.flush();
                fos.close();
                Toast.makeText(this, "Image saved to gallery successfully.", Toast.LENGTH_SHORT).show();

                // Ask the media scanner to index the saved file
                try {
                    // The scan request is wrapped in its own try, so a failure here is only
                    // printed and never undoes the save that was already reported.
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(image);
                    scanIntent.setData(contentUri);
                    sendBroadcast(scanIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "Please wait for image to load.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds one thumbnail view per achievement image and adds it to the container, in list order.
     */
    private void populateImages() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Filled as the loop runs and captured by every click listener. Because clicks happen
        // after the loop ends, each click passes the complete URL list.
        final ArrayList<String> imagePaths = new ArrayList<>();
        for (int i = 0; i < achievementImages.size(); i++) {
            LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout is inflated with no parent, so its root layout params are not resolved
            // against the container.
            View view = layoutInflater.inflate(R.layout.achievement_image_view, null);
            ImageView imageView = view.findViewById(R.id.imageviewMain);
            view.findViewById(R.id.imageviewMain).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is the Integer index i set below, read back through toString and
                    // parseInt, and it doubles as the start position in the slide screen.
                    int position = Integer.parseInt(view.getTag().toString());
                    startActivity(new Intent(AchievmentNextScreenActivity.this,
                            ImageSlideActivtiy.class)
                            .putStringArrayListExtra("bridavo.intent.extra.IMAGES", imagePaths)
                            .putExtra(SchoolAppHelper.extraPosition, position));
                }
            });
            imageView.setTag(i);

            // The cross button gets the same index tag, so the confirm dialog can map it back to
            // achievementImages and its image ID.
            view.findViewById(R.id.btnCross).setTag(i);
            view.findViewById(R.id.btnCross).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    new AlertDialog.Builder(AchievmentNextScreenActivity.this, android.R.style.Theme_Material_Dialog_Alert)
                            .setTitle("")
                            .setMessage("Are you sure you want to delete this image?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // Here view is the cross button passed to the outer onClick,
                                    // not the dialog.
                                    int position = Integer.parseInt(view.getTag().toString());
                                    deleteAchievementImage(achievementImages.get(position).getAchievementImageId());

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

            // The image URL is the host URL, then "/achievement/", the school ID and the item's
            // file path. For example, host H, school 5 and path a.png give H/achievement/5/a.png.
            String evntsImage = AppPreferences.getHostUrl(this) +
                    "/achievement/" +
                    AppPreferences.getSchoolId(this) +
                    "/" +
                    achievementImages.get(i).getFilePath();
            // The unescaped URL is stored for the slide screen; only the Glide load below swaps
            // spaces for %20.
            imagePaths.add(evntsImage);
            // A contains check rather than an endsWith check means any URL with ".gif" anywhere in
            // it takes this branch. These load straight into the view with a crossfade and never
            // set bitmap, so a GIF-only achievement cannot be downloaded.
            if (evntsImage.contains(".gif")) {
                Glide.with(this)
                        .load(evntsImage.replace(" ", "%20"))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageView);
            } else {
                Glide.with(this)
                        .load(evntsImage.replace(" ", "%20"))
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(
                                    Drawable resource,
                                    Transition<? super Drawable> transition) {
                                imageView.setImageDrawable(resource);
                                // Each completed load replaces bitmap, so with several images the
                                // one saved is whichever finished last, not necessarily the last
                                // in the list.
                                if (resource instanceof android.graphics.drawable.BitmapDrawable) bitmap = ((android.graphics.drawable.BitmapDrawable) resource).getBitmap();
                            }
                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }
                        });
            }

            // Views are added even before their images arrive, since Glide fills them in
            // asynchronously.
            binding.contentBinding.imageContainer.addView(view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AchievmentNextBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Created before any network call can run, because both delete methods call show() on it
        // without a null check.
        progressDialog = new LoaderDialog(this,"Please wait...");

        String des = "";
        String activityFrom = "";
        // All extras are optional individually. Name and ID are read only when present, so their
        // empty defaults survive otherwise.
        if (getIntent().getExtras() != null) {
            achievementImages = getIntent().getExtras().
                    getParcelableArrayList(SchoolAppHelper.extraImageUrl);
            des = getIntent().getExtras().getString("northfieldschool.intent.extra.DESCRIPTION");
            activityFrom = getIntent().getExtras().
                    getString("extra_activity_from");

            if (getIntent().getExtras().containsKey("northfieldschool.intent.extra.name")) {
                imageName = getIntent().getExtras().getString("northfieldschool.intent.extra.name");
            }
            if (getIntent().getExtras().containsKey("northfieldschool.intent.extra.ID")) {
                achievementId = getIntent().getExtras().getString("northfieldschool.intent.extra.ID");
            }
        }
        setSupportActionBar(binding.toolbar);
        // The default up arrow is turned off and a custom navigation icon is set instead, with its
        // click routed to onBackPressed below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        binding.toolbar.setNavigationIcon(SchoolAppHelper.getCompatDrawable(
                this, R.drawable.ic_up));
        // The title is changed only when launched from the achievements screen. There it falls
        // back to "Achievement Details" when no name was passed; otherwise the title set by
        // setSupportActionBar stays.
        if (activityFrom.equalsIgnoreCase("Achievements"))
        {
            if (TextUtils.isEmpty(imageName))
            {
                getSupportActionBar().setTitle("Achievement Details");
            }
            else
            {
                getSupportActionBar().setTitle(imageName);
            }
        }
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        binding.contentBinding.txtDescription.setText(des);

        // An empty list skips building views, leaving only the description.
        if (achievementImages.size() > 0) {
            populateImages();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_menu_achievement, menu);
        MenuItem item = menu.findItem(R.id.action_delete);
        // The delete action is made visible only for user type 1 or a super admin. Otherwise its
        // visibility is left as the menu resource defines it.
        if (AppPreferences.getUserTypeId(this) == 1 ||
                AppPreferences.getIsSuperAdmin(this)) {
            item.setVisible(true);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The binding is dropped so the destroyed activity's views are not held through this
        // field.
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_delete:
                // Deleting asks for confirmation first. The negative button has a null listener,
                // so it just closes the dialog.
                new androidx.appcompat.app.AlertDialog.Builder(
                        this)
                        .setTitle(getString(R.string.delete_event))
                        .setMessage(" Do you want to delete this achievement ?")
                        .setNegativeButton(getString(R.string.no), null)
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteAchievement();
                            }
                        })
                        .create().show();

                return true;
            case R.id.action_download:
                // Saves whatever image is currently held in bitmap; see populateImages for which
                // one that is.
                saveImageToGallery();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
