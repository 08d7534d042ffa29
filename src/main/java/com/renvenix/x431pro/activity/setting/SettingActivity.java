package com.renvenix.x431pro.activity.setting;

/**
 * Stands in for the settings screen: the two-panel settings host of SettingActivityForMacto (menu in the head
 * panel, the page the "fragmentName" extra names in the body).
 */
public class SettingActivity extends SettingActivityForMacto {
}
