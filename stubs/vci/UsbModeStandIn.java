// Stand-in for the connector's USB mode setting (the mode it links to the tablet with over USB): the connector
// keeps one mode and answers each query or switch on its own thread, through the app's result sender.
package vci;

import app.adas.AdasCache;

public final class UsbModeStandIn {
    /** The mode the connector is in; 0 until a switch changes it. */
    public static volatile int mode;

    private UsbModeStandIn() {
    }

    public static void queryMode(AdasCache sender) {
        new Thread(() -> sender.sendConfigResult(0, mode)).start();
    }

    public static void setMode(int newMode, AdasCache sender) {
        new Thread(() -> {
            mode = newMode;
            sender.sendModeResult(0, newMode);
        }).start();
    }
}
