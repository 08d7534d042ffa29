/*
 * Builds the ordered list of entries for the personal menu, each a MutiItemViewBean with a numeric
 * itemId, a title read from the application-wide resources and a drawable selector. The list is
 * built anew on each call, so its order is simply the order of the add calls below.
 */
package app.menu;

import android.content.Context;

import app.model3.MutiItemViewBean;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MineMenuProvider extends app.base.BaseMenuProvider {


    /**
     * Returns a fresh list with seven entries, or six when AppUtils.isEuropeRegion() is true. The
     * context argument is not read; every title is resolved through GDApplication.appContext
     * instead.
     */
    @Override
    public List<MutiItemViewBean> getMenuItems(Context context) {
        List<MutiItemViewBean> dataList = new ArrayList<>();
        /*
          连接器
         */
        MutiItemViewBean mutiItemViewBean = new MutiItemViewBean();
        // itemId is the only field set here that tells entries apart apart from title and icon.
        // The same id 53 is used for the connector entry in SettingsMenuProvider.
        mutiItemViewBean.itemId = 53;
        mutiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(R.string.mine_connector_title));
        mutiItemViewBean.setDrawableResId(R.drawable.selector_connector_pad9);
        dataList.add(mutiItemViewBean);
        /*
          我的报告
         */
        mutiItemViewBean = new MutiItemViewBean();
        mutiItemViewBean.itemId = 1;
        mutiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(R.string.mine_myreport_title));
        mutiItemViewBean.setDrawableResId(R.drawable.selector_report_pad9);
        dataList.add(mutiItemViewBean);
        /*
          个人信息
         */
        mutiItemViewBean = new MutiItemViewBean();
        mutiItemViewBean.itemId = 10;
        mutiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(R.string.mine_info_title));
        mutiItemViewBean.setDrawableResId(R.drawable.selector_mineinfo_pad9);
        dataList.add(mutiItemViewBean);
        /*
          设置
         */
        mutiItemViewBean = new MutiItemViewBean();
        mutiItemViewBean.itemId = 12;
        mutiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(R.string.action_settings));
        mutiItemViewBean.setDrawableResId(R.drawable.selector_setting_pad9);
        dataList.add(mutiItemViewBean);

        /*
          关于
         */
        mutiItemViewBean = new MutiItemViewBean();
        mutiItemViewBean.itemId = 20;
        mutiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(R.string.setting_about_txt));
        mutiItemViewBean.setDrawableResId(R.drawable.selector_about_pad9);
        dataList.add(mutiItemViewBean);

        /*
          卡状态
         */
        if (!AppUtils.isEuropeRegion()) {
            // Reached only outside the Europe region. There the card-status entry sits between
            // About and Clear cache; inside that region About is followed directly by Clear cache.
            mutiItemViewBean = new MutiItemViewBean();
            mutiItemViewBean.itemId = 9;
            mutiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(R.string.mine_card_status));
            mutiItemViewBean.setDrawableResId(R.drawable.selector_carstate_pad9);
            dataList.add(mutiItemViewBean);
        }

        /*
          清空缓存
         */
        mutiItemViewBean = new MutiItemViewBean();
        // Added after the region check, so Clear cache is always last: seventh entry outside
        // Europe, sixth inside.
        mutiItemViewBean.itemId = 82;
        mutiItemViewBean.setTitle(GDApplication.appContext.getResources().getString(R.string.clear_cache));
        mutiItemViewBean.setDrawableResId(R.drawable.selector_clearcache_pad9);
        dataList.add(mutiItemViewBean);
        return dataList;
    }
}
