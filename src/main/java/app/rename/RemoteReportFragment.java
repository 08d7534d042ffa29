package app.rename;

import com.renvenix.x431pro.utils.StorageUtils;

/**
 * Lists the reports received from remote diagnosis.
 */
public class RemoteReportFragment extends ReportFileListFragment {

    @Override
    public String getReportDirectory() {
        return StorageUtils.getReportDirByType(2);
    }
}
