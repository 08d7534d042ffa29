/*
 * Callback that opens the diagnose page for option "1" with empty content when the health check
 * succeeds; a failed check does nothing.
 */
package app.diagnose;

import app.diag.HealthCheckManager;

public final class Option1ResultListener implements HealthCheckManager.CheckResultCallback {
   @Override
   public final void onCheckResult(boolean isSuccess) {
        if (isSuccess) {
            HealthCheckManager.instance.openDiagnosePage("1", "");
        }
    }

   public Option1ResultListener() {
    }
}
