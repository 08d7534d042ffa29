/*
 * Keeps a three-page CAN analyzer pager in step with its settings view. When the edit or receive
 * page is selected, both channel setting params are copied from the settings view into that page.
 * Each of the three pages logs its own analytics event on selection, and positions beyond 2 do
 * nothing.
 */
package app.can.listener;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerFragment2;
import com.renvenix.x431pro.utils.AppUtils;

import app.orderpay.Analytics;

public final class ViewPagerPageListener implements ViewPager.OnPageChangeListener {
    public final CanAnalyzerFragment2 pageHost;

    public ViewPagerPageListener(CanAnalyzerFragment2 canAnalyzerFragment2) {
        this.pageHost = canAnalyzerFragment2;
    }

    public final void onPageSelected(int position) {
        // Page 0 only logs its event and pushes no params.
        if (position == 0) {
            Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getPageName(this.pageHost.mContext), "CAN\u5206\u6790\u4eea\u53c2\u6570\u8bbe\u7f6e");
        } else if (position == 1) {
            // Params are pushed on every selection, so changes made in the settings view reach
            // this page each time it is shown.
            this.pageHost.dditMessageView.setChiSettingParams(this.pageHost.settingView.getChiSettingParams());
            this.pageHost.dditMessageView.setChiiSettingParams(this.pageHost.settingView.getChiiSettingParams());
            Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getPageName(this.pageHost.mContext), "CAN\u5206\u6790\u4eea\u7f16\u8f91\u62a5\u6587");
        } else if (position == 2) {
            this.pageHost.busMessageView.setChiSettingParams(this.pageHost.settingView.getChiSettingParams());
            this.pageHost.busMessageView.setChiiSettingParams(this.pageHost.settingView.getChiiSettingParams());
            // After its params are set, the receive page also refreshes through updateData, so it
            // redraws with the current settings.
            this.pageHost.busMessageView.updateData();
            Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getPageName(this.pageHost.mContext), "CAN\u5206\u6790\u4eea\u63a5\u6536\u62a5\u6587");
        }
    }

    /**
     * Scroll progress and scroll state are ignored, and only page selection triggers work.
     */
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public final void onPageScrollStateChanged(int state) {
    }
}
