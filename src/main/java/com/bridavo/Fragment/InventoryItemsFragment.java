/*
 * Lists the teacher's inventory items of one type in pages of 20 and loads further pages on
 * scroll. The fab opens a filter dialog that changes the type and reloads from the first page.
 * newInstance stores the type as an argument, and onCreateView reads it, builds the adapter and
 * scroll listener, styles the empty state and requests the first page. Each request sends the type
 * as Consumable along with ChunkStart and ChunkSize. chunkStart, hasMore and type are shared by
 * the scroll listener, loadItems, its callbacks and the filter callback.
 */
package com.bridavo.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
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

import androidx.fragment.app.FragmentManager;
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
import com.bridavo.dialog.InventoryFilterDialog;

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

public class InventoryItemsFragment extends BaseFragment {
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
	 * A value of -1 asks for the first page. After each non-empty reply it holds the last item's
	 * id, which is sent as ChunkStart next time.
	 */
	private int chunkStart = -1;
	/**
	 * Gates the scroll listener. The listener clears it before calling loadItems, and the
	 * callbacks set it again.
	 */
	private boolean hasMore = true;
	/**
	 * type stays -1 when getArguments() returns null. A Bundle without "Type" gives 0 from getInt.
	 */
	private int type = -1;

	public InventoryItemsFragment() {
	}

	/**
	 * The type is stored under the "Type" argument and read back in onCreateView.
	 */
	public static InventoryItemsFragment newInstance(int type) {
		InventoryItemsFragment fragment = new InventoryItemsFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("Type", type);
		fragment.setArguments(bundle);
		return fragment;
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
		mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
			@Override
			public void onLoadMore(int page, int totalItemsCount) {
				if (hasMore) {
					// Cleared before the request, so scroll events while it is pending start no
					// second request.
					hasMore = false;
					loadItems();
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

		if (getArguments() != null) {
			type = getArguments().getInt("Type");
		}

		setupRecyclerView();

		fabFiltre.setVisibility(View.VISIBLE);
		// The drawable is copied and mutated before tinting, so the filter does not change other
		// users of R.drawable.notice.
		Drawable drawableProgressbar = ContextCompat.getDrawable(context, R.drawable.notice).getConstantState().newDrawable().mutate();
		drawableProgressbar.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#97afc3"), PorterDuff.Mode.MULTIPLY));
		mImgHW.setBackground(drawableProgressbar);
		mTxtEmpty.setText("Items not found.");

		progressDialog = new LoaderDialog(context, "Please wait...");

		loadItems();

		return rootView;
	}

	private void loadItems() {
		if (NetworkUtils.isNetworkAvailable(context)) {
			progressDialog.show();
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(context));
			jsonObject.addProperty("TeacherId", AppPreferences.getId(context));
			jsonObject.addProperty("ChunkSize", 20);
			jsonObject.addProperty("ChunkStart", chunkStart);
			// type is sent as Consumable. It is -1 when there were no arguments and becomes the
			// filter dialog's choice after a selection.
			jsonObject.addProperty("Consumable", type);
			jsonObject.addProperty("SeachItemName", "");
			ApiClientManager.getInstance(context)
					.getMainClient()
					.listItemOfTeacher(SchoolAppHelper.getApiHeaders(getActivity()), jsonObject)
					.enqueue(new Callback<JsonObject>() {
						@Override
						public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
							// hasMore is reopened at the start of every reply, so error statuses
							// and HTTP errors leave paging open. Only the branches below close it.
							hasMore = true;
							if (response.isSuccessful() && response.body() != null) {
								if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
									if (!response.body().get("IssuedItemListData").isJsonNull()) {
										JsonArray jsonArray = response.body().getAsJsonArray("IssuedItemListData");
										Gson gson = new GsonBuilder()
												.serializeNulls()
												.registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
												.create();
										ArrayList<IssuedItem> list = new ArrayList<>();
										// Later short pages do not touch hasMore, which stays true
										// from the top of onResponse. For example, a first page of
										// 20 gives hasMore true and chunkStart set to the
										// twentieth id. A second page of 7 keeps hasMore true with
										// chunkStart set to the seventh id, and an empty third
										// page sets hasMore false.
										if (jsonArray.size() > 0) {
											for (int i = 0; i < jsonArray.size(); i++) {
												IssuedItem issuedItem = gson.fromJson(jsonArray.get(i).getAsJsonObject(), IssuedItem.class);
												list.add(issuedItem);
												// A short first chunk means there is nothing more to load
												if (chunkStart == -1 && jsonArray.size() < 20) {
													hasMore = false;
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
											hasMore = false;
											// Only an empty first page swaps the list for the
											// no-record block.
											if (chunkStart == -1) {
												mLayoutNoRecord.setVisibility(View.VISIBLE);
												mRecyclerView.setVisibility(View.GONE);
											}
										}
									}
								} else {
									Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
							}

							if (progressDialog != null) {
								progressDialog.dismissIfShowing(context);
							}
						}

						@Override
						public void onFailure(Call<JsonObject> call, Throwable t) {
							hasMore = true;
							// The context check stands in for isAdded here. After onDetach the
							// context is null, so the toast is skipped while the loader call still
							// runs.
							if (context != null) {
								Toast.makeText(context, context.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
							}
							if (progressDialog != null) {
								progressDialog.dismissIfShowing(context);
							}
						}
					});
		} else {
			hasMore = true;
		}
	}

	@Override
	public void onDestroyView() {
		// The loader is dismissed before super.onDestroyView while context is still set, since
		// onDetach clears it later.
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
				FragmentManager manager = getActivity().getSupportFragmentManager();
				// The dialog starts from the current type. Its callback replaces type, empties the
				// list and adapter, and resets chunkStart to -1 before loadItems, so the next
				// request asks for the first page of the new type.
				InventoryFilterDialog dialog = new InventoryFilterDialog(getActivity(), type, new InventoryFilterDialog.FilterListener() {
					@Override
					public void onFilterSelected(int filterType) {
						type = filterType;
						mRecyclerView.removeAllViews();
						adapter.clearItems();
						chunkStart = -1;
						loadItems();
					}
				});
				dialog.show(manager, "");
		}
	}
}
