/*
 * One click listener shared by several screens. The type given at construction decides both how
 * target is cast and what a click does. Type 0 opens the shopping-center renewal for the stored
 * serial number, 1 leaves search mode on a car icon fragment, 2 sends a command through a download
 * dialog's sender, 3 dismisses a message dialog, and any other value shows a Wi-Fi connect dialog.
 * The target must match its type, or the cast throws ClassCastException.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import adas.fragment.DeviceWifiFragment;
import app.device.callback.Dialog2;
import app.dialog.MessageDialog;
import app.ecu.update.DownloadEcuDialog;
import prefs.PreferenceStore;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MultiActionClickListener (Object obj,int type) {
        this.type=type;
        this.target=obj;
    }

    @Override
    public final void onClick(View v) {
       switch (type){
           case 0:
               // The serial number is read from PreferenceStore under the key "serialNo", and the
               // presenter is reached through its static instance.
               String serialNo = PreferenceStore.getInstance(((BaseActivity) target).mContext).get("serialNo");
               HomePagePresenter.instance.openShoppingCenterRenewal(serialNo);
               SensorsDataAutoTrackHelper.trackViewOnClick(v);
               break;
           case 1:
               CarIconFragmentForAll carIconFragmentForAll= (CarIconFragmentForAll) target;
               // Hides the search field and the exit button, shows the search button and the title
               // again, and clears the entered text.
               carIconFragmentForAll.bottomLayout.findViewById(R.id.edit_search).setVisibility(View.GONE);
               carIconFragmentForAll.bottomLayout.findViewById(R.id.edit_search_btn).setVisibility(View.VISIBLE);
               carIconFragmentForAll.bottomLayout.findViewById(R.id.exit_search_btn).setVisibility(View.GONE);
               carIconFragmentForAll.titleView.setVisibility(View.VISIBLE);
               carIconFragmentForAll.searchEditText.setText("");
               SensorsDataAutoTrackHelper.trackViewOnClick(v);
               break;
           case 2:
               DownloadEcuDialog downloadEcuDialog= (DownloadEcuDialog) target;
               // When the dialog has no sender, nothing is sent, but the click is still tracked.
               if(downloadEcuDialog.commandSender!=null) {
                   byte[] bytes = {0x00, 0x00, 0x01, 0x02};
                   downloadEcuDialog.commandSender.sendCommand("82", bytes);
               }
               SensorsDataAutoTrackHelper.trackViewOnClick(v);
               break;
           case 3:
               MessageDialog messageDialog= (MessageDialog) target;
               // Unlike the other cases, this one does not report the click to the tracking
               // helper.
               messageDialog.dismiss();
               break;
           default:
               DeviceWifiFragment deviceWifiFragment= (DeviceWifiFragment) target;
               deviceWifiFragment.getDialogFactory().showDialog(new DeviceWifiFragment.WifiConnectCallback(deviceWifiFragment), new Dialog2.ButtonType[]{Dialog2.ButtonType.NEGATIVE, Dialog2.ButtonType.POSITIVE}, android.os.TokenNameMapper.INSTANCE, null);
               SensorsDataAutoTrackHelper.trackViewOnClick(v);
               break;
       }
    }
}
