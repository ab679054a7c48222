/*
 * Runs a fee payment through a hosted payment gateway inside a WebView. onCreate reads the payer
 * and amount from intent extras and calls requestPaymentKey, which asks the school server to open
 * a fee payment. The server's reply supplies the transaction id, merchant key, environment and
 * hash, which startPayUWebPayment posts to the gateway through postPaymentForm's self-submitting
 * form. When the WebView finishes loading the success or failure return URL, sendPaymentResult
 * reports the outcome to the server and, on a confirmed success, closes this screen and the fee
 * screen under it. The steps must run in that order because each reads fields the previous one
 * filled.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;

import app.api.ApiClientManager;

import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.network.NetworkUtils;
import app.base.BaseActivity;

public class PayUMoneyActivity extends BaseActivity {

    /**
     * Sent to the gateway as the key form field; requestPaymentKey replaces this value with
     * MerchantProdKey from the server reply before the form is built.
     */
    private String merchantKey = "MERCHANT_KEY_PLACEHOLDER";
    private String salt = "MERCHANT_SALT_PLACEHOLDER";
    /**
     * Gateway transaction id; it is the server's ID value, posted as txnid and quoted in the
     * details text sent by sendPaymentResult.
     */
    private String transactionId;

    /**
     * Return URLs the gateway is told to redirect to. startPayUWebPayment resets both to the live
     * or test host, and onPageFinished compares every finished URL against them by exact string
     * equality.
     */
    private String successUrl = "https://www.payumoney.com/mobileapp/payumoney/success.php";
    private String failureUrl = "https://www.payumoney.com/mobileapp/payumoney/failure.php";


    private String firstName;
    private String email;
    private String productInfo;
    private double amount;
    private String phone;

    int paymentMode;

    boolean paymentStarted;
    private LoaderDialog progressDialog;
    @BindView(R.id.web)
    WebView webView;

    /**
     * Receipt being paid, read from the intent extras and sent as an integer when the payment is
     * opened.
     */
    private String feeReceiptId;
    /**
     * Server-side id for this payment, filled from the initiate reply and sent back by
     * sendPaymentResult so the reported result refers to the same payment.
     */
    private String feePaymentTransactionId;
    /**
     * Set from the server reply: 0 selects the test gateway host and test return URLs, any other
     * value selects the live ones.
     */
    int environment;

    @Override
    protected int getLayoutId() {
        return R.layout.payu_dashboard;
    }

    @Override
    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled", "JavascriptInterface"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        progressDialog = new LoaderDialog(this, "Please wait...");
        int toast_duration = Toast.LENGTH_LONG;
        String toast_txt;

        // Without extras no request is made; only a toast is shown and the screen stays open.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            firstName = extras.getString("bridavo.intent.extra.name");
            email = extras.getString(SchoolAppHelper.extraEmail);
            productInfo = "Northwind Learning";
            // The amount extra must be a numeric string, e.g. "1500" becomes 1500.0;
            // Double.parseDouble throws on null or non-numeric text.
            amount = Double.parseDouble(extras.getString("bridavo.intent.extra.amount"));
            phone = extras.getString(SchoolAppHelper.extraContact);
            feeReceiptId = extras.getString("bridavo.intent.extra.recipet");

            paymentMode = 1;
            paymentStarted = true;

            // The payment is opened only when a network is available; otherwise a toast is shown
            // and nothing retries.
            if (NetworkUtils.isNetworkAvailable(this)) {
                progressDialog.show();
                requestPaymentKey();
            } else {
                Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }

        } else {
            toast_txt = "Something went wrong, Try again.";
            Toast.makeText(this, toast_txt, toast_duration).show();
        }
    }


    //This method is use to handle payment success and failure
    private void sendPaymentResult(String status, String details) {
        // Reports the gateway outcome to the server's verify endpoint. The body carries
        // feePaymentTransactionId, so this must only run after requestPaymentKey succeeded, and
        // the amount is the two-decimal value set by startPayUWebPayment.
        JsonObject paymentBody = new JsonObject();
        paymentBody.addProperty("FeePaymentTransactionID", feePaymentTransactionId);
        paymentBody.addProperty("DbCon", AppPreferences.getDbConnection(this));
        paymentBody.addProperty("Status", status);
        paymentBody.addProperty("TransactionDetails", details);
        paymentBody.addProperty("PaymentAmount", amount);
        paymentBody.addProperty("SchoolCode", AppPreferences.getSchoolId(this));
        paymentBody.addProperty("CurrentSession", AppPreferences.getCurrentSession(this));

        Call<JsonObject> call = ApiClientManager.getInstance(this).getMainClient().verifyTransation(SchoolAppHelper.getApiHeaders(this), paymentBody);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {

                    // Only a server-confirmed Success ends the flow: the fee list is flagged to
                    // reload on resume, any open FeePaymentNextActivity is finished, and so is
                    // this activity. Any other status leaves the WebView open and shows the
                    // server's message.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        FeePaymentActivity.refreshOnResume = true;
                        if (FeePaymentNextActivity.instance != null) {
                            FeePaymentNextActivity.instance.finish();
                        }
                        finish();


                    } else {
                        Toast.makeText(PayUMoneyActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PayUMoneyActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                // Runs after every response branch, so the loader is dismissed whatever the server
                // answered.
                if (progressDialog != null)
                    progressDialog.dismissSafely(PayUMoneyActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(PayUMoneyActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissSafely(PayUMoneyActivity.this);
            }
        });

    }

    //    way to request here payment key
    private void requestPaymentKey() {
        // Amount goes through its decimal string to a float, e.g. 1500.0 → "1500.0" → 1500.0f. The
        // receipt, user and school ids must be decimal integer strings, because Integer.parseInt
        // throws otherwise and no request is sent.
        JsonObject paymentBody = new JsonObject();
        paymentBody.addProperty("Amount", Float.valueOf(String.valueOf(amount)));
        paymentBody.addProperty("DbCon", AppPreferences.getDbConnection(this));
        paymentBody.addProperty("FeeReceiptId", Integer.parseInt(feeReceiptId));
        paymentBody.addProperty("ParentId", Integer.parseInt(AppPreferences.getUserId(this)));
        paymentBody.addProperty("SchoolId", Integer.parseInt(AppPreferences.getSchoolId(this)));

        Call<JsonObject> call = ApiClientManager.getInstance(this).getMainClient().initiateFeePayment2(SchoolAppHelper.getApiHeaders(this), paymentBody);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {

                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // One server ID serves as both the server-side payment id and the gateway
                        // txnid, so the gateway result can be matched to this payment.
                        feePaymentTransactionId = response.body().get("ID").getAsString();
                        transactionId = response.body().get("ID").getAsString();
                        merchantKey = response.body().get("MerchantProdKey").getAsString();
                        environment = response.body().get("Environment").getAsInt();
                        // The dialog is closed here, and startPayUWebPayment then shows it again
                        // through setLoading(true).
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // The server-computed KeyHash is passed through unchanged as the form's
                        // hash field.
                        startPayUWebPayment(response.body().get("KeyHash").getAsString());
                    } else {
                        Toast.makeText(PayUMoneyActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PayUMoneyActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (progressDialog != null)
                    progressDialog.dismissSafely(PayUMoneyActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(PayUMoneyActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissSafely(PayUMoneyActivity.this);
            }
        });

    }

    @SuppressLint("SetJavaScriptEnabled")
    public void startPayUWebPayment(String hash) {
        setLoading(true);
        String prefinalurl;
        // Example: Environment 1 posts to the live host's /_payment with live return URLs;
        // Environment 0 uses the test host for all three.
        if (environment != 0) {
            prefinalurl = "https://secure.payu.in";
            successUrl = "https://www.payumoney.com/mobileapp/payumoney/success.php";
            failureUrl = "https://www.payumoney.com/mobileapp/payumoney/failure.php";

        } else {
            prefinalurl = "https://test.payu.in";
            successUrl = "https://test.payumoney.com/mobileapp/payumoney/success.php";
            failureUrl = "https://test.payumoney.com/mobileapp/payumoney/failure.php";
        }

        // Rounds to two decimals half-up before the amount is posted. For example, 99.995 becomes
        // 100.00, which String.valueOf later writes as "100.0"; 1250.5 stays 1250.5.
        BigDecimal amountScaled = BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP);
        amount = amountScaled.doubleValue();


        // A null or empty email is replaced with a fixed address, so the form never posts a blank
        // email field.
        if (TextUtils.isEmpty(email)) {
            email = "payments@northwind.example";
        }
        // Appends the admission code in parentheses, e.g. name "Student" with code 12 becomes
        // "Student(12)".
        firstName = firstName + "(" + AppPreferences.getAdmissionCode(this) + ")";


        String finalurl = prefinalurl + "/_payment";
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Reaching the success or failure return URL is the only way the gateway's outcome
                // is detected; any other finished page triggers no report. Both reports quote
                // transactionId in the details text.
                if (url.equals(PayUMoneyActivity.this.successUrl)) {
                    Toast.makeText(PayUMoneyActivity.this, successUrl, Toast.LENGTH_SHORT).show();
                    sendPaymentResult("Success", "transaction_id " + PayUMoneyActivity.this.transactionId);

                } else if (url.equals(PayUMoneyActivity.this.failureUrl)) {
                    sendPaymentResult("Failure", "transaction_id " + PayUMoneyActivity.this.transactionId);

                }
                // Each finished page schedules hiding the loader 10 seconds later. The Handler
                // posts to the thread that created it, here the UI thread, and setLoading ignores
                // the hide once the activity is finishing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setLoading(false);
                    }
                }, 10000);


                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Toast.makeText(PayUMoneyActivity.this,
                        "Oh no! " + error,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }


            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
                // The payment page is never loaded over an invalid certificate
                handler.cancel();
                Toast.makeText(PayUMoneyActivity.this, "SSL certificate is invalid!!", Toast.LENGTH_SHORT).show();
            }

        });
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setBuiltInZoomControls(true);
        // Caching is off, and the cache and history are cleared, so each payment starts from a
        // fresh page. JavaScript must be on because the form is submitted by the body's onload
        // script.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.clearHistory();
        webView.clearCache(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(false);

        // Form fields posted to the gateway; surl and furl carry the return URLs that
        // onPageFinished watches for.
        Map<String, String> params = new HashMap();
        params.put("key", merchantKey);
        params.put("txnid", transactionId);
        params.put("amount", String.valueOf(amount));
        params.put("productinfo", productInfo);
        params.put("firstname", firstName);
        params.put("email", email);
        params.put("phone", phone);
        params.put("surl", successUrl);
        params.put("furl", failureUrl);
        params.put("hash", hash);
        params.put("service_provider", "payu_paisa");
        postPaymentForm(webView, finalurl, params.entrySet());

    }


    /**
     * Shows or hides the shared loader only when its state differs. It does nothing once the
     * activity is finishing, which also covers the delayed hide scheduled in onPageFinished.
     */
    public void setLoading(boolean isLoading) {
        if (getApplicationContext() == null)
            return;
        if (isFinishing())
            return;


        if (!isLoading) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } else {
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }



    // Loads a self-submitting HTML form that posts the parameters to the gateway
    public void postPaymentForm(WebView webView, String gatewayUrl, Collection<Map.Entry<String, String>> postParams) {
        // Each key and value is HTML-escaped, so an apostrophe in a name cannot end the
        // single-quoted value attribute. gatewayUrl is inserted as given, and fields appear in the
        // HashMap's iteration order.
        StringBuilder htmlBuffer = new StringBuilder();
        htmlBuffer.append("<html><head></head>");
        htmlBuffer.append("<body onload='form1.submit()'>");
        String method = "post";
        htmlBuffer.append(String.format("<form id='form1' action='%s' method='%s'>", gatewayUrl, method));
        Object[] postParamsArr = postParams.toArray();
        for (Object elem : postParamsArr) {
            Map.Entry param = (Map.Entry) elem;
            htmlBuffer.append(String.format("<input name='%s' type='hidden' value='%s' />",
                    TextUtils.htmlEncode(String.valueOf(param.getKey())),
                    TextUtils.htmlEncode(String.valueOf(param.getValue()))));

        }
        htmlBuffer.append("</form></body></html>");
        Log.d("TAG", "webViewClientPost called");
        // loadData renders this page in place, and its onload submits form1, so the WebView's next
        // navigation is the POST to the gateway.
        webView.loadData(htmlBuffer.toString(), "text/html", "utf-8");
    }


    @Override
    public void onBackPressed() {
        confirmCancelPayment();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loader so no dialog window outlives the activity.
        super.onDestroy();
        if (progressDialog != null)
            progressDialog.dismissSafely(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home shows the same confirmation, but the event still falls through to the default
        // handling below.
        if (item.getItemId() == android.R.id.home) {
            confirmCancelPayment();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Yes finishes the activity without calling sendPaymentResult, so the server gets no result
     * for an abandoned payment; No only closes the dialog.
     */
    private void confirmCancelPayment() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Warning");
        builder.setMessage("Do you cancel this transaction?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
