// Stand-in for support-v4's LruCache as Mapbox 0.7.4's tile bitmap cache calls it: the served support-v4 r7 lacks resize(int).
// Only the members the map's cache calls; values are kept in access order and the least recently used go first.
package android.support.v4.util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<K, V> {
    private final LinkedHashMap<K, V> map = new LinkedHashMap<K, V>(16, 0.75f, true);
    private int size, maxSize;

    public LruCache(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Unlike the support library, whose get calls create on a miss and throws on a null key, this
     * returns map.get as it is.
     */
    public synchronized final V get(K key) {
        return map.get(key);
    }

    /**
     * No null check here; the support library's put throws on a null key or value.
     */
    public final V put(K key, V value) {
        V previous;
        synchronized (this) {
            previous = map.put(key, value);
            size += sizeOf(key, value) - (previous == null ? 0 : sizeOf(key, previous));
        }
        if (previous != null) {
            entryRemoved(false, key, previous, value);
        }
        trimToSize(maxSize);
        return previous;
    }

    public final V remove(K key) {
        V previous;
        synchronized (this) {
            previous = map.remove(key);
            if (previous != null) {
                size -= sizeOf(key, previous);
            }
        }
        if (previous != null) {
            entryRemoved(false, key, previous, null);
        }
        return previous;
    }

    public final void evictAll() {
        trimToSize(-1);
    }

    public synchronized final int maxSize() {
        return maxSize;
    }

    public void resize(int maxSize) {
        synchronized (this) {
            this.maxSize = maxSize;
        }
        trimToSize(maxSize);
    }

    protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
    }

    protected int sizeOf(K key, V value) {
        return 1;
    }

    private void trimToSize(int max) {
        while (true) {
            Map.Entry<K, V> eldest;
            synchronized (this) {
                if (size <= max || map.isEmpty()) {
                    return;
                }
                Iterator<Map.Entry<K, V>> it = map.entrySet().iterator();
                eldest = it.next();
                it.remove();
                size -= sizeOf(eldest.getKey(), eldest.getValue());
            }
            entryRemoved(true, eldest.getKey(), eldest.getValue(), null);
        }
    }
}
