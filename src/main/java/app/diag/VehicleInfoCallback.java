/*
 * Receives vehicle details from the diagnose module and applies them to the flow manager's shared
 * state. Displacement and engine are replaced only for demo packages or when the current value is
 * empty. Model and year are also replaced when the stored value did not come from a VIN lookup,
 * while make is always replaced. Mileage also saves the cloud record, the VIN goes whole to
 * onVinReceived, and system names feed the full-scan list and, in BMS mode, a service message.
 */
package app.diag;

import android.os.Message;
import android.text.TextUtils;

import dialog.VirtualSoftFragment;
import app.util2.CoreUtils;
import com.renvenix.diagnosemodule.listener.IGetVehiclesInfoCallBack;
import com.renvenix.x431pro.utils.StringUtils;

/**
 * Copies vehicle info reported by the diagnose module into elnoRel. Every field setter except
 * VIN, system name and mileage does nothing while elnoRel is null.
 */
public final class VehicleInfoCallback implements IGetVehiclesInfoCallBack {
    public VehicleInfoCallback(DiagnoseFlowManager diagnoseFlow) {
        this.diagnoseFlow = diagnoseFlow;
    }

    private final DiagnoseFlowManager diagnoseFlow;

    @Override
    public void setDisplacement(String info) {
        CoreUtils.logInfo("DiagTrace", "setDisplacement:" + info);
        if (diagnoseFlow.elnoRel == null) {
            return;
        }
        // For example, a stored displacement on a non-demo package keeps its value when the module
        // reports a different one.
        if (diagnoseFlow.isDemoPackage(diagnoseFlow.elnoRel.getPackageId()) || StringUtils.isEmpty(diagnoseFlow.elnoRel.getDisplacement())) {
            diagnoseFlow.elnoRel.setDisplacement(info);
        }

    }

    @Override
    public void setEngine(String info) {
        CoreUtils.logInfo("DiagTrace", "setEngine:" + info);
        if (diagnoseFlow.elnoRel == null) {
            return;
        }
        if (diagnoseFlow.isDemoPackage(diagnoseFlow.elnoRel.getPackageId()) || StringUtils.isEmpty(diagnoseFlow.elnoRel.getEngine())) {
            diagnoseFlow.elnoRel.setEngine(info);
        }
    }

    @Override
    public void setMake(String makeName) {
        CoreUtils.logInfo("DiagTrace", "setMake:" + makeName);
        if (diagnoseFlow.elnoRel == null) {
            //如果没有车型信息，则这里没必要设置车系
            return;
        }
        // Make has no demo or empty check, so the reported name replaces any earlier one.
        diagnoseFlow.elnoRel.setMakeFromDiag(makeName);
    }

    @Override
    public void setModel(String modelName) {
        CoreUtils.logInfo("DiagTrace", "setModel:" + modelName + " isModelInfoFromService:" + diagnoseFlow.isMakeFromVin);
        if (diagnoseFlow.elnoRel == null) {
            //如果没有车型信息，则这里没必要设置车型
            return;
        }
        // With isMakeFromVin false, the reported model always wins. With it true, only a demo
        // package or an empty model lets it replace the VIN-derived model.
        if (diagnoseFlow.isDemoPackage(diagnoseFlow.elnoRel.getPackageId()) || StringUtils.isEmpty(diagnoseFlow.elnoRel.getModel()) || !diagnoseFlow.isMakeFromVin) {
            diagnoseFlow.elnoRel.setModel(modelName);
        }
    }

    @Override
    public void setODOData(String data) {
        CoreUtils.logInfo("DiagTrace", "setODOData:" + data);
        // Inside this block the filter below drops only the exact strings 0 and a single space;
        // values such as 00 or 0.0 are recorded.
        if (!TextUtils.isEmpty(data)) {
            CoreUtils.logInfo("ODO", "获取到里程:" + data);
            // 里程为0或空时不记录
            if ("0".equals(data)
                    || TextUtils.isEmpty(data)
                    || " ".equals(data)) {
                return;
            }

            // Mileage is not recorded while getDiagnoseStatue returns 1.
            if (diagnoseFlow.elnoRel != null
                    && diagnoseFlow.diagActivity.getDiagnoseHelper()
                    .getDiagnoseStatue() != 1) {
                diagnoseFlow.elnoRel.setMileage(data);
                // The record is saved between the two setters, so setObd_mileage runs only after
                // saveCloudRecord has returned.
                diagnoseFlow.saveCloudRecord();
                diagnoseFlow.elnoRel.setObd_mileage(data);
            }
        }
    }

    @Override
    public void setSysName(String sysName) {
        // Names are added to the static VirtualSoftFragment.systemNames list only in full-scan
        // mode, and each name only once.
        if (diagnoseFlow.isFullScanMode()) {
            CoreUtils.logInfo("DiagTrace", "设置系统名称:" + sysName);
            if (!VirtualSoftFragment.systemNames.contains(sysName)) {
                VirtualSoftFragment.systemNames.add(sysName);
            }
        }

        // isBmsMode is read from DiagnoseFlowManager.getInstance() rather than from the
        // diagnoseFlow field, while the activity and messenger come from the field.
        if (DiagnoseFlowManager.getInstance().isBmsMode && diagnoseFlow.diagActivity != null) {
            // 通知诊断服务
            Message msg = Message.obtain(null,
                    31);
            msg.replyTo = diagnoseFlow.diagActivity.messenger;
            diagnoseFlow.diagActivity.sendToService(msg);
        }
    }

    @Override
    public void setVin(String vin) {
        CoreUtils.logInfo("DiagTrace", "setVin:" + vin);
        // There is no elnoRel check here; handling of a null or empty VIN is left to
        // onVinReceived.
        diagnoseFlow.onVinReceived(vin);
    }

    @Override
    public void setYear(String modelYear) {
        CoreUtils.logInfo("DiagTrace", "setYear:" + modelYear + " isYearInfoFromService:" + diagnoseFlow.isYearFromVin);
        if (diagnoseFlow.elnoRel == null) {
            //如果没有车型信息，则这里没必要设置年份
            return;
        }
        // Same rule as setModel but using isYearFromVin: a year from the VIN is kept unless the
        // package is a demo or the stored year is empty.
        if (diagnoseFlow.isDemoPackage(diagnoseFlow.elnoRel.getPackageId()) || StringUtils.isEmpty(diagnoseFlow.elnoRel.getYear()) || !diagnoseFlow.isYearFromVin) {
            diagnoseFlow.elnoRel.setYear(modelYear);
        }
    }
}
