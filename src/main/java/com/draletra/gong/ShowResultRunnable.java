package com.draletra.gong;

/**
 * Shows a send result message in the driving fragment toast; the success flag does not change the
 * output.
 */
final class ShowResultRunnable implements Runnable {
	final SendMarkerTask outer;
    final Boolean success;
    final String message;

    ShowResultRunnable(SendMarkerTask outer, Boolean success, String message){
        this.outer = outer;
        this.success = success;
        this.message = message;
    }
    @Override
    public final void run() {
        // Unboxes the Boolean, so a null success would throw.
        if(success){
        }
        outer.clickListener.drivingFragment.toast.setText(message);
        outer.clickListener.drivingFragment.toast.show();
    }
}
