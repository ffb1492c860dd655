/*
 * Calls an authorization server with blocking OkHttp requests and keeps the app id it returns.
 * checkAuth should run first, because it stores the "appid" field that getPushUrlWithParam and
 * getPlayUrlWithParam then send as their info parameter; until then they send an empty value. Each
 * call builds a new client and waits on the calling thread for the response.
 */
package com.garviren.tencentlive;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 工具类，从原生上请求服务端到鉴权
 */
public class RYLiveUtils {

    public static RYLiveUtils instance = null;

    public static RYLiveUtils getInstance() {

        if (instance == null) {
            instance = new RYLiveUtils();
        }
        return instance;
    }


    /**
     * The base address comes from the system property tencentlive.authUrl when it is set; each
     * method name is appended to it with no separator added.
     */
    private String authUrl = System.getProperty("tencentlive.authUrl", "https://auth.example");

    private String appId = "";


    /**
     * 鉴权
     *
     * @param method
     * @param params
     * @return
     */
    public Boolean checkAuth(String method, JSONObject params) {

        // Returns false without a request when none of pushKey, pullKey or appId is present, or
        // when packageName is missing; module is optional, and optString turns a missing one into
        // "".
        if (params.isNull("pushKey") && params.isNull("pullKey") && params.isNull("appId")) {
            return false;
        }

        if (params.isNull("packageName")) {
            return false;
        }

        String packageName = params.optString("packageName");
        String module = params.optString("module");
        String url = authUrl + method;
        if (!params.isNull("pushKey")) {
            url += ("?pushKey=" + params.optString("pushKey") + "&packageName=" + packageName + "&module=" + module);
        }
        if (!params.isNull("pullKey")) {
            url += ("?pullKey=" + params.optString("pullKey") + "&packageName=" + packageName + "&module=" + module);
        }

        if (!params.isNull("appId")) {
            url += ("?appId=" + params.optString("appId") + "&packageName=" + packageName + "&module=" + module);
        }

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        try {
            Response response = client.newCall(request).execute();
            // The body must be JSON with a boolean status and a string appid; appId is stored even
            // when status is false, and any exception, from a network error to a missing key,
            // makes the method return false.
            JSONObject infos = new JSONObject(response.body().string());
            Boolean status = infos.getBoolean("status");
            appId = infos.getString("appid");
            return status;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 拼接推流地址
     *
     * @param method
     * @param params
     * @return
     */
    public String getPushUrlWithParam(String method, JSONObject params) {
        String url = authUrl + method + "?info=" + appId;

        // time is read with optInt, so a value that is not a number is sent as 0.
        if (!params.isNull("streamName"))
            url += ("&streamName=" + params.optString("streamName"));
        if (!params.isNull("time"))
            url += ("&time=" + params.optInt("time"));

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        try {
            Response response = client.newCall(request).execute();
            // Returns the response's url field, or "" when the request, the JSON parsing or that
            // field fails.
            JSONObject infos = new JSONObject(response.body().string());
            return infos.getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }


        return "";
    }

    /**
     * 解析播放地址
     *
     * @param method
     * @param params
     * @return
     */
    public String getPlayUrlWithParam(String method, JSONObject params) {

        String url = authUrl + method + "?info=" + appId;

        if (!params.isNull("streamName"))
            url += ("&streamName=" + params.optString("streamName"));
        if (!params.isNull("time"))
            url += ("&time=" + params.optInt("time"));

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        try {
            Response response = client.newCall(request).execute();
            JSONObject infos = new JSONObject(response.body().string());
            return infos.getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
