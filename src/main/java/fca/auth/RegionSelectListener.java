/*
 * Receives picks from the login dialog's region drop-down. It turns the 0-based list position into
 * the dialog's 1-based regionIndex and saves that number to preferences. The next dialog reads it
 * back to preselect the same entry.
 */
package fca.auth;

import app.util2.CoreUtils;
import prefs.PreferenceStore;

import com.renvenix.x431pro.widget.BaseDropDownEditText;

public final class RegionSelectListener implements BaseDropDownEditText.SelectItemCallback {
    public final FcaLoginDialog dialog;

    public RegionSelectListener(FcaLoginDialog fcaLoginDialog) {
        this.dialog = fcaLoginDialog;
    }

    @Override // com.renvenix.x431pro.widget.BaseDropDownEditText.SelectItemCallback
    public final void onItemSelected(int i, String str) {
        CoreUtils.logInfo("haizhi", "选择了第:" + this.dialog.regionDropDown.getSelectItemPostion() + " position" + i + " value:" + str);
        // With the two-entry list, positions 0 and 1 become 1 and 2, so the default 3 is not
        // written from here.
        this.dialog.regionIndex = i + 1;
        PreferenceStore.getInstance(this.dialog.context).putInt("NISSAN_SGW_region", this.dialog.regionIndex);
    }
}
