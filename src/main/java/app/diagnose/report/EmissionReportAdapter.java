/*
 * Lays out an emission report's fault codes as RecyclerView rows. Position 0 is a title, 1 shows
 * the fault count, 2 is a column header, and each later position shows one fault from the report.
 * getItemCount, getItemViewType and onBindViewHolder all rely on that fixed offset of three rows,
 * so changing the header rows means changing all three methods together.
 */
package app.diagnose.report;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_FreezeBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.ADILIEmissionReportInfo;

import java.util.List;

/**
 * 排放报告中故障码列表的适配器
 */
public final class EmissionReportAdapter extends ReportBaseAdapter {
    /**
     * Read from the report once, in the constructor, and then indexed directly by the fault rows.
     */
    public List<EP_FreezeBean> faultList;
    public ADILIEmissionReportInfo emissionInfo;
    public Context context;

    public EmissionReportAdapter(Context context, ADILIEmissionReportInfo result) {
        this.context = context;
        this.emissionInfo = result;
        this.faultList = result.getFaultCodeInfoList();
    }

    @Override
    public final int getItemCount() {
        // With no faults only the title and count rows exist, so the header row is never produced.
        // Otherwise the header rows are added: 4 faults give 7 rows, with positions 3 to 6 mapping
        // to list indexes 0 to 3.
        if (faultList == null || faultList.isEmpty()) {
            return 2;
        }
        return faultList.size() + 3;
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 1 marks a fault row. The header positions are 0 for the title, 4 for the count and
        // 5 for the column header.
        int viewType = 1;
        if (position == 0) {
            viewType = 0;
        } else if (position == 1) {
            viewType = 4;
        } else if(position == 2){
            viewType = 5;
        }
        return viewType;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Only the title row gets its own layout. The count, header and fault rows share the node
        // layout and differ only in their text.
        if (viewType == 0) {
            //标题
            View titleView = LayoutInflater.from(context).inflate(R.layout.item_report_type_title_normal, parent, false);
            viewHolder = new TitleHolder(titleView);
        } else {
            //文本
            View nodeView = LayoutInflater.from(context).inflate(R.layout.item_report_type_node_base, parent, false);
            viewHolder = new NodeHolder(nodeView);
        }
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class sees every holder before the null check below.
        super.onBindViewHolder(holder, position);
        if (holder == null) {
            return;
        }
        //标题
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).titleText.setText(R.string.fault_code);
        } else if (holder instanceof NodeHolder) {
            NodeHolder tempNodeHolder = (NodeHolder) holder;
            int viewType = getItemViewType(position);
            String content = "";
            switch (viewType) {
                case 4:
                    // The count comes from the report itself rather than from the size of
                    // faultList.
                    content = context.getString(R.string.obd_fault_code_count) + emissionInfo.getFaultCount();
                    tempNodeHolder.nodeText.setText(content);
                    break;
                case 5:
                    StringBuilder infoname = new StringBuilder();
                    // The header passes "x" into the numbering format. Its columns follow the same
                    // order as the fault rows below.
                    infoname.append(context.getString(R.string.fault_code_numbering, "x")).append(" / ");
                    infoname.append(context.getString(R.string.module)).append(" / ");
                    infoname.append(context.getString(R.string.obd_fault_code2)).append(" / ");
                    infoname.append(context.getString(R.string.obd_fault_content)).append(" / ");
                    infoname.append(context.getString(R.string.obd_fault_status));
                    tempNodeHolder.nodeText.setText(infoname.toString());
                    break;
                case 1:
                    // The index subtracts the three header rows, while the number shown subtracts
                    // only two, so numbering starts at 1. Example: position 3 reads index 0 and
                    // shows "1".
                    EP_FreezeBean bean = faultList.get(position-3);
                    StringBuilder sb = new StringBuilder();
                    sb.append(context.getString(R.string.fault_code_numbering, String.valueOf(position-2)));
                    sb.append(" / ");
                    sb.append(bean.getSysID());
                    sb.append(" / ");
                    sb.append(bean.getTitle());
                    sb.append(" / ");
                    // An empty content or status shows the unknown string. The system id and the
                    // title are appended as they are.
                    sb.append(TextUtils.isEmpty(bean.getContext()) ? context.getString(R.string.unknown) : bean.getContext());
                    sb.append(" / ");
                    sb.append(TextUtils.isEmpty(bean.getStatus()) ? context.getString(R.string.unknown) : bean.getStatus());
                    tempNodeHolder.nodeText.setText(sb.toString());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The Class NodeHolder.
     *
     */
    public final class NodeHolder extends ReportBaseHolder {
        public TextView nodeText;

        public NodeHolder(View itemView) {
            super(itemView);
            this.nodeText =  itemView.findViewById(R.id.tv_node);
        }
    }

    /**
     * The Class TitleHolder.
     *
     */
    public final class TitleHolder extends ReportBaseHolder {
        public TextView titleText;

        public TitleHolder(View itemView) {
            super(itemView);
            this.titleText =  itemView.findViewById(R.id.tv_title);
        }
    }
}
