/*
 * Collects the sink and source factories behind one class. blackholeSink, buffer and sourceBuffer
 * come from StreamsImpl. The assertion check and the file, OutputStream, InputStream and Socket
 * adapters come from ExternalStreams. Every method only forwards its arguments and returns the
 * result unchanged, so callers need to import only this class.
 */
package app.io.buffer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Static entry points for creating sinks and sources; each call delegates to the stream helpers.
 */
public abstract class Streams {

    public static final Sink blackholeSink() {
        return StreamsImpl.blackholeSink();
    }

    /**
     * buffer wraps a raw Sink in a BufferedSink, and sourceBuffer below does the same for a
     * Source2.
     */
    public static final BufferedSink buffer(Sink sink) {
        return StreamsImpl.buffer(sink);
    }

    public static final BufferedSource sourceBuffer(Source2 source) {
        return StreamsImpl.sourceBuffer(source);
    }

    /**
     * Forwards the AssertionError to ExternalStreams and returns its boolean answer as is.
     */
    public static final boolean isAssertionFailure(AssertionError error) {
        return ExternalStreams.isAssertionFailure(error);
    }

    /**
     * The append flag is passed unchanged to ExternalStreams.fileSink.
     */
    public static final Sink fileSink(File file, boolean append) {
        return ExternalStreams.fileSink(file, append);
    }

    public static final Sink outputStreamSink(OutputStream stream) {
        return ExternalStreams.outputStreamSink(stream);
    }

    /**
     * Both socket factories declare IOException, unlike the file and stream factories in this
     * class.
     */
    public static final Sink socketSink(Socket socket) throws IOException {
        return ExternalStreams.socketSink(socket);
    }

    /**
     * Takes file and append as fileSink does, plus mask and marker, and forwards all four as
     * given. Unlike the other methods here, it is not final.
     */
    public static Sink fileSinkDefault(File file, boolean append, int mask, Object marker) {
        return ExternalStreams.fileSinkDefault(file, append, mask, marker);
    }

    public static final Source2 fileSource(File file) {
        return ExternalStreams.fileSource(file);
    }

    public static final Source2 inputStreamSource(InputStream stream) {
        return ExternalStreams.inputStreamSource(stream);
    }

    public static final Source2 socketSource(Socket socket) throws IOException {
        return ExternalStreams.socketSource(socket);
    }
}
