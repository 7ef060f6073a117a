/*
 * Reads shorts relative to offset, returning 0 at or past limit; construction lazily creates the
 * shared ObjectPool.
 */
package bytes;

import app.util.ObjectPool;

import java.nio.ByteBuffer;

public abstract class BufferReader {
    public ByteBuffer buffer;
	public int index;
	public int offset;
	public int limit;

	public BufferReader() {
		if (ObjectPool.pool == null) {
			ObjectPool.pool = new ObjectPool(8);
		}
	}

    /**
     * For example, with offset 10 and limit 4, readShort(2) reads index 12 and readShort(4)
     * returns 0.
     */
    public final int readShort(int offset) {
	    if (offset < this.limit) {
            return buffer.getShort(this.offset + offset);
        } else {
		    return 0;
		}
    }
}
