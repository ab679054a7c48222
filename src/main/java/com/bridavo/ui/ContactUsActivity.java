/*
 * Fills a vertical list of text lines with contact details, either a single line from the caller's
 * extra or fields of a school record from saved preferences. The record is chosen from the stored
 * school-info JSON array, and each non-empty field becomes a TextView; the phone, e-mail and
 * website lines carry an intent that is started on tap. The shared list layout also holds search
 * and empty views, so search is hidden and the empty view is shown only when no school record
 * exists.
 */
package com.bridavo.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.bridavo.R;

import app.base.BaseActivity;
import app.util.AppPreferences;
import app.util.SchoolAppHelper;

/**
 * The school's contact details: the lines its caller passes (extraContact), else the logged-in
 * school's name, address, support number, e-mail and website. Tapping the number dials it.
 */
public class ContactUsActivity extends BaseActivity {

    private String activityFrom = "";
    private String contactInfo = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            activityFrom = extras.getString("extra_activity_from", "");
            // A non-empty contact string from the caller wins over the stored school info;
            // onCreate returns right after adding it.
            contactInfo = extras.getString(SchoolAppHelper.extraContact, "");
        }
        showUpToolbar("Contact Us");
        findViewById(R.id.edtSearch).setVisibility(View.GONE);
        findViewById(android.R.id.empty).setVisibility(View.GONE);
        LinearLayout lines = findViewById(R.id.headerbar);
        if (!TextUtils.isEmpty(contactInfo)) {
            addLine(lines, contactInfo, null);
            return;
        }
        JsonObject school = null;
        JsonArray schools = SchoolAppHelper.parseJsonArray(AppPreferences.getSchoolInfo(this));
        // The first school becomes the default and any later one whose Code matches the stored
        // school id replaces it; e.g. with codes A and B and stored id b, B is shown, and with no
        // match A stays.
        for (JsonElement e : schools) {
            if (school == null || AppPreferences.getSchoolId(this).equalsIgnoreCase(text(e.getAsJsonObject(), "Code"))) school = e.getAsJsonObject();
        }
        // school stays null only when the stored array has no entries.
        if (school == null) {
            findViewById(android.R.id.empty).setVisibility(View.VISIBLE);
            return;
        }
        addLine(lines, text(school, "Name"), null);
        addLine(lines, text(school, "Address"), null);
        addLine(lines, text(school, "InAppSupportNumber"), new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + text(school, "InAppSupportNumber"))));
        addLine(lines, text(school, "Email"), new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + text(school, "Email"))));
        String website = text(school, "Website");
        addLine(lines, website, new Intent(Intent.ACTION_VIEW, Uri.parse(Uri.parse(website).getScheme() == null ? "http://" + website : website)));
    }

    private static String text(JsonObject row, String key) {
        // Missing keys and JSON nulls both give an empty string, which addLine then skips.
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
    }

    /** A line of text; one with an intent hands it on when tapped. Empty lines are left out. */
    private void addLine(LinearLayout lines, String text, final Intent onTap) {
        // Checked before the view is built, so the intent made for an empty field, such as a bare
        // tel: URI, is never attached.
        if (TextUtils.isEmpty(text)) return;
        TextView line = new TextView(this);
        line.setText(text);
        // Padding values are raw pixels, not dp, so the spacing differs with screen density.
        line.setPadding(32, 24, 32, 24);
        if (onTap != null) {
            line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(onTap);
                }
            });
        }
        lines.addView(line);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
