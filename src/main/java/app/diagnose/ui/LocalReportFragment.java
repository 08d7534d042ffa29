/*
 * Lists the PNG report images in the report directory as selectable entries and offers select-all,
 * delete and zip-to-share actions. When reports are enabled, onActivityCreated scans the directory
 * once, builds one entry per PNG stamped with the file's modified time, and hands the list and
 * menuHandler to LocalReportAdapter. The adapter reports through menuHandler, which flips the
 * bottom button between select and unselect. rightBottomClickEvent reads that label to decide what
 * button 0 does. Request 100 writes SHARE_REPORT.zip, and onSuccess opens ShareActivity with its
 * path.
 */
package app.diagnose.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.dialog.LoadingDialog;
import app.http.RequestException;
import app.report.LocalReportAdapter;
import datetime.DateFormatter;
import toast.ToastUtils;
import app.files.ZipUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @说明 诊断报告界面
 */
public class LocalReportFragment extends BaseFragment {
  public PullToRefreshListView listView;
  public List<ElnoRelOrHistoryInfo> reports;

  public LocalReportAdapter adapter;

  public static final int DEFAULT_STATE = 0;

  /**
   * Filled only in onActivityCreated and shared with the adapter; rightBottomClickEvent checks its
   * size before selecting all.
   */
  public ArrayList<ElnoRelOrHistoryInfo> reportList;

  /**
   * Set by doInBackground for request 100 and read by onSuccess for the same id.
   */
  public String zipPath;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    resetTitleRightMenu(new int[] {R.drawable.select_right_top_btn_home});
    listView = getActivity().findViewById(R.id.listview_local_report);
    reportList = new ArrayList<>();

    // With reports disabled no adapter is made, so rightBottomClickEvent returns early; the item
    // click listener is still set.
    if (AppUtils.isReportEnabled(mContext)) {
      // listFiles returns null when the path is not a readable directory, which leaves the list
      // empty.
      File[] files = new File(StorageUtils.getReportPath()).listFiles();
      if (files != null) {
        for (int i = 0; i < files.length; i++) {
          File f = files[i];
          // Only names ending in .png are kept, in listFiles order, which is not sorted.
          if (f.getAbsolutePath().endsWith(".png")) {
            ElnoRelOrHistoryInfo localReport = new ElnoRelOrHistoryInfo();
            localReport.setPdfFileName(f.getAbsolutePath());
            // Each image becomes a type 5 entry labelled with the generic "other car type" string.
            localReport.setType(5);
            localReport.setStrcarType(mContext.getString(R.string.other_car_type));
            // The file's modified time serves as both the list time and the report time.
            long time = f.lastModified();
            localReport.setTimeMillis(time);
            localReport.setStrTime(DateFormatter.format(time));
            localReport.setStrReportTime(DateFormatter.format(time));
            reportList.add(localReport);
          }
        }
      }

      // menuHandler lets the adapter change the bottom buttons when the selection changes.
      adapter = new LocalReportAdapter(getActivity(), reportList, menuHandler, false);
      listView.setAdapter(adapter);
    }
    listView.setOnItemClickListener(new ReportItemClickListener(this));

    resetBottomRightMenu(new int[] {R.string.common_select, R.string.btn_del});
  }

  @Override
  public View onCreateFragmentView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_pic_report_page_layout, null);
  }

  @Override
  public Object doInBackground(int id) throws RequestException {
    switch (id) {
      case 100:
        try {
          // Every share writes to this same fixed path in the report directory.
          zipPath = StorageUtils.getReportPath() + "/" + "SHARE_REPORT.zip";
          ZipUtils.zip(null, new File(zipPath));
        } catch (IOException e) {
          e.printStackTrace();
          // An IOException becomes a false result, which onSuccess handles as a failure.
          return false;
        }
        return true; // 生成ZIP成功
      default:
        return super.doInBackground(id);
    }
  }

  @Override
  public void onSuccess(int action, Object info) {
    super.onSuccess(action, info);
    switch (action) {
      case 100:
        // Anything but Boolean.TRUE, including null, only dismisses loading and opens no share
        // screen.
        if (!Boolean.TRUE.equals(info)) {
          LoadingDialog.dismissLoading(mContext);
          break;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // ShareActivity receives the zip path under the key "FilePath".
        bundle.putString("FilePath", zipPath);
        intent.putExtras(bundle);
        intent.setClass(getActivity(), ShareActivity.class);
        getActivity().startActivity(intent);
        LoadingDialog.dismissLoading(mContext);
        break;
    }
  }

  @Override
  public void rightBottomClickEvent(int position, View v) {
    super.rightBottomClickEvent(position, v);
    if (adapter == null) {
      return;
    }
    // Read before the switch and used only by the delete case.
    int selectedNum = adapter.getSelectedCount();
    switch (position) {
      case 0:
        // The label decides the action: if it reads unselect, clear the selection and show select;
        // otherwise select all and show unselect. For example, select all, then tap again, and the
        // selection clears.
        if (getString(R.string.common_unselect).equalsIgnoreCase(getBottomRightViewText(0))) {
          adapter.unselectAll(); // 反选
          resetBottomRightMenu(new int[] {R.string.common_select, R.string.btn_del});
        } else {
          if (reportList.size() > 0) {
            adapter.selectAll(); // 全选
            resetBottomRightMenu(new int[] {R.string.common_unselect, R.string.btn_del});
          } else {
            // With an empty list the label still changes to unselect and a toast is shown, so the
            // next tap takes the unselect branch.
            resetBottomRightMenu(new int[] {R.string.common_unselect, R.string.btn_del});
            ToastUtils.showToast(mContext, R.string.no_diagnosis_report);
          }
        }
        break;
      case 1: //删除按钮
        // Delete needs at least one selected report; otherwise a message is shown and no dialog
        // opens.
        if (selectedNum == 0) {
          ToastUtils.showMessage(getActivity(), R.string.toast_need_one_report);
        } else {
          (new DeleteReportDialog(this))
              .showDialog(getActivity(), R.string.dialog_title_default, R.string.mine_dialog_content_delreport, true);
        }
        break;
    }
  }

  /** 重置界面底部按钮 */
  public Handler menuHandler =
      new Handler() {
        @Override
        public void handleMessage(Message msg) {
          super.handleMessage(msg);
          // arg1 equal to 1 shows the unselect label; any other value brings back select.
          if (msg.arg1 == 1) {
            resetBottomRightMenu(new int[] {R.string.common_unselect, R.string.btn_del});
          } else {
            resetBottomRightMenu(new int[] {R.string.common_select, R.string.btn_del});
          }
        }
      };

  @Override
  public void onResume() {
    super.onResume();
    // Records page state 1 on the shared tracker.
    PageTracker.getInstance().setState(1);
  }
}
