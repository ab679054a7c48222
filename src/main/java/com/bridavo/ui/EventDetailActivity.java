/*
 * Shows one event: a header image or video thumbnail, its title, its date, a collapsible
 * description, a participant list and a two-column gallery. The event arrives either as a
 * parcelable extra, which is bound at once, or as bare ids, in which case loadGallery builds it
 * from the server's EventInfo. loadGallery also rebuilds the gallery tiles, the slideshow URLs and
 * the participant rows, and it runs again after each successful image upload or image delete.
 * Users with role 1 or 7 get delete and edit menu items and an add tile, which asks for a media
 * permission, opens a picker and posts the compressed files as multipart parts. The public static
 * dataChanged flag is set after each successful upload, image delete or event delete.
 */
package com.bridavo.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.bridavo.R;
import com.bridavo.adapter.GalleryAdapter;
import com.bridavo.adapter.PartcipantAdapter;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.school.data.DbContract;
import app.school.data.SchoolDataStore;
import app.gson.BooleanTypeAdapter;
import app.school.model.EventItem;
import app.school.model.RankItem;
import app.network.NetworkUtils;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.ImageCompressor;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * getLayoutId names the layout; ButterKnife.bind runs in onCreate after super.onCreate, so the
 * bound views below are null until then.
 */
public class EventDetailActivity extends BaseActivity
{

	/**
	 * Two lists with near-identical names are bound here: mRecycleView is the two-column gallery
	 * grid and mRecyclerView is the vertical participant list.
	 */
	@BindView(R.id.imgMain)
	ImageView mImgMain; @BindView(R.id.imgPlay)
	ImageView mImgPlay; @BindView(R.id.collapsing_toolbar)
	CollapsingToolbarLayout collapsingToolbar; @BindView(R.id.recyclerview)
	RecyclerView mRecycleView; @BindView(R.id.mRecyclerView)
	RecyclerView mRecyclerView; @BindView(R.id.txtParticipant)

	TextView mTxtParticipant; @BindView(R.id.txtDescription)

	TextView mTxtDescription; @BindView(R.id.txtmore)

	TextView mTxtMore; @BindView(R.id.txtDate)

	TextView mtxtDate; @BindView(R.id.txtTitle)

	TextView mTxtTitle; int pendingUploads = 0; ActivityResultLauncher<PickVisualMediaRequest> photoPickerLauncher; public static boolean dataChanged;
	/**
	 * event stays null until it is bound from the launching extra or parsed in loadGallery; items
	 * is rebuilt on every load and handed to the gallery adapter.
	 */
	private EventItem event; private PartcipantAdapter participantAdapter; private GalleryAdapter galleryAdapter; private ArrayList<EventItem> items;
	/**
	 * userRole comes from preferences, where 1 and 7 unlock the menu and the add tile, and
	 * bindEventDetails sets it to -1 for GalleryAdmin launches; lineCount is measured after layout
	 * and used as the expanded height; handler drives the repeating header animation.
	 */
	private int userRole; private boolean descriptionExpanded; private int lineCount; private LoaderDialog loadingDialog; private Handler handler = new Handler();

	/**
	 * imagePaths holds the full picture URLs in the same order as the picture tiles, so a tile
	 * position can be passed straight to the slideshow.
	 */
	private String sourceActivity; private ArrayList<String> imagePaths;

	/**
	 * Tapping the header opens the player only for video events, and the video link is passed
	 * under the con_is_video_id key; the read-more text toggles the description.
	 */
	@OnClick({R.id.imgMain, R.id.txtmore}) public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgMain:
				if (event.isVideo()) {
					Intent intent = new Intent(this, VideoActivity.class);
					intent.putExtra("con_is_video_id", event.getVideoLink());
					startActivity(intent);
				}
				break;
			case R.id.txtmore:
				toggleDescription();
				break;

		}
	}



	/**
	 * Items 2 and 3 are the delete and edit entries added in onCreateOptionsMenu; home goes back.
	 */
	@Override public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
			case android.R.id.home:
				super.onBackPressed();
				return true;
			// Delete asks for confirmation first; on Yes it checks the network before showing the
			// loader and calling deleteGallery.
			case 2:

				new android.app.AlertDialog.Builder(this).setTitle(getString(R.string.delete_event))
						.setMessage(" Do you want to delete " + event.getTitle() + " ?")
						.setNegativeButton(getString(R.string.no), null)
						.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								if (NetworkUtils.isOnline(EventDetailActivity.this)) {
									loadingDialog.show();
									deleteGallery(event.getEventId());
								} else {
									Toast.makeText(EventDetailActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
								}
							}
						}).create().show();
				return true;

			// Edit passes the current event to AddEventActivity under request 101, and
			// onActivityResult rebinds from the event it returns.
			case 3:
				Intent intent = new Intent(this, AddEventActivity.class);
				intent.putExtra("bridavo.intent.extra.diary_item", event);
				startActivityForResult(intent, 101);
				return true;

		}
		return super.onOptionsItemSelected(item);
	}

	@Override protected int getLayoutId()
	{
		return R.layout.activity_event_details;
	}
	/**
	 * Order matters here: views are bound and the extras are read before setupGallery, because
	 * setupGallery calls loadGallery at once and loadGallery needs either event or the two ids.
	 */
	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		loadingDialog = new LoaderDialog(this, "Please wait...");
		if (hasToolbar()) {
			Toolbar toolbar = getToolbar();
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
		}
		collapsingToolbar.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
		collapsingToolbar.setCollapsedTitleTextColor(Color.rgb(255, 255, 255));

		mTxtParticipant.setVisibility(View.GONE);
		// The screen width in pixels is captured here so the pre-draw listener below can size the
		// header from it.
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		userRole = AppPreferences.getUserTypeId(this);

		// Either a full event arrives under the diary_item key, or only ID and SUBID arrive; in
		// the second case event stays null and loadGallery fills it in.
		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().containsKey("bridavo.intent.extra.diary_item")) {
				event = (EventItem) getIntent().getExtras().getParcelable("bridavo.intent.extra.diary_item");
				bindEventDetails();
			}
			if (getIntent().getExtras().containsKey("bridavo.intent.extra.ID")) {
				eventId = getIntent().getExtras().getInt("bridavo.intent.extra.ID");
			}

			if (getIntent().getExtras().containsKey("bridavo.intent.extra.SUBID")) {
				subEventId = getIntent().getExtras().getInt("bridavo.intent.extra.SUBID");
			}
		}

		setupParticipantList();

		setupGallery();
		// The photo-picker launcher is registered only on API 33+, the same test
		// requestMediaPermission uses to choose READ_MEDIA_IMAGES, so the launcher exists on every
		// path that launches it; registration has to happen during creation.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			registerPhotoPicker();


		// The listener removes itself first, so the header is sized once, at the full width and a
		// height of width / 4.5 * 3; a 1080 px screen gives 1080 / 4.5 * 3 = 720. Returning true
		// lets that frame draw.
		mImgMain.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override public boolean onPreDraw() {
				mImgMain.getViewTreeObserver().removeOnPreDrawListener(this);
				AppBarLayout.LayoutParams layoutParams = new AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.WRAP_CONTENT, AppBarLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.width = width;
				layoutParams.height = (int) (width / 4.5 * 3);
				layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
				View container = findViewById(R.id.collapsing_toolbar);
				container.setLayoutParams(layoutParams);

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.width = width;
				params.height = (int) (width / 4.5 * 3);
				mImgMain.setAdjustViewBounds(true);
				mImgMain.setScaleType(ImageView.ScaleType.FIT_CENTER);
				mImgMain.setLayoutParams(params);
				return true;
			}
		});
	}
	/**
	 * -1 means the id was not passed; loadGallery sends these two values only while event is null.
	 */
	private int eventId = -1; private int subEventId = -1;

	/**
	 * Animates maxLines over 200 ms, either up to the measured lineCount or back down to 12; the
	 * link is shown only when expandDescriptionIfNeeded found more than 12 lines.
	 */
	@SuppressLint("SetTextI18n")
	private void toggleDescription() {
		ObjectAnimator objectAnimator;
		descriptionExpanded = !descriptionExpanded;
		if (descriptionExpanded) {
			mTxtMore.setText("Less");
			objectAnimator = ObjectAnimator.ofInt(mTxtDescription, "maxLines", lineCount);
		} else {
			mTxtMore.setText("Read more.");
			objectAnimator = ObjectAnimator.ofInt(mTxtDescription, "maxLines", 12);
		}
		objectAnimator.setDuration(200).start();
	}

	/**
	 * Both icons are added only for roles 1 and 7, and their ids 2 and 3 are the ones
	 * onOptionsItemSelected switches on.
	 */
	@Override public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		if (userRole == 1 || userRole == 7) {
			menu.add(0, 2, 2, "").setIcon(getResources().getDrawable(R.drawable.ic_delete)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			menu.add(1, 3, 3, "").setIcon(getResources().getDrawable(R.drawable.ic_edit)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		return true;
	}

	/**
	 * The pending slideshow callback is removed so the runnable stops posting itself again after
	 * the activity is gone.
	 */
	@Override protected void onDestroy()
	{
		if (loadingDialog != null) {
			loadingDialog.dismissIfShowing(this);
		}
		handler.removeCallbacks(slideshowRunnable);
		super.onDestroy();
	}

	/**
	 * Posts DbCon, EventId, SubEventId and SchoolCode to getEventDetailsNew and rebuilds
	 * description, gallery and participants from the reply; offline, it only shows a toast.
	 */
	private void loadGallery() {
		if (!NetworkUtils.isOnline(this)) {
			Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
			return;
		}

		loadingDialog.show();
		JsonObject obj = new JsonObject();
		obj.addProperty("DbCon", AppPreferences.getDbConnection(this));
		if (event == null) {
			obj.addProperty("EventId", eventId);
			obj.addProperty("SubEventId", subEventId);
		} else {
			obj.addProperty("EventId", event.getEventId());
			obj.addProperty("SubEventId", event.getSubEventId());
		}
		obj.addProperty("SchoolCode", AppPreferences.getSchoolId(this));

		Call<JsonObject> call = ApiClientManager.getInstance(this).getMainClient().getEventDetailsNew(SchoolAppHelper.getApiHeaders(this), obj);
		call.enqueue(new Callback<JsonObject>() {
			@Override public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
				if (response.isSuccessful() && response.body() != null) {
					// Status is compared case-insensitively, and any value other than Success
					// shows the server's Message field.
					if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
						SchoolDataStore store = new SchoolDataStore();
						store.checkTabName("Events", EventDetailActivity.this);

						// The adapter's display mode follows userRole, which is -1 when the screen
						// was opened from GalleryAdmin.
						galleryAdapter.setDisplayMode(userRole);
						JsonObject eventInfo = response.body().get("EventInfo").getAsJsonObject();
						mTxtDescription.setText(eventInfo.get("Details").getAsString());
						mTxtParticipant.setVisibility(View.GONE);
						expandDescriptionIfNeeded();
						items = new ArrayList<>();
						// Clearing imagePaths keeps the slideshow list in step with the tiles
						// rebuilt below; without it, a reload would append a second copy of each
						// URL.
						imagePaths.clear();
						JsonArray array = null;
						JsonArray subEvents = eventInfo.get("SubEvents").getAsJsonArray();
						// Booleans go through BooleanTypeAdapter, so the event and sub-event JSON
						// map onto EventItem fields with that adapter's rules.
						Gson gs = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
						// Opened with the ids alone, the event is read from the answer's EventInfo
						// and keeps the id it was asked for.
						if (event == null) {
							event = gs.fromJson(eventInfo, EventItem.class);
							event.setEventId(String.valueOf(eventId));
						}
						// Two tile shapes: if the event has no sub-events, each entry expands into
						// PicCount picture tiles; if it has sub-events, each entry becomes one
						// flagged tile that opens its own detail screen.
						for (int j = 0; j < subEvents.size(); j++) {
							JsonObject subEvent = subEvents.get(j).getAsJsonObject();
							if (!event.hasSubEvents()) {
								EventItem subEventDetail = gs.fromJson(subEvent, EventItem.class);

								// Pictures are numbered from 1, so PicCount 3 yields 1.jpg, 2.jpg
								// and 3.jpg under host + Events/ + school id + / + event id + / +
								// sub-event id, giving three tiles and three slideshow URLs in
								// that order.
								for (int i = 1; i <= subEvent.get("PicCount").getAsInt(); i++) {
									String url = AppPreferences.getHostUrl(EventDetailActivity.this) + "Events/" + AppPreferences.getSchoolId(EventDetailActivity.this) + "/" + event.getEventId() + "/" + subEvent.get("SubEventId").getAsString() + "/" + i + ".jpg";
									imagePaths.add(url);
									// Each tile is a fresh copy of the sub-event with an empty
									// title and its own picture URL, so tiles do not share state.
									EventItem subEventItem = gs.fromJson(subEvent, EventItem.class);
									subEventItem.setEventId(event.getEventId());
									subEventItem.setTitle("");
									subEventItem.setMainImgPath(url);
									subEventItem.setEnabled(true);
									items.add(subEventItem);
								}
								// When several entries arrive, the event keeps the last entry's
								// sub-event id and participants, and an add tile follows each
								// entry's pictures.
								event.setSubEventId(subEventDetail.getSubEventId());
								// array stays null in the sub-event branch, so bindParticipants
								// leaves the participant list untouched there.
								array = subEvent.get("Participants").getAsJsonArray();
								addAddButton();
							} else {
								EventItem item = gs.fromJson(subEvent, EventItem.class);
								event.setSubEventId(item.getSubEventId());
								item.setEnabled(true);
								item.setFlagged(true);
								item.setEventId(event.getEventId());
								items.add(item);
							}
						}

						bindParticipants(array);
						galleryAdapter.clear();
						galleryAdapter.addItems(items);
						galleryAdapter.notifyDataSetChanged();

					} else
						Toast.makeText(EventDetailActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
				} else
					Toast.makeText(EventDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
				// The loader is dismissed after every response, whatever its status.
				if (loadingDialog != null)
					loadingDialog.dismissIfShowing(EventDetailActivity.this);
			}

			@Override public void onFailure(Call<JsonObject> call, Throwable t)
			{
				Toast.makeText(EventDetailActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
				if (loadingDialog != null)
					loadingDialog.dismissIfShowing(EventDetailActivity.this);
			}
		});

	}
	/**
	 * Measures only on the next pre-draw after setText, when getLineCount reflects the new layout;
	 * the listener removes itself so it runs once per call.
	 */
	private void expandDescriptionIfNeeded() {
		mTxtDescription.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override public boolean onPreDraw() {
				mTxtDescription.getViewTreeObserver().removeOnPreDrawListener(this);

				lineCount = mTxtDescription.getLineCount();
				// Past 12 lines the view is clamped to 12 and the toggle link appears; at 12 or
				// fewer the link is hidden.
				if (lineCount > 12) {
					mTxtDescription.setLines(12);
					mTxtMore.setVisibility(View.VISIBLE);
				} else {
					mTxtMore.setVisibility(View.GONE);
				}
				return true;
			}
		});
	}

	/**
	 * Only RESULT_OK results are handled: request 101 comes from the edit screen or from a
	 * sub-event detail screen, and request 222 from the album picker.
	 */
	@Override public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 101) {

				data.hasExtra("bridavo.intent.extra.diary_item");
				// The returned event replaces the current one, and bindEventDetails redraws title,
				// date and header from it.
				event = (EventItem) data.getExtras().getParcelable("bridavo.intent.extra.diary_item");
				bindEventDetails();
			} else if (requestCode == 222) {
				try {
					loadingDialog.show();
					ArrayList<File> files = new ArrayList<>();
					// The album picker returns Image objects under images; each path becomes a
					// File, the files are compressed and each result becomes a files[] form part.
					ArrayList<Image> mResults = data.getParcelableArrayListExtra("images");
					ArrayList<MultipartBody.Part> parts = new ArrayList<>();
					for (int i = 0; i < mResults.size(); i++) {
						files.add(new File(mResults.get(i).path));
					}
					ArrayList<File> compressedFiles = new ImageCompressor().compressFiles(files);
					for (int i = 0; i < compressedFiles.size(); i++) {
						RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), compressedFiles.get(i));
						MultipartBody.Part body = MultipartBody.Part.createFormData("files[]", compressedFiles.get(i).getName(), requestBody);
						parts.add(body);
					}
					// pendingUploads grows by the number of picked files, and uploadImages sends
					// only while it is above zero.
					pendingUploads += files.size();
					uploadImages(parts);
				} catch (Throwable ignored) {
					ignored.printStackTrace();
					loadingDialog.dismissIfShowing(this);
					Toast.makeText(this, "Error in uploading image", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override public void onBackPressed() {
		super.onBackPressed();
	}


	/**
	 * The date is parsed as MMM dd yyyy hh:mma after runs of whitespace are collapsed to one
	 * space, so padded server strings still match, and it is shown as MMM dd, yyyy.
	 */
	private void bindEventDetails() {
		if (!TextUtils.isEmpty(event.getFromDate())) {
			String date = DateUtils.convert("MMM dd yyyy hh:mma", event.getFromDate().replaceAll("\\s+", " "), "MMM dd, yyyy");
			mtxtDate.setText(date);
		}
		final RequestBuilder<Drawable> prov;
		// The source tag is read from the launching intent even when this is called from
		// onActivityResult.
		Bundle bundle = getIntent().getExtras();
		this.sourceActivity = bundle.getString("extra_activity_from");
		// From GalleryAdmin, role -1 fails the 1 and 7 checks, so neither the menu icons nor a
		// role-based add tile appear.
		if (sourceActivity != null && sourceActivity.equalsIgnoreCase("GalleryAdmin")) {
			userRole = -1;
		}

		mTxtTitle.setText(event.getTitle());
		collapsingToolbar.setTitle(event.getTitle());
		String eventMainImage = event.getMainImgPath();

		// When coming from AddEvent, a video shows the play overlay and a thumbnail URL built from
		// the extracted video id; .gif URLs go straight into the ImageView, and other images go
		// through a CustomTarget.
		if (sourceActivity != null && sourceActivity.equalsIgnoreCase("AddEvent")) {
			if (event.isVideo()) {
				mImgPlay.setVisibility(View.VISIBLE);
				eventMainImage = "https://img.youtube.com/vi/" + SchoolAppHelper.extractYoutubeId(event.getVideoLink()) + "/hqdefault.jpg";
				if (!eventMainImage.contains(".gif")) {
					prov = Glide.with(this).load(eventMainImage);
					// The target sets the drawable and makes the header visible only once loading
					// finishes; the empty onLoadCleared leaves the last drawable in place.
					prov.into(new CustomTarget<Drawable>() {
						@Override
						public void onResourceReady(Drawable icon, Transition<? super Drawable> transition) {
							mImgMain.invalidate();
							mImgMain.setImageDrawable(icon);
							mImgMain.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadCleared(Drawable placeholder) {
						}
					});
				} else {
					Glide.with(this).load(eventMainImage.replace(" ", "%20")).into(mImgMain);
				}
			} else {
				prov = Glide.with(this).load(event.getMainImgPath());
				prov.into(new CustomTarget<Drawable>() {

					@Override
					public void onResourceReady(Drawable icon, Transition<? super Drawable> transition) {
						mImgMain.invalidate();
						mImgMain.setImageDrawable(icon);
						mImgMain.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadCleared(Drawable placeholder) {

					}

				});
			}

		} else {

			// Spaces are encoded as %20 before loading; for a video the main image is then
			// replaced by the thumbnail URL built from the video id.
			eventMainImage = eventMainImage.replace(" ", "%20");
			if (event.isVideo()) {
				mImgPlay.setVisibility(View.VISIBLE);
				eventMainImage = "https://img.youtube.com/vi/" + SchoolAppHelper.extractYoutubeId(event.getVideoLink()) + "/hqdefault.jpg";
			}
			prov = Glide.with(this).load(eventMainImage);
			prov.into(new CustomTarget<Drawable>() {

				@Override
				public void onResourceReady(Drawable icon, Transition<? super Drawable> transition) {
					mImgMain.invalidate();
					mImgMain.setImageDrawable(icon);
					mImgMain.setVisibility(View.VISIBLE);
				}
				@Override public void onLoadCleared(Drawable placeholder)
				{

				}

			});

		}

		// The header plays transition_down once now, then slideshowRunnable replays it every 8000
		// ms.
		mImgMain.startAnimation(AnimationUtils.loadAnimation(EventDetailActivity.this, R.anim.transition_down));
		handler.postDelayed(slideshowRunnable, 8000);
	}

	/**
	 * Does nothing for a null or empty array, so the participant header stays hidden. Each entry
	 * carries an Entity type and an Info value.
	 */
	@SuppressLint("Range")
	private void bindParticipants(JsonArray participants) {

		if (participants != null && participants.size() > 0) {
			Cursor cursor = null;
			ArrayList<RankItem> items = new ArrayList<>();
			for (int i = 0; i < participants.size(); i++) {
				JsonObject jObject = participants.get(i).getAsJsonObject();
				String entityType = jObject.get("Entity").getAsString();
				// An Info array becomes one row per winner, described by the entity type; with
				// three winners, three rows appear and only the first is active.
				boolean hasMultipleWinners = jObject.get("Info").isJsonArray();
				if (hasMultipleWinners) {
					Gson gs = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
					for (int j = 0; j < jObject.get("Info").getAsJsonArray().size(); j++) {
						RankItem item = gs.fromJson(jObject.get("Info").getAsJsonArray().get(j).getAsJsonObject(), RankItem.class);
						item.setActive(j == 0);
						item.setDescription(entityType);
						items.add(item);
					}
				} else if (entityType.equalsIgnoreCase("School")) {
					boolean first = true;
					try {
						cursor = getContentResolver().query(DbContract.CONTENT_URI,
								new String[] {
										"dbCon",
										"name"},
								"dbCon =? ",
								new String[] {
										AppPreferences.getDbConnection(EventDetailActivity.this)},
								null, null);
						while (cursor.moveToNext()) {
							RankItem item2 = new RankItem(cursor.getString(cursor.getColumnIndexOrThrow("name")), first, "", entityType);
							items.add(item2);
							first = false;
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (null != cursor)
							cursor.close();
					}
				}
			}
			// The header is shown and the rows are replaced even if no entry produced a row.
			mTxtParticipant.setVisibility(View.VISIBLE);
			participantAdapter.clear();
			participantAdapter.addItems(items);
			participantAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Replays the header animation and posts itself again every 8 seconds; onDestroy removes it to
	 * end the loop.
	 */
	private Runnable slideshowRunnable = new Runnable() {
		@Override
		public void run() {
			mImgMain.startAnimation(AnimationUtils.loadAnimation(EventDetailActivity.this, R.anim.transition_down));
			handler.postDelayed(slideshowRunnable, 8000);
		}
	};

	/**
	 * A vertical list whose click listener is empty, so tapping a participant does nothing.
	 */
	private void setupParticipantList() {
		mRecyclerView.setHasFixedSize(true);
		LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		mRecyclerView.setLayoutManager(manager);
		participantAdapter = new PartcipantAdapter(new PartcipantAdapter.OnParticipantClickListener() {
			@Override
			public void onItemClick(View v, RankItem item, int position) {

			}

		});
		mRecyclerView.setAdapter(participantAdapter);

	}

	/**
	 * imagePaths must be created before loadGallery, which clears it, and the adapter must be
	 * attached before the reply fills it; loadGallery is therefore the last step.
	 */
	private void setupGallery() {
		imagePaths = new ArrayList<String>();
		mRecycleView.setHasFixedSize(true);

		// A two-column vertical grid holds the picture, sub-event and add tiles.
		GridLayoutManager manager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
		mRecycleView.setLayoutManager(manager);

		galleryAdapter = new GalleryAdapter(this, new GalleryAdapter.OnGalleryClickListener() {

			@Override
			public void onItemClick(View v, final EventItem item, final int position) {
				// Clicks are checked in this order: the add tile (event id -1), a flagged
				// sub-event tile, the delete cross, and otherwise the slideshow.
				if (item.getEventId().equalsIgnoreCase("-1")) {
					requestMediaPermission();
				} else if (item.isFlagged()) {
					// A sub-event opens a new instance of this screen with the sub-event as its
					// event, under request 101, so its result is rebound here.
					Intent intent = new Intent(EventDetailActivity.this, EventDetailActivity.class);
					intent.putExtra("bridavo.intent.extra.is_subEvent", item);
					intent.putExtra("bridavo.intent.extra.diary_item", item);
					startActivityForResult(intent, 101);
				} else if (v.getId() == R.id.imgCross) {
					new android.app.AlertDialog.Builder(EventDetailActivity.this).setTitle("Delete Image").setMessage("Are you sure you want to delete this image from gallery ?").setNegativeButton("No", null).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							if (NetworkUtils.isOnline(EventDetailActivity.this)) {
								loadingDialog.show();
								// Pictures are numbered from 1 in loadGallery, so tile 0 deletes
								// 1.jpg and tile 2 deletes 3.jpg.
								deleteImage(item, position + 1);
							} else {
								Toast.makeText(EventDetailActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
							}
						}
					}).show();
				} else {
					Intent intent = new Intent(EventDetailActivity.this, ImageSlideActivtiy.class);
					intent.putStringArrayListExtra("bridavo.intent.extra.IMAGES", imagePaths);
					intent.putExtra("bridavo.intent.extra.is_event", true);
					// The tile position indexes imagePaths directly because both were filled in
					// the same order.
					intent.putExtra(SchoolAppHelper.extraPosition, position);
					startActivity(intent);
				}
			}

			@Override
			public void onItemLongClick(View v, EventItem item, int position) {

			}
		});
		mRecycleView.setAdapter(galleryAdapter);
		loadGallery();
	}

	/**
	 * Sends event id, sub-event id, the file name pos.jpg, DbCon and school code as form fields;
	 * on success the gallery is reloaded, and that reload dismisses the loader.
	 */
	public void deleteImage(EventItem item, int pos) {
		RequestBody eventId = RequestBody.create(MultipartBody.FORM, item.getEventId());
		RequestBody subEventId = RequestBody.create(MultipartBody.FORM, item.getSubEventId());
		RequestBody fileNoRequest = RequestBody.create(MultipartBody.FORM, String.valueOf(pos) + ".jpg");
		RequestBody dbCon = RequestBody.create(MultipartBody.FORM, AppPreferences.getDbConnection(this));
		RequestBody schoolCode = RequestBody.create(MultipartBody.FORM, AppPreferences.getSchoolId(this));
		Call<String> call = ApiClientManager.getInstance(this).getSchoolClient().removeEventImage(eventId, subEventId, fileNoRequest, dbCon, schoolCode);

		call.enqueue(new Callback<String>() {
		@Override
		public void onResponse(Call<String> call, Response<String> response) {
			if (response.isSuccessful()) {
				dataChanged = true;
				loadGallery();
			} else {
				Toast.makeText(EventDetailActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
				if (loadingDialog != null)
					loadingDialog.dismissIfShowing(EventDetailActivity.this);
			}

		}

		@Override
		public void onFailure(Call<String> call, Throwable t) {
			Toast.makeText(EventDetailActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
			if (loadingDialog != null)
				loadingDialog.dismissIfShowing(EventDetailActivity.this);
		}

	});

}

	/**
	 * Posts DbCon and EventId to deleteEvent; on Success it sets dataChanged and closes the
	 * screen. A body whose Status is anything else only dismisses the loader.
	 */
	public void deleteGallery(String eventId) {

		if (!NetworkUtils.isOnline(this)) {
			Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
			return;
		}

		loadingDialog.show();
		JsonObject obj = new JsonObject();
		obj.addProperty("DbCon", AppPreferences.getDbConnection(this));
		obj.addProperty("EventId", eventId);

		Call<JsonObject> call = ApiClientManager.getInstance(this).getMainClient().deleteEvent(SchoolAppHelper.getApiHeaders(this), obj);
		call.enqueue(new Callback<JsonObject>() {
			@Override public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
				if (response.isSuccessful() && response.body() != null) {
					if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
						dataChanged = true;
						EventDetailActivity.this.finish();
						galleryAdapter.notifyDataSetChanged();
						Toast.makeText(EventDetailActivity.this, "Gallery deleted successfully.", Toast.LENGTH_SHORT).show();
					}
				} else
					Toast.makeText(EventDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
				if (loadingDialog != null)
					loadingDialog.dismissIfShowing(EventDetailActivity.this);
			}

			@Override public void onFailure(Call<JsonObject> call, Throwable t)
			{
				Toast.makeText(EventDetailActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
				if (loadingDialog != null)
					loadingDialog.dismissIfShowing(EventDetailActivity.this);
			}

		});
	}

	/**
	 * Posts school id, auth token, DbCon, the event id and the sub-event id the last load stored
	 * on event, plus the file parts; a successful reply reloads the gallery.
	 */
	public void uploadImages(ArrayList<MultipartBody.Part> parts) {
		// With the counter at zero nothing is sent, and the loader shown by the caller is
		// dismissed here.
		if (pendingUploads > 0) {
			RequestBody token = RequestBody.create(MultipartBody.FORM, AppPreferences.getSchoolId(this));
			RequestBody authToken = RequestBody.create(MultipartBody.FORM, AppPreferences.getToken(this));
			RequestBody dbCon = RequestBody.create(MultipartBody.FORM, AppPreferences.getDbConnection(this));
			RequestBody eventId = RequestBody.create(MultipartBody.FORM, event.getEventId());
			RequestBody subEventId = RequestBody.create(MultipartBody.FORM, event.getSubEventId());
			Call<String> call = ApiClientManager.getInstance(this).getSchoolClient().uploadEventGallery(authToken, dbCon, token, eventId, subEventId, parts);
			call.enqueue(new Callback<String>() {

				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					if (response.isSuccessful()) {
						dataChanged = true;
						loadGallery();
					} else {
						Toast.makeText(EventDetailActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
						if (loadingDialog != null)
							loadingDialog.dismissIfShowing(EventDetailActivity.this);
					}

				}

				@Override
				public void onFailure(Call<String> call, Throwable t) {
					Toast.makeText(EventDetailActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
					if (loadingDialog != null)
						loadingDialog.dismissIfShowing(EventDetailActivity.this);
				}
			});
		} else if (loadingDialog != null) {
			loadingDialog.dismissIfShowing(this);
		}
	}

	private void registerPhotoPicker()
	{
		// Registers a photo picker activity launcher in multi-select mode.
		photoPickerLauncher =
				registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(5),
						uris -> {
							// A cancelled picker gives an empty list, which uploadPickedUris logs
							// and ignores; the contract caps a selection at 5, as the album
							// picker's limit does.
							uploadPickedUris(uris);
						}
				);
	}


	/**
	 * Shows PermissionX's request-reason dialog with Allow and Deny buttons for the listed
	 * permissions.
	 */
	private void showPermissionRationale(final ExplainScope rationale, List<String> permissions, boolean shouldShow) {
		rationale.showRequestReasonDialog(permissions, getString(R.string.app_name) + "  needs following permissions to continue",
				"Allow", "Deny");
	}

	/**
	 * Static because it uses nothing from the instance; PermissionX calls it to send the user to
	 * settings after a permanent denial.
	 */
	private static void showSettingsRationale(ForwardScope rationale, List<String> permissions) {
		rationale.showForwardToSettingsDialog(permissions, "Please allow following permissions in settings", "Allow");
	}

	/**
	 * On grant, READ_MEDIA_IMAGES means API 33+, so the registered photo picker is launched for
	 * images only; the storage permission opens the album picker instead. A denial lists the
	 * denied permissions in a toast.
	 */
	private void onPermissionResult(String permission, boolean granted, List<String> grantedPermissions, List<String> deniedPermissions) {
		if (granted) {
			if (permission.equalsIgnoreCase("android.permission.READ_MEDIA_IMAGES")) {
				photoPickerLauncher.launch(new PickVisualMediaRequest.Builder()
						.setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
						.build());
			} else {
				openAlbumPicker();
			}
		} else {
			Toast.makeText(this, "The following permissions are denied：" + deniedPermissions, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Uses the same API-level test as onCreate, so on API 33+ the granted path always finds
	 * photoPickerLauncher registered.
	 */
	private void requestMediaPermission() {
		String permission = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE";
		PermissionX.init(this)
				.permissions(permission)
				.onExplainRequestReason(this::showPermissionRationale)
				.onForwardToSettings(EventDetailActivity::showSettingsRationale)
				.request((granted, grantedPermissions, deniedPermissions) -> onPermissionResult(permission, granted, grantedPermissions, deniedPermissions));
	}

	/**
	 * Opens the album picker capped at 5 images; its result arrives in onActivityResult under 222.
	 */
	private void openAlbumPicker() {
		Intent intent = new Intent(EventDetailActivity.this, AlbumSelectActivity.class);
		intent.putExtra("limit", 5);
		startActivityForResult(intent, 222);
	}

	/**
	 * Each picked URI is resolved to a file path through the MediaStore DATA column, and URIs with
	 * no row, a null path or a missing file are skipped; of three picks with one unresolvable, two
	 * parts are sent.
	 */
	private void uploadPickedUris(List<Uri> uris) {
		if (uris.isEmpty()) {
			Log.d("PhotoPicker", "No media selected");
		} else {
			try {
				loadingDialog.show();
				ArrayList<File> files = new ArrayList<File>();
				ArrayList<MultipartBody.Part> parts = new ArrayList<>();
				for (int i = 0, count = uris.size(); i < count; i++) {
					String[] projection = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(uris.get(i), projection, null, null, null);
					if (cursor != null && cursor.moveToFirst()) {
						int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						String path = cursor.getString(columnIndex);
						cursor.close();
						if (path == null)
							continue;
						File file = new File(path);
						if (file.exists()) {
							files.add(file);
						}
					}
				}
				// When no file resolves, parts stays empty and pendingUploads does not grow.
				if (!files.isEmpty()) {
					ArrayList<File> compressedFiles = new ImageCompressor().compressFiles(files);
					for (int i = 0; i < compressedFiles.size(); i++) {
						RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), compressedFiles.get(i));
						MultipartBody.Part body = MultipartBody.Part.createFormData("files[]", compressedFiles.get(i).getName(), requestBody);
						parts.add(body);
					}
				}
				// The counter grows by the number of built parts, and uploadImages decides from it
				// whether to send.
				pendingUploads += parts.size();
				uploadImages(parts);
			} catch (Throwable th) {
				th.printStackTrace();
				loadingDialog.dismissIfShowing(this);
				Toast.makeText(this, "Error in uploading image", Toast.LENGTH_SHORT).show();

			}

		}
	}

	// Appends the placeholder tile (event id "-1") that opens the image picker.
	private void addAddButton()
	{
		// Roles 1 and 7, and users whose COD preference is set, get the add tile; everyone else
		// sees only pictures.
		if (userRole == 1 || userRole == 7 || AppPreferences.getIsCod(this)) {
			EventItem item = new EventItem();
			item.setEventId("-1");
			item.setEnabled(true);
			items.add(item);
		}
	}



}
