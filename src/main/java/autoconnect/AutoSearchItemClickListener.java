/*
 * Handles a tap on one entry of a list of auto codes. It looks up the car icon for the uppercased
 * code and stores its id as the controller's package id. If that id also has an entry in
 * unselectedSofts, brand, year and model are copied from it; a brand is then chosen, and the flow
 * continues with the VIN or with a download check.
 */
package autoconnect;

import android.view.View;

import app.bean.CarIcon;
import app.orderpay.IndexedViewActionListener;
import app.rentebex.SoftDatabase;
import app.util2.CoreUtils;
import com.renvenix.x431pro.module.cloud.model.AutoCodeBean;
import com.renvenix.x431pro.utils.StringUtils;

import java.util.Objects;

public final class AutoSearchItemClickListener implements IndexedViewActionListener {

    public final VinSearchController parent;
    public final String[] codes;

    public AutoSearchItemClickListener(VinSearchController parent, String[] codes) {
        this.parent = parent;
        this.codes = codes;
    }

    @Override
    public final void onIndexedAction(int index, View view) {
        DialogUtils.stopSpeechService();
        // index must lie within codes; uppercasing lets lower-case codes match, e.g. "benz" is
        // looked up as "BENZ".
        String code = codes[index].toUpperCase();
        CarIcon carIcon = SoftDatabase.getInstance(this.parent.context).findByCode(code);
        VinSearchController controller = this.parent;
        controller.packageIds = carIcon.id;
        // When the chosen package id is a key of unselectedSofts, that AutoCodeBean's brand, year
        // and model overwrite the controller's values.
        if (controller.unselectedSofts.containsKey(this.parent.packageIds)) {
            AutoCodeBean bean = (AutoCodeBean) this.parent.unselectedSofts.get(this.parent.packageIds);
            this.parent.carBrand = bean.getCarBrand();
            this.parent.year = bean.getYear();
            this.parent.marketModel = bean.getCarModel();
            CoreUtils.logInfo("haizhi", "选择了AutoSearch返回的软件包ID,没有选择服务器返回的");
        }
        // "ECUAID" always takes the agent as brand. Otherwise the icon's brand is used only if
        // none is set yet.
        if ("ECUAID".equalsIgnoreCase(this.parent.packageIds)) {
            this.parent.carBrand = this.parent.agent;
        } else if (StringUtils.isEmpty(this.parent.carBrand)) {
            this.parent.carBrand = carIcon.resolveBrand(this.parent.context);
        }
        Objects.requireNonNull(this.parent);
        // Icons flagged needsDownload continue the VIN flow; all others go to checkSoftDownload.
        if (carIcon.needsDownload) {
            this.parent.continueWithVin();
        } else {
            this.parent.checkSoftDownload();
        }
    }
}
