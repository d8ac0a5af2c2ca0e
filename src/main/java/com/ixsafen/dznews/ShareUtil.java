package com.ixsafen.dznews;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Maps share platforms to the forward types that the server counts.
 */
public class ShareUtil {

    public interface IShareCallBack {
        void shareSuccess(SHARE_MEDIA platform);
    }

    /**
     * @return 1 WeChat, 2 WeChat moments, 3 QQ, 4 QZone, 5 Weibo, 0 another platform.
     */
    public static int changePlatform(SHARE_MEDIA platform) {
        // A null platform throws a NullPointerException in this enum switch. Codes 1..5 follow the
        // order of Share's PLATFORMS.
        switch (platform) {
            case WEIXIN:
                return 1;
            case WEIXIN_CIRCLE:
                return 2;
            case QQ:
                return 3;
            case QZONE:
                return 4;
            case SINA:
                return 5;
            default:
                return 0;
        }
    }
}
