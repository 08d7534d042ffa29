package com.renvenix.x431pro.activity.setting;

import com.renvenix.x431pro.activity.setting.fragment.WifiPrintSettingFragmentForMacto;

/**
 * The Wi-Fi printer settings page under the name the settings, personal centre and voice commands open:
 * the page of WifiPrintSettingFragmentForMacto (the printer's address tried on the printing port and stored).
 */
public class WifiPrintSettingFragment extends WifiPrintSettingFragmentForMacto {
}
