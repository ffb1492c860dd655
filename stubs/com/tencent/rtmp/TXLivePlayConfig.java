// Stand-in for Tencent's LiteAV SDK, which cannot run on a JVM: plain, it decodes, captures and sends nothing.
package com.tencent.rtmp;

/**
 * Each setter only stores its argument in a public field, with no range check, and nothing in this
 * file acts on the stored values.
 */
public class TXLivePlayConfig {
    public boolean enableMessage;
    public boolean autoAdjustCacheTime;
    public float minAutoAdjustCacheTime;
    public float maxAutoAdjustCacheTime;
    public float cacheTime;
    public int videoBlockThreshold;
    public int connectRetryCount;
    public int connectRetryInterval;
    public boolean enableAEC;
    public boolean enableMetaData;
    public String flvSessionKey;

    public void setEnableMessage(boolean enable) {
        enableMessage = enable;
    }

    public void setAutoAdjustCacheTime(boolean enable) {
        autoAdjustCacheTime = enable;
    }

    public void setMinAutoAdjustCacheTime(float time) {
        minAutoAdjustCacheTime = time;
    }

    public void setMaxAutoAdjustCacheTime(float time) {
        maxAutoAdjustCacheTime = time;
    }

    public void setCacheTime(float time) {
        cacheTime = time;
    }

    public void setVideoBlockThreshold(int threshold) {
        videoBlockThreshold = threshold;
    }

    public void setConnectRetryCount(int count) {
        connectRetryCount = count;
    }

    public void setConnectRetryInterval(int interval) {
        connectRetryInterval = interval;
    }

    public void enableAEC(boolean enable) {
        enableAEC = enable;
    }

    public void setEnableMetaData(boolean enable) {
        enableMetaData = enable;
    }

    public void setFlvSessionKey(String key) {
        flvSessionKey = key;
    }
}
