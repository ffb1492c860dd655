// Stand-in for the APICloud engine's UZModuleContext: one JS call's arguments, and the way back for
// its replies, which go to the host's callback.
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

import org.json.JSONObject;

public class UZModuleContext {

    /** Hears each reply; deleteCallback false keeps the JS callback alive for later replies. */
    public interface Callback {
        void onReply(boolean success, JSONObject json, boolean deleteCallback);
    }

    private final JSONObject args;
    private final Context context;
    private final Callback callback;

    public UZModuleContext(JSONObject args, Context context, Callback callback) {
        this.args = args;
        this.context = context;
        this.callback = callback;
    }

    public Context getContext() {
        return context;
    }

    public boolean isNull(String name) {
        return args.isNull(name);
    }

    public String optString(String name) {
        return args.optString(name);
    }

    public String optString(String name, String fallback) {
        return args.optString(name, fallback);
    }

    public int optInt(String name) {
        return args.optInt(name);
    }

    public long optLong(String name) {
        return args.optLong(name);
    }

    public double optDouble(String name) {
        return args.optDouble(name);
    }

    public boolean optBoolean(String name) {
        return args.optBoolean(name);
    }

    public boolean optBoolean(String name, boolean fallback) {
        return args.optBoolean(name, fallback);
    }

    public JSONObject optJSONObject(String name) {
        return args.optJSONObject(name);
    }

    public void success(JSONObject json, boolean deleteCallback) {
        callback.onReply(true, json, deleteCallback);
    }

    public void success(JSONObject json) {
        success(json, true);
    }

    public void error(JSONObject json) {
        callback.onReply(false, json, true);
    }
}
