/*
 * Shows a diagnostic menu, passed in through fragment arguments, as a grid whose column count
 * follows orientation, screen kind and multi-window share. A tapped item's position is sent to the
 * diagnostic session through commandSender, in a format chosen by menuType and the diagnose
 * status. The bottom buttons offer correction of translated text, machine translation of the menu
 * titles, and help. rightBottomClickEvent starts action 10086 with request. doInBackground handles
 * that action id by posting progress to the handler and building a title map, and onSuccess hands
 * that map to the adapter. The map is kept, so switching translation on again reuses it. A ready
 * flag is cleared for a short time after creation and after each tap, and onKeyDown swallows keys
 * while it is false.
 */
package app.diagnose;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.FeedbackUtil;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.module.diagnose.model.SerializableMap;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device2.AppConfig;
import app.diag.TranslationUtil;
import app.diagnose.report.MenuAdapter;
import app.diagnose.report.MenuAdapter2;
import app.dialog.LoadingDialog3;
import app.dialog.MessageDialog;
import app.locale.LocaleUtils;
import app.speech.AiuiUtil;
import app.util2.CoreUtils;
import correction.CorrectionHelper;
import translation.CorrectionItem;
import diag.menu.DiagSpeechCmdResult;
import base.LogManager;
import prefs.PreferenceStore;
import app.http.RequestException;
import summary.SelectionSummaryHelper;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MenuGridListFragment extends BaseFragment implements MenuAdapter2.OnMenuItemClickListener, AdapterView.OnItemClickListener {
    public GridView gridView;
    public MenuAdapter adapter = null;// 当前适配器
    public ArrayList<BasicMenuBean> menuList = null;
    /**
     * Grid position scrolled to when the view is created, read from the "FirstItem" argument.
     */
    public int firstItem = 0;
    /**
     * Written from short-lived background threads; while false, onKeyDown consumes every key.
     */
    public boolean ready = false;
    /**
     * Last tapped position, reselected in onResume and reported to the diagnose info.
     */
    public int selectedIndex = 0;
    public String menuType;

    /**
     * Read from the "FirstItemForDiag" argument; given to the adapter and appended to item
     * commands in the 330/340 and diagnose-status-2-or-more formats.
     */
    public int diagFirstItemForDiag = DEFAULT_ZERO;
    public static final int DEFAULT_ZERO = 0;

    public TranslationHandler handler;
    public LoadingDialog3 progressDialog;
    public String menuTitle;
    public String helpText;
    /**
     * Percentage of titles processed so far, sent to the handler as arg1 of message 121212.
     */
    public int translateProgress = 0;
    /**
     * Checked on each loop step of the translation; once true, the loop stops and its partial map
     * is not kept.
     */
    public boolean cancelled;
    /**
     * Cached translation of the titles; stays null until a translation run finishes without being
     * cancelled.
     */
    public SerializableMap translationMap;
    public ProgressBar progressBar;


    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is chosen by the isMm5 flag; both layouts must contain gridview_menu and
        // ll_gv, which are looked up below.
        return inflater.inflate(GDApplication.isMm5 ? R.layout.fragment_gridlist_menu_mm5 : R.layout.fragment_gridlist_menu, container, false);
    }


    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        gridView = (GridView) mContentView.findViewById(R.id.gridview_menu);

        // On wide screens the grid container's margins are all zeroed.
        if (NetworkUtils.isWideScreen()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mContentView.findViewById(R.id.ll_gv).getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            layoutParams.rightMargin = 0;
            mContentView.findViewById(R.id.ll_gv).setLayoutParams(layoutParams);
        }

        // In multi-window mode the column count comes from the window share; updateColumnCount
        // returns early in that mode, so this count is kept.
        if (isMultiWindow) {
            setColumnsByPercent(getWindowPercent());
        }

        // The adapter is only created for a non-empty menu; with an empty or missing list the grid
        // gets no adapter and adapter stays null.
        if (menuList != null && menuList.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            adapter = new MenuAdapter(menuList, getActivity());
            adapter.commandSender = commandSender;
            adapter.menuIndex = diagFirstItemForDiag;
            adapter.protocolVersion = menuType;
            gridView.setAdapter(adapter);
            gridView.setSelection(firstItem);
            // Taps are only wired to onItemClick when the fragment is active.
            if (active) {
                gridView.setOnItemClickListener(this);
            }
        }

        // Bottom-right buttons are indexed 0 correction, 1 translation and 2 help, matching the
        // cases in rightBottomClickEvent.
        int[] right_bottom_string_ids0 = {R.string.btn_correct_translation, R.string.btn_translation, R.string.btn_help};
        initBottomView(new String[0], right_bottom_string_ids0);
        // menuType must be non-null here; the help button at index 2 is hidden unless the menu
        // type is "310" or "320".
        if (!menuType.equals("310") && !menuType.equals("320")) {
            resetBottomRightVisibility(2, false);
        }
        String language;
        // The translation button is shown only when the diagnose status is above 1, the
        // is_provides_translation preference is set and the language is not ZH, TW, HK, EN or CN.
        // The language is fetched inside the condition, only after the first two tests pass.
        if (commandSender.getDiagnoseInfo().getDiagnoseStatue() > 1 && PreferenceStore.getInstance(getActivity()).getBoolean("is_provides_translation", false) && !(language = LocaleUtils.getLanguage2()).equalsIgnoreCase("ZH") && !language.equalsIgnoreCase("TW") && !language.equalsIgnoreCase("HK") && !language.equalsIgnoreCase("EN") && !language.equalsIgnoreCase("CN")) {
            resetBottomRightVisibilityByText(getString(R.string.btn_translation), true);
        } else {
            resetBottomRightVisibilityByText(getString(R.string.btn_translation), false);
        }
        // The correction button shows only past diagnose status 1 and when the current language
        // supports correction.
        if (commandSender.getDiagnoseInfo().getDiagnoseStatue() > 1 && AppUtils.isCorrectionSupported(mContext, AppUtils.getLanguageCode(mContext))) {
            resetBottomRightVisibilityByText(getString(R.string.btn_correct_translation), true);
        } else {
            resetBottomRightVisibilityByText(getString(R.string.btn_correct_translation), false);
        }
        updateColumnCount();

        // 短暂屏蔽返回键
        Thread th = new Thread() {
            @Override
            public final void run() {
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // After 500 ms the back key is accepted again.
                ready = true;
            }
        };
        th.start();

    }

    @Override
    public final Object doInBackground(int actionId) throws RequestException {
        // Only action 10086 does any work; every action returns 0.
        if (actionId == 10086) {
            CoreUtils.logInfo("tomlee", "local lang： " + LocaleUtils.getLanguage2());

            // The header title is translated separately from the menu items, through its own
            // callback.
            TranslationUtil.SingletonHolder.INSTANCE.translateViewTree(mContentView.findViewById(R.id.tv_head_title), new HeadTitleTranslateCallback(this));

            HashMap<String, String> map = new HashMap<String, String>();
            translateProgress = 0;
            // Progress is computed as (i + 1) * 100 / size with integer division. For example,
            // with 3 items, step 0 reports 33, step 1 reports 66 and step 2 reports 100.
            for (int i = 0; i < menuList.size(); i++) {

                if (cancelled) {
                    break;
                }
                String value = menuList.get(i).getTitle();

                // Empty titles are not translated, but they still advance the progress bar.
                if ("".equals(value)) {
                    translateProgress = (i + 1) * 100 / menuList.size();
                    Message msg = handler.obtainMessage(121212, translateProgress, 0);
                    handler.sendMessage(msg);
                    continue;
                }
                // A title already in the map is skipped, so repeated titles are only sent once if
                // their result has been stored by then.
                if (map.containsKey(value)) {
                    translateProgress = (i + 1) * 100 / menuList.size();
                    Message msg = handler.obtainMessage(121212, translateProgress, 0);
                    handler.sendMessage(msg);
                    continue;
                }

                // The trimmed title is translated. The callback gets the shared map, the untrimmed
                // title and the index.
                TranslationUtil.SingletonHolder.INSTANCE.translate2(value.trim(), new DiagnoseProgressCallback(this, map, value, i));
            }

            // A cancelled run leaves translationMap null, so the next press of the translation
            // button starts over.
            if (!cancelled) {
                translationMap = new SerializableMap();
                translationMap.setMap(map);
            }
        }
        return 0;
    }

    /**
     * 更新每行图标的个数
     */
    public final void updateColumnCount() {
        // Multi-window sizing is left to setColumnsByPercent.
        if (isMultiWindow) {
            return;
        }
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait uses 3 columns on tablets; otherwise it uses the caricon_count dimension,
            // truncated to an int.
            if (AppUtils.isTablet(mContext)) {
                gridView.setNumColumns(3);
            } else {
                gridView.setNumColumns((int) mContext.getResources().getDimension(R.dimen.caricon_count));
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape uses 5 columns, except on non-wide mm5 screens, which get 3; other
            // orientation values leave the count unchanged.
            if (NetworkUtils.isWideScreen()) {
                gridView.setNumColumns(5);
            } else {
                gridView.setNumColumns(GDApplication.isMm5 ? 3 : 5);
            }

        }
        // The adapter is refreshed so the cells redraw for the new column count.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void setColumnsByPercent(int percent) {
        // Only the exact shares 100, 67 and 50 are mapped; any other value gets one column. For
        // example, 67 gives 2 columns on a compact grid and 3 otherwise.
        if (percent == 100) {
            gridView.setNumColumns(GDApplication.isCompactGrid ? 3 : 5);
        } else if (percent == 67) {
            gridView.setNumColumns(GDApplication.isCompactGrid ? 2 : 3);
        } else if (percent == 50) {
            gridView.setNumColumns(GDApplication.isCompactGrid ? 1 : 2);
        } else {
            gridView.setNumColumns(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 获取焦点
        gridView.requestFocus();
        // Restores the grid position of the last tap after the fragment returns.
        gridView.setSelection(selectedIndex);
    }


    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LogManager.getInstance().release(getActivity(), MenuGridListFragment.class.getName());

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // While ready is false, every key is consumed, including keys other than back.
        if (!ready) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With the menu showing, back steps the session back, unless a data stream is being
            // recorded, and is always consumed.
            if (MainActivity.isMenuShowing) {
                if (!commandSender.getDiagnoseInfo().isDatastreamRecord()) {
                    commandSender.goBack(0);
                }
                return true;
            }

            // A nonzero diagnose status sends command mode 5 with no type or data; a zero status
            // goes back, unless a data stream is being recorded.
            if (commandSender.getDiagnoseInfo().getDiagnoseStatue() != 0) {
                commandSender.sendCommand(null, null, 5);
            } else {
                if (!commandSender.getDiagnoseInfo().isDatastreamRecord()) {
                    commandSender.goBack(0);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onItemClick2(int position) {
        // Fast repeated taps are dropped before any state changes.
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        selectedIndex = position;
        // A tap on a different position than AppConfig.lastSelected resets it to -2.
        if (position != AppConfig.lastSelected) {
            AppConfig.lastSelected = -2;
        }
        commandSender.getDiagnoseInfo().setMenuSelectIndex(selectedIndex);
        // Keys are blocked for 1 s after a tap, while the command is in flight.
        ready = false;
        Thread th2 = new Thread() {
            @Override
            public final void run() {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ready = true;
            }
        };
        th2.start();

        // For menu types 330 and 340, command "78" is sent in mode 3, with data "0" followed by
        // the two-digit hex forms of the position and diagFirstItemForDiag.
        if (menuType.equals("330") || menuType.equals("340")) {
            StringBuilder sb = new StringBuilder("0");

            sb.append(ByteHexHelper.intToTwoHexString(position));
            sb.append(ByteHexHelper.intToTwoHexString(diagFirstItemForDiag));
            commandSender.sendCommand("78", sb.toString(), 3);
        } else {
            commandSender.prepareCommand();
            // Below diagnose status 2 the position is sent as a decimal string in mode 17; from
            // status 2 on, the position and first-item values are sent as hex bytes in mode 3.
            if (commandSender.getDiagnoseInfo().getDiagnoseStatue() < 2) {
                commandSender.sendCommand(FeedbackUtil.getMenuListType(), String.valueOf(position), 17);
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(ByteHexHelper.intToHexBytes(String.valueOf(position)));
                sb.append(ByteHexHelper.intToHexBytes(String.valueOf(diagFirstItemForDiag)));
                commandSender.sendCommand(FeedbackUtil.getMenuListType(), sb.toString(), 3);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid taps share onItemClick2 with speech selection; the analytics tracking runs
        // afterwards.
        onItemClick2(position);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public final DiagSpeechCmdResult speechCMD(String cmd) {
        CoreUtils.logDebug("samwu", "MenuGridListFragment speechCMD:" + cmd);
        DiagSpeechCmdResult result = new DiagSpeechCmdResult();
        // Exact normalized title matches are tried on every item before fuzzy ones, so a similar
        // earlier title cannot win over an exact later one.
        if (adapter != null && adapter.menuItems != null) {
            ArrayList<BasicMenuBean> items = adapter.menuItems;
            for (int i = 0; i < items.size(); i++) {
                if (AiuiUtil.isEqualNormalized(items.get(i).getTitle(), cmd)) {
                    onItemClick2(i);
                    result.setResult(0);
                    return result;
                }
            }
            for (int i = 0; i < items.size(); i++) {
                if (AiuiUtil.isSimilar(items.get(i).getTitle(), cmd)) {
                    // A fuzzy match goes through the grid's click path, which reaches onItemClick
                    // only if the listener was set, that is, only when active.
                    gridView.performItemClick(gridView, i, i);
                    result.setResult(0);
                    return result;
                }
            }
        }
        // With no adapter or no match, the command falls through to the base handling.
        return super.speechCMD(cmd);
    }

    @Override
    public final void onFailure(int action, int state, Object e) {
        // Results that arrive after the fragment is detached are ignored.
        if (!isAdded()) {
            return;
        }
        // A failed translation closes the dialog, unchecks the translation button and enables it
        // again so the user can retry.
        if (action == 10086) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            setBottomRightCheck(1, false);
            resetBottomRightEnableByText(getString(R.string.btn_translation), true);
        }
        super.onFailure(action, state, e);
    }

    @Override
    public final void onSuccess(int action, Object result) {
        if (!isAdded()) {
            return;
        }
        // The translated titles are shown by giving the cached map to the adapter.
        if (action == 10086) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            adapter.titleMap = translationMap;
            adapter.notifyDataSetChanged();
            resetBottomRightEnableByText(getString(R.string.btn_translation), true);
        }
        super.onSuccess(action, result);
    }

    @Override
    public final String getHelpText() {
        return helpText;
    }

    @Override
    public final void rightBottomClickEvent(int index, View mView) {
        super.rightBottomClickEvent(index, mView);
        switch (index) {
            case 0:
                // Correction needs the network; without it, only a toast is shown.
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.showToast(mContext, R.string.common_network_unavailable);
                    return;
                }
                CorrectionHelper corrector = CorrectionHelper.getInstance(getActivity());
                ArrayList<CorrectionItem> correctionItemList = new ArrayList<CorrectionItem>();
                if (menuList != null && menuList.size() > 0) {
                    CorrectionItem item;
                    // Each correction item starts with both its original text and its corrected
                    // text set to the raw menu title.
                    for (BasicMenuBean menu : menuList) {
                        item = new CorrectionItem();
                        item.setOriginalText(menu.getTitle());
                        item.setCorrectionText(menu.getTitle());
                        correctionItemList.add(item);
                    }
                }
                corrector.startCorrection(mContext, correctionItemList, commandSender.getDiagnoseInfo());

                break;
            case 2:
                // 帮助
                MessageDialog dialog = new MessageDialog(getActivity());
                dialog.showMessage(getString(R.string.dialog_title_help), helpText);
                break;
            case 1:
                // The translation button works as a toggle, based on its checked state.
                boolean isFirst = getBottomIsCheck(1);
                if (isFirst) {
                    // Turning translation off clears the adapter's map and restores the header's
                    // original text.
                    adapter.titleMap = null;
                    adapter.notifyDataSetChanged();
                    setBottomRightCheck(1, false);
                    resetBottomRightEnableByText(getString(R.string.btn_translation), true);
                    TranslationUtil.SingletonHolder.INSTANCE.applyCachedSources(mContentView.findViewById(R.id.tv_head_title));
                } else {
                    // An empty menu leaves the button unchecked and starts nothing.
                    if (menuList == null || menuList.size() == 0) {
                        return;
                    }
                    setBottomRightCheck(1, true);
                    if (translationMap == null) {
                        // The flag is reset before each new run, so an earlier cancellation does
                        // not stop this one.
                        cancelled = false;
                        String msg = getString(R.string.diag_tip_translating);
                        msg += "\n" + getString(R.string.diag_tip_translate_result);
                        progressDialog = new LoadingDialog3(getActivity(), true, msg, true);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressBar = progressDialog.progressBar;
                        // The handler is created before the request starts, so the progress
                        // messages sent from doInBackground have a target.
                        handler = new TranslationHandler(this);
                        progressDialog.show();
                        progressBar.setProgress(0);
                        request(10086);
                        // The button stays disabled until onSuccess or onFailure enables it again.
                        resetBottomRightEnableByText(getString(R.string.btn_translation), false);
                    } else {
                        // A cached map is reused with no new request.
                        adapter.titleMap = translationMap;
                        adapter.notifyDataSetChanged();
                        resetBottomRightEnableByText(getString(R.string.btn_translation), true);
                        TranslationUtil.SingletonHolder.INSTANCE.applyCachedResults(mContentView.findViewById(R.id.tv_head_title));
                    }
                }
                break;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation recomputes the column count.
        updateColumnCount();
    }


    @Override
    public final void onMultiWindowChange(int percent, int height) {
        super.onMultiWindowChange(percent, height);
        setColumnsByPercent(percent);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Without arguments, menuType stays null, and onActivityCreated fails on its menuType
        // checks.
        Bundle bundle = getArguments();
        if (bundle != null) {
            menuList = (ArrayList<BasicMenuBean>) bundle.getSerializable("MenuList");
            firstItem = bundle.getInt("FirstItem");
            diagFirstItemForDiag = bundle.getInt("FirstItemForDiag");
            menuType = bundle.getString("MenuType");
            menuTitle = bundle.getString("MenuTitle");
            helpText = bundle.getString("MenuHelp");
        }
    }

    @Override
    public final String getSubtitleText() {
        // A non-empty menu shows a selection summary as the subtitle.
        if (menuList != null && menuList.size() != 0) {
            return SelectionSummaryHelper.buildSummary(getActivity(), menuList, null, null);
        }
        return super.getSubtitleText();
    }

    @Override
    public final String getTitleText() {
        // The passed menu title is used only when the diagnose library path exists and the title
        // is non-empty; otherwise a fixed title string is shown.
        if (StorageUtils.exists(DiagnoseConstants.DIAGNOSE_LIB_PATH) && !TextUtils.isEmpty(menuTitle)) {
            return menuTitle;
        } else {
            return getString(R.string.fragment_title_diagnosemenu);
        }
    }
}
