/*
 * Shows the times a student was seen for one schedule, fetched from the server, as a list of
 * "Joined at" rows. onCreate sets up the toolbar and loader, reads the schedule and student ids
 * from the intent extras, and calls loadAttendedDetail. That method's callback turns the
 * SeenAtTimes array into one inflated row per entry, appended to layoutDetail.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.util.ArrayList;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.base.BaseActivity;
import app.network.NetworkUtils;

public class ScheduleAttendedDetailActivity extends BaseActivity {

  @BindView(R.id.layoutDetail)
  LinearLayout layoutDetail;

  @BindView(R.id.toolbar)
  Toolbar mActionBarToolbar;

  private LoaderDialog progressDialog;
  private int scheduleId;
  private int studentId;
  
  /**
   * Both ids start at -1 and stay -1 when the intent carries no extras; the request is then still
   * sent with those values.
   */
  public ScheduleAttendedDetailActivity() {
    this.scheduleId=-1;
    this.studentId=-1;
  }

  /**
   * Appends one row per string and never clears layoutDetail first, so each call adds to the rows
   * already present.
   */
  private void addSeenAtViews(ArrayList<String> arrayList) {
    LayoutInflater inflater=LayoutInflater.from(this);
    
    for (int i=0; i < arrayList.size(); i++) {
      View row=inflater.inflate(R.layout.layout_textview, this.layoutDetail, false);
      TextView textView=row.findViewById(R.id.txtName);
      ImageView  homework=row.findViewById(R.id.imgHomework);
      TextView subjects=row.findViewById(R.id.txtSeenAt);

      // Runs of whitespace are collapsed to a single space before parsing with "MMM dd yyyy
      // hh:mma". The result is reformatted with "h:mma", so a time part of 09:30AM becomes 9:30AM.
      // Html.fromHtml renders the label in bold.
      textView.setText(Html.fromHtml("<b>Joined at : </b>" + DateUtils.reformatDate("MMM dd yyyy hh:mma", ( arrayList.get(i).replaceAll("\\s+", " ")), "MMM dd yyyy h:mma")));
      textView.setVisibility(View.VISIBLE);

      this.layoutDetail.addView(row);
    }
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_student_attendent_detail;
  }

  /**
   * When offline, it returns after a toast without showing the loader. Otherwise it shows the
   * loader and enqueues the request, and the rows are added later in the callback.
   */
  public void loadAttendedDetail() {
    if (!NetworkUtils.isOnline(this)) {
      Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
      return;
    }
    this.progressDialog.show();
    JsonObject jsonObject=new JsonObject();
    jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
    // Both ids are sent as JSON numbers.
    jsonObject.addProperty("ScheduleId", this.scheduleId);
    jsonObject.addProperty("StudentId", this.studentId);
    Call<JsonObject> jsonCall=ApiClientManager.getInstance(this).getMainClient().scheduleAttendListDetail(SchoolAppHelper.getApiHeaders(this), jsonObject);
    jsonCall.enqueue(new Callback<JsonObject>() {

      @Override
      public void onFailure(Call<JsonObject> call, Throwable t) {
        Toast.makeText(ScheduleAttendedDetailActivity.this, ScheduleAttendedDetailActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
        if (progressDialog != null) {
          progressDialog.dismissIfShowing(ScheduleAttendedDetailActivity.this);
        }
      }

      @SuppressLint("SetTextI18n")
      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // A non-2xx status or an empty body shows the HTTP reason phrase. A Status other than
        // Success, compared without case, shows the server's Message.
        if (response.isSuccessful() && response.body() != null) {
          if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

            ArrayList<String> seenAtList = new ArrayList<>();
            // SeenAtTimes must be present and must be an array. An empty array adds no rows and
            // shows no message.
            JsonArray dataAry = response.body().get("SeenAtTimes").getAsJsonArray();

            if (dataAry.size() > 0) {
              seenAtList=new ArrayList<>();
              new GsonBuilder().serializeNulls().registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter()).create();
              for (int i=0; i < dataAry.size(); i++) {
                // Each element is read as a string and passed to addSeenAtViews unchanged.
                seenAtList.add(dataAry.get(i).getAsString());
              }
              addSeenAtViews(seenAtList);
            }

            if (progressDialog != null) {
              progressDialog.dismissIfShowing(ScheduleAttendedDetailActivity.this);
            }

          } else {
            Toast.makeText(ScheduleAttendedDetailActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
          }
        } else {
          Toast.makeText(ScheduleAttendedDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
        }
        if (progressDialog != null) {
          progressDialog.dismissIfShowing(ScheduleAttendedDetailActivity.this);
        }
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    Toolbar toolbar=this.mActionBarToolbar;
    // The navigation icon is set on the toolbar itself, after it becomes the support action bar.
    if (toolbar != null) {
      setSupportActionBar(toolbar);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      this.mActionBarToolbar.setNavigationIcon(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
      
    }
    getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Attended Detail"));
    this.progressDialog=new LoaderDialog(this, "Please wait...");
    // If extras exist but lack a key, getInt returns 0, which replaces the -1 default for that id.
    if (getIntent().getExtras() != null) {
      this.scheduleId=getIntent().getExtras().getInt("bridavo.intent.extra.ID");
      this.studentId=getIntent().getExtras().getInt("bridavo.intent.extra.STUDENT_ID");
    }
    // The detail is requested on every onCreate, including when the activity is recreated.
    loadAttendedDetail();
  }

  /**
   * Returns true without inflating anything, so no items are added to the options menu.
   */
  public boolean onCreateOptionsMenu(Menu menu) {
    return true;
  }

  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the home arrow is handled here; it closes the screen.
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public boolean onPrepareOptionsMenu(Menu menu) {
    return true;
  }
}
