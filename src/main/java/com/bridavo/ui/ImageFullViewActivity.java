/*
 * Displays one image full screen, loaded with Glide from the URL string stored in the intent extra
 * named by SchoolAppHelper.extraImageUrl. The toolbar is set up only if the layout provides it,
 * and its up button closes the activity.
 */
package com.bridavo.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bridavo.R;

import app.util.SchoolAppHelper;

public class ImageFullViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_full_view);

        // set tool bar
        Toolbar tb = (Toolbar)findViewById(R.id.toolbar_actionbar);

        // The toolbar, title and up icon are skipped when the layout has no toolbar_actionbar
        // view.
        if(tb!=null){

            setSupportActionBar(tb);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Image");
            tb.setNavigationIcon(SchoolAppHelper.getCompatDrawable(ImageFullViewActivity.this, R.drawable.ic_up));
        }

        ImageView imageView = (ImageView) findViewById(R.id.imgFullView);

        // With no extras the ImageView stays empty.
        if (getIntent().getExtras() != null) {

            getIntent().getExtras().getString(SchoolAppHelper.extraImageUrl);
            getIntent().getExtras().containsKey(SchoolAppHelper.extraImageUrl);
            // Binding Glide to this activity stops the request when the activity is destroyed.
            Glide.with(ImageFullViewActivity.this).load(getIntent().getExtras().getString(SchoolAppHelper.extraImageUrl)).into(imageView);

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the options menu, but no items are added to it.
        super.onCreateOptionsMenu(menu);


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        if (item.getItemId() == android.R.id.home) {
            // Closes the screen on up, yet still hands the item to super and returns its result.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
