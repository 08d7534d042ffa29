/*
 * Shows a grid of ADAS guide entries chosen by the "model" string in the fragment's bundle: PDF
 * documents, web videos, or a nested submenu. onActivityCreated builds the title and the item list
 * once and hands the list to the adapter, and onItemClick and speechCMD both read that same
 * itemList by position. A type-3 item pushes a new instance of this fragment with the item's menu
 * key as its "model", so one class serves every menu level. The column count follows orientation,
 * and is set on resume and on each configuration change.
 */
package ui.adas2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.utils.AdasManager;
import com.renvenix.x431pro.utils.DeviceUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import adapter.AdasGuideAdapter;
import app.adas.AdasDataModel;
import app.speech.AiuiUtil;
import app.locale.LocaleUtils;
import diag.menu.DiagSpeechCmdResult;
import com.renvenix.x431pro.utils.StringUtils;

/**
 * ADAS二级页面
 *
 */
public class AdasGuideListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /** 菜单集合列表 */
    public ArrayList itemList;
    /** adas帮助类管理类 */
    public AdasManager guideHelper;
    /** gridview控件 */
    public GridView gridView;
    /**
     * Performs initialization of fragment views and adapter
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        guideHelper = new AdasManager(mContext);
        // 获取字符串标识,用于区分页面
        String model = getBundle().getString("model");
        String title = "";

        // The title tests use contains while the list below uses equals, so
        // "adas_operate_guide_pro_plus" gets the operate-guide title here but its own three-item
        // list below.
        if (model.contains("ADAS_Description_")) {
            title = mContext.getString(R.string.adas_description);
        } else if (model.contains("ADAS_User_Manual_")) {
            title = mContext.getString(R.string.adas_instruction);
        } else if (model.contains("ADAS_Operate_Guide_") || "adas_operate_guide_pro_plus".equals(model)) {
            title = mContext.getString(DeviceUtils.useRedGuideTitle(mContext)
                    ? R.string.adas_operate_guide_red : R.string.adas_operate_guide);
        } else if (model.contains("adas_vedios")) {
            title = mContext.getString(R.string.adas_vedios);
        }
        setTitle(GDApplication.isUpperCaseTitle ? title.toUpperCase() : title);
        gridView = (GridView) mContentView.findViewById(R.id.gridview_adas);
        // 按页面标识生成菜单列表
        ArrayList list = new ArrayList<>();
        String proText = guideHelper.context.getString(R.string.adas_pro);
        String mobileText = guideHelper.context.getString(R.string.adas_mobile);
        String proPlusText = guideHelper.context.getString(R.string.adas_pro_plus);
        String threeInOneText = guideHelper.context.getString(R.string.adas_3_in_1);
        String mobilePlusText = guideHelper.context.getString(R.string.adas_mobile_plus);
        // Type 1 entries open a PDF by name, type 2 entries open a web page, and type 3 entries
        // open another level of this menu (see onItemClick).
        if ("adas_operate_guide_pro_plus".equals(model)) {
            list.add(new AdasDataModel().type(1).showText(guideHelper.context.getString(R.string.front_camera))
                    .pdfNameFormat("adas_operate_guide_pro_plus_camera"));
            list.add(new AdasDataModel().type(1).showText(guideHelper.context.getString(R.string.side_radar))
                    .pdfNameFormat("adas_operate_guide_pro_plus_side_radar"));
            list.add(new AdasDataModel().type(1).showText(guideHelper.context.getString(R.string.central_radar))
                    .pdfNameFormat("adas_operate_guide_pro_plus_central_radar"));
        } else if ("ADAS_Operate_Guide_".equals(model)) {
            list.add(new AdasDataModel().type(1).showText(proText).pdfNameFormat("ADAS_Operate_Guide_"));
            list.add(new AdasDataModel().type(1).showText(mobileText).pdfNameFormat("ADAS_Operate_Guide_mobile_"));
            // 德国、意大利的指定机型进入下一级菜单
            if ((GDApplication.isBlackStyleEdition || DeviceUtils.isProPlusModel() || DeviceUtils.isProPlusPadModel()
                    || DeviceUtils.isBlackStyleDevice(guideHelper.context)
                    || DeviceUtils.isProductIn("EU10_PRO3_APP", "EU13_PAD_APP"))
                    && ("DE".equalsIgnoreCase(LocaleUtils.getCountryCode())
                    || "IT".equalsIgnoreCase(LocaleUtils.getCountryCode()))) {
                // Clicking this reopens the fragment with model "adas_operate_guide_pro_plus",
                // which matches the first branch above and lists front camera, side radar and
                // central radar.
                list.add(new AdasDataModel().type(3).showText(proPlusText).menu("adas_operate_guide_pro_plus"));
            } else {
                list.add(new AdasDataModel().type(1).showText(proPlusText).pdfNameFormat("ADAS_Operate_Guide_pro_plus_"));
            }
        } else if ("ADAS_Description_".equals(model)) {
            list.add(new AdasDataModel().type(1).showText(proText).pdfNameFormat("ADAS_Description_"));
            list.add(new AdasDataModel().type(1).showText(mobileText).pdfNameFormat("ADAS_Description_mobile_"));
        } else if ("ADAS_User_Manual_".equals(model)) {
            list.add(new AdasDataModel().type(1).showText(proText).pdfNameFormat("ADAS_User_Manual_"));
            list.add(new AdasDataModel().type(1).showText(mobileText).pdfNameFormat("ADAS_User_Manual_mobile_"));
            list.add(new AdasDataModel().type(1).showText(proPlusText).pdfNameFormat("ADAS_User_Manual_pro_plus_"));
            // The 3-in-1 and Mobile Plus manuals are added only when neither the device nor the
            // edition is the basic ADAS variant, so the list has three or five entries.
            if (!DeviceUtils.isAdasBasicDevice() && !GDApplication.isAdasBasicEdition) {
                list.add(new AdasDataModel().type(1).showText(threeInOneText).pdfNameFormat("ADAS_User_Manual_3_in_1_"));
                list.add(new AdasDataModel().type(1).showText(mobilePlusText).pdfNameFormat("ADAS_User_Manual_mobile_plus"));
            }
        } else {
            // 视频列表
            list.add(new AdasDataModel().type(2)
                    .showText(guideHelper.context.getString(R.string.adas_vedio_audi_front_camera_a6l))
                    .url(NetworkUtils.urlConfig.getUrl("adas_vedio_audi_front_camera_a6l",
                    "https://www.youtube.com/watch?v=VgsDQkdbeZA")));
            list.add(new AdasDataModel().type(2)
                    .showText(guideHelper.context.getString(R.string.adas_vedio_audi_lane_departure_q5))
                    .url(NetworkUtils.urlConfig.getUrl("adas_vedio_audi_lane_departure_q5",
                    "https://www.youtube.com/watch?v=dAyUtVyv9wE")));
            list.add(new AdasDataModel().type(2)
                    .showText(guideHelper.context.getString(R.string.adas_vedio_audi_front_camera_honda_civic))
                    .url(NetworkUtils.urlConfig.getUrl("adas_vedio_audi_front_camera_honda_civic",
                    "https://www.youtube.com/watch?v=cLw4sWgzZ4k")));
            list.add(new AdasDataModel().type(2)
                    .showText(guideHelper.context.getString(R.string.adas_vedio_audi_front_camera_mobile))
                    .url(NetworkUtils.urlConfig.getUrl("adas_vedio_audi_front_camera_mobile",
                    "https://www.youtube.com/watch?v=OZRafIMgBHw")));
            list.add(new AdasDataModel().type(2)
                    .showText(guideHelper.context.getString(R.string.adas_vedio_audi_front_camera_mercedes_benz_e260l))
                    .url(NetworkUtils.urlConfig.getUrl("adas_vedio_audi_front_camera_mercedes_benz_e260l",
                    "https://www.youtube.com/watch?v=Epf4H2cV0_Q")));
            list.add(new AdasDataModel().type(2)
                    .showText(guideHelper.context.getString(R.string.adas_vedio_mobile_brief_intro))
                    .url(NetworkUtils.urlConfig.getUrl("adas_vedio_mobile_brief_intro",
                    "https://www.youtube.com/watch?v=oc-ETUSC1p0")));
            list.add(new AdasDataModel().type(2)
                    .showText(guideHelper.context.getString(R.string.adas_vedio_audi_front_camera_toyota_corolla))
                    .url(NetworkUtils.urlConfig.getUrl("adas_vedio_audi_front_camera_toyota_corolla",
                    "https://www.youtube.com/watch?v=nM1-QjXZ3hM")));
            list.add(new AdasDataModel().type(2)
                    .showText(guideHelper.context.getString(R.string.adas_vedio_guidelines_for_equipment_placement))
                    .url(NetworkUtils.urlConfig.getUrl("adas_vedio_guidelines_for_equipment_placement",
                    "https://www.youtube.com/watch?v=yM7vfRtVDHk")));
        }
        // Kept in the field so onItemClick and speechCMD can map a grid position back to its
        // model.
        itemList = list;
        AdasGuideAdapter adasGuideAdapter = new AdasGuideAdapter(mContext, itemList);
        gridView.setAdapter(adasGuideAdapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public final View onCreateFragmentView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_adas_secondary_page, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position comes from the adapter built on itemList, so the cast and lookup stay in
        // range while the two share the list.
        AdasDataModel adasDataModel = (AdasDataModel) itemList.get(position);

        // When item clicks are disabled the click is still recorded by the tracker but nothing
        // opens.
        if (DeviceUtils.isItemClickDisabled()) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        switch (adasDataModel.getType()) {

            case 1:
                // 打开PDF文档
                guideHelper.openAdasDocument(getActivity(), adasDataModel.getFileNameFormat());
                break;

            case 2:
                // 打开网页
                NormalWebActivity.startWebActivity(
                        getActivity(), adasDataModel.getUrl(), adasDataModel.getShowText());
                break;

            case 3:
                // 进入下一级菜单
                Bundle bundle = new Bundle();
                bundle.putString("model", adasDataModel.getMenu());
                BaseFragment baseFragment = new AdasGuideListFragment();
                baseFragment.setBundle(bundle);
                FragmentManager fm = getParentFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.layout_fragment_contanier, baseFragment, null);
                transaction.addToBackStack(adasDataModel.getMenu());
                transaction.commit();
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape shows two columns and portrait one.
        if (StringUtils.isLandscape(mContext)) {
            gridView.setNumColumns(2);
        } else {
            gridView.setNumColumns(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the column choice here because onConfigurationChanged only fires on a change, so
        // the first display and a return to this page also need the count set.
        if (StringUtils.isLandscape(mContext)) {
            gridView.setNumColumns(2);
        } else {
            gridView.setNumColumns(1);
        }
    }

    @Override
    public final DiagSpeechCmdResult speechCMD(String cmd) {
        DiagSpeechCmdResult diagSpeechCmdResult = new DiagSpeechCmdResult();
        // Result 0 means the command was handled; on no match, or before the list exists, the
        // command goes to the base class.
        if (itemList != null) {
            // 先查找绝对匹配
            for (int i = 0; i < itemList.size(); i++) {
                AdasDataModel item = (AdasDataModel) itemList.get(i);
                if (AiuiUtil.isEqualNormalized(item.getShowText(), cmd)) {
                    // performItemClick goes through onItemClick, so a spoken match behaves like a
                    // tap, including the disabled-click check.
                    gridView.performItemClick(gridView, i, i);
                    diagSpeechCmdResult.setResult(0);
                    return diagSpeechCmdResult;
                }
            }
            // 如果找不到绝对匹配,再查找一次进行相似度匹配
            for (int i = 0; i < itemList.size(); i++) {
                AdasDataModel item = (AdasDataModel) itemList.get(i);
                if (AiuiUtil.isSimilar(item.getShowText(), cmd)) {
                    gridView.performItemClick(gridView, i, i);
                    diagSpeechCmdResult.setResult(0);
                    return diagSpeechCmdResult;
                }
            }
        }
        return super.speechCMD(cmd);
    }
}
