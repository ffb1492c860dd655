package com.garviren.tencentlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RYVodPlayerTest {

    private static final String M = "RYVodPlayer";
    private static final String PLAY = "{rect:{x:0,y:0,w:64,h:36}, url:'http://127.0.0.1/a.mp4'}";

    private JsPage page;

    @Before
    public void setUp() throws Throwable {
        page = new JsPage();
        page.ok(M, "init", "{docPath:'fs://vod'}");
    }

    private TXVodPlayer player() throws Exception {
        return (TXVodPlayer) page.field(M, "mVodPlayer");
    }

    @Test
    public void initAppliesOptionsThroughTheDataModel() throws Throwable {
        assertTrue(page.ok(M, "init", "{playerType:1, timeout:8, connectRetry:{count:2, interval:4},"
                + " headers:{token:7}, cacheFolderPath:'', docPath:'fs://vod2'}").getBoolean("status"));
        TXVodPlayConfig config = (TXVodPlayConfig) page.field(M, "mVodPlayerConfig");
        assertEquals(1, config.playerType);
        assertEquals(8, config.timeout);
        assertEquals(2, config.connectRetryCount);
        assertEquals(4, config.connectRetryInterval);
        assertEquals("7", config.headers.get("token"));
        assertNull(config.cacheFolderPath);
        assertTrue(new File(page.activity.getFilesDir(), "vod2").isDirectory());
        page.ok(M, "init", "{playerType:5}");
        assertEquals(-1, ((TXVodPlayConfig) page.field(M, "mVodPlayerConfig")).playerType);
    }

    @Test
    public void serverAuthAsksTheLicenceServer() throws Throwable {
        assertTrue(page.ok(M, "init", "{isServerAuth:true, appId:5}").getBoolean("status"));
        assertTrue(RYVodPlayer.isCheckAuth);
        assertEquals(JsPage.REFUSAL, page.error(M, "updatePlayerView", "{}", 110));
    }

    @Test
    public void listenerHearsThePlayUntilRemoved() throws Throwable {
        List<JsPage.Reply> events = page.call(M, "setVodPlayerListener", "{}");
        assertTrue(events.get(0).json.getBoolean("status"));
        assertFalse(events.get(0).deleteCallback);
        page.ok(M, "startPlay", PLAY);
        String[] expected = {"onVodPlayPrepared", "onRcvFirstIFrame", "onPlayBegin", "onPlayProgress"};
        assertEquals(5, events.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], events.get(i + 1).json.getString("eventType"));
        }
        page.ok(M, "removeVodPlayerListener", "{}");
        page.ok(M, "startPlay", PLAY);
        assertEquals(5, events.size());
    }

    @Test
    public void progressTellsPlayableFromDuration() throws Throwable {
        List<JsPage.Reply> events = page.call(M, "setVodPlayerListener", "{}");
        Bundle progress = new Bundle();
        progress.putInt("EVT_PLAY_PROGRESS_MS", 1000);
        progress.putInt("EVT_PLAYABLE_DURATION_MS", 4000);
        progress.putInt("EVT_PLAY_DURATION_MS", 9000);
        ((ITXVodPlayListener) page.field(M, "mVodPlayerListener"))
                .onPlayEvent(player(), TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, progress);
        JSONObject event = events.get(1).json;
        assertEquals(1000, event.getInt("progress"));
        assertEquals(4000, event.getInt("playable"));
        assertEquals(9000, event.getInt("duration"));
    }

    @Test
    public void playsAUrlInTheWindow() throws Throwable {
        assertEquals("rect和url参数为必填", page.error(M, "startPlay", "{url:'http://127.0.0.1/a.mp4'}", 911));
        page.error(M, "startPlay", "{rect:{w:4,h:3}}", 911);
        page.ok(M, "startPlay", PLAY);
        TXCloudVideoView view = (TXCloudVideoView) page.field(M, "mVodPlayerView");
        assertSame(page.webView.getWindow(), view.getParent());
        assertTrue(page.ok(M, "isPlaying", "{}").getBoolean("isPlaying"));
        page.ok(M, "pause", "{}");
        assertFalse(page.ok(M, "isPlaying", "{}").getBoolean("isPlaying"));
        page.ok(M, "resume", "{}");
        assertTrue(page.ok(M, "isPlaying", "{}").getBoolean("isPlaying"));
        page.ok(M, "stopPlay", "{}");
        assertNull(view.getParent());
        assertFalse(page.ok(M, "isPlaying", "{}").getBoolean("isPlaying"));
        page.ok(M, "destroy", "{}");
        assertNull(player());
    }

    @Test
    public void gatedCallsAreRefused() throws Throwable {
        assertEquals(JsPage.REFUSAL, page.error(M, "startPlayWithParams", "{rect:{w:4,h:3}, appId:1, fileId:'f'}", 110));
        assertEquals(JsPage.REFUSAL, page.error(M, "updatePlayerView", "{rect:{w:4,h:3}}", 110));
    }

    @Test
    public void positionAndWhatOnlyDecodingTells() throws Throwable {
        page.ok(M, "setStartTime", "{time:3}");
        assertEquals(3, page.ok(M, "getCurrentPlaybackTime", "{}").getDouble("time"), 0);
        page.ok(M, "seek", "{value:7.5}");
        assertEquals(7.5, page.ok(M, "getCurrentPlaybackTime", "{}").getDouble("time"), 0);
        assertEquals(0, page.ok(M, "getDuration", "{}").getDouble("duration"), 0);
        assertEquals(0, page.ok(M, "getPlayableDuration", "{}").getDouble("duration"), 0);
        assertEquals(0, page.ok(M, "getWidth", "{}").getInt("width"));
        assertEquals(0, page.ok(M, "getHeight", "{}").getInt("height"));
        assertEquals("pos参数为必填", page.error(M, "setStartTime", "{}", 110));
        assertEquals("value参数为必填", page.error(M, "seek", "{}", 110));
    }

    @Test
    public void settingsReachThePlayer() throws Throwable {
        page.ok(M, "setRenderRotation", "{rotation:3}");
        assertEquals(90, player().renderRotation);
        page.ok(M, "setRenderMode", "{mode:2}");
        assertEquals(-1, player().renderMode);
        page.ok(M, "setMute", "{isMute:true}");
        assertTrue(player().mute);
        page.ok(M, "setAudioPlayoutVolume", "{volume:40}");
        assertEquals(40, player().volume);
        page.ok(M, "setRate", "{rate:1.5}");
        assertEquals(1.5f, player().rate, 0);
        page.ok(M, "setMirror", "{isMirror:true}");
        assertTrue(player().mirror);
        page.ok(M, "setEnableHWAcceleration", "{enable:true}");
        assertTrue(player().hardwareDecode);
        page.ok(M, "setAutoPlay", "{isAutoPlay:true}");
        assertTrue(player().autoPlay);
        page.ok(M, "setToken", "{token:'t'}");
        assertEquals("t", player().token);
        page.ok(M, "setLoop", "{isLoop:true}");
        assertTrue(page.ok(M, "isLoop", "{}").getBoolean("isLoop"));
        String[] required = {"setRenderRotation", "setRenderMode", "setAudioPlayoutVolume", "setRate", "setToken"};
        for (String method : required) {
            page.error(M, method, "{}", 110);
        }
    }

    @Test
    public void snapshotWritesAPng() throws Throwable {
        page.ok(M, "startPlay", PLAY);
        JsPage.assertPngSnapshot(page.ok(M, "snapshot", "{}"), page.activity.getFilesDir() + "/vod");
    }

    @Test
    public void bitrates() throws Throwable {
        JSONObject list = page.ok(M, "getSupportedBitrates", "{}");
        assertTrue(list.getBoolean("status"));
        assertEquals(0, list.getJSONArray("bitrateList").length());
        page.ok(M, "setBitrateIndex", "{index:2}");
        assertEquals(2, page.ok(M, "getBitrateIndex", "{}").getInt("index"));
        assertEquals(0, page.call(M, "setBitrateIndex", "{}").size());
    }
}
