/*
 * Shows the details of one notice or work item named by the launching intent. onCreate reads
 * class, school and student ids from the extras and resolves a database connection from the
 * content provider and from the stored kids JSON. It then looks up the service URL for that
 * connection and starts an asynchronous Retrofit request through loadNotice or loadWork, chosen by
 * the notice-type extra. The callback fills the text views, sets commentEnabled, rebuilds the menu
 * and hands the attachment array to showAttachments, which inflates one thumbnail per entry.
 * Tapping a thumbnail opens an external viewer for pdf or m4a entries, or an image slider over
 * imagePaths; the menu's comment item opens CommentActivity with itemId, callFrom and dbCon.
 */
package com.bridavo.ui;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.bridavo.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.api.ApiClientManager;
import app.school.data.DbContract;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.base.BaseActivity;
import app.network.NetworkUtils;

import java.util.ArrayList;
import java.util.Objects;

public class NotificationViewActivity extends BaseActivity {

    /**
     * Process-wide flag; this activity only ever writes false to it, in onCreate.
     */
    public static boolean isActive;
    /**
     * Holds the absolute URL of the last tapped pdf or m4a attachment; it is a field because the
     * anonymous click listener assigns it.
     */
    String clickedFilePath;
    @BindView(R.id.llImage)
    LinearLayout mLayout;
    @BindView(R.id.edtContent)
    EditText mEdtContent;
    @BindView(R.id.txtSchoolName)
    TextView mTxtSchoolName;
    @BindView(R.id.txtClassName)
    TextView mTxtclassName;
    @BindView(R.id.txtStudentName)
    TextView mTxtStudentName;
    @BindView(R.id.txtType)
    TextView mTxtType;
    @BindView(R.id.txtDummyDate)
    TextView mTxtTime;
    @BindView(R.id.txtDate)
    TextView mTxtlblTime;
    @BindView(R.id.txtSchool)
    TextView mTxtSchool;
    @BindView(R.id.txtClass)
    TextView mTxtClass;
    @BindView(R.id.txtStudent)
    TextView mTxtStudent;
    @BindView(R.id.txtDummyDateCreated)
    TextView mTxtCreatedDate;
    @BindView(R.id.textNoticeFor)
    TextView mTxtNoticeFor;
    @BindView(R.id.txtDummyNotice)
    TextView mtxtDummyNoticeFor;
    /**
     * Created in onCreate before any request can start; shown when loadNotice or loadWork begins
     * and dismissed in every callback branch and in onDestroy.
     */
    private LoaderDialog progressDialog;
    /**
     * Taken from the provider row whose dbCon matches the resolved connection; stays null when no
     * row matches. Only loadNotice passes it to the API client.
     */
    private String serviceUrl;
    /**
     * URLs of the image attachments only, in display order; each entry's index equals the id given
     * to its ImageView, so the slider can open at the tapped picture.
     */
    private ArrayList<String> imagePaths;
    /**
     * Starts as an empty array so the size check in the callbacks works when a response carries no
     * attachment array; replaced only when the response has one.
     */
    private JsonArray attachments = new JsonArray();
    /**
     * Raw ID extra; it is parsed as an int when the comment screen is opened.
     */
    private String itemId;
    /**
     * Copy of the connection resolved in onCreate. onCreate declares a local with the same name
     * and assigns this field only after all three lookups finish.
     */
    private String dbCon;
    /**
     * Either "Notice" or "Work"; chooses the folder used to build attachment URLs and is forwarded
     * to CommentActivity.
     */
    private String callFrom;
    /**
     * False by default and set from the response's IsComment flag. onCreateOptionsMenu reads it,
     * so every change here is followed by invalidateOptionsMenu.
     */
    private boolean commentEnabled;

    /**
     * Takes the text after the last dot and asks MimeTypeMap for its type, e.g. "docs/report.pdf"
     * splits into "docs/report" and "pdf", giving "application/pdf". A path with no dot uses the
     * whole path as the extension, and an unknown extension yields null.
     */
    private String getMimeType(String fPath) {
        String type = null;
        String[] splits = fPath.split("\\.");
        String extension = splits[splits.length - 1];
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.notification_view;
    }

    @OnClick(R.id.imgClose)
    public void onClick(View v) {
        if (v.getId() == R.id.imgClose) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must run before any annotated view field is touched below; until then those
        // fields are null.
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            // This title is overwritten a few lines down and again once the notice type is known.
            getSupportActionBar().setTitle("Messages");
        }

        progressDialog = new LoaderDialog(this, "Please wait...");
        isActive = false;
        // Both the notice-for label and its value start hidden; loadNotice later sets the value's
        // text but does not change its visibility.
        mTxtNoticeFor.setVisibility(View.GONE);
        mtxtDummyNoticeFor.setVisibility(View.GONE);
        final Bundle extras = getIntent().getExtras();
        getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Work"));
        // Declared outside the try so the finally block can close it; the same variable is reused
        // for the school query and the service-URL query.
        Cursor c = null;
        ContentResolver contentResolver = getContentResolver();
        if (extras != null) {

            // "-1" means the extra was not given; each lookup below is skipped while its id stays
            // "-1" or null. This local dbCon shadows the field.
            String classId = "-1", schoolId = "-1", studentId = "-1", dbCon = "";
            try {

                if (Objects.requireNonNull(getIntent().getExtras()).containsKey(SchoolAppHelper.classIdKey)) {
                    classId = getIntent().getExtras().getString(SchoolAppHelper.classIdKey);
                }

                if (getIntent().getExtras().containsKey(SchoolAppHelper.schoolIdKey)) {
                    schoolId = getIntent().getExtras().getString(SchoolAppHelper.schoolIdKey);
                }

                if (getIntent().getExtras().containsKey(SchoolAppHelper.studentIdKey)) {
                    studentId = getIntent().getExtras().getString(SchoolAppHelper.studentIdKey);
                }

                // dbCon starts as the stored connection and code as the stored school id. The
                // school, class and student lookups can each replace dbCon, in that order, so a
                // matching student entry wins over a class match, which wins over the school row.
                dbCon = AppPreferences.getDbConnection(this);
                String code = AppPreferences.getSchoolId(this);

                // check for school id
                if (schoolId != null && !schoolId.equalsIgnoreCase("-1")) {

                    // Every matching row overwrites dbCon, the school name and code, so the last
                    // row wins. Because the filter is school_id, code ends up equal to the
                    // schoolId extra, e.g. "12", which the student lookup then requires as
                    // SchoolCode.
                    c = contentResolver.query(DbContract.CONTENT_URI,
                            new String[]{
                                    "dbCon",
                                    "name",
                                    "code",
                                    "dbCon",
                                    "school_id",
                            }, "school_id =? ",
                            new String[]{schoolId}, null, null);

                    if (c.getCount() > 0) {
                        while (c.moveToNext()) {
                            dbCon = c.getString(c.getColumnIndexOrThrow("dbCon"));
                            mTxtSchoolName.setText(c.getString(c.getColumnIndexOrThrow("name")));
                            code = c.getString(c.getColumnIndexOrThrow("school_id"));
                            mTxtSchoolName.setVisibility(View.VISIBLE);
                            mTxtSchool.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // No provider row for this school: hide both the school label and its
                        // value.
                        mTxtSchoolName.setVisibility(View.GONE);
                        mTxtSchool.setVisibility(View.GONE);
                    }
                }

                // The kids preference holds a JSON array whose entries carry ClassId, Class,
                // dbcon, StudentId, Name and SchoolCode. The first entry whose ClassId matches
                // case-insensitively supplies dbCon and the class name. Each non-matching entry
                // seen before it hides the class views, and a later match shows them again. An
                // empty array leaves their visibility unchanged.
                if (classId != null && !classId.equalsIgnoreCase("-1") && !TextUtils.isEmpty(AppPreferences.getKid(this))) {
                    // Malformed JSON throws here, which aborts the rest of the try block, so no
                    // request is sent.
                    final JsonArray classesArray = new JsonParser().parse(AppPreferences.getKid(this)).getAsJsonArray();
                    for (int j = 0; j < classesArray.size(); j++) {
                        JsonObject obj = classesArray.get(j).getAsJsonObject();
                        if (classId.equalsIgnoreCase(obj.get("ClassId").getAsString())) {
                            dbCon = classesArray.get(j).getAsJsonObject().get("dbcon").getAsString();
                            mTxtclassName.setText(obj.get("Class").getAsString());
                            mTxtclassName.setVisibility(View.VISIBLE);
                            mTxtClass.setVisibility(View.VISIBLE);
                            break;
                        } else {
                            mTxtclassName.setVisibility(View.GONE);
                            mTxtClass.setVisibility(View.GONE);
                        }
                    }
                }

                // Same scan as the class lookup, but an entry must match both StudentId and
                // SchoolCode equal to code, so an entry with the same StudentId under another
                // school is not used.
                if (studentId != null && !studentId.equalsIgnoreCase("-1") && !TextUtils.isEmpty(AppPreferences.getKid(this))) {
                    final JsonArray classesArray = new JsonParser().parse(AppPreferences.getKid(this)).getAsJsonArray();
                    for (int j = 0; j < classesArray.size(); j++) {
                        JsonObject obj = classesArray.get(j).getAsJsonObject();
                        //check for school code too with student id
                        if (studentId.equalsIgnoreCase(obj.get("StudentId").getAsString()) && code.equalsIgnoreCase(obj.get("SchoolCode").getAsString())) {
                            dbCon = classesArray.get(j).getAsJsonObject().get("dbcon").getAsString();
                            mTxtStudentName.setText(obj.get("Name").getAsString());
                            mTxtStudentName.setVisibility(View.VISIBLE);
                            mTxtStudent.setVisibility(View.VISIBLE);
                            break;
                        } else {
                            mTxtStudentName.setVisibility(View.GONE);
                            mTxtStudent.setVisibility(View.GONE);
                        }
                    }
                }

                // The same ID extra serves as the notice id or the work id, depending on the
                // notice type.
                itemId = getIntent().getExtras().getString("bridavo.intent.extra.ID");


                // Stored in the field so the comment screen receives the connection resolved
                // above.
                this.dbCon = dbCon;
                // The school cursor must be closed before the variable is reused, since the
                // finally block only sees whichever cursor c points to last.
                if (c != null) {
                    c.close();
                }
                // Every matching row overwrites serviceUrl, so the last one wins; with no match it
                // keeps its earlier value, null on first creation.
                c = contentResolver.query(DbContract.CONTENT_URI,
                        new String[]{
                                "dbCon",
                                "service_url",
                        }, "dbCon =? ",
                        new String[]{dbCon}, null, null);

                if (c.getCount() > 0) {
                    while (c.moveToNext()) {
                        serviceUrl = c.getString(c.getColumnIndexOrThrow("service_url"));
                    }
                }

                // The notice-type extra must be present: a missing one makes this call throw, the
                // catch logs it and nothing loads. Any value other than "Notice", compared
                // case-insensitively, is treated as work.
                if (getIntent().getExtras().getString("bridavo.intent.extra.NOTICE_TYPE").equalsIgnoreCase("Notice")) {
                    callFrom = "Notice";
                    loadNotice(getIntent().getExtras().getString("bridavo.intent.extra.ID"), dbCon);
                    getSupportActionBar().setTitle(SchoolAppHelper.capitalize("NOTICE"));
                } else {
                    callFrom = "Work";
                    // The work ID is parsed as an int, so a non-numeric ID throws and nothing
                    // loads. This request passes the connection stored in preferences, not the
                    // local dbCon resolved above.
                    loadWork(Integer.parseInt(getIntent().getExtras().getString("bridavo.intent.extra.ID")), AppPreferences.getDbConnection(this));
                    getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Work"));
                }

                // The mere presence of this extra turns commenting off. The request started above
                // answers later and sets commentEnabled again from IsComment, so this holds only
                // until the response arrives.
                if (getIntent().getExtras().containsKey("bridavo.intent.extra.comment_from")) {
                    commentEnabled = false;
                    invalidateOptionsMenu();
                }

            } catch (Exception e) {
                // Any failure in the lookups or request setup is only logged; the screen keeps
                // whatever was filled before the exception.
                e.printStackTrace();
            } finally {
                if (c != null) {
                    c.close();
                }
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds item id 2 in group 1, which onOptionsItemSelected maps to the comment screen. Until
        // a response enables comments, this builds an empty menu.
        if (commentEnabled) {
            menu.add(1, 2, 2, "").setIcon(getResources().getDrawable(R.drawable.chat)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override 
    protected void onDestroy() {
        // Dismissing here keeps a request still running when the screen closes from leaving the
        // loader up over a destroyed activity.
        if (null != progressDialog)
            progressDialog.dismiss(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids 1 and 2 both open comments; the item added in onCreateOptionsMenu uses id 2.
        switch (item.getItemId()) {

            case 1:
            case 2:

                Intent intent = new Intent(this, CommentActivity.class);
                intent.putExtra("bridavo.intent.extra.CALL_FROM", callFrom);
                // itemId is parsed here with no guard, so a null or non-numeric ID throws
                // NumberFormatException on tap.
                intent.putExtra("bridavo.intent.extra.WORK_ID", Integer.parseInt(itemId));
                intent.putExtra("bridavo.intent.extra.dbcon", dbCon);
                startActivity(intent);
                break;
            // The toolbar's up arrow just closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning true keeps the menu shown; items are rebuilt in onCreateOptionsMenu after each
        // invalidateOptionsMenu call.
        return true;

    }

    /**
     * Without a network it only shows a toast and never starts the loader. Otherwise it posts
     * DbCon and NoticeId. A "Success" status fills the screen from the first NoticeDetails entry,
     * "OK" just stops the loader, and any other status shows the server's Message.
     */
    private void loadNotice(String noticeId, String connection) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject object = new JsonObject();
        object.addProperty("DbCon", connection);
        object.addProperty("NoticeId", noticeId);

        // Points the shared client at this connection's service URL before the call; loadWork does
        // not call this.
        ApiClientManager.getInstance(this).setServerUrlOverride(serviceUrl);
        ApiClientManager.getInstance(this).getBackupClient().getNoticeDetails(SchoolAppHelper.getApiHeaders(this), object)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // An "OK" status means nothing to display: the loader is dismissed
                            // here and the early return skips the common dismiss at the end.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss(NotificationViewActivity.this);
                                }
                                return;
                            } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // An empty NoticeDetails array leaves the screen blank; entries
                                // after the first are ignored.
                                if (response.body().getAsJsonArray("NoticeDetails").size() > 0) {
                                    JsonObject notice = response.body().getAsJsonArray("NoticeDetails").get(0).getAsJsonObject();

                                    getSupportActionBar().setTitle("NOTICE");
                                    // Title, Description and EntityFor are read without a null
                                    // check, so the response must carry them as strings.
                                    mTxtType.setText(notice.get("Title").getAsString());
                                    mEdtContent.setText(notice.get("Description").getAsString());
                                    mtxtDummyNoticeFor.setText(notice.get("EntityFor").getAsString());
                                    // IsComment is optional for notices; when absent,
                                    // commentEnabled keeps its current value.
                                    if (notice.has("IsComment")) {
                                        commentEnabled = notice.get("IsComment").getAsBoolean();
                                    }
                                    invalidateOptionsMenu();
                                    try {
                                        // NoticeDateTime feeds both the date and the created-date
                                        // views. Quotes are stripped, then DateUtils reformats it
                                        // using the two patterns given; a parse failure is caught
                                        // and only logged.
                                        if (!TextUtils.isEmpty(notice.get("NoticeDateTime").getAsString())) {
                                            String formatted = DateUtils.formatDate("MM/dd/yyyy",
                                                    notice.get("NoticeDateTime").getAsString().replace("\"", ""), "MMM dd, yyyy");
                                            mTxtTime.setText(formatted);
                                        } else {
                                            // INVISIBLE, not GONE, so the date row keeps its space
                                            // in the layout.
                                            mTxtTime.setVisibility(View.INVISIBLE);
                                            mTxtlblTime.setVisibility(View.INVISIBLE);
                                        }
                                        String formatted = DateUtils.formatDate("MM/dd/yyyy",
                                                notice.get("NoticeDateTime").getAsString().replace("\"", ""), "MMM dd, yyyy");
                                        mTxtCreatedDate.setText(formatted);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    imagePaths = new ArrayList<>();
                                    // A null or non-array NoticeImages value leaves attachments as
                                    // before, initially the empty array.
                                    if (!notice.get("NoticeImages").isJsonNull() && notice.get("NoticeImages").isJsonArray()) {
                                        attachments = notice.get("NoticeImages").getAsJsonArray();
                                    }

                                    if (attachments.size() > 0) {
                                        showAttachments();
                                    }

                                }
                            } else {
                                Toast.makeText(NotificationViewActivity.this,
                                        response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // HTTP error or empty body: the toast shows the HTTP reason phrase.
                            Toast.makeText(NotificationViewActivity.this,
                                    response.message(), Toast.LENGTH_SHORT).show();
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss(NotificationViewActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(NotificationViewActivity.this,
                                getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.dismiss(NotificationViewActivity.this);
                        }
                    }
                });
    }

    /**
     * Same flow as loadNotice, but the body also carries StudentId, Entity and EntityId from
     * preferences, and the details come from the WorkInfo object rather than an array.
     */
    private void loadWork(int workId, String connection) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject object = new JsonObject();
        object.addProperty("DbCon", connection);
        object.addProperty("WorkId", workId);
        object.addProperty("StudentId", AppPreferences.getStudentId(this));
        object.addProperty("Entity", AppPreferences.getLoggedEntity(this));
        object.addProperty("EntityId", AppPreferences.getLoggedEntityId(this));

        ApiClientManager.getInstance(this).getBackupClient().getWorkDetailsNew(SchoolAppHelper.getApiHeaders(this), object)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // "OK" returns early after dismissing the loader, skipping the dismiss
                            // at the end.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss(NotificationViewActivity.this);
                                }
                                return;
                            } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                JsonObject workInfo = response.body().getAsJsonObject("WorkInfo");

                                getSupportActionBar().setTitle("Work");
                                // A JSON null Title or Desc shows as empty text instead of
                                // throwing.
                                mTxtType.setText(!workInfo.get("Title").isJsonNull() ? workInfo.get("Title").getAsString() : "");
                                mEdtContent.setText(!workInfo.get("Desc").isJsonNull() ? workInfo.get("Desc").getAsString() : "");
                                // Unlike the notice path, IsComment is required here and is read
                                // without a presence check.
                                commentEnabled = workInfo.get("IsComment").getAsBoolean();
                                invalidateOptionsMenu();
                                try {
                                    // WorkDate drives the date view and WorkCreationDate the
                                    // created-date view; any parse failure is caught and only
                                    // logged.
                                    if (!TextUtils.isEmpty(workInfo.get("WorkDate").getAsString())) {
                                        String formatted = DateUtils.formatDate("MM/dd/yyyy",
                                                workInfo.get("WorkDate").getAsString().replace("\"", ""), "MMM dd, yyyy");
                                        mTxtTime.setText(formatted);
                                    } else {
                                        mTxtTime.setVisibility(View.INVISIBLE);
                                        mTxtlblTime.setVisibility(View.INVISIBLE);
                                    }
                                    String formatted = DateUtils.formatDate("MM/dd/yyyy",
                                            workInfo.get("WorkCreationDate").getAsString().replace("\"", ""), "MMM dd, yyyy");
                                    mTxtCreatedDate.setText(formatted);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                imagePaths = new ArrayList<>();
                                // A null or non-array WorkImages value leaves attachments as
                                // before.
                                if (!workInfo.get("WorkImages").isJsonNull() && workInfo.get("WorkImages").isJsonArray()) {
                                    attachments = workInfo.get("WorkImages").getAsJsonArray();
                                }

                                if (attachments.size() > 0) {
                                    showAttachments();
                                }

                            } else {
                                Toast.makeText(NotificationViewActivity.this,
                                        response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(NotificationViewActivity.this,
                                    response.message(), Toast.LENGTH_SHORT).show();
                        }

                        if (progressDialog != null) {
                            progressDialog.dismiss(NotificationViewActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(NotificationViewActivity.this,
                                getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.dismiss(NotificationViewActivity.this);
                        }

                    }
                });
    }

    /**
     * Clears the container and rebuilds one inflated view per attachment entry, turning relative
     * paths into absolute URLs and choosing an icon or image by TypeOfFile.
     */
    private void showAttachments() {

        mLayout.removeAllViews();
        LayoutInflater inflater;
        // Reset so imagePaths holds only this pass's images and their indexes line up with the
        // view ids set below.
        imagePaths = new ArrayList<>();
        // Counts image entries only; pdf and m4a entries do not advance it. E.g. png, pdf, jpg
        // gives ids 0 and 1 and two paths.
        int imageIndex = 0;
        if (attachments != null && attachments.size() > 0) {
            for (int i = 0; i < attachments.size(); i++) {
                JsonObject obj = attachments.get(i).getAsJsonObject();
                String filePath = "", typeOfFile = "";

                // A JSON null FilePath becomes an empty string.
                filePath = !obj.get("FilePath").isJsonNull() ? obj.get("FilePath").getAsString() : "";

                // A path that is not already a valid URL is prefixed with host, folder, school id
                // and a slash; e.g. "a.png" for work becomes host + "Images/" + schoolId +
                // "/a.png". Notices use the "NoticeImages/" folder instead.
                if (callFrom.equalsIgnoreCase("Notice")) {
                    if (!URLUtil.isValidUrl(filePath))
                        filePath = AppPreferences.getHostUrl(this) + "NoticeImages/" + AppPreferences.getSchoolId(this) + "/" + filePath;
                } else {
                    if (!URLUtil.isValidUrl(filePath))
                        filePath = AppPreferences.getHostUrl(this) + "Images/" + AppPreferences.getSchoolId(this) + "/" + filePath;
                }

                // A JSON null TypeOfFile becomes an empty string.
                typeOfFile = !obj.get("TypeOfFile").isJsonNull() ? obj.get("TypeOfFile").getAsString() : "";

                inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent; it is attached to the container at the end of each
                // pass.
                final View layout = inflater.inflate(R.layout.image_view_home_work, null);
                final ImageView imageView = (ImageView) layout.findViewById(R.id.imageviewMain);

                View btn = layout.findViewById(R.id.btnCross);
                // The remove button is hidden because attachments here are view-only.
                btn.setVisibility(View.GONE);
                // The JSON entry is stored on the view so the click listener can read its type and
                // path.
                imageView.setTag(obj);

                // An entry with both type and path empty gets no icon and no click listener, but
                // its view is still added below.
                if (!TextUtils.isEmpty(typeOfFile) || !TextUtils.isEmpty(filePath)) {
                    // Matching is case-insensitive, so "JPG" counts as an image.
                    if (typeOfFile.equalsIgnoreCase("jpg") || typeOfFile.equalsIgnoreCase("jpeg") || typeOfFile.equalsIgnoreCase("png")) {
                        // The view id becomes the image's position in imagePaths and is passed to
                        // the slider as the start position.
                        imageView.setId(imageIndex++);
                        imagePaths.add(filePath);
                        // Placeholder icon shown until Glide delivers the real image.
                        imageView.setImageDrawable(SchoolAppHelper.getCompatDrawable(this, R.drawable.gallery_info));

                        // Only spaces are percent-encoded before loading; onLoadCleared does
                        // nothing, so the view keeps its last drawable.
                        Glide.with(this)
                                .load(filePath.replace(" ", "%20"))
                                .into(new CustomTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                        imageView.invalidate();
                                        imageView.setImageDrawable(resource);
                                    }

                                    @Override
                                    public void onLoadCleared(Drawable placeholder) {
                                    }
                                });
                    } else if (typeOfFile.equalsIgnoreCase("pdf")) {
                        imageView.setImageDrawable(SchoolAppHelper.getCompatDrawable(this, R.drawable.pdf));
                    } else if (typeOfFile.equalsIgnoreCase("m4a")) {
                        imageView.setImageDrawable(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_speaker));
                    }

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JsonObject tag = (JsonObject) v.getTag();
                            // Uses contains rather than equality, so any type containing "pdf" or
                            // "m4a" opens an external viewer; everything else goes to the image
                            // slider.
                            if (tag.get("TypeOfFile").getAsString().contains("pdf") || tag.get("TypeOfFile").getAsString().contains("m4a")) {
                                // The URL is rebuilt from the tag with the same prefix rule used
                                // when the view was created.
                                clickedFilePath = !tag.get("FilePath").isJsonNull() ? tag.get("FilePath").getAsString() : "";

                                if (callFrom.equalsIgnoreCase("Notice")) {
                                    if (!URLUtil.isValidUrl(clickedFilePath))
                                        clickedFilePath = AppPreferences.getHostUrl(NotificationViewActivity.this) + "NoticeImages/" +
                                                AppPreferences.getSchoolId(NotificationViewActivity.this) + "/" + clickedFilePath;
                                } else {
                                    if (!URLUtil.isValidUrl(tag.get("FilePath").getAsString()))
                                        clickedFilePath = AppPreferences.getHostUrl(NotificationViewActivity.this) + "Images/" +
                                                AppPreferences.getSchoolId(NotificationViewActivity.this) + "/" + clickedFilePath;
                                }

                                Intent it = new Intent(Intent.ACTION_VIEW);
                                // The MIME type comes from the raw FilePath's extension and may be
                                // null when the extension is unknown.
                                it.setDataAndType(Uri.parse(clickedFilePath), getMimeType(tag.get("FilePath").getAsString()));
                                try {
                                    startActivity(it);
                                } catch (ActivityNotFoundException e) {
                                    // If no activity is found to handle the Intent
                                    //Simply Toast a message
                                    Toast.makeText(NotificationViewActivity.this, "There is no application to view this document.", Toast.LENGTH_SHORT).show();

                                }
                            } else
                                startActivity(new Intent(NotificationViewActivity.this,
                                        ImageSlideActivtiy.class)
                                        .putStringArrayListExtra("bridavo.intent.extra.IMAGES", imagePaths)
                                        .putExtra(SchoolAppHelper.extraPosition, v.getId()));
                        }
                    });

                }
                // Every entry's view is added, including ones that got no icon or listener.
                mLayout.addView(layout);
            }
        }
    }
}
