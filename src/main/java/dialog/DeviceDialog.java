package dialog;

/** Stand-in for the device dialog of the vehicle pages; its holders keep a field of this type and never call it. */
public final class DeviceDialog {
}
