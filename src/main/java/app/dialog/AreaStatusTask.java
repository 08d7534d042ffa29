package app.dialog;

import app.model.software.UserOrderResponse;
import app.order.AreaResponse;

/**
 * Asks the server whether the area order areaResponse is paid, then hands AreaStatusRunnable the
 * order when it is and null when it is not, on the main thread.
 */
public final class AreaStatusTask implements Runnable {
    public final AreaDialogHolder holder;
    public final AreaResponse areaResponse;

    public AreaStatusTask(AreaDialogHolder holder, AreaResponse areaResponse) {
        this.holder = holder;
        this.areaResponse = areaResponse;
    }

    @Override
    public void run() {
        UserOrderResponse status = holder.orderHelper.queryOrderStatus(areaResponse.getOrdersn());
        boolean paid = status != null && status.getUserOrderDTO() != null && status.getUserOrderDTO().getStatus() == 1;
        holder.callback.post(new AreaStatusRunnable(this, paid ? areaResponse : null));
    }
}
