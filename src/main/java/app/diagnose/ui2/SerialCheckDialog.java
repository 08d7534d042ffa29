/*
 * Picker shown when the car and heavy-duty serials differ; the chosen serial is checked, then
 * stored in preferences, the fragment and the controller before the device is opened.
 */
package app.diagnose.ui2;

import android.content.Context;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;

import app.dialog.ItemPickerDialog;
import prefs.PreferenceStore;

public final class SerialCheckDialog extends ItemPickerDialog {
  public final SerialItemClickListener listener;
  public SerialCheckDialog(SerialItemClickListener listener, Context context, String public_serial, String private_serial) {
    super(context, public_serial, private_serial);
    this.listener = listener;
  }
  @Override public final void onSerialSelected(String s) {
    // Because && binds tighter than ||, prefixes 98524 and 98454 are refused whatever
    // isSerialRestricted says; other restricted serials pass only with prefix 98649.
    if (AppUtils.isSerialRestricted(s, dialogContext) && !s.startsWith("98649")
            || s.startsWith("98524") || s.startsWith("98454")) {
      Toast.makeText(dialogContext, R.string.not_support_not_hd3, Toast.LENGTH_SHORT).show();
      return;
    }
    PreferenceStore.getInstance(listener.fragment.getActivity()).putString("serialNo", s);
    listener.fragment.serialNo = s;
    listener.controller.serialNo = s;
    CarIconFragment2.checkAndOpenDevice(listener.fragment, listener.controller, s);
  }
}
