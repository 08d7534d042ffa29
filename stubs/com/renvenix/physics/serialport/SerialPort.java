// Stand-in for the tablet maker's serial-port API (com.renvenix.physics.serialport), which opens the connector's UART
// on its own tablets: here the port is the device file the system property "serialport.device" names (/dev/ttyS1 when
// unset); when it cannot be opened the streams are null.
package com.renvenix.physics.serialport;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {
    private final String path;
    private FileInputStream in;
    private FileOutputStream out;

    public SerialPort(Context context) {
        path = System.getProperty("serialport.device", "/dev/ttyS1");
    }

    public void openSerialPort() {
        try {
            in = new FileInputStream(path);
            out = new FileOutputStream(path);
        } catch (IOException | SecurityException e) {
            in = null;
            out = null;
        }
    }

    public InputStream getInputStream() {
        return in;
    }

    public OutputStream getOutputStream() {
        return out;
    }

    public void close() {
    }
}
