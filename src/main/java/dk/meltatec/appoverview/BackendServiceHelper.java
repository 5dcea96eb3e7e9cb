/*
 * Builds a new Retrofit RestAdapter and BackendService proxy on every call. The endpoint comes
 * from the appinfo.home system property when it is set, otherwise APPINFO_HOME, and request
 * logging is turned off.
 */
package dk.meltatec.appoverview;

import retrofit.RestAdapter;

public class BackendServiceHelper {

    public static final String APPINFO_HOME = "http://apps.example/appinfo/";

    public static final BackendService getBackendService() {
        final RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(System.getProperty("appinfo.home", APPINFO_HOME))
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        return adapter.create(BackendService.class);
    }
}
