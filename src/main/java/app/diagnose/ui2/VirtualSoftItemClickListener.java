/*
 * Handles a tap on a virtual software item in CarIconFragment's grid. If SoftDatabase has no
 * matching package for this device serial, it shows an update reminder dialog. Otherwise it looks
 * up the CarIcon record and builds a diagnosis Bundle from it. It then takes one route: a
 * chain-serial dialog, a remote launch, a normal model selection, or a direct start of
 * DiagnoseActivity or an ArgumentFragment. The route depends on the owner's isRemoteSelect,
 * isNormalSelect and isGuardTheft flags and on the hosting activity's type, and several routes
 * also write static state in DiagnoseConstants, DiagnoseFlowManager or CarPriceManager.
 */
package app.diagnose.ui2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.module.mine.model.MenuVirtualVelreVo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.ChainSerialStore;
import app.bean.CarIcon;
import app.carprice.CarPriceManager;
import app.dialog.CarSoftwareDialog;
import diag.db.DatabaseManager;
import app.diag.DiagnoseFlowManager;
import app.dialog.BaseDialog;
import app.device2.LoginHelper;
import prefs.PreferenceStore;
import app.rentebex.SoftDatabase;
import app.util2.CoreUtils;

import java.util.List;

public final class VirtualSoftItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final CarIconFragment owner;
    public final List items;

    public VirtualSoftItemClickListener(CarIconFragment owner, final List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
        // Search focus is cleared on every tap, before any branch, including branches that later
        // return early.
        if (owner.searchEditText != null) {
            owner.searchEditText.clearFocus();
        }

        // The check uses the device serial and the item's package id. When no match is found, the
        // method goes straight to the update dialog in the final else.
        if (SoftDatabase.getInstance(owner.mContext)
            .hasRenteBex(
                AppUtils.getSerialNo(owner.getActivity()),
                ((MenuVirtualVelreVo) items.get(position)).getVirRenteBexId())) {

            // 新能源以及重卡
            if (((MenuVirtualVelreVo) items.get(position)).getVirRenteBexId().startsWith("BMS_")) {
                CoreUtils.logDebugDefault("新能源 检车");
            } else {
                CoreUtils.logDebugDefault("重卡 检车");
                // For ids without the "BMS_" prefix, the item's virtual id is packed by
                // ByteHexHelper.intPackLength into the static vir_HD_SoftID, where it stays until
                // overwritten. "BMS_" items leave any earlier value in place.
                DiagnoseConstants.vir_HD_SoftID = ByteHexHelper.intPackLength(((MenuVirtualVelreVo) items.get(position)).getVirtualId());
            }

            // The lookup key depends on the prefix: "BMS_" ids search by the item's virtual id,
            // and all others by the package id.
            CarIcon carIcon =
                DatabaseManager.getInstance(owner.mContext)
                    .daoSession.carIconDao.findCarIcon(
                    AppUtils.getSerialNo(owner.getActivity()),
                    ((MenuVirtualVelreVo) items.get(position)).getVirRenteBexId().startsWith("BMS_") ? ((MenuVirtualVelreVo) items.get(position)).getVirtualId() : ((MenuVirtualVelreVo) items.get(position)).getVirRenteBexId());// 如果是新能源定制包则用虚拟id,其他的则用包id

            // A missing record only logs an error and returns, so the tap produces no visible
            // response.
            if (carIcon == null) {
                CoreUtils.logErrorTag("cycode", "carIcon == null ,序列号：" + AppUtils.getSerialNo(owner.getActivity()) + "，packid:"
                    + ((MenuVirtualVelreVo) items.get(position)).getVirRenteBexId());
                return;
            }
            String virtualId = ((MenuVirtualVelreVo) items.get(position)).getVirtualId();
            String virSoftName = ((MenuVirtualVelreVo) items.get(position)).getVirSoftName();
            // A record that exists but is not downloaded shows the not-downloaded dialog instead
            // of taking any diagnosis route.
            if (carIcon.downloaded) {
                Bundle bundle = new Bundle();
                android.os.TokenNameMapper.putStringPair(bundle, "versionlist", carIcon.versionList, carIcon, "carname");
                // carname_zh uses the raw name only in Chinese mode and only for the two listed
                // package ids; every other case uses the localized name.
                bundle.putString("carname_zh",
                    AppUtils.isChineseMode(owner.mContext)
                        && ("CHANGCHENGZY".equals(carIcon.renteBexId) || "CHANGCHENGNRJZY".equals(carIcon.renteBexId))
                        ? carIcon.name : carIcon.getLocalizedName(owner.mContext));
                bundle.putString("softpackageid", carIcon.renteBexId);
                bundle.putString("serialNum", carIcon.serialNo);
                bundle.putString("areaId", carIcon.areaId);
                bundle.putString("virtualId", virtualId);
                bundle.putString("virSoftName", virSoftName);
                String renteBexId = carIcon.renteBexId;
                // For "EOBDEVI" on an EV version, the input type is set to "4" both in the static
                // DiagnoseConstants field and in the bundle's model, so the static value outlives
                // this bundle.
                if ("EOBDEVI".equalsIgnoreCase(renteBexId) && GDApplication.isEvVersion()) {
                    DiagnoseConstants.DIAG_INPUT_TYPE = "4";
                    bundle.putString("model", "4");
                }
                // The chain-serial dialog runs only when the feature is enabled, the package is
                // not one of the four excluded ids (compared case-insensitively), and either
                // select mode is active. When it runs, it takes priority over the plain remote and
                // normal routes.
                if (AppUtils.isChainSerialEnabled(owner.mContext) && !"AUTOSEARCH".equalsIgnoreCase(renteBexId)
                    && !"DEMO".equalsIgnoreCase(renteBexId) && !"EOBD".equalsIgnoreCase(renteBexId)
                    && !"EOBD2".equalsIgnoreCase(renteBexId) && (owner.isRemoteSelect || owner.isNormalSelect)) {
                    // Ask for the chain serial number before entering the diagnosis
                    CarSoftwareDialog chainSerialDialog = new CarSoftwareDialog(owner.mContext);
                    // The same bundle and record go to the dialog's listener, and none of the
                    // later branches run for this tap.
                    chainSerialDialog.listener = new CarIconCallback2(owner, bundle, carIcon);
                    String serialNo = carIcon.serialNo;
                    chainSerialDialog.show(CarPriceManager.getInstance().getCarPrice(serialNo, renteBexId), carIcon.serialNo, renteBexId);
                    // The serial, software name and start time are stored after show() is called.
                    // diagStartTime is formatted as "yyyy-MM-dd HH:mm:ss".
                    ChainSerialStore.instance.put("chain_serial_no", serialNo);
                    CarPriceManager.getInstance().softName = renteBexId;
                    CarPriceManager.getInstance().diagStartTime = AppUtils.formatTime(System.currentTimeMillis(),
                        "yyyy-MM-dd HH:mm:ss");
                } else if (owner.isRemoteSelect) {
                    // In remote mode the bundle alone goes to launchDiagnosis, while in normal
                    // mode onCarModelSelected receives the record as well.
                    owner.launchDiagnosis(bundle);
                } else if (owner.isNormalSelect) {
                    owner.onCarModelSelected(carIcon, bundle);
                } else {
                    // With neither select mode active, a CarIconActivity host starts
                    // DiagnoseActivity itself, and any other host swaps in an ArgumentFragment
                    // built from the bundle.
                    if (owner.getActivity() instanceof CarIconActivity) {
                        // This one package bypasses the flow manager and opens DiagnoseActivity
                        // under the "write_vin" extra key.
                        if ("HD_DFLZSYOLZY".equalsIgnoreCase(renteBexId)) {
                            android.os.ViewHelper.startActivityWithExtra("write_vin", bundle, owner.getActivity(), DiagnoseActivity.class);
                        } else {
                            // The bundle is stored before the type check, so it stays set even
                            // when the learn path returns early.
                            DiagnoseFlowManager.getInstance().setDiagBundle(bundle);
                            if (DiagnoseFlowManager.getInstance().isDiagType("LEARN_DIAG")) {
                                // Learn diagnosis requires login with code 4. When requireLogin
                                // returns false, the tap ends here, and only the stored bundle has
                                // changed.
                                if (!LoginHelper.requireLogin(owner.mContext, 4)) {
                                    return;
                                }
                                // Show the study diagnosis tip unless the user turned it off
                                if (PreferenceStore.getInstance(owner.getActivity()).getBoolean("is_show_tip_study_diag", true)) {
                                    // When the tip is enabled (true when the preference is
                                    // absent), the tip dialog's confirm listener takes over, and
                                    // this method returns without starting the activity.
                                    BaseDialog tipDialog = new StudyTipDialog(owner, owner.getActivity());
                                    tipDialog.setTipType(0);
                                    tipDialog.setPositiveButton(R.string.btn_confirm, true, new StudyDiagConfirmListener(owner, bundle));
                                    tipDialog.show();
                                    return;
                                }
                                owner.setLetfMenuVisibility(0);
                                if (owner.searchEditText != null) {
                                    owner.searchEditText.setVisibility(View.GONE);
                                }
                                owner.hasStartedDiag = true;
                                android.os.ViewHelper.startActivityWithExtra("select_version", bundle, owner.getActivity(), DiagnoseActivity.class);
                                return;
                            }
                            // Guard-theft mode sets diagType to "GUARD_THEFT" and leaves
                            // hasStartedDiag unchanged. Otherwise diagType becomes the normal type
                            // and hasStartedDiag becomes true.
                            if (owner.isGuardTheft) {
                                DiagnoseFlowManager.getInstance().diagType = "GUARD_THEFT";
                            } else {
                                DiagnoseFlowManager.getInstance().diagType = DiagnoseFlowManager.DIAG_TYPE_NORMAL;
                            }
                            if (!owner.isGuardTheft) {
                                owner.hasStartedDiag = true;
                            }
                            android.os.ViewHelper.startActivityWithExtra("select_version", bundle, owner.getActivity(), DiagnoseActivity.class);
                        }
                    } else {
                        ArgumentFragment argumentFragment = android.os.ResourceHelper.createFragment(bundle);
                        // A null fragment manager skips the swap without notice, yet the menu and
                        // search changes below still run.
                        if (owner.getFragmentManager() != null) {
                            android.os.StringBuilderHelper.replaceFragment(owner.getFragmentManager(), R.id.layout_fragment_contanier, argumentFragment, null);
                        }
                    }
                    // These menu and search changes run after both host branches. The learn path
                    // returns before reaching them and repeats them itself only when no tip is
                    // shown.
                    owner.setLetfMenuVisibility(0);
                    if (owner.searchEditText != null) {
                        owner.searchEditText.setVisibility(View.GONE);
                    }
                }
            } else {
                AppUtils.showSoftNotDownloadedDialog(owner.getActivity(), carIcon.getSoftName(), null);
            }
        } else {
            // UpdateDialog receives the activity both as its context and as the host for its login
            // check, and the message inserts the item's virtual software name into
            // vinscan_download_tip.
            final FragmentActivity activity = owner.getActivity();
            String softNmae = ((MenuVirtualVelreVo) items.get(position)).getVirSoftName();
            BaseDialog dialog = new UpdateDialog(owner, activity, activity);
            dialog.setTitle(R.string.remind_update_title);
            dialog.setMessage(activity.getString(R.string.vinscan_download_tip,
                softNmae));
            dialog.setNegativeButton(R.string.btn_canlce, true, null);
            dialog.setPositiveButton(R.string.go_upgradeCenter, true, null);
            dialog.setButtonMode(2);
            dialog.show();
        }
    }
}
