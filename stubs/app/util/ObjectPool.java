// Stand-in for an internal of a binary-buffer reader library (not served): the shared object pool, an AndroidX SimplePool.
package app.util;

import androidx.core.util.Pools;

public final class ObjectPool extends Pools.SimplePool<Object> {
    public static ObjectPool pool;

    public ObjectPool(int maxPoolSize) {
        super(maxPoolSize);
    }
}
