package reportadapter;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;

/** The testing shop section of an extended report: shop, contact, time, software, tester and fee. */
public class ExtendedInfoAdapter extends ReportSectionAdapter {
    public ExtendedInfoAdapter(Context context, ElnoRelOrHistoryInfo report) {
        super(context);
        title = context.getString(R.string.report_test_institutions);
        addItem(R.string.diagnose_report_repairplant, report.getStrShopName());
        if (!TextUtils.isEmpty(report.getStrPhone())) {
            addItem(R.string.diagnose_report_tel, report.getStrPhone());
        }
        addItem(R.string.report_diagnose_time, report.getStrTime());
        addItem(R.string.Historical_records_car_model_software_version_txt, report.getStrSoftVer());
        if (!TextUtils.isEmpty(report.getOrderNo())) {
            addItem(R.string.order_no2, report.getOrderNo());
        }
        if (!TextUtils.isEmpty(report.getStrRemark())) {
            addItem(R.string.diagloghistorydetail_remark, report.getStrRemark());
        }
        addItem(R.string.diagnose_report_address, report.getStrAddr());
        addItem(R.string.report_test_sn, report.getStrSerialNo());
        if (!TextUtils.isEmpty(report.getStrTester())) {
            addItem(R.string.diagnose_report_tester, report.getStrTester());
        }
        if (GDApplication.showServiceFee) {
            addItem(R.string.diagnose_report_service_fee, report.getStrServiceFee() + " USD");
        }
    }
}
