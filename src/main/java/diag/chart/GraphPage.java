package diag.chart;

import android.content.Context;
import android.view.View;

/**
 * SOH界面中各子视图的统一接口
 */
public interface GraphPage {
    /**
     * 创建视图
     */
    View createView(Context context);
    /**
     * 设置窗口大小百分比
     * @param percent 窗口大小
     */
    void setWindowPercent(int percent);
    /**
     * 多窗口模式变化
     * @param i 变化后的百分比
     */
    void onMultiWindowChange(int i);
    /**
     * 获取视图
     */
    View getView();

    /**
     * 销毁视图
     */
    void onDestroyView();

}
