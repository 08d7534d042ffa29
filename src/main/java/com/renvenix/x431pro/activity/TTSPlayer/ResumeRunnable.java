/*
 * Wraps a VoiceService so that running this Runnable restarts its speaking loop through
 * resumeSpeak.
 */
package com.renvenix.x431pro.activity.TTSPlayer;

public final class ResumeRunnable implements Runnable {
    public ResumeRunnable(VoiceService voiceService) {
        this.mVoiceService = voiceService;
    }

    @Override
    public final void run() {
        this.mVoiceService.resumeSpeak();
    }

    public final VoiceService mVoiceService;
}
