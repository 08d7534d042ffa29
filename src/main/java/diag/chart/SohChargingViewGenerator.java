/*
 * Builds the right-hand charging panel from a layout and holds its text views so callers can fill
 * them with data-stream values. createView must run before updateDataStreamText, which writes into
 * the bound views. The assessment tip is read from the GraphDSUtl singleton once, at creation.
 * Window-size callbacks have no effect here.
 */
package diag.chart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.GraphDSUtl;
import com.renvenix.diagnosemodule.bean.SDefDSData.BasicGrapDataStreamBean;
import com.renvenix.x431.diag.R;

/**
 * 右侧充电视图生成器类 实现 GraphPage 接口，用于生成和管理充电相关的视图。
 */
public final class SohChargingViewGenerator implements GraphPage {
    public View rootView;
    public TextView chargingTitle;
    public TextView chargingProgress;
    public TextView chargingProgressUnit;
    public TextView socLabel;
    public TextView capacityLabel;
    public TextView energyLabel;
    public TextView dischargeTimeLabel;
    public TextView remainingTimeLabel;
    public TextView assessTipsLabel;

    @Override
    public final View createView(Context context) {
        // Inflated with no parent, so the caller is the one that attaches the returned view.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_soh_right_charging, null, false);

        // 初始化充电视图相关的 TextView 对象
        chargingTitle = rootView.findViewById(R.id.tv_soh_charging_title);
        chargingProgress = rootView.findViewById(R.id.tv_soh_charging_progress);
        chargingProgressUnit = rootView.findViewById(R.id.tv_soh_charging_progress_unit);
        socLabel = rootView.findViewById(R.id.tv_soh_isoc);
        capacityLabel = rootView.findViewById(R.id.tv_soh_ccap);
        energyLabel = rootView.findViewById(R.id.tv_soh_cqoe);
        dischargeTimeLabel = rootView.findViewById(R.id.tv_soh_dtime);
        remainingTimeLabel = rootView.findViewById(R.id.tv_soh_rtime);
        assessTipsLabel = rootView.findViewById(R.id.tv_assess_tips);
        // The tip text is read only here, so later changes in GraphDSUtl show only once a new view
        // is created.
        GraphDSUtl instance = GraphDSUtl.getInstance();
        assessTipsLabel.setText(instance.getGraph_ds_RText());
        return rootView;

    }

    @Override
    public final View getView() {
        return rootView;
    }

    // 更新数据流相关文本
    public final void updateDataStreamText(TextView label, BasicGrapDataStreamBean dataStreamBean) {
        // A missing label or bean does nothing.
        if (label == null || dataStreamBean == null) {
            return;
        }
        // An "SOC" label in any case, such as "soc", goes to the large progress number and unit,
        // and the label argument is not used. Any other label gets one line, e.g. title
        // "Capacity", value "45.2" and unit "Ah" give "Capacity: 45.2Ah".
        if (dataStreamBean.getDs_lbl().equalsIgnoreCase("SOC")) {
            chargingProgress.setText(dataStreamBean.getValue());
            chargingProgressUnit.setText(dataStreamBean.getUnit());
        } else {
            label.setText(dataStreamBean.getTitle() + ": " + dataStreamBean.getValue() + dataStreamBean.getUnit());
        }
    }

    // 多窗口变化
    @Override
    public final void onMultiWindowChange(int windowPercent) {

    }

    @Override
    public final void onDestroyView() {

    }

    @Override
    public final void setWindowPercent(int windowPercent) {

    }
}
