/*
 * Shows the diagnosis menu as a grid of items with a search box, and sends the chosen item back to
 * the diagnosis side. onAttach copies the bundle's menu into allMenus, and each copy keeps its
 * original index as pos. onActivityCreated builds the search box, restores the saved key and fills
 * the grid. Typing runs through filterMenus, and a click maps the shown item back to its pos
 * before onItemClick2 picks a command by menuType and diagnose state. Timer threads flip
 * itemClickEnabled, which only gates onKeyDown, and the search key is saved on pause and on view
 * destruction.
 */
package app.diagnose;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.diagnosemodule.bean.BasicMenuWithLabelBean;
import com.renvenix.diagnosemodule.bean.CompressorTest.CompressorTestUtl;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.FeedbackUtil;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import tracking.PageTracker;
import com.renvenix.x431pro.utils.StringUtils;
import app.device2.AppConfig;
import app.device2.DeviceModelUtils;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.diagnose.report.MenuAdapter2;
import app.diagnose.report.MenuAdapter3;
import app.diagnose.report.MenuFilterTask;
import app.locale.LocaleUtils;
import prefs.PreferenceStore;
import summary.SelectionSummaryHelper;
import app.tpms3.Eu10WifiController;
import app.tpms3.MakeDataWriteTask;
import app.tpms3.TpmsManager;
import app.util2.CoreUtils;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class ModelSelectFragment extends BaseFragment implements MenuAdapter2.OnMenuItemClickListener,
        android.widget.AdapterView.OnItemClickListener {
    /**
     * Stays null when there were no menus at creation, so filterMenus and onConfigurationChanged
     * skip their adapter steps.
     */
    public MenuAdapter3 menuAdapter = null;
    public GridView menuGrid;

    /**
     * 当前的诊断菜单数据
     */
    public ArrayList<BasicMenuBean> menuList = null;

    /**
     * 所有菜单信息
     */
    public ArrayList<BasicMenuBean> allMenus = new ArrayList<BasicMenuBean>();

    /**
     * Grid position selected when the grid is first filled; read from "FirstItem" in the bundle.
     */
    public int firstItem = 0;
    public String menuTitle;
    public String menuHelp;

    public static final int NO_SELECTION = 0;

    public String menuType;

    /**
     * While false, onKeyDown consumes every key. A thread sets it true about 500 ms after
     * onActivityCreated, and again about 1000 ms after each handled click.
     */
    public boolean itemClickEnabled = false;

    /**
     * Original menu index of the last handled click; onResume reapplies it as the grid selection,
     * so it is 0 before any click.
     */
    public int selectedIndex = NO_SELECTION;
    /**
     * Appended after the position in the "330"/"340" and status-2-or-higher commands, and handed
     * to the adapter as groupIndex.
     */
    public int firstItemForDiag = 0;

    public RelativeLayout searchContainer;

    public ClearEditText searchEdit;
    /**
     * Last key applied by filterMenus, and the value that saveSearchKey persists.
     */
    public String searchKey = "";
    public SearchTextWatcher searchWatcher;

    public boolean searching = false;

    public Handler searchHandler = new Handler();

    // 按搜索框当前内容过滤菜单
    public Runnable searchRunnable = new Runnable() {
        @Override
        public final void run() {
            filterMenus(searchEdit.getText().toString());
            searching = false;
        }
    };

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Arguments take priority and getBundle() is the fallback; with neither, every field keeps
        // its default and allMenus stays empty.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = getBundle();
        }
        if (bundle == null) {
            return;
        }

        menuList = (ArrayList<BasicMenuBean>) bundle.getSerializable("MenuList");
        if (menuList != null) {
            // The copies hold only pos, the help flag and the title, and pos is the index in
            // menuList. So if a filter leaves only the item that was at index 7, grid position 0
            // still yields pos 7 on click.
            allMenus.clear();
            for (int i = 0; i < menuList.size(); i++) {
                BasicMenuBean tmp = new BasicMenuBean();
                tmp.setPos(i);
                tmp.setHasHelp(menuList.get(i).getHasHelp());
                tmp.setTitle(menuList.get(i).getTitle());
                allMenus.add(tmp);
            }
        }

        // Bundle.getInt yields 0 when the key is absent.
        firstItem = bundle.getInt("FirstItem");
        firstItemForDiag = bundle.getInt("FirstItemForDiag");
        menuType = bundle.getString("MenuType");
        menuTitle = bundle.getString("MenuTitle");
        menuHelp = bundle.getString("MenuHelp");
    }

    @Override
    public final String getSubtitleText() {
        // A summary is built only from a non-empty menuList; otherwise the base subtitle is used.
        if (menuList != null && menuList.size() != 0) {
            return SelectionSummaryHelper.buildSummary(getActivity(),
                    menuList, null, null);
        }
        return super.getSubtitleText();
    }

    public final void filterMenus(String key) {
        // Runs when either key is empty or the key changed. Repeating the same non-empty key does
        // nothing, but an empty key always reruns and restores the full list.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(searchKey) || !key.equals(searchKey)) {
            searchKey = key;
            CoreUtils.logDebug("MenuLog", "filterCurrentAreaCars enter.searchKey=" + searchKey);
            if (allMenus == null) {
                searchEdit.setText("");
                return;
            }

            // Without an adapter, only searchKey is updated.
            if (menuAdapter != null) {
                if (!allMenus.isEmpty()) {
                    if (TextUtils.isEmpty(searchKey)) {
                        menuAdapter.updateItems(allMenus);
                    } else {
                        // 在后台线程中过滤
                        ArrayList<BasicMenuBean> filtered = new ArrayList<>();
                        // Each non-empty key starts a new thread; MenuFilterTask gets the adapter,
                        // the full list, the key and an empty list to fill.
                        new Thread(new MenuFilterTask(menuAdapter, allMenus, searchKey, filtered)).start();
                    }
                } else {
                    menuAdapter.updateItems(null);
                }
            }
        }
    }

    /**
     * Starts at 6, or 5 for a narrow screen with Chinese layout; orientation then overrides this.
     * In portrait, the dimension resource is truncated to int, becomes 4 (3 on a small pad) for
     * Chinese with country hk or tw, and the listed compact editions finally force 3. In
     * landscape: compact gives 5, partner gives 3, six-column, wide, large or non-Chinese gives 6,
     * and anything else gives 5. Example: landscape, partner edition, not compact gives 3. Any
     * other orientation keeps the starting value.
     */
    public final int getColumnCount() {
        int count = 6;

        if (!AppUtils.isWideScreen(mContext) && !AppUtils.isLargePad(mContext)
                && (LocaleUtils.getLanguage2().equalsIgnoreCase(Locale.CHINESE.getLanguage())
                || AppUtils.isChinaMarket(mContext)
                || GDApplication.useChineseLayout)) {
            count = 5;
        }

        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                count = (int) mContext.getResources().getDimension(R.dimen.caricon_count);
                String country = LocaleUtils.getCustomCountry(mContext).toLowerCase();
                if (LocaleUtils.getCustomLanguage(mContext).equals(Locale.CHINESE.getLanguage())
                        && (country.equals("hk") || country.equals("tw"))) {
                    if (GDApplication.isSmallPadEdition) {
                        count = 3;
                    } else {
                        count = 4;
                    }
                }
                if (AppUtils.isArtiMini(mContext)
                        || GDApplication.isNarrowEdition  || GDApplication.isCompactEdition || GDApplication.isHandheldEdition
                ) {
                    count = 3;
                }
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                if (AppUtils.isCompactLandscape(mContext)
                        || GDApplication.isCompactEdition) {
                    count = 5;
                } else {
                    if (GDApplication.isPartnerEdition) {
                        count = 3;
                    } else if (AppUtils.isSixColumnDevice(mContext) || AppUtils.isWideScreen
                            (mContext)
                            || AppUtils.isLargePad(mContext)
                            || !(LocaleUtils.getLanguage2().equalsIgnoreCase(Locale.CHINESE.getLanguage())
                            || AppUtils.isChinaMarket(mContext)
                            || GDApplication.useChineseLayout)) {
                        count = 6;
                    } else {
                        count = 5;
                    }
                }

                break;
            default:
                break;
        }

        return count;
    }

    @Override
    public final String getTitleText() {

        // A running TSAP diagnosis always gets a fixed product title, chosen by device model and
        // edition.
        if (TpmsManager.isTsapDiagRunning()) {
            return getString(DeviceModelUtils.isEt3550() ? R.string.et3550 : GDApplication.isPartnerEdition?R.string.tsap_tpms_matco:R.string.tsap6_tpms);
        }

        // menuTitle is used only when the diagnose library path exists and the title is non-empty.
        if (StorageUtils.exists(DiagnoseConstants
                .DIAGNOSE_LIB_PATH)
                && !TextUtils.isEmpty(menuTitle)) {
            return menuTitle;
        }

        return getString(R.string.fragment_title_diagnosemenu);

    }

    /**
     * The window share in percent sets the columns: 100 uses getColumnCount(), 67 gives 4, 50
     * gives 3, and any other value, e.g. 33, gives 2.
     */
    public final void updateColumns(int percent) {
        int c = 2;
        if (percent == 100) {
            c = getColumnCount();
        } else if (percent == 67) {
            c = 4;
        } else if (percent == 50) {
            c = 3;
        }
        menuGrid.setNumColumns(c);
    }

    @Override
    public final void onMultiWindowChange(int mode, int percent) {
        super.onMultiWindowChange(mode, percent);
        updateColumns(percent);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                        Bundle savedInstanceState) {
        // The partner edition inflates its own layout variant.
        if (GDApplication.isPartnerEdition)
            return inflater.inflate(R.layout.fragment_sytevex_menu_matco, container, false);
        else
            return inflater.inflate(R.layout.fragment_sytevex_menu, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This exit button is replaced by the search view below whenever the inflater is
        // available.
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_exit_diag});

        if (TpmsManager.isTsapDiagRunning()) {
            mContentView.findViewById(R.id.head_title).setVisibility(View.GONE);
            setTitle(menuTitle);
        }
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            searchContainer = (RelativeLayout) inflater.inflate(R.layout.search_view,
                    null);
            searchEdit = (ClearEditText) searchContainer.findViewById(R.id.edit_search);
            searchEdit.setVisibility(View.VISIBLE);
            // menuType is dereferenced here and below, so onAttach must have read "MenuType" from
            // the bundle.
            searchEdit.setHint(menuType.equals("149") ? R
                    .string.please_input_key : R.string.please_input_key_main);
            searchContainer.findViewById(R.id.edit_search_btn).setVisibility(View.GONE);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.diagnose_search);
            if (AppUtils.isArtiMini(mContext)
                    || AppUtils.isMiniSeries(mContext) || GDApplication.isMiniEdition) {
                drawable = mContext.getResources().getDrawable(R.drawable.diagnose_search_artimini);
                searchEdit.setBackground(mContext.getResources()
                        .getDrawable(R.drawable.bottom_button_pressed_bg_artimini));
            }

            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            searchEdit.setCompoundDrawables(drawable, null, null, null);

            searchEdit.setOnClearLister(new SearchClearListener(this));
            if (searchEdit != null) {
                searchWatcher = new SearchTextWatcher(this);
                searchEdit.addTextChangedListener(searchWatcher);
                searchEdit.setOnFocusChangeListener(new FocusKeyboardHider(this));
                searchEdit.setOnClickListener(new SearchClickListener(this));
            }
            resetTitleRightMenu(searchContainer);
        }

        // A saved key is restored only when menuType is not "149", matching saveSearchKey, which
        // never stores it for "149".
        String key = "";
        boolean isWithLa = menuType.equals("149");
        if (!isWithLa) {
            key = PreferenceStore.getInstance(mContext)
                    .getString("search_key_tpms");
        }
        if (!StringUtils.isEmpty(key)) {
            searchEdit.setText(key);
        }
        // 车型选择
        menuGrid = (GridView) mContentView.findViewById(R.id.gridview_menu);
        // The grid is filled only when there are menus; the adapter gets the same column count as
        // the grid so its item layout matches.
        if (allMenus != null && allMenus.size() > 0) {
            int c = getColumnCount();
            menuGrid.setVisibility(View.VISIBLE);
            menuAdapter = new MenuAdapter3(allMenus, getActivity());
            menuAdapter.commandSender = commandSender;
            menuAdapter.groupIndex = firstItemForDiag;
            menuAdapter.menuCode = menuType;
            menuAdapter.computeItemLayout(c);
            // 根据设置设定字体
            Typeface typefaceNumber = GDApplication.numberTypeface;
            if (typefaceNumber != null) {
                menuAdapter.typeface = typefaceNumber;
            }

            menuGrid.setNumColumns(c);
            menuGrid.setAdapter(menuAdapter);
            menuGrid.setSelection(firstItem);
            // Clicks are wired only when the base fragment's active flag is set.
            if (active) {
                menuGrid.setOnItemClickListener(ModelSelectFragment.this);
            }
        }

        // In multi-window mode the window share decides the column count instead of
        // getColumnCount().
        if (isMultiWindow) {
            updateColumns(getWindowPercent());
        }
        initBottomView(new String[]{}, R.string.btn_help);
        // The bottom-right button is shown for every menuType except "310" and "320".
        if (!menuType.equals("310") && !menuType.equals("320")) {
            resetBottomRightVisibility(View.VISIBLE, false);
        }

        // 如果没有加载过大字体，则显示数字为大字体
        if (null == GDApplication.numberTypeface) {
            // TypefaceLoadTask runs on an RxJava io thread, and ScreenLayoutManager receives its
            // result on the main thread.
            new io.reactivex.internal.operators.observable.ObservableCreate<>(new TypefaceLoadTask(this))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ScreenLayoutManager(this));
        }

        if(GDApplication.isSyteVexEdition() && TpmsManager.isSyteVexDiagRunning()) {
            AppConfig.syteVexMenuEntered = true;
        }

        // Keeps onKeyDown consuming keys for about 500 ms after the view is built.
        new Thread() {
            public void run() {

                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                itemClickEnabled = true;
            }

            ;
        }.start();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Non-empty search text is passed back to filterMenus, which acts only if it differs from
        // searchKey.
        if (searchEdit != null && !android.os.TextHelper.isTextEmpty(searchEdit)) {
            filterMenus(searchEdit.getText().toString());
        }

        if (searchEdit != null) {
            searchEdit.clearFocus();
        }

        // menuGrid is used unchecked, so onActivityCreated must already have run. The new
        // orientation's count goes to both grid and adapter to keep them in step.
        int c = getColumnCount();
        menuGrid.setNumColumns(c);
        if (menuAdapter != null) {
            menuAdapter.computeItemLayout(c);
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Until the timer thread fires, every key, back included, is consumed.
        if (itemClickEnabled == false) {
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Every back path below returns true. With a running TSAP diagnosis, or
                // exitToMainOnBack set, the menu returns to main, though the flag path does so
                // only when no datastream is recording.
                if (TpmsManager.isTsapDiagRunning()) {
                    commandSender.backToMain(0);
                    return true;
                }

                if (MainActivity.exitToMainOnBack) {
                    if (!commandSender.getDiagnoseInfo().isDatastreamRecord()) {
                        commandSender.backToMain(0);
                    }
                    return true;
                } else if (commandSender.getDiagnoseInfo().getDiagnoseStatue() != 0) {
                    if (menuType.equals("149")) {

                        if(menuList != null && menuList.size()>0){
                            CompressorTestUtl.getInstance().clearType2ValueForMenuWithLabel(((BasicMenuWithLabelBean)menuList.get(0)).getMenu_type());
                        }
                        CompressorTestUtl.getInstance().onKeyDownClickMenuWithLabel();
                    } else {
                        commandSender.sendCommand(null, null, 5);
                    }
                } else if (!commandSender.getDiagnoseInfo().isDatastreamRecord()) {
                    commandSender.backToMain(0);
                    return true;
                }
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final String getHelpText() {
        return menuHelp;
    }

    @Override
    public final void rightBottomClickEvent(int index, View view) {
        super.rightBottomClickEvent(index, view);
        switch (index) {
            // Index 0 is the help button set up in onActivityCreated; it shows menuHelp in a
            // dialog.
            case 0:
                MessageDialog dlg = new MessageDialog(getActivity());
                dlg.showMessage(getString(R.string.dialog_title_help), menuHelp);
                break;
            default:
                break;

        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        PageTracker.onPageEnd(getActivity(), ModelSelectFragment.class.getName());
    }

    @SensorsDataInstrumented
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter may hold a filtered subset, so the bean's pos, not the grid position, is
        // passed on as the original menu index.
        BasicMenuBean bean = (BasicMenuBean) menuAdapter.getItem(position);
        final int pos = bean.getPos();
        CoreUtils.logInfo("MenuLog", "当前点击item pos：" + pos);
        onItemClick2(pos);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onResume() {
        super.onResume();
        menuGrid.requestFocus();
        menuGrid.setSelection(selectedIndex);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // The key is saved before the watcher is removed; once removed, later text changes no
        // longer reach the filter.
        saveSearchKey();

        if (searchEdit != null) {
            searchEdit.setVisibility(View.GONE);
            if (searchWatcher != null) {
                searchEdit.removeTextChangedListener(searchWatcher);
                searchWatcher = null;
            }

            searchEdit.setOnFocusChangeListener(null);
        }

    }

    public final void saveSearchKey() {
        if (searchEdit != null) {
            // The box's current text overrides searchKey, so an edit not yet filtered is still
            // saved.
            searchKey = searchEdit.getText().toString();
        }
        // "149" menus never store a key.
        if (menuType.equals("149")) {
            return;
        }
        // An empty key is stored as "", which clears any earlier saved key.
        if (!StringUtils.isEmpty(searchKey)) {
            PreferenceStore.getInstance(mContext)
                    .putString("search_key_tpms", searchKey);
        } else {
            PreferenceStore.getInstance(mContext)
                    .putString("search_key_tpms", "");
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Saving here as well as in onDestroyView keeps the key when the fragment is only paused.
        saveSearchKey();
        if (searchEdit != null) {
            searchEdit.clearFocus();
            searchEdit.setFocusable(false);
        }

    }

    @Override
    public final void onItemClick2(final int position) {
        // A fast click is dropped before selectedIndex or any state changes.
        if (AppUtils.isFastClick()) {
            // 快速点击，不做处理
            return;
        }
        this.selectedIndex = position;
        // Choosing an item other than the last remembered one resets AppConfig.lastMenuIndex to
        // -2.
        if (position != AppConfig.lastMenuIndex) {
            AppConfig.lastMenuIndex = -2;
        }
        commandSender.getDiagnoseInfo().setMenuSelectIndex(this.selectedIndex);
        // Keeps onKeyDown consuming keys for about 1000 ms after a click.
        itemClickEnabled = false;

        new Thread() {
            public void run() {

                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                itemClickEnabled = true;
            }

            ;
        }.start();

        // In TSAP mode the menu id is parsed as the make number, and the title becomes the current
        // diag path and the make name. After 500 ms, {"MMK": id} is written through the wifi
        // controller's handler, and a JSON failure reports false to the callback at once.
        if (TpmsManager.isTsapDiagRunning()) {
            // position is the original index from bean pos, so menuList is indexed directly.
            BasicMenuBean menudata = menuList.get(position);
            int index = Integer.valueOf(menudata.getId());
            DiagnoseConstants.DIAGNOSE_CURRENT_PATH = AppConfig
                    .currentDiagPath = menudata.getTitle();
            Eu10WifiController.makeName = menudata.getTitle();
            LoadingDialog.showLoading(mContext);
            Eu10WifiController bleConnectManager = Eu10WifiController.getInstance(getActivity());
            ModelSelectCallback callback = new ModelSelectCallback(this);
            Eu10WifiController.makeId = index;
            try {
                JSONObject object = new JSONObject();
                object.put("MMK", index);
                bleConnectManager.handler.postDelayed(new MakeDataWriteTask(bleConnectManager, object, callback), 500L);
            } catch (Exception e) {
                callback.onStatusChanged(false);
                e.printStackTrace();
            }
        } else if (this.menuType.equals("330")
                || this.menuType.equals("340")) {
            // For example, position 10 and firstItemForDiag 1 join "0", the two-hex form of 10 and
            // the two-hex form of 1, which are sent with "78" and id 3.
            String dataStreamData = "0" + ByteHexHelper.intToTwoHexString(position) + ByteHexHelper.intToTwoHexString(this.firstItemForDiag);
            commandSender.sendCommand("78", dataStreamData, 3);
        } else {
            // prepareCommand runs before both the "149" and the generic branch.
            commandSender.prepareCommand();
            if (this.menuType.equals("149")) {
                // "149" menus hand CompressorTestUtl a one-item list holding the clicked label
                // bean.
                ArrayList<BasicMenuWithLabelBean> selectedLableArray = new ArrayList<BasicMenuWithLabelBean>();
                selectedLableArray.add((BasicMenuWithLabelBean)menuList.get(position));
                CompressorTestUtl.getInstance().retForMenuWithLabelClick(selectedLableArray,false);
            }else {
                String cmdData;
                // This local shadows the field: it holds FeedbackUtil's menu list type, not the
                // fragment's menuType.
                String menuType;
                int cmdId;
                // Below status 2, id 17 carries the decimal position, e.g. "12". Otherwise id 3
                // carries the hex bytes of the position followed by those of firstItemForDiag.
                if(commandSender.getDiagnoseInfo().getDiagnoseStatue() < 2)
                {
                    cmdId = 17;
                    menuType = FeedbackUtil.getMenuListType();
                    cmdData = String.valueOf(position);
                }
                else {
                    cmdId = 3;
                    menuType = FeedbackUtil.getMenuListType();
                    cmdData = ByteHexHelper.intToHexBytes(String.valueOf(position)) + ByteHexHelper.intToHexBytes(String.valueOf(firstItemForDiag));
                }
                commandSender.sendCommand(menuType, cmdData, cmdId);
            }
        }
    }
}
