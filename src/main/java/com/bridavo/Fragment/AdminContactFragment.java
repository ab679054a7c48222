/*
 * Provides a form for sending a note made of a title, a description and at most one picked image.
 * Save runs validateInput, then a network check, then uploadImage. uploadImage shows the loader
 * and, if an image is held, posts it as multipart through the school client. The response body
 * becomes the image name for submitNote. With no image it calls submitNote with an empty name.
 * submitNote posts the note as JSON through the main client, and on a "Success" status it returns
 * RESULT_OK and finishes the host activity. Every callback relies on the context field and returns
 * early once onDetach has cleared it.
 */
package com.bridavo.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.api.ApiClientManager;

import app.base.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridavo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import app.school.model.NavItem;

import app.network.NetworkUtils;

import com.google.gson.JsonObject;

import app.util.AppPreferences;
import app.util.ImageFileSaver;
import app.util.ImagePicker;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;
import okhttp3.MediaType;

/**
 * The host must be an AppCompatActivity, because Cancel and the success path cast context to one
 * to finish it.
 */
public class AdminContactFragment extends BaseFragment {
    @BindView(R.id.edtTitle)
    EditText mEdtTitle;
    @BindView(R.id.llImage)
    LinearLayout mLayoutImage;
    @BindView(R.id.edtContent1)
    EditText mEdtDescription;

    /**
     * Set in onAttach and cleared in onDetach. Dialogs, toasts and the casts to AppCompatActivity all depend
     * on it.
     */
    private Context context;
    private LoaderDialog progressDialog;

    /**
     * Holds at most one entry, because addImagePreview clears it before adding. The entry's name
     * is the path of the saved bitmap file, and uploadImage reads only index 0.
     */
    private final ArrayList<NavItem> imageList = new ArrayList<>();


    public AdminContactFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.admin_parent_note, container, false);
        bindView(rootView);
        // Uses context, so onAttach must already have run.
        progressDialog = new LoaderDialog(context,"Please wait...");
        return rootView;
    }

    /**
     * Cancel finishes the host activity without setting a result. Save only reaches uploadImage
     * when both fields are filled and a network is available. The camera button starts the picker.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.btnCancel, R.id.btnSave, R.id.imgCamera})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnCancel:
                ((AppCompatActivity) context).finish();
                break;
            case R.id.btnSave:
                if (validateInput()) {
                    if (NetworkUtils.isNetworkAvailable(context))
                        uploadImage();
                    else
                        Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgCamera:
                openCamera();
                break;

        }
    }

    /**
     * strImgName is the body returned by the upload call, or "" when no image was attached, and
     * null or empty values are both sent as "". The loader shown in uploadImage is expected to
     * still be visible here, and the response handling below dismisses it.
     */
    private void submitNote(String strImgName) {

        JsonObject oJsonObject = new JsonObject();

        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        oJsonObject.addProperty("ImgName", TextUtils.isEmpty(strImgName) ? "" : strImgName);
        oJsonObject.addProperty("DbCon", AppPreferences.getDbConnection(context));
        // The description is trimmed, but the title on the line after it is sent as typed. For
        // example, a title of "  Math " passes validation because it is trimmed there, yet it goes
        // out with its spaces.
        oJsonObject.addProperty("Desc", mEdtDescription.getText().toString().trim());
        oJsonObject.addProperty("ParentId", AppPreferences.getUserId(context));
        oJsonObject.addProperty("StudentId", AppPreferences.getStudentId(context));
        oJsonObject.addProperty("Title", mEdtTitle.getText().toString());

        // Headers come from getActivity() while the client comes from context. Both refer to the
        // same host while the fragment is attached.
        ApiClientManager.getInstance(context).getMainClient().createParentNote(SchoolAppHelper.getApiHeaders(getActivity()), oJsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // After onDetach the context is null. Returning here avoids toasts and casts on a
                // detached fragment, and onDestroyView has already dismissed the loader.
                if (context == null) return;
                if (response.isSuccessful()) {
                    JsonObject result = response.body();
                    String strStatus = result.get("Status").getAsString();
                    // A status of "OK" only dismisses the loader and returns: no toast, no result
                    // and no finish. Only "Success" closes the screen.
                    if (strStatus.equalsIgnoreCase("OK")) {
                        if (progressDialog != null) {
                            progressDialog.dismissDialog(context);
                        }
                        return;
                    } else {
                        if (strStatus.equalsIgnoreCase("Success")
                        ) {
                            Toast.makeText(context, "Note added successfully.", Toast.LENGTH_SHORT).show();
                            // The activity's own launch intent is handed back as the result data.
                            Intent intent = ((AppCompatActivity) context).getIntent();
                            ((AppCompatActivity) context).setResult(Activity.RESULT_OK, intent);
                            ((AppCompatActivity) context).finish();
                        } else {
                            Toast.makeText(context, "Note not added.Please try again.", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // On an HTTP error the status message of the response is shown as is.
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
                if (progressDialog != null) progressDialog.dismissDialog(context);

            }
        });


    }

    /**
     * Only one toast is shown per call, because the title is checked first. A value made only of
     * whitespace counts as empty.
     */
    private boolean validateInput() {
        boolean isValid = true;
        if (TextUtils.isEmpty(mEdtTitle.getText().toString().trim())) {
            isValid = false;
            Toast.makeText(context, "Please enter title.", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mEdtDescription.getText().toString().trim())) {
            isValid = false;
            Toast.makeText(context, "Please enter description.", Toast.LENGTH_SHORT).show();
        }
        return isValid;
    }

    private void openCamera() {
        Intent intent = ImagePicker.getPickImageIntent(context);
        // The request code 234 must match the check in onActivityResult, or the picked image is
        // ignored.
        startActivityForResult(intent, 234);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, other request codes and a null bitmap all leave the current preview
        // and list as they were.
        if (resultCode == Activity.RESULT_OK && requestCode == 234) {
            Bitmap photo = ImagePicker.getImageFromResult(context, resultCode, data);
            if (photo != null) {
                addImagePreview(photo);
            }
        }
    }

    /**
     * A new pick replaces the old one: the layout's views and the list are both cleared before the
     * new preview and path are added. The preview's cross button hides the first child and drops
     * list entry 0, so a later Save sends no image.
     */
    private void addImagePreview(Bitmap bitmap) {
        mLayoutImage.removeAllViews();
        // Only one image is kept; drop any earlier pick
        imageList.clear();
        mLayoutImage.setVisibility(View.VISIBLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.image_view_home_work, null);
        ImageView imageView = layout.findViewById(R.id.imageviewMain);
        imageView.setImageBitmap(bitmap);

        ImageFileSaver imageFileSaver = new ImageFileSaver();
        // The file name is "AdminContract" followed by the current time in milliseconds. Two picks
        // therefore get different names, and the returned path is what the upload reads.
        String path = imageFileSaver.saveBitmap(context, "AdminContract" + new Date().getTime(), bitmap, true);
        imageList.add(new NavItem(0, path));
        mLayoutImage.addView(layout);

        layout.findViewById(R.id.btnCross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preview is hidden rather than removed. It stays in the layout until the next
                // pick calls removeAllViews.
                mLayoutImage.getChildAt(0).setVisibility(View.GONE);
                imageList.remove(0);
            }
        });
    }

    private void uploadImage() {
        // The loader is shown before either branch, and the upload callbacks or submitNote's
        // callbacks are what dismiss it.
        progressDialog.show();
        if (imageList.size() > 0) {
            File imageFile = new File(imageList.get(0).getName());
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
            // alreadyExistConfig carries the school code and requestUserId the user token, both as
            // plain-text parts.
            RequestBody alreadyExistConfig = RequestBody.create(MultipartBody.FORM, AppPreferences.getSchoolId(context));
            RequestBody requestUserId = RequestBody.create(MultipartBody.FORM, AppPreferences.getToken(context));
            // The file travels as the form part "file", under the file's own name.
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", imageFile.getName(), requestFile);

            ApiClientManager.getInstance(context).getSchoolClient().uploadParentNote(requestUserId, alreadyExistConfig, body).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (context == null) return;
                    if (response != null && response.isSuccessful()) {
                        // On success the loader stays up, because submitNote's callbacks are the
                        // ones that dismiss it.
                        submitNote(response.body());
                    } else {
                        Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) progressDialog.dismissDialog(context);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (context == null) return;
                    Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) progressDialog.dismissDialog(context);
                }
            });
        } else {
            // With no image, the note goes out directly with an empty image name.
            submitNote("");
        }
    }

    @Override
    public void onDestroyView() {
        // Dismisses the loader so it does not outlive the view when a request is still running.
        if (progressDialog != null) {
            progressDialog.dismissDialog(context);
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }
}
