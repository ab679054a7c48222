/*
 * Shows a read-only preview of a notice built entirely from the launching intent's extras.
 * onCreate binds the views, sets up the toolbar and hands the extras to showNoticeDetails. That
 * method fills the text fields, hides each label and value pair whose extra is missing or empty,
 * and builds the attachment strip. Image URIs become thumbnails that loadImageFromUri decodes off
 * the main thread, and an optional file path becomes a PDF tile that opens an external viewer.
 * showImages clears the strip first, so it must run before addPdfAttachment or the PDF tile would
 * be removed.
 */
package com.bridavo.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.base.BaseActivity;
import app.util.SchoolAppHelper;

public class PreviewActivity extends BaseActivity {

    /**
     * Each bound field below is filled by ButterKnife.bind in onCreate from the view with the
     * matching id, and stays null if the layout has no view with that id.
     */
    @BindView(R.id.txtType)
    TextView mTxtType;
    @BindView(R.id.txtDummyDate)
    TextView mTxtTime;
    @BindView(R.id.txtDate)
    TextView mTxtlblTime;
    @BindView(R.id.txtDummyDateCreated)
    TextView mTxtCreatedDate;
    @BindView(R.id.txtDummyNotice)
    TextView mtxtDummyNoticeFor;
    @BindView(R.id.llImage)
    LinearLayout mLinearImage;
    @BindView(R.id.text_send_to)
    TextView mTxtSendTo;
    @BindView(R.id.layout_send_to)
    LinearLayout mTxtSendLayout;
    @BindView(R.id.txtTitleDetail)
    TextView mTxtTitleDetail;
    @BindView(R.id.txtTitle)
    TextView mTxtTitle;
    @BindView(R.id.txtSubject)
    TextView mTxtSubject;
    @BindView(R.id.txtTeacher)
    TextView mTxtTeacher;
    @BindView(R.id.txtTClass)
    TextView mTxtClass;
    @BindView(R.id.textNoticeFor)
    TextView mTxtNoticeFor;
    @BindView(R.id.txtFromDate)
    TextView mTxtFromDate;
    @BindView(R.id.txtDateFrom)
    TextView mTxtDateFrom;
    @BindView(R.id.txtContent)
    TextView mTxtContent;
    @BindView(R.id.text_detail_2)
    TextView txtDetailsPhoto;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before showNoticeDetails runs, because that method writes to almost
        // every bound view.
        ButterKnife.bind(this);

        // The up arrow uses a custom drawable and the title is fixed to "Preview" whatever the
        // notice contains.
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Preview");
        }

        // With no extras nothing is filled in, and the screen keeps the layout's default texts and
        // visibilities.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            showNoticeDetails(extras);
        }
    }



    /**
     * Decodes the full image behind the URI on a background thread, then sets it on the given view
     * on the main thread; the view keeps its placeholder until then.
     */
    private void loadImageFromUri(ImageView imageView, Uri uri) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                Bitmap bitmap = null;
                try {
                    // An unreadable URI makes openInputStream throw FileNotFoundException, which
                    // is an IOException, so it ends in the catch below with a null bitmap.
                    InputStream inputStream = getContentResolver().openInputStream(uri);
                    // decodeStream returns null when the data is not a decodable image, which
                    // leads to the same toast as an open failure.
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // This runs on the main thread, so touching the view is allowed here; each failed
                // thumbnail shows its own toast.
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    Toast.makeText(PreviewActivity.this, "Failed to load image", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * Appends one tile to the attachment strip that shows a PDF icon and opens the file at pdfPath
     * in an external viewer when tapped.
     */
    private void addPdfAttachment(final String pdfPath) {
        ArrayList<ImageView> imageViews = new ArrayList<>();
        // The attachments caption is made visible here too, so it shows even when the notice has
        // no images.
        txtDetailsPhoto.setVisibility(View.VISIBLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View theInflatedView = inflater.inflate(R.layout.image_view_home_work, null);
        ImageView imageView = (ImageView) theInflatedView.findViewById(R.id.imageviewMain);

        // The remove button in the shared tile layout is hidden, so the tile can only be tapped.
        theInflatedView.findViewById(R.id.btnCross).setVisibility(View.GONE);
        imageView.setImageDrawable(SchoolAppHelper.getCompatDrawable(this, R.drawable.pdf));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The file's existence is checked at tap time, so a missing file makes the tap
                    // do nothing at all.
                    File file = new File(pdfPath);
                    if (file.exists()) {
                        // FileProvider turns the local path into a content URI; the authority
                        // string must match a provider declared for this package or getUriForFile
                        // throws, which the outer catch absorbs.
                        Uri fileUri = FileProvider.getUriForFile(
                                PreviewActivity.this,
                                getApplicationContext().getPackageName() + ".provider", // Use the FileProvider authority
                                file);

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Without this grant the receiving app could not read the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(fileUri, "application/pdf");
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mLinearImage.addView(theInflatedView);
    }
    /**
     * Copies each extra into its view, then builds the attachment strip; title, date and from-date
     * rows are hidden entirely when their extra is absent or empty.
     */
    private void showNoticeDetails(Bundle extras) {
        if (extras.containsKey(SchoolAppHelper.extraTitle)
                && !TextUtils.isEmpty(extras.getString(SchoolAppHelper.extraTitle))) {
            mTxtTitleDetail.setText(extras.getString(SchoolAppHelper.extraTitle));
            mTxtTitle.setVisibility(View.VISIBLE);
            mTxtTitleDetail.setVisibility(View.VISIBLE);
        } else {
            mTxtTitle.setVisibility(View.GONE);
            mTxtTitleDetail.setVisibility(View.GONE);
        }
        // When the date is present only its text is set, so its visibility stays as the layout
        // defines it.
        if (extras.containsKey("bridavo.intent.extra.DATE")
                && !TextUtils.isEmpty(extras.getString("bridavo.intent.extra.DATE"))) {
            mTxtTime.setText(extras.getString("bridavo.intent.extra.DATE"));
        } else {
            mTxtTime.setVisibility(View.GONE);
            mTxtlblTime.setVisibility(View.GONE);
        }

        if (extras.containsKey("bridavo.intent.extra.FROM_DATE")
                && !TextUtils.isEmpty(extras.getString("bridavo.intent.extra.FROM_DATE"))) {
            mTxtFromDate.setText(extras.getString("bridavo.intent.extra.FROM_DATE"));
        } else {
            mTxtFromDate.setVisibility(View.GONE);
            mTxtDateFrom.setVisibility(View.GONE);
        }

        // The description is rendered as HTML, and the movement method makes any links in it
        // tappable.
        mTxtContent.setText(Html.fromHtml(extras.getString("bridavo.intent.extra.DESCRIPTION")));
        mTxtContent.setMovementMethod(LinkMovementMethod.getInstance());
        mTxtCreatedDate.setText(extras.getString("bridavo.intent.extra.SELECTED_DATE"));
        mTxtSubject.setText(extras.getString("bridavo.intent.extra.SUBJECT"));
        mTxtTeacher.setText(extras.getString("bridavo.intent.extra.TEACHER"));
        mTxtClass.setText(extras.getString("bridavo.intent.extra.CLASS_NAME"));
        mtxtDummyNoticeFor.setText(extras.getString("extra_entity_for"));
        // Images must be added before the PDF tile because showImages starts by removing every
        // view from the strip.
        showImages(extras.getParcelableArrayList("bridavo.intent.extra.IMAGES"));
        // A PDF tile is added only when the path key exists and holds a non-empty string.
        if (extras.containsKey(SchoolAppHelper.extraFilePath)) {
            if (!TextUtils.isEmpty(extras.getString(SchoolAppHelper.extraFilePath))) {
                addPdfAttachment(extras.getString(SchoolAppHelper.extraFilePath));
            }
        }
    }

    /**
     * Rebuilds the attachment strip with one tappable thumbnail per URI, and leaves it empty when
     * the list is null or empty.
     */
    private void showImages(final ArrayList<Uri> images) {
        // Clearing first keeps a repeated call from stacking duplicate tiles.
        mLinearImage.removeAllViews();
        ArrayList<ImageView> imageViews = new ArrayList<>();
        if (images != null && images.size() > 0) {
            txtDetailsPhoto.setVisibility(View.VISIBLE);
            int id = 0;
            for (int pos = 0; pos < images.size(); pos++) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View theInflatedView = inflater.inflate(R.layout.image_view_home_work, null);
                ImageView imageView = (ImageView) theInflatedView.findViewById(R.id.imageviewMain);

                theInflatedView.findViewById(R.id.btnCross).setVisibility(View.GONE);
                // Views get sequential ids starting at zero, so three images get ids 0, 1 and 2.
                imageView.setId(id++);
                imageView.setImageDrawable(SchoolAppHelper.getCompatDrawable(this, R.drawable.gallery_info));
                imageViews.add(imageView);
                // The placeholder set above stays visible until the background decode finishes.
                loadImageFromUri(imageViews.get(pos), images.get(pos));
                // The loop index is copied into a final local so the listener can capture it;
                // tapping the third tile opens images.get(2).
                final int position = pos;
                imageViews.get(pos).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(PreviewActivity.this, ImageFullViewActivity.class)
                                .putExtra(SchoolAppHelper.extraImageUrl, String.valueOf(images.get(position))));
                    }
                });
                mLinearImage.addView(theInflatedView);
            }
        }
    }
}
