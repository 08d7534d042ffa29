/*
 * Lists the data-stream segments held in CommonUtils.pendingList under one expandable group and
 * opens a tapped segment in BlackBoxDatastreamSelectActivity. It also offers to clear the recorded
 * data on the connected device. Each pending list is wrapped in a HistoryData with its own
 * timestamp, sorted, and placed under a single VehicleHistory. A clear prompt appears as soon as
 * the screen opens, and the right button leads to the same flow. That flow checks
 * CommonUtils.loggedIn both before asking and after the user confirms; if it is false, a reconnect
 * tip closes the screen.
 */
package com.renvenix.x431pro.maxflight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.maxflight.syncdatastream.SyncDialogHelper;
import com.renvenix.x431pro.utils.AppUtils;

import app.history.adapter.HistoryDataAdapter;
import bluetooth.BluetoothConnection;
import diagnose.DiagnoseManager;
import history.HistoryTimeComparator;
import app.util2.CoreUtils;
import model.HistoryData;
import model.VehicleHistory;
import protocol.Base64Utils;
import app.http.CommonUtils;
import sort.SortHelper;
import toast.ToastUtils;
import ui.FastClickUtils;
import util.ThreadPool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SegmentedDataActivity extends BaseActivity {
  public static final int DEFAULT_INDEX = 0;
  public ExpandableListView expandableListView;
  public ArrayList<HistoryData> historyItems;
  public ArrayList<VehicleHistory> groups;
  public HistoryDataAdapter adapter;
  /**
   * Returns false, so the list keeps its default expand and collapse behaviour.
   */
  public ExpandableListView.OnGroupClickListener groupClickListener = new SegmentedDataActivityGroupClickListener();
  public ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
    @Override
    public final boolean onChildClick(ExpandableListView expandableListView2, View view, int i, int i2, long j) {
      // Taps that the 500 ms fast-click guard rejects are dropped without opening anything.
      if (FastClickUtils.isFastClick(500, 20481)) {
        return false;
      }
      // The chosen segment's list is handed over through the static CommonUtils.items, indexed by
      // group i and child i2, so the next screen reads it from there rather than from the intent.
      CommonUtils.items = SegmentedDataActivity.this.adapter.groups.get(i).getHistoryDataList().get(i2).getDsBeanList();
      Intent intent = new Intent();
      intent.putExtra("LastActivityFlag", 1);
      AppUtils.startActivity(SegmentedDataActivity.this, BlackBoxDatastreamSelectActivity.class, intent);
      return false;
    }
  };

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    this.nextActivityClass = HistoryDataActivity.class;
    setContentView(R.layout.segmented_data_activity);
    initViews();
    setTitleRes(R.string.segmented_data_title);
    setRightButtons(R.string.btn_clear);
    expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
    expandableListView.setOnChildClickListener(childClickListener);
    expandableListView.setOnGroupClickListener(groupClickListener);
    adapter = new HistoryDataAdapter(this);
    expandableListView.setAdapter(adapter);
    historyItems = new ArrayList<>();
    // Times are assigned by list position starting at SortHelper.startTime; with three lists and a
    // start of 1000 they get 1000, 1001 and 1002, so no two segments share a time.
    long startTime = SortHelper.startTime;
    for (int i = 0; i < CommonUtils.pendingList.size(); i++) {
      HistoryData historyData = new HistoryData();
      List list = (List) CommonUtils.pendingList.get(i);
      historyData.setDsBeanList(list);
      historyData.setTime(startTime);
      historyItems.add(historyData);
      startTime++;
    }
    if (historyItems.size() > 1) {
      Collections.sort(historyItems, new HistoryTimeComparator());
    }
    groups = new ArrayList<>();
    VehicleHistory vehicleHistory = new VehicleHistory();
    // The single group is labelled with CommonUtils.currentUrl as its VIN.
    vehicleHistory.setVin(CommonUtils.currentUrl);
    vehicleHistory.setHistoryDataList(historyItems);
    groups.add(vehicleHistory);
    HistoryDataAdapter historyDataAdapter = adapter;
    ArrayList<VehicleHistory> arrayList = groups;
    historyDataAdapter.groups = arrayList;
    if (arrayList == null || arrayList.size() <= 0) {
      expandableListView.setVisibility(8);
    } else {
      expandableListView.setVisibility(0);
      adapter.notifyDataSetChanged();
      // Collapsing and then expanding each group makes it open already expanded.
      for (int i2 = 0; i2 < groups.size(); i2++) {
        expandableListView.collapseGroup(i2);
        expandableListView.expandGroup(i2);
      }
    }
    // The prompt is shown on every creation; only confirming goes on to the login-checked clear
    // flow.
    SyncDialogHelper.getInstance().showConfirmDialog(this.context, R.string.btn_clear, R.string.cancel, R.string.maxdrive_black_box_sync_tip2, true, (SyncDialogHelper.SyncDialogCallback) new SyncDialogHelper.SyncDialogCallback() {

      @Override
      public final void onConfirm() {
        SegmentedDataActivity.this.confirmClearData();
      }

      @Override
      public final void onCancel() {
      }
    });
  }

  public void confirmClearData() {
    if (CommonUtils.loggedIn) {
      SyncDialogHelper.getInstance().showYesNoDialog(this.context, R.string.clear_data_tip, (SyncDialogHelper.SyncDialogCallback) new SyncDialogHelper.SyncDialogCallback() {
        @Override
        public final void onConfirm() {
          // The login state is checked again here because it can change while the dialog is open.
          if (CommonUtils.loggedIn) {
            SyncDialogHelper.getInstance();
            BluetoothConnection bluetoothConnection = DiagnoseManager.getInstance().connection;
            // The connector is asked on a pool thread, as the sync page does; the outcome is
            // shown on the UI thread.
            ThreadPool.getExecutor(SegmentedDataActivity.class.getName()).execute(new Runnable() {
              @Override
              public void run() {
                boolean success;
                // both the "02" and the "05" command must be answered with "00"
                String[] response = Base64Utils.sendCommand(bluetoothConnection, "02");
                // A reply counts as success only if it has at least two fields and the second is
                // "00". The "05" command is sent only after "02" has succeeded.
                if (response == null || response.length <= 1 || !response[1].equals("00")) {
                  success = false;
                } else {
                  String[] response2 = Base64Utils.sendCommand(bluetoothConnection, "05");
                  if (response2 == null || response2.length <= 1 || !response2[1].equals("00")) {
                    success = false;
                  } else {
                    success = true;
                  }
                }
                SegmentedDataActivity.this.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    // On success the screen closes after the toast; on failure it stays open.
                    if (success) {
                      ToastUtils.show(SegmentedDataActivity.this.context, R.string.delete_sucess);
                      CoreUtils.logInfo("maxdrive", "清除数据成功");
                      SegmentedDataActivity.this.finish();
                      return;
                    }
                    ToastUtils.show(SegmentedDataActivity.this.context, R.string.delete_fail);
                    CoreUtils.logInfo("maxdrive", "清除数据失败");
                  }
                });
              }
            });
            return;
          }
          SegmentedDataActivity.this.showReconnectTip();
        }

        @Override
        public final void onCancel() {
        }
      });
    } else {
      showReconnectTip();
    }
  }

  public void showReconnectTip() {
    // The only button closes this screen.
    SyncDialogHelper.getInstance().showSingleButtonDialog(this.context, R.string.device_reconnect_tip, com.renvenix.location.R.string.yes, (SyncDialogHelper.SyncDialogCallback) new SyncDialogHelper.SyncDialogCallback() {
      @Override
      public final void onConfirm() {
        SegmentedDataActivity.this.finish();
      }

      @Override
      public final void onCancel() {
      }
    });
  }

  @Override
  public void onButtonClick(int i, View view) {
    super.onButtonClick(i, view);
    // Index 0 is the clear button set up in onCreate.
    if (i == 0) {
      confirmClearData();
    }
  }

  @Override
  public boolean showBackButton() {
    return true;
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
