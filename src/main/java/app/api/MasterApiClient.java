package app.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MasterApiClient {

    private static final String MASTER_BASE_URL =
            "http://brightleaf.example/MasterServices/BrightleafMasterService/";

    private MasterService service;
    private static MasterApiClient instance;


    private MasterApiClient() { initService(); }

    private void initService() {
        service = new Retrofit.Builder()
                .b(MASTER_BASE_URL)
                .a(GsonConverterFactory.f())
                .f(h1.b_2.b().a())
                .d()
                .b(MasterService.class);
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
