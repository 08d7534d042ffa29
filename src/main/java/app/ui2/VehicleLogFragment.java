/*
 * Shows a grid of vehicle icons built from the diagnostic log records whose device serial matches
 * the host activity's serial. Tapping or long-pressing an icon passes its soft name and
 * parentRenteBexId to DiagnosticLogs.openRecord. setupGrid creates a new PageGridView adapter and
 * picks columns and padding from device type, layout flags and windowPercent. loadVehicleList then
 * fills that adapter from an RxJava task that runs on the IO scheduler and delivers on the main
 * thread. Resume, configuration changes outside multi-window mode and multi-window changes run
 * both in that order, while a visibility hint only reloads. The running subscription is held in
 * loadDisposable so a newer load, onPause or onDestroyView can dispose it.
 */
package app.ui2;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import app.bean.CarIcon;
import app.device2.AreaUpdater;
import app.dialog.LoadingDialog;
import app.diag.DiagnosticLogs;
import app.diagnose.report.PageGridView;
import app.locale.LocaleUtils;
import app.rentebex.SoftDatabase;
import app.speech.SpeechManager;
import app.util2.CoreUtils;
import prefs.PreferenceStore;
import ui.transition.ObserverBase;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.onlineSupport.OnlineSupportActivity;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.widget.card.LcBorderLinearLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class VehicleLogFragment extends BaseFragment {
    /**
     * Replaced by every setupGrid call, so after a rebuild the grid stays empty until the next
     * load delivers its icons.
     */
    public PageGridView adapter;
    public GridView gridView;
    /**
     * Holds every record from DiagnosticLogs.loadRecords(0) in the last load that was not
     * disposed. It is written from the IO thread.
     */
    public Vector<DiagnosticLogs.DataLogRecord> records;
    public String serialNo;
    /**
     * Holds the records whose device serial equals serialNo, each with its checked flag cleared.
     */
    public Vector<DiagnosticLogs.DataLogRecord> matchedRecords;
    /**
     * Holds the icon list last delivered to onNext, set on the main thread. Its indices are the
     * adapter positions that speechGotoModel clicks.
     */
    public ArrayList carIcons;
    public SoftDatabase softDatabase;
    /**
     * Comes from getWindowPercent on resume or from onMultiWindowChange. setupGrid treats 33, 50,
     * 67 and 100 as separate cases.
     */
    public int windowPercent;
    /**
     * Non-null only while a load is running. onNext, onError and disposeLoad set it back to null.
     */
    private Disposable loadDisposable;

    public final void setupGrid() {
        adapter = new PageGridView(mContext);
        adapter.fragment = this;
        int columnsNum = 2;
        if (!AppUtils.isCompactLayout(mContext)) {
            adapter.displayNoPadding = true;
        }
        gridView = (GridView) mContentView.findViewById(R.id.gridview_vehicle_log);
        View defaultView = NetworkUtils.defaultView;
        // With the custom layout, windowPercent 67 or 100 gives 3 columns, 50 or 33 keeps the
        // default 2, and any other value gives 5. A wide screen forces 5 in every case.
        if (GDApplication.isCustomLayout) {
            if (windowPercent == 67 || windowPercent == 100) {
                columnsNum = 3;
            } else if (windowPercent != 50 && windowPercent != 33) {
                columnsNum = 5;
            }
            if (NetworkUtils.isWideScreen()) {
                columnsNum = 5;
            }
            adapter.computeItemLayout(columnsNum, null);
        } else {
            boolean isVehicleMode = AppUtils.isCarIconMode(mContext);
            if (!isVehicleMode) {
                // getDimension returns pixels as a float, so the column count is the truncated
                // value of the caricon_count dimension.
                columnsNum = (int) mContext.getResources().getDimension(R.dimen.caricon_count);
                // On pad devices the stored matco_icon_size (default 6) goes to setIconSize, and
                // the column count stays at the dimension value. Under throttle the same
                // preference becomes the column count instead.
                if (AppUtils.isPadDevice()) {
                    adapter.setIconSize(PreferenceStore.getInstance(mContext).getInt("matco_icon_size", 6));
                } else if (GDApplication.isPadvMode) {
                    adapter.computeItemLayout(columnsNum, null);
                } else if (GDApplication.isThrottle) {
                    columnsNum = PreferenceStore.getInstance(mContext).getInt("matco_icon_size", 6);
                } else if (AppUtils.isTabletMode(mContext) || GDApplication.isLargeScreen || GDApplication.isTabletLayout) {
                    columnsNum = 3;
                }
                adapter.computeItemLayout(columnsNum, null);
            } else {
                if (!AppUtils.isPadDevice()) {
                    // In pad mode the count follows the window share: 100 gives 6, 67 gives 4, 50
                    // gives 3, 33 keeps 2, and any other value gives 5.
                    if (AppUtils.isPadMode()) {
                        if (windowPercent == 100) {
                            columnsNum = 6;
                        } else if (windowPercent == 67) {
                            columnsNum = 4;
                        } else if (windowPercent == 50) {
                            columnsNum = 3;
                        } else if (windowPercent != 33) {
                            columnsNum = 5;
                        }
                    } else if (AppUtils.isPadMini() || AppUtils.isProMini()) {//pad mini default display 5 items
                        columnsNum = 5;
                    } else if (GDApplication.isThrottle) {
                        columnsNum = PreferenceStore.getInstance(mContext).getInt("matco_icon_size", 6);
                    } else if (GDApplication.isLargeScreen) {
                        columnsNum = 5;
                    } else if (!(AppUtils.isEuroDevice(mContext) || AppUtils.isUsaDevice(mContext))
                            && (LocaleUtils.getLanguage2().equalsIgnoreCase("zh") || AppUtils.isChinaDevice(mContext))
                            && !AppUtils.isSpecialRegion(mContext)
                    ) {
                        AppUtils.getAppPackage(mContext).equals("com.renvenix.x431.padvii");
                        // Reached when the device is neither a Euro nor a USA device, the language
                        // is zh or the device is a China device, and the region is not special.
                        // All other devices here get 6 columns.
                        columnsNum = 5;
                    } else {
                        columnsNum = 6;
                    }
                } else {
                    // Pad devices start from the stored matco_icon_size (default 6). With
                    // multi-window support, shares of 67, 50 and 33 replace it with 5, 4 and 3,
                    // and any other share keeps the stored value.
                    columnsNum = PreferenceStore.getInstance(mContext).getInt("matco_icon_size", 6);
                    if (AppUtils.isMultiWindowSupported(mContext)) {
                        switch (windowPercent) {
                            case 67:
                                columnsNum = 5;
                                break;
                            case 50:
                                columnsNum = 4;
                                break;
                            case 33:
                                columnsNum = 3;
                                break;
                            default:
                        }

                    }
                }
                adapter.computeItemLayout(columnsNum, null);
            }
        }

        // Applies only with the isMatco flag, without throttle and with a full window. Left and
        // right padding is 75 for 3 columns, 30 for 5 and 50 otherwise, while top and bottom use
        // dp_10. The isMaxlite and isMaxflex flags use the dp_10 pixel size on all four sides.
        if (GDApplication.isMatco
                && !GDApplication.isThrottle
                && windowPercent == 100) {
            int gridviewColumnSpace = (int) getResources().getDimension(com.chad.library.R.dimen.dp_10);
            int gridviewRowSpace = gridviewColumnSpace;
            int row_horizontal_space = 50;
            switch (columnsNum) {
                case 3:
                    row_horizontal_space = 75;
                    break;
                case 4:

                    break;
                case 5:
                    row_horizontal_space = 30;
                    break;
            }
            if (GDApplication.isMaxlite || GDApplication.isMaxflex) {
                row_horizontal_space = NetworkUtils.getDimenPx(mContext, com.chad.library.R.dimen.dp_10);
                gridviewColumnSpace = row_horizontal_space;
                gridviewRowSpace = row_horizontal_space;
            }
            gridView.setPadding(row_horizontal_space, gridviewColumnSpace, row_horizontal_space, gridviewRowSpace);
            if (NetworkUtils.isWideScreen()) {
                LcBorderLinearLayout logLayout = (LcBorderLinearLayout) mContentView.findViewById(R.id.ll_vehicle_log);
                logLayout.setStrokeWidth(0);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) logLayout.getLayoutParams();
                params.setMargins(0, 10, 0, 10);
            }
        }

        // Compact layouts drop all spacing and padding and take the background from the
        // mainLogosBackground theme attribute.
        if (AppUtils.isCompactLayout(mContext)) {
            gridView.setHorizontalSpacing(0);
            gridView.setVerticalSpacing(0);
            gridView.setPadding(0, 0, 0, 0);
            gridView.setBackgroundResource(AppUtils.getThemeResource(mContext, R.attr.mainLogosBackground));
        }

        gridView.setNumColumns(columnsNum);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A repeat tap within 2000 ms on this grid is still tracked for analytics but does
                // not open a record.
                if (AppUtils.isFastClick(2000L, gridView.getId())) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                CarIcon carIcon = (CarIcon) parent.getItemAtPosition(position);
                String versionName = carIcon.softName;
                String parentRenteBexId = carIcon.parentRenteBexId;
                DiagnosticLogs.openRecord(mContext, null, false, serialNo, versionName, parentRenteBexId);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // This opens the same record as a tap. Returning true reports the long press as
        // consumed.
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                CarIcon carIcon = (CarIcon) parent.getItemAtPosition(position);
                String versionName = carIcon.softName;
                String parentRenteBexId = carIcon.parentRenteBexId;
                DiagnosticLogs.openRecord(mContext, null, false, serialNo, versionName, parentRenteBexId);
                return true;
            }
        });
        // This setPadding runs last and replaces all padding set above. It uses 8 on each side, or
        // the gridview_padding dimension in pixels when windowPercent is 100.
        int padding = 8;
        if (windowPercent == 100) {
            padding = getResources().getDimensionPixelOffset(R.dimen.gridview_padding);
        }
        gridView.setPadding(padding, padding, padding, padding);
    }

    /**
     * Reads the serial from the host activity, then builds the icon list on the IO scheduler and
     * hands it to the adapter on the main thread. The loading dialog is dismissed in onNext or onError.
     */
    public final void loadVehicleList() {
        // With any other host activity, serialNo keeps its earlier value. If that value is null,
        // the load yields an empty list.
        FragmentActivity activity = getActivity();
        if (activity instanceof FeedbackActivity) {
            serialNo = ((FeedbackActivity) activity).serialNo;
        } else if (activity instanceof OnlineSupportActivity) {
            serialNo = ((OnlineSupportActivity) activity).serialNo;
        }
        LoadingDialog.showLoading(mContext);
        final ObservableOnSubscribe<List<CarIcon>> task = new ObservableOnSubscribe<List<CarIcon>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CarIcon>> subscriber) throws Exception {
                // records, matchedRecords and carIcons are built locally on each load and
                // published when the load delivers its result.
                final Vector<DiagnosticLogs.DataLogRecord> records = DiagnosticLogs.loadRecords(0);
                final Vector<DiagnosticLogs.DataLogRecord> matchedRecords = new Vector<DiagnosticLogs.DataLogRecord>();
                final ArrayList carIcons = new ArrayList();
                // An empty serial skips the matching loop and AreaUpdater.updateAll, so an empty
                // icon list is emitted.
                if (!TextUtils.isEmpty(serialNo)) {
                    for (int i = 0; i < records.size(); i++) {
                        if (serialNo.equals(records.get(i).getDeviceSN())) {
                            records.get(i).setChecked(false);
                            matchedRecords.add(records.get(i));
                            String softName = records.get(i).getVehicleSoftname();
                            // Uses softDatabase, which onActivityCreated sets before onResume can
                            // start a load.
                            CarIcon carIcon = softDatabase.findIcon(serialNo, softName);
                            // A known icon is initialised and takes parentRenteBexId from the
                            // record. Its icon name becomes icon_jacgroup when AppUtils.isJacGroup
                            // matches its soft name.
                            if (carIcon != null) {
                                carIcon.initIcon(mContext);
                                if (AppUtils.isJacGroup(mContext, carIcon.softName)) {
                                    carIcon.iconName = "icon_jacgroup";
                                }
                                carIcon.parentRenteBexId = records.get(i).getParentRenteBexId();
                            } else {
                                // With no database entry, a placeholder is built whose name fields
                                // all hold the record's soft name.
                                carIcon = new CarIcon();
                                carIcon.softName = softName;
                                carIcon.deviceSn = serialNo;
                                carIcon.displayName = softName;
                                carIcon.englishName = softName;
                                carIcon.shortName = softName;
                                carIcon.altName = softName;
                                carIcon.fullName = softName;
                                carIcon.parentRenteBexId = records.get(i).getParentRenteBexId();
                                carIcon.eobdEnabled = false;
                                // For EOBDEVI, eobdEnabled becomes true only if three checks pass:
                                // the stored version is non-empty, the file under the vehicle
                                // directory exists, and the stored path is non-empty.
                                if ("EOBDEVI".equalsIgnoreCase(softName)) {
                                    String vehicleDir = StorageUtils.getVehicleDir(mContext, serialNo);
                                    String path = StorageUtils.getFilePath(vehicleDir, "EOBDEVI");
                                    String version = SoftDatabase.getInstance(mContext).queryVersion(path, "EOBDEVI");
                                    if (!TextUtils.isEmpty(version) && new File(path).exists() &&
                                            !TextUtils.isEmpty(SoftDatabase.getInstance(mContext).queryPath(path, "EOBDEVI"))) {
                                        carIcon.eobdEnabled = true;
                                    }
                                }
                            }

                            // Several records of one vehicle yield a single icon when contains
                            // finds an equal icon already in the list.
                            if (!carIcons.contains(carIcon)) {
                                carIcons.add(carIcon);
                            }
                        }
                    }
                    if (GDApplication.debugMode) {
                        CarIcon carIcon = new CarIcon();
                        carIcon.softName = "BMW";
                        carIcon.deviceSn = serialNo;
                        carIcon.displayName = "BMW";
                        carIcon.englishName = "BMW";
                        carIcon.shortName = "BMW";
                        carIcon.altName = "BMW";
                        carIcon.fullName = "BMW";
                        carIcon.eobdEnabled = false;
                        carIcon.parentRenteBexId = "BMW";
                        if (!carIcons.contains(carIcon)) {
                            carIcons.add(carIcon);
                        }
                    }
                    AreaUpdater.updateAll(carIcons);
                }
                // The typeface is loaded only in landscape. Otherwise setItems gets whatever value
                // the global customTypeface already holds.
                if (NetworkUtils.isLandscape()) {
                    GDApplication.customTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/SOURCEHANSERIFSC-HEAVY.OTF");
                }
                // A disposed load leaves the fields unchanged, and the emitter then drops its
                // onNext. An exception thrown above reaches onError instead.
                if (!subscriber.isDisposed()) {
                    VehicleLogFragment.this.records = records;
                    VehicleLogFragment.this.matchedRecords = matchedRecords;
                }
                subscriber.onNext(carIcons);
            }
        };
        io.reactivex.Observable.create(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CarIcon>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Runs during subscribe, before the work reaches the IO thread. Each newer
                        // load therefore disposes the older one, and only the newest delivers.
                        if (loadDisposable != null) {
                            loadDisposable.dispose();
                        }
                        loadDisposable = d;
                    }

                    @Override
                    public void onNext(List<CarIcon> carIcons) {
                        VehicleLogFragment.this.carIcons = (ArrayList) carIcons;
                        adapter.setItems(carIcons, GDApplication.customTypeface);
                        loadDisposable = null;
                        LoadingDialog.dismissLoading(mContext);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the adapter keeps its items, which are empty after a fresh
                        // setupGrid.
                        loadDisposable = null;
                        LoadingDialog.dismissLoading(mContext);
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // softDatabase is set before setupGrid, and the first load starts from onResume.
        softDatabase = SoftDatabase.getInstance(mContext);
        setupGrid();
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                           Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diagnostic_log_vehicle_list, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // windowPercent is refreshed before setupGrid uses it to choose the column count.
        windowPercent = getWindowPercent();
        setupGrid();
        loadVehicleList();
    }

    @Override
    public void onPause() {
        disposeLoad();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        disposeLoad();
        super.onDestroyView();
    }

    private void disposeLoad() {
        // The dialog is closed only when a load was running, because disposing stops the onNext
        // and onError calls that would otherwise close it.
        if (loadDisposable != null) {
            loadDisposable.dispose();
            loadDisposable = null;
            LoadingDialog.dismissLoading(mContext);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visibility change reloads into the current adapter without rebuilding the grid, and
        // only once the content view exists.
        if (isVisibleToUser && null != mContentView) {
            loadVehicleList();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On API 24 and above with multi-window support, the grid is not rebuilt here while the
        // activity or its parent is in multi-window mode.
        if (AppUtils.isMultiWindowSupported(mContext) && Build.VERSION.SDK_INT >= 24 &&
                (getActivity().isInMultiWindowMode() ||
                        (getActivity() != null
                                && getActivity().getParent() != null
                                && getActivity().getParent().isInMultiWindowMode()))) {
            return;
        }
        setupGrid();
        loadVehicleList();
    }

    @Override
    public final void onMultiWindowChange(int windowPercent, int count) {
        this.windowPercent = windowPercent;
        setupGrid();
        loadVehicleList();
    }

    @Override
    public final String speechGotoModel(String speech) {
        String specialWords = SpeechManager.getInstance().getSoftType();
        CoreUtils.logInfo("speechlog", "诊断反馈界面--speechGotoModel:" + speech + " specialWords:" + specialWords);

        // Matching is case-insensitive against the speech name or the local name. When
        // SpeechManager's soft type is non-empty, the soft name must also contain it in upper
        // case, so a soft type of pro needs PRO.
        if (carIcons != null && carIcons.size() > 0) {
            for (int i = 0; i < carIcons.size(); i++) {
                CarIcon carIcon = (CarIcon) carIcons.get(i);
                if (carIcon.getSpeechName().equalsIgnoreCase(speech) || carIcon.getLocalName(mContext).equalsIgnoreCase(speech)) {
                    if (!TextUtils.isEmpty(specialWords)) {
                        if (carIcon.softName.contains(specialWords.toUpperCase())) {
                            // performItemClick goes through the click listener, so the 2000 ms
                            // repeat guard also applies to spoken selections.
                            gridView.performItemClick(gridView, i, i);
                            return "";
                        }
                    } else {
                        CoreUtils.logInfo("speechlog", "诊断反馈界面---车型识别成功:" + carIcon.softName);
                        gridView.performItemClick(gridView, i, i);
                        return "";
                    }
                }
            }
        }
        // Returns a single space when no icon matched; a match returns an empty string after
        // clicking.
        return " ";
    }
}
