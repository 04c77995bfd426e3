package com.draletra.gong;

/**
 * Carries one socket message so it can be shown as a toast on the UI thread.
 */
final class SocketMessageRunnable implements Runnable {
    final String message;
    final MapsFragment mapsFragment;

    SocketMessageRunnable(MapsFragment mapsFragment, String message) {
        this.mapsFragment = mapsFragment;
        this.message = message;
    }

    /**
     * Must run on the UI thread, because it updates and shows a Toast.
     */
    public final void run() {
        this.mapsFragment.toast.setText(this.message);
        this.mapsFragment.toast.show();
    }
}
