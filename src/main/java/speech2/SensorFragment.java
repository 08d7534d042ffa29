package speech2;

import card.CardPages;

/** Page ids the home speech commands open through BaseActivity.openMineFragment: the page fragments' class names. */
final class SensorFragment {
    static final String myReport = "app.settings.ReportMenuFragment";
    static final String sampleDatastream = "app.diagnose.ui.DiagSelectFragment";
    static final String activation = "app.settings.SoftwarePackageActiveRecordFragment";
    static final String firmwareFix = "app.diagnose.ui.FirmwareFixFragment";
    static final String cardStatus = CardPages.STATUS;
    static final String infoTitle = "app.diagnose.ui.ProfileFragment";
    static final String storeSetting = "app.diagnose.ui.StoreSettingFragment";
    static final String statistics = "app.diagnose.ui.StatisticsFragment";
    static final String modifyPassword = "app.diagnose.ui.ResetPasswordFragment";
    static final String printInfo = "app.ui2.ReportFormatHandler";
    static final String printLaunchSet = "com.renvenix.x431pro.activity.setting.WifiPrintSettingFragment";
    static final String about = "app.settings.AboutFragment";
    static final String connectorTitle = "app.diagnose.ui.MyConnectorFragment";
    static final String dpuLinkManager = "app.diagnose.ui.DpuLinkFragment";

    private SensorFragment() {
    }
}
