package reportadapter;

import android.content.Context;

import nordemex.model.NordeMexCarInfoAll;
import nordemex.model.NordeMexCarPropertyInfo;

/** Stand-in for the report's vehicle data check: each property as recorded and as read from the car. */
public class VinDiagCarAdapter extends ReportSectionAdapter {

    public VinDiagCarAdapter(Context context, NordeMexCarInfoAll carInfo) {
        super(context);
        if (carInfo != null && carInfo.getCarInfoList() != null) {
            title = carInfo.getVin();
            for (NordeMexCarPropertyInfo property : carInfo.getCarInfoList()) {
                items.add(property.getPropertyName() + ": " + property.getPropertyValue()
                        + (property.isCorrect() ? "" : " / " + property.getRealData()));
            }
        }
    }
}
