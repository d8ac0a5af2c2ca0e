package mobile.xinhuamm.presenter.news.detail;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.ImageNewsGalleryResult;

/**
 * A photo gallery: its photos, collect, forward and saving a photo.
 */
public interface ImageNewsDetailWrapper {

    /**
     * The two save callbacks come off the main thread, so they must post to it before touching
     * widgets.
     */
    interface ViewModel {
        void setPresenter(Presenter presenter);

        void showErrorTips(String errorMessage);

        void initGalleryData(ImageNewsGalleryResult result);

        /**
         * response may be null when the request failed.
         */
        void handleCollectNewsResult(BaseResponse response);

        void handleForwordNews(BaseResponse response);

        /** Called on the thread that saved the photo. */
        void handleSaveImageSuccess();

        /** Called on the thread that tried to save the photo. */
        void handelSaveImageFailed(String errorMsg);
    }

    interface Presenter {
        void getGallery(long newsId);

        void collectNews(long newsId, boolean doOrNot);

        /** Downloads the photo into the pictures folder under that file name. */
        void saveImage(String url, String fileName);

        void forwordNews(long newsId, int type);
    }
}
