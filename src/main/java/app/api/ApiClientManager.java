/*
 * Holds one set of Retrofit SchoolApi clients for the app, each aimed at a base URL read from
 * AppPreferences or from an in-memory override. getInstance stores the context and builds the
 * clients only on its first call, and the getters then return those built instances.
 * setServerUrlOverride rebuilds only the backup client, while reset drops the singleton so the
 * next getInstance rebuilds everything from the current preferences. Every client posts its
 * callbacks to the main thread.
 */
package app.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import retrofit2.Retrofit;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import app.util.AppPreferences;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientManager {
    /** Retrofit callbacks run on the main thread, as on a device. */
    private static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);
    /**
     * Every getInstance call sets this, replacing the previous context, but the clients read it
     * only when they are built.
     */
    private static ApiClientManager instance;
    private static Context appContext;
    private SchoolApi mainClient, schoolClient, backupClient, portalClient;
    /**
     * Empty means there is no override, and resolveServerUrl then falls back to the stored service
     * URL.
     */
    private String serverUrlOverride = "";
    private  SchoolApi serviceClient;
    private ApiClientManager() {
        initClients();
    }

    private void initClients() {
        OkHttpClient httpClient = createHttpClient();

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Bodies are logged only when the app has the debuggable flag; if no context is set yet,
        // logging stays off.
        boolean debuggable = appContext != null && (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        loggingInterceptor.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        final OkHttpClient.Builder client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .callTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(loggingInterceptor);
        try {
            // Retrofit keeps the last client set, so this client gets logging and five-minute
            // timeouts. If Retrofit rejects a base URL, such as the bare scheme from getBaseUrl,
            // this field stays null.
            mainClient = new Retrofit.Builder().baseUrl(getBaseUrl(appContext)).addConverterFactory(GsonConverterFactory.create()).client(httpClient).client(client.build()).callbackExecutor(MAIN_THREAD).build().create(SchoolApi.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // When the host URL ends in /, Brightleafservice/ is appended as the last path
            // segment.
            serviceClient = new Retrofit.Builder().baseUrl(AppPreferences.getHostUrl(appContext) +"Brightleafservice/").addConverterFactory(GsonConverterFactory.create()).client(httpClient).client(client.build()).callbackExecutor(MAIN_THREAD).build().create(SchoolApi.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The scalars converter is added first, so plain String and primitive bodies go
            // through it before Gson.
            schoolClient = new Retrofit.Builder().baseUrl(getFallbackUrl(appContext)).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).client(new OkHttpClient()).client(client.build()).callbackExecutor(MAIN_THREAD).build().create(SchoolApi.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        buildBackupClient();

        try {
            // This client uses a default OkHttpClient, so it has no logging and none of the
            // five-minute timeouts.
            portalClient = new Retrofit.Builder().baseUrl(AppPreferences.getPortalUrl(appContext)).addConverterFactory(GsonConverterFactory.create()).client(new OkHttpClient()).callbackExecutor(MAIN_THREAD).build().create(SchoolApi.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ApiClientManager getInstance(Context context) {
        appContext = context;
        if (instance == null) {
            synchronized (ApiClientManager.class) {
                if (instance == null) {
                    instance = new ApiClientManager();
                }
            }
        }
        return instance;
    }

    public void reset() {
        // Only the static reference is dropped, so clients already handed out keep working, and
        // the next getInstance builds a new set from current preferences.
        if (instance != null) {
            instance = null;
        }
    }

    public String getFallbackUrl(Context context) {
        return AppPreferences.getHostUrl(context);
    }

    public String getBaseUrl(Context context) {
        // With no stored service URL, this yields a bare scheme with no host.
        return (TextUtils.isEmpty(AppPreferences.getService(context)) ? "http://" : AppPreferences.getService(context));
    }

    public SchoolApi getMainClient() { return mainClient; }

    public SchoolApi getBackupClient() { return backupClient; }

    public SchoolApi getPortalClient() { return portalClient; }

    public SchoolApi getSchoolClient() { return schoolClient; }

    /** Builds an HTTP client that uses the platform's default certificate and host name checks. */
    public OkHttpClient createHttpClient() {
        return new OkHttpClient.Builder().build();
    }
    /**
     * Returns the override URL when one is set, else the stored service URL.
     */
    public String resolveServerUrl(Context context) {
        // 1. Prefer the override
        if (!TextUtils.isEmpty(serverUrlOverride)) {
            return serverUrlOverride;
        }
        // 2. Fall back to the stored service URL
        return AppPreferences.getService(context);
    }

    public SchoolApi getServiceClient() { return serviceClient;  }

    /**
     * Passing null or an empty string clears the override; only backupClient is rebuilt, and the
     * other clients keep their URLs.
     */
    public void setServerUrlOverride(String url) {
        this.serverUrlOverride = url;
        buildBackupClient();
    }

    private void buildBackupClient() {
        try {
            // If Retrofit rejects the URL, the previous backupClient stays in place.
            backupClient = new Retrofit.Builder().baseUrl(resolveServerUrl(appContext)).addConverterFactory(GsonConverterFactory.create()).client(new OkHttpClient()).callbackExecutor(MAIN_THREAD).build().create(SchoolApi.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
