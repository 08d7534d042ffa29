package com.renvenix.x431pro.activity.diagnose;

import android.os.Handler;
import android.os.Looper;

import com.renvenix.x431pro.adapter.CarHDPRO2Adapter;
import com.renvenix.x431pro.module.mine.model.MenuVirtualVelreVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the end of a soft search on a commercial-vehicle page: the found softs replace
 * the grid's list on the main thread (the filter may answer from a worker thread).
 */
public final class SecondMenuSoftCallback implements CarIconFragmentForAll.MelteTiaCallback {
    public final List<MenuVirtualVelreVo> shownSofts;
    public final CarHDPRO2Adapter adapter;

    public SecondMenuSoftCallback(List<MenuVirtualVelreVo> shownSofts, CarHDPRO2Adapter adapter) {
        this.shownSofts = shownSofts;
        this.adapter = adapter;
    }

    @Override
    public void onFiltered(List<MenuVirtualVelreVo> filtered) {
        final List<MenuVirtualVelreVo> found = filtered == null
                ? new ArrayList<MenuVirtualVelreVo>() : new ArrayList<>(filtered);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                shownSofts.clear();
                shownSofts.addAll(found);
                adapter.setNewData(shownSofts);
            }
        });
    }
}
