package app.diagnose.ui2;

/**
 * The car menu page whose software carries prices (CarPriceManager.dataHolder while shown). Its
 * load task refreshes the list once the prices are in.
 */
public class CarPriceDataHolder extends CarIconFragment4 {

    /** Shows the menu again with the current prices. */
    public static void refreshList(CarPriceDataHolder holder) {
        holder.loadCarMenu();
    }

    /** Loads the prices of the holder's menu. */
    public static final class LoadTask {
        public CarPriceDataHolder owner;

        /** Posts the list refresh once the load is done. */
        public static final class RefreshTask {
            public LoadTask owner;
        }
    }
}
