/*
 * Drives the RYLivePusher module through JsPage, and reads its private config, pusher and view
 * fields by reflection to check each call's effect. setUp inits every fresh page with a licence
 * and a docPath, so each test starts with a ready pusher. Tests that need other options call init
 * again. The tests cover init and server auth, listener events, how the preview is placed in the
 * window, push and camera controls, gated methods refused with code 110, snapshots, messages and
 * destroy.
 */
package com.garviren.tencentlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class RYLivePusherTest {

    private static final String M = "RYLivePusher";
    /**
     * A fragment spliced into init arguments; init without it is refused, and the key 'k' is
     * checked on TXLiveBase.
     */
    private static final String LICENCE = "licence:{url:'http://127.0.0.1/licence', key:'k'}";
    /**
     * Under xhdpi, h:64 becomes a layout height of 128 pixels.
     */
    private static final String PREVIEW = "{rect:{x:0,y:0,w:48,h:64}}";

    private JsPage page;

    @Before
    public void setUp() throws Throwable {
        page = new JsPage();
        // Runs before every test, so each test's first call finds an initialised pusher.
        page.ok(M, "init", "{" + LICENCE + ", docPath:'fs://pusher'}");
    }

    private TXLivePusher pusher() throws Exception {
        return (TXLivePusher) page.field(M, "mLivePusher");
    }

    @Test
    public void initNeedsALicenceAndAppliesOptions() throws Throwable {
        // Init without a licence is expected to be refused with code 110.
        assertEquals(110, page.call(M, "init", "{}").get(0).json.getInt("code"));
        assertTrue(page.ok(M, "init", "{" + LICENCE + ", homeOrientation:1, pauseFlag:0, pauseTime:300, pauseFps:5,"
                + " enableAutoBitrate:false, enableAudioPreview:true, videoFps:30}").getBoolean("status"));
        // The licence key reaches the TXLiveBase singleton.
        assertEquals("k", TXLiveBase.getInstance().licenceKey);
        TXLivePushConfig config = (TXLivePushConfig) page.field(M, "mLivePushConfig");
        // The module's config object itself is handed to the pusher, so later changes to it reach
        // the pusher.
        assertSame(config, pusher().config);
        assertEquals(1, config.homeOrientation);
        // pauseFlag 0 becomes 1, as in the data model's pause table.
        assertEquals(1, config.pauseFlag);
        assertEquals(300, config.pauseTime);
        assertEquals(5, config.pauseFps);
        assertFalse(config.autoAdjustBitrate);
        // enableAudioPreview is expected to set audioEarMonitoring.
        assertTrue(config.audioEarMonitoring);
        // Options gated on the licence server's answer are left out.
        assertEquals(0, config.videoFPS);
        assertTrue(new File(page.activity.getFilesDir(), "pusher").isDirectory());
    }

    @Test
    public void serverAuthAsksTheLicenceServerAndNeedsPushKey() throws Throwable {
        // With isServerAuth and no pushKey, init is refused with code 110.
        assertEquals(110, page.call(M, "init", "{isServerAuth:true, " + LICENCE + "}").get(0).json.getInt("code"));
        assertTrue(page.ok(M, "init", "{isServerAuth:true, pushKey:'p', " + LICENCE + "}").getBoolean("status"));
        assertTrue(RYLivePusher.isCheckAuth);
        // After the server check, setMute is refused with JsPage.REFUSAL.
        assertEquals(JsPage.REFUSAL, page.error(M, "setMute", "{isMute:true}", 110));
    }

    @Test
    public void listenerHearsTheCameraUntilRemoved() throws Throwable {
        // The registration reply keeps its callback, so camera events arrive in the same list.
        List<JsPage.Reply> events = page.call(M, "setLivePusherListener", "{}");
        assertTrue(events.get(0).json.getBoolean("status"));
        assertFalse(events.get(0).deleteCallback);
        page.ok(M, "startPreview", PREVIEW);
        // startPreview adds one camera-open event; after removal, a second preview adds nothing.
        assertEquals(2, events.size());
        assertEquals("openCameraSuccEvt", events.get(1).json.getString("eventType"));
        page.ok(M, "removeLivePusherListener", "{}");
        page.ok(M, "startPreview", PREVIEW);
        assertEquals(2, events.size());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void previewPutsTheViewInTheWindowAndTakesItOut() throws Throwable {
        // startPreview without a rect is expected to answer with code 911.
        page.error(M, "startPreview", "{}", 911);
        page.ok(M, "startPreview", PREVIEW);
        TXCloudVideoView view = (TXCloudVideoView) page.field(M, "mPusherView");
        assertSame(page.webView.getWindow(), view.getParent());
        assertEquals(128, view.getLayoutParams().height);
        page.ok(M, "stopPreview", "{}");
        // stopPreview takes the view out of the window.
        assertNull(view.getParent());
        page.ok(M, "startPreview", PREVIEW);
        // Starting the preview twice still leaves one child in the window.
        page.ok(M, "startPreview", PREVIEW);
        assertEquals(1, page.webView.getWindow().getChildCount());
        // Kept before destroy, which sets the mLivePusher field to null.
        TXLivePusher previewing = pusher();
        page.ok(M, "destroy", "{}");
        // Destroy is expected to clear the old pusher's previewView as well as empty the window.
        assertNull(JsPage.field(previewing, "previewView"));
        assertEquals(0, page.webView.getWindow().getChildCount());
    }

    @Test
    public void pushIsRefusedByTheSdkLicence() throws Throwable {
        // No URL gives code 110; a URL with surrounding spaces gets as far as the start and comes
        // back with -5.
        page.error(M, "startPush", "{}", 110);
        page.error(M, "startPush", "{rtmpUrl:' rtmp://127.0.0.1/live '}", -5);
        assertFalse(page.ok(M, "isPushing", "{}").getBoolean("isPushing"));
        // Pause, resume and stop still succeed when nothing is being pushed.
        page.ok(M, "pausePush", "{}");
        page.ok(M, "resumePush", "{}");
        page.ok(M, "stopPush", "{}");
    }

    @Test
    public void cameraControlsReachThePusher() throws Throwable {
        page.ok(M, "switchCamera", "{}");
        // switchCamera moves off the front camera.
        assertFalse(pusher().frontCamera);
        page.ok(M, "setMirror", "{isMirror:true}");
        assertTrue(pusher().mirror);
        page.ok(M, "setRenderRotation", "{rotation:1}");
        // Pusher rotation code 1 gives 90, unlike the player's 270.
        assertEquals(90, pusher().renderRotation);
        page.ok(M, "toggleTorch", "{enable:true}");
        assertTrue(pusher().flashLight);
        // The max zoom is 5; setZoom 3 is accepted, while 9 answers status false.
        assertEquals(5, page.ok(M, "getMaxZoom", "{}").getInt("maxZoom"));
        assertTrue(page.ok(M, "setZoom", "{value:3}").getBoolean("status"));
        assertFalse(page.ok(M, "setZoom", "{value:9}").getBoolean("status"));
        page.ok(M, "setFocusPosition", "{x:0.5, y:0.25}");
        assertEquals(0.25f, pusher().focusY, 0);
        page.ok(M, "setExposureCompensation", "{value:-0.5}");
        assertEquals(-0.5f, pusher().exposureCompensation, 0);
        page.ok(M, "setVideoQuality", "{quality:0, adjustBitrate:true}");
        // Quality code 0 becomes 1, following the data model's quality table.
        assertEquals(1, pusher().videoQuality);
        assertTrue(pusher().adjustBitrate);
        // Each call lacks a required parameter and must give code 110; setFocusPosition needs both
        // x and y.
        String[][] missing = {
                {"setRenderRotation", "{}"}, {"setZoom", "{}"}, {"setFocusPosition", "{x:1}"},
                {"setExposureCompensation", "{}"}, {"setVideoQuality", "{}"},
        };
        for (String[] call : missing) {
            page.error(M, call[0], call[1], 110);
        }
    }

    @Test
    public void gatedCallsAreRefused() throws Throwable {
        String[] methods = {"updatePusherView", "setBeautyStyle", "setBeautyLevel", "setWhitenessLevel", "setRuddyLevel",
                "setFilter", "enableSharpnessEnhancement", "setFilterStrength", "setMute", "enableVoiceEarMonitor",
                "setVoiceEarMonitorVolume", "setVoiceReverbType", "setVoiceChangerType", "setVoiceCaptureVolume",
                "setMusicListener", "removeMusicListener", "startPlayMusic", "stopPlayMusic", "pausePlayMusic",
                "resumePlayMusic", "setMusicPublishVolume", "setMusicPlayoutVolume", "setAllMusicVolume",
                "setMusicPitch", "setMusicSpeedRate", "getMusicCurrentPosInMS", "seekMusicToPosInMS",
                "getMusicDurationInMS", "setAudioVolumeEvaluationListener", "removeAudioVolumeEvaluationListener",
                "enableAudioVolumeEvaluation", "setRecordListener", "removeRecordListener", "startRecord", "stopRecord"};
        for (String method : methods) {
            // One argument set holds every key these methods read, so each refusal comes from the
            // gate and not from a missing parameter.
            assertEquals(method, JsPage.REFUSAL, page.error(M, method, "{id:1, path:'/a.mp3', volume:50, mode:1}", 110));
        }
    }

    @Test
    public void snapshotWritesAPng() throws Throwable {
        // The preview starts first, and the snapshot is expected under the docPath that setUp
        // gave.
        page.ok(M, "startPreview", PREVIEW);
        JsPage.assertPngSnapshot(page.ok(M, "snapshot", "{}"), page.activity.getFilesDir() + "/pusher");
    }

    @Test
    public void sendMessageNeedsAPush() throws Throwable {
        // With no push running, sending answers status false; with no msg, it gives code 110.
        assertFalse(page.ok(M, "sendMessageEx", "{msg:'hi'}").getBoolean("status"));
        page.error(M, "sendMessageEx", "{}", 110);
    }

    @Test
    public void destroyDropsThePusher() throws Throwable {
        page.ok(M, "destroy", "{}");
        // destroy is expected to set the mLivePusher field to null.
        assertNull(pusher());
    }
}
