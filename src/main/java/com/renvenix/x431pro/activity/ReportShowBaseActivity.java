package com.renvenix.x431pro.activity;

import android.os.Bundle;
import android.view.View;

import com.renvenix.x431.diag.R;

import app.diagnose.ui2.ReportShowFragment;
import app.diagnose.ui2.ReportUploader;
import app.dialog.LoadingDialog;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import remote.ReportActionCallback;

/**
 * Base of the report viewing screens: shows ReportShowFragment with the intent's extras, under a
 * title with the print and home buttons; the report page enables print once its PDF is written.
 */
public class ReportShowBaseActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        setRightTopMenu(R.drawable.select_right_top_btn_print, R.drawable.select_right_top_btn_home);
        if (savedInstanceState == null) {
            addFragment(ReportShowFragment.class.getName(), getIntent().getExtras());
        }
    }

    /** Print goes to the report page shown; the other buttons keep the host's handling. */
    @Override
    public void onTitleRightMenuClick(int index, View view) {
        Object page = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
        if (Integer.valueOf(R.drawable.select_right_top_btn_print).equals(view.getTag(R.id.view_tag_menu))
                && page instanceof ReportActionCallback) {
            ((ReportActionCallback) page).onPrintClick();
            return;
        }
        super.onTitleRightMenuClick(index, view);
    }

    /**
     * Uploads a finished report, then shows it on this screen: with the report's cloud address when the upload
     * answers one, else after keeping the report for a later upload (ReportShowCallback).
     */
    public static final class ReportUploadTask implements Runnable {
        public final ReportShowBaseActivity activity;
        public final ElnoRelOrHistoryInfo reportInfo;

        public ReportUploadTask(ReportShowBaseActivity activity, ElnoRelOrHistoryInfo reportInfo) {
            this.activity = activity;
            this.reportInfo = reportInfo;
        }

        @Override
        public void run() {
            LoadingDialog.showLoading(activity.mContext);
            ReportUploader uploader = new ReportUploader();
            uploader.uploadReport(activity.mContext, reportInfo, new ReportShowCallback(this, uploader));
        }
    }
}
