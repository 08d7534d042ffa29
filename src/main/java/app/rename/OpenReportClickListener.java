/*
 * Opens the report PDF behind a tapped row of the owner's report list. Fast repeat clicks are
 * ignored and a missing file gives a tip. An existing .pdf opens in PdfSearchActivity with its
 * path and remote report URL. Every exit reports the click to the tracking helper.
 */
package app.rename;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.renvenix.x431pro.utils.StringUtils;
import toast.ToastUtils;

import java.util.List;

public final class OpenReportClickListener implements AdapterView.OnItemClickListener {
    public final ChannelSettings owner;

    public OpenReportClickListener(ChannelSettings owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A click that isFastClick flags as a repeat is only tracked.
        if(StringUtils.isFastClick(700L, 41217)) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        List<ElnoRelOrHistoryInfo> reports = owner.listAdapter.reportList;
        // List positions are one ahead of reportList, so position 3 reads entry 2.
        int index = position - 1;
        String remoteReportURL = reports.get(index).getStrRemoteReportURL();
        String pdfFileName = owner.listAdapter.reportList.get(index).getPdfFileName();
        if (!android.os.ComposeModifierHelpers.fileExists(pdfFileName)) {
            ToastUtils.showTipRes(owner.getActivity(), R.string.report_file_unexists);
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }

        // An existing file without the .pdf ending opens nothing.
        if (pdfFileName.endsWith(".pdf")) {
            Intent intent = new Intent(owner.mContext, PdfSearchActivity.class);
            intent.putExtra("file_path", pdfFileName);
            intent.putExtra("docType", 3);
            intent.putExtra("remoteReportURL", remoteReportURL);
            intent.putExtra("isShowBtn", true);
            intent.putExtra("isUsePDFView", true);
            owner.getActivity().startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
