package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;

import app.http.RequestException;
import app.orderpay.IndexedViewActionListener;
import app.orderpay.IndexedViewClickListener;
import diag.menu.DiagSpeechCmdResult;
import request.AsyncCallback;
import request.RequestManager;
import speech.SpeechController;
import speech2.SpeechCmdController;

/**
 * Base of the app's pages. A page lives in a BaseActivity and drives that screen's title and bottom
 * bars, its requests, multi-window changes and voice commands.
 */
public class BaseFragment extends Fragment implements AsyncCallback, SpeechController, View.OnClickListener {
    public Context mContext;
    public View mContentView;
    /**
     * The ActivityGroup that embeds the host screen; null when the host stands alone.
     */
    public MainActivity mainActivity;
    public Bundle bundle;
    public boolean isMultiWindow;
    public int windowPercent = 100;
    public boolean multitaskingEnabled = true;
    /**
     * Title right clicks of the host screen, handed to rightTitleClickEvent.
     */
    public IndexedViewActionListener rightTitleClickInterface = (index, view) -> rightTitleClickEvent(index, view);
    /** Clicks of a page-owned bottom bar, handed to rightBottomClickEvent. */
    public IndexedViewClickListener rightBottomClickInterface = (index, view) -> rightBottomClickEvent(index, view);

    @Override
    public void onAttach(Context context) {
        // Set first: super runs the subclasses' onAttach(Activity), which read these.
        mContext = context;
        Activity activity = getActivity();
        if (activity != null) {
            mainActivity = activity.getParent() instanceof MainActivity ? (MainActivity) activity.getParent() : null;
        }
        windowPercent = getWindowPercent();
        isMultiWindow = windowPercent != 100;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = onCreateFragmentView(inflater, container, savedInstanceState);
        return mContentView;
    }

    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        SpeechCmdController.getInstance().fragmentHandlers.put(getClass().getSimpleName(), this);
        BaseActivity host = host();
        if (host != null) {
            host.setOnMutiSizeChangeListener((percent, previous) -> dispatchWindowChange(percent, previous));
        }
        // The host updates its window step after the fragments see a configuration change, so the
        // page re-reads it once the frame is laid out.
        if (mContentView != null) {
            mContentView.post(new BackgroundTaskRunnable(this, 0));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        SpeechCmdController.getInstance().fragmentHandlers.remove(getClass().getSimpleName());
    }

    public static void handleDelayedTask(BaseFragment fragment) {
        if (fragment.isAdded()) {
            int percent = fragment.getWindowPercent();
            if (percent != fragment.windowPercent) {
                fragment.dispatchWindowChange(percent, fragment.windowPercent);
            }
        }
    }

    private void dispatchWindowChange(int percent, int previous) {
        if (!multitaskingEnabled) {
            return;
        }
        boolean wasMultiWindow = isMultiWindow;
        windowPercent = percent;
        isMultiWindow = percent != 100;
        onMultiWindowChange(percent, previous);
        if (wasMultiWindow != isMultiWindow) {
            inOrOutWindow(isMultiWindow);
        }
    }

    public void onMultiWindowChange(int windowPercent, int lastWindowPercent) {
    }

    public void inOrOutWindow(boolean isMultiWindow) {
    }

    /**
     * Off while a page is paused, so only the shown page follows window changes.
     */
    public void setEnableMultitasking(boolean enable) {
        multitaskingEnabled = enable;
    }

    public int getWindowPercent() {
        BaseActivity host = host();
        return host != null ? host.getWindowPercent() : windowPercent;
    }

    private BaseActivity host() {
        FragmentActivity activity = getActivity();
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

    public boolean isBaseActivity() {
        return getActivity() instanceof BaseActivity;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public String getFragmentTitle() {
        return "";
    }

    /**
     * The item of the left list that this page belongs to in a two-panel screen; -1 for none.
     */
    public int getSelectItem() {
        return -1;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean isSuccess(int code) {
        return code == 0;
    }

    // Requests run through RequestManager; results come back to doInBackground, onSuccess, onFailure.

    public void request(int requestCode) {
        request(requestCode, true);
    }

    public void request(int requestCode, boolean showLoading) {
        RequestManager.getInstance(mContext).request(requestCode, showLoading, this);
    }

    public void cancelRequest(int requestCode) {
        RequestManager.getInstance(mContext).cancel(requestCode);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        return null;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
    }

    /**
     * Shows the host's network messages for the failure codes it knows.
     */
    @Override
    public void onFailure(int requestCode, int statusCode, Object result) {
        BaseActivity host = host();
        if (host != null && isAdded()) {
            host.onFailure(requestCode, statusCode, result);
        }
    }

    /** True while the speech wake-up guide window is shown over this page. */
    public boolean showSpeechAutoWakeUpGuide;

    public void setShowSpeechAutoWakeUpGuide(boolean show) {
        showSpeechAutoWakeUpGuide = show;
    }

    // Fragment navigation in the host's container.

    public void replaceFragment(String name) {
        replaceFragment(name, null, true);
    }

    public void replaceFragment(String name, Bundle bundle) {
        replaceFragment(name, bundle, true);
    }

    public void replaceFragment(String name, int flag) {
        replaceFragment(name, null, true);
    }

    public void replaceFragment(String name, Bundle bundle, int flag) {
        replaceFragment(name, bundle, true);
    }

    public void replaceFragment(String name, Bundle bundle, boolean addToBackStack) {
        BaseActivity host = host();
        if (host != null) {
            host.replaceFragment(name, bundle, addToBackStack);
        }
    }

    public void addFragment(String name) {
        addFragment(name, null);
    }

    public void addFragment(String name, Bundle bundle) {
        BaseActivity host = host();
        if (host != null) {
            host.addFragment(name, bundle);
        }
    }

    public void addFragment(String name, Bundle bundle, boolean addToBackStack) {
        BaseActivity host = host();
        if (host != null) {
            host.addFragment(name, bundle, addToBackStack);
        }
    }

    /** The page of that name shown now is deleted, so the page is made anew with the bundle. */
    public void deleteAndAddFragment(String name, Bundle bundle) {
        BaseActivity host = host();
        if (host != null) {
            Fragment old = host.getSupportFragmentManager().findFragmentByTag(name);
            if (old != null) {
                host.getSupportFragmentManager().beginTransaction().remove(old).commitNowAllowingStateLoss();
            }
            host.clearBackStackAndReplace(name, bundle);
        }
    }

    public void deleteAndAddFragment(String name, Bundle bundle, boolean addToBackStack) {
        BaseActivity host = host();
        if (host != null) {
            FragmentManager manager = host.getSupportFragmentManager();
            if (manager.getBackStackEntryCount() > 0) {
                manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            host.replaceFragment(name, bundle, addToBackStack);
        }
    }

    /** Told when the report format dialog goes back; screens that open that dialog override this. */
    public void onSelectReportFormatBack() {
    }

    /** Closes this screen by popping the fragment back stack it was added to. */
    public void popBackStack() {
        if (isAdded()) {
            getParentFragmentManager().popBackStack();
        }
    }

    public void gotoHomePage() {
        BaseActivity host = host();
        if (host != null) {
            host.goHome();
        }
    }

    // Title bar of the host.

    public void setTitle(int titleId) {
        BaseActivity host = host();
        if (host != null) {
            host.setTitle(titleId);
        }
    }

    public void setTitle(String title) {
        BaseActivity host = host();
        if (host != null) {
            host.setTitleText(title);
        }
    }

    /**
     * Title right clicks go to rightTitleClickEvent first, then to the host's own handler (home).
     */
    public void resetTitleRightMenu(int... menus) {
        final BaseActivity host = host();
        if (host == null) {
            return;
        }
        final IndexedViewActionListener hostListener = host.actionListener instanceof TitleListener
                ? ((TitleListener) host.actionListener).next : host.actionListener;
        host.setActionListener(new TitleListener(hostListener));
        host.setRightTopMenu(menus);
    }

    public void resetTitleRightMenu(View view) {
        BaseActivity host = host();
        if (host != null) {
            host.setRightMenuView(view, false);
        }
    }

    public void addRightTopButtonHome() {
        resetTitleRightMenu(R.drawable.select_right_top_btn_home);
    }

    public void resetRightTitleMenuVisible(boolean visible) {
        BaseActivity host = host();
        if (host != null) {
            host.setRightButtonsVisible(visible);
        }
    }

    public void resetTitleLeftMenu(View view) {
        BaseActivity host = host();
        if (host != null) {
            host.resetTitleLeftMenu(view);
        }
    }

    /**
     * Shows the text as the left title; 0 empties the left title.
     */
    public void resetTitleLeftMenu(int textId) {
        resetTitleLeftMenu(textId == 0 ? null : getString(textId));
    }

    /** Shows the text as the left title; null empties the left title. */
    public void resetTitleLeftMenu(String text) {
        BaseActivity host = host();
        if (host == null) {
            return;
        }
        if (text == null) {
            host.resetTitleLeftMenu(null);
            return;
        }
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(getResources().getColor(host.getTitleTextColor()));
        host.resetTitleLeftMenu(textView);
    }

    public void resetTitleMiddleMenu(View view) {
        BaseActivity host = host();
        if (host != null) {
            host.resetTitleMiddleMenu(view);
        }
    }

    public void setLetfMenuVisibility(int visibility) {
        BaseActivity host = host();
        if (host != null && host.titleLeftLayout != null) {
            host.titleLeftLayout.setVisibility(visibility);
        }
    }

    public void setTopLeftMenuVisibility(boolean visible) {
        BaseActivity host = host();
        if (host != null) {
            host.setTitleLeftVisible(visible);
        }
    }

    public void setTopRightMenuVisibility(boolean visible) {
        BaseActivity host = host();
        if (host != null) {
            host.setTitleRightVisible(visible);
        }
    }

    /** Listens to taps on the middle (title) area of the host's title bar. */
    public void setTopMiddleAreaListener(View.OnClickListener listener) {
        BaseActivity host = host();
        if (host != null && host.titleMiddleView != null) {
            host.titleMiddleView.setOnClickListener(listener);
        }
    }

    public void setTopMiddleMenuVisibility(boolean visible) {
        BaseActivity host = host();
        if (host != null) {
            host.setTitleMiddleMenuVisible(visible);
        }
    }

    public void rightTitleClickEvent(int index, View view) {
    }

    public void rightTitleClickEventPlus(String menuCode, View view) {
    }

    // Bottom bar of the host; its clicks go to rightBottomClickEvent.

    public void initBottomView(String[] texts, int... menus) {
        BaseActivity host = host();
        if (host != null) {
            host.menuClickListener = this::rightBottomClickEvent;
            host.setBottomTextsAndMenus(texts, menus);
        }
    }

    public void resetBottomRightMenu(int... menus) {
        BaseActivity host = host();
        if (host != null) {
            host.menuClickListener = this::rightBottomClickEvent;
            host.setBottomMenus(menus);
        }
    }

    public void rightBottomClickEvent(int index, View view) {
    }

    public void setBottomMenuVisibility(boolean visible) {
        BaseActivity host = host();
        if (host != null) {
            host.setBottomVisible(visible);
        }
    }

    public View getBottomRightView(int index) {
        BaseActivity host = host();
        if (host == null || index < 0 || index >= host.bottomButtons.size()) {
            return null;
        }
        return (View) host.bottomButtons.get(index);
    }

    public void resetBottomRightEnable(int index, boolean enabled) {
        BaseActivity host = host();
        if (host != null) {
            host.setBottomButtonEnabled(index, enabled);
        }
    }

    public void resetBottomRightEnableByText(String text, boolean enabled) {
        int index = indexOfBottomText(text);
        if (index >= 0) {
            resetBottomRightEnable(index, enabled);
        }
    }

    public void setBottomRightCheck(int index, boolean checked) {
        BaseActivity host = host();
        if (host != null) {
            host.setBottomButtonPressed(index, checked);
        }
    }

    public boolean getBottomIsCheck(int index) {
        BaseActivity host = host();
        Object checked = host != null ? host.buttonEnabledMap.get(index) : null;
        return checked instanceof Boolean && (Boolean) checked;
    }

    public void resetBottomRightViewText(int index, String text) {
        BaseActivity host = host();
        if (host != null) {
            host.setBottomButtonString(index, text);
        }
    }

    public void resetBottomRightViewText(int index, int textId) {
        BaseActivity host = host();
        if (host != null) {
            host.setBottomButtonText(index, textId);
        }
    }

    public String getBottomRightViewText(int index) {
        BaseActivity host = host();
        return host != null ? host.getBottomButtonText(index) : "";
    }

    public void resetBottomRightVisibility(int index, boolean visible) {
        String text = getBottomRightViewText(index);
        if (!TextUtils.isEmpty(text)) {
            resetBottomRightVisibilityByText(text, visible);
        }
    }

    public void resetBottomRightVisibilityByText(String text, boolean visible) {
        BaseActivity host = host();
        if (host != null) {
            host.setBottomButtonVisible(text, visible);
        }
    }

    /** The visibility of the host's bottom button with this label; View.GONE when there is none. */
    public int getBottomRightVisibilityByText(String text) {
        int index = indexOfBottomText(text);
        return index < 0 ? View.GONE : ((View) host().bottomButtons.get(index)).getVisibility();
    }

    private int indexOfBottomText(String text) {
        BaseActivity host = host();
        if (host != null && text != null) {
            for (int i = 0; i < host.bottomButtons.size(); i++) {
                if (text.equals(host.getBottomButtonText(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void updataBottomLeftText(String[] texts) {
        BaseActivity host = host();
        if (host != null) {
            host.fillBottomTexts(texts);
        }
    }

    public void hideBottomLeftText() {
        BaseActivity host = host();
        if (host != null) {
            host.clearBottomTexts();
        }
    }

    /**
     * Builds text buttons into a bar the page owns; clicks report the button's position.
     */
    public void resetBottomRightMenuByFragment(ViewGroup layout, final IndexedViewClickListener listener, int... menus) {
        if (layout == null) {
            return;
        }
        layout.removeAllViews();
        int count = menus == null ? 0 : menus.length;
        layout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        SessionController factory = new SessionController(mContext, LayoutInflater.from(mContext));
        for (int i = 0; i < count; i++) {
            View button = factory.createTextButton(menus[i], count);
            if (button == null) {
                continue;
            }
            final int index = i;
            button.setTag(R.id.view_tag_menu, menus[i]);
            button.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onIndexedClick(index, view);
                }
            });
            layout.addView(button);
        }
    }

    private static TextView labelOf(View button) {
        if (button instanceof TextView) {
            return (TextView) button;
        }
        if (button instanceof ViewGroup && ((ViewGroup) button).getChildAt(0) instanceof TextView) {
            return (TextView) ((ViewGroup) button).getChildAt(0);
        }
        return null;
    }

    private static View findBarButton(ViewGroup layout, String text) {
        if (layout != null && text != null) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                TextView label = labelOf(layout.getChildAt(i));
                if (label != null && text.equals(label.getText().toString())) {
                    return layout.getChildAt(i);
                }
            }
        }
        return null;
    }

    /**
     * In a page-owned bar, swaps the label of the button that shows oldText.
     */
    public void resetBottomRightViewTextByStrId(ViewGroup layout, String oldText, String newText) {
        View button = findBarButton(layout, oldText);
        if (button != null) {
            labelOf(button).setText(newText);
        }
    }

    /**
     * In a page-owned bar, the current label of the button built for menuId; "" when none.
     */
    public String getBottomRightViewTextByTag(ViewGroup layout, int menuId) {
        if (layout != null) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                TextView label = labelOf(child);
                if (label != null && Integer.valueOf(menuId).equals(child.getTag(R.id.view_tag_menu))) {
                    return label.getText().toString();
                }
            }
        }
        return "";
    }

    /** In a page-owned bar, the label of the button at index; "" when none. */
    public String getBottomRightViewText(ViewGroup layout, int index) {
        TextView label = layout == null || index < 0 || index >= layout.getChildCount() ? null : labelOf(layout.getChildAt(index));
        return label != null ? label.getText().toString() : "";
    }

    public void resetBottomRightEnableByText(ViewGroup layout, String text, boolean enabled) {
        View button = findBarButton(layout, text);
        if (button != null) {
            button.setEnabled(enabled);
            labelOf(button).setEnabled(enabled);
        }
    }

    public void resetBottomRightEnableByText(Context context, ViewGroup layout, String text, boolean enabled) {
        resetBottomRightEnableByText(layout, text, enabled);
    }

    /** Empties a page-owned bottom bar. */
    public void resetBottomRight(ViewGroup layout) {
        if (layout != null) {
            layout.removeAllViews();
        }
    }

    public void resetBottomRightVisibilityByText(ViewGroup layout, String text, boolean visible) {
        View button = findBarButton(layout, text);
        if (button != null) {
            button.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    // Page background.

    public void setBackGround(int attrId) {
        if (mContentView != null) {
            mContentView.setBackgroundResource(AppUtils.getThemeResourceId(mContext, attrId));
        }
    }

    /**
     * The host's content area gets the theme's window background, or none so the page shows through.
     */
    public void setBGNoTransparent(boolean noTransparent) {
        BaseActivity host = host();
        if (host != null && host.containerMid != null) {
            host.containerMid.setBackgroundResource(noTransparent
                    ? AppUtils.getThemeResourceId(mContext, android.R.attr.windowBackground) : 0);
        }
    }

    // Voice commands: a page that handles one overrides it; the rest answer "not recognised".

    private static DiagSpeechCmdResult notHandled() {
        DiagSpeechCmdResult result = new DiagSpeechCmdResult();
        result.setResult(-1);
        return result;
    }

    @Override
    public boolean speechComfirm() {
        return false;
    }

    @Override
    public DiagSpeechCmdResult speechCMD(int position) {
        return notHandled();
    }

    @Override
    public DiagSpeechCmdResult speechCMD(String speechVal) {
        return notHandled();
    }

    @Override
    public DiagSpeechCmdResult speechGotoTraditionDiagnose(String speechVal) {
        return notHandled();
    }

    @Override
    public void speechClearFaultCode() {
    }

    @Override
    public void speechGotoHome() {
        gotoHomePage();
    }

    @Override
    public void speechCombination() {
    }

    @Override
    public void speechGraphic() {
    }

    @Override
    public void speechValue() {
    }

    @Override
    public void speechRecord() {
    }

    @Override
    public void speechSelectAll() {
    }

    @Override
    public void speechUnSelect() {
    }

    @Override
    public void speechCreateReport() {
    }

    @Override
    public boolean speechShareReport() {
        return false;
    }

    @Override
    public void speechSaveReport() {
    }

    @Override
    public boolean speechDownLoadSoft(String softName) {
        return false;
    }

    @Override
    public DiagSpeechCmdResult speechExitDiagnose() {
        return notHandled();
    }

    @Override
    public String speechEnterSystem(String speechVal) {
        return null;
    }

    @Override
    public String speechGotoModel(String speechVal) {
        return null;
    }

    @Override
    public void speechHelp() {
    }

    public void speechPrintInfo() {
    }

    public void speechRefresh() {
    }

    public int speechDelete() {
        return 0;
    }

    public boolean speechDeleteSth(String word) {
        return false;
    }

    public boolean speechViewPageByNum(int position) {
        return false;
    }

    public void speechGotoAiDiagnose() {
    }

    /**
     * Sends title clicks to the page, then on to the host's handler.
     */
    private final class TitleListener implements IndexedViewActionListener {
        final IndexedViewActionListener next;

        TitleListener(IndexedViewActionListener next) {
            this.next = next;
        }

        @Override
        public void onIndexedAction(int index, View view) {
            if (isAdded()) {
                rightTitleClickInterface.onIndexedAction(index, view);
            }
            if (next != null) {
                next.onIndexedAction(index, view);
            }
        }
    }

    /** Click hook for the views a page registers itself on; pages override it and call super. */
    @Override
    public void onClick(View v) {
    }
}
