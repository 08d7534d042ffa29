package dialog;

/** Stand-in for the hint dialog of the vehicle pages; its holders keep a field of this type and never call it. */
public final class HintDialog {
}
