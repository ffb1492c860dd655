// Stand-in for Tencent's LiteAV SDK, which cannot run on a JVM: plain, it decodes, captures and sends nothing.
package com.tencent.rtmp;

import android.content.Context;

public class TXLiveBase {

    private static final TXLiveBase instance = new TXLiveBase();
    public static String appId;
    public String licenceUrl;
    public String licenceKey;

    public static TXLiveBase getInstance() {
        return instance;
    }

    public static void setAppID(String id) {
        appId = id;
    }

    public void setLicence(Context context, String url, String key) {
        licenceUrl = url;
        licenceKey = key;
    }

    /** The licence server can't be reached from here and its stand-in always refuses. */
    boolean isLicenceVerified() {
        return false;
    }
}
