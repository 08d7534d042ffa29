/*
 * Paged chooser for multiple speech recognition results, driven by taps or by further recognized
 * speech. The constructor splits allItems into pages of pageSize. showPage fills the numbered
 * adapter list with one page, and refreshPageView redraws it and updates the paging controls, so
 * the two are called together. handleSpeechResult maps a spoken phrase to paging, closing or an
 * item, and returns a DiagSpeechCmdResult whose result is set to 0 on success or whose content
 * holds a message. Choices reach the StatusListener through onMessage, and closing through
 * onComplete.
 */
package app.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import device.DeviceChecks;
import app.speech.AiuiUtil;
import app.speech.StatusListener;
import diag.menu.DiagSpeechCmdResult;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音识别多结果分页选择对话框
 */
public final class SpeechMultiResultDialog extends BaseDialog implements AdapterView.OnItemClickListener {

    /**
     * Static, so the switch to 5 on phone models also applies to every later instance in the
     * process.
     */
    public static int pageSize = 6;
    public List<String> allItems;
    public List<String> pageItems;
    public int currentPage;
    public int pageCount;
    public Context context;
    public View contentView;
    public TextView previousPageView;
    public TextView nextPageView;
    public Button closeButton;
    public TextView pageIndicator;
    public ListView resultListView;
    public ArrayList<String> listItems;
    public ArrayAdapter<String> listAdapter;
    public StatusListener resultListener;

    public SpeechMultiResultDialog(Context context, List<String> allItems, StatusListener resultListener) {
        super(context);

        if (DeviceChecks.isPhoneModel()){
            pageSize = 5;
        }
        this.context = context;
        this.allItems = allItems;
        // Ceiling division: 13 items at 6 per page give (13 + 5) / 6 = 3 pages, and an empty list
        // gives 0.
        pageCount = (allItems.size() + pageSize - 1) / pageSize;
        this.resultListener = resultListener;

        contentView = LayoutInflater.from(context).inflate(R.layout.layout_speech_multi_result_select, null);
        setTitleVisible(false);
        setCancelable(false);
        // 上一页按钮
        previousPageView = (TextView) contentView.findViewById(R.id.speech_tv_last_page);
        previousPageView.setOnClickListener(this);

        // 下一页按钮
        nextPageView = (TextView) contentView.findViewById(R.id.speech_tv_next_page);
        nextPageView.setOnClickListener(this);

        // 关闭
        closeButton = (Button) contentView.findViewById(R.id.bt_speech_multi_result_close);
        closeButton.setOnClickListener(this);

        // 显示当前页码/总页码
        pageIndicator = (TextView) contentView.findViewById(R.id.speech_tv_page_indicator);

        // 结果列表
        resultListView = (ListView) contentView.findViewById(R.id.lv_speech_multi_result);
        resultListView.setOnItemClickListener(this);
        listItems = new ArrayList<>();
        listAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, listItems);
        resultListView.setAdapter(listAdapter);

        // 如果有数据，显示第一页
        if (pageCount >= 1) {
            // Reached only with at least one item; otherwise currentPage stays 0, the list stays
            // empty and the page indicator is not set here.
            currentPage = 1;
            showPage(currentPage);
            refreshPageView();
        }
    }

    /**
     * 显示指定页码
     *
     * @param pageNumber
     */
    public final void showPage(int pageNumber) {
        // 检查参数有效性
        if (allItems == null || allItems.isEmpty() || pageNumber <= 0 || pageNumber > pageCount) {
            // Pages count from 1; a null or empty list or an out-of-range number leaves the shown
            // rows unchanged.
            return;
        }

        int size = allItems.size();
        int start = (pageNumber - 1) * pageSize;
        // Example with 13 items and 6 per page: page 3 gives start 12 and end 13, a one-item page.
        int end = (pageNumber * pageSize > size) ? size : pageNumber * pageSize;
        // subList is a view over allItems, and its indexes match the displayed rows one for one.
        pageItems = allItems.subList(start, end);

        listItems.clear();
        for (int i = 0; i < pageItems.size(); i++) {
            // Rows are numbered from 1 within each page; the adapter is not notified here, which
            // refreshPageView does.
            listItems.add((i + 1) + "." + pageItems.get(i));
        }
    }

    /**
     * 跳转到上一页
     */
    public final DiagSpeechCmdResult goPreviousPage() {
        DiagSpeechCmdResult result = new DiagSpeechCmdResult();
        // On the first page nothing moves and only a message is set, so result keeps its default.
        if (currentPage - 1 >= 1) {
            currentPage -= 1;
            showPage(currentPage);
            refreshPageView();
            result.setResult(0);
        } else {
            result.setContent(context.getString(R.string.speech_multi_result_select_is_first_page));
        }
        return result;
    }

    /**
     * 跳转到下一页
     *
     * @return
     */
    public final DiagSpeechCmdResult goNextPage() {
        DiagSpeechCmdResult result = new DiagSpeechCmdResult();
        // Past the last page the page stays put and the last-page message is returned instead of
        // result 0.
        if (currentPage + 1 <= pageCount) {
            currentPage += 1;
            showPage(currentPage);
            refreshPageView();
            result.setResult(0);
        } else {
            result.setContent(context.getString(R.string.speech_multi_result_select_is_last_page));
        }
        return result;
    }

    /**
     * 更新页面显示
     */
    public final void refreshPageView() {
        listAdapter.notifyDataSetChanged();
        // Example: on page 2 of 3 both arrows show and the indicator reads 2/3; with a single page
        // both arrows are hidden.
        if (currentPage < pageCount) {
            nextPageView.setVisibility(View.VISIBLE);
        } else {
            nextPageView.setVisibility(View.GONE);
        }
        if (currentPage > 1) {
            previousPageView.setVisibility(View.VISIBLE);
        } else {
            previousPageView.setVisibility(View.GONE);
        }
        pageIndicator.setText(currentPage + "/" + pageCount);
    }

    /**
     * 接受本地语音识别结果
     *
     * @param text
     */
    @Override
    public final DiagSpeechCmdResult handleSpeechResult(String text) {
        int index = -1;
        DiagSpeechCmdResult result = new DiagSpeechCmdResult();
        // Spoken text is first compared, ignoring case, with the current labels of the previous,
        // next and close controls, so these commands follow the displayed texts.
        if (previousPageView.getText().toString().equalsIgnoreCase(text)) {
            // Previous page
            result = goPreviousPage();
        } else if (nextPageView.getText().toString().equalsIgnoreCase(text)) {
            // Next page
            result = goNextPage();
        } else if (closeButton.getText().toString().equalsIgnoreCase(text)) {
            // Close dialog
            dismiss();
            result.setResult(0);
            if (resultListener != null) {
                resultListener.onComplete();
            }
        } else {
            // Other items
            if (pageItems != null && !pageItems.isEmpty()) {
                ArrayList<Integer> indexList = new ArrayList<Integer>();
                // The search stops at a second similar item, since two or more matches count as
                // ambiguous and select nothing.
                for (int i = 0; i < pageItems.size(); i++) {
                    if (AiuiUtil.isSimilar(text, pageItems.get(i))) {
                        indexList.add(i);
                        if (indexList.size() > 1) {
                            break;
                        }
                    }
                }
                // 只有唯一匹配时才选中
                if (indexList.size() == 1) {
                    index = indexList.get(0);
                }
            }
            // A unique match with no listener returns the default result without dismissing.
            if (index != -1) {
                if (resultListener != null) {
                    // 上报搜索结果
                    resultListener.onMessage(pageItems.get(index));

                    dismiss();
                    result.setResult(0);
                }
            } else {
                result = new DiagSpeechCmdResult();
                // Otherwise the text is read as an ordinal; an ordinal from 1 to pageSize that
                // lies beyond the items on this page, such as 5 on a 3-item last page, gets the
                // error-code message.
                int option = AiuiUtil.matchOrdinal(text);
                if (option > 0 && option <= pageSize) {
                    if (resultListener == null) {
                        // Without a listener a valid ordinal returns an empty result and the
                        // dialog stays open.
                        return result;
                    }
                    if (pageItems != null && option <= pageItems.size()) {
                        // 执行对应操作
                        resultListener.onMessage(pageItems.get(option - 1));

                        dismiss();
                        result.setResult(0);
                        return result;
                    }

                    result.setContent(context.getString(R.string.aiui_error_code_00002));
                } else {
                    // Text that is neither a control, a unique item nor an ordinal gets the
                    // general selection error tip.
                    result.setContent(context.getString(R.string.speech_multi_result_select_error_tip));
                }
            }
        }
        return result;
    }

    @Override
    public final View createContentView() {
        return contentView;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The base dialog handles the click first; then these ids dispatch to closing or paging.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_speech_multi_result_close:
                dismiss();
                if (resultListener != null) {
                    resultListener.onComplete();
                }
                break;
            case R.id.speech_tv_last_page:
                goPreviousPage();
                break;
            case R.id.speech_tv_next_page:
                goNextPage();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 上报诊断结果
        if (resultListener != null) {
            // position is a row of the current page, which lines up with pageItems because both
            // come from showPage.
            resultListener.onMessage(pageItems.get(position));
            // Without a listener an item tap leaves the dialog open.
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // 调整窗口大小
        adjustWindowSize();
    }

    @Override
    public final void adjustWindowSize() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int swidth = dm.widthPixels;
        int sheight = dm.heightPixels;
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        TypedValue value = new TypedValue();
        getContext().getResources().getValue(R.dimen.dialog_width_percent, value, true);
        getContext().getResources().getValue(R.dimen.dialog_height_percent, value, true);

        float wScaler = 0f;
        float hScaler = 0f;
        // Only an owner that is a BaseActivity with window percent 33 or 50 gets the wider 70% by
        // 50% size; every other case gets 30% by 60% of the screen.
        if (getOwnerActivity() != null && (getOwnerActivity() instanceof BaseActivity)) {
            int windowPercent = ((BaseActivity) getOwnerActivity()).getWindowPercent();
            if (windowPercent == 33 || windowPercent == 50) {
                wScaler = 0.7f;
                hScaler = 0.5f;
            } else {
                wScaler = 0.3f;
                hScaler = 0.6f;
            }
        } else {
            wScaler = 0.3f;
            hScaler = 0.6f;
        }
        // Example: a 1920 by 1200 display at the default scale gives a 576 by 720 window.
        lp.width = (int) (swidth * wScaler);// 宽度
        lp.height = (int) (sheight * hScaler);// 高度
        dialogWindow.setAttributes(lp);
    }
}
