/*
 * Shows two tabs in a ViewPager: point cards, with a form to bind a new card by its activation
 * code, and a usage history list. Each tab is a pull-to-refresh list filled page by page, 30 items
 * per request, through RenaultSGWHistoryUtils. canRequest gates every request on network and
 * login. When it refuses, or when a response arrives, a message with the list's action id goes to
 * RefreshHandler, which ends that list's refresh spinner. A login broadcast resets paging and
 * reloads both lists.
 */
package app.diagnose.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.device2.LoginHelper;
import app.dialog.LoadingDialog;
import app.dos.url.ErrorCodes;
import app.upgrade.ui.BatteryPagerAdapter;
import app.util2.CoreUtils;

import com.renvenix.diagnosemodule.model.RenaultSGWHistoryUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.DialogManager;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase.Mode;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import common.DensityUtils;
import adapter.CardListAdapter;
import toast.ToastUtils;
import model.CardItem;
import model.CardResponse;
import callback.ResultCallback;
import com.renvenix.x431pro.utils.StringUtils;

import java.util.ArrayList;

/**
 * 雷诺服务猫点卡界面
 */
public class RenaultCardFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Both tab pages are held in pages: index 0 is the point-card page and index 1 is the history
     * page. The view lookups in onCreateFragmentView depend on that order.
     */
    public ViewPager viewPager = null;
    public PagerSlidingTabStrip tabStrip;
    public ArrayList<View> pages = new ArrayList<View>();

    /**
     * cardsView and addCardsView are on the card page and are toggled against each other by
     * onClick, so only one of them is visible at a time.
     */
    public View cardsView;
    public View addCardsView;
    public Button cancelbtn;
    public ClearEditText activeCode;
    public static final int UNSET_VALUE = 0x0000;

    /**
     * This list starts as the adapter's backing list. After each successful load it is reassigned
     * to pointCardAdapter.dataList, so it always points at the list being shown.
     */
    public ArrayList<CardItem> pointCards = new ArrayList<CardItem>();
    public RenaultSGWHistoryUtils renaultUtils;
    public TextView remainingConnections;
    public PullToRefreshListView pointCardList;
    public TextView usageConnections;
    public PullToRefreshListView historyList;
    public CardListAdapter pointCardAdapter;
    public CardListAdapter historyAdapter;
    /**
     * Mirrors pointCards for the history tab. It is reassigned to historyAdapter.dataList after
     * each successful load.
     */
    public ArrayList<CardItem> historyCards = new ArrayList<CardItem>();
    public DialogManager requestUtils;
    /**
     * 历史记录当前页
     */
    public int m_current_page_history = 1;
    /**
     * 点卡当前页
     */
    public int m_current_page_pointcard = 1;
    /**
     * 是否首次加载点卡信息
     */
    public boolean isPointCardFirstLoad = true;
    /**
     * 是否首次加载历史记录信息
     */
    public boolean isHistoryFirstLoad = true;

    /**
     * Set by onPageSelected and reapplied to the tab strip when the view is rebuilt. This lets a
     * recreated view reopen on the last tab.
     */
    public int currentTab = 0;

    /**
     * Fetches the next history page, m_current_page_history, with 30 rows per page. It also issues
     * a separate charge-times request whose result goes to CodeResultCallback.
     */
    public void loadHistory() {
        if (!canRequest(ACTION_LOAD_HISTORY)) {
            return;
        }
        renaultUtils.getSGWChargeTimes(new CodeResultCallback(this));
        //查询点卡历史记录
        renaultUtils.getRenaultSWGHistoryByCC(m_current_page_history, 30, new ResultCallback() {

            @Override
            public void onResult(int code, Object object) {
                // The loading dialog is dismissed before the isAdded check, so it closes even if
                // the fragment has been detached. The isAdded return keeps the code from touching
                // adapters or context after detach.
                LoadingDialog.dismissLoading(mContext);
                if (!isAdded()) {
                    return;
                }
                // Sent on every response, success or failure, so the history list's
                // pull-to-refresh spinner always stops.
                handler.sendEmptyMessage(ACTION_LOAD_HISTORY);
                if (code == 0) {
                    CardResponse response = (CardResponse) android.os.JsonHelper.fromJson((String) object, CardResponse.class);
                    // Only a response code equal to 1000200, compared case-insensitively, is
                    // applied. Any other code goes to handleRequestError. An empty data list
                    // changes nothing, including the page counter.
                    if ("1000200".equalsIgnoreCase(response.getCode())) {
                        if (response.getData() != null && response.getData().size() > 0) {
                            // After a pull-down or a fresh login the result replaces the adapter
                            // list. Otherwise it is appended after the rows already loaded.
                            if (isHistoryFirstLoad) {
                                historyAdapter.dataList = response.getData();
                                historyAdapter.notifyDataSetChanged();
                                isHistoryFirstLoad = false;
                            } else {
                                historyAdapter.appendData(response.getData());
                            }
                            historyCards = historyAdapter.dataList;
                            // The next page is the number of full-or-partial 30-row pages already
                            // held, plus one. For example, 45 rows gives (45+29)/30 = 2, so page 3
                            // is next. 30 rows gives 59/30 = 1, so page 2 is next.
                            m_current_page_history = ((historyCards.size() + 29) / 30) + 1;
                            CoreUtils.logInfo("lsmith", "历史总个数:" + historyCards.size());
                            CoreUtils.logInfo("lsmith", "在线查询结果当前页m_current_page_history:" + m_current_page_history);
                        }
                    } else {
                        handleRequestError(RenaultCardFragment.this, response.getCode());
                    }
                } else {
                    ToastUtils.showError(RenaultCardFragment.this.mContext, R.string.cy_error_code_tips_500);
                }
            }
        });

    }

    /**
     * Same flow as loadHistory, but for the point-card tab. It also asks for the remaining
     * connection count through BindResultCallback.
     */
    public void loadPointCards() {
        if (!canRequest(ACTION_LOAD_POINT_CARDS)) {
            return;
        }
        renaultUtils.getRemainTimes(new BindResultCallback(this));
        renaultUtils.getPointCardInfoByCC(m_current_page_pointcard, 30, new ResultCallback() {

            @Override
            public void onResult(int code, Object object) {
                LoadingDialog.dismissLoading(mContext);
                if (!isAdded()) {
                    return;
                }
                // Stops the point-card list's refresh spinner for both successful and failed
                // responses.
                handler.sendEmptyMessage(ACTION_LOAD_POINT_CARDS);
                if (code == 0) {
                    CardResponse response = (CardResponse) android.os.JsonHelper.fromJson((String) object, CardResponse.class);
                    if ("1000200".equalsIgnoreCase(response.getCode())) {
                        if (response.getData() != null && response.getData().size() > 0) {
                            if (isPointCardFirstLoad) {
                                pointCardAdapter.dataList = response.getData();
                                pointCardAdapter.notifyDataSetChanged();
                                isPointCardFirstLoad = false;
                            } else {
                                pointCardAdapter.appendData(response.getData());
                            }
                            pointCards = pointCardAdapter.dataList;
                            // The same page arithmetic as history. For example, 60 cards gives
                            // (60+29)/30 = 2, so page 3 is requested next.
                            m_current_page_pointcard = ((pointCards.size() + 29) / 30) + 1;
                            CoreUtils.logInfo("lsmith", "点卡总个数:" + pointCards.size());
                            CoreUtils.logInfo("lsmith", "我的数据在线查询结果当前页:" + m_current_page_pointcard);
                        }
                    } else {
                        handleRequestError(RenaultCardFragment.this, response.getCode());
                    }
                } else {
                    ToastUtils.showError(RenaultCardFragment.this.mContext, R.string.cy_error_code_tips_500);
                }
            }
        });
    }

    /**
     * Maps a server code to one of five keys by checking the ErrorCodes groups in order, so a code
     * found in two groups takes the first match. The code must parse as a decimal int, because
     * Integer.parseInt is applied before any check.
     */
    public static void handleRequestError(RenaultCardFragment fragment, String code) {
        int code_int = Integer.parseInt(code);
        int key;
        String msg = ": (" + code + ")";
        if (ErrorCodes.group1.contains(code_int)) {
            key = 0;
        } else if (ErrorCodes.group2.contains(code_int)) {
            key = 1;
        } else if (ErrorCodes.group3.contains(code_int)) {
            key = 2;
        } else if (ErrorCodes.group4.contains(code_int)) {
            key = 3;
        } else {
            key = 4;
        }

        // Key 0 (group1) has no case, so it shows nothing. Key 2 passes a ServiceCallback to the
        // dialog. Keys 3 and 4 share the generic message with the raw code in parentheses.
        switch (key) {
            case 1:
                fragment.requestUtils.showOkDialog(fragment.mContext, fragment.mContext.getString(R.string.common_network_error) + msg, null);
                break;
            case 2:
                fragment.requestUtils.showOkDialog(fragment.mContext, fragment.mContext.getString(R.string.failed_to_get_user_info) + msg, new ServiceCallback(fragment));
                break;
            case 3:
            case 4:
                fragment.requestUtils.showOkDialog(fragment.mContext, fragment.mContext.getString(R.string.get_data_fail_2) + "(" + code + ")", null);
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The receiver registered here is unregistered in onDestroy. The two calls must stay
        // paired on the same activity.
        IntentFilter filter = new IntentFilter("refreshtip");
        filter.addAction("login");
        filter.addAction("logout");
        getActivity().registerReceiver(loginReceiver, filter);
        requestUtils = new DialogManager();
        renaultUtils = new RenaultSGWHistoryUtils(mContext);
        // The action id 1 matches no case in RefreshHandler. If the request is refused, the
        // delayed message it schedules is dropped there.
        if (canRequest(1)) {
            // One loading dialog covers both loads. The first of the two responses to arrive
            // dismisses it.
            LoadingDialog.showLoadingMessage(getActivity(), getActivity().getString(R.string.refresh_txt));
            loadPointCards();
            loadHistory();
        }
        //右边是home键
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the two tab pages by hand and hands them to BatteryPagerAdapter with their two
        // titles. It then wires each list to its adapter and refresh listener.
        View view = inflater.inflate(R.layout.layout_tab_viewpager, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        tabStrip.setCustomize(1);
        tabStrip.setShouldExpand(false);
        tabStrip.setOnPageChangeListener(this);
        tabStrip.selectTab(0);
        tabStrip.setIndicatorHeight(0);
        tabStrip.setIsdividerPaddingShow(false);
        int size = (int) getResources().getDimension(R.dimen.textsize_large_M);
        tabStrip.setTextSize(size);
        LayoutInflater inflater1 = LayoutInflater.from(getActivity());
        pages.add(inflater1.inflate(R.layout.fragment_renault_sgw_card, null));
        pages.add(inflater1.inflate(R.layout.fragment_renault_sgw_history, null));
        addCardsView = pages.get(0).findViewById(R.id.view_add_cards);
        cardsView = pages.get(0).findViewById(R.id.view_cards);
        ((Button) pages.get(0).findViewById(R.id.btn_add_connection_card)).setOnClickListener(this);
        ((Button) pages.get(0).findViewById(R.id.btn_add)).setOnClickListener(this);

        // The cancel button's id comes from a different R class than the other views on this page.
        cancelbtn = (Button)pages.get(0).findViewById(com.renvenix.location.R.id.btn_cancel);
        cancelbtn.setOnClickListener(this);
        cancelbtn.setBackground(AppUtils.getButtonBackground(mContext));
        pointCardList = (PullToRefreshListView) pages.get(0).findViewById(R.id.lv_point_detail);
        remainingConnections = (TextView) pages.get(0).findViewById(R.id.tv_remaining_connections);
        usageConnections = (TextView) pages.get(1).findViewById(R.id.tv_usage_connections);
        // Both lists use the id lv_point_detail. They stay distinct because each is looked up
        // inside its own page view.
        historyList = (PullToRefreshListView) pages.get(1).findViewById(R.id.lv_point_detail);
        activeCode = (ClearEditText) pages.get(0).findViewById(R.id.edit_active_code);
        BatteryPagerAdapter pagerAdapter = new BatteryPagerAdapter(pages, getString(R.string.my_point_card), getString(R.string.usage_history));
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        // Reapplies the tab kept in currentTab. This runs after setViewPager so that the strip is
        // bound first.
        tabStrip.selectTab(currentTab);
        pointCardAdapter = new CardListAdapter(getActivity(), pointCards, true);
        pointCardList.setAdapter(pointCardAdapter);
        pointCardList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh() {
                // Pull-down restarts from page 1 and sets the first-load flag, so the response
                // replaces the list instead of appending to it.
                m_current_page_pointcard = 1;
                isPointCardFirstLoad = true;
                loadPointCards();
            }

            @Override
            public void onPullUpToRefresh() {
                // Pull-up keeps the computed next page and appends the results.
                isPointCardFirstLoad = false;
                loadPointCards();
            }

        });
        pointCardList.setMode(Mode.BOTH);
        historyAdapter = new CardListAdapter(mContext, historyCards, false);
        historyList.setAdapter(historyAdapter);
        historyList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh() {
                // Same reset as the point-card list, applied to the history paging state.
                m_current_page_history = 1;
                isHistoryFirstLoad = true;
                loadHistory();
            }

            @Override
            public void onPullUpToRefresh() {
                isHistoryFirstLoad = false;
                loadHistory();
            }
        });
        historyList.setMode(Mode.BOTH);
        return view;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        currentTab = arg0;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each branch ends with break rather than return, so trackViewOnClick at the end runs for
        // every click.
        switch (v.getId()) {
            case R.id.btn_add_connection_card:
                addCardsView.setVisibility(View.VISIBLE);
                cardsView.setVisibility(View.GONE);
                break;
            // Requires a non-empty code whose trimmed length is at least 18. The empty check runs
            // before trim, so a code of only spaces passes it and is then rejected by the length
            // check.
            case R.id.btn_add:
                if (!canRequest(1)) {
                    break;
                }
                String activeCardCode = activeCode.getText().toString();
                if (StringUtils.isEmpty(activeCardCode)) {
                    ToastUtils.showToast(mContext, R.string.text_no_input);
                    break;
                }
                activeCardCode = activeCardCode.trim();
                if (activeCardCode.length() < 18) {
                    ToastUtils.showToast(mContext, mContext.getString(R.string.intput_card_tip));
                    break;
                }
                LoadingDialog.showLoadingMessage(getActivity(), getActivity().getString(R.string.waiting));
                // The result is handled by CarInfoCallback. The loading dialog shown just above is
                // left open for that path.
                renaultUtils.bindCard(activeCardCode, new CarInfoCallback(this));
                break;
            case com.renvenix.location.R.id.btn_cancel:
                addCardsView.setVisibility(View.GONE);
                cardsView.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 是否可以请求网络
     *
     * @param actionId 不能请求时延迟发给handler的消息
     * @return 是否可以请求
     */
    public boolean canRequest(int actionId) {
        // When offline or not logged in, this dismisses any loading dialog and posts actionId to
        // the handler after 500 ms. For the two list actions, that stops the matching refresh
        // spinner.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingDialog.dismissLoading(mContext);
            handler.sendEmptyMessageDelayed(actionId, 500);
            // The offline toast is shown only when StringUtils.isThrottled returns false. This
            // keeps repeated refused requests from stacking toasts.
            if (!StringUtils.isThrottled(2000, 4743)) {
                ToastUtils.showToast(mContext, mContext.getString(R.string.network));
            }
            return false;
        }
        if (!LoginHelper.requireLogin(mContext, 1)) {
            LoadingDialog.dismissLoading(mContext);
            handler.sendEmptyMessageDelayed(actionId, 500);
            return false;
        }
        return true;
    }

    private static final int ACTION_LOAD_POINT_CARDS = 0x0012;
    private static final int ACTION_LOAD_HISTORY = 0x0013;

    /**
     * Ends the refresh animation of the list that matches the message. Unknown message ids return
     * without doing anything.
     */
    class RefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            PullToRefreshListView list = null;
            switch (msg.what) {
                case ACTION_LOAD_POINT_CARDS:
                    list = pointCardList;
                    break;
                case ACTION_LOAD_HISTORY:
                    list = historyList;
                    break;
                default:
                    return;
            }
            if (list != null) {
                list.onRefreshComplete();
            }
        }
    }

    public RefreshHandler handler = new RefreshHandler();

    class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if ("login".equalsIgnoreCase(action)) {
                // 登录成功，同步数据
                if (isVisible()) {
                    LoadingDialog.showLoadingMessage(getActivity(), getActivity().getString(R.string.refresh_txt));
                }
                m_current_page_history = 1;
                isHistoryFirstLoad = true;
                m_current_page_pointcard = 1;
                isPointCardFirstLoad = true;
                loadPointCards();
                loadHistory();
            } else if ("logout".equalsIgnoreCase(action)) {
            }
        }
    }

    public LoginReceiver loginReceiver = new LoginReceiver();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onActivityCreated.
        getActivity().unregisterReceiver(loginReceiver);
    }

}
