/*
 * Loads the page named in the extras into a WebView, under a toolbar title, and closes on the up
 * arrow.
 */
package com.bridavo.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebView;

import com.bridavo.R;

import app.base.BaseActivity;
import app.util.SchoolAppHelper;

/**
 * Shows the page at extraUrl, titled by name (or SUBJECT).
 */
public class WebViewActivity extends BaseActivity {

    private String title = "";
    private String url = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.content_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The name extra wins. SUBJECT is used only when name is absent, and "" when both are.
            title = extras.getString("bridavo.intent.extra.name", extras.getString("bridavo.intent.extra.SUBJECT", ""));
            url = extras.getString(SchoolAppHelper.extraUrl, "");
        }
        WebView webView = findViewById(R.id.webView);
        showUpToolbar(title);
        // With no url extra the WebView stays blank and nothing is loaded.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the whole screen; it does not step back through the WebView's page history.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
