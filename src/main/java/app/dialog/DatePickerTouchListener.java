package app.dialog;

/**
 * The tip RegisterResultObserver shows when the service accepted the code but the area given does
 * not match the user's location: a confirm dialog whose buttons only close it, so the user can
 * correct the area and send again.
 */
public final class DatePickerTouchListener extends ConfirmDialog {
    public DatePickerTouchListener(RegisterResultObserver observer) {
    }
}
