// Stand-in for Tencent's LiteAV SDK, which cannot run on a JVM: plain, it decodes, captures and sends nothing.
// For an HLS url (.m3u8) it reads the playlist, plain text: a master's variants are the bitrates and their
// sizes, the first variant's segments give the duration, and those that open, from the first, the buffered
// time. For any other url, or one that can't be read, these are 0 or empty.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes and shows nothing. startPlay records the url and state and reads HLS playlists, then
 * posts prepared, first I-frame, begin and a single progress event back to back, where the SDK
 * repeats progress while playing. pause, resume, seek and stopPlay only change fields and post no
 * event.
 */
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
    private final ArrayList<TXBitrateItem> bitrates = new ArrayList<>();
    private float duration;
    private float buffered;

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
        bitrates.clear();
        duration = 0;
        buffered = 0;
        if (url.endsWith(".m3u8")) {
            try {
                readPlaylist(new URL(url), true);
            } catch (IOException | RuntimeException e) {
                // a playlist that can't be read or parsed keeps what was read before it
            }
        }
        Bundle progress = new Bundle();
        progress.putInt("EVT_PLAY_PROGRESS_MS", (int) (position * 1000));
        progress.putInt("EVT_PLAY_DURATION_MS", (int) (duration * 1000));
        progress.putInt("EVT_PLAYABLE_DURATION_MS", (int) (buffered * 1000));
        event(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, new Bundle());
        event(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, new Bundle());
        event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
        event(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, progress);
        return 0;
    }

    private void readPlaylist(URL playlist, boolean master) throws IOException {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(playlist.openStream(), StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                lines.add(line.trim());
            }
        }
        URL variant = null;
        boolean opens = true;
        for (int i = 0; i + 1 < lines.size(); i++) {
            String line = lines.get(i);
            if (master && line.startsWith("#EXT-X-STREAM-INF:")) {
                TXBitrateItem item = new TXBitrateItem();
                item.index = bitrates.size();
                item.bitrate = Integer.parseInt(attribute(line, "BANDWIDTH=", "0"));
                String[] size = attribute(line, "RESOLUTION=", "0x0").split("x");
                item.width = Integer.parseInt(size[0]);
                item.height = Integer.parseInt(size[1]);
                bitrates.add(item);
                if (variant == null) {
                    variant = new URL(playlist, lines.get(i + 1));
                }
            } else if (line.startsWith("#EXTINF:")) {
                float seconds = Float.parseFloat(line.split("[:,]")[1]);
                duration += seconds;
                // A segment adds to buffered time only if it and every segment before it can be
                // opened, though none is downloaded; with segments of 4, 4 and 2.5 seconds where
                // the second fails, duration is 10.5 and buffered is 4.
                opens = opens && opens(new URL(playlist, lines.get(i + 1)));
                if (opens) {
                    buffered += seconds;
                }
            }
        }
        if (variant != null) {
            readPlaylist(variant, false);
        }
    }

    private static String attribute(String line, String key, String absent) {
        for (String part : line.substring(line.indexOf(':') + 1).split(",")) {
            if (part.startsWith(key)) {
                return part.substring(key.length());
            }
        }
        return absent;
    }

    private static boolean opens(URL segment) {
        try (InputStream in = segment.openStream()) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public int startPlay(TXPlayerAuthBuilder authBuilder) {
        // Treats fileId as the url and ignores the other fields, unlike the SDK, which looks the
        // file up by appId and fileId.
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
        return duration;
    }

    public float getBufferDuration() {
        return buffered;
    }

    private TXBitrateItem current() {
        return bitrateIndex >= 0 && bitrateIndex < bitrates.size() ? bitrates.get(bitrateIndex) : new TXBitrateItem();
    }

    public int getWidth() {
        return current().width;
    }

    public int getHeight() {
        return current().height;
    }

    public ArrayList<TXBitrateItem> getSupportedBitrates() {
        return new ArrayList<>(bitrates);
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
