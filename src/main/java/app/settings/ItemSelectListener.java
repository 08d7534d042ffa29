/*
 * Keeps the fragment's current sale info in step with the spinner: selecting position pos copies
 * saleInfoList.get(pos) into userInfo, and clearing the selection leaves userInfo unchanged.
 */
package app.settings;

import android.view.View;
import android.widget.AdapterView;

public final class ItemSelectListener implements AdapterView.OnItemSelectedListener {
	public final SaleInfoFragment fragment;

	@Override
    public final void onItemSelected(final AdapterView<?> parent, final View view, int pos,
			long id) {
		fragment.userInfo = fragment.saleInfoList.get(pos);
	}

	@Override
    public final void onNothingSelected(final AdapterView<?> parent) {
		
	}

	public ItemSelectListener(SaleInfoFragment fragment) {
		this.fragment = fragment;
	}
}
