package com.renvenix.x431pro.utils;

import java.io.IOException;
import java.util.List;

import app.battery.BatteryData;
import app.battery.TemperatureReading;
import app.battery.VoltageReading;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Appends recorded battery snapshots to the CATL charge-record CSV, one row each in the order of
 * csvHeaders; cell voltages and temperatures are joined by ";". A final save closes the file.
 * Emits whether the rows were written.
 */
public final class SaveCsvSource implements ObservableOnSubscribe<Boolean> {
    public final CatlBmsReportUtils reportUtils;
    public final List<BatteryData> batteryList;
    public final boolean isFinal;

    public SaveCsvSource(CatlBmsReportUtils reportUtils, List<BatteryData> batteryList, boolean isFinal) {
        this.reportUtils = reportUtils;
        this.batteryList = batteryList;
        this.isFinal = isFinal;
    }

    @Override
    public final void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        // The writer is opened by CatlBmsCsvWriter; without it nothing can be saved.
        if (reportUtils.csvWriter == null) {
            emitter.onNext(false);
            return;
        }
        try {
            for (BatteryData data : batteryList) {
                StringBuilder voltages = new StringBuilder();
                for (VoltageReading reading : data.getVoltageData()) {
                    voltages.append(voltages.length() == 0 ? "" : ";").append(reading.getVoltage());
                }
                StringBuilder temperatures = new StringBuilder();
                for (TemperatureReading reading : data.getTemperatureData()) {
                    temperatures.append(temperatures.length() == 0 ? "" : ";").append(reading.getTemperature());
                }
                reportUtils.csvWriter.write(data.getTime() + "," + data.getTotalVoltage() + "," + data.getCurrent() + ","
                        + voltages + "," + temperatures + "," + data.getResistance() + "," + data.getSoc() + ","
                        + data.getSoh() + "," + data.getSoe() + "," + data.getAllowChargingCurrent() + ","
                        + data.getTotalChargingCapacity() + "," + data.getTotalDischargeCapacity() + "\n");
            }
            reportUtils.csvWriter.flush();
            if (isFinal) {
                reportUtils.csvWriter.close();
                reportUtils.csvWriter = null;
                reportUtils.busy = false;
            }
            emitter.onNext(true);
        } catch (IOException e) {
            LaunchLogger.logWarning("HZS_CatlBmsReportUtils", "csv write failed=" + e.getMessage());
            emitter.onNext(false);
        }
    }
}
