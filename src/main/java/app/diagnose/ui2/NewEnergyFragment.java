/*
 * Builds the new energy home grid: onResume assembles a list of HomePageItem tiles, and
 * layoutItems lays them out as rows of LinearLayouts inside the container, padding the grid with
 * empty tiles and rows. Clicks are matched by the tile's title text in onItemClicked, which starts
 * energy diagnosis, the EV resets or the battery test. The battery test may first make request
 * 10001 (checkUpdate), whose result in onSuccess or onFailure picks between the upgrade activity,
 * the software package screen and a tip dialog. A car icon refresh on resume keeps a loading
 * dialog open until event 146 arrives.
 */
package app.diagnose.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.room.R;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.ThirdPartyDataUtil;
import com.renvenix.x431pro.widget.HomePageItem;
import com.renvenix.x431pro.widget.HomePageItems;
import app.adas2.RenteBexService;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.tools.HomePageFragment;
import caricon.CarIconManager;
import common.EventBus;
import common.EventListener;
import app.http.RequestException;
import net.renvotor.ApiResponse;
import prefs.PreferenceStore;
import tracking.PageTracker;
import com.renvenix.x431pro.utils.StringUtils;

import java.util.ArrayList;

public class NewEnergyFragment extends BaseFragment implements EventListener {
    /**
     * Vertical holder of the row views; it is looked up in onResume, so it stays null until the
     * first resume.
     */
    public LinearLayout container;
    public HomePagePresenter presenter;
    /**
     * Tiles in display order; it is rebuilt on each resume, so the tile set follows the current
     * flags.
     */
    public ArrayList items;
    /**
     * Columns used in landscape; updateColumnsForWindow changes this from the split-screen width
     * on large pads.
     */
    public int columnCountWide = 5;
    public int columnCountNarrow = 3;
    /**
     * Minimum row counts for landscape and portrait; layoutItems adds empty rows until the
     * container has this many.
     */
    public int rowCountWide = 3;
    public int rowCountNarrow = 5;
    /**
     * Tiles and view of the row being filled; this layout state is shared across one pass of
     * layoutItems.
     */
    public ArrayList currentRow;
    public LinearLayout currentRowView;
    public LinearLayout.LayoutParams rowParams;
    /**
     * Serial read from preferences on resume and sent with the checkUpdate request.
     */
    public String serialNo;

    /**
     * Dispatches a tile click by comparing the tile's text view with each localized title, so a
     * title string here must match the one set on the tile in onResume. A tile that matches no
     * title does nothing.
     */
    public static void onItemClicked(NewEnergyFragment newEnergyFragment, View onClickView) {
        TextView titleView = (TextView) onClickView.findViewById(R.id.text);
        if (android.os.InstallerSourceResolver.textEquals(titleView, newEnergyFragment.getString(com.renvenix.x431.diag.R.string.energy_check))) {
            newEnergyFragment.presenter.openEnergyDiag();
        } else if (android.os.InstallerSourceResolver.textEquals(titleView, newEnergyFragment.getString(com.renvenix.x431.diag.R.string.batteryTest))) {
            // Third-party and lite builds skip the activation check and go through the purchase
            // check.
            if (!GDApplication.isThirdPartyMode && !GDApplication.isLiteVersion) {
                if (AppUtils.isBatteryTestActivated(newEnergyFragment.mContext)) {
                    newEnergyFragment.presenter.openBatteryPackTest();
                } else {
                    // The loading dialog is shown only if none is open, and it is dismissed in
                    // onSuccess or onFailure for request 10001.
                    if (!LoadingDialog.isLoadingShowing()) {
                        LoadingDialog.showLoading(newEnergyFragment.mContext);
                    }
                    newEnergyFragment.request(10001);
                }
            } else {
                ThirdPartyDataUtil.checkSoftwarePurchase(newEnergyFragment.mContext, newEnergyFragment.presenter, false);
            }
        } else if (android.os.InstallerSourceResolver.textEquals(titleView, newEnergyFragment.getString(com.zenmeno.core.R.string.EV_RESET_COMPA))) {
            newEnergyFragment.presenter.startEvReset("EV_RESET_COMPA");
        } else if (android.os.InstallerSourceResolver.textEquals(titleView, newEnergyFragment.getString(com.zenmeno.core.R.string.EV_RESET_DCDC))) {
            newEnergyFragment.presenter.startEvReset("EV_RESET_DCDC");
        } else if (android.os.InstallerSourceResolver.textEquals(titleView, newEnergyFragment.getString(com.zenmeno.core.R.string.EV_RESET_OBC))) {
            newEnergyFragment.presenter.startEvReset("EV_RESET_OBC");
        } else if (android.os.InstallerSourceResolver.textEquals(titleView, newEnergyFragment.getString(com.zenmeno.core.R.string.EV_RESET_MHEV))) {
            newEnergyFragment.presenter.startEvReset("EV_RESET_MHEV");
        } else if (android.os.InstallerSourceResolver.textEquals(titleView, newEnergyFragment.getString(com.zenmeno.core.R.string.EV_RESET_BCR))) {
            newEnergyFragment.presenter.startEvReset("EV_RESET_BCR");
        } else if (android.os.InstallerSourceResolver.textEquals(titleView, newEnergyFragment.getString(com.zenmeno.core.R.string.EV_RESET_HVPO))) {
            newEnergyFragment.presenter.startEvReset("EV_RESET_HVPO");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.setTitle(com.renvenix.x431.diag.R.string.new_energy_diagnose);
        // The serial is refreshed on every resume, before any request can use it.
        this.serialNo = PreferenceStore.getInstance(this.mContext).getString("serialNo");
        this.setEnableMultitasking(true);
        // The loading dialog is shown first; each branch below either dismisses it directly or
        // starts an update, and event 146 dismisses it in onEventReceived.
        LoadingDialog.showLoadingRes(this.mContext, com.renvenix.x431.diag.R.string.caricon_loading);
        // While an update is already running no new one starts and the dialog stays up for that
        // update's event.
        if (!CarIconManager.getInstance(this.mContext).isUpdating()) {
            // need_refresh defaults to true, so the first resume after install triggers a refresh.
            if (PreferenceStore.getInstance(this.mContext).getBoolean("need_refresh", true)) {
                // With a network the car icons are updated; offline only updateSoft runs.
                if (AppUtils.isNetworkAvailable(this.getActivity())) {
                    CarIconManager.getInstance(this.mContext).updateCarIcon();
                } else {
                    CarIconManager.getInstance(this.mContext).updateSoft();
                }
                // The flag is cleared once an update has started, so later resumes skip straight
                // to dismissing the dialog.
                PreferenceStore.getInstance(this.mContext).putBoolean("need_refresh", false);
            } else {
                LoadingDialog.dismissLoading(this.mContext);
            }
        }

        // A fresh list avoids duplicate tiles, since onResume runs again on every return to this
        // screen.
        this.items = new ArrayList();
        this.resetTitleRightMenu(new int[]{com.renvenix.x431.diag.R.drawable.select_right_top_btn_home});
        this.container = (LinearLayout) this.mContentView.findViewById(com.renvenix.location.R.id.container);
        // Width and height are MATCH_PARENT (-1) with weight 1, so rows share the container height
        // equally.
        this.rowParams = new LinearLayout.LayoutParams(-1, -1, 1.0F);
        HomePageItem energyItem = new HomePageItem(this.getActivity(), new boolean[0]);
        energyItem.setIconRes(com.zenmeno.core.R.drawable.energy_diagnose);
        energyItem.setTitleRes(com.renvenix.x431.diag.R.string.energy_check);
        energyItem.setWeightMargin(1.0F, (int) this.mContext.getResources().getDimension(com.renvenix.x431.diag.R.dimen.home_page_item_margin_value));
        this.items.add(energyItem);
        HomePageItem batteryItem = new HomePageItem(this.getActivity(), new boolean[0]);
        batteryItem.setIconRes(com.zenmeno.core.R.drawable.battery_check);
        batteryItem.setTitleRes(com.renvenix.x431.diag.R.string.batteryTest);
        batteryItem.setWeightMargin(1.0F, (int) this.mContext.getResources().getDimension(com.renvenix.x431.diag.R.dimen.home_page_item_margin_value));
        this.items.add(batteryItem);
        // The four EV reset tiles need EV reset enabled, a non-EED project, a non-demo user and a
        // non-lite build; any one failing hides all EV resets.
        if (AppUtils.isEvResetEnabled() && !PreferenceStore.getInstance(this.mContext).getBoolean("is_eed_project", false) && !AppUtils.isDemoUser(this.mContext) && !GDApplication.isLiteVersion) {
            HomePageItem compaItem = new HomePageItem(this.getActivity(), new boolean[0]);
            compaItem.setIconRes(com.zenmeno.core.R.drawable.ev_reset_compa);
            compaItem.setTitleRes(com.zenmeno.core.R.string.EV_RESET_COMPA);
            compaItem.setWeightMargin(1.0F, (int) this.mContext.getResources().getDimension(com.renvenix.x431.diag.R.dimen.home_page_item_margin_value));
            this.items.add(compaItem);
            HomePageItem dcdcItem = new HomePageItem(this.getActivity(), new boolean[0]);
            dcdcItem.setIconRes(com.zenmeno.core.R.drawable.ev_reset_dcdc);
            dcdcItem.setTitleRes(com.zenmeno.core.R.string.EV_RESET_DCDC);
            dcdcItem.setWeightMargin(1.0F, (int) this.mContext.getResources().getDimension(com.renvenix.x431.diag.R.dimen.home_page_item_margin_value));
            this.items.add(dcdcItem);
            HomePageItem obcItem = new HomePageItem(this.getActivity(), new boolean[0]);
            obcItem.setIconRes(com.zenmeno.core.R.drawable.ev_reset_obc);
            obcItem.setTitleRes(com.zenmeno.core.R.string.EV_RESET_OBC);
            obcItem.setWeightMargin(1.0F, (int) this.mContext.getResources().getDimension(com.renvenix.x431.diag.R.dimen.home_page_item_margin_value));
            this.items.add(obcItem);
            HomePageItem mhevItem = new HomePageItem(this.getActivity(), new boolean[0]);
            mhevItem.setIconRes(com.zenmeno.core.R.drawable.ev_reset_mhev);
            mhevItem.setTitleRes(com.zenmeno.core.R.string.EV_RESET_MHEV);
            mhevItem.setWeightMargin(1.0F, (int) this.mContext.getResources().getDimension(com.renvenix.x431.diag.R.dimen.home_page_item_margin_value));
            this.items.add(mhevItem);
            // The BCR and HVPO tiles are added only when the basic EV reset mode is off, giving 8
            // tiles instead of 6.
            if (!GDApplication.isBasicEvReset) {
                HomePageItem bcrItem = new HomePageItem(this.getActivity(), new boolean[0]);
                bcrItem.setIconRes(com.zenmeno.core.R.drawable.ev_reset_bcr);
                bcrItem.setTitleRes(com.zenmeno.core.R.string.EV_RESET_BCR);
                bcrItem.setWeightMargin(1.0F, (int) this.mContext.getResources().getDimension(com.renvenix.x431.diag.R.dimen.home_page_item_margin_value));
                this.items.add(bcrItem);
                HomePageItem hvpoItem = new HomePageItem(this.getActivity(), new boolean[0]);
                hvpoItem.setIconRes(com.zenmeno.core.R.drawable.ev_reset_hvpo);
                hvpoItem.setTitleRes(com.zenmeno.core.R.string.EV_RESET_HVPO);
                hvpoItem.setWeightMargin(1.0F, (int) this.mContext.getResources().getDimension(com.renvenix.x431.diag.R.dimen.home_page_item_margin_value));
                this.items.add(hvpoItem);
            }
        }

        // Old rows are cleared before layout so rebuilding on resume never stacks a second grid.
        this.clearContainer();
        this.layoutItems();
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.renvenix.x431.diag.R.layout.home_page_activity, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Event 146 is the one that ends the car icon loading; onDestroy removes this
        // registration.
        EventBus.of(ApiResponse.class).register(this, new int[]{146});
        // The presenter is created here, before any tile can be clicked.
        this.presenter = new HomePagePresenter((BaseActivity) this.getActivity());
        // This only changes the landscape column count; the grid itself is built in onResume.
        this.updateColumnsForWindow();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation picks between the wide and narrow counts, so the grid is rebuilt from the
        // same items.
        this.clearContainer();
        this.layoutItems();
    }

    @Override
    public final void onMultiWindowChange(int currentWindowPercent, int lastWindowPercent) {
        super.onMultiWindowChange(currentWindowPercent, lastWindowPercent);
        // Columns are updated before the rebuild so the new window width applies at once.
        this.updateColumnsForWindow();
        this.clearContainer();
        this.layoutItems();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The page end is reported under HomePageFragment's class name.
        PageTracker.onPageEnd(this.getActivity(), HomePageFragment.class.getName());
        this.setEnableMultitasking(false);
    }

    @Override
    public void onDestroy() {
        EventBus.of(ApiResponse.class).unregister(this);
        super.onDestroy();
    }

    @Override
    public final void rightTitleClickEvent(int itemId, View view) {
        super.rightTitleClickEvent(itemId, view);
    }

    @Override
    public final void rightTitleClickEventPlus(String menuCode, View view) {
        super.rightTitleClickEventPlus(menuCode, view);
    }

    @Override
    public final Object doInBackground(int id) throws RequestException {
        // Only id 10001 has work; any other id returns null.
        switch (id) {
            case 10001:
                RenteBexService renteBexService = new RenteBexService(this.mContext);
                return renteBexService.checkUpdate(this.serialNo);
        }
        return null;
    }

    @Override
    public final void onSuccess(int methodId, Object result) {
        switch (methodId) {
            case 10001:
                if (LoadingDialog.isLoadingShowing()) {
                    LoadingDialog.dismissLoading(this.mContext);
                }

                // false leads to the software package screen or, on motor builds, a tip dialog;
                // true opens the upgrade activity.
                if (!(Boolean) result) {
                    if (GDApplication.isMotorVersion) {
                        BaseDialog dialog = new MessageDialog(this.mContext, com.renvenix.x431.diag.R.string.common_title_tips, com.renvenix.x431.diag.R.string.motor_tip_2, true);
                        dialog.setSingleButton(com.renvenix.x431.diag.R.string.common_confirm, true, (View.OnClickListener) null);
                        dialog.show();
                    } else {
                        this.presenter.openSoftwarePackage(this.serialNo);
                    }
                } else {
                    Context context = this.mContext;
                    // Inside a tab host the context is a child activity, so the MainActivity is its parent
                    ((MainActivity) (!(context instanceof MainActivity) ? ((Activity) context).getParent() : context)).openActivity(UpgradeActivity.class);
                }
        }

    }

    @Override
    public final void onFailure(int methodId, int errorCode, Object message) {
        // A failed check is handled like a false result: the tip dialog on motor builds, otherwise
        // the software package screen.
        switch (methodId) {
            case 10001:
                if (LoadingDialog.isLoadingShowing()) {
                    LoadingDialog.dismissLoading(this.mContext);
                }

                if (GDApplication.isMotorVersion) {
                    BaseDialog dialog = new MessageDialog(this.mContext, com.renvenix.x431.diag.R.string.common_title_tips, com.renvenix.x431.diag.R.string.motor_tip_2, true);
                    dialog.setSingleButton(com.renvenix.x431.diag.R.string.common_confirm, true, (View.OnClickListener) null);
                    dialog.show();
                } else {
                    this.presenter.openSoftwarePackage(this.serialNo);
                }
            default:
        }
    }

    /**
     * On pro or large pads the landscape column count follows the split-screen percent: 33 gives
     * 2, 50 gives 3, 67 gives 4 and 100 gives 5. Any other percent, or any other device, keeps the
     * previous value.
     */
    public final void updateColumnsForWindow() {
        if (AppUtils.isPadPro() || AppUtils.isLargePad()) {
            switch (this.windowPercent) {
                case 33:
                    this.columnCountWide = 2;
                    break;
                case 50:
                    this.columnCountWide = 3;
                    break;
                case 67:
                    this.columnCountWide = 4;
                    break;
                case 100:
                    this.columnCountWide = 5;
            }
        }

    }

    /**
     * Each row is emptied before the container itself, so the tiles are detached from their rows
     * as well as the rows from the container.
     */
    public final void clearContainer() {
        if (this.container != null) {
            for (int index = 0; index < this.container.getChildCount(); ++index) {
                if (this.container.getChildAt(index) instanceof ViewGroup) {
                    ((ViewGroup) this.container.getChildAt(index)).removeAllViews();
                }
            }

            this.container.removeAllViews();
        }
    }

    /**
     * Places items into rows of `columns` tiles, handing each full row to HomePageItems. Example
     * in landscape with 6 tiles: row one gets 5, row two gets 1 plus 4 padding tiles, and one
     * empty row brings the total to the 3 rows needed. In portrait the same 6 make two full rows
     * of 3, no padding, and 3 empty rows bring the total to 5.
     */
    public final void layoutItems() {
        int columns;
        int rows;
        // Landscape uses the wide counts and portrait the narrow ones.
        if (StringUtils.isLandscape(this.mContext)) {
            columns = this.columnCountWide;
            rows = this.rowCountWide;
        } else {
            columns = this.columnCountNarrow;
            rows = this.rowCountNarrow;
        }

        for (int index = 0; index < this.items.size(); ++index) {
            // A new row view and list begin at every multiple of columns, e.g. at indexes 0 and 5
            // with 5 columns.
            if (index % columns == 0) {
                this.currentRowView = new LinearLayout(this.mContext);
                this.currentRowView.setLayoutParams(this.rowParams);
                this.container.addView(this.currentRowView);
                this.currentRow = new ArrayList();
            }

            this.currentRow.add((HomePageItem) this.items.get(index));
            // A row is handed over as soon as it holds exactly `columns` tiles; a shorter last row
            // is completed below.
            if (this.currentRow.size() == columns) {
                HomePageItems.addItemsWithFastClickGuard((BaseActivity) this.getActivity(), this.currentRow, this.currentRowView, new HomePageItems.ItemClickListener() {
                    @Override
                    public final void onItemClick(int position, View view) {
                        onItemClicked(NewEnergyFragment.this, view);
                    }
                });
            }
        }

        // Pad the last row with empty items so it keeps the column width
        if (this.currentRow != null && this.currentRow.size() < columns) {
            // Padding tiles are added from the current size up to `columns`, e.g. 4 for a row of 1
            // out of 5.
            for (int column = this.currentRow.size(); column < columns; ++column) {
                this.currentRow.add(HomePageItems.createItemWithMargin(this.mContext));
            }

            // Only a partial last row reaches here, since a full one was already added inside the
            // loop.
            final ArrayList lastRow = this.currentRow;
            HomePageItems.addItemsWithFastClickGuard((BaseActivity) this.getActivity(), lastRow, this.currentRowView, new HomePageItems.ItemClickListener() {
                @Override
                public final void onItemClick(int position, View view) {
                    onItemClicked(NewEnergyFragment.this, view);
                }
            });
        }

        // Empty rows keep the grid at least `rows` high, so a few tiles do not stretch over the
        // full height.
        if (this.container.getChildCount() < rows) {
            for (int row = this.container.getChildCount(); row < rows; ++row) {
                this.currentRowView = new LinearLayout(this.mContext);
                this.currentRowView.setLayoutParams(this.rowParams);
                this.container.addView(this.currentRowView);
            }
        }

    }

    @Override
    public final void onEventReceived(Object param, int eventId, Object... args) {
        // Event 146 closes the loading dialog opened in onResume.
        if (eventId == 146) {
            LoadingDialog.dismissLoading(this.mContext);
        }

    }
}
