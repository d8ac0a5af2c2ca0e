/*
 * Drives the photo gallery screen. It loads the gallery, collects or un-collects the item, reports
 * a forward and saves a photo. Network calls go through one DataManager held from construction,
 * and their answers reach the view in the callbacks. saveImage instead runs on its own thread and
 * calls the view from there. Form building is shared with WebNewsDetailPresenter.
 */
package mobile.xinhuamm.presenter.news.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.ImageNewsGalleryResult;

public class ImageNewsDetailPresenter implements ImageNewsDetailWrapper.Presenter {

    private final Context mContext;
    private final DataManager mDataManager;
    private final ImageNewsDetailWrapper.ViewModel mView;

    public ImageNewsDetailPresenter(Context context, ImageNewsDetailWrapper.ViewModel view) {
        // Holds the application context, not the one passed in, for the media scan broadcast sent
        // from the worker thread.
        mContext = context.getApplicationContext();
        mDataManager = DataManager.getInstance(context);
        mView = view;
        // The presenter attaches itself to the view, so callers only construct it.
        mView.setPresenter(this);
    }

    @Override
    public void getGallery(long newsId) {
        mDataManager.get("api/news/gallery?id=" + newsId, ImageNewsGalleryResult.class,
                new DataManager.Callback<ImageNewsGalleryResult>() {
                    @Override
                    public void onResult(ImageNewsGalleryResult result) {
                        mView.initGalleryData(result);
                    }
                });
    }

    @Override
    public void collectNews(long newsId, boolean doOrNot) {
        // Collect sends "do" as "1" to collect and "0" to remove.
        mDataManager.post("api/news/collect", WebNewsDetailPresenter.form(newsId, "do", doOrNot ? "1" : "0"),
                BaseResponse.class, new DataManager.Callback<BaseResponse>() {
                    @Override
                    public void onResult(BaseResponse result) {
                        // An error tip is shown only for a non-null refusal; the view gets the
                        // result in every case, even null.
                        if (result != null && !result.isSuccessful()) {
                            mView.showErrorTips(result.Message);
                        }
                        mView.handleCollectNewsResult(result);
                    }
                });
    }

    @Override
    public void saveImage(final String url, final String fileName) {
        // Starts a new thread on each call; the view callbacks below run on that thread, not the
        // main one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] image = mDataManager.load("GET", url, null);
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    // If the pictures folder is missing and cannot be created, this fails like a
                    // download error and reaches handelSaveImageFailed.
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    // An existing file with the same name is overwritten.
                    File file = new File(dir, fileName);
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        out.write(image);
                    } finally {
                        // Closed in finally, so a failed write still releases the file.
                        out.close();
                    }
                    // Asks the media scanner to index the new file so other apps can list it.
                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    mView.handleSaveImageSuccess();
                } catch (IOException e) {
                    mView.handelSaveImageFailed(e.getMessage());
                }
            }
        }).start();
    }

    @Override
    public void forwordNews(long newsId, int type) {
        // The forward result goes to the view unchecked, with no error tip.
        mDataManager.post("api/news/forward", WebNewsDetailPresenter.form(newsId, "type", String.valueOf(type)),
                BaseResponse.class, new DataManager.Callback<BaseResponse>() {
                    @Override
                    public void onResult(BaseResponse result) {
                        mView.handleForwordNews(result);
                    }
                });
    }
}
