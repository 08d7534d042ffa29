package app.speech;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.TreeMap;

/**
 * Follows the spoken answer of one dialogue turn: feed collects the streamed answer text by
 * sequence number, and the engine's tts results (their "dts" status: 0 first, 1 middle, 2 last,
 * 3 first and last) report when the answer starts and stops sounding.
 */
public final class TtsController {

    public interface TtsCallback {
        void onTtsBegin();

        void onTtsEnd();

        void onTtsError(int code, String desc);
    }

    public final TtsCallback callback;
    /** Engine playback priority of this answer. */
    public int priority;
    public final TreeMap<Integer, String> segments = new TreeMap<>();
    /** Set when the segment with status 2 or 3 (the last one) has arrived. */
    public boolean textComplete;
    public boolean speaking;

    public TtsController(TtsCallback callback) {
        this.callback = callback;
    }

    public void feed(String text, int seq, int status) {
        segments.put(seq, text);
        if (status == 2 || status == 3) {
            textComplete = true;
        }
    }

    public void onTtsResult(String tag, JSONObject result) {
        JSONArray data = result.optJSONArray("data");
        JSONObject first = data == null ? null : data.optJSONObject(0);
        JSONArray content = first == null ? null : first.optJSONArray("content");
        JSONObject item = content == null ? null : content.optJSONObject(0);
        if (item == null) {
            callback.onTtsError(-1, "tts result without content, tag " + tag);
            return;
        }
        int dts = item.optInt("dts", 1);
        if ((dts == 0 || dts == 3) && !speaking) {
            speaking = true;
            callback.onTtsBegin();
        }
        if ((dts == 2 || dts == 3) && speaking) {
            speaking = false;
            callback.onTtsEnd();
        }
    }

    public void reset() {
        segments.clear();
        textComplete = false;
        if (speaking) {
            speaking = false;
            callback.onTtsEnd();
        }
    }
}
