/*
 * Adapts a byte source to java.io.InputStream, picking the behaviour of every method by the kind
 * fixed at construction. For kinds other than 0, each read checks the BufferedSource's closed flag
 * first, serves bytes from its internal Buffer and, only when that buffer is empty, pulls one
 * chunk of up to 8192 bytes from the underlying source. Closing the stream closes the
 * BufferedSource; for kind 0 it does nothing.
 */
package app.io.stream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Kind 0 reads straight from a Buffer. Any other kind reads through a BufferedSource and
 * throws once that source is closed.
 */
public final class SourceInputStream extends InputStream {

    public final int kind;
    public final ReadableSource source;

    public SourceInputStream(final ReadableSource source, final int kind) {
        super();
        this.kind = kind;
        this.source = source;
    }

    public int available() throws IOException {
        switch (kind) {
            case 0:
                // Buffer size is a long, so it is clamped to Integer.MAX_VALUE; a buffer holding
                // 3,000,000,000 bytes reports 2147483647.
                return (int) Math.min(((Buffer) source).size, 0x7fffffffL);
            default:
                final BufferedSource buffer = (BufferedSource) source;
                if (buffer.closed) {
                    throw new IOException("closed");
                }
                return (int) Math.min(buffer.buffer.size, 0x7fffffffL);
        }
    }

    public void close() throws IOException {
        switch (kind) {
            case 0:
                // The Buffer stays open and readable after this stream is closed.
                break;
            default:
                ((BufferedSource) source).close();
        }
    }

    public int read() throws IOException {
        switch (kind) {
            case 0:
                final Buffer buffer = (Buffer) source;
                // Masking with 0xff maps the signed byte -1 to 255, so -1 is returned only at end
                // of data.
                return buffer.size > 0l ? buffer.readByte() & 0xff : -1;
            default:
                final BufferedSource buffer2 = (BufferedSource) source;
                if (buffer2.closed) {
                    throw new IOException("closed");
                }
                final Buffer buffer3 = buffer2.buffer;
                // A refill happens only on an empty buffer, and -1 is returned only when the
                // underlying source itself reports -1.
                return buffer3.size != 0l
                        || buffer2.source.read(buffer3, 8192L) != -1L ? buffer3.readByte() & 0xff : -1;
        }
    }

    public String toString() {
        switch (kind) {
            case 0:
                return ((Buffer) source) + ".inputStream()";
            default:
                return ((BufferedSource) source) + ".inputStream()";
        }
    }

    public int read(byte[] bytes, int offset, int limit) throws IOException {
        switch (kind) {
            case 0:
                final Buffer buffer = (Buffer) source;
                return buffer.read(bytes, offset, limit);
            default:
                final BufferedSource buffer2 = (BufferedSource) source;
                if (buffer2.closed) {
                    throw new IOException("closed");
                }
                // Bounds are checked before any refill, so bad arguments pull no data from the
                // source.
                ArrayChecks.checkOffsetAndCount(bytes.length, offset, limit);
                final Buffer buffer3 = buffer2.buffer;
                // This can return fewer than limit bytes, because it hands back only what is
                // buffered after at most one refill.
                return buffer3.size != 0L
                        || buffer2.source.read(buffer3, 8192L) != -1L ? buffer3.read(bytes, offset, limit) : -1;
        }
    }
}
