package device;

/** Stands in for the car page's pin/delete pop-up menu: whether one is showing, and its item callback. */
public final class PopMenu {
    public static boolean showing;

    public interface OnItemClickListener {
        void onItemClick(int index);
    }
}
