/*
 * On click, reads the speed-limit text shown on the driving screen and passes it as a string to
 * the hosting StartActivity's togetherPopSpeed.
 */
package com.draletra.gong;

import android.view.View;
import android.widget.TextView;

import com.draletra.goong.R;

final class PopSpeedClickListener implements View.OnClickListener {
	final DrivingFragment fragment;
	
	PopSpeedClickListener(DrivingFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		TextView tvSpeedLimit = (TextView)fragment.rootView.findViewById(R.id.speedLimit);
		((StartActivity)fragment.getActivity()).togetherPopSpeed(tvSpeedLimit.getText().toString());
	}
}
