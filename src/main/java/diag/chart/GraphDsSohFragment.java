/*
 * Shows a battery state-of-health screen whose data all comes from the GraphDSUtl singleton.
 * refreshData reads the progress step, the report flag and the data streams. It routes
 * battery-info streams into three bean fields and charging streams into streamByLabel, and the
 * rest into dataStreamList. It then redraws the left page (list or chart) and the right charging
 * page, both taken from SohViewFactory's cache. When report data arrives, refreshData opens the
 * MergeReportInfo dialog, and onSelectReportFormatBack then re-renders each chart type in turn
 * through bindChartItem until the last one triggers createReport. onCreateFragmentView must bind
 * every view field before it calls refreshForMultiWindow and refreshData, because both write to
 * those fields.
 */
package diag.chart;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.GraphDSUtl;
import com.renvenix.diagnosemodule.bean.SDefDSData.BasicDefDataStreamBean;
import com.renvenix.diagnosemodule.bean.SDefDSData.BasicDefGrapDS;
import com.renvenix.diagnosemodule.bean.SDefDSData.BasicGrapDataStreamBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.renvenix.x431pro.activity.diagnose.MergeReportInfo;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.utils.AppUtils;

import common.DensityUtils;

import app.diagnose.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

import app.util2.CoreUtils;
import app.common.CarInfo;
import app.diag.DiagnoseFlowManager;
import app.report2.ReportInfoUtils;
import datetime.DateFormatter;
import toast.ToastUtils;

/**
 * 电池 SOH 图形化显示界面。
 * <p>
 * 左侧显示数据流列表或图形图表，右侧显示电池信息、提示或充电界面。
 */
public class GraphDsSohFragment extends BaseFragment implements MergeReportInfo.ReportFormatListener {
    /**
     * 底部按钮位置(Index)与字符串资源ID(R.string)的映射
     */
    public final HashMap<Integer, Integer> buttonLabels = new HashMap<>();
    /**
     * Passed as the first argument to reportHelper.showDialog in refreshData.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * 左侧当前显示的内容类型：数据流列表或图形图表
     */
    public SohViewFactory.ViewType currentPageType = SohViewFactory.ViewType.LEFT_LIST;
    /**
     * 左侧列表显示的数据流
     */
    public ArrayList<BasicDefDataStreamBean> dataStreamList = new ArrayList<>();
    /**
     * 界面-页面根布局容器
     */
    public RelativeLayout rootLayout;
    /**
     * 界面-页面根内容布局容器
     */
    public LinearLayout containerLayout;
    /**
     * 界面-左侧内容布局容器
     */
    public LinearLayout leftViewContainer;
    /**
     * 界面-右侧容器
     */
    public LinearLayout rightContainer;
    /**
     * 界面-右侧内容布局容器
     */
    public LinearLayout rightViewContainer;
    /**
     * 界面-切换列表类型按钮布局容器
     */
    public View changeListTypeView;
    /**
     * 界面-切换按钮图标
     */
    public ImageView sohSwitchButton;
    /**
     * 界面-右侧提示布局容器
     */
    public LinearLayout rightTipsLayout;
    /**
     * 界面-电池信息:
     * 电池类型-标题控件
     */
    public TextView batteryTypeLabel;
    /**
     * 界面-电池信息:
     * 电池类型-内容显示控件
     */
    public TextView batteryTypeValue;
    /**
     * 界面-电池信息:
     * 电池标称电压-标题显示控件
     */
    public TextView ratedVoltageLabel;
    /**
     * 界面-电池信息:
     * 电池标称电压-内容显示控件
     */
    public TextView ratedVoltageValue;
    /**
     * 界面-电池信息:
     * 电池标称容量-标题显示控件
     */
    public TextView ratedCapacityLabel;
    /**
     * 界面-电池信息:
     * 电池标称容量-内容显示控件
     */
    public TextView ratedCapacityValue;
    /**
     * 界面-右侧提示-标题显示控件
     */
    public TextView rightTipsTitle;
    /**
     * 界面-右侧提示-内容显示控件
     */
    public TextView rightTipsContent;
    /**
     * 电池类型数据流
     */
    public BasicGrapDataStreamBean batteryTypeBean;
    /**
     * 电池标称电压数据流
     */
    public BasicGrapDataStreamBean ratedVoltageBean;
    /**
     * 电池标称容量数据流
     */
    public BasicGrapDataStreamBean ratedCapacityBean;
    /**
     * Created the first time refreshData sees report data, with this fragment registered as its
     * ReportFormatListener, and reused on later refreshes; createReport hands it to the report
     * builder.
     */
    public MergeReportInfo reportHelper;
    /**
     * 右侧充电界面是否已显示
     */
    public boolean rightChargeShown = false;

    /**
     * Attached to the report as its result pictures in createReport; this class only reads the
     * list.
     */
    public ArrayList<String> resultPictures = new ArrayList<>();

    /// 按标签(大写)保存的充电相关数据流
    public HashMap streamByLabel = new HashMap<>();


    /**
     * 生成SOH诊断报告并显示
     */
    public final void createReport() {
        // The value 25 is the same one passed to MergeReportInfo in refreshData, so report
        // building and the report dialog use matching arguments.
        ElnoRelOrHistoryInfo report = ReportInfoUtils.buildMergedReportInfo(mContext, null, null, 25, reportHelper);
        // The three result arrays are fetched at the moment of the call, so the report carries
        // whatever GraphDSUtl holds when the chart chain finishes.
        report.setArrSohResult(GraphDSUtl.getInstance().getArrSohResult());
        report.setArrProResult(GraphDSUtl.getInstance().getArrProResult());
        report.setArrSohAny(GraphDSUtl.getInstance().getArrSohAny());
        report.setArrResultPictures(resultPictures);
        // Saving runs on the computation scheduler, while the callbacks are observed on the main
        // thread so that opening the report screen and showing the toast happen on the UI thread.
        ReportInfoUtils.saveReportInfo(mContext, report)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(Object result) {
                        ReportShowActivity.showReport(getActivity(), report);
                        // Success and error send the same reply through retJson2DiagnoseWithCode,
                        // so the diagnose side gets an answer whether or not the save worked.
                        GraphDSUtl.getInstance().retJson2DiagnoseWithCode("0x98", "0x02", 0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToast(mContext, R.string.diagnose_report_create_pdf_file_err);
                        GraphDSUtl.getInstance().retJson2DiagnoseWithCode("0x98", "0x02", 0);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 绑定图表项到视图
     * <p>
     * 作用：将图表数据绑定到对应的图表项视图，并设置图表类型和样式
     */
    public final void bindChartItem(
            SohLeftChartGenerator leftChartGenerator,
            LinearLayout chartContainer,
            FrameLayout.LayoutParams chartLayoutParams,
            ChartLabelItem[] chartLabels,
            int currentIndex
    ) {
        // 检查是否已经处理完所有图表
        if (currentIndex >= chartLabels.length) {
            // This is where the chain ends: with the four labels from onSelectReportFormatBack,
            // the report is built on the call with currentIndex 4. An empty label array builds the
            // report at once.
            createReport();
            return;
        }

        // 获取当前处理的图表项和标签
        ChartLabelItem currentItem = chartLabels[currentIndex];
        String chartType = currentItem.label;
        // The label is stored in selectedChartType before it is applied. After the chain the field
        // holds the last label, "soh_result_image", so updateLeftPanel's "battery_diff" check is
        // false and it then redraws the two line charts.
        leftChartGenerator.selectChartType(leftChartGenerator.selectedChartType = chartType);

        // 获取标签视图（共用标签视图），并设置标签标题
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // A fresh label view is inflated for every step, with no parent. It is added only for the
        // three line and bar chart types.
        View labelView = inflater.inflate(R.layout.view_chart_soh_label, null, false);
        View layoutLabel2 = labelView.findViewById(R.id.layout_chart_label_2);
        TextView tvLabel1 = labelView.findViewById(R.id.tv_chart_label_value_1);
        TextView tvLabel2 = labelView.findViewById(R.id.tv_chart_label_value_2);
        // Callers must pass only the four labels handled below, because chartView is dereferenced
        // after the branches.
        View chartView = null;

        // 根据图表类型设置不同的图表内容和标题
        if ("voltage_current".equals(chartType)) {
            leftChartGenerator.refreshChartByType("voltage_current");
            leftChartGenerator.refreshVoltageCurrent();
            chartView = leftChartGenerator.voltageCurrentChart;
            // Only the voltage/current chart shows the second label row: the first row names
            // current in A and the second names voltage in V.
            layoutLabel2.setVisibility(View.VISIBLE);
            tvLabel1.setText(mContext.getString(R.string.electric_current) + "(A)");
            tvLabel2.setText(mContext.getString(R.string.voltage) + "(V)");
        } else if ("temperature".equals(chartType)) {
            leftChartGenerator.refreshChartByType("temperature");
            leftChartGenerator.refreshTemperature();
            chartView = leftChartGenerator.temperatureChart;
            tvLabel1.setText(mContext.getString(R.string.soh_battery_temperature) + "(℃)");
        } else if ("battery_diff".equals(chartType)) {
            leftChartGenerator.refreshChartByType("battery_diff");
            leftChartGenerator.updateBarChart(true);
            chartView = leftChartGenerator.voltageDiffChart;
            tvLabel1.setText(mContext.getString(R.string.soh_battery_diff) + "(ΔV)");
        }
        RelativeLayout.LayoutParams chartContainerLayoutParams = (RelativeLayout.LayoutParams) chartContainer.getLayoutParams();
        // The SOH result image wraps its width on a white background. Every other chart fills the
        // width on the theme's SOH background colour.
        if ("soh_result_image".equals(chartType)) {
            chartContainerLayoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;

            chartContainer.setBackgroundColor(mContext.getColor(com.calleza.cybersdk.R.color.white));
            chartView = LayoutInflater.from(mContext).inflate(R.layout.view_soh_result_image, null, false);
            ArrayList<BasicGrapDataStreamBean> GRData = GraphDSUtl.getInstance().getArrSohResult();
            BasicDataStreamBean dsBean = null;
            // The loop keeps the last entry whose label is exactly "CSOH" (case-sensitive). If
            // there is none, the result view is added with its layout texts unchanged and no
            // progress background.
            if (GRData != null && !GRData.isEmpty()) {
                for (BasicDataStreamBean tmodel : GRData) {
                    if ("CSOH".equals(tmodel.getDs_lbl())) {
                        dsBean = tmodel;
                    }
                }
            }
            if (dsBean != null) {
                TextView tvSohValue = chartView.findViewById(R.id.tv_soh_result_value);
                String sohValue = dsBean.getValue();
                tvSohValue.setText(sohValue);
                TextView tvSohUnit = chartView.findViewById(R.id.tv_soh_result_unit);
                tvSohUnit.setText(dsBean.getUnit());
                TextView tvSohTitle = chartView.findViewById(R.id.tv_soh_result_title);
                tvSohTitle.setText(dsBean.getTitle());
                try {
                    // The value is parsed and the background is picked by range. For example, "79"
                    // gives progress_1, "85.5" is below 90 and gives progress_2, and "100" gives
                    // progress_3. A value above 100 leaves resId at 0, so no background is set. A
                    // non-numeric value throws, which is caught here after the texts have already
                    // been set.
                    float soh = Float.parseFloat(sohValue);
                    int resId = 0;
                    if (soh < 80) {
                        resId = R.drawable.icon_soh_progress_1;
                    } else if (soh < 90) {
                        resId = R.drawable.icon_soh_progress_2;
                    } else if (soh <= 100) {
                        resId = R.drawable.icon_soh_progress_3;
                    }
                    if (resId > 0) {
                        chartView.setBackgroundResource(resId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            chartContainerLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            chartContainer.setBackgroundColor(AppUtils.getThemeColor(mContext, R.attr.soh_root_view_background));
        }
        // The params object is changed in place and then set again, so the container lays itself
        // out with the new width.
        chartContainer.setLayoutParams(chartContainerLayoutParams);
        // 防止视图被重复添加
        if (chartView.getParent() instanceof ViewGroup) {
            ((ViewGroup) chartView.getParent()).removeView(chartView);
        }
        // 设置图表视图的布局参数
        chartView.setLayoutParams(chartLayoutParams);

        // 添加视图到布局
        chartContainer.removeAllViews();
        // The result image is shown without the shared label header.
        if (!"soh_result_image".equals(chartType)) {
            chartContainer.addView(labelView);
        }
        // The container was cleared just before this, so it only ever holds the current step's
        // chart while that step renders; the next step is posted to run after this layout.
        chartContainer.addView(chartView);
        // 在图表渲染完成后处理下一个图表
        chartContainer.post(new ChartBindRunnable(this, chartContainer, leftChartGenerator, chartLayoutParams, chartLabels, currentIndex));
    }

    /**
     * Fragment生命周期方法：当Activity创建完成时调用
     * <p>
     * 作用：完成底部按钮的初始化和配置
     *
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // Registered here and cleared in onDestroyView.
        super.onActivityCreated(savedInstanceState);
        commandSender.setCurrentFragment(this);

        // 禁用打印按钮
        resetRightEnable(PRINT_BUTTON, false);

        // 标记正在显示图形DS-SOH UI界面
        GraphDSUtl.getInstance().setShowingGraphDSSOHUI(true);

        // 设置底部菜单可见性
        setBottomMenuVisibility(true);

        // 初始化底部菜单
        initBottomView(new String[0], R.string.s_start_diag, R.string.create_report);

        // 默认隐藏底部按钮，并禁用创建报告按钮
        resetBottomRightVisibilityByText(getString(R.string.s_start_diag), false);
        // Both bottom buttons start hidden, and report creation starts disabled. refreshData shows
        // one of them once the progress step is 1 or 2.
        resetBottomRightVisibilityByText(getString(R.string.create_report), false);
        resetBottomRightEnableByText(getString(R.string.create_report), false);

        // 初始化按钮标签映射
        buttonLabels.clear();
        // The keys follow the order in which the two labels are passed to initBottomView.
        // rightBottomClickEvent uses them to turn a clicked index back into a string resource.
        buttonLabels.put(0, R.string.s_start_diag);
        buttonLabels.put(1, R.string.create_report);

    }

    /**
     * Fragment 视图创建核心方法。
     * <p>
     * 绑定 XML 中定义的所有 UI 组件并进行必要的初始化
     *
     * @param inflater           LayoutInflater 实例，用于加载 XML 布局
     * @param container          父级 ViewGroup（可能为 null）
     * @param savedInstanceState Fragment 重建时的状态（未使用）
     * @return 封装好的根 View
     */
    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it; the fragment base class receives the
        // returned root.
        View rootView = inflater.inflate(R.layout.fragment_graphds_soh, container, false);

        // 查找所有需要引用的 UI 组件
        rootLayout = rootView.findViewById(R.id.layout_soh_root_view);
        containerLayout = rootView.findViewById(R.id.layout_soh_container);
        // Only looked up; this reference is not kept in a field.
        LinearLayout leftContainer = rootView.findViewById(R.id.layout_left_container);
        rightContainer = rootView.findViewById(R.id.layout_right_container);
        changeListTypeView = rootView.findViewById(R.id.layout_change_list_type); // 切换页面按钮的容器
        sohSwitchButton = rootView.findViewById(R.id.btn_switch_soh); // 切换页面按钮图标
        // The list/chart switch stays hidden until refreshData reaches step 2.
        changeListTypeView.setVisibility(View.GONE);
        leftViewContainer = rootView.findViewById(R.id.left_view_container);
        rightViewContainer = rootView.findViewById(R.id.right_view_container);
        rightTipsLayout = rootView.findViewById(R.id.layout_right_tips);
        batteryTypeLabel = rootView.findViewById(R.id.tv_battery_type);
        batteryTypeValue = rootView.findViewById(R.id.tv_battery_type_value);
        ratedVoltageLabel = rootView.findViewById(R.id.tv_rated_voltage);
        ratedVoltageValue = rootView.findViewById(R.id.tv_rated_voltage_value);
        ratedCapacityLabel = rootView.findViewById(R.id.tv_rated_capacity);
        ratedCapacityValue = rootView.findViewById(R.id.tv_rated_capacity_value);
        rightTipsTitle = rootView.findViewById(R.id.tv_right_tips_title);
        rightTipsContent = rootView.findViewById(R.id.tv_right_tips_content);
        // 根据当前窗口大小设置布局方式
        refreshForMultiWindow(windowPercent != 100);
        // 刷新数据
        refreshData();
        // refreshData calls refreshBatteryInfo first, before it has parsed the battery beans out
        // of the streams. This second call shows the beans that refreshData just extracted.
        refreshBatteryInfo();

        // 默认显示列表
        switchLeftPanel(this.currentPageType, true);

        // 设置切换按钮点击事件
        changeListTypeView.setOnClickListener(new ChangeListTypeClickListener(this, 0));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    // 释放所有缓存的子视图
    @Override
    public final void onDestroyView() {

        // Undoes what onActivityCreated set up, so the command sender and GraphDSUtl no longer
        // point at this screen.
        commandSender.setCurrentFragment(null);
        GraphDSUtl.getInstance().setShowingGraphDSSOHUI(false);
        // viewCache is reached through the class, so its generators outlive this fragment unless
        // they are released here. Each one gets onDestroyView, and then the map is emptied.
        if (SohViewFactory.viewCache != null) {
            for (Object key : SohViewFactory.viewCache.keySet()) {
                // The cast assumes every cached value is a GraphPage.
                GraphPage viewGenerator = (GraphPage) SohViewFactory.viewCache.get(key);
                if (viewGenerator != null) {
                    viewGenerator.onDestroyView();
                }
            }
            SohViewFactory.viewCache.clear();
        }
        super.onDestroyView();
    }


    // 报告格式选择完成后，将各图表逐个截图后生成报告
    @Override
    public final void onSelectReportFormatBack() {
        // If no chart page generator exists, the report is created straight away without
        // re-rendering any charts.
        GraphPage listViewGenerator = SohViewFactory.getViewGenerator(SohViewFactory.ViewType.LEFT_CHART);
        if (listViewGenerator instanceof SohLeftChartGenerator) {
            final LinearLayout chartContainer = mContentView.findViewById(R.id.layout_chart_temp);
            final FrameLayout.LayoutParams chartLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            SohLeftChartGenerator chartGenerator = (SohLeftChartGenerator) listViewGenerator;
            // If the chart page has no root view, neither branch runs and no report is created.
            if (chartGenerator.rootView != null) {
                // The visible chart page is snapshotted and shown as an image. The live chart area
                // is set INVISIBLE, which keeps its space, so the panel shows a still picture
                // while each chart is redrawn in the temp container.
                Bitmap result = captureViewBitmap(chartGenerator.rootView);
                final ImageView chartImage = chartGenerator.rootView.findViewById(R.id.layout_temp_image);
                chartImage.setImageBitmap(result);
                chartImage.setVisibility(View.VISIBLE);
                View chartContent = chartGenerator.rootView.findViewById(R.id.layout_chart_container);
                chartContent.setVisibility(View.INVISIBLE);
                // The array order is the order in which the charts are rendered by bindChartItem.
                final ChartLabelItem[] chartLabels = new ChartLabelItem[]{
                        new ChartLabelItem("voltage_current"),
                        new ChartLabelItem("temperature"),
                        new ChartLabelItem("battery_diff"),
                        new ChartLabelItem("soh_result_image")
                };
                bindChartItem(chartGenerator, chartContainer, chartLayoutParams, chartLabels, 0);
            }
        } else {
            createReport();
        }
    }

    /**
     * Holds one label string, which bindChartItem compares with its four literal chart types.
     */
    public static final class ChartLabelItem {
        public String label;

        public ChartLabelItem(String label) {
            this.label = label;
        }
    }

    /**
     * 刷新整个页面数据
     */
    @Override
    public final void refreshData() {
        // 刷新电池信息和提示内容
        refreshBatteryInfo();

        // 根据进度刷新底部按钮
        GraphDSUtl gmodel = GraphDSUtl.getInstance();
        // The step is read before the branches, but the report flag is checked first, so report
        // data wins over any step value.
        int step = gmodel.getprogress();

        if (gmodel.isSOHReportData()) {
            // 报告数据：将电池基本信息写入当前报告，并弹出报告对话框
            DiagnoseFlowManager diagnoseFlowManager = DiagnoseFlowManager.getInstance();
            CarInfo current = diagnoseFlowManager.getCurrentReport();
            if (current != null) {
                ArrayList<BasicGrapDataStreamBean> data = GraphDSUtl.getInstance().getArrBaseInfo();
                // Labels are compared case-insensitively, and each match copies its value into the
                // current report's battery fields.
                for (BasicGrapDataStreamBean cmodel : data) {
                    String lid = cmodel.getDs_lbl();
                    if (lid.equalsIgnoreCase("DCLX")) {
                        current.setBattery_type(cmodel.getValue());
                    } else if (lid.equalsIgnoreCase("EDRL")) {
                        current.setRated_capacity(cmodel.getValue());
                    } else if (lid.equalsIgnoreCase("EDDY")) {
                        current.setRated_voltage(cmodel.getValue());
                    } else if (lid.equalsIgnoreCase("DCODE")) {
                        current.setBattery_code(cmodel.getValue());
                    }
                }
            }
            // Only one helper is created; later report refreshes reuse it.
            if (reportHelper == null) {
                reportHelper = new MergeReportInfo((Activity) mContext, this, 25);
            }
            String date = DateFormatter.format("YYYY-MM-DD hh:mm:ss"); 
            reportHelper.showDialog(GraphDsSohFragment.DEFAULT_INDEX, date);
        } else if (step == 1) {
            // 重置充电界面显示标记

            rightChargeShown = false;
            // 设置开始诊断状态
            resetBottomRightVisibilityByText(getString(R.string.s_start_diag), true);
            // 设置创建报告状态
            resetBottomRightVisibilityByText(getString(R.string.create_report), false);

        } else if (step == 2) {
            // 设置开始诊断状态
            resetBottomRightVisibilityByText(getString(R.string.s_start_diag), false);
            // 设置创建报告状态
            resetBottomRightVisibilityByText(getString(R.string.create_report), true);
            // 设置创建报告的可用状态
            resetBottomRightEnableByText(getString(R.string.create_report), gmodel.getSoh_btn_enable() != 0);

            // 判断是否打开SOH充电界面,没打开则打开
            if (!rightChargeShown) {
                // This block runs only on the first step-2 refresh after the flag was cleared. It
                // hides the tips, shows the switch and installs the charging page. For example,
                // steps 2, 2, 1, 2 rebuild the page on the first and fourth refresh only.
                rightTipsLayout.setVisibility(View.GONE);

                changeListTypeView.setVisibility(View.VISIBLE);
                rightViewContainer.setVisibility(View.VISIBLE);

                rightViewContainer.removeAllViews();
                View chargeView = SohViewFactory.getOrCreateView(mContext, SohViewFactory.ViewType.RIGHT_CHARGE, windowPercent);
                rightViewContainer.addView(chargeView);
            }
            rightChargeShown = true;
        } else {
            // 其他状态重置充电界面显示标记
            rightChargeShown = false;
        }
        // Both collections are rebuilt on every refresh, so they mirror only the current getArrDs.
        dataStreamList.clear();
        streamByLabel.clear();

        ArrayList<BasicDefDataStreamBean> data = GraphDSUtl.getInstance().getArrDs();
        // 处理数据流：提取电池信息和充电数据，其余加入列表
        for (BasicDefDataStreamBean temp : data) {
            // 检查是否是 BasicDefGrapDS 类型
            if (temp instanceof BasicDefGrapDS) {
                // Entries that are not BasicDefGrapDS are dropped and never reach the list.
                BasicDefGrapDS cmodel = (BasicDefGrapDS) temp;
                String lid = cmodel.getDs_lbl();
                // The battery beans are replaced only when their label is present, and are never
                // reset. A refresh that lacks a label keeps the earlier bean on screen.
                if (lid.equalsIgnoreCase("DCLX")) {
                    batteryTypeBean = cmodel.toDataStreamBean();
                    continue;
                } else if (lid.equalsIgnoreCase("EDRL")) {
                    ratedCapacityBean = cmodel.toDataStreamBean();
                    continue;
                } else if (lid.equalsIgnoreCase("EDDY")) {
                    ratedVoltageBean = cmodel.toDataStreamBean();
                    continue;
                } else if (lid.equalsIgnoreCase("DCODE")) {
                    // DCODE entries are kept out of the left list.
                    cmodel.toDataStreamBean();
                    continue;
                } else if (lid.equalsIgnoreCase("SOC") ||
                        lid.equalsIgnoreCase("ISOC") ||
                        lid.equalsIgnoreCase("DTIME") ||
                        lid.equalsIgnoreCase("RTIME") ||
                        lid.equalsIgnoreCase("CCAP") ||
                        lid.equalsIgnoreCase("CQOE")) {
                    // Keys are upper-cased so that "soc" and "SOC" share one key. SOC also falls
                    // through to the left list, while the other five labels appear only in the
                    // charging view.
                    streamByLabel.put(lid.toUpperCase(), cmodel.toDataStreamBean());
                    if (!lid.equalsIgnoreCase("SOC")) {
                        // 除SOC外的充电数据不加入列表
                        continue;
                    }
                }
                // 诊断数据流
                dataStreamList.add(temp);
            }
        }

        // The page type passed in is the current one, so this refreshes content without switching
        // pages.
        updateLeftPanel(this.currentPageType);

        // The flag is true only after a step-2 refresh, so the charging view is filled only when
        // it has been installed.
        if (this.rightChargeShown) {// 更新右侧充电图
            GraphPage listViewGenerator = SohViewFactory.getViewGenerator(SohViewFactory.ViewType.RIGHT_CHARGE);
            if (listViewGenerator instanceof SohChargingViewGenerator) {
                SohChargingViewGenerator viewGenerator = (SohChargingViewGenerator) listViewGenerator;
                HashMap streamData = this.streamByLabel;
                // The title is set even when no charging data arrived.
                viewGenerator.chargingTitle.setText(GraphDSUtl.getInstance().getGraph_ds_RTitle());
                if (streamData != null && !streamData.isEmpty()) {
                    // A label missing from the map passes a null bean to updateDataStreamText.
                    viewGenerator.updateDataStreamText(viewGenerator.chargingProgress, (BasicGrapDataStreamBean) streamData.get("SOC"));
                    viewGenerator.updateDataStreamText(viewGenerator.socLabel, (BasicGrapDataStreamBean) streamData.get("ISOC"));
                    viewGenerator.updateDataStreamText(viewGenerator.capacityLabel, (BasicGrapDataStreamBean) streamData.get("CCAP"));
                    viewGenerator.updateDataStreamText(viewGenerator.energyLabel, (BasicGrapDataStreamBean) streamData.get("CQOE"));
                    viewGenerator.updateDataStreamText(viewGenerator.dischargeTimeLabel, (BasicGrapDataStreamBean) streamData.get("DTIME"));
                    viewGenerator.updateDataStreamText(viewGenerator.remainingTimeLabel, (BasicGrapDataStreamBean) streamData.get("RTIME"));
                }
            }
        }
    }


    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed: the screen records the press on GraphDSUtl instead of closing, and
        // returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GraphDSUtl.getInstance().setbBackBtnClick(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onMultiWindowChange(int newPercent, int oldPercent) {
        // Any width other than 100 counts as narrow; for example, a 50 percent split switches to
        // the stacked, scrolling layout.
        refreshForMultiWindow(newPercent != 100);
        GraphPage viewGenerator = SohViewFactory.getViewGenerator(SohViewFactory.ViewType.LEFT_CHART);
        if (viewGenerator != null) {
            // Only the left chart generator is told about the new percentage.
            viewGenerator.onMultiWindowChange(newPercent);
        }
    }

    /**
     * 刷新电池信息和右侧提示内容
     */
    public final void refreshBatteryInfo() {
        // Each row is updated only when its bean exists; otherwise it keeps its previous text.
        if (batteryTypeBean != null) {
            batteryTypeLabel.setText(batteryTypeBean.getTitle());
            batteryTypeValue.setText(batteryTypeBean.getValue());
        }

        if (ratedVoltageBean != null) {
            ratedVoltageLabel.setText(ratedVoltageBean.getTitle());
            // Value and unit are joined without a space, for example "12" and "V" give "12V".
            ratedVoltageValue.setText(ratedVoltageBean.getValue() + ratedVoltageBean.getUnit());
        }

        if (ratedCapacityBean != null) {
            ratedCapacityLabel.setText(ratedCapacityBean.getTitle());
            ratedCapacityValue.setText(ratedCapacityBean.getValue() + ratedCapacityBean.getUnit());
        }

        GraphDSUtl gmodel = GraphDSUtl.getInstance();
        rightTipsTitle.setText(gmodel.getGraph_ds_RTitle());
        rightTipsContent.setText(gmodel.getGraph_ds_RText());
    }

    /**
     * 根据窗口宽窄调整中心布局：
     * - 窄窗口：内容垂直排列，并放入滚动布局中
     * - 否则：内容水平排列，右侧容器留出左边距
     *
     * @param isNarrow 是否为窄窗口（分屏）
     */
    public final void refreshForMultiWindow(boolean isNarrow) {
        CoreUtils.logInfo("GraphDSSOHFragment", "refreshViewForMultiWindow");
        // The cast requires rightContainer to sit directly in a LinearLayout.
        LinearLayout.LayoutParams rightContainerParams = (LinearLayout.LayoutParams) rightContainer.getLayoutParams();
        // 移除原有的所有者布局
        if (containerLayout.getParent() instanceof ViewGroup) {
            ViewGroup ownerLayout = (ViewGroup) containerLayout.getParent();
            ownerLayout.removeView(containerLayout);
            if (ownerLayout instanceof NestedScrollView) {
                rootLayout.removeView(ownerLayout);
            }
        }

        ViewGroup newParent = null;

        if (isNarrow) {
            containerLayout.setOrientation(LinearLayout.VERTICAL);


            // Stacked columns need no gap. The horizontal layout gives the right column a 10 dp
            // left margin.
            rightContainerParams.setMargins(0, 0, 0, 0);
            rightContainer.setLayoutParams(rightContainerParams);

            // 创建滚动布局并添加到根布局
            NestedScrollView scrollView = new NestedScrollView(mContext);
            // Each narrow call wraps the content in a new scroll view.
            scrollView.addView(containerLayout);
            newParent = scrollView;
        } else {
            //修改为默认的水平结构
            containerLayout.setOrientation(LinearLayout.HORIZONTAL);

            rightContainerParams.setMargins(DensityUtils.dpToPx(10.0F), 0, 0, 0);
            rightContainer.setLayoutParams(rightContainerParams);
            newParent = containerLayout;
        }
        // 先移除可能存在的旧布局
        if (newParent.getParent() instanceof ViewGroup) {
            ((ViewGroup) newParent.getParent()).removeView(newParent);
        }
        // rootLayout receives either the scroll view or containerLayout itself.
        rootLayout.addView(newParent);
    }

    /**
     * 更新左侧面板：
     * - 页面类型变化时切换左侧面板
     * <p>
     * 作用：刷新当前子页面（列表页面或图表页面）的内容
     */
    public final void updateLeftPanel(SohViewFactory.ViewType pageType) {
        // The panel is swapped only when the type changes, and the chart page is not pre-created
        // on this path.
        if (this.currentPageType != pageType) {
            this.currentPageType = pageType;
            switchLeftPanel(pageType, false);
        }
        // 列表页：用最新的数据流刷新列表
        if (pageType == SohViewFactory.ViewType.LEFT_LIST) {
            GraphPage listViewGenerator = SohViewFactory.getViewGenerator(SohViewFactory.ViewType.LEFT_LIST);
            if (listViewGenerator instanceof SohListViewGenerator) {
                SohListViewGenerator viewGenerator = (SohListViewGenerator) listViewGenerator;
                ArrayList<BasicDefDataStreamBean> streamList = this.dataStreamList;
                // The items are replaced rather than appended; a null list leaves the page empty.
                viewGenerator.items.clear();
                if (streamList != null) {
                    viewGenerator.items.addAll(streamList);
                }
                // The adapter may not exist yet, so the notify call is skipped in that case.
                if (viewGenerator.adapter != null) {
                    viewGenerator.adapter.notifyDataSetChanged();
                }
            }
        } else {
            // 图表页：按当前选择的图表类型重绘
            GraphPage listViewGenerator = SohViewFactory.getViewGenerator(SohViewFactory.ViewType.LEFT_CHART);
            if (listViewGenerator instanceof SohLeftChartGenerator) {
                SohLeftChartGenerator chartGenerator = (SohLeftChartGenerator) listViewGenerator;
                // 根据当前选择的图表类型进行重绘制
                if ("battery_diff".equalsIgnoreCase(chartGenerator.selectedChartType)) {
                    chartGenerator.updateBarChart(false);
                } else {
                    // 刷新电压电流和温度两个图表
                    chartGenerator.refreshVoltageCurrent();
                    chartGenerator.refreshTemperature();
                }
            }
        }
    }

    public final Bitmap captureViewBitmap(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        // A view that has not been laid out reports 0, so fallback sizes of 1200 by 400 dp,
        // converted to pixels, are used instead.
        if (width == 0) {
            width = DensityUtils.dpToPx(1200.0F);
        }
        if (height == 0) {
            height = DensityUtils.dpToPx(400.0F);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The theme background is painted first so that transparent parts of the view do not come
        // out empty in the image.
        canvas.drawColor(AppUtils.getThemeColor(mContext, R.attr.soh_temp_image_background));
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 切换左侧面板显示
     *
     * @param pageType    左侧面板类型
     * @param refreshData 是否同时创建图表视图
     */
    public final void switchLeftPanel(SohViewFactory.ViewType pageType, boolean refreshData) {
        // The left container holds only one page at a time.
        leftViewContainer.removeAllViews();
        View leftView = SohViewFactory.getOrCreateView(mContext, pageType, windowPercent);
        leftViewContainer.addView(leftView);

        // 需要时预先创建图表视图
        if (refreshData) {
            // The returned view is discarded; the call is made for the chart page it creates,
            // which onSelectReportFormatBack, onMultiWindowChange and updateLeftPanel look up
            // later.
            SohViewFactory.getOrCreateView(mContext, SohViewFactory.ViewType.LEFT_CHART, windowPercent);
        }
    }

    /**
     * 重写底部菜单点击事件回调
     * <p>
     * 作用：处理用户点击底部菜单按钮的事件。
     * 调用父类的处理方法后，根据按钮对应的字符串资源设置选中的按钮下标。
     *
     * @param index   按钮在按钮映射表的下标值
     * @param convert 被点击的按钮视图
     */
    @Override
    public final void rightBottomClickEvent(int index, View convert) {
        super.rightBottomClickEvent(index, convert);
        // The index must be 0 or 1, the keys set in onActivityCreated, because the lookup is
        // unboxed to an int.
        int itemLabel = buttonLabels.get(index);
        // When AppUtils.isFastClick(1500L) reports a fast click, no selection is recorded,
        // although the super call above has already run.
        if (AppUtils.isFastClick(1500L)) {
            return;
        }
        // The chosen selection index, 0 or 1, is written to GraphDSUtl, which carries the button
        // choice out of this screen.
        if (itemLabel == R.string.s_start_diag) {
            // 开始诊断
            GraphDSUtl.getInstance().setSel_btind(0);
        } else if (itemLabel == R.string.create_report) {
            // 创建报告
            GraphDSUtl.getInstance().setSel_btind(1);
        }
    }

}
