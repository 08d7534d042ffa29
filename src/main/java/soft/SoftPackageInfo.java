package soft;

/** Stand-in for the package information of a vehicle software; its holders keep a field of this type and never call it. */
public final class SoftPackageInfo {
}
