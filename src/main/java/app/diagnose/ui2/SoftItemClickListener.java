/*
 * Responds to a tap on a home item by showing a dialog with that item's title and content.
 * Confirming hides the hint, fills the host's recycler view with the item's virSoftList in a grid,
 * and installs a second click handler on that grid. That handler checks whether the tapped package
 * is present for this device serial. If it is and supported, it fills a Bundle and starts
 * diagnosis along one of three routes: remote, heavy duty or local. Otherwise it shows an error or
 * a download tip. All state lives on the host UpdateFragment (homeItems, selectedItem, adapter,
 * recyclerView) and on DiagnoseConstants statics.
 */
package app.diagnose.ui2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.adapter.CarHDPRO2Adapter;
import com.renvenix.x431pro.module.mine.model.MenuVirtualVelreVo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.SoftItem;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import diag.db.DatabaseManager;
import app.dialog.MessageDialog;
import app.bean.CarIcon;
import app.diag.DiagnoseFlowManager;
import app.connect.RemoteSession;
import app.device2.LoginHelper;
import app.net.HomeItem;
import prefs.PreferenceStore;
import app.rentebex.SoftDatabase;

public final class SoftItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Owning fragment; every view, context and list used below is read from or written to it.
     */
    public final UpdateFragment host;
    /**
     * Passed to applyIconLayout on the new grid adapter; it is not the tapped index, which arrives
     * as n.
     */
    public final int position;

    public SoftItemClickListener(final UpdateFragment host, final int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public final void onItemClick(final BaseQuickAdapter baseQuickAdapter, final View view, final int n) {
        // Taps within 1000 ms of the previous one are dropped, so a double tap opens only one
        // dialog.
        if (AppUtils.isFastDoubleClick(1000L)) {
            return;
        }
        // n indexes homeItems, and the dialog's positive button handler below reuses the same n.
        final MessageDialog messageDialog = new MessageDialog(this.host.mContext, ((HomeItem) this.host.homeItems.get(n)).title, ((HomeItem) this.host.homeItems.get(n)).content, true, true);
        messageDialog.setPositiveButton(R.string.go_diagnose, false, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(final View view) {
                // The dialog is closed first, then the hint is hidden before the grid is shown in
                // its place.
                messageDialog.dismiss();
                SoftItemClickListener.this.host.hintView.setVisibility(View.GONE);
                // Backing list for the grid; the inner click handler also reads it by index, so it
                // must stay the same list object given to the adapter.
                final List<MenuVirtualVelreVo> rawList = new ArrayList<>();
                // selectedItem is set from a Gson JSON round trip of the clicked item, not by
                // assigning the list element itself.
                final String json = new Gson().toJson(SoftItemClickListener.this.host.homeItems.get(n));
                SoftItemClickListener.this.host.selectedItem = (HomeItem) android.os.JsonHelper.fromJson(
                        json, HomeItem.class
                );
                // An empty or missing virSoftList leaves rawList empty, and the grid then shows
                // the no_data empty view set further down.
                if (!StringUtils.isListEmpty(((HomeItem) SoftItemClickListener.this.host.homeItems.get(n)).virSoftList)) {
                    rawList.addAll(((HomeItem) SoftItemClickListener.this.host.homeItems.get(n)).virSoftList);
                }
                SoftItemClickListener.this.host.recyclerView.setVisibility(View.VISIBLE);
                final UpdateFragment host = SoftItemClickListener.this.host;
                // Each confirm builds a new adapter, replacing any grid left by an earlier
                // confirm.
                host.adapter = new CarHDPRO2Adapter(R.layout.diagnose_caricon_reset_item_glide_matco, rawList, SoftItemClickListener.this.host.mContext, false, SoftItemClickListener.this.host);
                SoftItemClickListener.this.host.adapter.applyIconLayout(SoftItemClickListener.this.position);
                final UpdateFragment host2 = SoftItemClickListener.this.host;
                // Grid column count comes from the "matco_icon_size" preference, defaulting to 6
                // when unset.
                host2.recyclerView.setLayoutManager(new GridLayoutManager(SoftItemClickListener.this.host.mContext, PreferenceStore.getInstance(SoftItemClickListener.this.host.mContext).getInt("matco_icon_size", 6)));
                final UpdateFragment host3 = SoftItemClickListener.this.host;
                host3.recyclerView.setAdapter(SoftItemClickListener.this.host.adapter);
                SoftItemClickListener.this.host.adapter.setNewData(rawList);
                final UpdateFragment host4 = SoftItemClickListener.this.host;
                host4.adapter.setEmptyView(host4.getActivity().getLayoutInflater().inflate(R.layout.no_data, null, false));
                // Inside this handler n is the grid position in rawList and shadows the home item
                // index of the outer handler.
                SoftItemClickListener.this.host.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public final void onItemClick(final BaseQuickAdapter baseQuickAdapter, final View view, final int n) {
                        // Only packages that SoftDatabase reports for this device serial and this
                        // renteBexId go on to diagnosis; anything else takes the login and tip
                        // path at the end.
                        if (SoftDatabase.getInstance(SoftItemClickListener.this.host.mContext).hasPackage(AppUtils.getSerialNo(SoftItemClickListener.this.host.getActivity()), rawList.get(n).getVirRenteBexId())) {
                            DiagnoseConstants.vir_HD_SoftID = ByteHexHelper.intPackLength(rawList.get(n).getVirtualId());
                            final CarIcon queryCarIcon = DatabaseManager.getInstance(SoftItemClickListener.this.host.mContext).dao.carIconDao.queryCarIcon(AppUtils.getSerialNo(SoftItemClickListener.this.host.getActivity()), rawList.get(n).getVirRenteBexId());
                            // The stored serial is written only when none is stored yet, so an
                            // existing "serialNo" value is never overwritten here.
                            if (TextUtils.isEmpty(PreferenceStore.getInstance(SoftItemClickListener.this.host.getActivity()).getString("serialNo"))) {
                                PreferenceStore.getInstance(SoftItemClickListener.this.host.mContext).putString("serialNo", queryCarIcon.serialNo);
                            }
                            final String virtualId = rawList.get(n).getVirtualId();
                            final String virSoftName = rawList.get(n).getVirSoftName();
                            // An unsupported icon goes to the error dialog instead of opening
                            // diagnosis.
                            if (queryCarIcon.supported) {
                                final Bundle bundle = new Bundle();
                                android.os.TokenNameMapper.putStringPair(bundle, "versionlist", queryCarIcon.versionList, queryCarIcon, "carname");
                                String carName;
                                // Only in the Chinese region and for the two listed renteBexId
                                // values is carNameZh used; every other case asks getCarName for
                                // the name.
                                if (AppUtils.isChineseRegion(SoftItemClickListener.this.host.mContext) && ("CHANGCHENGZY".equals(queryCarIcon.renteBexId) || "CHANGCHENGNRJZY".equals(queryCarIcon.renteBexId))) {
                                    carName = queryCarIcon.carNameZh;
                                } else {
                                    carName = queryCarIcon.getCarName(SoftItemClickListener.this.host.mContext);
                                }
                                bundle.putString("carname_zh", carName);
                                bundle.putString("softpackageid", queryCarIcon.renteBexId);
                                bundle.putString("serialNum", queryCarIcon.serialNo);
                                bundle.putString("areaId", queryCarIcon.areaId);
                                bundle.putString("virtualId", virtualId);
                                bundle.putString("virSoftName", virSoftName);
                                // The default input type is "14", and "model" in the bundle is
                                // kept equal to DIAG_INPUT_TYPE at each assignment.
                                DiagnoseConstants.DIAG_INPUT_TYPE = "14";
                                bundle.putString("model", "14");
                                // selectedItem was set in the confirm handler before this listener
                                // existed, so its funId normally reaches DATA_TYPE_HD_FUNID.
                                if (SoftItemClickListener.this.host.selectedItem != null) {
                                    DiagnoseConstants.DATA_TYPE_HD_FUNID = SoftItemClickListener.this.host.selectedItem.funId;
                                }
                                // EOBDEVI, matched ignoring case, switches the type to "4", but
                                // only when Austria EOBD is available.
                                if ("EOBDEVI".equalsIgnoreCase(queryCarIcon.renteBexId) && GDApplication.isAustriaEobdAvailable()) {
                                    DiagnoseConstants.DIAG_INPUT_TYPE = "4";
                                    bundle.putString("model", "4");
                                }
                                final UpdateFragment host = SoftItemClickListener.this.host;
                                // Remote and heavy duty both end with the activity finishing at
                                // the bottom. The local route returns early and leaves the
                                // activity open.
                                if (host.isRemoteMode) {
                                    remote.AppSession.getInstance().extras = bundle;
                                    remote.AppSession.getInstance().connect();
                                    remote.AppSession.getInstance().setRemote(true);
                                } else if (host.isHeavyDutyMode) {
                                    // The soft item is looked up by the "heavydutySerialNo"
                                    // preference. If none is found, CommandSender.libPath keeps
                                    // whatever value it already held.
                                    final SoftItem softItem = SoftDatabase.getInstance(SoftItemClickListener.this.host.mContext).findSoftItem(PreferenceStore.getInstance(SoftItemClickListener.this.host.getActivity()).getString("heavydutySerialNo"), queryCarIcon.renteBexId);
                                    if (softItem != null) {
                                        app.socket3.CommandSender.libPath = StorageUtils.toStoragePath(softItem.getLib_path());
                                    }
                                    RemoteSession.getInstance().sendBundle(bundle);
                                } else {
                                    // The diagnose type is set before DiagnoseActivity starts with
                                    // the bundle under the "select_version" extra.
                                    DiagnoseFlowManager.getInstance().currentDiagType = DiagnoseFlowManager.resetFlagFragmentName;
                                    android.os.ViewHelper.startActivityWithExtra("select_version", bundle, SoftItemClickListener.this.host.getActivity(), DiagnoseActivity.class);
                                    return;
                                }
                                SoftItemClickListener.this.host.getActivity().finish();
                            } else {
                                // The error dialog shows the icon's own display message.
                                AppUtils.showErrorDialog(SoftItemClickListener.this.host.getActivity(), queryCarIcon.getDisplayMessage(), null);
                            }
                        } else if (LoginHelper.requireLogin(SoftItemClickListener.this.host.getActivity(), 1)) {
                            // Reached only when requireLogin with mode 1 returns true. The tip
                            // names the tapped soft, and its wording depends on showMatcoTips.
                            UpdateFragment.showTipDialog(SoftItemClickListener.this.host,
                                    SoftItemClickListener.this.host.getActivity(),
                                    GDApplication.showMatcoTips ? R.string.matco_heavy_reset_tips : R.string.vinscan_download_tip,
                                    rawList.get(n).getVirSoftName());
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Cancel only dismisses the dialog; the grid and selectedItem keep their previous state.
        messageDialog.setNegativeButton(R.string.btn_canlce, false, new DismissClickListener(messageDialog));
        messageDialog.show();
    }
}
