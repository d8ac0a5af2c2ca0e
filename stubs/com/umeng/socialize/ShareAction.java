package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Stand-in for the Umeng share SDK (not served): reaches no real platform. {@link #share()} keeps
 * the share as the last one sent, logs it and reports it to the listener as shared on the chosen
 * platform.
 */
public class ShareAction {

    private static ShareAction sLastShare;

    private SHARE_MEDIA mPlatform;
    private String mTitle;
    private String mText;
    private String mTargetUrl;
    private UMImage mMedia;
    private UMShareListener mListener;

    /**
     * The activity is ignored here; the real SDK shares through it.
     */
    public ShareAction(Activity activity) {
    }

    /** The last share sent, as the platform would receive it (null before any). */
    public static ShareAction getLastShare() {
        return sLastShare;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withTitle(String title) {
        mTitle = title;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        mTargetUrl = url;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mMedia = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return mPlatform;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getText() {
        return mText;
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }

    public void share() {
        sLastShare = this;
        Log.i("ShareAction", mPlatform + ": " + mTitle + " | " + mText + " | " + mTargetUrl
                + (mMedia == null ? "" : " | " + mMedia.toUrl()));
        // Unlike the real SDK, success is always reported, never an error or a cancel, and only
        // after the main looper runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onResult(mPlatform);
                }
            }
        });
    }
}
