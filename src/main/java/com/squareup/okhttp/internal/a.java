package com.squareup.okhttp.internal;

import java.io.IOException;

/**
 * Runs the periodic work while holding the cache's own lock, so it cannot interleave with other
 * code synchronized on it. run() cannot throw checked exceptions, so IOException is rethrown
 * unchecked.
 */
final class a implements Runnable {
    final DiskLruCache a;

    a(DiskLruCache diskLruCache) {
        this.a = diskLruCache;
    }

    @Override
    public final void run() {
        synchronized (this.a) {
            // Nothing to clean up once the journal writer is gone.
            if (this.a.k != null) {
                try {
                    this.a.g();
                    if (this.a.e()) {
                        this.a.d();
                        DiskLruCache.access$3700(this.a);
                    }
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
