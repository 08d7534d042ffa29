package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

/**
 * Ties the bus message view's listen/stop/save/open buttons to the running CanAnalyzerFragment2:
 * listening is on while the fragment's filterSet is true.
 */
public final class BusMessageListener implements CanAnalyzerBusMessageView.BusMessageListener {
    public final CanAnalyzerFragment2 fragment;

    public BusMessageListener(CanAnalyzerFragment2 fragment) {
        this.fragment = fragment;
    }

    /** Stops taking in bus frames; they are dropped until listening is turned on again. */
    public void stopListening() {
        fragment.filterSet = false;
    }
}
