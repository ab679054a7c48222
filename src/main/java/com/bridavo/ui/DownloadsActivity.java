/*
 * Lists the downloadable files for a class, fetched from the school API, and opens the one the
 * user picks, downloading it first when no local copy exists. onCreate reads the class id and name
 * from the intent, starts loadDownloads and builds the adapter. The adapter's click handler either
 * views the file under filesDir/BridaVo through a FileProvider URI or starts a DownloadTask.
 * DownloadTask writes into that same folder and keeps the file in the shared downloadedFile field.
 * On success it opens the file the same way. One loader dialog serves both the list request and
 * each download, and onDestroy closes it.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.bridavo.R;
import com.bridavo.adapter.DownloadsAdapter;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.gson.BooleanTypeAdapter;
import app.network.NetworkUtils;
import app.school.data.SchoolDataStore;
import app.school.model.DownloadItem;
import app.util.AppPreferences;
import app.util.FileDownloader;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DownloadsActivity extends BaseActivity {
    /**
     * Created in onCreate, but attached to the recycler only when the list request returns at
     * least one item.
     */
    private DownloadsAdapter adapter;

    /**
     * Holds the items parsed by the list callback, which appends to whatever list this field
     * refers to when the response arrives.
     */
    private ArrayList<DownloadItem> downloads;
    @BindView(R.id.downloads_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.empty_text)
    TextView mTextEmpty;

    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    /**
     * Set by DownloadTask.doInBackground after the path check and read by onPostExecute to build
     * the view intent; each new task overwrites it.
     */
    private File downloadedFile;
    private LoaderDialog loader;
    /**
     * Taken from the CLASS_ID extra and left at 0 when there are no extras; it is sent to the API
     * only for user types 1 and 3.
     */
    int classId;
    @BindView(R.id.toolbar)
    Toolbar mActionBarToolbar;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_downloads;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbarView());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        }
        // A default title is set even when hasToolbar() is false; the extras block below may
        // replace it with one that includes the class name.
        getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Downloads"));
        downloads = new ArrayList<>();
        if (getIntent().getExtras() != null) {
            // Bundle.getInt returns 0 when the extra is missing.
            classId = getIntent().getExtras().getInt("bridavo.intent.extra.CLASS_ID");
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.CLASS_NAME")) {
                getSupportActionBar().setTitle("Downloads - " + getIntent().getExtras().getString("bridavo.intent.extra.CLASS_NAME"));
            } else {
                getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Downloads"));
            }
        }

        // The dialog has to exist before loadDownloads, which shows it right away.
        this.loader = new LoaderDialog(this, "Please wait...");

        // The request is asynchronous; its callback uses downloads and adapter, which are assigned
        // on the following lines.
        loadDownloads();
        downloads = new ArrayList<>();
        mRecyclerView.setHasFixedSize(true);
        Drawable wide = ContextCompat.getDrawable(this, R.drawable.ic_download_color_new);
        // The drawable is copied and mutated so that changes made through this view do not affect
        // other users of the same resource.
        Drawable compat = wide.getConstantState().newDrawable().mutate();
        mImgHW.setBackground(compat);
        mTextEmpty.setText("Download not found.");
        this.adapter = new DownloadsAdapter(new DownloadsAdapter.DownloadClickListener() {
            @Override
            public void onItemClick(View callerView, DownloadItem downloadItem, int position) {
                // Only taps on the download icon are handled; other views passed as callerView are
                // ignored.
                if (callerView.getId() == R.id.imgDownload) {

                    // Both branches resolve to filesDir/BridaVo/<filePath>, the folder
                    // DownloadTask writes into, so a file downloaded earlier is opened instead of
                    // fetched again.
                    File myFile;
                    if (downloadItem.getFilePath().contains(".pdf")) {
                        myFile = new File(getFilesDir() + "/BridaVo/" + downloadItem.getFilePath());
                    } else {
                        myFile = new File(getFilesDir() + "/BridaVo/" + downloadItem.getFilePath());
                    }
                    if (myFile.exists()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The MIME type comes from the file suffix: .docx and .doc get Word types,
                        // and anything else is sent as PDF.
                        String type = getMimeType(downloadItem.getFilePath());

                        // FileProvider.getUriForFile throws IllegalArgumentException unless a
                        // provider with this authority (package name plus ".provider") is declared
                        // and its paths cover the file.
                        Uri uri = FileProvider.getUriForFile(DownloadsActivity.this, DownloadsActivity.this.getApplicationContext().getPackageName() + ".provider", myFile);
                        intent.setDataAndType(uri, type);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        // The read grant lets the receiving app open the content URI; NO_HISTORY
                        // keeps the viewer out of the back stack once the user leaves it.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        // Checking for a handler first avoids the ActivityNotFoundException that
                        // startActivity throws when no viewer is installed.
                        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, 0);
                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                        // An empty VmPolicy turns off all StrictMode VM checks for the whole
                        // process from this point on.
                        StrictMode.setVmPolicy(builder.build());
                        if (resInfoList.size() > 0) {
                            startActivity(intent);
                        } else {
                            Toast.makeText(DownloadsActivity.this, "There is no application to show pdf file", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // With no local copy, a download is tried only when the device is online
                        // and the item has a file path.
                        if (NetworkUtils.isConnected(DownloadsActivity.this)) {
                            if (!TextUtils.isEmpty(downloadItem.getFilePath())) {
                                // Test items are fetched from TestImages/<schoolId>/ and all
                                // others from UploadedPdf/. For example, filePath "notes.pdf" on a
                                // non-Test item gives <host>UploadedPdf/notes.pdf. The second
                                // array element is the local file name that DownloadTask uses.
                                if (downloadItem.getType().equalsIgnoreCase("Test")) {
                                    if (downloadItem.getFilePath().contains(".pdf")) {
                                        String[] sUrl = {AppPreferences.getHostUrl(DownloadsActivity.this) +"TestImages/" + AppPreferences.getSchoolId(DownloadsActivity.this) + "/" + downloadItem.getFilePath(), downloadItem.getFilePath()};
                                        new DownloadTask().execute(sUrl);
                                    } else if (downloadItem.getFilePath().contains(".doc")) {
                                        String[] sUrl = {AppPreferences.getHostUrl(DownloadsActivity.this) +"TestImages/" + AppPreferences.getSchoolId(DownloadsActivity.this) + "/" + downloadItem.getFilePath(), downloadItem.getFilePath()};
                                        new DownloadTask().execute(sUrl);
                                    } else {
                                        Toast.makeText(DownloadsActivity.this, "There is no file for download.", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (downloadItem.getFilePath().contains(".pdf")) {
                                        String[] sUrl = {AppPreferences.getHostUrl(DownloadsActivity.this) +"UploadedPdf/" + downloadItem.getFilePath(), downloadItem.getFilePath()};
                                        new DownloadTask().execute(sUrl);
                                    } else if (downloadItem.getFilePath().contains(".doc")) {
                                        String[] sUrl = {AppPreferences.getHostUrl(DownloadsActivity.this) +"UploadedPdf/" + downloadItem.getFilePath(), downloadItem.getFilePath()};
                                        new DownloadTask().execute(sUrl);
                                    } else {
                                        Toast.makeText(DownloadsActivity.this, "There is no file for download.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                Toast.makeText(DownloadsActivity.this, "There is no file for download.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(DownloadsActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Posts the class and the logged-in entity to getAllDownloads and fills the list from the
     * FileDownloads array of the response. When offline it returns after a toast, so the loader is
     * never shown in that case.
     */
    private void loadDownloads() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loader.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        // User types 1 and 3 send the class id from the intent; every other type sends the class
        // id stored in preferences.
        if (AppPreferences.getUserTypeId(this) == 1 || AppPreferences.getUserTypeId(this) == 3) {
            jsonObject.addProperty("ClassId", classId);
        } else {
            jsonObject.addProperty("ClassId", AppPreferences.getClassId(this));
        }

        jsonObject.addProperty("Entity", AppPreferences.getLoggedEntity(this));
        jsonObject.addProperty("EntityId", AppPreferences.getLoggedEntityId(this));
        ApiClientManager.getInstance(this)
                .getMainClient()
                .getAllDownloads(SchoolAppHelper.getApiHeaders(this), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // Status is matched case-insensitively; any other value leaves the
                                // list and the no-record layout unchanged and only closes the
                                // loader.
                                boolean bool = response.body().get("Status").getAsString().equalsIgnoreCase("Success");
                                if (bool) {
                                    new SchoolDataStore().checkTabName("Downloads",DownloadsActivity.this);
                                    JsonArray jsonArray = response.body().getAsJsonArray("FileDownloads");
                                    if (jsonArray.size() > 0) {
                                        // The registered BooleanTypeAdapter handles the primitive
                                        // boolean fields of DownloadItem during parsing.
                                        Gson customGson = new GsonBuilder()
                                                .serializeNulls()
                                                .registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter())
                                                .create();
                                        DownloadItem downloadItem;

                                        for (int i = 0; i < jsonArray.size(); i++) {
                                            downloadItem = customGson
                                                   .fromJson(jsonArray
                                                            .get(i)
                                                            .getAsJsonObject()
                                                            , DownloadItem.class);
                                            // Items are appended to the list, not swapped in for
                                            // earlier ones.
                                            downloads.add(downloadItem);
                                        }
                                        // The adapter is attached only here, so with an empty
                                        // array the recycler has no adapter and the no-record
                                        // layout shows instead.
                                        mRecyclerView.setAdapter(adapter);
                                        adapter.addItems(downloads);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    }
                                }
                                if (loader != null) {
                                    loader.dismissIfShowing(DownloadsActivity.this);
                                }
                            } else {
                                // A successful HTTP response with no body is reported using the
                                // HTTP status message.
                                if (loader != null) {
                                    loader.dismissIfShowing(DownloadsActivity.this);
                                }
                                Toast.makeText(DownloadsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (loader != null) {
                                loader.dismissIfShowing(DownloadsActivity.this);
                            }
                            Toast.makeText(DownloadsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Network and parse failures end here: the loader closes and a generic
                        // not-responding toast is shown.
                        if (loader != null) {
                            loader.dismissIfShowing(DownloadsActivity.this);
                        }
                        Toast.makeText(DownloadsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Takes exactly two strings, the remote URL and the local file name. It returns "OK" on
     * success or some other string, which onPostExecute treats as failure.
     */
    public class DownloadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... sUrl) {
            String url = sUrl[0];
            String fileName = sUrl[1];
            String root = DownloadsActivity.this.getFilesDir().toString();
            File downloadDir = new File(root, "BridaVo");
            // mkdir creates only the BridaVo folder, since filesDir is expected to exist; its
            // result is ignored, so an existing folder is fine.
            downloadDir.mkdir();
            File targetFile = new File(downloadDir, fileName);
            // Rejects names that resolve outside downloadDir. For example, "../a.pdf" resolves to
            // filesDir/a.pdf, which lacks the "BridaVo/" prefix, so "Invalid file
            // name" is returned.
            if (!isInsideDirectory(downloadDir, targetFile)) {
                return "Invalid file name";
            }
            // Shared with onPostExecute, which opens this file when the result is "OK".
            downloadedFile = targetFile;
            try {
                // An empty file is created first; an IOException here is only logged, and the
                // download is still attempted.
                downloadedFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String result = new FileDownloader().download(url, downloadedFile);
            // A failed download removes the file; otherwise the click handler would find it with
            // exists() and open a partial or empty file instead of fetching it again.
            if (!result.equals("OK")) {
                if (targetFile.exists()) {
                    targetFile.delete();
                }
            }
            return result;
        }

        private boolean isInsideDirectory(File dir, File file) {
            // Compares canonical paths, so ".." segments and symbolic links are resolved before
            // the prefix test; any IOException counts as outside.
            try {
                // The trailing separator keeps a sibling such as "BridaVoX/a.pdf"
                // from passing the prefix test.
                String base = dir.getCanonicalPath() + File.separator;
                return file.getCanonicalPath().startsWith(base);
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (loader != null && loader.isShowing()) {
                loader.dismiss();
            }
            // Every result other than "OK", including "Invalid file name", leads to the
            // not-responding toast.
            if (result.equalsIgnoreCase("OK")) {
                adapter.notifyDataSetChanged();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The MIME type comes from the saved file's name, which is the file name passed to
                // the task.
                String type = getMimeType(downloadedFile.getName());

                Uri uri = FileProvider.getUriForFile(DownloadsActivity.this, DownloadsActivity.this.getApplicationContext().getPackageName() + ".provider", downloadedFile);
                intent.setDataAndType(uri, type);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, 0);
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                if (resInfoList.size() > 0) {
                    startActivity(intent);
                } else {
                    Toast.makeText(DownloadsActivity.this, "There is no application to show pdf file", Toast.LENGTH_SHORT).show();
                }
                super.onPostExecute(result);
            } else {
                Toast.makeText(DownloadsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the shared loader stays up for the
            // whole download.
            loader.show();
            super.onPreExecute();
        }
    }

    /**
     * Picks the type by suffix: "a.docx" gives the Word XML type, "a.doc" gives
     * application/msword, and any other name, such as "a.txt", falls back to application/pdf.
     */
    private String getMimeType(String path) {
        if (path.endsWith(".docx")) {
            return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        }
        if (path.endsWith(".doc")) {
            return "application/msword";
        }
        return "application/pdf";
    }

    @Override
    protected void onDestroy() {
        // Closes the loader if it is still showing, so the dialog does not outlive the activity's
        // window.
        if (loader != null) {
            loader.dismissIfShowing(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow finishes the activity; the result of super is still returned.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
