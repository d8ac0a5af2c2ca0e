/*
 * Shows a dialog of share platforms for one news item and sends the chosen share through the share
 * SDK's ShareAction. The tapped index picks the platform. A shared listener reports the outcome:
 * success goes to the caller's callback, while failure and cancel only show a toast.
 */
package com.ixsafen.dznews;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Shares a news item: the user picks a platform, the share SDK sends it, a success goes to the
 * callback.
 */
public class Share {

    /**
     * Parallel to PLATFORM_NAMES: the dialog's tap index picks the entry here, so both arrays need
     * the same order and length.
     */
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};
    private static final String[] PLATFORM_NAMES = {"微信好友", "微信朋友圈", "QQ好友", "QQ空间", "新浪微博"};

    private final Activity mActivity;
    private final ShareUtil.IShareCallBack mCallBack;

    private Share(Activity activity, ShareUtil.IShareCallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;
    }

    public static Share getInstance(Activity activity, ShareUtil.IShareCallBack callBack) {
        return new Share(activity, callBack);
    }

    public void shareNews(final String title, final String content, final String url, final String imgUrl) {
        new AlertDialog.Builder(mActivity)
                .setTitle("分享到")
                .setItems(PLATFORM_NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ShareAction action = new ShareAction(mActivity).setPlatform(PLATFORMS[which])
                                .withTitle(title).withText(content).withTargetUrl(url).setCallback(mListener);
                        // The image is attached only when imgUrl is non-empty; otherwise the share
                        // carries the title, text and link alone.
                        if (!TextUtils.isEmpty(imgUrl)) {
                            action.withMedia(new UMImage(mActivity, imgUrl));
                        }
                        action.share();
                    }
                })
                .show();
    }

    /**
     * One listener serves every share from this instance. Only onResult reaches the callback, so
     * shareSuccess is never called for errors or cancels.
     */
    private final UMShareListener mListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            mCallBack.shareSuccess(platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mActivity, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mActivity, "分享已取消", Toast.LENGTH_SHORT).show();
        }
    };
}
