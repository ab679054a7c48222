/*
 * Lists office contacts fetched once when the screen is created. onCreate builds the loader, sets
 * up the list with its adapter, and then starts the fetch. The fetch posts a fixed connection name
 * to getAllGenericContacts and turns the "GenericContacts" array into Contact objects for the
 * adapter. An empty array or a failed status shows the empty text instead. The loader covers the
 * request and is dismissed on every response path and in onDestroy.
 */
package com.bridavo.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.model.Contact;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;
import com.bridavo.adapter.OfficeContactAdapter;

import app.base.BaseActivity;

import app.network.NetworkUtils;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class ContactNumberActivity extends BaseActivity {

	@BindView(R.id.recyclerview_contact_number) RecyclerView mRecyclerView;

	@BindView(R.id.empty_text) TextView mTxtEmpty;

	@BindView(R.id.toolbar) Toolbar toolbar;

	private LoaderDialog loader;

	/**
	 * Created on the first successful response and filled there, and only one fetch runs per
	 * creation.
	 */
	private ArrayList<Contact> contacts;
	private OfficeContactAdapter adapter;

	@Override protected int getLayoutId() {
		return R.layout.activity_contact_number;
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ButterKnife.bind(this);

		if (hasToolbar()) {
			setSupportActionBar(getToolbar());

			Drawable drawable = SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up);

			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeAsUpIndicator(drawable);
		}

		// The loader must exist before fetchContacts, which shows it right away.
		loader = new LoaderDialog(this, "Please wait...");
		setupRecyclerView();
		fetchContacts();
	}

	@Override protected void onDestroy() {
		if (loader != null)
			loader.dismissIfShowing(ContactNumberActivity.this);

		super.onDestroy();
	}

	/**
	 * Home finishes the activity and then still falls through to the superclass, because the case
	 * breaks instead of returning.
	 */
	@Override public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	private void setupRecyclerView() {
		mRecyclerView.setHasFixedSize(true);

		// The click callback only reads the view id, so contact taps have no visible effect.
		adapter = new OfficeContactAdapter(new OfficeContactAdapter.OnContactClickListener(){
			@Override
			public void onContactClick(View view, Contact contact) {
				view.getId();
			}
		});

		// set adapter
		LinearLayoutManager llm =
				new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		mRecyclerView.setLayoutManager(llm);
		mRecyclerView.setAdapter(adapter);
	}

	/**
	 * With no network, only a toast appears and no request is made.
	 */
	private void fetchContacts() {
		if (!NetworkUtils.isNetworkAvailable( this)) {
			Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();

			return;
		}

		loader.show();

		JsonObject object = new JsonObject();
		// DbCon is a fixed connection name here, not a stored preference.
		object.addProperty("DbCon", "TBSConnectionString");

		ApiClientManager.getInstance(this)
				.getMainClient()
				.getAllGenericContacts(SchoolAppHelper.getApiHeaders(this), object)
				.enqueue(new Callback<JsonObject>() {
					@Override
					public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
						if (response.isSuccessful()) {
							if (response.body() != null) {
								// A Status of "OK" only closes the loader, so neither rows nor the
								// empty text are shown.
								if (response.body().get("Status").getAsString()
										.equalsIgnoreCase("OK")) {
									if (loader != null)
										loader.dismissIfShowing(ContactNumberActivity.this);

									return;
								}

								if (response.body().get("Status").getAsString()
										.equalsIgnoreCase("Success")) {

									// Reads the array from the "GenericContacts" key. Success is
									// expected to carry it.
									JsonArray jsonArray = response.body()
											.getAsJsonArray("GenericContacts");

									int size = jsonArray.size();

									if (contacts == null) contacts = new ArrayList<>();

									if (size > 0) {
										Gson gson = new GsonBuilder().serializeNulls()
												.registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
												.create();

										for (int i = 0; i < size; i++) {
											Contact contact = gson.fromJson(jsonArray.get(i).getAsJsonObject(),
													Contact.class);

											contacts.add(contact);
										}

										// The whole list goes to the adapter in one call, followed
										// by a full refresh.
										adapter.addItems(contacts);
										adapter.notifyDataSetChanged();
									} else {
										// With zero contacts, only the empty text is shown.
										mTxtEmpty.setVisibility(View.VISIBLE);
									}

									if (loader != null)
										loader.dismissIfShowing(ContactNumberActivity.this);
								} else {
									if (loader != null)
										loader.dismissIfShowing(ContactNumberActivity.this);

									// Any other status shows the empty text and the server's
									// Message.
									mTxtEmpty.setVisibility(View.VISIBLE);

									Toast.makeText(ContactNumberActivity.this,
											response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
								}
							} else {
								if (loader != null)
									loader.dismissIfShowing(ContactNumberActivity.this);

								Toast.makeText(ContactNumberActivity.this, response.message(), Toast.LENGTH_SHORT)
										.show();
							}
						} else {
							if (loader != null)
								loader.dismissIfShowing(ContactNumberActivity.this);

							Toast.makeText(ContactNumberActivity.this, response.message(), Toast.LENGTH_SHORT)
									.show();
						}
					}

					@Override
					public void onFailure(Call<JsonObject> call, Throwable t) {
						// Network or parsing failures close the loader and show a generic
						// not-responding toast.
						if (loader != null)
							loader.dismissIfShowing(ContactNumberActivity.this);

						Toast.makeText(ContactNumberActivity.this, getString(R.string.not_responding),
								Toast.LENGTH_SHORT).show();
					}
				});
	}
}
