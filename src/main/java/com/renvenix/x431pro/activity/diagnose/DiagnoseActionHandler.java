/*
 * Adapts DiagnoseActivity's action callback to a DiagnoseReporter by passing the stored text to
 * handleText, or by sending command "82" with a fixed five-byte payload.
 */
package com.renvenix.x431pro.activity.diagnose;

public final class DiagnoseActionHandler implements DiagnoseActivity.ActionCallback {
    public final DiagnoseReporter host;
    public final String text;

    @Override
    public final void applyText() {
        host.handleText(text);
    }

    @Override
    public final void sendInitCommand() {
        host.sendCommand("82", new byte[]{(byte) 0, (byte) 0, (byte) 2, (byte) 0, (byte) 1});
    }

    public DiagnoseActionHandler(DiagnoseReporter host, String txt) {
        this.host = host;
        this.text = txt;
    }
}
