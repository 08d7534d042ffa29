/*
 * Shows a report section that lists fault codes under one title row in a RecyclerView.
 * getItemCount reserves position 0 for the title whenever at least one code exists.
 * getItemViewType maps position 0 to type 0 and every other position to type 1, and
 * onCreateViewHolder inflates the title or code layout to match. onBindViewHolder fills only code
 * rows, shifting the position by one into faultCodes. The title text is set once, in
 * TitleViewHolder's constructor, from the context and repairType.
 */
package app.diagnose.report;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;

import java.util.List;

public final class FaultCodeRecyclerAdapter extends ReportBaseAdapter {
    public Context context;
    public List<BasicFaultCodeBean> faultCodes;
    /**
     * Passed to ElnoRelOrHistoryInfo.getRepairTypeString, and the result is appended to the title
     * row's text.
     */
    public int repairType;

    public FaultCodeRecyclerAdapter(Context context, List<BasicFaultCodeBean> faultCodes, int repairType) {
        this.context = context;
        this.faultCodes = faultCodes;
        this.repairType = repairType;
    }

    @Override
    public final int getItemCount() {
        // A null list gives no rows. An empty list also gives none, so the title row never appears
        // without codes. For example, three codes give four rows: the title, then codes 0 to 2 at
        // positions 1 to 3.
        if (this.faultCodes == null) {
            return 0;
        }
        // Position 0 is the title row, so it is added to the fault code count.
        return this.faultCodes.isEmpty() ? 0 : this.faultCodes.size() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType;
        super.onBindViewHolder(holder, position);
        // Repeats the rule in getItemViewType. Title rows (type 0) need no binding here because
        // their text was set when the holder was created.
        if (position == 0) {
            itemViewType = 0;
        } else {
            itemViewType = 1;
        }
        if (itemViewType == 1) {
            // Position 0 is the title row, so fault codes are shifted by one
            BasicFaultCodeBean info = this.faultCodes.get(position - 1);
            FaultCodeViewHolder faultCodeViewHolder = (FaultCodeViewHolder) holder;
            // With the ISO flag the ISO title is shown untrimmed. Otherwise the plain title is
            // trimmed of surrounding whitespace.
            faultCodeViewHolder.codeView.setText(info.isShowISO() ? info.getTitleISO() : info.getTitle().trim());
            String des = info.getContext();
            // The ISO description replaces the plain one only when the flag is set and the ISO
            // text is non-empty. An empty ISO text falls back to getContext().
            if (info.isShowISO() && !TextUtils.isEmpty(info.getContextISO())) {
                des = info.getContextISO();
            }
            faultCodeViewHolder.descView.setText(des);
            faultCodeViewHolder.statusView.setText(info.getStatus());
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new TitleViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_report_eobd_im_title, parent, false));
            case 1:
                return new FaultCodeViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_report_eobd_im_node, parent, false));
            default:
                // getItemViewType only produces 0 and 1, so this branch is not reached through
                // this adapter's own types.
                return null;
        }
    }

    /**
     * Caches the code, description and status text views once per inflated code row.
     */
    public final class FaultCodeViewHolder extends RecyclerView.ViewHolder {
        public TextView codeView;
        public TextView descView;
        public TextView statusView;

        public FaultCodeViewHolder(View itemView) {
            super(itemView);
            this.codeView = (TextView) itemView.findViewById(R.id.tv_code);
            this.descView = (TextView) itemView.findViewById(R.id.tv_des);
            this.statusView = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }

    /**
     * The title text is built only in this constructor. It reads the outer adapter's context and
     * repairType at the time the holder is created.
     */
    public final class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
            // The new report style adds a gray rounded background behind the title.
            if (GDApplication.newReportStyle) {
                this.titleView.setBackgroundResource(R.drawable.report_round_bg_gray);
            }
            // The readiness string and the repair type string are joined directly, with no
            // separator between them.
            this.titleView.setText(FaultCodeRecyclerAdapter.this.context.getString(R.string.im_readiness_result) + ElnoRelOrHistoryInfo.getRepairTypeString(FaultCodeRecyclerAdapter.this.context, FaultCodeRecyclerAdapter.this.repairType));
        }
    }
}
