/*
 * A Runnable that, when run, starts topoView.refreshTask on topoView.refreshTimer at once and
 * repeats it every 10 milliseconds.
 */
package com.renvenix.x431pro.activity.diagnose.view;

public final class TopoRefreshTask implements Runnable {
	public final SysListTopoView topoView;

	public TopoRefreshTask(SysListTopoView topoView) {
		this.topoView = topoView;
	}

	@Override
	public final void run() {
		this.topoView.refreshTimer.schedule(this.topoView.refreshTask, 0, 10L);
	}
}
