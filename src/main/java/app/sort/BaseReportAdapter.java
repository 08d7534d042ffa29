package app.sort;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import com.renvenix.x431pro.maxflight.model.DsBean;

/**
 * Turns the tag-value signals of one black-box record into data stream beans.
 */
public class BaseReportAdapter {
    public final Context context;

    public BaseReportAdapter(Context context) {
        this.context = context;
    }

    /** Adds the signal (first byte tag, then its value) to list, stamped with the record time. */
    public void addRecord(byte[] signal, long time, List<DsBean> list, boolean hasEnd13, boolean hasEnd1d) {
        if (signal == null || signal.length == 0) {
            return;
        }
        list.add(new DsBean(signal[0] & 0xFF, Arrays.copyOfRange(signal, 1, signal.length), time));
    }
}
