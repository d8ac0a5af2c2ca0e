/*
 * Extends the channel list presenter with the home page's requests. startHomePage loads page 1 of
 * the home news and starts the update check. A successful check stores its data, and downloadAPK
 * later uses that data to fetch the APK on a worker thread. The file is written to app storage and
 * handed back on the main thread. The view receives both the check's answer and the downloaded
 * file through handleUpdateData.
 */
package mobile.xinhuamm.presenter.news;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.news.HomePageResult;
import mobile.xinhuamm.model.news.UpdateResult;

/**
 * The home page: its paged news with carousel, rolling news and recommendations, and the update
 * check with the APK download.
 */
public class HomePagePresenter extends NewsListPresenter {

    /**
     * Fixed when the presenter is built and passed with every home page answer, whatever the page.
     */
    private final boolean mShowFocus;
    /**
     * Set only by a successful check that came with data; until then downloadAPK does nothing.
     */
    private UpdateResult.UpdateData mUpdate;

    public HomePagePresenter(Context context, NewsListWrapper.ViewModel view, boolean showFocus) {
        super(context, view);
        mShowFocus = showFocus;
    }

    @Override
    public void startHomePage() {
        getHomePageData(1, true);
        checkUpdate();
    }

    @Override
    public void getHomePageData(int page, final boolean refresh) {
        data().get("api/home?page=" + page, HomePageResult.class, new DataManager.Callback<HomePageResult>() {
            @Override
            public void onResult(HomePageResult result) {
                // finishRefresh is always true; refresh echoes the caller, for example true from
                // startHomePage.
                mView.handleHomePageData(result, true, mShowFocus, refresh);
            }
        });
    }

    private void checkUpdate() {
        // Stays 0 if the package lookup fails, and the request is still sent.
        int version = 0;
        try {
            version = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Unknown version: the server offers its update.
        }
        data().get("api/update?version=" + version, UpdateResult.class, new DataManager.Callback<UpdateResult>() {
            @Override
            public void onResult(UpdateResult result) {
                if (result != null && result.isSuccessful() && result.Data != null) {
                    mUpdate = result.Data;
                    // A null apk tells the view this is the check's answer, not a finished
                    // download.
                    mView.handleUpdateData(mUpdate.Type, mUpdate.Content, null);
                }
            }
        });
    }

    /** Downloads the APK that the update check named, then hands the file to the view. */
    @Override
    public void downloadAPK() {
        if (mUpdate == null) {
            return;
        }
        // Copied into a final local so the thread and the posted callback report on the same
        // update, even if a later check replaces mUpdate.
        final UpdateResult.UpdateData update = mUpdate;
        // Bound to the main looper, so the view is called on the UI thread rather than on the
        // download thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = mContext.getExternalFilesDir(null);
                // The file is named after the URL's last path segment, for example
                // ".../files/app/news.apk" gives "news.apk". It goes into the app's external files
                // folder, or into the cache folder when external storage is unavailable.
                File file = new File(dir != null ? dir : mContext.getCacheDir(), Uri.parse(update.Url).getLastPathSegment());
                try {
                    byte[] apk = data().load("GET", update.Url, null);
                    FileOutputStream out = new FileOutputStream(file);
                    out.write(apk);
                    out.close();
                } catch (IOException e) {
                    // Any IOException, from the download or from writing the file, leaves file
                    // null, so the view shows the error tip instead.
                    file = null;
                }
                final File downloaded = file;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (downloaded != null) {
                            mView.handleUpdateData(update.Type, update.Content, downloaded);
                        } else {
                            mView.showErrorTips("下载失败");
                        }
                    }
                });
            }
        }).start();
    }
}
