package com.squareup.okhttp.internal;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Wraps an editor's stream so that close, flush and write never throw. Any IOException is passed
 * to the editor through access$3100 and not rethrown.
 */
final class c extends FilterOutputStream {
    final DiskLruCache$Editor a;

    private c(DiskLruCache$Editor diskLruCache$Editor, OutputStream outputStream) {
        super(outputStream);
        this.a = diskLruCache$Editor;
    }

    c(DiskLruCache$Editor diskLruCache$Editor, OutputStream outputStream, byte b) {
        this(diskLruCache$Editor, outputStream);
    }

    @Override
    public final void close() {
        try {
            this.out.close();
        } catch (IOException e) {
            DiskLruCache$Editor.access$3100(this.a);
        }
    }

    @Override
    public final void flush() {
        try {
            this.out.flush();
        } catch (IOException e) {
            DiskLruCache$Editor.access$3100(this.a);
        }
    }

    @Override
    public final void write(int oneByte) {
        try {
            this.out.write(oneByte);
        } catch (IOException e) {
            DiskLruCache$Editor.access$3100(this.a);
        }
    }

    /**
     * Overridden so the whole range goes to the wrapped stream in one call. FilterOutputStream
     * would otherwise write it one byte at a time.
     */
    @Override
    public final void write(byte[] buffer, int offset, int length) {
        try {
            this.out.write(buffer, offset, length);
        } catch (IOException e) {
            DiskLruCache$Editor.access$3100(this.a);
        }
    }
}
