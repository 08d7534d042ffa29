/*
 * For an encrypted vehicle, resets the connector and switches it into download mode, then reports
 * the result to the chain's callback. diagnoseInit must run before diagnoseStart and isForbidden,
 * because both read the stored context, parameters and callback. diagnoseStart does the blocking
 * work on a pool thread and only posts messages to mHandler. mHandler shows the waiting dialog,
 * then reports either success or failure. On success it passes on the logic given earlier to
 * setNext. isForbidden decides from serial number checks whether this step is barred.
 */
package com.renvenix.x431pro.activity.diagnose.assist;

import ad.BroadcastSender;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.ViewHelper;

import com.renvenix.diagnosemodule.DiagnoseEdgeParameters;
import com.renvenix.diagnosemodule.IDiagnoseEdgeLogic;
import com.renvenix.diagnosemodule.IDiagnoseEdgeLogicCallback;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;

import app.dialog.LoadingDialog;

import util.ThreadPool;

import diagnose.DiagnoseManager;

import pc.ParserUtils;

import app.util2.CoreUtils;

import app.diag.DiagnoseFlowManager;

/**
 * 加密车切换到download
 */
public class EasyDiagnoseEncryptionAuthenticatedEdgeLogic implements IDiagnoseEdgeLogic {

	private static final String TAG = EasyDiagnoseEncryptionAuthenticatedEdgeLogic.class.getSimpleName();

	private Context mContext;

	private DiagnoseEdgeParameters mDiagnoseEdgeParameters;

	private IDiagnoseEdgeLogic mDiagnoseEdgeLogic;

	private IDiagnoseEdgeLogicCallback mDiagnoseEdgeLogicCallback;

	private boolean mIsNeedBreak;

	private final int MESSAGE_TIP_1 = 0x1563;

	/**
	 * Created without a Looper, so messages are handled on the looper of the thread that builds
	 * this object.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MESSAGE_TIP_1:
				// The waiting dialog is shown and dismissed only outside auto diagnose mode.
				if (!DiagnoseFlowManager.getInstance().isAutoDiagnose)
					LoadingDialog.showLoadingInternal(mContext, mContext.getString(R.string.waiting), true);
				break;

			// Posted at the end of the worker run after the download switch succeeded; the
			// callback receives next() so the chain can continue.
			case 20529:
				if (!DiagnoseFlowManager.getInstance().isAutoDiagnose)
					LoadingDialog.dismissLoading(mContext);
				// 切换成功后继续下一步
				mDiagnoseEdgeLogicCallback.diagnoseStartSuccessfully(EasyDiagnoseEncryptionAuthenticatedEdgeLogic.this,
						next());
				break;

			// Posted when the connector reset or the download switch fails; the callback receives
			// null instead of a next step.
			case 20530:
				if (!DiagnoseFlowManager.getInstance().isAutoDiagnose)
					LoadingDialog.dismissLoading(mContext);
				mDiagnoseEdgeLogicCallback.diagnoseStartFailed(EasyDiagnoseEncryptionAuthenticatedEdgeLogic.this, null);
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void diagnoseInit(Context context, DiagnoseEdgeParameters parameters,
			IDiagnoseEdgeLogicCallback callback) {
		if (CoreUtils.debugEnabled) {
			CoreUtils.debug(TAG, "CarGeniusDiagnoseEdgeLogic diagnoseInit");
		}
		mContext = context;
		mDiagnoseEdgeParameters = parameters;
		mDiagnoseEdgeLogicCallback = callback;
		mIsNeedBreak = false;
	}

	@Override
	public void diagnoseStart() {
		Runnable diagnoseStartRunnable = new Runnable() {

			@Override
			public void run() {

				// 开始
				mHandler.obtainMessage(MESSAGE_TIP_1).sendToTarget();

				// A failed reset stops the run at once, skipping both waits and the switch.
				if (!BroadcastSender.resetConnector(DiagnoseManager.getInstance().context))
				{
					CoreUtils.logDebug("接头复位失败");
					mHandler.obtainMessage(20530).sendToTarget();
					return;
				}

				// 暂停3秒
				try {
					// An interrupt only prints the trace and the run goes on, so the switch can
					// follow a shorter wait.
					Thread.sleep(3000);
				} catch (InterruptedException e1) {

					e1.printStackTrace();
				}

				CoreUtils.logDebug(TAG, "开始跳入download");
				// 切换到download
				if (ParserUtils.switchToDownload(DiagnoseManager.getInstance().context)) {
					if (CoreUtils.debugEnabled) {
						CoreUtils.logDebug(TAG, "成功跳入download");
					}
				} else {
					CoreUtils.logDebug(TAG, "跳入download失败");
					mHandler.obtainMessage(20530).sendToTarget();
					return;
				}

				CoreUtils.logDebug(TAG, "切换成功之后,等待设备稳定 ...");
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {

					e.printStackTrace();
				}
				CoreUtils.logDebug(TAG, "等待结束.");

				mHandler.obtainMessage(20529).sendToTarget();
			}
		};
		// The pool is looked up by this class's name.
		ThreadPool.get(this.getClass().getName()).execute(diagnoseStartRunnable);

	}

	@Override
	public void startFailedAction() {

	}

	@Override
	public int getSortNo() {
		return 50;
	}

	@Override
	public boolean isForbidden() {
		// An exempt serial number is never forbidden, whatever the later checks return.
		if (BroadcastSender.isSerialNoExempt(mContext,mDiagnoseEdgeParameters.getSerialNo()))
		{
			return false;
		}

		boolean isMatchPrefixRule = false;
		// With a null serial number the prefix check is skipped and stays false, but the later
		// checks still receive null.
		if (mDiagnoseEdgeParameters.getSerialNo() != null) {
			isMatchPrefixRule = BroadcastSender.isMatchPrefixRule(mDiagnoseEdgeParameters.getSerialNo(),"98927,96064");
			ViewHelper.logMessage("isMatchPrefixRule.result=",isMatchPrefixRule,"r");
		}

		if (isMatchPrefixRule
				|| BroadcastSender.isSerialNoAuthorized(mContext,mDiagnoseEdgeParameters.getSerialNo())
				|| BroadcastSender.isSerialNoRegistered(mContext,mDiagnoseEdgeParameters.getSerialNo())
				|| BroadcastSender.isSerialNoConfigured(mContext, DiagnoseConstants.DEVICE_SERIALNO))
		{
			return false;
		}

		if (BroadcastSender.isSupportedModel(mDiagnoseEdgeParameters.getSerialNo()))
		{
			return false;
		}
		// Reached only when the exemption, prefix, authorization, registration, configuration and
		// model checks all fail.
		return true;
	}

	@Override
	public boolean isNeedBreak() {
		return false;
	}

	@Override
	public IDiagnoseEdgeLogic next() {
		return mDiagnoseEdgeLogic;
	}

	@Override
	public void setNext(IDiagnoseEdgeLogic next) {
		// If this is never called, next() returns null, and the success callback passes null on.
		mDiagnoseEdgeLogic = next;
	}

}
