/*
 * Builds a read-only mileage table for several vehicle systems as exactly two RecyclerView items
 * inside a vlayout linear section. The first item holds the title and column names, and the second
 * holds a row for every system. Both items are built in full in onCreateViewHolder from odoList
 * and the unit setting captured in the constructor, and onBindViewHolder does nothing, so later
 * changes to odoList appear only in a view that is created again. Every cell comes from createCell
 * and uses the same weighted column params, so each row splits into two equal columns.
 */
package app.diagnose.report;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.bean.BasicECUInfoBean;
import com.renvenix.diagnosemodule.bean.MulODOInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;

import java.util.ArrayList;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

/**
 * 多系统电子里程报告Adapter
 */
public final class MultiOdoReportAdapter extends ReportBaseAdapter {
    private static final int VIEW_TYPE_HEADER_TABLE_NAME_MILEAGE = 0;
    private static final int VIEW_TYPE_LEFT_RIGHT = 1;

    public ArrayList<MulODOInfo> odoList = new ArrayList<MulODOInfo>();
    public Context context;

    /**
     * Shared by every row so that rows fill the width and grow to their tallest cell.
     */
    public LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    /**
     * Weight 3 with zero width. Both cells in a row use this same weight, so each takes half the
     * row.
     */
    public LinearLayout.LayoutParams columnParams;
    public int headerBackground;
    public int itemBackground;
    /**
     * These are raw pixel counts passed to setPadding, not dp. Label padding indents the
     * system-name column, and the larger title padding indents the ECU detail rows beneath it.
     */
    public int cellPadding = 10;
    public int labelPadding = 10;
    public int titlePadding = 20;
    public int valuePadding = 10;
    public boolean isMetric;
    /** The odo type whose readings app.diagnose.OdoSortContext sorts the systems by. */
    public int odoType;

    public MultiOdoReportAdapter(Context context, ArrayList<MulODOInfo> list) {
        this.context = context;
        this.odoList = list;
        columnParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 3);
        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2);
        headerBackground = com.zenmeno.core.R.drawable.upgrade_form_title;
        // The item background is resolved from a theme attribute, so it follows whatever theme the
        // context carries.
        itemBackground = AppUtils.getThemeResId(context, R.attr.diagnoseItemBackground);
        context.getResources().getDimension(com.chad.library.R.dimen.dp_10);
        // Unit type 0 selects metric. The flag is read once here, so a unit change needs a new
        // adapter before the mileage and ECU values switch units.
        isMetric = (AppUtils.getUnitType(context) == 0);
    }

    @Override
    public LayoutHelper createLayoutHelper() {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        // The divider height between the two items is read from the application-wide resources
        // instead of the adapter's context.
        helper.setDividerHeight(GDApplication.instance.getResources().getDimensionPixelOffset(R.dimen.item_text_padding));
        return helper;
    }

    @Override
    public int getItemCount() {
        // Always two items, whatever the size of odoList: position 0 is the header and position 1
        // holds all system rows. An empty list still yields a header and an empty second item.
        return 1 + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_HEADER_TABLE_NAME_MILEAGE;
        } else {
            return VIEW_TYPE_LEFT_RIGHT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_HEADER_TABLE_NAME_MILEAGE: //检测结果（表头）
                LinearLayout headerLayout = new LinearLayout(context);
                headerLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                headerLayout.setOrientation(LinearLayout.VERTICAL);

                //"Test Result"
                TextView titleView = new TextView(context);
                titleView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                titleView.setGravity(Gravity.CENTER);
                // The dimension lookup already returns pixels, so COMPLEX_UNIT_PX keeps the size
                // from being scaled a second time.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(com.renvenix.location.R.dimen.sp_20));
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                titleView.setPadding(10, 10, 0, 10);
                titleView.setText(context.getString(R.string.report_test_result));
                titleView.setTextColor(context.getResources().getColor(com.calleza.cybersdk.R.color.black));
                headerLayout.addView(titleView);

                //表头item
                LinearLayout tableNameMileageLayout = new LinearLayout(context);
                tableNameMileageLayout.setOrientation(LinearLayout.HORIZONTAL);
                tableNameMileageLayout.setLayoutParams(rowParams);
                tableNameMileageLayout.setGravity(Gravity.CENTER);
                //表名称
                tableNameMileageLayout.addView(createCell(
                        context.getString(R.string.system_table_name),
                        Gravity.LEFT | Gravity.CENTER_VERTICAL,
                        headerBackground,
                        Typeface.BOLD, labelPadding, cellPadding, valuePadding, columnParams));
                //里程
                tableNameMileageLayout.addView(createCell(
                        context.getString(R.string.report_test_mileage),
                        Gravity.CENTER,
                        headerBackground,
                        Typeface.BOLD,
                        0, cellPadding, valuePadding,
                        columnParams));
                headerLayout.addView(tableNameMileageLayout);
                return new HeaderHolder(headerLayout);
            case VIEW_TYPE_LEFT_RIGHT: //数据：系统名称、里程
                LinearLayout layout = new LinearLayout(context);
                layout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                layout.setOrientation(LinearLayout.VERTICAL);
                // Rows follow odoList order. Each system adds one summary row and then one row per
                // basic ECU entry. For example, two systems with three and zero entries give 1+3+1
                // = five rows.
                for (MulODOInfo odo : odoList) {
                    LinearLayout rowLayout = new LinearLayout(context);
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    rowLayout.setLayoutParams(rowParams);
                    rowLayout.setGravity(Gravity.CENTER);
                    //系统名称
                    rowLayout.addView(createCell(odo.getSystem_name(),
                            Gravity.LEFT | Gravity.CENTER_VERTICAL, itemBackground,
                            Typeface.NORMAL, labelPadding, cellPadding, valuePadding, columnParams));
                    //里程
                    rowLayout.addView(createCell(odo.getShowOdoListStr(isMetric),
                            Gravity.CENTER, itemBackground, Typeface.BOLD, 0,
                            cellPadding, valuePadding, columnParams));
                    layout.addView(rowLayout);

                    if(odo.getBasicECUInfoList().size()>0){
                        //将基本信息显示在下面
                        for(BasicECUInfoBean bean : odo.getBasicECUInfoList()){
                            int type = odo.getOdo_type();
                            LinearLayout rowOdoLayout = new LinearLayout(context);
                            rowOdoLayout.setOrientation(LinearLayout.HORIZONTAL);
                            rowOdoLayout.setLayoutParams(rowParams);
                            rowOdoLayout.setGravity(Gravity.CENTER);
                            // Detail rows get a bordered background on the row itself and pass -1
                            // so createCell adds no cell background, which leaves the border
                            // visible. System rows instead pass itemBackground to each cell.
                            rowOdoLayout.setBackgroundResource(R.drawable.shape_table_boder);
                            //ECU名称
                            rowOdoLayout.addView(createCell(bean.getTitle(),
                                    Gravity.LEFT | Gravity.CENTER_VERTICAL, -1,
                                    Typeface.NORMAL, titlePadding, cellPadding, valuePadding, columnParams));
                            //ECU信息值
                            rowOdoLayout.addView(createCell(bean.getValueAndUnit(isMetric),
                                    Gravity.CENTER, -1, Typeface.BOLD, 0,
                                    cellPadding, valuePadding, columnParams));
                            layout.addView(rowOdoLayout);
                        }

                    }
                }
                return new RowHolder(layout);
        }
        // Reached only for a view type other than the two that getItemViewType returns.
        return viewHolder;
    }

    /**
     * Builds one table cell. The margin arguments are applied as left, top and bottom padding,
     * with right padding fixed at 0. A background of -1 leaves the cell without a background
     * resource.
     */
    public TextView createCell(String content,
                               int gravity, int backgroud, int textStyle, int leftMargin,
                               int topMargin, int bottomMargin,
                               LinearLayout.LayoutParams columnParams) {
        TextView nameView = new TextView(context);
        nameView.setText(content);
        nameView.setGravity(gravity);
        nameView.setPadding(leftMargin, topMargin, 0, bottomMargin);
        if (backgroud != -1) {
            nameView.setBackgroundResource(backgroud);
        }
        // Every cell uses the same text size and colour, so header and data cells differ only in
        // background, gravity and bold or normal style.
        nameView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelSize(
                        com.renvenix.location.R.dimen.sp_20));
        nameView.setTypeface(Typeface.defaultFromStyle(textStyle));
        nameView.setLayoutParams(columnParams);
        android.os.TokenNameMapper.setTextColorRes(context, com.calleza.cybersdk.R.color.black, nameView);
        return nameView;
    }

    /**
     * Nothing is bound here because both item views are complete when created. A holder shown
     * again keeps the content it was built with.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * A plain wrapper around the prebuilt header layout; RowHolder does the same for the system
     * rows.
     */
    public final class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View view) {
            super(view);
        }
    }

    public final class RowHolder extends RecyclerView.ViewHolder {
        public RowHolder(View view) {
            super(view);
        }
    }
}
