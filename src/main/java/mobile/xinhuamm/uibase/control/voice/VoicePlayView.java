/*
 * A text button that plays one sound URL through a MediaPlayer. setVoiceUrl, then initMediaPlayer,
 * must run before clicks do anything; initMediaPlayer prepares the player synchronously and keeps
 * it only if that succeeds. A click then starts or pauses playback. The label follows: "暂停" while
 * playing, and "播放语音" after a pause or when playback ends. onPause also pauses from outside the
 * view.
 */
package mobile.xinhuamm.uibase.control.voice;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;

/**
 * Plays a news item's sound with Android's media player: a button that starts and pauses it.
 */
public class VoicePlayView extends TextView implements View.OnClickListener {

    private String mVoiceUrl;
    private MediaPlayer mMediaPlayer;

    public VoicePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("播放语音");
        setOnClickListener(this);
    }

    public void setVoiceUrl(String url) {
        mVoiceUrl = url;
    }

    /** Prepares the player for the sound URL; blocks, so it runs off the main thread. */
    public void initMediaPlayer() {
        // With no URL nothing is created and clicks stay inert.
        if (TextUtils.isEmpty(mVoiceUrl)) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(mVoiceUrl);
            // prepare() blocks until the source is ready, which for a network URL can take
            // seconds.
            player.prepare();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // post moves the text change onto the view's UI thread, since the thread of
                    // the completion callback depends on where the player was created.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            setText("播放语音");
                        }
                    });
                }
            });
            // Stored only after prepare succeeded, so onClick never sees an unprepared player.
            mMediaPlayer = player;
        } catch (IOException | RuntimeException e) {
            Log.w("VoicePlayView", mVoiceUrl + ": " + e);
            // On failure the half-built player is released and mMediaPlayer keeps its previous
            // value.
            player.release();
        }
    }

    @Override
    public void onClick(View v) {
        if (mMediaPlayer == null) {
            return;
        }
        if (mMediaPlayer.isPlaying()) {
            onPause();
        } else {
            // After playback has completed, start plays again from the beginning.
            mMediaPlayer.start();
            setText("暂停");
        }
    }

    public void onPause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            setText("播放语音");
        }
    }
}
