// Stand-in for Tencent's LiteAV SDK, which cannot run on a JVM: plain, it decodes, captures and sends nothing.
// What only decoding could tell (duration, buffered time, size, bitrates) is 0 or empty here.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;

public class TXVodPlayer {

    private ITXVodPlayListener listener;
    private TXCloudVideoView view;
    public TXVodPlayConfig config;
    public String url;
    private boolean playing;
    private boolean paused;
    private float position;
    public int bitrateIndex;
    public boolean loop;
    public float rate;
    public boolean mute;
    public boolean mirror;
    public boolean hardwareDecode;
    public boolean autoPlay;
    public String token;
    public int volume;
    public int renderRotation;
    public int renderMode;

    public TXVodPlayer(Context context) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public int startPlay(String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        this.url = url;
        playing = true;
        paused = false;
        Bundle progress = new Bundle();
        progress.putInt("EVT_PLAY_PROGRESS_MS", (int) (position * 1000));
        progress.putInt("EVT_PLAY_DURATION_MS", 0);
        progress.putInt("EVT_PLAYABLE_DURATION_MS", 0);
        event(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, new Bundle());
        event(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, new Bundle());
        event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
        event(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, progress);
        return 0;
    }

    public int startPlay(TXPlayerAuthBuilder authBuilder) {
        return startPlay(authBuilder.fileId);
    }

    private void event(final int event, final Bundle param) {
        Events.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPlayEvent(TXVodPlayer.this, event, param);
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

    public void setStartTime(float time) {
        position = time;
    }

    public void seek(float time) {
        position = time;
    }

    public float getCurrentPlaybackTime() {
        return position;
    }

    public float getDuration() {
        return 0;
    }

    public float getBufferDuration() {
        return 0;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public ArrayList<TXBitrateItem> getSupportedBitrates() {
        return new ArrayList<>();
    }

    public int getBitrateIndex() {
        return bitrateIndex;
    }

    public void setBitrateIndex(int index) {
        bitrateIndex = index;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public boolean enableHardwareDecode(boolean enable) {
        hardwareDecode = enable;
        return true;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAudioPlayoutVolume(int volume) {
        this.volume = volume;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void snapshot(TXLivePlayer.ITXSnapshotListener snapshotListener) {
        Events.snapshot(snapshotListener, view);
    }
}
