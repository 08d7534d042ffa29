package chery.report;

/**
 * The tool's device as the Chery update page (UpdateView.setDeviceInfo) is given it.
 */
public final class DeviceInfo extends BaseInfo {
}
