/*
 * Binds a list of EcuUpgradeTask rows to a ListView through a view holder: a selection checkbox, a
 * progress area driven by the task's numeric state, the version and part columns, and an optional
 * history-version dropdown. getView reuses a recycled row through its tag and rebinds every widget
 * from the task at that position. The checkbox and history listeners cast the SelectionListener to
 * EcuUpgradeDialog2 and read or write its fields (selectAllBox, ecuAdapter, hasRebrush, rootView,
 * currentEcuItem, ecuSelectDialog), so the listener passed in must be that dialog for those clicks
 * to work. mode and showHistory are read on every getView call, so changes to them show on the
 * next rebind.
 */
package app.ecu.update;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.ChainedDismissListener;
import app.dialog.SpinnerPopup;

import chery.report.EcuUpgradeTask;
import chery.report.SoftwareVersion;

import java.util.ArrayList;
import java.util.List;

public final class EcuUpgradeAdapter extends BaseAdapter {
    public Context context;
    /**
     * Held by reference, not copied; getCount, getItem and getView index into it, so it must be
     * non-null, and the select-all recomputation reads the list back through the dialog's
     * ecuAdapter.items.
     */
    public List<EcuUpgradeTask> items;
    /**
     * Stored as the empty SelectionListener type but cast to EcuUpgradeDialog2 inside the click
     * handlers.
     */
    public SelectionListener listener;
    /**
     * 是否显示历史版本
     */
    public boolean showHistory;
    /**
     * 0：正常状态，可操作；其他值时不可勾选
     */
    public int mode;

    /**
     * Builds or reuses a row, then binds the checkbox, the state text and progress, the upgrade
     * type, the version columns and the history dropdown, in that order; views a state case does
     * not touch keep whatever a previous binding of a recycled row left there.
     */
    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        final EcuUpgradeTask task = items.get(position);
        // 获取listview的item的view
        if (convertView == null) {
            // Inflating with a null parent drops the layout parameters of the row's root, so
            // explicit match-parent by wrap-content parameters are set on the next line.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_chery_ecu_upgrade_list, null, false);
            convertView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // 初始化viewHolder对象
            viewHolder = new ViewHolder();
            // 获取convertView中对应的控件，初始化实例ViewHolder类的相关控件
            viewHolder.selectBox = convertView.findViewById(R.id.cbox_item);
            viewHolder.upgradeTypeView = convertView.findViewById(R.id.tv_upgrade_type);
            viewHolder.ecuNameView = convertView.findViewById(R.id.tv_ecu_name);
            viewHolder.currentSoftView = convertView.findViewById(R.id.tv_current_soft_version);
            viewHolder.expectSoftView = convertView.findViewById(R.id.tv_expect_soft_version);
            viewHolder.currentCalView = convertView.findViewById(R.id.tv_current_calsoft_version);
            viewHolder.expectCalView = convertView.findViewById(R.id.tv_expect_calsoft_version);
            viewHolder.partNumberView = convertView.findViewById(R.id.tv_part_number);
            viewHolder.percentView = convertView.findViewById(R.id.tv_update_percentage);
            viewHolder.stateView = convertView.findViewById(R.id.tv_update_state);
            viewHolder.progressBar = convertView.findViewById(R.id.pb_update_progress);
            viewHolder.historyCheckBox = convertView.findViewById(R.id.tv_get_history_version);
            viewHolder.historyContainer = convertView.findViewById(R.id.fl_history_version_select);
            // The holder is stored as the tag so a recycled convertView skips the findViewById
            // lookups and is read back in the else branch.
            convertView.setTag(viewHolder);
        } else {
            // 取出存储在convertView中的viewHolder
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 给控件设置数据
        viewHolder.selectBox.setOnCheckedChangeListener(null);
        // The checkbox listener was cleared just above, so the setChecked calls below cannot fire
        // a listener left over from the task this recycled row showed before.
        if (task.isForceUpdate()) {
            // 强制升级，欲更新不可修改为不更
            viewHolder.selectBox.setBackgroundResource(R.drawable.select_checkbox);
            // A forced task is shown checked and disabled, and no listener is attached, so this
            // row never writes back to task.setChecked.
            viewHolder.selectBox.setEnabled(false);
            viewHolder.selectBox.setChecked(true);
        } else {
            viewHolder.selectBox.setBackgroundResource(R.drawable.select_checkbox_gray);
            // Any nonzero mode disables the box of an optional task; forced tasks are disabled in
            // either mode.
            if (mode != 0) {
                viewHolder.selectBox.setEnabled(false);
            } else {
                viewHolder.selectBox.setEnabled(true);
            }
            // The checked state is applied before the new listener is attached, so binding alone
            // never calls task.setChecked or changes the select-all box.
            viewHolder.selectBox.setChecked(task.isChecked());
            viewHolder.selectBox
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        @SensorsDataInstrumented
                        public void onCheckedChanged(CompoundButton box, boolean isCheck) {
                            // task is the final item captured for this position, so a toggle
                            // writes to that task even if the row is later recycled.
                            task.setChecked(isCheck);
                            if (listener != null) {
                                EcuUpgradeDialog2 ecuUpgradeDialog2 = (EcuUpgradeDialog2) listener;
                                // Unchecking any row clears select-all at once; checking a row
                                // rescans every item and sets select-all only if all are checked,
                                // for example 3 items with 2 already checked turns select-all on
                                // when the third is checked.
                                if (!isCheck) {
                                    ecuUpgradeDialog2.selectAllBox.setChecked(false);
                                } else {
                                    // This local list is the dialog's adapter items and hides the
                                    // outer items field inside this branch.
                                    List<EcuUpgradeTask> items = ecuUpgradeDialog2.ecuAdapter.items;
                                    // A null or empty list leaves the select-all box unchanged.
                                    if (items != null && items.size() > 0) {
                                        boolean select = true;
                                        for (int i = 0; i < items.size(); i++) {
                                            if (!items.get(i).isChecked()) {
                                                select = false;
                                            }
                                        }
                                        ecuUpgradeDialog2.selectAllBox.setChecked(select);
                                    }
                                }
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(box);
                        }
                    });
        }
        // Maps the task state to status text and progress visibility; states without a case, such
        // as 6 or 8, change neither.
        switch (task.getState()) {
            case 0:// 默认
                viewHolder.stateView.setText(R.string.chery_vds_soft_upgrade);
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.percentView.setVisibility(View.GONE);
                break;
            case 1:// 待下载
                viewHolder.stateView.setText(R.string.chery_vds_wait_download);
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                viewHolder.progressBar.setProgress(0);
                viewHolder.percentView.setVisibility(View.GONE);
                break;
            case 11:// 正在刷写
            case 2:// 正在下载
                // Downloading (2) and flashing (11) share this branch: both show the bar and
                // percent, and only the status text depends on which state it is.
                if (viewHolder.progressBar.getVisibility() == View.GONE) {
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                }
                if (viewHolder.percentView.getVisibility() == View.GONE) {
                    viewHolder.percentView.setVisibility(View.VISIBLE);
                }
                // The percent label is the raw getUpdatePercent value with a percent sign, for
                // example 45 gives "45%", and the bar gets the same value.
                viewHolder.percentView.setText(task.getUpdatePercent() + "%");
                viewHolder.progressBar.setProgress(task.getUpdatePercent());
                viewHolder.stateView.setText(task.getState() == 2 ?
                        R.string.chery_vds_in_download : R.string.chery_vds_flashing);
                break;
            // Download success hides only the percent label; the progress bar keeps the visibility
            // and value left from the earlier state.
            case 3:// 下载成功
                viewHolder.stateView.setText(R.string.chery_vds_download_succeed);
                if (viewHolder.percentView.getVisibility() == View.VISIBLE) {
                    viewHolder.percentView.setVisibility(View.GONE);
                }
                break;
            case 4:// 正在校验
                viewHolder.stateView.setText(R.string.chery_vds_in_check);
                viewHolder.progressBar.setVisibility(View.GONE);
                if (viewHolder.percentView.getVisibility() == View.VISIBLE) {
                    viewHolder.percentView.setVisibility(View.GONE);
                }
                break;
            case 5:// 校验失败
                viewHolder.stateView.setText(R.string.chery_vds_check_failed);
                viewHolder.progressBar.setVisibility(View.GONE);
                if (viewHolder.percentView.getVisibility() == View.VISIBLE) {
                    viewHolder.percentView.setVisibility(View.GONE);
                }
                break;
            case 7:// 正在解压
                viewHolder.stateView.setText(R.string.chery_vds_in_unzip);
                if (viewHolder.progressBar.getVisibility() == View.GONE) {
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                }
                // Unzipping reuses the bar and percent label with the same update percent as
                // downloading.
                viewHolder.progressBar.setProgress(task.getUpdatePercent());
                if (viewHolder.percentView.getVisibility() == View.GONE) {
                    viewHolder.percentView.setVisibility(View.VISIBLE);
                }
                viewHolder.percentView.setText(task.getUpdatePercent() + "%");
                break;
            case 9:// 解压失败
                viewHolder.stateView.setText(R.string.chery_vds_unzip_failed);
                // Unzip failure hides both the bar and the percent label.
                if (viewHolder.progressBar.getVisibility() == View.VISIBLE) {
                    viewHolder.progressBar.setVisibility(View.GONE);
                }
                if (viewHolder.percentView.getVisibility() == View.VISIBLE) {
                    viewHolder.percentView.setVisibility(View.GONE);
                }
                break;
            case 10:// 待刷写
                viewHolder.stateView.setText(R.string.chery_vds_wait_flash);
                // Waiting to flash shows an empty bar at 0 with no percent label.
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                viewHolder.progressBar.setProgress(0);
                if (viewHolder.percentView.getVisibility() == View.VISIBLE) {
                    viewHolder.percentView.setVisibility(View.GONE);
                }
                break;
            case 12:// 刷写成功
                viewHolder.stateView.setText(R.string.chery_vds_flash_succeed);
                // Flash success fills the bar to 100 and keeps it visible while hiding the percent
                // label.
                viewHolder.progressBar.setProgress(100);
                if (viewHolder.progressBar.getVisibility() == View.GONE) {
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                }
                if (viewHolder.percentView.getVisibility() == View.VISIBLE) {
                    viewHolder.percentView.setVisibility(View.GONE);
                }
                break;
            case 13:// 下载失败
                // The failure text is formatted with the task's download-failure remark, or with
                // the network-failure string when that remark is null or empty, since
                // TextUtils.isEmpty treats both alike.
                viewHolder.stateView.setText(context.getString(
                        R.string.chery_vds_download_failed, TextUtils.isEmpty(task.getRemarksDownloadFailed()) ?
                                context.getString(R.string.chery_vds_download_failed_net) : task.getRemarksDownloadFailed()));
                viewHolder.progressBar.setVisibility(View.GONE);
                if (viewHolder.percentView.getVisibility() == View.VISIBLE) {
                    viewHolder.percentView.setVisibility(View.GONE);
                }
                break;
            case 14:// 刷写失败
                viewHolder.stateView.setText(R.string.chery_vds_flash_failed);
                viewHolder.progressBar.setVisibility(View.GONE);
                if (viewHolder.percentView.getVisibility() == View.VISIBLE) {
                    viewHolder.percentView.setVisibility(View.GONE);
                }
                break;
        }
        // Upgrade type 0 shows factory, 2 shows replacement and any other value, including 1,
        // shows custom.
        if (items.get(position).getUpgradeType() == 0) {
            viewHolder.upgradeTypeView.setText(R.string.chery_vds_upgrade_type_factory);
        } else if (items.get(position).getUpgradeType() == 2) {
            viewHolder.upgradeTypeView.setText(R.string.chery_vds_upgrade_type_replacement);
        } else {
            viewHolder.upgradeTypeView.setText(R.string.chery_vds_upgrade_type_custom);
        }
        // items.get(position) here is the same task object bound above.
        viewHolder.ecuNameView.setText(items.get(position).getEcu());
        viewHolder.currentSoftView.setText(items.get(position).getCurrentAppVer());
        viewHolder.currentCalView.setText(items.get(position).getCurrentCalVer());
        viewHolder.expectSoftView.setText(items.get(position).getUpdateAppVer());
        viewHolder.expectCalView.setText(items.get(position).getUpdateCalVer());
        viewHolder.partNumberView.setText(items.get(position).getPartNumber());

        // Each bind resets the arrow to the down drawable and unchecks the box, because a recycled
        // row may still show the up arrow from an earlier popup.
        if (showHistory) {
            viewHolder.historyContainer.setVisibility(View.VISIBLE);
            Drawable drawable = context.getResources().getDrawable(
                    R.drawable.upgrade_vesion_down_selector);
            // setCompoundDrawables uses the drawable's own bounds, so bounds are set to the
            // intrinsic minimum size first or the arrow would not be drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.historyCheckBox.setCompoundDrawables(null, null, drawable, null);
            viewHolder.historyCheckBox.setClickable(true);
            viewHolder.historyCheckBox.setChecked(false);
            viewHolder.historyCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // A rapid second click is ignored apart from tracking it.
                    if (AppUtils.isFastDoubleClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // The arrow is switched to the up drawable before any check below, so it stays
                    // up even if no popup ends up being shown.
                    if (view instanceof CheckBox) {
                        CheckBox checkBox = (CheckBox) view;
                        Drawable drawable = context.getResources().getDrawable(R.drawable.upgrade_vesion_up_selector);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        checkBox.setCompoundDrawables(null, null, drawable, null);
                    }
                    EcuUpgradeDialog2 selectionListener = (EcuUpgradeDialog2) listener;
                    EcuUpgradeTask ecuItem = items.get(position);
                    // When the dialog's hasRebrush flag is set, the click opens nothing and is
                    // only tracked.
                    if (!selectionListener.hasRebrush) {
                        selectionListener.rootView = view;
                        selectionListener.currentEcuItem = ecuItem;
                        // A null history list shows a short toast instead of a popup; a non-null
                        // empty list still builds a popup with no entries.
                        if (selectionListener.currentEcuItem.getHistorySoftVersions() == null) {
                            NToast.shortToast(selectionListener.context, "\u65e0\u5386\u53f2\u7248\u672c\u4fe1\u606f");
                        } else {
                            List<SoftwareVersion> historySoftVersions = selectionListener.currentEcuItem.getHistorySoftVersions();
                            selectionListener.ecuSelectDialog = new SpinnerPopup(selectionListener.context);
                            // The popup width is 1.8 times the clicked view's width, for example
                            // 200 px gives 360 px.
                            selectionListener.ecuSelectDialog.width = (int) (selectionListener.rootView.getWidth() * 1.8f);
                            selectionListener.ecuSelectDialog.dismissOnItemClick = false;
                            // 拿到历史版本
                            List<String> versionList = new ArrayList<>();
                            // Each entry is two lines, the app-version label with the app version
                            // and the cal-version label with the cal version, using "/" for a
                            // missing or empty version.
                            for (int i = 0; i < historySoftVersions.size(); i++) {
                                String appVersion = selectionListener.context.getResources().getString(R.string.chery_vds_history_app_ver);
                                String appSoftWareVer = TextUtils.isEmpty(historySoftVersions.get(i).getAppSoftWareVer()) ? "/" : historySoftVersions.get(i).getAppSoftWareVer();
                                String calSoftWareVer = TextUtils.isEmpty(historySoftVersions.get(i).getCalSoftWareVer()) ? "/" : historySoftVersions.get(i).getCalSoftWareVer();
                                String history = appVersion + appSoftWareVer + "\n";
                                history += selectionListener.context.getResources().getString(R.string.chery_vds_history_cal_ver) + calSoftWareVer;
                                versionList.add(history);
                            }
                            selectionListener.ecuSelectDialog.itemClickListener = new HistoryItemClickListener(selectionListener, historySoftVersions);
                            selectionListener.ecuSelectDialog.dismissListener = new PopupDismissListener(selectionListener);
                            // 显示弹窗
                            final View anchor = selectionListener.rootView;
                            if (anchor != null) {
                                SpinnerPopup popup = selectionListener.ecuSelectDialog;
                                ListView listView = popup.listView;
                                int height = popup.height;
                                int width;
                                // The adapter must be set here, before getAdapter is read below
                                // for the measuring pass.
                                listView.setAdapter(new ArrayAdapter<>(popup.context, R.layout.simple_spinner_item_text_left, versionList));
                                popup.popup.setOnDismissListener(new ChainedDismissListener(popup));
                                Adapter adapter = popup.listView.getAdapter();
                                int popWidth = 0;
                                View itemView = null;
                                int contentViewHeight = 0;
                                // 弹窗在上方显示时的纵向偏移
                                int defaultHeight = 0;
                                if (adapter != null) {
                                    //动态计算popupwindow每个item的宽度，并保留最大的值
                                    for (int i = 0; i < adapter.getCount(); i++) {
                                        // measure(0, 0) passes a zero spec, which is UNSPECIFIED
                                        // mode, so each item reports its natural width and the
                                        // widest one is kept in popWidth.
                                        itemView = adapter.getView(i, null, popup.listView);
                                        itemView.measure(0, 0);
                                        if (itemView.getMeasuredWidth() > popWidth) {
                                            popWidth = itemView.getMeasuredWidth();
                                        }
                                    }

                                    // 获取dimens里面的高度
                                    contentViewHeight = (int) popup.context.getResources().getDimension(R.dimen.spinner_item_height);
                                    // Two item heights serve both as the fallback popup height and
                                    // as the upward offset when the popup opens above the anchor.
                                    defaultHeight = contentViewHeight * 2;
                                    height = defaultHeight;
                                    if (contentViewHeight > 0) {
                                        // With an item height of 40 px, one entry gives 40, two
                                        // give 81 (one pixel per gap) and three or more are capped
                                        // at 122 so the list scrolls.
                                        if (versionList.size() < 3 && versionList.size() > 0) {
                                            height = contentViewHeight * versionList.size() + (versionList.size() - 1);
                                        } else if (versionList.size() >= 3) {
                                            // 最多显示三条
                                            height = contentViewHeight * 3 + 2;
                                        }
                                    }
                                }
                                popup.height = height;
                                // With no measured item, for example an empty history list, the
                                // width falls back to popup.width.
                                if (itemView == null)
                                    width = popup.width;
                                else if (popup.width == 200)
                                    width = popWidth;
                                else
                                    width = popup.width;
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        width, popup.height);
                                popup.listView.setLayoutParams(params);
                                if (popup.width == 200) {
                                    // 隐藏滚动条
                                    popup.listView.setVerticalScrollBarEnabled(false);
                                    popup.listView.setFastScrollEnabled(false);
                                }
                                // An anchor reported at the screen origin (0, 0) is treated as not
                                // placed, and the popup is not shown.
                                int[] location = new int[2];
                                anchor.getLocationOnScreen(location);
                                if (location[0] == 0 && location[1] == 0) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                    return;
                                }
                                int screenHeight = popup
                                        .context.getResources().getDisplayMetrics().heightPixels;
                                // Space below is the screen height minus the anchor's top and one
                                // item height; with a 1920 px screen, a top of 1800 and 40 px
                                // items that leaves 80, which is less than a 122 px popup, so it
                                // opens at the anchor's top minus defaultHeight, while a top of
                                // 1700 leaves 180 and it drops down.
                                int bottoomHeight = screenHeight - location[1] - contentViewHeight;
                                if (bottoomHeight < popup.height) {
                                    popup.popup.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, location[0], location[1] - defaultHeight);
                                } else {
                                    popup.popup.showAsDropDown(anchor);
                                }
                            }
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            // Without showHistory the history area is hidden, and the history box keeps any
            // listener from an earlier binding.
            viewHolder.historyContainer.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Stores the three references as given; nothing is copied or checked for null here.
     */
    public EcuUpgradeAdapter(Context context, List<EcuUpgradeTask> items, SelectionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    // 获取item的个数
    @Override
    public final int getCount() {
        return items.size();
    }

    // 获取item代表的对象
    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    // 获取item的id
    @Override
    public final long getItemId(int position) {
        // The row id is just the position, so ids are not tied to a task.
        return position;
    }

    /**
     * Has no methods; the adapter relies only on the implementation being an EcuUpgradeDialog2,
     * which the click handlers cast to.
     */
    public interface SelectionListener {
    }

    /**
     * Caches one row's child views so rebinding a recycled row skips the lookups; as an inner
     * class each holder also keeps a reference to its adapter.
     */
    public final class ViewHolder {
        /**
         * 选中状态复选框
         */
        public CheckBox selectBox;
        /**
         * 升级类型
         */
        public TextView upgradeTypeView;
        /**
         * ECU
         */
        public TextView ecuNameView;
        /**
         * 当前APP软件版本
         */
        public TextView currentSoftView;
        /**
         * 期望APP软件版本
         */
        public TextView expectSoftView;
        /**
         * 当前CAL软件版本
         */
        public TextView currentCalView;
        /**
         * 期望CAL软件版本
         */
        public TextView expectCalView;
        /**
         * 零件号
         */
        public TextView partNumberView;
        /**
         * 下载或者刷写百分比
         */
        public TextView percentView;
        /**
         * 下载或者刷写状态
         */
        public TextView stateView;
        /**
         * 下载或者刷写进度
         */
        public ProgressBar progressBar;
        /**
         * 历史版本CheckBox
         */
        public CheckBox historyCheckBox;
        /**
         * 历史版本选择区域
         */
        public View historyContainer;
    }
}
