// Stand-in for Tencent's LiteAV SDK, which cannot run on a JVM: plain, it decodes, captures and sends nothing.
// What the players and the pusher share: events reach listeners later on the main thread, as on a
// device, and a snapshot is a blank picture the size of the view.
package com.tencent.rtmp;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

class Events {

    private static final Handler main = new Handler(Looper.getMainLooper());

    static void post(Runnable event) {
        main.post(event);
    }

    static void snapshot(final TXLivePlayer.ITXSnapshotListener listener, final View view) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSnapshot(blank(view));
            }
        });
    }

    static Bitmap blank(View view) {
        ViewGroup.LayoutParams params = view == null ? null : view.getLayoutParams();
        int w = params == null ? 1 : Math.max(1, params.width);
        int h = params == null ? 1 : Math.max(1, params.height);
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }
}
