/*
 * Exposes a video-on-demand player to a web-view script layer. Each jsmethod_ method reads its
 * parameters from a UZModuleContext, drives one TXVodPlayer and answers through success or error
 * callbacks. init must run first: it can wait for a background authorization check, then builds
 * the player and a TXVodPlayConfig. The start methods later attach a new TXCloudVideoView to the
 * window and apply that config before playing. The static isAuth flag, set from the check's
 * result, gates startPlayWithParams and updatePlayerView, and player events reach script through
 * the context saved by setVodPlayerListener.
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

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXBitrateItem;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXPlayerAuthBuilder;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RYVodPlayer extends UZModule{
	/**
	 * Built when the module is constructed, so UtilHandler binds to that thread's looper and its
	 * handleMessage runs there, not on the worker thread that sends the message.
	 */
	private UtilHandler handler = new UtilHandler((Activity) context());

	/**
	 * Receives the authorization result posted by the worker thread in init and writes it into the
	 * static flags; being a static nested class, it keeps no reference to the module instance.
	 */
	static class UtilHandler extends Handler
	{
		WeakReference weakReference;
		public UtilHandler(Activity activity)
		{
			weakReference = new WeakReference(activity);
		}

		@Override
		public void handleMessage(Message msg)
		{
			// Only updateCheckAuth messages are handled. isAuth is written before isCheckAuth
			// because init stops polling as soon as isCheckAuth turns true and then relies on
			// isAuth.
			if (msg.what == updateCheckAuth)
			{
				RYVodPlayer.isAuth = (Boolean)msg.obj;
				RYVodPlayer.isCheckAuth = true;
			}
		}
	}

	/**
	 * Message code that links the worker thread in init to UtilHandler.
	 */
	public static final int updateCheckAuth = 1;
	/**
	 * False while an authorization request is pending; static, so one flag is shared by every
	 * module instance.
	 */
	public static Boolean isCheckAuth = false;
	/**
	 * Stays false unless the server check returns true, and any init without server auth resets it
	 * to false; static, so shared across instances.
	 */
	private static Boolean isAuth = false;

	/**
	 * Created again on each init and holds the path from docPath; it converts player type,
	 * rotation and render mode values, builds bitrate JSON and saves snapshots.
	 */
	private RYVodPlayerDataModel dataModel;
	private TXVodPlayer mVodPlayer;
	private TXCloudVideoView mVodPlayerView;
	/**
	 * Filled in init but applied to the player only by the start methods, so options take effect
	 * at the next start.
	 */
	private TXVodPlayConfig mVodPlayerConfig;
	private ITXVodPlayListener mVodPlayerListener;
	/**
	 * Context of the setVodPlayerListener call; each event and the first acknowledgement go
	 * through it with a second argument of false.
	 */
	private UZModuleContext playerEventListenCallback;

	public RYVodPlayer(UZWebView webView) {
		super(webView);
	}

	/**
	 * Sets up the authorization state, a new player and its config from script parameters. It
	 * always answers with success, even when the authorization check returned false.
	 */
	public void jsmethod_init(UZModuleContext moduleContext){

		// On API 23 and above this asks for storage access without waiting for the user's answer;
		// init goes on either way.
		checkPermission();

		Boolean isServerAuth = false;

		// When isServerAuth is absent it stays false, so the server check is skipped.
		if (!moduleContext.isNull("isServerAuth")){
			isServerAuth = moduleContext.optBoolean("isServerAuth");
		}
		// The check runs only when isServerAuth is true and appId is present. Otherwise isAuth is
		// forced to false, and startPlayWithParams and updatePlayerView will refuse with code 110.
		if (isServerAuth && !moduleContext.isNull("appId")){
			// Reset first so the loop below waits for this request's result and does not pass
			// through on one left by an earlier init.
			isCheckAuth = false;
			String packageName = moduleContext.getContext().getPackageName();
			int appId = moduleContext.optInt("appId");
			final JSONObject params = new JSONObject();
			try {
				params.put("appId", appId);
				params.put("packageName", packageName);
				params.put("module", "live");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The request runs on a new thread; its Boolean result goes into a Message with code
			// updateCheckAuth and reaches UtilHandler, which sets the two flags.
			new Thread(new Runnable() {
				@Override
				public void run() {
					Boolean result = RYLiveUtils.getInstance().checkAuth("/app/live/auth", params);
					Message msg = new Message();
					msg.obj = result;
					msg.what = updateCheckAuth;
					handler.sendMessage(msg);
				}
			}).start();
			// Polls every 100 ms until the handler sets isCheckAuth, so init does not return until
			// the result is known. There is no time limit, and an interruption is printed while
			// polling goes on.
			while (!isCheckAuth){
				try {
					Thread.sleep(100);
				}catch (InterruptedException e){
					e.printStackTrace();
				}
			}
		}else {
			isAuth = false;
		}


		// A new data model on each init, so any earlier docPath is replaced by the one set below.
		dataModel = new RYVodPlayerDataModel();

		// Calling init again stops and replaces the player. A listener set on the old player is not
		// carried over.
		if (mVodPlayer != null) mVodPlayer.stopPlay(true);
		mVodPlayer = new TXVodPlayer(context());

		mVodPlayerConfig = new TXVodPlayConfig();

		// connectRetry is a nested object. count and interval are applied separately, and the
		// config default stays for any that is absent.
		if (!moduleContext.isNull("connectRetry")){
			JSONObject jsConnectRetryObject = moduleContext.optJSONObject("connectRetry");

			if (!jsConnectRetryObject.isNull("count")){
				int count = jsConnectRetryObject.optInt("count");
				mVodPlayerConfig.setConnectRetryCount(count);
			}

			if (!jsConnectRetryObject.isNull("interval")){
				int interval = jsConnectRetryObject.optInt("interval");
				mVodPlayerConfig.setConnectRetryInterval(interval);
			}
		}
		if (!moduleContext.isNull("timeout")){
			int timeout = moduleContext.optInt("timeout");
			mVodPlayerConfig.setTimeout(timeout);
		}

		// An empty string is ignored and the config keeps its own cache folder.
		if (!moduleContext.isNull("cacheFolderPath")){
			String cacheFolderPath = moduleContext.optString("cacheFolderPath");
			if (cacheFolderPath.length() > 0){
				mVodPlayerConfig.setCacheFolderPath(cacheFolderPath);
			}
		}

		if (!moduleContext.isNull("maxCacheItems")){
			int maxCacheItems = moduleContext.optInt("maxCacheItems");
			mVodPlayerConfig.setMaxCacheItems(maxCacheItems);
		}

		// The script's number is passed through dataModel.hyPlayerType first and is not given to
		// the config as is.
		if (!moduleContext.isNull("playerType")){
			int playerType = moduleContext.optInt("playerType");
			int hyPlayerType = dataModel.hyPlayerType(playerType);
			mVodPlayerConfig.setPlayerType(hyPlayerType);
		}

		// Every header key is copied, with its value read through optString, so a number becomes
		// text: {"X-Id": 7} gives the header value "7".
		if (!moduleContext.isNull("headers")){
			JSONObject headerObject = moduleContext.optJSONObject("headers");
			HashMap<String, String> headerMap = new HashMap<>();
			Iterator<String> iterator = headerObject.keys();
			while (iterator.hasNext()){
				String key = iterator.next();
				headerMap.put(key, headerObject.optString(key));
			}
			mVodPlayerConfig.setHeaders(headerMap);
		}

		if (!moduleContext.isNull("enableAccurateSeek")){
			boolean enableAccurateSeek = moduleContext.optBoolean("enableAccurateSeek");
			mVodPlayerConfig.setEnableAccurateSeek(enableAccurateSeek);
		}

		if (!moduleContext.isNull("autoRotate")){
			boolean autoRotate = moduleContext.optBoolean("autoRotate");
			mVodPlayerConfig.setAutoRotate(autoRotate);
		}

		if (!moduleContext.isNull("smoothSwitchBitrate")){
			boolean smoothSwitchBitrate = moduleContext.optBoolean("smoothSwitchBitrate");
			mVodPlayerConfig.setSmoothSwitchBitrate(smoothSwitchBitrate);
		}

		if (!moduleContext.isNull("progressInterval")){
			int progressInterval = moduleContext.optInt("progressInterval");
			mVodPlayerConfig.setProgressInterval(progressInterval);
		}

		if (!moduleContext.isNull("maxBufferSize")){
			int maxBufferSize = moduleContext.optInt("maxBufferSize");
			mVodPlayerConfig.setMaxBufferSize(maxBufferSize);
		}

		if (!moduleContext.isNull("cacheMp4ExtName")){
			String cacheMp4ExtName = moduleContext.optString("cacheMp4ExtName");
			mVodPlayerConfig.setCacheMp4ExtName(cacheMp4ExtName);
		}

		String docPath = moduleContext.optString("docPath", "fs://vodPlayer");
		docPath = makeRealPath(docPath);
		dataModel.setPath(docPath);

		callbackSucc(moduleContext);
	}

	/**
	 * Builds a listener and sets it on the current player, so init must run first; a later init
	 * creates a new player that doesn't have this listener. Calling it again replaces the saved
	 * context, and events go to the newest caller only.
	 */
	public void jsmethod_setVodPlayerListener(UZModuleContext moduleContext){
		playerEventListenCallback = moduleContext;
		mVodPlayerListener = new ITXVodPlayListener() {
			@Override
			public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
				// Every bundle entry is copied into "param" for any event; a key that fails to go
				// in is printed and skipped.
				JSONObject params = new JSONObject();
				Set<String> keySet = bundle.keySet();
				for (String key:keySet){
					try {
						params.put(key, bundle.get(key));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				JSONObject eventInfo = new JSONObject();
				// Only the listed event codes are forwarded, each as {"eventType": name, "param":
				// bundle copy}; any other code is dropped.
				switch (event){
					case TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME:
						// return, not break: once removeVodPlayerListener has cleared the context,
						// an event that still arrives is dropped.
						if (playerEventListenCallback == null)return;
						try {
							eventInfo.put("eventType", "onRcvFirstIFrame");
							eventInfo.put("param", params);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						playerEventListenCallback.success(eventInfo,false);
						break;
					case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
						if (playerEventListenCallback == null)return;
						try {
							eventInfo.put("eventType", "onPlayBegin");
							eventInfo.put("param", params);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						playerEventListenCallback.success(eventInfo,false);
						break;
					// Progress adds three top-level millisecond values. Bundle.getInt gives 0 for
					// a missing key, so with playable 30000, progress 12000 and duration 60000
					// script gets those numbers, and 0 for any key absent.
					case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
						if (playerEventListenCallback == null)return;
						int playable = bundle.getInt("EVT_PLAYABLE_DURATION_MS");
						int progress = bundle.getInt("EVT_PLAY_PROGRESS_MS");
						int duration = bundle.getInt("EVT_PLAY_DURATION_MS");
						try {
							eventInfo.put("eventType", "onPlayProgress");
							eventInfo.put("playable", playable);
							eventInfo.put("progress", progress);
							eventInfo.put("duration", duration);
							eventInfo.put("param", params);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						playerEventListenCallback.success(eventInfo,false);
						break;
					case TXLiveConstants.PLAY_EVT_PLAY_END:
						if (playerEventListenCallback == null)return;
						try {
							eventInfo.put("eventType", "onPlayEnd");
							eventInfo.put("param", params);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						playerEventListenCallback.success(eventInfo,false);
						break;
					case TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED:
						if (playerEventListenCallback == null)return;
						try {
							eventInfo.put("eventType", "onVodPlayPrepared");
							eventInfo.put("param", params);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						playerEventListenCallback.success(eventInfo,false);
						break;
					case TXLiveConstants.PLAY_EVT_VOD_LOADING_END:
						if (playerEventListenCallback == null)return;
						try {
							eventInfo.put("eventType", "onVodLoadingEnd");
							eventInfo.put("param", params);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						playerEventListenCallback.success(eventInfo,false);
						break;
					case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
						if (playerEventListenCallback == null)return;
						try {
							eventInfo.put("eventType", "onPlayLoading");
							eventInfo.put("param", params);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						playerEventListenCallback.success(eventInfo,false);
						break;
					case TXLiveConstants.PLAY_WARNING_VIDEO_DECODE_FAIL:
						if (playerEventListenCallback == null)return;
						try {
							eventInfo.put("eventType", "onWarningVideoDecodeFail");
							eventInfo.put("param", params);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						playerEventListenCallback.success(eventInfo,false);
						break;
					case TXLiveConstants.PLAY_WARNING_AUDIO_DECODE_FAIL:
						if (playerEventListenCallback == null)return;
						try {
							eventInfo.put("eventType", "onWarningAudioDecodeFail");
							eventInfo.put("param", params);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						playerEventListenCallback.success(eventInfo,false);
						break;
					case TXLiveConstants.PLAY_WARNING_RECONNECT:
						if (playerEventListenCallback == null)return;
						try {
							eventInfo.put("eventType", "onWarningReconnect");
							eventInfo.put("param", params);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						playerEventListenCallback.success(eventInfo,false);
						break;
					case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
						if (playerEventListenCallback == null)return;
						try {
							eventInfo.put("eventType", "onErrNetDisconnect");
							eventInfo.put("param", params);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						playerEventListenCallback.success(eventInfo,false);
						break;
					case TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION:
						if (playerEventListenCallback == null)return;
						try {
							eventInfo.put("eventType", "onChangeResolution");
							eventInfo.put("param", params);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						playerEventListenCallback.success(eventInfo,false);
						break;
					case TXLiveConstants.PLAY_EVT_CHANGE_ROATION:
						if (playerEventListenCallback == null)return;
						try {
							eventInfo.put("eventType", "onChangeRotation");
							eventInfo.put("param", params);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						playerEventListenCallback.success(eventInfo,false);
						break;
					case TXLiveConstants.PLAY_WARNING_HW_ACCELERATION_FAIL:
						if (playerEventListenCallback == null)return;
						try {
							eventInfo.put("eventType", "onWarningHwAccelerationFail");
							eventInfo.put("param", params);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						playerEventListenCallback.success(eventInfo,false);
						break;
					case TXLiveConstants.PLAY_ERR_HLS_KEY:
						if (playerEventListenCallback == null)return;
						try {
							eventInfo.put("eventType", "onErrHlsKey");
							eventInfo.put("param", params);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						playerEventListenCallback.success(eventInfo,false);
						break;
				}
			}

			// Network status reports are received but not forwarded to script.
			@Override
			public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

			}
		};
		mVodPlayer.setVodListener(mVodPlayerListener);

		JSONObject ret = new JSONObject();
		try {
			ret.put("status", true);
		}catch (JSONException e){
			e.printStackTrace();
		}
		// First message on the context is {"status": true}, so script sees this acknowledgement
		// before any event object.
		playerEventListenCallback.success(ret,false);
	}

	/**
	 * Clears the saved context and detaches the listener from the player, so no later events reach
	 * script.
	 */
	public void jsmethod_removeVodPlayerListener(UZModuleContext moduleContext){
		if (playerEventListenCallback != null ){
			playerEventListenCallback = null;
		}
		mVodPlayerListener = null;
		mVodPlayer.setVodListener(null);

		callbackSucc(moduleContext);
	}

	/**
	 * Stops play and takes the view out of the window. After this, mVodPlayer is null and any
	 * player method throws NullPointerException until init is called again.
	 */
	public void jsmethod_destroy(UZModuleContext moduleContext){
		// Each step checks for null, so destroy can be called before init or twice.
		if (mVodPlayer != null){
			mVodPlayer.setVodListener(null);
			mVodPlayer.stopPlay(true);
		}
		if (mVodPlayerView != null) removeViewFromCurWindow(mVodPlayerView);
		((Activity)context()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mVodPlayer = null;

		callbackSucc(moduleContext);
	}

	/**
	 * Plays a URL in a new view. rect and url are required, and a missing one fails with code 911;
	 * unlike startPlayWithParams, this method does not check isAuth.
	 */
	public void jsmethod_startPlay(UZModuleContext moduleContext){

		if (moduleContext.isNull("rect") || moduleContext.isNull("url")){
			callbackFail(moduleContext,"rect和url参数为必填");
			return;
		}

		JSONObject rectObject = moduleContext.optJSONObject("rect");
		// x, y, w and h are in dp, as in updatePlayerView.
		int x = UZUtility.dipToPix(rectObject.optInt("x"));
		int y = UZUtility.dipToPix(rectObject.optInt("y"));
		int w = UZUtility.dipToPix(rectObject.optInt("w"));
		int h = UZUtility.dipToPix(rectObject.optInt("h"));
		// Width and height go into the layout params, with x and y as left and top margins and
		// right and bottom margins of 0. On a density-2 screen, {x:10, y:20, w:320, h:180} gives a
		// 640×360 px view at 20, 40.
		RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(w, h);
		videoParams.setMargins(x, y, 0, 0);

		// The view of an earlier start that wasn't stopped is replaced.
		if (mVodPlayerView != null) removeViewFromCurWindow(mVodPlayerView);
		mVodPlayerView = new TXCloudVideoView(context());

		// With fixedOn, the view is placed using that name and the fixed flag, which defaults to
		// false; otherwise the two-argument insert is used.
		if (!moduleContext.isNull("fixedOn")){
			String fixedOn = moduleContext.optString("fixedOn");
			Boolean fixed = moduleContext.optBoolean("fixed", false);
			insertViewToCurWindow(mVodPlayerView, videoParams, fixedOn, fixed);
		}else {
			insertViewToCurWindow(mVodPlayerView, videoParams);
		}

		((Activity)context()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// View and config must be set on the player before startPlay; the config is the one built
		// by the latest init.
		mVodPlayer.setPlayerView(mVodPlayerView);

		mVodPlayer.setConfig(mVodPlayerConfig);

		String url = moduleContext.optString("url");
		int playResult = mVodPlayer.startPlay(url);
		// The player's result 0 means success; any other value is passed to script as the error
		// code with a message.
		if (playResult == 0){
			callbackSucc(moduleContext);
		}else{
			callbackFail(moduleContext, playResult, "播放失败");
		}

	}

	/**
	 * Plays a file chosen by appId and fileId. It refuses with code 110 unless isAuth is true;
	 * rect, appId and fileId are required, and a missing one fails with code 911.
	 */
	public void jsmethod_startPlayWithParams(UZModuleContext moduleContext){
		if (!isAuth){
			callbackParam(moduleContext, "您未注册sdktoken平台应用, 请先开通");
			return;
		}
		if (moduleContext.isNull("rect") ||
				moduleContext.isNull("appId") ||
				moduleContext.isNull("fileId")){
			callbackFail(moduleContext, "rect、appId和fileId参数为必填");
			return;
		}

		JSONObject rectObject = moduleContext.optJSONObject("rect");
		int x = UZUtility.dipToPix(rectObject.optInt("x"));
		int y = UZUtility.dipToPix(rectObject.optInt("y"));
		int w = UZUtility.dipToPix(rectObject.optInt("w"));
		int h = UZUtility.dipToPix(rectObject.optInt("h"));
		RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(w, h);
		videoParams.setMargins(x, y, 0, 0);

		if (mVodPlayerView != null) removeViewFromCurWindow(mVodPlayerView);
		mVodPlayerView = new TXCloudVideoView(context());

		if (!moduleContext.isNull("fixedOn")){
			String fixedOn = moduleContext.optString("fixedOn");
			Boolean fixed = moduleContext.optBoolean("fixed", false);
			insertViewToCurWindow(mVodPlayerView, videoParams, fixedOn, fixed);
		}else {
			insertViewToCurWindow(mVodPlayerView, videoParams);
		}

		mVodPlayer.setPlayerView(mVodPlayerView);

		mVodPlayer.setConfig(mVodPlayerConfig);

		int appId = moduleContext.optInt("appId");
		String fileId = moduleContext.optString("fileId");

		// sign, us and timeout are optional and set only when present; timeout is read here as a
		// string, while init reads its own timeout as an int.
		TXPlayerAuthBuilder authBuilder = new TXPlayerAuthBuilder();
		authBuilder.setAppId(appId);
		authBuilder.setFileId(fileId);
		if (!moduleContext.isNull("sign")){
			String sign = moduleContext.optString("sign");
			authBuilder.setSign(sign);
		}
		if (!moduleContext.isNull("us")){
			String us = moduleContext.optString("us");
			authBuilder.setUs(us);
		}
		if (!moduleContext.isNull("timeout")){
			String timeout = moduleContext.optString("timeout");
			authBuilder.setTimeout(timeout);
		}

		((Activity)context()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The same 0-for-success rule as startPlay applies to this overload.
		int playResult = mVodPlayer.startPlay(authBuilder);
		if (playResult == 0){
			callbackSucc(moduleContext);
		}else{
			callbackFail(moduleContext, playResult, "播放失败");
		}
	}

	/**
	 * Only runs when isAuth is true. It changes the view's rect, converted from dp like the start
	 * methods, and raises the view when isFront is true; it works on the view made by the latest
	 * start.
	 */
	public void jsmethod_updatePlayerView(UZModuleContext moduleContext){
		if (!isAuth){
			callbackParam(moduleContext, "您未注册sdktoken平台应用, 请先开通");
			return;
		}
		if (!moduleContext.isNull("rect")){
			JSONObject rectObject = moduleContext.optJSONObject("rect");
			// The rect values are converted from dp to pixels, as in the start methods.
			int x = UZUtility.dipToPix(rectObject.optInt("x"));
			int y = UZUtility.dipToPix(rectObject.optInt("y"));
			int w = UZUtility.dipToPix(rectObject.optInt("w"));
			int h = UZUtility.dipToPix(rectObject.optInt("h"));
			RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(w, h);
			videoParams.setMargins(x, y, 0, 0);
			mVodPlayerView.setLayoutParams(videoParams);
		}
		// Absent isFront means false, so the view keeps its stacking order.
		Boolean isFront = false;
		if (!moduleContext.isNull("isFront")){
			isFront = moduleContext.optBoolean("isFront");
		}
		if (isFront){
			mVodPlayerView.bringToFront();
			mVodPlayerView.requestLayout();
		}
		callbackSucc(moduleContext);
	}

	/**
	 * isClear defaults to false and goes straight to the player's stopPlay. The view is removed
	 * and the field cleared before stopping, and the screen-on flag is cleared.
	 */
	public void jsmethod_stopPlay(UZModuleContext moduleContext){
		Boolean isClear = moduleContext.optBoolean("isClear", false);

		removeViewFromCurWindow(mVodPlayerView);
		mVodPlayerView = null;

		((Activity)context()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		int stopResult = mVodPlayer.stopPlay(isClear);

		// A result of 0 means success; any other value goes to script as the error code.
		if (stopResult == 0){
			callbackSucc(moduleContext);
		}else {
			callbackFail(moduleContext, stopResult, "停止播放失败");
		}

	}

	/**
	 * This getter and the ones below answer {"status": true} plus one value, read directly from
	 * the player.
	 */
	public void jsmethod_isPlaying(UZModuleContext moduleContext){
		boolean isPlaying = mVodPlayer.isPlaying();
		JSONObject ret = new JSONObject();
		try {
			ret.put("status", true);
			ret.put("isPlaying", isPlaying);
		}catch (JSONException e){
			e.printStackTrace();
		}
		moduleContext.success(ret);
	}

	public void jsmethod_pause(UZModuleContext moduleContext){
		mVodPlayer.pause();

		callbackSucc(moduleContext);
	}

	public void jsmethod_resume(UZModuleContext moduleContext){
		mVodPlayer.resume();

		callbackSucc(moduleContext);
	}

	/**
	 * Requires time, a number converted from double to float; a missing value fails with code 110.
	 */
	public void jsmethod_setStartTime(UZModuleContext moduleContext){
		if (moduleContext.isNull("time")){
			callbackParam(moduleContext, "pos参数为必填");
			return;
		}
		float startTime = (float)moduleContext.optDouble("time");
		mVodPlayer.setStartTime(startTime);

		callbackSucc(moduleContext);
	}

	/**
	 * Requires value, converted from double to float and passed to the player's seek.
	 */
	public void jsmethod_seek(UZModuleContext moduleContext){
		if (moduleContext.isNull("value")){
			callbackParam(moduleContext,"value参数为必填");
			return;
		}
		float position = (float)moduleContext.optDouble("value");
		mVodPlayer.seek(position);

		callbackSucc(moduleContext);
	}

	public void jsmethod_getCurrentPlaybackTime(UZModuleContext moduleContext){
		float currentTime = mVodPlayer.getCurrentPlaybackTime();
		JSONObject ret = new JSONObject();
		try {
			ret.put("status", true);
			ret.put("time", currentTime);
		}catch (JSONException e){
			e.printStackTrace();
		}
		moduleContext.success(ret);
	}

	public void jsmethod_getDuration(UZModuleContext moduleContext){
		float durationTime = mVodPlayer.getDuration();
		JSONObject ret = new JSONObject();
		try {
			ret.put("status", true);
			ret.put("duration", durationTime);
		}catch (JSONException e){
			e.printStackTrace();
		}
		moduleContext.success(ret);
	}

	public void jsmethod_getPlayableDuration(UZModuleContext moduleContext){
		// The buffered duration is returned under the key "duration", the same key getDuration
		// uses.
		float bufferDuration = mVodPlayer.getBufferDuration();
		JSONObject ret = new JSONObject();
		try {
			ret.put("status", true);
			ret.put("duration", bufferDuration);
		}catch (JSONException e){
			e.printStackTrace();
		}
		moduleContext.success(ret);
	}

	public void jsmethod_getWidth(UZModuleContext moduleContext){
		int videoWidth = mVodPlayer.getWidth();
		JSONObject ret = new JSONObject();
		try {
			ret.put("status", true);
			ret.put("width", videoWidth);
		}catch (JSONException e){
			e.printStackTrace();
		}
		moduleContext.success(ret);
	}

	public void jsmethod_getHeight(UZModuleContext moduleContext){
		int videoHeight = mVodPlayer.getHeight();
		JSONObject ret = new JSONObject();
		try {
			ret.put("status", true);
			ret.put("height", videoHeight);
		}catch (JSONException e){
			e.printStackTrace();
		}
		moduleContext.success(ret);
	}

	/**
	 * The script value goes through dataModel.hyRenderRotation before reaching the player; a
	 * missing rotation fails with code 110.
	 */
	public void jsmethod_setRenderRotation(UZModuleContext moduleContext){
		if (moduleContext.isNull("rotation")){
			callbackParam(moduleContext,"rotation参数为必填");
			return;
		}
		int rotation = moduleContext.optInt("rotation");
		int hyRotation = dataModel.hyRenderRotation(rotation);
		mVodPlayer.setRenderRotation(hyRotation);
		callbackSucc(moduleContext);
	}

	/**
	 * Like setRenderRotation, the mode is mapped by dataModel and is required.
	 */
	public void jsmethod_setRenderMode(UZModuleContext moduleContext){
		if (moduleContext.isNull("mode")){
			callbackParam(moduleContext,"mode参数为必填");
			return;
		}
		int mode = moduleContext.optInt("mode");
		int hyMode = dataModel.hyRenderMode(mode);
		mVodPlayer.setRenderMode(hyMode);
		callbackSucc(moduleContext);
	}

	public void jsmethod_setMute(UZModuleContext moduleContext){
		// With isMute absent the default is false, so a bare call unmutes.
		Boolean mute = moduleContext.optBoolean("isMute", false);
		mVodPlayer.setMute(mute);
		callbackSucc(moduleContext);
	}

	public void jsmethod_setAudioPlayoutVolume(UZModuleContext moduleContext){
		if (moduleContext.isNull("volume")){
			callbackParam(moduleContext, "volume参数为必填");
			return;
		}
		// Required; passed on unchanged as an int, with no range check in this method.
		int volume = moduleContext.optInt("volume");
		mVodPlayer.setAudioPlayoutVolume(volume);
		callbackSucc(moduleContext);
	}

	/**
	 * Answers only when the player's snapshot callback runs. The bitmap is saved by dataModel as
	 * "snapshot/<random UUID>.png" under its path, and the returned path is reported.
	 */
	public void jsmethod_snapshot(final UZModuleContext moduleContext){

		mVodPlayer.snapshot(new TXLivePlayer.ITXSnapshotListener() {
			@Override
			public void onSnapshot(Bitmap bmp) {
				// A random UUID keeps each snapshot name distinct, so earlier files are not
				// overwritten.
				String saveName = "snapshot/" + UUID.randomUUID().toString() + ".png";
				String savePath = dataModel.jsImage(bmp, saveName);
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", true);
					ret.put("path", savePath);
				}catch (JSONException e){
					e.printStackTrace();
				}
				moduleContext.success(ret);
			}
		});
	}

	public void jsmethod_setRate(UZModuleContext moduleContext){
		if (moduleContext.isNull("rate")){
			callbackParam(moduleContext, "rate参数为必填");
			return;
		}
		float rate = (float) moduleContext.optDouble("rate");

		mVodPlayer.setRate(rate);

		callbackSucc(moduleContext);
	}

	public void jsmethod_getSupportedBitrates(UZModuleContext moduleContext){
		// The player's bitrate list is turned into a JSON array by dataModel and returned under
		// "bitrateList".
		ArrayList<TXBitrateItem> bitrateList = mVodPlayer.getSupportedBitrates();
		JSONArray bitrateArray = dataModel.jsBitrateItemList(bitrateList);
		JSONObject ret = new JSONObject();
		try {
			ret.put("status", true);
			ret.put("bitrateList", bitrateArray);
		}catch (JSONException e){
			e.printStackTrace();
		}

		moduleContext.success(ret);
	}

	public void jsmethod_getBitrateIndex(UZModuleContext moduleContext){
		int bitrateIndex = mVodPlayer.getBitrateIndex();
		JSONObject ret = new JSONObject();
		try {
			ret.put("status", true);
			ret.put("index", bitrateIndex);
		}catch (JSONException e){
			e.printStackTrace();
		}
		moduleContext.success(ret);
	}
	public void jsmethod_setBitrateIndex(UZModuleContext moduleContext){
		if (moduleContext.isNull("index")){
			callbackParam(moduleContext, "index参数为必填");
			return;
		}
		// Required; passed on as given, with no check against the list from getSupportedBitrates.
		int index = moduleContext.optInt("index");
		mVodPlayer.setBitrateIndex(index);
		callbackSucc(moduleContext);
	}

	public void jsmethod_setMirror(UZModuleContext moduleContext){
		// This and the other toggles below default to false when their key is absent, so a bare
		// call turns the feature off.
		Boolean isMirror = moduleContext.optBoolean("isMirror", false);
		mVodPlayer.setMirror(isMirror);
		callbackSucc(moduleContext);
	}

	public void jsmethod_setEnableHWAcceleration(UZModuleContext moduleContext){
		Boolean isEnable = moduleContext.optBoolean("enable", false);
		mVodPlayer.enableHardwareDecode(isEnable);
		callbackSucc(moduleContext);
	}

	public void jsmethod_setAutoPlay(UZModuleContext moduleContext){
		Boolean isAutoPlay = moduleContext.optBoolean("isAutoPlay", false);
		mVodPlayer.setAutoPlay(isAutoPlay);
		callbackSucc(moduleContext);
	}

	public void jsmethod_setToken(UZModuleContext moduleContext){
		// Required; a missing token fails with code 110 and the player is left unchanged.
		if (moduleContext.isNull("token")){
			callbackParam(moduleContext, "token参数为必填");
			return;
		}
		String token = moduleContext.optString("token");
		mVodPlayer.setToken(token);
		callbackSucc(moduleContext);
	}

	public void jsmethod_setLoop(UZModuleContext moduleContext){
		Boolean isLoop = moduleContext.optBoolean("isLoop", false);
		mVodPlayer.setLoop(isLoop);
		callbackSucc(moduleContext);
	}

	public void jsmethod_isLoop(UZModuleContext moduleContext){
		boolean isLoop = mVodPlayer.isLoop();
		JSONObject ret = new JSONObject();
		try {
			ret.put("status", true);
			ret.put("isLoop", isLoop);
		}catch (JSONException e){
			e.printStackTrace();
		}

		moduleContext.success(ret);
	}



	/**
	 * Collects only the storage permissions not yet granted and asks for them in one request with
	 * code 100. The answer is not handled in this class, and nothing is asked below API 23.
	 */
	private void checkPermission(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			List<String> permissions = new ArrayList<>();
			//文件读写权限
			if (ActivityCompat.checkSelfPermission(context(), Manifest.permission.READ_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
			}
			if (ActivityCompat.checkSelfPermission(context(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			//申请权限
			if (permissions.size() != 0) {
				ActivityCompat.requestPermissions((Activity) context(), permissions.toArray(new String[0]), 100);
			}
		}
	}

	/**
	 * Error shape {"code", "msg"} sent through error(); the two-argument form uses code 110, which
	 * the module uses for a missing single parameter.
	 */
	private void callbackParam(UZModuleContext uzModuleContext, int code, String message){
		JSONObject ret = new JSONObject();
		try {
			ret.put("code", code);
			ret.put("msg", message);
		}catch (JSONException e){
			e.printStackTrace();
		}
		uzModuleContext.error(ret);
	}

	private void callbackParam(UZModuleContext uzModuleContext, String message){
		callbackParam(uzModuleContext, 110, message);
	}

	/**
	 * Success shape {"status": status}; the one-argument form always sends true.
	 */
	private void callbackSucc(UZModuleContext uzModuleContext, Boolean status){
		JSONObject ret = new JSONObject();
		try {
			ret.put("status", status);
		}catch (JSONException e){
			e.printStackTrace();
		}

		uzModuleContext.success(ret);
	}

	private void callbackSucc(UZModuleContext uzModuleContext){
		callbackSucc(uzModuleContext, true);
	}

	/**
	 * The same error shape as callbackParam. Only the default code differs: 911 in the
	 * two-argument form. Playback failures pass the player's own code instead.
	 */
	private void callbackFail(UZModuleContext uzModuleContext, int code, String message){
		JSONObject ret = new JSONObject();
		try {
			ret.put("code", code);
			ret.put("msg", message);
		}catch (JSONException e){
			e.printStackTrace();
		}

		uzModuleContext.error(ret);
	}

	private void callbackFail(UZModuleContext uzModuleContext, String message){
		callbackFail(uzModuleContext, 911, message);
	}
}
