// Stand-in for Tencent's LiteAV SDK, which cannot run on a JVM: plain, it decodes, captures and sends nothing.
// Its callers sit behind the licence gate; it only takes their values.
package com.tencent.liteav.audio;

public class TXAudioEffectManager {

    public enum TXVoiceReverbType {
        TXLiveVoiceReverbType_0, TXLiveVoiceReverbType_1, TXLiveVoiceReverbType_2, TXLiveVoiceReverbType_3,
        TXLiveVoiceReverbType_4, TXLiveVoiceReverbType_5, TXLiveVoiceReverbType_6
    }

    public enum TXVoiceChangerType {
        TXLiveVoiceChangerType_0, TXLiveVoiceChangerType_1, TXLiveVoiceChangerType_2, TXLiveVoiceChangerType_3,
        TXLiveVoiceChangerType_4, TXLiveVoiceChangerType_5, TXLiveVoiceChangerType_6, TXLiveVoiceChangerType_7,
        TXLiveVoiceChangerType_8, TXLiveVoiceChangerType_9, TXLiveVoiceChangerType_10, TXLiveVoiceChangerType_11
    }

    public interface TXMusicPlayObserver {
        void onStart(int id, int errCode);

        void onPlayProgress(int id, long curPtsMS, long durationMS);

        void onComplete(int id, int errCode);
    }

    public static class AudioMusicParam {
        public int id;
        public String path;
        public int loopCount;
        public boolean publish;
        public boolean isShortFile;
        public long startTimeMS;
        public long endTimeMS;

        public AudioMusicParam(int id, String path) {
            this.id = id;
            this.path = path;
        }
    }

    public void enableVoiceEarMonitor(boolean enable) {
    }

    public void setVoiceEarMonitorVolume(int volume) {
    }

    public void setVoiceReverbType(TXVoiceReverbType type) {
    }

    public void setVoiceChangerType(TXVoiceChangerType type) {
    }

    public void setVoiceCaptureVolume(int volume) {
    }

    public void setMusicObserver(int id, TXMusicPlayObserver observer) {
    }

    /**
     * Always answers true, plays nothing and never calls the observer, whereas the SDK plays the
     * file and reports through the observer.
     */
    public boolean startPlayMusic(AudioMusicParam param) {
        return true;
    }

    public void stopPlayMusic(int id) {
    }

    public void pausePlayMusic(int id) {
    }

    public void resumePlayMusic(int id) {
    }

    public void setMusicPublishVolume(int id, int volume) {
    }

    public void setMusicPlayoutVolume(int id, int volume) {
    }

    public void setAllMusicVolume(int volume) {
    }

    public void setMusicPitch(int id, float pitch) {
    }

    public void setMusicSpeedRate(int id, float speedRate) {
    }

    public long getMusicCurrentPosInMS(int id) {
        return 0;
    }

    public void seekMusicToPosInMS(int id, int pts) {
    }

    /**
     * Gives 0 for any path, where the SDK reports the file's length in milliseconds.
     */
    public long getMusicDurationInMS(String path) {
        return 0;
    }
}
