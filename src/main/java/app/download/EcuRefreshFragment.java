/*
 * Lists a vehicle's ECUs from a CarInfo argument, lets the user pick some, downloads their offline
 * packages into a shared folder and then sends the picked package paths to the diagnostic side to
 * start flashing. Bottom button 0 toggles the selection, 1 starts downloads, 2 sends the path
 * packet and 3 cancels everything. Download progress flows back through OfflineDownloadHandler
 * into countDownloaded and incrementVerified, which update shared counters under the fragment's
 * lock. sendFinishedIfDone compares those counters with pendingDownloads and posts to uiHandler.
 * Flash progress arrives in onFlashProgress, which marks rows and acknowledges with feedback "82".
 */
package app.download;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import account.AccountManager;

import app.diagnose.BaseFragment;
import app.model.software.SoftItem;
import app.upgrade.BottomBarListener;

import com.renvenix.diagnosemodule.bean.BasicECUFlashShowBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StorageUtils;

import downloader.DownloadManager2;
import downloader.DownloadTask;

import ecu.CarInfo;
import ecu.DownloadItem;

import app.http.RequestParams;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import toast.ToastUtils;

public class EcuRefreshFragment extends BaseFragment {

    public Button carInfoButton;
    public TextView carModelView;
    public TextView carBrandView;
    public TextView carVinView;
    public ListView ecuListView;
    public CarInfo carInfoResponse;
    public EcuRefreshAdapter ecuAdapter;
    public DownloadManager2 downloadManager;
    public ThreadPoolExecutor executor;
    /**
     * Counters are read and written from download callbacks; countDownloaded and incrementVerified
     * update them while holding this fragment's monitor. Case 1 resets all three to zero before a
     * new batch.
     */
    public volatile Integer completedCount = 0;
    public volatile Integer downloadedCount = 0;
    public volatile Integer verifiedCount = 0;

    /**
     * Versions already on the vehicle, matched to ECU rows by name in onActivityCreated.
     */
    public ArrayList<BasicECUFlashShowBean.ECUFlashInfo> localFlashInfos;
    /**
     * Resolved once when the class loads, so every download and every path sent in case 2 shares
     * this folder.
     */
    public static final String ecuRefreshDirName = StorageUtils.getPath(StorageUtils.getRootPath(), "ecu_refresh/");
    /**
     * Built only by case 1 of rightBottomClickEvent; sendFinishedIfDone uses its size as the
     * number of downloads to wait for.
     */
    public ArrayList<DownloadItem> pendingDownloads;
    public RefreshHandler uiHandler = null;
    public boolean allChecked = false;
    /**
     * Reacts to checkbox changes in the adapter by syncing the select toggle and the download
     * button with the current selection.
     */
    public BottomBarListener bottomListener = new BottomBarListener() {

        @Override
        public void onCheckChanged() {
            // Despite the field name, this becomes true as soon as one row is checked, not only
            // when every row is.
            allChecked = false;
            List<DownloadItem> ecuList = ecuAdapter.dataList;
            if (ecuList != null && ecuList.size() > 0) {
                for (DownloadItem downloadItem : ecuAdapter.dataList) {
                    if (downloadItem.isCheck()) {
                        allChecked = true;
                        break;
                    }
                }
            }
            resetBottomRightEnable(0, true);
            if (allChecked) {
                setBottomRightCheck(0, true);
                resetBottomRightViewText(0, getString(R.string.common_unselect));
                resetBottomRightEnable(1, true);
            } else {
                setBottomRightCheck(0, false);
                resetBottomRightViewText(0, getString(R.string.common_select));
                resetBottomRightEnable(1, false);
            }
        }

        @Override
        public void onVersionClick(View view, String text, int position) {

        }

        @Override
        public void onSoftItemClick(SoftItem softItem, View view) {

        }

        @Override
        public void onShowDetail(Object data, String text) {

        }
    };


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sky_ecu_refresh, container, false);
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(getString(R.string.sky_fragment_name));
        Bundle args = getArguments();
        if (args != null) {
            // Reads the car info under the same key that onClick uses when it passes the object to
            // CarInfoFragment.
            carInfoResponse = (CarInfo) args.getSerializable("");
            localFlashInfos = (ArrayList<BasicECUFlashShowBean.ECUFlashInfo>) args.getSerializable("local_data");
        }
        initBottomView(new String[0], R.string.btn_selectall, R.string.check_server_download_txt, R.string.sky_start_refresh, R.string.common_back);
        // Download and flash buttons start disabled; onCheckChanged enables button 1 once a row is
        // checked.
        resetBottomRightEnable(1, false);
        resetBottomRightEnable(2, false);
        carInfoButton = (Button) getActivity().findViewById(R.id.btn_get_carinfo);
        carInfoButton.setOnClickListener(this);
        carInfoButton.setVisibility(View.VISIBLE);
        carModelView = (TextView) getActivity().findViewById(R.id.tv_car_model);
        carBrandView = (TextView) getActivity().findViewById(R.id.tv_car_brand);
        carVinView = (TextView) getActivity().findViewById(R.id.tv_car_vin);
        ecuListView = (ListView) getActivity().findViewById(R.id.listview);
        ecuAdapter = new EcuRefreshAdapter(mContext, bottomListener);
        ecuAdapter.fragment = EcuRefreshFragment.this;
        ecuListView.setAdapter(ecuAdapter);
        ecuListView.setOnItemClickListener(new EcuItemClickListener(this));
        if (carInfoResponse != null && carInfoResponse.getResult() != null) {
            if (carInfoResponse.getResult().getVehicleModel() != null) {
                carModelView.setText(carInfoResponse.getResult().getVehicleModel().getVehicleBrand().getNickName());
                carBrandView.setText(carInfoResponse.getResult().getVehicleModel().getVehicleBrand().getName());
            }
            carVinView.setText(carInfoResponse.getResult().getVin());
            List<DownloadItem> ecuList = carInfoResponse.getResult().getEcuList();
            if (ecuList != null && ecuList.size() > 0) {
                if (localFlashInfos != null) {
                    // Copies each local version onto every ECU row with the same name, so if two
                    // local entries share a name, the later one wins.
                    for (int i = 0; i < localFlashInfos.size(); i++) {
                        for (int j = 0; j < ecuList.size(); j++) {
                            if (localFlashInfos.get(i).getEcuName().equals(ecuList.get(j).getEcuName())) {
                                ecuList.get(j).setCurrentswVersion(localFlashInfos.get(i).getVersion());
                            }
                        }
                    }
                }
                List<DownloadItem> resultList = carInfoResponse.getResult().getEcuList();
                Log.i("", "setList  list:" + resultList.size());
                ecuAdapter.dataList = resultList;
            }
        }
        uiHandler = new RefreshHandler(this);

        // pendingDownloads and downloadManager are only set by case 1, so this branch re-queues a
        // batch already started on this fragment instance when its view is rebuilt.
        if (pendingDownloads != null) {
            for (DownloadItem item : pendingDownloads) {// 只添加需要下载的OFFLINE_ECU软件包
                // Rows already in state 6, 4 or 2 are not queued again; all other rows restart
                // from state 0 with zero progress.
                if (6 == item.getState().intValue()
                        || 4 == item.getState().intValue()
                        || 2 == item.getState().intValue()
                ) {
                    continue;
                }
                // Package names that would resolve outside the refresh folder are never queued.
                if (!isInsideRefreshDir(item.getOfflineEcuPackage().getName())) {
                    continue;
                }
                item.setState(0);
                item.setProgress(0);
                RequestParams params = new RequestParams(null);
                // Unlike case 1, the re-queued tasks carry the account type as a request
                // parameter.
                params.put("accountType", AccountManager.getInstance().getAccountType());
                DownloadTask task = new DownloadTask();
                task.context = mContext;
                task.params = params;
                item.getOfflineEcuPackage().getFilesize();
                task.url = item.getOfflineEcuPackage().getUrl();
                task.fileName = item.getOfflineEcuPackage().getName();
                task.saveDir = ecuRefreshDirName;
                task.id = "" + item.getOfflineEcuPackage().getId();
                // With overwrite false, the file-existence handling is left to the download
                // manager.
                task.overwrite = false;
                downloadManager.addTask(task);
                downloadManager.refreshTasks();
            }

            downloadManager.startAll();
        }
        commandSender.setCurrentFragment(EcuRefreshFragment.this);
    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and reports "82" with an empty payload instead of letting the
        // default back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            commandSender.sendFeedback("82", new byte[]{});
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_get_carinfo) {
            Bundle args = new Bundle();
            args.putSerializable("", carInfoResponse);
            replaceFragment(CarInfoFragment.class.getName(), args);
        }
    }

    @Override
    public final void onFlashProgress(ArrayList<BasicECUFlashShowBean> values) {
        // Only the first bean is used; its flash serial number indexes the vehicle's ECU list
        // directly.
        final BasicECUFlashShowBean basicece = values.get(0);
        DownloadItem item = carInfoResponse.getResult().getEcuList().get(basicece.getFlashSN());
        Log.i("", "updateSkyEcuRefreshFragmentData  刷写行号：" + basicece.getFlashSN() + " name:" + item.getEcuName());
        // Progress of 100 or more moves the row to state 7, which case 2 then excludes from later
        // flash requests; anything lower sets state 6.
        if (basicece.getProcessValue() >= 100) {
            item.setState(7);
        } else {
            item.setState(6);
        }
        item.setProgress(basicece.getProcessValue());
        ecuAdapter.notifyDataSetChanged();
        // Acknowledges each progress report with an empty "82" feedback.
        commandSender.sendFeedback("82", new byte[]{});
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts message 9 so the list redraws with any state changes made while the fragment was
        // paused.
        sendRefreshMessage();
        hideBottomLeftText();
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels queued downloads and stops the worker pool so no callback reaches a destroyed
        // fragment.
        if (downloadManager != null) {
            downloadManager.cancelAll();
        }
        if (null != executor) {
            executor.shutdownNow();
        }

    }

    @Override
    public final void rightBottomClickEvent(int flag, View view) {
        super.rightBottomClickEvent(flag, view);
        switch (flag) {
            case 0:
                boolean check = false;
                // The toggle direction comes from the button's current label, so the label is the
                // only record of the select-all state.
                String btnString = getBottomRightViewText(0);
                if (getString(R.string.common_unselect).equals(btnString)) {
                    resetBottomRightViewText(0, getString(R.string.common_select));
                    setBottomRightCheck(0, false);
                    check = false;
                } else {
                    resetBottomRightViewText(0, getString(R.string.common_unselect));
                    setBottomRightCheck(0, true);
                    check = true;
                }
                List<DownloadItem> ecuList = ecuAdapter.dataList;
                if (ecuList != null && ecuList.size() > 0) {
                    // Applies the same check value to every row, then redraws once rather than per
                    // row.
                    for (DownloadItem downloadItem : ecuAdapter.dataList) {
                        downloadItem.setCheck(check);
                    }
                    ecuAdapter.notifyDataSetChanged();
                }
                break;
            case 1: {
                completedCount = 0;
                downloadedCount = 0;
                verifiedCount = 0;
                // Each press creates a new three-thread pool and re-binds the shared download
                // manager's handler to this fragment.
                executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(3);
                downloadManager = DownloadManager2.getInstance();
                downloadManager.autoResume = true;
                downloadManager.downloadHandler = new OfflineDownloadHandler(this);
                List<DownloadItem> ecuList1 = ecuAdapter.dataList;
                pendingDownloads = new ArrayList<>();
                for (int i = 0; i < ecuList1.size(); i++) {
                    // Only rows that are checked, not yet downloaded and whose package name stays
                    // inside the refresh folder are queued.
                    if (ecuList1.get(i).isCheck() && !ecuList1.get(i).isDownload()
                            && isInsideRefreshDir(ecuList1.get(i).getOfflineEcuPackage().getName())) {
                        Log.i("", "" + ecuList1.get(i).getOfflineEcuPackage().getUrl());
                        pendingDownloads.add(ecuList1.get(i));// 只添加需要下载的OFFLINE_ECU软件包
                    }
                }
                if (pendingDownloads != null && pendingDownloads.size() > 0) {
                    // Disables the download button while the batch runs so the same tasks are not
                    // queued twice.
                    resetBottomRightEnable(1, false);
                    for (DownloadItem item : pendingDownloads) {
                        item.setState(0);
                        item.setProgress(0);
                        DownloadTask task = new DownloadTask();
                        task.context = mContext;
                        item.getOfflineEcuPackage().getFilesize();
                        task.url = item.getOfflineEcuPackage().getUrl();
                        task.fileName = item.getOfflineEcuPackage().getName();
                        task.saveDir = ecuRefreshDirName;
                        task.id = "" + item.getOfflineEcuPackage().getId();
                        task.overwrite = false;
                        downloadManager.addTask(task);
                        downloadManager.refreshTasks();
                    }

                    downloadManager.startAll();
                    ecuAdapter.notifyDataSetChanged();
                } else {
                    // Nothing qualified, for example every checked row was already downloaded, so
                    // the user is asked to choose again.
                    ToastUtils.show(mContext, R.string.sky_download_rechoose);
                }
            }
            break;
            case 2: {
                Log.e("", "");
                Map<Integer, String> map = new HashMap<>();
                List<DownloadItem> ecuList2 = ecuAdapter.dataList;
                selectedEcus = new ArrayList<>();
                int length = 0;
                for (int i = 0; i < ecuList2.size(); i++) {
                    // A row is sent only if it is checked, downloaded and not already in state 7.
                    if (ecuList2.get(i).isCheck() && ecuList2.get(i).isDownload() && ecuList2.get(i).getState().intValue() != 7) {
                        selectedEcus.add(ecuList2.get(i));
                        String path = null;
                        // Zip packages are referred to by their unpacked folder name, e.g.
                        // "abc.zip" becomes ecuRefreshDirName + "abc"; other names are used as
                        // they are.
                        if (ecuList2.get(i).getOfflineEcuPackage().getName().endsWith(".zip")) {
                            path = ecuRefreshDirName + stripExtension(ecuList2.get(i).getOfflineEcuPackage().getName());
                        } else {
                            path = ecuRefreshDirName + (ecuList2.get(i).getOfflineEcuPackage().getName());
                        }
                        Log.i("", "sendSelectListData  path:" + path + " name:" + ecuList2.get(i).getEcuName());
                        // Each entry takes one index byte, the path bytes and one terminating
                        // zero, hence path length plus 2.
                        length = length + path.length() + 1 + 1;
                        map.put(i, path);
                    }
                }
                // Adds one more byte for the whole list. With one 10-character path, length is 12
                // then 13, infoArr has 17 bytes, the header is 0, 0, 13, 1, the entry fills bytes
                // 4 to 15 and byte 16 stays zero.
                length++;
                int size = selectedEcus.size();
                // header: 0x00, total length (2 bytes), item count; then per item: index byte + path
                byte[] infoArr = new byte[4 + length];
                infoArr[0] = (byte) 0x00;
                int allLen = length;
                // Total length is written high byte first over two bytes, so it must stay below
                // 65536.
                infoArr[1] = (byte) ((allLen >> 8) & 0xFF);
                infoArr[2] = (byte) (allLen & 0xFF);
                // The count keeps only its low byte, so 256 selected rows would be sent as 0.
                infoArr[3] = (byte) (size & 0xFF);
                int startIndex = 4;
                // The key is the row's position in the adapter list, not its position among the
                // selected rows.
                for (Map.Entry<Integer, String> entry : map.entrySet()) {
                    int key = entry.getKey();
                    String value = entry.getValue();
                    Log.i("", "" + key + "" + value + "" + value.length());
                    // The appended "\0" supplies the terminator that is copied along with the
                    // path.
                    byte[] bytes = (value + "\0").getBytes();
                    final byte[] infoArrItem = new byte[value.length() + 1 + 1];
                    infoArrItem[0] = (byte) (key & 0xFF);
                    // pathName
                    System.arraycopy(bytes, 0, infoArrItem, 1, value.length() + 1);
                    // Source Src, int SrcPos, Object Dest, int DestPos, int Length
                    System.arraycopy(infoArrItem, 0, infoArr, startIndex, value.length() + 1 + 1); // path

                    // Moves the write position past index byte, path and terminator for the next
                    // entry.
                    startIndex += infoArrItem.length;
                }
                commandSender.sendFeedback("82", infoArr);
            }
            break;

            case 3:
                if (downloadManager != null) {
                    // Detaches the handler before cancelling so cancellation callbacks no longer
                    // reach this fragment.
                    downloadManager.downloadHandler = null;
                    downloadManager.cancelAll();
                }
                if (executor != null) {
                    executor.shutdownNow();
                }
                commandSender.sendFeedback("82", new byte[]{});
                break;
            default:
                break;
        }

    }

    /**
     * Resolves both the folder and the folder-plus-name to canonical paths and requires the result
     * to sit under the folder. For example "../x.zip" resolves outside it and returns false. Null
     * or empty names, and any IOException while resolving, also return false.
     */
    private static boolean isInsideRefreshDir(String fileName) {
        if (fileName == null || fileName.isEmpty()) {
            return false;
        }
        try {
            String base = new File(ecuRefreshDirName).getCanonicalPath();
            String target = new File(ecuRefreshDirName, fileName).getCanonicalPath();
            // Appending the separator stops a sibling such as "ecu_refresh2" from passing as a
            // match of "ecu_refresh".
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Drops everything from the last dot, so "a.b.zip" gives "a.b"; names without a dot come back
     * unchanged and null stays null.
     */
    public static String stripExtension(String str) {
        if (str == null) return null;
        int pos = str.lastIndexOf(".");
        if (pos == -1) return str;
        if (pos > str.length()) return str;
        return str.substring(0, pos);

    }

    /**
     * Does nothing once the fragment is detached; otherwise posts message 9 to uiHandler. It is
     * synchronized on the fragment like the counter updates that call it.
     */
    public final synchronized void sendRefreshMessage() {
        if (getActivity() == null) {
            return;
        }
        android.os.Message msg = uiHandler.obtainMessage(9, 0, 0);
        uiHandler.sendMessage(msg);
    }

    @Override
    public final void gotoHomePage() {
        super.gotoHomePage();
    }

    /**
     * Recounts finished downloads from the items' own flags rather than adding one, so repeated
     * callbacks for the same file do not inflate the count.
     */
    public final synchronized void countDownloaded() {
        int completed = 0;
        if (null != pendingDownloads) {
            for (DownloadItem item : pendingDownloads) {
                completed = item.isDownload() ? completed + 1 : completed;
            }
        }
        downloadedCount = completed;
        Log.i("", "addDownloadOK  ok:" + downloadedCount);
        sendRefreshMessage();
        sendFinishedIfDone();
    }

    /**
     * Filled by case 2 with the rows whose paths are sent for flashing.
     */
    public ArrayList selectedEcus;

    /**
     * 每完成一个下载或校验后调用
     */
    public final void sendFinishedIfDone() {
        // The batch counts as finished when downloads plus verifications equal the number queued.
        // Callers hold the fragment's lock while this runs.
        completedCount = downloadedCount + verifiedCount;
        if (completedCount == pendingDownloads.size()) {
            if (getActivity() == null) {
                return;
            }
            // Message 3 is posted only while the fragment is still attached.
            Message msg = uiHandler.obtainMessage(3, 0, 0);
            uiHandler.sendMessage(msg);
        }
    }

    public static void incrementVerified(EcuRefreshFragment fragment) {
        // Locks the same monitor as countDownloaded, so the two counters never change at the same
        // time.
        synchronized (fragment) {
            fragment.verifiedCount = fragment.verifiedCount + 1;
            fragment.sendRefreshMessage();
            fragment.sendFinishedIfDone();
        }
    }

    /**
     * Posts message 1 to uiHandler, skipping it if the fragment is detached.
     */
    public static void sendStartMessage(EcuRefreshFragment fragment) {
        if (fragment.getActivity() == null) {
            return;
        }
        Message msg = fragment.uiHandler.obtainMessage(1, 0, 0);
        fragment.uiHandler.sendMessage(msg);
    }
}
