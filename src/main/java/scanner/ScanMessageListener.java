/*
 * Receives possible result points from the ZXing decoder and appends them to the viewfinder's
 * shared scanMessages list, capping its size.
 */
package scanner;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.renvenix.x431pro.activity.scanner.ViewfinderView;

import java.util.ArrayList;

/**
 * 信息提示消息监听
 */
public final class ScanMessageListener implements ResultPointCallback {
    public final ViewfinderView view;

    public ScanMessageListener(ViewfinderView view) {
        this.view = view;
    }

    @Override
    public final void foundPossibleResultPoint(final ResultPoint message) {
        final ArrayList messages = this.view.scanMessages;
        // The add and the trim run under the list's own lock, so any reader that locks the same
        // object sees them as one step.
        synchronized (messages) {
            messages.add(message);
            int size = messages.size();
            // Keep at most 20 entries; when exceeded, trim down to the newest 10
            if (size > 20) {
                // With 21 entries, subList(0, 11) is cleared, which leaves entries 12 to 21.
                messages.subList(0, size - 10).clear();
            }
        }
    }
}
