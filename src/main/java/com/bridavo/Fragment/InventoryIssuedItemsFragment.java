/*
 * Lists the items issued by the logged-in teacher in pages of 20 and loads the next page as the
 * list scrolls. The fab opens the issue screen. onCreateView binds the views, builds the adapter
 * and its scroll listener, styles the empty state and requests the first page. chunkStart and
 * hasMore are shared by the scroll listener, loadIssuedItems and its callbacks: chunkStart picks
 * the page and hasMore decides whether a scroll may start a request. A RESULT_OK return from the
 * issue screen resets chunkStart, empties the adapter and loads from the start.
 */
package com.bridavo.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bridavo.R;
import com.bridavo.adapter.InventoryItemAdapter;
import com.bridavo.ui.IssueItemToStudentActivity;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.model.IssuedItem;
import app.util.AppPreferences;
import app.util.EndlessScrollListener;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.base.BaseFragment;

import app.network.NetworkUtils;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import androidx.core.content.ContextCompat;

public class InventoryIssuedItemsFragment extends BaseFragment {
	@BindView(R.id.recyclerPreviousWork)
	RecyclerView mRecyclerView;
	@BindView(R.id.empty_text)
	TextView mTxtEmpty;
	@BindView(R.id.relative_no_record)
	RelativeLayout mLayoutNoRecord;
	@BindView(R.id.image_no_record)
	ImageView mImgHW;
	@BindView(R.id.fab)
	FloatingActionButton fabFiltre;

	private InventoryItemAdapter adapter;
	private LoaderDialog progressDialog;

	private Context context;
	/**
	 * A value of -1 asks for the first page. After each non-empty reply it holds the id of the
	 * last item received, which the next request sends as ChunkStart.
	 */
	private int chunkStart = -1;
	/**
	 * While true, the scroll listener may start a request. It is false while a listener-started
	 * request is pending and after a reply ends the list.
	 */
	private boolean hasMore = true;

	public InventoryIssuedItemsFragment() {
	}

	private void setupRecyclerView() {
		mRecyclerView.setHasFixedSize(true);
		adapter = new InventoryItemAdapter(context, new InventoryItemAdapter.ItemClickListener() {
			@Override
			public void onItemClick(View view, IssuedItem issuedItem, int position) {
			}
		});
		LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setAdapter(adapter);
		// EndlessScrollListener decides when onLoadMore runs. The page and count it passes are not
		// used, because the request position comes from chunkStart.
		mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
			@Override
			public void onLoadMore(int page, int totalItemsCount) {
				if (hasMore) {
					// hasMore is cleared before the request, so scroll events during a pending
					// load start no second request. The reply, or a failed load, sets it again.
					hasMore = false;
					loadIssuedItems();
				}
			}
		});
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_list, container, false);
		bindViews(rootView);

		setupRecyclerView();

		fabFiltre.setVisibility(View.VISIBLE);
		fabFiltre.setImageResource(R.drawable.ic_add_white);
		// The drawable is copied from its constant state and mutated before tinting, so the
		// MULTIPLY colour filter changes only this copy and not other users of R.drawable.notice.
		Drawable drawableProgressbar = ContextCompat.getDrawable(context, R.drawable.notice).getConstantState().newDrawable().mutate();
		drawableProgressbar.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#97afc3"), PorterDuff.Mode.MULTIPLY));
		mImgHW.setBackground(drawableProgressbar);
		mTxtEmpty.setText("No item issued.");

		progressDialog = new LoaderDialog(context, "Please wait...");

		loadIssuedItems();

		return rootView;
	}

	private void loadIssuedItems() {
		if (NetworkUtils.isNetworkAvailable(context)) {
			progressDialog.show();
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(context));
			jsonObject.addProperty("TeacherId", AppPreferences.getId(context));
			// ChunkSize 20 matches the 20 used in the reply handling to spot a short first page.
			jsonObject.addProperty("ChunkSize", 20);
			jsonObject.addProperty("ChunkStart", chunkStart);
			jsonObject.addProperty("SeachItemName", "");
			ApiClientManager.getInstance(context)
					.getMainClient()
					.listItemOfTeacher(SchoolAppHelper.getApiHeaders(getActivity()), jsonObject)
					.enqueue(new Callback<JsonObject>() {
						@Override
						public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
							if (!isAdded()) return;
							if (response.isSuccessful() && response.body() != null) {
								if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
									if (!response.body().get("IssuedItemListData").isJsonNull()) {
										JsonArray jsonArray = response.body().getAsJsonArray("IssuedItemListData");
										Gson gson = new GsonBuilder()
												.serializeNulls()
												.registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
												.create();
										ArrayList<IssuedItem> list = new ArrayList<>();
										// For example, a first reply of 12 items sets hasMore
										// false and chunkStart to the twelfth item's id, while a
										// first reply of 20 keeps hasMore true. On later pages
										// chunkStart is no longer -1, so even a short page keeps
										// hasMore true, and only an empty reply stops loading.
										if (jsonArray.size() > 0) {
											for (int i = 0; i < jsonArray.size(); i++) {
												IssuedItem issuedItem = gson.fromJson(jsonArray.get(i).getAsJsonObject(), IssuedItem.class);
												list.add(issuedItem);
												// A short first chunk means there is nothing more to load
												if (chunkStart == -1 && jsonArray.size() < 20) {
													hasMore = false;
												} else {
													hasMore = true;
												}
												// The next chunk starts after the last received item
												if (i == jsonArray.size() - 1) {
													chunkStart = issuedItem.getId();
												}
											}
											adapter.addItems(list);
											mLayoutNoRecord.setVisibility(View.GONE);
											mRecyclerView.setVisibility(View.VISIBLE);
										} else {
											// An empty reply ends paging. The no-record block
											// replaces the list only when this was the first page,
											// so rows already loaded stay visible.
											hasMore = false;
											if (chunkStart == -1) {
												mLayoutNoRecord.setVisibility(View.VISIBLE);
												mRecyclerView.setVisibility(View.GONE);
											}
										}
									}
								} else {
									// A non-Success status or an HTTP error reopens the gate.
									// chunkStart is unchanged, so the next scroll asks for the
									// same page again.
									hasMore = true;
									Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
								}
							} else {
								hasMore = true;
								Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
							}

							if (progressDialog != null) {
								progressDialog.dismissIfShowing(context);
							}
						}

						@Override
						public void onFailure(Call<JsonObject> call, Throwable t) {
							// A failure after the fragment is removed is ignored, so getString is
							// not called while detached.
							if (!isAdded()) return;
							hasMore = true;
							Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
							if (progressDialog != null) {
								progressDialog.dismissIfShowing(context);
							}
						}
					});
		} else {
			// No request was sent, so the gate reopens and a later scroll tries again.
			hasMore = true;
		}
	}

	@Override
	public void onDestroyView() {
		// The loader is dismissed before super.onDestroyView, using context, which onDetach clears.
		if (progressDialog != null) {
			progressDialog.dismissIfShowing(context);
		}
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		context = null;
	}

	@OnClick({R.id.fab})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.fab:
				// Request code 200 is the value onActivityResult checks for.
				startActivityForResult(new Intent(getActivity(), IssueItemToStudentActivity.class), 200);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
			// chunkStart is reset before clearing, so the request asks for the first page again.
			// hasMore is left alone, and the reply sets it.
			chunkStart = -1;
			adapter.clearItems();
			loadIssuedItems();
		}
	}
}
