/*
 * Builds two lists for the settings screen: getMenuItems gives the settings menu and getAboutItems
 * the About submenu. Settings entries are filtered by static GDApplication flags, a stored
 * preference, the paid-order state, online-certificate state and login state, each read once per
 * call. About always has three fixed entries whose icon attribute depends on a tint flag. In both
 * lists, order is the order of the add calls.
 */
package app.menu;

import android.content.Context;
import android.view.View;

import app.model3.MutiItemViewBean;
import app.cert.OnlineCertManager;
import app.device2.LoginHelper;
import app.base.BaseMenuProvider;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class SettingsMenuProvider extends BaseMenuProvider {

    /**
     * Reads the paid-order state once, because it gates two entries, the order list and card
     * status.
     */
    @Override
    public List<MutiItemViewBean> getMenuItems(Context context) {
        boolean hasPaidOrder = AppUtils.hasPaidOrder(context);
        // Defaults to false when the preference has never been stored.
        boolean onlineServiceEnable = PreferenceStore.from(context).getBoolean("enable_online_service", false);
        List<MutiItemViewBean> dataList = new ArrayList<>();
        /*
          通用配置
         */
        MutiItemViewBean mutiItemViewBean = new MutiItemViewBean();
        mutiItemViewBean.itemId = 28;
        mutiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(R.string.setting_general));
        dataList.add(mutiItemViewBean);

        // Uses the same id 53 as the connector entry in MineMenuProvider, but only here is
        // supportFastClick set to true.
        mutiItemViewBean = new MutiItemViewBean();
        mutiItemViewBean.itemId = 53;
        mutiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(R.string.mine_connector_title));
        mutiItemViewBean.supportFastClick = true;
        dataList.add(mutiItemViewBean);

        /*
          应用日志
         */
        if (BaseMenuProvider.debugEnabled) {
            // Added only when the static debugEnabled flag on BaseMenuProvider is on.
            mutiItemViewBean = new MutiItemViewBean();
            mutiItemViewBean.itemId = 49;
            mutiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(R.string.text_app_log_collect_manager));
            dataList.add(mutiItemViewBean);
        }

        /*
          dpu联机
         */
        if (!GDApplication.isMAXLite) {
            // When isMAXLite is false, DPU link and AIT device are added here, and backup/restore
            // is added later. When it is true, only the screenshot manager is added, so exactly
            // one of backup/restore and screenshot manager appears.
            mutiItemViewBean = new MutiItemViewBean();
            mutiItemViewBean.itemId = 4;
            mutiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(R.string.text_dpu_link_manager));
            dataList.add(mutiItemViewBean);

            /*
              AIT设备
             */
            mutiItemViewBean = new MutiItemViewBean();
            mutiItemViewBean.itemId = 40;
            mutiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(R.string.mine_ait_equipment));
            dataList.add(mutiItemViewBean);
        }

        if (GDApplication.isMotorSettingEnable) {
            /*
              摩托车诊断
             */
            mutiItemViewBean = new MutiItemViewBean();
            mutiItemViewBean.itemId = 67;
            mutiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(R.string.motor_setting_title));
            dataList.add(mutiItemViewBean);
        }

        /*
          我的订单
         */
        if (hasPaidOrder) {
            // Order list and card status test the same flag separately, so both appear or neither
            // does.
            mutiItemViewBean = new MutiItemViewBean();
            mutiItemViewBean.itemId = 8;
            mutiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(R.string.mine_my_order));
            dataList.add(mutiItemViewBean);
        }

        /*
          卡状态
         */
        if (hasPaidOrder) {
            mutiItemViewBean = new MutiItemViewBean();
            mutiItemViewBean.itemId = 9;
            mutiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(R.string.mine_card_status));
            dataList.add(mutiItemViewBean);
        }

        /*
          在线客服
         */
        if (onlineServiceEnable) {
            mutiItemViewBean = new MutiItemViewBean();
            mutiItemViewBean.itemId = 13;
            mutiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(R.string.mine_customer_service_title));
            dataList.add(mutiItemViewBean);
        }

        /*
          主题色
         */
        mutiItemViewBean = new MutiItemViewBean();
        // Theme color, print settings, print info, ShopBoss, favorites and hide/remove software
        // are added unconditionally, in this order.
        mutiItemViewBean.itemId = 25;
        mutiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(R.string.color_theme));
        dataList.add(mutiItemViewBean);

        /*
          打印设置
         */
        mutiItemViewBean = new MutiItemViewBean();
        mutiItemViewBean.itemId = 18;
        mutiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(R.string.print_launch_set));
        dataList.add(mutiItemViewBean);
        /*
          打印信息
         */
        mutiItemViewBean = new MutiItemViewBean();
        mutiItemViewBean.itemId = 17;
        mutiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(R.string.setting_printinfo_txt));
        dataList.add(mutiItemViewBean);

        /*ShopBoss*/
        mutiItemViewBean = new MutiItemViewBean();
        // This entry gets no title, only a theme drawable attribute.
        mutiItemViewBean.itemId = 68;
        mutiItemViewBean.setDrawableAttrValue(R.attr.selector_shopboss);
        dataList.add(mutiItemViewBean);

        /*
          收藏夹
         */
        mutiItemViewBean = new MutiItemViewBean();
        mutiItemViewBean.itemId = 27;
        mutiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(R.string.favorites));
        dataList.add(mutiItemViewBean);

        /*
          隐藏或移除软件
         */
        mutiItemViewBean = new MutiItemViewBean();
        mutiItemViewBean.itemId = 14;
        mutiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(R.string.matco_hide_or_remove_software));
        dataList.add(mutiItemViewBean);

        /*
          备份与恢复
         */
        if (!GDApplication.isMAXLite) {
            mutiItemViewBean = new MutiItemViewBean();
            mutiItemViewBean.itemId = 32;
            mutiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(R.string.backup_restore));
            dataList.add(mutiItemViewBean);
        }
        /*
          截屏管理器
        */
        if (GDApplication.isMAXLite) {
            mutiItemViewBean = new MutiItemViewBean();
            mutiItemViewBean.itemId = 48;
            mutiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(R.string.screen_shot));
            dataList.add(mutiItemViewBean);
        }
        /*
          在线授权
         */
        boolean frpMileageEnable = OnlineCertManager.isOnlineCertEnabled();
        if (frpMileageEnable) {
            mutiItemViewBean = new MutiItemViewBean();
            mutiItemViewBean.itemId = 98;
            mutiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(R.string.cert_manager));
            dataList.add(mutiItemViewBean);
        }
        /*
          登入|退出登录
         */
        if (!GDApplication.isLoginHide) {
            // The label is chosen from the login state at build time, so the list must be rebuilt
            // after logging in or out for it to change.
            int textId = LoginHelper.isLoggedIn(GDApplication.appContext) ? R.string.exit_login : R.string.login_right;
            mutiItemViewBean = new MutiItemViewBean();
            mutiItemViewBean.itemId = 81;
            mutiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(textId));
            dataList.add(mutiItemViewBean);
        }

        return dataList;
    }

    /**
     * Returns three fixed entries: version information, check for updates, and disclaimer. Each
     * gets a drawable attribute, which is replaced by -1 whenever GDApplication.isTintIcons is
     * true.
     */
    public List getAboutItems() {
        List<MutiItemViewBean> dataList = new ArrayList<>();
        View anchorView = NetworkUtils.anchorView;
        boolean tintIcons = GDApplication.isTintIcons;
        /*
          版本信息
         */
        MutiItemViewBean mutiItemViewBean = new MutiItemViewBean();
        mutiItemViewBean.itemId = 29;
        mutiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(R.string.version_imformation));
        mutiItemViewBean.setDrawableAttrValue(R.attr.selector_version_matco);
        // Overwrites the attribute set just above with -1; the same pattern repeats for each About
        // entry.
        if (tintIcons) {
            mutiItemViewBean.setDrawableAttrValue(-1);
        }
        dataList.add(mutiItemViewBean);

        /*
          检查更新
         */
        mutiItemViewBean = new MutiItemViewBean();
        mutiItemViewBean.itemId = 86;
        mutiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(R.string.check_updated));
        mutiItemViewBean.setDrawableAttrValue(R.attr.selector_updated_matco);
        if (tintIcons) {
            mutiItemViewBean.setDrawableAttrValue(-1);
        }
        dataList.add(mutiItemViewBean);

        /*
          免责声明
         */
        mutiItemViewBean = new MutiItemViewBean();
        mutiItemViewBean.itemId = 30;
        mutiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(R.string.statement_title_txt));
        mutiItemViewBean.setDrawableAttrValue(R.attr.selector_disclailer_matco);
        if (tintIcons) {
            mutiItemViewBean.setDrawableAttrValue(-1);
        }
        dataList.add(mutiItemViewBean);
        return dataList;
    }
}
