/*
 * Shows an I/M readiness report as a RecyclerView with a fixed layout: a summary card at position
 * 0, a column-header row at position 1, and one row per node from position 2 on. The constructor
 * derives both the title data and the node data from the model's I/M list through
 * DiagnoseStatusHelper, converting the node list with the context. The holders read the model's
 * data type and repairType from the enclosing adapter when they are built. getItemViewType maps
 * positions to types, and onBindViewHolder offsets node positions by two to index nodeDataList.
 */
package app.diagnose.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.module.diagnose.model.ImDataModel;

import app.cert.DiagnoseStatusHelper;

import java.util.ArrayList;

/**
 * I/M Report Adapter
 */
public final class ImReportAdapter extends ReportBaseAdapter {
    /**
     * Passed to ElnoRelOrHistoryInfo.getRepairTypeString to add a suffix to the summary card
     * title.
     */
    public int repairType;
    public Context context;
    public ImDataModel imData;
    // The data collected by i/m
    public ArrayList imDataList;
    // Title data (DTC, MIL status, etc.)
    public ArrayList titleDataList;
    // List node data
    public ArrayList nodeDataList;

    public ImReportAdapter(Context context, ImDataModel imDataModel, int repairType) {
        this.context = context;
        this.imData = imDataModel;
        this.imDataList = imDataModel.getImDataList();
        this.titleDataList = DiagnoseStatusHelper.buildTitleDataList(this.imDataList);

        this.nodeDataList = DiagnoseStatusHelper.buildNodeDataList(this.imDataList);
        // Replaces the built node list with the transformed one; the result is cast to ArrayList,
        // so the helper must return one.
        this.nodeDataList = (ArrayList) DiagnoseStatusHelper.transformNodeDataList(context, this.nodeDataList);
        this.repairType = repairType;
    }

    public final class ImTitleHolder extends RecyclerView.ViewHolder {
        public LinearLayout dtcLayout, milLayout;
        // Regulatory agreements, voltage
        public LinearLayout voltageLayout, agreementLayout;
        public TextView titleView, dtcValueView, voltageValueView, agreementValueView, milValueView;
        public ImageView milValueIcon;

        public ImTitleHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            dtcLayout = itemView.findViewById(R.id.ll_im_dtc);
            milLayout = itemView.findViewById(R.id.ll_im_mil);
            voltageLayout = itemView.findViewById(R.id.ll_im_voltage);
            agreementLayout = itemView.findViewById(R.id.ll_im_agreement);
            dtcValueView = itemView.findViewById(R.id.tv_im_dtc_value);
            voltageValueView = itemView.findViewById(R.id.tv_im_voltage_value);
            agreementValueView = itemView.findViewById(R.id.tv_im_agreement_value);
            milValueIcon = itemView.findViewById(R.id.iv_im_mil_value);
            milValueView = itemView.findViewById(R.id.tv_im_mil_value);

            TextView tvTitle = itemView.findViewById(R.id.tv_title);
            // The gray background is applied only if the app-wide flag is on when the holder is
            // inflated.
            if (GDApplication.useGrayTitleBackground) {
                tvTitle.setBackgroundResource(R.drawable.report_round_bg_gray);
            }
            // The title is set once, when the holder is created, from the readiness string plus
            // the repair type text; binding never changes it.
            titleView.setText(context.getString(R.string.im_readiness_result) + ElnoRelOrHistoryInfo.getRepairTypeString(context, repairType));
        }
    }

    public final class ImListTitleHolder extends RecyclerView.ViewHolder {
        public TextView statusView;

        public ImListTitleHolder(View itemView) {
            super(itemView);
            TextView tvTitle = itemView.findViewById(R.id.tv_title);
            statusView = itemView.findViewById(R.id.tv_status);
            TextView tvValue = itemView.findViewById(R.id.tv_value);
            // The status column only appears for data type "134"; otherwise it keeps whatever
            // visibility the layout declares.
            if ("134".equals(imData.getImDataType())) {
                statusView.setVisibility(View.VISIBLE);
            }
        }
    }

    public final class ImNodeHolder extends RecyclerView.ViewHolder {
        public TextView titleView, statusView, valueView;

        public ImNodeHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            statusView = itemView.findViewById(R.id.tv_status);
            valueView = itemView.findViewById(R.id.tv_value);
            // Same rule as the column header, so header and node rows show or hide the status
            // column together.
            if ("134".equals(imData.getImDataType())) {
                statusView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0, 1 and 2 are node row, column header and summary card; any other type yields
        // null, which getItemViewType never returns.
        RecyclerView.ViewHolder rvItem = null;
        switch (viewType) {
            case 0:
                rvItem = new ImNodeHolder(LayoutInflater.from(context).inflate(R.layout.item_report_im_node, parent, false));
                break;
            case 1:
                rvItem = new ImListTitleHolder(LayoutInflater.from(context).inflate(R.layout.item_report_im_list_title, parent, false));
                break;
            case 2:
                rvItem = new ImTitleHolder(LayoutInflater.from(context).inflate(R.layout.item_report_im_title, parent, false));
                break;
            default:
                break;
        }
        return rvItem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final int itemType = getItemViewType(position);
        switch (itemType) {
            case 0:
                ImNodeHolder imNodeHolder = (ImNodeHolder) holder;
                // Nodes start at adapter position 2, so position 2 maps to index 0; for example,
                // with five nodes the count is 7 and position 6 binds node 4.
                BasicAITHDIMData aithdimData = (BasicAITHDIMData) nodeDataList.get(position - 2);
                imNodeHolder.titleView.setText(DiagnoseStatusHelper.getTitle(context, aithdimData));
                imNodeHolder.statusView.setText(DiagnoseStatusHelper.getStatus(context, aithdimData));
                imNodeHolder.valueView.setText(DiagnoseStatusHelper.getValue(context, aithdimData));
                break;
            // The column header has no per-item data; all its setup happens in the holder
            // constructor.
            case 1:
                break;
            case 2:
                ImTitleHolder imTitleHolder = (ImTitleHolder) holder;
                ArrayList<BasicAITHDIMData> titleList = new ArrayList<>();
                // Each title entry is keyed by currNo: "1" fills the DTC count, "2" the MIL
                // status, "18" the voltage and "19" the agreement, and any other number shows
                // nothing. A section's layout only becomes visible when its entry is present.
                // currNo must be non-null, since equals is called on it.
                for (int i = 0; i < titleDataList.size(); i++) {
                    BasicAITHDIMData data = (BasicAITHDIMData) titleDataList.get(i);
                    BasicAITHDIMData titleData = new BasicAITHDIMData();
                    String currNo = data.getCurrNo();
                    titleData.setCurrNo(currNo);
                    // The copy crosses fields: the source value goes into the use value and the
                    // source title into the value, and the source title string is what the value
                    // views display.
                    titleData.setUseValue(data.getValue());
                    String title = data.getTitle();
                    titleData.setValue(title);
                    if (currNo.equals("1")) {
                        // DTC count
                        titleData.setTitle(DiagnoseStatusHelper.getTitle(context, titleData));
                        imTitleHolder.dtcLayout.setVisibility(View.VISIBLE);
                        imTitleHolder.dtcValueView.setText(title);
                    } else if (currNo.equals("2")) {
                        // MIL status: "16" is on, "17" is off
                        imTitleHolder.milLayout.setVisibility(View.VISIBLE);
                        titleData.setTitle(DiagnoseStatusHelper.getTitle(context, titleData));
                        // With showMilAsText off the state is shown as an icon, otherwise as text.
                        if (title.equals("16")) {
                            if (!GDApplication.showMilAsText) {
                                imTitleHolder.milValueIcon.setBackgroundResource(R.drawable.im_mil_on);
                            } else {
                                imTitleHolder.milValueView.setText(R.string.im_mil_value_on);
                            }
                        } else if (!title.equals("17")) {
                            imTitleHolder.milLayout.setVisibility(View.GONE);
                        } else if (!GDApplication.showMilAsText) {
                            imTitleHolder.milValueIcon.setBackgroundResource(R.drawable.im_mil_off);
                        } else {
                            imTitleHolder.milValueView.setText(R.string.im_mil_value_off);
                        }
                    } else if (currNo.equals("18")) {
                        imTitleHolder.voltageLayout.setVisibility(View.VISIBLE);
                        titleData.setTitle(DiagnoseStatusHelper.getTitle(context, titleData));
                        imTitleHolder.voltageValueView.setText(title);
                    } else if (currNo.equals("19")) {
                        imTitleHolder.agreementLayout.setVisibility(View.VISIBLE);
                        titleData.setTitle(DiagnoseStatusHelper.getTitle(context, titleData));
                        imTitleHolder.agreementValueView.setText(title);
                    }
                    titleList.add(titleData);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // With no node list only the summary card is shown; otherwise the card and the column
        // header come before the nodes.
        return nodeDataList == null ? 1 : nodeDataList.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is type 2, position 1 is type 1, and every later position is type 0.
        return position == 0 ? 2 : (position == 1 ? 1 : 0);
    }
}
