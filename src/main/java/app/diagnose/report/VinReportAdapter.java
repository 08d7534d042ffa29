/*
 * Shows one card per VIN comparison result. Each card fills a nested RecyclerView with that
 * result's detail list through a VinDetailAdapter. It then writes a verdict sentence with the
 * verdict words in bold. A null vinReports list shows no items.
 */
package app.diagnose.report;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;

import java.util.List;

import vinadapter.VinDetailAdapter;
import vinbean.VinResult;

/**
 * VIN码报告Adapter
 */
public final class VinReportAdapter extends ReportBaseAdapter {
    public Context context;
    public List<VinResult> vinReports;

    public VinReportAdapter(Context context, List<VinResult> vinReports) {
        this.context = context;
        this.vinReports = vinReports;
    }

    @Override
    public int getItemCount() {
        return vinReports != null ? vinReports.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        return new VinHolder(
                LayoutInflater.from(context).inflate(R.layout.view_multi_sys_vin_report, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final VinHolder vinHolder = (VinHolder) holder;
        // 设置布局管理器
        LinearLayoutManager layout = new LinearLayoutManager(context);
        // A fresh layout manager and detail adapter are set on every bind, replacing whatever a
        // recycled holder showed for an earlier position.
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        vinHolder.reportList.setLayoutManager(layout);
        VinDetailAdapter adapter = new VinDetailAdapter(vinReports.get(position).getList(), context, false);
        // Recycled holders keep their decorations, so the count check adds the divider only once
        // instead of stacking a new one on each bind.
        if (vinHolder.reportList.getItemDecorationCount() == 0) {
            vinHolder.reportList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        }
        vinHolder.reportList.setAdapter(adapter);
        String result;
        //结果为 "1" 表示相同
        if (vinReports.get(position).getResult().equals("1")) {
            result = context.getResources().getString(R.string.multi_vin_all_the_same);
        } else {
            result = context.getResources().getString(R.string.multi_vin_not_the_same);
        }
        StringBuilder stringBuilder = new StringBuilder(64);
        // The helper receives the by-check resource, the builder and the verdict, and fills the
        // builder. The detail-result text is then appended after that.
        android.os.InstallerSourceResolver.appendResourceString(context, R.string.multi_vin_by_check, stringBuilder, result);
        String details = context.getResources().getString(R.string.multi_vin_detail_result);
        stringBuilder.append(details);
        String resultTemp = stringBuilder.toString();
        SpannableString sp = null;
        // An empty sentence still gets an empty spannable, so the text view is cleared rather than
        // keeping an earlier card's text.
        if (TextUtils.isEmpty(resultTemp)) {
            sp = new SpannableString("");
        } else {
            sp = new SpannableString(resultTemp);
            if (!TextUtils.isEmpty(result)) {
                // The bold span covers the first occurrence of the verdict in the full sentence.
                // For example, a 4-character verdict found at index 10 gives start 10 and end 14.
                // The exclusive flags keep text inserted at either edge from turning bold.
                int start = resultTemp.indexOf(result);
                int end = start + result.length();
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                sp.setSpan(boldSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        vinHolder.resultText.setText(sp);
    }

    /**
     * Holds the nested list and the verdict text so that each bind can skip the view lookups.
     */
    public final class VinHolder extends ReportBaseAdapter.ReportBaseHolder {
        public TextView resultText;
        public RecyclerView reportList;

        public VinHolder(View view) {
            super(view);
            reportList = (RecyclerView) view.findViewById(R.id.rv_mulvin_report);
            resultText = (TextView) view.findViewById(R.id.tv_multi_vin_report_result);
        }
    }
}
