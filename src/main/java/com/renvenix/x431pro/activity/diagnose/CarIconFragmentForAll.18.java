package com.renvenix.x431pro.activity.diagnose;

import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.RenteBexClassifier;
import com.renvenix.x431pro.utils.db.CarIconDao;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.HeavydutyPagerSlidingTabStrip;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.button.IconButton;
import app.bean.CarIcon;
import app.bean.CarLogoBean;
import carlist.CarListUtils;
import app.device2.RegionNameComparator;
import caricon.CarIconAdapter;
import caricon.CarIconAdapterBase;
import cartab.BmsTabState;
import cartab.TabListAdapter;
import cartab.TabPagerAdapter;
import cartab.TabTitles;
import app.dialog.LoadingDialog2;
import dialog.MessageDialog;
import diag.db.DatabaseManager;
import event.EventListener;
import helper.CarIconHelper;
import keyhandler.ActivityResultHandler;
import keyhandler.FragmentHost;
import listener.CarIconListener;
import app.util2.CoreUtils;
import diag.menu.DiagSpeechCmdResult;
import model.CarModelInfo;
import prefs.PreferenceStore;
import app.rentebex.SoftDatabase;
import speech.ChoiceListener;
import app.speech.SpeechManager;
import speech.SpeechTextUtils;
import tabdata.TabPageData;
import tabhelper.CarTabHelper;
import tabhelper.HeavyDutyTabHelper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Car brand picker shown as tabs keyed by type number. It also handles selection for adding or
 * removing common cars and voice commands that open a diagnosis or switch tabs.
 */
public class CarIconFragmentForAll extends BaseFragment implements CarIconListener, ActivityResultHandler, EventListener {

    public MessageDialog messageDialog;
    public TabPagerAdapter tabPagerAdapter;
    public View carPageView;
    public View heavydutyTabView;
    public TabListAdapter tabListAdapter;
    public View commonPageView;
    public CarIconAdapter searchAdapter;
    public View searchPageView;
    public View errorView;
    public View loadingView;
    public CarIconAdapter busAdapter;
    public CarIconAdapter batteryAdapter;
    public CarIconAdapter motorcycleAdapter;
    public CarIconAdapter vesselAdapter;
    public LoadingDialog2 progressDialog;
    public CarIconAdapter truckAdapter;
    public IconButton vesselButton;
    public boolean dataLoaded;
    public AdapterView<?> adapterView;
    public String serialNo;
    public MyViewPager carViewPager;
    public CarIconAdapter tab2Adapter;
    public MyViewPager secondPager;
    public CarIconAdapter commonCarAdapter;
    public MyViewPager thirdPager;
    public CarIconAdapter heavydutyAdapter;
    public MyViewPager fourthPager;
    public CarIconAdapter tab14Adapter;
    public CarIconAdapter tab5Adapter;
    public String title;
    public CarIconAdapter tab19Adapter;
    public CarIconAdapter tab6Adapter;
    public boolean dualScreen;
    public String heavydutySerialNo;
    public CarIconAdapter tab7Adapter;
    public String selectedClassify;
    public CarIconAdapter tab8Adapter;
    public SparseArray<List<CarIcon>> carListsByType;
    public GridView carGridView;
    public RelativeLayout rootLayout;
    public CarIconAdapter tab22Adapter;
    public CarIconAdapter tab23Adapter;
    public CarIconAdapter bmsAdapter;
    public CarIconAdapter tab16Adapter;
    public SoftDatabase carDataManager;
    public ClearEditText searchEditText;
    public GridView busGridView;
    public CarIconAdapter filterAdapter;
    public View diagnoseTabView;
    public TextView titleView;
    public GridView batteryGridView;
    public GridView searchGridView;
    public HeavydutyPagerSlidingTabStrip tabStrip;
    public boolean isFirstLoad = true;
    public CarIconHelper carIconHelper = null;
    public Handler handler = new Handler();
    public boolean addCommonMode = false;
    public boolean deleteCommonMode = false;
    public boolean needRefresh = false;
    public FragmentHost fragmentHost = null;
    public boolean forwardBottomClick = false;
    public CarModelInfo carModelInfo = null;
    public SparseArray<View> tabViews = null;
    public SparseArray<View> cachedSectionViews = null;
    public SparseArray<View> bmsTabViews = null;
    public HashMap selectedCars = new HashMap<>();
    public ArrayList removedCars = new ArrayList<>();

    /**
     * 底部按钮：0 全选/取消全选，1 取消/返回，2 添加或删除常用车型
     */
    @Override
    public final void rightBottomClickEvent(int index, View view) {
        super.rightBottomClickEvent(index, view);
        // Delegation to a tab helper does not return early. The add/delete handling below still
        // runs for the same click. The heavy-duty helper is used when either heavy-duty check is
        // true.
        if (forwardBottomClick) {
            if (!GDApplication.isHeavyduty && !AppUtils.isHeavydutyDevice()) {
                CarTabHelper.getInstance(mContext).onRightBottomClick(index, view);
            } else {
                HeavyDutyTabHelper.getInstance(mContext).onRightBottomClick(index, view);
            }
        }
        if (addCommonMode || deleteCommonMode) {
            if (index == 0) {
                List<CarIcon> list = getCarListsByType().get(tabViews.keyAt(getCurrentTabIndex()));
                // The walked list and the flag list differ. tabList is always the per-type list
                // and carries isAllSelected. list is the one whose entries get selected, taken
                // from the current tab's adapter in add mode and from commonCarAdapter in delete
                // mode.
                List<CarIcon> tabList = getCarListsByType().get(tabViews.keyAt(getCurrentTabIndex()));
                if (tabViews.keyAt(getCurrentTabIndex()) == 20) {
                    list = getTab20CarList();
                    tabList = getTab20CarList();
                }
                if (addCommonMode) {
                    switch (tabViews.keyAt(getCurrentTabIndex())) {
                        case 2:
                            list = tab2Adapter.carList;
                            break;
                        case 4:
                            list = commonCarAdapter.carList;
                            break;
                        case 5:
                            list = tab5Adapter.carList;
                            break;
                        case 6:
                            list = tab6Adapter.carList;
                            break;
                        case 7:
                            list = tab7Adapter.carList;
                            break;
                        case 8:
                            list = tab8Adapter.carList;
                            break;
                        case 14:
                            list = tab14Adapter.carList;
                            break;
                        case 19:
                            list = tab19Adapter.carList;
                            break;
                        case 20:
                            list = getTab20CarList();
                            break;
                        case 22:
                            list = tab22Adapter.carList;
                            break;
                        case 23:
                            list = tab23Adapter.carList;
                            break;
                        default:
                            break;
                    }
                } else {
                    // Delete mode always works on the common-car adapter, whatever tab key is
                    // current.
                    list = commonCarAdapter.carList;
                }
                String bottomRightViewText = getBottomRightViewText(0);
                boolean selectAll;
                // The toggle direction comes from the button's current text. If it reads
                // "unselect", everything is cleared. Any other text selects all.
                if (getString(com.renvenix.x431.diag.R.string.common_unselect).equals(bottomRightViewText)) {
                    resetBottomRightViewText(0, getString(com.renvenix.x431.diag.R.string.common_select));
                    setBottomRightCheck(0, false);
                    if (tabList != null && !tabList.isEmpty()) {
                        // The tab-wide "all selected" flag is kept on the second entry when the
                        // list has two or more entries, and on the first entry otherwise. Every
                        // reader and writer of isAllSelected must use the same slot.
                        if (tabList.size() > 1) {
                            tabList.get(1).isAllSelected = false;
                        } else {
                            tabList.get(0).isAllSelected = false;
                        }
                    }
                    selectAll = false;
                } else {
                    resetBottomRightViewText(0, getString(com.renvenix.x431.diag.R.string.common_unselect));
                    setBottomRightCheck(0, true);
                    if (tabList != null && !tabList.isEmpty()) {
                        (tabList.size() > 1 ? tabList.get(1) : tabList.get(0)).isAllSelected = true;
                    }
                    selectAll = true;
                }
                if (list != null && !list.isEmpty()) {
                    for (CarIcon car : list) {
                        // 删除模式下固定的车型不参与选择
                        if (deleteCommonMode && CarListUtils.isFixedPackage(car.renteBexId)) {
                            continue;
                        }
                        if (selectAll) {
                            if (!car.isSelected) {
                                car.isSelected = true;
                                // selectedCars is keyed by renteBexId, so cars sharing a
                                // package ID share one entry. Only cars whose flag actually
                                // changes are added or removed.
                                selectedCars.put(car.renteBexId, car);
                            }
                        } else if (car.isSelected) {
                            selectedCars.remove(car.renteBexId);
                            car.isSelected = false;
                        }
                    }
                }
                // Action button 2 is enabled only while at least one car is selected.
                if (selectedCars.size() == 0) {
                    resetBottomRightEnable(2, false);
                } else {
                    resetBottomRightEnable(2, true);
                }
                refreshSelectState();
            } else if (index == 1) {
                if (deleteCommonMode) {
                    selectedCars.clear();
                    List<CarIcon> list = getCarListsByType().get(tabViews.keyAt(getCurrentTabIndex()));
                    if (tabViews.keyAt(getCurrentTabIndex()) == 20) {
                        list = getTab20CarList();
                    }
                    // Clears every car on the current tab's per-type list, or on the tab 20 list,
                    // not just the ones in selectedCars.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).isSelected = false;
                    }
                    if (list.size() > 0) {
                        (list.size() > 1 ? list.get(1) : list.get(0)).isAllSelected = false;
                    }
                    commonCarAdapter.setSelectMode(false);
                    deleteCommonMode = false;
                    setBottomMenuVisibility(false);
                    resetBottomRightViewText(0, getString(com.renvenix.x431.diag.R.string.common_select));
                    setBottomRightCheck(0, false);
                } else {
                    selectedCars.clear();
                    // Cancelling outside delete mode drops the selection and closes the activity.
                    getActivity().finish();
                }
            } else if (index == 2) {
                progressDialog.setMessage(getResources().getString(com.renvenix.x431.diag.R.string.custom_diaglog_message));
                progressDialog.show();
                if (deleteCommonMode) {
                    // 后台移除常用车型，完成后在主线程刷新列表
                    y80.f_2<String> removeTask = new y80.f_2<String>() {
                        @Override
                        public final void e(y80.e_2<String> emitter) {
                            removedCars.clear();
                            for (String key : (Set<String>) selectedCars.keySet()) {
                                CarIcon car = (CarIcon) selectedCars.get(key);
                                if (car.isSelected) {
                                    car.isCommon = false;
                                    car.isSelected = false;
                                    // DEMO and EOBD2 are matched regardless of case. They are
                                    // updated by package ID instead of through their own row.
                                    if (!"DEMO".equals(car.renteBexId.toUpperCase())
                                            && !"EOBD2".equals(car.renteBexId.toUpperCase())) {
                                        carDataManager.updateCarIcon(car);
                                    } else {
                                        carDataManager.updateCommonByRenteBexId(car.renteBexId, 2, false);
                                    }
                                }
                                // This record and the removedCars entry are written for every key,
                                // selected or not. Removal passes 0 and addition passes 1 as the
                                // last argument.
                                carDataManager.saveCommonRecord(car, car.serialNo, 0);
                                removedCars.add(car);
                            }
                            // The emitted value carries no data. The callback below works only
                            // from removedCars.
                            emitter.onNext("");
                        }
                    };
                    new h90.b_2<>(removeTask).Y0(m90.a_2.c).d0(z80.a_2.a()).W0(new y80.g_2<String>() {
                        @Override
                        public final void onNext(String value) {
                            for (int i = 0; i < removedCars.size(); i++) {
                                CarIcon car = (CarIcon) removedCars.get(i);
                                SparseArray<List<CarIcon>> carLists = MainActivity.carListsByType;
                                if (carLists != null && carLists.get(4) != null) {
                                    List<CarIcon> commonCars = MainActivity.carListsByType.get(4);
                                    // Walks backwards and stops at the first match. Only one entry
                                    // per removed package ID is taken out, and removing at
                                    // position cannot shift an index still to be visited.
                                    for (int position = commonCars.size() - 1; position >= 0; position--) {
                                        if (car.renteBexId.equals(commonCars.get(position).renteBexId)) {
                                            commonCars.remove(position);
                                            break;
                                        }
                                    }
                                }
                                if (!android.os.h_2.t(searchEditText)) {
                                    List<CarIcon> shownCars = commonCarAdapter.carList;
                                    if (shownCars != null) {
                                        // Same single-match backward removal, applied to the list
                                        // the common-car adapter is showing.
                                        for (int position = shownCars.size() - 1; position >= 0; position--) {
                                            if (car.renteBexId.equals(commonCarAdapter.carList.get(position).renteBexId)) {
                                                commonCarAdapter.carList.remove(position);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            // Selection, button state and delete mode are reset only after the
                            // lists are updated. The progress dialog stays up until then.
                            selectedCars.clear();
                            commonCarAdapter.notifyDataSetChanged();
                            progressDialog.dismiss();
                            removedCars.clear();
                            resetBottomRightEnable(2, false);
                            setBottomRightCheck(0, false);
                            resetBottomRightViewText(0, getString(com.renvenix.x431.diag.R.string.common_select));
                            commonCarAdapter.setSelectMode(false);
                            deleteCommonMode = false;
                            setBottomMenuVisibility(false);
                        }

                        @Override
                        public final void onComplete() {}

                        @Override
                        public final void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public final void onSubscribe(a90.b_2 disposable) {}
                    });
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public final void run() {
                            for (String key : (Set<String>) selectedCars.keySet()) {
                                CarIcon car = (CarIcon) selectedCars.get(key);
                                if (car.isSelected) {
                                    car.isCommon = true;
                                    car.isSelected = false;
                                    if (!"DEMO".equals(car.renteBexId.toUpperCase())
                                            && !"EOBD2".equals(car.renteBexId.toUpperCase())) {
                                        carDataManager.updateCarIcon(car);
                                    } else {
                                        carDataManager.updateCommonByRenteBexId(car.renteBexId, 2, true);
                                    }
                                    carDataManager.saveCommonRecord(car, car.serialNo, 1);
                                    SparseArray<List<CarIcon>> carLists = MainActivity.carListsByType;
                                    if (carLists != null && carLists.get(4) != null) {
                                        List<CarIcon> commonCars = MainActivity.carListsByType.get(4);
                                        // DEMO 与 ECUAID 插在固定位置，其余追加到末尾
                                        if ("DEMO".equalsIgnoreCase(car.renteBexId)) {
                                            commonCars.add(2, car);
                                        } else if (!"ECUAID".equalsIgnoreCase(car.renteBexId)
                                                || commonCars.size() <= 2) {
                                            commonCars.add(car);
                                        } else if ("DEMO".equalsIgnoreCase(commonCars.get(2).renteBexId)) {
                                            if (commonCars.size() > 3) {
                                                commonCars.add(3, car);
                                            } else {
                                                // With exactly three entries and DEMO at index 2,
                                                // appending puts ECUAID at index 3, the same slot as
                                                // the branch above.
                                                commonCars.add(car);
                                            }
                                        } else {
                                            commonCars.add(2, car);
                                        }
                                    }
                                }
                            }
                            List list = MainActivity.carListsByType.get(4);
                            boolean sortEnabled = CarListUtils.sortEnabled;
                            // Switches Collections.sort to the legacy merge sort for the whole
                            // process. Unlike TimSort, it does not throw IllegalArgumentException
                            // when a comparator breaks its contract. RegionNameComparator
                            // therefore cannot abort this sort on inconsistent names.
                            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                            if (list != null) {
                                String country = AppUtils.getCountry();
                                Collections.sort(list, new RegionNameComparator(country));
                            }
                            selectedCars.clear();
                            // The add path does not refresh this screen. It saves, reorders the
                            // shared common list and closes the activity from the worker thread.
                            getActivity().finish();
                        }
                    }).start();
                }
            }
        }
    }

    /**
     * 按分类筛选重卡车型
     */
    public final List<CarIcon> filterBySearch(String text) {
        List<CarIcon> filterList = new ArrayList<CarIcon>();

        // The heavy-duty serial number is re-read from preferences on every call rather than
        // reused.
        heavydutySerialNo = PreferenceStore.getInstance(mContext).getString("heavydutySerialNo");
        ReentrantLock lock = SoftDatabase.lock;
        List<CarIcon> list = carDataManager.queryCarIcons("HEAVYDUTY", heavydutySerialNo, false);
        CoreUtils.debug("ClassifyLog", android.os.k_2.k("refreshClassifyData.list=", list));
        // The "All" label returns the queried list itself, unfiltered. Any other label builds a
        // new list, which is empty when nothing matches.
        if (text.equals(getString(com.renvenix.x431.diag.R.string.hd_new_name_All))) {
            return list;
        }
        if (!list.isEmpty()) {
            for (CarIcon carIcon : list) {
                // Matching uses the upper-cased label against each package ID.
                if (RenteBexClassifier.matches(carIcon.renteBexId, text.toUpperCase())) {
                    filterList.add(carIcon);
                }
            }
        }
        return filterList;
    }

    /**
     * Resolution order: refuse while diagnosing, then car-logo name match, then downloaded package
     * by name, then exact tab title, then fuzzy tab title, then heavy-duty sub-page title, then
     * the base handler. The first match wins.
     */
    @Override
    public final DiagSpeechCmdResult speechCMD(String text) {
        boolean speechActive = SpeechTextUtils.enabled;
        if (!TextUtils.isEmpty(text)) {
            // 去掉语音指令前缀
            for (String prefix : Arrays.asList(GDApplication.instance.getResources()
                    .getStringArray(com.zenmeno.core.R.array.speech_pre_cmd))) {
                if (text.startsWith(prefix)) {
                    text = text.substring(prefix.length()).trim();
                    CoreUtils.info("SpeechLog", android.os.b_2.f("\u8fc7\u6ee4\u6389\u524d\u7f00\u540e:", text));
                    break;
                }
            }
            text = text.trim();
        }
        CoreUtils.info("SpeechLog", android.os.b_2.f(" speechCMD carIconForAll text:", text));
        DiagSpeechCmdResult result = new DiagSpeechCmdResult();
        if (MainActivity.isDiagnosing) {
            SpeechManager.getInstance().showTip(mContext.getString(com.renvenix.x431.diag.R.string.exit_current_diagnose_frist));
            CoreUtils.info("SpeechLog", android.os.b_2.f(" carIconForAll speechCMD2:", text));
            return result;
        }
        // 按名称查询已下载软件的包ID
        SoftDatabase database = carDataManager;
        String boxSerialNo = PreferenceStore.getInstance(database.context).getString("serialNo");
        CoreUtils.info("PackageLog", android.os.b_2.f("getRenteBexIdByName:", text));
        String packageId;
        // The name lookup needs both non-empty text and a stored box serial number. Otherwise
        // packageId stays empty.
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(boxSerialNo)) {
            QueryBuilder<CarIcon> builder = database.carIconDao.queryBuilder();
            String country = AppUtils.getCountry();
            builder.where(CarIconDao.Properties.IsDownload.eq(Boolean.TRUE), CarIconDao.Properties.SerialNo.eq(boxSerialNo));
            // For CN the Chinese name must match exactly. Elsewhere the text is upper-cased, so
            // the stored name must be upper case to match. Only the first row is used.
            if (country.equals("CN")) {
                builder.where(CarIconDao.Properties.Name_zh.eq(text));
            } else {
                builder.where(CarIconDao.Properties.Name.eq(text.toUpperCase()));
            }
            List<CarIcon> icons = builder.list();
            if (icons != null && !icons.isEmpty() && icons.get(0) != null) {
                packageId = icons.get(0).renteBexId;
            } else {
                packageId = "";
            }
        } else {
            packageId = "";
        }
        CoreUtils.info("SpeechLog", android.os.b_2.f(" carIconForAll packageID:", packageId));
        List list = DatabaseManager.getInstance(mContext).daoSession.carLogoDao.queryByName(text, "PC".toLowerCase());
        // Any car-logo hit takes priority. packageId from the name lookup is used only when this
        // query returns nothing.
        if (list != null && list.size() > 0) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                CoreUtils.info("SpeechLog",
                        " \u67e5\u8be2\u5230\u8f66\u8f86\u4fe1\u606f getCarLogoDao:" + (CarLogoBean) iterator.next());
            }
            if (list.size() >= 2) {
                // 多个结果时让用户选择
                ArrayList choices = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    // Choice labels are "Name(ID)". onChoose reads the ID back between the first
                    // "(" and the first ")", so names containing parentheses would yield the wrong
                    // ID.
                    choices.add(((CarLogoBean) list.get(i)).getName() + "(" + ((CarLogoBean) list.get(i)).renteBexId + ")");
                }
                SpeechManager.getInstance().showChoiceDialog(getActivity(), choices, new ChoiceListener() {
                    @Override
                    public final void onChoose(String choice) {
                        CoreUtils.print(android.os.b_2.f("AI\u8f66\u578b\u5e7f\u64ad\uff0c\u591a\u7ed3\u679c\u9009\u62e9\uff1a",
                                choice));
                        try {
                            int start = choice.indexOf("(");
                            int end = choice.indexOf(")");
                            // A label without a well-formed pair of parentheses is ignored and
                            // starts nothing.
                            if (start != -1 && end != -1 && start < end) {
                                String choicePackageId = choice.substring(start + 1, end);
                                CoreUtils.print(choicePackageId);
                                AppUtils.startDiagnose(getActivity(), choicePackageId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public final void onCancel() {}
                });
                result.setResult(0);
                return result;
            }
            if (list.size() == 1) {
                result.setResult(0);
                AppUtils.startDiagnose(getActivity(), ((CarLogoBean) list.get(0)).renteBexId);
                return result;
            }
        } else if (!TextUtils.isEmpty(packageId)) {
            AppUtils.startDiagnose(getActivity(), packageId);
            result.setResult(0);
            return result;
        }
        // The exact pass over all tabs runs before the fuzzy pass. An exact hit on a later tab
        // beats a fuzzy hit on an earlier one.
        if (tabViews != null) {
            for (int i = 0; i < tabViews.size(); i++) {
                String tabName = mContext.getString(TabTitles.getTitleRes(tabViews.keyAt(i)));
                if (SpeechTextUtils.matchesExactly(text, tabName)) {
                    CoreUtils.info("SpeechLog",
                            android.os.e_2.i(" \u8f66\u6807\u754c\u9762\u7cbe\u786e\u5339\u914dcmd:", text, " tabName:",
                            tabName, " index:").append(i).toString());
                    carViewPager.setCurrentItem(i);
                    result.setResult(0);
                    return result;
                }
            }
            for (int i = 0; i < tabViews.size(); i++) {
                String tabName = mContext.getString(TabTitles.getTitleRes(tabViews.keyAt(i)));
                if (SpeechTextUtils.matchesFuzzy(text, tabName)) {
                    CoreUtils.info("SpeechLog",
                            android.os.e_2.i(" \u8f66\u6807\u754c\u9762\u6a21\u7cca\u5339\u914dcmd:", text, " tabName:",
                            tabName, " index:").append(i).toString());
                    carViewPager.setCurrentItem(i);
                    result.setResult(0);
                    return result;
                }
            }
        }
        // Sub-page titles are matched only while the current tab key is 44 on a heavy-duty setup.
        if (heavydutyTabView != null && tabViews.keyAt(getCurrentTabIndex()) == 44
                && (GDApplication.isHeavyduty || AppUtils.isHeavydutyDevice())) {
            HeavyDutyTabHelper helper = HeavyDutyTabHelper.instance;
            DiagSpeechCmdResult pageResult = new DiagSpeechCmdResult();
            TabPageData pageData = helper.pageData;
            if (pageData != null && helper.viewPager != null) {
                String[] titles = pageData.titles;
                if (titles != null && titles.length > 0) {
                    // The loop does not stop on a match, so when several titles match, the last
                    // one is selected.
                    for (int i = 0; i < titles.length; i++) {
                        if (SpeechTextUtils.matchesExactly(titles[i], text)) {
                            helper.viewPager.setCurrentItem(i);
                            pageResult.setResult(0);
                        }
                    }
                }
            }
            if (pageResult.getResult() == 0) {
                return pageResult;
            }
        }
        return super.speechCMD(text);
    }

    /**
     * 当前标签页显示的车型列表
     */
    public final List<CarIcon> getCurrentCarList() {
        // Fallback for tab keys without their own adapter: the per-type list.
        List<CarIcon> list = getCarListsByType().get(tabViews.keyAt(getCurrentTabIndex()));
        CarIconAdapterBase adapter;
        switch (tabViews.keyAt(getCurrentTabIndex())) {
            case 2:
                adapter = tab2Adapter;
                break;
            case 4:
                adapter = commonCarAdapter;
                break;
            case 5:
                adapter = tab5Adapter;
                break;
            case 6:
                adapter = tab6Adapter;
                break;
            case 7:
                adapter = tab7Adapter;
                break;
            case 8:
                adapter = tab8Adapter;
                break;
            case 14:
                CarIconAdapterBase tab14 = tab14Adapter;
                // Tab 14 keeps the per-type list when its adapter does not exist yet.
                if (tab14 != null) {
                    list = tab14.carList;
                }
                return list;
            case 16:
                adapter = tab16Adapter;
                break;
            case 19:
                adapter = tab19Adapter;
                break;
            case 20:
                // Tab 20 has its own list source, as in the select-all and cancel handling.
                return getTab20CarList();
            case 22:
                adapter = tab22Adapter;
                break;
            case 23:
                adapter = tab23Adapter;
                break;
            default:
                return list;
        }
        // Tabs with an adapter return the adapter's list, which may differ from the per-type list.
        list = adapter.carList;
        return list;
    }

    /**
     * Index of the current BMS key within bmsTabViews. SparseArray.indexOfKey returns a negative
     * number when the key is absent. The result is 0 when there are no BMS tabs.
     */
    public final int getCurrentTabPosition() {
        int position = 0;
        int key = BmsTabState.getInstance(getActivity()).currentKey;
        if (bmsTabViews != null) {
            position = bmsTabViews.indexOfKey(key);
        }
        CoreUtils.debug("ClassifyLog", android.os.d_2.f("getCurrentBmsPostion.position=", position));
        return position;

    }
}
