// Stand-in for Tencent's LiteAV SDK, which cannot run on a JVM: plain, it decodes, captures and sends nothing.
package com.tencent.rtmp;

public class TXBitrateItem {
    public int index;
    public int width;
    public int height;
    public int bitrate;
}
