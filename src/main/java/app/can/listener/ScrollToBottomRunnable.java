/*
 * Runnable that scrolls the ScrollView wrapping the send-data item container all the way to its
 * bottom.
 */
package app.can.listener;

import android.widget.ScrollView;

import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.MainEngineSendDataContainer;

public final class ScrollToBottomRunnable implements Runnable {
    public final MainEngineSendDataContainer container;

    /**
     * The container's parent must be a ScrollView. 130 is View.FOCUS_DOWN, so fullScroll jumps to
     * the bottom.
     */
    public final void run() {
        ((ScrollView) this.container.itemContainer.getParent()).fullScroll(130);
    }

    public ScrollToBottomRunnable(MainEngineSendDataContainer mainEngineSendDataContainer) {
        this.container = mainEngineSendDataContainer;
    }
}
