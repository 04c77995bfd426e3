package com.squareup.okhttp.internal;

import java.io.OutputStream;

/**
 * Output sink that discards every byte written to it.
 */
final class b extends OutputStream {
    b() {
    }

    @Override
    public final void write(int b) {
    }
}
