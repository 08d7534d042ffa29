package app.rename;

import com.renvenix.x431pro.utils.StorageUtils;

/**
 * Lists the recorded data streams for playback.
 */
public class DataPlaybackFragment extends ReportFileListFragment {

    @Override
    public String getReportDirectory() {
        return StorageUtils.getRecordPath();
    }
}
