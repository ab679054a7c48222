/*
 * Shows the details of one work item or notice and lets the user act on it. onCreate reads the
 * launching intent. Without an "ID" extra it fills the views straight from extras and picks its
 * buttons from CALL_FROM and an approval status. With one it fetches the item through loadWork or
 * loadNotice, whose callbacks fill the same views. Fields set along the way (itemId, itemType,
 * callFrom, commentsEnabled, canEdit, canDeleteItem) later decide which of the three menu items
 * onPrepareOptionsMenu shows and which server action a tap sends. Attachments and solution files
 * are opened from, or downloaded into, a subfolder of the app files directory by two AsyncTask
 * classes.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bridavo.Fragment.ApprovedWorkFragment;
import com.bridavo.Fragment.PreviousNoticeFragment;
import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

import app.api.ApiClientManager;
import app.fragment.PreviousHomeworkFragment;
import app.fragment.PreviousWorkFragment;
import app.gson.BooleanTypeAdapter;
import app.school.model.Attachment;
import app.school.model.Homework2;
import app.school.model.Notice;
import app.school.model.PersonInfo;

import app.base.BaseActivity;

import app.network.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.FileDownloader;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

/**
 * Screen for one work or notice item. Its layout comes from getLayoutId, and its views are bound
 * by ButterKnife in onCreate. Most server calls share the progressDialog field and report through
 * toasts.
 */
public class ViewDetailsActivity extends BaseActivity {
    /**
     * Static flag. onCreate clears it on each launch, and a successful delete, approve, reject or
     * description update sets it to true. Because it is public and static, it can still be read
     * after this screen has finished.
     */
    public static boolean isDataChanged;
    /**
     * Server id of the shown item. It comes from the WORK_ID extra, or from the ID extra on the
     * fetch path. It is sent as NoticeId, WorkId or Id by the delete, approve, reject, update,
     * enable-comment and seen calls.
     */
    private int itemId;
    /**
     * itemType holds "work", "notice" or "Notice" and is always compared case-insensitively. It
     * stays empty when the intent carries no extras. solutionFileName, videoId and studyLink start
     * empty so that the onClick checks run against a non-null string before the extras set them.
     */
    private String itemType = "", callFrom, solutionFileName = "", videoId = "", studyLink = "", entityFor, teacherId;
    /**
     * commentsEnabled decides whether the comment menu item opens CommentActivity or offers to
     * enable comments. canDeleteItem and isAdmin come only from extras. isWorkSubmitted picks the
     * submit button label and is passed on to SubmitHomeworkActivity.
     */
    private boolean commentsEnabled, canDeleteItem, isAdmin, isWorkSubmitted;
    /**
     * Shared loader, created in onCreate. Most server calls and both download tasks show it, their
     * callbacks dismiss it, and onDestroy dismisses it as a last step.
     */
    private LoaderDialog progressDialog;
    /**
     * -1 marks an id that the intent did not supply. These three values are only forwarded to
     * CopySubjectSyllabusActivity.
     */
    private int teacherClassId = -1, subjectId = -1, classId = -1;
    /**
     * When canEdit is false, the description field gets the touch listener built in onCreate. It
     * also decides whether the delete item shows when deletion isn't granted outright.
     * isSeenHideEnabled defaults to true and only matters for user type 3 in onPrepareOptionsMenu.
     */
    private boolean canEdit, isSeenHideEnabled = true;
    /**
     * Absolute path of the app files directory, set in onCreate. Downloaded files live in a fixed
     * subfolder of it, and the same path string is rebuilt wherever the code checks whether a file
     * is already on disk.
     */
    private String filesDirPath = "";
    /**
     * Views bound by ButterKnife.bind in onCreate. They stay null until that call, so no code may
     * touch them earlier.
     */
    @BindView(R.id.imgStudyLink)
    ImageView imgStudyLink;
    @BindView(R.id.imgYouTube)
    ImageView imgYouTube;
    /**
     * Container that showSendTo refills with one row per recipient.
     */
    @BindView(R.id.layout_send_to)
    LinearLayout mTxtSendLayout;
    @BindView(R.id.text_send_to)
    TextView mTxtSendTo;
    @BindView(R.id.txtNote)
    TextView txtNote;
    /**
     * Made visible only for user type 2. Its label switches between viewing and submitting,
     * depending on isWorkSubmitted.
     */
    @BindView(R.id.btnSubmitHomework)
    Button btnSubmitHomework;
    /**
     * Shown at the end of onCreate only for a work item that the user may delete, and only when
     * the user type is 3.
     */
    @BindView(R.id.txtCopyHomework)
    TextView mTxtCopyHomework;
    @BindView(R.id.layoutFromDate)
    LinearLayout layoutFromDate;

    /**
     * Its label doubles as the action: while it reads "Reject", onClick calls rejectWork, and
     * otherwise a tap just closes the screen.
     */
    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    /**
     * Its label doubles as the action: "Approve" calls approveWork and "Update" calls
     * updateWorkDescription. Any other label makes a tap do nothing, so relabelling the button
     * changes what it does.
     */
    @BindView(R.id.btnSave)
    Button mBtnSave;

    /**
     * Description field. It is editable only in the Update case; elsewhere it is hidden or left
     * read-only. The copy icon copies its text.
     */
    @BindView(R.id.edtContent)
    EditText mEdtContent;
    /**
     * Attachment strip. showImages clears it and adds one tile per attachment.
     */
    @BindView(R.id.llImage)
    LinearLayout mLinearImage;
    @BindView(R.id.textNoticeFor)
    TextView mTxtNoticeFor;
    @BindView(R.id.txtDummyNotice)
    TextView mtxtDummyNoticeFor;
    @BindView(R.id.txtTClass)
    TextView mTxtClass;
    @BindView(R.id.txtTitleDetail)
    TextView mTxtTitleDetail;
    @BindView(R.id.txtSubject)
    TextView mTxtSubject;
    /**
     * Solution link. Its text says "view" when the file is already in the download folder and
     * "download" when it is not.
     */
    @BindView(R.id.textDownload)
    TextView mTxtDownloadSolution;
    @BindView(R.id.txtTeacher)
    TextView mTxtTeacher;
    @BindView(R.id.text_detail_2)
    TextView txtDetailsPhoto;

    /**
     * Shows the notice date or the work's due date, reformatted by the loaders or taken verbatim
     * from the DATE extra.
     */
    @BindView(R.id.txtDummyDate)
    TextView mTxtTime;
    @BindView(R.id.txtContent)
    TextView mTxtContent;
    @BindView(R.id.txtDateFrom)
    TextView mTxtDateFrom;
    @BindView(R.id.txtFromDate)
    TextView mTxtFromDate;
    @BindView(R.id.txtTitle)
    TextView mTxtTitle;
    @BindView(R.id.txtType)
    TextView mTxtType;
    /**
     * Creation date, reformatted by the loaders or taken verbatim from the SELECTED_DATE extra.
     */
    @BindView(R.id.txtDummyDateCreated)
    TextView mTxtCreatedDate;
    @BindView(R.id.txtDate)
    TextView mTxtlblTime;

    /**
     * Asks the server to delete notice itemId. A Status of "Success" toasts, sets isDataChanged,
     * returns RESULT_OK and closes the screen. "OK" only dismisses the loader, and any other
     * status toasts the server's Message. With no network it only toasts and sends nothing.
     */
    private void deleteNotice() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown before the request; each callback path below dismisses it.
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        // Every request body in this class carries the stored DbCon value, alongside the item key.
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("NoticeId", itemId);

        // Retrofit runs the call asynchronously and delivers both callbacks on the main thread,
        // which is what lets them touch views, toast and call finish.
        ApiClientManager.getInstance(this).getMainClient().deleteMyNotices(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Status must be present in the body, because getAsString is called on it
                    // directly; the match ignores case.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(ViewDetailsActivity.this);
                        }
                        // This early return skips the shared dismiss at the end of onResponse,
                        // which is why the loader is dismissed just above.
                        return;
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Toast.makeText(getApplicationContext(), "Notice deleted successfully", Toast.LENGTH_SHORT).show();
                        isDataChanged = true;
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        // Any status other than OK or Success is expected to come with a Message
                        // field, which is shown as is.
                        Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Non-2xx replies, and 2xx replies with an empty body, show the HTTP reason
                    // phrase instead.
                    Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                // Reached for every outcome of onResponse except the "OK" early return; after
                // finish() it still runs, and dismissIfShowing receives the finishing activity.
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(ViewDetailsActivity.this);
                }

            }


            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Retrofit calls this for network errors and for replies that cannot be converted
                // to JSON; the user gets the generic not-responding string.
                Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(ViewDetailsActivity.this);
                }
            }
        });
    }

    /**
     * Same flow as deleteNotice, but it sends WorkId to the delete-work endpoint. On success it
     * also returns RESULT_OK and sets isDataChanged.
     */
    private void deleteWork() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("WorkId", itemId);

        ApiClientManager.getInstance(this).getMainClient().deleteWork(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(ViewDetailsActivity.this);
                        }
                        return;
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Toast.makeText(getApplicationContext(), "Work deleted successfully", Toast.LENGTH_SHORT).show();
                        isDataChanged = true;
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(ViewDetailsActivity.this);
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(ViewDetailsActivity.this);
                }
            }
        });
    }

    /**
     * Turns comments on for itemId. Any HTTP-successful reply sets commentsEnabled without looking
     * at a Status field, so the next tap on the comment item opens CommentActivity instead of
     * asking again.
     */
    private void enableComments() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("Id", itemId);


        ApiClientManager.getInstance(this).getMainClient().enableCommentOnWork(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    commentsEnabled = true;
                    Toast.makeText(ViewDetailsActivity.this, "Comment enable for this homework successfully.", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(ViewDetailsActivity.this);
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Unlike most callbacks here, this one shows the throwable's own message rather
                // than the not-responding string.
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(ViewDetailsActivity.this);
                }
                Toast.makeText(ViewDetailsActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });


    }

    private void openAudio(String filePath) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("FileName", filePath);
        jsonObject.addProperty("SchoolCode", AppPreferences.getSchoolId(this));

        ApiClientManager.getInstance(this).getPortalClient().getFileUrl(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    // The body must be non-null with a Message field; its text is parsed as the
                    // stream URI.
                    String message = response.body().get("Message").getAsString();
                    Intent browserIntent = new Intent();
                    browserIntent.setAction(Intent.ACTION_VIEW);
                    // Starts the player in a new task, so it doesn't stack on top of this screen's
                    // task.
                    browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    browserIntent.setDataAndType(Uri.parse(message), "audio/*");
                    try {
                        startActivity(browserIntent);
                    } catch (ActivityNotFoundException exception) {
                        Toast.makeText(ViewDetailsActivity.this, "There is no application to view this document.", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(ViewDetailsActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(ViewDetailsActivity.this);
                }
                Toast.makeText(ViewDetailsActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Takes the text after the last dot as the extension and asks MimeTypeMap for its type. For
     * example, "notes/week1.pdf" splits into "notes/week1" and "pdf", giving application/pdf. An
     * unknown extension returns null, and a name with no dot passes the whole name as the
     * extension, which usually also gives null.
     */
    private String getMimeType(String absolutePath) {
        String extension;
        // split takes a regex, so the dot is escaped. Trailing empty pieces are dropped, so
        // "file." yields ["file"] and the extension "file", and an empty path yields [""].
        String[] splitUrl = absolutePath.split("\\.");
        // the last part of the path is used as the file extension
        extension = splitUrl[splitUrl.length - 1];
        String type = null;
        if (extension != null) {
            MimeTypeMap myMime = MimeTypeMap.getSingleton();
            type = myMime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_details;
    }

    /**
     * Fetches one notice by id, together with the logged-in entity and entity id, and fills the
     * shared views from it. On "Success" it parses the Notice, reformats the dates, lists the
     * attachments, applies the comment flag, refreshes the menu and shows the recipients. The Save
     * and Cancel buttons are hidden because a fetched notice is read-only.
     */
    private void loadNotice(int noticeId) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();


        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("NoticeId", noticeId);
        jsonObject.addProperty("Entity", AppPreferences.getLoggedEntity(this));
        jsonObject.addProperty("EntityId", AppPreferences.getLoggedEntityId(this));

        ApiClientManager.getInstance(this).getMainClient().getNoticeDetailsByNoticeID(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(ViewDetailsActivity.this);
                        }
                        return;
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // The raw "Notice" object is kept because NoticeCreationDate is read from
                        // it directly rather than through the Notice model.
                        JsonObject object = response.body().get("Notice").getAsJsonObject();

                        mBtnSave.setVisibility(View.GONE);
                        mBtnCancel.setVisibility(View.GONE);
                        getSupportActionBar().setTitle("NOTICE");
                        // A Gson instance is built for each call, with BooleanTypeAdapter handling
                        // primitive boolean fields. serializeNulls only affects writing JSON, not
                        // this parse.
                        Notice notice = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create().fromJson(object, Notice.class);

                        layoutFromDate.setVisibility(View.GONE);
                        mTxtType.setText(notice.getTitle());
                        mEdtContent.setText(notice.getDescription());

                        mtxtDummyNoticeFor.setText(notice.getEntityFor());
                        if (!TextUtils.isEmpty(notice.getNoticeDateTime())) {
                            // Quote characters are stripped before parsing. The month/day/year
                            // text is then re-rendered as an abbreviated month name, a day and a
                            // year, such as "Mar 05, …".
                            String date = notice.getNoticeDateTime().replace("\"", "");
                            date = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDateTime("MM/dd/yyyy", date).getTime());
                            mTxtTime.setText(date);
                        } else {
                            // INVISIBLE rather than GONE keeps the space of the label and the
                            // value, so the layout does not shift.
                            mTxtTime.setVisibility(View.INVISIBLE);
                            mTxtlblTime.setVisibility(View.INVISIBLE);
                        }
                        // NoticeCreationDate must be present in the JSON; it goes through the same
                        // quote stripping and month/day/year conversion.
                        String createdDate = object.get("NoticeCreationDate").getAsString().replace("\"", "");
                        createdDate = DateUtils.convertDate("MM/dd/yyyy", createdDate, "MMM dd, yyyy");
                        mTxtCreatedDate.setText(createdDate);

                        // itemType is already "Notice" on this path, so showImages resolves
                        // relative attachment paths against the notice image folder.
                        showImages(notice.getNoticeImages());

                        // This only ever sets commentsEnabled to true, so a notice without
                        // comments keeps the field's current value.
                        if (notice.isComment()) {
                            commentsEnabled = true;
                        }
                        // Makes Android call onPrepareOptionsMenu again, so the items follow the
                        // commentsEnabled value that just changed.
                        invalidateOptionsMenu();
                        entityFor = notice.getEntityFor();

                        // Recipients are listed only when the notice names a target group;
                        // showSendTo relies on entityFor being non-null.
                        if (entityFor != null && !TextUtils.isEmpty(entityFor)) {
                            showSendTo(notice.getEntities());
                        } else {
                            mTxtSendTo.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(ViewDetailsActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(ViewDetailsActivity.this);
                }

            }


            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(ViewDetailsActivity.this);
                }
            }
        });

    }

    /**
     * Treats text that contains both "<" and ">" as HTML and renders it with Html.fromHtml. It
     * then makes every http or https run clickable and installs LinkMovementMethod. contentText
     * must not be null, because contains is called on it directly.
     */
    private void setContentText(String contentText) {
        CharSequence sequence = contentText;

        if (contentText.contains("<") && contentText.contains(">")) {
            // fromHtml drops the markup, so linkifyUrls scans the rendered text. Any link spans
            // that fromHtml created are carried over when linkifyUrls copies the text into a
            // SpannableString.
            sequence = Html.fromHtml(contentText, null, null);
        }
        sequence = linkifyUrls(sequence);
        mTxtContent.setText(sequence);
        // Without this movement method, ClickableSpans in a TextView do not react to taps.
        mTxtContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Fills the recipients area. The heading is "Sent to " plus entityFor, made plural when there
     * is more than one item: "class" gets "es", "Alumni" stays as is, and any other group gets
     * "s". For example, "Teacher" with three items reads "Sent to Teachers". For "School" only the
     * heading is set and no rows are added, and a null or empty list hides the heading. entityFor
     * must be non-null.
     */
    @SuppressLint("SetTextI18n")
    private void showSendTo(ArrayList<PersonInfo> items) {
        // Cleared first so that a second call, for example from loadNotice after onCreate, does
        // not stack rows.
        mTxtSendLayout.removeAllViews();
        if (entityFor.equalsIgnoreCase("School")) {
            mTxtSendTo.setText("Sent to " + entityFor);
            return;
        }
        if (items != null && items.size() > 0) {
            mTxtSendTo.setText("Sent to " + entityFor);
            if (items.size() > 1) {
                if (entityFor.equalsIgnoreCase("class")) {
                    // entityFor is used with its own letter case, so "Class" becomes "Classes" and
                    // "CLASS" becomes "CLASSes".
                    mTxtSendTo.setText("Sent to " + entityFor + "es");
                } else if (entityFor.equalsIgnoreCase("Alumni")) {
                    mTxtSendTo.setText("Sent to " + entityFor);
                } else {
                    mTxtSendTo.setText("Sent to " + entityFor + "s");
                }
            }
            for (int i = 0; i < items.size(); i++) {
                PersonInfo item = items.get(i);
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent, so the row root's layout_ attributes are ignored, and
                // addView gives it default layout params.
                View view = inflater.inflate(R.layout.layout_send_to, null);
                TextView textView = view.findViewById(R.id.txt_titile);
                view.findViewById(R.id.txt_main).setVisibility(View.GONE);
                CircleImageView personImageView = view.findViewById(R.id.imgKid);
                textView.setText(item.getName());
                if (!TextUtils.isEmpty(item.getPic())) {
                    // The photo URL is built from the stored host URL, a Pics folder, the school
                    // id and the file name. It is only loaded when the group is neither class nor
                    // Alumni.
                    String url = AppPreferences.getHostUrl(this) + "Pics/" + AppPreferences.getSchoolId(this) + "/" + item.getPic();
                    if (entityFor.equalsIgnoreCase("class") || entityFor.equalsIgnoreCase("Alumni")) {
                        personImageView.setVisibility(View.GONE);
                    } else {
                        Glide.with(this).load(url).into(personImageView);
                    }
                } else {
                    // Rows for class or Alumni never show a photo, whether or not a picture name
                    // exists; other rows fall back to a placeholder drawable.
                    if (entityFor.equalsIgnoreCase("class") || entityFor.equalsIgnoreCase("Alumni")) {
                        personImageView.setVisibility(View.GONE);
                    } else {
                        personImageView.setImageResource(R.drawable.person_image_empty);
                    }
                }
                mTxtSendLayout.addView(view);
            }
        } else {
            mTxtSendTo.setVisibility(View.GONE);
        }


    }

    /**
     * Marks work itemId approved. On "Success" it sets isDataChanged and closes the screen without
     * calling setResult, so the caller receives RESULT_CANCELED unless a result was set earlier;
     * the other statuses behave as in deleteNotice.
     */
    private void approveWork() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("WorkId", itemId);

        ApiClientManager.getInstance(this).getMainClient().markWorkApproved(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(ViewDetailsActivity.this);
                        }
                        return;
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Toast.makeText(getApplicationContext(), "Work approved successfully", Toast.LENGTH_SHORT).show();
                        isDataChanged = true;
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(ViewDetailsActivity.this);
                }

            }


            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(ViewDetailsActivity.this);
                }
            }
        });
    }

    /**
     * Reports the notice as seen by the current user. No loader is shown, and neither callback
     * acts on the reply. It only toasts when there is no network at all.
     */
    private void markNoticeSeen() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("NoticeId", itemId);
        // Entity is "Alumni" when the stored alumni flag is set; otherwise it is the logged-in
        // entity.
        jsonObject.addProperty("Entity", AppPreferences.getIsAlumni(this) ? "Alumni" : AppPreferences.getLoggedEntity(this));
        // User type 2 is identified by the stored student id; every other user type is identified
        // by the user id.
        jsonObject.addProperty("Id", (AppPreferences.getUserTypeId(this) == 2 ? AppPreferences.getStudentId(this) : AppPreferences.getUserId(this)));

        ApiClientManager.getInstance(this).getMainClient().markNoticeSeen(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject jsonObject = response.body();
            }


            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    /**
     * Marks work itemId rejected. It follows the approveWork flow and also finishes without
     * setResult on success.
     */
    private void rejectWork() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("WorkId", itemId);

        ApiClientManager.getInstance(this).getMainClient().markWorkRejected(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(ViewDetailsActivity.this);
                        }
                        return;
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        isDataChanged = true;
                        Toast.makeText(getApplicationContext(), "Work rejected successfully", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(ViewDetailsActivity.this);
                }

            }


            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(ViewDetailsActivity.this);
                }
            }
        });
    }

    private CharSequence linkifyUrls(CharSequence sequence) {
        // Get the matcher on the views text
        Matcher matcher = Pattern.compile("https?://\\S+").matcher(sequence);

        // Create a spannable that can have the url's replaced with clickable links
        final SpannableString activityDescriptionWithHyperlinks = new SpannableString(sequence);

        // Iterate over the matched url
        while (matcher.find()) {
            final int matchStart = matcher.start();
            // matched url end by space in text view.
            final int matchEnd = matcher.end();
            // The link text is cut from the original sequence. The spannable was built from the
            // same characters, so the match indices line up in both.
            final String link = sequence.subSequence(matchStart, matchEnd).toString();
            activityDescriptionWithHyperlinks.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    Uri uri = Uri.parse(link);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }, matchStart, matchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Return the sequence
        return activityDescriptionWithHyperlinks;
    }

    /**
     * Reports the work as seen for the stored student id, with no loader and no handling of the
     * reply. It is called only for user type 2, from loadWork and from the HomeWork path in
     * onCreate.
     */
    private void markWorkSeen() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("WorkId", itemId);
        jsonObject.addProperty("StudentId", AppPreferences.getStudentId(this));

        ApiClientManager.getInstance(this).getMainClient().markWorkSeen(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject jsonObject = response.body();
            }


            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    /**
     * Fetches the details of workId, together with the student id and the logged-in entity, and
     * fills the shared views. It shows no loader itself, although its callbacks dismiss one. On
     * "Success" with a non-null Work it parses Homework2, chooses date formats by work type, sets
     * up the solution link, lists the attachments, sends a seen report for user type 2 and
     * refreshes the menu. A null Work leaves the screen unchanged.
     */
    public void loadWork(int workId) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("WorkId", workId);
        jsonObject.addProperty("StudentId", AppPreferences.getStudentId(this));
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("Entity", AppPreferences.getLoggedEntity(this));
        jsonObject.addProperty("EntityId", AppPreferences.getLoggedEntityId(this));

        ApiClientManager.getInstance(this).getMainClient().getWorkDetailsNew(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A JSON null Work is skipped silently; the loader is still dismissed at
                        // the end of onResponse.
                        if (!response.body().get("Work").isJsonNull()) {
                            mBtnSave.setVisibility(View.GONE);
                            mBtnCancel.setVisibility(View.GONE);
                            getSupportActionBar().setTitle("Work detail");

                            Homework2 homework = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create().fromJson(response.body().get("Work").getAsJsonObject(), Homework2.class);
                            mTxtTitleDetail.setText(homework.getTitle());
                            mTxtTitle.setVisibility(View.VISIBLE);
                            mTxtTitleDetail.setVisibility(View.VISIBLE);
                            isWorkSubmitted = homework.isWorkSubmitted();
                            // Only user type 2 gets the submit button; its label follows the
                            // isWorkSubmitted value taken from this response.
                            if (AppPreferences.getUserTypeId(ViewDetailsActivity.this) == 2) {
                                btnSubmitHomework.setText(isWorkSubmitted ? "View Submitted Homework " : "Submit Homework ");
                                btnSubmitHomework.setVisibility(View.VISIBLE);
                            }
                            setContentText(homework.getDesc());
                            mTxtContent.setVisibility(View.VISIBLE);
                            mEdtContent.setVisibility(View.GONE);
                            mTxtSubject.setText(homework.getSubject());
                            mTxtTeacher.setText(homework.getTeacherName());
                            mTxtClass.setText(homework.getClassName());
                            mTxtSendTo.setVisibility(View.GONE);
                            // Test and Assignment carry a due date and time: "…/… 14:30:00" in
                            // MM/dd/yyyy HH:mm:ss is shown as "MMM dd yyyy 02:30PM". Other work
                            // types carry a plain date, shown as "MMM dd, yyyy".
                            if (homework.getWorkType().equalsIgnoreCase("Test") || homework.getWorkType().equalsIgnoreCase("Assignment")) {
                                if (TextUtils.isEmpty(homework.getWorkTillDateTime())) {
                                    mTxtTime.setVisibility(View.GONE);
                                    mTxtlblTime.setVisibility(View.GONE);
                                } else {
                                    mTxtTime.setText(DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", homework.getWorkTillDateTime(), "MMM dd yyyy hh:mma"));
                                }
                            } else {
                                if (TextUtils.isEmpty(homework.getWorkDate())) {
                                    mTxtTime.setVisibility(View.GONE);
                                    mTxtlblTime.setVisibility(View.GONE);
                                } else {

                                    mTxtTime.setText(DateUtils.convertDate("MM/dd/yyyy", homework.getWorkDate(), "MMM dd, yyyy"));
                                }
                            }
                            layoutFromDate.setVisibility(View.GONE);
                            // The creation date follows the same work-type rule. When it is empty,
                            // the field keeps whatever text it already had.
                            if (!TextUtils.isEmpty(homework.getWorkCreationDate())) {
                                if (homework.getWorkType().equalsIgnoreCase("Test") || homework.getWorkType().equalsIgnoreCase("Assignment")) {
                                    mTxtCreatedDate.setText(DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", homework.getWorkCreationDate(), "MMM dd yyyy hh:mma"));
                                } else {
                                    mTxtCreatedDate.setText(DateUtils.convertDate("MM/dd/yyyy", homework.getWorkCreationDate(), "MMM dd, yyyy"));
                                }
                            }

                            // The solution counts as downloaded when a file with its name exists
                            // in the download folder. The label is chosen by that test, and the
                            // onClick handler for textDownload repeats the same check.
                            if (homework.isSolution()) {
                                mTxtDownloadSolution.setVisibility(View.VISIBLE);
                                solutionFileName = homework.getFilePath();
                                if (new File(filesDirPath + "/BridaVo/" + solutionFileName).exists()) {
                                    mTxtDownloadSolution.setText("Click here to view solution");
                                } else {
                                    mTxtDownloadSolution.setText("Click here to download solution");
                                }
                            } else {
                                mTxtDownloadSolution.setVisibility(View.GONE);
                            }

                            // itemType is already "work" on this path, so relative attachment
                            // paths resolve against the work image folder.
                            showImages(homework.getWorkImages());
                            if (AppPreferences.getUserTypeId(ViewDetailsActivity.this) == 2)
                                markWorkSeen();
                            if (homework.isComment()) {
                                commentsEnabled = true;
                            }
                            invalidateOptionsMenu();
                        }

                    } else {
                        Toast.makeText(ViewDetailsActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(ViewDetailsActivity.this);
                }

            }


            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(ViewDetailsActivity.this);
                }
            }
        });


    }

    /**
     * Click dispatch for the bound views. The approve, reject and update actions are picked by the
     * current button labels that onCreate set.
     */
    @OnClick({R.id.txtCopyHomework, R.id.btnSave, R.id.btnCancel, R.id.textDownload, R.id.btnSubmitHomework, R.id.imgYouTube, R.id.imgStudyLink, R.id.img_copy})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.img_copy:
                // The copied text is also used as the clip label.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(mEdtContent.getText().toString(), mEdtContent.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, "Text copied.", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btnCancel:
                // Relabelled "Reject" only in the last branch of onCreate's callFrom dispatch;
                // with any other label, Cancel just closes the screen.
                if (mBtnCancel.getText().toString().equalsIgnoreCase("Reject")) {
                    rejectWork();
                } else {
                    finish();
                }
                break;
            case R.id.txtCopyHomework:
                // The stored user id must parse as an integer here, or parseInt throws.
                startActivity(new Intent(this, CopySubjectSyllabusActivity.class)
                        .putExtra("bridavo.intent.extra.TEACHER_ID", Integer.parseInt(AppPreferences.getUserId(this)))
                        .putExtra("bridavo.intent.extra.TEACHER_CLASS_ID", teacherClassId)
                        .putExtra("bridavo.intent.extra.CLASS_ID", classId)
                        .putExtra("bridavo.intent.extra.SUBID", subjectId)
                        .putExtra("bridavo.intent.extra.CALL_FROM", "Work")
                        .putExtra("bridavo.intent.extra.WORK_ID", itemId));
                break;
            case R.id.btnSave:
                if (mBtnSave.getText().toString().equalsIgnoreCase("Approve")) {
                    approveWork();
                } else if (mBtnSave.getText().toString().equalsIgnoreCase("Update")) {
                    updateWorkDescription();
                }


                break;
            case R.id.imgYouTube:
                // videoId holds the string from the video link extra, passed on unchanged.
                startActivity(new Intent(this, VideoActivity.class)
                        .putExtra("con_is_video_id", videoId)
                        .putExtra("bridavo.intent.extra.IS_SCHOOL_VIDEO", true));
                break;
            case R.id.imgStudyLink:
                // isValidUrl rejects an empty string, so with no study link extra a tap only shows
                // the toast.
                if (URLUtil.isValidUrl(studyLink)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(studyLink)));
                } else {
                    Toast.makeText(this, "URL is not valid.", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.btnSubmitHomework:
                // The work id and the submitted flag decide whether the next screen shows or
                // collects a submission.
                startActivity(new Intent(this, SubmitHomeworkActivity.class)
                        .putExtra("bridavo.intent.extra.WORK_ID", itemId)
                        .putExtra("bridavo.intent.extra.is_work_submitted", isWorkSubmitted));
                break;
            case R.id.textDownload:
                // If the solution is already in the download folder, it opens through a
                // FileProvider content URI, with the type taken from getMimeType. Otherwise, when
                // online, names containing ".pdf" or ".doc" are downloaded from the host's
                // UploadedPdf folder by PdfDownloadTask, which opens the file when it finishes.
                // Other names are neither opened nor downloaded.
                File file;
                if (solutionFileName.contains(".pdf")) {
                    file = new File(filesDirPath + "/BridaVo/" + solutionFileName);
                } else {
                    file = new File(filesDirPath + "/BridaVo/" + solutionFileName);
                }
                if (file.exists()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The authority is the package name plus ".provider". It must match a
                    // FileProvider declared by the app whose paths cover the download folder, or
                    // getUriForFile throws IllegalArgumentException.
                    Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
                    intent.setDataAndType(uri, getMimeType(solutionFileName));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    // Checks for a viewer up front instead of catching ActivityNotFoundException;
                    // an empty list ends in the toast.
                    List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, 0);
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    if (resInfoList.size() > 0) {
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, "There is no application to show pdf file", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        if (solutionFileName.contains(".pdf")) {
                            // The first argument is the remote URL, and the second is the local
                            // file name the task writes inside the download folder.
                            new PdfDownloadTask().execute(AppPreferences.getHostUrl(this) + "UploadedPdf/" + solutionFileName, solutionFileName);
                        } else if (solutionFileName.contains(".doc")) {
                            new PdfDownloadTask().execute(AppPreferences.getHostUrl(this) + "UploadedPdf/" + solutionFileName, solutionFileName);
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @SuppressLint({"RestrictedApi", "ClickableViewAccessibility", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens right after super.onCreate and before any bound view is used; every
        // later step in onCreate depends on it.
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Work Details");
        }
        // Created before anything below can call loadWork, loadNotice or the seen reports, all of
        // which reach this field.
        progressDialog = new LoaderDialog(this, "Please wait...");
        // Reset on every launch, so a true left by an earlier instance of this screen does not
        // carry over.
        isDataChanged = false;
        mTxtNoticeFor.setVisibility(View.GONE);
        mtxtDummyNoticeFor.setVisibility(View.GONE);
        Bundle bundle = getIntent().getExtras();
        // Appending "" turns the File into its path string, which the download checks then extend
        // with the folder and file name.
        filesDirPath = getFilesDir() + "";

        if (bundle != null) {
            // These optional extras are read only when present; absent keys leave the defaults
            // (-1, true, false).
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.TEACHER_CLASS_ID")) {
                teacherClassId = getIntent().getExtras().getInt("bridavo.intent.extra.TEACHER_CLASS_ID");
            }
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.CLASS_ID")) {
                classId = getIntent().getExtras().getInt("bridavo.intent.extra.CLASS_ID");
            }
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.SUBID")) {
                subjectId = getIntent().getExtras().getInt("bridavo.intent.extra.SUBID");
            }
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.enable_is_seen_hide")) {
                isSeenHideEnabled = getIntent().getExtras().getBoolean("bridavo.intent.extra.enable_is_seen_hide");
            }
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.is_work_submitted")) {
                isWorkSubmitted = getIntent().getExtras().getBoolean("bridavo.intent.extra.is_work_submitted");
            }
            // Without an ID extra, everything to show travels in the extras. With one, the else
            // branch below fetches the item from the server.
            if (!getIntent().getExtras().containsKey("bridavo.intent.extra.ID")) {
                if (bundle.containsKey("bridavo.intent.extra.is_admin")) {
                    isAdmin = bundle.getBoolean("bridavo.intent.extra.is_admin");
                }
                if (bundle.containsKey("bridavo.intent.extra.is_delete")) {
                    canDeleteItem = bundle.getBoolean("bridavo.intent.extra.is_delete");
                }

                if (bundle.containsKey("bridavo.intent.extra.TEACHER_ID")) {
                    teacherId = bundle.getString("bridavo.intent.extra.TEACHER_ID");
                }
                // User types 2 and 4 never see the recipient list; the other types see it when
                // extra_entity_for is non-empty.
                if (AppPreferences.getUserTypeId(this) == 2 || AppPreferences.getUserTypeId(this) == 4) {
                    mTxtSendTo.setVisibility(View.GONE);
                } else {
                    entityFor = bundle.getString("extra_entity_for");
                    if (entityFor != null && !TextUtils.isEmpty(entityFor)) {
                        showSendTo(bundle.getParcelableArrayList(SchoolAppHelper.extraArray));
                    } else {
                        mTxtSendTo.setVisibility(View.GONE);
                    }
                }


                // Bundle.getInt returns 0 when WORK_ID is absent, so itemId becomes 0.
                itemId = bundle.getInt("bridavo.intent.extra.WORK_ID");
                getSupportActionBar().setTitle(bundle.getString("bridavo.intent.extra.TYPE"));
                mTxtType.setText(bundle.getString("bridavo.intent.extra.TYPE"));
                // The description is shown twice: the edit field gets the HTML-rendered text, and
                // the read-only view gets it through setContentText. DESCRIPTION must be non-null
                // for both.
                mEdtContent.setText(Html.fromHtml(bundle.getString("bridavo.intent.extra.DESCRIPTION")));
                setContentText(bundle.getString("bridavo.intent.extra.DESCRIPTION"));
                // Comments follow the enable_comment extra, except when FROM_DATE falls on a later
                // day than today. Today is truncated to 00:00, so a FROM_DATE that parses to
                // tomorrow is after it and turns comments off. A null parse leaves the flag alone.
                if (getIntent().getExtras().containsKey("bridavo.intent.extra.enable_comment")) {
                    commentsEnabled = bundle.getBoolean("bridavo.intent.extra.enable_comment");

                    Date today = truncateToDay(new Date());
                    if (bundle.containsKey("bridavo.intent.extra.FROM_DATE")) {
                        Date fromDate = DateUtils.parseDate("MMM dd, yyyy", bundle.getString("bridavo.intent.extra.FROM_DATE"));
                        if (fromDate != null && fromDate.after(today)) {
                            commentsEnabled = false;
                        }
                        invalidateOptionsMenu();
                    }


                }
                // The video button shows only when the video link extra exists, and videoId keeps
                // its value for the VideoActivity launch.
                if (getIntent().getExtras().containsKey(SchoolAppHelper.extraVideoLink)) {
                    imgYouTube.setVisibility(View.VISIBLE);
                    videoId = getIntent().getExtras().getString(SchoolAppHelper.extraVideoLink);
                } else {
                    imgYouTube.setVisibility(View.GONE);
                }
                if (getIntent().getExtras().containsKey(SchoolAppHelper.extraStudyLink)) {
                    studyLink = getIntent().getExtras().getString(SchoolAppHelper.extraStudyLink);
                    imgStudyLink.setVisibility(View.VISIBLE);
                } else {
                    imgStudyLink.setVisibility(View.GONE);
                }
                // The solution link shows only when is_solution is present and true; the label
                // then depends on whether the file is already downloaded.
                if (getIntent().getExtras().containsKey("bridavo.intent.extra.is_solution")) {
                    if (bundle.getBoolean("bridavo.intent.extra.is_solution")) {
                        mTxtDownloadSolution.setVisibility(View.VISIBLE);
                        solutionFileName = bundle.getString(SchoolAppHelper.extraFilePath);
                        if (new File(filesDirPath + "/BridaVo/" + solutionFileName).exists()) {
                            mTxtDownloadSolution.setText("Click here to view solution");
                        } else {
                            mTxtDownloadSolution.setText("Click here to download solution");
                        }
                    } else {
                        mTxtDownloadSolution.setVisibility(View.GONE);
                    }
                } else {
                    mTxtDownloadSolution.setVisibility(View.GONE);
                }
                // The title row hides when the title extra is absent or empty.
                if (getIntent().getExtras().containsKey(SchoolAppHelper.extraTitle) && !TextUtils.isEmpty(bundle.getString(SchoolAppHelper.extraTitle))) {


                    mTxtTitleDetail.setText(bundle.getString(SchoolAppHelper.extraTitle));
                    mTxtTitle.setVisibility(View.VISIBLE);
                    mTxtTitleDetail.setVisibility(View.VISIBLE);
                } else {
                    mTxtTitle.setVisibility(View.GONE);
                    mTxtTitleDetail.setVisibility(View.GONE);
                }

                // DATE is shown verbatim, with no reformatting, unlike the values from the fetch
                // path.
                if (!bundle.containsKey("bridavo.intent.extra.DATE") || TextUtils.isEmpty(bundle.getString("bridavo.intent.extra.DATE"))) {
                    mTxtTime.setVisibility(View.GONE);
                    mTxtlblTime.setVisibility(View.GONE);
                } else {
                    mTxtTime.setText(bundle.getString("bridavo.intent.extra.DATE"));
                }
                if (!bundle.containsKey("bridavo.intent.extra.FROM_DATE") || TextUtils.isEmpty(bundle.getString("bridavo.intent.extra.FROM_DATE"))) {
                    layoutFromDate.setVisibility(View.GONE);
                } else {
                    mTxtFromDate.setText(bundle.getString("bridavo.intent.extra.FROM_DATE"));
                }

                mTxtCreatedDate.setText(bundle.getString("bridavo.intent.extra.SELECTED_DATE"));
                mTxtSubject.setText(bundle.getString("bridavo.intent.extra.SUBJECT"));
                mTxtTeacher.setText(bundle.getString("bridavo.intent.extra.TEACHER"));
                mTxtClass.setText(bundle.getString("bridavo.intent.extra.CLASS_NAME"));
                callFrom = bundle.getString("bridavo.intent.extra.CALL_FROM");
                // getInt returns 0 when APPROVAL_STATUS is absent. For a PreviousHomeworkFragment
                // caller, that selects the editable Update state below.
                int approvalStatus = bundle.getInt("bridavo.intent.extra.APPROVAL_STATUS");
                mtxtDummyNoticeFor.setText(bundle.getString("extra_entity_for"));
                if (bundle.containsKey("bridavo.intent.extra.APPROVAL_STATUS")) {
                    canEdit = bundle.getBoolean("bridavo.intent.extra.APPROVAL_STATUS");
                }

                // Seen reports go out only for callFrom "HomeWork" with user type 2, or for a
                // notice caller with user type 2 or 3.
                if (!TextUtils.isEmpty(callFrom)) {
                    if (callFrom.equalsIgnoreCase("HomeWork") && AppPreferences.getUserTypeId(this) == 2) {
                        btnSubmitHomework.setText(isWorkSubmitted ? "View Submitted Homework " : "Submit Homework ");
                        btnSubmitHomework.setVisibility(View.VISIBLE);
                        markWorkSeen();
                    } else if ((callFrom.equalsIgnoreCase("Notice") || callFrom.equalsIgnoreCase("PreviousNoticeFragment")) && (AppPreferences.getUserTypeId(this) == 2 || AppPreferences.getUserTypeId(this) == 3)) {
                        markNoticeSeen();
                    }
                }


                // callFrom is dereferenced directly here, so this path needs the CALL_FROM extra.
                // Callers are matched by fragment simple name. approvalStatus 0 makes the
                // description editable behind an Update button, and 1 and 2 show it read-only,
                // with 1 also relabelling the date "Due Date".
                if (callFrom.equalsIgnoreCase(PreviousHomeworkFragment.class.getSimpleName())) {
                    itemType = "work";
                    if (approvalStatus == 0) {
                        mBtnSave.setVisibility(View.VISIBLE);
                        mBtnSave.setText("Update");
                        canEdit = true;
                        // Focusable and enabled, the field accepts edits. canEdit is true, so the
                        // touch listener below is not attached.
                        mEdtContent.setFocusable(true);
                        mEdtContent.setEnabled(true);
                        invalidateOptionsMenu();
                    } else if (approvalStatus == 1) {
                        mTxtlblTime.setText("Due Date");

                        mBtnSave.setVisibility(View.GONE);
                        mBtnCancel.setVisibility(View.GONE);
                        mTxtContent.setVisibility(View.VISIBLE);
                        mEdtContent.setVisibility(View.GONE);

                    } else if (approvalStatus == 2) {
                        mBtnSave.setVisibility(View.GONE);
                        mBtnCancel.setVisibility(View.GONE);
                        mTxtContent.setVisibility(View.VISIBLE);
                        mEdtContent.setVisibility(View.GONE);
                    }

                } else if (callFrom.equalsIgnoreCase(PreviousWorkFragment.class.getSimpleName()) || callFrom.equalsIgnoreCase("Homework") || callFrom.equalsIgnoreCase(ApprovedWorkFragment.class.getSimpleName())) {
                    itemType = "work";

                    mBtnSave.setVisibility(View.GONE);
                    mBtnCancel.setVisibility(View.GONE);
                    mTxtContent.setVisibility(View.VISIBLE);
                    mEdtContent.setVisibility(View.GONE);
                } else if (callFrom.equalsIgnoreCase(PreviousNoticeFragment.class.getSimpleName())) {
                    itemType = "notice";
                    getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Announcements"));
                    invalidateOptionsMenu();
                    mBtnSave.setVisibility(View.GONE);
                    mBtnCancel.setVisibility(View.GONE);
                    findViewById(R.id.llInfo).setVisibility(View.GONE);
                    mTxtContent.setVisibility(View.VISIBLE);
                    mEdtContent.setVisibility(View.GONE);
                } else {
                    itemType = "work";

                    mBtnSave.setVisibility(View.VISIBLE);
                    mBtnSave.setText("Approve");
                    mBtnCancel.setText("Reject");
                }


                // Runs after itemType is set, because showImages uses it to choose between the
                // notice and work image folders for relative paths.
                showImages(bundle.getParcelableArrayList("bridavo.intent.extra.IMAGES"));
            } else {
                // CALL_FROM "Work" fetches a work item; anything else, including a missing
                // CALL_FROM, fetches a notice. itemId is set before either load, so the later
                // actions send the right id.
                if (getIntent().getExtras().containsKey("bridavo.intent.extra.CALL_FROM") && getIntent().getExtras().getString("bridavo.intent.extra.CALL_FROM").equalsIgnoreCase("Work")) {
                    itemId = getIntent().getExtras().getInt("bridavo.intent.extra.ID");
                    callFrom = "work";
                    itemType = "work";
                    loadWork(getIntent().getExtras().getInt("bridavo.intent.extra.ID"));
                } else {
                    callFrom = "Notice";
                    itemType = "Notice";
                    itemId = getIntent().getExtras().getInt("bridavo.intent.extra.ID");
                    mTxtDownloadSolution.setVisibility(View.GONE);
                    getSupportActionBar().setTitle("Notice Details");
                    loadNotice(getIntent().getExtras().getInt("bridavo.intent.extra.ID"));
                }
            }

        }
        // Evaluated on both paths. On the ID path canDeleteItem is never read from extras and
        // stays false, so the copy link stays hidden.
        if (itemType.equalsIgnoreCase("work") && canDeleteItem && AppPreferences.getUserTypeId(this) == 3) {
            mTxtCopyHomework.setVisibility(View.VISIBLE);
        } else {
            mTxtCopyHomework.setVisibility(View.GONE);
        }
        // Keeps the parent from scrolling while the description field is being touched
        View.OnTouchListener otl = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // While a finger is down on the field, the parent cannot intercept the touch;
                // ACTION_UP gives interception back. Returning false still lets the EditText
                // handle the touch itself.
                if (view.getId() == R.id.edtContent) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);

                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }

                }
                return false;
            }
        };
        // The listener goes on only when canEdit is false.
        if (!canEdit) {
            mEdtContent.setOnTouchListener(otl);
        }
        // The keyboard stays hidden when the screen opens, and the window resizes when the
        // keyboard does appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Sends the edit field's current text as the new Description of work itemId. On "Success" it
     * toasts, sets isDataChanged, returns RESULT_OK and closes the screen; the other outcomes
     * behave as in deleteNotice.
     */
    private void updateWorkDescription() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("Description", mEdtContent.getText().toString());
        jsonObject.addProperty("WorkId", itemId);

        ApiClientManager.getInstance(this).getMainClient().updateWorkDescription(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(ViewDetailsActivity.this);
                        }
                        return;
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Toast.makeText(getApplicationContext(), "Work description updated  successfully", Toast.LENGTH_SHORT).show();
                        isDataChanged = true;
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(ViewDetailsActivity.this);
                }

            }


            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(ViewDetailsActivity.this);
                }
            }
        });
    }

    /**
     * Downloads the solution file. execute(url, fileName) writes it into the download folder on a
     * background thread, and onPostExecute opens it when the result is "OK". As an inner class it
     * holds this activity, and the matching lint warning is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private class PdfDownloadTask extends AsyncTask<String, Void, String> {


        @Override
        @SuppressLint("SetTextI18n")
        protected void onPostExecute(String aVoid) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // equalsIgnoreCase on the returned string; doInBackground never returns null, because
            // it starts from "".
            if (aVoid.equalsIgnoreCase("OK")) {
                Toast.makeText(ViewDetailsActivity.this, "File Downloaded", Toast.LENGTH_SHORT).show();
                mTxtDownloadSolution.setText("Click here to view solution");

                File file;
                if (solutionFileName.contains(".pdf")) {
                    file = new File(filesDirPath + "/BridaVo/" + solutionFileName);
                } else {
                    file = new File(filesDirPath + "/BridaVo/" + solutionFileName);
                }

                if (file.exists()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = FileProvider.getUriForFile(ViewDetailsActivity.this, getApplicationContext().getPackageName() + ".provider", file);
                    intent.setDataAndType(uri, getMimeType(solutionFileName));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    // Grants the chosen viewer read access to the content URI for this launch.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, 0);
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    if (resInfoList.size() > 0) {
                        startActivity(intent);
                    } else {
                        Toast.makeText(ViewDetailsActivity.this, "There is no application to show pdf file", Toast.LENGTH_SHORT).show();
                    }
                }
                super.onPostExecute(aVoid);
            } else {
                Toast.makeText(ViewDetailsActivity.this, "Error in downloading the file, please try again later.", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the loader is visible for the
            // whole download.
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String aString = "";
            try {

                String url = strings[0];
                String fileName = strings[1];
                // Downloads go to <files dir>/BridaVo/, the same folder loadWork and
                // the attachment handler look in for an existing copy.
                String dirPath = filesDirPath.toString();
                File file1 = new File(dirPath, "BridaVo");
                file1.mkdir();
                File file = new File(file1, fileName);
                // A name such as "../x.pdf" resolves outside the download folder, so the task
                // returns "" and onPostExecute shows the error toast.
                if (!isInsideDirectory(file1, file)) {
                    return aString;
                }
                try {
                    // A failure here is only logged; the download is still attempted into the same
                    // File.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                FileDownloader downloader = new FileDownloader();
                // FileDownloader returns a status string that is compared with "OK", here and in
                // onPostExecute.
                aString = downloader.download(url, file);
                if (!aString.equals("OK")) {
                    // Rebuilds the same path as file before deleting, so a failed download leaves
                    // no partial file behind.
                    file = new File(filesDirPath + "/BridaVo/" + fileName);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return aString;
        }
    }

    /**
     * Same download flow as PdfDownloadTask, used by showImages for PDF attachments. The file name
     * passed to execute is kept in a field so that onPostExecute can open the attachment it just
     * fetched.
     */
    @SuppressLint("StaticFieldLeak")
    private class FileDownloadTask extends AsyncTask<String, Void, String> {
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
         * writes visible to onPostExecute.
         */
        String fileName = "";

        @Override
        @SuppressLint("SetTextI18n")
        protected void onPostExecute(String aVoid) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (aVoid.equalsIgnoreCase("OK")) {
                Toast.makeText(ViewDetailsActivity.this, "File Downloaded", Toast.LENGTH_SHORT).show();
                mTxtDownloadSolution.setText("Click here to view solution");

                File file;
                if (fileName.contains(".pdf")) {
                    file = new File(filesDirPath + "/BridaVo/" + fileName);
                } else {
                    file = new File(filesDirPath + "/BridaVo/" + fileName);
                }

                if (file.exists()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = FileProvider.getUriForFile(ViewDetailsActivity.this, getApplicationContext().getPackageName() + ".provider", file);
                    // The MIME type comes from the stored name, for example application/pdf for a
                    // name ending in ".pdf".
                    intent.setDataAndType(uri, getMimeType(fileName));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, 0);
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    if (resInfoList.size() > 0) {
                        startActivity(intent);
                    } else {
                        Toast.makeText(ViewDetailsActivity.this, "There is no application to show pdf file", Toast.LENGTH_SHORT).show();
                    }
                }
                super.onPostExecute(aVoid);
            } else {
                Toast.makeText(ViewDetailsActivity.this, "Error in downloading the file, please try again later.", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String aString = "";
            try {

                String url = strings[0];
                // The raw attachment path becomes the local file name, so any folders in it must
                // resolve inside the download folder or the check below rejects it.
                fileName = strings[1];
                File directoryPath = new File(filesDirPath, "BridaVo");
                directoryPath.mkdir();
                File file = new File(directoryPath, fileName);
                if (!isInsideDirectory(directoryPath, file)) {
                    return aString;
                }
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                FileDownloader downloader = new FileDownloader();
                aString = downloader.download(url, file);
                if (!aString.equals("OK")) {
                    file = new File(filesDirPath + "/BridaVo/" + fileName);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return aString;
        }
    }

    /**
     * Adds three icon items, with ids 1 (delete), 2 (comments) and 3 (seen list), each always
     * shown as an action. onPrepareOptionsMenu then hides the ones that don't apply, and
     * onOptionsItemSelected dispatches on the same ids.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 1, "").setIcon(getResources().getDrawable(R.drawable.ic_delete_button)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(1, 2, 2, "").setIcon(getResources().getDrawable(R.drawable.ic_comment)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(1, 3, 3, "").setIcon(getResources().getDrawable(R.drawable.ic_eye_white)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    /**
     * Dismisses the shared loader before the window goes away, in case a request or download is
     * still running.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismissIfShowing(this);
        }
        super.onDestroy();
    }

    /**
     * The local itemId holds the menu item id and shadows the field, which is why the branches
     * below use this.itemId for the work or notice id.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == 1) {
            // Case-insensitive, so both "notice" and "Notice" take the notice delete path; every
            // other itemType deletes work.
            if (itemType.equalsIgnoreCase("notice")) {
                new AlertDialog.Builder(this).setTitle("Confirm").setMessage("Do you want to delete notice ?").setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteNotice();

                    }
                }).create().show();
            } else {
                new AlertDialog.Builder(this).setTitle("Confirm").setMessage("Do you want to delete work ?").setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteWork();

                    }
                }).create().show();
            }


            return true;
        } else if (itemId == 2) {
            // With comments on, this opens CommentActivity for the item. Otherwise it asks, and a
            // "Yes" calls enableComments.
            if (commentsEnabled) {
                Intent intent = new Intent(this, CommentActivity.class);
                intent.putExtra("bridavo.intent.extra.CALL_FROM", callFrom);
                intent.putExtra("bridavo.intent.extra.WORK_ID", this.itemId);
                intent.putExtra("bridavo.intent.extra.TEACHER_ID", teacherId);
                intent.putExtra("bridavo.intent.extra.is_admin", isAdmin);
                startActivity(intent);

            } else {
                new AlertDialog.Builder(this).setTitle("Confirm").setMessage("Are you want to enable comments for this homework ?").setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        enableComments();

                    }
                }).create().show();


            }
            return true;

        } else if (itemId == 3) {
            Intent intent;
            // A "work" item opens WorkSeenActivity; everything else, notices included, opens
            // NoticeSeenActivity.
            if (itemType.equalsIgnoreCase("work")) {
                intent = new Intent(this, WorkSeenActivity.class);
            } else {
                intent = new Intent(this, NoticeSeenActivity.class);
            }
            intent.putExtra("bridavo.intent.extra.ID", this.itemId);
            intent.putExtra("bridavo.intent.extra.CALL_FROM", callFrom);
            startActivity(intent);

            return true;
        } else if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // && binds tighter than ||. Delete shows when canDeleteItem is true and the item is work
        // or notice; in every other case it follows canEdit. For example, a work item with
        // canDeleteItem false and approvalStatus 0 (canEdit true) still shows delete.
        if (!itemType.equalsIgnoreCase("work") && !itemType.equalsIgnoreCase("notice") || !canDeleteItem) {
            menu.findItem(1).setVisible(canEdit);
        } else {
            menu.findItem(1).setVisible(true);
        }
        // The comment item follows commentsEnabled, but it is forced on for work items when the
        // user type is 3.
        menu.findItem(2).setVisible(commentsEnabled);
        if (itemType.equalsIgnoreCase("work") && AppPreferences.getUserTypeId(this) == 3) {
            menu.findItem(2).setVisible(true);
        }


        // The seen list shows for user types 1, 9 and 10, and for type 3 only while
        // isSeenHideEnabled is true, always limited to work or notice items.
        if ((AppPreferences.getUserTypeId(this) == 1 || (AppPreferences.getUserTypeId(this) == 3 && isSeenHideEnabled) || AppPreferences.getUserTypeId(this) == 9 || AppPreferences.getUserTypeId(this) == 10) && (itemType.equalsIgnoreCase("work") || itemType.equalsIgnoreCase("Notice"))) {
            menu.findItem(3).setVisible(true);
        } else {
            menu.findItem(3).setVisible(false);
        }
        return true;
    }

    /**
     * Builds one tile per attachment. Relative paths are prefixed with the host URL, NoticeImages
     * or WorkImages, and the school id. Image types are collected for the slider, and pdf and m4a
     * get icons. Tiles with an empty type or path are added without an icon or click handler.
     * Nothing changes when the list is null or empty, apart from the strip being cleared.
     */
    private void showImages(ArrayList<Attachment> attachmentArrayList) {
        mLinearImage.removeAllViews();
        final ArrayList<String> photoIssuesArrayList = new ArrayList<>();
        if (attachmentArrayList != null && attachmentArrayList.size() > 0) {
            // The header and note become visible only when there are attachments; this method
            // never hides them.
            txtDetailsPhoto.setVisibility(View.VISIBLE);
            txtNote.setVisibility(View.VISIBLE);
            for (int i = 0, id = 0; i < attachmentArrayList.size(); i++) {
                Attachment photoIssues = attachmentArrayList.get(i);
                String photoCatPath = photoIssues.getFilePath();

                if (itemType.equalsIgnoreCase("Notice")) {
                    if (!URLUtil.isValidUrl(photoCatPath)) {
                        photoCatPath = AppPreferences.getHostUrl(this) + "NoticeImages/" + AppPreferences.getSchoolId(this) + "/" + photoCatPath;
                    }
                } else {
                    if (!URLUtil.isValidUrl(photoCatPath)) {
                        photoCatPath = AppPreferences.getHostUrl(this) + "WorkImages/" + AppPreferences.getSchoolId(this) + "/" + photoCatPath;

                    }
                }
                String type = photoIssues.getTypeOfFile();
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.image_view_home_work, null);
                ImageView imageView = view.findViewById(R.id.imageviewMain);
                View buttonRemove = view.findViewById(R.id.btnCross);
                buttonRemove.setVisibility(View.GONE);
                // Ids run 0, 1, 2… in step with i, so each row's view id equals the index of its
                // attachment; the click handler reads that id back. The slider position is the
                // tile's index among the images only.
                imageView.setId(id++);
                // Captured before the image is added, so it counts only earlier images. For
                // attachments [pdf, jpg, png], the ids are 0, 1, 2 and the slider positions are 0,
                // 0, 1.
                final int imagePosition = photoIssuesArrayList.size();


                if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(photoCatPath)) {
                    if (type.equalsIgnoreCase("jpg") || type.equalsIgnoreCase("jpeg") || type.equalsIgnoreCase("png") || type.equalsIgnoreCase("image")) {
                        photoIssuesArrayList.add(photoCatPath);
                        // A placeholder drawable is set first; Glide replaces it once the image
                        // loads.
                        imageView.setImageDrawable(SchoolAppHelper.getCompatDrawable(this, R.drawable.gallery_info));
                        // Spaces are encoded as %20 only for this Glide load; photoIssuesArrayList
                        // keeps the unencoded path.
                        Glide.with(this).load(photoCatPath.replace(" ", "%20")).into(imageView);
                    } else if (type.equalsIgnoreCase("pdf"))
                        imageView.setImageDrawable(SchoolAppHelper.getCompatDrawable(this, R.drawable.pdf));
                    else if (type.equalsIgnoreCase("m4a")) {
                        imageView.setImageDrawable(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_speaker));
                    }

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The attachment is looked up by the tile's id, which equals its index
                            // in the list captured by this listener.
                            Attachment attach = attachmentArrayList.get(view.getId());
                            if (attach.getTypeOfFile().contains("m4a")) {
                                // The loader is shown here, and the callbacks in openAudio dismiss
                                // it.
                                progressDialog.show();
                                openAudio(attach.getFilePath());
                            } else if (attach.getTypeOfFile().contains("pdf") || attach.getTypeOfFile().contains("m4a")) {
                                String url = attach.getFilePath();
                                if (itemType.equalsIgnoreCase("Notice")) {
                                    if (!URLUtil.isValidUrl(url)) {
                                        url = AppPreferences.getHostUrl(ViewDetailsActivity.this) + "NoticeImages/" + AppPreferences.getSchoolId(ViewDetailsActivity.this) + "/" + url;

                                    }
                                } else {
                                    if (!URLUtil.isValidUrl(url)) {
                                        url = AppPreferences.getHostUrl(ViewDetailsActivity.this) + "WorkImages/" + AppPreferences.getSchoolId(ViewDetailsActivity.this) + "/" + url;

                                    }
                                }
                                // Addresses containing ".pdf" are opened from, or downloaded to,
                                // the download folder under the raw attachment path. Any other
                                // non-audio, non-image type is handed to an external viewer by
                                // URL.
                                if (url.contains(".pdf")) {
                                    try {
                                        File file = new File(filesDirPath + "/BridaVo/" + attach.getFilePath());
                                        if (file.exists()) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            Uri uri;
                                            if (url.contains("pdf")) {
                                                uri = FileProvider.getUriForFile(ViewDetailsActivity.this, getApplicationContext().getPackageName() + ".provider", file);
                                                intent.setDataAndType(uri, "application/pdf");
                                            } else if (url.contains("doc")) {
                                                uri = FileProvider.getUriForFile(ViewDetailsActivity.this, getApplicationContext().getPackageName() + ".provider", file);
                                                intent.setDataAndType(uri, "application/msword");
                                            }
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, 0);
                                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                            StrictMode.setVmPolicy(builder.build());
                                            if (resInfoList.size() > 0) {
                                                startActivity(intent);
                                            } else {
                                                Toast.makeText(ViewDetailsActivity.this, "There is no application to show pdf file", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            if (NetworkUtils.isNetworkAvailable(ViewDetailsActivity.this)) {
                                                if (url.contains(".pdf")) {
                                                    // Passes the full address to fetch and the raw
                                                    // attachment path as the local name;
                                                    // FileDownloadTask opens the file when it finishes.
                                                    new FileDownloadTask().execute(url, attach.getFilePath());
                                                } else if (url.contains(".doc")) {
                                                    new FileDownloadTask().execute(url, attach.getFilePath());
                                                }

                                            } else {
                                                Toast.makeText(ViewDetailsActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                    // The type is guessed from the address's last dot segment and
                                    // may be null, in which case only the URI data is used.
                                    browserIntent.setDataAndType(Uri.parse(url), getMimeType(url));
                                    try {
                                        startActivity(browserIntent);
                                    } catch (ActivityNotFoundException exception) {
                                        Toast.makeText(ViewDetailsActivity.this, "There is no application to view this document.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                // Images open in the slider at this tile's image index.
                                startActivity(new Intent(ViewDetailsActivity.this, ImageSlideActivtiy.class).putStringArrayListExtra("bridavo.intent.extra.IMAGES", photoIssuesArrayList).putExtra(SchoolAppHelper.extraPosition, imagePosition));
                            }
                        }
                    });
                }
                mLinearImage.addView(view);
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the prefix test, so "../other.pdf"
     * inside the download folder resolves to a path outside it and fails. An IOException from
     * canonicalisation propagates, and both download tasks catch it and return "".
     */
    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        // The trailing separator keeps a sibling whose name only begins with the folder name from
        // passing: with base "/files/BridaVo/", the path
        // "/files/BridaVoX/a.pdf" fails the prefix test.
        String basePath = directory.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Returns the same day at 00:00:00.000 in the default time zone; for example, 17:45:12.300
     * becomes midnight of that day. onCreate uses it so that a FROM_DATE is compared by day only.
     */
    public static Date truncateToDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

}
