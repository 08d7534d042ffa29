/*
 * Parameter-change listener for the analyzer params dialog that keeps a reference to the analyzer
 * fragment.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

public final class FilterDialogCallback implements CanAnalyzerParamsDialog.ParamsChangedListener {
    public final CanAnalyzerFragment controller;

    public FilterDialogCallback(CanAnalyzerFragment controller) {
        this.controller = controller;
    }
}
