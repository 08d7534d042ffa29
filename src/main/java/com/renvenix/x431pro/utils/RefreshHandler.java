package com.renvenix.x431pro.utils;

import android.os.Handler;
import android.os.Message;

/** The handler that starts the ADAS flow again on message 0 */
public final class RefreshHandler extends Handler {
	public final AdasManager owner;
	public final boolean forceRefresh;
	
	/**
	 * Create a new instance
	 * @param owner the ADAS manager to start
	 * @param forceCheck flag passed on when starting
	 */
	public RefreshHandler(AdasManager owner, boolean forceCheck){
		this.owner = owner;
		this.forceRefresh = forceCheck;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Only message 0 restarts ADAS, on the handler's thread, with the activity held by the
		// manager. Other messages are ignored.
		if(msg.what == 0){
			owner.startAdas(owner.activity, this.forceRefresh, false);
		}
	}
}
