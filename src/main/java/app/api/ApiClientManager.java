package app.api;

import android.content.Context;
import android.text.TextUtils;

import be.z_2;

import de.k_2;

import java.util.concurrent.TimeUnit;

import app.util.AppPreferences;

import xc.a0_2;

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
        a0_2 httpClient = createHttpClient();

        kd.a_2 loggingInterceptor = new kd.a_2();
        loggingInterceptor.d(kd.a_2.a_3.BODY);
        final a0_2.a_2 client = new a0_2.a_2().c(5, TimeUnit.MINUTES)
                .d(5, TimeUnit.MINUTES)
                .J(5, TimeUnit.MINUTES)
                .L(5, TimeUnit.MINUTES)
                .a(loggingInterceptor);
        try {
            mainClient = new z_2.b_2().b(getBaseUrl(appContext)).a(ce.a_2.f()).f(httpClient).f(client.b()).d().b(SchoolApi.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            serviceClient = new z_2.b_2().b(AppPreferences.getRootUrl(appContext) +"Brightleafservice/").a(ce.a_2.f()).f(httpClient).f(client.b()).d().b(SchoolApi.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            schoolClient = new z_2.b_2().b(getFallbackUrl(appContext)).a(k_2.f()).a(ce.a_2.f()).f(h1.b_2.b().a()).f(client.b()).d().b(SchoolApi.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            backupClient = new z_2.b_2().b(resolveServerUrl(appContext)).a(ce.a_2.f()).f(h1.b_2.b().a()).d().b(SchoolApi.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            portalClient = new z_2.b_2().b(AppPreferences.getPortalUrl(appContext)).a(ce.a_2.f()).f(h1.b_2.b().a()).d().b(SchoolApi.class);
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
    public a0_2 createHttpClient() {
        return new a0_2.a_2().b();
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
