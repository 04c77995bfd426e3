package com.draletra.gong;

/**
 * Shows a marker send result in the driving fragment toast; success does not change what is shown.
 */
final class ShowMarkerResultRunnable implements Runnable {
	final SendPoliceTask outer;
    final Boolean success;
    final String message;

    ShowMarkerResultRunnable(SendPoliceTask outer, Boolean success, String message){
        this.outer = outer;
        this.success = success;
        this.message = message;
    }
    @Override
    public final void run() {
        // Unboxing a null success here would throw.
        if(success){

        }
        outer.outer.fragment.toast.setText(message);
        outer.outer.fragment.toast.show();
    }
}
