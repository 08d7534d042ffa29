/*
 * Shows a grid of the vehicle diagnostic software recorded in the diagnostic logs for one device,
 * and starts a diagnosis when an entry is tapped or named by speech. loadMenu takes the device
 * serial from the host activity. On a computation thread it keeps one log record per software name
 * for that serial and sorts them with VehicleSoftnameComparator. It then resolves each record to a
 * menu entry from cached menu texts, the global cache ini or menu JSON folders, falling back to an
 * entry built from the record itself. The resulting list is stored in menuItems and, on the main
 * thread, given to the adapter set up in onActivityCreated, with a column count fitted to the
 * screen width and window share. Loads are started on resume, on becoming visible, on
 * configuration changes and on multi-window changes, and their subscriptions are cleared on
 * destroy.
 */
package app.ui2;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.onlineSupport.OnlineSupportActivity;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.renvenix.x431pro.adapter.PublicCarMenuAdapter;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.VelreVoHelper;
import com.renvenix.x431pro.utils.JsonFileFilter;
import com.renvenix.x431pro.utils.JsonFileFilter2;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;

import app.device2.AppConfig;
import app.device2.AreaUpdater;
import app.device2.DeviceModelUtils;
import app.diag.DiagnosticLogs;
import app.dialog.LoadingDialog;
import app.ini.IniReader;
import prefs.PreferenceStore;
import app.speech.SpeechManager;
import app.util2.CoreUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

public class VehicleMenuFragment extends BaseFragment {
    public static final int DEFAULT_POSITION = 0;
    public PublicCarMenuAdapter adapter;
    public String deviceSerial;
    /**
     * The entries the grid shows, replaced by each load. The click listener and speechGotoModel
     * index into this list, so it must match the data last given to the adapter.
     */
    public ArrayList menuItems;
    public RecyclerView recyclerView;
    /**
     * Log records for the current device, one per software name and in sorted order. This field is
     * assigned on the computation thread.
     */
    public ArrayList vehicleSoftList;
    /**
     * Holds each load's subscription so that onDestroy can dispose all of them and no result
     * reaches a destroyed view.
     */
    private final io.reactivex.disposables.CompositeDisposable loadDisposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Each call shows the loading dialog and starts an independent load. Earlier subscriptions
     * stay active, so overlapping loads each deliver their own result to onNext.
     */
    public final void loadMenu() {
        FragmentActivity activity = getActivity();
        // Only these two host activities supply a serial. Under any other host, deviceSerial keeps
        // whatever value it already had.
        if (activity instanceof FeedbackActivity) {
            this.deviceSerial = ((FeedbackActivity) activity).serialNo;
        } else if (activity instanceof OnlineSupportActivity) {
            this.deviceSerial = ((OnlineSupportActivity) activity).serialNo;
        }
        LoadingDialog.showLoading(this.mContext);
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean>>() {

            @Override
            public final void subscribe(io.reactivex.ObservableEmitter<List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean>> observableEmitter) throws Exception {
                Vector<DiagnosticLogs.DataLogRecord> records = DiagnosticLogs.getRecords(0);
                ArrayList softNameList = new ArrayList();
                if (!records.isEmpty()) {
                    for (DiagnosticLogs.DataLogRecord dataLogRecord : records) {
                        // Only records for the current serial are kept. The serial is the receiver
                        // of equals, so it has to be set before the load runs.
                        if (VehicleMenuFragment.this.deviceSerial.equals(dataLogRecord.getDeviceSN())) {
                            boolean isNewSoft = true;
                            if (!softNameList.isEmpty()) {
                                int index = 0;
                                while (true) {
                                    if (index >= softNameList.size()) {
                                        break;
                                    } else if (dataLogRecord.getVehicleSoftname().equalsIgnoreCase(((DiagnosticLogs.DataLogRecord) softNameList.get(index)).getVehicleSoftname())) {
                                        isNewSoft = false;
                                        break;
                                    } else {
                                        index++;
                                    }
                                }
                            }
                            if (isNewSoft) {
                                softNameList.add(dataLogRecord);
                            }
                        }
                    }
                }
                // The comparator only moves soft type 2 ahead of the rest. Collections.sort is
                // stable, so records keep their log order within each group.
                Collections.sort(softNameList, new VehicleSoftnameComparator());
                VehicleMenuFragment.this.vehicleSoftList = softNameList;
                ArrayList menuList = new ArrayList();
                ArrayList softList = softNameList;
                if (softList != null && !softList.isEmpty()) {
                    Iterator recordIterator = softList.iterator();
                    while (recordIterator.hasNext()) {
                        DiagnosticLogs.DataLogRecord record = (DiagnosticLogs.DataLogRecord) recordIterator.next();
                        String deviceSN = record.getDeviceSN();
                        String vehicleSoftname = record.getVehicleSoftname();
                        String parentRenteBexId = record.getParentRenteBexId();
                        QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean velreVoListBean = null;
                        // Search the cached menus first, then the global cache ini, then the menu folders
                        try {
                            // First source: menu texts already held in VelreVoHelper.logList. The
                            // first text that yields an entry for this serial and software name
                            // wins.
                            if (VelreVoHelper.logList != null && !VelreVoHelper.logList.isEmpty()) {
                                Iterator<String> logIterator = VelreVoHelper.logList.iterator();
                                while (logIterator.hasNext()) {
                                    velreVoListBean = VelreVoHelper.findVelreVoItem(logIterator.next(), deviceSN, vehicleSoftname);
                                    if (velreVoListBean != null) {
                                        break;
                                    }
                                }
                            }
                            if (velreVoListBean == null) {
                                String modelName = DeviceModelUtils.getModelName();
                                // Second source: the GLOBALCACHE_INFO section of the cache config
                                // ini. Any key containing model name + "PUBLICMENU" + serial,
                                // compared in lower case, is used. For example, model "M1" and
                                // serial "98" match keys containing "m1publicmenu98".
                                IniReader.Section section = StorageUtils.loadIni(StorageUtils.getCacheConfigPath()).getSection("GLOBALCACHE_INFO");
                                if (section != null && section.values != null && !section.values.isEmpty()) {
                                    String keyPart = (modelName + "PUBLICMENU" + deviceSN).toLowerCase();
                                    for (String key : section.values.keySet()) {
                                        if (key.toLowerCase().contains(keyPart)) {
                                            String content = section.get(key).toString();
                                            if (!StringUtils.isEmpty(content)) {
                                                // Each non-empty text is passed to
                                                // VelreVoHelper.addLog before it is searched,
                                                // whether or not it yields an entry.
                                                VelreVoHelper.addLog(content);
                                                velreVoListBean = VelreVoHelper.findVelreVoItem(content, deviceSN, vehicleSoftname);
                                                if (velreVoListBean != null) {
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                if (velreVoListBean == null) {
                                    // Third source: JSON files accepted by JsonFileFilter in the
                                    // model's folder under AppConfig.modelMenuDir. Each file is
                                    // read for this serial through AreaUpdater.readMenuJson, and
                                    // the search stops at the first file that yields an entry.
                                    File file = new File(AppConfig.modelMenuDir + modelName + "/");
                                    if (file.isDirectory() && file.exists()) {
                                        String[] fileNames = file.list(new JsonFileFilter());
                                        if (fileNames != null && fileNames.length > 0) {
                                            for (int i = 0; i < fileNames.length; i++) {
                                                String content = AreaUpdater.readMenuJson(file.getPath(), fileNames[i], deviceSN, GDApplication.appContext);
                                                if (!StringUtils.isEmpty(content)) {
                                                    VelreVoHelper.addLog(content);
                                                    velreVoListBean = VelreVoHelper.findVelreVoItem(content, deviceSN, vehicleSoftname);
                                                    if (velreVoListBean != null) {
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                if (velreVoListBean == null) {
                                    // Fourth source: the shared folder at AppConfig.publicMenuDir,
                                    // filtered by JsonFileFilter2 and searched the same way.
                                    File file2 = new File(AppConfig.publicMenuDir);
                                    if (file2.isDirectory() && file2.exists()) {
                                        String[] fileNames2 = file2.list(new JsonFileFilter2());
                                        if (fileNames2 != null && fileNames2.length > 0) {
                                            for (int i = 0; i < fileNames2.length; i++) {
                                                String content = AreaUpdater.readMenuJson(file2.getPath(), fileNames2[i], deviceSN, GDApplication.appContext);
                                                if (!StringUtils.isEmpty(content)) {
                                                    VelreVoHelper.addLog(content);
                                                    velreVoListBean = VelreVoHelper.findVelreVoItem(content, deviceSN, vehicleSoftname);
                                                    if (velreVoListBean != null) {
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // An exception anywhere in the lookup is only logged. It abandons the
                            // remaining sources for this record, which then falls through to the
                            // built entry below.
                            e.printStackTrace();
                        }
                        // No menu found: build an entry from the log record itself
                        if (velreVoListBean == null) {
                            velreVoListBean = new QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean();
                            velreVoListBean.setRenteBexId(vehicleSoftname);
                            if (StringUtils.isEmpty(parentRenteBexId)) {
                                parentRenteBexId = vehicleSoftname;
                            }
                            velreVoListBean.setParentPackageId(parentRenteBexId);
                            velreVoListBean.setSoftName(vehicleSoftname);
                            velreVoListBean.setSerialNum(deviceSN);
                        }
                        // Different software names can resolve to the same menu entry. Entries are
                        // therefore deduplicated by id, ignoring case, and the first one is kept.
                        boolean isNewItem = true;
                        if (!menuList.isEmpty()) {
                            int index = 0;
                            while (true) {
                                if (index >= menuList.size()) {
                                    break;
                                } else if (velreVoListBean.getRenteBexId().equalsIgnoreCase(((QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean) menuList.get(index)).getRenteBexId())) {
                                    isNewItem = false;
                                    break;
                                } else {
                                    index++;
                                }
                            }
                        }
                        if (isNewItem) {
                            menuList.add(velreVoListBean);
                        }
                    }
                }
                // The list is written here on the computation thread and read by onNext on the
                // main thread.
                VehicleMenuFragment.this.menuItems = menuList;
                // Only this single value is emitted and onComplete is never signalled, so the
                // onComplete below does not run for this stream.
                observableEmitter.onNext(VehicleMenuFragment.this.menuItems);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer() {

            @Override
            public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                VehicleMenuFragment.this.loadDisposables.add(disposable);
            }

            @Override
            public final void onNext(Object obj) {
                // The loading dialog is closed on both the success and the error path, so the
                // dialog opened in loadMenu is always dismissed.
                LoadingDialog.dismissLoading(VehicleMenuFragment.this.mContext);
                VehicleMenuFragment fragment = VehicleMenuFragment.this;
                Context context = fragment.mContext;
                // The default is 5 columns when the display is under 1920 px wide and 6 otherwise.
                // For example, a 1280 px display gives 5. A saved column preference overrides this
                // default.
                int defaultColumns = ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getWidth() < 1920 ? 5 : 6;
                int columns = PreferenceStore.getInstance(fragment.mContext).getInt("matco_icon_size", defaultColumns);
                // Fewer columns when the window only takes part of the screen
                if (fragment.getWindowPercent() == 67) {
                    columns = 4;
                } else if (fragment.getWindowPercent() == 50) {
                    columns = 3;
                } else if (fragment.getWindowPercent() == 33) {
                    columns = 2;
                }
                // A new layout manager is set on every load so that a changed column count always
                // takes effect.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, columns);
                VehicleMenuFragment.this.recyclerView.setLayoutManager(gridLayoutManager);
                VehicleMenuFragment vehicleMenuFragment = VehicleMenuFragment.this;
                // The adapter reads menuItems from the fragment, not the emitted object.
                vehicleMenuFragment.adapter.setNewData(vehicleMenuFragment.menuItems);
            }

            @Override
            public final void onError(Throwable th) {
                // On error the grid keeps the data it already had.
                th.printStackTrace();
                LoadingDialog.dismissLoading(VehicleMenuFragment.this.mContext);
            }

            @Override
            public final void onComplete() {
            }
        });
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.recyclerView = (RecyclerView) this.mContentView.findViewById(R.id.recycle_view_vehicle_log);
        this.adapter = new PublicCarMenuAdapter(this.menuItems, this.mContext, false);
        this.adapter.carLogoMode = true;
        this.recyclerView.setAdapter(this.adapter);
        // Taps go to VehicleMenuItemClickListener, which looks up menuItems by adapter position.
        this.adapter.setOnItemClickListener(new VehicleMenuItemClickListener(this));
    }

    @Override
    public final String speechGotoModel(String str) {
        String softType = SpeechManager.getInstance().getSoftType();
        CoreUtils.logInfo("lihua", android.os.JsonHelper.concatFour("诊断反馈界面--speechGotoModel:", str, " specialWords:", softType));
        ArrayList menuList = this.menuItems;
        if (menuList != null && menuList.size() > 0) {
            for (int index = 0; index < this.menuItems.size(); index++) {
                QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean velreVoListBean = (QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean) this.menuItems.get(index);
                if (velreVoListBean.getSoftName().equalsIgnoreCase(str)) {
                    if (TextUtils.isEmpty(softType)) {
                        CoreUtils.logInfo("lihua", android.os.StringBuilderHelper.newBuilder("诊断反馈界面---车型识别成功:").append(velreVoListBean.getSoftName()).toString());
                    } else {
                        if (!velreVoListBean.getRenteBexId().contains(softType.toUpperCase())) {
                            // A name match whose id lacks the soft type is skipped, and the scan
                            // continues with later entries.
                            continue;
                        }
                        CoreUtils.logInfo("lihua", android.os.StringBuilderHelper.newBuilder("诊断反馈界面---车型识别成功:").append(velreVoListBean.getSoftName()).append(" specialWords:").append(softType).toString());
                    }
                    DiagnosticLogs.launchDiagnosis(this.mContext, null, false, this.deviceSerial, velreVoListBean.getRenteBexId(), velreVoListBean.getParentPackageId());
                    return "";
                }
            }
        }
        return " ";
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (AppUtils.isMultiWindowSupported(this.mContext)) {
            // On API 24 and later, if multi-window is supported and the activity or its parent is
            // in multi-window mode, this method does not reload. onMultiWindowChange reloads with
            // the new window share instead.
            if (Build.VERSION.SDK_INT >= 24 && getActivity() != null && (getActivity().isInMultiWindowMode() || (getActivity().getParent() != null && getActivity().getParent().isInMultiWindowMode()))) {
                return;
            }
        }
        loadMenu();
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_diagnostic_log_vehicle_list_online, viewGroup, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Disposing pending loads stops onNext from touching the destroyed view. The shared
        // logList of menu texts is emptied as well.
        this.loadDisposables.clear();
        if (VelreVoHelper.logList != null) {
            VelreVoHelper.logList.clear();
        }
    }

    @Override
    public final void onMultiWindowChange(int windowPercent, int windowType) {
        // The new share is stored in the inherited windowPercent field before reloading, so the
        // column count is recomputed for the new share.
        this.windowPercent = windowPercent;
        loadMenu();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.windowPercent = getWindowPercent();
        // The menu is reloaded on every resume, so log records added while the fragment was away
        // are picked up.
        loadMenu();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A load starts only once the content view exists, so becoming visible before the view is
        // built does not start one.
        if (isVisibleToUser && this.mContentView != null) {
            loadMenu();
        }
    }
}
