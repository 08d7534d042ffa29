package app.diagnose.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfReader;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.diag.ReportDbUtils;
import app.dialog.LoadingDialog;
import app.share.ReportShareClient;
import toast.ToastUtils;

/**
 * The reports handed in as "reportList" ("Flag" ReportMerge), merged into one PDF report in the report folder
 * (kept as a merged report), which can then be shared.
 */
public class ReportMergeFragment extends BaseFragment {

    public final ArrayList<ElnoRelOrHistoryInfo> reports = new ArrayList<>();
    public ListView reportListView;
    public TextView mergedText;
    public View shareButton;
    public ElnoRelOrHistoryInfo mergedReport;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_merge, container, false);
        reportListView = view.findViewById(R.id.lv_merge_reports);
        mergedText = view.findViewById(R.id.tv_merged_report);
        shareButton = view.findViewById(R.id.btn_share_merged);
        Bundle args = getArguments();
        if (args != null && args.getSerializable("reportList") instanceof List) {
            reports.addAll((List<ElnoRelOrHistoryInfo>) args.getSerializable("reportList"));
        }
        List<String> names = new ArrayList<>();
        for (ElnoRelOrHistoryInfo report : reports) {
            names.add(new File(report.getPdfFileName()).getName());
        }
        reportListView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, names));
        view.findViewById(R.id.btn_merge_reports).setOnClickListener(v -> merge());
        shareButton.setOnClickListener(v -> {
            LoadingDialog.showLoading(mContext);
            new ReportShareClient(mContext).share(AppUtils.getSerialNo(mContext), mergedReport.getPdfFileName(),
                    new ShareResultCallback(this));
        });
        return view;
    }

    /** Copies every page of the reports, in their order, into one new report. */
    public void merge() {
        if (reports.size() < 2) {
            ToastUtils.showToast(mContext, R.string.select_merge_files_tip);
            return;
        }
        File merged = new File(StorageUtils.getReportDir(), "Merge_"
                + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + ".pdf");
        FileOutputStream out = null;
        try {
            Document document = new Document();
            out = new FileOutputStream(merged);
            PdfCopy copy = new PdfCopy(document, out);
            document.open();
            for (ElnoRelOrHistoryInfo report : reports) {
                PdfReader reader = new PdfReader(report.getPdfFileName());
                try {
                    for (int page = 1; page <= reader.getNumberOfPages(); page++) {
                        copy.addPage(copy.getImportedPage(reader, page));
                    }
                } finally {
                    reader.close();
                }
            }
            document.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
            merged.delete();
            ToastUtils.showToast(mContext, R.string.rename_fail);
            return;
        }
        mergedReport = new ElnoRelOrHistoryInfo();
        mergedReport.setPdfFileName(merged.getAbsolutePath());
        mergedReport.setType(reports.get(0).getType());
        mergedReport.setMergerReport(true);
        mergedReport.setStrCarVin(reports.get(0).getStrCarVin());
        mergedReport.setStrTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        ReportDbUtils.saveReport(mContext, mergedReport);
        mergedText.setText(merged.getName());
        shareButton.setEnabled(true);
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.merge_report);
    }
}
