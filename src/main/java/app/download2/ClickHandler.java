/*
 * Runs one of five click actions chosen by kind, casting target to the type that action needs, so
 * kind and target must match or the cast throws ClassCastException. Kinds 0 and 1 send command
 * "82" with an empty payload, kind 2 sets an action flag, kind 3 delegates to another listener,
 * and any other kind opens a device selection dialog.
 */
package app.download2;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvenix.x431pro.utils.ActionDialogHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import adas.fragment.DeviceSelectFragment;
import adas.fragment.DeviceStateFragment;

import command.CommandSender;
import app.ecu.update.EcuUpdateController;

import app.util2.CoreUtils;

/**
 * 处理点击事件
 */
public final class ClickHandler implements View.OnClickListener {

	public final int kind;
	public final Object target;

	/**
	 * 构造函数
	 */
	public ClickHandler(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		switch (kind) {
		case 0: {
			EcuDownloadDialog owner = (EcuDownloadDialog) target;
			CoreUtils.logDebug(EcuDownloadDialog.TAG, "feedbackFailure");
			owner.mCommandSender.sendCommand("82", new byte[] {});
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
			return;
		}
		// The sender is null-checked here but not in kind 0; the dialog is cleared and dismissed
		// before the command is sent, whether or not a sender exists.
		case 1: {
			EcuUpdateController controller = (EcuUpdateController) target;
			controller.dialog.clear();
			controller.dialog.dismiss();
			CommandSender sender = controller.commandSender;
			if (sender != null) {
				sender.sendCommand("82", new byte[] {});
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
			return;
		}
		case 2:
			((ActionDialogHelper.Listener) target).owner.action = 3;
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
			return;
		// The wrapped listener handles the click itself, so no tracking call is made here.
		case 3:
			((View.OnClickListener) target).onClick(view);
			return;
		default: {
			// Any kind other than 0 to 3 lands here, so a new kind needs its own case or it will
			// be cast to DeviceStateFragment.
			Fragment fragment = (DeviceStateFragment) target;
			DialogFragment dialog = new DeviceSelectFragment();
			FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
			dialog.show(parentFragmentManager, "DeviceSelectDialogFragment");
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
			return;
		}
		}
	}

}
