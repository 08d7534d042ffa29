/*
 * Builds the settings menu as an ordered list of MutiItemViewBean entries, each with a numeric
 * item id, a title and usually a subtitle and icon attribute. General, connector, shop info,
 * display, software data, print, data transfer and about are added unconditionally. Link manager,
 * subscriptions, Identifix, report settings, certificates and quick start are added only when
 * their device or feature checks pass. The order of the add calls is the order of the returned
 * list.
 */
package app.menu;

import android.content.Context;

import app.base.BaseMenuProvider;
import app.model3.MutiItemViewBean;
import app.device2.DeviceModelUtils;
import app.cert.OnlineCertManager;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class SettingMenuProvider extends BaseMenuProvider {
    @Override
    public final List<MutiItemViewBean> getMenuItems(Context context) {
        ArrayList arrayList = new ArrayList();
        // Most entries come from ViewHelper.createItemWithId with the id as argument; connector
        // and software data instead assign itemId on a new bean.
        MutiItemViewBean generalItem = android.os.ViewHelper.createItemWithId(28);
        // All strings are read from GDApplication.instance's resources, not from the context
        // argument.
        generalItem.setTitle(GDApplication.instance.getResources().getString(R.string.setting_general));
        generalItem.setSubTitle(GDApplication.instance.getResources().getString(R.string.setting_general_sub));
        generalItem.setDrawableAttrValue(R.attr.selector_general_matco);
        arrayList.add(generalItem);

        MutiItemViewBean connectorItem = new MutiItemViewBean();
        connectorItem.itemId = 53;
        connectorItem.setTitle(GDApplication.instance.getResources().getString(R.string.mine_connector_title));
        connectorItem.setSubTitle(GDApplication.instance.getResources().getString(R.string.connector_sub));
        connectorItem.setDrawableAttrValue(R.attr.selector_connector_matco);
        arrayList.add(connectorItem);

        // Link manager appears when either link-manager check passes, or when Identifix is enabled
        // and the base class's debugEnabled flag is set. For example, a device without
        // link-manager support, with Identifix on and debug off, gets no entry.
        if (AppUtils.isLinkManagerSupported() || AppUtils.isLinkManagerDevice(context) || (DeviceModelUtils.isIdentifixEnabled() && BaseMenuProvider.debugEnabled)) {
            // This entry gets a title and icon but no subtitle.
            MutiItemViewBean linkManagerItem = android.os.ViewHelper.createItemWithId(4);
            linkManagerItem.setTitle(GDApplication.instance.getResources().getString(R.string.text_dpu_link_manager));
            linkManagerItem.setDrawableAttrValue(R.attr.selector_connector_manager_macto);
            arrayList.add(linkManagerItem);
        }

        MutiItemViewBean shopInfoItem = android.os.ViewHelper.createItemWithId(78);
        shopInfoItem.setTitle(GDApplication.instance.getResources().getString(R.string.account_shopinfo));
        shopInfoItem.setSubTitle(GDApplication.instance.getResources().getString(R.string.account_shopinfo_sub));
        shopInfoItem.setDrawableAttrValue(R.attr.selector_account_shopinfo);
        arrayList.add(shopInfoItem);

        // Subscriptions and report settings use the same isReportSetEnabled check with opposite
        // outcomes. This call passes the context argument while the later one passes
        // GDApplication.instance; when both return the same answer, exactly one of the two entries
        // appears.
        if (!AppUtils.isReportSetEnabled(context)) {
            MutiItemViewBean subscriptionItem = android.os.ViewHelper.createItemWithId(79);
            subscriptionItem.setTitle(GDApplication.instance.getResources().getString(R.string.manage_subscriptions));
            subscriptionItem.setDrawableAttrValue(R.attr.selector_manage_subscriptions);
            arrayList.add(subscriptionItem);
        }

        MutiItemViewBean displayItem = android.os.ViewHelper.createItemWithId(42);
        displayItem.setTitle(GDApplication.instance.getResources().getString(R.string.mine_display));
        displayItem.setSubTitle(GDApplication.instance.getResources().getString(R.string.mine_display_sub));
        displayItem.setDrawableAttrValue(R.attr.selector_display);
        arrayList.add(displayItem);

        MutiItemViewBean softwareDataItem = new MutiItemViewBean();
        softwareDataItem.itemId = 80;
        softwareDataItem.setTitle(GDApplication.instance.getResources().getString(R.string.manage_software_data));
        softwareDataItem.setSubTitle(GDApplication.instance.getResources().getString(R.string.manage_software_data_sub));
        softwareDataItem.setDrawableAttrValue(R.attr.selector_manage_software_data);
        arrayList.add(softwareDataItem);
        // The Identifix entry gets only a title, with no subtitle or icon.
        if (DeviceModelUtils.isIdentifixEnabled()) {
            MutiItemViewBean identifixItem = android.os.ViewHelper.createItemWithId(116);
            identifixItem.setTitle(GDApplication.instance.getResources().getString(R.string.solera_identifix));
            arrayList.add(identifixItem);
        }

        MutiItemViewBean printItem = android.os.ViewHelper.createItemWithId(18);
        printItem.setTitle(GDApplication.instance.getResources().getString(R.string.print_set));
        printItem.setDrawableAttrValue(R.attr.selector_wifi_print_matco);
        arrayList.add(printItem);
        if (AppUtils.isReportSetEnabled(GDApplication.instance)) {
            MutiItemViewBean reportItem = android.os.ViewHelper.createItemWithId(121);
            reportItem.setTitle(GDApplication.instance.getResources().getString(R.string.report_set));
            reportItem.setDrawableAttrValue(R.attr.selector_report_set);
            arrayList.add(reportItem);
        }

        // The certificate manager is listed only when online certificates are enabled.
        if (OnlineCertManager.isOnlineCertEnabled()) {
            MutiItemViewBean certItem = android.os.ViewHelper.createItemWithId(98);
            certItem.setTitle(GDApplication.instance.getResources().getString(R.string.cert_manager));
            certItem.setDrawableAttrValue(R.attr.selector_cert_manager);
            arrayList.add(certItem);
        }

        MutiItemViewBean dataTransferItem = android.os.ViewHelper.createItemWithId(100);
        dataTransferItem.setTitle(GDApplication.instance.getResources().getString(R.string.data_transfer));
        dataTransferItem.setDrawableAttrValue(R.attr.selector_data_transfer_matco);
        arrayList.add(dataTransferItem);

        // Quick start is Identifix-only and shares the about entry's icon and subtitle source.
        if (DeviceModelUtils.isIdentifixEnabled()) {
            MutiItemViewBean quickStartItem = android.os.ViewHelper.createItemWithId(60);
            quickStartItem.setTitle(GDApplication.instance.getResources().getString(R.string.quick_start_guide));
            quickStartItem.setSubTitle(AppUtils.getAboutSubtitle(context));
            quickStartItem.setDrawableAttrValue(R.attr.selector_about);
            arrayList.add(quickStartItem);
        }
        // About is always the last entry.
        MutiItemViewBean aboutItem = android.os.ViewHelper.createItemWithId(20);
        aboutItem.setTitle(GDApplication.instance.getResources().getString(R.string.setting_about_txt));
        aboutItem.setSubTitle(AppUtils.getAboutSubtitle(context));
        aboutItem.setDrawableAttrValue(R.attr.selector_about);
        arrayList.add(aboutItem);
        // With every optional check false, the list holds 9 entries: ids 28, 53, 78, 79, 42, 80,
        // 18, 100, 20. With every check true, it holds 13: ids 28, 53, 4, 78, 42, 80, 116, 18,
        // 121, 98, 100, 60, 20.
        return arrayList;
    }
}
