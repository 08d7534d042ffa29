/*
 * Runnable that writes one command and argument over a Bluetooth socket connection, then posts
 * empty message code 2 to the manager's handler.
 */
package app.tpms3;

import bluetooth.BluetoothSocketConnection;

public final class SendMessageTask implements Runnable {
    public final TpmsManager manager;
    public final BluetoothSocketConnection connection;
    public final String command;
    public final String argument;

    public SendMessageTask(TpmsManager tpmsManager, BluetoothSocketConnection bluetoothSocketConnection, String str, String str2) {
        this.manager = tpmsManager;
        this.connection = bluetoothSocketConnection;
        this.command = str;
        this.argument = str2;
    }

    @Override
    public final void run() {
        BluetoothSocketConnection bluetoothSocketConnection = this.connection;
        bluetoothSocketConnection.write(this.command, this.argument);
        // Sent only after write returns, so the handler receives code 2 once the write call has
        // finished.
        this.manager.handler.sendEmptyMessage(2);
    }
}
