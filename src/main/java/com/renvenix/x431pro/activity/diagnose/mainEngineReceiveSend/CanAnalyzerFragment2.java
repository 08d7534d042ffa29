/*
 * Runs the CAN analyzer screen: it builds three pager pages (settings, edit message, bus message),
 * starts the device link, and turns replies arriving on ChannelMessageHandler into UI updates and
 * the next command. Setting up a channel is a chain of replies: a jump ack starts the heartbeat;
 * onBaudRateSet then calls createChannel when a setting is pending. The 800909 reply starts
 * SetParamCommandThread, 800906 starts ConnectCommandThread, 800901 calls setFilter, and 800903
 * marks the channel open. The flags smartLinkReady, settingPending and filterSet carry state
 * between these steps, and loadSerialNumber arms a 10 second timeout that onBaudRateSet cancels.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.LaunchLogger;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import account.AccountManager;
import callback.CarIconListener;
import command.CommandSender;
import app.can.listener.CanAnalyzerHelpActivity;
import app.can.listener.CanAnalyzerPagerAdapter;
import app.can.listener.CanChannelParams;
import app.can.listener.CanMessage;
import app.can.listener.ConnectCommandThread;
import app.can.listener.FrameSender;
import app.can.listener.PacketInfo;
import app.can.listener.SendFileCallback;
import app.can.listener.SendFileThread;
import app.can.listener.SetParamCommandThread;
import app.can.listener.ViewPagerPageListener;
import command.CommandResponse;
import core.AppState;
import app.deviceinfo.DeviceInfoManager;
import diagnose.DiagnoseManager;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import text.StringFormatter;
import hex.HexUtils;
import app.util2.CoreUtils;
import prefs.PreferenceStore;

/**
 * CAN分析仪主界面
 */
public class CanAnalyzerFragment2 extends CanAnalyzerHelpActivity implements CarIconListener {
	public MyViewPager viewPager;
	public PagerSlidingTabStrip tabStrip = null;
	/**
	 * Null until the delayed page build in onResume runs, so onResume and onPause check it before
	 * use.
	 */
	public CanAnalyzerSettingView settingView;
	public CanAnalyzerDditMessageView dditMessageView;
	public CanAnalyzerBusMessageView busMessageView;
	public CommandSender activityCallback = null;
	public LoginChangeReceiver loginReceiver;
	public FrameSender presenter;
	public MessageDialog tipDialog;
	public ChannelMessageHandler messageHandler;
	/**
	 * Set by a jump ack reply, cleared on jump failure (message 1); onBaudRateSet creates a
	 * channel only while it is true.
	 */
	public boolean smartLinkReady;
	/**
	 * Cleared by onBaudRateSet and by every baud-rate or jump failure path, so a pending channel
	 * setup is dropped on any of these.
	 */
	public boolean settingPending;
	/**
	 * Channel being configured; the reply handlers mark it opened and pass it to the next command
	 * in the setup chain.
	 */
	public CanChannelParams settingParams;
	public boolean viewsCreated;
	/**
	 * Gates frame parsing of 800908 replies: set on filter success or message 4, cleared on pause
	 * and destroy.
	 */
	public boolean filterSet;
	/**
	 * Index of the first element of the boolean arrays returned by the checkReply methods, which
	 * selects the reply branch.
	 */
	public static final int zeroIndex = 0;
	/**
	 * Posted for 10 seconds by loadSerialNumber; if neither onBaudRateSet, onPause nor onDestroy
	 * removes it first, the loading dialog closes and a channel-initialise failure tip appears.
	 */
	public Runnable timeoutTask = new Runnable() {

		@Override
		public void run() {
			LoadingDialog.dismissLoading(mContext);
			showTipDialog(CanAnalyzerFragment2.this, getString(R.string.can_analyzer_ch_initial_failed));
		}
	};

	@Override
	public void onActivityCreated(Bundle savedState) {
		super.onActivityCreated(savedState);
		setTitle(R.string.can_analyzer_title);
		// The host activity must implement CommandSender or this cast throws ClassCastException.
		activityCallback = (CommandSender) getActivity();
		activityCallback.registerListener(this);
		((BaseActivity) getActivity()).setActionListener(rightTitleClickInterface);
		messageHandler = new ChannelMessageHandler();
		presenter = new FrameSender(messageHandler);
		loginReceiver = new LoginChangeReceiver();
		IntentFilter filter = new IntentFilter("login_and_change_serialno");
		// Registered here and unregistered in onDestroy, so the two calls stay paired over the
		// fragment's life.
		mContext.registerReceiver(loginReceiver, filter);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (AppUtils.isLoggedIn(mContext)) {
			resetTitleRightMenu(AccountManager.getInstance().getAccountTitle(mContext),
					mContext.getResources().getIdentifier("select_right_top_btn_settiing", "drawable", mContext.getPackageName()));
		}
		// Connects only when no analyzer link is up, the device is not connected and a serialNo
		// preference is stored; a failing connect is only printed.
		if (checkCanAnalyzerConnection() == false && DiagnoseConstants.driviceConnStatus == false && android.os.StringConcatHelper.isPreferenceEmpty(mContext, "serialNo") == false) {
			try {
				activityCallback.connect(-1, "", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		presenter.running = true;
		// onDestroy sets this shared callback back to null.
		DiagnoseManager.getInstance().sendFileCallback = new SendFileCallback(presenter);
		// On a later resume, filterSet is restored if either channel's state is 1, since onPause
		// cleared it.
		if (settingView != null) {
			if (settingView.getChiSettingParams().channelState == 1 || settingView.getChiiSettingParams().channelState == 1) {
				filterSet = true;
			}
		}
		// The pages are built once, 500 ms after the first resume; if the fragment is detached by
		// then, viewsCreated stays false and the next resume tries again.
		if (!viewsCreated) {
			messageHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (getActivity() != null) {
						viewsCreated = true;
						SparseArray<View> ha = new SparseArray<>();
						settingView = new CanAnalyzerSettingView(mContext);
						dditMessageView = new CanAnalyzerDditMessageView(mContext, null);
						busMessageView = new CanAnalyzerBusMessageView(mContext);
						// Pages are keyed 1 to 3 in the order settings, edit message, bus message.
						ha.put(1, settingView);
						ha.put(2, dditMessageView);
						ha.put(3, busMessageView);
						CanAnalyzerPagerAdapter pagerAdapter = new CanAnalyzerPagerAdapter(ha, mContext);
						viewPager = (MyViewPager) getActivity().findViewById(R.id.viewPager);
						tabStrip = (PagerSlidingTabStrip) getActivity().findViewById(R.id.tabs_funcionts);
						tabStrip.setShouldExpand(true);
						viewPager.setOffscreenPageLimit(1);
						viewPager.setAdapter(pagerAdapter);
						tabStrip.setViewPager(viewPager);
						viewPager.addOnPageChangeListener(new ViewPagerPageListener(CanAnalyzerFragment2.this));
						settingView.setSettingListener(new FilterListener(CanAnalyzerFragment2.this));
						dditMessageView.setEditMessageListener(new EditMessageListener(CanAnalyzerFragment2.this));
						busMessageView.setBusMessageListener(new BusMessageListener(CanAnalyzerFragment2.this));
					}
				}
			}, 500);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		messageHandler.removeCallbacks(timeoutTask);
		filterSet = false;
		// The presenter is stopped only once the pages exist, that is after the delayed build has
		// run.
		if (settingView != null) {
			presenter.stop();
		}
		CoreUtils.logDebug("HZS_CanAnalyzerFragment", "onPause");
	}

	@Override
	public void onPrintFinish() {
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_can_analyzer, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		messageHandler.removeCallbacks(timeoutTask);
		DiagnoseManager.getInstance().sendFileCallback = null;
		filterSet = false;
		smartLinkReady = false;
		viewsCreated = false;
		mContext.unregisterReceiver(loginReceiver);
		CoreUtils.logDebug("HZS_CanAnalyzerFragment", "onDestroy");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed on key down and replaced by the quit dialog; other keys return false so
		// they are handled elsewhere.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			showQuitDialog();
			return true;
		}
		return false;
	}

	@Override
	public void rightTitleClickEvent(int itemid, View view) {
		super.rightTitleClickEvent(itemid, view);
		// Menu items act only while logged in: item 0 opens MineActivity, item 1 opens
		// SettingActivity, other ids do nothing.
		if (AppUtils.isLoggedIn(mContext)) {
			switch (itemid) {
			case 0:
				((BaseActivity) getActivity()).startPage(MineActivity.class, SuperActivity.buildBundle(getActivity()));
				break;
			case 1:
				((BaseActivity) getActivity()).startPage(SettingActivity.class, SuperActivity.buildBundle(getActivity()));
				break;
			}
		}
	}

	@Override
	public void loadSerialNumber() {
		super.loadSerialNumber();
		// An empty serial number from the superclass stops here with the download-tool dialog, so
		// no thread or timeout is started.
		if (TextUtils.isEmpty(serialNumber)) {
			showDownloadCanToolDialog();
			return;
		}
		LoadingDialog.showLoadingRes(mContext, R.string.waiting);
		// The empty check above used the superclass value; the number sent is read again from
		// DeviceInfoManager using the stored serialNo.
		serialNumber = DeviceInfoManager.getInstance(StorageUtils.getStoragePath()).getSerialNumber(PreferenceStore.getInstance(mContext).getString("serialNo"));
		new SendFileThread(presenter, serialNumber).start();
		// onBaudRateSet must run within 10 seconds or timeoutTask reports the failure.
		messageHandler.postDelayed(timeoutTask, 10000L);
	}

	/**
	 * Ends the wait armed by loadSerialNumber; with a setting pending it moves on to channel
	 * creation, otherwise it only logs and toasts on failure.
	 */
	public void onBaudRateSet(boolean success) {
		LoadingDialog.dismissLoading(mContext);
		messageHandler.removeCallbacks(timeoutTask);
		if (settingPending) {
			settingPending = false;
			if (smartLinkReady) {
				LoadingDialog.showLoadingRes(mContext, R.string.can_analyzer_setting_ch);
				// Starts the reply chain handled in ChannelMessageHandler case 5, beginning with
				// the 800909 reply.
				presenter.createChannel(settingParams);
			} else {
				NToast.shortToast(mContext, R.string.can_analyzer_jump_smartlink_failed);
			}
		} else {
			CoreUtils.logDebug("HZS", StringFormatter.format("onSetDeviceBaudRate=", success));
			if (!success) {
				NToast.shortToast(mContext, R.string.can_analyzer_set_3M_baud_rate_failed);
			}
		}
	}

	public final class LoginChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
		}
	}

	/**
	 * CAN参数、CAN信息数据接收处理
	 */
	public final class ChannelMessageHandler extends Handler {
		/**
		 * Dispatches on msg.what: 1 is jump failure, 2 a bus message, 3 close failure, 4 channel
		 * opened, 5 a raw reply string, 8 and 9 baud-rate read and set failures; other codes are
		 * ignored.
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CoreUtils.logDebug("HZS", "handleMessage=" + msg.what);
			switch (msg.what) {
			case 1:
				settingPending = false;
				LoadingDialog.dismissLoading(mContext);
				NToast.shortToast(mContext, R.string.can_analyzer_jump_smart_link_failed);
				smartLinkReady = false;
				break;
			case 2:
				// While the presenter is paused, incoming bus messages are dropped rather than
				// queued.
				if (presenter.paused) {
					return;
				}
				CanMessage message = (CanMessage) msg.obj;
				CanChannelParams params = settingView.getChannelParams(message.channel);
				// Frame times are built from the channel's updateTime and firstFrameTime, which
				// the 800908 path and the close reply keep up to date.
				PacketInfo canInfo = CanCommandHelper.createCanFrame(message, message.params, params.updateTime, params.firstFrameTime);
				busMessageView.addMessage(canInfo);
				busMessageView.updateData();
				break;
			case 3:
				LoadingDialog.dismissLoading(mContext);
				NToast.shortToast(mContext, R.string.can_analyzer_close_ch_failed);
				break;
			case 4:
				LoadingDialog.dismissLoading(mContext);
				settingParams.opened = true;
				filterSet = true;
				break;
			case 5:
				String backSendData = (String) msg.obj;
				LaunchLogger.logInfo("HZS", "backSendData=" + backSendData);
				// Frame data is parsed only while filterSet is true; otherwise the string falls
				// through to the other reply checks, whose order decides which branch wins.
				if (CanCommandHelper.checkReply800908(backSendData) && filterSet) {
					if (TextUtils.isEmpty(backSendData)) {
						return;
					}
					int index = 24;
					CanChannelParams channelParams;
					// If the two characters at offset 20 are "00" the frames go to
					// getChiSettingParams, otherwise to getChiiSettingParams.
					if (backSendData.startsWith("00", 20)) {
						channelParams = settingView.getChiSettingParams();
					} else {
						channelParams = settingView.getChiiSettingParams();
					}
					// 逐帧解析：每帧首字节为该帧的字节长度
					for (int i = 0; i < 100000; i++) {
						try {
							int length = Integer.parseInt(backSendData.substring(index, index + 2), 16);
							if (backSendData.length() >= index + length * 2 && filterSet) {
								String frame = backSendData.substring(index, index + length * 2);
								PacketInfo canInfo2 = CanCommandHelper.parseCanFrame(frame, channelParams);
								CanChannelParams channelParams2 = channelParams;
								// Only the first frame after a channel reset sets the base time;
								// updateTime is in microseconds (milliseconds times 1000), and the
								// close reply resets firstFrameTime to 0.
								if (channelParams2.firstFrameTime == 0) {
									channelParams2.firstFrameTime = canInfo2.timestamp;
									channelParams2.updateTime = System.currentTimeMillis() * 1000;
								}
								busMessageView.addMessage(canInfo2);
							} else {
								break;
							}
							index += length * 2;
						} catch (Exception e) {
							e.printStackTrace();
							break;
						}
					}
					// The view is refreshed once after the whole batch rather than per frame.
					busMessageView.updateData();
				} else if (CanCommandHelper.isAck4013(backSendData)) {
					LoadingDialog.dismissLoading(mContext);
					showTipDialog(CanAnalyzerFragment2.this, getString(R.string.can_analyzer_bus_error_tips));
				} else if (CanCommandHelper.checkReply800909(backSendData)[zeroIndex]) {
					if (CanCommandHelper.checkReply800909(backSendData)[1]) {
						NToast.shortToast(mContext, R.string.can_analyzer_generate_ch_success);
						// Next step of the setup chain; its reply is handled by the 800906 branch.
						new SetParamCommandThread(settingParams).start();
					} else {
						NToast.shortToast(mContext, R.string.can_analyzer_generate_ch_failed);
						LoadingDialog.dismissLoading(mContext);
					}
				} else if (CanCommandHelper.checkReply800906(backSendData)[zeroIndex]) {
					if (CanCommandHelper.checkReply800906(backSendData)[1]) {
						NToast.shortToast(mContext, R.string.can_analyzer_set_params_success);
						// Its reply is handled by the 800901 branch, which then sets the filter.
						new ConnectCommandThread(settingParams).start();
					} else {
						NToast.shortToast(mContext, R.string.can_analyzer_set_params_failed);
						LoadingDialog.dismissLoading(mContext);
					}
				} else if (CanCommandHelper.checkReply800901(backSendData)[zeroIndex]) {
					if (CanCommandHelper.checkReply800901(backSendData)[1]) {
						NToast.shortToast(mContext, R.string.can_analyzer_connect_success);
						presenter.setFilter(settingParams);
					} else {
						NToast.shortToast(mContext, R.string.can_analyzer_connect_failed);
						LoadingDialog.dismissLoading(mContext);
					}
				} else if (CanCommandHelper.checkReply800903(backSendData)[zeroIndex]) {
					if (CanCommandHelper.checkReply800903(backSendData)[1]) {
						NToast.shortToast(mContext, R.string.can_analyzer_set_filter_success);
						filterSet = true;
						settingParams.opened = true;
						// Result flag 0 selects getChiSettingParams, any other value
						// getChiiSettingParams; state 1 marks the channel open.
						if (CanCommandHelper.getResultFlag(backSendData) == 0) {
							settingView.getChiSettingParams().updateTime = System.currentTimeMillis() * 1000;
							settingView.updateState(settingView.getChiSettingParams(), 1);
						} else {
							settingView.getChiiSettingParams().updateTime = System.currentTimeMillis() * 1000;
							settingView.updateState(settingView.getChiiSettingParams(), 1);
						}
					} else {
						NToast.shortToast(mContext, R.string.can_analyzer_set_filter_failed);
					}
					LoadingDialog.dismissLoading(mContext);
				} else if (CanCommandHelper.checkReply800902(backSendData)[zeroIndex]) {
					LoadingDialog.dismissLoading(mContext);
					if (CanCommandHelper.checkReply800902(backSendData)[zeroIndex + 1]) {
						NToast.shortToast(mContext, R.string.can_analyzer_close_ch_success);
						int resultFlag = CanCommandHelper.getResultFlag(backSendData);
						// Clearing firstFrameTime makes the next 800908 frame on this channel set
						// a new base time.
						settingView.getChannelParams(resultFlag).firstFrameTime = 0;
						if (resultFlag == 0) {
							settingView.updateState(settingView.getChiSettingParams(), 2);
						} else {
							// State 2 marks the channel closed.
							settingView.updateState(settingView.getChiiSettingParams(), 2);
						}
					} else {
						NToast.shortToast(mContext, R.string.can_analyzer_close_ch_failed);
					}
				} else if (CanCommandHelper.isJumpAck(backSendData, serialNumber)) {
					LoadingDialog.dismissLoading(mContext);
					// Versions before V23 need an extra exchange of buildJumpCommand2116 with the
					// ack bytes; the jump counts as done only if the response succeeds with
					// data[0] equal to 0.
					if (!CanCommandHelper.isVersionAtLeastV23(serialNumber)) {
						CommandResponse commandResponse = AppState.getInstance().exchange(CanCommandHelper.buildJumpCommand2116(serialNumber), HexUtils.hexToBytes(backSendData));
						if (commandResponse.success && commandResponse.data != null && commandResponse.data.length > 0 && commandResponse.data[0] == 0) {
							smartLinkReady = true;
							LoadingDialog.showLoadingRes(mContext, R.string.waiting);
							presenter.startHeartbeat();
						} else {
							smartLinkReady = false;
							settingPending = false;
							NToast.shortToast(mContext, R.string.can_analyzer_jump_smart_link_failed);
						}
					} else {
						smartLinkReady = true;
						LoadingDialog.showLoadingRes(mContext, R.string.waiting);
						presenter.startHeartbeat();
					}
				} else if (CanCommandHelper.checkReply800910(backSendData)[zeroIndex]) {
					LoadingDialog.dismissLoading(mContext);
					if (CanCommandHelper.checkReply800910(backSendData)[1]) {
						NToast.shortToast(mContext, R.string.can_analyzer_get_baud_rate_success);
						// The baud rate goes to whichever channel settingParams names, 0 meaning
						// getChiSettingParams.
						CanChannelParams params2 = settingParams.channel == 0 ? settingView.getChiSettingParams() : settingView.getChiiSettingParams();
						settingView.updateBaudRate(params2, CanCommandHelper.extractCommandData(backSendData));
					} else {
						NToast.shortToast(mContext, R.string.can_analyzer_get_baud_rate_failed);
					}
				} else if (CanCommandHelper.checkReply8019(backSendData)[zeroIndex]) {
					if (CanCommandHelper.checkReply8019(backSendData)[1]) {
						// On success, message 57 asks the activity's messenger to set the device
						// baud to 3000000; if sending throws, only the loading dialog is closed.
						Message message2 = Message.obtain(null, 57);
						Bundle bundle = new Bundle();
						bundle.putString("device_information_key", "device_information_set_baud");
						bundle.putInt("bps", 3000000);
						message2.setData(bundle);
						try {
							((DiagnoseActivity) getActivity()).messenger.send(message2);
						} catch (Exception e) {
							LoadingDialog.dismissLoading(mContext);
						}
					} else {
						settingPending = false;
						LoadingDialog.dismissLoading(mContext);
						NToast.shortToast(mContext, R.string.can_analyzer_set_baud_rate_failed);
					}
				}
				break;
			case 8:
				LoadingDialog.dismissLoading(mContext);
				NToast.shortToast(mContext, R.string.can_analyzer_get_baud_rate_failed);
				break;
			case 9:
				settingPending = false;
				LoadingDialog.dismissLoading(mContext);
				NToast.shortToast(mContext, R.string.can_analyzer_set_baud_rate_failed);
				break;
			}
		}
	}

	/**
	 * 弹出提示
	 *
	 * @param msg
	 */
	public static void showTipDialog(final CanAnalyzerFragment2 fragment, String msg) {
		// A dialog that is already showing is left alone, so repeated calls never stack tips;
		// otherwise a fresh MessageDialog replaces the stored one and is shown.
		if (fragment.tipDialog == null) {
			fragment.tipDialog = new MessageDialog(fragment.mContext);
		}
		if (!fragment.tipDialog.isShowing()) {
			fragment.tipDialog = new MessageDialog(fragment.mContext);
			fragment.tipDialog.showMessage(fragment.mContext.getString(R.string.common_title_tips), msg, fragment.mContext.getString(com.renvenix.location.R.string.confirm),
					new TrackingClickListener());
		}
	}
}
