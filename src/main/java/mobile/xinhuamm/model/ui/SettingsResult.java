package mobile.xinhuamm.model.ui;

import mobile.xinhuamm.model.BaseResponse;

/**
 * The app's global settings: the download page that shares name, and the app key web pages get.
 */
public class SettingsResult extends BaseResponse {

    public Settings Data;

    public static class Settings {
        public String UrlIndex;
        /**
         * This is the app's key for web pages, not the user's token.
         */
        public String AppKey;
    }
}
