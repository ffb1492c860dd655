// Stand-in for Tencent's LiteAV SDK, which cannot run on a JVM: plain, it decodes, captures and sends nothing.
// Its camera is a stand-in with a zoom of 1 to 5, and nothing is pushed: the licence can't be verified here.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;

/**
 * Stores each setting in a public field instead of driving a camera or encoder, and the preview is
 * reported opened with event 1003 without any capture; unlike the SDK, a push that starts sends
 * nothing.
 */
public class TXLivePusher {

    private static final int MAX_ZOOM = 5;

    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bitmap);
    }

    public interface ITXAudioVolumeEvaluationListener {
        void onAudioVolumeEvaluationNotify(int volume);
    }

    private ITXLivePushListener listener;
    private TXCloudVideoView previewView;
    public TXLivePushConfig config;
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private final TXAudioEffectManager audioEffectManager = new TXAudioEffectManager();
    public int videoQuality;
    public boolean adjustBitrate;
    public boolean frontCamera = true;
    public boolean mirror;
    public int renderRotation;
    public boolean flashLight;
    public int zoom = 1;
    public float focusX;
    public float focusY;
    public float exposureCompensation;
    public boolean mute;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public int startCameraPreview(TXCloudVideoView view) {
        previewView = view;
        Events.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPushEvent(1003, new Bundle());
                }
            }
        });
        return 0;
    }

    public int stopCameraPreview(boolean isNeedClearLastImg) {
        previewView = null;
        return 0;
    }

    public int startPusher(String url) {
        if (!TXLiveBase.getInstance().isLicenceVerified()) {
            return -5;
        }
        return 0;
    }

    public void pausePusher() {
    }

    public void resumePusher() {
    }

    public void stopPusher() {
    }

    /**
     * Always false, even after startPusher returns 0, so sendMessageEx is always false as well.
     */
    public boolean isPushing() {
        return false;
    }

    public boolean sendMessageEx(byte[] message) {
        return isPushing();
    }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
        videoQuality = quality;
        this.adjustBitrate = adjustBitrate;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public boolean setMirror(boolean mirror) {
        this.mirror = mirror;
        return true;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public boolean turnOnFlashLight(boolean enable) {
        flashLight = enable;
        return true;
    }

    public int getMaxZoom() {
        return MAX_ZOOM;
    }

    public boolean setZoom(int value) {
        if (value < 1 || value > MAX_ZOOM) {
            return false;
        }
        zoom = value;
        return true;
    }

    public void setFocusPosition(float x, float y) {
        focusX = x;
        focusY = y;
    }

    public void setExposureCompensation(float value) {
        exposureCompensation = value;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setAudioVolumeEvaluationListener(ITXAudioVolumeEvaluationListener listener) {
    }

    public void enableAudioVolumeEvaluation(int interval) {
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
    }

    /**
     * Returns 0 but records nothing, and no record listener is ever called.
     */
    public int startRecord(String videoFilePath) {
        return 0;
    }

    public void stopRecord() {
    }

    public void snapshot(final ITXSnapshotListener snapshotListener) {
        Events.post(new Runnable() {
            @Override
            public void run() {
                snapshotListener.onSnapshot(Events.blank(previewView));
            }
        });
    }
}
