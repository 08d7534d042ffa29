package adas.device;

import device.WaDevice;

/** The ADAS rig device type: a WaDevice that reports the serial it is bound to. */
public interface AdasDevice extends WaDevice {
    BindInfo getBindInfo();

    final class BindInfo {
        public final String sn;

        public BindInfo(String sn) {
            this.sn = sn;
        }
    }
}
