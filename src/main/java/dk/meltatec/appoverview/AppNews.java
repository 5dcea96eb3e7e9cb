/*
 * Shows a news banner for another app as a Crouton at the top of an activity. The public entry
 * point checks a first-launch flag in the default SharedPreferences, then downloads a NewsInfo
 * from the backend. The success callback skips items whose id was already stored and items that
 * point at the running package, and only then builds the view and prefetches the image with
 * Picasso. The banner appears only after the image has been fetched. A click opens the item's
 * link, then calls the caller's optional listener.
 */
package dk.meltatec.appoverview;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import dk.meltatec.appoverview.model.NewsInfo;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class AppNews {

    public static final String FIRST_STARTUP = "first_time_start";
    /**
     * Holds the id of the last news item that passed the duplicate check. It is stored whether or
     * not that item was then displayed.
     */
    public static final String LAST_NEWS_SHOWN_KEY = "last_news_id_shown";
    private static final String TAG = "AppNews";
    /**
     * Milliseconds the Crouton's entry animation waits before it starts, so the banner appears
     * about 2 seconds after show() is called.
     */
    private static final int IN_DELAY = 2000;

    /**
     * For callers that need no status-bar offset: passes 0, so the news view gets no extra top
     * padding.
     */
    public static void showAppNews(Activity activity, View.OnClickListener onClickListener) {
        showAppNews(activity, onClickListener, 0);
    }

    public static void showAppNews(Activity activity, View.OnClickListener onClickListener, int statusBarHeight) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        final boolean firstStartup = sharedPreferences.getBoolean(FIRST_STARTUP, true);

        // The first launch only records that it happened and shows nothing, so news is fetched
        // from the second launch on. commit() writes synchronously, so the flag is saved before
        // this method returns.
        if (firstStartup == false) {
            downloadDataFromBackend(activity, onClickListener, statusBarHeight);
        } else {
            final SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(FIRST_STARTUP, false).commit();
        }
    }

    /**
     * Uses fetch() to load the image into Picasso's cache before anything is shown, so the Crouton
     * appears only with its image ready. If the image cannot be loaded, onError only logs and no
     * banner is shown at all.
     */
    static void showAppNews(final NewsInfo info, final Activity activity, final View.OnClickListener onClickListener, int statusbarHeight) {

        final View newsView = getNewsView(info, activity, statusbarHeight);
        final String image = info.getImage();

        Picasso.with(activity)
                .load(image)
                .fetch(new Callback() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "fetched App news image - so show Cruton");

                        final ImageView imageView = (ImageView) newsView.findViewById(R.id.news_image);
                        // Loads the now cached image into the view, scaled to fit inside its
                        // bounds without cropping.
                        Picasso.with(activity)
                                .load(image)
                                .fit()
                                .centerInside()
                                .into(imageView);

                        final Crouton crouton = Crouton.make(activity, newsView);
                        // The display duration comes from the news item itself, not from a
                        // constant here.
                        crouton.setConfiguration(new Configuration.Builder().setDuration(info.getShowDuration()).build());
                        final View.OnClickListener clickListener = new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Log.d(TAG, "Clicked news item");
                                // The link is opened first; the caller's listener runs afterwards,
                                // and only when one was passed in.
                                LinkHelper.openLink(info.getAppID(), info.getLink(), activity);
                                if (onClickListener != null)
                                    onClickListener.onClick(v);
                            }
                        };
                        newsView.setOnClickListener(clickListener);
                        // Only the entry animation is delayed by IN_DELAY. It is set before show()
                        // so that it applies to this display.
                        crouton.getInAnimation().setStartOffset(IN_DELAY);
                        crouton.show();
                        // The close button handles its own click, so tapping it hides the Crouton
                        // without reaching newsView's listener and without opening the link.
                        newsView.findViewById(R.id.news_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                crouton.hide();
                            }
                        });
                    }

                    @Override
                    public void onError() {
                        Log.e(TAG, "App news image could not be fetched");
                    }
                });
    }

    private static View getNewsView(NewsInfo info, Activity activity, int statusbarHeight) {
        final LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with a null parent because the Crouton becomes its container, so layout params
        // from the XML root are not applied.
        final View newsView = inflater.inflate(R.layout.app_news_item, null);
        final TextView title = (TextView) newsView.findViewById(R.id.news_title);
        // NewsInfo supplies colors as int values, applied directly to all three texts.
        title.setTextColor(info.getTextColor());
        title.setText(info.getTitle());

        final TextView description = (TextView) newsView.findViewById(R.id.news_desc);
        description.setTextColor(info.getTextColor());
        description.setText(info.getDescription());

        final TextView superTitle = (TextView) newsView.findViewById(R.id.news_super_title);
        superTitle.setTextColor(info.getTextColor());
        superTitle.setText(info.getHeading());

        newsView.setBackgroundColor(info.getBackgroundColor());
        // Top padding of statusbarHeight pushes the content below the status bar. The other sides
        // are set to 0, which replaces any padding from the layout.
        newsView.setPadding(0, statusbarHeight, 0, 0);
        return newsView;
    }

    private static void downloadDataFromBackend(final Activity activity, final View.OnClickListener onClickListener, final int statusbarHeight) {
        final BackendService backend = BackendServiceHelper.getBackendService();
        backend.getNewsInfo(new retrofit.Callback<NewsInfo>() {
            @Override
            public void success(NewsInfo newsInfo, Response response) {
                Log.d(TAG, "App news has been downloaded");
                final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                // Compares against the id that an earlier successful download stored.
                final String IDshown = sharedPreferences.getString(LAST_NEWS_SHOWN_KEY, "");
                if (IDshown.equals(newsInfo.getId()))
                    Log.d(TAG, "App news has already been shown");
                else {
                    final String ID = newsInfo.getId();
                    // The id is stored before the app check, so an item that targets this same app
                    // is still marked as seen and is not considered again.
                    sharedPreferences.edit().putString(LAST_NEWS_SHOWN_KEY, ID).commit();
                    // Shows the news only when it names an app and that app is not the running
                    // one. For example, an item whose app id equals activity.getPackageName() is
                    // skipped.
                    if (newsInfo.getAppID() != null && !activity.getPackageName().equals(newsInfo.getAppID()))
                        showAppNews(newsInfo, activity, onClickListener, statusbarHeight);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // A failed download only logs; no banner is shown and no id is stored.
                Log.e(TAG, "App news could not be downloaded: \n " + retrofitError.toString());
            }
        });
    }
}
