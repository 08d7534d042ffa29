package soft;

/** Stand-in for the filter helper of the software lists; its holders keep a field of this type and never call it. */
public final class SoftFilterHelper {
}
