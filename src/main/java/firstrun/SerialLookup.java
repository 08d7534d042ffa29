package firstrun;

import android.content.Context;

import com.renvenix.x431pro.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.bean.CarIcon;
import app.rentebex.SoftDatabase;

/**
 * What this tablet already holds for a serial number: the vehicle software downloaded for it
 * (entries), and whether its folder holds any files (found).
 */
public final class SerialLookup {
    public final boolean found;
    public final List<CarIcon> entries;

    public SerialLookup(Context context, String serialNo) {
        String[] files = new File(StorageUtils.getRootPath() + serialNo).list();
        found = files != null && files.length > 0;
        List<CarIcon> downloaded = SoftDatabase.getInstance(context).getCarIconList(serialNo, true);
        entries = downloaded == null ? new ArrayList<CarIcon>() : downloaded;
    }
}
