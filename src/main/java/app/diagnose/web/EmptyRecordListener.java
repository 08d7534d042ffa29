/*
 * Recorder action listener that ignores both start and stop events.
 */
package app.diagnose.web;

import chat.message.Recorder;

/**
 * No-op record action listener.
 */
public final class EmptyRecordListener implements Recorder.ActionListener {
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
    }
}
