package com.squareup.okhttp.internal;

import java.util.concurrent.ThreadFactory;

final class i implements ThreadFactory {
    final String a;
    final boolean b;

    i(String str, boolean z) {
        this.a = str;
        this.b = z;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // All threads from this factory share one name. The flag decides whether they are daemon
        // threads.
        Thread thread = new Thread(runnable, this.a);
        thread.setDaemon(this.b);
        return thread;
    }
}
