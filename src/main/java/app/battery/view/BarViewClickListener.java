package app.battery.view;

import android.view.View;

import com.renvenix.x431pro.widget.cycleviewpager.BaseViewPager;

/**
 * The bar chart button of the voltage and temperature tabs: the cells show as bar charts, drawn with their values now.
 */
public final class BarViewClickListener implements View.OnClickListener {
    public final BatteryInfoView infoView;
    public final BaseViewPager viewPager;

    public BarViewClickListener(BatteryInfoView infoView, BaseViewPager viewPager) {
        this.infoView = infoView;
        this.viewPager = viewPager;
    }

    @Override
    public void onClick(View view) {
        if (infoView.barViewToggle.isActivated()) {
            return;
        }
        infoView.barViewToggle.setActivated(true);
        infoView.voltageViewToggle.setActivated(false);
        BatteryInfoView.setChartModeVisibility(infoView, false);
        boolean imperial = infoView.host.imperialUnit;
        infoView.voltageChartAdapter.refresh(infoView.context, infoView.voltageItems, imperial);
        infoView.temperatureChartAdapter.refresh(infoView.context, infoView.temperatureItems, imperial);
        if (infoView.insulationChartAdapter != null) {
            infoView.insulationChartAdapter.refresh(infoView.context, infoView.insulationItems, imperial);
        }
        infoView.updateGroupState(viewPager.getCurrentItem());
    }
}
