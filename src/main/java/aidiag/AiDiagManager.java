package aidiag;

import callback.ResultCallback;

/** Stands in for the holder of the page waiting to start an AI diagnosis; the page clears it when it closes. */
public final class AiDiagManager {
    private static final AiDiagManager INSTANCE = new AiDiagManager();

    public ResultCallback listener;

    public static AiDiagManager getInstance() {
        return INSTANCE;
    }
}
