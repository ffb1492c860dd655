/*
 * Converts between SDK values and what the JS side sends or receives. A shared instance, created
 * on first use, holds a document directory that setPath creates. jsImage writes a Bitmap file
 * under that directory and returns its path. jsBitrateItemList turns bitrate items into a JSON
 * array. The hy* methods map small JS integer codes to player values and return -1 for any code
 * outside their table. setPath must run before jsImage, or the path is built from a null docPath
 * and starts with "null/".
 */
package com.garviren.tencentlive;

import android.graphics.Bitmap;

import com.tencent.rtmp.TXBitrateItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据模型类，to 与 from
 */
public class RYVodPlayerDataModel {


    /**
     * Public and assignable, and the constructor is the default public one, so other instances can
     * exist; the tests build their own with new.
     */
    public static RYVodPlayerDataModel instance = null;

    public static RYVodPlayerDataModel getInstance() {
        // Created on the first call and returned as-is on every later call.
        if (instance == null) {
            instance = new RYVodPlayerDataModel();
        }
        return instance;
    }

    //获取 document 路径
    private String docPath;

    public void setPath(String path) {
        docPath = path;//获取到 path 文件存储路径
        // mkdirs also creates any missing parent directories; an existing directory is left alone.
        File file = new File(docPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 解析图片
     *
     * @param image    图片
     * @param fileName 文件名
     * @return
     */
    public String jsImage(Bitmap image, String fileName) {
        // fileName may contain subdirectories, e.g. "s/a.jpeg" gives docPath + "/s/a.jpeg", whose
        // parent is created just below.
        String strFilePath = docPath + "/" + fileName;
        File file = new File(strFilePath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // A file already at this path is removed, so the new image replaces it.
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Text after the last dot; with no dot, lastIndexOf gives -1, so the whole name is
            // used, e.g. "d" gives "d", which falls through to PNG.
            String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
            // Case is ignored, so "a.JPEG" and "c.JPG" are written as JPEG; any other extension,
            // such as "bmp" or "gif", stays PNG.
            if (extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("jpg")) {
                format = Bitmap.CompressFormat.JPEG;
            } else if (extension.equalsIgnoreCase("png")) {
                format = Bitmap.CompressFormat.PNG;
            }
            // Quality 100 is the maximum for JPEG; Android ignores the quality value for PNG.
            image.compress(format, 100, fos);
            fos.flush();
            // On success the full path is returned; an IOException is printed and the method
            // returns "" instead.
            return strFilePath;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 码率列表
     *
     * @param itemList
     * @return
     */
    public JSONArray jsBitrateItemList(ArrayList<TXBitrateItem> itemList) {
        JSONArray list = new JSONArray();
        // A null list gives an empty array, never null.
        if (itemList == null) {
            return list;
        }
        for (TXBitrateItem item : itemList) {
            JSONObject info = new JSONObject();
            // If a put fails, the object is still appended with whatever keys were set before the
            // failure.
            try {
                info.put("index", item.index);
                info.put("width", item.width);
                info.put("height", item.height);
                info.put("bitrate", item.bitrate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            list.put(info);
        }
        return list;
    }

    /**
     * TXVodPlayConstants 播放器类型
     *
     * @param type
     * @return
     */
    int hyPlayerType(int type) {
        // Codes 0 and 1 pass through unchanged; anything else, including negatives, gives -1.
        int reType = -1;
        if (0 == type) {
            reType = 0;
        } else if (1 == type) {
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
        // Same table as hyPlayerType: 0 and 1 pass through, anything else gives -1.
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
        // Codes count quarter turns the other way round: 1 gives 270 and 3 gives 90; codes above 3
        // or below 0 give -1.
        int reType = -1;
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
}
