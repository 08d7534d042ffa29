/*
 * Builds the home tool grid and launches the tool behind a tapped tile. Each resume clears the
 * previous rows, picks tiles by which companion packages the install check reports, pads them into
 * two rows of six, and adds both rows plus an empty bottom row to the activity's container. The
 * adas, tpms_text and maxflight tiles always appear, and the other tiles depend on install flags.
 * Every tile click goes to handleToolClick, which chooses the action by comparing the tile's title
 * text with string resources. onActivityCreated must run before onResume, because it creates the
 * shared item list.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.ADAS.AdasActivityNew;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.maxflight.HistoryDataActivity;
import com.renvenix.x431pro.module.tool.model.ToolBaseDataInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.HomePageItem;
import com.renvenix.x431pro.widget.HomePageItems;

import dialog.AlertDialogHelper;
import app.dialog.BaseDialog;
import app.dialog.MessageDialog;
import prefs.PreferenceStore;
import app.tools.ToolLauncher;
import app.bean.CarIcon;
import diag.db.DatabaseManager;
import app.diag.DiagnoseFlowManager;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeToolFragment extends BaseFragment {
    public LinearLayout containerLayout;
    /**
     * Ordered list of the real tiles for the current resume, whose order sets the grid position.
     * It is created once in onActivityCreated and cleared on every resume.
     */
    public ArrayList allItems;
    public LinearLayout leftLayout;
    public LinearLayout rightLayout;
    /**
     * First row: the first six tiles, padded with blank placeholder items to exactly six entries.
     */
    public ArrayList leftItems;
    /**
     * Second row: the tiles after the sixth, padded with blanks to six. It holds only blanks when
     * there are six tiles or fewer.
     */
    public ArrayList rightItems;
    /**
     * Maps a package name to its install flag from the last resume. A missing key counts as not
     * installed.
     */
    public HashMap availabilityMap;
    /**
     * Third row added to the container. This class adds no items to it.
     */
    public LinearLayout bottomLayout;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_page_activity, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The container is found through the activity, so a view with this id must already exist
        // in the activity's hierarchy. Its padding is zeroed so the rows fill it.
        containerLayout = (LinearLayout) getActivity().findViewById(com.renvenix.location.R.id.container);
        containerLayout.setPadding(0, 0, 0, 0);
        // This is the only place the list is created, and onResume clears and refills it.
        allItems = new ArrayList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume rebuilds the whole grid. Old children are removed first, so tiles are not
        // appended a second time to the container or to the previous rows.
        if (containerLayout != null)
            containerLayout.removeAllViews();
        if (leftLayout != null)
            leftLayout.removeAllViews();
        if (rightLayout != null)
            rightLayout.removeAllViews();
        if (bottomLayout != null)
            bottomLayout.removeAllViews();
        // All three rows share one params object with weight 1, so they split the container's
        // space equally.
        ViewGroup.LayoutParams linearParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        leftLayout = new LinearLayout(mContext);
        leftLayout.setLayoutParams(linearParams);
        rightLayout = new LinearLayout(mContext);
        rightLayout.setLayoutParams(linearParams);
        bottomLayout = new LinearLayout(mContext);
        bottomLayout.setLayoutParams(linearParams);
        allItems.clear();
        // The tool array must hold entries for the three keys read below, because each lookup is
        // dereferenced at once.
        SparseArray<ToolBaseDataInfo> tools = ToolLauncher.getInstance().getTools(mContext);
        String oscPkgName = tools.get(2097152).getPkgeName();
        String batteryPkgName = tools.get(8388608).getPkgeName();
        String endoscopePkgName = tools.get(524288).getPkgeName();
        // Returns a map from package name to Boolean for the seven packages. The checks below read
        // it only by key and treat a null value as not installed.
        availabilityMap = (HashMap) AppUtils.checkAppsInstalled(mContext, "com.renvenix.xxoscilloscope", oscPkgName, "com.renvenix.multimeter", batteryPkgName,
                endoscopePkgName, "com.renvenix.bst360", "com.renvenix.scope");

        // Fixed tiles come first, so adas always takes the first slot and tpms_text the second.
        HomePageItem adasItem = new HomePageItem();
        adasItem.initModule((BaseActivity) getActivity());
        adasItem.setIconRes(AppUtils.getAttrResId(mContext, R.attr.mm5_toolbox_adas));
        adasItem.setTitleRes(R.string.adas);
        allItems.add(adasItem);
        HomePageItem tpmsItem = new HomePageItem();
        tpmsItem.initModule((BaseActivity) getActivity());
        tpmsItem.setIconRes(AppUtils.getAttrResId(mContext, R.attr.mm5_toolbox_tpms));
        tpmsItem.setTitleRes(R.string.tpms_text);
        allItems.add(tpmsItem);
        // Optional tile, added only when the endoscope package taken from the tool array is
        // reported installed.
        if (availabilityMap.get(endoscopePkgName) != null && ((Boolean) availabilityMap.get(endoscopePkgName)).booleanValue()) {
            HomePageItem endoscopeItem = new HomePageItem();
            endoscopeItem.initModule((BaseActivity) getActivity());
            endoscopeItem.setIconRes(AppUtils.getAttrResId(mContext, R.attr.mm5_toolbox_endoscopy));
            endoscopeItem.setTitleRes(R.string.tool_item_name_endoscope);
            allItems.add(endoscopeItem);
        }
        // Always added. It lands in the third slot, or the fourth when the endoscope tile was
        // added.
        HomePageItem maxflightItem = new HomePageItem();
        maxflightItem.initModule((BaseActivity) getActivity());
        maxflightItem.setIconRes(AppUtils.getAttrResId(mContext, R.attr.mm5_toolbox_maxdrive));
        maxflightItem.setTitleRes(R.string.maxflight);
        allItems.add(maxflightItem);
        // The battery tile depends on the bst360 entry of the map.
        if (availabilityMap.get("com.renvenix.bst360") != null && ((Boolean) availabilityMap.get("com.renvenix.bst360")).booleanValue()) {
            HomePageItem batteryItem = new HomePageItem();
            batteryItem.initModule((BaseActivity) getActivity());
            batteryItem.setIconRes(AppUtils.getAttrResId(mContext, R.attr.mm5_toolbox_battery));
            batteryItem.setTitleRes(R.string.tool_item_name_maxbattery);
            allItems.add(batteryItem);
        }
        // The oscilloscope tile is keyed on the xxoscilloscope package name.
        if (availabilityMap.get("com.renvenix.xxoscilloscope") != null && ((Boolean) availabilityMap.get("com.renvenix.xxoscilloscope")).booleanValue()) {
            HomePageItem oscItem = new HomePageItem();
            oscItem.initModule((BaseActivity) getActivity());
            oscItem.setIconRes(AppUtils.getAttrResId(mContext, R.attr.mm5_toolbox_osc));
            oscItem.setTitleRes(R.string.osc_name_maxflex);
            allItems.add(oscItem);
        }
        // The four-channel scope tile reuses the oscilloscope icon attribute. Its distinct title
        // is what lets handleToolClick tell the two apart.
        if (availabilityMap.get("com.renvenix.scope") != null && ((Boolean) availabilityMap.get("com.renvenix.scope")).booleanValue()) {
            HomePageItem scopeItem = new HomePageItem();
            scopeItem.initModule((BaseActivity) getActivity());
            scopeItem.setIconRes(AppUtils.getAttrResId(mContext, R.attr.mm5_toolbox_osc));
            scopeItem.setTitleRes(R.string.four_ch_scope);
            allItems.add(scopeItem);
        }
        // The multimeter tile is the last optional tile, so it takes the last real slot whenever
        // it is shown.
        if (availabilityMap.get("com.renvenix.multimeter") != null && ((Boolean) availabilityMap.get("com.renvenix.multimeter")).booleanValue()) {
            HomePageItem multimeterItem = new HomePageItem();
            multimeterItem.initModule((BaseActivity) getActivity());
            multimeterItem.setIconRes(AppUtils.getAttrResId(mContext, R.attr.mm5_toolbox_multimeter));
            multimeterItem.setTitleRes(R.string.multimeter_name_maxflex);
            allItems.add(multimeterItem);
        }

        leftItems = new ArrayList();
        rightItems = new ArrayList();
        // Two rows of six entries each; empty slots are filled with blank placeholder items
        if (allItems.size() <= 6) {
            for (int i = 0; i < 6; i++) {
                if (i < allItems.size()) {
                    leftItems.add(allItems.get(i));
                } else {
                    leftItems.add(new HomePageItem((BaseActivity) getActivity(), true));
                }
                rightItems.add(new HomePageItem((BaseActivity) getActivity(), true));
            }
        } else {
            // At least seven tiles are present here. Row one takes list indexes 0 to 5, and slot i
            // of row two takes index i+6 when it exists. With 8 tiles, row two holds indexes 6 and
            // 7, then four blanks.
            int length = allItems.size() > 6 * 2 ? 6 : 6;
            for (int i = 0; i < length; i++) {
                leftItems.add(allItems.get(i));
                if ((i + 6) < allItems.size()) {
                    rightItems.add(allItems.get(i + 6));
                } else {
                    rightItems.add(new HomePageItem((BaseActivity) getActivity(), true));
                }
            }
        }

        // Both rows use the same handler. The position argument is ignored, so only the tapped
        // view's title text decides the action.
        HomePageItems.addItemsWithFastClickGuard((BaseActivity)getActivity(), leftItems, leftLayout, new HomePageItems.ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                HomeToolFragment.handleToolClick(HomeToolFragment.this, v);
            }
        });
        HomePageItems.addItemsWithFastClickGuard((BaseActivity)getActivity(), rightItems,
                rightLayout, new HomePageItems.ItemClickListener() {
                    @Override
                    public void onItemClick(int position, View v) {
                        HomeToolFragment.handleToolClick(HomeToolFragment.this, v);
                    }
                });

        // The order of these calls sets the row order inside the container: first row, second row,
        // then the empty bottom row.
        containerLayout.addView(leftLayout);
        containerLayout.addView(rightLayout);
        containerLayout.addView(bottomLayout);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void rightTitleClickEvent(int titleBarId, View rightTitleView) {
        // Only title bar 0 reacts. The stored login flag must equal the string "1" to count as
        // logged in, and any other value opens the login screen.
        if (titleBarId == 0) {
            String str = PreferenceStore.getInstance(mContext).getString("login_state", "0");
            if (str == null || !str.equals("1")) {
                Intent intent1 = new Intent(mContext, LoginActivity.class);
                intent1.setFlags(67108864);
                startActivity(intent1);
            }
        }
    }

    // Opens the tool that matches the title text of the clicked item
    public static void handleToolClick(HomeToolFragment fragment, View sv) {
        // The tapped view must contain a TextView with this id. Its text is compared with each
        // localized title in turn, and the first match wins. A tile whose text matches no title
        // does nothing.
        TextView nameTxt = (TextView) sv.findViewById(androidx.room.R.id.text);
        if (android.os.InstallerSourceResolver.textEquals(nameTxt, fragment.getString(R.string.osc_name_maxflex))) {
            // Each tool title maps to one fixed launcher code passed to launchTool.
            ToolLauncher.getInstance().launchTool(fragment.mContext, -1073741824);
        } else if (android.os.InstallerSourceResolver.textEquals(nameTxt, fragment.getString(R.string.multimeter_name_maxflex))) {
            ToolLauncher.getInstance().launchTool(fragment.mContext, 1610612736);
        } else if (android.os.InstallerSourceResolver.textEquals(nameTxt, fragment.getString(R.string.tool_item_name_endoscope))) {
            ToolLauncher.getInstance().launchTool(fragment.mContext, 524288);
        } else if (android.os.InstallerSourceResolver.textEquals(nameTxt, fragment.getString(R.string.tool_item_name_oscillograph))) {
            ToolLauncher.getInstance().launchTool(fragment.mContext, 262144);
        } else if (android.os.InstallerSourceResolver.textEquals(nameTxt, fragment.getString(R.string.four_ch_scope))) {
            ToolLauncher.getInstance().launchTool(fragment.mContext, Integer.MIN_VALUE);
        } else if (android.os.InstallerSourceResolver.textEquals(nameTxt, fragment.getString(R.string.tool_item_name_maxbattery))) {
            ToolLauncher.getInstance().launchTool(fragment.mContext, 50331648);
        } else if (android.os.InstallerSourceResolver.textEquals(nameTxt, fragment.getString(R.string.tool_item_name_ignitionanalysis))) {
            ToolLauncher.getInstance().launchTool(fragment.mContext, 16777216);
        } else if (android.os.InstallerSourceResolver.textEquals(nameTxt, fragment.getString(R.string.tool_item_name_sensor))) {
            ToolLauncher.getInstance().launchTool(fragment.mContext, 2097152);
        } else if (android.os.InstallerSourceResolver.textEquals(nameTxt, fragment.getString(R.string.tool_item_name_multimeter))) {
            ToolLauncher.getInstance().launchTool(fragment.mContext, 4194304);
        } else if (android.os.InstallerSourceResolver.textEquals(nameTxt, fragment.getString(R.string.tool_item_name_battery_detection))) {
            ToolLauncher.getInstance().launchTool(fragment.mContext, 8388608);
        } else if (android.os.InstallerSourceResolver.textEquals(nameTxt, fragment.getString(R.string.maxflight))) {
            // The maxflight and adas titles open activities directly instead of going through the
            // tool launcher.
            AppUtils.openActivity(fragment.getActivity(), HistoryDataActivity.class, null);
        } else if (android.os.InstallerSourceResolver.textEquals(nameTxt, fragment.getString(R.string.adas))) {
            AppUtils.openActivity(fragment.getActivity(), AdasActivityNew.class, null);
        } else if (android.os.InstallerSourceResolver.textEquals(nameTxt, fragment.getString(R.string.tpms_text))) {
            // The TPMS tile is handled here only when neither the main activity flag nor the flow
            // manager reports remote diagnosis. Otherwise control passes to handleRemoteMode with
            // the fragment's main activity.
            if(!MainActivity.isRemoteDiagnosing && !DiagnoseFlowManager.getInstance().isRemoteMode()){
                // Looks up the TPMSRELEARN / RESET car icon for the serial number saved in
                // preferences. Three outcomes follow: found and downloaded, found but not
                // downloaded, or not found.
                CarIcon carIcon2V26 = DatabaseManager.getInstance(fragment.mContext).daoHelper.carIconDao.queryCarIcon(PreferenceStore.getInstance(fragment.mContext).get("carSerialNo"), "TPMSRELEARN", "RESET");
                if (carIcon2V26!=null){
                    if (carIcon2V26.downloaded){
                        // The same bundle is registered with the flow manager and sent as the
                        // select_version extra, so both receive identical car data.
                        Bundle bundle = new Bundle();
                        android.os.TokenNameMapper.putStringPair(bundle, "versionlist", carIcon2V26.versionList, carIcon2V26, "carname");
                        bundle.putString("carname_zh", carIcon2V26.getLocalizedName(fragment.mContext));
                        bundle.putString("softpackageid", carIcon2V26.renteBexId);
                        bundle.putString("serialNum", carIcon2V26.serialNo);
                        bundle.putString("areaId", carIcon2V26.areaId);

                        DiagnoseFlowManager.getInstance().setSelectVersion(bundle);
                        AppUtils.openActivityWithIntent(fragment.getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", bundle));
                        return;
                    }
                    // The icon exists but its software is not downloaded, so a tip names the car
                    // and nothing launches.
                    AlertDialogHelper.showTips(fragment.mContext, R.string.software_not_download, new StringBuilder().append(carIcon2V26.getDisplayName()), fragment.getActivity());
                    return;
                }
                // No icon was found, so a tips dialog opens with UpgradeClickListener on confirm
                // and TrackingClickListener on cancel.
                BaseDialog dialog2 = new MessageDialog(fragment.mContext, fragment.mContext.getString(R.string.common_title_tips), fragment.mContext.getString(R.string.no_caricon_tips), false);
                dialog2.setStyle(2);
                dialog2.setPositiveButton(com.renvenix.location.R.string.confirm, true, new UpgradeClickListener(fragment));
                dialog2.setNegativeButton(fragment.getResources().getString(R.string.btn_canlce), true, new TrackingClickListener());
                dialog2.show();
                return;
            }else{
                DiagnoseFlowManager.getInstance().handleRemoteMode(fragment.mainActivity);
            }

        }
    }
}
