/*
 * Lists the warning card colors stored on the server and lets the user add, edit or delete them.
 * onCreate binds the views, sets up the toolbar, creates the loader dialog, builds the recycler
 * and adapter, then calls loadCards. That order matters because loadCards and its callbacks use
 * both the dialog and the adapter. loadCards and deleteCard each check connectivity, show the
 * loader and post a JSON body holding the stored DbCon value, then update the adapter and dismiss
 * the loader from the Retrofit callbacks. The add menu item and the edit icon both open
 * AddEditWarningCardColorActivity with request code 101, and an OK result for that code reloads
 * the list.
 */
package com.bridavo.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;
import com.bridavo.adapter.WarningColorsAdapter;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.model.ColorItem;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.base.BaseActivity;
import app.network.NetworkUtils;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class WarningCardColorActivity extends BaseActivity {

  @BindView(R.id.recyclerCard)
  RecyclerView mRecyclerCards;

  private WarningColorsAdapter colorsAdapter;
  private LoaderDialog progressDialog;
  /**
   * Sent as the CardType filter of every list request; nothing in this class changes it.
   */
  private String cardType = "W";

  private void setupRecycler() {
    mRecyclerCards.setHasFixedSize(true);
    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    mRecyclerCards.setLayoutManager(layoutManager);
    colorsAdapter = new WarningColorsAdapter(1, new WarningColorsAdapter.OnWarningColorClickListener() {
      @Override
      public void onItemClick(View v, ColorItem item) {
        // Dispatches on the id of the clicked child view; clicks on any other view of the row do
        // nothing.
        int viewId = v.getId();
        if (viewId == R.id.imgDelete) {
          new AlertDialog.Builder(WarningCardColorActivity.this).setTitle("Confirm").setMessage("Are you sure you want to delete this warning card color ?").setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // Deletion runs only after the user picks Yes; No just closes the dialog.
              deleteCard(item);
            }
          }).create().show();
        } else if (viewId == R.id.imgEdit) {
          // Passes the row's item to the editor as an extra; request code 101 is the code
          // onActivityResult reloads for.
          startActivityForResult(new Intent(WarningCardColorActivity.this, AddEditWarningCardColorActivity.class).putExtra("bridavo.intent.extra.diary_item", item), 101);
        }
      }
    });

    mRecyclerCards.setAdapter(colorsAdapter);
  }

  @Override
  protected int getLayoutResourceId() {
    return R.layout.activity_warning_card_color;
  }

  public void deleteCard(final ColorItem item) {
    // Without a network the method returns before the loader is shown, so there is nothing to
    // dismiss.
    if (!NetworkUtils.isNetworkAvailable(this)) {
      Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
      return;
    }

    progressDialog.show();
    JsonObject requestObject = new JsonObject();
    requestObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
    // The server identifies the row to delete by the item's card color id.
    requestObject.addProperty("Id", item.getCardColorId());
    ApiClientManager.getInstance(this).getMainClient().deleteWCardColor(SchoolAppHelper.getApiHeaders(this), requestObject).enqueue(new Callback<JsonObject>() {
      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // A 2xx response with a body still counts as a failure unless its Status equals Success,
        // ignoring case; in that case the server's Message is shown instead.
        if (response.isSuccessful() && response.body() != null) {
          if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
            Toast.makeText(WarningCardColorActivity.this, "Warning card color deleted successfully.", Toast.LENGTH_SHORT).show();
            // The item is removed locally only after the server confirms, so the list is not
            // reloaded.
            colorsAdapter.removeItem(item);
            colorsAdapter.notifyDataSetChanged();
          } else {
            Toast.makeText(WarningCardColorActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
          }
        } else {
          // A non-2xx response or an empty body shows the HTTP reason phrase.
          Toast.makeText(WarningCardColorActivity.this, response.message(), Toast.LENGTH_SHORT).show();
        }
        // Reached on every response path, so the loader closes whether or not the delete
        // succeeded.
        if (progressDialog != null) {
          progressDialog.dismissIfShowing(WarningCardColorActivity.this);
        }
      }

      @Override
      public void onFailure(Call<JsonObject> call, Throwable t) {
        // Called on transport errors such as timeouts, when there is no response at all.
        Toast.makeText(WarningCardColorActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
        if (progressDialog != null) {
          progressDialog.dismissIfShowing(WarningCardColorActivity.this);
        }
      }
    });
  }

  public void loadCards() {
    if (!NetworkUtils.isNetworkAvailable(this)) {
      Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
      return;
    }

    progressDialog.show();
    JsonObject requestObject = new JsonObject();
    requestObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
    requestObject.addProperty("CardType", cardType);
    ApiClientManager.getInstance(this).getMainClient().listWCardColor(SchoolAppHelper.getApiHeaders(this), requestObject).enqueue(new Callback<JsonObject>() {
      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful() && response.body() != null) {
          if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
            // A JSON null list leaves the current adapter contents untouched.
            if (!response.body().get("ListWCardColors").isJsonNull()) {
              JsonArray cards = response.body().getAsJsonArray("ListWCardColors");
              // The BooleanTypeAdapter is registered for primitive boolean fields, so those fields
              // of ColorItem are read through it.
              Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter()).create();
              ArrayList<ColorItem> items = new ArrayList<>();
              // A non-empty array replaces the adapter's contents; for example, three objects
              // become three ColorItems once the old rows are cleared. An empty array only clears
              // the adapter.
              if (cards.size() > 0) {
                for (int i = 0; i < cards.size(); i++) {
                  items.add(gson.fromJson(cards.get(i).getAsJsonObject(), ColorItem.class));
                }

                colorsAdapter.clear();
                colorsAdapter.addItems(items);
                colorsAdapter.notifyDataSetChanged();
              } else {
                colorsAdapter.clear();
              }
            }
          } else {
            Toast.makeText(WarningCardColorActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
          }
        } else {
          Toast.makeText(WarningCardColorActivity.this, response.message(), Toast.LENGTH_SHORT).show();
        }
        if (progressDialog != null) {
          progressDialog.dismissIfShowing(WarningCardColorActivity.this);
        }
      }

      @Override
      public void onFailure(Call<JsonObject> call, Throwable t) {
        Toast.makeText(WarningCardColorActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
        if (progressDialog != null) {
          progressDialog.dismissIfShowing(WarningCardColorActivity.this);
        }
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only an OK result for request 101 reloads the list; a cancelled add or edit leaves it as it
    // is.
    if (resultCode == RESULT_OK && requestCode == 101) {
      loadCards();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Binding must come before setupRecycler, which uses mRecyclerCards.
    ButterKnife.bind(this);

    if (hasToolbar()) {
      setSupportActionBar(getToolbar());
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
      getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Warning Card Colors"));
    }

    // Created before loadCards, which calls show on it without a null check.
    progressDialog = new LoaderDialog(this, "Please wait...");

    setupRecycler();
    // Runs after setupRecycler because the response callback writes into colorsAdapter.
    loadCards();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_add_event, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_addEvent:
        // Opens the editor without an item extra but with the same request code 101, so a
        // successful add also reloads the list.
        startActivityForResult(new Intent(this, AddEditWarningCardColorActivity.class), 101);
        return true;
      case android.R.id.home:
        // The toolbar's up arrow simply closes this screen.
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
