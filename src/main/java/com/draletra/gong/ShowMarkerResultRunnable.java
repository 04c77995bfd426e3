/*
 * Shows the server's message for a police report in the reporting fragment's toast, reached
 * through the task's click listener; the message is shown whatever the success flag.
 */
package com.draletra.gong;

final class ShowMarkerResultRunnable implements Runnable {
	final SendPoliceTask task;
    final Boolean success;
    final String message;

    ShowMarkerResultRunnable(SendPoliceTask task, Boolean success, String message){
        this.task = task;
        this.success = success;
        this.message = message;
    }
    @Override
    public final void run() {
        if(success){

        }
        task.clickListener.fragment.toast.setText(message);
        task.clickListener.fragment.toast.show();
    }
}
