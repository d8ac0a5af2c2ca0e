package com.ixsafen.dznews.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A video in a list row: a still image with a play button; a tap plays the video through Android's
 * media player. One video plays at a time.
 */
public class VideoPlayerView extends FrameLayout {

    /**
     * The view that is playing now, if any, so that starting another one can stop it.
     */
    private static VideoPlayerView sPlaying;

    private final VideoView mVideo;
    private final SimpleDraweeView mStill;
    private final TextView mPlay;
    private String mUrl;

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideo = new VideoView(context);
        mVideo.setVisibility(GONE);
        addView(mVideo, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mStill = new SimpleDraweeView(context);
        addView(mStill, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mPlay = new TextView(context);
        mPlay.setText("▶");
        mPlay.setTextSize(36);
        mPlay.setTextColor(0xddffffff);
        addView(mPlay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
    }

    public void setUp(String url, String title) {
        // url must not be null. A new URL stops the old video, while the same URL leaves playback
        // as it is.
        if (!url.equals(mUrl)) {
            release();
            mUrl = url;
        }
        mPlay.setContentDescription(title);
    }

    /** The still image shown until the video plays, width to height as ratio. */
    public void setVideoImgStub(String img, float ratio) {
        mStill.setAspectRatio(ratio);
        mStill.setImageURI(img);
    }

    private void play() {
        if (mUrl == null) {
            return;
        }
        // Stops whichever view is playing, including this one, before taking over.
        releaseAllVideos();
        sPlaying = this;
        // INVISIBLE keeps the still's space in the layout, whereas GONE would remove it.
        mStill.setVisibility(INVISIBLE);
        mPlay.setVisibility(GONE);
        mVideo.setVisibility(VISIBLE);
        mVideo.setVideoURI(Uri.parse(mUrl));
        mVideo.start();
    }

    /** Stops the video and shows the still image again. */
    public void release() {
        // Only the playing view stops playback, but every view resets its visibility.
        if (sPlaying == this) {
            sPlaying = null;
            mVideo.stopPlayback();
        }
        mVideo.setVisibility(GONE);
        mStill.setVisibility(VISIBLE);
        mPlay.setVisibility(VISIBLE);
    }

    public static void releaseAllVideos() {
        if (sPlaying != null) {
            sPlaying.release();
        }
    }
}
