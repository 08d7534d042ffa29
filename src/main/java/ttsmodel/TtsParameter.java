package ttsmodel;

import java.io.Serializable;

/**
 * One request to the voice service: an action ("tts_play", "tts_play_stop", ...) with the word to
 * speak or the raw clip to play. Requests are played highest priority first.
 */
public class TtsParameter implements Serializable, Comparable<TtsParameter> {
    private final String action;
    private final String word;
    private final int resId;
    private final int rawMediaId;
    private final int playStatus;
    private final int priority;

    /** A clip plays when word is empty and resId is not -1; playStatus 0 loops it. */
    public TtsParameter(String action, String word, int resId, int rawMediaId, int playStatus, int priority) {
        this.action = action;
        this.word = word;
        this.resId = resId;
        this.rawMediaId = rawMediaId;
        this.playStatus = playStatus;
        this.priority = priority;
    }

    public String getAction() {
        return action;
    }

    public String getWord() {
        return word;
    }

    public int getResId() {
        return resId;
    }

    public int getRawMediaId() {
        return rawMediaId;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public int compareTo(TtsParameter other) {
        return Integer.compare(other.priority, priority);
    }

    @Override
    public String toString() {
        return action + ":" + word;
    }
}
