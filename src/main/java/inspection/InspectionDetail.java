package inspection;

import java.util.List;

import app.inspection.AreaDialogHolder;

/**
 * A page of a shop's work orders, the data of SingleItemResponse (getOrderListByStoreID): the count of the store's
 * orders and the orders themselves.
 */
public class InspectionDetail {
    private int total;
    private List<AreaDialogHolder> list;

    public int getTotal() {
        return total;
    }

    public List<AreaDialogHolder> getList() {
        return list;
    }
}
