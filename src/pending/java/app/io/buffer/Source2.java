package app.io.buffer;

import java.io.Closeable;
import java.io.IOException;

/**
 * Declares a closeable source that reads into a Buffer and exposes a Timeout.
 */
public interface Source2 extends Closeable {
    public long read(Buffer sink, long byteCount);

    public Timeout timeout();

    public void close() throws IOException;

}
