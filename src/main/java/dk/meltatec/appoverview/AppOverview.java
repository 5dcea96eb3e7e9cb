/*
 * A dialog that downloads a list of AppInfo entries from the backend and shows them in a
 * RecyclerView, leaving out the entry for the running app. onCreate sets up the window, starts the
 * download, then wires pull-to-refresh and an adapter that starts empty. Each successful download,
 * first or refreshed, replaces the adapter's contents and stops the refresh spinner. The fetched
 * list is kept in mAppInfos and filtered in place before the adapter copies it.
 */
package dk.meltatec.appoverview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import dk.meltatec.appoverview.model.AppInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AppOverview extends Dialog {

    private static final String TAG = "AppOverviewDialog";
    private RecyclerView mRecyclerView;
    private RecyclerAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    protected final Context mContext;
    /**
     * Last downloaded list, null until the first success. removeSelfFromList filters it in place.
     */
    protected List<AppInfo> mAppInfos;
    private BackendService mBackend;
    SwipeRefreshLayout mSwipeRefreshLayout;

    public AppOverview(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        setContentView(R.layout.app_overview);

        // Applied after setContentView, so the dialog spans the full screen width but is only as
        // tall as its content.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mBackend = BackendServiceHelper.getBackendService();
        // The callbacks use mSwipeRefreshLayout and mAdapter, which the next two calls assign, so
        // a response has to arrive after they have run.
        downloadDataFromBackend();
        setupSwipeToRefreshLayout();

        setupRecyclerAdapter();
    }

    private void setupSwipeToRefreshLayout() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downloadDataFromBackend();
            }
        });
    }

    final void downloadDataFromBackend() {
        mBackend.getAppInfo(new Callback<List<AppInfo>>() {
            @Override
            public void success(List<AppInfo> appInfo, Response response) {
                final ProgressBar progressBar = (ProgressBar) AppOverview.this.findViewById(R.id.loading_progress);
                // INVISIBLE rather than GONE, so the bar keeps its layout space.
                progressBar.setVisibility(View.INVISIBLE);
                mAppInfos = appInfo;
                addAppsToRecyclerView();
                Log.d(TAG, "App info has been downloaded");
                // The spinner is stopped on both success and failure, so a pull-to-refresh always
                // ends.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.e(TAG, "App info could not be downloaded: \n " + retrofitError.toString());
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    final void addAppsToRecyclerView() {
        // Guards the time before any download has succeeded.
        if (mAppInfos != null) {
            removeSelfFromList();
            mAdapter.setData(mAppInfos);
        }
    }

    private void removeSelfFromList() {
        // Iterator.remove is used because removing through the list inside a for-each loop would
        // throw ConcurrentModificationException. Every entry that matches this package is removed,
        // not just the first.
        final Iterator<AppInfo> iterator = mAppInfos.iterator();

        while(iterator.hasNext()) {
            final AppInfo info = iterator.next();
            if (mContext.getPackageName().equals(info.getAppID()))
                iterator.remove();
        }
    }

    private void setupRecyclerAdapter() {
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // specify an adapter
        final ArrayList<AppInfo> list = new ArrayList<AppInfo>();
        // The adapter owns this list; setData later clears and refills it.
        mAdapter = new RecyclerAdapter(mContext, list);
        mRecyclerView.setAdapter(mAdapter);
    }
}
