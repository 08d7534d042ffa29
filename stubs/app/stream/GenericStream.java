package app.stream;

import android.util.Log;

import app.source.ScreenSource;

/** Stands in for the streaming library's GenericStream (not available here): never streams. */
public class GenericStream {
    public final StreamClient streamClient = new StreamClient();
    private ScreenSource videoSource;

    public void setVideoSource(ScreenSource source) {
        videoSource = source;
    }

    public void startStream() {
        Log.e("Vane", "Screen streaming not available");
    }

    public boolean isStreaming() {
        return false;
    }

    public void stopStream() {
    }

    public static final class StreamClient {
        private int retries;

        public void setRetries(int retries) {
            this.retries = retries;
        }
    }
}
