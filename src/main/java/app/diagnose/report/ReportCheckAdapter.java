/*
 * Lists a check result in a RecyclerView. Position 0 is a header that can show headerTitle and
 * position 1 is a list title row. The remaining positions show the exception items first, in red,
 * then the normal items, in green. getItemCount and onBindViewHolder use the same index layout, so
 * rows after the two headers map first to the exception list and then to the normal list.
 */
package app.diagnose.report;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.location.R;

import battery.report.CheckItem;
import battery.report.CheckResultInfo;

import java.util.List;

public final class ReportCheckAdapter extends ReportBaseAdapter {

    public CheckResultInfo report;
    public LayoutInflater inflater;

    public String headerTitle;
    public Context context;

    /**
     * One holder type serves all three layouts; views missing from a layout come back null from
     * findViewById, which is why the header binding checks titleView.
     */
    public final class CheckItemHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView nameView;
        public TextView valueView;
        public TextView unitView;
        public View dividerView;

        public CheckItemHolder(final View maskView) {
            super(maskView);
            nameView = (TextView) maskView.findViewById(com.renvenix.x431.diag.R.id.item_data_name);
            valueView = (TextView) maskView.findViewById(com.renvenix.x431.diag.R.id.item_data_value);
            unitView = (TextView) maskView.findViewById(com.renvenix.x431.diag.R.id.item_data_unit);
            dividerView = maskView.findViewById(com.renvenix.x431.diag.R.id.line_dash);
            titleView = (TextView) maskView.findViewById(androidx.room.R.id.title);
        }
    }

    /**
     * 通过传入车辆诊断结果对象初始化显示内容
     * 
     * @param context
     * @param data
     *            数据信息
     */
    public ReportCheckAdapter(Context context, CheckResultInfo data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.report = data;
    }
    


    /**
     * Same as the other constructor but with a header title; without one, the header keeps its
     * layout text.
     */
    public ReportCheckAdapter(Context context, CheckResultInfo data, String title) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.report = data;
        this.headerTitle = title;
    }

    /**
     * Two fixed header rows plus both lists, where a null report or null list counts as empty. A
     * null report therefore yields only the headers, and the item branch in onBindViewHolder is
     * never reached. Example: 3 exception and 2 normal items give 7 rows.
     */
    @Override
    public final int getItemCount() {
        int size = 2;
        if (report != null) {
            if (report.getNormalCheckInfoList() != null) {
                size += report.getNormalCheckInfoList().size();
            }
            if (report.getExceptionCheckInfoList() != null) {
                size += report.getExceptionCheckInfoList().size();
            }
        }
        return size;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * 0 is the header, 1 the list title and 2 every check item; onCreateViewHolder picks the
     * layout by these values.
     */
    @Override
    public final int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                int id = com.renvenix.x431.diag.R.layout.bms_report_check_result_title;
                return new CheckItemHolder(inflater.inflate(id, parent, false));
            case 1:
                return new CheckItemHolder(inflater.inflate(com.renvenix.x431.diag.R.layout.bms_report_check_result_listtitle,
                            parent, false));
            case 2:
                return new CheckItemHolder(inflater.inflate(com.renvenix.x431.diag.R.layout.item_report_bms_result, parent, false));
            default:
                return null;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        int itemType = getItemViewType(position);
        CheckItemHolder checkItemholder = (CheckItemHolder) holder;
        switch (itemType) {
            case 0:
                if(checkItemholder.titleView != null && !TextUtils.isEmpty(headerTitle))
                    checkItemholder.titleView.setText(headerTitle);
                break;
            case 2:
                // 数据信息，异常项正常项
                int size = 0;
                List<CheckItem> excepCheckInfoList = report.getExceptionCheckInfoList();
                if (excepCheckInfoList != null) {
                    size = excepCheckInfoList.size();
                }
                View dividerView;
                Resources resources;
                int drawableId;
                // Positions 2 to size+1 show exception items at index position-2, and later
                // positions show normal items at index position-size-2. With 3 exceptions and 2
                // normal items, positions 2-4 map to exceptions 0-2 and positions 5-6 to normal
                // items 0-1.
                if (excepCheckInfoList != null && position < size + 2) {
                    checkItemholder.nameView.setText(excepCheckInfoList.get(position - 2).getName());
                    checkItemholder.valueView.setText(excepCheckInfoList.get(position - 2).getValue());
                    checkItemholder.unitView.setText(excepCheckInfoList.get(position - 2).getUnit());
                    // Exception rows get red text and, below, a red dashed divider.
                    android.os.TokenNameMapper.setTextColorRes(context, R.color.red, checkItemholder.nameView);
                    android.os.TokenNameMapper.setTextColorRes(context, R.color.red, checkItemholder.valueView);
                    android.os.TokenNameMapper.setTextColorRes(context, R.color.red, checkItemholder.unitView);
                    dividerView = checkItemholder.dividerView;
                    resources = context.getResources();
                    drawableId = com.renvenix.x431.diag.R.drawable.line_dash_red;
                } else {
                    List<CheckItem> normalCheckInfoList = report.getNormalCheckInfoList();
                    // Leaves the row unbound when there is no normal list.
                    if (normalCheckInfoList == null || position < size + 2) {
                        return;
                    }
                    checkItemholder.nameView.setText(normalCheckInfoList.get(position - size - 2).getName());
                    checkItemholder.valueView.setText(normalCheckInfoList.get(position - size - 2).getValue());
                    checkItemholder.unitView.setText(normalCheckInfoList.get(position - size - 2).getUnit());
                    // Normal rows get green text and, below, a green dashed divider.
                    android.os.TokenNameMapper.setTextColorRes(context, com.renvenix.x431.diag.R.color.color_green_1bab30, checkItemholder.nameView);
                    android.os.TokenNameMapper.setTextColorRes(context, com.renvenix.x431.diag.R.color.color_green_1bab30, checkItemholder.valueView);
                    android.os.TokenNameMapper.setTextColorRes(context, com.renvenix.x431.diag.R.color.color_green_1bab30, checkItemholder.unitView);
                    dividerView = checkItemholder.dividerView;
                    resources = context.getResources();
                    drawableId = com.renvenix.x431.diag.R.drawable.line_dash_green;
                }
                // Both branches set the divider, so every bound item row gets a divider matching
                // its text color.
                dividerView.setBackground(resources.getDrawable(drawableId));
                break;

            // The list title row (type 1) gets nothing here beyond the base class call.
            default:
                break;
        }
    }
}
