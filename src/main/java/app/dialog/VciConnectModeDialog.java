/*
 * Dialog for choosing how to connect to the VCI. The constructor inflates a radio-group layout and
 * starts connectMode at 1. An inner listener then rewrites connectMode whenever the checked button
 * changes. The public connectMode field is the only result kept; the dialog does not act on it.
 */
package app.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 连接VCI的连接方式选择对话框
 * This dialog is to provide two VCI connection modes, bluetooth and wifi,
 * let the user to choose which of the two modes to select
 */
public final class VciConnectModeDialog extends BaseDialog {
    
	public View contentView;
	// 1: bluetooth, 2: wifi
	public int connectMode;
	
	public VciConnectModeDialog(Context context) {
		super(context);
		setTitle(R.string.pair_dialog_title);
		contentView = LayoutInflater.from(context).inflate(R.layout.select_vci_connect_mode, null);
		// Set before any radio is checked, so bluetooth is the result if the user never changes
		// the selection.
		connectMode = 1;
		RadioGroup radioGroup = (RadioGroup)contentView.findViewById(R.id.rg_select_vci_mode);
		radioGroup.setOnCheckedChangeListener(new ConnectModeChangeListener());
	}
	
	/**
	 * Non-static inner class, so it writes the enclosing dialog's connectMode.
	 */
	public final class ConnectModeChangeListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		@SensorsDataInstrumented
		public final void onCheckedChanged(RadioGroup group, int checkedId) {
			// Any other checked id leaves connectMode unchanged.
			switch (checkedId) {
			case R.id.rb_connect_bluetooth:
				connectMode = 1;
				break;
				
			case R.id.rb_connect_wifi:
				connectMode = 2;
				break;
			}
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        }
		
	}

	@Override
	public final View getContentView() {
		return contentView;
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	
}
