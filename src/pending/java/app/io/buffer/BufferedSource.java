/*
 * Declares a Source2 that is also a ReadableByteChannel and exposes its Buffer. It offers
 * byte-availability checks, fixed-width integer reads with Le variants, and byte and text reads.
 * It also provides searches, range comparison, an InputStream view, skip and peek.
 */
package app.io.buffer;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends Source2, ReadableByteChannel {
    public Buffer buffer();

    public Buffer getBuffer();

    public boolean exhausted();

    /**
     * require is declared to throw EOFException, while request reports through its boolean result
     * and declares no checked exception.
     */
    public void require(long byteCount) throws EOFException;

    public boolean request(long byteCount);

    public byte readByte() throws EOFException;

    public short readShort() throws EOFException;

    /**
     * Each Le variant pairs with the read of the same width above it and declares the same
     * EOFException.
     */
    public short readShortLe() throws EOFException;

    public int readInt() throws EOFException;

    public int readIntLe() throws EOFException;

    public long readLong() throws EOFException;

    public long readLongLe() throws EOFException;

    public int select(Options options);

    public ByteString readByteString(long byteCount) throws EOFException;

    /**
     * indexOf returns a long, so positions past the int range can be reported.
     */
    public long indexOf(byte b, long startIndex, long endIndex);

    public long indexOf(ByteString bytes);

    public long indexOfElement(ByteString targetBytes);

    public boolean rangeEquals(long offset, ByteString bytes);

    public long readAll(Sink sink);

    public String readUtf8();

    public String readUtf8(long byteCount);

    /**
     * Among the text reads, only readUtf8Line declares EOFException, and it also takes a long
     * limit.
     */
    public String readUtf8Line(long limit) throws EOFException;

    public ByteString readByteString();

    public byte[] readByteArray() throws EOFException;

    public byte[] readByteArrayOf(long byteCount) throws EOFException;

    public String readString(Charset charset);

    public InputStream inputStream();

    public void skip(long byteCount);

    /**
     * peek returns another BufferedSource, so it offers the same read methods as this interface.
     */
    public BufferedSource peek();

}
