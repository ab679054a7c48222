package app.api;

import android.content.Context;
import android.text.TextUtils;

import retrofit2.Retrofit;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import java.util.concurrent.TimeUnit;

import app.util.AppPreferences;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientManager {
    private static ApiClientManager instance;
    private static Context appContext;
    private SchoolApi mainClient, schoolClient, backupClient, portalClient;
    private String serverUrlOverride = "";
    private  SchoolApi serviceClient;
    private ApiClientManager() {
        initClients();
    }

    private void initClients() {
        OkHttpClient httpClient = createHttpClient();

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.d(HttpLoggingInterceptor.Level.BODY);
        final OkHttpClient.Builder client = new OkHttpClient.Builder().c(5, TimeUnit.MINUTES)
                .d(5, TimeUnit.MINUTES)
                .J(5, TimeUnit.MINUTES)
                .L(5, TimeUnit.MINUTES)
                .a(loggingInterceptor);
        try {
            mainClient = new Retrofit.Builder().b(getBaseUrl(appContext)).a(GsonConverterFactory.f()).f(httpClient).f(client.b()).d().b(SchoolApi.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            serviceClient = new Retrofit.Builder().b(AppPreferences.getRootUrl(appContext) +"Brightleafservice/").a(GsonConverterFactory.f()).f(httpClient).f(client.b()).d().b(SchoolApi.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            schoolClient = new Retrofit.Builder().b(getFallbackUrl(appContext)).a(ScalarsConverterFactory.f()).a(GsonConverterFactory.f()).f(h1.b_2.b().a()).f(client.b()).d().b(SchoolApi.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            backupClient = new Retrofit.Builder().b(resolveServerUrl(appContext)).a(GsonConverterFactory.f()).f(h1.b_2.b().a()).d().b(SchoolApi.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            portalClient = new Retrofit.Builder().b(AppPreferences.getPortalUrl(appContext)).a(GsonConverterFactory.f()).f(h1.b_2.b().a()).d().b(SchoolApi.class);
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
        if (instance != null) {
            instance = null;
        }
    }

    public String getFallbackUrl(Context context) {
        return AppPreferences.getHostUrl(context);
    }

    public String getBaseUrl(Context context) {
        return (TextUtils.isEmpty(AppPreferences.getService(context)) ? "http://" : AppPreferences.getService(context));
    }

    public SchoolApi getMainClient() { return mainClient; }

    public SchoolApi getBackupClient() { return backupClient; }

    public SchoolApi getPortalClient() { return portalClient; }

    public SchoolApi getSchoolClient() { return schoolClient; }

    /** Builds an HTTP client that uses the platform's default certificate and host name checks. */
    public OkHttpClient createHttpClient() {
        return new OkHttpClient.Builder().b();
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

    public void setServerUrlOverride(String url) {
        this.serverUrlOverride = url;
    }
}
