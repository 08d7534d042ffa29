// Stand-in for RootEncoder's ConnectChecker (com.pedro.common.ConnectChecker), the listener an SRT client tells of
// its connection; only the two calls app.srt.client's callbacks make.
package com.pedro.common;

public interface ConnectChecker {
    void onConnectionFailed(String reason);

    void onDisconnect();
}
