/*
 * Exposes a live-streaming pusher to a web view as a UZModule: each jsmethod_ entry point reads
 * its JSON arguments from a UZModuleContext, drives a TXLivePusher or its beauty and audio-effect
 * managers, and answers through success or error JSON. jsmethod_init must run first. It can check
 * authorisation with a server on a worker thread while the caller waits, then builds a push
 * config, replaces any earlier pusher and takes its managers. startPreview places a
 * TXCloudVideoView in the window. startPush uses a given RTMP address or fetches one while the
 * caller waits. The static isAuth flag gates many config options and most jsmethods, and listener
 * methods keep their context for repeated event replies.
 */
package com.garviren.tencentlive;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class RYLivePusher extends UZModule {

    /**
     * Created by each init and set to null by destroy. Most jsmethods call it with no null check,
     * so init has to come before them.
     */
    private TXLivePusher mLivePusher;
    /**
     * A new config is built by each init. Options the caller leaves out keep whatever the config
     * object starts with.
     */
    private TXLivePushConfig mLivePushConfig;

    /**
     * Set by startPreview. updatePusherView reads it with no null check, so it needs a preview
     * first. stopPreview removes the view from the window but keeps this reference.
     */
    private TXCloudVideoView mPusherView;
    private TXBeautyManager mBeautyManager;
    private TXAudioEffectManager mAudioEffectManager;

    /**
     * Each integer option that has a matching hy… method goes through it, and the SDK receives the
     * returned value instead of the caller's number. It is also used to build the JSON for
     * recording results and to store snapshots.
     */
    private RYLivePusherDataModel dataModel;

    /**
     * The implicit Handler() super constructor binds this handler to the Looper of the thread that
     * builds the module, so a message sent to it is handled on that thread. The push address is
     * dispatched on its worker thread instead, as startPush's thread waits for it.
     */
    private UtilHandler handler=new UtilHandler((Activity)context());

    /**
     * These route the worker results in UtilHandler.handleMessage, where updateCheckAuth must match
     * the literal case label 1.
     */
    static final public int updateCheckAuth=1;
    static final public int updatePushUrl=3;
    /**
     * These flags are static, so every instance of the module shares one auth result and one
     * fetched push address. UtilHandler is the only writer of isCheckAuth, isAuth-from-server and
     * pushUrl, and the only one that sets isPushUrl.
     */
    static public Boolean isCheckAuth =false;
    static private Boolean isPushUrl=false;
    /**
     * Besides UtilHandler, init sets this to false whenever isServerAuth is off. Every check of
     * isAuth in this class reads this one shared value.
     */
    static private Boolean isAuth=false;
    /**
     * startPush reads this after its wait ends and passes it, trimmed, to startPusher.
     */
    static private String pushUrl="";

    public RYLivePusher(UZWebView webView) {
        super(webView);
    }

    //初始化时设置
    public void jsmethod_init(final UZModuleContext moduleContext){

        // The returned value is ignored. Init goes on right away, even while a permission dialog
        // is still open.
        checkPermission();

        // An absent or null isServerAuth leaves this false, which skips the server check.
        Boolean isServerAuth=false;
        if(!moduleContext.isNull("isServerAuth")) isServerAuth= moduleContext.optBoolean("isServerAuth");

        if(isServerAuth){
            // A server check without pushKey is rejected before any config or pusher is built, so
            // a pusher from an earlier init stays in place.
            if(!moduleContext.isNull("pushKey")){
                String pushKey=moduleContext.optString("pushKey");
                String packageName=context().getPackageName();
                // The request body holds the caller's key, this app's package name and the fixed
                // module tag "live".
                final JSONObject param=new JSONObject();
                try {
                    param.put("pushKey",pushKey);
                    param.put("packageName",packageName);
                    param.put("module","live");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // checkAuth runs on a new thread. Its Boolean result goes to handler with what set
                // to updateCheckAuth, and handleMessage stores it in isAuth.
                Thread thread=new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Boolean result=RYLiveUtils.getInstance().checkAuth("/app/live/auth",param);
                        Message message=new Message();
                        message.obj=result;
                        message.what=updateCheckAuth;
                        // sendMessage only queues the message on the handler's looper. isCheckAuth
                        // changes only after that looper has processed it.
                        handler.sendMessage(message);
                    }
                });
                thread.start();
                // Polls every 100 ms with no time limit. isCheckAuth is static and never cleared
                // here, so once any check has finished, later inits skip the wait and keep the
                // isAuth from that earlier check.
                while (!isCheckAuth){
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }else {
                // The error goes out with code 110 through callbackParam.
                callbackParam(moduleContext,"\u542f\u7528isServerAuth\u8bbe\u7f6e\u65f6key\u53c2\u6570\u4e3a\u5fc5\u586b");
                return;
            }
        }else {
            // With no server check, every isAuth-guarded option below is skipped. The gated
            // jsmethods then answer with an error.
            isAuth=false;
        }
        // Replaced before the licence check. A call that fails on a missing licence still leaves a
        // new dataModel but no new config or pusher.
        dataModel=new RYLivePusherDataModel();
        if(moduleContext.isNull("licence")){
            // A missing licence ends init before the config is built, so mLivePusher keeps its
            // previous value, or null.
            callbackParam(moduleContext,"licence\u5fc5\u987b\u8bbe\u7f6e");
            return;
        }
        JSONObject licence=moduleContext.optJSONObject("licence");
        // A missing url or key reaches setLicence as an empty string, because optString is used.
        // The licence is set on the TXLiveBase singleton, so it applies across the whole process.
        setLicenceUrl(licence.optString("url"),licence.optString("key"));

        mLivePushConfig=new TXLivePushConfig();
        //设置屏幕方向
        if(!moduleContext.isNull("homeOrientation")){
            int homeOrientation=moduleContext.optInt("homeOrientation");
            // Not gated by isAuth, so it is applied with or without the server check.
            homeOrientation=dataModel.hyHomeOrientation(homeOrientation);
            mLivePushConfig.setHomeOrientation(homeOrientation);
        }

        //设置对焦是否可以手动更改
        if(isAuth){

            if(!moduleContext.isNull("touchFocus")){
                Boolean touchFocus=moduleContext.optBoolean("touchFocus");
                mLivePushConfig.setTouchFocus(touchFocus);
            }

        }

        //设置是否支持画面缩放
        if(isAuth){

            if(!moduleContext.isNull("enableZoom")){
                Boolean enableZoom=moduleContext.optBoolean("enableZoom");
                // Only true reaches the config. false leaves the config's own zoom setting as it
                // is.
                if(enableZoom) mLivePushConfig.setEnableZoom(enableZoom);
            }

        }

        //设置水印
        if(!moduleContext.isNull("watermark")){
            // An img that is absent, or a file decodeFile cannot read, leaves bitmap null, and
            // null is passed on. An absent x or y becomes 0.
            JSONObject watermark=moduleContext.optJSONObject("watermark");
            Bitmap bitmap=null;
            if(!watermark.isNull("img")){
                bitmap= BitmapFactory.decodeFile(watermark.optString("img"));
            }
            int x=watermark.optInt("x");
            int y=watermark.optInt("y");
            // If w is present, the overload that also takes a width is used. Otherwise the
            // position-only overload is used.
            if(!watermark.isNull("w")){
                int w=watermark.optInt("w");
                mLivePushConfig.setWatermark(bitmap,x,y,w);
            }else {
                mLivePushConfig.setWatermark(bitmap,x,y);
            }
        }

        //设置预览画面的镜像效果
        if(isAuth){
            if(!moduleContext.isNull("mirrorType")){
                int mirrorType=moduleContext.optInt("mirrorType");
                mirrorType=dataModel.hyMirrorType(mirrorType);
                mLivePushConfig.setLocalVideoMirrorType(mirrorType);
            }
        }

        //设置后台推流的时长和帧率
        if(!moduleContext.isNull("pauseTime")&&!moduleContext.isNull("pauseFps")){
            int pauseTime=moduleContext.optInt("pauseTime");
            int pauseFps=moduleContext.optInt("pauseFps");
            mLivePushConfig.setPauseImg(pauseTime,pauseFps);
        }

        //设置后台图片
        if(!moduleContext.isNull("pauseImg")){
            // decodeFile returns null for an unreadable file, and that null goes to setPauseImg.
            Bitmap bitmap=BitmapFactory.decodeFile(moduleContext.optString("pauseImg"));
            mLivePushConfig.setPauseImg(bitmap);
        }

        //设置后台
        if(!moduleContext.isNull("pauseFlag")){
            int pauseFlag=moduleContext.optInt("pauseFlag");
            // Not gated by isAuth, like the watermark and pause image.
            pauseFlag=dataModel.hyPauseFlag(pauseFlag);
            mLivePushConfig.setPauseFlag(pauseFlag);
        }

        //设置画面分辨率
        if(isAuth){
            if(!moduleContext.isNull("videoResolution")){

                int videoResolution=moduleContext.optInt("videoResolution");
                videoResolution=dataModel.hyVideoResolution(videoResolution);
                mLivePushConfig.setVideoResolution(videoResolution);
            }
        }


        //设置帧率
        if(isAuth){

            if(!moduleContext.isNull("videoFps")){
                int videoFps=moduleContext.optInt("videoFps");
                mLivePushConfig.setVideoFPS(videoFps);
            }

        }


        //设置GOP时长
        if(isAuth){
            if(!moduleContext.isNull("videoEncodeGop")){
                int videoEncodeGop=moduleContext.optInt("videoEncodeGop");
                mLivePushConfig.setVideoEncodeGop(videoEncodeGop);
            }
        }


        //设置指定码率
        if(isAuth){
            if(!moduleContext.isNull("videoBitratePIN")){
                int videoBitratePIN=moduleContext.optInt("videoBitratePIN");
                // A value of exactly 12000 is skipped. For example, 12000 leaves the config
                // untouched, while 1500 is set.
                if(videoBitratePIN!=12000){
                    mLivePushConfig.setVideoBitrate(videoBitratePIN);
                }
            }

        }


        //设置动态码率
        if(!moduleContext.isNull("enableAutoBitrate")){
            boolean enableAutoBitrate=moduleContext.optBoolean("enableAutoBitrate");
            // Only false is passed on. true leaves the config's own auto-bitrate setting.
            if(!enableAutoBitrate) mLivePushConfig.setAutoAdjustBitrate(enableAutoBitrate);
        }


        //设置动态码率自适应策略
        if(isAuth){
            if(!moduleContext.isNull("autoAdjustStrategy")){
                int autoAdjustStrategy=moduleContext.optInt("autoAdjustStrategy");
                autoAdjustStrategy=dataModel.hyAutoAdjustBitrateStrategy(autoAdjustStrategy);
                mLivePushConfig.setAutoAdjustStrategy(autoAdjustStrategy);
            }

        }


        //设置最大码率
        if(isAuth){
            if(!moduleContext.isNull("videoBitrateMax")){
                int videoBitrateMax=moduleContext.optInt("videoBitrateMax");
                // A value of exactly 1000 is not applied. Any other value, such as 1200, becomes
                // the maximum.
                if(videoBitrateMax!=1000){
                    mLivePushConfig.setMaxVideoBitrate(videoBitrateMax);
                }
            }

        }

        //设置最小码率
        if(isAuth){
            if(!moduleContext.isNull("videoBitrateMin")){
                int videoBitrateMin=moduleContext.optInt("videoBitrateMin");
                // A value of exactly 400 is not applied. Any other value, such as 300, becomes the
                // minimum.
                if(videoBitrateMin!=400){
                    mLivePushConfig.setMinVideoBitrate(videoBitrateMin);
                }
            }

        }

        //设置音频采样率
        if(isAuth){
            if(!moduleContext.isNull("audioSampleRate")){
                int audioSampleRate=moduleContext.optInt("audioSampleRate");
                audioSampleRate=dataModel.hyAudioSampleRate(audioSampleRate);
                mLivePushConfig.setAudioSampleRate(audioSampleRate);
            }

        }


        //设置声道数
        if(isAuth){
            if(!moduleContext.isNull("audioChannels")){
                int audioChannels=moduleContext.optInt("audioChannels");
                // A value of 1 is not applied. For example, 2 is passed to setAudioChannels.
                if(audioChannels!=1){
                    mLivePushConfig.setAudioChannels(audioChannels);
                }
            }

        }

        //启用耳返
        if(!moduleContext.isNull("enableAudioPreview")){
            Boolean enableAudioPreview=moduleContext.optBoolean("enableAudioPreview");
            // Not gated by isAuth. Both true and false are passed on.
            mLivePushConfig.enableAudioEarMonitoring(enableAudioPreview);
        }


        //启用纯音频推流
        if(!moduleContext.isNull("enablePureAudioPush")){
            Boolean enablePureAudioPush=moduleContext.optBoolean("enablePureAudioPush");
            // Only true is passed on. false leaves the config's own setting.
            if(enablePureAudioPush) mLivePushConfig.enablePureAudioPush(enablePureAudioPush);
        }


        //录屏横竖屏自适应
        if(isAuth){
            if(!moduleContext.isNull("enableScreenCaptureAutoRotate")){
                boolean enableScreenCaptureAutoRotate=moduleContext.optBoolean("enableScreenCaptureAutoRotate");
                mLivePushConfig.enableScreenCaptureAutoRotate(enableScreenCaptureAutoRotate);
            }

        }


        //启用高分辨率采集模式
        if(isAuth){
            if(!moduleContext.isNull("enableHighResolutionCaptureMode")){
                boolean enableHighResolutionCaptureMode=moduleContext.optBoolean("enableHighResolutionCaptureMode");
                // Only false is passed on. true leaves the config's own setting.
                if(!enableHighResolutionCaptureMode)mLivePushConfig.enableHighResolutionCaptureMode(enableHighResolutionCaptureMode);
            }

        }


        //设置推流视频的镜像
        if(isAuth){
            if(!moduleContext.isNull("setVideoEncoderXMirror")){
                Boolean setVideoEncoderXMirror=moduleContext.optBoolean("setVideoEncoderXMirror");
                mLivePushConfig.setVideoEncoderXMirror(setVideoEncoderXMirror);
            }
        }


        //设置推流重试次数
        if(isAuth){
            if(!moduleContext.isNull("connRetryCount")){
                int connRetryCount=moduleContext.optInt("connRetryCount");
                mLivePushConfig.setConnectRetryCount(connRetryCount);
            }
        }


        //设置每次重试时间间隔
        if(isAuth){
            if(!moduleContext.isNull("connRetryInterval")){
                int connRetryInterval=moduleContext.optInt("connRetryInterval");
                mLivePushConfig.setConnectRetryInterval(connRetryInterval);
            }
        }


        //设置自定义视频处理模式
        if(isAuth){
            if(!moduleContext.isNull("customMode")){
                int customMode=moduleContext.optInt("customMode");
                customMode=dataModel.hyCustomMode(customMode);
                mLivePushConfig.setCustomModeType(customMode);
            }
        }


        //启用音频软件回声消除
        if(isAuth){

            if(!moduleContext.isNull("enableAEC")){
                Boolean enableAEC=moduleContext.optBoolean("enableAEC");
                // AEC, ANS and AGC each pass on only true. A false value leaves the config's own
                // setting.
                if(enableAEC) mLivePushConfig.enableAEC(enableAEC);
            }
        }


        //启用音频软件降噪
        if(isAuth){

            if(!moduleContext.isNull("enableANS")){
                Boolean enableANS=moduleContext.optBoolean("enableANS");
                if(enableANS) mLivePushConfig.enableANS(enableANS);
            }

        }


        //启用音频软件增益
        if(isAuth){

            if(!moduleContext.isNull("enableAGC")){
                Boolean enableAGC=moduleContext.optBoolean("enableAGC");
                if(enableAGC) mLivePushConfig.enableAGC(enableAGC);
            }

        }


        //设置音量类型
        if(isAuth){
            if(!moduleContext.isNull("volumeType")){
                int volumeType=moduleContext.optInt("volumeType");
                volumeType=dataModel.hyAudioVolumeType(volumeType);
                mLivePushConfig.setVolumeType(volumeType);
            }
        }


        //设置硬件加速
        if(isAuth){
            if(!moduleContext.isNull("enableHWAcceleration")){
                Boolean enableHWAcceleration=moduleContext.optBoolean("enableHWAcceleration");
                // The flag is inverted before it becomes a number. Trace: enableHWAcceleration
                // true becomes false, then encodeOpt 0, then hyEncodeOpt(0). false becomes
                // encodeOpt 1 and then hyEncodeOpt(1).
                enableHWAcceleration= !enableHWAcceleration;
                int encodeOpt=enableHWAcceleration? 1:0;
                encodeOpt=dataModel.hyEncodeOpt(encodeOpt);
                mLivePushConfig.setHardwareAcceleration(encodeOpt);
            }

        }


        //是否启用硬编码 Main Profile
        if(isAuth){
            if(!moduleContext.isNull("enableVideoHardEncoderMainProfile")){
                boolean enableVideoHardEncoderMainProfile=moduleContext.optBoolean("enableVideoHardEncoderMainProfile");
                // Only false is passed on. true leaves the config's own setting.
                if(!enableVideoHardEncoderMainProfile) mLivePushConfig.enableVideoHardEncoderMainProfile(enableVideoHardEncoderMainProfile);
            }

        }


        //设置推流元数据
        if(isAuth){
            if(!moduleContext.isNull("metaData")){
                JSONObject metaData=moduleContext.optJSONObject("metaData");
                // Each key's value is read as text and collected into a new map. An empty metaData
                // object gives an empty map.
                Iterator<String> iterator=metaData.keys();
                HashMap<String,String> data=new HashMap<>();
                while (iterator.hasNext()){
                    String key=iterator.next();
                    try {
                        // Numbers and booleans are passed on as their text.
                        data.put(key,metaData.getString(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                mLivePushConfig.setMetaData(data);
            }
        }

        //以上为TXLivePushConfig设置
        if(mLivePusher!=null){
            mLivePusher.stopPusher();
            mLivePusher.stopCameraPreview(true);
        }
        mLivePusher=new TXLivePusher(context());
        // The config is applied before the managers are read, so they belong to the pusher
        // configured with this call's options.
        mLivePusher.setConfig(mLivePushConfig);
        // The beauty and audio effect managers belong to this pusher. Each init stops the previous
        // pusher and replaces them along with mLivePusher.
        mBeautyManager=mLivePusher.getBeautyManager();
        mAudioEffectManager=mLivePusher.getAudioEffectManager();

        String docPath=moduleContext.optString("docPath","fs://tencentLivePusher");
        //转换为本地真实路径，用于保存生成的文件
        docPath=makeRealPath(docPath);
        dataModel.setPath(docPath);

        // Success is reported only when every step above has finished. Each early return above
        // sends its own error instead.
        callbackSucc(moduleContext);
    }

    //添加推流监听事件
    private ITXLivePushListener mLivePusherListener;
    private UZModuleContext mLivePusherListenCallback;
    /**
     * Needs init first, because it calls mLivePusher. A second call replaces the stored context,
     * so later events go only to the newest caller.
     */
    public void jsmethod_setLivePusherListener(final UZModuleContext moduleContext){
        mLivePusherListenCallback=moduleContext;
        mLivePusherListener=new ITXLivePushListener() {
            @Override
            public void onPushEvent(int event, Bundle param) {
                // After removeLivePusherListener clears the context, events that still arrive
                // return here without building any JSON.
                if(mLivePusherListenCallback==null) return;

                JSONObject jsonParam=new JSONObject();
                // Each Bundle entry is copied under its own key. A value that JSONObject.put
                // rejects is printed and left out.
                for (String bundleKey : param.keySet()){
                    try {
                        jsonParam.put(bundleKey,param.get(bundleKey));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                JSONObject result=new JSONObject();

                // Every listed code sends one reply of the form {eventType, param}. A code not
                // listed builds nothing and sends no reply. The null checks inside each case
                // repeat the one at the top.
                switch (event){
                    //回调错误事件
                    case -1301:{
                        if(mLivePusherListenCallback==null) return;
                        result=new JSONObject();
                        try {
                            result.put("eventType","onOpenCameraFailErr");
                            result.put("param",jsonParam);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mLivePusherListenCallback.success(result,false);
                        break;
                    }
                    case -1302:{
                        if(mLivePusherListenCallback==null) return;
                        result=new JSONObject();
                        try {
                            result.put("eventType","onOpenMicFailErr");
                            result.put("param",jsonParam);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mLivePusherListenCallback.success(result,false);
                        break;
                    }
                    case -1303:{
                        if(mLivePusherListenCallback==null) return;
                        result=new JSONObject();
                        try {
                            result.put("eventType","onVideoEncodeFailErr");
                            result.put("param",jsonParam);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mLivePusherListenCallback.success(result,false);
                        break;
                    }

                    case -1304:{
                        if(mLivePusherListenCallback==null) return;
                        result=new JSONObject();
                        try {
                            result.put("eventType","onAudioEncodeFailErr");
                            result.put("param",jsonParam);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mLivePusherListenCallback.success(result,false);
                        break;
                    }
                    case -1305:{
                        if(mLivePusherListenCallback==null) return;
                        result=new JSONObject();
                        try {
                            result.put("eventType","onUnSupportedResolutionErr");
                            result.put("param",jsonParam);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mLivePusherListenCallback.success(result,false);
                        break;
                    }
                    case -1306:{
                        if(mLivePusherListenCallback==null) return;
                        result=new JSONObject();
                        try {
                            result.put("eventType","onUnSupportedSamplerateErr");
                            result.put("param",jsonParam);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mLivePusherListenCallback.success(result,false);
                        break;
                    }
                    case -1307:{
                        if(mLivePusherListenCallback==null) return;
                        result=new JSONObject();
                        try {
                            result.put("eventType","netDisconnectErr");
                            result.put("param",jsonParam);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mLivePusherListenCallback.success(result,false);
                        break;
                    }

                    //回调推流事件
                    case 1001:{
                        if(mLivePusherListenCallback==null) return;
                        result=new JSONObject();
                        try {
                            result.put("eventType","connectSuccEvt");
                            result.put("param",jsonParam);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mLivePusherListenCallback.success(result,false);
                        break;
                    }
                    case 1002:{
                        if(mLivePusherListenCallback==null) return;
                        result=new JSONObject();
                        try {
                            result.put("eventType","pushBeginEvt");
                            result.put("param",jsonParam);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mLivePusherListenCallback.success(result,false);
                        break;
                    }
                    case 1003:{
                        if(mLivePusherListenCallback==null) return;
                        result=new JSONObject();
                        try {
                            result.put("eventType","openCameraSuccEvt");
                            result.put("param",jsonParam);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mLivePusherListenCallback.success(result,false);
                        break;
                    }

                    //回调推流器相关的警告事件
                    case 1101:{
                        if(mLivePusherListenCallback==null) return;
                        result=new JSONObject();
                        try {
                            result.put("eventType","netBusyWarn");
                            result.put("param",jsonParam);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mLivePusherListenCallback.success(result,false);
                        break;
                    }
                    case 1103:{
                        if(mLivePusherListenCallback==null) return;
                        result=new JSONObject();
                        try {
                            result.put("eventType","onHWAccelerationWarn");
                            result.put("param",jsonParam);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mLivePusherListenCallback.success(result,false);
                        break;
                    }

                    //回调服务器连接相关的警告事件
                    case 3001:{
                        if(mLivePusherListenCallback==null) return;
                        result=new JSONObject();
                        try {
                            result.put("eventType","onDNSFailWarn");
                            result.put("param",jsonParam);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mLivePusherListenCallback.success(result,false);
                        break;
                    }
                    case 3002:{
                        if(mLivePusherListenCallback==null) return;
                        result=new JSONObject();
                        try {
                            result.put("eventType","onServeConnFailWarn");
                            result.put("param",jsonParam);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mLivePusherListenCallback.success(result,false);
                        break;
                    }
                    case 3003:{
                        if(mLivePusherListenCallback==null) return;
                        result=new JSONObject();
                        try {
                            result.put("eventType","onShakeFailWarn");
                            result.put("param",jsonParam);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mLivePusherListenCallback.success(result,false);
                        break;
                    }
                    case 3004:{
                        if(mLivePusherListenCallback==null) return;
                        result=new JSONObject();
                        try {
                            result.put("eventType","serverDisconnectWarn");
                            result.put("param",jsonParam);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mLivePusherListenCallback.success(result,false);
                        break;
                    }
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {
                // Network status bundles are dropped. No reply is sent for them.
                if(mLivePusherListenCallback==null) return;
            }
        };
        mLivePusher.setPushListener(mLivePusherListener);

        JSONObject jsonBack=new JSONObject();
        try {
            jsonBack.put("status",true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The first reply on this context is {status:true}. Later replies on the same context
        // carry eventType, and JS has to use that to tell them apart.
        mLivePusherListenCallback.success(jsonBack,false);
    }

    //移除推流监听事件
    public void jsmethod_removeLivePusherListener(UZModuleContext moduleContext){
        if(mLivePusherListenCallback!=null){
            // Clearing the context first makes events that arrive before the SDK listener is
            // removed return early.
            mLivePusherListenCallback=null;
        }
        // Throws if init has not run, since mLivePusher is then null.
        mLivePusher.setPushListener(null);
        callbackSucc(moduleContext);
    }

    //销毁实例
    public void jsmethod_destroy(UZModuleContext moduleContext){
        // Push and preview are stopped and the view taken out of the window. Any call that uses
        // mLivePusher or mPusherView afterwards needs a new init or startPreview.
        if(mLivePusher!=null){
            mLivePusher.setPushListener(null);
            mLivePusher.stopPusher();
            mLivePusher.stopCameraPreview(true);
        }
        if(mPusherView!=null) removeViewFromCurWindow(mPusherView);
        ((Activity) context()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // dataModel, the config and the static auth flags stay as they are. A later init builds a
        // new pusher without another server check once isCheckAuth is set.
        mPusherView=null;
        mLivePusher=null;
        callbackSucc(moduleContext);
    }

    //画面渲染//////////////////////////////////////////////////////////
    //开始预览
    public void jsmethod_startPreview(UZModuleContext moduleContext){
        if(moduleContext.isNull("rect")){
            // A missing rect is reported through callbackFail with code 911, not callbackParam
            // with code 110.
            callbackFail(moduleContext,"rect\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        JSONObject rect=moduleContext.optJSONObject("rect");
        // The rect values are in dp, as in updatePusherView.
        int x=UZUtility.dipToPix(rect.optInt("x"));
        // Each of x, y, w and h goes through dipToPix, and an absent key counts as 0. Only the
        // left and top margins place the view. Right and bottom stay 0.
        int y=UZUtility.dipToPix(rect.optInt("y"));
        int w=UZUtility.dipToPix(rect.optInt("w"));
        int h=UZUtility.dipToPix(rect.optInt("h"));
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(w, h);
        params.setMargins(x,y,0,0);
        // Each call creates and inserts a new view in place of the previous one.
        if(mPusherView!=null) removeViewFromCurWindow(mPusherView);
        mPusherView=new TXCloudVideoView(context());
        if (!moduleContext.isNull("fixedOn")) {
            // With fixedOn, the view goes into the named frame, and fixed defaults to false.
            // Without it, the view goes into the current window.
            String fixedOn = moduleContext.optString("fixedOn");
            Boolean fixed = moduleContext.optBoolean("fixed", false);
            insertViewToCurWindow(mPusherView, params, fixedOn, fixed);
        } else {
            insertViewToCurWindow(mPusherView, params);
        }
        ((Activity) context()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Needs init first. The pusher renders into the view just inserted.
        mLivePusher.startCameraPreview(mPusherView);
        callbackSucc(moduleContext);
    }

    //更新view
    public void jsmethod_updatePusherView(UZModuleContext moduleContext){
        // Gated by isAuth. Without the server check this replies with code 110 and changes
        // nothing.
        if(!isAuth){
            callbackParam(moduleContext,"\u60a8\u672a\u6ce8\u518csdktoken\u5e73\u53f0\u5e94\u7528, \u8bf7\u5148\u5f00\u901a");
            return;

        }

        // rect is optional. Without it, only isFront is considered. Either way, mPusherView must
        // come from an earlier startPreview.
        if(!moduleContext.isNull("rect")){
            JSONObject rect=moduleContext.optJSONObject("rect");
            int x=UZUtility.dipToPix(rect.optInt("x"));
            int y=UZUtility.dipToPix(rect.optInt("y"));
            int w=UZUtility.dipToPix(rect.optInt("w"));
            int h=UZUtility.dipToPix(rect.optInt("h"));
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(w, h);
            params.setMargins(x,y,0,0);
            mPusherView.setLayoutParams(params);
        }

        Boolean bringToFront=false;
        if(!moduleContext.isNull("isFront")){
            bringToFront=moduleContext.optBoolean("isFront");
        }

        // The view is raised over its siblings, and requestLayout asks for a new layout pass.
        if(bringToFront){
            mPusherView.bringToFront();
            mPusherView.requestLayout();
        }
        callbackSucc(moduleContext);
    }


    //开始推流
    public void jsmethod_startPush(final UZModuleContext moduleContext){
        String url;
        // A given rtmpUrl is used whether or not isAuth is set. Only the fetched-address path
        // needs the server check.
        if(!moduleContext.isNull("rtmpUrl")){
            url=moduleContext.optString("rtmpUrl");
        }else {
            if(!isAuth){
                callbackParam(moduleContext,"rtmpUrl\u53c2\u6570\u4e3a\u5fc5\u586b");
                return;
            }
            // streamName and time are added only when given, so the request can be an empty
            // object.
            final JSONObject param=new JSONObject();
            if(!moduleContext.isNull("streamName")){
                String streamName=moduleContext.optString("streamName");
                try {
                    param.put("streamName",streamName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if(!moduleContext.isNull("time")){
                int time=moduleContext.optInt("time");
                try {
                    param.put("time",time);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Thread thread=new Thread(new Runnable() {
                @Override
                public void run() {
                    // The address is requested on a new thread. Calling dispatchMessage directly
                    // runs handleMessage on that same thread, which stores pushUrl and then sets
                    // isPushUrl.
                    String result=RYLiveUtils.getInstance().getPushUrlWithParam("/app/live/getpushurl",param);
                    Message message=new Message();
                    message.obj=result;
                    message.what=updatePushUrl;
                    handler.dispatchMessage(message);
                }
            });
            // Cleared first, so that an address fetched by an earlier call doesn't end the wait.
            isPushUrl=false;
            thread.start();
            // Polls every 100 ms with no time limit. An interrupt is printed and the wait goes on.
            while (!isPushUrl){
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            url=pushUrl;
        }

        // Spaces at either end of the address are trimmed. startPusher returns 0 for success. Any
        // other code is sent back as the error code, for example -1 becomes {code:-1}.
        int code=mLivePusher.startPusher(url.trim());
        if(code==0){
            callbackSucc(moduleContext);
        }else {
            callbackFail(moduleContext,code,"\u542f\u52a8\u5931\u8d25");
        }

    }

    //暂停推流
    public void jsmethod_pausePush(UZModuleContext moduleContext){
        // Pause, resume and stop have no isAuth gate, but all of them need init first.
        mLivePusher.pausePusher();
        callbackSucc(moduleContext);
    }

    //恢复推流
    public void jsmethod_resumePush(UZModuleContext moduleContext){
        mLivePusher.resumePusher();
        callbackSucc(moduleContext);
    }

    //停止推流
    public void jsmethod_stopPush(UZModuleContext moduleContext){
        // Only the push stops. The camera preview and its view stay until stopPreview or destroy.
        mLivePusher.stopPusher();
        callbackSucc(moduleContext);
    }

    //停止预览
    public void jsmethod_stopPreview(UZModuleContext moduleContext){
        // If isClear is absent it defaults to true and is passed to stopCameraPreview. mPusherView
        // keeps the detached view, so a later startPreview removes it again before making a new
        // one.
        Boolean isClear=moduleContext.optBoolean("isClear",true);
        removeViewFromCurWindow(mPusherView);
        ((Activity) context()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mLivePusher.stopCameraPreview(isClear);
        callbackSucc(moduleContext);
    }

    //判断推流状态
    public void jsmethod_isPushing(UZModuleContext moduleContext){
        // The reply always has status true, with the pusher's current state in isPushing.
        boolean isPushing=mLivePusher.isPushing();
        JSONObject jsonBack=new JSONObject();
        try {
            jsonBack.put("status",true);
            jsonBack.put("isPushing",isPushing);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(jsonBack);
    }

    //设置视频质量
    public void jsmethod_setVideoQuality(UZModuleContext moduleContext){
        if(moduleContext.isNull("quality")){
            callbackParam(moduleContext,"quality\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }

        // adjustBitrate defaults to false when absent. The third argument to setVideoQuality is
        // always false.
        boolean adjustBitrate=moduleContext.optBoolean("adjustBitrate");
        int quality=moduleContext.optInt("quality");
        // The quality number reaches the SDK only after hyVideoQuality maps it.
        quality=dataModel.hyVideoQuality(quality);
        mLivePusher.setVideoQuality(quality,adjustBitrate,false);
        callbackSucc(moduleContext);
    }

    //切换前后摄像头
    public void jsmethod_switchCamera(UZModuleContext moduleContext){
        mLivePusher.switchCamera();
        callbackSucc(moduleContext);
    }

    //切换镜像
    public void jsmethod_setMirror(UZModuleContext moduleContext){
        // If isMirror is absent, mirroring is turned off.
        boolean isMirror=moduleContext.optBoolean("isMirror",false);
        mLivePusher.setMirror(isMirror);
        callbackSucc(moduleContext);
    }

    //设置预览角度
    public void jsmethod_setRenderRotation(UZModuleContext moduleContext){
        if(moduleContext.isNull("rotation")){
            callbackParam(moduleContext,"rotation\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int rotation=moduleContext.optInt("rotation");
        // The rotation number reaches setRenderRotation only after hyRenderRotation maps it.
        rotation=dataModel.hyRenderRotation(rotation);
        mLivePusher.setRenderRotation(rotation);
        callbackSucc(moduleContext);
    }

    //开关闪光灯
    public void jsmethod_toggleTorch(UZModuleContext moduleContext){
        // If enable is absent it is false, which turns the flash light off.
        boolean enable=moduleContext.optBoolean("enable");
        mLivePusher.turnOnFlashLight(enable);
        callbackSucc(moduleContext);
    }

    //获取最大缩放比例
    public void jsmethod_getMaxZoom(UZModuleContext moduleContext){
        int maxZoom=mLivePusher.getMaxZoom();
        JSONObject jsonBack=new JSONObject();
        try {
            jsonBack.put("status",true);
            jsonBack.put("maxZoom",maxZoom);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(jsonBack);
    }

    //设置缩放
    public void jsmethod_setZoom(UZModuleContext moduleContext){
        if(moduleContext.isNull("value")){
            callbackParam(moduleContext,"value\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int value=moduleContext.optInt("value");
        // The reply's status carries setZoom's own boolean result. A rejected zoom therefore still
        // arrives as success, with status false.
        callbackSucc(moduleContext,mLivePusher.setZoom(value));
    }

    //设置对焦
    public void jsmethod_setFocusPosition(UZModuleContext moduleContext){
        if(moduleContext.isNull("x")||moduleContext.isNull("y")){
            callbackParam(moduleContext,"x\u548cy\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        // JSON numbers are read as doubles and narrowed to float for the SDK.
        float x=(float)moduleContext.optDouble("x");
        float y=(float)moduleContext.optDouble("y");
        mLivePusher.setFocusPosition(x,y);
        callbackSucc(moduleContext);
    }

    //设置曝光补偿
    public void jsmethod_setExposureCompensation(UZModuleContext moduleContext){
        if(moduleContext.isNull("value")){
            callbackParam(moduleContext,"value\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        float value=(float)moduleContext.optDouble("value");
        mLivePusher.setExposureCompensation(value);
        callbackSucc(moduleContext);
    }

    //设置磨皮//////////////////////////////////////////////////
    //更新磨皮算法
    public void jsmethod_setBeautyStyle(UZModuleContext moduleContext){
        // Every beauty method is gated by isAuth. Each calls the manager taken from the pusher of
        // the latest init.
        if(!isAuth){
            callbackParam(moduleContext,"\u60a8\u672a\u6ce8\u518csdktoken\u5e73\u53f0\u5e94\u7528, \u8bf7\u5148\u5f00\u901a");
            return;
        }

        if(moduleContext.isNull("mode")){
            callbackParam(moduleContext,"mode\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int mode=moduleContext.optInt("mode");
        // The mode number reaches setBeautyStyle only after hyBeautyStyle maps it.
        mode=dataModel.hyBeautyStyle(mode);

        mBeautyManager.setBeautyStyle(mode);
        callbackSucc(moduleContext);
    }

    //更新磨皮程度
    public void jsmethod_setBeautyLevel(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"\u60a8\u672a\u6ce8\u518csdktoken\u5e73\u53f0\u5e94\u7528, \u8bf7\u5148\u5f00\u901a");
            return;
        }

        if(moduleContext.isNull("level")){
            callbackParam(moduleContext,"level\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int level=moduleContext.optInt("level");
        mBeautyManager.setBeautyLevel(level);
        callbackSucc(moduleContext);
    }

    //美白级别
    public void jsmethod_setWhitenessLevel(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"\u60a8\u672a\u6ce8\u518csdktoken\u5e73\u53f0\u5e94\u7528, \u8bf7\u5148\u5f00\u901a");
            return;
        }

        if(moduleContext.isNull("level")){
            callbackParam(moduleContext,"level\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int level=moduleContext.optInt("level");
        mBeautyManager.setWhitenessLevel(level);
        callbackSucc(moduleContext);
    }

    //红润级别
    public void jsmethod_setRuddyLevel(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"\u60a8\u672a\u6ce8\u518csdktoken\u5e73\u53f0\u5e94\u7528, \u8bf7\u5148\u5f00\u901a");
            return;
        }

        if(moduleContext.isNull("level")){
            callbackParam(moduleContext,"level\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int level=moduleContext.optInt("level");
        mBeautyManager.setRuddyLevel(level);
        callbackSucc(moduleContext);
    }

    //使用LUT图处理美颜
    public void jsmethod_setFilter(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"\u60a8\u672a\u6ce8\u518csdktoken\u5e73\u53f0\u5e94\u7528, \u8bf7\u5148\u5f00\u901a");
            return;
        }

        if(moduleContext.isNull("img")){
            callbackParam(moduleContext,"img\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        // A file decodeFile cannot read gives null, which is passed to setFilter unchanged.
        Bitmap bitmap=BitmapFactory.decodeFile(moduleContext.optString("img"));
        mBeautyManager.setFilter(bitmap);
        callbackSucc(moduleContext);
    }

    //清晰度增强
    public void jsmethod_enableSharpnessEnhancement(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"\u60a8\u672a\u6ce8\u518csdktoken\u5e73\u53f0\u5e94\u7528, \u8bf7\u5148\u5f00\u901a");
            return;
        }
        // If enable is absent it defaults to false, which turns the enhancement off.
        Boolean enable=moduleContext.optBoolean("enable",false);
        mBeautyManager.enableSharpnessEnhancement(enable);
        callbackSucc(moduleContext);
    }

    //调整LUT滤镜程度
    public void jsmethod_setFilterStrength(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"\u60a8\u672a\u6ce8\u518csdktoken\u5e73\u53f0\u5e94\u7528, \u8bf7\u5148\u5f00\u901a");
            return;
        }

        if(moduleContext.isNull("strength")){
            callbackParam(moduleContext,"strength\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }

        // strength is read as a double and narrowed to float.
        float strength=(float)moduleContext.optDouble("strength");
        mBeautyManager.setFilterStrength(strength);
        callbackSucc(moduleContext);
    }

    //推流//////////////////////////////////////////////////////////////////////////////////
    //是否静音
    public void jsmethod_setMute(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"\u60a8\u672a\u6ce8\u518csdktoken\u5e73\u53f0\u5e94\u7528, \u8bf7\u5148\u5f00\u901a");
            return;
        }
        // If isMute is absent it defaults to false, which unmutes.
        boolean isMute=moduleContext.optBoolean("isMute",false);
        mLivePusher.setMute(isMute);
        callbackSucc(moduleContext);
    }

    //////////////////////////////////耳返////////////////////////////////////////////////////
    //开启耳返
    public void jsmethod_enableVoiceEarMonitor(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"\u60a8\u672a\u6ce8\u518csdktoken\u5e73\u53f0\u5e94\u7528, \u8bf7\u5148\u5f00\u901a");
            return;
        }
        Boolean enable=moduleContext.optBoolean("enable",false);
        // The audio-effect manager is the one taken at the latest init. Calls before any init
        // throw.
        mAudioEffectManager.enableVoiceEarMonitor(enable);
        callbackSucc(moduleContext);
    }

    //设置耳返音量
    public void jsmethod_setVoiceEarMonitorVolume(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"\u60a8\u672a\u6ce8\u518csdktoken\u5e73\u53f0\u5e94\u7528, \u8bf7\u5148\u5f00\u901a");
            return;
        }

        if(moduleContext.isNull("volume")){
            callbackParam(moduleContext,"volume\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int volume=moduleContext.optInt("volume");
        mAudioEffectManager.setVoiceEarMonitorVolume(volume);
        callbackSucc(moduleContext);
    }

    //设置混响
    public void jsmethod_setVoiceReverbType(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"\u60a8\u672a\u6ce8\u518csdktoken\u5e73\u53f0\u5e94\u7528, \u8bf7\u5148\u5f00\u901a");
            return;
        }

        if(moduleContext.isNull("mode")){
            callbackParam(moduleContext,"mode\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int mode=moduleContext.optInt("mode");
        // hyVoiceReverbType turns the integer into the SDK's reverb enum value.
        TXAudioEffectManager.TXVoiceReverbType reverbType=dataModel.hyVoiceReverbType(mode);
        mAudioEffectManager.setVoiceReverbType(reverbType);
        callbackSucc(moduleContext);
    }

    //设置变声
    public void jsmethod_setVoiceChangerType(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"\u60a8\u672a\u6ce8\u518csdktoken\u5e73\u53f0\u5e94\u7528, \u8bf7\u5148\u5f00\u901a");
            return;
        }

        if(moduleContext.isNull("mode")){
            callbackParam(moduleContext,"mode\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int mode=moduleContext.optInt("mode");
        // hyVoiceChangeType turns the integer into the SDK's voice-changer enum value.
        TXAudioEffectManager.TXVoiceChangerType changerType=dataModel.hyVoiceChangeType(mode);
        mAudioEffectManager.setVoiceChangerType(changerType);
        callbackSucc(moduleContext);
    }

    //调节音量
    public void jsmethod_setVoiceCaptureVolume(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"\u60a8\u672a\u6ce8\u518csdktoken\u5e73\u53f0\u5e94\u7528, \u8bf7\u5148\u5f00\u901a");
            return;
        }

        if(moduleContext.isNull("volume")){
            callbackParam(moduleContext,"volume\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int volume=moduleContext.optInt("volume");
        mAudioEffectManager.setVoiceCaptureVolume(volume);
        callbackSucc(moduleContext);
    }

    //背景音//////////////////////////////////////////////////////////
    //添加背景音监听
    private TXAudioEffectManager.TXMusicPlayObserver mMusicListener;
    /**
     * One context is shared by the observers of every music id.
     */
    private UZModuleContext mMusicListenCallback;
    public void jsmethod_setMusicListener(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"\u60a8\u672a\u6ce8\u518csdktoken\u5e73\u53f0\u5e94\u7528, \u8bf7\u5148\u5f00\u901a");
            return;
        }
        // A missing id returns with no reply at all, neither success nor error.
        if(moduleContext.isNull("id")){
            return;
        }
        mMusicListenCallback=moduleContext;
        // Events report this captured id, not the musicId argument the SDK passes in.
        final int id=moduleContext.optInt("id");
        mMusicListener=new TXAudioEffectManager.TXMusicPlayObserver() {
            @Override
            public void onStart(int musicId, int errCode) {
                if(mMusicListenCallback==null) return;
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("eventType","onStart");
                    jsonObject.put("id",id);
                    jsonObject.put("errCode",errCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mMusicListenCallback.success(jsonObject,false);
            }

            @Override
            public void onPlayProgress(int musicId, long curPtsMS, long durationMS) {
                if(mMusicListenCallback==null) return;
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("eventType","onProgress");
                    jsonObject.put("id",id);
                    jsonObject.put("progressMs",curPtsMS);
                    jsonObject.put("durationMs",durationMS);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mMusicListenCallback.success(jsonObject,false);
            }

            @Override
            public void onComplete(int musicId, int errCode) {
                if(mMusicListenCallback==null)return;
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("eventType","onComplete");
                    jsonObject.put("id",id);
                    jsonObject.put("errCode",errCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mMusicListenCallback.success(jsonObject,false);
            }
        };
        // Observers are kept per id, but all of them send to the shared context. Example: register
        // id 1 with context A, then id 2 with context B. Events for id 1 now arrive on B, still
        // tagged "id":1.
        mAudioEffectManager.setMusicObserver(id,mMusicListener);
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("status",true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The first reply on this context is {status:true}. Later replies carry eventType.
        mMusicListenCallback.success(jsonObject,false);
    }
    //移除背景音监听
    public void jsmethod_removeMusicListener(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"\u60a8\u672a\u6ce8\u518csdktoken\u5e73\u53f0\u5e94\u7528, \u8bf7\u5148\u5f00\u901a");
            return;
        }
        // As in setMusicListener, a missing id returns with no reply.
        if(moduleContext.isNull("id")) return;
        int id=moduleContext.optInt("id");
        // Only this id's observer is removed. Clearing the shared context, though, silences every
        // other id's observer as well.
        mAudioEffectManager.setMusicObserver(id,null);
        if(mMusicListenCallback!=null){
            mMusicListenCallback=null;
        }
        callbackSucc(moduleContext);
    }

    //播放背景音
    public void jsmethod_startPlayMusic(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"\u60a8\u672a\u6ce8\u518csdktoken\u5e73\u53f0\u5e94\u7528, \u8bf7\u5148\u5f00\u901a");
            return;
        }

        if(moduleContext.isNull("id")||moduleContext.isNull("path")){
            callbackParam(moduleContext,"id\u548cpath\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int id=moduleContext.optInt("id");
        String path=moduleContext.optString("path");
        TXAudioEffectManager.AudioMusicParam audioMusicParam=new TXAudioEffectManager.AudioMusicParam(id,path);
        // The constructor takes id and path. publish and isShortFile default to false when absent.
        boolean publish=moduleContext.optBoolean("publish");
        audioMusicParam.publish=publish;

        boolean isShortFile=moduleContext.optBoolean("isShortFile");
        audioMusicParam.isShortFile=isShortFile;

        // loopCount, startTimeMS and endTimeMS are set only when given. Otherwise the parameter
        // object keeps its own defaults.
        if(!moduleContext.isNull("loopCount")){
            int loopCount=moduleContext.optInt("loopCount");
            audioMusicParam.loopCount=loopCount;
        }

        if(!moduleContext.isNull("startTimeMS")){
            long startTimeMS=moduleContext.optLong("startTimeMS");
            audioMusicParam.startTimeMS=startTimeMS;
        }

        if(!moduleContext.isNull("endTimeMS")){
            long endTimeMS=moduleContext.optLong("endTimeMS");
            audioMusicParam.endTimeMS=endTimeMS;
        }

        // status carries the boolean that startPlayMusic returns.
        callbackSucc(moduleContext,mAudioEffectManager.startPlayMusic(audioMusicParam));
    }

    //停止播放背景音
    public void jsmethod_stopPlayMusic(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"\u60a8\u672a\u6ce8\u518csdktoken\u5e73\u53f0\u5e94\u7528, \u8bf7\u5148\u5f00\u901a");
            return;
        }

        if(moduleContext.isNull("id")){
            callbackParam(moduleContext,"id\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int id=moduleContext.optInt("id");
        mAudioEffectManager.stopPlayMusic(id);
        callbackSucc(moduleContext);
    }

    //暂停播放背景音
    public void jsmethod_pausePlayMusic(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"\u60a8\u672a\u6ce8\u518csdktoken\u5e73\u53f0\u5e94\u7528, \u8bf7\u5148\u5f00\u901a");
            return;
        }

        if(moduleContext.isNull("id")){
            callbackParam(moduleContext,"id\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int id=moduleContext.optInt("id");
        mAudioEffectManager.pausePlayMusic(id);
        callbackSucc(moduleContext);
    }

    //恢复播放背景音
    public void jsmethod_resumePlayMusic(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"\u60a8\u672a\u6ce8\u518csdktoken\u5e73\u53f0\u5e94\u7528, \u8bf7\u5148\u5f00\u901a");
            return;
        }

        if(moduleContext.isNull("id")){
            callbackParam(moduleContext,"id\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int id=moduleContext.optInt("id");
        mAudioEffectManager.resumePlayMusic(id);
        callbackSucc(moduleContext);
    }

    //调整背景音发送给主播端和云端的音量
    public void jsmethod_setMusicPublishVolume(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"\u60a8\u672a\u6ce8\u518csdktoken\u5e73\u53f0\u5e94\u7528, \u8bf7\u5148\u5f00\u901a");
            return;
        }

        if(moduleContext.isNull("id")||moduleContext.isNull("volume")){
            callbackParam(moduleContext,"id\u548cvolume\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int id=moduleContext.optInt("id");
        int volume=moduleContext.optInt("volume");
        mAudioEffectManager.setMusicPublishVolume(id,volume);
        callbackSucc(moduleContext);
    }

    //调整主播端背景音的音量
    public void jsmethod_setMusicPlayoutVolume(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"\u60a8\u672a\u6ce8\u518csdktoken\u5e73\u53f0\u5e94\u7528, \u8bf7\u5148\u5f00\u901a");
            return;
        }

        if(moduleContext.isNull("id")||moduleContext.isNull("volume")){
            callbackParam(moduleContext,"id\u548cvolume\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int id=moduleContext.optInt("id");
        int volume=moduleContext.optInt("volume");
        mAudioEffectManager.setMusicPlayoutVolume(id,volume);
        callbackSucc(moduleContext);
    }

    //调整所有背景音的音量
    public void jsmethod_setAllMusicVolume(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"\u60a8\u672a\u6ce8\u518csdktoken\u5e73\u53f0\u5e94\u7528, \u8bf7\u5148\u5f00\u901a");
            return;
        }

        if(moduleContext.isNull("volume")){
            callbackParam(moduleContext,"volume\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int volume=moduleContext.optInt("volume");
        mAudioEffectManager.setAllMusicVolume(volume);
        callbackSucc(moduleContext);
    }

    //调整背景音的音调
    public void jsmethod_setMusicPitch(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"\u60a8\u672a\u6ce8\u518csdktoken\u5e73\u53f0\u5e94\u7528, \u8bf7\u5148\u5f00\u901a");
            return;
        }

        if(moduleContext.isNull("id")||moduleContext.isNull("pitch")){
            callbackParam(moduleContext,"id\u548cpitch\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int id=moduleContext.optInt("id");
        // pitch and speedRate are read as doubles and narrowed to float.
        float pitch=(float)moduleContext.optDouble("pitch");

        mAudioEffectManager.setMusicPitch(id,pitch);
        callbackSucc(moduleContext);
    }

    //调整背景音的播放速度
    public void jsmethod_setMusicSpeedRate(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"\u60a8\u672a\u6ce8\u518csdktoken\u5e73\u53f0\u5e94\u7528, \u8bf7\u5148\u5f00\u901a");
            return;
        }

        if(moduleContext.isNull("id")||moduleContext.isNull("speedRate")){
            callbackParam(moduleContext,"id\u548cspeedRate\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int id=moduleContext.optInt("id");
        float speedRate=(float)moduleContext.optDouble("speedRate");

        mAudioEffectManager.setMusicSpeedRate(id,speedRate);
        callbackSucc(moduleContext);
    }

    //获取背景音当前播放位置
    public void jsmethod_getMusicCurrentPosInMS(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"\u60a8\u672a\u6ce8\u518csdktoken\u5e73\u53f0\u5e94\u7528, \u8bf7\u5148\u5f00\u901a");
            return;
        }

        if(moduleContext.isNull("id")){
            callbackParam(moduleContext,"id\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int id=moduleContext.optInt("id");

        long result=mAudioEffectManager.getMusicCurrentPosInMS(id);
        // -1 is treated as failure and reported with code 911. Any other value, zero included, is
        // returned as pos.
        if(result==-1){
            callbackFail(moduleContext,"\u83b7\u53d6\u5931\u8d25");
            return;
        }
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("status",true);
            jsonObject.put("pos",result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(jsonObject);
    }

    //指定调整背景音的播放位置
    public void jsmethod_seekMusicToPosInMS(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"\u60a8\u672a\u6ce8\u518csdktoken\u5e73\u53f0\u5e94\u7528, \u8bf7\u5148\u5f00\u901a");
            return;
        }

        if(moduleContext.isNull("id")||moduleContext.isNull("pts")){
            callbackParam(moduleContext,"id\u548cpts\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }

        int id=moduleContext.optInt("id");
        // pts is read as an int, in milliseconds, and passed on.
        int pts=moduleContext.optInt("pts");

        mAudioEffectManager.seekMusicToPosInMS(id,pts);
        callbackSucc(moduleContext);
    }

    //获取背景音总时长
    public void jsmethod_getMusicDurationInMS(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"\u60a8\u672a\u6ce8\u518csdktoken\u5e73\u53f0\u5e94\u7528, \u8bf7\u5148\u5f00\u901a");
            return;
        }

        if(moduleContext.isNull("path")){
            callbackParam(moduleContext,"path\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }

        String path=moduleContext.optString("path");

        // The duration is looked up by file path, not by id. -1 counts as failure, as in
        // getMusicCurrentPosInMS.
        long result=mAudioEffectManager.getMusicDurationInMS(path);
        if(result==-1){
            callbackFail(moduleContext,"\u83b7\u53d6\u5931\u8d25");
            return;
        }

        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("status",true);
            jsonObject.put("duration",result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(jsonObject);
    }

    //音量大小显示//////////////////////////////////////////////////////////
    //添加监听
    private UZModuleContext mAudioVolumeEvaluationCallback;
    public void jsmethod_setAudioVolumeEvaluationListener(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"\u60a8\u672a\u6ce8\u518csdktoken\u5e73\u53f0\u5e94\u7528, \u8bf7\u5148\u5f00\u901a");
            return;
        }
        // A new call replaces the stored context, so volume events go only to the newest caller.
        mAudioVolumeEvaluationCallback=moduleContext;
        TXLivePusher.ITXAudioVolumeEvaluationListener volumeEvaluationListener=new TXLivePusher.ITXAudioVolumeEvaluationListener() {
            @Override
            public void onAudioVolumeEvaluationNotify(int volume) {
                if(mAudioVolumeEvaluationCallback==null) return;
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("eventType","onAudioVolumeEvaluation");
                    jsonObject.put("volume",volume);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mAudioVolumeEvaluationCallback.success(jsonObject,false);
            }
        };
        mLivePusher.setAudioVolumeEvaluationListener(volumeEvaluationListener);
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("status",true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The first reply on this context is {status:true}. Volume events follow on the same
        // context, tagged by eventType.
        mAudioVolumeEvaluationCallback.success(jsonObject,false);
    }

    //移除
    public void jsmethod_removeAudioVolumeEvaluationListener(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"\u60a8\u672a\u6ce8\u518csdktoken\u5e73\u53f0\u5e94\u7528, \u8bf7\u5148\u5f00\u901a");
            return;
        }
        if(mAudioVolumeEvaluationCallback!=null){
            mAudioVolumeEvaluationCallback=null;
        }
        // The SDK listener is cleared after the context, so any late notification returns early.
        mLivePusher.setAudioVolumeEvaluationListener(null);
        callbackSucc(moduleContext);
    }

    //启用音量大小监测
    public void jsmethod_enableAudioVolumeEvaluation(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"\u60a8\u672a\u6ce8\u518csdktoken\u5e73\u53f0\u5e94\u7528, \u8bf7\u5148\u5f00\u901a");
            return;
        }

        if(moduleContext.isNull("interval")){
            // Unlike most missing-argument checks, this one uses callbackFail, so the error code
            // is 911 instead of 110.
            callbackFail(moduleContext,"interval\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int interval=moduleContext.optInt("interval");
        mLivePusher.enableAudioVolumeEvaluation(interval);
        callbackSucc(moduleContext);
    }

    //视频录制/////////////////////////////////////////////////////////////////
    //录制事件监听
    private TXRecordCommon.ITXVideoRecordListener mRecordListener;
    private UZModuleContext mRecordListenCallback;
    /**
     * Needs isAuth and init. The listener is attached to the current pusher, so a later init has
     * to register it again.
     */
    public void jsmethod_setRecordListener(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"\u60a8\u672a\u6ce8\u518csdktoken\u5e73\u53f0\u5e94\u7528, \u8bf7\u5148\u5f00\u901a");
            return;
        }
        mRecordListenCallback=moduleContext;
        mRecordListener=new TXRecordCommon.ITXVideoRecordListener() {
            @Override
            public void onRecordEvent(int event, Bundle param) {
                if(mRecordListenCallback==null) return;
                JSONObject jsonEvent=new JSONObject();
                // The event Bundle is copied entry by entry into a JSON object, which goes under
                // "event".
                for (String bundleKey:param.keySet()){
                    try {
                        jsonEvent.put(bundleKey,param.get(bundleKey));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                JSONObject jsonBack=new JSONObject();
                try {
                    jsonBack.put("eventType","onRecordEvent");
                    jsonBack.put("event",jsonEvent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mRecordListenCallback.success(jsonBack,false);
            }

            @Override
            public void onRecordProgress(long milliSecond) {
                if(mRecordListenCallback==null) return;
                JSONObject jsonBack=new JSONObject();
                try {
                    jsonBack.put("eventType","onRecordProgress");
                    jsonBack.put("progress",milliSecond);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mRecordListenCallback.success(jsonBack,false);
            }

            @Override
            public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
                if(mRecordListenCallback==null) return;

                // dataModel builds the JSON form of the finished recording's result.
                JSONObject jsonResult=dataModel.jsRecordResult(result);
                JSONObject jsonBack=new JSONObject();
                try {
                    jsonBack.put("eventType","onRecordComplete");
                    jsonBack.put("result",jsonResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mRecordListenCallback.success(jsonBack,false);
            }
        };
        mLivePusher.setVideoRecordListener(mRecordListener);
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("status",true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRecordListenCallback.success(jsonObject,false);
    }

    //移除录制事件监听
    public void jsmethod_removeRecordListener(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"\u60a8\u672a\u6ce8\u518csdktoken\u5e73\u53f0\u5e94\u7528, \u8bf7\u5148\u5f00\u901a");
            return;
        }
        if(mRecordListenCallback!=null){
            mRecordListenCallback=null;
        }
        mLivePusher.setVideoRecordListener(null);
        callbackSucc(moduleContext);
    }

    //开始录制
    public void jsmethod_startRecord(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"\u60a8\u672a\u6ce8\u518csdktoken\u5e73\u53f0\u5e94\u7528, \u8bf7\u5148\u5f00\u901a");
            return;
        }

        if(moduleContext.isNull("path")){
            callbackParam(moduleContext,"path\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        String path=moduleContext.optString("path");

        // 0 means success. Each of -1, -2 and -3 picks its own message, and any other nonzero code
        // keeps the default one. The raw code goes back as the error code.
        int code=mLivePusher.startRecord(path);
        if(code==0){
            callbackSucc(moduleContext);
        }else {
            String msg="\u5f00\u59cb\u5f55\u5236\u5931\u8d25";
            if(code==-3){
                msg="\u63a8\u6d41\u5c1a\u672a\u5f00\u59cb";
            }else if(code==-2){
                msg="\u4e0a\u6b21\u5f55\u5236\u5c1a\u672a\u7ed3\u675f\uff0c\u8bf7\u5148\u8c03\u7528 stopRecord";
            }else if(code==-1){
                msg="path\u503c\u4e3a\u7a7a";
            }
            callbackFail(moduleContext,code,msg);
        }
    }

    //结束录制
    public void jsmethod_stopRecord(UZModuleContext moduleContext){
        if(!isAuth){
            callbackParam(moduleContext,"\u60a8\u672a\u6ce8\u518csdktoken\u5e73\u53f0\u5e94\u7528, \u8bf7\u5148\u5f00\u901a");
            return;
        }
        mLivePusher.stopRecord();
        callbackSucc(moduleContext);
    }

    //视频截图
    public void jsmethod_snapshot(final UZModuleContext moduleContext){
        // Not gated by isAuth. The reply is sent from the listener once the SDK delivers the
        // bitmap, not when this method returns.
        mLivePusher.snapshot(new TXLivePusher.ITXSnapshotListener() {
            @Override
            public void onSnapshot(Bitmap bmp) {
                // A random UUID gives each snapshot a new name under snapshot/, in the form
                // snapshot/<uuid>.png.
                String fileName="snapshot/"+UUID.randomUUID().toString()+".png";
                // The path returned by jsImage goes into the reply as is.
                String path=dataModel.jsImage(bmp,fileName);
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("status",true);
                    jsonObject.put("path",path);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(jsonObject);

            }
        });
    }

    //发送消息
    public void jsmethod_sendMessageEx(UZModuleContext moduleContext){
        if(moduleContext.isNull("msg")){
            callbackParam(moduleContext,"msg\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        String msg=moduleContext.optString("msg");
        boolean flag=false;
        try {
            // The message is sent as UTF-8 bytes. flag stays false if encoding throws or
            // sendMessageEx reports failure.
            flag=mLivePusher.sendMessageEx(msg.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // A failed send still arrives as success, with status false.
        callbackSucc(moduleContext,flag);
    }


    private void setLicenceUrl(String url,String key){
        TXLiveBase.getInstance().setLicence(context(),url,key);
    }

    /**
     * Below API 23 this returns true with no checks. From API 23 it collects whichever of the four
     * permissions are not granted, requests them together with request code 100, and returns
     * false. The user's answer arrives later and is not handled in this class.
     */
    private boolean checkPermission(){
        if(Build.VERSION.SDK_INT>=23){
            List<String> needPermissions=new ArrayList<>();
            if(ActivityCompat.checkSelfPermission(context(),Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED){
                needPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if(ActivityCompat.checkSelfPermission(context(),Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED){
                needPermissions.add(Manifest.permission.CAMERA);
            }

            if(ActivityCompat.checkSelfPermission(context(),Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED){
                needPermissions.add(Manifest.permission.RECORD_AUDIO);
            }

            if(ActivityCompat.checkSelfPermission(context(),Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED){
                needPermissions.add(Manifest.permission.READ_PHONE_STATE);
            }

            if(needPermissions.size()!=0){
                ActivityCompat.requestPermissions((Activity) context(),needPermissions.toArray(new String[]{}),100);
                return false;
            }
        }
        return true;
    }

    /**
     * Errors reach JS as {code, msg} through context.error.
     */
    private void callbackParam(UZModuleContext context,int code,String msg){
        JSONObject jsonParam=new JSONObject();
        try {
            jsonParam.put("code",code);
            jsonParam.put("msg",msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        context.error(jsonParam);
    }

    /**
     * Used for missing or disallowed arguments, with code 110.
     */
    private void callbackParam(UZModuleContext context,String msg){
        this.callbackParam(context,110,msg);
    }

    /**
     * status may be false, as in setZoom and sendMessageEx, while the reply still goes through
     * success.
     */
    private void callbackSucc(UZModuleContext context,Boolean status){
        JSONObject jsonBack=new JSONObject();
        try {
            jsonBack.put("status",status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        context.success(jsonBack);
    }

    private void callbackSucc(UZModuleContext context){
        this.callbackSucc(context,true);
    }

    /**
     * Same JSON shape as callbackParam. Only the default code in the overload below differs.
     */
    private void callbackFail(UZModuleContext context,int code,String msg){
        JSONObject jsonBack=new JSONObject();
        try {
            jsonBack.put("code",code);
            jsonBack.put("msg",msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        context.error(jsonBack);
    }

    private void callbackFail(UZModuleContext context,String msg){
        // Used for operation failures, with code 911.
        this.callbackFail(context,911,msg);
    }


    /**
     * Because the class is static, it can reach only the module's static flags, not an instance.
     */
    static class UtilHandler extends Handler {
        WeakReference weakReference;
        public UtilHandler(Activity activity){
            weakReference=new WeakReference(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            // what 1 carries the auth result and updatePushUrl carries the push address. Any other
            // what is ignored.
            switch (msg.what){
                case 1:{
                    Boolean result=(Boolean) msg.obj;
                    // isAuth is stored before isCheckAuth, so init's wait ends only after the
                    // result is in place.
                    isAuth =result;
                    isCheckAuth =true;
                }
                    break;
                case updatePushUrl:{
                    // pushUrl is stored before isPushUrl, so startPush reads the new address once
                    // its wait ends.
                    pushUrl=(String) msg.obj;
                    isPushUrl=true;
                }
            }
        }
    }

}
