/*
 * Collects battery readings and diagnostic data streams during a battery test and turns them into
 * saved reports. The constructor fills a BatteryTestRecord with VIN, start time, plate and device
 * serial. In battery-report mode it also resets the report utility's record, registers that
 * utility's receiver and starts a CSV writer. For each sample, fillBatteryInfo routes info beans
 * by type code into a BatteryData or the test record, updateDisplay shows them on screen, and
 * recordBattery stores the finished sample. Once enough samples pile up, saveReport writes a batch
 * off the main thread.
 */
package app.battery;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatteryInfoBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionDataBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppPaths;
import com.renvenix.x431pro.utils.CatlBmsCsvWriter;
import com.renvenix.x431pro.utils.LaunchLogger;
import com.renvenix.x431pro.utils.SaveCsvSource;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.ChargeSocView;

import app.diag.DiagnoseFlowManager;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import prefs.PreferenceStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public final class BatteryRecorder {

    public Context context;
    /**
     * SOC percentage reported while sdkReady is false. fillBatteryInfo raises it by one per SOC
     * reading while pending is set and stops at 100, and updateDisplay shows the same number.
     */
    public int lastSoc = 1;
    public BatteryTestRecord batteryRecord;
    /**
     * Set once the start-charge dialog has been shown, so recordBattery raises that dialog only
     * once per recorder.
     */
    public boolean socNotified;
    /**
     * Maps an info type code to the TextView that updateDisplay writes into. Codes with no entry
     * are not shown.
     */
    public HashMap valueViews;
    /**
     * Used in two ways. Outside report mode, recordBattery keeps the newest samples here.
     * saveReport adds an entry for each non-final save and removes one from the head when that
     * save reports back.
     */
    public LinkedList pendingData;
    public ChargeSocView socView;

    /**
     * Static, so each new recorder overwrites it for all instances: 3 normally, 1 in the lite
     * edition. It caps pendingData and the other-data-stream history.
     */
    public static int historyLimit = 3;

    public BatteryRecorder(Context context) {
        this.context = context;
        this.batteryRecord = new BatteryTestRecord();
        this.pendingData = new LinkedList<>();
        historyLimit = !GDApplication.isLiteEdition ? 3 : 1;
        if (DiagnoseFlowManager.getInstance().isBatteryReportMode) {
            com.renvenix.x431pro.utils.CatlBmsReportUtils.getInstance(context).batteryRecord.resetData();
            com.renvenix.x431pro.utils.CatlBmsReportUtils.getInstance(context).batteryRecord.setStartRecordTime(System.currentTimeMillis());
            com.renvenix.x431pro.utils.CatlBmsReportUtils reportUtils = com.renvenix.x431pro.utils.CatlBmsReportUtils.getInstance(context);
            IntentFilter filter = new IntentFilter();
            filter.addAction("catl_report_progress");
            filter.addAction("com.renvenix.report.action_result");
            // The receiver listens for the two actions above on the application context. It is
            // registered as not exported, so other apps' broadcasts do not reach it.
            ContextCompat.registerReceiver(com.renvenix.x431pro.utils.CatlBmsReportUtils.appContext, reportUtils.progressReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            // Both flags start false for a new session. busy later gates batch saving in
            // recordBattery, and pending drives the SOC and current handling in fillBatteryInfo
            // and updateDisplay.
            reportUtils.busy = false;
            reportUtils.pending = false;
            String reportPath = reportUtils.getTempCsvPath();
            File reportDir = new File(com.renvenix.x431pro.utils.CatlBmsReportUtils.getCatlDirPath());
            // The CSV writer starts only when the report directory exists or can be created.
            // Otherwise a warning is logged and no writer runs.
            if (!reportDir.exists() && !reportDir.mkdirs()) {
                LaunchLogger.logWarning("HZS_CatlBmsReportUtils", "dir create failed");
            } else {
                new CatlBmsCsvWriter(reportUtils, new File(reportPath)).start();
            }
            this.batteryRecord.setVin(com.renvenix.x431pro.utils.CatlBmsReportUtils.getInstance(context).batteryRecord.getVin());
        } else {
            this.batteryRecord.setVin(DiagnoseFlowManager.getInstance().getCurrentReport().getVin());
            DiagnoseConstants.LICENSEPLATE = DiagnoseFlowManager.getInstance().licensePlate;
        }
        this.batteryRecord.setVin(DiagnoseFlowManager.getInstance().getCurrentReport().getVin());
        this.batteryRecord.setStartRecordTime(String.valueOf(System.currentTimeMillis()));
        this.batteryRecord.setLicensePlate(DiagnoseFlowManager.getInstance().licensePlate);
        this.batteryRecord.setDeviceId(PreferenceStore.getInstance(context).getString("serialNo"));
    }

    /**
     * Copies one decoded info bean into the current sample or into the test-wide record, chosen by
     * the bean's integer data type. An empty value becomes "NA" before dispatch. Codes without a
     * case are ignored, and a null batteryData makes the call do nothing. Several codes also copy
     * the result into the report utility's record so that both records agree.
     */
    public final void fillBatteryInfo(BatteryData batteryData, FunctionBatteryInfoBean functionBatteryInfoBean) {
        String value;
        if (batteryData != null) {
            int batteryType;
            final int intDataType = functionBatteryInfoBean.getIntDataType();
            if (TextUtils.isEmpty(functionBatteryInfoBean.getValue())) {
                value = "NA";
            } else {
                value = functionBatteryInfoBean.getValue();
            }
            switch (intDataType) {
                case 2:
                    batteryData.setTotalVoltage(value);
                    break;
                case 3:
                    if (com.renvenix.x431pro.utils.CatlBmsReportUtils.getInstance(this.context).sdkReady) {
                        batteryData.setSoc(value);
                        break;
                    } else {
                        // Without the SDK, SOC comes from lastSoc. Starting at 1, each pending
                        // call reports the current value and then adds one, so a run reports 1, 2,
                        // ..., 100 and then stays at 100.
                        batteryData.setSoc(String.valueOf(lastSoc));
                        if ((lastSoc < 100.0) && com.renvenix.x431pro.utils.CatlBmsReportUtils.getInstance(this.context).pending) {
                            lastSoc++;
                        }
                        break;
                    }
                case 4:
                    this.batteryRecord.setBatteryCapacity(value);
                    break;
                case 5:
                    // While a report is pending, the current is forced negative: "12.5" becomes
                    // "-12.5", while "0", "NA" and "-3" are left as they are.
                    if (com.renvenix.x431pro.utils.CatlBmsReportUtils.getInstance(this.context).pending && !("0".equalsIgnoreCase(value)) && !("NA".equalsIgnoreCase(value)) && !value.startsWith("-")) {
                        value = android.os.StringConcatHelper.concat("-", value);
                    }
                    batteryData.setCurrent(value);
                    break;
                case 6:
                    batteryData.setSoh(value);
                    break;
                case 7:
                    batteryData.setSoe(value);
                    break;
                case 9:
                    batteryData.setMaxVoltage(value);
                    break;
                case 16:
                    batteryData.setMinVoltage(value);
                    break;
                case 18:
                    // A non-numeric or "NA" count falls back to 0, so the cell count is set either
                    // way. The report record then receives the same number.
                    if ((!"NA".equalsIgnoreCase(value)) && StringUtils.isNumeric(value)) {
                        this.batteryRecord.setVoltNum(Integer.parseInt(value));
                    } else {
                        this.batteryRecord.setVoltNum(0);
                    }
                    com.renvenix.x431pro.utils.CatlBmsReportUtils.getInstance(this.context).batteryRecord.setCellNum(this.batteryRecord.getVoltNum());
                    break;
                case 20:
                    this.batteryRecord.setNominalCapacity(value);
                    // The report record gets the bean's raw value, without the "NA" substitution
                    // made for the test record.
                    com.renvenix.x431pro.utils.CatlBmsReportUtils.getInstance(this.context).batteryRecord.setAh(functionBatteryInfoBean.getValue());
                    break;
                case 21:
                    // The type text is matched, ignoring case, against localized strings for
                    // lithium, ternary and NiMH, giving 0, 1 or 2. Anything else gives -1.
                    if (this.context.getString(R.string.v_lithium).equalsIgnoreCase(value)) {
                        batteryType = 0;
                    } else if (this.context.getString(R.string.v_ternary).equalsIgnoreCase(value)) {
                        batteryType = 1;
                    } else if (this.context.getString(R.string.v_nimh).equalsIgnoreCase(value)) {
                        batteryType = 2;
                    } else {
                        batteryType = -1;
                    }
                    this.batteryRecord.setBatteryType("" + batteryType);
                    com.renvenix.x431pro.utils.CatlBmsReportUtils.getInstance(this.context).batteryRecord.setBmsType(batteryType);
                    break;
                case 24:
                    this.batteryRecord.setBmsCode(value);
                    break;
                case 19:
                    this.batteryRecord.setNominalVoltage(value);
                    break;
                case 22:
                    // Passes the resistance already stored in this sample to getLeastValue and
                    // keeps what it returns, so the result depends on earlier calls for the same
                    // sample.
                    batteryData.setResistance(functionBatteryInfoBean.getLeastValue(batteryData.getResistance()));
                    break;
                case 4096:
                    batteryData.setMaxTemperature(value);
                    break;
                case 4097:
                    batteryData.setMaxTemperatureIndex(value);
                    break;
                case 4098:
                    batteryData.setMinTemperature(value);
                    break;
                case 4099:
                    batteryData.setMinTemperatureIndex(value);
                    break;
                case 4100:
                    batteryData.setMaxCellVoltage(value);
                    break;
                case 4101:
                    batteryData.setMaxCellVoltageIndex(value);
                    break;
                case 4102:
                    batteryData.setMinCellVoltage(value);
                    break;
                case 4103:
                    batteryData.setMinCellVoltageIndex(value);
                    break;
                case 8192:
                    // Each call appends a reading instead of setting a field, so a cell sent twice
                    // is stored twice. Values failing isValid are stored as "NA", so the entry is
                    // still added.
                    VoltageReading voltageReading = new VoltageReading();
                    if (!StringUtils.isValid(value)) {
                        voltageReading.setVoltage("NA");
                    } else {
                        voltageReading.setVoltage(value);
                    }
                    voltageReading.setIndex(functionBatteryInfoBean.getCustom_index_str());
                    batteryData.getVoltageData().add(voltageReading);
                    break;
                case 8195:
                    TemperatureReading temperatureReading = new TemperatureReading();
                    if (!StringUtils.isValid(value)) {
                        temperatureReading.setTemperature("NA");
                    } else {
                        temperatureReading.setTemperature(value);
                    }
                    temperatureReading.setIndex(functionBatteryInfoBean.getCustom_index_str());
                    batteryData.getTemperatureData().add(temperatureReading);
                    break;
                case 65534:
                    // Uses the same fallback as the cell count: an unparsable or "NA" sensor count
                    // becomes 0 before it is copied to the report record.
                    if ((!"NA".equalsIgnoreCase(value)) && StringUtils.isNumeric(value)) {
                        this.batteryRecord.setTempNum(Integer.parseInt(value));
                    } else {
                        this.batteryRecord.setTempNum(0);
                    }
                    com.renvenix.x431pro.utils.CatlBmsReportUtils.getInstance(this.context).batteryRecord.setTempNum(this.batteryRecord.getTempNum());

                    break;
            }
        }
    }

    /**
     * Keeps data-stream snapshots unless the record is missing or the lite edition is running.
     * With isDataStreamOthEnabled the lists form a sliding window: at a limit of 3, the fourth
     * list evicts the first. Otherwise, with frame streams on, lists are keyed by bean name, and a
     * later list with the same name replaces the earlier one. The end time is refreshed even when
     * neither flag is set.
     */
    public final void recordDataStream(List<DataItem> arrayList, FunctionDataBean functionDataBean) {
        if ((this.batteryRecord != null) && (!GDApplication.isLiteEdition)) {
            if (GDApplication.isDataStreamOthEnabled) {
                if (this.batteryRecord.getDataStreamOth().size() >= historyLimit) {
                    this.batteryRecord.getDataStreamOth().remove(0);
                }
                this.batteryRecord.getDataStreamOth().add(arrayList);
            } else if (GDApplication.isFrameStreamEnabled && (functionDataBean != null)) {
                this.batteryRecord.getDataStreamFrame().put(functionDataBean.getName(), arrayList);
            }
            this.batteryRecord.setEndRecordTime(String.valueOf(System.currentTimeMillis()));
        }
    }

    /**
     * Writes a batch through SaveCsvSource on the computation scheduler and handles the outcome on
     * the main thread. A final save shows a loading dialog, targets the temp folder under the root
     * directory and captures the end time for the result dialog. A non-final save only queues an
     * entry in pendingData.
     */
    public final void saveReport(List<BatteryData> batteryList, boolean isFinal) {
        String name = null;
        this.batteryRecord.setEndRecordTime(String.valueOf(System.currentTimeMillis()));
        String endTime = null;
        if (isFinal) {
            LoadingDialog.showLoadingRes(this.context, R.string.catl_bms_saving_data);
            name = AppPaths.joinPath(AppPaths.getRootDir(), "temp");
            endTime = String.valueOf(this.batteryRecord.getEndRecordTime());
        } else {
            this.pendingData.add(1);
        }
        SaveCsvSource saveSource = new SaveCsvSource(com.renvenix.x431pro.utils.CatlBmsReportUtils.getInstance(this.context), batteryList, isFinal);
        final String reportDir = name;
        final String recordEndTime = endTime;
        new io.reactivex.internal.operators.observable.ObservableCreate<>(saveSource).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer() {
            @Override
            public final void onComplete() {
            }

            @Override
            public final void onError(Throwable th) {
                // Errors follow the same path as a false result: the failure dialog for a final
                // save, or removal of the queued entry for a non-final one.
                onNext(Boolean.FALSE);
            }

            @Override
            public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            }

            @Override
            public final void onNext(Object result) {
                Boolean saved = (Boolean) result;
                // On success, a final save opens the save-report dialog with the device serial,
                // the target folder and the end time. On failure it shows a tips dialog with a
                // single confirm button.
                if (isFinal) {
                    LoadingDialog.dismissLoading(BatteryRecorder.this.context);
                    if (saved) {
                        com.renvenix.x431pro.utils.CatlBmsReportUtils.getInstance(BatteryRecorder.this.context).showSaveReportDialog(BatteryRecorder.this.context, PreferenceStore.getInstance(BatteryRecorder.this.context).getString("serialNo"), reportDir, recordEndTime);
                        return;
                    }
                    BaseDialog messageDialog = new MessageDialog(BatteryRecorder.this.context, BatteryRecorder.this.context.getString(R.string.common_title_tips), BatteryRecorder.this.context.getString(R.string.catl_bms_saving_data_failed), true);
                    messageDialog.setPositiveButton(com.renvenix.location.R.string.confirm, true, null);
                    messageDialog.show();
                    return;
                }
                // A non-final save shows nothing and only removes one entry from the head of
                // pendingData, whatever the outcome.
                BatteryRecorder.this.pendingData.remove();
            }
        });
    }

    /**
     * Outside report mode, a sample is kept only when frame streams are on; it goes into
     * pendingData, which is capped at historyLimit by dropping the oldest entry first. In report
     * mode every sample joins the record's battery list. The eleventh sample, when the size first
     * exceeds 10, triggers the start-charge dialog once with that sample's SOC.
     */
    public final void recordBattery(BatteryData batteryData) {
        if (!DiagnoseFlowManager.getInstance().isBatteryReportMode) {
            if (GDApplication.isFrameStreamEnabled) {
                this.batteryRecord.setEndRecordTime(String.valueOf(System.currentTimeMillis()));
                if (this.pendingData.size() >= historyLimit) {
                    this.pendingData.remove();
                }
                this.pendingData.add(batteryData);
            }
            return;
        }
        this.batteryRecord.getBattery().add(batteryData);
        if ((!this.socNotified) && (this.batteryRecord.getBattery().size() > 10)) {
            this.socNotified = true;
            com.renvenix.x431pro.utils.CatlBmsReportUtils.getInstance(this.context).showStartChargeDialog(batteryData.getSoc());
        }
        // When the report utility is busy and more than 20 samples are held, the list is copied,
        // cleared and handed to a non-final save. The copy matters because the save runs on
        // another thread while new samples keep arriving.
        if (com.renvenix.x431pro.utils.CatlBmsReportUtils.getInstance(this.context).busy && (this.batteryRecord.getBattery().size() > 20)) {
            ArrayList arrayList = new ArrayList(this.batteryRecord.getBattery());
            this.batteryRecord.getBattery().clear();
            saveReport(arrayList, false);
        }
    }

    /**
     * Shows one info bean on screen, and only in report mode. The SOC type drives the charge
     * gauge. Other types write "value unit" into the TextView registered for their code, using the
     * alternate unit when useAltUnit is set.
     */
    public final void updateDisplay(FunctionBatteryInfoBean functionBatteryInfoBean, boolean useAltUnit) {
        if (!DiagnoseFlowManager.getInstance().isBatteryReportMode) {
            return;
        }
        if (functionBatteryInfoBean.getIntDataType() == 3) {
            try {
                // Below 100, the gauge follows the SOC: the animator starts when a report is
                // pending and no animation is running, and later values only update socValue and
                // redraw while idle. At 100 or above, a running animation is ended and the view is
                // redrawn.
                if (!(this.socView.getSoc() >= 100.0F)) {
                    if (com.renvenix.x431pro.utils.CatlBmsReportUtils.getInstance(this.context).pending && !this.socView.animating) {
                        if (com.renvenix.x431pro.utils.CatlBmsReportUtils.getInstance(this.context).sdkReady) {
                            // A non-numeric value such as "NA" makes parseFloat throw
                            // NumberFormatException. The catch below logs it and skips the update.
                            this.socView.socValue = Float.parseFloat(functionBatteryInfoBean.getValue());
                            this.socView.animator.start();
                            this.socView.animating = true;
                        } else {
                            this.socView.socValue = this.lastSoc;
                            this.socView.animator.start();
                            this.socView.animating = true;
                        }
                    }
                    if (com.renvenix.x431pro.utils.CatlBmsReportUtils.getInstance(this.context).sdkReady) {
                        this.socView.socValue = Float.parseFloat(functionBatteryInfoBean.getValue());
                        if (!this.socView.animating) {
                            this.socView.postInvalidate();
                        }
                    } else {
                        this.socView.socValue = this.lastSoc;
                        if (!this.socView.animating) {
                            this.socView.postInvalidate();
                        }
                    }
                }else {
                    if (this.socView.animating) {
                        this.socView.animator.end();
                        this.socView.animating = false;
                        this.socView.postInvalidate();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (this.valueViews.get(functionBatteryInfoBean.getIntDataType()) != null) {
            ((TextView) this.valueViews.get(functionBatteryInfoBean.getIntDataType())).setText(functionBatteryInfoBean.getValue(useAltUnit) + " " + functionBatteryInfoBean.getUnit(useAltUnit));
        }
    }

    /**
     * Builds a data-stream entry from an info bean. It copies the name, unit and range fields,
     * writes "NA" for an empty value and stamps the current time in milliseconds.
     */
    public final DataItem toDataItem(FunctionBatteryInfoBean functionBatteryInfoBean) {
        String string2;
        DataItem dataItem = new DataItem();
        dataItem.setTitle(functionBatteryInfoBean.getName());
        if (TextUtils.isEmpty(functionBatteryInfoBean.getValue())) {
            string2 = "NA";
        } else {
            string2 = functionBatteryInfoBean.getValue();
        }
        dataItem.setValue(string2);
        dataItem.setUnit(functionBatteryInfoBean.getUnit());
        dataItem.setRang_sta(functionBatteryInfoBean.getRang_sta());
        dataItem.setRange(functionBatteryInfoBean.getRange());
        dataItem.setTime(String.valueOf(System.currentTimeMillis()));
        return dataItem;
    }

}
