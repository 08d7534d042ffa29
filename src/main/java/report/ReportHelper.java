package report;

/** Stand-in for the report helper of the vehicle pages; its holders keep a field of this type and never call it. */
public final class ReportHelper {
}
