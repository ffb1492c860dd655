// Stand-in for Tencent's LiteAV SDK, which cannot run on a JVM: plain, it decodes, captures and sends nothing.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
