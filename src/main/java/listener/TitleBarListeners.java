package listener;

/**
 * Listeners of the shared title bar.
 */
public final class TitleBarListeners {

    private TitleBarListeners() {}

    public interface OnLeftButtonClickListener {

        void onLeftButtonClick();
    }
}
