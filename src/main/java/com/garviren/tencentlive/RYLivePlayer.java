/*
 * Exposes a live-stream player to JavaScript: each jsmethod_ method reads its arguments from a
 * UZModuleContext, drives one TXLivePlayer, and replies through the helpers at the end, with
 * {status:true} on success and {code,msg} on error. init must run first, because it builds the
 * player, its TXLivePlayConfig and the data model that the other methods use. init can also run a
 * server auth whose result sets the static isAuth flag, and many methods reject with code 110
 * while that flag is false. startPlay puts a TXCloudVideoView in the window and may fetch a play
 * url on a worker thread, waiting until UtilHandler stores it in static fields. Listener methods
 * keep their context and forward SDK events to it as JSON objects that carry an eventType.
 */
package com.garviren.tencentlive;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The host creates this module per web view. Its player, view and config are instance fields,
 * while the auth flags and the fetched url sit in static fields that every instance shares.
 */
public class RYLivePlayer extends UZModule {
    /**
     * UtilHandler sets this to true once the auth result arrives, and init polls it every 100 ms,
     * going on only after it is true.
     */
    public static Boolean isCheckAuth = false;
    /**
     * Message.what value for an auth result. UtilHandler switches on it, so it must differ from
     * updateUrl (2).
     */
    public static final int updateCheckAuth = 1;
    /**
     * Flag for the url hand-off in startPlay. It is reset to false before each fetch and set to
     * true by UtilHandler after url is stored.
     */
    private static Boolean isUrl = false;
    /**
     * Holds the last play url fetched from the server. startPlay reads it only after isUrl turns
     * true.
     */
    private static String url = "";
    public static final int updateUrl = 2;
    /**
     * Gate for the sdk-token methods. It stays false until a server auth in init returns true, and
     * an init without isServerAuth sets it back to false.
     */
    private static Boolean isAuth = false;
    /**
     * Null until init runs and again after destroy. Only init and destroy test it for null, so any
     * other call needs init first.
     */
    private TXLivePlayer mLivePlayer;
    /**
     * The view the player renders into. startPlay replaces it on each call, and updatePlayerView
     * moves or raises it.
     */
    private TXCloudVideoView mLivePlayerView;
    private TXLivePlayConfig mLivePlayConfig;
    private ITXLivePlayListener mLivePlayerListener;
    private TXLivePlayer.ITXAudioVolumeEvaluationListener mVolumeEvaluationListener;
    private TXRecordCommon.ITXVideoRecordListener mRecordListener;

    public RYLivePlayer(UZWebView webView) {
        super(webView);
    }

    /**
     * JS callback for play events. Null means events are dropped, because each handled event case
     * returns when it is null.
     */
    UZModuleContext mLivePlayerListenCallback;
    /**
     * JS callback for volume reports. Null after removeVolumeEvaluationListener, and the listener
     * then returns without sending anything.
     */
    UZModuleContext mVolumeEvaluationListenCallback;
    /**
     * JS callback for record events. Null after removeRecordListener, and all three record
     * callbacks then return early.
     */
    UZModuleContext mRecordListenCallback;
    private RYLivePlayerDataModel dataModel;
    /**
     * Built during construction from context(), which must be an Activity for the cast to hold. It
     * receives the auth and url results handed over by the worker threads.
     */
    private UtilHandler handler = new UtilHandler((Activity) context());


    /**
     * Asks for permissions, optionally runs the server auth, then builds a fresh data model,
     * config and player from the arguments and replies {status:true}. checkPermission only sends a
     * request that is answered later, and its return value is not used here.
     */
    public void jsmethod_init(final UZModuleContext moduleContext) {
        checkPermission();
        // A missing isServerAuth counts as false, so only an explicit true starts the server
        // check.
        Boolean isServerAuth = !moduleContext.isNull("isServerAuth") && moduleContext.optBoolean("isServerAuth");
        if (isServerAuth) {
            // Without pullKey the call ends here with code 110, before any player is created, so
            // the state of an earlier init is kept.
            if (moduleContext.isNull("pullKey")) {
                callbackParam(moduleContext, "启用isServerAuth设置时pullKey参数为必填");
                return;
            }
            String pullKey = moduleContext.optString("pullKey");
            String packageName = context().getPackageName();
            // The auth request body holds the caller's pullKey, this app's package name and the
            // fixed module name live.
            final org.json.JSONObject params = new org.json.JSONObject();
            try {
                params.put("pullKey", pullKey);
                params.put("packageName", packageName);
                params.put("module", "live");
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
            // The auth call runs on a new thread and posts its Boolean result to handler as an
            // updateCheckAuth message. handleMessage stores that result in isAuth and then sets
            // isCheckAuth.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Boolean status = RYLiveUtils.getInstance().checkAuth("/app/live/auth", params);
                    Message message = new Message();
                    message.obj = status;
                    message.what = updateCheckAuth;
                    handler.sendMessage(message);
                }
            }).start();
            // Blocks the calling thread, sleeping 100 ms per round, until isCheckAuth is true. An
            // interrupt is printed and the wait goes on.
            while (isCheckAuth == false) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Without server auth every isAuth-gated method rejects with code 110, even if an
            // earlier init had passed the check.
            isAuth = false;
        }

        // Everything below replaces the data model, config and player from any earlier init, whose
        // play is stopped. Listeners set before this call stay attached to the old player.
        dataModel = new RYLivePlayerDataModel();
        mLivePlayConfig = new TXLivePlayConfig();
        if (mLivePlayer != null) mLivePlayer.stopPlay(true);
        mLivePlayer = new TXLivePlayer(context());
        // Each config key below is applied only when present, so absent keys keep whatever a new
        // TXLivePlayConfig holds.
        if (!moduleContext.isNull("enableMessage")) {
            Boolean enableMessage = moduleContext.optBoolean("enableMessage");
            mLivePlayConfig.setEnableMessage(enableMessage);
        }
        // Cache presets, in seconds: 0 auto-adjusts between 1 and 5, 1 pins both bounds at 1, and
        // 2 turns auto-adjust off with both bounds at 5. Any other value leaves the config as
        // built.
        if (!moduleContext.isNull("mode")) {
            int mode = moduleContext.optInt("mode");
            switch (mode) {
                case 0:
                    mLivePlayConfig.setAutoAdjustCacheTime(true);
                    mLivePlayConfig.setMinAutoAdjustCacheTime(1f);
                    mLivePlayConfig.setMaxAutoAdjustCacheTime(5f);
                    break;
                case 1://极速
                    mLivePlayConfig.setAutoAdjustCacheTime(true);
                    mLivePlayConfig.setMinAutoAdjustCacheTime(1f);
                    mLivePlayConfig.setMaxAutoAdjustCacheTime(1f);
                    break;
                case 2://流畅
                    mLivePlayConfig.setAutoAdjustCacheTime(false);
                    mLivePlayConfig.setMinAutoAdjustCacheTime(5f);
                    mLivePlayConfig.setMaxAutoAdjustCacheTime(5f);
                    break;
                default:
                    break;
            }
        }
        // The keys below are applied after mode, so each one overrides its preset. For example,
        // mode 1 with maxAutoAdjustCacheTime 3 ends with auto-adjust on, min 1 and max 3.
        if (!moduleContext.isNull("cacheTime")) {
            int cacheTime = moduleContext.optInt("cacheTime");
            mLivePlayConfig.setCacheTime(cacheTime);
        }
        // An explicit bAutoAdjustCacheTime wins over the mode preset; mode 2 with this key set to
        // true ends with auto-adjust on at 5 and 5.
        if (!moduleContext.isNull("bAutoAdjustCacheTime")) {
            Boolean bAutoAdjustCacheTime = moduleContext.optBoolean("bAutoAdjustCacheTime");
            mLivePlayConfig.setAutoAdjustCacheTime(bAutoAdjustCacheTime);
        }
        if (!moduleContext.isNull("maxAutoAdjustCacheTime")) {
            int maxAutoAdjustCacheTime = moduleContext.optInt("maxAutoAdjustCacheTime");
            mLivePlayConfig.setMaxAutoAdjustCacheTime(maxAutoAdjustCacheTime);
        }
        if (!moduleContext.isNull("minAutoAdjustCacheTime")) {
            int minAutoAdjustCacheTime = moduleContext.optInt("minAutoAdjustCacheTime");
            mLivePlayConfig.setMinAutoAdjustCacheTime(minAutoAdjustCacheTime);
        }
        if (!moduleContext.isNull("videoBlockThreshold")) {
            int videoBlockThreshold = moduleContext.optInt("videoBlockThreshold");
            mLivePlayConfig.setVideoBlockThreshold(videoBlockThreshold);
        }
        if (!moduleContext.isNull("connRetryCount")) {
            int connRetryCount = moduleContext.optInt("connRetryCount");
            mLivePlayConfig.setConnectRetryCount(connRetryCount);
        }
        if (!moduleContext.isNull("connRetryInterval")) {
            int connRetryInterval = moduleContext.optInt("connRetryInterval");
            mLivePlayConfig.setConnectRetryInterval(connRetryInterval);
        }
        if (!moduleContext.isNull("enableAEC")) {
            Boolean enableAEC = moduleContext.optBoolean("enableAEC");
            mLivePlayConfig.enableAEC(enableAEC);
        }
        if (!moduleContext.isNull("enableMessage")) {
            Boolean enableMessage = moduleContext.optBoolean("enableMessage");
            mLivePlayConfig.setEnableMessage(enableMessage);
        }
        if (!moduleContext.isNull("enableMetaData")) {
            Boolean enableMetaData = moduleContext.optBoolean("enableMetaData");
            mLivePlayConfig.setEnableMetaData(enableMetaData);
        }
        // flvSessionKey is passed as given, and an empty string is still applied because only a
        // null key is skipped.
        if (!moduleContext.isNull("flvSessionKey")) {
            String flvSessionKey = moduleContext.optString("flvSessionKey");
            mLivePlayConfig.setFlvSessionKey(flvSessionKey);
        }
        String path = makeRealPath(moduleContext.optString("docPath", "fs://tencentLivePlayer"));
        dataModel.setPath(path);
        // The reply goes out only after the whole config is built and the auth wait, if any, has
        // ended.
        callbackSucc(moduleContext);
    }

    /////////播放器监听设置
    public void jsmethod_setLivePlayerListener(UZModuleContext moduleContext) {
        // Keeps this context as the event target and attaches a new play listener, so init must
        // run first. The context first gets {status:true}, then one JSON object per handled event,
        // each sent with false as the second argument, as every listener reply in this class is.
        mLivePlayerListenCallback = moduleContext;
        mLivePlayerListener = new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                // 获取bundle内的参数信息
                org.json.JSONObject jsparam = new org.json.JSONObject();
                // Every key of the SDK bundle is copied as-is into param, so callers see the raw
                // event fields next to any named ones.
                Set<String> keys = param.keySet();
                for (String key: keys) {
                    try {
                        jsparam.put(key, param.get(key));
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                }
                org.json.JSONObject ret = new org.json.JSONObject();
                // Only the listed events are forwarded; any other code falls to default and is
                // dropped. Each case builds {eventType, param} plus any extra fields it lists.
                switch (event) {
                    case TXLiveConstants.PLAY_EVT_CONNECT_SUCC://连接成功
                        if (mLivePlayerListenCallback == null) {return;}
                        try {
                            ret.put("eventType", "onConnectSuccessEvt");
                            ret.put("param", jsparam);
                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                        }
                        mLivePlayerListenCallback.success(ret, false);
                        break;
                    case TXLiveConstants.PLAY_ERR_NET_DISCONNECT://网络连接断开，且经多次重连无效
                        if (mLivePlayerListenCallback == null) {return;}
                        try {
                            ret.put("eventType", "onNetDisconnectErr");
                            ret.put("param", jsparam);
                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                        }
                        mLivePlayerListenCallback.success(ret, false);
                        break;
                    case TXLiveConstants.PLAY_EVT_GET_MESSAGE://接收到用户数据
                        if (mLivePlayerListenCallback == null) {return;}
                        // A missing or empty payload leaves msg as the empty string; any other
                        // payload is decoded as UTF-8.
                        byte[] rev = param.getByteArray(TXLiveConstants.EVT_GET_MSG);//收到用户发来的自定义消息。当enableMessage配置项为true时，才会回调该事件回来
                        String msg = "";
                        if (rev != null && rev.length > 0) {
                            try {msg = new String(rev, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            ret.put("eventType", "onGetMessageEvt");
                            ret.put("msg", msg);
                            ret.put("param", jsparam);
                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                        }
                        mLivePlayerListenCallback.success(ret, false);
                        break;
                    case TXLiveConstants.PLAY_EVT_STREAM_SWITCH_SUCC://切流成功
                        if (mLivePlayerListenCallback == null) {return;}
                        try {
                            ret.put("eventType", "onStreamSwitchSuccEvt");
                            ret.put("param", jsparam);
                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                        }
                        mLivePlayerListenCallback.success(ret, false);
                        break;
                    case TXLiveConstants.PLAY_WARNING_RECONNECT://标志正在重连，请等待
                        if (mLivePlayerListenCallback == null) {return;}
                        try {
                            ret.put("eventType", "onReconnectWarn");
                            ret.put("param", jsparam);
                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                        }
                        mLivePlayerListenCallback.success(ret, false);
                        break;
                    case TXLiveConstants.PLAY_EVT_RTMP_STREAM_BEGIN://已经连接服务器，开始拉流（仅播放RTMP时会抛送）
                        if (mLivePlayerListenCallback == null) {return;}
                        try {
                            ret.put("eventType", "onRtmpStreamBeginEvt");
                            ret.put("param", jsparam);
                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                        }
                        mLivePlayerListenCallback.success(ret, false);
                        break;
                    case TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME://网络接收到首个可渲染的视频数据包（IDR）
                        if (mLivePlayerListenCallback == null) {return;}
                        try {
                            ret.put("eventType", "onRcvFirstIFrameEvt");
                            ret.put("param", jsparam);
                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                        }
                        mLivePlayerListenCallback.success(ret, false);
                        break;
                    case TXLiveConstants.PLAY_EVT_PLAY_BEGIN://视频播放开始
                        if (mLivePlayerListenCallback == null) {return;}
                        try {
                            ret.put("eventType", "onPlayBeginEvt");
                            ret.put("param", jsparam);
                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                        }
                        mLivePlayerListenCallback.success(ret, false);
                        break;
                    case TXLiveConstants.PLAY_EVT_PLAY_END://视频播放结束
                        if (mLivePlayerListenCallback == null) {return;}
                        try {
                            ret.put("eventType", "onPlayEndEvt");
                            ret.put("param", jsparam);
                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                        }
                        mLivePlayerListenCallback.success(ret, false);
                        break;
                    case TXLiveConstants.PLAY_EVT_PLAY_LOADING://视频播放loading，如果能够恢复，之后会有BEGIN事件
                        if (mLivePlayerListenCallback == null) {return;}
                        try {
                            ret.put("eventType", "onPlayLoadingEvt");
                            ret.put("param", jsparam);
                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                        }
                        mLivePlayerListenCallback.success(ret, false);
                        break;
                    case TXLiveConstants.PLAY_EVT_START_VIDEO_DECODER://启动视频解码器
                        if (mLivePlayerListenCallback == null) {return;}
                        try {
                            ret.put("eventType", "onStartVideoDecoderEvt");
                            ret.put("param", jsparam);
                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                        }
                        mLivePlayerListenCallback.success(ret, false);
                        break;
                    case TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION://视频分辨率改变
                        if (mLivePlayerListenCallback == null) {return;}
                        try {
                            // width and height come from EVT_PARAM1 and EVT_PARAM2. They also
                            // appear inside param under those bundle keys, because the whole
                            // bundle was copied.
                            int width = param.getInt(TXLiveConstants.EVT_PARAM1);
                            int height = param.getInt(TXLiveConstants.EVT_PARAM2);
                            ret.put("eventType", "onChangeResolutionEvt");
                            ret.put("width", width);
                            ret.put("height", height);
                            ret.put("param", jsparam);
                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                        }
                        mLivePlayerListenCallback.success(ret, false);
                        break;
                    default:
                        break;
                }
            }

            // Network status callbacks are received but nothing is forwarded from them.
            @Override
            public void onNetStatus(Bundle status) {
            }
        };
        // The player is given this listener, which replaces any listener set by an earlier call,
        // and mLivePlayerListenCallback now points to the newest context.
        mLivePlayer.setPlayListener(mLivePlayerListener);
        org.json.JSONObject ret = new org.json.JSONObject();
        try {
            ret.put("status", true);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        mLivePlayerListenCallback.success(ret, false);
    }


    public void jsmethod_removeLivePlayerListener(UZModuleContext moduleContext) {
        // The callback is cleared before the listener is detached, so an event arriving in between
        // reaches a case that returns early.
        if (mLivePlayerListenCallback != null) { mLivePlayerListenCallback = null; }
        mLivePlayer.setPlayListener(null);
        callbackSucc(moduleContext);
    }

    /**
     * mLivePlayerView stays set after this, so the next startPlay removes it again before
     * inserting a new view. dataModel and the config stay until the next init.
     */
    public void jsmethod_destroy(UZModuleContext moduleContext) {
        // Play is stopped and the view taken out of the window. Any player call after this needs
        // init again to recreate the player.
        if (mLivePlayer != null) {
            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(true);
        }
        if (mLivePlayerView != null) removeViewFromCurWindow(mLivePlayerView);
        ((Activity) context()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mLivePlayer = null;
        callbackSucc(moduleContext);
    }

    /**
     * Needs rect and an earlier init. Places a fresh view, applies the config, keeps the screen
     * on, then plays from flvUrl, rtmpUrl or hlsUrl, where an empty url value asks the server for
     * one. Replies {status:true} when the SDK returns 0, and otherwise the SDK code with a
     * message.
     */
    public void jsmethod_startPlay(final UZModuleContext moduleContext) {
        if (moduleContext.isNull("rect")) {
            callbackFail(moduleContext, "rect参数为必填");
            return;
        }
        // 设置view的相关参数
        org.json.JSONObject rect = moduleContext.optJSONObject("rect");
        // x, y, w and h are each converted with UZUtility.dipToPix, and a missing member reads as
        // 0.
        int x = UZUtility.dipToPix(rect.optInt("x"));
        int y = UZUtility.dipToPix(rect.optInt("y"));
        int w = UZUtility.dipToPix(rect.optInt("w"));
        int h = UZUtility.dipToPix(rect.optInt("h"));
        // Rect values are in dp, as in updatePlayerView.
        RelativeLayout.LayoutParams apiLayoutParams = new RelativeLayout.LayoutParams(w, h);
        // Only the left and top margins are set, so the view's top-left corner sits at (x, y) in
        // its parent and w, h give its size. For example, {x:0,y:64,w:320,h:180} gives a 320 by
        // 180 box that starts 64 dp down.
        apiLayoutParams.setMargins(x, y, 0, 0);
        // Every startPlay call replaces the view of the one before. updatePlayerView and later
        // calls act on the most recent one.
        if (mLivePlayerView != null) removeViewFromCurWindow(mLivePlayerView);
        mLivePlayerView = new TXCloudVideoView(context());
        // With fixedOn, that name and fixed (false by default) go to insertViewToCurWindow;
        // without it, the view goes in with layout params alone.
        if (!moduleContext.isNull("fixedOn")) {
            String fixedOn = moduleContext.optString("fixedOn");
            Boolean fixed = moduleContext.optBoolean("fixed", false);
            insertViewToCurWindow(mLivePlayerView, apiLayoutParams, fixedOn, fixed);
        } else {
            insertViewToCurWindow(mLivePlayerView, apiLayoutParams);
        }
        // The player draws into the new view and takes the config that the last init built.
        mLivePlayer.setPlayerView(mLivePlayerView);
        mLivePlayer.setConfig(mLivePlayConfig);

        ((Activity) context()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // result stays -1 when no url key is present, and the failure branch below reports that
        // case with the empty-url message.
        Integer result = -1;
        // 判断使用哪个url
        String streamName = null;
        if (!moduleContext.isNull("streamName")) {
            streamName = moduleContext.optString("streamName");
        }

        // -1 means no time. A caller who passes -1 is treated the same way, and no time is sent to
        // the server.
        int time = -1;
        if (!moduleContext.isNull("time")) {
            time = moduleContext.optInt("time");
        }

        // 判断使用flvUrl
        if (!moduleContext.isNull("flvUrl")){
            String flvUrl = moduleContext.optString("flvUrl");
            // A non-empty flvUrl plays at once and needs no auth; only the empty form, which asks
            // the server, is gated by isAuth.
            if (flvUrl.length() > 0) {
                result = mLivePlayer.startPlay(flvUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
            } else if (flvUrl.length() == 0){
                // Returning here leaves the new view in the window and the keep-screen-on flag
                // set.
                if (!isAuth) {
                    callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
                    return;
                }

                // The request body holds streamName and time only when the caller gave them; for
                // example, streamName abc without time sends {"streamName":"abc"}.
                final org.json.JSONObject params = new org.json.JSONObject();
                if (streamName != null){
                    try {
                        params.put("streamName", streamName);
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (time != -1){
                    try {
                        params.put("time", time);
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Reset before the fetch starts, so that a true left by an earlier fetch cannot
                // end the wait below before this url arrives.
                isUrl = false;
                // The worker calls getPlayUrlWithParam on the flv endpoint and hands the string to
                // handler, which stores it in url and then sets isUrl.
                new Thread(new Runnable(){
                    @Override
                    public void run() {
                        String liveUrl = RYLiveUtils.getInstance().getPlayUrlWithParam("/app/live/getflvurl", params);
                        Message message = new Message();
                        message.obj = liveUrl;
                        message.what = updateUrl;
                        handler.dispatchMessage(message);
                    }
                }).start();
                // Same 100 ms polling as init. Play starts with whatever string the handler
                // stored, and the SDK's return code decides the reply.
                while (isUrl == false) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                result = mLivePlayer.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
            }
        }

        // 判断使用rtmpUrl结果赋值给result
        if (!moduleContext.isNull("rtmpUrl")){
            // Unlike flvUrl, rtmpUrl needs auth even when a url is given.
            if (!isAuth) {
                callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
                return;
            }

            String rtmpUrl = moduleContext.optString("rtmpUrl");
            if (rtmpUrl.length() > 0) {
                // A url that contains bizid anywhere in its text plays with the RTMP_ACC type, and
                // any other non-empty url plays as plain RTMP. The fetched url below gets the same
                // test.
                if (rtmpUrl.contains("bizid")){
                    result = mLivePlayer.startPlay(rtmpUrl, TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC);
                } else {
                    result = mLivePlayer.startPlay(rtmpUrl, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
                }
            } else if (rtmpUrl.length() == 0){
                // Same request body rule as the flv branch; only the endpoint, getrtmpurl,
                // differs.
                final org.json.JSONObject params = new org.json.JSONObject();
                if (streamName != null){
                    try {
                        params.put("streamName", streamName);
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (time != -1){
                    try {
                        params.put("time", time);
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The same reset-then-wait hand-off through the static url and isUrl as the flv
                // branch.
                isUrl = false;
                new Thread(new Runnable(){
                    @Override
                    public void run() {
                        String liveUrl = RYLiveUtils.getInstance().getPlayUrlWithParam("/app/live/getrtmpurl", params);
                        Message message = new Message();
                        message.obj = liveUrl;
                        message.what = updateUrl;
                        handler.dispatchMessage(message);
                    }
                }).start();
                while (isUrl == false) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // 地址含bizid时使用加速拉流
                if (url.contains("bizid")){
                    result = mLivePlayer.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC);
                } else {
                    result = mLivePlayer.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
                }
            }
        }

        // 判断使用hlsUrl结果赋值给result
        if (!moduleContext.isNull("hlsUrl")){
            // hlsUrl is always gated by isAuth, and it plays with the VOD_HLS type whether it was
            // given or fetched.
            if (!isAuth) {
                callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
                return;
            }
            String hlsUrl = moduleContext.optString("hlsUrl");
            if (hlsUrl.length() > 0) {
                result = mLivePlayer.startPlay(hlsUrl, TXLivePlayer.PLAY_TYPE_VOD_HLS);
            } else if (hlsUrl.length() == 0){
                final org.json.JSONObject params = new org.json.JSONObject();
                if (streamName != null){
                    try {
                        params.put("streamName", streamName);
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (time != -1){
                    try {
                        params.put("time", time);
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                }

                isUrl = false;
                new Thread(new Runnable(){
                    @Override
                    public void run() {
                        String liveUrl = RYLiveUtils.getInstance().getPlayUrlWithParam("/app/live/gethlsurl", params);
                        Message message = new Message();
                        message.obj = liveUrl;
                        message.what = updateUrl;
                        handler.dispatchMessage(message);
                    }
                }).start();
                while (isUrl == false) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                result = mLivePlayer.startPlay(url, TXLivePlayer.PLAY_TYPE_VOD_HLS);
            }
        }

        // -1, -2 and -3 get fixed messages, and any other non-zero code is passed on with an empty
        // message.
        if (result == 0) {
            callbackSucc(moduleContext);
        } else {
            org.json.JSONObject ret = new org.json.JSONObject();
            String message = "";
            if (result == -1) { message = "失败，playUrl 为空";
            } else if (result == -2) { message = "失败, playUrl非法";
            } else if (result == -3) { message = "失败, 播放类型非法";}
            callbackFail(moduleContext, result, message);
        }
    }

    // 接收后台线程返回的鉴权结果和播放地址
    static class UtilHandler extends Handler {
        WeakReference weakReference;

        public UtilHandler(Activity activity) {
            weakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each case stores its value before raising its flag, which is the order the waiting
            // loops in init and startPlay rely on. Any other what value is ignored.
            switch (msg.what) {
                case updateCheckAuth:
                    // The message object is cast straight to Boolean, so the auth thread must post
                    // a Boolean.
                    isAuth = (Boolean) msg.obj;
                    isCheckAuth = true;
                    break;
                case updateUrl:
                    // This goes into the static url field that startPlay reads once isUrl is true.
                    // The fetching thread dispatches it here itself, as startPlay's thread is waiting.
                    url = (String) msg.obj;
                    isUrl = true;
                    break;
            }
        }
    }

    /**
     * Needs auth and an earlier startPlay, since it works on mLivePlayerView. A given rect
     * replaces the layout params, built as in startPlay, and isFront (false by default) raises the
     * view above its siblings.
     */
    public void jsmethod_updatePlayerView(UZModuleContext moduleContext) {
        if (!isAuth) {
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }

        if (!moduleContext.isNull("rect")) {
            org.json.JSONObject rect = moduleContext.optJSONObject("rect");
            int x = UZUtility.dipToPix(rect.optInt("x"));
            int y = UZUtility.dipToPix(rect.optInt("y"));
            int w = UZUtility.dipToPix(rect.optInt("w"));
            int h = UZUtility.dipToPix(rect.optInt("h"));
            RelativeLayout.LayoutParams apiLayoutParams = new RelativeLayout.LayoutParams(w, h);
            apiLayoutParams.setMargins(x, y, 0, 0);
            mLivePlayerView.setLayoutParams(apiLayoutParams);
        }
        Boolean isFront = false;
        if (!moduleContext.isNull("isFront")) {
            isFront = moduleContext.optBoolean("isFront");
        }
        if (isFront) {
            // bringToFront reorders the view among its parent's children, and requestLayout then
            // asks for a new layout pass for that order.
            mLivePlayerView.bringToFront();
            mLivePlayerView.requestLayout();
        }
        callbackSucc(moduleContext);
    }

    /**
     * Clears keep-screen-on before stopping. The view stays in the window until destroy or the
     * next startPlay.
     */
    public void jsmethod_stopPlay(UZModuleContext moduleContext) {
        ((Activity) context()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        int result = mLivePlayer.stopPlay(true);

        if (result == 0) {
            callbackSucc(moduleContext);
        } else {
            callbackFail(moduleContext, result, "停止失败");
        }
    }

    /**
     * Replies once with true as the second argument, unlike the listener replies, and reports
     * isPlaying from the player.
     */
    public void jsmethod_isPlaying(UZModuleContext moduleContext) {
        Boolean isPlaying = mLivePlayer.isPlaying();
        org.json.JSONObject ret = new org.json.JSONObject();
        try {
            ret.put("status", true);
            ret.put("isPlaying", isPlaying);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(ret, true);
    }

    public void jsmethod_pause(UZModuleContext moduleContext) {
        // The reply is always success; the player's own outcome is not reported, and resume below
        // works the same way.
        mLivePlayer.pause();
        callbackSucc(moduleContext);
    }

    public void jsmethod_resume(UZModuleContext moduleContext) {
        mLivePlayer.resume();
        callbackSucc(moduleContext);
    }

    /**
     * rotation is required. The value the player receives is whatever dataModel.hyRenderRotation
     * returns for it, so init must have created dataModel.
     */
    public void jsmethod_setRenderRotation(UZModuleContext moduleContext) {
        if (moduleContext.isNull("rotation")) {
            callbackParam(moduleContext, "rotation参数为必填");
            return;
        }
        int rotation = moduleContext.optInt("rotation");
        rotation = dataModel.hyRenderRotation(rotation);
        mLivePlayer.setRenderRotation(rotation);
        callbackSucc(moduleContext);
    }

    public void jsmethod_setRenderMode(UZModuleContext moduleContext) {
        if (moduleContext.isNull("mode")) {
            callbackParam(moduleContext, "mode参数为必填");
            return;
        }
        // The render mode is translated through the data model before it reaches the SDK.
        int mode = moduleContext.optInt("mode");
        mode = dataModel.hyRenderMode(mode);
        mLivePlayer.setRenderMode(mode);
        callbackSucc(moduleContext);
    }

    /**
     * Asynchronous: the reply is sent from onSnapshot, not from this method. Each image gets a
     * fresh UUID name under snapshot/, and the path in the reply is what dataModel.jsImage
     * returns.
     */
    public void jsmethod_snapshot(final UZModuleContext moduleContext) {
        mLivePlayer.snapshot(new TXLivePlayer.ITXSnapshotListener() {
            @Override
            public void onSnapshot(Bitmap bitmap) {
                String filename = "snapshot/" + UUID.randomUUID().toString() + ".png";
                String jsPath = dataModel.jsImage(bitmap, filename);
                org.json.JSONObject ret = new org.json.JSONObject();
                try {
                    ret.put("status", true);
                    ret.put("path", jsPath);
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(ret, true);
            }
        });
    }

    /**
     * enable defaults to false, so a call without it turns hardware decoding off.
     */
    public void jsmethod_setEnableHWAcceleration(UZModuleContext moduleContext) {
        Boolean isEnabled = moduleContext.optBoolean("enable", false);
        mLivePlayer.enableHardwareDecode(isEnabled);
        callbackSucc(moduleContext);
    }

    /**
     * Needs auth and a url. A return of 0 replies success, and any other code is sent back with
     * the quality-switch failure message.
     */
    public void jsmethod_switchStream(UZModuleContext moduleContext) {
        if (!isAuth) {
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }

        if (moduleContext.isNull("url")) {
            callbackParam(moduleContext, "url参数为必填");
            return;
        }
        // This local url hides the static url field, which the method leaves untouched.
        String url = moduleContext.optString("url");
        int result = mLivePlayer.switchStream(url);
        if (result == 0) {
            callbackSucc(moduleContext);
        } else {
            callbackFail(moduleContext, result, "清晰度切换失败");
        }
    }

    /**
     * isMute defaults to false, so a call without it unmutes.
     */
    public void jsmethod_setMute(UZModuleContext moduleContext) {
        Boolean isMute = moduleContext.optBoolean("isMute", false);
        mLivePlayer.setMute(isMute);
        callbackSucc(moduleContext);
    }

    public void jsmethod_setVolume(UZModuleContext moduleContext) {
        if (moduleContext.isNull("volume")) {
            callbackParam(moduleContext, "volume参数为必填");
            return;
        }
        // volume is passed to the player as given; its range is left to the SDK.
        int volume = moduleContext.optInt("volume");
        mLivePlayer.setVolume(volume);
        callbackSucc(moduleContext);
    }

    /////////全局
    public void jsmethod_setVolumeEvaluationListener(UZModuleContext moduleContext) {
        // Same pattern as the play listener: the context is kept, {status:true} is sent first,
        // then each report as {eventType:onAudioVolumeEvaluation, volume}.
        if (!isAuth) {
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }

        mVolumeEvaluationListenCallback = moduleContext;
        mVolumeEvaluationListener = new TXLivePlayer.ITXAudioVolumeEvaluationListener() {
            @Override
            public void onAudioVolumeEvaluationNotify(int volume) {
                if (mVolumeEvaluationListenCallback == null) {return;}
                org.json.JSONObject ret = new org.json.JSONObject();
                try {
                    ret.put("eventType", "onAudioVolumeEvaluation");
                    ret.put("volume", volume);
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
                mVolumeEvaluationListenCallback.success(ret, false);
            }
        };

        // A later call replaces this listener, and mVolumeEvaluationListenCallback then points to
        // the newest context.
        mLivePlayer.setAudioVolumeEvaluationListener(mVolumeEvaluationListener);
        org.json.JSONObject ret = new org.json.JSONObject();
        try {
            ret.put("status", true);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        mVolumeEvaluationListenCallback.success(ret, false);
    }


    public void jsmethod_removeVolumeEvaluationListener(UZModuleContext moduleContext) {
        if (!isAuth) {
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }

        // The callback is cleared before the listener is detached from the player, matching the
        // play-listener removal.
        if (mVolumeEvaluationListenCallback != null) {
            mVolumeEvaluationListenCallback = null;
        }
        mLivePlayer.setAudioVolumeEvaluationListener(null);
        callbackSucc(moduleContext);
    }

    /**
     * interval goes straight to enableAudioVolumeEvaluation. Reports reach JS only if
     * setVolumeEvaluationListener has also run, since that is the only forwarder.
     */
    public void jsmethod_enableVolumeEvaluation(UZModuleContext moduleContext) {
        if (!isAuth) {
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }

        if (moduleContext.isNull("interval")) {
            callbackParam(moduleContext, "interval参数为必填");
            return;
        }

        int interval = moduleContext.optInt("interval");
        mLivePlayer.enableAudioVolumeEvaluation(interval);
        callbackSucc(moduleContext);
    }

    /**
     * mode is required. The player gets the value from dataModel.hyAudioRoute, and this method is
     * not gated by isAuth.
     */
    public void jsmethod_setAudioRoute(UZModuleContext moduleContext) {
        if (moduleContext.isNull("mode")) {
            callbackParam(moduleContext, "mode参数为必填");
            return;
        }
        int mode = moduleContext.optInt("mode");
        mode = dataModel.hyAudioRoute(mode);
        mLivePlayer.setAudioRoute(mode);
        callbackSucc(moduleContext);
    }


    public void jsmethod_prepareLiveSeek(UZModuleContext moduleContext) {
        if (!isAuth) {
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }

        if (moduleContext.isNull("appId")) {
            callbackParam(moduleContext, "appId参数为必填");
            return;
        }
        // The app id is set before domain and bizid are checked, so it stays set even when the
        // call is rejected below.
        TXLiveBase.setAppID(moduleContext.optString("appId"));
        // The call is rejected when either is missing.
        if (moduleContext.isNull("domain") || moduleContext.isNull("bizid")) {
            callbackParam(moduleContext, "domain和bizid参数为必填");
            return;
        }
        String domain = moduleContext.optString("domain");
        // bizid is read as an int. A return of 0 means success, -1 and -2 get fixed messages, and
        // other codes go back with an empty message.
        int bizid = moduleContext.optInt("bizid");
        int result = mLivePlayer.prepareLiveSeek(domain, bizid);
        if (result == 0) {
            callbackSucc(moduleContext);
        } else {
            org.json.JSONObject ret = new org.json.JSONObject();
            String message = "";
            if (result == -1) {message = "无直播地址";
            } else if (result == -2) {message = "appId未配置";}
            callbackFail(moduleContext, result, message);
        }
    }

    /**
     * second is passed to the player as given, and the reply is success whatever the seek does.
     */
    public void jsmethod_seek(final UZModuleContext moduleContext) {
        if (!isAuth) {
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }
        if (moduleContext.isNull("second")) {
            callbackParam(moduleContext, "second参数为必填");
            return;
        }
        int second = moduleContext.optInt("second");
        mLivePlayer.seek(second);
        callbackSucc(moduleContext);
    }

    public void jsmethod_resumeLive(UZModuleContext moduleContext) {
        if (!isAuth) {
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }

        // A non-zero result from resumeLive goes back with its code and the resume failure
        // message.
        int result = mLivePlayer.resumeLive();
        if (result == 0) {
            callbackSucc(moduleContext);
        } else {
            callbackFail(moduleContext, result, "恢复直播失败");
        }
    }

    /**
     * Keeps the context and maps three record callbacks: onRecordEvent with the evt code,
     * onRecordProgress with milliseconds, and onComplete with the JSON from
     * dataModel.jsRecordResult. Like the other listeners, it sends {status:true} first.
     */
    public void jsmethod_setRecordListener(UZModuleContext moduleContext) {
        if (!isAuth) {
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }

        mRecordListenCallback = moduleContext;
        mRecordListener = new TXRecordCommon.ITXVideoRecordListener() {
            @Override
            public void onRecordEvent(int event, Bundle bundle) {
                if (mRecordListenCallback == null) {return;}
                org.json.JSONObject ret = new org.json.JSONObject();
                try {
                    ret.put("eventType", "onRecordEvent");
                    ret.put("evt", event);
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
                mRecordListenCallback.success(ret, false);
            }

            @Override
            public void onRecordProgress(long milliSecond) {
                if (mRecordListenCallback == null) {return;}
                org.json.JSONObject ret = new org.json.JSONObject();
                try {
                    ret.put("eventType", "onRecordProgress");
                    ret.put("progress", milliSecond);
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
                mRecordListenCallback.success(ret, false);
            }

            @Override
            public void onRecordComplete(TXRecordCommon.TXRecordResult txRecordResult) {
                if (mRecordListenCallback == null) {return;}
                org.json.JSONObject ret = new org.json.JSONObject();
                org.json.JSONObject result = dataModel.jsRecordResult(txRecordResult);
                try {
                    ret.put("eventType", "onComplete");
                    ret.put("result", result);
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
                mRecordListenCallback.success(ret, false);
            }
        };
        // A later call replaces this listener, and mRecordListenCallback then points to the newest
        // context.
        mLivePlayer.setVideoRecordListener(mRecordListener);
        org.json.JSONObject ret = new org.json.JSONObject();
        try {
            ret.put("status", true);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        mRecordListenCallback.success(ret, false);
    }

    public void jsmethod_removeRecordListener(UZModuleContext moduleContext) {
        if (!isAuth) {
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }

        if (mRecordListenCallback != null) {
            mRecordListenCallback = null;
        }
        // Detaching after the callback is cleared means record events in between reach callbacks
        // that return early.
        mLivePlayer.setVideoRecordListener(null);
        callbackSucc(moduleContext);
    }

    public void jsmethod_startRecord(UZModuleContext moduleContext) {
        if (!isAuth) {
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }

        if (moduleContext.isNull("type")) {
            callbackParam(moduleContext, "type参数为必填");
            return;
        }
        // type is translated by dataModel.hyRecordType before startRecord, and a non-zero return
        // goes to JS with its code.
        int type = moduleContext.optInt("type");
        type = dataModel.hyRecordType(type);
        int result = mLivePlayer.startRecord(type);
        if (result == 0) {
            callbackSucc(moduleContext);
        } else {
            callbackFail(moduleContext, result, "停止录制失败");
        }
    }

    public void jsmethod_stopRecord(UZModuleContext moduleContext) {
        if (!isAuth) {
            callbackParam(moduleContext,"您未注册sdktoken平台应用, 请先开通");
            return;
        }

        // A return of 0 replies success, and any other value is sent back as the error code.
        int result = mLivePlayer.stopRecord();
        if (result == 0) {
            callbackSucc(moduleContext);
        } else {
            callbackFail(moduleContext, result, "停止录制失败");
        }
    }


    /////自定义方法
    private boolean checkPermission() {
        // Runtime permissions apply from API 23; below that nothing is requested and true is
        // returned.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> needRequestPermissionList = new ArrayList<>();

            if (ActivityCompat.checkSelfPermission(context(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(context(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissionList.add(Manifest.permission.CAMERA);
            }

            if (ActivityCompat.checkSelfPermission(context(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissionList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(context(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissionList.add(Manifest.permission.READ_PHONE_STATE);
            }

            // Only the permissions not yet granted are requested, all at once with request code
            // 100. false means a request went out, not that it was denied.
            if (needRequestPermissionList.size() != 0) {
                ActivityCompat.requestPermissions((Activity) context(), needRequestPermissionList.toArray(new String[]{}), 100);
                return false;
            }
        }
        return true;
    }


    ////////通用
    private void callbackParam(UZModuleContext moduleContext, int code, String msg) {
        // Argument and auth problems go out through error as {code,msg}. The short overload below
        // fills in code 110.
        org.json.JSONObject ret = new org.json.JSONObject();
        try {
            ret.put("code", code);
            ret.put("msg", msg);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        moduleContext.error(ret);
    }

    private void callbackParam(UZModuleContext moduleContext, String msg) {
        // 110 marks every missing-argument and not-authorised reply in this class.
        callbackParam(moduleContext, 110, msg);
    }

    private void callbackSucc(UZModuleContext moduleContext, Boolean status) {
        // A plain success reply of {status} through the one-argument success, used by every method
        // without its own payload.
        org.json.JSONObject ret = new org.json.JSONObject();
        try {
            ret.put("status", status);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(ret);
    }

    private void callbackSucc(UZModuleContext moduleContext) {
        callbackSucc(moduleContext, true);
    }

    /**
     * Same shape as callbackParam, so JS tells the kinds apart only by code: 110, 911 or a code
     * returned by the SDK.
     */
    private void callbackFail(UZModuleContext moduleContext, int code, String msg) {
        org.json.JSONObject ret = new org.json.JSONObject();
        try {
            ret.put("code", code);
            ret.put("msg", msg);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        moduleContext.error(ret);
    }

    private void callbackFail(UZModuleContext moduleContext, String msg) {
        // 911 is used when there is no SDK code to report, as for a missing rect in startPlay.
        callbackFail(moduleContext, 911, msg);
    }

}
