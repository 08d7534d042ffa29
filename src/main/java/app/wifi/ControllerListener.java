/*
 * Implements DyListerner with no members of its own; UsbWifiController registers an instance only
 * while waiting for DHCP.
 */
package app.wifi;

import com.dyinterface.control.DyListerner;

public final class ControllerListener implements DyListerner {
}
