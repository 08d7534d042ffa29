package dialog;

/** Stand-in for the common dialog of the vehicle pages; its holders keep a field of this type and never call it. */
public final class CommonDialog {
}
