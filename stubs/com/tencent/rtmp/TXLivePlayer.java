// Stand-in for Tencent's LiteAV SDK, which cannot run on a JVM: plain, it decodes, captures and sends nothing.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_HLS = 3;
    public static final int PLAY_TYPE_LIVE_RTMP_ACC = 5;

    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bitmap);
    }

    public interface ITXAudioVolumeEvaluationListener {
        void onAudioVolumeEvaluationNotify(int volume);
    }

    private ITXLivePlayListener listener;
    private TXCloudVideoView view;
    public TXLivePlayConfig config;
    public String url;
    public int playType;
    private boolean playing;
    private boolean paused;
    public boolean hardwareDecode;
    public boolean mute;
    public int volume;
    public int audioRoute;
    public int renderRotation;
    public int renderMode;

    public TXLivePlayer(Context context) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public int startPlay(String url, int type) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        this.url = url;
        playType = type;
        playing = true;
        paused = false;
        // Both events are posted to the main thread at once with empty bundles, and nothing is
        // fetched from the url; the SDK sends them only after it connects.
        event(TXLiveConstants.PLAY_EVT_CONNECT_SUCC);
        event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
        return 0;
    }

    private void event(final int event) {
        Events.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPlayEvent(event, new Bundle());
                }
            }
        });
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        return 0;
    }

    public boolean isPlaying() {
        return playing && !paused;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public int switchStream(String url) {
        this.url = url;
        return 0;
    }

    public boolean enableHardwareDecode(boolean enable) {
        hardwareDecode = enable;
        return true;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setAudioRoute(int route) {
        audioRoute = route;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setAudioVolumeEvaluationListener(ITXAudioVolumeEvaluationListener listener) {
    }

    public void enableAudioVolumeEvaluation(int interval) {
    }

    public int prepareLiveSeek(String domain, int bizid) {
        return 0;
    }

    public int seek(int second) {
        return 0;
    }

    public int resumeLive() {
        return 0;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
    }

    public int startRecord(int type) {
        return 0;
    }

    public int stopRecord() {
        return 0;
    }

    /**
     * Hands back a blank bitmap the size of the view, unlike the SDK, which captures the current
     * video frame.
     */
    public void snapshot(ITXSnapshotListener snapshotListener) {
        Events.snapshot(snapshotListener, view);
    }
}
