/*
 * Declares a Sink that is also a WritableByteChannel and exposes its Buffer. It writes byte
 * strings, byte arrays or array ranges, UTF-8 text or text ranges, and fixed-width or decimal
 * numbers.
 */
package app.io.buffer;

import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends Sink, WritableByteChannel {
    public Buffer buffer();

    /**
     * writeAll returns a long count, not the sink, so it cannot be chained like the other write
     * methods.
     */
    public long writeAll(Source2 source);

    public void flush();

    /**
     * The write methods from here down return BufferedSink, so calls can be chained.
     */
    public BufferedSink write(ByteString byteString);

    public BufferedSink write(byte[] source);

    public BufferedSink write(byte[] source, int offset, int byteCount);

    public BufferedSink writeUtf8(String string);

    public BufferedSink writeUtf8Range(String string, int beginIndex, int endIndex);

    public BufferedSink writeByte(int b);

    public BufferedSink writeShort(int s);

    public BufferedSink writeInt(int i);

    public BufferedSink writeLong(long v);

    public BufferedSink writeDecimalLong(long v);

}
