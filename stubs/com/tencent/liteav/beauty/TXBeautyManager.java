// Stand-in for Tencent's LiteAV SDK, which cannot run on a JVM: plain, it decodes, captures and sends nothing.
// Its callers sit behind the licence gate; it only takes their values.
package com.tencent.liteav.beauty;

import android.graphics.Bitmap;

public class TXBeautyManager {

    public void setBeautyStyle(int style) {
    }

    public void setBeautyLevel(float level) {
    }

    public void setWhitenessLevel(float level) {
    }

    public void setRuddyLevel(float level) {
    }

    public void setFilter(Bitmap image) {
    }

    public void setFilterStrength(float strength) {
    }

    public void enableSharpnessEnhancement(boolean enable) {
    }
}
