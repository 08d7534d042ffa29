/*
 * Turns taps and long presses on the car model grids into actions. A tap either opens diagnosis
 * for a model, starts the add or remove flow of the commonly used page, or toggles the model's
 * checked state in the fragment's cacheMap and updates the bottom menu. A long press builds a
 * prompt naming the model, its parent or its merged children; for deletable models it hands the
 * prompt to ChildDeleteTask or MergeDeleteTask, whose confirm runs the delete. State is read from
 * and written to the CarIconFragment2 it holds.
 */
package app.diagnose.ui2;

import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CommonlyUsedSelectActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.ThirdPartyDataUtil;

import app.bean.CarIcon;
import app.dialog.ConfirmDialog;
import app.dialog.MessageDialog;
import app.diag.DiagnoseFlowManager;
import app.locale.LocaleUtils;
import prefs.PreferenceStore;
import toast.ToastUtils;
import app.util2.CoreUtils;

import java.util.List;

public final class ItemClickHandler implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
  public final CarIconFragment2 fragment;
  public ItemClickHandler(CarIconFragment2 fragment) {
    this.fragment = fragment;
  }
  @Override
  public final void onItemClick(AdapterView<?> av, View v, int pos, long id) {
    // Taps are refused while a remote diagnosis is running, and in cloud mode when no network is
    // available.
    if (MainActivity.isRemoteDiagnosing) {
      ToastUtils.showMessage(this.fragment.getActivity(), R.string.remotediag_wait_for_other);
      return;
    }
    if (AppUtils.isCloudMode(this.fragment.mContext) && !NetworkUtils.isNetworkAvailable(this.fragment.mContext)) {
      ToastUtils.showError(this.fragment.mContext, R.string.common_network_unavailable);
      return;
    }
    // Stored on the fragment before any branch, so they are set even when the tap ends early
    // below.
    this.fragment.currentAdapterView = av;
    this.fragment.selectedPosition2 = pos;
    CarIcon data = (CarIcon) av.getItemAtPosition(pos);
    // On the page keyed 4, "Commonly_used_add" and "Commonly_used_remove" are actions, not cars;
    // both do nothing while hasPendingSearch is set.
    if (this.fragment.pageViews.keyAt(this.fragment.getCarPosition()) == 4) {
      if ("Commonly_used_add".equals(data.renteBexId)) {
        if (this.fragment.hasPendingSearch) {
          return;
        }
        // Opens the picker for adding commonly used models; guard_theft is passed on only when
        // guardTheftActive is set.
        Intent mIntent = new Intent(this.fragment.getActivity(), CommonlyUsedSelectActivity.class);
        mIntent.putExtra("CommonlyUsed", "CommonlyUsed");
        if (this.fragment.guardTheftActive) mIntent.putExtra("guard_theft", "guard_theft");
        this.fragment.getActivity().startActivity(mIntent);
        this.fragment.isHomeKeyPressed = true;
        return;
      } else if ("Commonly_used_remove".equals(data.renteBexId)) {
        if (this.fragment.hasPendingSearch) {
          return;
        } else {
          // Enters removal selection: sets hasPendingSearch, turns on selection in
          // categoryAdapter4, shows the bottom menu and disables its item 2 until something is
          // checked.
          this.fragment.hasPendingSearch = true;
          this.fragment.categoryAdapter4.setSelectMode(true);
          this.fragment.setBottomMenuVisibility(true);
          this.fragment.resetBottomRightEnable(2, false);
          return;
        }
      }
    }
    // Opens the model when addMode is off and either hasPendingSearch is off or the page key is
    // not 4; example: hasPendingSearch set on page key 4 falls to the toggle branch below.
    if (!this.fragment.addMode && (!this.fragment.hasPendingSearch || this.fragment.pageViews.keyAt(this.fragment.getCarPosition()) != 4)) {
      // Recent cars are saved only outside hasCarIcon and playback modes.
      if (!this.fragment.hasCarIcon && !this.fragment.playbackMode) {
        this.fragment.carDataHelper.saveRecentCar(data, data.serialNo, true);
      }
      // Heavy-duty models make heavydutySerialNo the active serialNo preference and set the area
      // flag; other models use carSerialNo. An unset source stores an empty string.
      if (data.areaId.equalsIgnoreCase("HEAVYDUTY")) {
        this.fragment.heavyDutySerial = PreferenceStore.getInstance(this.fragment.getActivity()).getString("heavydutySerialNo", "");
        PreferenceStore.getInstance(this.fragment.mContext).putBoolean("is_select_heavyduty_area", true);
        PreferenceStore.getInstance(this.fragment.getActivity()).putString("serialNo", this.fragment.heavyDutySerial);
      } else {
        this.fragment.carSerialNo = PreferenceStore.getInstance(this.fragment.getActivity()).getString("carSerialNo", "");
        PreferenceStore.getInstance(this.fragment.mContext).putBoolean("is_select_heavyduty_area", false);
        PreferenceStore.getInstance(this.fragment.getActivity()).putString("serialNo", this.fragment.carSerialNo);
      }
      if (AppUtils.isThirdPartyMode(this.fragment.mContext)) {
        ThirdPartyDataUtil.thirdPartyData = "";
      }
      // With plate scanning on, the user is first asked whether to scan; otherwise the model opens
      // directly.
      if (GDApplication.isScanPlateEnabled) {
        MessageDialog mMessageDlg = new MessageDialog(this.fragment.getActivity(), this.fragment.getString(R.string.scan_plate_tips));
        mMessageDlg.setStyle(2);
        mMessageDlg.setNegativeButton(com.renvenix.location.R.string.no, false, new DismissClickListener(mMessageDlg));
        mMessageDlg.setPositiveButton(com.renvenix.location.R.string.yes, true, new ScanApkClickListener(fragment, mMessageDlg));
        mMessageDlg.show();
      } else {
        this.fragment.openDiagnoseItem(av, pos, data);
      }
    } else if (!this.fragment.hasPendingSearch || (!"DEMO".equals(data.renteBexId.toUpperCase()) && !"ECUAID".equalsIgnoreCase(data.renteBexId))) {
      // Toggle branch: with hasPendingSearch off any item toggles; with it on, DEMO and ECUAID
      // items (case-insensitive) are skipped. Unchecking removes the model from cacheMap; once the
      // map is empty the first item's isAllChecked is cleared, the bottom button reverts to Select
      // and item 2 is disabled.
      if (data.isChecked) {
        SparseArray<List<CarIcon>> list = this.fragment.getCategorizedSofts();
        List<CarIcon> cars = list.get(this.fragment.pageViews.keyAt(this.fragment.getCarPosition()));
        data.isChecked = false;
        // cacheMap is keyed by renteBexId, so items sharing an id share one entry.
        this.fragment.cacheMap.remove(data.renteBexId);
        if (this.fragment.cacheMap.size() == 0) {
          cars.get(0).isAllChecked = false;
          this.fragment.resetBottomRightViewText(0, R.string.common_select);
          this.fragment.setBottomRightCheck(0, false);
          this.fragment.resetBottomRightEnable(2, false);
        }
      } else {
        // Checking adds the model; after the put the size is at least 1, so the first item's
        // isAllChecked is set, the button shows Unselect and item 2 is enabled.
        SparseArray<List<CarIcon>> list = this.fragment.getCategorizedSofts();
        List<CarIcon> cars = list.get(this.fragment.pageViews.keyAt(this.fragment.getCarPosition()));
        this.fragment.cacheMap.put(data.renteBexId, data);
        data.isChecked = true;
        if (this.fragment.cacheMap.size() > 0) {
          cars.get(0).isAllChecked = true;
          this.fragment.resetBottomRightViewText(0, R.string.common_unselect);
          this.fragment.setBottomRightCheck(0, true);
          this.fragment.resetBottomRightEnable(2, true);
        }
      }
      // Under hasPendingSearch only categoryAdapter4 is redrawn; otherwise the fragment refreshes
      // its category views.
      if (this.fragment.hasPendingSearch) {
        this.fragment.categoryAdapter4.notifyDataSetChanged();
      } else {
        this.fragment.notifyCategoryChanged();
      }

    }
  }
  @Override
  public final boolean onItemLongClick(AdapterView<?> av, View v, int pos, long id) {
    String concat;
    final CarIcon carIcon = (CarIcon) av.getItemAtPosition(pos);
    // Long presses are swallowed with no prompt in addMode, while hasPendingSearch is set on page
    // key 4, on the two commonly used action items, and in cloud mode.
    if (this.fragment.addMode || (this.fragment.hasPendingSearch && this.fragment.pageViews.keyAt(this.fragment.getCarPosition()) == 4) || "Commonly_used_add".equals(carIcon.renteBexId) || "Commonly_used_remove".equals(carIcon.renteBexId)) {
      return true;
    }
    if (AppUtils.isCloudMode(this.fragment.mContext)) {
      return true;
    }
    final RelativeLayout carView = v.findViewById(R.id.caricon);
    // When pageViews holds a view under key 29, neither branch below runs and the press is only
    // consumed.
    View mMessageView = this.fragment.pageViews.get(29, null);
    // For a child soft only an informational dialog naming its parent is shown and no delete task
    // is created; a missing parent record ends the press with nothing shown.
    if (mMessageView == null && AppUtils.isChildSoft(carIcon.renteBexId, carIcon.softPath)) {
      String carIconNameNoEcmi = AppUtils.getParentSoftId(carIcon.serialNo, carIcon.softPath, carIcon.areaId);
      CarIcon parentCarIcon = this.fragment.carDataHelper.queryCarIcon(carIcon.serialNo, carIconNameNoEcmi);
      CoreUtils.logDebug("dbg", "parentCarIcon=" + parentCarIcon);
      if (parentCarIcon == null) return true;
      // Names use getChineseName when the language is zh and getName otherwise; the same rule
      // repeats for every name below.
      if (LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
        concat = parentCarIcon.getChineseName(this.fragment.mContext);
      } else {
        concat = parentCarIcon.getName();
      }
      boolean isSpecialEVModel = CarTypeChecker.typeMap.get(carIconNameNoEcmi) != null;
      // The new-energy suffix is appended when the id is in CarTypeChecker.typeMap, or when it
      // starts with EV_ and the name lacks the suffix; && binds first, so typeMap ids get it even
      // if the name already has it.
      if (isSpecialEVModel || carIconNameNoEcmi.startsWith("EV_") && !concat.contains(this.fragment.mContext.getString(R.string.diagnose_new_energy_text))) {
        StringBuilder sb = android.os.StringBuilderHelper.newBuilder(concat);
        concat = com.baidu.location.b.OutlinedHelpers.appendString(this.fragment.mContext, R.string.diagnose_new_energy_text, sb);
      }
      concat = String.format(this.fragment.getString(R.string.delete_merge_child_tip), concat);
      MessageDialog mMessageDialog1 = new MessageDialog(this.fragment.mContext);
      if (GDApplication.isAdas1) {
        mMessageDialog1.setAlignment(0);
      }
      mMessageDialog1.showMessage(this.fragment.mContext.getResources().getString(R.string.dialog_title_default), concat);
    } else if (mMessageView == null) {
      List<String> children = AppUtils.getChildSoftIds(carIcon.softPath, carIcon.renteBexId);
      if (!children.isEmpty()) {
        StringBuffer concatTips = new StringBuffer();
        for (int i = 0; i < children.size(); i++) {
          CarIcon softName = this.fragment.carDataHelper.queryCarIcon(carIcon.serialNo, children.get(i));
          // Children without a database record are left out of the listed names.
          if (softName != null) {
            if (LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
              concat = softName.getChineseName(this.fragment.mContext);
            } else {
              concat = softName.getName();
            }
            boolean isSpecialEVModel = CarTypeChecker.typeMap.get(children.get(i)) != null;
            if (isSpecialEVModel || children.get(i).startsWith("EV_") && !concat.contains(this.fragment.mContext.getString(R.string.diagnose_new_energy_text))) {
              StringBuilder sb = android.os.StringBuilderHelper.newBuilder(concat);
              concat = com.baidu.location.b.OutlinedHelpers.appendString(this.fragment.mContext, R.string.diagnose_new_energy_text, sb);
            }
            // Names are joined with 、 and the one at the last index ends with 。; example: children
            // A, B, C give A、B、C。.
            concatTips.append(concat).append(i != children.size() - 1 ? "、" : "。");
          }
        }
        if (LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
          concat = carIcon.getChineseName(this.fragment.mContext);
        } else {
          concat = carIcon.getName();
        }
        boolean isSpecialEVModel = CarTypeChecker.typeMap.get(carIcon.renteBexId) != null;
        if (isSpecialEVModel || carIcon.renteBexId.startsWith("EV_") && !concat.contains(this.fragment.mContext.getString(R.string.diagnose_new_energy_text))) {
          StringBuilder sb = android.os.StringBuilderHelper.newBuilder(concat);
          concat = com.baidu.location.b.OutlinedHelpers.appendString(this.fragment.mContext, R.string.diagnose_new_energy_text, sb);
        }
        // The prompt is tip1 with the parent's name, then the child name list, then tip2 with the
        // parent's name twice.
        String tips = android.os.StringConcatHelper.concat(androidx.appcompat.widget.WidgetTextHelper.appendBuffer(concatTips,
                android.os.StringBuilderHelper.newBuilder(String.format(this.fragment.getString(R.string.delete_merge_parent_tip1), concat))),
                String.format(this.fragment.getString(R.string.delete_merge_parent_tip2), concat, concat));
        ConfirmDialog mDeleteDialog = new MergeDeleteTask(this, children, carIcon);
        mDeleteDialog.show(this.fragment.mContext, carView, this.fragment.mContext.getResources().getString(R.string.dialog_title_default), tips);
        if (GDApplication.isAdas1 && DiagnoseFlowManager.getInstance().isCurrentDiag("LEARN_DIAG")) {
          // applyLearnMode runs after show, so it acts on the dialog already displayed.
          mDeleteDialog.applyLearnMode();
        }
      } else {
        if (LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
          concat = carIcon.getChineseName(this.fragment.mContext);
        } else {
          concat = carIcon.getName();
        }
        boolean isSpecialEVModel = CarTypeChecker.typeMap.get(carIcon.renteBexId) != null;
        if (isSpecialEVModel || carIcon.renteBexId.startsWith("EV_") && !concat.contains(this.fragment.mContext.getString(R.string.diagnose_new_energy_text))) {
          StringBuilder sb = android.os.StringBuilderHelper.newBuilder(concat);
          concat = com.baidu.location.b.OutlinedHelpers.appendString(this.fragment.mContext, R.string.diagnose_new_energy_text, sb);
        }
        // Plain model: the prompt is dialog_content_delthissoftfile formatted with its name.
        concat = String.format(this.fragment.getString(R.string.dialog_content_delthissoftfile), concat);
        ConfirmDialog mDeleteDialog = new ChildDeleteTask(this, carIcon);
        mDeleteDialog.show(this.fragment.mContext, carView, this.fragment.mContext.getResources().getString(R.string.dialog_title_default), concat);
        if (GDApplication.isAdas1 && DiagnoseFlowManager.getInstance().isCurrentDiag("LEARN_DIAG")) {
          mDeleteDialog.applyLearnMode();
        }
      }
    }
    // Every path returns true, so the long press is consumed and no item click follows it.
    return true;
  }
}
