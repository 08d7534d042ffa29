package session;

import android.app.Activity;

/**
 * The diagnose session's link to the screen in front: a page that comes up attaches its host
 * activity, and selection changes in the system grids reach that host when it listens for them.
 */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public interface SelectionListener {
        void onSelectionChanged(int position, boolean selected);
    }

    public SelectionListener selectionListener;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        selectionListener = activity instanceof SelectionListener ? (SelectionListener) activity : null;
    }

    public void attachActivity(Activity activity) {
        attach(activity);
    }

    /** Attaches the activity again when a page returns to the front. */
    public void refresh(Activity activity) {
        attach(activity);
    }

    /** Ends the session's link before the host finishes. */
    public void close() {
        selectionListener = null;
    }
}
