/*
 * Handles a tap on a car in the search results. It closes the VIN selection dialog and takes the
 * tapped CarIcon's id as the fragment's package id. When that id is in the fragment's attributes
 * map, it also fills brand, year and model from the map. The brand then falls back to extraInfo
 * for the ECUAID package, or to the icon's localized name when it is still empty. The flow
 * continues either with a software update check or straight to the VIN step.
 */
package app.diagnose;

import android.view.View;
import android.widget.AdapterView;

import app.bean.CarIcon;
import com.renvenix.x431pro.utils.StringUtils;
import app.dialog.VinSelectDialog;
import app.util2.CoreUtils;
import com.renvenix.x431pro.module.cloud.model.AutoCodeBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CarSearchItemClickListener implements AdapterView.OnItemClickListener {
    public final BaseAiDiagnoseFragment fragment;

    public CarSearchItemClickListener(BaseAiDiagnoseFragment baseAiDiagnoseFragment) {
        this.fragment = baseAiDiagnoseFragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        VinSelectDialog vinSelectDialog = this.fragment.vinSelectDialog;
        if (vinSelectDialog != null) {
            vinSelectDialog.dismiss();
        }
        CarIcon carIcon = (CarIcon) adapterView.getItemAtPosition(i);
        this.fragment.packageId = carIcon.id;
        // Values from attributes overwrite any brand, year and model already on the fragment, so
        // the later fallback only applies when the stored brand is empty.
        if (this.fragment.attributes.containsKey(this.fragment.packageId)) {
            BaseAiDiagnoseFragment baseAiDiagnoseFragment = this.fragment;
            AutoCodeBean autoCodeBean = (AutoCodeBean) baseAiDiagnoseFragment.attributes.get(baseAiDiagnoseFragment.packageId);
            this.fragment.carBrand = autoCodeBean.getCarBrand();
            this.fragment.carYear = autoCodeBean.getYear();
            this.fragment.carModel = autoCodeBean.getCarModel();
            CoreUtils.logInfo("dev_trace", "选择了AutoSearch返回的软件包ID,没有选择服务器返回的");
        }
        // The ECUAID match is case-insensitive and always replaces the brand, even one just taken
        // from attributes.
        if ("ECUAID".equalsIgnoreCase(this.fragment.packageId)) {
            BaseAiDiagnoseFragment baseAiDiagnoseFragment2 = this.fragment;
            baseAiDiagnoseFragment2.carBrand = baseAiDiagnoseFragment2.extraInfo;
        } else if (StringUtils.isEmpty(this.fragment.carBrand)) {
            BaseAiDiagnoseFragment baseAiDiagnoseFragment3 = this.fragment;
            baseAiDiagnoseFragment3.carBrand = carIcon.localizedName(baseAiDiagnoseFragment3.mContext);
        }
        this.fragment.packageAreaId = carIcon.areaId;
        // Direct entries, and any entry while diagnoseMode is 93, skip the update check.
        if (!carIcon.isDirect && this.fragment.diagnoseMode != 93) {
            this.fragment.checkSoftwareUpdate();
        } else {
            this.fragment.continueWithVin();
        }
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }
}
