package battery.report;

import app.net.BaseModel;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatteryInfoBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatterySpecialInfo;
import java.util.List;
import java.util.Map;

/**
 * des: 电池报告的信息 (the battery-management edition's report: the pack's figures, its cells and checks)
 */
public final class BatteryReportInfo extends BaseModel {

    private FunctionBatterySpecialInfo bmsSpecialInfo;    // 电芯最值(总电压、最高/最低电压和温度、压差、温差)
    private BatterySystemInfo bmsBatteryInfo;    // 电池系统信息
    private List<BatteryGroupInfo> bmsBatteryVolInfoList;    // 电压组
    private List<BatteryGroupInfo> bmsBatteryTempInfoList;    // 温度组
    private List<FunctionBatteryInfoBean> bmsBatteryVoltageInfoList;    // 单体电压
    private List<FunctionBatteryInfoBean> bmsBatteryTemperatureInfoList;    // 单体温度
    private List<BasicFaultCodeBean> bmsFaultcodeList;    // 故障码
    private CheckResultInfo bmsCheckResultInfo;    // 检测结果
    private Map<String, CheckResultInfo> forReportBatteryOthListMap;    // 其他检测项(标题 -> 结果)

    public FunctionBatterySpecialInfo getBmsSpecialInfo() {
        return bmsSpecialInfo;
    }

    public BatterySystemInfo getBmsBatteryInfo() {
        return bmsBatteryInfo;
    }

    public List<BatteryGroupInfo> getBmsBatteryVolInfoList() {
        return bmsBatteryVolInfoList;
    }

    public List<BatteryGroupInfo> getBmsBatteryTempInfoList() {
        return bmsBatteryTempInfoList;
    }

    public List<FunctionBatteryInfoBean> getBmsBatteryVoltageInfoList() {
        return bmsBatteryVoltageInfoList;
    }

    public List<FunctionBatteryInfoBean> getBmsBatteryTemperatureInfoList() {
        return bmsBatteryTemperatureInfoList;
    }

    public List<BasicFaultCodeBean> getBmsFaultcodeList() {
        return bmsFaultcodeList;
    }

    public CheckResultInfo getBmsCheckResultInfo() {
        return bmsCheckResultInfo;
    }

    public Map<String, CheckResultInfo> getForReportBatteryOthListMap() {
        return forReportBatteryOthListMap;
    }

    public void setBmsSpecialInfo(FunctionBatterySpecialInfo bmsSpecialInfo) {
        this.bmsSpecialInfo = bmsSpecialInfo;
    }

    public void setBmsBatteryInfo(BatterySystemInfo bmsBatteryInfo) {
        this.bmsBatteryInfo = bmsBatteryInfo;
    }

    public void setBmsBatteryVoltageInfoList(List<FunctionBatteryInfoBean> bmsBatteryVoltageInfoList) {
        this.bmsBatteryVoltageInfoList = bmsBatteryVoltageInfoList;
    }

    public void setBmsBatteryTemperatureInfoList(List<FunctionBatteryInfoBean> bmsBatteryTemperatureInfoList) {
        this.bmsBatteryTemperatureInfoList = bmsBatteryTemperatureInfoList;
    }
}
