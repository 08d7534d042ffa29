/*
 * Handles a click on a menu entry's corner icon in PublicCarMenuAdapter. It compares the installed
 * version of the entry's parent package with the entry's version and, when the installed one is
 * older, starts a download; the download result either refreshes the adapter or shows a toast. The
 * click is then logged and reported to Sensors analytics whether or not a download started.
 */
package app.diagnose.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import callback.ResultCallback;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.adapter.PublicCarMenuAdapter;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.SoftDownloader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util2.CoreUtils;

import app.rentebex.SoftDatabase;

import toast.ToastUtils;

public final class VelreVoClickListener implements View.OnClickListener {
    public final PublicCarMenuAdapter adapter;
    public final QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean bean;

    public VelreVoClickListener(PublicCarMenuAdapter adapter, QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Downloads the software when the installed version is older
        if (PublicCarMenuAdapter.compareVersion(SoftDatabase.getInstance(adapter.context).findPackages(AppUtils.getDeviceNo(adapter.context), bean.getParentPackageId())[0], bean.getVersionNo()) == -1) {
            // The first element of findPackages is the installed version, and compareVersion
            // returning -1 means it is lower than the bean's version. The adapter's context is
            // cast to Activity, so the adapter must have been built with an Activity.
            SoftDownloader downloader = new SoftDownloader((Activity) adapter.context, bean.getParentPackageId());
            downloader.callback = new ResultCallback() {
                @Override
                public final void onSuccess(Bundle bundle) {
                    // A finished download refreshes every row so that the new status shows.
                    adapter.notifyDataSetChanged();
                }

                @Override
                public final void onFailed() {
                    Context context = adapter.context;
                    // On failure the toast names the parent package id through the download-tip
                    // string.
                    ToastUtils.show(context, context.getString(R.string.soft_download_tip, bean.getParentPackageId()));
                }
            };
            downloader.start(false);
        }

        CoreUtils.trace(bean.getSoftName() + "-------右下角图标事件------" + bean.getSoftStatus());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
