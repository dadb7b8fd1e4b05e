/*
 * Reads one length-prefixed text record from a bundled resource. It skips to a byte offset, reads
 * a four-byte length, reads exactly that many bytes and builds a String in the platform's default
 * encoding. Any failure, such as a missing resource or a short read, prints the trace and returns
 * null.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

public final class ResourceReader {
    public MainController listener;

    public ResourceReader() {
        listener = null;
    }

    public final String readResource(String path, int skipBytes) {
        byte filecontents[] = null;
        try {
            InputStream is = getClass().getResourceAsStream("/" + path);
            is.skip(skipBytes);
            // 4-byte big-endian length prefix
            int length =  is.read() & 0xff;
            length <<= 24;
            length |=  (is.read() & 0xff) << 16;
            length |=  (is.read() & 0xff) << 8;
            length |=  is.read() & 0xff;
            // Prefix bytes 0x00 0x00 0x01 0x2C give 300, so exactly 300 bytes are read after them.
            filecontents = new byte[length];
            new DataInputStream(is).readFully(filecontents);
            is.close();
            System.gc();
            return new String(filecontents);
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
        filecontents = null;
        System.gc();
        return null;
    }
}
