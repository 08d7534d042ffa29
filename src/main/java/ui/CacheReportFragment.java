/*
 * Lists the report files cached on disk, lets the user tick some, and uploads or deletes the
 * ticked files from the bottom-right menu. onActivityCreated finds the views, builds the adapter
 * over reportInfos and loads the list once. refreshReportList rebuilds reportInfos from the cache
 * directory, newest order decided by ReportTimeComparator, and switches between the list and the
 * empty-state tip. Both menu actions end by calling refreshReportList, so the screen always
 * reflects what is left on disk.
 */
package ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.mine.model.ReportFileInfo;
import com.renvenix.x431pro.utils.NetworkUtils;

import app.net.ResultCallback2;
import toast.ToastUtils;
import rk.ReportFileAdapter;
import report.upload.ReportCacheWriter;
import com.renvenix.x431pro.utils.ReportTimeComparator;
import report.upload.ReportUploader2;
import files.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class CacheReportFragment
  extends BaseFragment
{
  /**
   * Replaced by a new list on each refresh, so tick marks set through the adapter are lost once a
   * refresh runs.
   */
  public ArrayList<ReportFileInfo> reportInfos = new ArrayList<ReportFileInfo>();

  public ReportFileAdapter adapter;

  public static final int DEFAULT_TYPE = 0;

  public ReportUploader2 reportUploader;

  public ListView reportListView;

  /**
   * Shown while an upload is in flight and hidden again by either upload callback.
   */
  public View progressLayout;

  public View contentView;
  public View noRecordTipView;

  @Override
  public final void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_local_cache_report, container, false);
  }

  /**
   * The menu index follows the order given to resetBottomRightMenu: 0 is upload and 1 is delete;
   * any other index does nothing.
   */
  @Override
  public final void rightBottomClickEvent(int menu, View v) {
    // Only the entries ticked in reportInfos are turned into files; with none ticked a toast is
    // shown and nothing else happens.
    ArrayList<File> selectFiles = new ArrayList<File>();
    for (ReportFileInfo info : this.reportInfos) {
      if (info.isCheck()) {
        selectFiles.add(new File(info.getPath()));
      }
    }
    if (selectFiles.isEmpty()) {
      ToastUtils.showTextToast(this.mContext, "请选择一份报告");

      return;
    }
    switch (menu) {
      case 0:
        if (!NetworkUtils.isNetworkAvailable(this.mContext)) {
          ToastUtils.showToast(this.mContext, R.string.network);
          return;
        }
        // The callbacks may run after the fragment has left its activity, so each one checks
        // isAdded before touching the context or views.
        this.reportUploader.uploadReports(this.mContext, selectFiles, new ResultCallback2()
            {
              @Override
              public final void onSuccess(Bundle extra) {
                if (CacheReportFragment.this.isAdded()) {

                  ToastUtils.showTextToast(CacheReportFragment.this.mContext, "报告上传成功");

                  // 8 is View.GONE, which hides the progress overlay whichever way the upload
                  // ended.
                  CacheReportFragment.this.progressLayout.setVisibility(8);

                  CacheReportFragment.this.refreshReportList();
                }
              }

              @Override
              public final void onFailure(int errorCode) {
                if (CacheReportFragment.this.isAdded()) {

                  ToastUtils.showTextToast(CacheReportFragment.this.mContext, "报告上传失败");

                  CacheReportFragment.this.progressLayout.setVisibility(8);
                  CacheReportFragment.this.refreshReportList();
                }
              }
            });
        this.progressLayout.setVisibility(View.VISIBLE);
        return;
      case 1:
        for (int i = selectFiles.size() - 1; i >= 0; i--) {
          File file = selectFiles.get(i);
          FileUtils2.delete(file.getPath());
        }

        // Deleted files disappear from the rebuilt list because it is read from disk again.
        refreshReportList();
        return;
    }
    return;
  }

  /**
   * Each directory entry becomes one ReportFileInfo holding its name, path and last-modified time.
   * For example, three files give three entries, sorted by ReportTimeComparator. A missing
   * directory, or listFiles returning null, leaves the list empty.
   */
  public final void refreshReportList() {
    ArrayList<ReportFileInfo> list = new ArrayList<ReportFileInfo>();

    File reportsDir = new File(ReportCacheWriter.CACHE_DIR);
    if (reportsDir.exists()) {
      File[] files = reportsDir.listFiles();
      if (null != files) {
        for (int i = 0; i < files.length; i++) {
          File file = files[i];
          Calendar time = Calendar.getInstance();
          time.setTimeInMillis(file.lastModified());

          ReportFileInfo info = new ReportFileInfo();
          info.setReportName(file.getName());
          info.setReportTime(time.getTime());
          info.setPath(file.getPath());
          list.add(info);
        }

        Collections.sort(list, new ReportTimeComparator());
      }
    }

    // The new list is stored even when it is empty, so later menu clicks only see what is
    // currently on disk.
    this.reportInfos = list;
    if (list.isEmpty()) {
      this.noRecordTipView.setVisibility(0);
      this.contentView.setVisibility(8);
    } else {
      // The adapter is handed the same list object that the menu handler scans for ticked entries.
      this.adapter.fileList = this.reportInfos;
      this.adapter.notifyDataSetChanged();
      this.noRecordTipView.setVisibility(8);
      this.contentView.setVisibility(0);
    }
  }

  /**
   * Setup order matters: views and the adapter must exist before refreshReportList runs, because
   * it writes adapter.fileList and toggles contentView and noRecordTipView.
   */
  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    this.reportUploader = new ReportUploader2();

    setTitle("缓存报告");

    // The position of each label here fixes the menu index later checked in rightBottomClickEvent.
    resetBottomRightMenu(new int[] { R.string.upload_report, R.string.btn_del });
    this.reportListView = (ListView)this.mContentView.findViewById(R.id.lv_cache_report);

    this.reportListView.setOnItemClickListener(new CacheReportItemClickListener(this));

    this.progressLayout = this.mContentView.findViewById(R.id.progress_layout);

    this.adapter = new ReportFileAdapter(this.mContext, this.reportInfos);
    this.reportListView.setAdapter(this.adapter);

    this.contentView = this.mContentView.findViewById(R.id.content_view);
    this.noRecordTipView = this.mContentView.findViewById(R.id.view_no_record_tip);

    refreshReportList();
  }
}
