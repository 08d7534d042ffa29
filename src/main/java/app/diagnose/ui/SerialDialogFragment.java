package app.diagnose.ui;

/**
 * The list of the account's flash-test devices that FlashBindFragment shows after a bind when it was not opened
 * from that list: the personal centre's flash equipment page.
 */
public class SerialDialogFragment extends FlashEquipmentFragment {
}
