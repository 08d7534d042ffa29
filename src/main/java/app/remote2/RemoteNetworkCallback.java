/*
 * Receives network events over Binder and applies them to a
 * MultiStaWifiManager.WifiTransportState. Transaction codes 1 to 7 are each read from the parcel
 * in a fixed layout. Code 1 marks the state bound and stores the network, code 3 clears bound and
 * the capabilities and broadcasts a disconnect intent when a context is set, and code 5 stores new
 * capabilities. The other codes are only logged when DebugLog is enabled. Every handled code
 * replies with no exception, and unknown codes fall through to Binder's default handling.
 */
package app.remote2;

import logging.DebugLog;
import app.wifi.MultiStaWifiManager;

import android.content.Intent;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface RemoteNetworkCallback extends IInterface {

    final class ParcelUtils {
        /**
         * Reads the nullable layout: a leading int of 0 means null, and any other value means the
         * object follows and is built by the creator.
         */
        public static Object readNullableParcelable(Parcel parcel, Parcelable.Creator creator) {
            return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
        }
    }

    /**
     * Receiving side for network events. Cases 1, 3 and 5 cast this to WifiTransportState, so
     * every instance must be one.
     */
    public static abstract class Stub extends Binder implements RemoteNetworkCallback {

        public Stub() {
            attachInterface(this, "com.renvenix.physics.remote.IRemoteNetworkCallback");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 through 16777215 must begin with this interface's token, or enforceInterface
            // throws.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.renvenix.physics.remote.IRemoteNetworkCallback");
            }
            if (code != 1598968902) {
                switch (code) {
                    case 1: {
                        Network network = (Network) ParcelUtils.readNullableParcelable(data, Network.CREATOR);
                        MultiStaWifiManager.WifiTransportState callback = (MultiStaWifiManager.WifiTransportState) this;
                        if (DebugLog.enabled) {
                            DebugLog.log("h", "onAvailable " + network);
                        }
                        // Only this event stores the network; the lost event clears bound but
                        // leaves the stored network as it was.
                        callback.bound = true;
                        callback.network = network;
                        break;
                    }
                    case 2: {
                        Network network = (Network) ParcelUtils.readNullableParcelable(data, Network.CREATOR);
                        // The int after the network is read only to move past it, and its value is
                        // ignored.
                        data.readInt();
                        if (DebugLog.enabled) {
                            DebugLog.log("h", "onLosing " + network);
                        }
                        break;
                    }
                    case 3: {
                        Network network = (Network) ParcelUtils.readNullableParcelable(data, Network.CREATOR);
                        MultiStaWifiManager.WifiTransportState callback = (MultiStaWifiManager.WifiTransportState) this;
                        if (DebugLog.enabled) {
                            DebugLog.log("h", "onLost " + network);
                        }
                        callback.bound = false;
                        // The capabilities are cleared together with bound, so a set recorded
                        // before the loss is not kept.
                        callback.capabilities = null;
                        // Without a context the state still changes, but no broadcast is sent.
                        if (callback.context != null) {
                            Intent intent = new Intent("CUSTOMWiFiConnectDisconnected");
                            callback.context.sendBroadcast(intent);
                        }
                        break;
                    }
                    case 4:
                        if (DebugLog.enabled) {
                            DebugLog.log("h", "onUnavailable ");
                        }
                        break;
                    case 5: {
                        Network network = (Network) ParcelUtils.readNullableParcelable(data, Network.CREATOR);
                        // The network is used only for logging; only the capabilities, which may
                        // be null, are stored.
                        NetworkCapabilities networkCapabilities = (NetworkCapabilities) ParcelUtils.readNullableParcelable(data, NetworkCapabilities.CREATOR);
                        MultiStaWifiManager.WifiTransportState callback = (MultiStaWifiManager.WifiTransportState) this;
                        if (DebugLog.enabled) {
                            DebugLog.log("h", "onCapabilitiesChanged network=" + network + " networkCapabilities=" + networkCapabilities);
                        }
                        callback.capabilities = networkCapabilities;
                        break;
                    }
                    case 6: {
                        Network network = (Network) ParcelUtils.readNullableParcelable(data, Network.CREATOR);
                        // Both values are read to consume the parcel and for logging only; nothing
                        // is stored.
                        LinkProperties linkProperties = (LinkProperties) ParcelUtils.readNullableParcelable(data, LinkProperties.CREATOR);
                        if (DebugLog.enabled) {
                            DebugLog.log("h", "onLinkPropertiesChanged network=" + network + " linkProperties=" + linkProperties);
                        }
                        break;
                    }
                    case 7: {
                        Network network = (Network) ParcelUtils.readNullableParcelable(data, Network.CREATOR);
                        // Any nonzero int means blocked.
                        boolean blocked = data.readInt() != 0;
                        if (DebugLog.enabled) {
                            DebugLog.log("h", "onBlockedStatusChanged " + network + " blocked=" + blocked);
                        }
                        break;
                    }
                    default:
                        return super.onTransact(code, data, reply, flags);

                }
                // Every handled case, including the ones that only log, replies with an empty
                // success header.
                reply.writeNoException();
                return true;
            }
            // For the one code excluded above, only the descriptor string is written.
            reply.writeString("com.renvenix.physics.remote.IRemoteNetworkCallback");
            return true;
        }
    }
}
