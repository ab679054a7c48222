package app.api;

import be.z_2;

public class MasterApiClient {

    private static final String MASTER_BASE_URL =
            "http://brightleaf.example/MasterServices/BrightleafMasterService/";

    private MasterService service;
    private static MasterApiClient instance;


    private MasterApiClient() { initService(); }

    private void initService() {
        service = new z_2.b_2()
                .b(MASTER_BASE_URL)
                .a(ce.a_2.f())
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
