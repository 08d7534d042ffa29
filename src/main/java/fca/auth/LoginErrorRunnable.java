package fca.auth;

public final class LoginErrorRunnable implements java.lang.Runnable {

    public final FcaAuthClient.ServerConfig listener;

    public LoginErrorRunnable(FcaAuthClient.ServerConfig listener) {
        this.listener = listener;
    }


    @Override
    public void run() {

        // Reads errorCode and errorDesc when it runs, so they must be set before this runnable is
        // posted.
        listener.client.callback5.onError(listener.client.errorCode, listener.client.errorDesc);

    }
}
