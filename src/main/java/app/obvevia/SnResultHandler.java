/*
 * Stores the queried cc together with the serial number in AppSession, and skips an empty cc,
 * which is what a failed or empty lookup delivers.
 */
package app.obvevia;

import remote.AppSession;

import com.renvenix.x431pro.utils.StringUtils;

public final class SnResultHandler implements SnQueryTask.SnQueryCallback {
    public final String serialNumber;

    public SnResultHandler(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    @Override
    public void onSuccess(String accountCc) {
        if (!StringUtils.isEmpty(accountCc)) {
            AppSession.getInstance().setRemoteAccount(accountCc, serialNumber);
        }
    }
}
