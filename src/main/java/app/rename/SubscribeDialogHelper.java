package app.rename;

import com.renvenix.x431pro.utils.StorageUtils;

/**
 * Lists the Predicta fix reports.
 */
public class SubscribeDialogHelper extends ReportFileListFragment {

    @Override
    public String getReportDirectory() {
        return StorageUtils.getReportDirByType(7);
    }
}
