package app.battery.view;

import android.view.View;

import com.renvenix.x431pro.widget.cycleviewpager.BaseViewPager;

/**
 * The list button of the voltage and temperature tabs: the cells show as grids again, with their values now.
 */
public final class VoltageViewClickListener implements View.OnClickListener {
    public final BatteryInfoView infoView;
    public final BaseViewPager viewPager;

    public VoltageViewClickListener(BatteryInfoView infoView, BaseViewPager viewPager) {
        this.infoView = infoView;
        this.viewPager = viewPager;
    }

    @Override
    public void onClick(View view) {
        if (infoView.voltageViewToggle.isActivated()) {
            return;
        }
        infoView.voltageViewToggle.setActivated(true);
        infoView.barViewToggle.setActivated(false);
        BatteryInfoView.setChartModeVisibility(infoView, true);
        infoView.voltageGridAdapter.setItems(infoView.voltageItems);
        infoView.temperatureGridAdapter.setItems(infoView.temperatureItems);
        if (infoView.insulationAdapter != null) {
            infoView.insulationAdapter.setItems(infoView.insulationItems);
        }
        infoView.updateGroupState(viewPager.getCurrentItem());
    }
}
