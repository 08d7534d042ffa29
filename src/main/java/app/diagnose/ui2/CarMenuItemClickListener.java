/*
 * Routes a tap on a public car menu entry, read as a VelreVoListBean from items at the tapped
 * position, to one of several actions. Custom_Web entries open their URL in a custom tab, and
 * RESETMSVIN entries may show the reset VIN dialog. Entries with softStatus 1 get a go-to-mall
 * dialog. Entries whose parent package SoftDatabase.hasSoft finds for the device serial are
 * resolved to a CarIcon and passed to the fragment's openVirtualSoftVersion, and all others start
 * a SoftDownloader. The listener reads the owning fragment's mContext, currentSerialNo, searchEdit
 * and handler, and writes the static AppConfig.selectedMenuIndex and, for rule 2 entries,
 * DiagnoseConstants.vir_HD_SoftID before launching.
 */
package app.diagnose.ui2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForPublicMenu;
import com.renvenix.x431pro.activity.diagnose.adapter.PublicMenuAdapter;
import com.renvenix.x431pro.adapter.PublicCarMenuAdapter;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.SoftDownloader;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.UrlFormatter;
import com.renvenix.x431pro.utils.db.CarIconDao;

import app.bean.CarIcon;
import app.device2.AppConfig;
import app.dialog.BaseDialog;
import app.orderpay.Analytics;
import app.rentebex.SoftDatabase;
import app.util2.CoreUtils;
import callback.ResultCallback;
import caricon.LogEntry;
import com.renvenix.x431pro.utils.StringUtils;
import diag.db.DatabaseManager;
import common.ActivityUtils;
import popup.DialogManager;
import executor.BackgroundTaskRunner;

import java.util.List;

/**
 * The items list is indexed directly by the adapter position, so it has to hold the entries in the
 * order the clicked adapter shows them; a download success also hands this same list back to
 * carMenuAdapter.
 */
public final class CarMenuItemClickListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {
    public final List items;
    public final PublicMenuAdapter menuAdapter;
    public final PublicCarMenuAdapter carMenuAdapter;
    public CarMenuItemClickListener(CarIconFragmentForPublicMenu menu, List items, PublicMenuAdapter menuAdapter, PublicCarMenuAdapter carMenuAdapter) {
        this.menu = menu;
        this.items = items;
        this.menuAdapter = menuAdapter;
        this.carMenuAdapter = carMenuAdapter;
    }

    @Override
    public final void onItemClick(
            BaseQuickAdapter adapter, View v, int position) {
        CarIcon carIcon;
        String softId;
        // Returns at once when StringUtils.isFastClick(1000L, ...) reports a repeated tap, so a
        // double tap does not start the handling below twice.
        if (StringUtils.isFastClick(1000L, 36897)) return;
        // Drops keyboard focus from the search box first; searchEdit is checked because it may be
        // null when the fragment has none.
        if (this.menu.searchEdit != null) {
            this.menu.searchEdit.clearFocus();
        }
        if ("Custom_Web".equals(((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean) this.items.get(position)).getCustomType())) {
            UrlFormatter.openCustomTab(menu.mContext, true, ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean) this.items.get(position)).getCustomUrl());
            return;
        }
        // Only handled here when mContext is a BaseActivity; with a null or other context a
        // RESETMSVIN entry falls through to the soft status checks below.
        if ("RESETMSVIN".equals(((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean) this.items.get(position)).getCustomType()) && menu.mContext != null && (menu.mContext instanceof BaseActivity)) {
            HomePagePresenter presenter = HomePagePresenter.instance;
            BaseActivity activity = (BaseActivity) menu.mContext;
            // The dialog and its analytics event need the shared HomePagePresenter to be neither
            // busy nor diagnosing and the serial to pass matchesRestrictedSerial; otherwise the
            // tap is consumed with no feedback by the return below.
            if (!presenter.isBusy() && !presenter.isInDiagnosis() && !AppUtils.matchesRestrictedSerial(AppUtils.getSerialNo(activity), activity)) {
                DialogManager.getInstance().showDialog(activity, DialogManager.RESET_VIN_DIALOG, 0);
                Analytics.Holder.INSTANCE.recordEvent(AppUtils.formatSerialNo(AppUtils.getSerialNo(activity)), "");
            }
            return;
        }
        // Status 1 only informs: the dialog offers cancel and go-to-mall buttons, both given null
        // listeners here, and no software is opened or downloaded on this path.
        if (((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean) this.items.get(position)).getSoftStatus() == 1) {
            FragmentActivity activity = menu.getActivity();
            String message = menu.getString(R.string.go_mall_message);
            BaseDialog dialog = new GoMallDialog(activity);
            dialog.setTitle(R.string.learn_guide_use_hint_title);
            dialog.setContentText(message);
            dialog.setCancelButton(R.string.btn_canlce, true, null);
            dialog.setConfirmButton(R.string.go_mall, true, null);
            dialog.setButtonMode(2);
            dialog.show();
        } else if (SoftDatabase.getInstance(menu.mContext).hasSoft(AppUtils.getSerialNo(menu.mContext), ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean) this.items.get(position)).getParentPackageId())) {
            // The count task and the soft-click event are queued before any launch check, so they
            // are recorded even when a later step returns without opening anything.
            BackgroundTaskRunner.getInstance().execute(new IncrementDiagCountTask(menu, ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean) this.items.get(position))));
            Analytics.Holder.INSTANCE.recordSoftClick(menu.currentSerialNo, ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean) this.items.get(position)).getParentPackageId(), 0);
            // Soft type 2 hands over to checkAiDiagnose, with 44 for an id equal to HD_AUTOSEARCH
            // ignoring case and 43 otherwise, and returns before any CarIcon lookup.
            if (AppUtils.getSoftType(((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean) this.items.get(position)).getRenteBexId()) == 2) {
                if ("HD_AUTOSEARCH".equalsIgnoreCase(((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean) this.items.get(position)).getRenteBexId())) {
                    CarIconFragmentForPublicMenu.checkAiDiagnose(this.menu, 44);
                } else {
                    CarIconFragmentForPublicMenu.checkAiDiagnose(this.menu, 43);
                }
                return;
            } else if (((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean) this.items.get(position)).getSoftRule() == 2) {
                CoreUtils.logDebugDefault("");
                DiagnoseConstants.vir_HD_SoftID = ByteHexHelper.intPackLength(((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean) this.items.get(position)).getVirtualId());
            } else {
                // The remaining branches only write debug logs and change no state.
                if (((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean) this.items.get(position)).getRenteBexId().startsWith("")) {
                    CoreUtils.logDebugDefault("新能源电池 类型 ");
                } else if (((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean) this.items.get(position)).getRenteBexId().startsWith("")) {
                    CoreUtils.logDebugDefault("");
                } else {
                    CoreUtils.logDebugDefault("其他 类型【VirRenteBexId】：" + ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean) this.items.get(position)).getRenteBexId());
                }
            }
            CarIconDao carIconDao = DatabaseManager.getInstance(menu.mContext).session.carIconDao;
            // Chooses the id for the CarIcon lookup: the parent package id when the RenteBex id
            // equals it or is empty, else the RenteBex id; with parent P and RenteBex id P the
            // lookup uses P, with RenteBex id R it uses R.
            if (((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean) this.items.get(position)).getParentPackageId().equals(((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean) this.items.get(position)).getRenteBexId()) || ActivityUtils.isEmpty(((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean) this.items.get(position)).getRenteBexId())) {
                softId = ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean) this.items.get(position)).getParentPackageId();
            } else {
                softId = ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean) this.items.get(position)).getRenteBexId();
            }
            carIcon = carIconDao.queryCarIcon(menu.currentSerialNo, softId);
            // With no matching CarIcon the click ends here: after logging, a LogEntry carrying the
            // serial, both ids, the chosen softId and the text from carIconDao.queryAllAsString
            // and describeSoftList for the serial is queued on the background runner.
            if (carIcon == null) {
                CoreUtils.logErrorTag("cycode", "carIcon == null ," + "序列号：" + menu.currentSerialNo +
                        "，getRenteBexId:" + ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean) this.items.get(position)).getRenteBexId() +
                        "，getParentPackageId:" + ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean) this.items.get(position)).getParentPackageId());
                BackgroundTaskRunner runner = BackgroundTaskRunner.getInstance();
                menu.getActivity();
                StorageUtils.prepareStorage();
                String summary = menu.currentSerialNo + "，getRenteBexId：" + ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean) this.items.get(position)).getRenteBexId() + "，getParentPackageId：" + ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean) this.items.get(position)).getParentPackageId() + "" + softId + "\n";
                String records = carIconDao.queryAllAsString(menu.currentSerialNo, "")
                        + SoftDatabase.getInstance(menu.mContext).describeSoftList(menu.currentSerialNo, "");
                runner.execute(new LogEntry(summary, records));
                return;
            }
            // Stays empty unless the entry uses soft rule 2, in which case the virtual id is
            // passed as the name to openVirtualSoftVersion.
            String getVirSoftName = "";
            // A null soft name stops the launch after an error log, even though a CarIcon was
            // found.
            if (((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean) this.items.get(position)).getSoftName() == null) {
                CoreUtils.logErrorTag("cycode", "getVirSoftName == null ," + "序列号：" + menu.currentSerialNo);
                return;
            } else {
                if (((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean) this.items.get(position)).getSoftRule() == 2) {
                    getVirSoftName = ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean) this.items.get(position)).getVirtualId();
                }
            }
            // Each checked menu entry overwrites AppConfig.selectedMenuIndex, so the last checked
            // one wins; with none checked the field keeps the value it held before.
            int selectMenuform = this.menuAdapter.getData().size();
            for (int i = 0; i < selectMenuform; i++) {
                if (this.menuAdapter.getData().get(i).isChecked()) {
                    AppConfig.selectedMenuIndex = this.menuAdapter.getData().get(i).getMenuIndex();
                }
            }
            CoreUtils.logDebugDefault("--------:" + AppConfig.selectedMenuIndex);
            String appVariant = GDApplication.appVariant;
            // Launch path for found software: the fragment receives the CarIcon, the virtual name
            // or empty string, and the tapped entry.
            menu.openVirtualSoftVersion(carIcon, getVirSoftName, ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean) this.items.get(position)));
        } else {
            // Software not present for this serial is fetched by parent package id; on success the
            // list refresh is posted to the fragment's handler so setNewData runs on that
            // handler's thread, and a failure leaves the menu as it is.
            new SoftDownloader(menu.getActivity(), ((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean) this.items.get(position)).getParentPackageId()).start(new ResultCallback() {
                @Override
                public final void onSuccess(Bundle bundle) {
                    menu.handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            carMenuAdapter.setNewData(items);
                        }
                    });
                }

                @Override
                public final void onFailed() {
                }
            });
        }
    }

    /**
     * Owning fragment, set in the constructor; its fields are read at click time, so each tap sees
     * the fragment's current context, serial and handler.
     */
    public final CarIconFragmentForPublicMenu menu;
}
