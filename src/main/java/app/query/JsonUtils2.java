package app.query;

import app.net.ResultCallback2;

/**
 * Callback of the picked-up check items query: the query itself stores the items in
 * InspectionItemRepository, so the result needs nothing more.
 */
public final class JsonUtils2 implements ResultCallback2 {
}
