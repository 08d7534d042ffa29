/*
 * Callbacks for selecting or removing a report entry by position, and for clearing all pending
 * actions.
 */
package app.diagnose.report;

public interface ReportActionListener {
    void onItemSelected(int position);

    void onItemRemoved(int position);

    void onActionsCleared();
}
