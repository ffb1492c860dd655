/*
 * Unit tests for the player, pusher and VOD data models, run under Robolectric so Bitmap and file
 * work behave as on Android. The mapping tests give each hy* method code/expected pairs, including
 * the first code past each table and negative codes. The record tests check that a result's video
 * file is moved and its code is mapped. The image tests check the chosen format by reading the
 * first bytes of each written file.
 */
package com.garviren.tencentlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.ugc.TXRecordCommon;

import java.io.File;
import java.nio.file.Files;
import java.util.function.IntUnaryOperator;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataModelTest {

    /**
     * Gives each test fresh directories, which are deleted after it runs, so written files never
     * carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** pairs: value given, value expected, and so on. */
    private static void assertMaps(String name, IntUnaryOperator map, int... pairs) {
        // Pairs are read two at a time; an odd count would make pairs[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) {
            // The message names the method and its input, e.g. "vod mode(2)", so a failure shows
            // which pair broke.
            assertEquals(name + "(" + pairs[i] + ")", pairs[i + 1], map.applyAsInt(pairs[i]));
        }
    }

    @Test
    public void playerMappingsAtAndPastTheirEnds() {
        RYLivePlayerDataModel live = new RYLivePlayerDataModel();
        // Player rotation codes 0 to 3 give 0, 270, 180 and 90; 4 and -1 give -1.
        assertMaps("live rotation", live::hyRenderRotation, 0, 0, 1, 270, 2, 180, 3, 90, 4, -1, -1, -1);
        assertMaps("live mode", live::hyRenderMode, 0, 0, 1, 1, 2, -1);
        assertMaps("live route", live::hyAudioRoute, 0, 0, 1, 1, 2, -1);
        // Only code 1 is a valid record type; 0 and 2 both give -1.
        assertMaps("live record", live::hyRecordType, 1, 1, 0, -1, 2, -1);
        RYVodPlayerDataModel vod = new RYVodPlayerDataModel();
        assertMaps("vod rotation", vod::hyRenderRotation, 0, 0, 1, 270, 2, 180, 3, 90, 4, -1);
        assertMaps("vod mode", vod::hyRenderMode, 0, 0, 1, 1, 2, -1);
        assertMaps("vod player type", vod::hyPlayerType, 0, 0, 1, 1, 2, -1, -1, -1);
    }

    @Test
    public void pusherMappingsAtAndPastTheirEnds() {
        RYLivePusherDataModel m = new RYLivePusherDataModel();
        // Out of range, resolution falls back to 0 instead of -1: 4 gives 0, while 3 gives 30.
        assertMaps("resolution", m::hyVideoResolution, 0, 0, 2, 2, 3, 30, 4, 0);
        assertMaps("sample rate", m::hyAudioSampleRate, 0, 8000, 3, 44100, 4, 48000, 5, -1);
        assertMaps("volume type", m::hyAudioVolumeType, 0, 0, 2, 2, 3, -1);
        // Quality codes are shifted up by one, so 0 gives 1 and 6 gives 7; 7 and -1 give -1.
        assertMaps("quality", m::hyVideoQuality, 0, 1, 6, 7, 7, -1, -1, -1);
        // Strategy maps 5 to 1, while 1 itself gives -1.
        assertMaps("strategy", m::hyAutoAdjustBitrateStrategy, 0, 0, 5, 1, 1, -1);
        // The encode option is inverted: 0 gives 1 and 1 gives 0.
        assertMaps("encode", m::hyEncodeOpt, 0, 1, 1, 0, 2, -1);
        // Like resolution, mirror falls back to 0 for 3 instead of -1.
        assertMaps("mirror", m::hyMirrorType, 0, 0, 2, 2, 3, 0);
        assertMaps("orientation", m::hyHomeOrientation, 0, 0, 3, 3, 4, -1);
        // 0, 2 and 3 give 1, 4 and 8, and 4 gives 2.
        assertMaps("custom", m::hyCustomMode, 0, 1, 2, 4, 3, 8, 4, 2);
        assertMaps("beauty", m::hyBeautyStyle, 0, 0, 1, 1, 2, 3, 3, -1);
        // Pause codes 0 to 2 give 1 to 3, and -1 also gives 3 rather than -1.
        assertMaps("pause", m::hyPauseFlag, 0, 1, 1, 2, 2, 3, -1, 3);
        // The pusher table is not the player's: here 1 gives 90 and 3 gives 270.
        assertMaps("rotation", m::hyRenderRotation, 0, 0, 1, 90, 3, 270, 4, -1);
        // These two return enum constants rather than ints, and null for codes outside the enum,
        // e.g. 7 and -1.
        assertEquals(TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_6, m.hyVoiceReverbType(6));
        assertNull(m.hyVoiceReverbType(7));
        assertEquals(TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_11, m.hyVoiceChangeType(11));
        assertNull(m.hyVoiceChangeType(-1));
    }

    @Test
    public void noBitrateItemsMakeAnEmptyList() {
        assertEquals(0, new RYVodPlayerDataModel().jsBitrateItemList(null).length());
    }

    /**
     * The fixed descMsg "m" lets the test check that the message is passed through unchanged.
     */
    private static TXRecordCommon.TXRecordResult record(int code, String video, String cover) {
        TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        result.retCode = code;
        result.descMsg = "m";
        result.videoPath = video;
        result.coverPath = cover;
        return result;
    }

    @Test
    public void recordResultsMoveTheirFilesAndMapTheirCodes() throws Exception {
        RYLivePlayerDataModel live = new RYLivePlayerDataModel();
        String docPath = folder.newFolder("doc").getPath();
        live.setPath(docPath);
        File video = folder.newFile("clip.mp4");
        // An SDK code of -1 is expected to come back as 1, and the video to move into
        // docPath/record under its own name, leaving no file at the old path.
        JSONObject result = live.jsRecordResult(record(-1, video.getPath(), ""));
        assertEquals(1, result.getInt("retCode"));
        assertEquals("m", result.getString("descMsg"));
        assertEquals(docPath + "/record/clip.mp4", result.getString("videoPath"));
        assertTrue(new File(docPath, "record/clip.mp4").exists());
        assertFalse(video.exists());
        // An empty cover path gives an empty coverImage.
        assertEquals("", result.getString("coverImage"));
        // A null video path gives "" instead of a NullPointerException.
        assertEquals("", live.jsRecordResult(record(0, null, null)).getString("videoPath"));
        // SDK code, then expected code: 0 gives 0, -2 gives 2, and 3 gives -1.
        int[] codes = {0, 0, -2, 2, 3, -1};
        for (int i = 0; i < codes.length; i += 2) {
            assertEquals(codes[i + 1], live.jsRecordResult(record(codes[i], "", "")).getInt("retCode"));
        }
        // The pusher's result passes the SDK's paths and code through.
        JSONObject pushed = new RYLivePusherDataModel().jsRecordResult(record(-2, "/v.mp4", "/c.jpg"));
        assertEquals(-2, pushed.getInt("retCode"));
        assertEquals("/v.mp4", pushed.getString("videoPath"));
        assertEquals("/c.jpg", pushed.getString("coverPath"));
    }

    /**
     * Only the first two bytes are needed; a file shorter than two bytes would throw here.
     */
    private static byte[] head(String path) throws Exception {
        byte[] bytes = Files.readAllBytes(new File(path).toPath());
        return new byte[]{bytes[0], bytes[1]};
    }

    @Test
    public void imagesTakeTheirFormatFromTheirName() throws Exception {
        // The pixel content does not matter; only the header of each written file is checked.
        Bitmap image = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        RYLivePlayerDataModel live = new RYLivePlayerDataModel();
        live.setPath(folder.newFolder("live").getPath());
        RYLivePusherDataModel pusher = new RYLivePusherDataModel();
        pusher.setPath(folder.newFolder("pusher").getPath());
        RYVodPlayerDataModel vod = new RYVodPlayerDataModel();
        vod.setPath(folder.newFolder("vod").getPath());
        // Each JPEG must start with 0xFF 0xD8; the names cover upper and lower case, both
        // extensions, and a name with a subdirectory.
        String[] jpegs = {live.jsImage(image, "a.jpeg"), pusher.jsImage(image, "a.JPEG"), vod.jsImage(image, "s/a.jpeg"),
                live.jsImage(image, "c.jpg"), pusher.jsImage(image, "c.JPG"), vod.jsImage(image, "c.jpg")};
        for (String path : jpegs) {
            assertEquals(path, (byte) 0xFF, head(path)[0]);
            assertEquals(path, (byte) 0xD8, head(path)[1]);
        }
        // Each PNG must start with 0x89 'P'; the same check covers mixed-case "png" and the names
        // whose extension is other or missing.
        String[] pngs = {live.jsImage(image, "b.PNG"), pusher.jsImage(image, "b.png"), vod.jsImage(image, "b.Png"),
                live.jsImage(image, "d.bmp"), pusher.jsImage(image, "d"), vod.jsImage(image, "d.gif")};
        for (String path : pngs) {
            assertEquals(path, (byte) 0x89, head(path)[0]);
            assertEquals(path, (byte) 'P', head(path)[1]);
        }
    }
}
