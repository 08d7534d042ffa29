package app.socketconfig;

import java.nio.ByteOrder;

/** Stand-in for the OkSocket library's IReaderProtocol: how long a frame's head and body are. */
public interface ReaderProtocol {

    int getHeaderLength();

    int getBodyLength(byte[] header, ByteOrder byteOrder);
}
