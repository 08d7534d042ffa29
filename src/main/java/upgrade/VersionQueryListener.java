/*
 * Callback that receives a version query result, which may be null.
 */
package upgrade;

import lc.VersionQuery;

public interface VersionQueryListener {
    public void queryVersionFinished(VersionQuery.VersionResult paramVersionResult);
}
