/*
 * Shows the message returned for a SendMarkerTask in the driving fragment's toast, reached through
 * the task's click listener; the success flag does not change what is shown.
 */
package com.draletra.gong;

final class ShowResultRunnable implements Runnable {
	final SendMarkerTask task;
    final Boolean success;
    final String message;

    ShowResultRunnable(SendMarkerTask task, Boolean success, String message){
        this.task = task;
        this.success = success;
        this.message = message;
    }
    @Override
    public final void run() {
        if(success){
        }
        task.clickListener.drivingFragment.toast.setText(message);
        task.clickListener.drivingFragment.toast.show();
    }
}
