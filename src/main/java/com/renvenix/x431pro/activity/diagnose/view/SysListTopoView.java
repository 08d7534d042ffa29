package com.renvenix.x431pro.activity.diagnose.view;

import android.content.Context;

import com.renvenix.diagnosemodule.bean.SysListTopViewData.BasicSysListTopSystemInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Topology of the vehicle's systems: drawn as the ADAS topology, the vehicle in the middle and one column of
 * systems a system type; while the systems are asked for, the sweep turns (refreshTask on refreshTimer, which
 * TopoRefreshTask schedules).
 */
public class SysListTopoView extends ADASSysListTopoView {
    public Timer refreshTimer;
    public TimerTask refreshTask;

    public SysListTopoView(Context context, BasicSysListTopSystemInfoBean vehicle,
            HashMap<String, ArrayList<BasicSysListTopSystemInfoBean>> systemsByType, LinkedHashMap statusColors) {
        super(context, vehicle, systemsByType, statusColors);
    }

    /** The sweep turns until stopRefresh. */
    public void startRefresh() {
        if (refreshTimer != null) {
            return;
        }
        refreshTimer = scanTimer = new Timer("topo-refresh", true);
        refreshTask = scanTask = new ScanRefreshTask();
        post(new TopoRefreshTask(this));
    }

    public void stopRefresh() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = scanTimer = null;
        refreshTask = scanTask = null;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRefresh();
        super.onDetachedFromWindow();
    }
}
