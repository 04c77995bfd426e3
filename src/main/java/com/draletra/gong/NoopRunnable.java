/*
 * Runnable whose run method does nothing.
 */
package com.draletra.gong;

final class NoopRunnable implements Runnable {
    NoopRunnable(StartActivity activity) {
        this.activity = activity;
    }

    public final void run() {
    }

    final StartActivity activity;
}
