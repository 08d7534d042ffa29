package popup;

/** Stand-in for the popup helper of the vehicle pages; its holders keep a field of this type and never call it. */
public final class PopupHelper {
}
