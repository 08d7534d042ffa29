package app.diagnose.ui2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.SparseArray;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.SoftLibInfo;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.button.IconButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

import app.util2.CoreUtils;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog2;
import app.dialog.MessageDialog;
import gb.EventListener;
import remote.AppSession;
import ja.PreferenceStore;
import jg.CarIconAdapterBase;
import jg.CarIconListener;
import app.device2.LoginHelper;
import app.socket3.CommandSender;
import sa.ToastUtils;
import app.meltetia.SoftIdFilter;
import app.bean.CarIcon;
import app.locale.LocaleUtils;
import uh.ActivityResultHandler;
import app.connect.RemoteSession;
import app.diag.DiagnoseFlowManager;
import app.rentebex.SoftDatabase;
import app.diagnose.report.CarIconAdapter3;
import app.diagnose.report.PageGridView;

public class CarIconFragment2 extends BaseFragment implements CarIconListener, ActivityResultHandler, EventListener {
    public boolean hasLoaded;
    public PageGridView categoryAdapter23;
    public View allCarsPanel;
    public PageGridView allSoftsAdapter;
    public LinearLayout batteryCodingLayout;
    public TextView batteryCodingText;
    public View bottomLayout;
    public SoftDatabase carDataHelper;
    public View carLayout;
    public String carSerialNo;
    public PageGridView categoryAdapter22;
    public PageGridView categoryAdapter4;
    public IconButton allButton;
    public IconButton mechanicsButton;
    public IconButton passengerCarButton;
    public IconButton truckButton;
    public CarIconAdapter3 carListAdapter;
    public PageGridView adapter24;
    public PageGridView categoryAdapter14;
    public PageGridView categoryAdapter5;
    public PageGridView categoryAdapter19;
    public PageGridView categoryAdapter6;
    public PageGridView categoryAdapter7;
    public PageGridView categoryAdapter8;
    public PageGridView resetFunctionAdapter;
    public PageGridView dataStreamDataAdapter;
    public GridView carGridView;
    public GridView heavyDutyGridView;
    public GridView categoryGridView;
    public GridView dataStreamGridView;
    public View dataStreamPageView;
    public View heavyDutyPageView;
    public View footerView;
    public View extraPageView;
    public RelativeLayout emptyLayout;
    public String heavyDutySerial;
    public MyViewPager heavyDutyPager;
    public LinearLayout brakeLayout;
    public TextView brakeTextView;
    public LinearLayout oilLayout;
    public TextView oilTextView;
    public LoadingDialog2 loadingDialog;
    public ClearEditText searchEdit;
    public int selectedPosition = -1;
    public boolean isDataLoaded = false;
    public View resetPanel;
    public ArrayList pendingItems;
    public SparseArray<View> pageViews = null;
    public SparseArray<View> cachedCategoryViews = null;
    public HashMap cacheMap = new HashMap<>();
    public SparseArray<CarIconAdapterBase> tabAdapters;

    /**
     * Syncs the bottom select button (slot 0) and slot 2 with the category on the current page.
     */
    public static void updateBottomButtons(CarIconFragment2 carIconFragment) {
        List list;
        List list2 = (List) carIconFragment.getCategorizedSofts().get(carIconFragment.pageViews.keyAt(carIconFragment.getCarPosition()));
        // Categories with their own adapter use the adapter's current items
        switch (carIconFragment.pageViews.keyAt(carIconFragment.getCarPosition())) {
            case 4:
                list = carIconFragment.categoryAdapter4.items;
                break;
            case 5:
                list = carIconFragment.categoryAdapter5.items;
                break;
            case 6:
                list = carIconFragment.categoryAdapter6.items;
                break;
            case 7:
                list = carIconFragment.categoryAdapter7.items;
                break;
            case 8:
                list = carIconFragment.categoryAdapter8.items;
                break;
            case 14:
                list = carIconFragment.categoryAdapter14.items;
                break;
            case 19:
                list = carIconFragment.categoryAdapter19.items;
                break;
            case 22:
                list = carIconFragment.categoryAdapter22.items;
                break;
            case 23:
                list = carIconFragment.categoryAdapter23.items;
                break;
            default:
                list = list2;
                break;
        }
        // Slot 2 stays enabled only while cacheMap holds at least one entry.
        if (carIconFragment.cacheMap.size() == 0) {
            carIconFragment.resetBottomRightEnable(2, false);
        } else {
            carIconFragment.resetBottomRightEnable(2, true);
        }
        // A null or empty list disables the select button and resets it to "select".
        if (list == null || list.size() == 0) {
            carIconFragment.resetBottomRightViewText(0, carIconFragment.getString(R.string.common_select));
            carIconFragment.resetBottomRightEnable(0, false);
            carIconFragment.setBottomRightCheck(0, false);
        } else if (((CarIcon) list.get(0)).selected) {
            carIconFragment.resetBottomRightViewText(0, carIconFragment.getString(R.string.common_unselect));
            carIconFragment.resetBottomRightEnable(0, true);
            carIconFragment.setBottomRightCheck(0, true);
        } else {
            carIconFragment.resetBottomRightViewText(0, carIconFragment.getString(R.string.common_select));
            carIconFragment.resetBottomRightEnable(0, true);
            carIconFragment.setBottomRightCheck(0, false);
        }
    }

    /**
     * Brake, oil and BMS reset items get dedicated rows. All other items go to
     * resetFunctionAdapter. renteBexId must be non-null.
     */
    public final void showSpecialItems(List<CarIcon> list) {
        if (list == null || list.size() == 0) {
            this.resetPanel.setVisibility(8);
            return;
        }
        this.resetPanel.setVisibility(0);
        // pendingItems is reused across calls and cleared first, so old entries never carry over.
        if (this.pendingItems == null) {
            this.pendingItems = new ArrayList();
        } else {
            this.pendingItems.clear();
        }
        for (CarIcon carIcon : list) {
            String renteBexId = carIcon.renteBexId;
            if (renteBexId.equalsIgnoreCase("RESETBRAKE")) {
                this.brakeLayout.setVisibility(0);
                this.brakeTextView.setText(carIcon.getName().toUpperCase(Locale.getDefault()));
            } else if (renteBexId.equalsIgnoreCase("RESETOIL")) {
                this.oilLayout.setVisibility(0);
                // The oil row always shows fixed text, not the item's name.
                this.oilTextView.setText("SERVICE RESET");
            } else if (renteBexId.equalsIgnoreCase("RESETBMS")) {
                this.batteryCodingLayout.setVisibility(0);
                this.batteryCodingText.setText(carIcon.getName().toUpperCase(Locale.getDefault()));
            } else {
                this.pendingItems.add(carIcon);
            }
        }
        this.resetFunctionAdapter.setData(this.pendingItems, GDApplication.iconStyle);
    }

    /**
     * Reapplies the search text to the page at position i. Category keys 44, 1, 38, 17, 32 and 18
     * are never filtered here.
     */
    public final void refreshFilter(int i, boolean z) {
        // These categories are not filtered by the search text
        if (this.searchEdit != null && getCategorizedSofts() != null && this.pageViews.keyAt(i) != 44 && this.pageViews.keyAt(i) != 1 && this.pageViews.keyAt(i) != 38 && this.pageViews.keyAt(i) != 17 && this.pageViews.keyAt(i) != 32 && this.pageViews.keyAt(i) != 18) {
            // Tab adapters are one index behind the pages when the first page key is 0 or 1,
            // because that page has no adapter. For example, with keys [1, 4, 5], page 2 maps to
            // adapter 1. With any other first key the two indexes match.
            int i2 = i - 1;
            if (this.pageViews.keyAt(0) != 1 && this.pageViews.keyAt(0) != 0) {
                i2 = i;
            }
            // A negative index means the first page, which has no adapter, so nothing is filtered.
            if (i2 >= 0) {
                if (!android.os.h_2.t(this.searchEdit)) {
                    // Heavy-duty page 14 is filtered through filterCurrentList only once data has
                    // loaded and heavyDutySerial is valid. Every other page filters its own
                    // adapter.
                    if (this.heavyDutyPager == null || !this.hasLoaded || this.pageViews.keyAt(i) != 14 || AppUtils.isInvalidSerialNo(this.heavyDutySerial)) {
                        this.tabAdapters.get(this.pageViews.keyAt(i)).filter((List) getCategorizedSofts().get(this.pageViews.keyAt(i)), this.searchEdit.getText().toString());
                        return;
                    }
                    // The offset works out to indexOfKey(14) - 1 when the first key is 1, and to
                    // size - 1 otherwise. For example, with five pages and key 14 at index 3, the
                    // offset is (5-2)-(5-4) = 2.
                    filterCurrentList((this.heavyDutyPager.getCurrentItem() + (this.pageViews.keyAt(0) != 1 ? this.pageViews.size() - 1 : (this.pageViews.size() - 2) - (this.pageViews.size() - (this.pageViews.indexOfKey(14) + 1)))));
                } else if (z) {
                    this.tabAdapters.valueAt(i2).setData((List) getCategorizedSofts().get(this.tabAdapters.keyAt(i2)));
                }
            }
        }
    }

    /**
     * The bundle is committed to the session before the activity finishes.
     */
    public final void saveAndFinish(Bundle bundle) {
        AppSession.getInstance().bundle = bundle;
        AppSession.getInstance().commit();
        getActivity().finish();
    }

    /**
     * Heavy-duty position 0 is queried by whichever type button is active. The boolean passed is
     * the inverse of filter mode.
     */
    public final void filterCurrentList(int i) {
        List list;
        if (getHeavydutyPosition() == 0) {
            if (this.allButton.isActivated()) {
                ReentrantLock lock = SoftDatabase.lock;
                list = this.carDataHelper.queryByCarType("CARS", this.heavyDutySerial, !AppUtils.isFilterMode(getActivity()));
                // Filtering stops here when searchEdit is null or the search-text check returns
                // true, so the adapter keeps its current data.
                if (this.searchEdit == null || android.os.h_2.t(this.searchEdit)) {
                    return;
                }
            } else if (this.truckButton.isActivated()) {
                ReentrantLock lock = SoftDatabase.lock;
                list = this.carDataHelper.queryByCategory("CLA_TRUCK", this.heavyDutySerial, !AppUtils.isFilterMode(getActivity()));
                if (this.searchEdit == null || android.os.h_2.t(this.searchEdit)) {
                    return;
                }
            } else if (this.passengerCarButton.isActivated()) {
                ReentrantLock lock = SoftDatabase.lock;
                list = this.carDataHelper.queryByCategory("CLA_PASSENGERCAR", this.heavyDutySerial, !AppUtils.isFilterMode(getActivity()));
                if (this.searchEdit == null || android.os.h_2.t(this.searchEdit)) {
                    return;
                }
            } else if (this.mechanicsButton.isActivated()) {
                ReentrantLock lock = SoftDatabase.lock;
                list = this.carDataHelper.queryByCategory("CLA_MECHANICS", this.heavyDutySerial, !AppUtils.isFilterMode(getActivity()));
                if (this.searchEdit == null || android.os.h_2.t(this.searchEdit)) {
                    return;
                }
            } else {
                // No type button is active, so there is nothing to filter.
                return;
            }
            this.adapter24.filter(list, this.searchEdit.getText().toString());
            return;
        }
        // Other heavy-duty positions filter the adapter keyed by cachedCategoryViews, not
        // pageViews.
        this.tabAdapters.get(this.cachedCategoryViews.keyAt(getHeavydutyPosition())).filter((List) getCategorizedSofts().get(this.cachedCategoryViews.keyAt(getHeavydutyPosition())), this.searchEdit.getText().toString());
    }

    /**
     * Position 0 is a leading entry that is not a vehicle. Vehicle items sit at adapter index i -
     * 1.
     */
    public final void onItemClick3(CarIconAdapter3 carIconAdapter3, int i, int i2) {
        int i3 = i - 1;
        if (i == 0) {
            String allSerialNo = PreferenceStore.getInstance(this.mContext).getString("carAndHeavydutySerialNo");
            String carSerial = PreferenceStore.getInstance(this.mContext).getString("carSerialNo");
            String heavySerial = PreferenceStore.getInstance(this.mContext).getString("heavydutySerialNo");
            // The car page uses the car serial, other pages use the heavy-duty serial, and each
            // falls back to the combined serial when empty.
            if (getCarPosition() == 0) {
                PreferenceStore.getInstance(this.mContext).putString("serialNo", !TextUtils.isEmpty(carSerial) ? carSerial : allSerialNo);
            } else {
                PreferenceStore.getInstance(this.mContext).putString("serialNo", !TextUtils.isEmpty(heavySerial) ? heavySerial : allSerialNo);
            }
            // Each gate returns silently. Login is demanded only when the network is required.
            if (AppUtils.isLaunchBlocked(this.mContext) || ((NetworkUtils.isNetworkRequired(this.mContext) && !LoginHelper.requireLogin(this.mContext, 1)) || !AppUtils.checkDeviceReady(getActivity()) || !AppUtils.checkConnection(getActivity(), 0))) {
                return;
            }
            SoftIdFilter.start(this.mContext, i2, new CarIconClickListener(this, i2));
            return;
        }
        // In the throttle edition, an item with an empty renteBexId shows a tips dialog instead
        // of opening diagnostics. Nothing happens without a car serial.
        if (GDApplication.isThrottleEdition && "".equals(((CarIcon) carIconAdapter3.getItem(i3)).renteBexId)) {
            if (StringUtils.isEmpty(this.carSerialNo)) {
                return;
            }
            if (!"X431_PADVII_Throttle3_APP".equals(PreferenceStore.getInstance(this.mContext).getString("apk_soft_name"))) {
                int tipsId;
                if (!StringUtils.isEmpty(this.heavyDutySerial)) {
                    tipsId = R.string.throttle_heavy_tips2;
                } else {
                    tipsId = R.string.throttle_heavy_tips;
                }
                MessageDialog messageDialog = new MessageDialog(getActivity(), R.string.common_title_tips, tipsId, true, true);
                String tips = getString(tipsId);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tips);
                if (tipsId == R.string.throttle_heavy_tips) {
                    // Both link phrases must appear inside the tip text. A missing phrase gives
                    // index -1, and setSpan throws for a negative start.
                    int indexOf = tips.indexOf(getString(R.string.throttle_heavy_tips_distributors));
                    int indexOf2 = tips.indexOf(getString(R.string.throttle_heavy_tips_product_info));
                    // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge
                    // stays outside the link.
                    spannableStringBuilder.setSpan(new RenteBexInfo(this), indexOf, indexOf + getString(R.string.throttle_heavy_tips_distributors).length(), 33);
                    spannableStringBuilder.setSpan(new ProductInfoSpan(this), indexOf2, indexOf2 + getString(R.string.throttle_heavy_tips_product_info).length(), 33);
                }
                messageDialog.messageView.setText(spannableStringBuilder);
                messageDialog.messageView.setMovementMethod(LinkMovementMethod.getInstance());
                messageDialog.setMessageGravity(2);
                messageDialog.setPositiveButton(R.string.btn_confirm, true, null);
                messageDialog.show();
                return;
            }
            MessageDialog messageDialog2 = new MessageDialog(getActivity(), R.string.common_title_tips, R.string.throttle_heavy_tips3, true, true);
            messageDialog2.setPositiveButton(R.string.btn_confirm, true, null);
            messageDialog2.setNegativeButton(getString(R.string.store), true, new AppLog(this));
            messageDialog2.show();
            return;
        }
        // Selection is refused while a remote diagnosis is running.
        if (MainActivity.isRemoteDiagnosing) {
            ToastUtils.show(getActivity(), R.string.remotediag_wait_for_other);
            return;
        }
        CarIcon carIcon2 = (CarIcon) carIconAdapter3.getItem(i3);
        // The item is marked used before the serial switch, under its own serialNo.
        this.carDataHelper.markUsed(carIcon2, carIcon2.serialNo, true);
        String areaId = carIcon2.areaId;
        ReentrantLock lock = SoftDatabase.lock;
        String str;
        // HEAVYDUTY items switch the active serial and area flag to heavy duty. All other areas
        // use the car serial. serialNo must be stored before onCarItemClick reads it.
        if (areaId.equalsIgnoreCase("HEAVYDUTY")) {
            this.heavyDutySerial = PreferenceStore.getInstance(getActivity()).getString("heavydutySerialNo", "");
            PreferenceStore.getInstance(this.mContext).putBoolean("is_select_heavyduty_area", true);
            str = this.heavyDutySerial;
        } else {
            this.carSerialNo = PreferenceStore.getInstance(getActivity()).getString("carSerialNo", "");
            PreferenceStore.getInstance(this.mContext).putBoolean("is_select_heavyduty_area", false);
            str = this.carSerialNo;
        }
        PreferenceStore.getInstance(getActivity()).putString("serialNo", str);
        onCarItemClick(carIconAdapter3, i3);
    }

    /**
     * Asks before deleting the software behind item i. Position 0 is never deletable. Nothing
     * happens while a key-29 page exists, when the item has an empty renteBexId, or when
     * deletion is forbidden.
     */
    public final void confirmDelete(CarIconAdapter3 carIconAdapter3, int i) {
        if (!AppUtils.isDeleteForbidden(this.mContext) && i != 0) {
            CarIcon carIcon = (CarIcon) carIconAdapter3.getItem(i - 1);
            if (this.pageViews.get(29, null) == null && !"".equals(carIcon.renteBexId)) {
                // A merged child cannot be deleted on its own. The message names the parent
                // instead, and that parent must exist in the database.
                if (AppUtils.isMergedChild(carIcon.renteBexId, carIcon.mergeInfo)) {
                    String parentId = AppUtils.getMergedParentId(carIcon.serialNo, carIcon.mergeInfo, carIcon.areaId);
                    CarIcon parent = this.carDataHelper.findSoft(carIcon.serialNo, parentId);
                    // Chinese locales show the localized show name. Other locales show the plain
                    // name.
                    String str = LocaleUtils.getLanguage2().equalsIgnoreCase("zh") ? parent.getShowName(this.mContext) : parent.getName();
                    String message = String.format(getString(R.string.delete_merge_child_tip), str);
                    new MessageDialog(this.mContext).showMessage(this.mContext.getResources().getString(R.string.dialog_title_default), message);
                    return;
                }
                List<String> childIds = AppUtils.getMergedChildIds(carIcon.mergeInfo, carIcon.renteBexId);
                // This cast requires getMergedChildIds to return an ArrayList.
                ArrayList<String> childList = (ArrayList) childIds;
                if (!childList.isEmpty()) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i2 = 0; i2 < childList.size(); i2++) {
                        CarIcon child = this.carDataHelper.findSoft(carIcon.serialNo, childList.get(i2));
                        // Children missing from the database are left out of the list.
                        if (child != null) {
                            String str;
                            if (LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
                                str = child.getShowName(this.mContext);
                            } else {
                                str = child.getName();
                            }
                            // Children listed in CarTypeChecker.typeMap always take the new-energy
                            // form. EV_ children take it only when their name lacks the new-energy
                            // text.
                            if (CarTypeChecker.typeMap.get(childList.get(i2)) != null || (childList.get(i2).startsWith("EV_") && !str.contains(this.mContext.getString(R.string.diagnose_new_energy_text)))) {
                                str = com.baidu.location.b.a0_2.c(this.mContext, R.string.diagnose_new_energy_text, android.os.a_2.d(str));
                            }
                            stringBuffer.append(str);
                            // Names are joined with "、", and the last one ends with "。".
                            stringBuffer.append(i2 != childList.size() - 1 ? "、" : "。");
                        }
                    }
                    String str;
                    if (LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
                        str = carIcon.getShowName(this.mContext);
                    } else {
                        str = carIcon.getName();
                    }
                    String message = android.os.b_2.f(androidx.appcompat.widget.b_2.h(stringBuffer, android.os.a_2.d(String.format(getString(R.string.delete_merge_parent_tip1), str))), String.format(getString(R.string.delete_merge_parent_tip2), str, str));
                    // Deleting a parent passes its child ids along, so the children go with it.
                    ConfirmDialog confirmDialog = new SaveAndNavigateTask(this, childIds, carIcon);
                    Context context = this.mContext;
                    confirmDialog.showDialog(context, context.getResources().getString(R.string.dialog_title_default), message);
                    // In learn mode during a LEARN_DIAG flow, the dialog confirms itself without
                    // user input. The same holds below.
                    if (GDApplication.isLearnMode && DiagnoseFlowManager.getInstance().isCurrentDiag("LEARN_DIAG")) {
                        confirmDialog.confirm();
                    }
                } else {
                    String str = LocaleUtils.getLanguage2().equalsIgnoreCase("zh") ? carIcon.getShowName(this.mContext) : carIcon.getName();
                    String format = String.format(getString(R.string.dialog_content_delthissoftfile), str);
                    ConfirmDialog confirmDialog = new SaveTask(this, carIcon);
                    Context context = this.mContext;
                    confirmDialog.showDialog(context, context.getResources().getString(R.string.dialog_title_default), format);
                    if (GDApplication.isLearnMode && DiagnoseFlowManager.getInstance().isCurrentDiag("LEARN_DIAG")) {
                        confirmDialog.confirm();
                    }
                }
            }
        }
    }

    /**
     * Once data has loaded, the selection goes back to the caller as RESULT_OK and no diagnosis
     * starts here.
     */
    public final void onSelectResult(CarIcon carIcon, Bundle bundle) {
        if (this.isDataLoaded) {
            CoreUtils.logInfo("mingyu", "---选择车型后返回----");
            getActivity().setResult(-1, new Intent().putExtras(bundle));
            getActivity().finish();
            return;
        }
        SoftLibInfo libInfo = SoftDatabase.getInstance(this.mContext).findSoftLib(this.carSerialNo, carIcon.renteBexId);
        // The car serial is tried first. Only HEAVYDUTY items fall back to the heavy-duty serial.
        if (libInfo == null) {
            String areaId = carIcon.areaId;
            ReentrantLock lock = SoftDatabase.lock;
            if (areaId.equalsIgnoreCase("HEAVYDUTY")) {
                libInfo = SoftDatabase.getInstance(this.mContext).findSoftLib(this.heavyDutySerial, carIcon.renteBexId);
            }
        }
        // libPath changes only when a library is found. Otherwise the previous value stays.
        if (libInfo != null) {
            CommandSender.libPath = StorageUtils.normalizePath(libInfo.getLib_path());
        }
        RemoteSession.getInstance().startDiagnose(bundle);
        // The embedded session keeps the activity open after diagnosis starts.
        if (!AppSession.isEmbedded) {
            getActivity().finish();
        }
    }
}
