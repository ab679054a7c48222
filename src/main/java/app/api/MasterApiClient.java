/*
 * Lazily creates one Retrofit MasterService whose base URL comes from a system property, with a
 * fixed address as fallback, and whose callbacks are posted to the main thread; getService returns
 * that same instance.
 */
package app.api;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MasterApiClient {

    private static final String MASTER_BASE_URL =
            "http://brightleaf.example/MasterServices/BrightleafMasterService/";
    /** System property that replaces MASTER_BASE_URL, e.g. with a local server's address. */
    public static final String MASTER_URL_PROPERTY = "bridavo.master.url";

    private MasterService service;
    private static MasterApiClient instance;


    private MasterApiClient() { initService(); }

    private void initService() {
        service = new Retrofit.Builder()
                .baseUrl(System.getProperty(MASTER_URL_PROPERTY, MASTER_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient())
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build()
                .create(MasterService.class);
    }

    public static MasterApiClient getInstance() {
        if (instance == null) {
            synchronized (MasterApiClient.class) {
                if (instance == null) {instance = new MasterApiClient(); }
            }
        }
        return instance;
    }

    public MasterService getService() { return service;  }
}
