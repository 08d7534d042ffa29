/*
 * Builds a list of tool entries from the apps installed on the device, each pairing an icon, a
 * label string resource, a package name and an activity class name. The constructor fills the list
 * at once through refreshData, which clears it and re-adds entries in a fixed order, so list order
 * follows the order of the checks. Every entry except the browser one is added only when
 * SystemAppTools reports its package present. On Code Aurora devices the photograph and album
 * entries look for different packages.
 */
package tools;

import android.content.Context;
import android.os.StringBuilderHelper;
import android.support.v4.media.MediaHelper;
import android.util.Log;

import com.renvenix.diagnosemodule.utils.SystemAppTools;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.tool.model.ToolBaseDataInfo;

import app.device2.DeviceModelUtils;
import app.net.BaseModel;

import java.util.ArrayList;

public final class ToolList extends BaseModel {
    private static final long serialVersionUID = 2688699541675754386L;
    /**
     * Initialised at declaration, so it is already non-null when the constructor calls
     * refreshData.
     */
    private ArrayList<ToolBaseDataInfo> list = new ArrayList<>();

    public ToolList(Context context) {
        refreshData(context);
    }

    /**
     * Returns the internal list, not a copy: a later refreshData clears and refills this same
     * object, and caller edits change it too.
     */
    public ArrayList<ToolBaseDataInfo> getList() {
        return this.list;
    }

    public void refreshData(Context context) {
        // Clearing first keeps repeated refreshes from stacking duplicate entries.
        if (this.list.size() > 0) {
            this.list.clear();
        }
        if (SystemAppTools.getAppsIsExist(context, "com.renvenix.oscilloscope")) {
            this.list.add(MediaHelper.createToolInfo(R.drawable.tools_oscilloscope, R.string.tool_item_name_oscillograph, "com.renvenix.oscilloscope", "com.renvenix.oscilloscope.OscilloscopeActivity"));
        }
        if (SystemAppTools.getAppsIsExist(context, "com.renvenix.sensor")) {
            this.list.add(MediaHelper.createToolInfo(R.drawable.tools_sensor, R.string.tool_item_name_sensor, "com.renvenix.sensor", "com.renvenix.sensor.SensorActivity"));
        }
        // The sensor package gates both this entry and the previous one, with different activity
        // classes, so one install yields both a sensor and a multimeter entry.
        if (SystemAppTools.getAppsIsExist(context, "com.renvenix.sensor")) {
            this.list.add(MediaHelper.createToolInfo(R.drawable.tools_multimeter, R.string.tool_item_name_multimeter, "com.renvenix.sensor", "com.renvenix.multimeter.MultimeterActivity"));
        }
        if (SystemAppTools.getAppsIsExist(context, "com.renvenix.batterytest")) {
            this.list.add(MediaHelper.createToolInfo(R.drawable.tools_batterycheck, R.string.tool_item_name_battery_detection, "com.renvenix.batterytest", "com.renvenix.batterytest.BatteryTestActivity"));
        }
        // The stock gallery package, reused below as the default for the camera and album package
        // names.
        String format_type = "com.android.gallery3d";
        if (SystemAppTools.getAppsIsExist(context, "com.android.gallery3d")) {
            // The endoscope entry always uses the stock gallery package with the camera launcher
            // class, whatever the Code Aurora check returns.
            this.list.add(MediaHelper.createToolInfo(com.zenmeno.core.R.drawable.tools_endoscopy, R.string.tool_item_name_endoscope, "com.android.gallery3d", "com.android.camera.CameraLauncher"));
        }
        String package_name_camera = format_type;
        // For example, on a Code Aurora device the photograph entry is checked for and stored with
        // org.codeaurora.snapcam, keeping the same activity class name.
        if (DeviceModelUtils.isCodeAuroraDevice()) {
            package_name_camera = "org.codeaurora.snapcam";
        }
        if (SystemAppTools.getAppsIsExist(context, package_name_camera)) {
            this.list.add(MediaHelper.createToolInfo(R.drawable.tools_photograph, R.string.tool_item_name_photograph, package_name_camera, "com.android.camera.CameraLauncher"));
        }
        // Added without any install check; package and class are both the string "browser".
        this.list.add(MediaHelper.createToolInfo(R.drawable.tools_browser, R.string.tool_item_name_browser, "browser", "browser"));
        // Shares the oscilloscope package check with the first entry, so installing that one app
        // gives both entries.
        if (SystemAppTools.getAppsIsExist(context, "com.renvenix.oscilloscope")) {
            this.list.add(MediaHelper.createToolInfo(R.drawable.tools_ignition, R.string.tool_item_name_ignitionanalysis, "com.renvenix.oscilloscope", "com.renvenix.ignition.IgnitionActivity"));
        }
        if (SystemAppTools.getAppsIsExist(context, "com.estrongs.android.pop")) {
            // Entries with an empty class name carry only a package name.
            this.list.add(MediaHelper.createToolInfo(R.drawable.tools_file_explorer_normal, R.string.tool_item_name_file_explorer, "com.estrongs.android.pop", ""));
        }
        if (SystemAppTools.getAppsIsExist(context, "com.tencent.mm")) {
            this.list.add(MediaHelper.createToolInfo(R.drawable.tools_wechat_normal, R.string.tool_item_name_wechat, "com.tencent.mm", ""));
        }
        if (SystemAppTools.getAppsIsExist(context, "com.screeclibinvoke")) {
            this.list.add(MediaHelper.createToolInfo(R.drawable.tools_du_recorder_normal, R.string.tool_item_name_du_recorder, "com.screeclibinvoke", ""));
        }
        if (SystemAppTools.getAppsIsExist(context, "com.teamviewer.quicksupport.market")) {
            this.list.add(MediaHelper.createToolInfo(com.zenmeno.core.R.drawable.tools_team_viewer_normal, R.string.tool_item_name_team_viewer, "com.teamviewer.quicksupport.market", ""));
        }
        // Checked separately from the previous TeamViewer package, so with both installed the list
        // holds two entries with the same icon and label.
        if (SystemAppTools.getAppsIsExist(context, "com.teamviewer.teamviewer.market.mobile")) {
            this.list.add(MediaHelper.createToolInfo(com.zenmeno.core.R.drawable.tools_team_viewer_normal, R.string.tool_item_name_team_viewer, "com.teamviewer.teamviewer.market.mobile", ""));
        }
        if (SystemAppTools.getAppsIsExist(context, "com.zenmeno.wallet")) {
            this.list.add(MediaHelper.createToolInfo(com.zenmeno.core.R.drawable.tools_wallet_normal, R.string.tool_item_name_wallet, "com.zenmeno.wallet", "com.zenmeno.wallet.ui.activity.common.LoginAndRegisterActivity"));
        }
        if (SystemAppTools.getAppsIsExist(context, "com.android.email")) {
            this.list.add(MediaHelper.createToolInfo(com.zenmeno.core.R.drawable.tools_mail_normal, R.string.tool_item_name_email, "com.android.email", ""));
        }
        String package_name_album = format_type;
        // Builds and logs the Code Aurora check result for debugging; it does not affect the list.
        String packageName = StringBuilderHelper.newBuilder("package_name_album:").append(DeviceModelUtils.isCodeAuroraDevice()).toString();
        Log.d("jdoe", packageName);
        if (DeviceModelUtils.isCodeAuroraDevice()) {
            package_name_album = "org.codeaurora.gallery";
        }
        if (SystemAppTools.getAppsIsExist(context, package_name_album)) {
            // The album entry keeps the stock gallery activity class even when the package has
            // been swapped.
            this.list.add(MediaHelper.createToolInfo(com.zenmeno.core.R.drawable.tools_album_normal, R.string.tool_item_name_album, package_name_album, "com.android.gallery3d.app.GalleryActivity"));
        }
        if (SystemAppTools.getAppsIsExist(context, "com.renvenix.otaupgrade")) {
            this.list.add(MediaHelper.createToolInfo(com.zenmeno.core.R.drawable.tools_ota_upgrade_normal, R.string.tool_item_name_ota_upgrade, "com.renvenix.otaupgrade", ""));
        }
        if (SystemAppTools.getAppsIsExist(context, "com.android.music")) {
            this.list.add(MediaHelper.createToolInfo(com.zenmeno.core.R.drawable.tools_video_player_normal, R.string.tool_item_name_video_player, "com.android.music", "com.android.music.VideoBrowserActivity"));
        }
        if (SystemAppTools.getAppsIsExist(context, "com.facebook.katana")) {
            this.list.add(MediaHelper.createToolInfo(R.drawable.tools_facebook_normal, R.string.tool_item_name_facebook, "com.facebook.katana", ""));
        }
        if (SystemAppTools.getAppsIsExist(context, "com.google.android.gms")) {
            this.list.add(MediaHelper.createToolInfo(R.drawable.tools_gms_application_normal, R.string.tool_item_name_gms_application, "com.google.android.gms", ""));
        }
        if (SystemAppTools.getAppsIsExist(context, "com.android.calculator2")) {
            this.list.add(MediaHelper.createToolInfo(com.zenmeno.core.R.drawable.tools_calculator_normal, R.string.tool_item_name_calculator, "com.android.calculator2", ""));
        }
    }
}
