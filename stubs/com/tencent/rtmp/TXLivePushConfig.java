// Stand-in for Tencent's LiteAV SDK, which cannot run on a JVM: plain, it decodes, captures and sends nothing.
package com.tencent.rtmp;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Each setter only copies its arguments into public fields, with no range or null check, and
 * nothing in this file acts on them.
 */
public class TXLivePushConfig {
    public int homeOrientation;
    public boolean touchFocus;
    public boolean enableZoom;
    public Bitmap watermark;
    public int watermarkX;
    public int watermarkY;
    public int watermarkWidth;
    public int localVideoMirrorType;
    public int pauseTime;
    public int pauseFps;
    public Bitmap pauseImg;
    public int pauseFlag;
    public int videoResolution;
    public int videoFPS;
    public int videoEncodeGop;
    public int videoBitrate;
    public boolean autoAdjustBitrate;
    public int autoAdjustStrategy;
    public int maxVideoBitrate;
    public int minVideoBitrate;
    public int audioSampleRate;
    public int audioChannels;
    public boolean audioEarMonitoring;
    public boolean pureAudioPush;
    public boolean screenCaptureAutoRotate;
    public boolean highResolutionCaptureMode;
    public boolean videoEncoderXMirror;
    public int connectRetryCount;
    public int connectRetryInterval;
    public int customModeType;
    public boolean enableAEC;
    public boolean enableANS;
    public boolean enableAGC;
    public int volumeType;
    public int hardwareAcceleration;
    public boolean videoHardEncoderMainProfile;
    public HashMap<String, String> metaData;

    public void setHomeOrientation(int orientation) {
        homeOrientation = orientation;
    }

    public void setTouchFocus(boolean touchFocus) {
        this.touchFocus = touchFocus;
    }

    public void setEnableZoom(boolean enableZoom) {
        this.enableZoom = enableZoom;
    }

    public void setWatermark(Bitmap bitmap, int x, int y) {
        watermark = bitmap;
        watermarkX = x;
        watermarkY = y;
    }

    /**
     * Stores the same three fields as the three-argument form, then the width; the three-argument
     * form leaves any earlier watermarkWidth unchanged.
     */
    public void setWatermark(Bitmap bitmap, int x, int y, int width) {
        setWatermark(bitmap, x, y);
        watermarkWidth = width;
    }

    public void setLocalVideoMirrorType(int type) {
        localVideoMirrorType = type;
    }

    public void setPauseImg(int time, int fps) {
        pauseTime = time;
        pauseFps = fps;
    }

    public void setPauseImg(Bitmap bitmap) {
        pauseImg = bitmap;
    }

    public void setPauseFlag(int flag) {
        pauseFlag = flag;
    }

    public void setVideoResolution(int resolution) {
        videoResolution = resolution;
    }

    public void setVideoFPS(int fps) {
        videoFPS = fps;
    }

    public void setVideoEncodeGop(int gop) {
        videoEncodeGop = gop;
    }

    public void setVideoBitrate(int bitrate) {
        videoBitrate = bitrate;
    }

    public void setAutoAdjustBitrate(boolean enable) {
        autoAdjustBitrate = enable;
    }

    public void setAutoAdjustStrategy(int strategy) {
        autoAdjustStrategy = strategy;
    }

    public void setMaxVideoBitrate(int bitrate) {
        maxVideoBitrate = bitrate;
    }

    public void setMinVideoBitrate(int bitrate) {
        minVideoBitrate = bitrate;
    }

    public void setAudioSampleRate(int rate) {
        audioSampleRate = rate;
    }

    public void setAudioChannels(int channels) {
        audioChannels = channels;
    }

    public void enableAudioEarMonitoring(boolean enable) {
        audioEarMonitoring = enable;
    }

    public void enablePureAudioPush(boolean enable) {
        pureAudioPush = enable;
    }

    public void enableScreenCaptureAutoRotate(boolean enable) {
        screenCaptureAutoRotate = enable;
    }

    public void enableHighResolutionCaptureMode(boolean enable) {
        highResolutionCaptureMode = enable;
    }

    public void setVideoEncoderXMirror(boolean mirror) {
        videoEncoderXMirror = mirror;
    }

    public void setConnectRetryCount(int count) {
        connectRetryCount = count;
    }

    public void setConnectRetryInterval(int interval) {
        connectRetryInterval = interval;
    }

    public void setCustomModeType(int type) {
        customModeType = type;
    }

    public void enableAEC(boolean enable) {
        enableAEC = enable;
    }

    public void enableANS(boolean enable) {
        enableANS = enable;
    }

    public void enableAGC(boolean enable) {
        enableAGC = enable;
    }

    public void setVolumeType(int type) {
        volumeType = type;
    }

    public void setHardwareAcceleration(int encodeOpt) {
        hardwareAcceleration = encodeOpt;
    }

    public void enableVideoHardEncoderMainProfile(boolean enable) {
        videoHardEncoderMainProfile = enable;
    }

    public void setMetaData(HashMap<String, String> metaData) {
        this.metaData = metaData;
    }
}
