/*
 * Turns a device session on or off depending on whether a serial number appears in the
 * repository's config-manager serial list. Each activation change recomputes the flag; the store
 * passed to the listener is not read.
 */
package ui.adas;

import app.filelog.ActivationStore;
import com.belvorix.adas.ADASRepository;
import kotlin.jvm.internal.Intrinsics;

public final class SerialNumberCheckAction implements ActivationStore.ActivationListener {
        public final String serialNumber;
        public final ADASRepository owner;
        public final ADASRepository.WaDeviceSession holder;

        public SerialNumberCheckAction(ADASRepository.WaDeviceSession waDeviceSession, String s, ADASRepository aDASRepository) {
            this.holder = waDeviceSession;
            this.serialNumber = s;
            this.owner = aDASRepository;
        }

        @Override
        public final void onChanged(ActivationStore holderState) {
            final ADASRepository.WaDeviceSession holder = this.holder;
            boolean enabled;
            // A null serial gives false and a listed serial gives true. An unlisted non-null
            // serial reaches areEqual(serial, null), which is false, so only a listed serial
            // enables the session.
            if (serialNumber != null) {
                if (!owner.getConfigManager().getSerialNoList().contains(serialNumber)) {
                    enabled = Intrinsics.areEqual(serialNumber, null);
                } else {
                    enabled = true;
                }
            } else {
                enabled = false;
            }
            holder.setEnabled(enabled);
        }
    }
