package inspection;

/**
 * One inspection record of a shop's work orders, the data of SingleItemResponse; total counts the shop's orders
 * (OrderListCallback).
 */
public class InspectionDetail {
    private int total;

    public int getTotal() {
        return total;
    }
}
