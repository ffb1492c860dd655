// Stand-in for Tencent's LiteAV SDK, which cannot run on a JVM: plain, it decodes, captures and sends nothing.
package com.tencent.rtmp;

import java.util.Map;

/**
 * Each setter only stores its value in the matching public field, and the stub player never reads
 * them, whereas the SDK applies these settings during playback.
 */
public class TXVodPlayConfig {
    public int connectRetryCount;
    public int connectRetryInterval;
    public int timeout;
    public String cacheFolderPath;
    public int maxCacheItems;
    public int playerType;
    public Map<String, String> headers;
    public boolean enableAccurateSeek;
    public boolean autoRotate;
    public boolean smoothSwitchBitrate;
    public int progressInterval;
    public float maxBufferSize;
    public String cacheMp4ExtName;

    public void setConnectRetryCount(int count) {
        connectRetryCount = count;
    }

    public void setConnectRetryInterval(int interval) {
        connectRetryInterval = interval;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setCacheFolderPath(String path) {
        cacheFolderPath = path;
    }

    public void setMaxCacheItems(int items) {
        maxCacheItems = items;
    }

    public void setPlayerType(int type) {
        playerType = type;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setEnableAccurateSeek(boolean enable) {
        enableAccurateSeek = enable;
    }

    public void setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
    }

    public void setSmoothSwitchBitrate(boolean smooth) {
        smoothSwitchBitrate = smooth;
    }

    public void setProgressInterval(int interval) {
        progressInterval = interval;
    }

    public void setMaxBufferSize(float size) {
        maxBufferSize = size;
    }

    public void setCacheMp4ExtName(String name) {
        cacheMp4ExtName = name;
    }
}
