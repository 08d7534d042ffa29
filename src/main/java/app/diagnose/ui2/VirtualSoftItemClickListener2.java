/*
 * Handles a tap on a virtual diagnosis software entry in CarResetFragment. If that package is
 * downloaded for the device serial, it finds the matching CarIcon, builds a launch Bundle and
 * starts diagnosis in one of three ways, chosen by selectModelOne and selectModelTwo. If the
 * package is not downloaded, it shows an upgrade tip instead. Along the way it writes static
 * DiagnoseConstants fields, so those values stay set after the click.
 */
package app.diagnose.ui2;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.module.mine.model.MenuVirtualVelreVo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.RenteBexInfo;
import com.renvenix.x431pro.utils.StorageUtils;

import app.bean.CarIcon;
import app.connect.RemoteSession;
import app.util2.CoreUtils;
import app.diag.DiagnoseFlowManager;
import prefs.PreferenceStore;
import app.socket3.CommandSender;
import app.rentebex.SoftDatabase;
import diag.db.DatabaseManager;
import remote.AppSession;

/**
 * 虚拟诊断软件点击事件
 */
public final class VirtualSoftItemClickListener2 implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Supplies virtualSofts (indexed by the adapter position), resetItem and the two mode flags.
     */
    public final CarResetFragment fragment;

    public VirtualSoftItemClickListener2(CarResetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Downloads are checked by the device serial plus the entry's getVirRenteBexId, and the
        // CarIcon lookup below uses the same pair.
        if (SoftDatabase.getInstance(fragment.mContext)
                .isSoftDownloaded(AppUtils.getSerialNo(fragment.getActivity()),
                        ((MenuVirtualVelreVo) fragment.virtualSofts.get(position)).getVirRenteBexId())) {
            // vir_HD_SoftID is set before the CarIcon lookup, so it changes even when the icon is
            // missing or invalid.
            DiagnoseConstants.vir_HD_SoftID = ByteHexHelper.intPackLength(((MenuVirtualVelreVo) fragment.virtualSofts.get(position)).getVirtualId());
            // 根据点击的项获取对应的Car对象
            CarIcon carIcon = DatabaseManager.getInstance(fragment.mContext).daoSession.carIconDao.findCarIcon(
                    AppUtils.getSerialNo(fragment.getActivity()),
                    ((MenuVirtualVelreVo) fragment.virtualSofts.get(position)).getVirRenteBexId());
            // A missing icon is only logged under tag cycode with the serial and package id; the
            // user sees no message.
            if (carIcon != null) {
                if (carIcon.isValid) {
                    String virtualId = ((MenuVirtualVelreVo) fragment.virtualSofts.get(position)).getVirtualId();
                    String virSoftName = ((MenuVirtualVelreVo) fragment.virtualSofts.get(position)).getVirSoftName();

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("versionlist", carIcon.versionList);
                    bundle.putSerializable("carname", carIcon);
                    // chineseName is used only under a Chinese locale and only for the two package
                    // ids listed. Every other case uses getLocalizedName.
                    bundle.putString("carname_zh", AppUtils.isChineseLocale(fragment.mContext) && ("CHANGCHENGZY".equals(carIcon.renteBexId) || "CHANGCHENGNRJZY".equals(carIcon.renteBexId)) ? carIcon.chineseName : carIcon.getLocalizedName(fragment.mContext));
                    bundle.putString("softpackageid", carIcon.renteBexId);
                    bundle.putString("serialNum", carIcon.serialNo);
                    bundle.putString("areaId", carIcon.areaId);
                    bundle.putString("virtualId", virtualId);
                    bundle.putString("virSoftName", virSoftName);

                    // DIAG_INPUT_TYPE and the bundle's model are set together: both "14" by
                    // default, and both "4" for EOBDEVI when isAustriaEobdAvailable is true. They
                    // must stay in step.
                    DiagnoseConstants.DIAG_INPUT_TYPE = "14";

                    bundle.putString("model", "14");

                    if (fragment.resetItem != null) {
                        // Integer.valueOf throws NumberFormatException if functionId is not
                        // numeric. A null resetItem leaves the previous DATA_TYPE_HD_FUNID in
                        // place.
                        DiagnoseConstants.DATA_TYPE_HD_FUNID = Integer.valueOf(fragment.resetItem.functionId);
                    }

                    if ("EOBDEVI".equalsIgnoreCase(carIcon.renteBexId)) {
                        if (GDApplication.isAustriaEobdAvailable()) {
                            DiagnoseConstants.DIAG_INPUT_TYPE = "4";
                            bundle.putString("model", "4");
                        }
                    }

                    // selectModelOne is checked first, so if both flags are true, the AppSession
                    // path wins. pendingBundle is stored before init and setActive(true).
                    if (fragment.selectModelOne) {
                        AppSession.getInstance().pendingBundle = bundle;
                        AppSession.getInstance().init();
                        AppSession.getInstance().setActive(true);
                    } else if (fragment.selectModelTwo) {

                        // This lookup uses the heavydutySerialNo preference, not the AppUtils
                        // serial. A null result leaves CommandSender.libPath as it was.
                        RenteBexInfo data = SoftDatabase.getInstance(fragment.mContext).getRenteBex(PreferenceStore.of(fragment.getActivity())
                                .get("heavydutySerialNo"), carIcon.renteBexId);

                        if (data != null){
                            CommandSender.libPath = StorageUtils.resolvePath(data.getLib_path());
                        }

                        RemoteSession.getInstance().startDiagnose(bundle);

                    } else {
                        // The default path marks the flow as started and opens DiagnoseActivity
                        // with the bundle under "select_version". It then returns, so the host
                        // activity stays open.
                        DiagnoseFlowManager.getInstance().flowState = DiagnoseFlowManager.FLOW_STATE_START;
                        // 启动诊断活动，并传递相应的参数
                        android.os.ViewHelper.startActivityWithExtra("select_version", bundle, fragment.getActivity(), DiagnoseActivity.class);
                        return;
                    }
                    // Only the AppSession path and the RemoteSession path reach this finish.
                    fragment.getActivity().finish();

                } else {
                    // An invalid icon shows its description in the unavailable tip, and nothing
                    // launches.
                    AppUtils.showUnavailableTip(fragment.getActivity(), carIcon.getDescription(), null);
                }
            } else {
                CoreUtils.logErrorTag("cycode", "carIcon == null ,序列号：" + AppUtils.getSerialNo(fragment.getActivity()) + "，packid:" + ((MenuVirtualVelreVo) fragment.virtualSofts.get(position)).getVirRenteBexId());
            }
        } else {
            // 提示用户下载对应车型的软件包
            if (GDApplication.useHeavyResetTip) {
                // The heavy reset tip replaces the generic download tip when useHeavyResetTip is
                // set, and both show the entry's soft name.
                CarResetFragment.showUpgradeTip(fragment, fragment.getActivity(),
                        R.string.matco_heavy_reset_tips, ((MenuVirtualVelreVo) fragment.virtualSofts.get(position)).getVirSoftName());
            } else {
                CarResetFragment.showUpgradeTip(fragment, fragment.getActivity(),
                        R.string.vinscan_download_tip, ((MenuVirtualVelreVo) fragment.virtualSofts.get(position)).getVirSoftName());
            }
        }
    }



}
