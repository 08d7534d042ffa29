/*
 * Receives a filter picked in the setting filter selector, stores it as channel 1's filterConfig
 * on the shared setting view, and passes channel1Params to the view's listener, which must be a
 * FilterListener or the cast throws.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

public final class DiagnoseFilterSelectedListener implements CanAnalyzerSettingFilterSelector.FilterSelectListener {
    public final CanAnalyzerSettingView settingView;

    public DiagnoseFilterSelectedListener(CanAnalyzerSettingView settingView) {
        this.settingView = settingView;
    }

    @Override // com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerSettingFilterSelector.FilterSelectListener
    public final void onFilterSelected(FilterConfig filter) {
        this.settingView.channel1Params.filterConfig = filter;
        CanAnalyzerSettingView.SettingListener settingListener = this.settingView.listener;
        if (settingListener != null) {
            ((FilterListener) settingListener).onFilterChanged(this.settingView.channel1Params);
        }
    }
}
