package chery.report;

/**
 * A message the Chery update page (UpdateView.showDialog) is told to show.
 */
public final class DialogInfo extends BaseInfo {
}
