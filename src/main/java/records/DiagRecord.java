package records;

/**
 * One diagnosis record as the cloud's answer to the delete request of app.diagnose.web.FilterSettings
 * names it: the file of the record it deleted.
 */
public final class DiagRecord {
    public String file_name;
}
