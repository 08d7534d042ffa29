/*
 * Builds the ordered report menu. Health report and playback entries are always present; the
 * others depend on flags read from GDApplication, NetworkUtils, AppUtils and ReportUtils at call
 * time. Entries carry only an id and a title, with no drawable.
 */
package app.menu;

import android.content.Context;

import app.model3.MutiItemViewBean;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.ReportUtils;
import com.renvenix.x431pro.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportMenuProvider extends app.base.BaseMenuProvider {

    /**
     * Order is health report, ADAS, remote, playback, simple data and its share entry, ROXIE, then
     * tire pressure. That gives at least two entries and at most eight, depending on which
     * conditions hold.
     */
    @Override
    public List<MutiItemViewBean> getMenuItems(Context context) {
        List<MutiItemViewBean> dataList = new ArrayList<>();
        /*
          健康状态报表
         */
        MutiItemViewBean mutiItemViewBean = new MutiItemViewBean();
        mutiItemViewBean.itemId = 91;
        mutiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(R.string.health_report));
        dataList.add(mutiItemViewBean);

        /*
          ADAS报表
         */
        if (!GDApplication.isADASGone && !GDApplication.isMAXLite && !NetworkUtils.isAdasBlocked()) {
            // The ADAS entry needs all three conditions: isADASGone false, isMAXLite false, and
            // NetworkUtils.isAdasBlocked() false.
            mutiItemViewBean = new MutiItemViewBean();
            mutiItemViewBean.itemId = 92;
            mutiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(R.string.adas_report));
            dataList.add(mutiItemViewBean);
        }

        // Only this check and the ROXIE check use the context argument.
        if (AppUtils.isRemoteReportEnabled(context)) {
            /*
              远程报表
             */
            mutiItemViewBean = new MutiItemViewBean();
            mutiItemViewBean.itemId = 93;
            mutiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(R.string.remote_report));
            dataList.add(mutiItemViewBean);
        }

        /*
          回放
         */
        mutiItemViewBean = new MutiItemViewBean();
        mutiItemViewBean.itemId = 94;
        mutiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(R.string.playback));
        dataList.add(mutiItemViewBean);
        // Simple data and its share entry are added together or not at all, always directly after
        // playback.
        if (AppUtils.isSimpleDataEnabled()) {
            /*
              简易数据
             */
            mutiItemViewBean = new MutiItemViewBean();
            mutiItemViewBean.itemId = 31;
            mutiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(R.string.simple_data));
            dataList.add(mutiItemViewBean);
            /*
              共享简易数据
             */
            mutiItemViewBean = new MutiItemViewBean();
            mutiItemViewBean.itemId = 95;
            mutiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(R.string.share_simple_data));
            dataList.add(mutiItemViewBean);
        }

        /*
          ROXIE远程
         */
        if (AppUtils.isRoxieReportEnabled(context)) {
            mutiItemViewBean = new MutiItemViewBean();
            mutiItemViewBean.itemId = 96;
            mutiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(R.string.tab_menu_roxie_report));
            dataList.add(mutiItemViewBean);
        }

        // Checked on each build, so the tire pressure entry appears only once
        // ReportUtils.hasReportRecords() is true.
        if (ReportUtils.hasReportRecords()) {
            /*
              Tire pressure diagnosis
             */
            mutiItemViewBean = new MutiItemViewBean();
            mutiItemViewBean.itemId = 120;
            mutiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(R.string.tire_pressure_diag));
            dataList.add(mutiItemViewBean);
        }
        return dataList;
    }
}
