package com.garviren.tencentlive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class RYVodPlayerTest {

    private static final String M = "RYVodPlayer";
    /**
     * A 64×36 rect at the origin with a loopback mp4 url; the size matters in
     * playsAUrlInTheWindow, where density scales it.
     */
    private static final String PLAY = "{rect:{x:0,y:0,w:64,h:36}, url:'http://127.0.0.1/a.mp4'}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private JsPage page;

    @Before
    public void setUp() throws Throwable {
        page = new JsPage();
        page.ok(M, "init", "{docPath:'fs://vod'}");
    }

    /**
     * Reads the module's private player, which destroy sets to null.
     */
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
        // This second init rebuilds the config rather than patching it: playerType 5, outside the
        // accepted values, leaves -1, not the 1 set above.
        page.ok(M, "init", "{playerType:5}");
        assertEquals(-1, ((TXVodPlayConfig) page.field(M, "mVodPlayerConfig")).playerType);
    }

    @Test
    public void serverAuthAsksTheLicenceServer() throws Throwable {
        // init with isServerAuth succeeds and sets the static flag. The licence is then refused,
        // so a later gated call fails with code 110.
        assertTrue(page.ok(M, "init", "{isServerAuth:true, appId:5}").getBoolean("status"));
        assertTrue(RYVodPlayer.isCheckAuth);
        assertEquals(JsPage.REFUSAL, page.error(M, "updatePlayerView", "{}", 110));
    }

    @Test
    public void listenerHearsThePlayUntilRemoved() throws Throwable {
        // The first reply only confirms registration, and deleteCallback false keeps the callback
        // open for the events that follow.
        List<JsPage.Reply> events = page.call(M, "setVodPlayerListener", "{}");
        assertTrue(events.get(0).json.getBoolean("status"));
        assertFalse(events.get(0).deleteCallback);
        page.ok(M, "startPlay", PLAY);
        String[] expected = {"onVodPlayPrepared", "onRcvFirstIFrame", "onPlayBegin", "onPlayProgress"};
        // By the time startPlay's ok returns, all four events have arrived: the registration reply
        // plus four events makes 5.
        assertEquals(5, events.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], events.get(i + 1).json.getString("eventType"));
        }
        // After removal a new play adds nothing, so the count stays at 5.
        page.ok(M, "removeVodPlayerListener", "{}");
        page.ok(M, "startPlay", PLAY);
        assertEquals(5, events.size());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void playsAUrlInTheWindow() throws Throwable {
        // Leaving out rect fails with 911 and the required-parameter message; the next call shows
        // that leaving out url fails the same way.
        assertEquals("rect和url参数为必填", page.error(M, "startPlay", "{url:'http://127.0.0.1/a.mp4'}", 911));
        page.error(M, "startPlay", "{rect:{w:4,h:3}}", 911);
        page.ok(M, "startPlay", PLAY);
        TXCloudVideoView view = (TXCloudVideoView) page.field(M, "mVodPlayerView");
        assertSame(page.webView.getWindow(), view.getParent());
        assertEquals(128, view.getLayoutParams().width);
        assertTrue(page.ok(M, "isPlaying", "{}").getBoolean("isPlaying"));
        page.ok(M, "pause", "{}");
        assertFalse(page.ok(M, "isPlaying", "{}").getBoolean("isPlaying"));
        page.ok(M, "resume", "{}");
        assertTrue(page.ok(M, "isPlaying", "{}").getBoolean("isPlaying"));
        page.ok(M, "stopPlay", "{}");
        // stopPlay takes the view out of the web view's window as well as stopping playback.
        assertNull(view.getParent());
        assertFalse(page.ok(M, "isPlaying", "{}").getBoolean("isPlaying"));
        page.ok(M, "startPlay", PLAY);
        page.ok(M, "startPlay", PLAY);
        // A second startPlay replaces the first view instead of stacking another, so the window
        // holds one child.
        assertEquals(1, page.webView.getWindow().getChildCount());
        TXVodPlayer playing = player();
        // destroy stops the player it held, drops the reference and removes the view, leaving the
        // window empty.
        page.ok(M, "destroy", "{}");
        assertNull(player());
        assertFalse(playing.isPlaying());
        assertEquals(0, page.webView.getWindow().getChildCount());
    }

    @Test
    public void gatedCallsAreRefused() throws Throwable {
        // Both calls are refused with code 110 even when their arguments are complete.
        assertEquals(JsPage.REFUSAL, page.error(M, "startPlayWithParams", "{rect:{w:4,h:3}, appId:1, fileId:'f'}", 110));
        assertEquals(JsPage.REFUSAL, page.error(M, "updatePlayerView", "{rect:{w:4,h:3}}", 110));
    }

    @Test
    public void positionDurationAndBufferedTime() throws Throwable {
        List<JsPage.Reply> events = page.call(M, "setVodPlayerListener", "{}");
        // A start time of 3 s shows up as progress 3000 ms in the onPlayProgress event, index 4 of
        // the list.
        page.ok(M, "setStartTime", "{time:3}");
        page.ok(M, "startPlay", hls());
        JSONObject progress = events.get(4).json;
        assertEquals(3000, progress.getInt("progress"));
        // The duration is the sum of the low variant's segments: 4 + 2.5 + 3 s = 9.5 s, or 9500
        // ms. Only a.ts is written before the missing b.ts, so the playable span ends at 4 s even
        // though c.ts exists.
        assertEquals(9500, progress.getInt("duration"));
        assertEquals(4000, progress.getInt("playable"));
        // The getters answer in seconds, while the event fields above are in milliseconds.
        assertEquals(9.5, page.ok(M, "getDuration", "{}").getDouble("duration"), 0);
        assertEquals(4, page.ok(M, "getPlayableDuration", "{}").getDouble("duration"), 0);
        page.ok(M, "seek", "{value:7.5}");
        assertEquals(7.5, page.ok(M, "getCurrentPlaybackTime", "{}").getDouble("time"), 0);
        // A call without its argument fails with code 110 and a required-parameter message.
        assertEquals("pos参数为必填", page.error(M, "setStartTime", "{}", 110));
        assertEquals("value参数为必填", page.error(M, "seek", "{}", 110));
    }

    @Test
    public void settingsReachThePlayer() throws Throwable {
        // Rotation 3 reaches the player as 90, and mode 2 as -1, so the module maps these values
        // rather than passing them through. Volume and rate arrive unchanged.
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
        // Each of these fails with 110 when its argument is missing.
        String[] required = {"setRenderRotation", "setRenderMode", "setAudioPlayoutVolume", "setRate", "setToken"};
        for (String method : required) {
            page.error(M, method, "{}", 110);
        }
    }

    @Test
    public void snapshotWritesAPng() throws Throwable {
        page.ok(M, "startPlay", PLAY);
        // The PNG is expected under filesDir/vod, the folder set by init in setUp.
        JsPage.assertPngSnapshot(page.ok(M, "snapshot", "{}"), page.activity.getFilesDir() + "/vod");
    }

    @Test
    public void bitratesAndTheSizeOfTheChosenOne() throws Throwable {
        // One entry per EXT-X-STREAM-INF, indexed 0 to 2 in playlist order. Width and height come
        // from RESOLUTION, or 0 where it is absent, as in the audio variant. The bitrate comes
        // from BANDWIDTH, not AVERAGE-BANDWIDTH=1, and the comma inside the quoted CODECS value
        // must not split the attributes.
        page.ok(M, "startPlay", hls());
        JSONArray list = page.ok(M, "getSupportedBitrates", "{}").getJSONArray("bitrateList");
        assertEquals(3, list.length());
        int[][] expected = {{0, 640, 360, 800000}, {1, 1280, 720, 1600000}, {2, 0, 0, 64000}};
        for (int i = 0; i < expected.length; i++) {
            JSONObject item = list.getJSONObject(i);
            int[] actual = {item.getInt("index"), item.getInt("width"), item.getInt("height"), item.getInt("bitrate")};
            assertArrayEquals(expected[i], actual);
        }
        // Choosing index 1 makes getWidth and getHeight report that variant's 1280×720. Index 2
        // has no RESOLUTION, so its width is 0.
        page.ok(M, "setBitrateIndex", "{index:1}");
        assertEquals(1, page.ok(M, "getBitrateIndex", "{}").getInt("index"));
        assertEquals(1280, page.ok(M, "getWidth", "{}").getInt("width"));
        assertEquals(720, page.ok(M, "getHeight", "{}").getInt("height"));
        page.ok(M, "setBitrateIndex", "{index:2}");
        assertEquals(0, page.ok(M, "getWidth", "{}").getInt("width"));
        assertEquals("index参数为必填", page.error(M, "setBitrateIndex", "{}", 110));
    }

    /** Plays a master playlist of three variants; the first has segments of 4, 2.5 and 3 s, the second missing. */
    private String hls() throws Exception {
        File root = folder.getRoot();
        // Three variants: 640×360 at 800000, 1280×720 at 1600000, and an audio-only entry at 64000
        // with no resolution.
        write(root, "master.m3u8", "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360\nlow/index.m3u8\n"
                + "#EXT-X-STREAM-INF:AVERAGE-BANDWIDTH=1,BANDWIDTH=1600000,CODECS=\"avc1.4d401f,mp4a.40.2\","
                + "RESOLUTION=1280x720\nhigh.m3u8\n#EXT-X-STREAM-INF:BANDWIDTH=64000\naudio.m3u8\n");
        write(root, "low/index.m3u8", "#EXTM3U\n#EXTINF:4.0,\na.ts\n#EXTINF:2.5,\nb.ts\n#EXTINF:3,\nc.ts\n#EXT-X-ENDLIST\n");
        write(root, "low/a.ts", "a");
        write(root, "low/c.ts", "c");
        // The url is a file URI to the master playlist, built into the same startPlay arguments as
        // PLAY.
        return "{rect:{w:64,h:36}, url:'" + new File(root, "master.m3u8").toURI() + "'}";
    }

    private static void write(File root, String name, String text) throws Exception {
        File file = new File(root, name);
        // Creating the parent first lets names with a folder, such as low/a.ts, be written.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
