/*
 * Binds software-menu beans into item_public_menu_car cells. Each cell gets the software name and
 * type text, a picture from a local drawable, URL or icon file, and a download-button state taken
 * from the installed package database. The car icon is dimmed unless the package is installed.
 * vinMode and the demo-serial flag are fixed at construction, while carLogoMode is a public field;
 * together they choose what convert adds. In carLogoMode the type text is replaced by a
 * classification from the car logo table. Click listeners receive this adapter together with the
 * bound item.
 */
package com.renvenix.x431pro.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId;
import com.renvenix.x431pro.utils.SerialUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.db.CarLogoDao;
import com.renvenix.x431pro.utils.ResourceUtils;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.VelreVoHelper;
import com.renvenix.x431pro.utils.StringUtils;

import common.ActivityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.diagnose.menu.VelreVoClickListener;
import app.diagnose.menu.SoftwareDescClickListener;

import org.greenrobot.greendao.AbstractDao;

import imageloader.ImageLoader2;
import imageloader.ImageRequestBuilder;

import app.bean.CarLogoBean;

import diag.db.DatabaseManager;

import app.util2.CoreUtils;

import app.device2.AppConfig;

import prefs.PreferenceStore;

import app.rentebex.SoftDatabase;

/**
 * Car/software menu cell; each bound item must be a VelreVoListBean.
 */
public class PublicCarMenuAdapter extends BaseQuickAdapter {
    public Context context;
    /**
     * Kept here because the superclass constructor receives only the layout, not the data list.
     */
    public List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean> dataList;
    /**
     * carLogoMode is not set in this class. While it is true, convert hides the picture and fills
     * the type text from the car logo table.
     */
    public boolean carLogoMode, demoSerial;
    public String serialNo;
    public final boolean vinMode;

    public PublicCarMenuAdapter(List data, Context context, boolean vinMode) {
        super(R.layout.item_public_menu_car);
        // Resets the stored matco_icon_size preference to 0 each time an adapter is built.
        PreferenceStore.getInstance(context).putInt("matco_icon_size", 0);
        this.context = context;
        dataList = data;
        this.vinMode = vinMode;
        // Read once from the serial saved in preferences, so a later serial change needs a new
        // adapter.
        demoSerial = SerialUtils.isDemoSerial(PreferenceStore.getInstance(context).getString("serialNo"));
    }

    @Override
    public final void convert(BaseViewHolder helper, Object item1) {
        QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean item = (QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean) item1;
        TextView nameTxt = helper.getView(R.id.europro_car_name_en);

        // Only names containing a line break may wrap. The flag is set both ways because cells are
        // reused.
        if (item.getSoftName().contains("\n")) {
            nameTxt.setSingleLine(false);
        } else {
            nameTxt.setSingleLine(true);
        }
        String enableFavorites = GDApplication.enableFavorites;
        nameTxt.setText(item.getSoftName());
        String carType = item.getCarType();
        // An empty car type clears the text, so a recycled cell keeps no earlier value. In
        // carLogoMode this text is overwritten further down.
        helper.setText(R.id.by_type, ActivityUtils.isEmpty(carType) ? "" : carType);
        helper.setTypeface(R.id.europro_car_name_en, GDApplication.customTypeface);

        ImageView imagView = helper.getView(R.id.iv_car);

        // The picture shows only when a URL exists and carLogoMode is off. Customized builds use a
        // drawable named by the lowercased id, falling back to resetdefault. RESETMSVIN uses its
        // own drawable. Every other item loads the URL.
        if (!ActivityUtils.isEmpty(item.getPicUrl()) && !carLogoMode) {
            if (AppUtils.isCustomizedDevice(context) || AppUtils.isCustomizedProduct() || AppUtils.isCustomizedEdition() || GDApplication.isEuropro5) {
                ImageRequestBuilder imgRequest = ImageLoader2.with(context).loadResource(ResourceUtils.getDrawableIdWithFallback(context, item.getRenteBexId().toLowerCase(), "resetdefault"));
                imgRequest.prepare();
                imgRequest.into(imagView);
            } else {
                if (item.getRenteBexId().equals("RESETMSVIN")) {
                    ImageRequestBuilder imgRequest2 = ImageLoader2.with(context).loadResource(ResourceUtils.getDrawableIdWithFallback(context, item.getRenteBexId().toLowerCase(), "resetmsvin"));
                    imgRequest2.prepare();
                    imgRequest2.into(imagView);
                } else {
                    ImageRequestBuilder builder = ImageLoader2.with(context).load(item.getPicUrl());
                    // Placeholder and error images are both read from iconDir/<renteBexId>.png
                    // through loadIcon, which reads the file once per call.
                    builder.placeholderDrawable = loadIcon(context, item.getRenteBexId());
                    builder.errorDrawable = loadIcon(context, item.getRenteBexId());
                    builder.prepare();
                    builder.into(imagView);
                }
            }
            imagView.setVisibility(View.VISIBLE);
            // Must follow the visibility change above, because updateSuffixVisibility reads the
            // ImageView's visibility.
            updateSuffixVisibility(helper, item, imagView);
        } else {
            imagView.setVisibility(View.GONE);
        }
        helper.setOnClickListener(R.id.im_download, new VelreVoClickListener(this, item));

        String parentRenteBexId = item.getParentPackageId();
        // The info icon's visibility is toggled for the EOBDEVI and OBFCM parent packages only.
        // Every other package gets the opposite setting.
        if ("EOBDEVI".equals(parentRenteBexId) || "OBFCM".equals(parentRenteBexId)) {
            helper.setGone(R.id.iv_soft_info, true);
        } else {
            helper.setGone(R.id.iv_soft_info, false);
        }

        helper.setOnClickListener(R.id.iv_soft_info, new SoftwareDescClickListener(this, item));

        updateDownloadIcon(helper, item);
        // These package types always show at full opacity; any other package is dimmed to 0.5
        // unless installed for its own serial, or this device's when it has none.
        if ("Custom_Web".equals(parentRenteBexId) || "RESETMSVIN".equals(parentRenteBexId) || "EOBDEVI".equals(parentRenteBexId) || "OBFCM".equals(parentRenteBexId)
                || SoftDatabase.getInstance(context).hasPackage(StringUtils.isEmpty(item.getSerialNum()) ? AppUtils.getSerial(context) : item.getSerialNum(), item.getParentPackageId())) {
            // The installed check uses the item's serial, or the device serial when the item has
            // none.
            helper.setAlpha(R.id.caricon, 1.0f);
        } else {
            // 未安装的软件置灰
            helper.setAlpha(R.id.caricon, 0.5f);
        }
        // The background is set on every bind, whatever the alpha chosen above.
        helper.setBackgroundRes(R.id.caricon, R.drawable.select_car_icon_bg);
        //处理的每个需要显示vin车型的图标
        if (vinMode) {
            // setCompoundDrawables uses the drawable's bounds as given, so they are set to its
            // minimum width and height first.
            Drawable drawable = context.getResources().getDrawable(R.drawable.vin_icon);
            int isBinded = AppUtils.getVinFlag(item.getRenteBexId());
            updateSuffixVisibility(helper, item, imagView);
            if (isBinded == 2) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                nameTxt.setCompoundDrawables(drawable, null, null, null);
                nameTxt.setCompoundDrawablePadding(20);
            } else {
                // Cleared for other flags so that a reused cell does not keep the VIN icon.
                nameTxt.setCompoundDrawables(null, null, null, null);
            }
        }
        Log.e("msp", "item:" + item);
        // Demo serials replace the picture with a drawable named <lowercased id>_icon_dr.
        // getIdentifier returns 0 when that name is missing, and the picture is then hidden.
        if (demoSerial && !TextUtils.isEmpty(item.getRenteBexId())) {
            int softIconId = context.getResources().getIdentifier(item.getRenteBexId().toLowerCase(Locale.ENGLISH) + "_icon_dr", "drawable", context.getPackageName());
            if (softIconId > 0) {
                imagView.setImageResource(softIconId);
                imagView.setVisibility(View.VISIBLE);
            } else {
                imagView.setVisibility(View.GONE);
            }
        }

        if (carLogoMode) {
            String parentPkg = item.getParentPackageId();
            LinkedList<String> logList = VelreVoHelper.logList;
            //车标版本：根据parentPkg查询对应的分类字段
            AbstractDao abstractDao = DatabaseManager.getInstance(GDApplication.appContext).daoSession.carLogoDao;
            // requireNonNull throws NullPointerException if the session has no car logo DAO.
            Objects.requireNonNull(abstractDao);
            List<CarLogoBean> searchResult = new ArrayList<>();
            try {
                // A failed query is logged and leaves the empty list, so the type text ends up
                // empty.
                searchResult = abstractDao.queryBuilder().where(CarLogoDao.Properties.renteBexId.eq(parentPkg)).list();
            } catch (Exception e) {
                CoreUtils.logErrorTag("cycode", e);
            }
            String ClassificStr = "";
            if (null != searchResult && !searchResult.isEmpty()) {
                // Only the first matching row is used. A Chinese locale picks classificCn, and
                // every other locale picks classificEn.
                CarLogoBean carLogoBean = searchResult.get(0);
                if (AppUtils.isChineseLocale()) {
                    ClassificStr = carLogoBean.classificCn;
                } else {
                    ClassificStr = carLogoBean.classificEn;
                }
            }
            helper.setText(R.id.by_type, !ActivityUtils.isEmpty(ClassificStr) ? ClassificStr : "");
            // Recomputed last so the suffix views reflect the picture hidden in carLogoMode.
            updateSuffixVisibility(helper, item, imagView);
        }
    }


    /**
     * 下载按钮显示区分
     */
    public final void updateDownloadIcon(BaseViewHolder helper, final QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean softItem) {
        String customType = softItem.getCustomType();
        String parentRenteBexId = softItem.getParentPackageId();
        // Visibility is decided first. Custom_Web and RESETMSVIN are matched on the custom type
        // here, while EOBDEVI and OBFCM are matched on the parent package.
        if ("Custom_Web".equals(customType) || "RESETMSVIN".equals(customType) || "EOBDEVI".equals(parentRenteBexId) ||
                "OBFCM".equals(parentRenteBexId)) {
            helper.setGone(R.id.im_download, false);
        } else {
            helper.setGone(R.id.im_download, true);
        }

        // A null or 1 status shows the mall icon before the database is consulted. Otherwise a
        // package not installed for the chosen serial shows the download icon.
        if (ActivityUtils.isNull(softItem.getSoftStatus()) || softItem.getSoftStatus() == 1) {
            helper.setImageDrawable(R.id.im_download, context.getResources().getDrawable(R.drawable.icon_car_mall));
        } else if (!SoftDatabase.getInstance(context).hasPackage(StringUtils.isEmpty(softItem.getSerialNum()) ? AppUtils.getSerial(context) : softItem.getSerialNum(), softItem.getParentPackageId())) {
            // 下载
            helper.setImageDrawable(R.id.im_download, context.getResources().getDrawable(R.drawable.icon_car_download));
        } else {
            // versions[0] is the installed version for the item's serial, or the device serial
            // when the item has none. It is compared with the version offered.
            String[] versions = SoftDatabase.getInstance(context).getVersions(StringUtils.isEmpty(softItem.getSerialNum()) ? AppUtils.getSerial(context) : softItem.getSerialNum(),
                    softItem.getParentPackageId());
            // Example: installed 1.2 and offered 1.10 gives -1, so the update icon shows. Equal or
            // newer installs fall through to the status 2 (expire) check, and otherwise the button
            // is toggled off.
            if (compareVersion(versions[0], softItem.getVersionNo()) == -1) {
                //有新版本更新
                helper.setImageDrawable(R.id.im_download, context.getResources().getDrawable(R.drawable.icon_car_update));
            } else if (softItem.getSoftStatus() == 2) {
                helper.setImageDrawable(R.id.im_download, context.getResources().getDrawable(R.drawable.icon_car_expire));
            } else {
                helper.setGone(R.id.im_download, false);
            }

        }
    }

    /**
     * Compares dotted numeric versions part by part, ignoring one leading v or V and treating
     * missing parts as 0. Example: "V2.1" vs "2.1.0" gives 0, and "1.9" vs "1.10" compares 9 with
     * 10 and returns -1. If either argument is empty the result is 0, and a non-numeric part makes
     * Integer.parseInt throw NumberFormatException.
     */
    public static int compareVersion(String v1, String v2) {
        if (ActivityUtils.isEmpty(v1) || ActivityUtils.isEmpty(v2)) {
            return 0;
        }
        v1 = v1.replaceFirst("^[vV]", "");
        v2 = v2.replaceFirst("^[vV]", "");
        String[] arr1 = v1.split("\\.");
        String[] arr2 = v2.split("\\.");
        int maxLen = Math.max(arr1.length, arr2.length);
        for (int i = 0; i < maxLen; i++) {
            int number1 = i < arr1.length ? Integer.parseInt(arr1[i]) : 0;
            int number2 = i < arr2.length ? Integer.parseInt(arr2[i]) : 0;
            if (number1 != number2) {
                return Integer.compare(number1, number2);
            }
        }
        return 0;
    }

    /**
     * 更新后缀显示状态
     */
    public final void updateSuffixVisibility(BaseViewHolder helper, QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean item, ImageView imagView) {
        String enableFavorites = GDApplication.enableFavorites;
        // 判断是否显示后缀
        boolean shouldHideSuffix =
                AppUtils.getVinFlag(item.getRenteBexId()) == 2 ||  // VIN标识符检查
                        imagView.getVisibility() == View.VISIBLE ||          // 图片可见性
                        demoSerial ||                                        // 演示序列
                        item.getSuffixShow() != 1;                          // 后缀显示标志

        // 统一设置可见性
        helper.setVisible(R.id.diagnostic_for, shouldHideSuffix ? false : true);
        helper.setVisible(R.id.by_launch,shouldHideSuffix ? false : true);
    }

    /**
     * Builds the path iconDir + name + ".png" and passes its absolute form to
     * NetworkUtils.loadDrawable.
     */
    public final Drawable loadIcon(Context activity, String path) {
        return NetworkUtils.loadDrawable(activity, new File(android.os.TokenNameMapper.appendThree(new StringBuilder(), AppConfig.iconDir,
                path, ".png")).getAbsolutePath());
    }

}
