/*
 * An InputStream whose read always returns the byte value 0 and never -1, so readers never reach
 * end of stream.
 */
package cn.com.torvarel.extend.jce;

import java.io.IOException;
import java.io.InputStream;

/**
 * Key store input stream.
 *
 */

public class KeyStoreInputStream extends InputStream {
    @Override
    public int read() throws IOException {
        return 0;
    }
}
