/*
 * Fills the account field with the tapped entry, puts that account's stored password into the
 * password field, then posts message 1 to the dropdown's handler. The position indexes
 * accountList, so the adapter shown must list accounts in the same order.
 */
package app.download2;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.activity.diagnose.onlineprogramming_cc.ECUDropdownEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 点击下拉项
 */
public final class DropdownItemClickListener implements AdapterView.OnItemClickListener {

	public final ECUDropdownEditText dropdown;

	public DropdownItemClickListener(ECUDropdownEditText dropdown) {
		this.dropdown = dropdown;
	}

	@SensorsDataInstrumented
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dropdown.setText(dropdown.accountList.get(position));// 下拉项点击后，设置文本，并且将取出对应密码填充到密码控件
		dropdown.passwordText.setText(dropdown.store.lookupPassword(dropdown.accountList.get(position)));
		dropdown.handler.sendEmptyMessage(1);
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);

	}
}
