/*
 * Drives the RYLivePlayer module through JsPage as the JS side would, then reads the module's
 * private fields by reflection to check what each call did to the SDK config, player, view and
 * listener. setUp makes a fresh page for each test, so modules are not shared between tests. The
 * tests cover init options and cache presets, server auth, listener events, how the view is placed
 * in the window, calls refused with code 110, render and audio settings, and snapshots.
 */
package com.garviren.tencentlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class RYLivePlayerTest {

    /**
     * The module name as listed in module.json, which JsPage uses to find and build the class.
     */
    private static final String M = "RYLivePlayer";
    /**
     * Under the xhdpi qualifier these sizes are doubled in pixels: w:40 becomes width 80 and y:20
     * becomes topMargin 40.
     */
    private static final String PLAY = "{rect:{x:10,y:20,w:40,h:30}, flvUrl:'http://127.0.0.1/live.flv'}";

    private JsPage page;

    @Before
    public void setUp() throws Exception {
        // A new page has an empty module map, so the first call of each test builds a new module.
        page = new JsPage();
    }

    /**
     * Read again on each call, so the assertions see whatever config the latest init left in the
     * field.
     */
    private TXLivePlayConfig config() throws Exception {
        return (TXLivePlayConfig) page.field(M, "mLivePlayConfig");
    }

    private TXLivePlayer player() throws Exception {
        return (TXLivePlayer) page.field(M, "mLivePlayer");
    }

    @Test
    public void initAppliesOptionsAndMakesDocPath() throws Throwable {
        assertTrue(page.ok(M, "init", "{mode:1, cacheTime:3, connRetryCount:4, enableMessage:true, docPath:'fs://lp'}")
                .getBoolean("status"));
        // Mode 1 is expected to turn auto-adjust on with min and max both at 1 second, while
        // cacheTime 3 is kept as given.
        assertTrue(config().autoAdjustCacheTime);
        assertEquals(1f, config().minAutoAdjustCacheTime, 0);
        assertEquals(1f, config().maxAutoAdjustCacheTime, 0);
        assertEquals(3f, config().cacheTime, 0);
        assertEquals(4, config().connectRetryCount);
        assertTrue(config().enableMessage);
        assertTrue(new File(page.activity.getFilesDir(), "lp").isDirectory());
    }

    @Test
    public void cachePresetsAndTheKeysThatOverrideThem() throws Throwable {
        // Mode 0 is expected to auto-adjust between 1 and 5 seconds.
        page.ok(M, "init", "{mode:0}");
        assertTrue(config().autoAdjustCacheTime);
        assertEquals(1f, config().minAutoAdjustCacheTime, 0);
        assertEquals(5f, config().maxAutoAdjustCacheTime, 0);
        // Mode 2 is expected to turn auto-adjust off and fix both bounds at 5.
        page.ok(M, "init", "{mode:2}");
        assertFalse(config().autoAdjustCacheTime);
        assertEquals(5f, config().minAutoAdjustCacheTime, 0);
        assertEquals(5f, config().maxAutoAdjustCacheTime, 0);
        // Explicit keys win over the preset: mode 0 keeps its min of 1, but max becomes 3 and
        // auto-adjust is off.
        page.ok(M, "init", "{mode:0, maxAutoAdjustCacheTime:3, bAutoAdjustCacheTime:false}");
        assertFalse(config().autoAdjustCacheTime);
        assertEquals(1f, config().minAutoAdjustCacheTime, 0);
        assertEquals(3f, config().maxAutoAdjustCacheTime, 0);
        // An unknown mode such as 7 leaves the max at the SDK default, taken from a new config
        // instead of a fixed number.
        page.ok(M, "init", "{mode:7}");
        assertEquals(new TXLivePlayConfig().maxAutoAdjustCacheTime, config().maxAutoAdjustCacheTime, 0);
    }

    @Test
    public void serverAuthAsksTheLicenceServerAndNeedsPullKey() throws Throwable {
        // With isServerAuth, a missing pullKey gives code 110 and this message.
        assertEquals("启用isServerAuth设置时pullKey参数为必填", page.error(M, "init", "{isServerAuth:true}", 110));
        assertTrue(page.ok(M, "init", "{isServerAuth:true, pullKey:'k'}").getBoolean("status"));
        assertTrue(RYLivePlayer.isCheckAuth);
        // After the server check, switchStream is refused with JsPage.REFUSAL and code 110.
        assertEquals(JsPage.REFUSAL, page.error(M, "switchStream", "{url:'x'}", 110));
    }

    @Test
    public void listenerHearsEventsUntilRemoved() throws Throwable {
        page.ok(M, "init", "{}");
        // The first reply confirms registration; deleteCallback is false, so later events arrive
        // in the same list.
        List<JsPage.Reply> events = page.call(M, "setLivePlayerListener", "{}");
        assertTrue(events.get(0).json.getBoolean("status"));
        assertFalse(events.get(0).deleteCallback);
        page.ok(M, "startPlay", PLAY);
        // startPlay adds two events, connect success and then play begin, after the registration
        // reply.
        assertEquals(3, events.size());
        assertEquals("onConnectSuccessEvt", events.get(1).json.getString("eventType"));
        assertEquals("onPlayBeginEvt", events.get(2).json.getString("eventType"));
        assertTrue(events.get(2).json.has("param"));
        page.ok(M, "removeLivePlayerListener", "{}");
        page.ok(M, "startPlay", PLAY);
        // After removal, a second startPlay adds nothing, so the count stays at 3.
        assertEquals(3, events.size());
    }

    @Test
    public void eventsCarryTheirOwnValues() throws Throwable {
        page.ok(M, "init", "{}");
        List<JsPage.Reply> events = page.call(M, "setLivePlayerListener", "{}");
        // The listener is called directly to send events that startPlay does not produce.
        ITXLivePlayListener listener = (ITXLivePlayListener) page.field(M, "mLivePlayerListener");
        Bundle message = new Bundle();
        // The message is sent as UTF-8 bytes and is expected back as the decoded string.
        message.putByteArray(TXLiveConstants.EVT_GET_MSG, "你好".getBytes("utf-8"));
        listener.onPlayEvent(TXLiveConstants.PLAY_EVT_GET_MESSAGE, message);
        Bundle resolution = new Bundle();
        resolution.putInt(TXLiveConstants.EVT_PARAM1, 640);
        resolution.putInt(TXLiveConstants.EVT_PARAM2, 360);
        // Width and height come from EVT_PARAM1 and EVT_PARAM2, and the raw bundle is also sent
        // under "param".
        listener.onPlayEvent(TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION, resolution);
        // A message event with no bytes is expected to give msg "".
        listener.onPlayEvent(TXLiveConstants.PLAY_EVT_GET_MESSAGE, new Bundle());
        // An unknown event code gives no reply, so the list holds the registration plus three
        // events.
        listener.onPlayEvent(12345, new Bundle());
        assertEquals(4, events.size());
        assertEquals("onGetMessageEvt", events.get(1).json.getString("eventType"));
        assertEquals("你好", events.get(1).json.getString("msg"));
        assertEquals(640, events.get(2).json.getInt("width"));
        assertEquals(360, events.get(2).json.getInt("height"));
        assertEquals(640, events.get(2).json.getJSONObject("param").getInt(TXLiveConstants.EVT_PARAM1));
        assertEquals("", events.get(3).json.getString("msg"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void playsAnFlvStreamInTheWindow() throws Throwable {
        page.ok(M, "init", "{}");
        // startPlay without a rect is expected to answer with code 911.
        assertEquals(911, page.call(M, "startPlay", "{flvUrl:'http://127.0.0.1/live.flv'}").get(0).json.getInt("code"));
        // A rect with no URL fails with code -1 and this message.
        assertEquals("失败，playUrl 为空", page.error(M, "startPlay", "{rect:{w:40,h:30}}", -1));
        page.ok(M, "startPlay", PLAY);
        TXCloudVideoView view = (TXCloudVideoView) page.field(M, "mLivePlayerView");
        // The player view is expected to be a child of the web view's window.
        assertSame(page.webView.getWindow(), view.getParent());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        assertEquals(80, params.width);
        assertEquals(40, params.topMargin);
        assertEquals(TXLivePlayer.PLAY_TYPE_LIVE_FLV, player().playType);
        assertTrue(page.ok(M, "isPlaying", "{}").getBoolean("isPlaying"));
        page.ok(M, "pause", "{}");
        assertFalse(page.ok(M, "isPlaying", "{}").getBoolean("isPlaying"));
        page.ok(M, "resume", "{}");
        assertTrue(page.ok(M, "isPlaying", "{}").getBoolean("isPlaying"));
        page.ok(M, "stopPlay", "{}");
        assertFalse(page.ok(M, "isPlaying", "{}").getBoolean("isPlaying"));
        // Playing again after stopPlay must not add a second view, so the window keeps one child.
        page.ok(M, "startPlay", PLAY);
        assertEquals(1, page.webView.getWindow().getChildCount());
        // Kept before destroy, because destroy sets the field to null and the old player is still
        // checked below.
        TXLivePlayer playing = player();
        page.ok(M, "destroy", "{}");
        assertEquals(null, player());
        assertFalse(playing.isPlaying());
        assertEquals(0, page.webView.getWindow().getChildCount());
    }

    @Test
    public void gatedCallsAreRefused() throws Throwable {
        page.ok(M, "init", "{}");
        // Each call carries arguments that are otherwise valid, so a refusal can only come from
        // the gate, not from a missing parameter.
        String[][] calls = {
                {"startPlay", "{rect:{w:4,h:3}, rtmpUrl:'rtmp://127.0.0.1/live'}"},
                {"startPlay", "{rect:{w:4,h:3}, hlsUrl:'http://127.0.0.1/live.m3u8'}"},
                {"startPlay", "{rect:{w:4,h:3}, flvUrl:''}"},
                {"updatePlayerView", "{rect:{w:4,h:3}}"},
                {"switchStream", "{url:'x'}"},
                {"setVolumeEvaluationListener", "{}"},
                {"removeVolumeEvaluationListener", "{}"},
                {"enableVolumeEvaluation", "{interval:300}"},
                {"prepareLiveSeek", "{appId:'1', domain:'d', bizid:2}"},
                {"seek", "{second:3}"},
                {"resumeLive", "{}"},
                {"setRecordListener", "{}"},
                {"removeRecordListener", "{}"},
                {"startRecord", "{type:1}"},
                {"stopRecord", "{}"},
        };
        for (String[] call : calls) {
            assertEquals(call[0], JsPage.REFUSAL, page.error(M, call[0], call[1], 110));
        }
    }

    @Test
    public void renderAndAudioSettingsReachThePlayer() throws Throwable {
        page.ok(M, "init", "{}");
        // Rotation code 1 is expected to reach the player as 270 degrees, matching the data
        // model's table.
        page.ok(M, "setRenderRotation", "{rotation:1}");
        assertEquals(270, player().renderRotation);
        page.ok(M, "setRenderMode", "{mode:1}");
        assertEquals(1, player().renderMode);
        page.ok(M, "setEnableHWAcceleration", "{enable:true}");
        assertTrue(player().hardwareDecode);
        page.ok(M, "setMute", "{isMute:true}");
        assertTrue(player().mute);
        page.ok(M, "setVolume", "{volume:30}");
        assertEquals(30, player().volume);
        page.ok(M, "setAudioRoute", "{mode:1}");
        assertEquals(1, player().audioRoute);
        // Each setter without its parameter gives code 110 and a message naming that parameter.
        assertEquals("rotation参数为必填", page.error(M, "setRenderRotation", "{}", 110));
        assertEquals("mode参数为必填", page.error(M, "setRenderMode", "{}", 110));
        assertEquals("volume参数为必填", page.error(M, "setVolume", "{}", 110));
        assertEquals("mode参数为必填", page.error(M, "setAudioRoute", "{}", 110));
    }

    @Test
    public void snapshotWritesAPng() throws Throwable {
        // The snapshot is expected at shots/snapshot/<uuid>.png under the files directory;
        // startPlay runs first so there is a frame to capture.
        page.ok(M, "init", "{docPath:'fs://shots'}");
        page.ok(M, "startPlay", PLAY);
        JsPage.assertPngSnapshot(page.ok(M, "snapshot", "{}"), page.activity.getFilesDir() + "/shots");
    }
}
