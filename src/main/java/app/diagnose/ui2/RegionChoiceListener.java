/*
 * The first four constructor strings go to ItemPickerDialog, and the last two are kept to pass on
 * to the fragment's argument handler.
 */
package app.diagnose.ui2;

import android.content.Context;

import com.renvenix.x431.diag.R;
import app.dialog.ItemPickerDialog;
import prefs.PreferenceStore;

/**
 * 国六选项选择后保存结果并继续处理参数
 * */
public final class RegionChoiceListener extends ItemPickerDialog {
	public final ArgumentFragment fragment;
	public final String a;
	public final String b;

	public RegionChoiceListener(ArgumentFragment s6_, Context context, String str,
			String str1, String str2, String str3, String str4) {
		super(context, str, str1, str2);
		this.fragment = s6_;
		this.a = str3;
		this.b = str4;
	}

	@Override
	public void onItemSelected(String str) {
		// True only when the picked text equals the ep_choice_guo6 string exactly; any other
		// choice stores false.
		PreferenceStore.getInstance(this.fragment.getActivity()).putBoolean("isGUOVI", str.equals(this.fragment.getString(R.string.ep_choice_guo6)));
		// Called with -1 and the two saved strings, whatever was picked.
		this.fragment.argumentHandler.onArgumentResult(-1, this.a, this.b);
	}
}
