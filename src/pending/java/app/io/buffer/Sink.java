package app.io.buffer;

import java.io.Closeable;
import java.io.Flushable;

/**
 * Declares a closeable, flushable sink that takes bytes from a Buffer and has a Timeout.
 */
public interface Sink extends Closeable, Flushable {
    void write(Buffer source, long byteCount);

    void flush();

    Timeout timeout();

    void close();

}
