package fca.auth;

public final class LoginErrorRunnable implements java.lang.Runnable {

    public final FcaAuthClient.ServerConfig listener;
    public final int errorCode;
    public final String errorDesc;

    public LoginErrorRunnable(FcaAuthClient.ServerConfig listener) {
        this.listener = listener;
        this.errorCode = listener.client.errorCode;
        this.errorDesc = listener.client.errorDesc;
    }


    @Override
    public void run() {

        // Reports errorCode and errorDesc as they were when this runnable was made, so they must be
        // set before; a later write to the fields does not change what gets reported.
        listener.client.callback5.onError(errorCode, errorDesc);

    }
}
