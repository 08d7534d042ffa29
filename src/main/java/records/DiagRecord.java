package records;

/**
 * One record of the record list page app.diagnose.web.FilterSettings, as the answer to its delete
 * request carries it; its callers read none of its fields.
 */
public final class DiagRecord {
}
