/*
 * Runs off the main thread, waits for the owner's executor to stop, then dismisses the loading
 * dialog and posts message 10 to the handler.
 */
package ui;

import android.os.Message;

import app.dialog.LoadingDialog;

import java.util.concurrent.TimeUnit;

public final class ShutdownWaitThread extends Thread {
	public final TaskExecutorFragment owner;

	public ShutdownWaitThread(TaskExecutorFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		// 等待线程池结束，最多10秒
		try {
			// Blocks for at most 10 seconds. The result is ignored, so the code goes on whether or
			// not the pool has finished.
			owner.executor.awaitTermination(10000L, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		LoadingDialog.dismissLoading(owner.mContext);

		// Sends what 10 with arg1 set to 1.
		Message message = owner.handler.obtainMessage(10, 1, 0);
		owner.handler.sendMessage(message);
	}
}
