/*
 * Singleton that converts indices sent from the front end into the numeric values and audio-effect
 * enums the pusher configuration takes, and that serializes record results and saves snapshots
 * under a document directory. Each hy* method is a standalone lookup, and what an unknown index
 * yields differs between them (-1, 0, 2, 3 or null), so each result needs its own check.
 * jsRecordResult copies the result fields into JSON as they are, without moving files or remapping
 * the code. setPath must be called before jsImage, which builds its target path from docPath.
 */
package com.garviren.tencentlive;

import android.graphics.Bitmap;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.ugc.TXRecordCommon;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * to 主要是针对 前端发过来的参数到原生 from 是原生给到前端的参数
 */

public class RYLivePusherDataModel {

    public static RYLivePusherDataModel instance = null;

    /**
     * 获取当前类的对象
     *
     * @return 返回当前类对象
     */
    public static RYLivePusherDataModel getInstance() {
        // Created on the first call and then reused; the public field lets outside code replace
        // it.
        if (instance == null) {
            instance = new RYLivePusherDataModel();
        }
        return instance;
    }

    //获取 document 路径
    private String docPath;

    /**
     * Creates the directory and any missing parents if absent; the path is stored even when
     * creation fails.
     */
    public void setPath(String path) {
        docPath = path;//获取到 path 文件存储路径
        File file = new File(docPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }


    /**
     * TXLivePushConfig 分辨率
     *
     * @param type type
     * @return reType
     */
    public int hyVideoResolution(int type) {
        // Indices 0 to 2 pass through and 3 maps to 30; any other index falls back to 0, the same
        // value as index 0, rather than an error code.
        int reType = 0;
        if (0 == type) {
            reType = 0;
        } else if (1 == type) {
            reType = 1;
        } else if (2 == type) {
            reType = 2;
        } else if (type == 3) {
            reType = 30;
        }
        return reType;
    }


    /**
     * TXLivePushConfig 采样率
     *
     * @param type type
     * @return reType
     */
    public int hyAudioSampleRate(int type) {

        // Turns an index into a rate in hertz, e.g. 3 gives 44100; an index outside 0 to 4 gives
        // -1.
        int reType = -1;
        if (0 == type) {
            reType = 8000;
        } else if (1 == type) {
            reType = 16000;
        } else if (2 == type) {
            reType = 32000;
        } else if (3 == type) {
            reType = 44100;
        } else if (4 == type) {
            reType = 48000;
        }
        return reType;
    }


    /**
     * TXLivePushConfig 音量类型
     *
     * @param type
     * @return
     */
    int hyAudioVolumeType(int type) {

        // 0, 1 and 2 pass through unchanged; anything else returns -1.
        int reType = -1;
        if (0 == type) {
            reType = 0;
        } else if (1 == type) {
            reType = 1;
        } else if (2 == type) {
            reType = 2;
        }

        return reType;
    }


    /**
     * TXLivePushConfig 分辨率和质量
     *
     * @param type
     * @return
     */
    public int hyVideoQuality(int type) {
        int reType = -1;
        // Each known index is shifted up by one, e.g. 4 gives 5, so results lie in 1 to 7;
        // anything outside 0 to 6 leaves -1.
        switch (type) {
            case 0:
                reType = 1;
                break;
            case 1:
                reType = 2;
                break;
            case 2:
                reType = 3;
                break;
            case 3:
                reType = 4;
                break;
            case 4:
                reType = 5;
                break;
            case 5:
                reType = 6;
                break;
            case 6:
                reType = 7;
                break;
            default:
                break;
        }
        return reType;
    }


    /**
     * TXLivePushConfig 自动调整码率策略
     *
     * @param type
     * @return
     */
    int hyAutoAdjustBitrateStrategy(int type) {

        // Only 0 and 5 are accepted: 0 stays 0 and 5 becomes 1, while 1 to 4 and every other value
        // give -1.
        int reType = -1;
        if (0 == type) {
            reType = 0;
        } else if (5 == type) {
            reType = 1;
        }
        return reType;
    }


    /**
     * TXLivePushConfig 视频编码优先策略
     *
     * @param type
     * @return
     */
    int hyEncodeOpt(int type) {

        // The two valid indices are swapped, 0 becoming 1 and 1 becoming 0; other values give -1.
        int reType = -1;
        if (0 == type) {
            reType = 1;
        } else if (1 == type) {
            reType = 0;
        }
        return reType;
    }


    /**************************************************************************************************************/
    /*****************************************TXLiveConstants ****************************************************/
    /************************************************************************************************************/


    /**
     * TXLiveConstants 镜像类型
     *
     * @param type
     * @return
     */
    public int hyMirrorType(int type) {

        // 0 to 2 pass through; any other index gives 0, so an unknown value cannot be told apart
        // from index 0.
        int reType = 0;
        if (0 == type) {
            reType = 0;
        } else if (1 == type) {
            reType = 1;
        } else if (2 == type) {
            reType = 2;
        }
        return reType;
    }

    /**
     * TXLiveConstants home
     *
     * @param type
     * @return
     */
    public int hyHomeOrientation(int type) {

        // 0 to 3 pass through; other values give -1.
        int reType = -1;
        if (0 == type) {
            reType = 0;
        } else if (1 == type) {
            reType = 1;
        } else if (2 == type) {
            reType = 2;
        } else if (3 == type) {
            reType = 3;
        }
        return reType;
    }


    /**
     * TXLiveConstants 自定义配置
     *
     * @param type
     * @return
     */
    public int hyCustomMode(int type) {

        // Index n becomes 2 to the power n, so 0, 1, 2, 3 give 1, 2, 4, 8; an unknown index gives
        // 2, the same as index 1.
        int reType = 2;
        if (0 == type) {
            reType = 1;
        } else if (1 == type) {
            reType = 2;
        } else if (2 == type) {
            reType = 4;
        } else if (3 == type) {
            reType = 8;
        }
        return reType;
    }

    /**
     * TXLiveConstants 美颜
     *
     * @param type
     * @return
     */
    public int hyBeautyStyle(int type) {

        // Index 2 maps to 3, so the value 2 is never returned; 0 and 1 pass through and others
        // give -1.
        int reType = -1;
        if (0 == type) {
            reType = 0;
        } else if (1 == type) {
            reType = 1;
        } else if (2 == type) {
            reType = 3;
        }
        return reType;
    }


    /**
     * TXLiveConstants 是否后台继续音频/视频
     *
     * @param type
     * @return
     */
    public int hyPauseFlag(int type) {

        // The else branch catches every index other than 0 and 1, negatives included, so the
        // initial 2 is always overwritten and the result is 1, 2 or 3; e.g. 7 gives 3.
        int reType = 2;
        if (0 == type) {
            reType = 1;
        } else if (1 == type) {
            reType = 2;
        } else {
            reType = 3;
        }
        return reType;
    }

    /**
     * TXLiveConstants // 渲染旋转角度，仅支持90的倍数
     *
     * @param type
     * @return
     */
    public int hyRenderRotation(int type) {

        // The angle is the index times 90 for 0 to 3, e.g. 2 gives 180; other values give -1.
        int reType = -1;
        if (0 == type) {
            reType = 0;
        } else if (1 == type) {
            reType = 90;
        } else if (2 == type) {
            reType = 180;
        } else if (3 == type) {
            reType = 270;
        }
        return reType;
    }


    /**
     * 混响
     *
     * @param type
     * @return
     */
    public TXAudioEffectManager.TXVoiceReverbType hyVoiceReverbType(int type) {
        // Index n in 0 to 6 selects the reverb constant with suffix n; any other index returns
        // null, which the caller must handle before passing it on.
        TXAudioEffectManager.TXVoiceReverbType reType = null;
        if (0 == type) {
            reType = TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_0;
        } else if (1 == type) {
            reType = TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_1;
        } else if (2 == type) {
            reType = TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_2;
        } else if (3 == type) {
            reType = TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_3;
        } else if (4 == type) {
            reType = TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_4;
        } else if (5 == type) {
            reType = TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_5;
        } else if (6 == type) {
            reType = TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_6;
        }
        return reType;
    }


    /**
     * 变声类型
     *
     * @param type
     * @return
     */
    public TXAudioEffectManager.TXVoiceChangerType hyVoiceChangeType(int type) {

        // Index n in 0 to 11 selects the voice changer constant with the same suffix; other values
        // return null.
        TXAudioEffectManager.TXVoiceChangerType reType = null;
        if (0 == type) {
            reType = TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_0;
        } else if (1 == type) {
            reType = TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_1;
        } else if (2 == type) {
            reType = TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_2;
        } else if (3 == type) {
            reType = TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_3;
        } else if (4 == type) {
            reType = TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_4;
        } else if (5 == type) {
            reType = TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_5;
        } else if (6 == type) {
            reType = TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_6;
        } else if (7 == type) {
            reType = TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_7;
        } else if (8 == type) {
            reType = TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_8;
        } else if (9 == type) {
            reType = TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_9;
        } else if (10 == type) {
            reType = TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_10;
        } else if (11 == type) {
            reType = TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_11;
        }
        return reType;
    }







    /*****************************************************************录制 Start************************************************************/
    /****************************************************************************************************************/


    /**
     * 录制结果
     *
     * @param result result
     * @return info
     */
    public JSONObject jsRecordResult(TXRecordCommon.TXRecordResult result) {
        // Unlike the player model, the paths are reported where the SDK left them and retCode goes
        // out without remapping. With Android's JSONObject, a null coverPath or videoPath removes
        // that key instead of storing a null.
        JSONObject info = new JSONObject();
        try {
            info.put("coverPath", result.coverPath);
            info.put("videoPath", result.videoPath);
            info.put("retCode", result.retCode);
            info.put("descMsg", result.descMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 解析图片
     *
     * @param image    图片
     * @param fileName 文件名
     * @return
     */
    String jsImage(Bitmap image, String fileName) {
        // The path is built from docPath and fileName; parent directories are created because
        // fileName may include subfolders.
        String strFilePath = docPath + "/" + fileName;
        File file = new File(strFilePath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // A name with no dot makes lastIndexOf return -1, so the whole name becomes the
            // extension; it matches neither branch and the image is written as PNG.
            String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
            if (extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("jpg")) {
                format = Bitmap.CompressFormat.JPEG;
            } else if (extension.equalsIgnoreCase("png")) {
                format = Bitmap.CompressFormat.PNG;
            }
            // Compression quality 100 is passed; on IOException the stack trace is printed and ""
            // is returned instead of the path.
            image.compress(format, 100, fos);
            fos.flush();
            return strFilePath;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
    /*****************************************************************录制 End************************************************************/
    /****************************************************************************************************************/
}
