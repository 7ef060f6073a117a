// Stand-in for Okio's Buffer (Okio is not a served main dependency): an in-memory byte queue.
package app.io.stream;

import java.io.ByteArrayOutputStream;

public final class Buffer implements ReadableSource {

    private byte[] data = new byte[0];
    private int pos;
    public long size;

    public Buffer write(byte[] bytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(data, pos, (int) size);
        out.write(bytes, 0, bytes.length);
        data = out.toByteArray();
        pos = 0;
        size = data.length;
        return this;
    }

    public byte readByte() {
        if (size == 0) {
            throw new IllegalStateException("size == 0");
        }
        size--;
        return data[pos++];
    }

    /**
     * Unlike Okio, does not check offset and count first.
     */
    public int read(byte[] sink, int offset, int byteCount) {
        if (size == 0) {
            return -1;
        }
        int count = (int) Math.min(byteCount, size);
        System.arraycopy(data, pos, sink, offset, count);
        pos += count;
        size -= count;
        return count;
    }

    @Override
    public long read(Buffer sink, long byteCount) {
        if (size == 0) {
            return -1L;
        }
        byte[] bytes = new byte[(int) Math.min(byteCount, size)];
        read(bytes, 0, bytes.length);
        sink.write(bytes);
        return bytes.length;
    }

    /**
     * Shows only the size; Okio also shows the content.
     */
    @Override
    public String toString() {
        return "[size=" + size + "]";
    }
}
