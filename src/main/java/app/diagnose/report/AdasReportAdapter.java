/*
 * Shows one ADAS diagnosis result as a report section: a header row with system and function name,
 * a pass or fail label, the ADAS type, an optional section title and the report time, then one row
 * per data item with its measured and expected value. The constructor builds demDataWraps with a
 * data-less wrap first and one wrap per DemData after it. Position 0 is always bound as the header
 * and every later position reads its DemData from that list. The header holder reads showTitle and
 * reportInfo when it is created, so showTitle must be set before the first header row is made.
 */
package app.diagnose.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.diagnose.model.ADASDemDataWrap;
import com.renvenix.x431pro.module.diagnose.model.ADASResultInfo;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;

/**
 * ADAS系统诊断结果 适配器
 */
public final class AdasReportAdapter extends ReportBaseAdapter {
    /** The report's repair type (the output state it was built with). */
    public int viewCount;
    /** False for a second ADAS section of the same type, which goes without its title. */
    public boolean showTitle = true;

    public LayoutInflater inflater;
    public Context context;
    public ADASResultInfo adasResult;
    public ArrayList<ADASDemDataWrap> demDataWraps;
    public ElnoRelOrHistoryInfo reportInfo;

    /**
     * reportInfo must be non-null because its ADAS result is read first. A result with three
     * DemData entries gives four rows: the header plus three data rows. A null ADAS result leaves
     * demDataWraps null, so the section has no rows.
     */
    public AdasReportAdapter(Context context, ElnoRelOrHistoryInfo reportInfo, int viewCount) {
        ADASResultInfo adasResultInfo = reportInfo.getAdasResultInfo();
        this.context = context;
        inflater = LayoutInflater.from(context);
        adasResult = adasResultInfo;
        if (adasResultInfo != null) {
            demDataWraps = new ArrayList<ADASDemDataWrap>();
            // The null-data wrap fills index 0 so that list indexes match adapter positions;
            // without it, every data row would be off by one against the header at position 0.
            ADASDemDataWrap demTitleWrap = new ADASDemDataWrap(1, null);
            demDataWraps.add(demTitleWrap);
            if (adasResultInfo.getArrayList() != null && !adasResultInfo.getArrayList().isEmpty()) {
                for (ADASResultInfo.DemData demData : adasResultInfo.getArrayList()) {
                    ADASDemDataWrap demDataWrap = new ADASDemDataWrap(0, demData);
                    demDataWraps.add(demDataWrap);
                }
            }
        }
        this.viewCount = viewCount;
        this.reportInfo = reportInfo;
    }

    @Override
    public final int getItemViewType(int position) {
        // The row type comes only from the position, not from the wrap's own type value.
        boolean isTitleView = (position == 0);
        return isTitleView ? 1 : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new AdasTitleHolder(inflater.inflate(R.layout.item_report_adas_title, parent, false));
        }
        return new AdasItemHolder(inflater.inflate(R.layout.item_report_adas, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Header rows exist only when adasResult was non-null in the constructor, so it can be
        // dereferenced here.
        boolean isTitleViewType = (getItemViewType(position) == 1);
        if (isTitleViewType) {
            AdasTitleHolder titleHolder = (AdasTitleHolder) holder;
            titleHolder.systemNameView.setText(adasResult.getSystemName() + " —— " + adasResult.getFunctionName());
            // Only a result of 1 counts as success in green; any other value is shown as failed in
            // red.
            if (adasResult.getResult() == 1) {
                titleHolder.resultView.setText(R.string.success);
                titleHolder.resultView.setTextColor(context.getResources().getColor(R.color.green));
            } else {
                titleHolder.resultView.setText(R.string.failed);
                titleHolder.resultView.setTextColor(context.getResources().getColor(com.renvenix.location.R.color.red));
            }
            titleHolder.typeView.setText(adasResult.getAdasTypeShow());
        } else {
            // Position 1 reads the first DemData because index 0 holds the header wrap.
            ADASResultInfo.DemData demData = demDataWraps.get(position).getDemData();
            AdasItemHolder itemHolder = (AdasItemHolder) holder;
            itemHolder.nameView.setText(demData.getTitle());
            itemHolder.valueView.setText(demData.getValue());
            itemHolder.standValueView.setText(demData.getExpectedValue());
        }
    }

    @Override
    public final int getItemCount() {
        // Null when the report had no ADAS result, which hides the whole section.
        return demDataWraps == null ? 0 : demDataWraps.size();
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final LayoutHelper createLayoutHelper() {
        // A single-column linear layout stacks the header and data rows.
        return new LinearLayoutHelper();
    }

    /**
     * Title visibility, background and time are set once when the holder is created, not on each
     * bind, so later changes to showTitle or reportInfo do not reach existing holders.
     */
    public final class AdasTitleHolder extends RecyclerView.ViewHolder {
        public TextView systemNameView;
        public TextView resultView;
        public TextView typeView;
        public TextView titleView;
        public TextView timeView;

        public AdasTitleHolder(View view) {
            super(view);
            systemNameView = view.findViewById(R.id.tv_system);
            resultView = view.findViewById(R.id.tv_result);
            typeView = view.findViewById(R.id.tv_type);
            titleView = view.findViewById(R.id.tv_title);
            if (GDApplication.useGrayReportTitle) {
                titleView.setBackgroundResource(R.drawable.report_round_bg_gray);
            }
            if (showTitle) {
                titleView.setText(context.getString(R.string.adas_diag_result));
            } else {
                titleView.setVisibility(View.GONE);
            }
            timeView = view.findViewById(R.id.tv_time);
            // A host report that is not merged hides the time; all other reports show the date
            // label followed by the report time.
            if (reportInfo.isHost() && !reportInfo.isMergerReport()) {
                timeView.setVisibility(View.GONE);
            } else {
                timeView.setVisibility(View.VISIBLE);
                String dateStringNew = context.getResources().getString(R.string.diagnose_report_date)
                        + reportInfo.getStrTime();
                timeView.setText(dateStringNew);
            }
        }
    }

    public final class AdasItemHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView valueView;
        public TextView standValueView;

        public AdasItemHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_name);
            valueView = view.findViewById(R.id.tv_value);
            standValueView = view.findViewById(R.id.tv_stand_value);
        }
    }
}
