package mobile.xinhuamm.model.news;

import mobile.xinhuamm.model.BaseResponse;

/**
 * The update check: Type 1 no update, 2 an update the user may skip, 4 one that must be installed;
 * Url names the APK.
 */
public class UpdateResult extends BaseResponse {

    public UpdateData Data;

    public static class UpdateData {
        public int Type;
        public String Content;
        /**
         * The URL's last path segment becomes the downloaded file's name.
         */
        public String Url;
    }
}
