/*
 * Retrofit interface for the two JSON resources. Each call runs asynchronously and reports through
 * its Callback, with paths resolved against the endpoint set in BackendServiceHelper.
 */
package dk.meltatec.appoverview;

import dk.meltatec.appoverview.model.AppInfo;
import dk.meltatec.appoverview.model.NewsInfo;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;

public interface BackendService {

    @GET("/appinfo.json")
    void getAppInfo(Callback<List<AppInfo>> cb);

    @GET("/newsinfo.json")
    void getNewsInfo(Callback<NewsInfo> cb);
}
