/*
 * Singleton that keeps a document directory and uses it to store recorded files and snapshots, and
 * that turns integer codes sent from the front end into player values. setPath has to run before
 * jsRecordResult or jsImage, since both build every target path from docPath. jsRecordResult moves
 * the recorded video and cover into docPath/record/ through jsFileName and jsFileWithPath, maps
 * the return code with jsRecordResultCode, and packs the results into JSON. The hy* methods are
 * plain lookups that return -1 for any index they do not know.
 */
package com.garviren.tencentlive;

import android.graphics.Bitmap;

import com.tencent.ugc.TXRecordCommon;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据模型类，to 与 from
 */
public class RYLivePlayerDataModel {


    public static RYLivePlayerDataModel instance = null;

    /**
     * Created on the first call and returned on every later call; because the field is public,
     * other code can also replace or clear it.
     */
    public static RYLivePlayerDataModel getInstance() {
        if (instance == null) {
            instance = new RYLivePlayerDataModel();
        }
        return instance;
    }

    //获取 document 路径
    private String docPath;

    /**
     * mkdirs creates every missing parent as well, so a nested path works on the first call.
     */
    public void setPath(String path) {
        docPath = path;//获取到 path 文件存储路径
        File file = new File(docPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }


    /**
     * 解析录制结果
     *
     * @param result
     * @return
     */
    JSONObject jsRecordResult(TXRecordCommon.TXRecordResult result) {

        JSONObject params = new JSONObject();
        String coverImagePath = "";
        String videoPath = "";
        // A null or empty path skips the move, and the JSON field stays "", just as it does when
        // the move fails.
        if (result.videoPath != null && result.videoPath.length() > 0) {
            String path = "record/" + jsFileName(result.videoPath);
            videoPath = jsFileWithPath(result.videoPath, path);
        }
        if (result.coverPath != null && result.coverPath.length() > 0) {
            String path = "record/" + jsFileName(result.coverPath);
            coverImagePath = jsFileWithPath(result.coverPath, path);
        }
        // 0, -1 and -2 become 0, 1 and 2; any other code becomes -1, e.g. -3 gives -1.
        int retCode = jsRecordResultCode(result.retCode);
        // On JSONException the object is still returned, holding whatever keys were put before the
        // failure.
        try {
            params.put("retCode", retCode);
            params.put("descMsg", result.descMsg);
            params.put("coverImage", coverImagePath);
            params.put("videoPath", videoPath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 解析图片
     *
     * @param image    图片
     * @param fileName 文件名
     * @return
     */
    public String jsImage(Bitmap image, String fileName) {
        String strFilePath = docPath + "/" + fileName;
        File file = new File(strFilePath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // "cover.PNG" gives "PNG". "jpeg" and "jpg" give JPEG, ignoring case; any other gives PNG.
            String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
            if (extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("jpg")) {
                format = Bitmap.CompressFormat.JPEG;
            } else if (extension.equalsIgnoreCase("png")) {
                format = Bitmap.CompressFormat.PNG;
            }
            // Quality 100 is the highest value and the PNG encoder ignores it; on IOException the
            // method returns "" instead of the path.
            image.compress(format, 100, fos);
            fos.flush();
            return strFilePath;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 根据路径获取文件名
     *
     * @param filePath
     * @return
     */
    String jsFileName(String filePath) {
        // Keeps everything after the last slash, e.g. "/sd/tmp/v.mp4" gives "v.mp4"; a path with
        // no slash is returned whole because lastIndexOf gives -1.
        return filePath.substring(filePath.lastIndexOf("/") + 1);
    }


    /**
     * 解析文件
     *
     * @param filePath
     * @param fileName
     * @return
     */
    String jsFileWithPath(String filePath, String fileName) {
        // fileName may hold a subdirectory such as "record/v.mp4", which is why the parent
        // directories are created before the move.
        String strFilePath = docPath + "/" + fileName;
        File file = new File(strFilePath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // An existing file at the target is deleted first so the rename has a free destination;
        // renameTo moves the source rather than copying it, so after success the original path no
        // longer exists.
        if (file.exists()) {
            file.delete();
        }
        File sourceFile = new File(filePath);
        if (sourceFile.renameTo(file)) {
            return strFilePath;
        }
        return "";
    }

    private int jsRecordResultCode(int code) {
        int reCode = -1;
        if (0 == code) {
            reCode = 0;
        } else if (-1 == code) {
            reCode = 1;
        } else if (-2 == code) {
            reCode = 2;
        }
        return reCode;
    }


    /**
     * TXVodPlayConstants 录制类型
     *
     * @param type
     * @return
     */
    public int hyRecordType(int type) {
        int reType = -1;
        // Only index 1 passes through; every other value, 0 included, yields -1.
        if (1 == type) {
            reType = 1;
        }
        return reType;
    }



    /**
     * TXVodPlayConstants 渲染模式
     *
     * @param type
     * @return
     */
    int hyRenderMode(int type) {
        int reType = -1;
        if (0 == type) {
            reType = 0;
        } else if (1 == type) {
            reType = 1;
        }
        return reType;
    }


    /**
     * TXVodPlayConstants 渲染旋转角度
     *
     * @param type
     * @return
     */
    int hyRenderRotation(int type) {

        int reType = -1;
        // Index 1 maps to 270 and 3 to 90, so the angle steps in the opposite direction to the
        // pusher model's hyRenderRotation, where 1 gives 90.
        if (0 == type) {
            reType = 0;
        } else if (1 == type) {
            reType = 270;
        } else if (2 == type) {
            reType = 180;
        } else if (3 == type) {
            reType = 90;
        }
        return reType;
    }

    /**
     * TXVodPlayConstants 音频路由
     *
     * @param type 音频路由
     * @return
     */
    int hyAudioRoute(int type) {
        int reType = -1;
        if (0 == type) {
            reType = 0;
        } else if (1 == type) {
            reType = 1;
        }

        return reType;
    }


}
