package diag.db;

import app.model2.FeedbackRecord;

/**
 * Stand-in for the local table of feedback records' read markers: the records carry no key in this
 * program, so a marker cannot be stored and update keeps nothing (the in-memory record holds it).
 */
public final class FeedbackHistoryDao {
    public void update(FeedbackRecord record) {
    }
}
