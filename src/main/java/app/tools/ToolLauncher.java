/*
 * Maps integer tool keys to external apps and launches them from the tools page. getTools fills
 * one SparseArray of ToolBaseDataInfo entries (icon, title, package, class) on first use and
 * caches it in the tools field, and every other method reads that cache. launchTool records
 * analytics for the key, looks up its entry and picks a route: browser address, still-image
 * camera, wallet installer, settings screen, package launch intent or explicit component.
 * createToolView builds a tile for the measuring-tool keys and hangs a ToolVideoClickListener on
 * it. The three launch helpers pick one of several keys by which package is installed before
 * calling launchTool.
 */
package app.tools;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.tool.model.ToolBaseDataInfo;
import com.renvenix.x431pro.utils.DeviceUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.HomePageItem;

import analytics.AnalyticsReporter;
import app.device2.DeviceModelUtils;
import elnorel.PlatformInfo;
import helpers.ActivityNameFormatter;
import app.orderpay.Analytics.AnalyticsHolder;
import toast.ToastUtils;
import wallet.install.WalletAppInstaller;

/**
 * All state lives in one instance: a ToolLauncher built with new instead of through getInstance
 * starts with no table and builds its own on first use.
 */
public final class ToolLauncher {
    /**
     * Filled by getInstance on the first call; because it is public and non-final, reassigning it
     * drops the cached table along with the old instance.
     */
    public static ToolLauncher instance;
    /**
     * Null until the first getTools call, afterwards the complete table; nothing here resets it,
     * so model, build-flag and installed-app checks made while building are not repeated for the
     * life of the instance.
     */
    public SparseArray<ToolBaseDataInfo> tools = null;

    /**
     * Creates the instance on the first call and hands back that same object on every later call,
     * as long as the instance field is not reassigned.
     */
    public static ToolLauncher getInstance() {
        if (instance == null) {
            instance = new ToolLauncher();
        }
        return instance;
    }

    /**
     * Opens the app for one tool key in a fixed order: analytics, table lookup, then a route
     * chosen by the entry's package or by the key. Each special route starts its own intent and
     * returns; the browser and component routes only prepare the shared intent, which is started
     * at the end. res must be a key that getTools stores, because the looked-up entry is read
     * without a null check. Start failures are caught and printed, so callers get no error signal.
     */
    public void launchTool(Context context, int res) {
        // Only the keys listed here are tracked; any other key, such as 8, 64 or 49152, skips
        // analytics and goes straight to the lookup. Each case sends two events: one to
        // AnalyticsHolder with the device analytics id and a label, one to AnalyticsReporter with
        // an English label and the constant 2.
        switch (res) {
            // Key 262144 is one of the bundled keys that is still launched when its app is
            // missing, unless the device is restricted.
            case 262144:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "示波器");
                AnalyticsReporter.trackFuncClick("oscilloscope_module", "", 2);
                break;
            case 25165824:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "新示波器");
                AnalyticsReporter.trackFuncClick("oscilloscope_module new", "", 2);
                break;
            case -1073741824:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "新能源示波器");
                AnalyticsReporter.trackFuncClick("New Energy oscilloscope_module", "", 2);
                break;
            case -2147483648:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "OSC_O2_2");
                AnalyticsReporter.trackFuncClick("OSC_O2_2", "", 2);
                break;
            case 524288:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "内窥镜");
                AnalyticsReporter.trackFuncClick("Videoscope", "", 2);
                break;
            // Key 163840 is the last entry in getTools and is stored with a plain put rather than
            // through putAndCreate.
            case 163840:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "内窥镜828plus");
                AnalyticsReporter.trackFuncClick("Videoscope828plus", "", 2);
                break;
            case 2097152:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "传感器");
                AnalyticsReporter.trackFuncClick("Sensor Simulator", "", 2);
                break;
            case 6291456:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "新传感器");
                AnalyticsReporter.trackFuncClick("Sensor Simulator New", "", 2);
                break;
            case 4194304:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "万用表");
                AnalyticsReporter.trackFuncClick("Multimeter", "", 2);
                break;
            case 12582912:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "新万用表");
                AnalyticsReporter.trackFuncClick("Multimeter New", "", 2);
                break;
            case 8388608:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "电瓶检测");
                AnalyticsReporter.trackFuncClick("Battery Tester", "", 2);
                break;
            case 3145728:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "新电瓶检测");
                AnalyticsReporter.trackFuncClick("Battery Tester New", "", 2);
                break;
            case 16777216:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "点火分析");
                AnalyticsReporter.trackFuncClick("Ignition Analysis", "", 2);
                break;
            // Key 1048576 is also forced onto the still-image camera route below, whatever package
            // its entry holds.
            case 1048576:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "拍照");
                AnalyticsReporter.trackFuncClick("Camera", "", 2);
                break;
            // Key 8192 holds the browser marker entry, so after this event the browser route below
            // is taken.
            case 8192:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "浏览器");
                AnalyticsReporter.trackFuncClick("Browser", "", 2);
                break;
            case 1572864:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "音乐播放器");
                AnalyticsReporter.trackFuncClick("Music Player", "", 2);
                break;
            case 100663296:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "MAX_HUB");
                AnalyticsReporter.trackFuncClick("MAX_HUB", "", 2);
                break;
            case 805306368:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "电流钳");
                AnalyticsReporter.trackFuncClick("Current_Clamp", "", 2);
                break;
            case 402653184:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "新电瓶检测(客供)");
                AnalyticsReporter.trackFuncClick("Battery Tester New(Customer Provide)", "", 2);
                break;
            case 1610612736:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "新能源万用表");
                AnalyticsReporter.trackFuncClick("New Energy Multimeter", "", 2);
                break;
            case 50331648:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "BST360");
                AnalyticsReporter.trackFuncClick("BST360", "", 2);
                break;
            // Key 536870912 leaves through WalletAppInstaller below; its stored package is logged
            // but not used for the launch.
            case 536870912:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "钱包");
                AnalyticsReporter.trackFuncClick("Wallet", "", 2);
                break;
            case 128:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "邮件");
                AnalyticsReporter.trackFuncClick("Email", "", 2);
                break;
            case 256:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "FACEBOOK");
                AnalyticsReporter.trackFuncClick("Facebook", "", 2);
                break;
            case 512:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "GMS应用包");
                AnalyticsReporter.trackFuncClick("GMS App", "", 2);
                break;
            case 1024:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "计算器");
                AnalyticsReporter.trackFuncClick("Calculator", "", 2);
                break;
            case 4096:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "日历");
                AnalyticsReporter.trackFuncClick("Calendar", "", 2);
                break;
            // Key 24 is also the key that the model-name check below sends straight to the
            // platform settings screen.
            case 24:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "系统设置");
                AnalyticsReporter.trackFuncClick("system settings", "", 2);
                break;
            case 96:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "电池监测");
                AnalyticsReporter.trackFuncClick("Battery Monitor", "", 2);
                break;
            case 768:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "Gboard");
                AnalyticsReporter.trackFuncClick("Gboard", "", 2);
                break;
            case 1536:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "google翻译");
                AnalyticsReporter.trackFuncClick("Google Translate", "", 2);
                break;
            case 786432:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "QuickSupport CONTROL");
                AnalyticsReporter.trackFuncClick("Team Viewer Control", "", 2);
                break;
            case 4:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "Team Viewer");
                AnalyticsReporter.trackFuncClick("Team Viewer", "", 2);
                break;
            case 6144:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "ADOBE_ACROBAT");
                AnalyticsReporter.trackFuncClick("Adobe Acrobat", "", 2);
                break;
            case 48:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "Gmail");
                AnalyticsReporter.trackFuncClick("Gmail", "", 2);
                break;
            case 12288:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "GDRIVE");
                AnalyticsReporter.trackFuncClick("Gdrive", "", 2);
                break;
            case 16:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "相册");
                AnalyticsReporter.trackFuncClick("Album", "", 2);
                break;
            case 32:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "ota升级");
                AnalyticsReporter.trackFuncClick("OTA Upgrade", "", 2);
                break;
            // Key 384 receives the second update entry, which has one more installed-package
            // fallback than the entry under 32.
            case 384:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "无线升级");
                AnalyticsReporter.trackFuncClick("Wireless Upgrade", "", 2);
                break;
            case 80:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "电压监测");
                AnalyticsReporter.trackFuncClick("Voltage Monitor", "", 2);
                break;
            case 160:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "胎纹检测");
                AnalyticsReporter.trackFuncClick("Tire_Tread_Examiner", "", 2);
                break;
            // Key 640 holds one of the entries whose package gets the device serial number as an
            // extra in the component route.
            case 640:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "X613");
                AnalyticsReporter.trackFuncClick("X601", "", 2);
                break;
            case 1280:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "电池均衡仪");
                AnalyticsReporter.trackFuncClick("Battery_Equalizer", "", 2);
                break;
            case 2560:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "电池充放电机");
                AnalyticsReporter.trackFuncClick("Battery_Charge_Discharge_Device", "", 2);
                break;
            case 5120:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "MAQUINA_TALLADO_BETA_APP");
                AnalyticsReporter.trackFuncClick("MAQUINA_TALLADO_BETA_APP", "", 2);
                break;
            case 10240:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "DIAGNOSIS_REMOTA_APP");
                AnalyticsReporter.trackFuncClick("DIAGNOSIS_REMOTA_APP", "", 2);
                break;
            case 20480:
                AnalyticsHolder.INSTANCE.trackEvent(DeviceUtils.getAnalyticsId(context), "X631_Marelli");
                AnalyticsReporter.trackFuncClick("X631_Marelli", "", 2);
                break;
        }
        // The first call anywhere builds the table with that call's context; this call then reuses
        // it even if a different context is passed.
        ToolBaseDataInfo toolBaseDataInfo = getTools(context).get(res);
        Log.d("ToolLaunch", "comp:" + toolBaseDataInfo.getPkgeName() + " " + toolBaseDataInfo.getClsName());
        // Shared intent filled only by the browser route and the explicit-component route; every
        // other route builds its own intent and returns before the final start.
        Intent intent = new Intent();

        // Taken only by the entry whose package and class are both the literal browser marker,
        // which getTools stores under 8192. It sends a VIEW intent on a web address instead of
        // naming an app, so the system picks the handler.
        if ("browser".equals(toolBaseDataInfo.getPkgeName())) {
            try {
                intent.setAction(Intent.ACTION_VIEW);

                // Default address, kept when none of the build or device checks below is true.
                String url = "https://start.example/";

                // Checks run top to bottom and the first true one wins, so a device that matches
                // several flags gets the address of the earliest; reordering them changes what
                // such devices open.
                if (GDApplication.isPros2) {
                    url = "https://start.example/";
                } else if (DeviceUtils.isEuropeVersion(context)) {
                    url = "http://www.vendor-one.example";
                } else if (GDApplication.isPartnerSiteBuild()) {
                    url = "https://vendor-two.example/";
                } else if (DeviceUtils.isOemBrandDevice(context) || DeviceUtils.isOemBrandModel(context)
                        || DeviceUtils.isOemBrandBuild()) {
                    url = "http://www.vendor-eight.example";
                } else if (DeviceUtils.isUkVersion()) {
                    url = "https://vendor-three.example/";
                } else if (DeviceUtils.isUsaVersion(context)) {
                    url = "http://www.vendor-four.example";
                } else if (GDApplication.isAustraliaBuild) {
                    url = "https://vendor-five.example/home";
                } else if (GDApplication.isDealerSiteBuild()) {
                    url = "https://www.vendor-six.example/diagnostics/";
                } else if (GDApplication.isBrandSiteBuild || DeviceModelUtils.isBrandSiteModel()) {
                    url = "https://www.vendor-seven.example";
                }
                // Uri.parse does not check the text, so any address string is accepted at this
                // step.
                intent.setData(Uri.parse(url));
            } catch (Exception e) {
                // A failure while picking the address is printed and the launch is dropped without
                // reaching the start at the end.
                e.printStackTrace();
                return;
            }
        } else {
            // Camera route, taken for key 1048576 and for any entry still pointing at the stock
            // gallery camera class; that includes key 524288 when getTools found none of its UVC
            // conditions true. The platform still-image camera intent is fired instead of the
            // stored component, so the stored package and class only act as a marker here.
            if (("com.android.gallery3d".equals(toolBaseDataInfo.getPkgeName()) && "com.android.camera.CameraLauncher".equals(toolBaseDataInfo.getClsName())) || res == 1048576) {
                try {
                    Intent intentCam = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                    context.startActivity(intentCam);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returns whether or not the camera started, so this route never reaches the
                // install check or the shared start.
                return;
            }
            // The wallet key is handed to WalletAppInstaller.openWallet, and the package getTools
            // stored for it plays no part in the launch.
            if (res == 536870912) {
                WalletAppInstaller walletInstaller = new WalletAppInstaller(context);
                walletInstaller.openWallet();
                return;
            }
            // On models whose name contains this string, key 24 opens the platform settings screen
            // through ACTION_SETTINGS instead of the stored settings component.
            if (Build.MODEL.contains("BZD-AL00") && res == 24) {
                Intent intentSystem = new Intent(android.provider.Settings.ACTION_SETTINGS);
                context.startActivity(intentSystem);
                return;
            }
            // One try block covers the install check, both launch routes and the flag setup: any
            // exception inside, including one from starting the launch intent, is printed and ends
            // the call.
            try {
                Log.d("ToolCheck", toolBaseDataInfo.getPkgeName() + "  isExist : " + DeviceUtils.isAppInstalled(context, toolBaseDataInfo.getPkgeName()));
                // The check runs on the stored package; when it fails the user always gets a toast
                // built from the entry's title resource, and the key decides whether the launch
                // still goes on.
                if (!DeviceUtils.isAppInstalled(context, toolBaseDataInfo.getPkgeName())) {
                    // Keys 196608 and 49152 get the second not-installed message and always stop.
                    // In the getTools chain these hold the screencast and filemanager packages
                    // under the app's own package prefix.
                    if (res == 196608 || res == 49152) {
                        ToastUtils.showMessage(context, String.format(
                                context.getResources().getString(R.string.tips_not_installed2),
                                context.getResources().getString(toolBaseDataInfo.getTitleResid())));
                        return;
                    } else {
                        ToastUtils.showMessage(context, String.format(
                                context.getResources().getString(R.string.tips_not_installed),
                                context.getResources().getString(toolBaseDataInfo.getTitleResid())));
                        // Only the bundled measuring tools are still launched when missing
                        if (DeviceUtils.isRestrictedDevice(context) || (res != 262144 && res != 524288 && res != 2097152 && res != 4194304 && res != 8388608 && res != 3145728 && res != 16777216)) {
                            // Example: key 524288 with its app missing on a non-restricted device
                            // passes and is still started; key 64 in the same state stops here
                            // after the toast, and on a restricted device every missing key stops.
                            return;
                        }
                    }
                }

                // No class name means the package's own launcher activity is used.
                // getLaunchIntentForPackage returns null when the package has no launcher activity
                // or is absent, which is why the extras below are guarded on it.
                if (StringUtils.isEmpty(toolBaseDataInfo.getClsName())) {
                    String packageName = toolBaseDataInfo.getPkgeName();
                    PackageManager packageManager = context.getPackageManager();
                    Intent intent22 = packageManager.getLaunchIntentForPackage(packageName);
                    // Both keys carry the same package and no class, so the KEY_WORK_TYPE value (2
                    // for 1280, 1 for 2560) is the only difference between their intents.
                    if (intent22 != null && res == 1280) {
                        Log.e("CE39_BB-------------222", "CE39_BB");
                        intent22.putExtra("KEY_WORK_TYPE", 2);
                    }
                    if (intent22 != null && res == 2560) {
                        Log.e("CE39_BCD-------------222", "CE39_BCD");
                        intent22.putExtra("KEY_WORK_TYPE", 1);
                    }
                    // Returns right after, so this route skips the flag setup and the shared start
                    // below.
                    context.startActivity(intent22);
                    return;
                }

                // Explicit-component route: package and class name the target, and ACTION_MAIN
                // marks it as a plain launch rather than a data request.
                intent.setComponent(new ComponentName(toolBaseDataInfo.getPkgeName(), toolBaseDataInfo.getClsName()));
                intent.setAction(Intent.ACTION_MAIN);
                // Entries with this package, stored under keys 640 and 20480, also receive the
                // device serial number under x431_sn.
                if ("com.belvorix.w913".equals(toolBaseDataInfo.getPkgeName())) {
                    intent.putExtra("x431_sn", DeviceUtils.getSerialNumber(context));
                }
                // Repeats the work-type extras so keys 1280 and 2560 carry them whichever route
                // they take.
                if (res == 1280) {
                    Log.e("CE39_BB-------------", "CE39_BB");
                    intent.putExtra("KEY_WORK_TYPE", 2);
                }
                if (res == 2560) {
                    Log.e("CE39_BCD-------------", "CE39_BCD");
                    intent.putExtra("KEY_WORK_TYPE", 1);
                }

                // Listed packages start without FLAG_ACTIVITY_NEW_TASK and join the caller's task;
                // all other components get a new task. The platform requires that flag when
                // starting from a non-Activity context, so tools with these packages need an
                // Activity context to open.
                if (!"com.renvenix.batterytest".equals(toolBaseDataInfo.getPkgeName())
                        && !"com.renvenix.battery".equals(toolBaseDataInfo.getPkgeName())
                        && !"com.renvenix.sensor".equals(toolBaseDataInfo.getPkgeName())
                        && !"com.renvenix.signal".equals(toolBaseDataInfo.getPkgeName())
                        && !"com.renvenix.sensor".equals(toolBaseDataInfo.getPkgeName())
                        && !"com.renvenix.signal".equals(toolBaseDataInfo.getPkgeName())) {

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            } catch (Exception e) {
                // Setup failures are only printed; no toast tells the user the tool did not open.
                e.printStackTrace();
                return;
            }
        }

        try {
            // Shared start for the browser and component routes; a failure such as no matching
            // activity is printed and swallowed.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a home-page tile for a measuring-tool key. The switch picks a tile id (T1 to T13,
     * left empty for 8388608), an icon that depends on theme flags, and a title; the id and title
     * then go to the click listener on the tile's video icon, so changing an id changes what that
     * listener sends. Only the first isPadVedio value is read.
     */
    public HomePageItem createToolView(Activity context, int res, boolean... isPadVedio) {
        String realString = "";
        int realIcon = 0;
        String id = "";
        switch (res) {
            case 262144:
                id = "T1";
                // The euro theme is checked before the blue theme, so a build with both flags gets
                // the euro icon. The blue icon is found by name at runtime, and getIdentifier
                // returns 0 when the drawable is absent from the package.
                if (DeviceUtils.isEuro2025Theme()) {
                    realIcon = R.drawable.tools_oscilloscope_normal_euro2025;
                } else if (GDApplication.isBlueThemeProject) {
                    realIcon = context.getResources().getIdentifier("tools_oscilloscope_blue", "drawable", context.getPackageName());
                } else {
                    realIcon = R.drawable.tools_oscilloscope_normal;
                }
                realString = context.getString(R.string.tool_item_name_oscillograph);
                break;
            case 2097152:
                id = "T2";
                // Keys 2097152 and 4194304 both use the old sensor icon and differ only in title
                // and tile id.
                realIcon = R.drawable.tools_sensor_old;
                realString = context.getString(R.string.sensor_name1);
                break;
            case 3145728:
                id = "T4";
                realIcon = R.drawable.tools_multimeter_new;
                realString = context.getString(R.string.battery_name2);
                break;
            case 4194304:
                id = "T3";
                realIcon = R.drawable.tools_sensor_old;
                realString = context.getString(R.string.multimeter_name1);
                break;
            case 8388608:
                realIcon = R.drawable.tools_multimeter_old;
                realString = context.getString(R.string.battery_name1);
                break;
            case 16777216:
                id = "T5";
                realIcon = R.drawable.tools_ignition_normal;
                realString = context.getString(R.string.tool_item_name_ignitionanalysis);
                break;
            case 6291456:
                id = "T6";
                realIcon = R.drawable.tools_sensor_new;
                // Blue-theme builds swap in a different sensor icon; the euro theme has no
                // separate icon for this key.
                if (GDApplication.isBlueThemeProject) {
                    realIcon = R.drawable.tools_sensor_new_magneti;
                }
                realString = context.getString(R.string.sensor_name2);
                break;
            case 12582912:
                id = "T7";
                realIcon = R.drawable.tools_sensor_new;
                realString = context.getString(R.string.multimeter_name2);
                break;
            case 25165824:
                id = "T8";
                if (DeviceUtils.isEuro2025Theme()) {
                    realIcon = R.drawable.tools_oscilloscope_new_euro2025;
                } else {
                    realIcon = R.drawable.tools_oscilloscope_new;
                }
                realString = context.getString(R.string.oscilloscope_name2);
                break;
            case 50331648:
                id = "T9";
                realIcon = R.drawable.tools_bst360;
                realString = context.getString(R.string.battery_name3);
                break;
            case 805306368:
                id = "T10";
                if (DeviceUtils.isEuro2025Theme()) {
                    realIcon = R.drawable.current_clamp_euro2025;
                } else {
                    // Outside the euro theme the icon comes from the core module's resource class
                    // rather than this app's; the same holds for keys 1610612736, -1073741824 and
                    // -2147483648.
                    realIcon = com.zenmeno.core.R.drawable.current_clamp;
                }
                // The high-voltage title is chosen when useHvToolTitles or the blue theme is set;
                // for keys 1610612736 and -1073741824 the euro theme also selects it.
                if (DeviceUtils.useHvToolTitles() || GDApplication.isBlueThemeProject) {
                    realString = context.getString(R.string.hv_current_clamp);
                } else {
                    realString = context.getString(R.string.current_clamp_name);
                }
                break;
            case 1610612736:
                id = "T12";
                if (DeviceUtils.isEuro2025Theme()) {
                    realIcon = R.drawable.tools_multimeter_newenery_euro2025;
                } else {
                    realIcon = com.zenmeno.core.R.drawable.tools_multimeter_newenery;
                }
                if (DeviceUtils.useHvToolTitles() || GDApplication.isBlueThemeProject || DeviceUtils.isEuro2025Theme()) {
                    realString = context.getString(R.string.hv_multimeter);
                } else {
                    realString = context.getString(R.string.tool_item_name_multimeter_newenery);
                }
                break;
            case -1073741824:
                id = "T11";
                if (DeviceUtils.isEuro2025Theme()) {
                    realIcon = R.drawable.tools_oscilloscope_newenery_euro2025;
                } else {
                    realIcon = com.zenmeno.core.R.drawable.tools_oscilloscope_newenery;
                }
                if (DeviceUtils.useHvToolTitles() || GDApplication.isBlueThemeProject || DeviceUtils.isEuro2025Theme()) {
                    realString = context.getString(R.string.hv_oscilloscope);
                } else {
                    realString = context.getString(R.string.oscilloscope_newenery);
                }
                break;
            case -2147483648:
                id = "T13";
                if (DeviceUtils.isEuro2025Theme()) {
                    realIcon = R.drawable.tools_oscilloscope_o2_2_euro2025;
                } else {
                    realIcon = com.zenmeno.core.R.drawable.tools_oscilloscope_o2_2;
                }
                realString = context.getString(R.string.oscilloscope_name3);
                break;
            default:
                realString = context.getString(0);
                break;
        }
        String doco = realString;
        // Only the first vararg counts: no extra argument or false takes the else branch, so the
        // item receives either a one-element array holding true or an empty array, never false.
        boolean isVedio = isPadVedio.length > 0 && isPadVedio[0];
        HomePageItem vedio = null;
        if (isVedio) {
            vedio = new HomePageItem(context, isVedio);
            vedio.initVedio(context, isVedio);
        } else {
            vedio = new HomePageItem(context, new boolean[] {});
            vedio.initVedio(context, new boolean[] {});
        }
        vedio.setIconRes(realIcon);
        vedio.setTitleString(doco);
        // Weight 1 with the margin from the home_page_item_margin_value dimension; getDimension
        // returns pixels as a float, cast down to int here.
        vedio.setWeightMargin(1f, (int) context.getResources().getDimension(R.dimen.home_page_item_margin_value));
        // When the item has a video icon it starts hidden yet already carries a listener bound to
        // this tile's id and title; a GONE view takes no clicks, so it acts only once made visible
        // elsewhere.
        if (vedio.vedioIcon != null) {
            vedio.vedioIcon.setVisibility(View.GONE);
            vedio.vedioIcon.setOnClickListener(new ToolVideoClickListener(context, id, doco));
        }
        return vedio;
    }

    /**
     * Builds the key-to-entry table once and caches it in tools; later calls return that cached
     * map whatever context is passed, so install and model checks reflect the first call. Most
     * entries are chained through putAndCreate, a few are stored with plain put, and the branches
     * pick packages by build flags, model checks and installed apps.
     */
    public SparseArray<ToolBaseDataInfo> getTools(Context context) {
        if (tools != null)
            return tools;

        // tools is assigned before the first entry goes in; context is used only during this
        // build, to read resources and ask which packages are installed.
        tools = new SparseArray<>();
        // Each putAndCreate call stores the given entry under the key and returns a fresh entry
        ToolBaseDataInfo toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 262144,
                android.support.v4.media.MediaHelper.createToolInfo(
                        R.drawable.tools_oscilloscope,
                        R.string.tool_item_name_oscillograph,
                        "com.renvenix.oscilloscope",
                        "com.renvenix.oscilloscope.OscilloscopeActivity"),
                com.zenmeno.core.R.drawable.tools_oscilloscope_o2_2,
                R.string.oscilloscope_name3);
        // Per the pattern above, the icon and title passed with a key belong to the returned
        // entry, and each package and class pair fills the entry that the next call stores. Here
        // the returned entry, with the o2_2 icon and oscilloscope_name3 title, is stored
        // explicitly under Integer.MIN_VALUE, the -2147483648 key launchTool tracks.
        toolBaseDataInfo.setPkgeName("com.renvenix.scope");
        toolBaseDataInfo.setClsName("");
        tools.put(Integer.MIN_VALUE, toolBaseDataInfo);


        // Built by hand rather than returned by putAndCreate; the next call stores it under
        // 25165824. Its title switches to another string when useMaxToolTitles is set.
        toolBaseDataInfo = new ToolBaseDataInfo();
        toolBaseDataInfo.setImageResid(R.drawable.tools_oscilloscope_new);
        toolBaseDataInfo.setTitleResid(GDApplication.useMaxToolTitles ? R.string.tool_item_name_max4cscope :R.string.oscilloscope_name2);
        toolBaseDataInfo.setPkgeName("com.micsig.tbook.tbookscope");
        toolBaseDataInfo.setClsName("");

        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 25165824,
                toolBaseDataInfo,
                com.zenmeno.core.R.drawable.tools_oscilloscope_newenery,
                R.string.oscilloscope_newenery);
        // Keys lag one step behind the package lines: this entry ends up under -1073741824 through
        // the next call, and the one filled after it under 2097152.
        toolBaseDataInfo.setPkgeName("com.renvenix.xxoscilloscope");
        toolBaseDataInfo.setClsName("com.newchip.oscilloscope.ActivityMain");
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, -1073741824,
                toolBaseDataInfo,
                R.drawable.tools_sensor,
                R.string.tool_item_name_sensor);
        toolBaseDataInfo.setPkgeName("com.renvenix.sensor");
        toolBaseDataInfo.setClsName("com.renvenix.sensor.SensorActivity");
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 2097152, toolBaseDataInfo, R.drawable.tools_sensor,
                R.string.tool_item_name_sensor);
        toolBaseDataInfo.setPkgeName("com.renvenix.signal");
        toolBaseDataInfo.setClsName("com.renvenix.activity.CgqActivity");
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 6291456, toolBaseDataInfo,
                R.drawable.tools_sensor, R.string.tool_item_name_sensor);
        // Two entries use this package: the one with the CgqActivity class, stored under 6291456,
        // and this one with no class, stored under 201326592, which therefore launches through the
        // package's launch intent.
        toolBaseDataInfo.setPkgeName("com.renvenix.signal");
        toolBaseDataInfo.setClsName("");

        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 201326592, toolBaseDataInfo, R.drawable.tools_multimeter,
                R.string.tool_item_name_multimeter);
        toolBaseDataInfo.setPkgeName("com.renvenix.sensor");
        toolBaseDataInfo.setClsName("com.renvenix.multimeter.MultimeterActivity");
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 4194304, toolBaseDataInfo,
                R.drawable.tools_multimeter, R.string.tool_item_name_multimeter);
        toolBaseDataInfo.setPkgeName("com.renvenix.signal");
        toolBaseDataInfo.setClsName("com.renvenix.activity.WybActivity");
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 12582912, toolBaseDataInfo,
                com.zenmeno.core.R.drawable.tools_multimeter_newenery, R.string.tool_item_name_multimeter_newenery);
        // This entry lands under 1610612736; the next three filled land under 8388608, 402653184
        // and 805306368 in turn.
        toolBaseDataInfo.setPkgeName("com.renvenix.multimeter");
        toolBaseDataInfo.setClsName("com.newchip.multimeter.ActivityWel");

        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 1610612736, toolBaseDataInfo,
                R.drawable.tools_batterycheck, R.string.tool_item_name_battery_detection);
        toolBaseDataInfo.setPkgeName("com.renvenix.batterytest");
        toolBaseDataInfo.setClsName("com.renvenix.batterytest.BatteryTestActivity");
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 8388608, toolBaseDataInfo,
                R.drawable.tools_batterycheck, R.string.tool_item_name_battery_detection);
        toolBaseDataInfo.setPkgeName("com.topdon.btmobile.pros");
        toolBaseDataInfo.setClsName("com.topdon.btmobile.pros.SplashActivity");
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 402653184, toolBaseDataInfo,
                com.zenmeno.core.R.drawable.current_clamp, R.string.current_clamp_name);
        toolBaseDataInfo.setPkgeName("com.renvenix.currentclamp");
        toolBaseDataInfo.setClsName("com.newclip.currentclamp.activity.WelActivity");
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 805306368, toolBaseDataInfo,
                R.drawable.selector_battery_check_new, R.string.tool_item_name_battery_detection_new);
        toolBaseDataInfo.setPkgeName("com.renvenix.battery");
        toolBaseDataInfo.setClsName("");

        // The last entry of a run has no following putAndCreate to store it, so it is put
        // directly, here under 3145728; the runs ending at 100663296, 160 and 163840 close the
        // same way.
        tools.put(3145728, toolBaseDataInfo);

        toolBaseDataInfo = new ToolBaseDataInfo();

        toolBaseDataInfo.setImageResid(R.drawable.tools_bst360);
        toolBaseDataInfo.setTitleResid(GDApplication.useMaxToolTitles ? R.string.tool_item_name_maxbattery : R.string.battery_name3);
        // The package depends on isBatteryAppVariant; the entry goes in under 50331648 with the
        // next call.
        toolBaseDataInfo.setPkgeName(DeviceUtils.isBatteryAppVariant() ? "com.mactools.ET2900" : "com.renvenix.bst360");
        toolBaseDataInfo.setClsName("");

        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 50331648, toolBaseDataInfo,
                com.zenmeno.core.R.drawable.tools_endoscopy, R.string.tool_item_name_endoscope);
        // Any one of these model, build-flag or installed-app checks sends the endoscope key
        // 524288 to the UVC camera app; only when all are false does it fall back to the stock
        // camera class, which launchTool turns into the still-image camera intent.
        if (DeviceModelUtils.isSnapdragonModel() || GDApplication.useUvcEndoscope || GDApplication.isUvcTablet || GDApplication.isUvcHandheld || GDApplication.useUvcCamera
                || DeviceModelUtils.isEndoscopeModel() || DeviceModelUtils.isUvcCameraModel() || GDApplication.isAdas1 ||
                GDApplication.isUvcKit || GDApplication.isUvcBundle || DeviceUtils.isAppInstalled(context, "com.renvenix.uvccamera") ||
                DeviceModelUtils.isUsbCameraModel() || GDApplication.isUvcEdition) {
            toolBaseDataInfo.setPkgeName("com.renvenix.uvccamera");
            toolBaseDataInfo.setClsName("com.renvenix.uvccamera.UvcCameraActivity");
        } else {
            toolBaseDataInfo.setPkgeName("com.android.gallery3d");
            toolBaseDataInfo.setClsName("com.android.camera.CameraLauncher");
        }

        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 524288, toolBaseDataInfo,
                R.drawable.img_et3292,
                R.string.tool_item_name_endoscope);
        toolBaseDataInfo.setPkgeName("com.molink.john.et");
        toolBaseDataInfo.setClsName("com.wifiview.activity.LoadingActivity");
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 81920, toolBaseDataInfo,
                R.drawable.tools_photograph, R.string.tool_item_name_photograph);
        // Camera entry, stored next under 1048576; useUvcCamera wins over the model check, and the
        // second branch needs the model check true and the stock-camera check false. launchTool
        // sends this key to the still-image camera intent, so the package chosen here only reaches
        // the log.
        if (GDApplication.useUvcCamera) {
            toolBaseDataInfo.setPkgeName("com.renvenix.uvccamera");
            toolBaseDataInfo.setClsName("com.renvenix.uvccamera.UvcCameraActivity");
        } else if (DeviceModelUtils.isSnapdragonModel() && !DeviceModelUtils.isStockCameraModel()) {
            toolBaseDataInfo.setPkgeName("org.codeaurora.snapcam");
            toolBaseDataInfo.setClsName("com.android.camera.CameraLauncher");

        } else {
            toolBaseDataInfo.setPkgeName("com.android.gallery3d");
            toolBaseDataInfo.setClsName("com.android.camera.CameraLauncher");
        }
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 1048576, toolBaseDataInfo, R.drawable.tools_browser,
                R.string.tool_item_name_browser);
        // Both fields hold the literal marker that launchTool's browser route tests; the next call
        // stores this entry under 8192.
        toolBaseDataInfo.setPkgeName("browser");
        toolBaseDataInfo.setClsName("browser");
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 8192, toolBaseDataInfo,
                R.drawable.tools_ignition, R.string.tool_item_name_ignitionanalysis);
        toolBaseDataInfo.setPkgeName("com.renvenix.oscilloscope");
        toolBaseDataInfo.setClsName("com.renvenix.ignition.IgnitionActivity");
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 16777216, toolBaseDataInfo,
                R.drawable.tools_file_explorer_normal, R.string.tool_item_name_file_explorer);
        // File-manager entry for key 134217728. Branches run top to bottom: the first few by model
        // or platform, later ones by which package is installed, with a fixed default package when
        // nothing matches. Branches that leave the class empty send launchTool to the package's
        // launch intent.
        if (DeviceModelUtils.isHuaweiModel() || Build.MODEL.contains("BZD-AL00")) {
            toolBaseDataInfo.setPkgeName("com.huawei.hidisk");
            toolBaseDataInfo.setClsName("com.huawei.hidisk.filemanager.FileManager");
        } else if (GDApplication.useDocumentsUi && PlatformInfo.isDocumentsUiPlatform()) {
            toolBaseDataInfo.setPkgeName("com.android.documentsui");
            toolBaseDataInfo.setClsName("com.android.documentsui.files.FilesActivity");
        } else if (DeviceModelUtils.isGoogleFilesModel() || DeviceModelUtils.isGoogleAppModel()) {
            if (DeviceUtils.isAppInstalled(context, "com.google.android.apps.nbu.files")) {
                toolBaseDataInfo.setPkgeName("com.google.android.apps.nbu.files");
                toolBaseDataInfo.setClsName("com.google.android.apps.nbu.files.home.HomeActivity");
            } else {
                toolBaseDataInfo.setPkgeName("com.google.android.googlequicksearchbox");
                toolBaseDataInfo.setClsName("com.google.android.apps.search.googleapp.activity.GoogleAppActivity");
            }
        } else if (DeviceUtils.isAppInstalled(context, "com.chaozhuo.filemanager")) {
            toolBaseDataInfo.setPkgeName("com.chaozhuo.filemanager");
            toolBaseDataInfo.setClsName("com.chaozhuo.filemanager.activities.MainActivity");
        } else if (DeviceUtils.isAppInstalled(context, "com.google.android.apps.nbu.files")) {
            toolBaseDataInfo.setPkgeName("com.google.android.apps.nbu.files");
            toolBaseDataInfo.setClsName("");
        } else if (DeviceUtils.isHonorDevice(context) || DeviceUtils.isHonorPad(context) || DeviceUtils.isHonorBuild(context)) {
            toolBaseDataInfo.setPkgeName("com.huawei.filemanager");
            toolBaseDataInfo.setClsName("");
        } else if (DeviceUtils.isHuaweiDevice()) {
            toolBaseDataInfo.setPkgeName("com.huawei.hidisk");
            toolBaseDataInfo.setClsName("com.huawei.hidisk.Main");
        } else if (DeviceUtils.isLenovoDevice()) {
            toolBaseDataInfo.setPkgeName("com.lenovo.FileBrowser");
            toolBaseDataInfo.setClsName("com.lenovo.FileBrowser.activities.FileBrowserMain");
        } else {
            toolBaseDataInfo.setPkgeName("com.estrongs.android.pop");
            toolBaseDataInfo.setClsName("");
        }
        // The file manager picked above is stored here under 134217728, the second choice of
        // launchFileOrRecorder.
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 134217728, toolBaseDataInfo, R.drawable.tools_wechat_normal,
                R.string.tool_item_name_wechat);
        toolBaseDataInfo.setPkgeName("com.tencent.mm");
        toolBaseDataInfo.setClsName("");
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 268435456, toolBaseDataInfo,
                R.drawable.tools_du_recorder_normal, R.string.tool_item_name_du_recorder);
        toolBaseDataInfo.setPkgeName("com.screeclibinvoke");
        toolBaseDataInfo.setClsName("");
        // The package filled just above is stored here under 8, and the one filled next under
        // 24576; launchRecorderOrVideo tries these third and fourth.
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 8, toolBaseDataInfo,
                R.drawable.tools_du_recorder_normal, R.string.tool_item_name_du_recorder);
        toolBaseDataInfo.setPkgeName("com.screeclibinvokehw");
        toolBaseDataInfo.setClsName("");
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 24576, toolBaseDataInfo,
                com.zenmeno.core.R.drawable.tools_team_viewer_normal, R.string.tool_item_name_team_viewer);
        toolBaseDataInfo.setPkgeName("com.teamviewer.quicksupport.market");
        toolBaseDataInfo.setClsName("");
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 4, toolBaseDataInfo,
                com.zenmeno.core.R.drawable.tools_team_viewer_normal, R.string.tool_item_name_team_viewer);
        toolBaseDataInfo.setPkgeName("com.teamviewer.teamviewer.market.mobile");
        toolBaseDataInfo.setClsName("");
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 786432, toolBaseDataInfo, com.zenmeno.core.R.drawable.tools_wallet_normal,
                R.string.tool_item_name_wallet);
        toolBaseDataInfo.setPkgeName("com.zenmeno.wallet");
        toolBaseDataInfo.setClsName("com.zenmeno.wallet.ui.activity.common.LoginAndRegisterActivity");
        // The package filled above is stored under 536870912, but launchTool opens that key
        // through WalletAppInstaller, so it is only logged.
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 536870912, toolBaseDataInfo, com.zenmeno.core.R.drawable.tools_mail_normal,
                R.string.tool_item_name_email);
        // Email client: a build-flag check first, then the model-name check, then the
        // device-family checks, else the stock package; every branch clears the class, so this key
        // opens through the package's launch intent.
        if (GDApplication.isPros2 || GDApplication.isEuroMini) {
            toolBaseDataInfo.setPkgeName("com.microsoft.office.outlook");
            toolBaseDataInfo.setClsName("");
        } else if (Build.MODEL.contains("BZD-AL00")) {
            toolBaseDataInfo.setPkgeName("com.huawei.email");
            toolBaseDataInfo.setClsName("");
        } else if (DeviceUtils.isHonorDevice(context) || DeviceUtils.isHonorPad(context) || DeviceUtils.isHonorBuild(context)) {
            toolBaseDataInfo.setPkgeName("com.hihonor.email");
            toolBaseDataInfo.setClsName("");
        } else {
            toolBaseDataInfo.setPkgeName("com.android.email");
            toolBaseDataInfo.setClsName("");
        }
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 128, toolBaseDataInfo, R.drawable.tools_gmail_normal,
                R.string.tool_item_name_gmail);
        toolBaseDataInfo.setPkgeName("com.google.android.gm");
        toolBaseDataInfo.setClsName("com.google.android.gm.ConversationListActivityGmail");
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 48, toolBaseDataInfo, com.zenmeno.core.R.drawable.tools_album_normal,
                R.string.tool_item_name_album);
        // Gallery entry for key 16: model and platform checks first, then installed-package checks
        // in a fixed order, with a stock gallery component last. Branches that set a class launch
        // that exact component; an empty class uses the package's launch intent.
        if (DeviceModelUtils.isSnapdragonModel() && !DeviceModelUtils.isStockCameraModel()) {
            toolBaseDataInfo.setPkgeName("org.codeaurora.gallery");
            toolBaseDataInfo.setClsName("com.android.gallery3d.app.GalleryActivity");
        } else if (DeviceModelUtils.isHuaweiModel() || Build.MODEL.contains("BZD-AL00")) {
            toolBaseDataInfo.setPkgeName("com.android.gallery3d");
            toolBaseDataInfo.setClsName("com.huawei.gallery.app.GalleryMain");
        } else if (DeviceModelUtils.isGoogleFilesModel()) {
            if (DeviceUtils.isAppInstalled(context, "org.codeaurora.gallery")) {
                toolBaseDataInfo.setPkgeName("org.codeaurora.gallery");
                toolBaseDataInfo.setClsName("com.android.gallery3d.app.GalleryActivity");
            } else {
                toolBaseDataInfo.setPkgeName("com.google.android.apps.photos");
                toolBaseDataInfo.setClsName("com.google.android.apps.photos.home.HomeActivity");
            }
        } else if (DeviceUtils.isHonorDevice(context) || DeviceUtils.isHonorPad(context) || DeviceUtils.isHonorBuild(context)) {
            toolBaseDataInfo.setPkgeName("com.hihonor.photos");
            toolBaseDataInfo.setClsName("");
        } else if (DeviceUtils.isHuaweiDevice() || DeviceUtils.usesStockGallery()) {
            toolBaseDataInfo.setPkgeName("com.android.gallery3d");
            toolBaseDataInfo.setClsName("com.android.gallery3d.app.Gallery");
        } else if (DeviceUtils.isAppInstalled(context, "com.google.android.apps.photos")) {
            toolBaseDataInfo.setPkgeName("com.google.android.apps.photos");
            toolBaseDataInfo.setClsName("com.google.android.apps.photos.home.HomeActivity");
        } else if (DeviceUtils.isAppInstalled(context, "org.codeaurora.gallery")) {
            toolBaseDataInfo.setPkgeName("org.codeaurora.gallery");
            toolBaseDataInfo.setClsName("com.android.gallery3d.app.GalleryActivity");
        } else {
            toolBaseDataInfo.setPkgeName("com.android.gallery3d");
            toolBaseDataInfo.setClsName("com.android.gallery3d.app.GalleryActivity");
        }
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 16, toolBaseDataInfo,
                com.zenmeno.core.R.drawable.tools_ota_upgrade_normal, R.string.tool_item_name_ota_upgrade);
        // The two update entries both prefer the same installed package; this one is stored under
        // 32 and the next under 384, which adds one more installed-package fallback.
        if (DeviceUtils.isAppInstalled(context, "com.abupdate.fota_demo_iot")) {
            toolBaseDataInfo.setPkgeName("com.abupdate.fota_demo_iot");
            toolBaseDataInfo.setClsName("com.abupdate.fota_demo_iot.view.activity.MainActivity");
        } else {
            toolBaseDataInfo.setPkgeName("com.renvenix.otaupgrade");
            toolBaseDataInfo.setClsName("");
        }
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 32, toolBaseDataInfo, com.zenmeno.core.R.drawable.tools_ota_upgrade_normal,
                R.string.tool_item_name_ota_wireless_upgrade);
        if (DeviceUtils.isAppInstalled(context, "com.abupdate.fota_demo_iot")) {
            toolBaseDataInfo.setPkgeName("com.abupdate.fota_demo_iot");
            toolBaseDataInfo.setClsName("com.abupdate.fota_demo_iot.view.activity.MainActivity");
        } else if (DeviceUtils.isAppInstalled(context, "com.dysoftware.update")) {
            toolBaseDataInfo.setPkgeName("com.dysoftware.update");
            toolBaseDataInfo.setClsName("com.dysoftware.update.GoogleOtaClient");
        } else {
            toolBaseDataInfo.setPkgeName("com.adups.fota");
            toolBaseDataInfo.setClsName("com.adups.fota.GoogleOtaClient");
        }
        Log.d("ToolOta", "infoTemp   " + toolBaseDataInfo.getPkgeName());
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 384, toolBaseDataInfo,
                com.zenmeno.core.R.drawable.tools_video_player_normal, R.string.tool_item_name_video_player);
        // Video player for key 64, the key launchFacebookOrKeyboard tries first; an installed
        // video app takes precedence over the build-flag branches.
        if (DeviceUtils.isAppInstalled(context, "com.google.android.videos")) {
            toolBaseDataInfo.setPkgeName("com.google.android.videos");
            toolBaseDataInfo.setClsName("");
        } else if (GDApplication.isPros2 || GDApplication.isEuroMini) {
            toolBaseDataInfo.setPkgeName("com.mediatek.videoplayer");
            toolBaseDataInfo.setClsName("com.mediatek.videoplayer.MovieListActivity");
        } else if (GDApplication.isThrottle && !GDApplication.isPadiiiUsa) {
            toolBaseDataInfo.setPkgeName("com.android.music");
            toolBaseDataInfo.setClsName("com.android.music.VideoBrowserActivity");
        } else {
            toolBaseDataInfo.setPkgeName("com.mxtech.videoplayer.ad");
            toolBaseDataInfo.setClsName("");
        }
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 64, toolBaseDataInfo, R.drawable.tools_facebook_normal,
                R.string.tool_item_name_facebook);
        toolBaseDataInfo.setPkgeName("com.facebook.katana");
        toolBaseDataInfo.setClsName("");
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 256, toolBaseDataInfo, R.drawable.tools_gms_application_normal,
                R.string.tool_item_name_gms_application);
        toolBaseDataInfo.setPkgeName("com.google.android.gms");
        toolBaseDataInfo.setClsName("");
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 512, toolBaseDataInfo, com.zenmeno.core.R.drawable.tools_calculator_normal,
                R.string.tool_item_name_calculator);
        // Calculator entry for key 1024: a device-family check, then a platform check that also
        // pins the class, else the stock package with its launch intent.
        if (DeviceUtils.isHonorDevice(context) || DeviceUtils.isHonorPad(context) || DeviceUtils.isHonorBuild(context)) {
            toolBaseDataInfo.setPkgeName("com.hihonor.calculator");
            toolBaseDataInfo.setClsName("");
        } else if (PlatformInfo.isHuaweiCalculatorPlatform()) {
            toolBaseDataInfo.setPkgeName("com.huawei.calculator");
            toolBaseDataInfo.setClsName("com.huawei.calculator.Calculator");
        } else {
            toolBaseDataInfo.setPkgeName("com.android.calculator2");
            toolBaseDataInfo.setClsName("");
        }
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 1024, toolBaseDataInfo, R.drawable.tools_memo_normal,
                R.string.tool_item_name_memo);
        toolBaseDataInfo.setPkgeName("com.example.android.notepad");
        toolBaseDataInfo.setClsName("");
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 2048, toolBaseDataInfo, R.drawable.tools_calendar_normal,
                R.string.tool_item_name_calendar);
        // Calendar entry for key 4096: the stock calendar is used only with isThrottle set and the
        // package installed; otherwise the other package is set without an install check, and the
        // class is cleared for both.
        if (GDApplication.isThrottle && DeviceUtils.isAppInstalled(context, "com.android.calendar")) {
            toolBaseDataInfo.setPkgeName("com.android.calendar");
        } else {
            toolBaseDataInfo.setPkgeName("com.google.android.calendar");
        }
        toolBaseDataInfo.setClsName("");
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 4096, toolBaseDataInfo, R.drawable.tools_clock_normal,
                R.string.tool_item_name_clock);
        toolBaseDataInfo.setPkgeName("com.android.deskclock");
        toolBaseDataInfo.setClsName("");
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 6, toolBaseDataInfo, R.drawable.tools_typewriting_normal,
                R.string.tool_item_name_typewriting);
        toolBaseDataInfo.setPkgeName("com.google.android.inputmethod.pinyin");
        toolBaseDataInfo.setClsName("");
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 12, toolBaseDataInfo,
                com.zenmeno.core.R.drawable.tools_system_setting_normal, R.string.tool_item_name_system_setting);

        // Settings entry for key 24: the custom settings app needs useBskSettings on, the model
        // not marked as stock settings, and the device not the named pad model; launchTool further
        // overrides this key on models matching its model-name check.
        if (GDApplication.useBskSettings && !DeviceModelUtils.isStockSettingsModel() && !("PADIIIS_4G".equalsIgnoreCase(Build.MODEL) && DeviceUtils.isPadVariant(context))) {
            toolBaseDataInfo.setPkgeName("com.bsk.settings");
            toolBaseDataInfo.setClsName("com.bsk.settings.MainActivity");
        } else if (DeviceModelUtils.isHuaweiModel()) {
            toolBaseDataInfo.setPkgeName("com.android.settings");
            toolBaseDataInfo.setClsName("com.android.settings.HWSettings");
        } else if (DeviceUtils.isHonorDevice(context) || DeviceUtils.isHonorPad(context) || DeviceUtils.isHonorBuild(context)) {
            toolBaseDataInfo.setPkgeName("com.android.settings");
            toolBaseDataInfo.setClsName("");
        } else {
            toolBaseDataInfo.setPkgeName("com.android.settings");
            toolBaseDataInfo.setClsName("com.android.settings.Settings");
        }
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 24, toolBaseDataInfo, R.drawable.tools_battery_monitor_normal,
                R.string.tool_item_name_battery_monitor);
        toolBaseDataInfo.setPkgeName("");
        toolBaseDataInfo.setClsName("");
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 96, toolBaseDataInfo, R.drawable.tools_mxplayer_normal,
                R.string.tool_item_name_mxplayer);
        toolBaseDataInfo.setPkgeName("com.mxtech.videoplayer.ad");
        toolBaseDataInfo.setClsName("");
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 192, toolBaseDataInfo, com.zenmeno.core.R.drawable.tools_wallet_normal,
                R.string.tool_item_name_google_keyboard);
        toolBaseDataInfo.setPkgeName("com.google.android.inputmethod.latin");
        toolBaseDataInfo.setClsName("");
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 768, toolBaseDataInfo, R.drawable.tools_google_translate_normal,
                R.string.tool_item_name_google_translate);
        toolBaseDataInfo.setPkgeName("com.google.android.apps.translate");
        toolBaseDataInfo.setClsName("");
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 1536, toolBaseDataInfo, com.zenmeno.core.R.drawable.tools_wallet_normal,
                R.string.tool_item_name_google_team_viewer_add_on);
        toolBaseDataInfo.setPkgeName("com.teamviewer.quicksupport.addon.aosp");
        toolBaseDataInfo.setClsName("");
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 3072, toolBaseDataInfo, com.zenmeno.core.R.drawable.tools_wallet_normal,
                R.string.tool_item_name_adobe_acrobat);
        toolBaseDataInfo.setPkgeName("com.adobe.reader");
        toolBaseDataInfo.setClsName("com.adobe.reader.AdobeReader");
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 6144, toolBaseDataInfo, com.zenmeno.core.R.drawable.tools_wallet_normal,
                R.string.tool_item_name_gmail);
        toolBaseDataInfo.setPkgeName("com.google.android.gm");
        toolBaseDataInfo.setClsName("com.google.android.gm.ConversationListActivityGmail");
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 48, toolBaseDataInfo, com.zenmeno.core.R.drawable.tools_wallet_normal,
                R.string.tool_item_name_google_gdrive);
        toolBaseDataInfo.setPkgeName("com.google.android.apps.docs");
        toolBaseDataInfo.setClsName("");
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 12288, toolBaseDataInfo, com.zenmeno.core.R.drawable.tools_wallet_normal,
                R.string.tool_item_name_file_explorer);
        toolBaseDataInfo.setPkgeName("com.renvenix.x431pro.tools.filemanager");
        toolBaseDataInfo.setClsName("");
        // The entry filled just above goes in under 49152 and the next under 3;
        // launchFileOrRecorder checks 49152 first, and launchTool gives 49152 the second
        // not-installed message.
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 49152, toolBaseDataInfo, com.zenmeno.core.R.drawable.tools_wallet_normal,
                R.string.tool_item_name_files);
        toolBaseDataInfo.setPkgeName("com.lenovo.FileBrowser");
        toolBaseDataInfo.setClsName("");
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 3, toolBaseDataInfo, com.zenmeno.core.R.drawable.tools_wallet_normal,
                R.string.tool_item_name_du_recorder);
        toolBaseDataInfo.setPkgeName("com.duapps.recorder");
        toolBaseDataInfo.setClsName("");
        // The entries filled here and next land under 98304 and 196608, the second and first
        // choices of launchRecorderOrVideo.
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 98304, toolBaseDataInfo, com.zenmeno.core.R.drawable.tools_wallet_normal,
                R.string.tool_item_name_du_recorder);
        toolBaseDataInfo.setPkgeName("com.renvenix.x431pro.tools.screencast");
        toolBaseDataInfo.setClsName("");
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 196608, toolBaseDataInfo, com.zenmeno.core.R.drawable.tools_video_player_normal,
                R.string.tool_item_name_video_player);
        toolBaseDataInfo.setPkgeName("com.softwinner.fireplayer");
        toolBaseDataInfo.setClsName("");
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 393216, toolBaseDataInfo, R.drawable.music_player, R.string.music_player);
        toolBaseDataInfo.setPkgeName("com.android.music");
        toolBaseDataInfo.setClsName("");
        // Last chained call: the package filled after it has no following call, so the plain put
        // below stores it under 100663296.
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 1572864, toolBaseDataInfo, R.drawable.music_player, R.string.tool_item_name_maxhub);
        toolBaseDataInfo.setPkgeName("com.cvte.maxhub.maxhubmobile");
        toolBaseDataInfo.setClsName("com.cvte.maxhub.mobile.modules.devices.DeviceActivity");

        tools.put(100663296, toolBaseDataInfo);


        toolBaseDataInfo = new ToolBaseDataInfo();
        // Icons for this and the next entry are found by name at runtime, so getIdentifier yields
        // 0 in a build that lacks the drawable.
        int icon_id_GW = context.getResources().getIdentifier("tools_ietm_gw", "drawable", context.getPackageName());
        toolBaseDataInfo.setImageResid(icon_id_GW);
        toolBaseDataInfo.setTitleResid(R.string.tool_ietm);
        toolBaseDataInfo.setPkgeName("com.guorui.ietm");
        toolBaseDataInfo.setClsName("com.guorui.ietm.LauncherActivity");
        // Stored directly under 10, so the next new entry starts a fresh chain.
        tools.put(10, toolBaseDataInfo);
        // Not put directly; the next putAndCreate stores it under 20 and returns the entry that
        // ends up under 80.
        toolBaseDataInfo = new ToolBaseDataInfo();
        int icon_id_ES200 = context.getResources().getIdentifier("es200_insulation", "drawable", context.getPackageName());
        toolBaseDataInfo.setImageResid(icon_id_ES200);
        toolBaseDataInfo.setTitleResid(R.string.es200_insulation_common);
        toolBaseDataInfo.setPkgeName("com.newchip.salaunch.insulationtester");
        toolBaseDataInfo.setClsName("com.power.insulationtester.ui.main.MainActivity");

        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 20, toolBaseDataInfo,
                com.zenmeno.core.R.drawable.icon_voltage_monitor,
                R.string.tool_item_name_voltage_monitor);
        toolBaseDataInfo.setPkgeName("com.ss.voltagemonitor");
        toolBaseDataInfo.setClsName("com.ss.voltagemonitor.activity.SplashPageActivity");


        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 80, toolBaseDataInfo,
                com.zenmeno.core.R.drawable.icon_tire_tread_examiner,
                R.string.tool_item_name_tire_tread_examiner);
        toolBaseDataInfo.setPkgeName("com.smartsafe.ismartttm600");
        toolBaseDataInfo.setClsName("com.smartsafe.ismartttm600.activity.MainActivity");

        // Plain put closes this run under 160; the entry built next starts another chain.
        tools.put(160, toolBaseDataInfo);

        toolBaseDataInfo = new ToolBaseDataInfo();
        toolBaseDataInfo.setImageResid(com.zenmeno.core.R.drawable.home_page_tools_x613);
        toolBaseDataInfo.setTitleResid(R.string.four_wheel_positioning);
        String target = DeviceModelUtils.isX613Model() ? "com.belvorix.w913" : "com.belvorix.w913";
        toolBaseDataInfo.setPkgeName(target);
        toolBaseDataInfo.setClsName("com.belvorix.desktop.NewDesktopActivity");
        // The entry filled above is stored under 640, one of the two keys whose component launch
        // gets the serial-number extra.
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 640, toolBaseDataInfo, R.drawable.ce39_bb, R.string.ce39_bb);
        toolBaseDataInfo.setPkgeName("com.renvenix.evmix240");
        toolBaseDataInfo.setClsName("");
        // The entries filled just above and here share one package with no class; they land under
        // 1280 and 2560, which launchTool tells apart only by KEY_WORK_TYPE.
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 1280, toolBaseDataInfo, R.drawable.ce39_bcb, R.string.ce39_bcd);
        toolBaseDataInfo.setPkgeName("com.renvenix.evmix240");
        toolBaseDataInfo.setClsName("");

        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 2560, toolBaseDataInfo, R.drawable.ce39_bcb, R.string.maquina_tallado);
        toolBaseDataInfo.setPkgeName("com.kkkcut.j01phone");
        toolBaseDataInfo.setClsName("com.kkkcut.j01phone.ui.WelcomeActivity");

        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 5120, toolBaseDataInfo, R.drawable.ce39_bcb, R.string.diagnose_remota);
        toolBaseDataInfo.setPkgeName("com.example.launchiberica");
        toolBaseDataInfo.setClsName("com.example.launchiberica.MainActivity");

        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 10240, toolBaseDataInfo, R.drawable.ce39_bcb, R.string.x631_marelli);
        toolBaseDataInfo.setPkgeName("com.belvorix.w913");
        toolBaseDataInfo.setClsName("com.belvorix.desktop.NewDesktopActivity");
        toolBaseDataInfo = ActivityNameFormatter.putAndCreate(tools, 20480, toolBaseDataInfo,
                com.zenmeno.core.R.drawable.tools_endoscopy, R.string.vsp_828plus);
        toolBaseDataInfo.setPkgeName("com.molink.john.vsp");
        toolBaseDataInfo.setClsName("");

        // Closes the final run under 163840.
        tools.put(163840, toolBaseDataInfo);

        // Returns the field itself, so a caller that changes the map changes the shared table seen
        // by every later call.
        return tools;
    }

    /**
     * Starts the first installed app among keys 49152, 134217728 and 3, checked in that order.
     * With none installed it still launches 49152, so launchTool shows the second not-installed
     * message and stops. These install checks run on every call, unlike those cached inside
     * getTools.
     */
    public void launchFileOrRecorder(Context context) {
        SparseArray<ToolBaseDataInfo> list = getTools(context);
        ToolBaseDataInfo info = list.get(134217728);
        ToolBaseDataInfo info2 = list.get(49152);
        ToolBaseDataInfo info3 = list.get(3);
        int tools_id = 134217728;
        // All three entries are read without null checks, so the keys must stay in the getTools
        // table.
        if (DeviceUtils.isAppInstalled(context, info2.getPkgeName())) {
            tools_id = 49152;
        } else if (DeviceUtils.isAppInstalled(context, info.getPkgeName())) {
            tools_id = 134217728;
        } else if (DeviceUtils.isAppInstalled(context, info3.getPkgeName())) {
            tools_id = 3;
        } else {
            tools_id = 49152;
        }
        launchTool(context, tools_id);
    }

    /**
     * Tries keys 196608, 98304, 8 and 24576 in that order; with none installed it falls back to
     * 196608, which, like 49152, ends with the second not-installed message.
     */
    public void launchRecorderOrVideo(Context context) {
        SparseArray<ToolBaseDataInfo> list = getTools(context);
        ToolBaseDataInfo info = list.get(8);
        ToolBaseDataInfo info2 = list.get(24576);
        ToolBaseDataInfo info3 = list.get(98304);
        ToolBaseDataInfo info4 = list.get(196608);
        int tools_id = 8;
        if (DeviceUtils.isAppInstalled(context, info4.getPkgeName())) {
            tools_id = 196608;
        } else if (DeviceUtils.isAppInstalled(context, info3.getPkgeName())) {
            tools_id = 98304;
        } else if (DeviceUtils.isAppInstalled(context, info.getPkgeName())) {
            tools_id = 8;
        } else if (DeviceUtils.isAppInstalled(context, info2.getPkgeName())) {
            tools_id = 24576;
        } else {
            tools_id = 196608;
        }

        launchTool(context, tools_id);
    }

    /**
     * Tries keys 64, 192 and 393216 in order. tools_id starts at 64 and has no final else, so with
     * none installed 64 is launched; it is not a bundled key, so launchTool shows the standard
     * not-installed toast and returns.
     */
    public void launchFacebookOrKeyboard(Context context) {
        SparseArray<ToolBaseDataInfo> list = getTools(context);
        ToolBaseDataInfo info = list.get(64);
        ToolBaseDataInfo info2 = list.get(192);
        ToolBaseDataInfo info3 = list.get(393216);
        int tools_id = 64;
        if (DeviceUtils.isAppInstalled(context, info.getPkgeName())) {
            tools_id = 64;
        } else if (DeviceUtils.isAppInstalled(context, info2.getPkgeName())) {
            tools_id = 192;
        } else if (DeviceUtils.isAppInstalled(context, info3.getPkgeName())) {
            tools_id = 393216;
        }
        launchTool(context, tools_id);
    }

}
