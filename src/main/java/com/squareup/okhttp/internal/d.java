package com.squareup.okhttp.internal;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * Holds one key's state. c keeps one length per value, sized by the cache's i.
 */
final class d {
    DiskLruCache$Editor e;
    final DiskLruCache a;
    final String b;
    final long[] c;
    boolean d;
    long f;

    private d(DiskLruCache diskLruCache, String key) {
        this.a = diskLruCache;
        this.b = key;
        this.c = new long[diskLruCache.i];
    }

    d(DiskLruCache diskLruCache, String key, byte marker) {
        this(diskLruCache, key);
    }

    /**
     * Always throws. The IOException return type lets callers write "throw a(...)".
     */
    private static IOException a(String[] sArr) throws IOException {
        throw new IOException("unexpected journal line: " + Arrays.toString(sArr));
    }

    // Reads one length per value from a journal line.
    static void access$3100(d entry, String[] sArr) throws IOException {
        // The line must carry exactly i lengths. If any is not a number, the whole line is
        // rejected, though earlier slots of c may already be overwritten.
        if (sArr.length != entry.a.i) {
            throw a(sArr);
        }
        try {
            for (int i = 0; i < sArr.length; i++) {
                entry.c[i] = Long.parseLong(sArr[i]);
            }
        } catch (NumberFormatException e) {
            throw a(sArr);
        }
    }

    static boolean access$3200(d entry) {
        entry.d = true;
        return true;
    }

    public final File a(int i) {
        // The value file is named "<key>.<index>". b() adds ".tmp" to the same name.
        return new File(this.a.c, this.b + "." + i);
    }

    /**
     * Each length is prefixed with a space, e.g. {3, 10} gives " 3 10".
     */
    public final String a() {
        StringBuilder stringBuilder = new StringBuilder();
        for (long length : this.c) {
            stringBuilder.append(' ').append(length);
        }
        return stringBuilder.toString();
    }

    public final File b(int i) {
        return new File(this.a.c, this.b + "." + i + ".tmp");
    }
}
