/*
 * Reports success by passing the client's current authSession to callback5.onSuccess, on whatever
 * thread runs this task.
 */
package fca.auth;

public final class CloseLoginRunnable implements Runnable {
    public final FcaAuthClient.ServerConfig owner;

    public CloseLoginRunnable(FcaAuthClient.ServerConfig serverConfig) {
        this.owner = serverConfig;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.client.callback5.onSuccess(this.owner.client.authSession);
    }
}
