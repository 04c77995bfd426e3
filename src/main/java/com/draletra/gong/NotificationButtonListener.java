/*
 * Click handler that switches to the notification screen through the activity; it does nothing
 * until the activity's notification fragment exists.
 */
package com.draletra.gong;

import android.view.View;

final class NotificationButtonListener implements View.OnClickListener {
	final StartActivity activity;

	NotificationButtonListener(StartActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if(activity.notificationFragment != null) //Make sure fragment was exist
			activity.toNotificationFragment(v);
	}
}
