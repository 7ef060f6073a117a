// Stand-in for Okio's RealBufferedSource (package-private in Okio, not served): a source read through a buffer.
package app.io.stream;

import java.io.IOException;

public final class BufferedSource implements ReadableSource {

    public final Buffer buffer = new Buffer();
    public final ReadableSource source;
    public boolean closed;

    public BufferedSource(ReadableSource source) {
        this.source = source;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        if (closed) {
            throw new IOException("closed");
        }
        if (buffer.size == 0 && source.read(buffer, 8192L) == -1L) {
            return -1L;
        }
        return buffer.read(sink, Math.min(byteCount, buffer.size));
    }

    /**
     * Only sets the flag; Okio also closes the source and clears the buffer.
     */
    public void close() {
        closed = true;
    }

    @Override
    public String toString() {
        return "buffer(" + source + ")";
    }
}
