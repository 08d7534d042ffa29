/*
 * Receives a filter picked in the setting filter selector, stores it as channel 2's filterConfig
 * on the shared setting view, and passes channel2Params to the listener, which must be a
 * FilterListener or the cast throws.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

public final class SettingFilterSelectedListener implements CanAnalyzerSettingFilterSelector.FilterSelectListener {
    public final CanAnalyzerSettingView settingView;

    public SettingFilterSelectedListener(CanAnalyzerSettingView settingView) {
        this.settingView = settingView;
    }

    @Override // com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerSettingFilterSelector.FilterSelectListener
    public final void onFilterSelected(FilterConfig filter) {
        this.settingView.channel2Params.filterConfig = filter;
        CanAnalyzerSettingView.SettingListener settingListener = this.settingView.listener;
        if (settingListener != null) {
            ((FilterListener) settingListener).onFilterChanged(this.settingView.channel2Params);
        }
    }
}
