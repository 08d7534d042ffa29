package special;

/** Stand-in for the special configuration of the vehicle pages; its holders keep a field of this type and never call it. */
public final class SpecialConfig {
}
