/*
 * Collects a chapter, a title and a YouTube link and posts them with the class and subject ids
 * passed in by the caller. Only the link is checked for text before submitting. The ids are parsed
 * to integers and VideoID is always sent as -1. A "Success" status shows a toast, sets RESULT_OK
 * and finishes at once; otherwise the server or HTTP message is shown and the form stays open.
 */
package com.bridavo.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.bridavo.R;

import app.api.ApiClientManager;
import app.databinding.VideoBinding;
import app.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

/**
 * Adds a YouTube video link with its chapter and title for the class and subject
 * passed in by the caller.
 */
public class AddVideoActivity extends AppCompatActivity {

    /**
     * Inflated in onCreate and cleared in onDestroy.
     */
    private VideoBinding binding;
    /**
     * Shown before the request and dismissed in both callbacks.
     */
    private LoaderDialog progressDialog;

    // Selected Class ID and Subject ID from previous activity.
    private String classId, subjectId;

    /**
     * Submit youtube video link and other video details:
     * <p><ul>
     * <li>Title = Input from user</li>
     * <li>Chapter = Input from user</li>
     * <li>Link = Input from user</li>
     * <li>ClassID = sent by the caller</li>
     * <li>SubjectID = sent by the caller</li>
     * <li>VideoID = -1</li>
     * </ul></p>
     */
    private void submitVideo() {

        // If there is no internet connection show a toast
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // Returns before the dialog is shown, so nothing has to be dismissed here.
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        // parseInt throws NumberFormatException for a null or non-numeric id string; both ids come
        // as strings from the intent.
        jsonObject.addProperty("ClassID", Integer.parseInt(classId));
        jsonObject.addProperty("SubjectID", Integer.parseInt(subjectId));
        jsonObject.addProperty("Chapter", binding.layoutAddVideo.edtChapter.getText().toString());
        jsonObject.addProperty("Link", binding.layoutAddVideo.edtYoutubelink.getText().toString());
        jsonObject.addProperty("Title", binding.layoutAddVideo.edtTitle.getText().toString());
        // The same constant -1 is sent for every video added from this screen.
        jsonObject.addProperty("VideoID", -1);

        // Method for send post request with required parameters and header
        ApiClientManager.getInstance(this).getMainClient().addVideos(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // Checks nest from HTTP success to a non-null body to the Status field, each with
                // its own message.
                if (response.isSuccessful()) {

                    if (response.body() != null) {

                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                            Toast.makeText(AddVideoActivity.this, "Video added successfully.", Toast.LENGTH_SHORT).show();

                            // The activity finishes right away; the toast shown just before still
                            // appears after the screen closes.
                            AddVideoActivity.this.setResult(RESULT_OK);
                            AddVideoActivity.this.finish();

                            if (progressDialog.isShowing()) progressDialog.dismiss();
                        } else {
                            // The server's Message is shown and the form stays open for another
                            // attempt.
                            Toast.makeText(AddVideoActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                        if (progressDialog.isShowing()) progressDialog.dismiss();
                    } else {
                        Toast.makeText(AddVideoActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                } else {
                    Toast.makeText(AddVideoActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Runs on every onResponse path, so the dialog is dismissed even when the earlier
                // checks skip it.
                if (progressDialog != null) progressDialog.dismissSafely(AddVideoActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                Toast.makeText(AddVideoActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) progressDialog.dismissSafely(AddVideoActivity.this);
            }
        });
    }

    /**
     * Verify youtube link is empty or not
     *
     * @return false if link is empty.
     */
    private boolean validateLink() {

        // Chapter and title may be empty; only the link must contain text.
        if (TextUtils.isEmpty(binding.layoutAddVideo.edtYoutubelink.getText().toString())) {
            Toast.makeText(this, "Please enter YouTube link.", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Submit button callback
     */
    private void onSubmitClick(View view) {

        if (validateLink())
            submitVideo();
    }

    /**
     * Cancel button callback
     */
    private void onCancelClick(View view) {

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = VideoBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Video");
        getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));

        progressDialog = new LoaderDialog(this, "Please wait...");

        if (getIntent().getExtras() != null) {
            // getString returns null for a missing key, which leaves that id null until submit
            // parses it.
            subjectId = getIntent().getExtras().getString("bridavo.intent.extra.SUBID");
            classId = getIntent().getExtras().getString("bridavo.intent.extra.CLASS_ID");
        }

        binding.layoutAddVideo.btnSave.setOnClickListener(view1 -> onSubmitClick(view1));
        binding.layoutAddVideo.btnCancel.setOnClickListener(view1 -> onCancelClick(view1));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the binding reference once the activity is destroyed.
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returning true marks the up arrow as handled, unlike the default path below.
        if (item.getItemId() == android.R.id.home) {

            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
