package com.draletra.gong;

/**
 * Runnable that does nothing when run.
 */
final class NoopRunnable implements Runnable {
    NoopRunnable(StartActivity startactivity) {
        activity = startactivity;
    }

    public final void run() {
    }

    final StartActivity activity;
}
