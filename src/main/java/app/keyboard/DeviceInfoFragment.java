package app.keyboard;

import app.diagnose.ui2.DiagBaseFragment;

/** Stands in for the device information page: a plain page listing the arguments it is opened with. */
public class DeviceInfoFragment extends DiagBaseFragment {
}
