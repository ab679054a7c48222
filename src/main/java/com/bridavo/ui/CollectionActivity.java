/*
 * Shows the fee payments collected between two chosen dates. Each date is picked in a dialog that
 * stores a Date and shows the date as text. The done button checks both texts and the month span,
 * then fetchCollections posts the displayed strings to one of two fee endpoints and fills the
 * adapter from the returned "Details" array. A launch whose CALL_FROM extra is "OnGlance" sets
 * both dates to the passed DATE and fetches at once. A loader dialog covers each request and is
 * dismissed on every response path and in onDestroy.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.data.SchoolDataStore;
import app.school.model.FeePayment2;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridavo.R;
import com.bridavo.adapter.CollectionAdapter;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import app.base.BaseActivity;

import app.network.NetworkUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class CollectionActivity extends BaseActivity {

  @BindView(R.id.recyclerPreviousWork) RecyclerView mRecyclerView;

  @BindView(R.id.relative_no_record) RelativeLayout mLayoutNoRecord;

  /**
   * The field named txtFromDate is bound to the textdueDate view, and clicking that view picks the
   * from date.
   */
  @BindView(R.id.textdueDate) TextView txtFromDate;

  /**
   * The field named txtTillDate is bound to the textFromDate view, and clicking that view picks
   * the till date.
   */
  @BindView(R.id.textFromDate) TextView txtTillDate;

  @BindView(R.id.empty_text) TextView mTxtEmpty;

  @BindView(R.id.image_no_record) ImageView mImgHW;

  @BindView(R.id.toolbar) Toolbar toolbar;

  @BindView(R.id.headerbar) LinearLayout mLayout;

  /**
   * Shared by every date dialog. It starts at the current moment, takes each picked day, and
   * becomes the start date of the next dialog.
   */
  private Calendar calendar;

  private LoaderDialog loader;

  private ArrayList<FeePayment2> feePayments;
  private CollectionAdapter adapter;

  /**
   * fromDate and tillDate are set only by a picked date or by the OnGlance launch path.
   */
  private Date fromDate;
  private Date tillDate;

  public CollectionActivity() {
    calendar = Calendar.getInstance();
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_fee_collection;
  }

  /**
   * Done validates and fetches. The two date views open the picker, and the flag passed to it
   * chooses which end of the range is set.
   */
  @OnClick({ R.id.textdueDate, R.id.textFromDate, R.id.done })
  public void onClick(View source) {
    switch (source.getId()) {
      case R.id.done:
        String message = "";

        // The from date counts as unset when its text is empty or still equals "From Date",
        // ignoring case.
        if (TextUtils.isEmpty(txtFromDate.getText().toString())
            || txtFromDate.getText().toString().equalsIgnoreCase("From Date")) {
          message = "Please select valid from date.";

          Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

          return;
        }

        if (TextUtils.isEmpty(txtTillDate.getText().toString())
            || txtTillDate.getText().toString().equalsIgnoreCase("Till Date")) {
          message = "Please select valid till date.";

          Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

          return;
        }

        Calendar calendarFrom = new GregorianCalendar();
        calendarFrom.setTime(fromDate);

        Calendar calendarTill = new GregorianCalendar();
        calendarTill.setTime(tillDate);

        // months spanned by the difference in years
        int yearDiff =
            (calendarTill.get(Calendar.YEAR) - calendarFrom.get(Calendar.YEAR)) * 12;

        // difference between the month fields
        int monthDiff = calendarTill.get(Calendar.MONTH) - calendarFrom.get(Calendar.MONTH);

        // Only month fields are compared, and days are ignored. From November (month 10) to
        // January (month 0) of the next year gives 12 + (0 - 10) = 2 and is accepted. From January
        // to April of the same year gives 0 + 3 = 3 and is rejected.
        if (yearDiff + monthDiff <= 2) {
          fetchCollections();
        } else {
          message = "Date difference between from date and till date can't be more then two month. ";

          Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        break;
      // The textFromDate id sets the till date, not the from date.
      case R.id.textFromDate:
        showDatePicker(false);
        break;
      case R.id.textdueDate:
        showDatePicker(true);
        break;
    }
  }

  @SuppressLint("SetTextI18n") @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ButterKnife.bind(this);

    // The Up arrow and its custom icon are set only when the base activity reports a toolbar.
    if (hasToolbar()) {
      setSupportActionBar(getToolbar());

      Drawable drawable = SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up);

      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeAsUpIndicator(drawable);
    }
    mLayout.setVisibility(View.VISIBLE);

    getSupportActionBar().setTitle("Fee Collection");

    mRecyclerView.setHasFixedSize(true);

    // A new copy of the drawable is mutated so the color filter tints only this image, not other
    // users of the same resource.
    Drawable drawable =
        ContextCompat.getDrawable(this, R.drawable.fee_collection).getConstantState().newDrawable().mutate();

    // MULTIPLY blends the drawable's colors with the given grey-blue.
    drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#97afc3"),
        PorterDuff.Mode.MULTIPLY));

    mImgHW.setBackground(drawable);
    mTxtEmpty.setText("No fee collected for selected period.");

    loader = new LoaderDialog(this, "Please wait...");

    // Taps on items have no effect.
    adapter = new CollectionAdapter(new CollectionAdapter.OnItemClickListener(){
      @Override
      public void onItemClick(View view, FeePayment2 feePayment, int position) {
      }
    });
    // set adapter
    LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    mRecyclerView.setLayoutManager(llm);
    mRecyclerView.setAdapter(adapter);

    if (getIntent().getExtras() != null) {
      Bundle extras = getIntent().getExtras();
      // Only an "OnGlance" launch fills in the dates and fetches. Any other launch waits for the
      // user to press done.
      if (extras.containsKey("bridavo.intent.extra.CALL_FROM")
          && extras.getString("bridavo.intent.extra.CALL_FROM")
          .equalsIgnoreCase("OnGlance")) {
        // DATE must be in yyyy-MM-dd form. Both the from and till texts then show that same day in
        // "MMM dd, yyyy" form.
        Date myDate = DateUtils.parseDate("yyyy-MM-dd",
            extras.getString("bridavo.intent.extra.DATE"));

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(myDate);

        txtFromDate.setText(DateUtils.formatDate("MMM dd, yyyy",
            calendar.getTimeInMillis()));
        txtTillDate.setText(DateUtils.formatDate("MMM dd, yyyy",
            calendar.getTimeInMillis()));

        // Both ends get the same instant, so this fetch covers a single day.
        fromDate = calendar.getTime();
        tillDate = calendar.getTime();

        fetchCollections();
      }
    }
  }

  /**
   * Closes the loader before the activity is torn down, so a request still in flight does not
   * leave the dialog attached to a dead window.
   */
  @Override protected void onDestroy() {
    if (loader != null)
      loader.dismissIfShowing(this);

    super.onDestroy();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Respond to the action bar's Up/Home button
      case android.R.id.home:
        finish();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Only one "date_dialog" fragment exists at a time. Any earlier one is removed in the same
   * transaction that shows the new one, and the transaction goes on the back stack.
   */
  private void showDatePicker(final boolean isFromDate) {
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    Fragment prev = getSupportFragmentManager().findFragmentByTag("date_dialog");
    if (prev != null) {
      ft.remove(prev);
    }
    ft.addToBackStack(null);

    DatePickerDialog dialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // The shared calendar is updated before the future-date check, so a rejected future day
        // still becomes the next dialog's start date.
        CollectionActivity.this.calendar.set(Calendar.YEAR, year);
        CollectionActivity.this.calendar.set(Calendar.MONTH, monthOfYear);
        CollectionActivity.this.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // Choosing today passes this check. The calendar keeps the time of day from when it was
        // created, which is earlier than now.
        if (new Date().compareTo(CollectionActivity.this.calendar.getTime()) < 0) {
          Toast.makeText(CollectionActivity.this, "You are not allowed to select future date",
              Toast.LENGTH_SHORT).show();

          return;
        }

        String date = DateUtils.formatDate("MMM dd, yyyy",
            CollectionActivity.this.calendar.getTimeInMillis());

        // Only the chosen end of the range is updated, as both a Date and display text.
        if (isFromDate) {
          fromDate = CollectionActivity.this.calendar.getTime();
          txtFromDate.setText(date);
        } else {
          tillDate = CollectionActivity.this.calendar.getTime();
          txtTillDate.setText(date);
        }
      }
    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH));

    dialog.show(ft, "date_dialog");
  }

  /**
   * Does nothing but show a toast when there is no network. The loader and the list stay as they
   * were.
   */
  private void fetchCollections() {
    if (!NetworkUtils.isNetworkAvailable( this)) {
      Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();

      return;
    }
    loader.show();

    // clear items
    adapter.clearItems();

    JsonObject object = new JsonObject();
    object.addProperty("DbCon",
        AppPreferences.getDbConnection(CollectionActivity.this));
    // The server receives the displayed "MMM dd, yyyy" strings, not the Date fields.
    object.addProperty("DateFrom", txtFromDate.getText().toString());
    object.addProperty("DateTill", txtTillDate.getText().toString());

    Call<JsonObject> call;
    // The stored easy-fee flag picks the endpoint. WingId -1 is sent only to the easy-fee one.
    if (new SchoolDataStore().isEasyFeeEnabled(this, "IsEasyFee")) {
      object.addProperty("WingId", -1);

      call = ApiClientManager.getInstance(this)
          .getMainClient()
          .easyFeeFiguresV3(SchoolAppHelper.getApiHeaders(this), object);
    } else {
      call = ApiClientManager.getInstance(this)
          .getMainClient()
          .feeFiguresV3(SchoolAppHelper.getApiHeaders(this), object);
    }

    call.enqueue(new Callback<JsonObject>() {
      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
          if (response.body() != null) {
            // A Status of "OK" only closes the loader. The list stays empty, and the no-record
            // layout keeps its current visibility.
            if (response.body().get("Status").getAsString()
                .equalsIgnoreCase("OK")) {

              if (loader != null)
                loader.dismissIfShowing(CollectionActivity.this);

              return;
            }

            if (response.body().get("Status").getAsString()
                .equalsIgnoreCase("Success")) {

              // Each successful response builds a fresh list.
              feePayments = new ArrayList<>();

              JsonArray jsonArray = response.body().get("Details").getAsJsonArray();

              if (jsonArray.size() > 0) {
                // Boolean fields in each row are parsed through BooleanTypeAdapter. serializeNulls
                // affects only output, not this parsing.
                Gson gson = new GsonBuilder()
                    .serializeNulls()
                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                    .create();

                for (int i = 0; i < jsonArray.size(); i++) {
                  JsonObject row = jsonArray.get(i).getAsJsonObject();

                  FeePayment2 payment2 = gson.fromJson(row, FeePayment2.class);

                  feePayments.add(payment2);
                }

                // Hides the no-record layout when rows arrive and shows it when the array is
                // empty.
                mLayoutNoRecord.setVisibility(View.GONE);

                adapter.addItems(feePayments);
                adapter.notifyDataSetChanged();
              } else {
                mLayoutNoRecord.setVisibility(View.VISIBLE);
              }

              if (loader != null)
                loader.dismissIfShowing(CollectionActivity.this);
            } else {
              // Any status other than "OK" or "Success" shows the server's Message text.
              if (loader != null)
                loader.dismissIfShowing(CollectionActivity.this);

              Toast.makeText(CollectionActivity.this,
                  response.body().get("Message").getAsString(), Toast.LENGTH_SHORT)
                  .show();
            }
          } else {

            // A successful HTTP response with no body shows the HTTP status message.
            if (loader != null)
              loader.dismissIfShowing(CollectionActivity.this);

            Toast.makeText(CollectionActivity.this, response.message(), Toast.LENGTH_SHORT)
                .show();
          }
        } else {
          if (loader != null)
            loader.dismissIfShowing(CollectionActivity.this);

          Toast.makeText(CollectionActivity.this, response.message(), Toast.LENGTH_SHORT).show();
        }
      }

      @Override
      public void onFailure(Call<JsonObject> call, Throwable t) {
        // Network errors and unreadable responses end here and show a generic not-responding
        // message.
        if (loader != null)
          loader.dismissIfShowing(CollectionActivity.this);

        Toast.makeText(CollectionActivity.this, getString(R.string.not_responding),
            Toast.LENGTH_SHORT).show();
      }
    });
  }
}
