package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

/**
 * Connects the send callback of FilterSettings to the given CanAnalyzerFragment.
 */
public final class SendDataCallback implements FilterSettings.SendCallback {
    public final CanAnalyzerFragment controller;

    public SendDataCallback(CanAnalyzerFragment controller) {
        this.controller = controller;
    }
}
