/*
 * Builds a form screen that either creates a new gallery event or edits one passed in through the
 * intent extra. It collects a title, details, a start and till date, and either a video link or a
 * cover image. onCreate fills the form, prefilling it from the existing item when there is one,
 * and wires the clicks. The two date labels are both what the user sees and the values that get
 * parsed and sent. On save, a picked cover image is uploaded first and its returned URL is stored
 * in mainImageUrl; the upload callback then chains to createEvent or updateGallery. Without an
 * image, save goes straight to one of those two. Creating opens the detail screen with a new item,
 * while updating hands the edited item back as this screen's result.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.bridavo.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.NetworkUtils;

import app.api.ApiClientManager;
import app.databinding.ActivityAddEventBinding;
import app.school.model.EventItem;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.ImageFileSaver;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import image.DeviceIdentifier;

/**
 * Implements the date picker listener so that both date dialogs report back to onDateSet, which
 * uses pickingStartDate to decide which label to write.
 */
public class AddEventActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * View binding for the layout; onDestroy sets it to null.
     */
    private ActivityAddEventBinding binding;
    private LoaderDialog loadingDialog;
    /**
     * The item being edited, read from the intent extra. Null means create mode. It decides the
     * toolbar title, the save button text and which API call save makes.
     */
    private EventItem existingDiaryItem;
    /**
     * Set only from the image picker result. uploadCoverAndSave reads it, and that method is
     * reached only when imageSelected is true.
     */
    private Uri coverImageUri;
    /**
     * Holds the upload response body and is sent as MainImg. It stays empty when no new image was
     * uploaded.
     */
    private String mainImageUrl = "";
    /**
     * Holds the value returned by ImageFileSaver.saveImage for the picked image. Created and
     * updated items use it as MainImgPath.
     */
    private String uploadedImageName = "";
    /**
     * Becomes true only after a picked image decodes to a bitmap. When true, save uploads the
     * image before creating or updating.
     */
    private boolean imageSelected = false;
    /**
     * Holds the start date as "MMM dd, yyyy" text and is used to seed the start picker. onCreate
     * sets it to today and onDateSet replaces it.
     */
    private String startDate;
    /**
     * The till counterpart of startDate. It stays null until a till date is picked, so the till
     * picker opens on today until then.
     */
    private String endDate;
    /**
     * Set by the two date click handlers before their dialog opens, so that onDateSet knows which
     * label to update.
     */
    private boolean pickingStartDate;
    /**
     * Calendar shared with onDateSet. Its seconds and milliseconds are zeroed in onCreate, and
     * onDateSet changes only year, month and day, so the time of day stays at when the screen was
     * created.
     */
    private final Calendar calendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddEventBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The loader is created once here and reused by every network call below.
        loadingDialog = new LoaderDialog(this, "Please wait...");
        setSupportActionBar(binding.toolbarBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        // The existing item is read only when the extra key is present; otherwise
        // existingDiaryItem stays null and the screen runs in create mode.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("bridavo.intent.extra.diary_item")) {
            existingDiaryItem = getIntent().getExtras().getParcelable("bridavo.intent.extra.diary_item");
        }
        getSupportActionBar().setTitle(SchoolAppHelper.capitalize(existingDiaryItem == null ? "Add Gallery" : "Update Gallery"));

        binding.contentBinding.txtNotePicCount.setText(Html.fromHtml("<b> Note: </b> Pic count would be the number of images that you need to show up for the Gallery."));
        // The pic count note is filled in and then hidden at once.
        binding.contentBinding.txtNotePicCount.setVisibility(View.GONE);

        // Zeroing the seconds and milliseconds keeps later formatted times on whole minutes.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Formats now with a time and then reformats it to date only. For example, "MMM dd yyyy
        // h:mm a" output becomes the "MMM dd, yyyy" form that the start picker parses.
        startDate = DateUtils.formatDate("MMM dd yyyy  h:mm a", calendar.getTimeInMillis());
        startDate = DateUtils.reformatDate("MMM dd yyyy  h:mm a", startDate, "MMM dd, yyyy");
        // Both labels start on today, so an untouched form passes the till-not-before-start check
        // in onSaveClick.
        binding.contentBinding.txtStartDate.setText(DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()));
        binding.contentBinding.txtTillDate.setText(DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()));

        binding.contentBinding.edtContent.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // Shows how many of 500 characters remain. For example, 480 typed characters show
                // "20/500". At 500 or more, num is 0 or negative, so the label keeps its previous
                // value.
                int num = 500 - s.toString().length();
                if (num > 0)
                    binding.contentBinding.textChanger.setText(num + "/500");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // Pic count is preset to 0, matching the fixed PicCount of 0 that createEvent sends.
        binding.contentBinding.edtPicCount.setText("0");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The switch picks the mode. When on, only the video link field is visible; when off, the
        // content editor and the action row come back and the link field is hidden.
        binding.contentBinding.switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                binding.contentBinding.edtVideo.setVisibility(View.VISIBLE);
                binding.contentBinding.layoutEditContent.setVisibility(View.GONE);
                binding.contentBinding.llActions.setVisibility(View.GONE);
            } else {
                binding.contentBinding.edtVideo.setVisibility(View.GONE);
                binding.contentBinding.layoutEditContent.setVisibility(View.VISIBLE);
                binding.contentBinding.llActions.setVisibility(View.VISIBLE);
            }
        });

        if (existingDiaryItem != null) {
            // Edit mode relabels the save button and fills the fields from the item.
            binding.contentBinding.btnSave.setText("Update");
            binding.contentBinding.edtTitle.setText(existingDiaryItem.getTitle());
            binding.contentBinding.edtContent.setText(existingDiaryItem.getDetails());
            if (!TextUtils.isEmpty(existingDiaryItem.getFromDate())) {
                // Runs of whitespace are collapsed to one space before parsing with "MMM dd yyyy
                // hh:mma", the same form that createEvent and updateGallery store. Only the label
                // changes here; startDate and endDate are not set, so the pickers still open on
                // today.
                String start_date = DateUtils.convertDate("MMM dd yyyy hh:mma", existingDiaryItem.getFromDate().replaceAll("\\s+", " "), "MMM dd, yyyy");
                binding.contentBinding.txtStartDate.setText(start_date);
            }
            if (!TextUtils.isEmpty(existingDiaryItem.getToDate())) {
                String till_date = DateUtils.convertDate("MMM dd yyyy hh:mma", existingDiaryItem.getToDate().replaceAll("\\s+", " "), "MMM dd, yyyy");
                binding.contentBinding.txtTillDate.setText(till_date);
            }
            if (existingDiaryItem.isVideo()) {
                // The switch listener was registered above, so checking it here also shows the
                // video field and hides the content and actions.
                binding.contentBinding.switchCompat.setChecked(true);
                binding.contentBinding.edtVideo.setText(existingDiaryItem.getVideoLink());
            } else {
                // Spaces in the stored image path are replaced with %20 before Glide loads it as a
                // URL.
                Glide.with(this)
                        .load(existingDiaryItem.getMainImgPath().replace(" ", "%20"))
                        .apply(DeviceIdentifier.getPlaceholderOptions())
                        .into(binding.contentBinding.imgEvent);
            }
        }
        // All button and label clicks route to the private handlers below.
        binding.contentBinding.imgCamera.setOnClickListener(this::onPickCoverClick);
        binding.contentBinding.btnCancel.setOnClickListener(this::onCancelClick);
        binding.contentBinding.btnSave.setOnClickListener(this::onSaveClick);
        binding.contentBinding.txtStartDate.setOnClickListener(this::onStartDateClick);
        binding.contentBinding.txtTillDate.setOnClickListener(this::onEndDateClick);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // The loader is dismissed before super.onDestroy so that it is not left attached to a
        // finishing window.
        if (loadingDialog != null)
            loadingDialog.dismissIfShowing(AddEventActivity.this);
        super.onDestroy();
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow simply closes the screen without setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    private void onPickCoverClick(View view) {
        launchImagePicker();
    }

    private void onCancelClick(View view) {
        finish();
    }

    private void onSaveClick(View view) {
        // The visible label text is the source of truth for both dates; the startDate and endDate
        // fields only seed the pickers.
        String start_date = binding.contentBinding.txtStartDate.getText().toString();
        String till_date = binding.contentBinding.txtTillDate.getText().toString();
        Date start_date_date = SchoolAppHelper.parseDate(start_date, "MMM dd, yyyy");
        // The till date defaults to the start date when its label is empty or still shows the
        // placeholder "Till Date". In that case the comparison below trivially passes.
        Date till_date_date = start_date_date;
        if (!TextUtils.isEmpty(till_date) && !till_date.equalsIgnoreCase("Till Date"))
            till_date_date = SchoolAppHelper.parseDate(till_date, "MMM dd, yyyy");

        // Both dates are parsed with the same day-only pattern, so the same day counts as valid. A
        // till day one day before the start day fails and shows the toast.
        if (till_date_date.equals(start_date_date) || till_date_date.after(start_date_date)) {
            // In video mode a link is required, and no upload happens even if an image was picked
            // earlier.
            if (binding.contentBinding.switchCompat.isChecked()) {
                if (TextUtils.isEmpty(binding.contentBinding.edtVideo.getText().toString())) {
                    Toast.makeText(view.getContext(), "Please enter youtube link.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (existingDiaryItem != null)
                    updateGallery();
                else
                    createEvent();

            } else {
                // Without a new image, the existing MainImg value (mainImageUrl) is sent
                // unchanged, empty in a fresh form.
                if (imageSelected) {
                    uploadCoverAndSave();
                } else {
                    if (existingDiaryItem != null) {
                        updateGallery();
                    } else {
                        createEvent();
                    }
                }
            }
        } else {
            Toast.makeText(view.getContext(), "Till date should be equal or greater then start date.", Toast.LENGTH_SHORT).show();
        }


    }

    private void onStartDateClick(View view) {
        // The flag must be set before the dialog shows, because onDateSet reads it when the user
        // confirms.
        pickingStartDate = true;
        SimpleDateFormat df = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
        Date date = null;
        // A parse failure is only logged; date stays null and the picker opens on today.
        if (!TextUtils.isEmpty(startDate))
            try {
                date = df.parse(startDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        // This local calendar shadows the field, so opening the picker does not disturb the
        // calendar that onDateSet updates.
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        DatePickerDialog newFragment = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        newFragment.show(getSupportFragmentManager(), "Datepickerdialog");
        // The helper applies its date limits to the dialog after it has been shown.
        SchoolAppHelper.setDatePickerLimits(AddEventActivity.this, newFragment);
    }

    private void onEndDateClick(View view) {
        pickingStartDate = false;
        SimpleDateFormat df = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
        Date date = null;
        // endDate is null before the first till pick, so the picker falls back to today.
        if (!TextUtils.isEmpty(endDate))
            try {
                date = df.parse(endDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        DatePickerDialog newFragment = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        newFragment.show(getSupportFragmentManager(), "Datepickerdialog");
        SchoolAppHelper.setDatePickerLimits(AddEventActivity.this, newFragment);
    }

    private void launchImagePicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 234 is the one that onActivityResult checks for the picked image.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 234);
    }


    private void uploadCoverAndSave() {
        // Each failed check shows a toast and returns before the loader is shown, so no dialog is
        // left open.
        if (!NetworkUtils.isConnected(AddEventActivity.this)) {
            Toast.makeText(AddEventActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(binding.contentBinding.edtTitle.getText().toString().trim())) {
            Toast.makeText(AddEventActivity.this, "Please enter the title.", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(coverImageUri.toString())) {
            Toast.makeText(AddEventActivity.this, "Please select cover image of gallery.", Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        // School id and token are sent as plain form parts alongside the file part.
        RequestBody requestDb = RequestBody.create(MultipartBody.FORM, AppPreferences.getSchoolId(AddEventActivity.this));
        RequestBody token = RequestBody.create(MultipartBody.FORM, AppPreferences.getToken(AddEventActivity.this));
        // The picked content URI is first copied to a File, because the multipart body is built
        // from a file.
        File file = SchoolAppHelper.copyUriToFile(coverImageUri, AddEventActivity.this);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // On success the response body string becomes mainImageUrl and control passes to create or
        // update. The loader stays up through that chained call, since both methods only show it
        // when it is not already showing.
        ApiClientManager.getInstance(this).getSchoolClient().uploadEventImage(token, requestDb, body).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (null != response && response.isSuccessful()) {
                    mainImageUrl = response.body();
                    if (existingDiaryItem == null) {
                        createEvent();
                    } else {
                        updateGallery();
                    }
                } else {
                    // On an unsuccessful upload the HTTP status message is shown and the loader is
                    // dismissed; nothing is saved.
                    Toast.makeText(AddEventActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    if (loadingDialog != null)
                        loadingDialog.dismissIfShowing(AddEventActivity.this);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(AddEventActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null)
                    loadingDialog.dismissIfShowing(AddEventActivity.this);
            }
        });
    }

    public void createEvent() {
        if (!NetworkUtils.isConnected(AddEventActivity.this)) {
            Toast.makeText(AddEventActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // The check avoids showing the loader twice when this call follows the image upload.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", AppPreferences.getDbConnection(this));
        params.addProperty("Details", binding.contentBinding.edtContent.getText().toString());
        // Dates are sent as the displayed "MMM dd, yyyy" text, not in the stored "MMM dd yyyy
        // hh:mma" form.
        params.addProperty("FromDate", binding.contentBinding.txtStartDate.getText().toString());
        params.addProperty("HasSubEvents", false);
        params.addProperty("MainImg", mainImageUrl);
        params.addProperty("PicCount", 0);
        params.addProperty("Title", binding.contentBinding.edtTitle.getText().toString());
        params.addProperty("IsVideo", binding.contentBinding.switchCompat.isChecked());
        params.addProperty("VideoLink", binding.contentBinding.edtVideo.getText().toString());
        // ToDate falls back to the start label when the till label is empty or the placeholder,
        // using the same rule as onSaveClick.
        params.addProperty("ToDate", TextUtils.isEmpty(binding.contentBinding.txtTillDate.getText().toString()) || binding.contentBinding.txtTillDate.getText().toString().equalsIgnoreCase("Till Date") ? binding.contentBinding.txtStartDate.getText().toString() : binding.contentBinding.txtTillDate.getText().toString());


        ApiClientManager.getInstance(this).getMainClient().addEventFromApp2(SchoolAppHelper.getApiHeaders(AddEventActivity.this), params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // The loader is dismissed as soon as a body arrives, before its Status is
                        // read, so every status branch leaves it closed.
                        if (loadingDialog != null) {
                            loadingDialog.dismissIfShowing(AddEventActivity.this);
                        }
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(AddEventActivity.this, "Event has been created successfully.", Toast.LENGTH_SHORT).show();
                            // EventId and SubEventId default to 0 when the response carries JSON
                            // null for them.
                            int eventId = 0;
                            if (!response.body().get("EventId").isJsonNull())
                                eventId = response.body().get("EventId").getAsInt();

                            int subEventId = 0;
                            if (!response.body().get("SubEventId").isJsonNull())
                                subEventId = response.body().get("SubEventId").getAsInt();
                            EventItem item = new EventItem();
                            item.setEventId(String.valueOf(eventId));
                            item.setSubEventId(String.valueOf(subEventId));
                            item.setHasSubEvents(false);
                            item.setTitle(binding.contentBinding.edtTitle.getText().toString());
                            item.setDetails(binding.contentBinding.edtContent.getText().toString());
                            item.setVideoLink(binding.contentBinding.edtVideo.getText().toString());
                            item.setIsVideo(binding.contentBinding.switchCompat.isChecked());

                            String start_date = binding.contentBinding.txtStartDate.getText().toString();
                            String till_date = binding.contentBinding.txtTillDate.getText().toString();
                            // Dates are converted back to "MMM dd yyyy hh:mma", the form onCreate
                            // parses when this item is later opened for editing.
                            item.setFromDate(DateUtils.convertDate("MMM dd, yyyy", start_date, "MMM dd yyyy hh:mma"));
                            item.setToDate(DateUtils.convertDate("MMM dd, yyyy", till_date, "MMM dd yyyy hh:mma"));
                            // The image path is the value from ImageFileSaver, not the uploaded
                            // URL held in mainImageUrl.
                            item.setMainImgPath(uploadedImageName);
                            Intent intent = new Intent(AddEventActivity.this, EventDetailActivity.class);
                            intent.putExtra("extra_activity_from", "AddEvent");
                            intent.putExtra("bridavo.intent.extra.diary_item", item);
                            // finish() runs right after the detail screen starts, so the detail
                            // screen takes this screen's place.
                            startActivityForResult(intent, 101);
                            finish();
                        } else {
                            // Any status other than OK or Success shows the server's Message text.
                            Toast.makeText(AddEventActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (loadingDialog != null) {
                            loadingDialog.dismissIfShowing(AddEventActivity.this);
                        }
                        Toast.makeText(AddEventActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (loadingDialog != null) {
                        loadingDialog.dismissIfShowing(AddEventActivity.this);
                    }
                    Toast.makeText(AddEventActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (loadingDialog != null) {
                    loadingDialog.dismissIfShowing(AddEventActivity.this);
                }
                Toast.makeText(AddEventActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void updateGallery() {
        if (!NetworkUtils.isConnected(AddEventActivity.this)) {
            Toast.makeText(AddEventActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", AppPreferences.getDbConnection(this));
        params.addProperty("Details", binding.contentBinding.edtContent.getText().toString());
        // Unlike create, the update sends the item's EventId and keeps its existing PicCount.
        params.addProperty("EventId", existingDiaryItem.getEventId());
        params.addProperty("FromDate", binding.contentBinding.txtStartDate.getText().toString());
        // mainImageUrl is the new upload URL when an image was picked this session, and empty
        // otherwise.
        params.addProperty("MainImg", mainImageUrl);
        params.addProperty("PicCount", existingDiaryItem.getPicCount());
        params.addProperty("Title", binding.contentBinding.edtTitle.getText().toString());
        params.addProperty("IsVideo", binding.contentBinding.switchCompat.isChecked());
        params.addProperty("VideoLink", binding.contentBinding.edtVideo.getText().toString());
        params.addProperty("ToDate", TextUtils.isEmpty(binding.contentBinding.txtTillDate.getText().toString()) || binding.contentBinding.txtTillDate.getText().toString().equalsIgnoreCase("Till Date") ? binding.contentBinding.txtStartDate.getText().toString() : binding.contentBinding.txtTillDate.getText().toString());

        ApiClientManager.getInstance(this).getMainClient().editEventFromApp(SchoolAppHelper.getApiHeaders(AddEventActivity.this), params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (loadingDialog != null) {
                            loadingDialog.dismissIfShowing(AddEventActivity.this);
                        }
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {

                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                            Toast.makeText(AddEventActivity.this, "Gallery has been updated successfully.", Toast.LENGTH_SHORT).show();
                            // The item passed in is updated in place, so the caller gets back the
                            // same object with the edited fields.
                            existingDiaryItem.setTitle(binding.contentBinding.edtTitle.getText().toString());
                            existingDiaryItem.setDetails(binding.contentBinding.edtContent.getText().toString());
                            existingDiaryItem.setVideoLink(binding.contentBinding.edtVideo.getText().toString());
                            existingDiaryItem.setIsVideo(binding.contentBinding.switchCompat.isChecked());

                            String start_date = binding.contentBinding.txtStartDate.getText().toString();
                            String till_date = binding.contentBinding.txtTillDate.getText().toString();
                            existingDiaryItem.setFromDate(DateUtils.convertDate("MMM dd, yyyy", start_date, "MMM dd yyyy hh:mma"));
                            existingDiaryItem.setToDate(DateUtils.convertDate("MMM dd, yyyy", till_date, "MMM dd yyyy hh:mma"));
                            // The image path is replaced only when a new image was picked, so the
                            // old path survives a text-only edit.
                            if (!TextUtils.isEmpty(uploadedImageName))
                                existingDiaryItem.setMainImgPath(uploadedImageName);

                            Intent intent = new Intent();
                            // The result uses the same extra key the screen was opened with, so
                            // the caller can read it back with that key.
                            intent.putExtra("bridavo.intent.extra.diary_item", existingDiaryItem);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Toast.makeText(AddEventActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (loadingDialog != null) {
                            loadingDialog.dismissIfShowing(AddEventActivity.this);
                        }
                        Toast.makeText(AddEventActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (loadingDialog != null) {
                        loadingDialog.dismissIfShowing(AddEventActivity.this);
                    }
                    Toast.makeText(AddEventActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (loadingDialog != null) {
                    loadingDialog.dismissIfShowing(AddEventActivity.this);
                }
                Toast.makeText(AddEventActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for request code 234 are handled; other results are ignored
        // here.
        if (resultCode == Activity.RESULT_OK && requestCode == 234) {
            coverImageUri = data.getData();
            Bitmap bitmap = SchoolAppHelper.decodeBitmapFromUri(this, coverImageUri);
            // A picked image that fails to decode leaves the preview and imageSelected unchanged.
            if (bitmap != null) {
                imageSelected = true;
                ImageFileSaver saver = new ImageFileSaver();
                // The file name is "Event" followed by the current epoch milliseconds, so each
                // pick gets a distinct name.
                uploadedImageName = saver.saveImage(this, "Event" + new Date().getTime(), bitmap, true);
                binding.contentBinding.imgEvent.setVisibility(View.VISIBLE);
                binding.contentBinding.imgEvent.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, monthOfYear);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // monthOfYear goes straight into Calendar.MONTH. This is the same zero-based value the
        // pickers were opened with via calendar.get(Calendar.MONTH).
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        if (!pickingStartDate) {
            // Formats with a time, parses that text back and formats it date only. The stored
            // value ends up matching the "MMM dd, yyyy" label text that the picker parses next
            // time.
            endDate = DateUtils.formatDate("MMM dd yyyy  h:mm a", calendar.getTimeInMillis());
            endDate = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MMM dd yyyy  h:mm a", endDate).getTime());
            binding.contentBinding.txtTillDate.setText(DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()));
        } else {
            // Same two-step formatting as for the till date, writing to startDate and the start
            // label instead.
            startDate = DateUtils.formatDate("MMM dd yyyy  h:mm a", calendar.getTimeInMillis());
            startDate = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MMM dd yyyy  h:mm a", startDate).getTime());
            binding.contentBinding.txtStartDate.setText(DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()));
        }

    }
}
