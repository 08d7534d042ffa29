/*
 * Carries the column count and car types from createTabViews and continues the menu load once
 * local data is ready. onLoadComplete posts MenuUiUpdater to the UI thread and then starts
 * CarMenuFilterTask on a new thread, with a DbCompletedListener, over the fragment's menuInfo. If
 * the fragment has no activity, it only dismisses the loading dialog. onLoadSuccess does nothing.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId;

import common.ActivityUtils;
import app.dialog.LoadingDialog;
import app.util2.CoreUtils;

import java.util.Set;

public final class CarMenuLoadCallback implements CarIconFragmentForPublicMenu.CarMenuLoadListener {

    public final CarIconFragmentForPublicMenu fragment;
    public final int columnCount;
    public final Set carTypes;

    public CarMenuLoadCallback(CarIconFragmentForPublicMenu outer, int columnCount, Set carTypes) {
        fragment = outer;
        this.columnCount = columnCount;
        this.carTypes = carTypes;
    }

    @Override
    public final void onLoadComplete() {
        CoreUtils.logDebugDefault("DBcar数据库 加载完成，使用频率配对中...");
        if (ActivityUtils.isNull(fragment.getActivity())) {
            CoreUtils.logDebugDefault("getActivity()...NULL");
            LoadingDialog.dismissLoading(fragment.mContext);
            return;
        }
        fragment.getActivity().runOnUiThread(new MenuUiUpdater(this));
        DbCompletedListener filterListener = new DbCompletedListener(this);
        new Thread(new CarMenuFilterTask(fragment, fragment.menuInfo, filterListener)).start();
    }

    @Override
    public final void onLoadSuccess(QueryCarMenuInfoByFunctionId queryCarMenuInfo) {
    }
}
